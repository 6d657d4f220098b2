/*
 * Builds a shareable poster screen. The launching bundle's "param" JSON supplies a link, a cover
 * image URL and a title. The signed-in agent's avatar and styled name are placed under a
 * downloaded cover image, together with a QR code of the link. Tapping the right bar button works
 * only after the cover has loaded. It draws the scroll container into a bitmap, saves it to a
 * public picture folder on a background thread, asks the media scanner to index it and opens a
 * share dialog. The button and back navigation each log a click event with the agent id and its
 * own click code.
 */
package com.torneza.newlink.operation.ui.active;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.util.DataUtil;
import com.prinono.libbusiness.storage.StorageUtil;
import com.torneza.newlink.libbase.view.StateLayout;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.bean.AgentInfoVo;
import com.torneza.newlink.libcore.ui.share.ShareDialog;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.util.QRCodeUtils;
import com.torneza.newlink.operation.R;
import com.torneza.newlink.operation.R2;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.BitmapUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.imageloader2.config.SingleConfig;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.router2.annotation.Route;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@Route("lianjialink://xinxuan/activity/puzzle")
public class WorldCupActivity extends BaseActivity {

    @BindView(R2.id.state_layout)
    StateLayout mStateLayout;
    @BindView(R2.id.sv_container)
    ScrollView mSvContainer;
    @BindView(R2.id.fl_container)
    FrameLayout mFlContainer;
    @BindView(R2.id.civ_agent_avatar)
    CircleImageView mCivAgentAvatar;
    @BindView(R2.id.tv_agent_name)
    TextView mTvAgentName;
    @BindView(R2.id.tv_agent_name_desc)
    TextView mTvAgentNameDesc;
    @BindView(R2.id.iv_qrcode)
    ImageView mIvQRCode;
    @BindView(R2.id.tv_bar_right)
    TextView mTvRightBar;
    @BindView(R2.id.cover_img)
    ImageView mCoverImg;
    private Bitmap mQRBitmap;

    /**
     * Set only by the cover-download callbacks and read by OnClick. It blocks poster creation
     * until the cover bitmap is on screen.
     */
    private boolean mCoverComplete = false;
    private String mCoverImagUrl, mTitle, mActiveUrl;

