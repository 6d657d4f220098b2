/*
 * Gates uploads on network type. Off Wi-Fi it shows a confirm dialog and answers false; confirming
 * allows mobile data for this helper's lifetime and restarts the given task.
 */
package com.torneza.im.ui.house.upload;

import android.content.Context;
import android.content.DialogInterface;

import com.torneza.im.R;
import com.torneza.im.util.DialogUtils;
import com.torneza.im.util.UIUtils;
import com.cydetec.common.utils.base.NetworkUtil;

public class WifiCheckHelper {
    private boolean canUploadOn4G = false;

    public void setCanUploadOn4G() {
        canUploadOn4G = true;
    }

    public boolean canContinue(Context context, final UploadFileTask task) {
        if (!canUploadOn4G && !NetworkUtil.isWifiConnected(context)) {
            // 当前处于4G环境
            DialogUtils.showComfirmDialog(context, UIUtils.getString(R.string.house_paper_upload_4g), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    canUploadOn4G = true;
                    task.start();
                }
            });

            // Returning false stops the task's chain; only the dialog's confirm resumes it.
            return false;
        }

        return true;
    }
}
