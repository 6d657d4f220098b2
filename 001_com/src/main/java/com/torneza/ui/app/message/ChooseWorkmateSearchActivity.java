/*
 * Searches workmates by a typed keyword and opens a chat that carries the shared content from the
 * bundle. Nothing is queried until the keyboard's search action. goToSearch then trims the text,
 * rejects an empty keyword with a toast, stores it in mKeyword and calls onRefresh. getDatas
 * enqueues an asynchronous request with mKeyword and turns the response into a list, which is
 * empty on failure. A tap builds a ChatPersonBean and picks the content with the same order of
 * checks as ChooseWorkmateActivity. The last enqueued call is cancelled in onDestroy.
 */
package com.torneza.ui.app.message;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.R;
import com.torneza.im.sdk.bean.WorkmateListInfo;
import com.torneza.io.service.ImApi;
import com.torneza.model.bean.ArrangeCardBean;
import com.torneza.model.bean.ChatPersonBean;
import com.torneza.model.bean.HouseCardBean;
import com.torneza.model.bean.PublicEyeEntity;
import com.torneza.model.bean.WorkmateListResultInfo;
import com.torneza.model.response.Result;
import com.torneza.newhouse.model.bean.NewHouseCardBean;
import com.torneza.ui.adapter.BaseListAdapter;
import com.torneza.ui.adapter.ChooseSearchWorkmateListAdapter;
import com.torneza.ui.base.BaseListActivity;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.util.DataUtil;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class ChooseWorkmateSearchActivity extends BaseListActivity<WorkmateListInfo, Result<WorkmateListResultInfo>>
        implements OnItemClickListener<WorkmateListInfo>, TextView.OnEditorActionListener {

    private EditText et_search;
    /**
     * Holds the most recent search request so onDestroy can cancel it; each getDatas call replaces
     * it.
     */
    private LinkCall<Result<WorkmateListResultInfo>> mSearchCall;

    private String mShareHouseCardJsonStr;
    private String mShareArrangeCardJsonStr;
    private String mSharePublicEyeCardJsonStr;
    private boolean isTranspond;
    private boolean isNewHouseCard;
    private String mImagePath;

    /**
     * null until the first accepted search; getDatas sends whatever value it holds.
     */
    private String mKeyword;

    @Override
    protected void initIntentData(Bundle bundle) {
        mShareHouseCardJsonStr = bundle.getString("content");
        mShareArrangeCardJsonStr = bundle.getString("arrangeContent");
        mSharePublicEyeCardJsonStr = bundle.getString(ChooseWorkmateActivity.PUBLIC_EYE_SHARE);
        isTranspond = bundle.getBoolean("isTranspond", false);
        isNewHouseCard = bundle.getBoolean("keynewhouse", false);
        mImagePath = bundle.getString("imagepath");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place when the base class's
        // onCreate runs.
        isNeedRefresh = false;
        super.onCreate(savedInstanceState);
        // init assigns et_search, so it must run before the listener is attached two lines below.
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
        switch (v.getId()) {
            case R.id.tv_cancel:
                back();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action starts a query; for example, "  Li " is trimmed to "Li".
        // Returning false leaves the action unconsumed in every case.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = Tools.trim(et_search.getText().toString());
            goToSearch(keyword);
        }
        return false;
    }

    private void goToSearch(final String keyword) {
        // An empty keyword only shows the hint toast; mKeyword and the current list stay as they
        // were.
        if (Tools.isEmpty(keyword)) {
            ToastUtil.toast(R.string.workmate_search_hint);
        } else {
            // The keyboard is hidden and the keyword stored before onRefresh, so the reload uses
            // the new value.
            hideInputWindow();
            this.mKeyword = keyword;
            onRefresh();
        }
    }

    @Override
    public void onItemClick(int position, WorkmateListInfo item, View v) {
        goToChat(item);
    }

    private void goToChat(WorkmateListInfo item) {
        ChatPersonBean chatPersonBean = new ChatPersonBean(item.getName(), item.getAvatar(), item.getUc_id(),
                null, item.getChatStatus(), item.getType(), item.getRemark());

        // The arrange card is parsed before any branching, and its branch below tests this parsed
        // bean rather than the raw string.
        ArrangeCardBean arrangeCardBean = new DataUtil().getData(mShareArrangeCardJsonStr, ArrangeCardBean.class);
        if (isNewHouseCard) {
            NewHouseCardBean newhouseCardBean = new DataUtil().getData(mShareHouseCardJsonStr, NewHouseCardBean.class);
            //房源类型：新房10
            ChatActivity.startChatActivity(this, chatPersonBean, newhouseCardBean, 10, true);
        } else {
            HouseCardBean houseCardBean = new DataUtil().getData(mShareHouseCardJsonStr, HouseCardBean.class);
            if (houseCardBean != null) {
                // Same scaling as the workmate list: a card not marked isTranspond and of type
                // "sell" or "ershoufang" with price 350 is sent as 3500000.
                if (!isTranspond && (houseCardBean.house_type.equals("sell") || houseCardBean.house_type.equals("ershoufang"))) {
                    houseCardBean.price = houseCardBean.price * 10000;
                }
                ChatActivity.startChatActivity(this, chatPersonBean, houseCardBean, 4, true);
            } else if (arrangeCardBean != null) {
                ChatActivity.startChatActivity(this, chatPersonBean, arrangeCardBean, 6, true);
            } else if (mSharePublicEyeCardJsonStr != null) {
                PublicEyeEntity eyeEntity = new DataUtil().getData(mSharePublicEyeCardJsonStr, PublicEyeEntity.class);
                ChatActivity.startChatActivity(this, chatPersonBean, eyeEntity, 8, true);
            } else if (!TextUtils.isEmpty(mShareHouseCardJsonStr)) {
                ChatActivity.startChatActivity(this, mShareHouseCardJsonStr, chatPersonBean, 5, true);
            } else if(!TextUtils.isEmpty(mImagePath)) {
                ChatActivity.startActivityAndSendImage(this, chatPersonBean, mImagePath);
            }
        }
    }

    public void onBackPressed() {
        back();
    }

    private void back() {
        hideInputWindow();
        backForResult(null, null, 1);
    }

    @Override
    protected View initNoDataView() {
        // Inflated without a parent and used as the view for a search that returned no matches.
        View view = LayoutInflater.from(this).inflate(R.layout.view_no_data, null);
        return view;
    }

    @Override
    protected void loadFinished(int action, Result<WorkmateListResultInfo> result) {

    }

    @Override
    public Loader<Result<WorkmateListResultInfo>> onCreateLoader(int id, Bundle args) {
        return null;
    }

    @Override
    protected BaseListAdapter<WorkmateListInfo> getAdapter() {
        return new ChooseSearchWorkmateListAdapter(this, this);
    }

    @Override
    protected void getDatas() {

        ImApi service = ServiceGenerator.createService(ImApi.class);
        // The stored keyword is sent with the arguments 0 and 200, the same values the workmate
        // list uses.
        mSearchCall = service.getWorkmateSearchList(mKeyword, 0, 200);
        mSearchCall.enqueue(new LinkCallbackAdapter<Result<WorkmateListResultInfo>>() {
            @Override
            public void onResponse(Result<WorkmateListResultInfo> result, Response<?> response, Throwable t) {
                // super.onResponse runs before dataCorrect is read. The result body is used only
                // when dataCorrect holds and the list is present and non-empty.
                super.onResponse(result, response, t);
                // setDatas always receives a list: it holds the matches, or it is empty when the
                // call failed or found nothing.
                List<WorkmateListInfo> data = new ArrayList<>();
                if (dataCorrect) {
                    if (result.data != null && result.data.list != null && result.data.list.size() > 0) {
                        data.addAll(result.data.list);
                    }
                }
                isRefresh = true;
                setDatas(data);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the last enqueued search when the screen is destroyed; if no search was ever
        // made, the field is still null.
        if (mSearchCall != null) {
            mSearchCall.cancel();
        }
    }

}
