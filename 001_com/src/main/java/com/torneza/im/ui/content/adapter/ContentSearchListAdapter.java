/*
 * Renders one content search result per list row: bindView takes a reused row view and a
 * ContentRecommendItemVo and sets the image, audio marker, count line, date and title from it. A
 * ButterKnife-bound ViewHolder is built on the first bind of a view and kept in its tag, so later
 * binds skip the lookups. Each optional part is hidden when its data is empty or zero, so a reused
 * row does not show those values from an earlier item.
 */
package com.torneza.im.ui.content.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.adapter.ResourceListAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.ui.content.model.ContentRecommendItemVo;
import com.torneza.im.view.MyTextView;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.util.ImageUtil;

public class ContentSearchListAdapter extends ResourceListAdapter<ContentRecommendItemVo> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ContentSearchListAdapter(Context context) {
        // Hands the row layout id to the base adapter, which supplies the views that reach
        // bindView.
        super(context, R.layout.content_recommend_recyclerview_item);
    }

    @Override
    public void bindView(View view, int position, ContentRecommendItemVo data) {
        ViewHolder holder;
        // The holder lives in the view's tag, so this relies on nothing else storing a tag on the
        // row view.
        if (view.getTag() == null) {
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (TextUtils.isEmpty(data.image)) {
            holder.mImageContainer.setVisibility(View.GONE);
        } else {
            holder.mImageContainer.setVisibility(View.VISIBLE);
            // The thumbnail address is the stored image path plus a fixed size suffix, so "abc"
            // becomes "abc.225x186.jpg". The default drawable serves as both the placeholder and
            // the error image.
            String imagePath = data.image + ".225x186.jpg";
            ImageUtil.loadCenterCrop(com.torneza.im.MyApplication.getInstance()
                    .getContext(), imagePath, R.drawable.img_defult, R.drawable.img_defult, holder.mImageIv);

            // The audio marker's visibility is updated only when an image is present. With no
            // image it keeps whatever state the reused row had.
            if (data.type == 4) {
                holder.mAudioIv.setVisibility(View.VISIBLE);
            } else {
                holder.mAudioIv.setVisibility(View.GONE);
            }
        }

        // Builds the count line from the read, share and collect counts, skipping any that are
        // zero or negative. The divider goes only between parts that are present. For example,
        // read 0, share 3 and collect 5 give the share label + "3" + divider + the collect label +
        // "5".
        StringBuffer sb = new StringBuffer();

        if (data.readCount > 0) {
            sb.append(MyApplication.getInstance().getResources().getString(R.string.content_read_count))
                    .append(data.readCount);
        }

        if (data.shareCount >0) {
            if (sb.length() > 0) {
                sb.append(MyApplication.getInstance()
                        .getString(R.string.divider_point))
                        .append(MyApplication.getInstance().getResources().getString(R.string.content_share_count))
                        .append(data.shareCount);
            } else {
                sb.append(MyApplication.getInstance().getResources().getString(R.string.content_share_count) + data.shareCount);
            }
        }

        if (data.collectCount > 0) {
            if (sb.length() > 0) {
                sb.append(MyApplication.getInstance()
                        .getString(R.string.divider_point))
                        .append(MyApplication.getInstance().getResources().getString(R.string.content_collect_count))
                        .append(data.collectCount);
            } else {
                sb.append(MyApplication.getInstance().getResources().getString(R.string.content_collect_count))
                        .append(data.collectCount);
            }
        }

        // When all three counts are zero or below, the builder stays empty and the count view is
        // hidden.
        if (sb.length() > 0) {
            holder.mQuantityTv.setVisibility(View.VISIBLE);
            holder.mQuantityTv.setText(sb);
        } else {
            holder.mQuantityTv.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(data.createTime)) {
            holder.mDateTv.setVisibility(View.GONE);
        } else {
            holder.mDateTv.setVisibility(View.VISIBLE);
            holder.mDateTv.setText(data.createTime);
        }

        if (TextUtils.isEmpty(data.title)) {
            holder.mTitleTv.setVisibility(View.GONE);
        } else {
            holder.mTitleTv.setVisibility(View.VISIBLE);
            holder.mTitleTv.setText(data.title);
        }
    }

    public static class ViewHolder {
        @BindView(R.id.content_recommend_item_title_tv)
        MyTextView mTitleTv;

        @BindView(R.id.content_recommend_item_image_fl)
        FrameLayout mImageContainer;

        @BindView(R.id.content_recommend_item_image_iv)
        ImageView mImageIv;

        @BindView(R.id.content_recommend_item_audio_iv)
        ImageView mAudioIv;

        @BindView(R.id.content_recommend_item_quantity_tv)
        MyTextView mQuantityTv;

        @BindView(R.id.content_recommend_item_date_tv)
        MyTextView mDateTv;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
