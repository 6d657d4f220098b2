/*
 * Shows one image slot for an upload: an add icon when empty, then the picked or uploaded picture
 * with a delete button, a progress overlay and a re-upload label. init inflates the layout, binds
 * the four child views and puts the slot in STATE_INIT. Callers then drive it with setState,
 * report bytes through setUploadProgress, and display the picture with showImage, either from a
 * local file or from a server URL. The overlay flProgress is first sized to the image height, then
 * shrinks as the upload advances, so its layout height is the state that setState and
 * setUploadProgress share.
 */
package com.torneza.im.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.im.R;
import com.torneza.im.util.UIUtils;
import com.prinono.libbusiness.util.ImageUtil;

import java.io.File;

public class UploadImageView extends FrameLayout {

    /**
     * Smallest drop in overlay height, as a percent of the view height, that makes
     * setUploadProgress relayout.
     */
    private static final int MIN_PROGRESS_CHANGE_PERCENT = 2;

    /**
     * the activity context for image loader
     */
    private Activity activity;

    @BindView(R.id.iv_upload)
    ImageView ivUpload;

    @BindView(R.id.btn_delete)
    ImageView btnDelete;

    @BindView(R.id.fl_progress)
    FrameLayout flProgress;

    @BindView(R.id.tv_re_upload)
    TextView tvReupload;

    Drawable iconAdd;
    Drawable bgImage;

    public UploadImageView(Context context) {
        super(context);
        init(context);
    }

    public UploadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UploadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Requires an Activity: any other context type throws IllegalArgumentException before anything
     * is inflated. Binding must happen before setState, because setState uses the bound views.
     */
    void init(Context context) {
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            throw new IllegalArgumentException("the init context must be an activity");
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.view_upload_image, this, true);
        ButterKnife.bind(this, view);

        Resources resources = getResources();
        iconAdd = resources.getDrawable(R.drawable.icon_tianjia_dash);
        bgImage = resources.getDrawable(R.drawable.shape_upload_image);

        setState(STATE_INIT);
    }

    // state of UploadImageView
    static final int STATE_INIT = 0;
    static final int STATE_UPLOADING = 1;
    static final int STATE_UPLOADED = 2;
    static final int STATE_UPLOAD_FAIL = 3;
    static final int STATE_UPLOADED_DELETE = 4;

    /**
     * Each state touches only the views it needs, and anything it does not set keeps its value
     * from the previous state; for example, STATE_UPLOADED leaves the progress overlay as it was.
     */
    void setState(int state) {
        switch (state) {
            case STATE_INIT:
                ImageUtil.loaderCenterInside(activity, R.drawable.icon_tianjia_dash,
                        R.drawable.img_defult, R.drawable.img_defult, ivUpload);
                ivUpload.setBackgroundResource(0);
                btnDelete.setVisibility(GONE);
                flProgress.setVisibility(GONE);
                break;
            case STATE_UPLOADING:
                ivUpload.setBackgroundResource(R.drawable.shape_upload_image);
                btnDelete.setVisibility(VISIBLE);
                flProgress.setVisibility(VISIBLE);
                // Before the first layout the image height is 0, so the overlay is resized in a
                // posted runnable that runs after layout; otherwise it is matched at once so it
                // covers the whole image.
                if (ivUpload.getHeight() != 0) {
                    flProgress.getLayoutParams().height = ivUpload.getHeight();
                    flProgress.requestLayout();
                } else {
                    // wait until height can get
                    ivUpload.post(new Runnable() {
                        @Override
                        public void run() {
                            flProgress.getLayoutParams().height = ivUpload.getHeight();
                            flProgress.requestLayout();
                        }
                    });
                }
                tvReupload.setText("");
                break;
            case STATE_UPLOADED:
                tvReupload.setText(UIUtils.getString(R.string.ht_cancel_upload));
                btnDelete.setVisibility(GONE);
                break;
            case STATE_UPLOAD_FAIL:
                ivUpload.setBackgroundResource(R.drawable.shape_upload_image);
                flProgress.setVisibility(GONE);
                break;
            // Same view setup as STATE_UPLOADING, except that the label offers a re-upload.
            case STATE_UPLOADED_DELETE:
                ivUpload.setBackgroundResource(R.drawable.shape_upload_image);
                btnDelete.setVisibility(VISIBLE);
                flProgress.setVisibility(VISIBLE);
                if (ivUpload.getHeight() != 0) {
                    flProgress.getLayoutParams().height = ivUpload.getHeight();
                    flProgress.requestLayout();
                } else {
                    // wait until height can get
                    ivUpload.post(new Runnable() {
                        @Override
                        public void run() {
                            flProgress.getLayoutParams().height = ivUpload.getHeight();
                            flProgress.requestLayout();
                        }
                    });
                }
                tvReupload.setText(UIUtils.getString(R.string.ht_re_upload));
                break;
        }
    }

    /**
     * Shrinks the overlay from full height toward 0 as nowSize approaches countSize; when done is
     * true, nothing changes here.
     */
    void setUploadProgress(long nowSize, long countSize, boolean done) {
        ViewGroup.LayoutParams params = flProgress.getLayoutParams();
        if (!done) {
            flProgress.setVisibility(VISIBLE);
            int height = getHeight();
            if (height != 0) {
                // Remaining fraction times view height: height 200, nowSize 50 and countSize 100
                // give 200 * (1 - 0.5) = 100.
                int progressHeight = (int) (height * (1 - (float) nowSize / (float) countSize));
                // the progress change will lead to jitter.
                // 2% height difference mean the whole upload process will be 50 times re-layout.
                if (params.height - progressHeight > height * MIN_PROGRESS_CHANGE_PERCENT / 100f) {
                    params.height = progressHeight;
                    flProgress.requestLayout();
                }
            }
        }
    }

    /**
     * Loads a local file, using the default contract icon as both the placeholder and the error
     * image.
     */
    void showImage(File imageFile) {
        ImageUtil.loaderCenterInside(activity, imageFile, R.drawable.contract_icon_default, R.drawable.contract_icon_default, ivUpload);
    }

    /**
     * Requests a resized copy by appending the view height, so a URL ending in a.png with height
     * 300 becomes a.png.300x.jpg. While the height is still 0, the request waits in a posted
     * runnable until after layout.
     */
    void showImage(String imageUrl) {
        if (getHeight() != 0) {
            String resizeUploadImage = imageUrl + "." + getHeight() + "x.jpg";
            ImageUtil.loaderCenterInside(activity, resizeUploadImage, R.drawable.contract_icon_default, R.drawable.contract_icon_default, ivUpload);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    String resizeUploadImage = imageUrl + "." + getHeight() + "x.jpg";
                    ImageUtil.loaderCenterInside(activity, resizeUploadImage, R.drawable.contract_icon_default, R.drawable.contract_icon_default, ivUpload);
                }
            });
        }
    }

}
