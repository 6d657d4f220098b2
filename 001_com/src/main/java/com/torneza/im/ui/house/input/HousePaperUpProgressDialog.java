/*
 * Upload progress dialog showing the current index, the total and a horizontal bar. It also has a
 * cancel text that calls an optional listener and then dismisses the dialog.
 */
package com.torneza.im.ui.house.input;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torneza.im.R;
import com.cydetec.common.ui.view.CommonHorizontalProgressBar;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class HousePaperUpProgressDialog extends Dialog implements View.OnClickListener {

    private CommonHorizontalProgressBar mProgressBar;
    private TextView mTvUploadIndex;
    private TextView mTvUploadTotal;
    private TextView mTvCancel;
    private Activity mActivity;
    private View.OnClickListener mOnCancelListener;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HousePaperUpProgressDialog(Activity activity) {
        super(activity, R.style.dialog);
        this.mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upload_house_paper);
        // The views are looked up only here, so the progress setters must not be called before the
        // dialog has been created, or the fields are still null.
        initView();
    }

    private void initView() {
        mTvUploadIndex = (TextView) findViewById(R.id.tv_uploadIndex);
        mTvUploadTotal = (TextView) findViewById(R.id.tv_upload_sum);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(this);
        mProgressBar = (CommonHorizontalProgressBar) findViewById(R.id.progressBar);
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                // The listener runs before dismiss. A null listener just closes the dialog.
                if (mOnCancelListener != null) {
                    mOnCancelListener.onClick(v);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * The total sets the bar's maximum, so calling setTotalProgress(5) and then
     * setCurrentProgress(2) shows the bar at two of five.
     */
    public void setTotalProgress(int total) {
        mTvUploadTotal.setText(mActivity.getResources().getString(R.string.upload_total_progress, total));
        mProgressBar.setMaxValue(total);
    }

    public void setCurrentProgress(int curreneIndex) {
        mTvUploadIndex.setText(mActivity.getResources().getString(R.string.upload_current_progress, curreneIndex));
        mProgressBar.setProgress(curreneIndex);
    }

    /**
     * This View.OnClickListener is called only from the cancel text. Dismissing the dialog in
     * other ways never reaches it.
     */
    public void setOnCancelListener(View.OnClickListener onCancelListener) {
        this.mOnCancelListener = onCancelListener;
    }
}
