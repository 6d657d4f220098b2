/*
 * Binds customer records into the rows of a delegation search list. Each row shows the name, a
 * three-star rating, and the room layout, area, price and location from the customer's first
 * demand entry, plus optional gray tags. The constructor works out once the pixel width left for
 * the tag row, and bindView passes it to UIUtils.initTagsContent together with freshly built tags.
 * Row views come from ResourceListAdapter using the item layout given to super. An ItemHolder kept
 * in each view's tag caches their children. The show helpers write the house_no_data_prompt string
 * when their value is missing.
 */
package com.torneza.im.ui.customer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.adapter.ResourceListAdapter;
import com.torneza.im.R;
import com.torneza.im.ui.customer.model.bean.CustomerDemandInfoVo;
import com.torneza.im.ui.customer.model.bean.CustomerInfoVo;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.TagGray;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 委托列表Adapter
 */

public class CustomerSearchDeleAdapter extends ResourceListAdapter<CustomerInfoVo> {

    private Context mContext;
    /**
     * Pixel width for the tag row: screen width minus twice margin_15 and twice margin_12.
     */
    private int mLabelContainerLength;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static class ItemHolder {
        /**
         * The three star images in display order, so bindView can light them by index.
         */
        public ArrayList<ImageView> mStarsList = new ArrayList<>();

        private TextView mTvName;
        private ImageView mIvStar1;
        private ImageView mIvStar2;
        private ImageView mIvStar3;
        private TextView mTvRooms;
        private TextView mTvArea;
        private TextView mTvPrice;
        private TextView mTvAddress;
        private LinearLayout mLlLabelContainer;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ItemHolder(View view) {
            mTvName = (TextView) view.findViewById(R.id.tv_customer_name);
            mIvStar1 = (ImageView) view.findViewById(R.id.iv_star_1);
            mIvStar2 = (ImageView) view.findViewById(R.id.iv_star_2);
            mIvStar3 = (ImageView) view.findViewById(R.id.iv_star_3);
            mTvRooms = (TextView) view.findViewById(R.id.tv_rooms);
            mTvArea = (TextView) view.findViewById(R.id.tv_area);
            mTvPrice = (TextView) view.findViewById(R.id.tv_price);
            mTvAddress = (TextView) view.findViewById(R.id.tv_address);
            mLlLabelContainer = (LinearLayout) view.findViewById(R.id.ll_label_container);

            mStarsList.add(mIvStar1);
            mStarsList.add(mIvStar2);
            mStarsList.add(mIvStar3);
        }
    }

    public CustomerSearchDeleAdapter(Context context) {
        super(context, R.layout.item_customer_search_delegate_list);
        mContext = context;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Worked example: if the screen is 1080 px wide, margin_15 is 45 px and margin_12 is 36
        // px, the length is 1080 - 90 - 72 = 918 px. It is computed only here, so it keeps the
        // width the screen had at construction.
        mLabelContainerLength = screenWidth - UIUtils.getDimens(R.dimen.margin_15) * 2 - UIUtils.getDimens(R.dimen.margin_12) * 2;
    }

    @Override
    public void bindView(View convertView, int position, CustomerInfoVo resource) {
        ItemHolder holder;
        // A view without a tag has not been bound before, so its holder is created and stored.
        // Later binds of the same view reuse that holder.
        if (convertView.getTag() == null) {
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        holder.mTvName.setText(resource.name);
        // Stars whose index is below rate are checked and the rest are normal. Rate 2 checks stars
        // 0 and 1 and leaves star 2 plain. Rate 3 or more checks all three, and 0 or less checks
        // none.
        for (int i = 0; i < holder.mStarsList.size(); i++) {
            if (i < resource.rate) {
                holder.mStarsList.get(i).setImageResource(R.drawable.star_checked);
            } else {
                holder.mStarsList.get(i).setImageResource(R.drawable.star_normal);
            }
        }
        // Only the first entry of demandInfoList feeds these four fields. Any further demand
        // entries are not shown.
        showRoom(holder.mTvRooms, resource.demandInfoList);
        showArea(holder.mTvArea, resource.demandInfoList);
        showPrice(holder.mTvPrice, resource.demandInfoList);
        showAddress(holder.mTvAddress, resource.demandInfoList);
        // 显示标签
        if (resource.tags == null || resource.tags.isEmpty()) {
            holder.mLlLabelContainer.setVisibility(View.GONE);
        } else {
            holder.mLlLabelContainer.setVisibility(View.VISIBLE);
            // A new TagGray holding the trimmed tag text is made for each tag on every bind.
            List<TextView> tags = new ArrayList<>();
            for (int i = 0; i < resource.tags.size(); i++) {
                TagGray tag = new TagGray(mContext);
                tag.setText(StringUtil.trim(resource.tags.get(i)));
                tags.add(tag);
            }
            UIUtils.initTagsContent(mContext, holder.mLlLabelContainer, tags, mLabelContainerLength, true);
        }
    }

    /**
     * 显示户型
     */
    private void showRoom(TextView tvRoom, List<CustomerDemandInfoVo> list) {
        // The placeholder is shown when the list is null or empty, or when the first entry has no
        // room.
        if (list == null || list.size() <= 0 || list.get(0).room == null) {
            tvRoom.setText(R.string.house_no_data_prompt);
        } else {
            tvRoom.setText(StringUtil.trim(list.get(0).room));
        }
    }

    /**
     * 显示面积
     */
    private void showArea(TextView tvArea, List<CustomerDemandInfoVo> list) {
        if (list == null || list.size() <= 0 || list.get(0).area == null) {
            tvArea.setText(R.string.house_no_data_prompt);
        } else {
            tvArea.setText(StringUtil.trim(list.get(0).area));
        }
    }

    /**
     * 显示价格
     */
    private void showPrice(TextView tvPrice, List<CustomerDemandInfoVo> list) {
        if (list == null || list.size() <= 0) {
            tvPrice.setText(R.string.house_no_data_prompt);
        } else {
            tvPrice.setText(StringUtil.trim(list.get(0).price));
        }
    }

    /**
     * 显示位置
     */
    private void showAddress(TextView tvAddress, List<CustomerDemandInfoVo> list) {
        // Besides an empty list, this check also treats a null first entry as missing before it
        // reads bizcircleInfo.
        if (list == null || list.size() <= 0 || list.get(0) == null || list.get(0).bizcircleInfo == null) {
            tvAddress.setText(R.string.house_no_data_prompt);
        } else {
            tvAddress.setText(StringUtil.trim(list.get(0).bizcircleInfo));
        }
    }
}
