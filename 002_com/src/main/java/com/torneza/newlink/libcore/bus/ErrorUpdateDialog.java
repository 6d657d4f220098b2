/*
 * Shows a server error as an update prompt inside an activity whose only job is to host the
 * dialog. start puts the Result into the intent under the key info. onCreate reads it back and
 * finishes at once if it is missing; otherwise it shows the dialog after a short delay. Cancelling
 * the dialog finishes the activity, while the update button sends the error code and message to
 * LogoutUtil.
 */
package com.torneza.newlink.libcore.bus;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.config.manager.LogoutUtil;
import com.torneza.newlink.libcore.model.response.Result;
import com.cydetec.router2.annotation.Route;

/**
 * 通用的错误提示弹出框
 */

@Route("local://xinxuan/dialog/error")
public class ErrorUpdateDialog extends FragmentActivity {
    public static void start(Context context, @NonNull Result result) {
        Intent intent = new Intent(context, ErrorUpdateDialog.class);
        // A non-Activity context, such as the application context, has no task to start into, so
        // the new-task flag is added.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("info", result);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the same info key that start writes; a missing extra yields null and ends the
        // activity without showing anything.
        final Result result = (Result) getIntent().getSerializableExtra("info");
        if (result == null) {
            finish();
            return;
        }
        // The dialog is posted 100 ms later through a Handler on the main thread rather than shown
        // directly inside onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MyAlertDialog alertDialog = new MyAlertDialog(ErrorUpdateDialog.this);
                // This cancel listener is the only place here that finishes the activity; neither
                // button listener calls finish.
                alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        finish();
                    }
                });
                alertDialog.setMessage(result.error)
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    LogoutUtil.sendPreviewVerBroadcast(result.errno, result.error);
                                }
                            })
                            .show();
            }
        },100);
    }
}
