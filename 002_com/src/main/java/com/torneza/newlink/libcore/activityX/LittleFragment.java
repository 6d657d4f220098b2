/*
 * Headless fragment that turns framework callbacks into Rx emissions. fragmentAttachSub is a
 * BehaviorSubject, so a late subscriber gets the latest value: true after attach, false after view
 * destruction or detach. permissionSub emits one PermissionResultBean per permission result,
 * listing only the denied permissions, each marked as permanently denied or re-requestable. Being
 * a PublishSubject, it does not replay, so subscribers must subscribe before the result arrives.
 */
package com.torneza.newlink.libcore.activityX;

import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.torneza.newlink.libcore.activityX.permission.DeniedPermissionBean;
import com.torneza.newlink.libcore.activityX.permission.PermissionManager;
import com.torneza.newlink.libcore.activityX.permission.PermissionResultBean;

import java.util.ArrayList;

import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public final class LittleFragment extends Fragment {


    public static final String tag = "LittleFragment";

    private PublishSubject<PermissionResultBean> permissionSub;

    private BehaviorSubject<Boolean> fragmentAttachSub;


    /**
     * The getters call initIfNull too, so the subjects are never null when handed out.
     */
    public LittleFragment() {
        initIfNull();
    }

    private void initIfNull() {
        if (permissionSub == null) {
            permissionSub = PublishSubject.create();
        }
        if (fragmentAttachSub == null) {
            fragmentAttachSub = BehaviorSubject.create();
        }
    }

    public PublishSubject<PermissionResultBean> getPermissionSub() {
        initIfNull();
        return permissionSub;
    }

    public BehaviorSubject<Boolean> getFragmentAttachSub() {
        initIfNull();
        return fragmentAttachSub;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        getFragmentAttachSub().onNext(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getFragmentAttachSub().onNext(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getFragmentAttachSub().onNext(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // A result arriving after the fragment has left its activity emits nothing, so permission
        // subscribers get no value.
        if (getActivity() == null || !isAdded() || isDetached()) {
            return;
        }
        ArrayList<DeniedPermissionBean> deniedPermissionList = new ArrayList<>();
        // grantResults is read in step with permissions. Requesting CAMERA and LOCATION with
        // results granted and denied yields one entry, for LOCATION; empty arrays yield a bean
        // with an empty list.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                continue;
            // Permanent denial is decided by PermissionManager against the current activity.
            if (PermissionManager.isPermissionPermanentDenied(getActivity(), permissions[i])) {
                deniedPermissionList.add(new DeniedPermissionBean(DeniedPermissionBean.CODE_NEED_HAND_REQ_AGAIN, permissions[i]));
            } else {
                deniedPermissionList.add(new DeniedPermissionBean(DeniedPermissionBean.CODE_MAY_REQ_AGAIN, permissions[i]));
            }
        }
        getPermissionSub().onNext(new PermissionResultBean(requestCode).setDeniedPermissionList(deniedPermissionList));
    }
}
