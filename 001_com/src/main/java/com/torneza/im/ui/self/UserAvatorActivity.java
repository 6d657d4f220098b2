/*
 * Shows a user's avatar full-screen, zooming it out of the thumbnail's on-screen bounds in the
 * calling activity and back into them on close, and lets the viewer save it to external storage
 * or, when it is their own avatar and changes are allowed, replace it. The static launchers pack
 * the thumbnail rect, a global offset, the user object and a self flag into the intent. onCreate
 * reads those extras before building views, because initView depends on isSelf, mShowChangeBtn and
 * mAvatorURL. The enter animation fixes scale and adjusts startBounds, and the exit animation
 * reuses both. Replacing the avatar chains the gallery (request 2) to the crop screen (request 3),
 * then refreshAvator reloads the image from the server.
 */
package com.torneza.im.ui.self;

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
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.message.GalleryActivity;
import com.torneza.im.ui.message.model.ImMsgAccountVo;
import com.torneza.im.ui.self.event.AvatorEvent;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.im.ui.self.model.CommonResultVo;
import com.torneza.im.util.CropCircleTransformation;
import com.torneza.im.util.MediaFileHelper;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyTextView;
import com.torneza.im.widget.MyProgressBar;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.model.bean.ImageItem;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.base.BaseActivity;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.ImageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * 用户头像页
 */

