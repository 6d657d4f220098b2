/*
 * Loads the project's image files through FileListPresenter and splits each response in two: the
 * latest pictures go into an ImageHeaderView, and the history list goes to the paging base list.
 * init creates the presenter and the header, and it also uses the adapter that getAdapter built,
 * so getAdapter has to run before init. onDestroyView undoes what init attached. A response can
 * also raise the dot at index 0 through the IPointUpdate listener.
 */
package com.torneza.newlink.ui.house.file.list;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torneza.newlink.libbase.base.BaseListFragment;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libcore.R;
import com.torneza.newlink.ui.house.model.PreviewHeaderBean;
import com.torneza.newlink.ui.house.model.ProjectFileInfo;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

/**
 * Image tab of FileTabListActivity, beside FileListFragment: the latest pictures in a header
 * view, the history pictures paged below. Its dot is index 1 of IPointUpdate.
 */
public class ImageListFragment extends BaseListFragment<ProjectFileInfo.Card> implements FileListContract.View {
    /** The file type of pictures. */
    private static final int TYPE_IMAGE = 2;
    /**
     * Read from the "id" argument in onCreate. It stays null when there are no arguments, and is
     * then sent as it is in every request.
     */
    private String projectId;
    private ImageListAdapter mImageListAdapter;
    private FileListPresenter mFileListPresenter;
    private ImageHeaderView mImageHeaderView;
    private IPointUpdate listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            projectId = getArguments().getString("id");
        }
    }

    @Override
    protected void init(View view) {
        mFileListPresenter = new FileListPresenter();
        mFileListPresenter.onAttach(this);
        // The adapter used here comes from getAdapter, so the base class must already have called
        // it.
        mImageListAdapter.initPresenter();
        mImageHeaderView = new ImageHeaderView(getActivity());
        mImageListAdapter.setHeaderAndEmpty(true);
    }

    @Override
    protected BaseListPageAdapter<ProjectFileInfo.Card, ? extends RecyclerView.ViewHolder> getAdapter() {
        mImageListAdapter = new ImageListAdapter();
        return mImageListAdapter;
    }

    public void setPointUpdateListener(IPointUpdate listener) {
        this.listener = listener;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Each time this tab becomes visible, it sends false for its own dot.
            listener.onPointUpdate(1, false);
        }
    }

    @Override
    public void buildRequest() {
        // Offset and page size come from the base list's paging state.
        mFileListPresenter.requestProjectFile(projectId, TYPE_IMAGE, getOffset(), getPageSize());
    }

    @Override
    public void onDestroyView() {
        // Both presenter links made in init are released before the base class tears the view
        // down.
        mFileListPresenter.onDetach();
        mImageListAdapter.onDetachPresenter();
        super.onDestroyView();
    }

    @Override
    public void getProjectFileSuccess(ProjectFileInfo projectFileInfo) {
        // The header is filled only when FileListFragment.showLatest returns true for the adapter,
        // the header view and the empty layout. hasData is true when at least one history picture
        // exists; for example, 3 latest and 0 history pictures give hasData false.
        if (FileListFragment.showLatest(projectFileInfo, mImageListAdapter, mImageHeaderView, getDelegate().getEmptyLayout())) {
            PreviewHeaderBean header = new PreviewHeaderBean();
            header.hasData = !CollectionUtil.isEmpty(projectFileInfo.historyList);
            header.list = projectFileInfo.latestList;
            header.latestTitle = projectFileInfo.latestTitle;
            header.historyTitle = projectFileInfo.historyTitle;
            mImageHeaderView.update(header);
        }
        // A new document raises the dot at index 0, not this tab's own index 1.
        if (projectFileInfo.hasNewDocument) {
            listener.onPointUpdate(0, true);
        }
        // Only the history list is paged into the adapter, together with the response's more flag.
        setDatas(projectFileInfo.historyList, projectFileInfo.more);
    }

    @Override
    public void showErrorToast(String msg) {
        ToastUtil.toast(mActivity, msg);
    }

    @Override
    public void showErrorState(boolean isNetWorkError) {
        error(isNetWorkError);
    }
}
