/*
 * Runtime-permission entry points built on RxJava. reqPermission gives each request a fresh code
 * and returns at once when everything is already granted. Otherwise it attaches a LittleFragment
 * to the activity, asks that fragment to request the permissions once it reports being attached,
 * and filters the fragment's result stream down to that code. The to...WithPermission helpers
 * subscribe to reqPermission for a single permission. When nothing is denied they launch the
 * matching system intent or call an OnCallback, and they re-check the activity when the
 * asynchronous result arrives.
 */
package com.torneza.newlink.libcore.activityX.permission;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.torneza.newlink.libbase.util.ToastUtil;
import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.activityX.LittleFragment;
import com.prinono.libbusiness.service.rxcompat.SimpleSubscriber;
import com.torneza.newlink.libcore.activityX.Utils;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.functions.Func1;

/**
 * 权限请求管理类：
 * 权限获取管理类，用于在页面中请求权限以及重要的权限请求以及业务结合；
 * <p>
 * PermissionUtils    是权限请求工具类，可以用于业务功能使用
 */
public final class PermissionManager {

    // 用于权限请求构造的 requestCode
    static volatile AtomicInteger next;

    /**
     * Lazily creates the shared counter. It is synchronized so that two first callers cannot each
     * create a counter and hand out overlapping codes. The counter starts at 110, so the first
     * request code is 111.
     */
    public synchronized static AtomicInteger getNext() {
        if (next == null) {
            next = new AtomicInteger(110);
        }
        return next;
    }

    /**
     * 请求权限；已有全部权限时直接返回结果，否则通过 LittleFragment 发起请求
     */
    public static Observable<PermissionResultBean> reqPermission(@NonNull final Activity activity, final String... permissions) {
        // The code is taken before the granted check, so even an immediate result carries a unique
        // code.
        final int reqCode = getNext().incrementAndGet();

        // Fast path: no fragment is involved, and the result leaves deniedPermissionList null. The
        // helpers below pass that list to Utils.isEmpty to choose their granted branch.
        if (PermissionUtils.hasPermissions(activity, permissions)) {
            return Observable.just(new PermissionResultBean(reqCode));
        }

        // Reuses the fragment already added under LittleFragment.tag, so repeated requests on one
        // activity share one fragment and its result stream.
        LittleFragment fragment = (LittleFragment) activity.getFragmentManager().findFragmentByTag(LittleFragment.tag);

        // A detached fragment is replaced by a new instance, which the next step adds under the
        // same tag.
        if (fragment == null || fragment.isDetached()) {
            fragment = new LittleFragment();
        }

        if (!fragment.isAdded()) {
            // commitAllowingStateLoss lets the add go through after the activity has saved its
            // state instead of throwing. The commit runs asynchronously, which is why the request
            // waits on the attach stream below.
            activity.getFragmentManager().beginTransaction().add(fragment, LittleFragment.tag).commitAllowingStateLoss();
        }

        final LittleFragment fragmentRef = fragment;

        // requestPermissions on a fragment that is not yet attached throws, so the request is
        // issued only when the attach stream emits true.
        return fragment.getFragmentAttachSub()
                .flatMap(new Func1<Boolean, Observable<PermissionResultBean>>() {
                    @Override
                    @SuppressLint("NewApi")
                    public Observable<PermissionResultBean> call(Boolean aBoolean) {
                        if (aBoolean) {
                            // fragment 已 attach，发起权限请求
                            fragmentRef.requestPermissions(permissions, reqCode);
                        }
                        // This stream is returned even when false was emitted, so the subscriber
                        // keeps waiting on it without a new request having been sent.
                        return fragmentRef.getPermissionSub();
                    }
                }).filter(new Func1<PermissionResultBean, Boolean>() {
                    @Override
                    public Boolean call(PermissionResultBean permissionResultBean) {
                        // Several requests can share the fragment's result stream. Matching on
                        // reqCode keeps request 112 from receiving the answer meant for request
                        // 111.
                        return permissionResultBean.requestCode == reqCode;
                    }
                });
    }

