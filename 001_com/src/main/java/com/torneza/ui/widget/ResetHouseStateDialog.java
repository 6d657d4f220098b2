/*
 * Bottom-styled dialog that offers three reset choices plus cancel and forwards each tap to the
 * IResetActionListener given at construction. onCreate wires the four text views and the outer
 * container to one click handler. onClick closes the dialog first and then calls the listener
 * method matching the tapped view.
 */
package com.torneza.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.ui.itf.IResetActionListener;

public class ResetHouseStateDialog extends Dialog implements View.OnClickListener {
    private Activity context;
    /**
     * Must be non-null, since onClick calls it with no check whenever one of the four options is
     * tapped.
     */
    private IResetActionListener shareListener;

    public ResetHouseStateDialog(Activity context, IResetActionListener shareListener) {
        super(context, R.style.dialog_bottom);
        this.context = context;
        this.shareListener = shareListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reset_house_state);
        TextView tv_recorded = (TextView) findViewById(R.id.tv_recorded);
        TextView tv_repeat = (TextView) findViewById(R.id.tv_repeat);
        TextView tv_pendding = (TextView) findViewById(R.id.tv_pendding);

        TextView tv_cancel = (TextView) findViewById(R.id.tv_cancel);

        tv_recorded.setOnClickListener(this);
        tv_repeat.setOnClickListener(this);
        tv_pendding.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        // A tap on the container falls to the default branch of onClick, so it only dismisses and
        // calls no listener method.
        findViewById(R.id.rl_container).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.tv_cancel:
                shareListener.cancel();
                break;
            case R.id.tv_recorded:
                shareListener.recordedSE();
                break;
            case R.id.tv_repeat:
                shareListener.repeatSE();
                break;

            case R.id.tv_pendding:
                shareListener.pendding();
                break;
            default:
                break;
        }
    }

}
