/*
 * Binds BookShowHouseInfo records into view_house_list_item rows for a list of houses with
 * recommendation labels and comments. getView reuses or inflates a row and its ItemHolder.
 * ButterKnife fills four of the holder's fields and findViewById fills the rest. initView then
 * writes name, area, rooms, price, tags, image, status, price-trend icon and the recommendation
 * block, mostly from the record's nested info. A row tap goes to the OnItemClickListener with
 * GOTO_HOUSE_DETAIL. The delete icon, shown only for status 1 or 2, calls OnDeleteClickListener
 * with the nested HouseDetailInfoVo.
 */
package com.torneza.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.config.UriUtil;
import com.torneza.im.ui.house.adapter.HouseTagAdapter;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyCheckBox;
import com.torneza.im.view.MyTextView;
import com.torneza.im.view.OtherGridView;
import com.torneza.im.view.TagGray;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.BookShowHouseInfo;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.torneza.model.bean.HouseLabels;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.ImageUtil;
import com.prinono.libbusiness.util.MathUtils;

import java.util.ArrayList;
import java.util.List;

public class OwnerHouseArrangeListAdapter extends BaseListAdapter<BookShowHouseInfo> {
    /**
     * Most labels shown while collapsed, also handed to every HouseTagAdapter. With 7 labels
     * addHouseRecommend shows the show/hide toggle and starts the adapter in preview; with 6 or
     * fewer the toggle stays hidden.
     */
    private final int LABEL_SHOW_MAX_COUNT = 6;
    private final int GOTO_HOUSE_RECOMMEND = 1;
    /**
     * Action code passed to onItemClick when a row is tapped.
     */
    private final int GOTO_HOUSE_DETAIL = 2;

