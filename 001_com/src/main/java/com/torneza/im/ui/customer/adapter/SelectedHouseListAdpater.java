/*
 * A list of selected houses, one row per HouseDetailInfoVo. Each row shows price, name, area,
 * image, accompany and feedback checkboxes, and two grids of tag options. Taps on row controls go
 * to the external listener together with the row's position and item. The adapter is also the
 * listener for both tag grids: onItemClick writes the chosen code into the item's houseType or
 * feedbackType, then forwards the event. The items are changed in place inside the list passed in,
 * so the caller sees these changes. Binding reads houseType and feedbackType back to restore each
 * grid's selection and the extra row shown for feedback code 4.
 */
package com.torneza.im.ui.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torneza.im.R;
import com.torneza.im.config.UriUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyCheckBox;
import com.torneza.im.view.MyTextView;
import com.torneza.im.view.OtherGridView;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.ImageUtil;
import com.prinono.libbusiness.util.MathUtils;

import java.util.ArrayList;

public class SelectedHouseListAdpater extends BaseAdapter implements OnItemClickListener<Integer> {

    /**
     * Held by reference. Getters, and writes made by onItemClick, act on the caller's list and its
     * items.
     */
    private ArrayList<HouseDetailInfoVo> mDatas;

    private Context mContext;

    /**
     * Receives every row click, and every tag change after it has been stored in the item.
     */
    private OnItemClickListener<HouseDetailInfoVo> onItemClickListener;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SelectedHouseListAdpater(Context context, ArrayList<HouseDetailInfoVo> datas, OnItemClickListener<HouseDetailInfoVo> onItemClickListener) {
        this.mContext = context;
        this.mDatas = datas;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        // The list must be non-null, or this throws NullPointerException.
        return mDatas.size();
    }

