package com.cydetec.alliance.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.cydetec.alliance.bus.MainMethodRouterUtil;
import com.torneza.im.ui.login.UserLoginActivity;

/**
 * The shell's screens: one that needs a login sends a logged-out user to the program's login and
 * closes.
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (needLoginVerify() && !MainMethodRouterUtil.isLogin()) {
            UserLoginActivity.navigateToLogin(this, new Bundle());
            finish();
        }
    }

    public boolean needLoginVerify() {
        return true;
    }
}