    private Context mContext;
    LinearLayout layout;              //线性布局
    private OnItemClickListener<BookShowHouseInfo> onItemClickListener;
    private OnDeleteClickListener mOnDeleteClickListener;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 创建一个新的实例 OwnerHouseArrangeListAdapter.
     *
     * @param context
     * @param onItemClickListener
     */
    public OwnerHouseArrangeListAdapter(Context context, OnItemClickListener onItemClickListener, OnDeleteClickListener onDeleteClickListener) {
        super(context);
        mContext = context;
        // The raw OnItemClickListener is stored into the typed field unchecked. Both listeners are
        // called directly from click handlers, so they must be non-null by the time a row or
        // delete icon is tapped.
        this.onItemClickListener = onItemClickListener;
        this.mOnDeleteClickListener = onDeleteClickListener;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        // The record is read from the base adapter's data list by position, before the row view is
        // prepared.
        final BookShowHouseInfo bigItem = getDatas().get(position);
        ItemHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_house_list_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row carries the holder stored in its tag when it was inflated, so its
            // views are not looked up again.
            holder = (ItemHolder) convertView.getTag();
        }
        // Recycled holders still show the previous record, so every bind goes through initView
        // again before the content background is reset.
        initView(mContext, holder, bigItem);
        holder.ll_wraaper_content.setBackgroundResource(R.drawable.bg_content);
        return convertView;
    }

    public void initView(Context context, ItemHolder holder, final BookShowHouseInfo bigItem) {
        // Nearly all display fields come from the nested info; only addHouseRecommend reads the
        // outer record's labels and comment.
        HouseDetailInfoVo item = bigItem.info;
        holder.tv_resblockname.setText(StringUtil.trim(item.resblockName));

        // The cast drops any fraction; for example, an area of 89.7 is shown as "89m²".
        int area = (int) item.area;
        holder.tv_house_area.setText(String.valueOf(area) + "m\u00B2");

        initRecommendReason(holder, item);

        // A null room skips the update, so a recycled row keeps its previous rooms text.
        if (item.room != null) {
            String room = StringUtil.trim(item.room);
            holder.tv_rooms.setText(StringUtil.trim(room));
        }

        // MathUtils.getPrice builds the price text from the deal type and total price.
        holder.tv_house_price.setText(MathUtils.getPrice(item.delType, item.totalPrice));

        initTags(context, holder, item);

        showHouseImg(context, holder.iv_house_img, item.img);

        addHouseRecommend(holder, bigItem);

        // A fresh listener is set on each bind and captures this row's record, so a tap reports
        // the record currently shown, not the one the view was first created for.
        holder.ll_wraaper.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                onItemClickListener.onItemClick(GOTO_HOUSE_DETAIL, bigItem, v);
            }
        });

        // Status 1 or 2 replaces the creation time with a delete icon; any other status shows the
        // time and hides delete. The delete listener passes the nested info, not the outer record.
        if (item.status == 2 || item.status == 1) {
            holder.tv_house_time.setVisibility(View.GONE);
            holder.mDelete.setVisibility(View.VISIBLE);
            holder.mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsEventsBridge.onViewClick(v);
                    mOnDeleteClickListener.onDeleteClick(item);
                }
                });
        } else {
            holder.tv_house_time.setVisibility(View.VISIBLE);
            initCreateTime(holder, item);
            holder.mDelete.setVisibility(View.GONE);
        }
        // Status 0 hides the status icon; 1 shows the sale_out icon, and every other value, 2
        // included, shows the deal icon.
        if (item.status == 0) {
            holder.iv_house_status.setVisibility(View.GONE);
        } else {
            holder.iv_house_status.setVisibility(View.VISIBLE);
            holder.iv_house_status.setImageResource(item.status == 1
                    ? R.drawable.icon_house_status_sale_out : R.drawable.icon_house_status_deal);
        }

        // -1 and 1 pick the two price-change icons and 0 clears the image; any other value leaves
        // whatever image the recycled row already had.
        switch (item.updown) {
            case -1:
                holder.mPriceChangeImage.setImageResource(R.drawable.icon_jiangjia);
                break;
            case 0:
                holder.mPriceChangeImage.setImageDrawable(null);
                break;
            case 1:
                holder.mPriceChangeImage.setImageResource(R.drawable.icon_zhangjia);
                break;
        }
    }

    private static void initRecommendReason(ItemHolder holder, HouseDetailInfoVo item) {
    }

    /**
     * Falls back to the house_no_data_prompt string when there is no creation time; otherwise
     * DateUtil.getDateString formats it.
     */
    private static void initCreateTime(ItemHolder holder, HouseDetailInfoVo item) {
        if (item.createTime != null) {
            holder.tv_house_time.setText(StringUtil.trim(DateUtil.getDateString(item.createTime)));
        } else {
            holder.tv_house_time.setText(UIUtils.getString(R.string.house_no_data_prompt));
        }
    }

    private void initCreateTime(CheckItemHolder holder, HouseDetailInfoVo item) {
        if (item.createTime != null) {
            holder.tv_house_time.setText(StringUtil.trim(DateUtil.getDateString(item.createTime)));
        } else {
            holder.tv_house_time.setText(UIUtils.getString(R.string.house_no_data_prompt));
        }
    }

    //显示标签
    private static void initTags(Context context, ItemHolder holder,
                                 HouseDetailInfoVo item) {
        // Tags are built only when getBuyOrRent returns 1; for any other value the tag container
        // keeps its previous visibility and contents.
        if (BaseSharedPreferences.getBuyOrRent() == 1) {

            // Null or empty tags hide the container, so stale tags from a recycled row are not
            // shown.
            if (item.tags == null || item.tags.isEmpty()) {
                holder.ll_house_tag.setVisibility(View.GONE);
            } else {

                List<TextView> tv_tags_collection = new ArrayList<TextView>();

                for (int i = 0; i < item.tags.size(); i++) {

                    TagGray tv = new TagGray(context);
                    // Each tag is passed through StringUtil.trim and padded with one space on both
                    // sides, so "metro" is set as " metro ".
                    tv.setText(" " + StringUtil.trim(item.tags.get(i)) + " ");
                    tv_tags_collection.add(tv);
                }

                holder.ll_house_tag.setVisibility(View.VISIBLE);
                // The new views, the tag container and UIUtils.getTagWidth() are handed together
                // to UIUtils.initTagsContent.
                UIUtils.initTagsContent(context, holder.ll_house_tag,
                        tv_tags_collection, UIUtils.getTagWidth(), true);
            }
        }

    }

    //显示标签
    private static void initTags(Context context, CheckItemHolder holder,
                                 HouseDetailInfoVo item) {
        if (BaseSharedPreferences.getBuyOrRent() == 1) {

            if (item.tags == null || item.tags.isEmpty()) {
                holder.ll_house_tag.setVisibility(View.GONE);
            } else {

                List<TextView> tv_tags_collection = new ArrayList<TextView>();

                for (int i = 0; i < item.tags.size(); i++) {

                    TagGray tv = new TagGray(context);
                    tv.setText(" " + StringUtil.trim(item.tags.get(i)) + " ");
                    tv_tags_collection.add(tv);
                }

                holder.ll_house_tag.setVisibility(View.VISIBLE);
                UIUtils.initTagsContent(context, holder.ll_house_tag,
                        tv_tags_collection, UIUtils.getScreenWidth(), true);
            }
        }

    }

    private static void setPrice(ItemHolder holder, String price) {
        if (BaseSharedPreferences.getBuyOrRent() == 2) {
            holder.tv_house_price.setText(StringUtil.trim(price) + "元/月");
        } else {
            holder.tv_house_price.setText(StringUtil.trim(price) + "万");
        }
    }

    private static void setPrice(CheckItemHolder holder, String price) {
        if (BaseSharedPreferences.getBuyOrRent() == 2) {
            holder.tv_house_price.setText(StringUtil.trim(price) + " 元/月");
        } else {
            holder.tv_house_price.setText(StringUtil.trim(price) + " 万");
        }
    }

    private static void showHouseImg(Context context, ImageView iv_house_img,
                                     String url) {
        // The image URL is requested at the list-image width and height from dimension resources.
        // The image is then loaded center-cropped, with img_defult passed for both drawable
        // arguments.
        String imageUrl = UriUtil.getImageUrl(url, UIUtils.getDimens(R.dimen.house_list_img_width), UIUtils.getDimens(R.dimen.house_list_img_height));
        ImageUtil.loadCenterCrop(context, imageUrl, R.drawable.img_defult,
                R.drawable.img_defult, iv_house_img);
    }


    protected static class CheckItemHolder {
        public ImageView iv_house_status;
        public ImageView iv_house_img;
        public MyTextView tv_resblockname;
        public MyCheckBox cb_selected_house;
        public MyTextView tv_house_area;
        public MyTextView tv_rooms;
        public TextView tv_house_price;
        public RelativeLayout rl_wrapper;
        public LinearLayout ll_house_tag;
        public MyTextView tv_house_time;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public CheckItemHolder(View convertView) {
            iv_house_status = (ImageView) convertView.findViewById(R.id.iv_house_status);
            iv_house_img = (ImageView) convertView
                    .findViewById(R.id.iv_selected_house);
            tv_resblockname = (MyTextView) convertView
                    .findViewById(R.id.tv_selected_house);
            cb_selected_house = (MyCheckBox) convertView
                    .findViewById(R.id.cb_selected_house);
            tv_house_area = (MyTextView) convertView
                    .findViewById(R.id.tv_selected_house_area);
            tv_rooms = (MyTextView) convertView.findViewById(R.id.tv_selected_house_rooms);
            tv_house_price = (MyTextView) convertView
                    .findViewById(R.id.tv_selected_house_price);
            rl_wrapper = (RelativeLayout) convertView.findViewById(R.id.rl_wrapper);
            ll_house_tag = (LinearLayout) convertView.findViewById(R.id.ll_house_tag);
            tv_house_time = (MyTextView) convertView
                    .findViewById(R.id.tv_selected_house_time);

        }
    }



    public static class ItemHolder {

        public ImageView iv_house_status;

        public ImageView iv_house_img;

        public TextView tv_resblockname;
        public TextView tv_house_time;

        public TextView tv_house_area;
        public TextView tv_rooms;
        public TextView tv_house_price;
        public LinearLayout ll_house_tag;
        public LinearLayout ll_wraaper;
        public LinearLayout ll_wraaper_content;
        public View mDelete;
        public MyTextView mTvRecmdReason;
        public MyTextView mTvRecommendTip;
        public OtherGridView mGvFilter;
        public RelativeLayout mRlShowHideTags;
        public RelativeLayout mRlGotoEditTags;
        public LinearLayout mLlRecmdTags;
        public MyTextView mTvShowHideTags;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ItemHolder(View convertView) {
            // Must run first: ButterKnife locates
            // OwnerHouseArrangeListAdapter$ItemHolder_ViewBinding from this class's name and fills
            // the four @BindView fields through it. The lookups below cover every other field.
            ButterKnife.bind(this, convertView);
            iv_house_status = (ImageView) convertView.findViewById(R.id.iv_house_status);
            iv_house_img = (ImageView) convertView.findViewById(R.id.iv_house_img);
            tv_resblockname = (TextView) convertView.findViewById(R.id.tv_resblockname);
            tv_house_time = (TextView) convertView.findViewById(R.id.tv_house_time);
            tv_house_area = (TextView) convertView.findViewById(R.id.tv_house_area);
            tv_rooms = (TextView) convertView.findViewById(R.id.tv_house_room);
            tv_house_price = (TextView) convertView.findViewById(R.id.tv_house_price);
            ll_house_tag = (LinearLayout) convertView.findViewById(R.id.ll_house_tag);
            ll_wraaper = (LinearLayout) convertView.findViewById(R.id.id_item_wrapper_layout);
            ll_wraaper_content = (LinearLayout) convertView.findViewById(R.id.id_item_wrapper);
            mDelete = convertView.findViewById(R.id.delete_icon);
            mTvRecmdReason = (MyTextView) convertView.findViewById(R.id.tv_recmd_reason);
            mTvRecommendTip = (MyTextView) convertView.findViewById(R.id.tv_recommend_tip);
            // Same id as mGridView, so both fields point at one grid. Likewise mRlShowHideTags and
            // mRlShowTags share a layout, and mTvShowHideTags and mTcShowTags share a text view.
            mGvFilter = (OtherGridView) convertView.findViewById(R.id.gv_system);
            mRlShowHideTags = (RelativeLayout) convertView.findViewById(R.id.rl_show_hide_tags);
            mRlGotoEditTags = (RelativeLayout) convertView.findViewById(R.id.rl_goto_edit_reason);
            mLlRecmdTags = (LinearLayout) convertView.findViewById(R.id.Ll_recmd_tag);
            mTvShowHideTags = (MyTextView) convertView.findViewById(R.id.tv_show_tags);
            mLlArrangeRecommend=(LinearLayout)convertView.findViewById(R.id.ll_arrange_recommend);
        }

        /**
         * Package-private rather than private because the generated binding assigns these fields
         * directly.
         */
        @BindView(R.id.iv_price_change)
        ImageView mPriceChangeImage;
        @BindView(R.id.gv_system)
        GridView mGridView;
        @BindView(R.id.rl_show_hide_tags)
        RelativeLayout mRlShowTags;
        @BindView(R.id.tv_show_tags)
        TextView mTcShowTags;
        public LinearLayout mLlArrangeRecommend;

    }


    /**
     * Fills the recommendation block of a row from the outer record. The edit-tags entry is always
     * hidden and the recommend area always shown. Labels then go to a grid and the comment to its
     * own text view.
     */
    private void addHouseRecommend(final ItemHolder holder,
                                   final BookShowHouseInfo item) {
        holder.mRlGotoEditTags.setVisibility(View.GONE);
        holder.mLlArrangeRecommend.setVisibility(View.VISIBLE);
        // With no labels and no non-empty comment, the tag block is hidden and the tip asks for a
        // reason; otherwise the tip is blanked.
        if ((item.recommendLabels == null || item.recommendLabels.size() == 0) && TextUtils.isEmpty(item.comment) ) {
            holder.mLlRecmdTags.setVisibility(View.GONE);
            holder.mTvRecommendTip.setText(MyApplication.getInstance().getString(R.string.to_write_some_recommend_reason));
        } else {
            holder.mLlRecmdTags.setVisibility(View.VISIBLE);
            holder.mTvRecommendTip.setText(""); // 清除tip内容
        }
        // A new adapter and label list are made on every bind, so expand state never carries over
        // to another record when rows are recycled.
        final HouseTagAdapter mHouseTagAdapter = new HouseTagAdapter(mContext,LABEL_SHOW_MAX_COUNT);
        ArrayList<HouseLabels> mHouseTagsNameList = new ArrayList<>();
        if (item.recommendLabels != null && item.recommendLabels.size() > 0) {
            holder.mGvFilter.setVisibility(View.VISIBLE);
            // Labels are copied into a new list, so the adapter does not hold the record's own
            // list.
            mHouseTagsNameList.addAll(item.recommendLabels);
            mHouseTagAdapter.setData(mHouseTagsNameList);
            holder.mGvFilter.setAdapter(mHouseTagAdapter);
            if (mHouseTagsNameList.size() <= LABEL_SHOW_MAX_COUNT) {
                holder.mRlShowHideTags.setVisibility(View.GONE);
            } else {
                holder.mTvShowHideTags.setText(MyApplication.getInstance().getString(R.string.show_tags));
                holder.mRlShowHideTags.setVisibility(View.VISIBLE);
                // The adapter starts in preview mode, matching the show_tags text set just above.
                mHouseTagAdapter.setShowPreview(true);
                holder.mRlShowHideTags.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsEventsBridge.onViewClick(v);
                        // The state is read before it is flipped. While in preview, the text
                        // changes to hide_tags with an up arrow and preview is then turned off.
                        // The next tap reverses both.
                        if (mHouseTagAdapter.isShowPreview()) {
                            holder.mTvShowHideTags.setText(MyApplication.getInstance().getString(R.string.hide_tags));
                            holder.mTvShowHideTags.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_up, 0);
                        } else {
                            holder.mTvShowHideTags.setText(MyApplication.getInstance().getString(R.string.show_tags));
                            holder.mTvShowHideTags.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_down, 0);
                        }
                        mHouseTagAdapter.setShowPreview(!mHouseTagAdapter.isShowPreview());
                    }
                });
            }
        } else {
            holder.mGvFilter.setVisibility(View.GONE);
            holder.mRlShowHideTags.setVisibility(View.GONE);
        }
        // TextUtils.isEmpty treats null and "" alike, so either one hides the reason view.
        if(!TextUtils.isEmpty(item.comment)){
            holder.mTvRecmdReason.setText(item.comment);
            holder.mTvRecmdReason.setVisibility(View.VISIBLE);
        }else{
            holder.mTvRecmdReason.setVisibility(View.GONE);
        }
    }




    /**
     * Receives the nested HouseDetailInfoVo when a row's delete icon is tapped; the icon is shown
     * only for status 1 or 2.
     */
    public interface OnDeleteClickListener {
        boolean begin$ = begin$();

        static boolean begin$() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
            return true;
        }

        void onDeleteClick(HouseDetailInfoVo item);
    }
}
