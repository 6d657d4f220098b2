/*
 * Lets the user pan and pinch-zoom a picture under a circular mask, then crops the square around
 * the circle and uploads it as a JPEG avatar. onCreate checks the image path, and the mask view's
 * first layout pass builds the mask, decodes a downsampled bitmap and creates the
 * PicMatrixHandler, since view sizes are unknown before that. onTouchEvent turns finger movement
 * into translate and scale calls on that handler, which owns the single matrix shown by the image
 * view. The title bar's right button inverts that matrix to map the selected square back to bitmap
 * pixels, writes the crop to a file and posts it to UserApi.setAvatar.
 */
package com.torneza.im.ui.self;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.torneza.im.R;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.widget.MyProgressBar;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseActivity;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.storage.StorageUtil;
import com.prinono.libbusiness.widget.titlebar.LinkTitleBar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ModifyAvatorAcitiviy extends BaseActivity {

    private static final int MODE_IDLE = 0;
    private static final int MODE_TRANSLATE = 1;
    private static final int MODE_SCALE = 2;

    private static final String KEY_IMAGE_PATH = "image_path";

    /**
     * The caller receives RESULT_OK only after the server accepts the upload; a failed upload
     * leaves this screen open with a toast.
     */
    public static void startActivityForResult(Activity activity, String imagePath, int requestCode) {
        Intent intent = new Intent(activity, ModifyAvatorAcitiviy.class);
        intent.putExtra(KEY_IMAGE_PATH, imagePath);
        activity.startActivityForResult(intent, requestCode);
    }

    private ImageView mImageView;
    private ImageView mMaskView;

    /**
     * Decoded picture, possibly downsampled; the crop is cut from this bitmap, so crop coordinates
     * are in its pixels, not the file's.
     */
    private Bitmap srcBitmap;
    /**
     * Null until the mask view's first layout; its creation also marks the one-time setup as done.
     */
    private PicMatrixHandler mPicMatrixHandler;
    private int mMode = MODE_IDLE;

    private float mFirstX;
    private float mFirstY;
    /**
     * Pointer indices taken from getActionIndex, used to read each finger's position during a
     * pinch.
     */
    private int mFirstIndex;
    private float mSecondX;
    private float mSecondY;
    private int mSecondIndex;
    /**
     * Current distance between the two fingers, the baseline for the next move's change.
     */
    private double mPointerDistance;

    /**
     * Sum of all distance changes over every pinch; mScale is derived from it as 1.5 raised to
     * mDistanceAccumulate / 200.
     */
    private double mDistanceAccumulate;
    private double mScale = 1;

    /**
     * Square around the circle in view coordinates; it equals the handler's mCircleRange.
     */
    private RectF mSelectedArea;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        final String imagePath = getIntent().getStringExtra(KEY_IMAGE_PATH);
        // A missing extra or a file that does not exist ends the screen before any layout is set.
        if (imagePath == null) {
            ToastUtil.toast(R.string.invalid_image);
            finish();
            return;
        }

        File imageFile = new File(imagePath);
        if (!imageFile.exists()) {
            ToastUtil.toast(R.string.invalid_image);
            finish();
            return;
        }

        setContentView(R.layout.modify_avator_layout);
        LinkTitleBar titleBar = (LinkTitleBar) findViewById(R.id.title_bar);
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                // Before the first layout there is no handler, so a click then does nothing.
                if (mPicMatrixHandler != null) {
                    Matrix invertMatrix = new Matrix();
                    // The inverse maps view coordinates back to bitmap pixels; a non-invertible
                    // matrix makes the click do nothing.
                    if (mPicMatrixHandler.getMatrix().invert(invertMatrix)) {
                        RectF newImageRect = new RectF();
                        // Example: with scale 2 and translation (100, 50), a selected left edge at
                        // view x 300 maps to bitmap x (300 - 100) / 2 = 100.
                        invertMatrix.mapRect(newImageRect, mSelectedArea);
                        // The float bounds are truncated to ints; translate and scale keep the
                        // displayed image over this same square, which keeps the crop within the
                        // bitmap.
                        Bitmap newBitmap = Bitmap.createBitmap(srcBitmap, (int) newImageRect.left,
                                (int) newImageRect.top, (int) newImageRect.width(), (int) newImageRect.height());
                        // The file name comes from the current time in milliseconds, so each save
                        // creates a new file in the LinkPic directory.
                        File targetFile = new File(StorageUtil.getLinkPublicDirectory(
                                ModifyAvatorAcitiviy.this, "LinkPic"), System.currentTimeMillis() + ".jpg");
                        FileOutputStream outputStream = null;
                        try {
                            outputStream = new FileOutputStream(targetFile);
                            // The write is flushed before the request body is built from the same
                            // file, so the body reads the whole JPEG.
                            newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                            outputStream.flush();

                            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), targetFile);
                            Map<String, RequestBody> params = new HashMap<>();
                            // The map key holds the field name file followed by a quoted filename
                            // attribute of avator.jpeg.
                            params.put("file\"; filename=\"avator.jpeg\"", requestBody);
                            // Shown only once the file is written; a callback dismisses it through
                            // onCompleted.
                            final MyProgressBar progressBar = new MyProgressBar(ModifyAvatorAcitiviy.this);
                            progressBar.show();
                            ServiceGenerator.createService(UserApi.class)
                                    .setAvatar(params)
                                    .enqueue(new LinkCallbackAdapter<Result>() {
                                        @Override
                                        public void onSuccess(@NonNull Result entity, HttpCall<?> httpCall) {
                                            if (!onCompleted()) {
                                                // An errno of 0 counts as success; any other value
                                                // only toasts, leaving the user on the screen to
                                                // retry.
                                                if (entity.errno == 0) {
                                                    ToastUtil.toast(R.string.avator_upload_success);
                                                    setResult(RESULT_OK);
                                                    finish();
                                                } else {
                                                    ToastUtil.toast(R.string.avator_upload_failed);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable throwable, HttpCall<?> httpCall) {
                                            if (!onCompleted()) {
                                                ToastUtil.toast(R.string.avator_upload_failed);
                                            }
                                        }

                                        @Override
                                        public void onCanceled(HttpCall<?> httpCall) {
                                            if (!onCompleted()) {
                                                ToastUtil.toast(R.string.avator_upload_failed);
                                            }
                                        }

                                        // Returns true if the activity is already destroyed, otherwise hides the progress bar
                                        private boolean onCompleted() {
                                            if (isDestroyed()) {
                                                return true;
                                            }
                                            progressBar.dismiss();
                                            return false;
                                        }
                                    });
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            // The stream is closed on every path; the upload reads the file later,
                            // after the flush has already written it.
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        });
        mImageView = (ImageView) findViewById(R.id.image);
        mMaskView = (ImageView) findViewById(R.id.mask);
        mMaskView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Layout changes can repeat, but the null check makes the setup run once, at the
                // first pass where the mask has a size.
                if (mPicMatrixHandler == null) {
                    int viewWidth = mMaskView.getWidth();
                    int viewHeight = mMaskView.getHeight();
                    // The radius is 35% of the shorter side: for a 1080 x 1920 view it is 378.
                    float minLength = viewWidth <= viewHeight ? viewWidth : viewHeight;
                    float circleRadius = minLength * 0.35f;
                    // 创建蒙板
                    Bitmap maskBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(maskBitmap);
                    Paint paint = new Paint();
                    // The circle is filled with the default paint, then given a 2 px white
                    // anti-aliased outline.
                    canvas.drawCircle(viewWidth * 0.5f, viewHeight * 0.5f, circleRadius, paint);
                    paint.setColor(0xFFFFFFFF);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(2);
                    paint.setAntiAlias(true);
                    canvas.drawCircle(viewWidth * 0.5f, viewHeight * 0.5f, circleRadius, paint);

                    // SRC_OUT keeps the new color only where nothing was drawn, so the circle and
                    // its outline become a transparent hole over the image and everything else is
                    // tinted.
                    canvas.drawColor(0x77777777, PorterDuff.Mode.SRC_OUT);
                    mMaskView.setImageBitmap(maskBitmap);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first decode reads only the size, so a huge file is never loaded at full
                    // size.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(imagePath, options);
                    int imageMaxSize = 4096;
                    int srcWidth = options.outWidth;
                    int srcHeight = options.outHeight;
                    // The sample size doubles until the longest side fits 4096: a 10000 px side
                    // gives 5000, then 2500, so inSampleSize is 4.
                    if (srcWidth > imageMaxSize || srcHeight > imageMaxSize) {
                        int maxLength = Math.max(srcWidth, srcHeight);
                        int compressNum = 1;
                        while (maxLength > imageMaxSize) {
                            maxLength /= 2;
                            compressNum *= 2;
                        }
                        options.inSampleSize = compressNum;
                    }
                    options.inJustDecodeBounds = false;
                    srcBitmap = BitmapFactory.decodeFile(imagePath, options);
                    // An unreadable or empty image ends the screen here, before any handler
                    // exists.
                    if (srcBitmap == null || srcBitmap.getWidth() == 0 || srcBitmap.getHeight() == 0) {
                        ToastUtil.toast(R.string.invalid_image);
                        finish();
                        return;
                    }
                    mImageView.setImageBitmap(srcBitmap);
                    // The matrix is computed from the mask view's size and applied to the image
                    // view.
                    mPicMatrixHandler = new PicMatrixHandler(viewWidth, viewHeight, srcBitmap.getWidth(),
                            srcBitmap.getHeight(), circleRadius);
                    // initMatrix is called only here, once; it adds to the matrix, so a second
                    // call would compound the transform.
                    mImageView.setImageMatrix(mPicMatrixHandler.initMatrix());

                    mSelectedArea = new RectF(viewWidth * 0.5f - circleRadius, viewHeight * 0.5f - circleRadius,
                            viewWidth * 0.5f + circleRadius, viewHeight * 0.5f + circleRadius);
                }
            }
        });
    }

    /**
     * Previous values held during one move step, so each move applies only the change since the
     * last event.
     */
    private float mTempFloat1;
    private float mTempFloat2;
    private double mTempDouble;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking removes the pointer index bits, so second-finger down and up events match the
        // POINTER cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mMode = MODE_TRANSLATE;
                mFirstX = event.getX();
                mFirstY = event.getY();
                // On ACTION_DOWN the action index is 0.
                mFirstIndex = event.getActionIndex();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mMode = MODE_IDLE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mMode = MODE_SCALE;
                // The finger distance is reset here, so the first pinch move measures change from
                // this moment and does not jump.
                mSecondIndex = event.getActionIndex();
                mFirstX = event.getX(mFirstIndex);
                mFirstY = event.getY(mFirstIndex);
                mSecondX = event.getX(mSecondIndex);
                mSecondY = event.getY(mSecondIndex);
                mPointerDistance = Math.sqrt(Math.pow(mSecondX - mFirstX, 2) + Math.pow(mSecondY - mFirstY, 2));
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mMode = MODE_TRANSLATE;
                // If the first finger is lifted, the second finger's last position becomes the pan
                // anchor, so the image does not jump to the remaining finger.
                if (event.getActionIndex() == mFirstIndex) {
                    mFirstX = mSecondX;
                    mFirstY = mSecondY;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                switch (mMode) {
                    // The pan moves by the change of pointer 0 since the previous event; the
                    // handler may shorten the step.
                    case MODE_TRANSLATE:
                        mTempFloat1 = mFirstX;
                        mTempFloat2 = mFirstY;
                        mFirstX = event.getX();
                        mFirstY = event.getY();
                        mImageView.setImageMatrix(mPicMatrixHandler.translate(mFirstX - mTempFloat1,
                                mFirstY - mTempFloat2));
                        break;
                    case MODE_SCALE:
                        mFirstX = event.getX(mFirstIndex);
                        mFirstY = event.getY(mFirstIndex);
                        mSecondX = event.getX(mSecondIndex);
                        mSecondY = event.getY(mSecondIndex);
                        mTempDouble = mPointerDistance;
                        mPointerDistance = Math.sqrt(Math.pow(mSecondX - mFirstX, 2) + Math.pow(mSecondY - mFirstY, 2));
                        // Example: fingers spread by 200 px in total raise mDistanceAccumulate
                        // from 0 to 200, so mScale goes from 1 to 1.5 and the handler receives the
                        // ratio 1.5.
                        mDistanceAccumulate += mPointerDistance - mTempDouble;
                        mTempDouble = mScale;
                        mScale = Math.pow(1.5, mDistanceAccumulate / 200);
                        // Passing new scale over old scale lets the handler apply only the step,
                        // since its matrix already holds earlier steps.
                        mImageView.setImageMatrix(mPicMatrixHandler.scale((float) mScale / (float) mTempDouble));
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // Every event is consumed, so this activity keeps receiving the moves and pointer events
        // of the gesture.
        return true;
    }

    /**
     * Owns the matrix from bitmap pixels to view coordinates and keeps the image covering the
     * circle's square while panning and zooming.
     */
    private static class PicMatrixHandler {

        private int mViewWidth;
        private int mViewHeight;
        private int mPicWidth;
        private int mPicHeight;

        private Matrix mMatrix;
        /**
         * mRectFSrc is the whole bitmap; mRectFDes receives its current on-screen bounds on each
         * call.
         */
        private RectF mRectFSrc;
        private RectF mRectFDes;

        private RectF mCircleRange;
        private float mCircleRadius;
        private float mViewWidthHalf;
        private float mViewHeightHalf;

        private float mScale;
        /**
         * Upper limit on the image's scale, used to cap the displayed width when zooming in.
         */
        private float mMaxScale;

        public PicMatrixHandler(int viewWidth, int viewHeight, int picWidth, int picHeight, float circleRadius) {
            mMatrix = new Matrix();
            mScale = 1;
            mRectFDes = new RectF();

            mViewWidth = viewWidth;
            mViewHeight = viewHeight;
            mPicWidth = picWidth;
            mPicHeight = picHeight;
            mCircleRadius = circleRadius;

            mRectFSrc = new RectF(0, 0, picWidth, picHeight);
            mCircleRange = new RectF(viewWidth * 0.5f - circleRadius, viewHeight * 0.5f - circleRadius,
                    viewWidth * 0.5f + circleRadius, viewHeight * 0.5f + circleRadius);
            mViewWidthHalf = viewWidth * 0.5f;
            mViewHeightHalf = viewHeight * 0.5f;
        }

        /**
         * Centers the bitmap on the origin, scales it, then moves it to the view center. A picture
         * whose shorter side is below the circle diameter is enlarged to match it; one that fits
         * the view in width or height stays at 1; otherwise the larger of the two view/picture
         * ratios is used, so the image covers the view. Example: view 1080 x 1920 and picture 3000
         * x 4000 give ratios 0.36 and 0.48, so the scale is 0.48 and the image is 1440 x 1920.
         */
        private Matrix initMatrix() {
            mMatrix.postTranslate(-mPicWidth * 0.5f, -mPicHeight * 0.5f);
            int picMinLength = mPicWidth >= mPicHeight ? mPicHeight : mPicWidth;
            if (picMinLength < mCircleRadius * 2) {
                mScale = mCircleRadius * 2 / picMinLength;
            } else {
                if (mViewHeight >= mPicHeight || mViewWidth >= mPicWidth) {
                    mScale = 1;
                } else {
                    if (mPicHeight * mViewWidth > mPicWidth * mViewHeight) {
                        mScale = (float) mViewWidth / (float) mPicWidth;
                    } else {
                        mScale = (float) mViewHeight / (float) mPicHeight;
                    }
                }
            }
            // Example: a shorter side of 3000 and radius 378 give 3000 * 2 / 378, about 15.9; a
            // larger starting scale is kept as the limit.
            mMaxScale = Math.max(picMinLength * 2 / mCircleRadius, mScale);
            mMatrix.postScale(mScale, mScale);
            mMatrix.postTranslate(mViewWidthHalf, mViewHeightHalf);
            return mMatrix;
        }

        /**
         * A pan step is cut short so no image edge moves inside the circle's square. Example:
         * right edge at 800, square right at 729 and dx of -100 give dx of -71.
         */
        public Matrix translate(float dx, float dy) {
            mMatrix.mapRect(mRectFDes, mRectFSrc);
            if (dx < 0) {
                if (mRectFDes.right + dx < mCircleRange.right) {
                    dx = mCircleRange.right - mRectFDes.right;
                }
            } else {
                if (mRectFDes.left + dx > mCircleRange.left) {
                    dx = mCircleRange.left - mRectFDes.left;
                }
            }
            if (dy < 0) {
                if (mRectFDes.bottom + dy < mCircleRange.bottom) {
                    dy = mCircleRange.bottom - mRectFDes.bottom;
                }
            } else {
                if (mRectFDes.top + dy > mCircleRange.top) {
                    dy = mCircleRange.top - mRectFDes.top;
                }
            }
            mMatrix.postTranslate(dx, dy);
            return mMatrix;
        }

        public Matrix scale(float scale) {
            mMatrix.mapRect(mRectFDes, mRectFSrc);

            // Shrinking is limited so the image stays at least as wide and tall as the square.
            // Example: square width 756, image width 1000 and a requested 0.5 give 0.756.
            if (scale < 1) {
                scale = Math.max(scale, mCircleRange.width() / mRectFDes.width());
                scale = Math.max(scale, mCircleRange.height() / mRectFDes.height());
                // Scaling about the view center can still leave an edge inside the square, so the
                // bounds are remapped and the image shifted back by the gap.
                mMatrix.postScale(scale, scale, mViewWidthHalf, mViewHeightHalf);
                mMatrix.mapRect(mRectFDes, mRectFSrc);
                float tempX = 0;
                float tempY = 0;
                if (mRectFDes.left > mCircleRange.left) {
                    tempX = mCircleRange.left - mRectFDes.left;
                } else if (mRectFDes.right < mCircleRange.right) {
                    tempX = mCircleRange.right - mRectFDes.right;
                }
                if (mRectFDes.top > mCircleRange.top) {
                    tempY = mCircleRange.top - mRectFDes.top;
                } else if (mRectFDes.bottom < mCircleRange.bottom) {
                    tempY = mCircleRange.bottom - mRectFDes.bottom;
                }
                if (tempX != 0 || tempY != 0) {
                    mMatrix.postTranslate(tempX, tempY);
                }
            } else {
                // Zooming in is capped so the displayed width never exceeds the picture width
                // times mMaxScale.
                if (mRectFDes.width() * scale > mPicWidth * mMaxScale) {
                    scale = mPicWidth * mMaxScale / mRectFDes.width();
                }
                mMatrix.postScale(scale, scale, mViewWidthHalf, mViewHeightHalf);
            }
            return mMatrix;
        }

        public Matrix getMatrix() {
            return mMatrix;
        }
    }

}
