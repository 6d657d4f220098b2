/*
 * Shows a small dialog pinned to the top of the screen after a screenshot, with a thumbnail of the
 * image at the given path and a few help entries. Tapping an entry dismisses the dialog and opens
 * a page that receives the screenshot path. The constructor inflates the layout, then initView
 * binds the widgets and thumbnail, then initButtons decides which entry rows to reveal.
 * initButtons must run after initView because it reads the row fields. onCreate later installs the
 * inflated view and positions the window.
 */
package com.cydetec.alliance.screen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetec.alliance.LibConfig;
import com.cydetec.alliance.R;
import com.cydetec.alliance.base.plugin.PluginDialogContext;
import com.cydetec.alliance.bus.MainBusUtil;
import com.cydetec.alliance.bus.MainMethodRouterUtil;
import com.cydetec.alliance.dig.PageIdUtil;
import com.cydetec.alliance.model.login.ConfigInfoV2;
import com.torneza.newlink.libbase.base.SafeDialog;
import com.cydetec.alliance.util.BitmapUtils;
import com.cydetec.alliance.util.UIConfig;
import com.cydetec.alliance.util.UriUtil;
import com.cydetec.flutter.im.net.utils.PackageChannel;
import com.prinono.libbusiness.util.UIUtils;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.dependency.AnalyticsPageInfo;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 类描述：  截屏展示浮窗
 */