    /**
     * 检查是否有这些权限
     */
    public static boolean hasPermissions(@NonNull Context context, String... permissions) {
        return PermissionUtils.hasPermissions(context, permissions);
    }

    /**
     * 前往系统设置
     */
    public static void toSystemSetting(Context context) {
        PermissionUtils.toSystemSetting(context, true);
    }

    /**
     * 是否被永久的拒绝了
     */
    public static boolean isPermissionPermanentDenied(Activity activity, String permission) {
        return PermissionUtils.isPermissionPermanentDenied(activity, permission);
    }

    /**
     * 拨打电话 封装的是一个权限的申请
     *
     * @param telephone
     */
    public static void toPhoneCallWithPermission(final Activity context, String telephone) {
        // TextUtils.isEmpty covers both null and "". Nothing is requested when
        // Utils.isActivityAlive reports false.
        if (TextUtils.isEmpty(telephone) || !Utils.isActivityAlive(context)) {
            return;
        }

        final String telePhoneNum = telephone.trim();

        reqPermission(context, Manifest.permission.CALL_PHONE)
                .subscribe(new SimpleSubscriber<PermissionResultBean>() {
                    @Override
                    public void onNext(PermissionResultBean permissionResultBean) {
                        // Checked again because the result arrives after the user answers, by
                        // which time the activity may be gone.
                        if (!Utils.isActivityAlive(context)) { // 防空
                            return;
                        }

                        if (Utils.isEmpty(permissionResultBean.deniedPermissionList)) {
                            try {
                                // Uri.parse does not validate the number. Failures from
                                // startActivity, such as no app handling the intent, end up in the
                                // catch below.
                                Uri uri = Uri.parse("tel:" + telePhoneNum);

                                if (uri != null) {
                                    Intent intent = new Intent(Intent.ACTION_CALL, uri);
                                    // ACTION_CALL places the call directly and relies on
                                    // CALL_PHONE. When either PermissionUtils device check returns
                                    // true, ACTION_DIAL is used instead; it only opens the dialer
                                    // with the number filled in.
                                    if (PermissionUtils.isVivo() || PermissionUtils.isLaji()) {
                                        // 该接口适配vivo，laji
                                        intent = new Intent(Intent.ACTION_DIAL, uri);
                                    }
                                    // Starts the target screen in a new task rather than in this
                                    // activity's task.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            int deniedCode = permissionResultBean.deniedPermissionList.get(0).deniedCode;
                        }
                    }
                });
    }

    /**
     * 拍照 封装的是一个权限的申请
     *
     * @param context
     * @param file
     */
    public static void toTakePhotoWithPermission(final Activity context, final File file) {
        if (!Utils.isActivityAlive(context)) {
            return;
        }
        reqPermission(context, Manifest.permission.CAMERA)
                .subscribe(new SimpleSubscriber<PermissionResultBean>() {
                    @Override
                    public void onNext(PermissionResultBean permissionResultBean) {
                        if (!Utils.isActivityAlive(context)) { // 防空
                            return;
                        }

                        if (Utils.isEmpty(permissionResultBean.deniedPermissionList)) {
                            try {
                                // With EXTRA_OUTPUT the camera app writes the full image into file
                                // instead of returning a thumbnail. The outcome comes back to the
                                // activity's onActivityResult with request code 1.
                                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                                context.startActivityForResult(intent, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            int deniedCode = permissionResultBean.deniedPermissionList.get(0).deniedCode;
                        }
                    }
                });
    }

    /**
     * 发送短信 封装的是一个权限的申请 直接进入短信页面
     *
     * @param context
     * @param phone
     * @param smsContent
     */
    public static void toSmsWithPermission(final Activity context, final String phone, final String smsContent) {
        if (!Utils.isActivityAlive(context)) {
            return;
        }

        reqPermission(context, Manifest.permission.SEND_SMS)
                .subscribe(new SimpleSubscriber<PermissionResultBean>() {
                    @Override
                    public void onNext(PermissionResultBean permissionResultBean) {
                        if (!Utils.isActivityAlive(context)) { // 防空
                            return;
                        }

                        if (Utils.isEmpty(permissionResultBean.deniedPermissionList)) {
                            try {
                                // ACTION_SENDTO with an smsto: URI opens a compose screen
                                // addressed to phone, and sms_body prefills the text. The user
                                // still sends the message.
                                Uri smsToUri = Uri.parse("smsto:" + phone);
                                Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                                intent.putExtra("sms_body", smsContent);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any exception from building or starting the intent ends in this
                                // toast.
                                ToastUtil.toast(R.string.no_sms_service);
                            }
                        } else {
                            int deniedCode = permissionResultBean.deniedPermissionList.get(0).deniedCode;
                        }

                    }
                });
    }

    /**
     * 查看短信 封装的是一个权限的申请 直接进入短信列表的页面，内部的电话号码并不会自动填写
     *
     * @param context
     * @param smsContent
     */
    public static void toSmsWithPermission(final Activity context, final String smsContent) {
        if (!Utils.isActivityAlive(context)) {
            return;
        }

        reqPermission(context, Manifest.permission.SEND_SMS)
                .subscribe(new SimpleSubscriber<PermissionResultBean>() {
                    @Override
                    public void onNext(PermissionResultBean permissionResultBean) {
                        if (!Utils.isActivityAlive(context)) { // 防空
                            return;
                        }

                        if (Utils.isEmpty(permissionResultBean.deniedPermissionList)) {
                            try {
                                // No recipient is set. ACTION_VIEW with the mms-sms directory type
                                // opens the messaging app, and sms_body is offered as the draft
                                // text.
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setType("vnd.android-dir/mms-sms");
                                intent.putExtra("sms_body", smsContent);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.toast(R.string.no_sms_service);
                            }
                        } else {
                            int deniedCode = permissionResultBean.deniedPermissionList.get(0).deniedCode;
                        }

                    }
                });
    }

    /**
     * Used by the SD card and location helpers. onGranted must be implemented, while onDenied is
     * optional and does nothing unless overridden.
     */
    public static abstract class OnCallback {
        protected void onDenied() {
        }

        protected abstract void onGranted();
    }

    /**
     * SD卡读写权限
     */
    public static void toAccessSDcardWithPermission(final Activity context, final OnCallback onCallback) {
        // Unlike the other helpers, this one checks the activity only when the result arrives, not
        // before making the request.
        PermissionManager.reqPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new SimpleSubscriber<PermissionResultBean>() {
                    @Override
                    public void onNext(PermissionResultBean permissionResultBean) {
                        if (!Utils.isActivityAlive(context)) { // 防空
                            return;
                        }

                        if (Utils.isEmpty(permissionResultBean.deniedPermissionList)) {
                            if (onCallback != null) {
                                onCallback.onGranted();
                            }
                        } else {
                            // Only the first denied entry is read. When its code is
                            // CODE_NEED_HAND_REQ_AGAIN (-2), onDenied is not called, so the
                            // callback hears nothing in that case.
                            if (permissionResultBean.deniedPermissionList.get(0).deniedCode != DeniedPermissionBean.CODE_NEED_HAND_REQ_AGAIN
                                    && onCallback != null) {
                                onCallback.onDenied();
                            }
                        }
                    }
                });
    }

    /**
     * 定位权限
     *
     * @param context
     * @param onCallback
     */
    public static void toAccessLocationWithPermission(final Activity context, final OnCallback onCallback) {
        // Same flow and same denied-code rule as the SD card helper, applied to fine location.
        PermissionManager.reqPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new SimpleSubscriber<PermissionResultBean>() {
                    @Override
                    public void onNext(PermissionResultBean permissionResultBean) {
                        if (!Utils.isActivityAlive(context)) { // 防空
                            return;
                        }

                        if (Utils.isEmpty(permissionResultBean.deniedPermissionList)) {
                            if (onCallback != null) {
                                onCallback.onGranted();
                            }
                        } else {
                            if (permissionResultBean.deniedPermissionList.get(0).deniedCode != DeniedPermissionBean.CODE_NEED_HAND_REQ_AGAIN
                                    && onCallback != null) {
                                onCallback.onDenied();
                            }
                        }
                    }
                });
    }

}
