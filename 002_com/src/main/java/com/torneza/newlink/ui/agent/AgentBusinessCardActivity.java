/*
 * Shows the signed-in agent's business card and lets the user save a picture of it. onCreate hides
 * the page and requests the main-page info for the agent id stored in shared preferences,
 * registering the call with callManager. A response passes to updateUI only when hasData() is true
 * and basic_info is present. savePhoto draws the card layout into a bitmap and writes it as a JPEG
 * on a new thread. The result is reported back on the main thread, and onDestroy clears
 * callManager.
 */
package com.torneza.newlink.ui.agent;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.api.AgentApi;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.net.server.CallManager;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libbase.util.SpanHelper;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.util.PathUtils;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.newlink.libcore.view.MyProgressBar;
import com.torneza.newlink.ui.agent.model.AgentCartInfo;
import com.ke.ljplugin.loader.a.PluginFragmentActivity;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.BitmapUtil;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.Route;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@Route("lianjialink://xinxuan/agent/mainpageinfo")
public class AgentBusinessCardActivity extends PluginFragmentActivity {

    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_agent_name)
    CommonTextView tvAgentName;
    @BindView(R.id.tv_agent_desc)
    CommonTextView tvAgentDesc;
    @BindView(R.id.tv_rating)
    CommonTextView tvRating;
    @BindView(R.id.tv_rating_desc)
    CommonTextView tvRatingDesc;
    @BindView(R.id.tv_help_count)
    CommonTextView tvHelpCount;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.ll_agent_card)
    LinearLayout llAgentCard;
    private MyProgressBar progressBar;
    private CallManager callManager = new CallManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(ThemeHelper.getCurrentAppTheme());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_businesscard);
        ButterKnife.bind(this);
        // The root stays hidden until updateUI makes it visible, so an empty card is not shown
        // while the request is pending.
        rlRoot.setVisibility(View.GONE);
        progressBar = new MyProgressBar(this);
        callManager.addCall(ApiClient.create(AgentApi.class).getAgentsMainPageInfo(BaseSharedPreferences.getAgentId())).enqueue(new SimpleCallback<Result<AgentCartInfo>>() {
            @Override
            public void onResponse(HttpCall<Result<AgentCartInfo>> call, Result<AgentCartInfo> response) {
                // A response without basic_info is treated like a failed request: a busy-network
                // toast is shown and the screen closes.
                if (hasData() && response.data.basic_info != null) {
                    updateUI(response.data);
                } else {
                    ToastUtil.toast(LibConfig.getContext(), R.string.newhouse_net_busy);
                    finish();
                }
            }
        });
    }

    private void updateUI(AgentCartInfo data) {
        rlRoot.setVisibility(View.VISIBLE);
        // The default avatar is chosen by the agent's sex and serves as both the placeholder and
        // the error image for the circular header.
        int res = Tools.getDefaultAvator(data.basic_info.sex, 1);
        CydetecImageLoader.loaderCircleCenterCrop(this, data.basic_info.avatar_full_url, res, res, ivHeader);
        tvAgentName.setText(data.basic_info.name);
        // With no school text the description line is hidden rather than left blank.
        if (TextUtils.isEmpty(data.basic_info.graduate_school_text)) {
            tvAgentDesc.setVisibility(View.GONE);
        } else {
            tvAgentDesc.setVisibility(View.VISIBLE);
            tvAgentDesc.setText("毕业于" + data.basic_info.graduate_school_text);
        }
        // When Tools.isNullity reports no score, "--" is shown in place of a number with a unit.
        if (Tools.isNullity(data.user_satisfy_score)) {
            tvRating.setText("--");
        } else {
            // The score is followed by the unit 分 drawn at the smaller absolute size 11.
            SpanHelper.newInstance(tvRating)
                    .append(data.user_satisfy_score)
                    .append(SpanBuilder.span("分").absoluteSize(11, true))
                    .commit();
        }
        // A missing or unparseable customer count becomes 0.
        int totalCustomer = SafeParseUtil.parseInt(data.total_customer,0);
        String custometStr;
        // Counts above 1000 are shown in thousands with one decimal rounded half-up: 1234 gives
        // 1.234, which shows as "1.2K", and 1250 gives 1.25, which shows as "1.3K". Exactly 1000
        // is shown as "1000".
        if (totalCustomer > 1000) {
            BigDecimal bigDecimal = new BigDecimal(totalCustomer / 1000.0f);
            bigDecimal = bigDecimal.setScale(1, RoundingMode.HALF_UP);
            custometStr = bigDecimal.toPlainString() + "K";
        } else {
            custometStr = String.valueOf(totalCustomer);
        }
        SpanHelper.newInstance(tvHelpCount)
                .append(custometStr)
                .append(SpanBuilder.span("人").absoluteSize(11, true))
                .commit();
        // The suffix ".250x.png" is appended to the QR code address before loading, with
        // album_default used while loading and on error.
        CydetecImageLoader.loaderCenterInside(this, data.qr_code + ".250x.png", R.drawable.album_default, R.drawable.album_default, ivQrCode);
    }

    /**
     * Save and close share one handler, which dispatches on the clicked view's id.
     */
    @OnClick({R.id.btn_save, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                savePhoto();
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }

    private void savePhoto() {
        // The size is read from the laid-out card, so it is zero until layout has run.
        int width = llAgentCard.getWidth();
        int height = llAgentCard.getHeight();
        // Skips the save when the layout reports a zero or negative size.
        if (width <= 0 || height <= 0) {
            return;
        }
        progressBar.show();
        // The card is rendered into an ARGB_8888 bitmap of its on-screen size, capturing exactly
        // what is currently drawn.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        llAgentCard.draw(canvas);

        // observeOn(Schedulers.newThread()) moves the flatMap, and with it the disk write, off the
        // main thread. The later observeOn(mainThread) returns the result to the UI thread for the
        // progress bar and toasts.
        Observable.just(bitmap).observeOn(Schedulers.newThread()).subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Bitmap, Observable<File>>() {
                    @Override
                    public Observable<File> call(Bitmap bitmap) {
                        String dir = PathUtils.getPhoneExternalCamaraPhotosPath();
                        // The file name is the current time in milliseconds, so each save normally
                        // creates a new file rather than overwriting an earlier one.
                        String name = System.currentTimeMillis() + ".jpg";
                        File file = new File(dir, name);
                        if (BitmapUtil.saveBitmapToFile(dir, name, bitmap, Bitmap.CompressFormat.JPEG)) {
                            return Observable.just(file);
                        } else {
                            // A failed write emits null instead of an error, so the subscriber
                            // below handles success and failure in one place.
                            return Observable.just(null);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        // The progress bar is dismissed before the result is handled, whether the
                        // save worked or not.
                        progressBar.dismiss();
                    }
                })
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        boolean succeed = false;
                        // Success requires both a non-null file and that file being present on
                        // disk.
                        if (file != null && file.exists()) {
                            succeed = true;
                        }
                        if (succeed) {
                            ToastUtil.toast(AgentBusinessCardActivity.this, "保存成功");
                            // The media-scanner broadcast makes the new JPEG visible to gallery
                            // apps.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                        } else {
                            ToastUtil.toast(AgentBusinessCardActivity.this, "保存失败");
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // callManager holds the main-page request registered in onCreate.
        callManager.clear();
    }
}
