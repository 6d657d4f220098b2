/*
 * Shows a full-screen dialog whose close button and main picture are images loaded from the
 * current festival template's files, and passes taps on either to callbacks the caller supplies.
 * onCreate sizes the window, inflates the layout and calls initView. initView finds the two
 * ImageViews, registers the dialog as their click listener and starts two asynchronous loads, each
 * into its own Target field. Each target applies center-crop scaling and sets the bitmap once it
 * arrives. Failures and placeholders are ignored, so a view keeps whatever the layout gave it.
 */
package com.torneza.im.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.util.FestivalTemplateUtils;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.ImageUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class SpecialEditionDialog extends Dialog implements View.OnClickListener {

    private ImageView mIvClose;
    private ImageView mIvContainer;
    private OnCloseClick mOnCloseClick;
    private OnImgClick mOnImgClick;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SpecialEditionDialog(Activity activity) {
        super(activity, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MATCH_PARENT on both axes makes the dialog window cover the whole screen instead of
        // wrapping its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.dialog_anniversary);
        // initView must run after setContentView, because findViewById searches the inflated
        // layout and would return null before it exists.
        initView();
    }

    private void initView() {
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(this);
        mIvContainer = (ImageView) findViewById(R.id.iv_container);
        mIvContainer.setOnClickListener(this);
        // Results go to the Target fields rather than straight into the views, so the scale type
        // is set together with the bitmap. The targets are fields so they stay reachable as long
        // as the dialog is, since Picasso holds a Target only weakly.
        ImageUtil.loadCenterCrop(MyApplication.getInstance(), FestivalTemplateUtils.getImgFile(FestivalTemplateUtils.getCurrentFestivalTemplate(), "activityClose.png"), mIvCloseTarget);
        ImageUtil.loadCenterCrop(MyApplication.getInstance(), FestivalTemplateUtils.getImgFile(FestivalTemplateUtils.getCurrentFestivalTemplate(), "activityAlert.png"), mIvContainerTarget);
    }

    /**
     * Receives the close icon. onBitmapFailed and onPrepareLoad do nothing, so a failed load
     * leaves the view unchanged.
     */
    private Target mIvCloseTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            if (mIvCloseTarget != null) {
                mIvClose.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mIvClose.setImageBitmap(bitmap);
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    /**
     * Receives the main picture. The null check skips setting the bitmap if the view has not been
     * bound.
     */
    private Target mIvContainerTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            if (mIvContainer != null) {
                mIvContainer.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mIvContainer.setImageBitmap(bitmap);
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    /**
     * Each tap is reported to analytics first and then dispatched by view id. Ids other than the
     * two handled here reach no callback.
     */
    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.iv_close:
                if (mOnCloseClick != null) {
                    mOnCloseClick.onCloseClick();
                }
                break;
            case R.id.iv_container:
                if (mOnImgClick != null) {
                    mOnImgClick.onImgClick();
                }
                break;
        }
    }

    /**
     * Called for taps on the close image. The dialog never dismisses itself in onClick, so this
     * listener decides whether to call dismiss.
     */
    public interface OnCloseClick {
        boolean begin$ = begin$();

        static boolean begin$() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
            return true;
        }

        void onCloseClick();
    }

    public void setOnCloseClick(OnCloseClick onCloseClick) {
        mOnCloseClick = onCloseClick;
    }

    /**
     * Called for taps on the main picture. As with the close image, nothing here dismisses the
     * dialog.
     */
    public interface OnImgClick {
        boolean begin$ = begin$();

        static boolean begin$() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
            return true;
        }

        void onImgClick();
    }

    public void setOnImgClick(OnImgClick onImgClick) {
        mOnImgClick = onImgClick;
    }
}
