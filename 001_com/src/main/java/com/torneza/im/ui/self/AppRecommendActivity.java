/*
 * Lists three recommended apps, each with a QR code, and lets the user save a QR image to external
 * storage or copy an invite URL. onCreate shows a progress bar and requests the invite URL
 * asynchronously. The adapter and list are built only in the response callback, so the list stays
 * empty until the call returns. A failed or empty result still builds the list, with an empty URL
 * and a toast. Item clicks are routed by the id of the clicked child view, to a confirm dialog
 * followed by saveBitmap or to copyText, and onDestroy cancels the pending request.
 */
package com.torneza.im.ui.self;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torneza.adapter.AppListAdapter;
import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.self.model.AppRecommendBean;
import com.torneza.im.ui.self.model.InviteUrlBean;
import com.torneza.im.util.MediaFileHelper;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.itf.OnItemClickListener;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.view.MyProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Link APP推荐界面
 *
 */
public class AppRecommendActivity extends BaseOldActivity implements
        OnItemClickListener<AppRecommendBean>, View.OnClickListener {
    private LinearLayout btn_back;
    private ListView lv_app;
    /**
     * Rebuilt from scratch by initApplist each time a response arrives.
     */
    private List<AppRecommendBean> mAppList;
    private AppListAdapter mAdapter;
    /**
     * Kept in a field so onDestroy can cancel the request if it is still pending.
     */
    private HttpCall<Result<InviteUrlBean>> mInviteUrlCall;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_recommend);
        // Declared final so the anonymous callback can dismiss it when the response comes back.
        final MyProgressBar progressBar = new MyProgressBar(this);
        progressBar.show();
        UserApi service = ServiceGenerator.createService(UserApi.class);
        mInviteUrlCall = service.getInviteUrl();
        mInviteUrlCall.enqueue(new LinkCallbackAdapter<Result<InviteUrlBean>>(){
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onResponse(
                    Result<InviteUrlBean> result,
                    Response<?> response,
                    Throwable throwable) {
                // dataCorrect, read below, is a member of LinkCallbackAdapter and is checked only
                // after this super call.
                super.onResponse(result, response, throwable);
                // Defaults to the empty string, so the linkHome bean gets a non-null URL even when
                // the request fails.
                String inviteUrl = "";
                progressBar.dismiss();
                // The && short-circuits, so result is dereferenced only when dataCorrect is true.
                if (dataCorrect && result.data != null) {
                    inviteUrl = result.data.ret;
                }
                // An empty URL only shows a toast; the list below is still built and shown.
                if (StringUtil.isEmpty(inviteUrl)) {
                    ToastUtil.toast(R.string.get_recommend_url_failed);
                }
                // lv_app, assigned by initView at the end of onCreate, must already be set when
                // this callback runs.
                mAdapter = new AppListAdapter(AppRecommendActivity.this, AppRecommendActivity.this);
                initApplist(inviteUrl);
                mAdapter.setDatas(mAppList);
                lv_app.setAdapter(mAdapter);
            }
        });
        // Runs after the request is enqueued; the callback fills lv_app, which this call assigns.
        initView();
    }

    @Override
    protected void onDestroy() {
        // The field is null only if onCreate never reached the enqueue call.
        if (mInviteUrlCall != null) {
            mInviteUrlCall.cancel();
        }
        super.onDestroy();
    }

    private void initView() {
        findViewById(R.id.btn_back)
                .setOnClickListener(this);

        lv_app = (ListView) findViewById(R.id.lv_app);
    }

    /**
     * Builds the three beans. Only linkHome is given the invite URL, and the list order is
     * linkHome, link, bo, whatever order the beans were built in.
     */
    private void initApplist(String inviteUrl) {
        mAppList = new ArrayList<AppRecommendBean>();
        AppRecommendBean bo = new AppRecommendBean(R.string.bo_name, 
                R.string.bo_version, R.string.bo_system, 
                R.string.bo_introduce, R.drawable.icon_app_bo, 
                R.drawable.icon_qr_bo);

        AppRecommendBean link = new AppRecommendBean(R.string.link_name, 
                R.string.link_version, R.string.link_system, 
                R.string.link_introduce, R.drawable.icon_app_link, 
                R.drawable.icon_qr_link);

        AppRecommendBean linkHome = new AppRecommendBean(
                R.string.linkhome_name, R.string.linkhome_version, 
                R.string.linkhome_system, 
                R.string.linkhome_introduce, 
                R.drawable.icon_app_link_home, 
                R.drawable.icon_qr_home_link,
                inviteUrl);

        mAppList.add(linkHome);
        mAppList.add(link);
        mAppList.add(bo);
    }

    @Override
    public void onClick(View v) {
        // The click is reported to analytics first, then routed by view id; only the back button
        // acts.
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            break;

        default:
            break;
        }
    }

    @Override
    public void onItemClick(int position, final AppRecommendBean item, View v) {
        // Routing uses the id of the clicked child view, so the QR image and the copy label of the
        // same row lead to different actions; position is not used.
        switch (v.getId()) {
        case R.id.iv_app_qr_code:
            new MyAlertDialog(AppRecommendActivity.this)
                    .setIcon(R.drawable.icon_alert_prompt)
                    .setMessage(R.string.is_save_qr_code)
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        static {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                            // If the item has no QR bitmap, confirming does nothing and shows no
                            // toast.
                            if (item.qrCodeBm != null) {
                                saveBitmap(item.qrCodeBm);
                            }
                        }
                    }).setNegativeButton(R.string.cancel, null).show();
            break;
        case R.id.tv_copy:
            copyText(item.inviteUrl);
            break;
        default:
            break;
        }
    }

    /**
     * 保存图片
     * @param bm
     */
    public void saveBitmap(Bitmap bm) {
        // The file sits in the external storage root and its name comes from a string resource
        // formatted with the logged-in user's code, so each save by the same user writes to the
        // same path.
        File file = new File(Environment.getExternalStorageDirectory(), 
                getResources().getString(R.string.qr_code_filename,
                        BaseSharedPreferences.getLoginResultInfo().usercode));

        try {
            // Any old file at that path is deleted and a new one created before writing, so a save
            // replaces the previous image.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality value 90 for this format.
            bm.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            // Scanning the new file lets the gallery list it.
            MediaFileHelper.scanPhotos(file.getAbsolutePath(), AppRecommendActivity.this);
            ToastUtil.toast(R.string.save_image_success);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.toast(R.string.save_image_fail);
        }
    }

    /** 复制文本 */
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    private void copyText(String text) {
        // API 11 and later use android.content.ClipboardManager; older releases fall back to
        // android.text.ClipboardManager, and both take the text through setText.
        if (Build.VERSION.SDK_INT >= 11) {
            ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(text);
        } else {
            android.text.ClipboardManager clip = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(text);
        }
        // The success toast is shown after either branch.
        ToastUtil.toast(R.string.copy_success);
    }
}
