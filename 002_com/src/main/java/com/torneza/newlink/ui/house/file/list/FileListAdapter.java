/*
 * Lists project file cards in a paged RecyclerView adapter and also acts as the view for per-row
 * file actions. Tapping a row asks the presenter for view permission, and tapping the like area
 * asks it to like or unlike. The presenter's answer comes back with the data position. A success
 * opens the preview or updates the like count and icon in place. A refusal removes the row.
 * Holders are tracked in a list so a row can be updated without rebinding. initPresenter must be
 * called before any row is clicked.
 */
package com.torneza.newlink.ui.house.file.list;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.ui.house.file.preview.FilePreviewActivity;
import com.torneza.newlink.ui.house.model.ProjectFileInfo;
import com.cydetec.common.ui.view.CommonTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The same instance is the adapter and the presenter's view, so presenter answers land on the data
 * they describe.
 */
public class FileListAdapter extends BaseListPageAdapter<ProjectFileInfo.Card, FileListAdapter.FilePreviewHolder> implements FileItemContract.ItemView {
    /**
     * The holders made so far, in the order they were first bound; holderAt finds the one that
     * shows a row now.
     */
    private List<FilePreviewHolder> mHolders = new ArrayList<>();
    /**
     * Stays null until initPresenter runs; onClick and onDetchPresenter both depend on it.
     */
    private FileItemPresenter mPresenter;


    /**
     * Attaches this adapter as the view and hands it the adapter context for error toasts; call it
     * before setting data.
     */
    public void initPresenter() {
        mPresenter = new FileItemPresenter();
        mPresenter.onAttach(this);
        mPresenter.setContext(mContext);
    }

