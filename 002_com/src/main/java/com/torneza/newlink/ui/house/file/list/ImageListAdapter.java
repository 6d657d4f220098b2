/*
 * Binds image cards to preview rows and handles like, unlike and preview-permission clicks through
 * a FileItemPresenter. Each holder records its data position when bound; a click uses that
 * position to pick the card and send a request. The presenter answers through likeChangeState or
 * seeFilePermissionState with the same position. mHolders lets those callbacks find the visible
 * row and change its views directly. initPresenter must run before any click, and the loading
 * calls cast mContext to FileTabListActivity.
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
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.ui.house.file.share.ProjectFileShareActivity;
import com.torneza.newlink.ui.house.model.ProjectFileInfo;
import com.cydetec.common.ui.view.CommonTextView;

import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends BaseListPageAdapter<ProjectFileInfo.Card, ImageListAdapter.ImagePreviewHolder>implements FileItemContract.ItemView {

    /**
     * The holders made so far, in the order they were first bound; holderAt finds the one that
     * shows a row now.
     */
    private List<ImagePreviewHolder> mHolders= new ArrayList<>();

    private FileItemPresenter mPresenter;
    /**
     * Must be called before any row is clicked, because OnClick calls mPresenter without creating
     * it.
     */
    public void initPresenter(){
        mPresenter = new FileItemPresenter();
        mPresenter.onAttach(this);
        mPresenter.setContext(mContext);

    }

    @Override
    public ImagePreviewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View imagePreviewView = mLayoutInflater.inflate(R.layout.item_image_preview, parent, false);
        return new ImagePreviewHolder(imagePreviewView);
    }

    @Override
    protected void convert(ImagePreviewHolder holder, int position, ProjectFileInfo.Card item) {
        // Stores the data index, not the adapter position, for OnClick and the presenter callbacks
        // to use.
        holder.bindPosition(position);
        // RecyclerView reuses holders across rows, so each holder is added only once no matter how
        // often it is bound.
        if(!mHolders.contains(holder)){
            mHolders.add(holder);
        }
        ProjectFileInfo.Card card = getItem(position);
        // A card without a name leaves the holder showing whatever its previous row set.
        if(TextUtils.isEmpty(card.name)){
            return;
        }
        if (!TextUtils.isEmpty(card.name)) {
            holder.mTvImageTitle.setText(card.name);
        }
        if (!TextUtils.isEmpty(card.size)) {
            holder.mTvSize.setText(card.size);
        }
        if (!TextUtils.isEmpty("" + card.viewCount)) {
            // The count is turned into a string and formatted into the resource text.
            holder.mTvSeeNum.setText(mContext.getResources().getString(R.string.project_file_see, card.viewCount + ""));
        }
        if (!TextUtils.isEmpty("" + card.forwardCount)) {
            holder.mTvShareNum.setText(mContext.getResources().getString(R.string.project_file_share, card.forwardCount + ""));
        }
        if (!TextUtils.isEmpty(card.time)) {
            holder.mTvDate.setText(card.time);
        }
        if (!TextUtils.isEmpty(card.likeCount + "")) {
            holder.mTvZanNum.setText(card.likeCount + "");
        }

        if (!TextUtils.isEmpty(card.url)) {
            // Without a url, the image view keeps what was loaded into it before.
            CydetecImageLoader.loadCenterCrop(mContext, card.url, holder.mIvPreview);
        }
        // The liked and not-liked icon and color pairs here match the ones likeChangeState
        // applies.
        if(card.isSelfLiked){
            holder.mIvZan.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_zan));
            holder.mTvZanNum.setTextColor(ThemeHelper.getColor(mContext, R.attr.theme_color_app_base_color));
        }else{
            holder.mIvZan.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_no_zan));
            holder.mTvZanNum.setTextColor(mContext.getResources().getColor(R.color.agent_file_preview));
        }

    }
    /**
     * Removes the row from the data and its holder from mHolders; the rows after it are bound
     * again, so their holders hold their new positions.
     */
    public void removeItem(int position){
        // Data goes first; holderAt still finds the old row, because adapter positions change only
        // when notified. Example: one header, five cards, remove index 2, which notifies removal
        // at 3, then rebinds 2 rows from 3.
        getData().remove(position);
        mHolders.remove(holderAt(position));
        notifyItemRemoved(position + getHeaderLayoutCount());
        notifyItemRangeChanged(position + getHeaderLayoutCount(), getData().size() - position);
    }

    /**
     * The holder that shows the data item at this position now, or null while no row shows it.
     */
    private ImagePreviewHolder holderAt(int position){
        for (ImagePreviewHolder holder : mHolders) {
            // Adapter positions count header rows, so the data index is shifted by the header
            // count.
            if (holder.getAdapterPosition() == position + getHeaderLayoutCount()) {
                return holder;
            }
        }
        return null;
    }

    @Override
    public void likeChangeState(int type, boolean networkSuccess, int finalPosition) {
        if(networkSuccess){
            ProjectFileInfo.Card card = getData().get(finalPosition);
            // null while no row shows the card: it shows the new state when it is bound
            ImagePreviewHolder holder  = holderAt(finalPosition);
            if(type == 0){
                // Example: likeCount 5 with the card liked and type 0 gives 4, the empty icon and
                // the plain color.
                card.likeCount -- ;
                if(holder != null){
                    holder.mIvZan.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_no_zan));
                    holder.mTvZanNum.setTextColor(mContext.getResources().getColor(R.color.agent_file_preview));
                }

                //网络接口没有进行返回，需要根据类型，对结果进行判断，并进行修改显示
            }else{
                card.likeCount  ++;
                if(holder != null){
                    holder.mIvZan.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_zan));
                    holder.mTvZanNum.setTextColor(ThemeHelper.getColor(mContext, R.attr.theme_color_app_base_color));
                }
            }
            if(holder != null){
                holder.mTvZanNum.setText(String.valueOf(card.likeCount));
            }
            // Flipping the flag makes the next click on this card send the opposite request.
            card.isSelfLiked = !card.isSelfLiked;
        }else{
            // On a failed request, the card is removed from the list.
            removeItem(finalPosition);
        }
    }

    @Override
    public void seeFilePermissionState(boolean hasPermission, int finalPosition) {
        // The card is read before the branch, because the permission path needs its id, name, size
        // and url.
        ProjectFileInfo.Card card = getData().get(finalPosition);
        if(hasPermission){
            //有权限
            Bundle bundle = new Bundle();
            // The card's fields are passed to the share screen as extras under these keys.
            bundle.putString("imageId", card.id);
            bundle.putString("imageName", card.name);
            bundle.putString("imageSize", card.size);
            bundle.putString("imageUrl", card.url);
            IntentUtil.goToOthers(mContext, ProjectFileShareActivity.class, bundle);
        }else{
            // Without permission, the card is removed from the list.
            removeItem(finalPosition);
        }
    }

    @Override
    public void showLoading() {
        ((FileTabListActivity)mContext).showLoading();
    }

    @Override
    public void dismissLoading() {
        // Returns without casting when there is no context.
        if (mContext == null) {
            return;
        }
        ((FileTabListActivity)mContext).dismissLoading();
    }

    public class ImagePreviewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_preview)
        ImageView mIvPreview;
        @BindView(R.id.tv_image_title)
        CommonTextView mTvImageTitle;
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


        /**
         * The data index set by bindPosition; OnClick reads the card and sends the request with
         * it.
         */
        private int mPosition;
        public ImagePreviewHolder(View imagePreviewView) {
            super(imagePreviewView);
            ButterKnife.bind(this, imagePreviewView);
        }

        @OnClick({R.id.tv_zan_num, R.id.iv_zan, R.id.iv_preview})
        public void OnClick(View view) {
            int viewId = view.getId();
            ProjectFileInfo.Card card = getData().get(mPosition);
            if (viewId == R.id.tv_zan_num || viewId == R.id.iv_zan) {
                // Records a click event with the card's id and name before sending the like or
                // unlike request.
                DigStatisticsManager.saveClickEventWithAction("newh/detail/material", new DigActionParams.Builder()
                        .put("pic_id", card.id)
                        .put("project_name", card.name)
                        .put("linkxinfangapp_click", "10063")
                        .build());
                // The current like state picks the request, so each click toggles it.
                if(card.isSelfLiked){
                    mPresenter.requestProjectNotLike(card.id, mPosition);
                }else{
                    mPresenter.requestProejctLike(card.id, mPosition);
                }
            }else if(viewId == R.id.iv_preview){
                // Records the preview click before the permission check that may open the share
                // screen.
                DigStatisticsManager.saveClickEventWithAction("newh/detail/material", new DigActionParams.Builder()
                        .put("pic_id", card.id)
                        .put("project_name", card.name)
                        .put("linkxinfangapp_click", "10062")
                        .build());
                mPresenter.requestSeeFilePermission(card.id, mPosition);
            }
        }
        public void bindPosition(int position) {
            mPosition = position;
        }
    }

    /**
     * Detaches the presenter created in initPresenter when the host no longer needs it.
     */
    public void onDetachPresenter() {
        mPresenter.onDetach();
    }
}
