/*
 * Shows the detail screen for one house and loads its data from HouseApi. It then fills two
 * stacked panels, a scroll fragment and a pager fragment, that the PullToNextLayout switches
 * between. The id comes from a deep-link query or an intent bundle, and loadData fetches the
 * detail into mDetailInfo. Claiming, following, sharing, contacting and writing a follow-up all
 * read mDetailInfo, so they work only once a load has succeeded. The contact dialog groups owner
 * and other-contact phones with PhoneClassify. OnContactDetailClickListener then sends SMS, places
 * calls or fetches real numbers, and caches the real numbers in phoneInfoVo for later taps.
 */
package com.torneza.ui.app.house;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.analytics.AnalyticsAgent;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.io.service.HouseApi;
import com.torneza.model.bean.HouseCardBean;
import com.torneza.model.bean.HouseContactInfoVo;
import com.torneza.model.bean.HouseContactItemInfoVo;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.torneza.model.bean.PhoneInfoVo;
import com.torneza.model.bean.RealPhoneInfoVo;
import com.torneza.model.response.Result;
import com.torneza.ui.app.house.fragment.HouseSourcePagerFragment;
import com.torneza.ui.app.house.fragment.HouseSourceScrollFragment;
import com.torneza.ui.app.message.ChooseChatUserActivity;
import com.torneza.ui.app.message.fragment.ChatBtnFragment;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.view.MyTextView;
import com.torneza.ui.view.pull2next.PullToNextLayout;
import com.torneza.ui.view.pull2next.PullToNextModel;
import com.torneza.ui.view.pull2next.PullToNextModelAdapter;
import com.torneza.ui.widget.MyAlertDialog;
import com.torneza.ui.widget.ShareDialog;
import com.torneza.util.ContactUtils;
import com.torneza.util.DialogUtils;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UriUtil;
import com.cydetec.nuwa.Hack;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class HouseSourceDetailActivity extends BaseActivity {

    /**
     * Static, so every instance shares it. It is recomputed in each onCreate as screen height
     * minus 214 dp in pixels.
     */
    public static int HOUSE_NO_CONTENT_HEIGHT;

    private LinearLayout ll_no_data, ll_loading, ll_content;
    private LinearLayout ll_claim, ll_normal_function;
    PullToNextLayout pullToNextLayout;
    PullToNextModelAdapter mAdapter;
    /**
     * Set only by initIntentData. It is passed to the scroll fragment's constructor and to every
     * detail, attention, follow-up and real-phone request.
     */
    private String mHouseId;

    /**
     * Holds the scroll tab and then the pager tab, in the order the adapter is given them.
     */
    List<PullToNextModel> mLayoutList;
    HouseSourceScrollFragment mScrollTab;
    HouseSourcePagerFragment mPagerTab;

    HouseApi mService;
    LinkCall<Result<HouseDetailInfoVo>> mHouseDetailCall;

    /**
     * Kept in a field so that onDestroy can cancel a claim request that is still pending.
     */
    private LinkCall<Result> mClaimCall;

    @Bind(R.id.btn_go_contact)
    LinearLayout mBtnGoContract;

    @Bind(R.id.cb_guanzhu)
    CheckBox mCheckFollow;
    private MyTextView mTitileText;

    static {
        // Boolean.FALSE unboxes to false, so the branch never runs; its only effect is that this
        // class refers to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Puts the id under "info" inside a bundle that is stored as the "intentData" extra.
     * initIntentData reads the same "info" key.
     */
    public static void startActivity(Context context, String houseId) {
        Bundle bundle = new Bundle();
        bundle.putString("info", houseId);
        context.startActivity(new Intent(context, HouseSourceDetailActivity.class).putExtra
                ("intentData", bundle));
    }

    @Override
    protected void initIntentData(Bundle mIntentData) {
        // A deep-link URI's house_id query parameter takes priority over the bundle. The bundle
        // value is used only when the URI is absent or lacks that parameter.
        if (getIntent() != null && getIntent().getData() != null) {
            mHouseId = getIntent().getData().getQueryParameter("house_id");
        }
        if (mHouseId == null && mIntentData != null) {
            mHouseId = mIntentData.getString("info");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_detail);
        initView();
        MobclickAgent.onEvent(MyApplication.getInstance(), "hou_detail_detail_load");
        replaceFragment(R.id.btn_msg, new ChatBtnFragment(), false);

        // Example: on a 1920 px tall screen where 214 dp converts to 428 px, the value becomes
        // 1492.
        HOUSE_NO_CONTENT_HEIGHT = mScreenHeight - Tools.dip2px(this, 214);
        // Shows the loading layout and hides both the no-data and content layouts before the
        // request starts. The callback then decides between those two.
        resetLoading(true);
        loadData();
    }

    private void loadData() {
        // The service is assigned to the field here, and the follow checkbox listener reuses it.
        // That listener creates its own only if the field is still null.
        mService = ServiceGenerator.createService(HouseApi.class);
        mHouseDetailCall = mService.getHouseDetail(mHouseId);
        // Each call, including the reload from onActivityResult, replaces mHouseDetailCall and
        // re-runs the full UI setup in the callback.
        mHouseDetailCall.enqueue(new LinkCallbackAdapter<Result<HouseDetailInfoVo>>() {
            @Override
            public void onResponse(Result<HouseDetailInfoVo> entity, Response<?> response, Throwable throwable) {
                // dataCorrect is read only after super.onResponse has run.
                super.onResponse(entity, response, throwable);
                // The loader is hidden for success and failure alike. resetContentView at the end
                // then shows either content or the no-data layout.
                resetLoading(false);
                boolean isNoData = true;
                // Both conditions must hold for the content to show; on any failure isNoData stays
                // true and the no-data layout is displayed.
                if (dataCorrect && entity.data != null) {
                    isNoData = false;
                    // mDetailInfo is assigned before the fragments and buttons are updated, and
                    // later handlers such as sharing and contact rely on it being non-null.
                    mDetailInfo = entity.data;
                    mTitileText.setText(entity.data.resblockName);
                    mScrollTab.notifyView(entity);
                    mPagerTab.notifyResult(entity);
                    // The claim bar and the normal action bar are mutually exclusive. The claim
                    // bar gets its click handler only here, so the ll_claim case in onClick can
                    // only fire after a successful load.
                    if (entity.data.needClaim) {
                        ll_claim.setVisibility(View.VISIBLE);
                        ll_normal_function.setVisibility(View.GONE);
                        ll_claim.setOnClickListener(HouseSourceDetailActivity.this);
                    } else {
                        ll_normal_function.setVisibility(View.VISIBLE);
                        ll_claim.setVisibility(View.GONE);
                    }

                    // Only the background changes with contact permission. The contact button
                    // keeps its click listener either way.
                    if (mDetailInfo.getContactPermission) {
                        mBtnGoContract.setBackgroundResource(R.drawable.btn_blue_normal);
                    } else {
                        mBtnGoContract.setBackgroundResource(R.drawable.btn_gray_normal);
                    }

                    // The saved follow state is restored before the listener is attached below, so
                    // this setChecked does not send an attention request.
                    if (mDetailInfo.attention != 0) {
                        mCheckFollow.setChecked(true);
                    }
                    mCheckFollow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                            AnalyticsAgent.onEvent("house_detail_follow_click");
                            // Only attention values 0 and 1 may be toggled. Any other value shows
                            // a refusal toast and forces the box back to checked.
                            if (mDetailInfo.attention == 0 || mDetailInfo.attention == 1) {// 可执行操作
                                if (mService == null) {
                                    mService = ServiceGenerator.createService(HouseApi.class);
                                }
                                mProgressBar.show();
                                // Sends 1 to follow and 0 to unfollow, based on the new check
                                // state. The progress bar is dismissed on every response, and the
                                // confirmation toast appears only when dataCorrect is set.
                                mService.setHouseAttention(mHouseId, isChecked ? 1 : 0).enqueue(new LinkCallbackAdapter<Result>() {
                                    @Override
                                    public void onResponse(Result entity, Response<?> response, Throwable throwable) {
                                        super.onResponse(entity, response, throwable);
                                        mProgressBar.dismiss();
                                        if (dataCorrect) {
                                            ToastUtil.toast(isChecked ? R.string.house_attention : R.string.house_attention_cancel);
                                        }
                                    }
                                });
                            } else {
                                ToastUtil.toast(R.string.house_cancel_forbid);
                                buttonView.setChecked(true);
                            }
                        }
                    });
                }
                resetContentView(isNoData);
            }
        });
    }

    void initView() {
        // ButterKnife fills mBtnGoContract and mCheckFollow here, and both are used later in this
        // method. This call must therefore stay first.
        ButterKnife.bind(this);
        ll_no_data = (LinearLayout) findViewByIdExt(R.id.ll_no_data);
        ll_loading = (LinearLayout) findViewByIdExt(R.id.ll_loading);
        ll_content = (LinearLayout) findViewByIdExt(R.id.ll_content);
        ll_claim = (LinearLayout) findViewByIdExt(R.id.ll_claim);
        ll_normal_function = (LinearLayout) findViewByIdExt(R.id.ll_normal_function);

        mTitileText = (MyTextView) findViewById(R.id.tv_titile_name);

        pullToNextLayout = (PullToNextLayout) findViewById(R.id.pullToNextLayout);
        mLayoutList = new ArrayList<PullToNextModel>();
        // The scroll fragment takes mHouseId at construction, so the id must already be set when
        // initView runs.
        mScrollTab = new HouseSourceScrollFragment(this, mHouseId);
        mPagerTab = new HouseSourcePagerFragment(getSupportFragmentManager(), getWindow().getWindowManager().getDefaultDisplay());

        mLayoutList.add(mScrollTab);
        mLayoutList.add(mPagerTab);
        mAdapter = new PullToNextModelAdapter(this, mLayoutList);
        pullToNextLayout.setAdapter(mAdapter);

        // The activity itself handles clicks on back, contact, share and follow-up. The claim bar
        // is wired later, in the load callback.
        findViewByIdExt(R.id.btn_back).setOnClickListener(this);
        mBtnGoContract.setOnClickListener(this);
        findViewById(R.id.btn_go_share).setOnClickListener(this);
        findViewById(R.id.btn_write_follow).setOnClickListener(this);
        mCheckFollow.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.ll_claim: // 认领
                // Reachable only after a successful load, because ll_claim gets this listener in
                // loadData.
                claimHouse(mDetailInfo.id);
                break;
            case R.id.btn_go_contact:
                MobclickAgent.onEvent(MyApplication.getInstance(), "hou_detail_contract_click");
                // ShowContactDialog returns at once while mDetailInfo is still null, so taps
                // before the load finishes do nothing.
                ShowContactDialog();

                break;

            case R.id.btn_write_follow: {
                MobclickAgent.onEvent(MyApplication.getInstance(), "hou_detail_xiegenjin_click");
                // The follow-up screen gets the house id under "info" plus a flag for showing
                // input. It starts with request code 500, and a 502 result triggers a reload in
                // onActivityResult.
                Bundle mBundle = new Bundle();
                mBundle.putString("info", mHouseId);
                mBundle.putBoolean("is_show_input_content", true);
                goToOthersForResult(HouseFollowUpActivity.class, mBundle, 500);
            }
            break;

            case R.id.btn_go_share:
                MobclickAgent.onEvent(MyApplication.getInstance(), "hou_detail_share_click");
                goToShare();

                break;
        }
    }


    /**
     * On success the claim bar is swapped for the normal action bar and a toast appears. On
     * failure the progress bar is dismissed and the layout stays as it was.
     */
    private void claimHouse(String houseId) {
        mProgressBar.show();
        HouseApi service = ServiceGenerator.createService(HouseApi.class);
        mClaimCall = service.claimHouse(houseId);
        mClaimCall.enqueue(new LinkCallbackAdapter<Result>() {
            @Override
            public void onResponse(Result result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                mProgressBar.dismiss();
                if (dataCorrect) {
                    ll_claim.setVisibility(View.GONE);
                    ll_normal_function.setVisibility(View.VISIBLE);
                    ToastUtil.toast(R.string.claim_success);
                }
            }
        });
    }

    /**
     * 分享
     */
    private void goToShare() {
        // Sharing needs loaded details with a non-empty mUrl; otherwise only the share_unavailable
        // toast is shown.
        if (mDetailInfo != null && !Tools.isEmpty(mDetailInfo.mUrl)) {
            String mUrl;
            if (Tools.isEmpty(mDetailInfo.mUrl)) {
                // The share link appends the logged-in user's id from mSharedPreferencesFactory to
                // either form of the URL.
                mUrl = UriUtil.getUriAgentHouseWap(mDetailInfo.id, mDetailInfo.buyOrRent, mSharedPreferencesFactory.getLoginResultInfo().id);
            } else {
                mUrl = UriUtil.getUriAgentHouseWapNew(Tools.trim(mDetailInfo.mUrl), mSharedPreferencesFactory.getLoginResultInfo().id);
            }
            // The thumbnail is the first survey image requested at 150 by 150. It is null when
            // there are no survey images.
            String imageUrl = mDetailInfo.surveyInfoList != null && !mDetailInfo.surveyInfoList.isEmpty() ? UriUtil.getImageUrl
                    (mDetailInfo.surveyInfoList.get(0).img, 150, 150) : null;
            ShareDialog.ShareToThirdAppBean shareAppBean = new ShareDialog.ShareToThirdAppBean(mDetailInfo.resblockName,
                    getShareContent(mDetailInfo), mUrl, imageUrl);
            // Three routes are offered: a third-party app share, an SMS share with its own text,
            // and a link share that opens the in-app chat picker through shareToIM.
            ShareDialog dialog = new ShareDialog(this, shareAppBean,
                    new ShareDialog.ShareToSmsBean(getSmsShareContent(mDetailInfo)),
                    new ShareDialog.OnLinkShareClickListener() {
                        @Override
                        public void onLinkShare() {
                            shareToIM(mDetailInfo);
                        }
                    });
            dialog.show();
        } else {
            ToastUtil.toast(R.string.share_unavailable);
        }
    }

    /**
     * Builds a HouseCardBean from the detail, serializes it with fastjson, and passes it under
     * "content" to ChooseChatUserActivity.
     */
    private void shareToIM(HouseDetailInfoVo data) {
        HouseCardBean house = new HouseCardBean();
        house.house_code = data.id;
        // buyOrRent 1 marks a sale and gives "ershoufang". Every other value is treated as a
        // rental and gives "zufang".
        house.house_type = mDetailInfo.buyOrRent == 1 ? "ershoufang" : "zufang";
        house.cover_pic = mDetailInfo.surveyInfoList != null && !mDetailInfo.surveyInfoList.isEmpty() ? UriUtil.getImageUrl
                (mDetailInfo.surveyInfoList.get(0).img, 150, 150) : null;
        house.title = data.resblockName;
        // Example: room "3-2" gives 3 bedrooms and 2 halls. Room "3-" splits to just ["3"], so
        // only the bedroom count is set and the hall count keeps its default.
        if (!Tools.isEmpty(data.room) && data.room.contains("-")) {
            String tmp[] = data.room.split("-");
            house.blueprint_bedroom_num = Integer.valueOf(tmp[0]);
            if (tmp.length > 1) {
                house.blueprint_hall_num = Integer.valueOf(tmp[1]);
            }
        }
        house.area = data.area;
        // For a sale the card shows totalPrice cast to int, so 125.8 becomes 125. For a rental it
        // shows rentPrice, or 0 when rentPrice is null.
        if (data.rentPrice != null) {
            house.price = (int) (mDetailInfo.buyOrRent == 1 ? data.totalPrice : data.rentPrice.doubleValue());
        } else {
            house.price = (int) (mDetailInfo.buyOrRent == 1 ? data.totalPrice : 0.0);
        }
        house.orientation = data.face;
        // The URL is built the same way as in goToShare: the wap URL from id and buyOrRent when
        // mUrl is empty, otherwise the trimmed mUrl. Both forms carry the logged-in user's id.
        house.m_url = Tools.isEmpty(mDetailInfo.mUrl) ? UriUtil.getUriAgentHouseWap(mDetailInfo.id, mDetailInfo.buyOrRent,
                mSharedPreferencesFactory.getLoginResultInfo().id) : UriUtil.getUriAgentHouseWapNew(
                Tools.trim(mDetailInfo.mUrl), mSharedPreferencesFactory.getLoginResultInfo().id);

        Bundle bundle = new Bundle();
        bundle.putString("content", JSON.toJSONString(house));
        goToOthers(ChooseChatUserActivity.class, bundle);

    }

    /**
     * Reads the text already shown in mScrollTab's views, so the result depends on notifyView
     * having filled them after the load. The four format arguments are resblock name, room, area
     * and price.
     */
    private String getShareContent(HouseDetailInfoVo data) {
        int contentResID = R.string.sell_house_share_content;
        String price = Tools.trim(mScrollTab.mTotalPriceText.getText().toString()) + Tools.trim(mScrollTab.mPriceUnitText.getText()
                .toString());
        // For rentals the price is the total-price text without the unit text, and the rental
        // template is used. For sales the unit text is appended.
        if (mDetailInfo.buyOrRent != 1) { // 租房
            contentResID = R.string.rent_house_share_content;
            price = Tools.trim(mScrollTab.mTotalPriceText.getText().toString());
        }
        return Tools.getReleaseString(getString(contentResID), new Object[]{Tools.trim(data.resblockName),
                        Tools.trim(mScrollTab.mRoomText.getText().toString()),
                        Tools.trim(mScrollTab.mAreaText.getText().toString()),
                        price}
        ).toString();
    }

    /**
     * Builds a comma-separated summary: name, room description, area, then (for sales only) the
     * per-meter price, then total price with unit, then orientation. The summary and the share URL
     * fill the SMS template.
     */
    protected String getSmsShareContent(HouseDetailInfoVo data) {
        StringBuffer sb = new StringBuffer();
        sb.append(Tools.trim(data.resblockName)).append(",").append(Tools.trim(data.roomCn)).append(",")
                .append(Tools.trim(mScrollTab.mAreaText.getText().toString())).append(",");
        if (mDetailInfo.buyOrRent == 1) {
            sb.append(Tools.trim(mScrollTab.mPriceMetersText.getText().toString())).append(",");
        }
        sb.append(Tools.trim(mScrollTab.mTotalPriceText.getText().toString()) + Tools.trim(mScrollTab.mPriceUnitText.getText()
                .toString()))
                .append(",").append(Tools.trim(mScrollTab.mTowardText.getText().toString()));
        return Tools.getReleaseString(getString(R.string.house_sms_share_content),
                new Object[]{sb.toString(), Tools.isEmpty(mDetailInfo.mUrl) ? UriUtil.getUriAgentHouseWap(mDetailInfo.id, mDetailInfo
                        .buyOrRent, mSharedPreferencesFactory.getLoginResultInfo().id) : UriUtil.getUriAgentHouseWapNew(Tools
                        .trim(mDetailInfo.mUrl), mSharedPreferencesFactory.getLoginResultInfo().id)}).toString();
    }

    @Override
    protected void onDestroy() {
        // Only the claim request is cancelled here.
        if (mClaimCall != null) {
            mClaimCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        // 502 is the result code that means the follow-up screen changed something, so the whole
        // detail is fetched again.
        if (resultCode == 502) {// 返回后刷新
            loadData();
        }
    }

    private void ShowContactDialog() {
        // Nothing happens until the detail has loaded, because the request needs mDetailInfo.id.
        if (mDetailInfo == null) {
            return;
        }
        mProgressBar.show();
        ServiceGenerator.createService(HouseApi.class).getContactInfo(mDetailInfo.id).enqueue(new
                                                                                               LinkCallbackAdapter<Result<HouseContactInfoVo>>() {

                                                                                                   @Override
                                                                                                   public void onResponse(Result<HouseContactInfoVo> entity, Response<?> response, Throwable throwable) {
                                                                                                       // Responses that arrive after the activity is
                                                                                                       // destroyed are ignored, so the progress bar and
                                                                                                       // dialog are never touched on a dead activity.
                                                                                                       if (!isDestroyed()) {
                                                                                                           mProgressBar.dismiss();
                                                                                                           super.onResponse(entity, response, throwable);
                                                                                                           if (dataCorrect && entity != null && entity
                                                                                                                   .data != null) {
                                                                                                               showContractDetailDialog(entity.data);
                                                                                                           }
                                                                                                       }
                                                                                                   }

                                                                                               });
    }

    /**
     * Sorts a phone list by type into mobile (1), home (2) and company (3) buckets. mAllPhone
     * keeps every non-null entry in its original order, including types outside 1 to 3.
     */
    static class PhoneClassify {
        List<PhoneInfoVo> mMobile = new ArrayList<PhoneInfoVo>();
        List<PhoneInfoVo> mHome = new ArrayList<PhoneInfoVo>();
        List<PhoneInfoVo> mCompany = new ArrayList<PhoneInfoVo>();
        List<PhoneInfoVo> mAllPhone = new ArrayList<PhoneInfoVo>();

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public PhoneClassify(List<PhoneInfoVo> listPhone) {
            // A null list leaves all four lists empty, and null entries are skipped. Example:
            // types [1, 3, 5] give one mobile entry, one company entry, and three entries in
            // mAllPhone.
            if (listPhone != null) {
                for (PhoneInfoVo item : listPhone) {
                    if (item != null) {
                        switch (item.type) {
                            // 1手机 2家庭 3单位
                            case 1:
                                mMobile.add(item);
                                break;
                            case 2:
                                mHome.add(item);
                                break;
                            case 3:
                                mCompany.add(item);
                                break;
                        }
                        mAllPhone.add(item);
                    }
                }
            }
        }

    }

    /**
     * One instance serves both the owner and the other-contact rows of a single dialog.
     * showContractDetailDialog fills its lists and mHouseId before attaching it.
     */
    public class OnContactDetailClickListener implements View.OnClickListener {

        public List<PhoneInfoVo> mOwnerPhoneList;
        public List<PhoneInfoVo> mOtherPhoneList;
        public String mHouseId;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.send_message:
                    if (mOwnerPhoneList != null && mOwnerPhoneList.size() > 0) {
                        // Only the first number is checked. If it starts with "400", the whole SMS
                        // action is refused with a toast.
                        if(mOwnerPhoneList.get(0).phone.startsWith("400")){
                            ToastUtil.toast(R.string.nonsupport_sms_2);
                        }else{
                            ContactUtils.goToSms(HouseSourceDetailActivity.this, mOwnerPhoneList);
                        }
                    }
                    break;

                case R.id.call:
                    // An empty list still passes this check; only null skips the call.
                    if (mOwnerPhoneList != null) {
                        ContactUtils.goToCall(HouseSourceDetailActivity.this, mOwnerPhoneList);
                    }
                    break;

                case R.id.true_phone_number:
                    // phoneInfoVo belongs to the activity and holds both owner and linkman
                    // numbers. Whichever real-phone button is tapped first fetches it, and later
                    // taps on either button reuse it without a request.
                    if (phoneInfoVo == null) {
                        mProgressBar.show();
                        ServiceGenerator.createService(HouseApi.class).getRealPhoneInfo(mHouseId).enqueue(new
                                                                                                          LinkCallbackAdapter<Result<RealPhoneInfoVo>>() {
                                                                                                              @Override
                                                                                                              public void onResponse
                                                                                                                      (Result<RealPhoneInfoVo> entity, Response<?> response, Throwable throwable) {
                                                                                                                  super.onResponse(entity, response, throwable);
                                                                                                                  if (isDestroyed()) {
                                                                                                                      return;
                                                                                                                  }
                                                                                                                  mProgressBar.dismiss();
                                                                                                                  // The owner branch also requires dataCorrect and
                                                                                                                  // that the activity is not finishing before it
                                                                                                                  // caches and shows the numbers.
                                                                                                                  if (dataCorrect && entity.data != null && !isFinishing()) {
                                                                                                                      phoneInfoVo = entity.data;
                                                                                                                      showRealPhoneDialog(phoneInfoVo.ownerPhones);
                                                                                                                  }
                                                                                                              }
                                                                                                          });
                    } else {
                        showRealPhoneDialog(phoneInfoVo.ownerPhones);
                    }
                    break;

                case R.id.other_send_message:
                    if (mOtherPhoneList != null && mOtherPhoneList.size() > 0) {
                        if(mOtherPhoneList.get(0).phone.startsWith("400")){
                            ToastUtil.toast(R.string.nonsupport_sms_2);
                        }else {
                            ContactUtils.goToSms(HouseSourceDetailActivity.this, mOtherPhoneList);
                        }
                    }
                    break;

                case R.id.other_call:
                    if (mOtherPhoneList != null) {
                        ContactUtils.goToCall(HouseSourceDetailActivity.this, mOtherPhoneList);
                    }
                    break;

                case R.id.other_true_phone_number:
                    if (phoneInfoVo == null) {
                        mProgressBar.show();
                        ServiceGenerator.createService(HouseApi.class).getRealPhoneInfo(mHouseId).enqueue(new
                                                                                                          LinkCallbackAdapter<Result<RealPhoneInfoVo>>() {
                                                                                                              @Override
                                                                                                              public void onResponse
                                                                                                                      (Result<RealPhoneInfoVo> entity, Response<?> response, Throwable throwable) {
                                                                                                                  super.onResponse(entity, response, throwable);
                                                                                                                  if (isDestroyed()) {
                                                                                                                      return;
                                                                                                                  }
                                                                                                                  mProgressBar.dismiss();
                                                                                                                  // The other-contact branch caches and shows
                                                                                                                  // linkmanPhones whenever the response carries data.
                                                                                                                  if (entity != null && entity.data != null) {
                                                                                                                      phoneInfoVo = entity.data;
                                                                                                                      showRealPhoneDialog(phoneInfoVo.linkmanPhones);
                                                                                                                  }
                                                                                                              }
                                                                                                          });
                    } else {
                        showRealPhoneDialog(phoneInfoVo.linkmanPhones);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Inflates the bottom-sheet contact layout, fills the owner and other sections, wires their
     * buttons to one shared listener, and shows the result as a bottom-aligned dialog.
     */
    private void showContractDetailDialog(HouseContactInfoVo houseContact) {
        View dv = getLayoutInflater().inflate(R.layout.house_contact_dialog, null);

        ((TextView) dv.findViewById(R.id.examine_time)).setText(houseContact.todayCount + "/" + houseContact.totalCount + "次");
        OnContactDetailClickListener click = new OnContactDetailClickListener();
        click.mHouseId = mDetailInfo.id;
        if (houseContact.owner != null) {
            HouseContactItemInfoVo ownerInfo = houseContact.owner;
            ((TextView) dv.findViewById(R.id.owner)).setText(ownerInfo.name);
            PhoneClassify phoneClassify = new PhoneClassify(ownerInfo.phoneList);

            // The listener gets every owner phone, not just mobiles, so SMS and call actions can
            // use all types.
            click.mOwnerPhoneList = phoneClassify.mAllPhone;

            TextView phoneText = (TextView) dv.findViewById(R.id.mobilephone);
            // An empty bucket hides both the number text and its label. Otherwise the numbers are
            // joined with newlines: ["a", "b"] becomes "a\nb".
            if (phoneClassify.mMobile.size() == 0) {
                phoneText.setVisibility(View.GONE);
                dv.findViewById(R.id.statement_mobilephone).setVisibility(View.GONE);
            } else {
                StringBuilder phones = null;
                for (PhoneInfoVo temp : phoneClassify.mMobile) {
                    if (phones == null) {
                        phones = new StringBuilder();
                        phones.append(temp.phone);
                    } else {
                        phones.append("\n");
                        phones.append(temp.phone);
                    }

                }
                phoneText.setText(phones);
            }


            phoneText = (TextView) dv.findViewById(R.id.homephone);
            if (phoneClassify.mHome.size() == 0) {
                phoneText.setVisibility(View.GONE);
                dv.findViewById(R.id.statement_homephone).setVisibility(View.GONE);
            } else {
                StringBuilder phones = null;
                for (PhoneInfoVo temp : phoneClassify.mHome) {
                    if (phones == null) {
                        phones = new StringBuilder();
                        phones.append(temp.phone);
                    } else {
                        phones.append("\n");
                        phones.append(temp.phone);
                    }

                }
                phoneText.setText(phones);
            }

            phoneText = (TextView) dv.findViewById(R.id.companyphone);
            if (phoneClassify.mCompany.size() == 0) {
                phoneText.setVisibility(View.GONE);
                dv.findViewById(R.id.statement_companyphone).setVisibility(View.GONE);
            } else {
                StringBuilder phones = null;
                for (PhoneInfoVo temp : phoneClassify.mCompany) {
                    if (phones == null) {
                        phones = new StringBuilder();
                        phones.append(temp.phone);
                    } else {
                        phones.append("\n");
                        phones.append(temp.phone);
                    }

                }
                phoneText.setText(phones);
            }

        } else {
            // With no owner info the whole owner section is hidden, and mOwnerPhoneList stays
            // null, so the owner SMS and call handlers do nothing.
            dv.findViewById(R.id.owner_module).setVisibility(View.GONE);

        }


        if (houseContact.other != null) {
            HouseContactItemInfoVo otherInfo = houseContact.other;
            ((TextView) dv.findViewById(R.id.other)).setText(otherInfo.name);
            PhoneClassify phoneClassify = new PhoneClassify(otherInfo.phoneList);

            // The other-contact section mirrors the owner section, using the other_ ids and
            // feeding mOtherPhoneList.
            click.mOtherPhoneList = phoneClassify.mAllPhone;

            TextView phonetext = (TextView) dv.findViewById(R.id.other_mobilephone);
            if (phoneClassify.mMobile.size() == 0) {
                phonetext.setVisibility(View.GONE);
                dv.findViewById(R.id.other_statement_mobilephone).setVisibility(View.GONE);
            } else {
                StringBuilder phones = null;
                for (PhoneInfoVo temp : phoneClassify.mMobile) {
                    if (phones == null) {
                        phones = new StringBuilder();
                        phones.append(temp.phone);
                    } else {
                        phones.append("\n");
                        phones.append(temp.phone);
                    }

                }
                phonetext.setText(phones);
            }

            phonetext = (TextView) dv.findViewById(R.id.other_homephone);
            if (phoneClassify.mHome.size() == 0) {
                phonetext.setVisibility(View.GONE);
                dv.findViewById(R.id.other_statement_homephone).setVisibility(View.GONE);
            } else {
                StringBuilder phones = null;
                for (PhoneInfoVo temp : phoneClassify.mHome) {
                    if (phones == null) {
                        phones = new StringBuilder();
                        phones.append(temp.phone);
                    } else {
                        phones.append("\n");
                        phones.append(temp.phone);
                    }

                }
                phonetext.setText(phones);
            }

            phonetext = (TextView) dv.findViewById(R.id.other_companyphone);
            if (phoneClassify.mCompany.size() == 0) {
                phonetext.setVisibility(View.GONE);
                dv.findViewById(R.id.other_statement_companyphone).setVisibility(View.GONE);
            } else {
                StringBuilder phones = null;
                for (PhoneInfoVo temp : phoneClassify.mCompany) {
                    if (phones == null) {
                        phones = new StringBuilder();
                        phones.append(temp.phone);
                    } else {
                        phones.append("\n");
                        phones.append(temp.phone);
                    }

                }
                phonetext.setText(phones);
            }

        } else {
            // With no other-contact info its section is hidden, and mOtherPhoneList stays null.
            dv.findViewById(R.id.other_module).setVisibility(View.GONE);
        }


        View text = dv.findViewById(R.id.send_message);
        View other_text = dv.findViewById(R.id.other_send_message);
        // smsSupport controls both SMS buttons together: they are wired when it is true and hidden
        // when it is false.
        if (houseContact.smsSupport) {
            other_text.setOnClickListener(click);
            text.setOnClickListener(click);
        } else {
            text.setVisibility(View.GONE);
            other_text.setVisibility(View.GONE);
        }

        // The call buttons are always wired, even inside a hidden section.
        dv.findViewById(R.id.call).setOnClickListener(click);
        dv.findViewById(R.id.other_call).setOnClickListener(click);

        View truePhoneText = dv.findViewById(R.id.true_phone_number);
        View other_truePhoneText = dv.findViewById(R.id.other_true_phone_number);

        // holder controls both real-number buttons together, the same way smsSupport controls the
        // SMS buttons.
        if (houseContact.holder) {
            truePhoneText.setOnClickListener(click);
            other_truePhoneText.setOnClickListener(click);
        } else {
            truePhoneText.setVisibility(View.GONE);
            other_truePhoneText.setVisibility(View.GONE);
        }

        boolean isNotOwner = false;
        boolean truePhone = false;

        // Each tip shows only when its text is non-empty. If both are empty the whole tips layout
        // is hidden; if only one is present, the other's text view alone is hidden.
        if (!TextUtils.isEmpty(houseContact.callTip)) {
            isNotOwner = true;
        }
        if (!TextUtils.isEmpty(houseContact.holderTip)) {
            truePhone = true;
        }


        if (isNotOwner || truePhone) {
            TextView tv_isNotOwner = (TextView) dv.findViewById(R.id.warning_bind);
            if(isNotOwner) {
                tv_isNotOwner.setText(houseContact.callTip);
            }else{
                tv_isNotOwner.setVisibility(View.GONE);
            }
            TextView tv_truePhone = (TextView) dv.findViewById(R.id.warning_true_phone);
            if(truePhone){
                tv_truePhone.setText(houseContact.holderTip);
            }else {
                tv_truePhone.setVisibility(View.GONE);
            }
        } else {
            dv.findViewById(R.id.tips_layout).setVisibility(View.GONE);
        }


        // The dialog is shown first, then DialogUtils positions it at the bottom.
        Dialog dialog = new Dialog(this, R.style.dialog_at_bottom);
        dialog.setContentView(dv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();

        DialogUtils.layoutDialogAtBottom(dialog);
    }

    /**
     * Cache for the real-phone response, shared by both real-number buttons. It stays null until a
     * fetch succeeds and is never cleared while the activity lives.
     */
    private RealPhoneInfoVo phoneInfoVo;

    private void showRealPhoneDialog(List<String> listPhone) {
        // A null or empty list shows nothing.
        if (listPhone != null && listPhone.size() != 0) {
            String[] items = new String[listPhone.size()];
            listPhone.toArray(items);
            // Each number is followed by a newline under a fixed header line. Example: ["a", "b"]
            // gives the header, then "a\n", then "b\n".
            StringBuffer phone = new StringBuffer("您查看的真实号码为:\n");
            for (int i = 0; i < listPhone.size(); i++) {
                phone.append(listPhone.get(i));
                if (i <= (listPhone.size() - 1)) {
                    phone.append("\n");
                }
            }
            MyAlertDialog dialog = new MyAlertDialog(this).setSubTitle(R.string.prompt)
                    .setMessage(phone.toString())
                    .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            // The close button dismisses the dialog itself, and a touch outside also closes it.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setAutoDismiss(false);
            dialog.show();
        }
    }

    /**
     * Null until a detail load succeeds. It is replaced by each later successful reload and read
     * by nearly every action handler.
     */
    private HouseDetailInfoVo mDetailInfo;

    /**
     * Passing false only hides the loader; resetContentView then decides between content and
     * no-data.
     */
    private void resetLoading(boolean isLoading) {
        if (isLoading) {
            ll_loading.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
            ll_content.setVisibility(View.GONE);
        } else {
            ll_loading.setVisibility(View.GONE);
        }
    }

    /**
     * The content and no-data layouts are always set to opposite visibilities.
     */
    private void resetContentView(boolean noData) {
        if (noData) {
            ll_no_data.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);
        } else {
            ll_no_data.setVisibility(View.GONE);
            ll_content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The stored house id: the deep-link value if present, otherwise the bundle's "info" value,
     * and null if neither was set.
     */
    public String getmHouseId() {
        return mHouseId;
    }
}
