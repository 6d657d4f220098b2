/*
 * Screen for switching which server environment the app talks to. It shows the current mobile and
 * link base URLs. Each button asks for confirmation and then calls changeEnv with a flag.
 * changeEnv rewrites static fields on UriUtil and restarts the app at the login screen in a fresh
 * task.
 */
package com.torneza.im.ui.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.im.R;
import com.torneza.im.config.UriUtil;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.widget.dialog.MyAlertDialog;

import okhttp3.HttpUrl;

public class EnvChangeActivity extends FragmentActivity {
    @BindView(R.id.tv_titile_name)
    TextView vTitle;
    @BindView(R.id.env_address_link)
    TextView vAddressLink;
    @BindView(R.id.env_address_mobile)
    TextView vAddressMobile;
    @BindView(R.id.env_current)
    TextView vAddrCurrent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_env_change);
        // Binding needs the inflated layout, so it must come after setContentView; the bound
        // fields are null before it.
        ButterKnife.bind(this);

        vTitle.setText("环境切换");

        StringBuilder builder = new StringBuilder();
        builder.append("mobile: ").append(UriUtil.getMobileUriBase()).append("\n")
                .append("link: ").append(UriUtil.getLinkUriBase());
        vAddrCurrent.setText(builder.toString());
    }

    @OnClick(R.id.btn_back)
    void back() {
        onBackPressed();
    }

    @OnClick(R.id.env_save)
    void save() {
        // Every button goes through the same kind of confirm dialog; cancel does nothing, so
        // changeEnv only runs on confirm.
        new MyAlertDialog(this).setIcon(R.drawable.icon_alert_prompt)
                .setMessage("确定保存这个地址")
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Flag 3 saves the typed addresses instead of picking a preset
                        // environment.
                        changeEnv(3);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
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
                .setNegativeButton(R.string.cancel, null)
                .show();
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
                .setNegativeButton(R.string.cancel, null)
                .show();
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
                .setNegativeButton(R.string.cancel, null)
                .show();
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
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @SuppressWarnings("WrongConstant")
    private void changeEnv(int flag) {
        switch (flag) {
            case 0: {
                UriUtil.envType = 30;
                UriUtil.sCustomLinkBaseUrl = null;
                UriUtil.sCustomMobileBaseUrl = null;
            }
            break;
            case 1: {
                UriUtil.envType = 20;
                UriUtil.sCustomMobileBaseUrl = null;
            }
            break;
            case 2: {
                UriUtil.envType = 0;
                UriUtil.sCustomMobileBaseUrl = null;
            }
            break;
            case 4: {
                UriUtil.envType = 10;
                UriUtil.sCustomMobileBaseUrl = null;
            }
            break;
            case 3: {
                String addrLink = vAddressLink.getText().toString();
                if (!TextUtils.isEmpty(addrLink)) {
                    HttpUrl url = HttpUrl.parse("http://" + addrLink);
                    if (url != null) {
                        UriUtil.sCustomLinkBaseUrl = url.toString();
                    } else {
                        // An unparseable address only toasts; the method still goes on to restart
                        // the app with whatever values are set.
                        ToastUtil.toast("请输入合法的URL地址");
                    }
                }
                String addrMobile = vAddressMobile.getText().toString();
                if (!TextUtils.isEmpty(addrMobile)) {
                    HttpUrl url = HttpUrl.parse("http://" + addrMobile);
                    if (url != null) {
                        UriUtil.sCustomMobileBaseUrl = url.toString();
                    } else {
                        ToastUtil.toast("请输入合法的URL地址");
                    }
                }
            }
            // Case 3 has no break of its own and falls through here, which just leaves the switch.
            default:
                break;
        }

        // rebuild task
        Intent intent = new Intent(this, UserLoginActivity.class);
        // Every flag, valid input or not, ends here. The login screen starts in a new task with
        // the old task cleared, so screens built against the old base URLs are gone, and this
        // activity finishes.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
