/*
 * Shows a list of workmates to pick as the recipient of shared content. getDatas fetches workmates
 * on an IO thread and, when the server list is non-empty, writes it to local storage. It then
 * reads the stored list back and delivers that list on the main thread. A thrown exception shows
 * an empty list instead. The header search row hands the same bundle to
 * ChooseWorkmateSearchActivity. A tap on a workmate builds a ChatPersonBean and opens ChatActivity
 * with one kind of content, chosen from the bundle by a fixed order of checks. The loader
 * callbacks throw because all loading goes through getDatas.
 */
package com.torneza.ui.app.message;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.im.R;
import com.torneza.im.sdk.bean.WorkmateListInfo;
import com.torneza.im.sdk.db.WorkmateDaoHelper;
import com.torneza.im.sdk.provider.MyProviderHelp;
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

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChooseWorkmateActivity extends BaseListActivity<WorkmateListInfo, Result<WorkmateListResultInfo>> implements OnItemClickListener<WorkmateListInfo> {

    private static final String TAG = ChooseWorkmateActivity.class.getSimpleName();
    private static final int LOAD_ID = 100;

    /**
     * These strings and flags are read from the bundle in initIntentData and are only consulted in
     * onItemClick.
     */
    private String mShareHouseCardJsonStr;
    private String mShareArrangeCardJsonStr;
    private String mSharePublicEyeCardJsonStr;
    private Bundle mToShareBundle;

    private boolean isTranspond;//判断是否为转发过来的房源卡片，是否要乘以10000
    /**
     * Read from "keynewhouse". When true, "content" is parsed as a NewHouseCardBean and every
     * other content check is skipped.
     */
    private boolean isNewHouseCard;
    /**
     * Bundle key shared with ChooseWorkmateSearchActivity, which reads the public-eye card under
     * the same name.
     */
    public static final String PUBLIC_EYE_SHARE = "publicEye";
    private String mImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void initIntentData(Bundle bundle) {

        // The bundle must be non-null; it is kept whole so the search screen receives the same
        // keys.
        mToShareBundle = bundle;
        mShareHouseCardJsonStr = bundle.getString("content");
        mShareArrangeCardJsonStr = bundle.getString("arrangeContent");
        mSharePublicEyeCardJsonStr = bundle.getString(ChooseWorkmateActivity.PUBLIC_EYE_SHARE);
        isTranspond = bundle.getBoolean("isTranspond", false);
        isNewHouseCard = bundle.getBoolean("keynewhouse", false);
        mImagePath = bundle.getString("imagepath");
    }

    private void init() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setOnClickListener(this);
        title.setText(R.string.choose_workmate);
        findViewById(R.id.tv_cancel).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_cancel).setOnClickListener(this);

        mTintManager.setStatusBarTintResource(R.color.bg_title);
    }

    @Override
    protected View initHeaderChildView() {
        // Inflated without a parent. Its search row routes to onClick, which opens the search
        // screen.
        View headerView = LayoutInflater.from(this).inflate(R.layout.fragment_workmate_list_header, null);
        headerView.findViewById(R.id.ll_search).setOnClickListener(this);
        return headerView;
    }

    @Override
    public void onClick(View v) {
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
        goToOthersF(ChooseWorkmateSearchActivity.class, mToShareBundle);
    }

    public void onBackPressed() {
        back();
    }

    /**
     * Used by onBackPressed. It hides the keyboard, then calls backForResult with null arguments
     * and the value 1, as the chooser screen does.
     */
    private void back() {
        hideInputWindow();
        backForResult(null, null, 1);
    }

    @Override
    protected BaseListAdapter<WorkmateListInfo> getAdapter() {
        // The adapter gets the application context and this activity as its item click listener.
        return new ChooseSearchWorkmateListAdapter(getApplicationContext(), this);
    }

    @Override
    protected void getDatas() {

        Subscription subscription = Single.create(new Single.OnSubscribe<List<WorkmateListInfo>>() {
            @Override
            public void call(SingleSubscriber singleSubscriber) {
                try {
                    // No keyword is sent, with the arguments 0 and 200; the search screen sends
                    // the same 0 and 200 with its keyword.
                    LinkCall<Result<WorkmateListResultInfo>> mSearchCall = ServiceGenerator.createService(ImApi.class).getWorkmateSearchList(null, 0, 200);
                    // execute() is a blocking call, which is acceptable because
                    // subscribeOn(Schedulers.io()) keeps it off the main thread; body() may be
                    // null, which the check below allows for.
                    Result<WorkmateListResultInfo> workmateListResult = mSearchCall.execute().body();
                    if (workmateListResult != null
                            && workmateListResult.data != null
                            && workmateListResult.data.list != null
                            && !workmateListResult.data.list.isEmpty()) {
                        List<WorkmateListInfo> result = workmateListResult.data.list;
                        MyProviderHelp.insertWorkList(result);
                    }
                    // The stored list is read even when the server returned nothing, so an empty
                    // or null response still shows previously saved workmates. An exception from
                    // execute skips this read entirely.
                    List<WorkmateListInfo> result = WorkmateDaoHelper.getInstance().getWorkList();
                    singleSubscriber.onSuccess(result);
                } catch (Exception e) {
                    singleSubscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<WorkmateListInfo>>() {
                    @Override
                    public void call(List<WorkmateListInfo> value) {
                        setDatas(value);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On any error the list is cleared to empty rather than left unchanged.
                        List<WorkmateListInfo> noResult = new ArrayList<>();
                        setDatas(noResult);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public Loader<Result<WorkmateListResultInfo>> onCreateLoader(int id, Bundle args) {
        // Data never comes from a Loader here, so reaching either callback is treated as an
        // unsupported operation.
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadFinished(int action, Result<WorkmateListResultInfo> result) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.fragment_workmate_list);
    }

    @Override
    public void onItemClick(int position, WorkmateListInfo item, View v) {
        // The fourth ChatPersonBean argument is always null on this screen.
        ChatPersonBean chatPersonBean = new ChatPersonBean(item.getName(), item.getAvatar(), item.getUc_id(),
                null, item.getChatStatus(), item.getType(), item.getRemark());

        // Order of checks: the new-house flag first. Otherwise "content" is tried as a
        // HouseCardBean, then the arrange string, then the public-eye string, then "content" sent
        // raw, then the image path. If nothing matches, the tap does nothing.
        if (isNewHouseCard) {
            NewHouseCardBean newhouseCardBean = new DataUtil().getData(mShareHouseCardJsonStr, NewHouseCardBean.class);
            //房源类型：新房10
            ChatActivity.startChatActivity(this, chatPersonBean, newhouseCardBean, 10, true);
        } else {
            HouseCardBean houseCardBean = new DataUtil().getData(mShareHouseCardJsonStr, HouseCardBean.class);
            if (houseCardBean != null) {
                if (!isTranspond && (houseCardBean.house_type.equals("sell") || houseCardBean.house_type.equals("ershoufang"))) {
                    // Only for a card not marked isTranspond whose house_type is "sell" or
                    // "ershoufang"; for example, a price of 350 becomes 3500000 before it is sent
                    // as type 4.
                    houseCardBean.price = houseCardBean.price * 10000;
                }
                ChatActivity.startChatActivity(this, chatPersonBean, houseCardBean, 4);
            } else if (mShareArrangeCardJsonStr != null) {
                ArrangeCardBean arrangeCardBean = new DataUtil().getData(mShareArrangeCardJsonStr, ArrangeCardBean.class);
                ChatActivity.startChatActivity(this, chatPersonBean, arrangeCardBean, 6, true);
            } else if (mSharePublicEyeCardJsonStr != null) {
                PublicEyeEntity eyeEntity = new DataUtil().getData(mSharePublicEyeCardJsonStr, PublicEyeEntity.class);
                ChatActivity.startChatActivity(this, chatPersonBean, eyeEntity, 8, true);
            } else if (!TextUtils.isEmpty(mShareHouseCardJsonStr)) {
                // Reached when "content" is non-empty but did not parse into a HouseCardBean; the
                // string itself is sent with type 5.
                ChatActivity.startChatActivity(this, mShareHouseCardJsonStr, chatPersonBean, 5, true);
            } else if(!TextUtils.isEmpty(mImagePath)) {
                // Sends the image only when no card content of any kind was supplied.
                ChatActivity.startActivityAndSendImage(this, chatPersonBean, mImagePath);
            }
        }
    }
}
