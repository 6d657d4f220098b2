/*
 * Shows one project's documents as a paged list, with the newest cards in a header above the
 * history list. The project id comes from the "id" argument, and each buildRequest passes it to
 * the presenter with type 1 and the base class's offset and page size. On success, showLatest
 * chooses between the header and an error-styled empty layout, and historyList feeds the paged
 * rows. The fragment also drives red dots through an IPointUpdate listener: dot 0 is for documents
 * and dot 1 is for images. Dot 0 is cleared two seconds after init, two seconds after a response
 * with new documents, and whenever the fragment is shown.
 */
package com.torneza.newlink.ui.house.file.list;

import com.torneza.newlink.libbase.recyclerview.BaseRecyclerViewAdapter;
import com.torneza.newlink.libbase.view.StateLayout;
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

import java.util.List;

public class FileListFragment extends BaseListFragment<ProjectFileInfo.Card> implements FileListContract.View{
    private String projectId;
    /**
     * The file type sent with every request; nothing in this class changes it from 1.
     */
    private int mType = 1;
    private FileListAdapter mFileListAdapter;
    private FileListPresenter mFileListPresenter;
    private FileHeaderView mFilePreviewHeaderView;

    /**
     * Receives dot changes; index 0 is the document tab and 1 the image tab, in
     * FileTabListActivity's tab order. It must be set through setPointUpdateListener before init
     * runs, because hideDotDelay and onHiddenChanged call it directly.
     */
    private IPointUpdate listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // FileTabListActivity passes its intent extras as arguments, so the id comes from the
            // launching intent; when it is absent, projectId stays null and is sent as is.
            projectId = getArguments().getString("id");
        }
    }

    @Override
    protected void init(View view) {
        mFileListPresenter = new FileListPresenter();
        mFileListPresenter.onAttach(this);
        // Relies on getAdapter having already built mFileListAdapter; init dereferences it without
        // creating one.
        mFileListAdapter.initPresenter();
        // Built here so that showLatest has a header view to add even before initHeaders runs.
        mFilePreviewHeaderView = new FileHeaderView(getActivity());
        mFileListAdapter.setHeaderAndEmpty(true);
        // Schedules the first clearing of the document tab's dot, two seconds after the view is
        // set up.
        hideDotDelay(view);
    }

    @Override
    protected BaseListPageAdapter<ProjectFileInfo.Card, ? extends RecyclerView.ViewHolder> getAdapter() {
        mFileListAdapter = new FileListAdapter();
        return mFileListAdapter;
    }

    /**
     * The Runnable is posted to the view, so it runs on the main thread after 2000 ms and clears
     * dot 0 whatever the data says.
     */
    private void hideDotDelay(View view) {
        //延迟隐藏小红点
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onPointUpdate(0, false);
            }
        }, 2000);
    }

    /**
     * hasData is true only when the history list has items; it tells the header whether to show
     * the history title below the latest cards.
     */
    private void initHeaders(String latestTitle, String historyTitle, List<ProjectFileInfo.Card> datas, boolean hasData) {
        PreviewHeaderBean dvdBean = new PreviewHeaderBean();
        dvdBean.hasData = hasData;
        dvdBean.list = datas;
        dvdBean.latestTitle = latestTitle;
        dvdBean.historyTitle = historyTitle;
        if (mFilePreviewHeaderView == null) {
            mFilePreviewHeaderView = new FileHeaderView(getActivity());
        }
        mFilePreviewHeaderView.update(dvdBean);
    }

    public void setPointUpdateListener(IPointUpdate listener) {
        this.listener = listener;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //点击隐藏小红点
            listener.onPointUpdate(0, false);
        }
    }

    @Override
    public void buildRequest() {
        // Offset and page size come from BaseListFragment's paging, so each page asks for the next
        // slice of the history list.
        mFileListPresenter.requestProjectFile(projectId, mType, getOffset(), getPageSize());
    }

    @Override
    public void onDestroyView() {
        // Both presenters are detached before the base class tears down the view.
        mFileListPresenter.onDetach();
        mFileListAdapter.onDetchPresenter();
        super.onDestroyView();
    }

    @Override
    public void getProjectFileSuccess(ProjectFileInfo projectFileInfo) {
        // Example: latestList is empty and historyList has 3 cards, so the header is kept or added
        // and initHeaders runs with hasData true. If both lists are null, the header is removed,
        // the empty layout gets the error image and retry text, and initHeaders is skipped.
        if (showLatest(projectFileInfo, mFileListAdapter, mFilePreviewHeaderView, getDelegate().getEmptyLayout())) {
            initHeaders(projectFileInfo.latestTitle, projectFileInfo.historyTitle, projectFileInfo.latestList,
                    !CollectionUtil.isEmpty(projectFileInfo.historyList));
        }
        if (projectFileInfo.hasNewDocument) {
            // Lights the document dot, then schedules clearing it two seconds later on the list
            // view.
            listener.onPointUpdate(0, true);
            hideDotDelay(getRecyclerView());
        }
        if (projectFileInfo.hasNewImage) {
            // This fragment only ever sets the image tab's dot; it never clears it.
            listener.onPointUpdate(1, true);
        }
        // Only historyList becomes list rows; the latest cards live in the header alone.
        setDatas(projectFileInfo.historyList, projectFileInfo.more);
    }

    /**
     * The header of the latest files while either the latest or the history list has items (added
     * once; later pages only refresh it), else the empty layout's image and retry texts. True when
     * the header shows.
     */
    static boolean showLatest(ProjectFileInfo projectFileInfo, BaseRecyclerViewAdapter<?, ?> adapter, View header, StateLayout emptyLayout) {
        // && binds tighter than ||, so the header shows when either list has items.
        if (projectFileInfo.latestList != null && projectFileInfo.latestList.size() > 0
                || projectFileInfo.historyList != null && projectFileInfo.historyList.size() > 0) {
            // Counts every header the adapter holds, so this one is added only while the adapter
            // has no header at all.
            if (adapter.getHeaderLayoutCount() == 0) {
                adapter.addHeaderView(header);
            }
            emptyLayout.initNoDataRes(-1, -1, -1);
            return true;
        }
        adapter.removeHeaderView(header);
        emptyLayout.initNoDataRes(R.drawable.img_no_data,
                R.string.statelayout_data_error,
                R.string.statelayout_click_refresh);
        return false;
    }

    @Override
    public void showErrorToast(String msg) {
        ToastUtil.toast(mActivity, msg);
    }

    @Override
    public void showErrorState(boolean isNetWorkError) {
        // The base class shows the error state; the flag is true for network failures and false
        // when a response carried no data.
        error(isNetWorkError);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }
}
