package com.torneza.newlink.libbase.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentActivity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.view.WindowManager;
import android.widget.TextView;

import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.view.MyProgressBar;

/**
 * The plug-in's screens: the plug-in's theme, the intent's extras (mIntentData, handed to
 * initIntentData before the screen builds itself), the title bar of the layout (btn_back,
 * tv_title, tv_bar_right) and a progress dialog.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {
    protected FragmentActivity mContext;
    protected Bundle mIntentData;
    protected MyProgressBar mProgressBar;
    protected TextView mTvRight;
    protected TextView mTvTitle;
    protected View mBtnBack;
    private boolean mTitleSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onSetTheme();
        super.onCreate(savedInstanceState);
        mContext = this;
        mProgressBar = new MyProgressBar(this);
        initSoftStyle();
        if (isFull()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        Bundle extras = getIntent().getExtras();
        mIntentData = extras == null ? new Bundle() : extras;
        initIntentData(mIntentData);
    }

    /** Sets the screen's theme before it is created: the plug-in's current theme. */
    protected void onSetTheme() {
        setTheme(ThemeHelper.getCurrentAppTheme());
    }

    /** True for a screen that hides the soft keyboard when a touch lands outside the focused input. */
    protected boolean autoHideSoftWindow() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View focus = getCurrentFocus();
        if (autoHideSoftWindow() && ev.getAction() == MotionEvent.ACTION_DOWN && focus instanceof EditText) {
            Rect rect = new Rect();
            focus.getGlobalVisibleRect(rect);
            if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Reads the screen's extras; runs in onCreate, before the subclass lays itself out. */
    protected void initIntentData(Bundle bundle) {
    }

    protected void initSoftStyle() {
    }

    /** True for a screen that draws under the status bar. */
    protected boolean isFull() {
        return false;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initTitleBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initTitleBar();
    }

    private void initTitleBar() {
        mBtnBack = findViewById(R.id.btn_back);
        if (mBtnBack != null) {
            mBtnBack.setOnClickListener(this);
        }
        mTvRight = (TextView) findViewById(R.id.tv_bar_right);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        if (mTvTitle != null && mTitleSet) {
            mTvTitle.setText(getTitle());
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitleSet = true;
        super.setTitle(title);
    }

    @Override
    public void setTitle(int titleId) {
        mTitleSet = true;
        super.setTitle(titleId);
    }

    /** A title the screen sets goes into its title bar; the Activity's label does not. */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (mTvTitle != null && mTitleSet) {
            mTvTitle.setText(title);
        }
    }

    public void setRightTitle(String text) {
        if (mTvRight != null) {
            mTvRight.setText(text);
            mTvRight.setVisibility(View.VISIBLE);
        }
    }

    public void setRightTitle(int textId) {
        setRightTitle(getString(textId));
    }

    public void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            onClickBack();
        }
    }

    /** The title bar's back button: closes the screen. */
    public void onClickBack() {
        finish();
    }

    public void showLoading() {
        if (!isFinishing()) {
            mProgressBar.show();
        }
    }

    public void dismissLoading() {
        mProgressBar.dismiss();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewByIdExt(@IdRes int viewId) {
        return (T) findViewById(viewId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle extras = data == null ? null : data.getExtras();
        onActivityResult(requestCode, resultCode, extras == null ? new Bundle() : extras);
    }

    /** A result with its extras (never null). */
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
    }

    @Override
    protected void onDestroy() {
        mProgressBar.dismiss();
        super.onDestroy();
    }
}
