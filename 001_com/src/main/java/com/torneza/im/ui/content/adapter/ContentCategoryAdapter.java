/*
 * Feeds a RecyclerView of content categories, one row per ContentCategoryItemVo with icon, title,
 * description, unread count and dividers. setDataAndNotify swaps in a whole list and redraws it,
 * and getItemCount treats a null list as empty. onBindViewHolder shows or hides each optional view
 * on every bind, because holders are reused for other positions. Divider visibility and padding
 * depend on the row position alone. The position is also stored as the item view's tag.
 */
package com.torneza.im.ui.content.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.im.R;
import com.torneza.im.ui.content.model.ContentCategoryItemVo;
import com.torneza.im.view.MyTextView;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.ImageUtil;

import java.util.List;

/**
 * 资讯模块的标题，图标，描述，未读标记
 */
public class ContentCategoryAdapter extends RecyclerView.Adapter<ContentCategoryAdapter.ViewHolder> {

    private Context context;
    private List<ContentCategoryItemVo> items;
    /**
     * Padding in pixels for the bottom divider of rows 0 and 2, read once from the padding_15
     * dimension.
     */
    private final int itemPadding;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ContentCategoryAdapter(Context context) {
        this.context = context;
        itemPadding = context.getResources().getDimensionPixelSize(R.dimen.padding_15);
    }

    @Override
    public ContentCategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false, because the RecyclerView adds the row itself.
        return new ContentCategoryAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.content_category_recyclerview_item, parent, false));

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ContentCategoryAdapter.ViewHolder holder, int position) {
        // Reports the bind to the analytics bridge before the row is filled.
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        // getItemCount returns 0 for a null list, so items is non-null whenever a row is bound.
        final ContentCategoryItemVo contentCategoryItemVo = items.get(position);
        // The screen's tap listener reads the row's position from its tag.
        holder.itemView.setTag(position);

        // Rows with a logo use the local welcome_see image when the title equals the
        // content_welcome_anticipation string, and load the logo with center crop otherwise; rows
        // without a logo show img_defult.
        if (!TextUtils.isEmpty(contentCategoryItemVo.logo)) {
            Resources resources = context.getResources();
            // The matched row also gets the color_999999 title colour; other rows with a logo get
            // color_333333.
            if (contentCategoryItemVo.title.equals(resources.getString(R.string.content_welcome_anticipation))) {
                holder.mImageview.setImageResource(R.drawable.welcome_see);
                holder.mTitleTv.setTextColor(resources.getColor(R.color.color_999999));
            } else {
                holder.mTitleTv.setTextColor(resources.getColor(R.color.color_333333));
                ImageUtil.loadCenterCrop(context, contentCategoryItemVo.logo,
                        R.drawable.img_defult, R.drawable.img_defult, holder.mImageview);
            }
        } else {
            // Any load still pending for this reused view is cancelled before the default image is
            // set, so a late result does not replace it.
            ImageUtil.getInstance(context).cancelRequest(holder.mImageview);
            holder.mImageview.setImageResource(R.drawable.img_defult);
        }

        // An empty or null title or description hides its view rather than showing blank text.
        if (TextUtils.isEmpty(contentCategoryItemVo.title)) {
            holder.mTitleTv.setVisibility(View.GONE);
        } else {
            holder.mTitleTv.setVisibility(View.VISIBLE);
            holder.mTitleTv.setText(contentCategoryItemVo.title);
        }

        if (TextUtils.isEmpty(contentCategoryItemVo.desc)) {
            holder.mDescriptionTv.setVisibility(View.GONE);
        } else {
            holder.mDescriptionTv.setVisibility(View.VISIBLE);
            holder.mDescriptionTv.setText(contentCategoryItemVo.desc);
        }

        // The badge shows the count as text, e.g. 3 becomes "3"; zero or a negative count hides
        // it.
        if (contentCategoryItemVo.unread > 0) {
            holder.mUnreadTv.setVisibility(View.VISIBLE);
            holder.mUnreadTv.setText(""+contentCategoryItemVo.unread);
        } else {
            holder.mUnreadTv.setVisibility(View.GONE);
        }

        // Rows 0, 1 and 2 show the bottom divider, padded by itemPadding on the left for row 0 and
        // on the right for row 2. Rows 1 and 4 show the left and right dividers. Row 3 and every
        // row from 5 on hide all three.
        switch (position) {
            case 0:
                holder.mDividerBottom.setVisibility(View.VISIBLE);
                holder.mDividerBottom.setPadding(itemPadding,0,0,0);
                holder.mDividerLeft.setVisibility(View.GONE);
                holder.mDividerRight.setVisibility(View.GONE);
                break;
            case 1:
                // Padding is reset to zero because a reused holder may still carry the left or
                // right padding set for row 0 or 2.
                holder.mDividerBottom.setPadding(0,0,0,0);
                holder.mDividerBottom.setVisibility(View.VISIBLE);
                holder.mDividerRight.setVisibility(View.VISIBLE);
                holder.mDividerLeft.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.mDividerBottom.setPadding(0,0,itemPadding,0);
                holder.mDividerBottom.setVisibility(View.VISIBLE);
                holder.mDividerLeft.setVisibility(View.GONE);
                holder.mDividerRight.setVisibility(View.GONE);
                break;
            case 3:
                holder.mDividerBottom.setVisibility(View.GONE);
                holder.mDividerLeft.setVisibility(View.GONE);
                holder.mDividerRight.setVisibility(View.GONE);
                break;
            case 4:
                holder.mDividerBottom.setVisibility(View.GONE);
                holder.mDividerRight.setVisibility(View.VISIBLE);
                holder.mDividerLeft.setVisibility(View.VISIBLE);
                break;
            default:
                holder.mDividerBottom.setVisibility(View.GONE);
                holder.mDividerLeft.setVisibility(View.GONE);
                holder.mDividerRight.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Replaces the list and redraws every row; passing null empties the list.
     */
    public void setDataAndNotify(List<ContentCategoryItemVo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Holds one row's views, which ButterKnife.bind fills in the constructor through
     * ContentCategoryAdapter$ViewHolder_ViewBinding.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.content_category_item_iv)
        ImageView mImageview;
        @BindView(R.id.content_category_item_title_tv)
        MyTextView mTitleTv;
        @BindView(R.id.content_category_item_description_tv)
        MyTextView mDescriptionTv;
        @BindView(R.id.content_category_item_unread_tv)
        MyTextView mUnreadTv;
        @BindView(R.id.content_category_item_divider_left)
        View mDividerLeft;
        @BindView(R.id.content_category_item_divider_right)
        View mDividerRight;
        @BindView(R.id.content_category_item_divider_bottom)
        View mDividerBottom;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
