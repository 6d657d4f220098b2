/*
 * Fills each house-type row of a RecyclerView from a NewHouseFrameBean: image, room and size text,
 * price in units of ten thousand, a sale-state tag, up to two feature tags, remaining-units text
 * and a VR marker. The project id and name given at construction travel with every row click. A
 * click opens NewHouseFramesActivity with the whole data list and the tapped index, then records a
 * click event. onCreateHolder inflates item_housetype, and the holder binds its fields through
 * ButterKnife. convert sets every view's state on each bind, because holders are reused between
 * rows.
 */
package com.torneza.newlink.ui.house.detail;

import java.util.Map;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.recyclerview.BaseRecyclerViewAdapter;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.view.TagLayout;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.ui.house.frame.NewHouseFramesActivity;
import com.torneza.newlink.ui.house.model.NewHouseFrameBean;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class HouseTypeAdapter extends BaseRecyclerViewAdapter<NewHouseFrameBean,HouseTypeAdapter.HouseTypeHolder> {

    /**
     * Set once in the constructor. Both go into the detail Bundle, and the name also goes into the
     * analytics parameters.
     */
    private String mProjectId;
    private String mProjectName;

    @Override
    public HouseTypeHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_housetype,parent,false);
        return new HouseTypeHolder(view);
    }

    public HouseTypeAdapter(String projectId,String projectName){
        mProjectId = projectId;
        mProjectName = projectName;
    }

    @Override
    protected void convert(HouseTypeHolder holder, final int position, NewHouseFrameBean bean) {
        // ".300x.jpg" is appended to the image address, and the same drawable serves as both the
        // placeholder and the error image.
        CydetecImageLoader.loaderCenterInside(mContext, bean.images + ".300x.jpg", R.drawable.icon_gridview_picture_normal, R.drawable.icon_gridview_picture_normal, holder.mIvHousetype);
        holder.mTvDesc.setText(bean.rooms + "/" + (int)bean.size + "\u33a1");
        if (bean.totalPrice/10000.0 >=1) {
            String price= StringUtil.trimPointer(String.valueOf(bean.totalPrice/10000.0));
            holder.mTvPrice.setVisibility(View.VISIBLE);
            holder.mTvPrice.setText(price + "\u4e07");
        } else {
            holder.mTvPrice.setVisibility(View.INVISIBLE);
        }

        // Only soldState "0" and "2" show the tag, each with its own text and colour. Any other
        // value, null included, removes it with GONE. Every branch sets visibility so a recycled
        // holder does not keep an old tag.
        if ("0".equals(bean.soldState)) {
            holder.mTvTagSalestate.setText(mContext.getResources().getString(R.string.newhouse_sell_state_zaishou));
            holder.mTvTagSalestate.setTextColor(ThemeHelper.getColor(mContext, R.attr.theme_color_app_base_color));
            holder.mTvTagSalestate.setVisibility(View.VISIBLE);
        } else if ("2".equals(bean.soldState)) {
            holder.mTvTagSalestate.setText(mContext.getResources().getString(R.string.newhouse_sell_state_shouqing));
            holder.mTvTagSalestate.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            holder.mTvTagSalestate.setVisibility(View.VISIBLE);
        }else{
            holder.mTvTagSalestate.setVisibility(View.GONE);
        }

        // An empty tag list hides the container. Otherwise getTags caps it at two views, so it
        // never returns null here.
        if(CollectionUtil.isEmpty(bean.tags)){
            holder.mTagContainer.setVisibility(View.GONE);
        }else {
            holder.mTagContainer.setVisibility(View.VISIBLE);
            holder.mTagContainer.setTagViews(getTags(bean.tags,2));
        }

        // An empty onSaleNum clears the text, "0" shows the no-units string, and any other value
        // is formatted into the remaining-units string.
        if (TextUtils.isEmpty(bean.onSaleNum)) {
            holder.mTvSalestate.setText("");
        }else if("0".equals(bean.onSaleNum)){
            holder.mTvSalestate.setText(R.string.no_onsale_house);
        }else {
            holder.mTvSalestate.setText(mContext.getString(R.string.surplus_onsale_num, bean.onSaleNum));
        }

        int imgVrVisible = TextUtils.isEmpty(bean.vrUrl) ? View.GONE : View.VISIBLE;
        holder.mImgHasVr.setVisibility(imgVrVisible);

        // The listener captures the position passed to this bind and is replaced on every bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDetail(position,false);
            }
        });

    }

    /**
     * inSame only changes the analytics code; the one call in this class passes false. The
     * activity is started before the click event is saved.
     */
    private void showDetail(int position, boolean inSame) {
        Bundle bundle = new Bundle();
        // mData is cast to ArrayList so the full list can be stored as a Serializable. The "index"
        // entry tells the detail screen which row was tapped.
        bundle.putSerializable("data", (ArrayList) mData);
        bundle.putInt("index", position);
        bundle.putString("id", mProjectId);
        bundle.putString("name", mProjectName);
        IntentUtil.goToOthers(mContext, NewHouseFramesActivity.class, bundle);

        // The click code is "10066" for inSame. Otherwise it is "10067_" plus the 1-based
        // position; for example, position 0 gives "10067_1".
        String linkXinfangAppClick;
        if (inSame) {
            linkXinfangAppClick = "10066";
        } else {
            linkXinfangAppClick = "10067_" + (position+1);
        }

        Map<String, Object> params = new DigActionParams.Builder()
                .put("project_name", mProjectName)
                .put("linkxinfangapp_click", linkXinfangAppClick)
                .build();
        DigStatisticsManager.saveClickEventWithAction("newh/detail", params);
    }

    /**
     * Its fields are filled by the generated HouseTypeAdapter$HouseTypeHolder_ViewBinding when
     * ButterKnife.bind runs in the constructor.
     */
    static class HouseTypeHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.iv_housetype)
        ImageView mIvHousetype;
        @BindView(R.id.tv_desc)
        CommonTextView mTvDesc;
        @BindView(R.id.tv_price)
        CommonTextView mTvPrice;
        @BindView(R.id.tv_salestate)
        CommonTextView mTvSalestate;
        @BindView(R.id.tag_container)
        TagLayout mTagContainer;
        @BindView(R.id.tv_tag_salestate)
        RoundTextView mTvTagSalestate;
        @BindView(R.id.img_has_vr)
        ImageView mImgHasVr;

        public HouseTypeHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    /**
     * @param size 最多展示的tag个数
     */
    private List<TextView> getTags(List<String> tags, int size){
        // Returns null for a null or empty list, and otherwise at most size views. For example,
        // five tags with size 2 yield views for the first two.
        if(tags == null || tags.size() == 0){
            return null;
        }
        List<TextView> mList = new ArrayList<>();
        for(int i=0; i<Math.min(tags.size(), size); i++){
            RoundTextView view = createTag(tags.get(i));
            // Each tag takes its text width, fills the container height, and has a 4dp right
            // margin to separate neighbours.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            params.rightMargin = DensityUtil.dip2px(mContext, 4);
            view.setLayoutParams(params);
            mList.add(view);
        }
        return mList;
    }

    /**
     * Builds one grey, centred 11dp label with 5dp side padding and a 0.5dp, 2dp-radius outline.
     * The stroke setters are chained because each returns the view.
     */
    private RoundTextView createTag(String message){
        RoundTextView textView = new RoundTextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(DensityUtil.dip2px(mContext, 5), 0, DensityUtil.dip2px(mContext, 5), 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        textView.setTextColor(Color.parseColor("#9C9FA1"));
        textView.setText(message);
        textView.setStrokeColor(mContext.getResources().getColor(R.color.divider_color))
                .setStrokeWidth(DensityUtil.dip2px(mContext, 0.5f))
                .setCornerRadius(DensityUtil.dip2px(mContext, 2));
        return textView;
    }

    public interface OnItemClickListener{
        public void onItemClick(HouseTypeAdapter adapter, View v, int position);
    }

    @Override
    public int getItemCount() {
        // A null data list counts as empty rather than failing.
        return mData==null?0:mData.size();
    }
}
