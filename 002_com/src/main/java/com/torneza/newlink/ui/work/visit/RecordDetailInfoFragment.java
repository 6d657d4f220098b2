/*
 * Shows one editable row per selected project in a vertical container and submits the collected
 * entries through a presenter. setData supplies the project list, and updateLinearLayout rebuilds
 * the container from it each time, reusing row views cached by registerId instead of binding them
 * again. Deleting a row asks for confirmation, then removes the bean from both the list and the
 * cache, and steps back through the listener once the list is empty. The done button checks every
 * row in container order and submits each bean's uploadInfo. The presenter answers through
 * onSubmitResult, which finishes the host activity on success.
 */
package com.torneza.newlink.ui.work.visit;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.base.BaseFragment;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.work.model.RecordDetailUploadInfo;
import com.torneza.newlink.ui.work.model.RecordVisitationProjectBean;
import com.cydetec.common.ui.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RecordDetailInfoFragment extends BaseFragment implements RecordVisitationContract.View {
    public static final int REQUEST_ADD_BY_AGENT = 300;
    public static final int REQUEST_ADD_COOPEARATION = 301;
    public static final int MAX_SIZE = 1024 * 1024;

    private LinearLayout mRecordDetailViewContainer;
    private ImageView mBack;
    private ImageView mDone;
    private TextView mTitle;

    /**
     * Start of the flow in milliseconds, set through setStartTime; dig subtracts it from the
     * current time to report elapsed seconds.
     */
    private long startTime;
    private IViewListener mViewListener;
    /**
     * Row views keyed by registerId. Created in onCreate, so it is null before then, which is what
     * setData tests before rendering.
     */
    private Map<String, RecordVisationItemView> mViewCache;
    /**
     * setData replaces this with the caller's own list object, so deletions below also remove
     * beans from the caller's list.
     */
    private List<RecordVisitationProjectBean> selectedProjects = new ArrayList<>();

    private RecordVisitationPresenter mPresenter;
    private ChannelPresent mChannelPresent;

    public void setViewListener(IViewListener viewListener) {
        mViewListener = viewListener;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewCache = new HashMap<>();
        // The channel presenter shares the fragment's progress bar and is handed to every row;
        // onDestroyView cancels it.
        mChannelPresent = new ChannelPresent(mProgressBar);
        mPresenter = new RecordVisitationPresenter();
        // The presenter calls back into this fragment as its view, through showLoading,
        // dismissLoading and onSubmitResult; onDestroyView detaches it.
        mPresenter.onAttach(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_record_detailinfo, container, false);
        mBack = contentView.findViewById(R.id.img_back);
        mDone = contentView.findViewById(R.id.img_done);
        mTitle = contentView.findViewById(R.id.tv_title);
        mTitle.setText("带看信息");
        mBack.setOnClickListener(this);
        mDone.setOnClickListener(this);
        mRecordDetailViewContainer = contentView.findViewById(R.id.record_detail_listview);
        // Renders any projects stored by setData before the view existed.
        updateLinearLayout();

        return contentView;
    }

    /**
     * Rebuilds the container in list order, so child i always belongs to selectedProjects.get(i);
     * checkValues and onActivityResult rely on this. A cached view only has its position reset,
     * while a new view is bound, given a delete callback and cached. Example: after deleting the
     * middle of three projects, the former third row is reattached at position 1.
     */
    private void updateLinearLayout() {
        mRecordDetailViewContainer.removeAllViews();
        RecordVisationItemView recordVisationItemView;
        for (int i = 0; i < selectedProjects.size(); i++) {
            final RecordVisitationProjectBean bean = selectedProjects.get(i);
            if (mViewCache.containsKey(bean.registerId)) {
                recordVisationItemView = mViewCache.get(bean.registerId);
                recordVisationItemView.resetPosition(i);
            } else {

                recordVisationItemView = new RecordVisationItemView(getActivity());
                recordVisationItemView.setPosition(i);
                recordVisationItemView.bindData(bean);
                recordVisationItemView.setOnDeleteListener(new RecordVisationItemView.OnDeleteListener() {
                    @Override
                    public void onDelete() {
                        handleDelete(bean);
                    }
                });
                mViewCache.put(bean.registerId, recordVisationItemView);
            }
            // Precondition: setViewListener must have been called before any row is rendered,
            // because the listener supplies the selected date stamp.
            recordVisationItemView.setTimestamp(mViewListener.getSelectedDateStamp(), System.currentTimeMillis());
            recordVisationItemView.setChannelPresent(mChannelPresent);
            mRecordDetailViewContainer.addView(recordVisationItemView);
        }
    }

    private void handleDelete(final RecordVisitationProjectBean bean) {
        // A different message is used when this is the last remaining project; the bean's
        // resblockName is the format argument in both cases.
        new MyAlertDialog(getActivity()).setIcon(R.drawable.icon_alert_prompt)
                .setMessage(getString(selectedProjects.size() <= 1 ? R.string.record_when_delete_last : R.string.record_when_delete, bean.resblockName))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {

                        bean.selected = 0;
                        selectedProjects.remove(bean);
                        // With no projects left the flow steps back, and the rebuild below still
                        // runs and leaves the container empty.
                        if (selectedProjects.size() == 0 && mViewListener != null) {
                            mViewListener.onPreviousStep();
                        }
                        // Dropping the cached view means that adding this project again later
                        // creates a fresh row.
                        updateViewCache(bean.registerId);
                        updateLinearLayout();
                    }
                }).show();
    }

    /**
     * Refreshes the time on rows already in the container, and returns early when the view has not
     * been created yet.
     */
    public void resetTime() {
        if(mRecordDetailViewContainer == null) {
            return;
        }
        RecordVisationItemView record;
        for (int i = 0; i < mRecordDetailViewContainer.getChildCount(); i++) {
            record = (RecordVisationItemView) mRecordDetailViewContainer.getChildAt(i);
            record.setTimestamp(mViewListener.getSelectedDateStamp(), System.currentTimeMillis());
            record.resetTime();
        }
    }

    @Override
    public void onClick(View view) {
        // A null view gives id 0, which falls into the back branch.
        int id = (view != null ? view.getId() : 0);
        if (id == R.id.img_done) {
            ArrayList<RecordDetailUploadInfo> datas = new ArrayList<>();
            // checkValues fills datas as it goes; submit runs only when every row is valid and at
            // least one row exists.
            if (checkValues(datas)) {
                mPresenter.submit(datas);
            }
        } else {
            if (mViewListener != null)
                mViewListener.onPreviousStep();
        }
    }

    /**
     * Pairs row i with selectedProjects.get(i) and stops at the first invalid row, so datas may be
     * partly filled when false is returned. An empty container also returns false.
     */
    private boolean checkValues(List<RecordDetailUploadInfo> datas) {
        for (int i = 0; i < mRecordDetailViewContainer.getChildCount(); i++) {
            RecordVisationItemView record = (RecordVisationItemView) mRecordDetailViewContainer.getChildAt(i);
            if (!record.checkValid(true)) {
                return false;
            } else {
                datas.add(selectedProjects.get(i).uploadInfo);
            }
        }
        return datas.size() != 0 ;
    }

    private void dig() {
        // deal_time is whole seconds, truncated by integer division: 125400 ms elapsed gives 125.
        Map<String, Object> params = new DigActionParams.Builder().put("deal_time",  (System.currentTimeMillis() - startTime) / 1000)
                .build();
        DigStatisticsManager.post("10345", "10345", "RecordVisitationActivity", params);
    }

    @Override
    public void onDestroyView() {
        mPresenter.onDetach();
        if (mProgressBar != null) {
            mProgressBar.dismiss();
        }
        if (mChannelPresent != null) {
            mChannelPresent.cancel();
        }

        super.onDestroyView();
    }

    /**
     * Called before onCreate, the cache is still null, so only the list is stored and onCreateView
     * renders it later.
     */
    public void setData(List<RecordVisitationProjectBean> selectedProjects) {
        this.selectedProjects = selectedProjects;
        if (mViewCache != null) {
            checkViewCache();
            updateLinearLayout();
        }
    }

    /**
     * Evicts cached views whose registerId is no longer in selectedProjects, and an empty list
     * clears the cache outright. Example: cache {A,B,C} with list [B,D] leaves {B}, and D gets a
     * new view in updateLinearLayout.
     */
    private void checkViewCache() {
        Iterator<String> iterator = mViewCache.keySet().iterator();
        int n = selectedProjects.size();
        if (n < 1) {
            mViewCache.clear();
        } else {
            while(iterator.hasNext()) {
                String id = iterator.next();
                boolean valid = false;
                for (int i = 0; i < n; i++) {
                    if (id.equals(selectedProjects.get(i).registerId)) {
                        valid = true;
                    }
                }
                if (!valid) {
                    // Removing through the iterator is what avoids a
                    // ConcurrentModificationException while walking keySet.
                    iterator.remove();
                }
            }
        }
    }

    private void updateViewCache(String registerId) {
        if (mViewCache.containsKey(registerId )) {
            mViewCache.remove(registerId);
        }
    }

    /**
     * Hands the picked agent tags, with flag 1, to the row at the returned index. This relies on
     * the index following container order, and data is read only on RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Bundle data) {
        if (requestCode == REQUEST_ADD_BY_AGENT) {
            if (resultCode == Activity.RESULT_OK) {
                int index = data.getInt("index");
                ((RecordVisationItemView) mRecordDetailViewContainer.getChildAt(index))
                        .updateByAgent(((ArrayList) data.getSerializable("flowLytTags")), 1);
            }
        } else if (requestCode == REQUEST_ADD_COOPEARATION) {
            // Same flow for cooperation tags, delivered to updateCooperationByAgent.
            if (resultCode == Activity.RESULT_OK) {
                int index = data.getInt("index");
           ((RecordVisationItemView) mRecordDetailViewContainer.getChildAt(index))
                        .updateCooperationByAgent(((ArrayList) data.getSerializable("flowLytTags")), 1);

            }
        }
    }

    @Override
    public void showLoading() {
        // The host must be a BaseActivity. Loading UI is delegated to it and skipped once the
        // fragment is detached.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showLoading();
        }
    }

    @Override
    public void dismissLoading() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissLoading();
        }
    }

    @Override
    public void onSubmitResult(boolean result, String errorMsg) {
        // Both outcomes toast the message text; success also returns RESULT_OK to the caller and
        // closes the host.
        if (result) {
            ToastUtil.toast(getContext(), errorMsg);
            if (getActivity() != null) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        } else {
            ToastUtil.toast(getContext(), errorMsg);
        }
    }

    @Override
    public void onUpdateUI(@NonNull Result result) {

    }

    @Override
    public void onUpdateStateLayout(boolean isEmpty, boolean isError) {

    }
}
