package com.torneza.ljpermission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.torneza.newlink.libcore.activityX.permission.PermissionManager;
import com.torneza.newlink.libcore.activityX.permission.PermissionResultBean;
import com.torneza.newlink.libcore.activityX.permission.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Asks for runtime permissions for a page and answers with the granted and the denied ones. An
 * activity asks the user for those not yet granted (through the library's PermissionManager); any
 * other context answers with what is granted already.
 */
public class LjPermissionUtil {

    public interface PermissionCallBack {
        void onPermissionResult(List<String> permissionsGranted, List<String> permissionsDenied);
    }

    private final Context mContext;
    private String[] mPermissions = new String[0];
    private PermissionCallBack mCallBack;

    private LjPermissionUtil(Context context) {
        mContext = context;
    }

    public static LjPermissionUtil with(Context context) {
        return new LjPermissionUtil(context);
    }

    public LjPermissionUtil requestPermissions(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    public LjPermissionUtil onCallBack(PermissionCallBack callBack) {
        mCallBack = callBack;
        return this;
    }

    public void begin() {
        if (mContext instanceof Activity && !PermissionUtils.hasPermissions(mContext, mPermissions)) {
            PermissionManager.reqPermission((Activity) mContext, mPermissions).subscribe(new Action1<PermissionResultBean>() {
                @Override
                public void call(PermissionResultBean result) {
                    answer();
                }
            });
        } else {
            answer();
        }
    }

    private void answer() {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            (mContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permission);
        }
        if (mCallBack != null) {
            mCallBack.onPermissionResult(granted, denied);
        }
    }

    /**
     * Opens this app's page in the system settings, where the user grants what was denied.
     */
    public static void openSettingPage(Context context) {
        PermissionUtils.toSystemSetting(context, !(context instanceof Activity));
    }
}
