/*
 * Shows the job hall as a pull-to-refresh list built on the shared list fragment. The list is
 * filled from one RuShiApi request. Each resume triggers onRefresh, which loads the data through
 * getDatas and hands the results to setDatas. The in-flight call is kept so that it can be
 * cancelled when the view is destroyed. Tapping a job opens its actionUrl in the common web view
 * with a fixed detail title. The header hides the back button and puts a scan button fragment in
 * the message slot.
 */
package com.torneza.im.ui.rushi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.base.BaseListFragment;
import com.torneza.im.ui.message.fragment.ScanBtnFragment;
import com.torneza.im.ui.rushi.RuShiApi;
import com.torneza.im.ui.rushi.adapter.RuShiJobListAdapter;
import com.torneza.im.ui.rushi.model.CameramanOrderVo;
import com.torneza.im.ui.web.CommonWebviewActivity;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyTextView;
import com.torneza.itf.OnItemClickListener;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.IntentUtils;

import java.util.ArrayList;

import retrofit2.Response;

public class RuShiHomeFragment extends BaseListFragment<CameramanOrderVo, Result<ListVo<CameramanOrderVo>>>
        implements OnItemClickListener<CameramanOrderVo> {

    /**
     * Holds the latest request so that onDestroyView can cancel it. It stays null until getDatas
     * first runs.
     */
    HttpCall<Result<ListVo<CameramanOrderVo>>> mJobListCall;

    @Override
    protected BaseListAdapter getAdapter() {
        return new RuShiJobListAdapter(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rushi_jobs_list, container, false);

        // 任务大厅ui
        view.findViewById(R.id.btn_back).setVisibility(View.GONE);
        MyTextView mTitle = (MyTextView) view.findViewById(R.id.tv_titile_name);
        mTitle.setText("任务大厅");

        ScanBtnFragment fragment = ScanBtnFragment.newInstance(ScanBtnFragment.RUSHI_MAIN_PAGE_SCAN);
        // The scan fragment takes the place of the btn_msg container's content, so the header
        // shows scanning instead of messages.
        IntentUtils.replaceFragment(getFragmentManager(), R.id.btn_msg, fragment, false);

        // initViews runs first, and the no-data text is set afterwards on defultNoDataView.
        initViews(view);
        ((TextView) findViewById(defultNoDataView, R.id.tv_no_data)).setText(R.string.rs_job_detail_nodata);
        return view;
    }


    @Override
    protected void getDatas() {
        RuShiApi service = ServiceGenerator.createService(RuShiApi.class);
        mJobListCall = service.loadPushSetting();
        mJobListCall.enqueue(new LinkCallbackAdapter<Result<ListVo<CameramanOrderVo>>>() {
            @Override
            public void onResponse(Result<ListVo<CameramanOrderVo>> entity, Response<?> response, Throwable throwable) {
                // The base callback handles the response first, and the dataCorrect flag is
                // checked only after that call.
                super.onResponse(entity, response, throwable);
                isRefresh = true;
                // Three outcomes are possible. With correct data and a body, the list is shown,
                // and a null voList becomes empty. With correct data but no body, a toast is shown
                // and the list is emptied. Otherwise the list is simply emptied.
                if (dataCorrect) {
                    if (null != entity.data) {
                        if (null == entity.data.voList) {
                            entity.data.voList = new ArrayList<>();
                        }
                        setDatas(entity.data.voList);
                        return;
                    }
                    ToastUtil.toast(R.string.no_data);
                }
                // Every failing branch still calls setDatas, so the list always gets a result and
                // can show its empty view.
                setDatas(new ArrayList<CameramanOrderVo>());
            }
        });
    }

    @Override
    protected View initNoDataView() {
        View rootView = super.initNoDataView();
        TextView textView = (TextView) findViewById(rootView, R.id.tv_no_data);
        // Places the empty-list icon above the no-data text.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_list_empty, 0, 0);
        return rootView;
    }

    @Override
    public void onItemClick(int position, CameramanOrderVo item, View v) {
        CommonWebviewActivity.startActivity(getContext(), item.actionUrl, UIUtils.getString(R.string.rs_job_detail_title));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only a request started by getDatas is cancelled; before the first load the field is
        // null.
        if (null != mJobListCall) {
            mJobListCall.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from a job's detail page shows the current list.
        onRefresh();
    }
}
