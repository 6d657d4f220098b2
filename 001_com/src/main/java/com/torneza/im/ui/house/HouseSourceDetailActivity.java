/*
 * Shows the detail screen for one house listing and the actions an agent can take on it. The house
 * id comes from a deep-link query parameter or an "info" extra. loadData fetches the detail
 * through HouseApi and fills the two pull-to-next pages (a scroll fragment and a pager fragment).
 * Only after that does it fetch the paper list and configure the bottom bar: claim or normal
 * buttons, the follow checkbox and the contact button colour. mDetailInfo stays null until a
 * detail request succeeds. The claim, share, contact and puzzle paths all read it, and the share
 * text is taken from the scroll fragment's rendered text views. onDestroy cancels the three
 * tracked requests, and the untracked callbacks check isDestroyed before touching the UI.
 */
package com.torneza.im.ui.house;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.analytics.AnalyticsAgent;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.config.UriUtil;
import com.torneza.im.ui.customer.model.bean.PhoneInfoVo;
import com.torneza.im.ui.house.fragment.HouseSourcePagerFragment;
import com.torneza.im.ui.house.fragment.HouseSourceScrollFragment;
import com.torneza.im.ui.message.ChooseChatUserActivity;
import com.torneza.im.ui.message.fragment.ChatBtnFragment;
import com.torneza.im.ui.newim.ChatMsgCardDelegate;
import com.torneza.im.ui.newim.model.HouseCardBean;
import com.torneza.im.ui.puzzle.PuzzleGalleryActivity;
import com.torneza.im.ui.puzzle.PuzzlePlayingActivity;
import com.torneza.im.ui.puzzle.model.PuzzleTemplateVo;
import com.torneza.im.util.ContactUtils;
import com.torneza.im.util.DataUtil;
import com.torneza.im.util.DialogUtils;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyTextView;
import com.torneza.im.view.pull2next.PullToNextLayout;
import com.torneza.im.view.pull2next.PullToNextModel;
import com.torneza.im.view.pull2next.PullToNextModelAdapter;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.im.widget.dialog.ShareDialog;
import com.torneza.model.bean.HouseContactInfoVo;
import com.torneza.model.bean.HouseContactItemInfoVo;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.torneza.model.bean.HousePaperListVo;
import com.torneza.model.bean.ImageItem;
import com.torneza.model.bean.RealPhoneInfoVo;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.BootTimeUtil;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.view.MyProgressBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;

public class HouseSourceDetailActivity extends BaseOldActivity implements View.OnClickListener {

    /**
     * Request code for PuzzleGalleryActivity. onActivityResult matches it, together with RESULT_OK
     * and non-null data, before it opens the puzzle editor.
     */
    private static final int PUZZLE_GALLERY_REQUESTCODE = 1;
    /**
     * Static and public, so every instance shares it. It is recomputed in each onCreate as screen
     * height minus 214dp. For example, a 1920px screen at density 3 gives 1920 - 642 = 1278, and
     * the value from the most recently created instance wins.
     */
    public static int HOUSE_NO_CONTENT_HEIGHT;
    @BindView(R.id.btn_go_contact)
    LinearLayout mBtnGoContract;
    @BindView(R.id.cb_guanzhu)
    CheckBox mCheckFollow;
    /**
     * Set in initIntentData. initView passes it into HouseSourceScrollFragment's constructor, so
     * it must be known before initView runs.
     */
    private String mHouseId;        //房源码
    private MyTextView mTitileText;
    private HouseSourceScrollFragment mScrollTab;
    private HouseSourcePagerFragment mPagerTab;
    private LinearLayout llNoData;
    private LinearLayout llLoading;
    private LinearLayout llContent;
    private LinearLayout llClaim;
    private LinearLayout llNormalFunction;
    /**
     * Null until the first detail response with data arrives; it is replaced on each successful
     * reload. The claim click, sharing, the contact dialog and the puzzle result all read it.
     */
    private HouseDetailInfoVo mDetailInfo;
    /**
     * Created in loadData. loadHousePaperList reuses it without a null check, and the follow
     * listener creates one only if it is still null.
     */
    private HouseApi mService;
    /**
     * Kept in a field so onDestroy can cancel it. loadData overwrites it on each reload.
     */
    private HttpCall<Result<HouseDetailInfoVo>> mHouseDetailCall; //房源详情请求
    private HttpCall<Result> mClaimCall;                      // 认领的请求
    private HttpCall<Result<ListVo<HousePaperListVo>>> mHousePaperListCall;
    /**
     * Real-number info cached after the first successful fetch. Both true-number buttons share it
     * and it is never cleared, so later taps show the cached lists without another request.
     */
    private RealPhoneInfoVo phoneInfoVo;

    /**
     * The deep-link "house_id" query parameter takes precedence. The "info" bundle string, which
     * startActivity puts, is used only when no id came from the URI. If neither is present the id
     * stays null and is sent as-is.
     */
    @Override
    protected void initIntentData(Bundle bundle) {
        if (getIntent() != null && getIntent().getData() != null) {
            mHouseId = getIntent().getData().getQueryParameter("house_id");
        }
        if (mHouseId == null && bundle != null) {
            mHouseId = bundle.getString("info");
        }
    }

