/*
 * Shows a user's avatar enlarged, growing out of the rectangle it came from on the previous screen
 * and shrinking back into it on exit, and lets the user save it as a JPEG or upload a new one. The
 * caller passes the start rectangle, a global offset and a user object through goToAvatorActivity.
 * onCreate reads them, then a pre-draw hook measures the laid-out ImageView and runs the enter
 * animation. startBounds and scale are computed there and reused by runExitAnimator. Uploading
 * starts when an ImageItem arrives on the EventBus: the new image is sent, then the profile is
 * fetched again to show the stored avatar.
 */
package com.torneza.ui.app.message;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.view.ViewCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.R;
import com.torneza.io.service.UserApi;
import com.torneza.model.bean.AgentInfoVo;
import com.torneza.model.bean.CommonResultVo;
import com.torneza.model.bean.ImMsgAccountVo;
import com.torneza.model.bean.ImageItem;
import com.torneza.model.event.AvatorEvent;
import com.torneza.model.response.Result;
import com.torneza.ui.view.MyTextView;
import com.torneza.ui.widget.MyAlertDialog;
import com.torneza.ui.widget.MyProgressBar;
import com.torneza.util.CropCircleTransformation;
import com.torneza.util.CydetecImageLoader;
import com.torneza.util.PathUtils;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

public class UserAvatorActivity extends Activity implements View.OnClickListener {

    /**
     * Target view of both animations; its X, Y and scale properties are animated directly.
     */
    private ImageView mAvator;
    /**
     * Caller's rectangle for the small avatar; calculateScale widens it in place to the final
     * aspect ratio, so the exit animation returns to the widened rectangle.
     */
    private Rect startBounds;
    /**
     * Ratio of start size to final size, set by runEnterAnimation and used by the exit animation
     * as the shrink target.
     */
    private float scale;
    private static final String URL = "URL";
    private static final String RECT = "RECT";
    private static final String POINT = "POINT";
    private static final long DURATION = 200;
    /**
     * Holds the running animation so the exit animation can cancel an enter animation still in
     * progress; cleared in each end listener.
     */
    private AnimatorSet animatorSet;
    private boolean isSelf;
    private MyTextView mChangePicText;
    private MyTextView mSaveText;
    private String mAvatorURL;
    /**
     * Either an AgentInfoVo or an ImMsgAccountVo, kept as a Parcelable; the upload path reads its
     * id through an AgentInfoVo cast.
     */
    private Parcelable mInfoVo;
    private MyTextView mImageNotice;
    /**
     * File name used by saveBitmap, built from remark or name in initIntentData.
     */
    private String mImageName;
    private MyProgressBar mProgressBar;
    /**
     * Defaults to true and is only switched off by an AgentInfoVo whose isModifyAvatar is false.
     */
    private boolean mShowChangeBtn;
    LinkCall<Result<CommonResultVo>> mEditAvatorCall;
    LinkCall<Result<AgentInfoVo>> mUserProfileCall;

    /**
     * Both overloads put the whole user object under the URL key and the isSelf flag under "type";
     * the offset is later subtracted from the measured view rectangle so both rectangles share one
     * coordinate space.
     */
    public static void goToAvatorActivity(Activity startingActivity, Rect startBounds, Point globalOffset, AgentInfoVo mUserinfoVo, boolean isSelf) {
        Intent intent = new Intent(startingActivity, UserAvatorActivity.class);
        intent.putExtra(RECT, startBounds).
                putExtra(POINT, globalOffset).
                putExtra(URL, mUserinfoVo).
                putExtra("type", isSelf);
        startingActivity.startActivity(intent);
    }

