/*
 * Lets the user search workmates by keyword and forward the shared content to the one they pick.
 * The intent extras read in initIntentData hold the pending share payloads. A search action on the
 * keyboard stores the trimmed keyword and calls the base class's onRefresh, and getDatas sends a
 * request with that keyword and fills the list. Tapping a result passes that workmate's id to
 * goToChat, which picks one IMProxy chat entry point based on which payload is present. Cancel and
 * system back both hide the keyboard and finish with result code 1, and onDestroy cancels the
 * latest search request.
 */
package com.torneza.im.ui.message;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.base.BaseListActivity;
import com.torneza.im.ui.message.adapter.ChooseSearchWorkmateListAdapter;
import com.torneza.im.ui.newim.IMProxy;
import com.torneza.im.ui.newim.ImApi;
import com.torneza.im.ui.newim.model.ArrangeCardBean;
import com.torneza.im.ui.newim.model.CommunityCardBean;
import com.torneza.im.ui.newim.model.HouseCardBean;
import com.torneza.im.ui.newim.model.PublicEyeEntity;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.im.util.DataUtil;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.itf.OnItemClickListener;
import com.torneza.newhouse.model.bean.NewHouseCardBean;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class ChooseWorkmateSearchActivity extends BaseListActivity<AgentInfoVo, Result<ListVo<AgentInfoVo>>> implements OnItemClickListener<AgentInfoVo>, TextView.OnEditorActionListener, View.OnClickListener {

    /**
     * Trimmed, non-empty search text, set only by goToSearch and read by getDatas.
     */
    private String mKeyword;
    private EditText et_search;
    /**
     * Share payloads and flags from the launching intent, used by goToChat to decide what to send;
     * each string is null when its extra is absent.
     */
    private String mShareCommunityCardJsonStr;
    private String mSharePublicEyeCardJsonStr;
    private String mShareHouseCardJsonStr;
    private String mShareArrangeCardJsonStr;
    private boolean isNewHouseCard;
    private boolean isTranspond;
    private String mImagePath;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initIntentData(Bundle data) {
        mShareHouseCardJsonStr = data.getString("content");
        mShareArrangeCardJsonStr = data.getString("arrangeContent");
        mShareCommunityCardJsonStr = data.getString("communitycontent");
        mSharePublicEyeCardJsonStr = data.getString("publicEye");
        isTranspond = data.getBoolean("isTranspond", false);
        isNewHouseCard = data.getBoolean("keynewhouse", false);
        mImagePath = data.getString("imagepath");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so it already holds false during the base class's
        // creation steps.
        isNeedRefresh = false;
        super.onCreate(savedInstanceState);
        init();
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        et_search.setOnEditorActionListener(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_workmate_search);
    }

    private void init() {
        et_search = (EditText) findViewByIdExt(R.id.et_search);
    }

    @Override
    protected void initLoading() {
        setListShown(true);
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                back();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String text = StringUtil.trim(et_search.getText().toString());
            goToSearch(text);
        }
        return false;
    }

    /**
     * Input that is empty after trimming only shows the hint toast and keeps the current results;
     * otherwise the keyboard is hidden, the keyword stored and the list refreshed.
     */
    private void goToSearch(String name) {
        if (StringUtil.isEmpty(name)) {
            ToastUtil.toast(R.string.workmate_search_hint);
        } else {
            UIUtils.hideInputWindow(this);
            mKeyword = name;
            onRefresh();
        }
    }

    @Override
    public void onItemClick(int position, AgentInfoVo item, View view) {
        goToChat(item);
    }

    /**
     * The new-house flag wins outright. Otherwise the first match in this order is sent: a
     * second-hand house card, an arrange card, a public-eye card whenever its extra is non-null,
     * the house string as plain text, an image path, and last a community card. If none applies,
     * nothing is sent.
     */
    private void goToChat(AgentInfoVo item) {
        // Gson returns null for a null string, so a missing arrange extra leaves this null and its
        // branch is skipped.
        ArrangeCardBean arrangeCardBean = DataUtil.mGson.fromJson(mShareArrangeCardJsonStr, ArrangeCardBean.class);

        if (isNewHouseCard) {
            NewHouseCardBean newhouseCardBean = DataUtil.mGson.fromJson(mShareHouseCardJsonStr, NewHouseCardBean.class);

            IMProxy.goToChatWithNewHouseCard(this, item.id, newhouseCardBean);
        } else {
            HouseCardBean houseCardBean = DataUtil.getData(mShareHouseCardJsonStr, HouseCardBean.class);
            if (houseCardBean != null) {
                IMProxy.goToChatWithSecondHandHouseCard(this, item.id, houseCardBean);
            } else if (arrangeCardBean != null) {
                IMProxy.goToChatWithArrangeCard(this, item.id, arrangeCardBean);
            } else if (mSharePublicEyeCardJsonStr != null) {
                PublicEyeEntity eyeEntity = DataUtil.mGson.fromJson(mSharePublicEyeCardJsonStr, PublicEyeEntity.class);
                IMProxy.goToChatWithUrlCard(this, item.id, eyeEntity);
            } else if (!TextUtils.isEmpty(mShareHouseCardJsonStr)) {
                IMProxy.goToChatWithText(this, item.id, mShareHouseCardJsonStr);
            } else if (!TextUtils.isEmpty(mImagePath)) {
                IMProxy.goToChatWithImage(this, item.id, mImagePath);
            } else if (!TextUtils.isEmpty(mShareCommunityCardJsonStr)) {
                CommunityCardBean communityCardBean = DataUtil.mGson.fromJson(mShareCommunityCardJsonStr, CommunityCardBean.class);
                // Unlike the other calls, this one takes the card before the workmate id.
                IMProxy.goToChatWithCommunityCard(this, communityCardBean, item.id);
            }
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        UIUtils.hideInputWindow(this);
        setResult(1);
        finish();
    }

    @Override
    protected View initNoDataView() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_no_data, null);
        return view;
    }

    protected void loadFinished(int type, Result<ListVo<AgentInfoVo>> data) {
    }

    public Loader<Result<ListVo<AgentInfoVo>>> onCreateLoader(int type, Bundle arg1) {
        return null;
    }

    @Override
    protected BaseListAdapter<AgentInfoVo> getAdapter() {
        return new ChooseSearchWorkmateListAdapter(this, this);
    }

    @Override
    protected void getDatas() {
        // Each call replaces mSearchCall, so onDestroy only reaches the most recent request.
        ImApi service = ServiceGenerator.createService(ImApi.class);
        mSearchCall = service.getWorkmateSearchList(mKeyword, 0, 200);
        mSearchCall.enqueue(new LinkCallbackAdapter<Result<ListVo<AgentInfoVo>>>() {
            @Override
            public void onResponse(Result<ListVo<AgentInfoVo>> result, Response<?> response, Throwable error) {
                super.onResponse(result, response, error);

                // setDatas always receives a list and never null. The list is empty when
                // dataCorrect is false, or when data or voList is null or empty; otherwise it
                // holds voList's items.
                List<AgentInfoVo> items = new ArrayList<>();

                if (dataCorrect && result.data != null && result.data.voList != null && result.data.voList.size() > 0) {
                    items.addAll(result.data.voList);
                }

                isRefresh = true;
                setDatas(items);
            }
        });
    }

    private HttpCall<Result<ListVo<AgentInfoVo>>> mSearchCall;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null until the first search; otherwise the latest request is cancelled when the screen
        // is destroyed.
        if (mSearchCall != null) {
            mSearchCall.cancel();
        }
    }
}