    /**
     * Reads the keys "url", "coverImageUrl" and "title" from the "param" JSON string. A missing
     * key leaves its field null.
     */
    @Override
    protected void initIntentData(Bundle bundle) {
        String paramJson = bundle.getString("param");
        Log.e("newlink", paramJson);
        HashMap<String, String> map = DataUtil.fromJson(paramJson,
                new TypeToken<HashMap<String, String>>() {
                }.getType());
        mActiveUrl = map.get("url");
        mCoverImagUrl = map.get("coverImageUrl");
        mTitle = map.get("title");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_world_cup);
        ButterKnife.bind(this);
        // setTitle uses mTitle, so initIntentData must already have filled it.
        setTitle(mTitle);
        setRightTitle("保存并分享");
        mStateLayout.setState(5);
        mStateLayout.showContentView(false);
        initView();
    }

    /**
     * Fills the poster views and then starts the cover download. If no login info is stored, the
     * activity finishes before any view is filled or download started.
     */
    private void initView() {
        AgentInfoVo agent = BaseSharedPreferences.getInstance().getLoginResultInfo();
        if (agent == null) {
            finish();
            return;
        }
        CydetecImageLoader.load(mContext, agent.avatar, R.drawable.icon_yonghu, mCivAgentAvatar);
        SpannableStringBuilder style = new SpannableStringBuilder(getString(R.string.poster_agent_name, agent.name));
        // The colour and size spans cover index 2 up to 2 plus the name length, which expects the
        // formatted string to place the name at index 2. A name "Li" gives the range 2 to 4.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_3072f3)), 2, 2 + agent.name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new AbsoluteSizeSpan(12, true), 2, 2 + agent.name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvAgentName.setText(style);

        style = new SpannableStringBuilder(getString(R.string.poster_desc));
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_3072f3)), 9, 24, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new AbsoluteSizeSpan(12, true), 9, 24, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvAgentNameDesc.setText(style);

        // The QR code is drawn only for a non-empty link, at 56dp converted to pixels. Otherwise
        // the QR view stays unset.
        if (!TextUtils.isEmpty(mActiveUrl)) {
            mQRBitmap = QRCodeUtils.syncEncodeQRCode(mActiveUrl, QRCodeUtils.dip2px(mContext, 56));
        }
        if (mQRBitmap != null) {
            mIvQRCode.setImageBitmap(mQRBitmap);
        }

        downloadCoverImg();
    }

    /**
     * Loads the cover as a bitmap and changes the state layout in the callbacks. Success shows the
     * image, sets mCoverComplete and moves to state 1. Failure toasts, clears the flag and moves
     * to state 2.
     */
    private void downloadCoverImg() {
        LJImageLoader.with(this).url(mCoverImagUrl).asBitmap(new SingleConfig.BitmapListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                mCoverImg.setImageBitmap(bitmap);
                mCoverComplete = true;
                mStateLayout.setState(1);
                // Scrolls to the bottom once the cover has made the content taller.
                mSvContainer.smoothScrollTo(1000, 1000);
                mSvContainer.fullScroll(ScrollView.FOCUS_DOWN);
            }

            @Override
            public void onFail() {
                ToastUtil.toast(WorldCupActivity.this, getString(R.string.loading_poster_cover_failure));
                mCoverComplete = false;
                mStateLayout.setState(2);
            }
        });
    }

    /**
     * Logs click code "10078" with the agent id, then builds the poster only if the cover has
     * loaded. Otherwise it toasts a still-loading message.
     */
    @OnClick(R2.id.tv_bar_right)
    public void OnClick(View view) {
        DigStatisticsManager.saveClickEventWithAction("app_pages_linkxinfangapp_banner_actdes_agentposter", new DigActionParams.Builder()
                .put("agent_id", BaseSharedPreferences.getInstance().getLoginResultInfo().id)
                .put("linkxinfangapp_click", "10078")
                .build());
        if (mCoverComplete) {
            createPoster();
        } else {
            ToastUtil.toast(this, getString(R.string.loading_poster_cover));
        }
    }

    /**
     * Draws mSvContainer onto a bitmap the size of mFlContainer. It then saves, scans and shares
     * the result through an Rx chain, and a progress bar is shown for the duration.
     */
    private void createPoster() {
        int width = mFlContainer.getWidth();
        int height = mFlContainer.getHeight();
        // Skips the poster when the layout reports a zero or negative size.
        if (width <= 0 || height <= 0) {
            return;
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mSvContainer.draw(canvas);
        mProgressBar.show();
        // The first observeOn moves the flatMap (the file write) onto a new thread. The second
        // observeOn brings dismissal, filtering and the dialog back to the main thread.
        Observable.just(bitmap).observeOn(Schedulers.newThread()).subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Bitmap, Observable<File>>() {
                    @Override
                    public Observable<File> call(Bitmap bitmap) {
                        AgentInfoVo agent = BaseSharedPreferences.getInstance().getLoginResultInfo();
                        String path = StorageUtil.getLinkPublicDirectory(WorldCupActivity.this, "LinkPic")
                                .getPath();
                        // The file name joins the trimmed agent id and the current epoch
                        // milliseconds. Id "42" at time 1000 gives "template_42_1000.png", so
                        // repeated saves do not reuse a name.
                        String file = "template_" + StringUtil.trim(agent.id) + "_"
                                + new Date().getTime() + ".png";
                        File f = new File(path, file);
                        boolean success = BitmapUtil.saveBitmapToFile(path, file, bitmap, Bitmap.CompressFormat.JPEG);
                        if (success) {
                            return Observable.just(f);
                        }
                        // A failed write emits null instead of an error, so the filter below
                        // handles it with a toast.
                        return Observable.just(null);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        // Dismisses the progress bar before the filter runs, so it closes on both
                        // success and failure.
                        mProgressBar.dismiss();
                    }
                }).filter(new Func1<File, Boolean>() {
            @Override
            public Boolean call(File file) {
                // A null file or one that is not on disk counts as failure, is toasted and is
                // dropped from the chain. Success broadcasts a media scan so the image shows up in
                // the gallery.
                boolean success = file == null || !file.exists() ? false : true;
                if (!success) {
                    ToastUtil.toast(WorldCupActivity.this, "图片保存失败");
                } else {
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                }

                return success;
            }
        }).subscribe(new Action1<File>() {
            @Override
            public void call(final File file) {
                // Only files that pass the filter reach here. The dialog shares the saved image
                // path, and its link option hands the same path to the chat-user chooser.
                ShareDialog.Builder builder = new ShareDialog.Builder();
                builder.setContext(WorldCupActivity.this)
                        .setShareBean(new ShareDialog.ShareToThirdAppBean(file.getAbsolutePath()))
                        .setSupportShareLink(true)
                        .setShareLinkListener(new ShareDialog.OnShareLinkListener() {
                            @Override
                            public void shareToLink() {
                                IMHandler.goToChooseChatUserActivity(-2, file.getAbsolutePath());
                            }
                        })
                        .build()
                        .show();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Any exception thrown in the chain ends here, which closes the progress bar and
                // reports the save failure.
                mProgressBar.dismiss();
                ToastUtil.toast(WorldCupActivity.this, "图片保存失败");
            }
        });
    }

    /**
     * Logs click code "10079" with the agent id before the normal back handling.
     */
    @Override
    public void onClickBack() {
        DigStatisticsManager.saveClickEventWithAction("app_pages_linkxinfangapp_banner_actdes_agentposter", new DigActionParams.Builder()
                .put("agent_id", BaseSharedPreferences.getInstance().getLoginResultInfo().id)
                .put("linkxinfangapp_click", "10079")
                .build());
        super.onClickBack();
    }
}
