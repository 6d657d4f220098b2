/*
 * Shows a list of house records with name, rooms, area, creation date, price, tags, a status badge
 * and a thumbnail, and in delete mode a delete icon on each row. bindViews looks up the row's
 * child views into adapter fields, and every helper that getView calls afterwards writes into
 * those shared fields, so they describe the row currently being bound. Backgrounds and margins
 * depend on where the row sits in the list, so the rows join into one framed block. Delete taps
 * report only the position, with a null item, to the listener given to the constructor.
 */
package com.torneza.im.ui.house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.config.UriUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyCheckBox;
import com.torneza.im.view.MyTextView;
import com.torneza.im.view.TagGray;
import com.torneza.im.widget.ViewHolder;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.ImageUtil;
import com.prinono.libbusiness.util.MathUtils;

import java.util.ArrayList;
import java.util.List;

public class HouseAddDelAdapter extends BaseAdapter{
    private Context mContext;
    private ArrayList<HouseDetailInfoVo> mDatas;
    private OnItemClickListener onItemClickListener;
    /**
     * When true, getView shows the delete icon on every row and wires it to the listener; a change
     * takes effect on the next bind.
     */
    public boolean isDel = false;
    
    /**
     * Views of the row being bound; bindViews overwrites them on each getView call, so they are
     * valid only during that call.
     */
    MyTextView tv_resblockname;
    MyTextView tv_house_time, tv_house_area, tv_rooms, tv_house_price;
    ImageView iv_house_img,iv_house_status;
    MyCheckBox cb_selected_house;
    RelativeLayout rl_wrapper;
    LinearLayout ll_house_tag;
    ImageView iv_del;

