/*
 * Shows the logged-in agent's profile on the "Me" tab, using the login result saved in shared
 * preferences. Which menu rows are visible depends on the menu config. ButterKnife binds the view
 * fields in onCreateView before bindData fills them. The annotated click handlers open settings,
 * the about page and the environment switcher, start a confirmed phone call to the service number,
 * or return to login. The environment row is shown only in a debug environment.
 */
package com.torneza.ui.app.rushi;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.config.UIConfig;
import com.torneza.im.R;
import com.torneza.model.bean.AgentInfoVo;
import com.torneza.model.bean.ConfigItemInfoVo;
import com.torneza.ui.app.EnvChangeActivity;
import com.torneza.ui.app.UserLoginActivity;
import com.torneza.ui.app.web.CommonWebviewActivity;
import com.torneza.ui.base.BaseFragment;
import com.torneza.ui.widget.MyAlertDialog;
import com.torneza.util.CropCircleTransformation;
import com.torneza.util.CydetecImageLoader;
import com.torneza.util.Tools;
import com.torneza.util.UriUtil;

import java.util.ArrayList;

/**
 * 如视app-Me
 */
public class RuShiMeFragment extends BaseFragment {

    /**
     * These fields are null until ButterKnife.bind runs in onCreateView, and must not be private
     * for the binder to assign them.
     */
    @Bind(R.id.iv_agent_icon)
    ImageView vAgentAvatar;
    @Bind(R.id.tv_agent_name)
    TextView vAgentName;
    @Bind(R.id.tv_agent_org)
    TextView vAgentOrg;
    @Bind(R.id.tv_agent_tel)
    TextView vAgentTel;

    @Bind(R.id.me_contact_service)
    TextView vContactService;

    @Bind(R.id.ll_me_setting)
    View vSettingLayout;
    @Bind(R.id.ll_me_about)
    View vAboutLayout;
    @Bind(R.id.ll_me_contact)
    View vContactLayout;
    @Bind(R.id.env_change)
    View vEnvChange;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_rs_me, container, false);
        // Must precede bindData, which writes into the bound fields.
        ButterKnife.bind(this, root);
        bindData();
        // Visibility is decided here, after bindData, from the debug flag alone.
        vEnvChange.setVisibility(UriUtil.isDebugEnv ? View.VISIBLE : View.GONE);
        return root;
    }

    private void bindData() {
        AgentInfoVo info = sharedPreferencesFactory.getLoginResultInfo();
        // With no saved login result, every view keeps its layout defaults, including the menu
        // rows' visibility.
        if (info != null) {
            vAgentName.setText(info.name);
            vAgentOrg.setText(info.orgName);
            vAgentTel.setText(info.mobile);

            // The string resource is parsed as HTML, so markup inside it styles the text.
            vContactService.setText(Html.fromHtml(getString(R.string.rs_contact_service)));

            // A blank or whitespace-only avatar uses the default image directly. A real URL shows
            // that same image while loading and on error, and the result is cropped to a circle.
            if (info.avatar != null && !info.avatar.trim().isEmpty()) {
                CydetecImageLoader.getInstance(getActivity()).load(info.avatar)
                        .placeholder(R.drawable.img_avatar_new)
                        .error(R.drawable.img_avatar_new)
                        .transform(new CropCircleTransformation())
                        .centerCrop()
                        .fit()
                        .into(vAgentAvatar);
            } else {
                vAgentAvatar.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.img_avatar_new));
            }

            ArrayList<ConfigItemInfoVo> datas = UIConfig.getInstance().getMymenu();
            // Each menu entry turns on at most one row, matched by the prefix of its actionUrl.
            // Unmatched entries are ignored. Rows are only made visible here, never hidden.
            if (datas != null && !datas.isEmpty()) {
                for (int i = 0; i < datas.size(); i++) {
                    ConfigItemInfoVo myInfo = datas.get(i);
                    if (myInfo.actionUrl.startsWith("lianjialink://mymenu_rssetting")) {
                        vSettingLayout.setVisibility(View.VISIBLE);
                    } else if (myInfo.actionUrl.startsWith("lianjialink://mymenu_rsfeedback")) {
                        vContactLayout.setVisibility(View.VISIBLE);
                    } else if (myInfo.actionUrl.startsWith("http")) { // 关于如视-》公共网页
                        vAboutLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @OnClick(R.id.tv_agent_tel)
    void callAgentTel() {
    }

    @OnClick(R.id.ll_me_setting)
    void toSetting() {
        goToOthers(RuShiSettingsActivity.class);
    }

    @OnClick(R.id.me_about)
    void toAbout() {
        // Opens a fixed about page in the web view with a literal title.
        CommonWebviewActivity.startActivity(getActivity(), "http://app.example:9899/about", "关于如视");
    }

    @OnClick(R.id.me_contact_service)
    void contactService() {
        // The service number comes from a string resource and is confirmed in a dialog before
        // dialing.
        call(getString(R.string.service400));
    }

    @OnClick(R.id.tv_logout)
    void logout() {
        // Logging out navigates up to the login screen.
        upToHome(UserLoginActivity.class);
    }

    @OnClick(R.id.env_change)
    void envChange() {
        goToOthers(EnvChangeActivity.class);
    }

    /**
     * Shows a confirmation dialog with the number in its message. Only the positive button dials.
     */
    private void call(final String tel) {
        new MyAlertDialog(getActivity())
                .setIcon(R.drawable.icon_alert_prompt)
                .setMessage(getString(R.string.call_prompt, tel))
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Only the dialed number is trimmed; the dialog message shows the number
                        // as given.
                        goToCall(Tools.trimTele(tel));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