public class UserAvatorActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys shared by the launchers, initIntentData and runEnterAnimation; URL
     * actually carries the whole user object, not a URL string.
     */
    private static final String RECT = "RECT";
    private static final String POINT = "POINT";
    private static final String URL = "URL";
    /**
     * Length in milliseconds of both the enter and the exit animation.
     */
    private static final long DURATION = 200L;
    /**
     * Running animation, or null. runExitAnimator cancels it before starting its own so two sets
     * never drive the view at once, and each set's end listener clears it.
     */
    private AnimatorSet animatorSet;
    private Parcelable mInfoVo;// 用户信息、只是保存两方面、使用的地方、根据不同而使用
    private ImageView mAvator;
    private MyTextView mChangePicText,mImageNotice;
    /**
     * Thumbnail rect from the intent. calculateScale widens or heightens it in place to the
     * full-screen image's aspect ratio, and runExitAnimator then animates back to its left and
     * top.
     */
    private Rect startBounds;
    /**
     * Ratio of thumbnail size to full-screen size, set by runEnterAnimation and reused as the end
     * scale of the exit animation.
     */
    private float scale;
    private String mAvatorURL;
    /**
     * File name used by saveBitmap, so saving the same user again overwrites the previous file.
     */
    private String mImageName;
    private MyTextView mSaveText;

    /**
     * The explicit cast picks the Parcelable putExtra overload; initIntentData later tells the two
     * user types apart with instanceof. startBounds and globalOffset must share a coordinate
     * space, since runEnterAnimation subtracts the offset from this screen's rect.
     */
    public static void goToAvatorActivity(Activity startingActivity, Rect startBounds, Point globalOffset, AgentInfoVo mUserinfoVo,boolean isSelf){
        Intent intent2 = new Intent(startingActivity, UserAvatorActivity.class);
        intent2.putExtra(RECT, startBounds)
                .putExtra(POINT, globalOffset)
                .putExtra(URL, (Parcelable) mUserinfoVo)
                .putExtra("type",isSelf);
        startingActivity.startActivity(intent2);
    }

    /**
     * Same as the AgentInfoVo launcher; an ImMsgAccountVo never turns the change button off.
     */
    public static void goToAvatorActivity(Activity startingActivity, Rect startBounds, Point globalOffset, ImMsgAccountVo mUserinfoVo,boolean isSelf){
        Intent intent2 = new Intent(startingActivity, UserAvatorActivity.class);
        intent2.putExtra(RECT, startBounds)
                .putExtra(POINT, globalOffset)
                .putExtra(URL, mUserinfoVo)
                .putExtra("type",isSelf);
        startingActivity.startActivity(intent2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portrait);
        initIntentData(getIntent().getExtras());
        initView(savedInstanceState);
    }

    @SuppressWarnings("deprecation")
    private void initIntentData(Bundle intentBundle) {
        mShowChangeBtn = true;  //初始化设置可修改
        // 传过来的数据源
        isSelf = (boolean) intentBundle.get("type");
        startBounds = intentBundle.getParcelable(RECT);
        mInfoVo = intentBundle.getParcelable(URL);
        if (mInfoVo instanceof AgentInfoVo){
            AgentInfoVo vo = (AgentInfoVo) mInfoVo;
            // Prefers the HD avatar and falls back to the normal one when avatarHD is blank.
            mAvatorURL = StringUtil.isBlanks(vo.avatarHD) ? vo.avatar : vo.avatarHD;
            // The remark wins over the name, so a remark "team" gives "team.jpg" and an empty
            // remark gives name plus ".jpg".
            mImageName = StringUtil.isEmpty(vo.remark) ? vo.name + ".jpg" : vo.remark + ".jpg";
            // Only an AgentInfoVo can switch the change button off; other types keep the true set
            // above.
            mShowChangeBtn = vo.isModifyAvatar;  //经纪人的用户类型，决定了头像是否可以被修改
        }else if (mInfoVo instanceof ImMsgAccountVo){
            ImMsgAccountVo vo = (ImMsgAccountVo) mInfoVo;
            mAvatorURL = StringUtil.isBlanks(vo.avatarHD) ? vo.avatar : vo.avatarHD;
            mImageName = StringUtil.isEmpty(vo.remark) ? vo.name + ".jpg" : vo.remark + ".jpg";
        }
    }

    private void initView(Bundle savedInstanceState) {
        mAvator = (ImageView) findViewById(R.id.hero_layout_square_iv);
        mChangePicText = (MyTextView) findViewById(R.id.tv_change_portrait);
        mChangePicText.setOnClickListener(this);
        mSaveText=(MyTextView) findViewById(R.id.btn_save);
        mSaveText.setOnClickListener(this);
        mImageNotice = (MyTextView) findViewById(R.id.tv_image_style_notice);

        findViewById(R.id.rl_content).setOnClickListener(this);
        mProgressBar = new MyProgressBar(this);

        // On first creation the enter animation must wait until layout is done, because it
        // measures the avatar's final on-screen rect; the listener removes itself so it runs once
        // and returns true to let the frame draw. After recreation the image is loaded without
        // animating.
        if (savedInstanceState == null) {
            mAvator.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            mAvator.getViewTreeObserver().removeOnPreDrawListener(this);
                            runEnterAnimation(getIntent().getExtras());
                            return true;
                        }
                    });
        } else {
            loadAvator();
        }

        // Runs after the views are found, and depends on flags that initIntentData has already
        // set.
        setAvatorFunction(isSelf,mShowChangeBtn);
    }


    /**
     * 只有本人，以及该用户的用户类型支持头像修改时，才可显示“修改头像”按钮
     * @param isSelf
     * @param isShowChangePicText
     */
    private void setAvatorFunction(boolean isSelf,boolean isShowChangePicText) {
        // Only hides; the button and its notice stay as the layout defines them when both flags
        // are true.
        if (!isSelf || !isShowChangePicText) {
            mChangePicText.setVisibility(View.GONE);
            mImageNotice.setVisibility(View.GONE);
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    protected void runExitAnimator() {
        // Cancelling fires the old set's end listener, which nulls animatorSet before the new set
        // is assigned below.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        // Hardware layer only while animating; the end listener resets it before finishing.
        mAvator.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // 没有动画过程头像拉伸
        animatorSet = new AnimatorSet();
        // Moves and shrinks the avatar from wherever it is now back onto the adjusted startBounds,
        // using the top-left pivot set in runEnterAnimation.
        animatorSet
                .play(ObjectAnimator.ofFloat(mAvator, View.X,
                        startBounds.left))
                .with(ObjectAnimator.ofFloat(mAvator, View.Y,
                        startBounds.top))
                .with(ObjectAnimator.ofFloat(mAvator, View.SCALE_X, scale))
                .with(ObjectAnimator.ofFloat(mAvator, View.SCALE_Y, scale));
        animatorSet.setDuration(DURATION);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                animatorSet = null;
                mAvator.setLayerType(View.LAYER_TYPE_NONE, null);
                // Finishing only after the animation ends keeps the zoom-out visible.
                finish();
            }
        });
        animatorSet.start();
    }

    @Override
    public void finish() {
        super.finish();
        // Removes the system transition so the zoom-out is the only visible exit.
        this.overridePendingTransition(0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 stops a held back key from cancelling and restarting the exit
        // animation on every repeat.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            runExitAnimator();
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    private void runEnterAnimation(Bundle intentBundle) {
        final Point globalOffset = intentBundle.getParcelable(POINT);
        final Rect finalBounds = new Rect();
        // Subtracting the caller's offset puts the final rect in the same coordinate space as
        // startBounds.
        mAvator.getGlobalVisibleRect(finalBounds);
        finalBounds.offset(-globalOffset.x, -globalOffset.y);
        scale =calculateScale(startBounds, finalBounds);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mAvator.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        // A top-left pivot lets the X/Y animations align the view's corner with each rect's left
        // and top while it scales.
        ViewCompat.setPivotX(mAvator, 0f);
        ViewCompat.setPivotY(mAvator, 0f);

        // Animate scale and translation to go from starting values to
        // shrink to fit height
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            animatorSet = new AnimatorSet();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // Starts the view at the thumbnail's position and scale and grows it to its
                // laid-out place at scale 1.
                animatorSet
                        .play(ObjectAnimator.ofFloat(mAvator, View.X,
                                startBounds.left, finalBounds.left))
                        .with(ObjectAnimator.ofFloat(mAvator, View.Y,
                                startBounds.top, finalBounds.top))
                        .with(ObjectAnimator.ofFloat(mAvator, View.SCALE_X, scale,
                                1))
                        .with(ObjectAnimator.ofFloat(mAvator, View.SCALE_Y, scale,
                                1));
                animatorSet.setDuration(DURATION);
                animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                animatorSet.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            mAvator.setLayerType(View.LAYER_TYPE_NONE, null);
                            animatorSet = null;
                        }
                    }
                });
                animatorSet.start();
            }
        }
        // Loads the image whatever the SDK level, so older devices show the avatar without the
        // zoom.
        loadAvator();
    }

    private void loadAvator() {
        // A null or whitespace-only URL shows the default avatar resource instead of a network
        // load.
        if (mAvatorURL == null || mAvatorURL.trim().isEmpty()) {
            mAvator.setImageResource(UserProfileDetailActivity.mDefaultAvator);
        } else {
            ImageUtil.getInstance(this)
                    .load(mAvatorURL)
                    .placeholder(UserProfileDetailActivity.mDefaultAvator)
                    .error(UserProfileDetailActivity.mDefaultAvator).centerCrop()
                    .fit().into(mAvator);
        }
    }

    /**
     * Picks the scale that fits the full-screen rect inside the thumbnail along the limiting side,
     * then grows startBounds along the other side, centred, to the final aspect ratio; startBounds
     * is modified in place. Example: start 100x100 at (20,300), final 1080x1440; 0.75 is not above
     * 1, so the vertical branch gives scale 100/1080 ≈ 0.0926, startHeight ≈ 133.3, deltaHeight ≈
     * 16.7, top 300 becomes 283 and bottom 400 becomes 416 after int truncation.
     */
    public static float calculateScale(Rect startBounds, final Rect finalBounds) {
        float scale;
        if ((float) finalBounds.width() / finalBounds.height() > (float) startBounds
                .width() / startBounds.height()) {
            // Extend start bounds horizontally
            scale = (float) startBounds.height() / finalBounds.height();
            float startWidth = scale * finalBounds.width();
            float deltaWidth = (startWidth - startBounds.width()) / 2;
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
    public void onClick(View view) {
        switch (view.getId()){
            // Opens the gallery for a single pick; the result arrives in onActivityResult under
            // request code 2.
            case R.id.tv_change_portrait:
                Intent intent = new Intent(this, GalleryActivity.class);
                intent.putExtra("data", 1);
                startActivityForResult(intent, 2);
                break;
            // Tapping the background closes the screen with the same animation as the back key.
            case R.id.rl_content:
                runExitAnimator();
                break;
            case R.id.btn_save:
                new MyAlertDialog(this).setIcon(R.drawable.icon_alert_prompt)
                        .setMessage("是否保存头像到本地")
                        .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                BitmapDrawable temp;
                                // With a URL, saves whatever drawable is on screen now, so the
                                // bitmap comes from the loaded image or its placeholder.
                                if(!StringUtil.isEmpty(mAvatorURL)){
                                    temp = (BitmapDrawable) mAvator.getDrawable();
                                }else {
                                    //没有头像时，保存系统默认头像图片
                                    temp = (BitmapDrawable) getResources().getDrawable(UserProfileDetailActivity.mDefaultAvator);
                                }

                                saveBitmap(temp.getBitmap());
                            }
                        }).setNegativeButton(R.string.cancel, null).show();
                break;
        }
    }

    public void saveBitmap(Bitmap bm) {
        // Saves into a folder named after the app at the external storage root; mkdir creates only
        // that one level.
        File appDir = new File(Environment.getExternalStorageDirectory(), UIUtils.getString(R.string.app_name));
        if (!appDir.exists()) {
            appDir.mkdir();
        }

        File file = new File(appDir, mImageName);
        try {

            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 100; the media scan afterwards makes the file visible to gallery
            // apps, and any exception shows the failure toast.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            MediaFileHelper.scanPhotos(file.getAbsolutePath(), this);
            ToastUtil.toast(R.string.save_image_success);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.toast(R.string.save_image_fail);
        }
    }

    /**
     * Fetches the user's details after a successful crop: the agent's id for an AgentInfoVo,
     * otherwise the logged-in user's id.
     */
    private void refreshAvator() {
        mProgressBar.show();
        ServiceGenerator.createService(UserApi.class).getDetail(mInfoVo instanceof AgentInfoVo ? ((AgentInfoVo) mInfoVo).id : BaseSharedPreferences.getLoginResultInfo().id).enqueue(new LinkCallbackAdapter<Result<AgentInfoVo>>() {
            @Override
            public void onResponse(Result<AgentInfoVo> entity, Response<?> response, Throwable t) {
                // Skips all view work once the activity is destroyed, which includes dismissing
                // the progress bar.
                if (!UserAvatorActivity.this.isDestroyed()) {
                    super.onResponse(entity, response, t);
                    mProgressBar.dismiss();
                    // Runs only when dataCorrect holds and the returned avatar is non-empty.
                    if (dataCorrect && !TextUtils.isEmpty(entity.data.avatar)){
                        // The cached login info is updated before AvatorEvent is posted, so
                        // subscribers that read the cache see the new avatar.
                        AgentInfoVo vo = BaseSharedPreferences.getLoginResultInfo();
                        vo.avatar = entity.data.avatar;
                        BaseSharedPreferences.setLoginResultInfo(vo);   //更新缓存中的头像信息
                        //发送通知，完成状态变更：AvatorEvent
                        EventBus.getDefault().post(new AvatorEvent(entity.data.avatar));

                        // Unlike loadAvator, this load applies a circular crop.
                        ImageUtil.getInstance(UserAvatorActivity.this).load(entity.data.avatar)
                                .placeholder(UserProfileDetailActivity.mDefaultAvator)
                                .error(UserProfileDetailActivity.mDefaultAvator)
                                .transform(new CropCircleTransformation()).centerCrop().fit()
                                .into(mAvator);
                    }
                }
            }
        });
    }

    /**
     * Wraps the image file as an image/jpeg body under a key that itself contains quotes and
     * filename="avator.jpeg".
     */
    private Map<String, RequestBody> getRequestBodyParams(ImageItem item) {
        File image = new File(item.getImagePath());
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), image);
        Map<String, RequestBody> params = new HashMap<>();
        params.put("file\"; filename=\"avator.jpeg\"", requestBody);
        return params;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    // Takes only the first picked item and goes on only if its file exists on
                    // disk; the crop screen then reports back under REQUEST_CODE_SAVE_AVATOR.
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        List<ImageItem> imageItems = (List<ImageItem>) bundle.getSerializable("data");
                        if (imageItems != null && imageItems.size() > 0) {
                            ImageItem item = imageItems.get(0);
                            if (item != null && item.getImagePath() != null && new File(item.getImagePath()).exists()) {
                                ModifyAvatorAcitiviy.startActivityForResult(this, item.getImagePath(), REQUEST_CODE_SAVE_AVATOR);
                            }
                        }
                    }
                }
                break;
            case REQUEST_CODE_SAVE_AVATOR:
                // Only a successful crop triggers the server refresh.
                if (resultCode == Activity.RESULT_OK) {
                    refreshAvator();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mEditAvatorCall != null) {
            mEditAvatorCall.cancel();
        }
    }

    private boolean isSelf;  //是否本人查看个人详情
    private boolean mShowChangeBtn;  //是否显示修改个人头像的按钮
    /**
     * Kept distinct from the gallery request code 2 so onActivityResult can tell the two results
     * apart.
     */
    private static final int REQUEST_CODE_SAVE_AVATOR = 3;
    /**
     * Created in initView and shown while refreshAvator waits for the server.
     */
    private MyProgressBar mProgressBar;
    HttpCall<Result<CommonResultVo>> mEditAvatorCall;

}