    public HouseAddDelAdapter(Context context, ArrayList<HouseDetailInfoVo> datas,OnItemClickListener<HouseDetailInfoVo> onItemClickListener) {
        mContext = context;
        mDatas = datas;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        AnalyticsEventsBridge.onListAdapterGetView(this, viewGroup, position);
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.view_house_selected_list_item, viewGroup,
                    false);
        }
        // Must run before the helpers below, because they all write to the fields set here; a
        // recycled view is looked up again through ViewHolder.get.
        bindViews(view);
        HouseDetailInfoVo listVo = mDatas.get(position);
        drawBackground(position);
        initText(listVo);
        initTime(listVo);
        initDelImage(position);
        initTags(listVo);
        addStatusTag(listVo);
        // The price text comes from MathUtils.getPrice, which takes the record's delType together
        // with totalPrice.
        tv_house_price.setText(MathUtils.getPrice(listVo.delType,listVo.totalPrice));
        showHouseImg(iv_house_img, listVo.img);
        return view;
    }

    private void bindViews(View view) {
        iv_house_img = (ImageView) ViewHolder.get(view, R.id.iv_selected_house);
        iv_house_status = (ImageView) ViewHolder.get(view, R.id.iv_house_status);
        tv_resblockname = (MyTextView) ViewHolder.get(view, R.id.tv_selected_house);
        tv_house_area = (MyTextView) ViewHolder.get(view, R.id.tv_selected_house_area);
        tv_rooms = (MyTextView) ViewHolder.get(view, R.id.tv_selected_house_rooms);
        cb_selected_house = (MyCheckBox) ViewHolder.get(view, R.id.cb_selected_house);
        tv_house_price = (MyTextView) ViewHolder.get(view, R.id.tv_selected_house_price);
        tv_house_time = (MyTextView) ViewHolder.get(view, R.id.tv_selected_house_time);
        rl_wrapper = (RelativeLayout) ViewHolder.get(view, R.id.rl_wrapper);
        ll_house_tag = (LinearLayout) ViewHolder.get(view, R.id.ll_house_tag);
        iv_del = (ImageView) ViewHolder.get(view, R.id.iv_del_house);
    }

    private void initText(HouseDetailInfoVo listVo) {
        tv_resblockname.setText(StringUtil.trim(listVo.resblockName));
        // The cast drops the fraction, so an area of 89.7 shows as 89m².
        int area = (int) listVo.area;
        tv_rooms.setText(listVo.room);
        tv_house_area.setText(StringUtil.trim(String.valueOf(area)) + "m\u00B2");
     }

    private void initTime(HouseDetailInfoVo listVo) {
        if(listVo.createTime != null){
            tv_house_time.setText(StringUtil.trim(DateUtil.getDateString(listVo.createTime)));            
        }else{
            // A missing creation time shows a prompt string instead of a date.
            tv_house_time.setText(UIUtils.getString(R.string.house_no_data_prompt));
        }
    }

    private void drawBackground(int position) {
        // New params are built on every bind, so margins from a recycled row's earlier position
        // are not carried over.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A single row gets the full frame and margins above and below. Otherwise the first row
        // gets the top piece, the last row the bottom piece and every other row the middle piece;
        // with three rows that is 0 top, 1 middle, 2 bottom.
        if (getCount() == 1) {
            rl_wrapper.setBackgroundResource(R.drawable.bg_content);
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18), UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18));
        } else if (position == 0) {
            rl_wrapper.setBackgroundResource(R.drawable.bg_content_top);
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18), UIUtils.getDimens(R.dimen.margin_13), 0);
        } else if (position == getCount() - 1) {
            rl_wrapper.setBackgroundResource(R.drawable.bg_content_bottom);
            // small negative top margin so the item overlaps the border of the one above
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13), -DensityUtil.dip2px(mContext, 0.7f), UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18));
        } else {
            rl_wrapper.setBackgroundResource(R.drawable.bg_content_middle);
            // small negative top margin so the item overlaps the border of the one above
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13), -DensityUtil.dip2px(mContext, 0.7f), UIUtils.getDimens(R.dimen.margin_13), 0);
        }
        rl_wrapper.setLayoutParams(params);
    }
    
    private void initDelImage(final int position) {    
        // The selection checkbox is hidden on every row in this adapter.
        cb_selected_house.setVisibility(View.GONE);
        if(isDel){
            iv_del.setVisibility(View.VISIBLE);
            iv_del.setOnClickListener(new View.OnClickListener() {              
                @Override
                public void onClick(View v) {
                    AnalyticsEventsBridge.onViewClick(v);
                    // The item argument is null, so the listener has to use the position to find
                    // the record.
                    onItemClickListener.onItemClick(position, null, v);      
                }
            });
        } else {
            iv_del.setVisibility(View.GONE);
        }
    }

    private void initTags(HouseDetailInfoVo listVo) {
        // Tags are built only when the preference returns 1; for any other value the tag row is
        // left as it is.
        if(BaseSharedPreferences.getBuyOrRent() == 1){
            if (listVo.tags == null || listVo.tags.isEmpty()) {
                ll_house_tag.setVisibility(View.GONE);
            } else {
                List<TextView> views = new ArrayList<TextView>();
                for (int i = 0; i < listVo.tags.size(); i++) {
                    TagGray tagGray = new TagGray(mContext);
                    // Each tag is padded with a space on both sides; UIUtils.initTagsContent then
                    // lays the tag views into the row using the screen width.
                    tagGray.setText(" " + StringUtil.trim(listVo.tags.get(i)) + " ");
                    views.add(tagGray);
                }
                ll_house_tag.setVisibility(View.VISIBLE);
                UIUtils.initTagsContent(mContext, ll_house_tag, views, UIUtils.getScreenWidth(), true);
            }
        }
    }

    private void addStatusTag(HouseDetailInfoVo vo ){
        // Status 0 hides the badge, 1 shows the sold-out icon, and any other value shows the deal
        // icon.
        if(vo.status == 0){
            iv_house_status.setVisibility(View.GONE);
        } else {
            iv_house_status.setVisibility(View.VISIBLE);
            iv_house_status.setImageResource(vo.status == 1 ? R.drawable.icon_house_status_sale_out : R.drawable.icon_house_status_deal);
        }
    }
    
    private void showHouseImg(ImageView view, String url) {
        // The image URL is sized from the list thumbnail dimensions, and img_defult is passed for
        // both fallback images of the loader.
        String uri = UriUtil.getImageUrl(url, UIUtils.getDimens(R.dimen.house_list_img_width), 
                UIUtils.getDimens(R.dimen.house_list_img_height));
        ImageUtil.loadCenterCrop(mContext, uri, R.drawable.img_defult, R.drawable.img_defult, view);
    }
    
    public void setmDatas(ArrayList<HouseDetailInfoVo> datas) {
        // Only swaps the list reference and does not notify the list view; getCount and getView
        // use the new data from their next call.
        this.mDatas = datas;
    }
}