    @Override
    public HouseDetailInfoVo getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);

        ItemHolder holder;

        if (convertView == null) {
            // Passing the parent with false lets the layout parameters apply without attaching the
            // view twice.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_house_select_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        HouseDetailInfoVo vo = mDatas.get(position);

        // set Price
        holder.tv_house_price.setText(MathUtils.getPrice(vo.delType, vo.totalPrice));

        initText(holder, vo);

        // Listeners are rebuilt on each bind so recycled views carry the current position and
        // item, not those of a previous row.
        initListener(position, vo, holder);

        showHouseImg(holder.iv_house_img, vo.img);

        // New grid adapters are created on every bind, so a grid's selection lives only in the
        // item's houseType and feedbackType fields.
        initGridTags(holder, position);

        // 反馈类型为 4 时显示补充说明；否则隐藏
        if (vo.feedbackType == 4) {
            holder.rl_house_prefer.setVisibility(View.VISIBLE);
            holder.rl_house_prefer.setOnClickListener(new ItemClickListener(position, vo));
        } else {
            holder.rl_house_prefer.setVisibility(View.GONE);
        }

        // The text turns green only when the item has labels. The colour is set in both branches
        // so recycled rows never keep a stale one.
        if (CollectionUtil.isNotEmpty(vo.labels)) {
            holder.tv_show_more.setTextColor(UIUtil.getColor(mContext, R.color.new_light_green));
        } else {
            holder.tv_show_more.setTextColor(UIUtil.getColor(mContext, R.color.new_light_black));
        }
        return convertView;
    }

    private void initListener(int position, HouseDetailInfoVo vo, ItemHolder holder) {
        // 注册陪同选中事件
        holder.cb_selected_house.setOnClickListener(new ItemClickListener(position, vo));
        // 删除当前看房项
        holder.btn_delete_house.setOnClickListener(new ItemClickListener(position, vo));
        // 注册反馈提示选中事件
        holder.cb_feedback_prompt.setOnClickListener(new ItemClickListener(position, vo));
    }

    private void initText(ItemHolder holder, HouseDetailInfoVo vo) {
        holder.tv_resblockname.setText(StringUtil.trim(vo.resblockName));
        // A fractional area is truncated, not rounded, so 89.7 shows as "89m²".
        int houseArea = (int) vo.area;
        holder.tv_house_area.setText(StringUtil.trim(String.valueOf(houseArea)) + "m²");

        // The accompany checkbox and the feedback prompt appear only when a holder name is
        // present. The else branch hides both so recycled rows do not show stale controls.
        if (vo.holderName != null && !StringUtil.isEmpty(vo.holderName)) {
            holder.cb_selected_house.setVisibility(View.VISIBLE);
            if (vo.isAccompany == 1) {
                holder.cb_selected_house.setChecked(true);
            } else {
                holder.cb_selected_house.setChecked(false);
            }
            holder.tv_see_houseTogther.setText("房源维护人" + vo.holderName + "参与陪看");

            // 反馈给房源维护人
            holder.ll_feedback_prompt.setVisibility(View.VISIBLE);
            // 设置反馈提示语
            holder.tv_feedback_prompt.setText(StringUtil.getFromHtmlString(UIUtils.getString(R.string.house_feedback_prompt), vo.holderName));
            // This restores the prompt checkbox from the item on each bind.
            holder.cb_feedback_prompt.setChecked(vo.isOwnerVisible);
        } else {
            holder.cb_selected_house.setVisibility(View.GONE);
            holder.tv_see_houseTogther.setText("该房源暂无维护人");
            holder.ll_feedback_prompt.setVisibility(View.GONE);
        }
    }

    private void initGridTags(ItemHolder holder, int position) {
        // This adapter and the row position are passed in, so a tap on a tag comes back to
        // onItemClick with the right row.
        CustomerOptionsAdapter houseSourcesAdapter = new CustomerOptionsAdapter(mContext, this, position, 1);
        houseSourcesAdapter.setmDatas(UIUtil.getStringArray(mContext, R.array.feedback_left_list));
        holder.gv_house_tags.setAdapter(houseSourcesAdapter);
        // A stored value of 0 leaves the grid without a restored selection. Otherwise the stored
        // value is mapped to its index in houseTypeParam.
        if (getItem(position).houseType != 0) {
            int selectedPosition = getCurrentPos(getItem(position).houseType, houseSourcesAdapter.houseTypeParam);
            houseSourcesAdapter.setmSelectedPos(selectedPosition);
            houseSourcesAdapter.notifyDataSetChanged();
        }

        CustomerOptionsAdapter feedbackAdapter = new CustomerOptionsAdapter(mContext, this, position, 2);
        feedbackAdapter.setmDatas(UIUtil.getStringArray(mContext, R.array.feedback_right_list));
        holder.gv_feedback_tags.setAdapter(feedbackAdapter);
        if (getItem(position).feedbackType != 0) {
            int selectedPosition = getCurrentPos(getItem(position).feedbackType, feedbackAdapter.feedBackParam);
            feedbackAdapter.setmSelectedPos(selectedPosition);
            feedbackAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 根据实际选过的值，找到所选项的位置
     */
    private int getCurrentPos(int value, int[] typeParams) {
        // This is a linear search for the first match. For example, value 4 in {1, 2, 4} returns
        // 2. A value not in the array returns -1, which is passed on as the selected position.
        for (int i = 0, len = typeParams.length; i < len; i++) {
            if (typeParams[i] == value) return i;
        }
        return -1;
    }

    private void showHouseImg(ImageView imageView, String imgUrl) {
        // The image URL is built for the list's image dimensions. img_defult serves as both
        // placeholder and error image.
        String img = UriUtil.getImageUrl(imgUrl, UIUtils.getDimens(R.dimen.house_list_img_width), UIUtils.getDimens(R.dimen.house_list_img_height));
        ImageUtil.loadCenterCrop(mContext, img, R.drawable.img_defult, R.drawable.img_defult, imageView);
    }

    public void setDatas(ArrayList<HouseDetailInfoVo> datas) {
        // There is no refresh here, so the caller must call notifyDataSetChanged.
        mDatas = datas;
    }

    @Override
    public void onItemClick(final int position, Integer data, View view) {
        // The tapped tag's view id tells which grid sent the event. Any other id is ignored.
        switch (view.getId()) {
            case R.id.tv_house_type:
                // The code is stored and forwarded. This branch does not refresh the list.
                getItem(position).houseType = data;
                onItemClickListener.onItemClick(position, getItem(position), view);
                break;

            case R.id.tv_feedback:
                getItem(position).feedbackType = data;
                // 反馈类型为 4 时，改用 R.id.unit 标记的视图通知监听者
                if (data == 4) {
                    // For code 4 a detached view with id R.id.unit is sent instead, so the
                    // listener can tell this case apart by the id.
                    View notice = new View(mContext);
                    notice.setId(R.id.unit);
                    onItemClickListener.onItemClick(position, getItem(position), notice);
                } else {
                    onItemClickListener.onItemClick(position, getItem(position), view);
                }
                // The refresh lets getView show or hide the extra row for the new feedback code.
                notifyDataSetChanged();
                break;
        }
    }

    public static class ItemHolder {
        public ImageView iv_house_img;
        public MyTextView tv_resblockname;
        public MyCheckBox cb_selected_house;
        public MyTextView tv_house_area;
        public MyTextView tv_rooms;
        public MyTextView tv_house_price;
        public MyTextView tv_see_houseTogther;
        public ImageView btn_delete_house;
        public MyTextView tv_feedback_prompt;
        public LinearLayout ll_feedback_prompt;
        public MyCheckBox cb_feedback_prompt;
        public RelativeLayout rl_house_prefer;
        public OtherGridView gv_house_tags;  //房源标签
        public OtherGridView gv_feedback_tags; //反馈标签
        public MyTextView tv_show_more;//更多标注

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * The layout ids differ from the field names, for example iv_house_img binds
         * R.id.iv_selected_house.
         */
        public ItemHolder(View view) {
            iv_house_img = (ImageView) view.findViewById(R.id.iv_selected_house);
            tv_resblockname = (MyTextView) view.findViewById(R.id.tv_selected_house);
            cb_selected_house = (MyCheckBox) view.findViewById(R.id.cb_selected_house);
            tv_house_area = (MyTextView) view.findViewById(R.id.tv_selected_house_area);
            tv_rooms = (MyTextView) view.findViewById(R.id.tv_selected_house_rooms);
            tv_house_price = (MyTextView) view.findViewById(R.id.tv_selected_house_price);
            tv_see_houseTogther = (MyTextView) view.findViewById(R.id.tv_selected_house_together);
            btn_delete_house = (ImageView) view.findViewById(R.id.btn_delete_house);
            tv_feedback_prompt = (MyTextView) view.findViewById(R.id.tv_house_feedback_notice);
            ll_feedback_prompt = (LinearLayout) view.findViewById(R.id.ll_house_feedback_prompt);
            cb_feedback_prompt = (MyCheckBox) view.findViewById(R.id.cb_house_feedback_notice);
            rl_house_prefer = (RelativeLayout) view.findViewById(R.id.rl_house_prefer);
            gv_house_tags = (OtherGridView) view.findViewById(R.id.gv_house_source);
            gv_feedback_tags = (OtherGridView) view.findViewById(R.id.gv_house_feedback);
            tv_show_more = (MyTextView) view.findViewById(R.id.tv_show_more);
        }
    }

    /**
     * The row position and item are captured at bind time and reported unchanged on click.
     */
    private class ItemClickListener implements View.OnClickListener {
        private int position;
        private HouseDetailInfoVo item;

        public ItemClickListener(int position, HouseDetailInfoVo item) {
            this.position = position;
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            AnalyticsEventsBridge.onViewClick(view);
            // The clicked view is passed through, so the listener can tell the checkbox, delete
            // button and extra row apart by id.
            onItemClickListener.onItemClick(position, item, view);
        }
    }
}
