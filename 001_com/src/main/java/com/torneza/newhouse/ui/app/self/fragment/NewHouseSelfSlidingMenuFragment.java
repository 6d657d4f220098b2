/*
 * Builds the agent profile side menu. It shows the logged-in agent's details from stored login
 * info, reveals only the menu rows named in the app's menu configuration, and fetches viewing and
 * deal counts in the background. onCreate reads the login info. onCreateView then binds the views,
 * starts the count request and fills the profile, in that order, so the views are bound before
 * either of the later steps touches them. The counts are kept in showCnt and dealCnt:
 * initAgentInfo first shows them as zero, and the result listener later overwrites them. Row
 * clicks open other screens; the trip row passes along a url that configUIFromIni stored earlier.
 */
package com.torneza.newhouse.ui.app.self.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.config.UIConfig;
import com.torneza.im.ui.login.UserLoginActivity;
import com.torneza.im.ui.self.AboutLinkActivity;
import com.torneza.im.ui.self.AppRecommendActivity;
import com.torneza.im.ui.self.SettingsActivity;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.im.util.CropCircleTransformation;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.im.view.MyTextView;
import com.torneza.itf.OnPostResultListener;
import com.torneza.model.bean.ConfigItemInfoVo;
import com.torneza.newhouse.io.net.NewHouseSelfMenuTask;
import com.torneza.newhouse.io.net.NewHouseUriUtils;
import com.torneza.newhouse.model.request.NewHouseSelfMenuRequest;
import com.torneza.newhouse.model.response.NewHouseSelfMenuResponse;
import com.torneza.newhouse.ui.app.self.CustomerRatingActivity;
import com.torneza.newhouse.ui.app.webview.ui.NewHouseBaseWebviewActivity;
import com.torneza.newhouse.utils.CydetecImageLoader;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseFragment;
import com.prinono.libbusiness.util.IntentUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class NewHouseSelfSlidingMenuFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = NewHouseSelfSlidingMenuFragment.class.getSimpleName();
    public static final String ACTION_MODE_CHANGE = "com.torneza.newhouse.ui.app.self.fragment.ACTION_MODE_CHANGE";

    private ImageView iv_agentIcon;
    private MyTextView tv_agentName, tv_agentTel, tv_agentArea, tv_agentTitle, tv_agentLevel, tv_rating, tv_showcnt, tv_dealcnt;
    private LinearLayout ll_mytrip, ll_recommend, ll_setting, ll_about, ll_rating;
    /**
     * Query parameter key whose value, inside the workload menu item's action url, holds the
     * URL-encoded address of the trip page.
     */
    private static final String MENU_DYNAMIC_URL = "htmlurlstring";
    private Bundle mBundle;

    /**
     * Both counts start at zero, so the profile shows 0 until the count request succeeds.
     */
    private int showCnt = 0;
    private int dealCnt = 0;

    private NewHouseSelfMenuTask mTask;
    private NewHouseSelfMenuRequest mRequest;
    private AgentInfoVo mLoginInfo;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per fragment creation; a null value leaves the profile views as they were
        // inflated.
        mLoginInfo = BaseSharedPreferences.getLoginResultInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_newhouse_self_sliding_menu, container, false);
        initView(view);
        initData();
        if (mLoginInfo != null) {
            initAgentInfo(mLoginInfo);
        }
        return view;
    }

    private void initView(View v) {
        iv_agentIcon = (ImageView) findViewById(v, R.id.iv_nh_agent_icon);
        tv_agentName = (MyTextView) findViewById(v, R.id.tv_nh_agent_name);
        tv_agentTel = (MyTextView) findViewById(v, R.id.tv_nh_agent_tel);
        tv_agentArea = (MyTextView) findViewById(v, R.id.tv_nh_agent_area);
        tv_agentTitle = (MyTextView) findViewById(v, R.id.tv_nh_agent_title);
        tv_agentLevel = (MyTextView) findViewById(v, R.id.tv_nh_agent_level);
        tv_rating = (MyTextView) findViewById(v, R.id.tv_nh_rating_score);
        tv_showcnt = (MyTextView) findViewById(v, R.id.tv_nh_times_data);
        tv_dealcnt = (MyTextView) findViewById(v, R.id.tv_nh_deal_data);
        ll_rating = (LinearLayout) findViewById(v, R.id.ll_nh_rating);
        ll_mytrip = (LinearLayout) findViewById(v, R.id.ll_nh_mytrip);
        ll_recommend = (LinearLayout) findViewById(v, R.id.ll_nh_recommend);
        ll_setting = (LinearLayout) findViewById(v, R.id.ll_nh_setting);
        ll_about = (LinearLayout) findViewById(v, R.id.ll_nh_about);

        findViewById(v, R.id.tv_nh_logout).setOnClickListener(this);
        ll_rating.setOnClickListener(this);
        ll_mytrip.setOnClickListener(this);
        ll_recommend.setOnClickListener(this);
        ll_setting.setOnClickListener(this);
        ll_about.setOnClickListener(this);

        // Runs after the rows are bound because it sets their visibility; rows not named in the
        // configuration keep the visibility set in the layout.
        configUIFromIni();

        // From API 19 on, the header height becomes 220dp plus the status bar height. At 3x
        // density with a 72px status bar, that is 660 + 72 = 732px.
        if (Build.VERSION.SDK_INT >= 19) {
            RelativeLayout rl_header = (RelativeLayout) findViewById(v, R.id.rl_nh_header);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(getContext(), 220f) + UIUtils.getStatusBarHeight());
            rl_header.setLayoutParams(layoutParams);
        }
    }

    private void configUIFromIni() {
        ArrayList<ConfigItemInfoVo> menuList = UIConfig.getInstance().getMymenu();

        // A missing or empty menu configuration leaves every row at its layout visibility.
        if (menuList == null || menuList.isEmpty()) {
            return;
        }

        for (int i = 0; i < menuList.size(); i++) {
            ConfigItemInfoVo item = menuList.get(i);
            // Items are matched by exact action url, except the workload item. That one is matched
            // by substring because its url also carries a query parameter. An item that matches
            // none of the cases is ignored.
            if (item.actionUrl.equals("to be continue")) {
                ll_rating.setVisibility(View.VISIBLE);
            } else if (item.actionUrl.contains(UrlSchemeUtils.NEWHOUSE_MYMENU_ACTION_URL.mymenu_action_workload)) {
                ll_mytrip.setVisibility(View.VISIBLE);
                // The encoded page address is pulled from the query, URL-decoded and stored so the
                // trip click can read it back; for example, a%2Fb decodes to a/b.
                NewHouseUriUtils.setNewHouseMyTripUrl(getRealString(
                        UrlSchemeUtils.URLRequest(item.actionUrl).get(MENU_DYNAMIC_URL)));
            } else if (item.actionUrl.equals(UrlSchemeUtils.NEWHOUSE_MYMENU_ACTION_URL.mymenu_action_setting)) {
                ll_setting.setVisibility(View.VISIBLE);
            } else if (item.actionUrl.equals(UrlSchemeUtils.NEWHOUSE_MYMENU_ACTION_URL.mymenu_action_recommend)) {
                ll_recommend.setVisibility(View.VISIBLE);
            } else if (item.actionUrl.equals(UrlSchemeUtils.NEWHOUSE_MYMENU_ACTION_URL.mymenu_action_about)) {
                ll_about.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initAgentInfo(AgentInfoVo agentInfo) {
        // 头像
        if (agentInfo.avatar == null || agentInfo.avatar.trim().isEmpty()) {
            // A null or blank avatar shows the default picture directly, without starting an image
            // load.
            iv_agentIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.img_user));
        } else {
            // The default picture also serves as the placeholder and error image, and a loaded
            // avatar is cropped into a circle.
            CydetecImageLoader.getInstance(getActivity()).load(
                    new StringBuffer().append(agentInfo.avatar).toString())
                .placeholder(R.drawable.img_user)
                .error(R.drawable.img_user)
                .transform(new CropCircleTransformation())
                .centerCrop()
                .fit()
                .into(iv_agentIcon);
        }
        // 姓名
        tv_agentName.setText(StringUtil.trim(agentInfo.name));
        // 电话
        tv_agentTel.setText(StringUtil.trim(agentInfo.mobile));
        // 门店
        tv_agentArea.setText(StringUtil.trim(agentInfo.orgName));
        // 职位
        if (StringUtil.isEmpty(agentInfo.positionName)) {
            // A missing position name hides the title view entirely rather than showing empty
            // text.
            tv_agentTitle.setVisibility(View.GONE);
        } else {
            tv_agentTitle.setText(StringUtil.trim(agentInfo.positionName));
        }
        // 等级
        tv_agentLevel.setText(agentInfo.level);
        // 带看
        tv_showcnt.setText(showCnt + "次");
        // 成交
        tv_dealcnt.setText(dealCnt + "单");

    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            // The rating, recommend, settings and about screens open with no extras; only the trip
            // row sends a bundle.
            case R.id.ll_nh_rating:
                IntentUtils.goToActivity(getContext(), CustomerRatingActivity.class, null);
                break;
            case R.id.ll_nh_mytrip:
                // The url is read at click time from the value configUIFromIni stored. The bundle
                // is kept in a field but rebuilt on every click.
                mBundle = new Bundle();
                mBundle.putString("name", getString(R.string.newhouse_mytrip_title));
                mBundle.putString("url", NewHouseUriUtils.getNewHouseMyTripUrl());
                IntentUtils.goToActivity(getContext(), NewHouseBaseWebviewActivity.class, mBundle);
                break;
            case R.id.ll_nh_recommend:
                IntentUtils.goToActivity(getContext(), AppRecommendActivity.class, null);
                break;
            case R.id.ll_nh_setting:
                IntentUtils.goToActivity(getContext(), SettingsActivity.class, null);
                break;
            case R.id.ll_nh_about:
                IntentUtils.goToActivity(getContext(), AboutLinkActivity.class, null);
                break;
            case R.id.tv_nh_logout:
                logout();
                break;
            default:
                break;
        }
    }

    private void logout() {
        // Logout is handed off entirely to the login screen's navigation helper.
        UserLoginActivity.navigateToLogin(getActivity());
    }

    private void initData() {
        // mListener is a field initializer, so it is already set when the fragment is constructed
        // and is non-null here.
        mTask = new NewHouseSelfMenuTask(mRequest, mListener);
        mTask.execute(new String[0]);
    }

    /**
     * Handles the count response. A null result is ignored, and a non-empty error message is shown
     * as a toast whether or not the error number is 0.
     */
    private OnPostResultListener<NewHouseSelfMenuResponse> mListener = new OnPostResultListener<NewHouseSelfMenuResponse>() {

        @Override
        public void onPostResult(NewHouseSelfMenuResponse result) {
            if (result != null) {
                if (result.errorno == 0) {
                    // Even with errorno 0, a non-empty error text takes precedence and the counts
                    // are left unchanged.
                    if (!TextUtils.isEmpty(result.error)) {
                        ToastUtil.toast(result.error);
                    } else {
                        // The fields are updated as well, so a later initAgentInfo call shows the
                        // fetched counts instead of zero.
                        AgentInfoVo tdata = result.data;
                        showCnt = tdata.showCnt;
                        dealCnt = tdata.dealCnt;
                        tv_showcnt.setText(showCnt + "次");
                        tv_dealcnt.setText(dealCnt + "单");
                    }
                } else {
                    if (!TextUtils.isEmpty(result.error)) {
                        ToastUtil.toast(result.error);
                    } else {
                        // A failure with no message falls back to a generic network-busy string.
                        ToastUtil.toast(getResources().getString(R.string.newhouse_net_busy));
                    }
                }
            }
        }
    };

    /**
     * Decodes a URL-encoded string as UTF-8, turning a%20b into "a b". Every Java platform must
     * support UTF-8, so the catch branch that returns null does not run.
     */
    protected String getRealString(String url) {
        try {
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            url = null;
        }
        return url;
    }
}
