/*
 * Lists workmates so the user can pick one and open a chat that carries the shared content.
 * initIntentData reads the possible payloads from the incoming bundle: house, community, arrange
 * and public-eye JSON, an image path and flags. getDatas makes a blocking request on an IO thread,
 * stores a non-empty result through IMProxy and gives the list to the base list on the main
 * thread. onItemClick sends the first payload that applies, in a fixed order. Search hands the
 * same bundle to ChooseWorkmateSearchActivity and closes this screen; cancel and back close it,
 * and back also sets result 1.
 */
package com.torneza.im.ui.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.torneza.im.util.UIUtils;
import com.torneza.itf.OnItemClickListener;
import com.torneza.newhouse.model.bean.NewHouseCardBean;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChooseWorkmateActivity extends BaseListActivity<AgentInfoVo, Result<ListVo<AgentInfoVo>>>
        implements OnItemClickListener<AgentInfoVo>, View.OnClickListener {

    private Bundle mToShareBundle;
    private String mShareHouseCardJsonStr;
    private String mShareCommunityCardJsonStr;
    private String mShareArrangeCardJsonStr;
    private String mSharePublicEyeCardJsonStr;
    private String mImagePath;
    private boolean isTranspond;
    private boolean isNewHouseCard;

    private static final int LOAD_ID = 100;
    final private static String TAG = ChooseWorkmateActivity.class.getSimpleName();
    public static final String PUBLIC_EYE_SHARE = "publicEye";

    protected CompositeSubscription mCompositeSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so it already exists if the base class's onCreate leads to
        // getDatas, which adds to it.
        mCompositeSubscription = new CompositeSubscription();
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        // The whole bundle is kept for the search screen. Keys that are absent come back as null
        // strings and false flags.
        mToShareBundle = bundle;
        mShareHouseCardJsonStr = bundle.getString("content");
        mShareCommunityCardJsonStr = bundle.getString("communitycontent");
        mShareArrangeCardJsonStr = bundle.getString("arrangeContent");
        mSharePublicEyeCardJsonStr = bundle.getString(PUBLIC_EYE_SHARE);
        isTranspond = bundle.getBoolean("isTranspond",false);
        // When this flag is true, onItemClick reads "content" as a new-house card and ignores
        // every other payload.
        isNewHouseCard=bundle.getBoolean("keynewhouse",false);
        mImagePath = bundle.getString("imagepath");
    }

    private void init() {
        TextView txtTitle = (TextView) findViewById(R.id.tv_title);
        txtTitle.setOnClickListener(this);
        txtTitle.setText(R.string.choose_workmate);
        findViewById(R.id.tv_cancel).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    protected View initHeaderChildView() {
        // The header is inflated without a parent, and only its search row gets a click handler.
        View view = LayoutInflater.from(this).inflate(R.layout.fragment_workmate_list_header, null);
        view.findViewById(R.id.ll_search).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The click is reported to analytics before the switch acts on it.
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.ll_search:
                goToSearch();
                break;
        }
    }

    private void goToSearch() {
        IntentUtils.goToActivity(this, ChooseWorkmateSearchActivity.class, mToShareBundle);
        // Finishing right away means the search screen replaces this one instead of stacking above
        // it.
        finish();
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
    protected BaseListAdapter<AgentInfoVo> getAdapter() {
        return new ChooseSearchWorkmateListAdapter(getApplicationContext(), this);
    }

    @Override
    protected void getDatas() {
        // The HTTP call runs synchronously inside Single.create. subscribeOn(io) keeps it off the
        // main thread, and observeOn brings the result back to the main thread for setDatas.
        Subscription subscription=Single.create(new Single.OnSubscribe<List<AgentInfoVo>>() {
            @Override
            public void call(SingleSubscriber<? super List<AgentInfoVo>> singleSubscriber) {
                try {
                    HttpCall<Result<ListVo<AgentInfoVo>>> mSearchCall= ServiceGenerator.createService(ImApi.class)
                            .getWorkmateSearchList(null,0,200);
                    Result<ListVo<AgentInfoVo>> workmateListResult= mSearchCall.execute().body();
                    // result stays null when the response, its data or its list is null or the
                    // list is empty, so setDatas gets null then. A thrown exception instead
                    // reaches the error action, which passes an empty list.
                    List<AgentInfoVo> result=null;
                    if (workmateListResult != null && workmateListResult.data != null
                            && workmateListResult.data.voList != null
                            && !workmateListResult.data.voList.isEmpty()) {
                        result = workmateListResult.data.voList;
                        // Only a non-empty list is saved through IMProxy.
                        IMProxy.insertUserList(result);
                    }
                    singleSubscriber.onSuccess(result);
                } catch (Exception e) {
                    singleSubscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<AgentInfoVo>>() {
                    @Override
                    public void call(List<AgentInfoVo> value) {
                        setDatas(value);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        List<AgentInfoVo> noResult=new ArrayList<>();
                        setDatas(noResult);
                    }
                });
        // Kept in the composite so the request's subscription is held together with any others
        // added there.
        mCompositeSubscription.add(subscription);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.fragment_workmate_list);
    }

    @Override
    public void onItemClick(int position, AgentInfoVo item, View v) {
        // Payload order: the new-house flag first, then "content" as a house card, then arrange
        // JSON, public-eye JSON, "content" as plain text, the image path and the community JSON.
        // Example: if "content" does not give a HouseCardBean, the arrange and public-eye strings
        // are null, and "imagepath" is set, the content string is sent as text and the image is
        // skipped. If nothing matches, the tap does nothing.
        if(isNewHouseCard){
            NewHouseCardBean newhouseCardBean=DataUtil.mGson.fromJson(mShareHouseCardJsonStr, NewHouseCardBean.class);
            IMProxy.goToChatWithNewHouseCard(this,item.id,newhouseCardBean);
        }else{
            // If this parse gives null, the same "content" string can still be sent as plain text
            // further down the chain.
            HouseCardBean houseCardBean = DataUtil.getData(mShareHouseCardJsonStr, HouseCardBean.class);
            if (houseCardBean != null) {
                IMProxy.goToChatWithSecondHandHouseCard(this, item.id, houseCardBean);
            } else if (null != mShareArrangeCardJsonStr) {
                ArrangeCardBean arrangeCardBean = DataUtil.mGson.fromJson(mShareArrangeCardJsonStr, ArrangeCardBean.class);
                IMProxy.goToChatWithArrangeCard(this, item.id, arrangeCardBean);
            } else if (null != mSharePublicEyeCardJsonStr) {
                PublicEyeEntity entity = DataUtil.mGson.fromJson(mSharePublicEyeCardJsonStr, PublicEyeEntity.class);
                IMProxy.goToChatWithUrlCard(this, item.id, entity);
            } else if (!TextUtils.isEmpty(mShareHouseCardJsonStr)) {
                IMProxy.goToChatWithText(this, item.id, mShareHouseCardJsonStr);
            } else if (!TextUtils.isEmpty(mImagePath)) {
                IMProxy.goToChatWithImage(this, item.id, mImagePath);
            } else if (!TextUtils.isEmpty(mShareCommunityCardJsonStr)) {
                CommunityCardBean communityCardBean = DataUtil.mGson.fromJson(mShareCommunityCardJsonStr, CommunityCardBean.class);
                // This call takes the card before the workmate id, the reverse of the other
                // IMProxy calls here.
                IMProxy.goToChatWithCommunityCard(this, communityCardBean, item.id);
            }
        }
    }
}