    /**
     * Builds an explicit intent carrying the id under "info", the fallback key read by
     * initIntentData.
     */
    public static void startActivity(Context context, String houseId) {
        Intent intent = new Intent(context, HouseSourceDetailActivity.class);
        intent.putExtra("info", houseId);
        context.startActivity(intent);
    }

    /**
     * Order matters here. initView binds the views and builds both fragments before loadData can
     * call into them, and the loading overlay is shown before the request is sent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BootTimeUtil.logStartTime(this.getClass().getSimpleName());
        setContentView(R.layout.activity_house_detail);
        initView();
        MobclickAgent.onEvent(MyApplication.getInstance(), "hou_detail_detail_load");
        //加载聊天按钮
        IntentUtils.replaceFragment(getSupportFragmentManager(), R.id.btn_msg, new ChatBtnFragment(), false);
        // 设置高度
        HOUSE_NO_CONTENT_HEIGHT = UIUtils.getScreenHeight() - DensityUtil.dip2px(this, 214.f);
        // Shows the loading view and hides both the no-data and content views until the detail
        // response arrives.
        resetLoading(true);
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Called from onCreate and again when a follow-up screen returns the refresh result code. Each
     * call creates a fresh service and detail call. On success it loads papers and fills the
     * title, fragments and bottom bar; otherwise the no-data view is shown.
     */
    private void loadData() {
        mService = ServiceGenerator.createService(HouseApi.class);
        mHouseDetailCall = mService.getHouseDetail(mHouseId);
        mHouseDetailCall.enqueue(new LinkCallbackAdapter<Result<HouseDetailInfoVo>>() {
            @Override
            public void onResponse(Result<HouseDetailInfoVo> result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                resetLoading(false);
                boolean isNoData = true;
                // dataCorrect is the adapter's flag, read after super.onResponse has run. Because
                // it is checked first, result.data is only read when the adapter marked the
                // response correct.
                if (dataCorrect && result.data != null) {
                    //获取房源资料列表
                    loadHousePaperList();
                    isNoData = false;
                    mDetailInfo = result.data;
                    mTitileText.setText(result.data.resblockName);
                    mScrollTab.notifyView(result);
                    //图片拼图
                    mScrollTab.setOnPuzzleButtonClick(callback);
                    mPagerTab.notifyResult(result);
                    // needClaim chooses which bottom bar is visible. The claim click listener is
                    // attached only in this branch, so onClick's claim case always sees a loaded
                    // mDetailInfo.
                    if (result.data.needClaim) {
                        llClaim.setVisibility(View.VISIBLE);
                        llNormalFunction.setVisibility(View.GONE);
                        llClaim.setOnClickListener(HouseSourceDetailActivity.this);
                    } else {
                        llNormalFunction.setVisibility(View.VISIBLE);
                        llClaim.setVisibility(View.GONE);
                    }
                    // Only the background changes with permission. The click listener from
                    // initView stays attached, so the gray button still opens the contact dialog.
                    if (mDetailInfo.getContactPermission) {
                        mBtnGoContract.setBackgroundResource(R.drawable.btn_blue_normal);
                    } else {
                        mBtnGoContract.setBackgroundResource(R.drawable.btn_gray_normal);
                    }
                    // Any nonzero attention value pre-checks the box. On the first load no change
                    // listener is attached yet, so this does not send an attention request.
                    if (mDetailInfo.attention != 0) {
                        mCheckFollow.setChecked(true);
                    }

                    // 关注
                    mCheckFollow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                            AnalyticsEventsBridge.onCompoundButtonCheckedChange(buttonView, isChecked);
                            AnalyticsAgent.onEvent("house_detail_follow_click");
                            // Toggling is allowed only while the loaded attention is 0 or 1. For
                            // any other value the change is refused with a toast and the box is
                            // forced back to checked.
                            if (mDetailInfo.attention == 0 || mDetailInfo.attention == 1) {
                                if (mService == null) {
                                    mService = ServiceGenerator.createService(HouseApi.class);
                                }
                                final MyProgressBar progressBar = new MyProgressBar(HouseSourceDetailActivity.this);
                                progressBar.show();
                                // Sends 1 when checked and 0 when unchecked. mDetailInfo.attention
                                // is not updated here, so the 0/1 rule above keeps using the value
                                // from the last load.
                                mService.setHouseAttention(mHouseId, isChecked ? 1 : 0).enqueue(new LinkCallbackAdapter<Result>() {
                                    @Override
                                    public void onResponse(final Result entity, final Response<?> response, final Throwable throwable) {
                                        super.onResponse(entity, response, throwable);
                                        // Stops the callback from dismissing the progress bar or
                                        // toasting after the activity is destroyed.
                                        if (isDestroyed()) {
                                            return;
                                        }
                                        progressBar.dismiss();
                                        // A success toast appears only on a correct response. On
                                        // failure the checkbox stays in the user's new state.
                                        if (dataCorrect) {
                                            ToastUtil.toast(isChecked ? R.string.house_attention
                                                    : R.string.house_attention_cancel);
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
                // Runs for both outcomes, so the loading view always gives way to either content
                // or no-data.
                resetContentView(isNoData);
                BootTimeUtil.logEndTime(HouseSourceDetailActivity.this.getClass().getSimpleName());
            }
        });
    }

    /**
     * Handed to the scroll fragment after each successful load. It opens the gallery with the
     * fragment's images so the picked result comes back under PUZZLE_GALLERY_REQUESTCODE.
     */
    private HouseSourceScrollFragment.Callback callback = new HouseSourceScrollFragment.Callback() {
        @Override
        public void onPuzzleButtonClick(final List<ImageItem> imageList) {
            MobclickAgent.onEvent(HouseSourceDetailActivity.this, "hou_detail_pl_click");
            PuzzleGalleryActivity.startForResultWithImages(HouseSourceDetailActivity.this, PUZZLE_GALLERY_REQUESTCODE, imageList);
        }
    };

    /**
     * Uses mService, so it must run after loadData has created it; both of its callers satisfy
     * this. On a failed response the pager tab is still notified, with a null list.
     */
    private void loadHousePaperList() {
        mHousePaperListCall = mService.getHousePaperList(mHouseId);
        mHousePaperListCall.enqueue(new LinkCallbackAdapter<Result<ListVo<HousePaperListVo>>>() {
            @Override
            public void onResponse(final Result<ListVo<HousePaperListVo>> result, final Response<?> response, final Throwable throwable) {
                super.onResponse(result, response, throwable);
                if (dataCorrect && result.data != null) {
                    mPagerTab.notifyHousePaperResult(result.data.voList, mHouseId);
                } else {
                    mPagerTab.notifyHousePaperResult(null, mHouseId);
                }
            }
        });
    }

    /**
     * ButterKnife.bind must come first because mBtnGoContract and mCheckFollow are used below.
     */
    void initView() {
        ButterKnife.bind(HouseSourceDetailActivity.this);
        llNoData = (LinearLayout) findViewByIdExt(R.id.ll_no_data);
        llLoading = (LinearLayout) findViewByIdExt(R.id.ll_loading);
        llContent = (LinearLayout) findViewByIdExt(R.id.ll_content);
        llClaim = (LinearLayout) findViewByIdExt(R.id.ll_claim);
        llNormalFunction = (LinearLayout) findViewByIdExt(R.id.ll_normal_function);
        mTitileText = (MyTextView) findViewById(R.id.tv_titile_name);
        PullToNextLayout mPullToNextLayout = (PullToNextLayout) findViewById(R.id.pullToNextLayout);
        List<PullToNextModel> mLayoutList = new ArrayList<>();
        // The order of adding to mLayoutList sets the page order: the scroll fragment first, then
        // the pager fragment.
        mScrollTab = new HouseSourceScrollFragment(this, mHouseId);
        mPagerTab = new HouseSourcePagerFragment(getSupportFragmentManager(), getWindow().getWindowManager().getDefaultDisplay());
        mLayoutList.add(mScrollTab);
        mLayoutList.add(mPagerTab);
        PullToNextModelAdapter mAdapter = new PullToNextModelAdapter(this, mLayoutList);
        mPullToNextLayout.setAdapter(mAdapter);
        findViewByIdExt(R.id.btn_back).setOnClickListener(this);
        mBtnGoContract.setOnClickListener(this);
        findViewById(R.id.btn_go_share).setOnClickListener(this);
        findViewById(R.id.btn_write_follow).setOnClickListener(this);
        mCheckFollow.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Each click is reported to analytics before it is dispatched by view id.
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.ll_claim:
                //房源认领  直接请求 认领 然后改变 底部按钮
                claimHouse(mDetailInfo.id);
                break;
            case R.id.btn_go_contact:
                MobclickAgent.onEvent(MyApplication.getInstance(), "hou_detail_contract_click");
                ShowContactDialog();
                break;
            case R.id.btn_write_follow:
                MobclickAgent.onEvent(MyApplication.getInstance(), "hou_detail_xiegenjin_click");
                Bundle bundle = new Bundle();
                bundle.putString("info", mHouseId);
                bundle.putBoolean("is_show_input_content", true);
                // Opens the follow-up editor with input shown, using request code 500. Its refresh
                // is detected by result code alone in onActivityResult.
                IntentUtils.goToActivityForResult(this, HouseFollowUpActivity.class, bundle, 500);
                break;
            case R.id.btn_go_share:
                MobclickAgent.onEvent(MyApplication.getInstance(), "hou_detail_share_click");
                goToShare();
                break;
            default:
                break;
        }
    }

    /**
     * Uses its own service instance. On success it hides the claim bar and shows the normal
     * buttons, but mDetailInfo.needClaim is left unchanged until the next reload.
     */
    private void claimHouse(String houseId) {
        final MyProgressBar progressBar = new MyProgressBar(this);
        progressBar.show();
        HouseApi service = ServiceGenerator.createService(HouseApi.class);
        mClaimCall = service.claimHouse(houseId);
        mClaimCall.enqueue(new LinkCallbackAdapter<Result>() {
            @Override
            public void onResponse(final Result result, final Response<?> response, final Throwable throwable) {
                super.onResponse(result, response, throwable);
                if (isDestroyed()) {
                    return;
                }
                progressBar.dismiss();
                if (dataCorrect) {
                    llClaim.setVisibility(View.GONE);
                    llNormalFunction.setVisibility(View.VISIBLE);
                    ToastUtil.toast(R.string.claim_success);
                }
            }
        });
    }

    private void goToShare() {
        // Sharing needs a loaded detail with a non-empty mUrl; otherwise only the unavailable
        // toast is shown.
        if (mDetailInfo != null && !StringUtil.isEmpty(mDetailInfo.mUrl)) {
            // The share link combines the trimmed mUrl with the logged-in user's id.
            String url = UriUtil.getUriAgentHouseWapNew(StringUtil.trim(mDetailInfo.mUrl),
                    BaseSharedPreferences.getLoginResultInfo().id);
            String iconUrl = null;
            String shareContent = getShareContent(mDetailInfo);
            // The icon is the first survey image, requested at 150x150. With no survey images the
            // icon stays null.
            if (mDetailInfo.surveyInfoList != null && !mDetailInfo.surveyInfoList.isEmpty()) {
                iconUrl = mDetailInfo.surveyInfoList.get(0).img;
                iconUrl = UriUtil.getImageUrl(iconUrl, 150, 150);
            }
            // The third-party share uses the community name as title and getShareContent as text.
            // The link option in the same dialog routes to shareToIM.
            ShareDialog.ShareToThirdAppBean bean = new ShareDialog.ShareToThirdAppBean(mDetailInfo.resblockName,
                    shareContent, url, iconUrl, null);

            ShareDialog.ShareToSmsBean smsBean = new ShareDialog.ShareToSmsBean(getSmsShareContent(mDetailInfo));
            ShareDialog shareDialog = new ShareDialog(HouseSourceDetailActivity.this, bean, smsBean,
                    new ShareDialog.OnLinkShareClickListener() {
                        @Override
                        public void onLinkShare(final ShareDialog dialog) {
                            shareToIM(mDetailInfo);
                        }
                    });
            shareDialog.show();

        } else {
            ToastUtil.toast(R.string.share_unavailable);
        }
    }

    /**
     * 分享房源到聊天
     *
     * @param data data
     */
    private void shareToIM(final HouseDetailInfoVo data) {
        // Builds a house card and passes it as JSON to ChooseChatUserActivity, together with
        // message type 1.
        HouseCardBean card = new HouseCardBean();
        card.houseCode = data.id;
        card.delType = data.delType;
        if (data.surveyInfoList != null && !data.surveyInfoList.isEmpty()) {
            card.coverPic = UriUtil.getImageUrl(data.surveyInfoList.get(0).img, 150, 150);
        } else {
            card.coverPic = null;
        }
        card.title = data.resblockName;
        // Parses a room value such as "3-2" into 3 bedrooms and 2 parlors. "3-" gives only
        // bedrooms, because split drops trailing empty strings, and a value without "-" leaves
        // both counts unset.
        if (!StringUtil.isEmpty(data.room) && data.room.contains("-")) {
            String[] split = data.room.split("-");
            card.bedroomAmount = Integer.valueOf(split[0]);
            if (split.length > 1) {
                card.parlorAmount = Integer.valueOf(split[1]);
            }
        }
        card.area = data.area;
        // The cast truncates the total price, so 350.8 becomes 350.
        card.price = (int) data.totalPrice;
        card.orientation = data.face;
        // Unlike goToShare, which refuses an empty mUrl, this falls back to a link built from id
        // and delType.
        card.mUrl = StringUtil.isEmpty(data.mUrl) ? UriUtil.getUriAgentHouseWap(data.id, data.delType, BaseSharedPreferences
                .getLoginResultInfo().id) : UriUtil.getUriAgentHouseWapNew(StringUtil.trim(data.mUrl),
                BaseSharedPreferences.getLoginResultInfo().id);

        Bundle bundleIM = new Bundle();
        bundleIM.putString("content", DataUtil.mGson.toJson(card));
        // 房源卡片
        bundleIM.putInt(ChatMsgCardDelegate.MSG_TYPE, 1);
        IntentUtils.goToActivity(this, ChooseChatUserActivity.class, bundleIM);
    }

    /**
     * Fills the share template with name, room, area and price, in that order. Most values come
     * from the scroll fragment's text views rather than from data, so they reflect what the
     * fragment rendered. The type check reads mDetailInfo, which is the same object goToShare
     * passes in.
     */
    private String getShareContent(final HouseDetailInfoVo data) {
        String priceStr;
        int stringId;
        // delType 1 uses the sale template and adds the price unit text; any other value uses the
        // rent template with the total price alone.
        if (mDetailInfo.delType == 1) {
            stringId = R.string.sell_house_share_content;
            priceStr = StringUtil.trim(mScrollTab.mTotalPriceText.getText().toString())
                    + StringUtil.trim(mScrollTab.mPriceUnitText.getText().toString());
        } else {
            stringId = R.string.rent_house_share_content;
            priceStr = StringUtil.trim(mScrollTab.mTotalPriceText.getText().toString());
        }
        return StringUtil.getFromHtmlString(getString(stringId), new Object[]{
                StringUtil.trim(data.resblockName),
                StringUtil.trim(mScrollTab.mRoomText.getText().toString()),
                StringUtil.trim(mScrollTab.mAreaText.getText().toString()),
                priceStr
        }).toString();
    }

    /**
     * Joins name, roomCn, area, the per-meter price (only when delType is 1), total price with
     * unit, and orientation with commas. For example, A,B,C,D,E,F for a sale or A,B,C,E,F
     * otherwise. It then formats that text and the house URL into the SMS template.
     */
    protected String getSmsShareContent(final HouseDetailInfoVo data) {
        String priceStr;

        StringBuffer sb = new StringBuffer();
        sb.append(StringUtil.trim(data.resblockName));
        sb.append(",");
        sb.append(StringUtil.trim(data.roomCn));
        sb.append(",");
        sb.append(StringUtil.trim(mScrollTab.mAreaText.getText().toString()));
        sb.append(",");

        if (mDetailInfo.delType == 1) {
            sb.append(StringUtil.trim(mScrollTab.mPriceMetersText.getText().toString()));
            sb.append(",");
        }

        priceStr = StringUtil.trim(mScrollTab.mTotalPriceText.getText().toString())
                + StringUtil.trim(mScrollTab.mPriceUnitText.getText().toString());
        sb.append(priceStr);
        sb.append(",");

        sb.append(StringUtil.trim(mScrollTab.mTowardText.getText().toString()));

        // The same URL fallback as shareToIM: a link built from id and delType when mUrl is empty,
        // otherwise the trimmed mUrl.
        String urlStr = StringUtil.isEmpty(mDetailInfo.mUrl) ? UriUtil.getUriAgentHouseWap(mDetailInfo.id, mDetailInfo.delType,
                BaseSharedPreferences.getLoginResultInfo().id) : UriUtil.getUriAgentHouseWapNew(StringUtil.trim(mDetailInfo.mUrl),
                BaseSharedPreferences.getLoginResultInfo().id);
        return StringUtil.getFromHtmlString(getString(R.string.house_sms_share_content), new Object[]{
                sb.toString(),
                urlStr
        }).toString();
    }

    @Override
    protected void onDestroy() {
        // Only the claim, detail and paper-list calls are cancelled here. The attention, contact
        // and real-number callbacks instead return early once isDestroyed is true.
        if (mClaimCall != null) {
            mClaimCall.cancel();
        }
        if (mHouseDetailCall != null) {
            mHouseDetailCall.cancel();
        }
        if (mHousePaperListCall != null) {
            mHousePaperListCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The refresh result code reloads everything, which also reloads papers. Otherwise, a
        // return from the paper detail screen reloads only the paper list. The puzzle check below
        // is independent of both.
        if (resultCode == HouseFollowUpActivity.REFRESH_RESULT_CODE) {
            loadData();
        } else if (requestCode == HousePaperDetailActivity.RESULT_REQUEST_CODE) {
            loadHousePaperList();
        }
        if (requestCode == PUZZLE_GALLERY_REQUESTCODE && resultCode == RESULT_OK && data != null) {
            // The gallery returns the picked images as a serializable extra. A missing list
            // becomes an empty list before the puzzle screen is started.
            List<ImageItem> imageList = (List<ImageItem>) data.getSerializableExtra("data");
            PuzzleTemplateVo template = new PuzzleTemplateVo();
            // Safe to read because the puzzle button callback is only registered after a
            // successful load has set mDetailInfo.
            template.resblockName = mDetailInfo.resblockName;
            template.totalPrice = mDetailInfo.totalPrice;
            template.delType = mDetailInfo.delType;
            template.roomCn = mDetailInfo.roomCn;
            template.area = mDetailInfo.area;
            template.mUrl = mDetailInfo.mUrl;
            if (imageList == null) {
                imageList = Collections.emptyList();
            }
            PuzzlePlayingActivity.start(this, imageList, template);
        }
    }

    private void ShowContactDialog() {
        // Does nothing before a detail has loaded, since mDetailInfo.id is needed for the request.
        if (mDetailInfo == null) {
            return;
        }
        final MyProgressBar progressBar = new MyProgressBar(this);
        progressBar.show();
        ServiceGenerator.createService(HouseApi.class).getContactInfo(mDetailInfo.id).enqueue(new LinkCallbackAdapter<Result<HouseContactInfoVo>>() {

            @Override
            public void onResponse(final Result<HouseContactInfoVo> entity, final Response<?> response, final Throwable throwable) {
                if (isDestroyed()) {
                    return;
                }
                progressBar.dismiss();
                super.onResponse(entity, response, throwable);
                // The dialog opens only for a correct response with data. On failure the progress
                // bar is simply dismissed.
                if (dataCorrect && entity != null && entity.data != null) {
                    showContractDetailDialog(entity.data);
                }
            }
        });
    }

    private void showContractDetailDialog(HouseContactInfoVo info) {
        View view = getLayoutInflater().inflate(R.layout.house_contact_dialog, null);
        // 带看次数
        TextView tvExamineTime = (TextView) view.findViewById(R.id.examine_time);
        // Shows the viewing counts as today/total, for example "2/10次".
        tvExamineTime.setText(info.todayCount + "/" + info.totalCount + "次");
        OnContactDetailClickListener clickListener = new OnContactDetailClickListener();
        // Each dialog gets a new listener carrying this house id and the phone lists filled in
        // below.
        clickListener.mHouseId = mDetailInfo.id;
        if (info.owner != null) {
            HouseContactItemInfoVo ownerInfo = info.owner;
            TextView ownerX = (TextView) view.findViewById(R.id.owner);
            ownerX.setText(ownerInfo.name);

            // Groups the owner's numbers by type. The listener gets mAllPhone, which also holds
            // numbers of unrecognised types.
            PhoneClassify classify = new PhoneClassify(ownerInfo.phoneList);
            clickListener.mOwnerPhoneList = classify.mAllPhone;

            // 业主的号码进行分类
            TextView tmp = (TextView) view.findViewById(R.id.mobilephone);
            // An empty group hides both the number view and its label. Otherwise the numbers are
            // joined one per line, so [a, b] becomes "a\nb".
            if (classify.mMobile.size() == 0) {
                tmp.setVisibility(View.GONE);
                (view.findViewById(R.id.statement_mobilephone)).setVisibility(View.GONE);
            } else {
                StringBuilder builder = null;
                for (PhoneInfoVo phoneInfo : classify.mMobile) {
                    if (builder == null) {
                        builder = new StringBuilder();
                        builder.append(phoneInfo.phone);
                        continue;
                    }
                    builder.append("\n");
                    builder.append(phoneInfo.phone);
                }
                tmp.setText(builder);
            }

            tmp = (TextView) view.findViewById(R.id.homephone);
            if (classify.mHome.size() == 0) {
                tmp.setVisibility(View.GONE);
                (view.findViewById(R.id.statement_homephone)).setVisibility(View.GONE);
            } else {
                StringBuilder builder = null;
                for (PhoneInfoVo phoneInfo : classify.mHome) {
                    if (builder == null) {
                        builder = new StringBuilder();
                        builder.append(phoneInfo.phone);
                        continue;
                    }
                    builder.append("\n");
                    builder.append(phoneInfo.phone);
                }
                tmp.setText(builder);
            }

            tmp = (TextView) view.findViewById(R.id.companyphone);
            if (classify.mCompany.size() == 0) {
                tmp.setVisibility(View.GONE);
                (view.findViewById(R.id.statement_companyphone)).setVisibility(View.GONE);
            } else {
                StringBuilder builder = null;
                for (PhoneInfoVo phoneInfo : classify.mCompany) {
                    if (builder == null) {
                        builder = new StringBuilder();
                        builder.append(phoneInfo.phone);
                        continue;
                    }
                    builder.append("\n");
                    builder.append(phoneInfo.phone);
                }
                tmp.setText(builder);
            }
        } else {
            (view.findViewById(R.id.owner_module)).setVisibility(View.GONE);
        }

        if (info.other != null) {
            HouseContactItemInfoVo otherInfo = info.other;
            TextView otherX = (TextView) view.findViewById(R.id.other);
            otherX.setText(otherInfo.name);
            // Same grouping and display rules as the owner section, applied to the other contact's
            // views.
            PhoneClassify classify = new PhoneClassify(otherInfo.phoneList);
            clickListener.mOtherPhoneList = classify.mAllPhone;

            // 其他联系人的号码进行分类
            TextView tmp = (TextView) view.findViewById(R.id.other_mobilephone);
            if (classify.mMobile.size() == 0) {
                tmp.setVisibility(View.GONE);
                (view.findViewById(R.id.other_statement_mobilephone)).setVisibility(View.GONE);
            } else {
                StringBuilder builder = null;
                for (PhoneInfoVo phoneInfo : classify.mMobile) {
                    if (builder == null) {
                        builder = new StringBuilder();
                        builder.append(phoneInfo.phone);
                        continue;
                    }
                    builder.append("\n");
                    builder.append(phoneInfo.phone);
                }
                tmp.setText(builder);
            }

            tmp = (TextView) view.findViewById(R.id.other_homephone);
            if (classify.mHome.size() == 0) {
                tmp.setVisibility(View.GONE);
                (view.findViewById(R.id.other_statement_homephone)).setVisibility(View.GONE);
            } else {
                StringBuilder builder = null;
                for (PhoneInfoVo phoneInfo : classify.mHome) {
                    if (builder == null) {
                        builder = new StringBuilder();
                        builder.append(phoneInfo.phone);
                        continue;
                    }
                    builder.append("\n");
                    builder.append(phoneInfo.phone);
                }
                tmp.setText(builder);
            }

            tmp = (TextView) view.findViewById(R.id.other_companyphone);
            if (classify.mCompany.size() == 0) {
                tmp.setVisibility(View.GONE);
                (view.findViewById(R.id.other_statement_companyphone)).setVisibility(View.GONE);
            } else {
                StringBuilder builder = null;
                for (PhoneInfoVo phoneInfo : classify.mCompany) {
                    if (builder == null) {
                        builder = new StringBuilder();
                        builder.append(phoneInfo.phone);
                        continue;
                    }
                    builder.append("\n");
                    builder.append(phoneInfo.phone);
                }
                tmp.setText(builder);
            }
        } else {
            (view.findViewById(R.id.other_module)).setVisibility(View.GONE);
        }

        View receiver = view.findViewById(R.id.send_message);
        View other_receiver = view.findViewById(R.id.other_send_message);
        boolean smsSupport = info.smsSupport;
        // smsSupport controls both send-message buttons together. When it is off they are hidden
        // and get no listener.
        if (smsSupport) {
            other_receiver.setOnClickListener(clickListener);
            receiver.setOnClickListener(clickListener);
        } else {
            receiver.setVisibility(View.GONE);
            other_receiver.setVisibility(View.GONE);
        }

        View callView = view.findViewById(R.id.call);
        View other_callView = view.findViewById(R.id.other_call);
        // Both call buttons always get the listener. It does nothing when its section had no
        // contact, because that phone list is then null.
        callView.setOnClickListener(clickListener);
        other_callView.setOnClickListener(clickListener);

        boolean holder = info.holder;
        View truePhone = view.findViewById(R.id.true_phone_number);
        View other_truePhone = view.findViewById(R.id.other_true_phone_number);
        // The holder flag decides whether both real-number buttons are shown and clickable.
        if (holder) {
            truePhone.setOnClickListener(clickListener);
            other_truePhone.setOnClickListener(clickListener);
        } else {
            truePhone.setVisibility(View.GONE);
            other_truePhone.setVisibility(View.GONE);
        }

        boolean waringBind;
        boolean waringTruePhone;
        if (!TextUtils.isEmpty(info.callTip)) {
            waringBind = true;
        } else {
            waringBind = false;
        }

        if (!TextUtils.isEmpty(info.holderTip)) {
            waringTruePhone = true;
        } else {
            waringTruePhone = false;
        }

        // Each non-empty tip is shown on its own line. When both tips are empty the whole tips
        // layout is hidden.
        if (waringBind || waringTruePhone) {
            TextView tmp = (TextView) view.findViewById(R.id.warning_bind);
            if (waringBind) {
                tmp.setText(info.callTip);
            } else {
                tmp.setVisibility(View.GONE);
            }
            tmp = (TextView) view.findViewById(R.id.warning_true_phone);
            if (waringTruePhone) {
                tmp.setText(info.holderTip);
            } else {
                tmp.setVisibility(View.GONE);
            }
        } else {
            (view.findViewById(R.id.tips_layout)).setVisibility(View.GONE);
        }

        // The dialog is shown before DialogUtils positions it at the bottom of the screen.
        Dialog dialog = new Dialog(this, R.style.dialog_at_bottom);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
        DialogUtils.layoutDialogAtBottom(dialog);
    }

    private void showRealPhoneDialog(final List<String> mRealPhoneNumberList) {
        // A null or empty list returns without showing anything.
        if (mRealPhoneNumberList == null || mRealPhoneNumberList.size() == 0) {
            return;
        }
        String[] items = new String[mRealPhoneNumberList.size()];
        mRealPhoneNumberList.toArray(items);
        // The message is a fixed header followed by the numbers, each on its own line.
        StringBuffer itemBuffer = new StringBuffer("您查看的真实号码为:\n");
        for (int i = 0; i < mRealPhoneNumberList.size(); i++) {
            itemBuffer.append(mRealPhoneNumberList.get(i));
            if (i <= mRealPhoneNumberList.size() - 1) {
                itemBuffer.append("\n");
            }
        }
        MyAlertDialog listDialog = new MyAlertDialog(HouseSourceDetailActivity.this).setSubTitle(R.string.prompt)
                .setMessage(itemBuffer.toString()).setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                        dialog.dismiss();
                    }
                });
        listDialog.setCanceledOnTouchOutside(true);
        // Auto-dismiss is off, so the close button's listener dismisses the dialog itself.
        listDialog.setAutoDismiss(false);
        listDialog.show();
    }

    private void resetLoading(boolean isShow) {
        if (isShow) {
            llLoading.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
            llContent.setVisibility(View.GONE);
        } else {
            llLoading.setVisibility(View.GONE);
        }
    }

    private void resetContentView(boolean isNoData) {
        if (isNoData) {
            llNoData.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
        } else {
            llNoData.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inner class so it can read and fill the activity's phoneInfoVo cache. Owner buttons act on
     * mOwnerPhoneList and "other" buttons on mOtherPhoneList. Call and SMS hand the whole list to
     * ContactUtils.
     */
    public class OnContactDetailClickListener implements View.OnClickListener {

        public List<PhoneInfoVo> mOwnerPhoneList;
        public List<PhoneInfoVo> mOtherPhoneList;
        public String mHouseId;

        @Override
        public void onClick(View v) {
            AnalyticsEventsBridge.onViewClick(v);
            switch (v.getId()) {
                case R.id.true_phone_number:
                    // The first tap fetches real numbers for the house. Any later tap on either
                    // real-number button reuses the cached phoneInfoVo.
                    if (phoneInfoVo == null) {
                        final MyProgressBar progressBar = new MyProgressBar(HouseSourceDetailActivity.this);
                        progressBar.show();
                        ServiceGenerator.createService(HouseApi.class).getRealPhoneInfo(mHouseId).enqueue(
                                new LinkCallbackAdapter<Result<RealPhoneInfoVo>>() {

                                    @Override
                                    public void onResponse(final Result<RealPhoneInfoVo> entity, final Response<?> response,
                                                           final Throwable throwable) {
                                        super.onResponse(entity, response, throwable);
                                        if (isDestroyed()) {
                                            return;
                                        }
                                        progressBar.dismiss();
                                        // The result is cached and shown only when the response is
                                        // correct, carries data and the activity is not finishing.
                                        if (dataCorrect && entity.data != null && !isFinishing()) {
                                            // 显示真实号码
                                            phoneInfoVo = entity.data;
                                            showRealPhoneDialog(phoneInfoVo.ownerPhones);
                                        }
                                    }
                                });
                    } else {
                        showRealPhoneDialog(phoneInfoVo.ownerPhones);
                    }
                    break;
                case R.id.call:
                    if (null != mOwnerPhoneList) {
                        ContactUtils.goToCall(HouseSourceDetailActivity.this, mOwnerPhoneList);
                    }
                    break;
                case R.id.send_message:
                    if (null == mOwnerPhoneList || mOwnerPhoneList.size() <= 0) {
                        break;
                    }

                    // Only the first number's prefix is checked. If it starts with "400", SMS is
                    // refused with a toast.
                    if (mOwnerPhoneList.get(0).phone.startsWith("400")) {
                        ToastUtil.toast(R.string.nonsupport_sms_2);
                    } else {
                        ContactUtils.goToSms(HouseSourceDetailActivity.this, mOwnerPhoneList);
                    }
                    break;
                case R.id.other_true_phone_number:
                    if (phoneInfoVo == null) {
                        final MyProgressBar progressBar = new MyProgressBar(HouseSourceDetailActivity.this);
                        progressBar.show();
                        ServiceGenerator.createService(HouseApi.class).getRealPhoneInfo(mHouseId).enqueue(new LinkCallbackAdapter<Result<RealPhoneInfoVo>>() {
                            @Override
                            public void onResponse(final Result<RealPhoneInfoVo> entity, final Response<?> response, final Throwable throwable) {
                                super.onResponse(entity, response, throwable);
                                if (isDestroyed()) {
                                    return;
                                }
                                progressBar.dismiss();
                                if (entity != null && entity.data != null) {
                                    phoneInfoVo = entity.data;
                                    // Shows the linkman numbers from the same cached object that
                                    // the owner button shows ownerPhones from.
                                    showRealPhoneDialog(phoneInfoVo.linkmanPhones);
                                }
                            }
                        });
                    } else {
                        showRealPhoneDialog(phoneInfoVo.linkmanPhones);
                    }
                    break;
                case R.id.other_call:
                    if (null != mOtherPhoneList) {
                        ContactUtils.goToCall(HouseSourceDetailActivity.this, mOtherPhoneList);
                    }
                    break;
                case R.id.other_send_message:
                    if ((mOtherPhoneList == null) || mOtherPhoneList.size() <= 0) {
                        break;
                    }

                    if (mOtherPhoneList.get(0).phone.startsWith("400")) {
                        ToastUtil.toast(R.string.nonsupport_sms_2);
                    } else {
                        ContactUtils.goToSms(HouseSourceDetailActivity.this, mOtherPhoneList);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Splits a phone list by type: 1 mobile, 2 home, 3 company. Every non-null entry also goes to
     * mAllPhone whatever its type, so types [1, 3, 5] give one mobile, one company and three in
     * mAllPhone. A null list leaves all four lists empty.
     */
    static class PhoneClassify {

        List<PhoneInfoVo> mMobile = new ArrayList<PhoneInfoVo>();
        List<PhoneInfoVo> mHome = new ArrayList<PhoneInfoVo>();
        List<PhoneInfoVo> mCompany = new ArrayList<PhoneInfoVo>();
        List<PhoneInfoVo> mAllPhone = new ArrayList<PhoneInfoVo>();

        public PhoneClassify(List<PhoneInfoVo> org) {
            if (org != null) {
                for (PhoneInfoVo phone : org) {
                    if (phone != null) {
                        switch (phone.type) {
                            case 1:// 手机
                                mMobile.add(phone);
                                break;
                            case 2:// 家
                                mHome.add(phone);
                                break;
                            case 3:// 公司
                                mCompany.add(phone);
                                break;

                            default:
                                break;
                        }
                        mAllPhone.add(phone);
                    }
                }
            }
        }
    }

    /**
     * Exposes the current house id.
     */
    public String getmHouseId() {
        return mHouseId;
    }
}