    /**
     * Inflates item_file_preview without attaching it to the parent; the holder binds its views in
     * its constructor.
     */
    @Override
    public FilePreviewHolder onCreateHolder(ViewGroup viewGroup, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_file_preview, viewGroup, false);
        FilePreviewHolder holder = new FilePreviewHolder(view);
        return holder;
    }

    @Override
    protected void convert(FilePreviewHolder holder, int position, ProjectFileInfo.Card item) {
        // Records the data index the holder now shows, which onClick later uses to find its card
        // and send it to the presenter.
        holder.bindPosition(position);
        // The contains check keeps a recycled holder from being listed twice; each holder is added
        // once, on its first bind.
        if (!mHolders.contains(holder)) {
            mHolders.add(holder);
        }
        // Re-reads the card by position, so what is shown always comes from the current data list.
        item = getItem(position);
        if (!TextUtils.isEmpty(item.name)) {
            holder.mTvTitle.setText(item.name);
        }
        if (!TextUtils.isEmpty(item.size)) {
            holder.mTvSize.setText(item.size);
        }
        if (!TextUtils.isEmpty("" + item.viewCount)) {
            holder.mTvSeeNum.setText(mContext.getResources().getString(R.string.project_file_see, "" + item.viewCount));
        }
        if (!TextUtils.isEmpty("" + item.forwardCount)) {
            holder.mTvShareNum.setText(mContext.getResources().getString(R.string.project_file_share, "" + item.forwardCount));
        }
        if (!TextUtils.isEmpty(item.time)) {
            holder.mTvDate.setText(item.time);
        }
        if (!TextUtils.isEmpty("" + item.likeCount)) {
            holder.mTvZanNum.setText("" + item.likeCount);
        }
        // Matching is exact and case-sensitive. For example, doc and docx get the Word icon, while
        // PDF in capitals or any other type leaves the icon unchanged.
        if (!TextUtils.isEmpty(item.fileType)) {
            if (item.fileType.equals("doc") || item.fileType.equals("docx")) {
                holder.mIvFile.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_word));
            } else if (item.fileType.equals("xls") || item.fileType.equals("xlsx")) {
                holder.mIvFile.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_excel));
            } else if (item.fileType.equals("txt")) {
                holder.mIvFile.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_txt));
            } else if (item.fileType.equals("pdf")) {
                holder.mIvFile.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_pdf));
            }
        }
        // The filled icon and theme colour mark the user's own like; otherwise the grey icon and
        // grey colour are shown.
        if (item.isSelfLiked) {
            holder.mIvZan.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_zan));
            holder.mTvZanNum.setTextColor(ThemeHelper.getColor(mContext, R.attr.theme_color_app_base_color));
        } else {
            holder.mIvZan.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_no_zan));
            holder.mTvZanNum.setTextColor(mContext.getResources().getColor(R.color.agent_file_preview));
        }
        // Hides the divider only on the row whose position equals getItemCount() - 1, so the last
        // item has no trailing line.
        if (getItemCount() - 1 == position) {
            holder.mDivider.setVisibility(View.GONE);
        } else {
            holder.mDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the row from the data and its holder from the holder list; the rows after it are
     * bound again, so their holders hold their new positions.
     */
    private void removeItem(int position) {
        // The data is removed first, so the size used below already counts the removal.
        getData().remove(position);
        // Removing a null from the list does nothing, so a row with no holder only drops its data.
        mHolders.remove(holderAt(position));
        notifyItemRemoved(position + getHeaderLayoutCount());
        // Example: with 5 cards and position 1 removed, 4 remain, and 3 rows from position 1 are
        // rebound so their holders record indexes 1 to 3.
        notifyItemRangeChanged(position + getHeaderLayoutCount(), getData().size() - position);
    }

    /**
     * The holder that shows the data item at this position now, or null while no row shows it.
     */
    private FilePreviewHolder holderAt(int position) {
        for (FilePreviewHolder holder : mHolders) {
            // Adapter positions count header rows and data positions do not, so the header count
            // is added before comparing.
            if (holder.getAdapterPosition() == position + getHeaderLayoutCount()) {
                return holder;
            }
        }
        return null;
    }

    /**
     * Updates the row in place without rebinding. Example: likeCount 5 with a successful unlike
     * shows 4 and the grey icon, then isSelfLiked turns false. A row that no holder shows now
     * shows the new state when it is bound.
     */
    @Override
    public void likeChangeState(int likeType, boolean success, int position) {
        if (success) {
            // The position is the data index the row held when it was clicked, as the presenter
            // passed it back.
            ProjectFileInfo.Card item = getData().get(position);
            FilePreviewHolder holder = holderAt(position);
            if (likeType == FileItemPresenter.TYPE_UNLIKE) {
                //取消点赞
                item.likeCount--;
                if (holder != null) {
                    holder.mIvZan.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_no_zan));
                    holder.mTvZanNum.setTextColor(mContext.getResources().getColor(R.color.agent_file_preview));
                }

            } else {
                //点赞
                item.likeCount++;
                if (holder != null) {
                    holder.mIvZan.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_zan));
                    holder.mTvZanNum.setTextColor(ThemeHelper.getColor(mContext, R.attr.theme_color_app_base_color));
                }

            }
            // The text always comes from the updated count, so the shown number and the data stay
            // equal.
            if (holder != null) {
                holder.mTvZanNum.setText(String.valueOf(item.likeCount));
            }
            // Flipped rather than set from likeType; onClick chose like or unlike from the old
            // value, so the flip matches that request.
            item.isSelfLiked = !item.isSelfLiked;
        } else {
            // A refused like or unlike removes the row from the list.
            removeItem(position);
        }
    }

    @Override
    public void seeFilePermissionState(boolean success, int position) {
        // A permitted file opens FilePreviewActivity with the card's size, URLs, id, type and
        // name. Forward permission is packed as 1 or 0.
        if (success) {
            ProjectFileInfo.Card item = getData().get(position);
            Bundle bundle = new Bundle();
            bundle.putLong("fileSize", item.sizeValue);
            bundle.putString("fileDownloadUrl", item.downloadUrl);
            bundle.putString("fileId", item.id);
            bundle.putString("fileType", item.fileType);
            bundle.putInt("forwardPermission", item.forwardPermission ? 1 : 0);
            bundle.putString("fileName", item.name);
            bundle.putString("fileUrl", item.url);
            IntentUtil.goToOthers(mContext, FilePreviewActivity.class, bundle);


        } else {
            // A refused view request removes the row, in the same way a refused like does.
            removeItem(position);
        }
    }


    /**
     * Assumes the adapter context is a FileTabListActivity, which shows the loading state for
     * requests the presenter sends.
     */
    @Override
    public void showLoading() {
        ((FileTabListActivity) mContext).showLoading();
    }

    @Override
    public void dismissLoading() {
        // Returns early when no context is set; otherwise it casts to FileTabListActivity like
        // showLoading.
        if (mContext == null) return;
        ((FileTabListActivity) mContext).dismissLoading();
    }

    /**
     * Detaches the presenter so later answers are not delivered to this adapter; it needs
     * initPresenter to have run.
     */
    public void onDetchPresenter() {
        mPresenter.onDetach();
    }


    /**
     * An inner class, so clicks can read the adapter's data and presenter directly.
     */
    public class FilePreviewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_file)
        ImageView mIvFile;
        @BindView(R.id.tv_title)
        CommonTextView mTvTitle;
        @BindView(R.id.tv_size)
        CommonTextView mTvSize;
        @BindView(R.id.tv_see_num)
        CommonTextView mTvSeeNum;
        @BindView(R.id.tv_share_num)
        CommonTextView mTvShareNum;
        @BindView(R.id.tv_date)
        CommonTextView mTvDate;
        @BindView(R.id.tv_zan_num)
        CommonTextView mTvZanNum;
        @BindView(R.id.iv_zan)
        ImageView mIvZan;
        @BindView(R.id.divider)
        View mDivider;
        /**
         * The data index from the last bind; it is not updated by moves alone.
         */
        private int mPosition;

        public void bindPosition(int adapterPosition) {
            mPosition = adapterPosition;
        }

        public FilePreviewHolder(View itemView) {
            super(itemView);
            // Binds the annotated fields and the click handler to the inflated item view.
            ButterKnife.bind(this, itemView);
        }

        /**
         * One handler serves the like count, the like icon and the row root; the view id decides
         * which request is sent.
         */
        @OnClick({R.id.tv_zan_num, R.id.iv_zan, R.id.file_list_root_layout})
        public void onClick(View v) {
            // Ignores clicks from a holder whose recorded index is past the end of the data, as
            // can happen after rows are removed.
            if (mPosition >= getData().size()) {
                return;
            }
            int id = v.getId();
            ProjectFileInfo.Card item = getData().get(mPosition);
            // The like count and the like icon both log the same analytics event, then unlike if
            // the card is already liked, or like otherwise.
            if (id == R.id.tv_zan_num || id == R.id.iv_zan) {
                //analytics
                DigStatisticsManager.saveClickEventWithAction("newh/detail/material",
                        new DigActionParams.Builder()
                                .put("doc_id",item.id)
                                .put("project_name",item.name)
                                .put("linkxinfangapp_click","10060").build());
                //点赞
                if (item.isSelfLiked) {
                    //取消点赞
                    mPresenter.requestProjectNotLike(item.id, mPosition);

                } else {
                    //点赞
                    mPresenter.requestProejctLike(item.id, mPosition);
                }

            } else if (id == R.id.file_list_root_layout) {
                //analytics
                DigStatisticsManager.saveClickEventWithAction("newh/detail/material",
                        new DigActionParams.Builder()
                                .put("doc_id",item.id)
                                .put("project_name",item.name)
                                .put("linkxinfangapp_click","10059").build());
                //查看权限
                mPresenter.requestSeeFilePermission(item.id, mPosition);
            }


        }
    }
}