public class ScreenShotHelperDialog extends SafeDialog implements View.OnClickListener {
    /**
     * Passed to PatchProxy.proxy at the start of each method; when that call reports isSupported,
     * the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View view;
    private Activity mContext;
    private ImageView mIvScreenshot;
    private LinearLayout mCommonProblems;
    private LinearLayout mProblemFeedback;
    private LinearLayout mOnlineService;
    private LinearLayout mCadeskFeedBack;
    private String mImagePath;
    private TextView mTvCadeskFeedBack;
    private TextView mTvCommonProblems;
    private TextView mTvProblemFeedback;
    private TextView mTvOnlineService;

    public ScreenShotHelperDialog(Context context, String imagePath) {
        // The context is cast to Activity here and again below, so a non-Activity context throws
        // ClassCastException before any view is built.
        super(new PluginDialogContext((Activity) context, LibConfig.getContext()), R.style.dialog_no_animation);
        this.mContext = (Activity) context;
        this.mImagePath = imagePath;

        // Inflated with the library context and no parent, in the constructor, so the widget
        // fields are ready before onCreate calls setContentView.
        view = LayoutInflater.from(LibConfig.getContext())
                .inflate(R.layout.dialog_screenshot_helper, null);
        initView();
        initButtons();
    }

    private void initButtons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3443, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // On the CADESK channel only the cadesk feedback row is revealed, and the other rows keep
        // their layout visibility. On other channels each row is revealed only if its key is in
        // the server switch list.
        if (PackageChannel.CADESK.isCurrentChannel()) {
            mCadeskFeedBack.setVisibility(View.VISIBLE);
        } else {
            ConfigInfoV2 configInfoV2 = UIConfig.getInstance().getConfigInfoV2();
            // A missing config or switch list reveals nothing, so only rows that are visible in
            // the layout itself appear.
            if (configInfoV2 == null || configInfoV2.switchVoList == null) return;
            // A row is changed only when it is GONE; rows that are already visible or INVISIBLE
            // are left as they are.
            if (configInfoV2.switchVoList.contains("COMMON_PROBLEMS") && mCommonProblems.getVisibility() == View.GONE) {
                mCommonProblems.setVisibility(View.VISIBLE);
            }
            if (configInfoV2.switchVoList.contains("PROBLEM_FEEDBACK") && mProblemFeedback.getVisibility() == View.GONE) {
                mProblemFeedback.setVisibility(View.VISIBLE);
            }
            if (configInfoV2.switchVoList.contains("ONLINE_SERVICE") && mOnlineService.getVisibility() == View.GONE) {
                mOnlineService.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3444, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With gravity TOP, lp.y shifts the window down by the status bar height, so it sits just
        // below the status bar. The height wraps the content.
        lp.y = UIUtils.getStatusBarHeight();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.TOP);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3445, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mIvScreenshot = (ImageView) view.findViewById(R.id.iv_screenshot);
        mCommonProblems = (LinearLayout) view.findViewById(R.id.ll_common_problems);
        mProblemFeedback = (LinearLayout) view.findViewById(R.id.ll_problem_feedback);
        mOnlineService = (LinearLayout) view.findViewById(R.id.ll_online_service);
        mCadeskFeedBack = (LinearLayout) view.findViewById(R.id.ll_cadesk_feedback);

        mTvCadeskFeedBack = (TextView) view.findViewById(R.id.tv_cadesk_feedback);
        mTvCommonProblems = (TextView) view.findViewById(R.id.tv_common_problems);
        mTvProblemFeedback = (TextView) view.findViewById(R.id.tv_problem_feedback);
        mTvOnlineService = (TextView) view.findViewById(R.id.tv_online_service);

        // The thumbnail is requested at 41dp square, converted to pixels; for example, at density
        // 2.0 this is 82 by 82 px.
        mIvScreenshot.setImageBitmap(BitmapUtils.getImageThumbnail(mImagePath, com.cydetec.alliance.util.UIUtils.dip2px(LibConfig.getContext(), 41.0F), com.cydetec.alliance.util.UIUtils.dip2px(LibConfig.getContext(), 41.0F)));

        // Every label shares this listener, and onClick tells the entries apart by view id.
        mTvCommonProblems.setOnClickListener(this);
        mTvProblemFeedback.setOnClickListener(this);
        mTvOnlineService.setOnClickListener(this);
        mTvCadeskFeedBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A return value of 1 from the analytics bridge ends the click here, before the dialog is
        // dismissed.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3446, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog is dismissed before any navigation, so it also closes for an id that matches
        // no branch below.
        dismiss();
        if (v.getId() == R.id.tv_cadesk_feedback) {
            // The cadesk route gets the activity class name as the module name. The url stays
            // empty unless the activity implements AnalyticsPageInfo.
            String moduleName = mContext.getClass().getName();
            String url = "";
            if (mContext instanceof AnalyticsPageInfo) {
                url = ((AnalyticsPageInfo) mContext).getAnalyticsPageId();
            }
            Router.create("lianjialink://franchisee/feedBackPictureEdit")
                    .with("module_name", moduleName)
                    .with("screen_shot_path", mImagePath)
                    .with("url", url).navigate(mContext);
            return;
        }
        // The other three entries share this bundle, which carries the screenshot under
        // capture_image_path. Each opens a web view whose URL is built from its entry key and the
        // page id, then posts a click event with that same key.
        Bundle bundle = new Bundle();
        bundle.putString("capture_image_path", mImagePath);
        String pageId = PageIdUtil.getPageId(mContext);
        if (v.getId() == R.id.tv_common_problems) {
            MainBusUtil.startCommonWebView(mContext, UriUtil.getScreenCaptureHelperUrl(
                    "COMMON_PROBLEMS", pageId), bundle);
            MainMethodRouterUtil.postScreenShotButtonClicked("COMMON_PROBLEMS");
        } else if (v.getId() == R.id.tv_online_service) {
            MainBusUtil.startCommonWebView(mContext, UriUtil.getScreenCaptureHelperUrl(
                    "ONLINE_SERVICE", pageId), bundle);
            MainMethodRouterUtil.postScreenShotButtonClicked("ONLINE_SERVICE");
        } else if (v.getId() == R.id.tv_problem_feedback) {
            MainBusUtil.startCommonWebView(mContext, UriUtil.getScreenCaptureHelperUrl(
                    "PROBLEM_FEEDBACK", pageId), bundle);
            MainMethodRouterUtil.postScreenShotButtonClicked("PROBLEM_FEEDBACK");
        }
    }
}
