/*
 * Shows the user's workmates in a list and lets them open a chat or place a phone call from each
 * row. getDatas asks ImApi for the workmate list with no keyword, shows whatever comes back
 * through setDatas, and then writes the same list to local storage on a background task. Tapping
 * the search field opens WorkmateSearchActivity for a result. The pending request is kept in
 * mSearchCall so that onDestroy can cancel it.
 */
package com.torneza.ui.app.self;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.R;
import com.torneza.im.sdk.bean.WorkmateListInfo;
import com.torneza.im.sdk.provider.MyProviderHelp;
import com.torneza.io.service.ImApi;
import com.torneza.model.bean.ChatPersonBean;
import com.torneza.model.bean.WorkmateListResultInfo;
import com.torneza.model.response.Result;
import com.torneza.ui.adapter.BaseListAdapter;
import com.torneza.ui.adapter.WorkmateListAdapter;
import com.torneza.ui.app.message.ChatActivity;
import com.torneza.ui.base.BaseListActivity;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.util.ContactUtils;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class WorkmateContactActivity extends BaseListActivity<WorkmateListInfo, Result<WorkmateListResultInfo>>
        implements OnItemClickListener<WorkmateListInfo> {
    /**
     * Created in getAdapter and kept so that a plain row click can map its position back to a
     * WorkmateListInfo.
     */
    private WorkmateListAdapter mAdapter;

    /**
     * Both no-data labels are found in initNoDataView; the getDatas callback writes either the
     * server's error text or the empty-list prompt into them.
     */
    private TextView tv_no_data;
    private TextView tv_no_data_tips;
    private LinearLayout ll_state;

    /**
     * Holds the last list request so that onDestroy can cancel it while it is still in flight.
     */
    private LinkCall<Result<WorkmateListResultInfo>> mSearchCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_workmate_contact);
    }

    private void initView() {
        ll_state = (LinearLayout) findViewById(R.id.ll_state);

        findViewById(R.id.btn_back).setOnClickListener(this);
        // The search field here is only a button: a click opens the separate search screen instead
        // of taking input.
        findViewById(R.id.et_search).setOnClickListener(this);
    }

    @Override
    protected View initNoDataView() {
        View view = LayoutInflater.from(this).inflate(R.layout.lib_no_data, null);
        tv_no_data = (TextView) view.findViewById(R.id.tv_no_data);
        tv_no_data_tips = (TextView) view.findViewById(R.id.tv_no_data_tips);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.et_search:
                goToSearch();
                break;
        }
    }


    private void goToSearch() {
        // Request code 1 matches the code WorkmateSearchActivity passes to backForResult when it
        // closes.
        goToOthersForResult(WorkmateSearchActivity.class, null,
                1);
    }

    @Override
    public void onItemClick(int position, WorkmateListInfo item, View v) {
        switch (v.getId()) {
            case R.id.iv_chat:
                goToChat(item);
                break;
            case R.id.iv_call:
                goToCall(item);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // A tap on the row itself opens the chat, the same as the chat icon.
        goToChat(mAdapter.getItem(position));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        onRealItemLongClick(parent, view, position, id);
        // Returning true consumes the long press, so no plain click follows it.
        return true;
    }

    private void goToChat(WorkmateListInfo item) {
        // Without a connection no chat is opened and only a toast is shown.
        if (Tools.isConnectNet(WorkmateContactActivity.this)) {
            ChatPersonBean chatPersonBean = new ChatPersonBean(item.getName(), item.getAvatar(), item.getUc_id(), null, item.getChatStatus(), item.getType(), item.getRemark());
            ChatActivity.startChatActivity(WorkmateContactActivity.this, chatPersonBean);
        } else {
            ToastUtil.toast(R.string.error_no_net);
        }

    }

    private void goToCall(WorkmateListInfo item) {
        // A workmate with no mobile number gets a prompt; otherwise the trimmed number goes to the
        // dialer helper.
        if (!Tools.isEmpty(item.getMobile())) {
            String phone = Tools.trim(item.getMobile());
            ContactUtils.goToCall(this, phone);

        } else {
            ToastUtil.toast(R.string.workmate_no_tele_prompt);
        }
    }

    @Override
    public Loader<Result<WorkmateListResultInfo>> onCreateLoader(int arg0, Bundle arg1) {
        return null;
    }

    @Override
    protected BaseListAdapter<WorkmateListInfo> getAdapter() {
        mAdapter = new WorkmateListAdapter(this, this);
        return mAdapter;
    }

    @Override
    protected void getDatas() {
        ImApi service = ServiceGenerator.createService(ImApi.class);
        // Passes a null keyword with arguments 0 and 200, the same paging arguments the search
        // screen sends with a keyword.
        mSearchCall = service.getWorkmateSearchList(null, 0, 200);
        mSearchCall.enqueue(new LinkCallbackAdapter<Result<WorkmateListResultInfo>>() {
            @Override
            public void onResponse(Result<WorkmateListResultInfo> result, Response<?> response, Throwable t) {
                // Each outcome ends in setDatas: on a null result or a nonzero errno the list is
                // empty and the no-data text explains why. With errno 0 and three entries, all
                // three are shown and stored.
                List<WorkmateListInfo> data = new ArrayList<>();
                if (result != null) {
                    if(result.errno == 0){
                        if (result.data != null && result.data.list != null && result.data.list.size() > 0) {
                            data.addAll(result.data.list);
                        }
                    }else{
                        // The server's error text replaces the no-data label and the tips label is
                        // left unchanged.
                        tv_no_data.setText(Tools.trim(result.error));
                    }
                }else{
                    tv_no_data.setText(R.string.no_data);
                    tv_no_data_tips.setText(UIUtils.getString(R.string.update_condition_search_prompt));

                }
                setDatas(data);
                // The stored list is exactly what was shown, so an empty list is also passed to
                // the insert.
                insertWorkmateListDB(data);

            }
        });
    }

    @Override
    protected void loadFinished(int action, Result<WorkmateListResultInfo> result) {

    }

    private void insertWorkmateListDB(final List<WorkmateListInfo> data) {
        // Runs the insert off the main thread; any exception becomes false, and onPostExecute
        // ignores the outcome either way.
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    return MyProviderHelp.insertWorkList(data);
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean result) {
            }
        }.execute(null, null, null);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mSearchCall != null){
            // Cancels the list request if it is still pending when the screen is destroyed.
            mSearchCall.cancel();
        }
    }
}