    public static void goToAvatorActivity(Activity startingActivity, Rect startBounds, Point globalOffset, ImMsgAccountVo mUserinfoVo, boolean isSelf) {
        Intent intent = new Intent(startingActivity, UserAvatorActivity.class);
        intent.putExtra(RECT, startBounds).
                putExtra(POINT, globalOffset).
                putExtra(URL, mUserinfoVo).
                putExtra("type", isSelf);
        startingActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portrait);
        initIntentData(getIntent().getExtras());
        initView(savedInstanceState);
        // Registration lets setPortraitEvent receive ImageItem events; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    private void initIntentData(final Bundle extras) {
        mShowChangeBtn = true;
        // The "type" extra is unboxed into a primitive boolean.
        isSelf = (boolean) extras.get("type");
        startBounds = extras.getParcelable(RECT);
        mInfoVo = extras.getParcelable(URL);
        if (mInfoVo instanceof AgentInfoVo) {
            AgentInfoVo vo = (AgentInfoVo) mInfoVo;
            mAvatorURL = vo.avatar;
            // The remark wins when non-empty: remark "abc" gives "abc.jpg"; an empty remark with
            // name "xyz" gives "xyz.jpg".
            mImageName =  Tools.isEmpty(vo.remark) ? vo.name + ".jpg" : vo.remark + ".jpg";
            mShowChangeBtn = vo.isModifyAvatar;
        } else if (mInfoVo instanceof ImMsgAccountVo) {
            ImMsgAccountVo vo = (ImMsgAccountVo) mInfoVo;
            mAvatorURL = vo.avatar;
            mImageName =  Tools.isEmpty(vo.remark) ? vo.name + ".jpg" : vo.remark + ".jpg";
        }
    }

    private void initView(final Bundle savedInstanceState) {
        mAvator = (ImageView) findViewById(R.id.hero_layout_square_iv);
        mChangePicText = (MyTextView) findViewById(R.id.tv_change_portrait);
        mChangePicText.setOnClickListener(this);
        mSaveText = (MyTextView) findViewById(R.id.btn_save);
        mSaveText.setOnClickListener(this);
        mImageNotice = (MyTextView) findViewById(R.id.tv_image_style_notice);
        findViewById(R.id.rl_content).setOnClickListener(this);
        mProgressBar = new MyProgressBar ( this );

        // Waits for the first draw pass so getGlobalVisibleRect returns the real laid-out size;
        // the listener removes itself so the enter animation runs only once.
        mAvator.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        mAvator.getViewTreeObserver().removeOnPreDrawListener(this);
                        runEnterAnimation(getIntent().getExtras());
                        return true;
                    }
                }
        );
        // Runs after initIntentData, since it depends on isSelf, mShowChangeBtn and mAvatorURL.
        setAvatorFunction(isSelf, mShowChangeBtn);
    }


    private void setAvatorFunction(boolean isSelf, boolean isShowChangePicText) {
        // The change button and its notice stay visible only for the user's own profile with
        // changing allowed.
        if (!isSelf || !isShowChangePicText) {
            mChangePicText.setVisibility(View.GONE);
            mImageNotice.setVisibility(View.GONE);
        }
        // Without an avatar URL there is nothing but the default image, so saving is hidden.
        if (Tools.isEmpty(mAvatorURL)) {
            mSaveText.setVisibility(View.GONE);
        }
    }

    /**
     * Reverses the enter animation, moving and scaling the photo back to its
     * starting bounds, then finishes the activity.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    protected void runExitAnimator() {
        // Stops a still running enter animation so the two sets do not fight over the same
        // properties.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        // The hardware layer is kept for the duration and dropped at the end.
        mAvator.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        animatorSet = new AnimatorSet();
        animatorSet
                .play(ObjectAnimator.ofFloat(mAvator, View.X,
                        startBounds.left))
                .with(ObjectAnimator.ofFloat(mAvator,
                        View.Y, startBounds.top))
                .with(ObjectAnimator.ofFloat(mAvator,
                        View.SCALE_X, scale))
                .with(ObjectAnimator.ofFloat(mAvator,
                        View.SCALE_Y, scale));
        // The exit animation animates from the view's current values to the start rectangle's
        // corner and scale.
        animatorSet.setDuration(DURATION);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // finish runs only after the shrink completes, so the view ends exactly over the
                // caller's avatar.
                animatorSet = null;
                mAvator.setLayerType(View.LAYER_TYPE_NONE, null);
                finish();
            }
        });
        animatorSet.start();
    }
    @Override
    public void finish() {
        super.finish();
        // Disables the window transition so only the view animation is visible when the activity
        // closes.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If user hits back button, perform inverse animation on back
        // instead of finishing immediately
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            runExitAnimator();
        }
        // Returns false for every key, including back, without calling the superclass.
        return false;
    }

    private void runEnterAnimation(Bundle extras) {

        Point globalOffset = extras.getParcelable(POINT);
        final Rect finalBounds = new Rect();
        mAvator.getGlobalVisibleRect(finalBounds);
        // Converts the view's screen rectangle into the same coordinate space as startBounds.
        finalBounds.offset(-globalOffset.x, -globalOffset.y);
        // Also widens startBounds in place, which the X and Y animations below then start from.
        scale = calculateScale(startBounds,
                finalBounds);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mAvator.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        // Scale and translate around the top-left corner
        ViewCompat.setPivotX(mAvator, 0);
        ViewCompat.setPivotY(mAvator, 0);
        // As of Honeycomb, the AnimatorSet class is available as a convenient way to
        // orchestrate multiple animations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            animatorSet = new AnimatorSet();

            // Scale the popup in.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // The view starts at the widened start rectangle at size scale and grows to its
                // laid-out position at scale 1.
                animatorSet.play(ObjectAnimator.ofFloat(mAvator,
                        View.X, startBounds.left,
                        finalBounds.left))
                        .with(ObjectAnimator.ofFloat(mAvator,
                                View.Y, startBounds.top,
                                finalBounds.top))
                        .with(ObjectAnimator.ofFloat(mAvator,
                                View.SCALE_X, scale, 1))
                        .with(ObjectAnimator.ofFloat(mAvator,
                                View.SCALE_Y, scale, 1));
                animatorSet.setDuration(DURATION);
                animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Dropping the layer and the set reference afterwards lets a later exit
                        // animation start fresh.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            mAvator.setLayerType(View.LAYER_TYPE_NONE, null);
                            animatorSet = null;
                        }
                    }
                });
                animatorSet.start();
            }

        }
        // A null, empty or blank URL shows the default avatar without a network load.
        if (mAvatorURL == null || mAvatorURL.trim().length() == 0) {
            mAvator.setImageResource(UserProfileDetailActivity.mDefaultAvator);
        } else {
            // The default avatar serves as both placeholder and error image, so the view never
            // stays empty.
            CydetecImageLoader.getInstance(this).load(mAvatorURL).placeholder(UserProfileDetailActivity.mDefaultAvator).
                    error(UserProfileDetailActivity.mDefaultAvator).centerCrop().fit().into(mAvator);
        }
    }

    /**
     * Extends the starting bounds so that they keep the aspect ratio of the
     * final bounds, and calculates the starting scale.
     *
     * @param startBounds   The starting bounds of the photo; adjusted in place.
     * @param finalBounds   The final bounds of the photo.
     * @return The starting scale relative to the final bounds.
     */
    public static float calculateScale(Rect startBounds, Rect finalBounds) {
        float scale;
        // Compares aspect ratios; the start rectangle is widened along the axis where it is
        // relatively shorter so that it matches the final ratio.
        if ((float) finalBounds.width() / finalBounds.height()
                > (float) startBounds.width() / startBounds.height()) {
            // Extend start bounds horizontally
            scale = (float) startBounds.height() / finalBounds.height();
            float startWidth = scale * finalBounds.width();
            float deltaWidth = (startWidth - startBounds.width()) / 2;
            // The compound assignment narrows the float result back to int, truncating fractional
            // pixels.
            startBounds.left -= deltaWidth;
            startBounds.right += deltaWidth;
        } else {
            // Extend start bounds vertically
            scale = (float) startBounds.width() / finalBounds.width();
            float startHeight = scale * finalBounds.height();
            float deltaHeight = (startHeight - startBounds.height()) / 2;
            startBounds.top -= deltaHeight;
            startBounds.bottom += deltaHeight;
        }
        return scale;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the background closes the screen with the shrink animation.
            case R.id.rl_content:
                runExitAnimator();
                break;
            case R.id.btn_save:
                new MyAlertDialog(this).setIcon(R.drawable.icon_alert_prompt)
                        .setMessage("是否保存头像到本地")
                        .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Reads the bitmap from the ImageView's current drawable, i.e. the
                                // image already loaded on screen.
                                if (!Tools.isEmpty(mAvatorURL)) {
                                    BitmapDrawable temp = (BitmapDrawable) mAvator
                                            .getDrawable();
                                    saveBitmap(temp.getBitmap());
                                }
                            }
                        }).setNegativeButton(R.string.cancel,null).show();
                break;
            case R.id.tv_change_portrait:
                // Opens the picture picker with type 1 and request code 2.
                Intent intent = new Intent().setClass(UserAvatorActivity.this, PicSelectActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 2);
                break;
            default:
                break;
        }
    }

    public void saveBitmap(Bitmap bm) {
        // Saves into a folder named after the app directly under external storage; mkdir creates
        // only that one level.
        File appDir = new File(Environment.getExternalStorageDirectory(), UIUtils.getString(R.string.app_name));
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        File file = new File(appDir, mImageName);

        try {
            // FileOutputStream truncates an existing file, so a second save under the same name
            // overwrites the first.
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 asks for maximum JPEG quality.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            PathUtils.scanPhotos(file.getAbsolutePath(), this);
            ToastUtil.toast(R.string.save_image_success);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.toast(R.string.save_image_fail);
        }
    }

    /**
     * Chains two requests: the upload first, then a fresh profile fetch only if the upload
     * succeeded; the progress bar is dismissed on each path that ends the chain.
     */
    private void initmEditAvatorCall(ImageItem imageItem) {
        mProgressBar.show();
        UserApi service = ServiceGenerator.createService(UserApi.class);
        mEditAvatorCall = service.setAvatar(getRequestBodyParams(imageItem));
        // Requires mInfoVo to be an AgentInfoVo because its id is read through a cast.
        mUserProfileCall = service.getDetail(((AgentInfoVo) mInfoVo).id);
        mEditAvatorCall.enqueue(new LinkCallbackAdapter<Result<CommonResultVo>>() {
            @Override
            public void onResponse(Result<CommonResultVo> entity, Response<?> response, Throwable throwable) {
                // The superclass call comes first because it sets the dataCorrect flag read next.
                super.onResponse(entity, response, throwable);
                if (dataCorrect) {
                    mUserProfileCall.enqueue(new LinkCallbackAdapter<Result<AgentInfoVo>>() {
                        @Override
                        public void onResponse(Result<AgentInfoVo> entity, Response<?> response, Throwable throwable) {
                            super.onResponse(entity, response, throwable);
                            mProgressBar.dismiss();
                            if (dataCorrect) {
                                // Shows the avatar URL returned by the server, cropped to a
                                // circle, and broadcasts it as an AvatorEvent.
                                CydetecImageLoader.getInstance(UserAvatorActivity.this).load(entity.data.avatar).placeholder(UserProfileDetailActivity.mDefaultAvator).
                                        error(UserProfileDetailActivity.mDefaultAvator).transform(new CropCircleTransformation()).centerCrop().fit().into(mAvator);
                                EventBus.getDefault().post(new AvatorEvent(entity.data.avatar));
                                ToastUtil.toast(R.string.change_avator_success);
                            }
                        }
                    });
                } else {
                    mProgressBar.dismiss();
                }
            }
        });
    }

    private Map<String, RequestBody> getRequestBodyParams(ImageItem item) {

        File image = new File(item.getImagePath());
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), image);
        Map<String, RequestBody> params = new HashMap<>();
        // The key contains quotes so that, written inside a quoted part name, it becomes name
        // "file" with filename "avator.jpeg".
        params.put("file\"; filename=\"" + "avator" + ".jpeg\"", requestBody);
        return params;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void setPortraitEvent(ImageItem event) {
        if (event != null) {
            initmEditAvatorCall(event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the upload call is cancelled here; the follow-up profile call is started from the
        // upload's callback.
        if (mEditAvatorCall != null) {
            mEditAvatorCall.cancel();
        }
        EventBus.getDefault().unregister(this);
    }
}
