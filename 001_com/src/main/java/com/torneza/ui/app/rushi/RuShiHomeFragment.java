/*
 * Shows a list of job orders fetched from RuShiApi, under a title bar whose back button is hidden
 * and whose message slot holds a scan-button fragment. getDatas enqueues the request and always
 * ends by handing a list to setDatas, which is empty when the response is unusable. mJobListCall
 * keeps the in-flight call so onDestroyView can cancel it. The list is reloaded through onRefresh
 * on every resume, and a tapped order opens its actionUrl in a web view.
 */
package com.torneza.ui.app.rushi;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.R;
import com.torneza.io.service.RuShiApi;
import com.torneza.model.bean.CameramanOrderVo;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.torneza.ui.adapter.BaseListAdapter;
import com.torneza.ui.adapter.RuShiJobListAdapter;
import com.torneza.ui.app.message.fragment.ScanBtnFragment;
import com.torneza.ui.app.web.CommonWebviewActivity;
import com.torneza.ui.base.BaseListFragment;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.view.MyTextView;
import com.torneza.util.ToastUtil;
import com.torneza.util.UIUtils;

import java.util.ArrayList;

import retrofit2.Response;

public class RuShiHomeFragment extends BaseListFragment<CameramanOrderVo, Result<ListVo<CameramanOrderVo>>> implements OnItemClickListener<CameramanOrderVo> {

    /**
     * Replaced on each getDatas call, so only the most recent request can be cancelled.
     */
    LinkCall<Result<ListVo<CameramanOrderVo>>> mJobListCall;

    @Override
    protected BaseListAdapter getAdapter() {
        // The adapter gets this fragment as its click listener, which routes taps to onItemClick.
        return new RuShiJobListAdapter(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_rushi_jobs_list, container, false);

        // 设置标题各项
        root.findViewById(R.id.btn_back).setVisibility(View.GONE);
        ((MyTextView) root.findViewById(R.id.tv_titile_name)).setText("任务大厅");
        ScanBtnFragment scanBtnFragment = ScanBtnFragment.newInstance(ScanBtnFragment.RUSHI_MAIN_PAGE_SCAN);


        // The scan button fragment is placed into the btn_msg slot of the title bar.
        replaceFragment(R.id.btn_msg, scanBtnFragment, false);
        initViews(root);
        ((TextView) findViewById(defultNoDataView,R.id.tv_no_data)).setText(R.string.rs_job_detail_nodata);
        return root;
    }

    @Override
    protected void getDatas() {

        RuShiApi ruShiApi = ServiceGenerator.createService(RuShiApi.class);
        mJobListCall = ruShiApi.loadPushSetting();
        mJobListCall.enqueue(new LinkCallbackAdapter<Result<ListVo<CameramanOrderVo>>>() {
            @Override
            public void onResponse(Result<ListVo<CameramanOrderVo>> entity, Response<?> response, Throwable t) {
                // The super call runs first, and the base-class flag dataCorrect is read after it.
                super.onResponse(entity, response, t);
                isRefresh = true;
                // There are three outcomes. A correct response with data passes its list on. A
                // correct response without data shows a toast and then clears the list. An
                // incorrect response clears the list without a toast.
                if(dataCorrect) {
                    if(entity.data != null) {
                        if(entity.data.voList == null) {
                            // A missing voList becomes an empty list, so setDatas never receives
                            // null.
                            entity.data.voList = new ArrayList<>();
                        }
                        setDatas(entity.data.voList);
                        return;
                    } else {
                        ToastUtil.toast(R.string.no_data);
                    }
                }

                // Reached on every path except the early return, so a failed load still clears any
                // previous rows.
                setDatas(new ArrayList<CameramanOrderVo>());
            }
        });
    }

    @Override
    protected View initNoDataView() {
        View view = super.initNoDataView();
        ((TextView) findViewById(view, R.id.tv_no_data)).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_list_empty, 0, 0);
        return view;
    }

    @Override
    @Deprecated
    public Loader onCreateLoader(int id, Bundle args) {
        return null;
    }

    @Override
    @Deprecated
    protected void loadFinished(int action, Result<ListVo<CameramanOrderVo>> result) {

    }

    @Override
    public void onItemClick(int position, CameramanOrderVo dataBean, View v) {
        // The URL comes from the tapped order, and the page title comes from a string resource.
        CommonWebviewActivity.startActivity(baseActivity, dataBean.actionUrl, UIUtils.getString(R.string.rs_job_detail_title));
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        if (mJobListCall != null) {
            // Cancelling stops the callback from calling setDatas after the view is gone.
            mJobListCall.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, not only on first display.
        onRefresh();
    }
}
