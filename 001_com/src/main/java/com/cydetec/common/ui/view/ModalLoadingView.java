/*
 * A dialog without animation that shows a progress bar and an optional line of text to block the
 * screen while work runs. The view is inflated in the constructor but only set as the content when
 * the dialog is first created. Pressing back closes the dialog and finishes the owning activity.
 */
package com.cydetec.common.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydetec.common.ui.R;
import com.cydetec.nuwa.Hack;

/**
 * 类描述：借助Dialog实现，仅用于阻止屏幕的操作。<br>
 */
@SuppressWarnings("unused")
public class ModalLoadingView extends Dialog {
    
    private Activity mContext;
    private View mView;
    private ProgressBar mProgressBar;
    private TextView mTVcontent;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ModalLoadingView(Activity activity) {
        super(activity, R.style.dialog_no_animation);
        mContext = activity;
        // Inflating here lets the text be set before the first show, ahead of onCreate.
        mView = LayoutInflater.from(activity).inflate(R.layout.common_ui_progress_bar, null);
        mTVcontent = (TextView) mView.findViewById(R.id.tv_content);
        mProgressBar = (ProgressBar) mView.findViewById(R.id.progressBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView);
        // Touches outside are ignored, but back still closes the dialog.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        mProgressBar.setVisibility(View.VISIBLE);
        super.show();
    }

    /**
     * Unlike show(), these leave the progress bar's visibility unchanged.
     */
    public void show(@StringRes int resid) {
        if (mTVcontent != null) {
            mTVcontent.setVisibility(View.VISIBLE);
            mTVcontent.setText(resid);
        }
        super.show();
    }

    public void show(String message) {
        if (mTVcontent != null) {
            mTVcontent.setVisibility(View.VISIBLE);
            mTVcontent.setText(message);
        }
        super.show();
    }

    /**
     * Only replaces the text; the dialog stays shown.
     */
    public void successDismiss(String msg) {
        mTVcontent.setText(msg);
    }

    public void errorDismiss(String msg) {
        mTVcontent.setText(msg);
    }

    /**
     * 按下返回键执行的操作
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The host activity ends together with the dialog.
        mContext.finish();
    }
}
