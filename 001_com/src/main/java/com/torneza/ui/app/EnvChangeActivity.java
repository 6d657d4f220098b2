/*
 * Lets the user choose which server base addresses the app talks to by rewriting static fields on
 * UriUtil, then restarts the app at the login screen. onCreate shows the mobile and link bases
 * currently in effect. Each button opens a confirmation dialog, and only its positive button calls
 * changeEnv with a flag: 0 development, 1 QA, 2 release, 3 custom addresses, 4 preview. After
 * setting the fields, changeEnv opens UserLoginActivity in a cleared task, so every later screen
 * is built under the new settings.
 */
package com.torneza.ui.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.im.R;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.widget.MyAlertDialog;
import com.torneza.util.ToastUtil;
import com.torneza.util.UriUtil;

import okhttp3.HttpUrl;

public class EnvChangeActivity extends BaseActivity {

    @Bind(R.id.env_address_link)
    TextView vAddressLink;

    @Bind(R.id.env_address_mobile)
    TextView vAddressMobile;

    @Bind(R.id.env_current)
    TextView vAddrCurrent;

    @Bind(R.id.tv_titile_name)
    TextView vTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_env_change);
        // Binding must follow setContentView so the ids can be found; before this call the @Bind
        // fields are null.
        ButterKnife.bind(this);
        vTitle.setText("环境切换");
        StringBuilder sb = new StringBuilder();
        // This shows whatever UriUtil resolves right now, which already reflects any earlier
        // switch made in this process.
        sb.append("mobile: ").append(UriUtil.getMobileUriBase()).append("\n")
                .append("link: ").append(UriUtil.getLinkUriBase());
        vAddrCurrent.setText(sb.toString());
    }

    @OnClick(R.id.btn_back)
    void back() {
        onBackPressed();
    }

    /**
     * Unlike the other buttons, save takes the custom path (flag 3), which reads the two address
     * fields typed on this screen.
     */
    @OnClick(R.id.env_save)
    void save() {
        new MyAlertDialog(this).setIcon(R.drawable.icon_alert_prompt)
                .setMessage("确定保存这个地址")
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        changeEnv(3);
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
    }
    @OnClick(R.id.env_dev)
    void changeEnv2Dev() {

        new MyAlertDialog(this).setIcon(R.drawable.icon_alert_prompt)
                .setMessage("确定切换到开发环境吗")
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        changeEnv(0);
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    @OnClick(R.id.env_qa)
    void changeEnv2QA() {
        new MyAlertDialog(this).setIcon(R.drawable.icon_alert_prompt)
                .setMessage("确定切换到QA测试环境吗")
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        changeEnv(1);
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    @OnClick(R.id.env_preview)
    void changeEnv2Preview() {
        new MyAlertDialog(this).setIcon(R.drawable.icon_alert_prompt)
                .setMessage("确定切换到预上线环境吗")
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        changeEnv(4);
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
    }


    @OnClick(R.id.env_release)
    void changeEnv2Release() {
        new MyAlertDialog(this).setIcon(R.drawable.icon_alert_prompt)
                .setMessage("确定切换到线上环境吗")
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        changeEnv(2);
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * A flag outside 0 to 4 matches no case. It changes nothing but still restarts at login.
     */
    private void changeEnv(int flag) {
        HttpUrl url = null;
        String addr;
        switch (flag) {
            // Development clears both custom bases, so neither custom address is kept.
            case 0:
                // 开发环境
                UriUtil.isDebugEnv = true;
                UriUtil.isQAEnv = false;
                UriUtil.isPreviewEnv = false;
                UriUtil.sCustomLinkBaseUrl = null;
                UriUtil.sCustomMobileBaseUrl = null;

                break;
            // QA clears only the custom mobile base; sCustomLinkBaseUrl keeps whatever value it
            // had.
            case 1:
                // QA环境
                UriUtil.isDebugEnv = true;
                UriUtil.isQAEnv = true;
                UriUtil.isPreviewEnv = false;
                UriUtil.sCustomMobileBaseUrl = null;
                break;
            // Release turns off all three flags and clears the custom mobile base, leaving
            // sCustomLinkBaseUrl as it was.
            case 2:
                // 线上环境
                UriUtil.isDebugEnv = false;
                UriUtil.isQAEnv = false;
                UriUtil.isPreviewEnv = false;
                UriUtil.sCustomMobileBaseUrl = null;
                break;
            // Each address field is handled on its own: an empty field leaves that base unchanged.
            // A non-empty field turns the debug flag on and QA off, but never touches
            // isPreviewEnv.
            case 3:
                // 自定义环境
                addr = vAddressLink.getText().toString();
                if (!TextUtils.isEmpty(addr)) {
                    UriUtil.isDebugEnv = true;
                    UriUtil.isQAEnv = false;
                    url = HttpUrl.parse("http://" + addr);
                    if (url != null) {
                        UriUtil.sCustomLinkBaseUrl = url.toString();
                    } else {
                        // A parse failure only shows a toast. The flags set just above stay
                        // changed, and the restart below still happens.
                        ToastUtil.toast("请输入合法的URL地址");
                    }
                }

                addr = vAddressMobile.getText().toString();
                if (!TextUtils.isEmpty(addr)) {
                    UriUtil.isDebugEnv = true;
                    UriUtil.isQAEnv = false;
                    url = HttpUrl.parse("http://" + addr);
                    if (url != null) {
                        UriUtil.sCustomMobileBaseUrl = url.toString();
                    } else {
                        ToastUtil.toast("请输入合法的URL地址");
                    }
                }
                break;
            case 4:
                // 预上线环境
                UriUtil.isDebugEnv = false;
                UriUtil.isQAEnv = false;
                UriUtil.isPreviewEnv = true;
                UriUtil.sCustomMobileBaseUrl = null;
                break;
        }
        // NEW_TASK together with CLEAR_TASK removes every existing activity in the task, so no
        // screen built under the old addresses remains to return to.
        Intent intent = new Intent(this, UserLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
