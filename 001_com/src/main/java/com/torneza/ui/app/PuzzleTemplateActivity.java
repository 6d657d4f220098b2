/*
 * Shows a picture given as a file or URL with an optional card template under it. The user picks
 * one of five templates, edits a short text and saves the rendered screen as a PNG for sharing.
 * onCreate binds the views, builds the holder, loads the picture, applies the saved template,
 * fetches the store details and only then attaches listeners. mUserStoreVo is shared by these
 * steps: it stays null until the fetch answers, and template switching is refused while it is
 * null. The chosen templateIndex is written to preferences after a save succeeds, and confirmed
 * custom text replaces each template's default text.
 */
package com.torneza.ui.app;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.io.service.UserApi;
import com.torneza.model.bean.AgentInfoVo;
import com.torneza.model.bean.UserStoreVo;
import com.torneza.model.response.Result;
import com.torneza.ui.app.puzzle.PuzzleShareActivity;
import com.torneza.ui.base.link.BaseActivity;
import com.torneza.ui.view.titlebar.LinkTitleBar;
import com.torneza.ui.widget.MyProgressBar;
import com.torneza.util.CydetecImageLoader;
import com.torneza.util.PathUtils;
import com.torneza.util.PhotoUtils;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.util.Date;
import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PuzzleTemplateActivity extends BaseActivity {


    /**
     * Enforced by a length filter on the edit field and shown in the counter, e.g. "5/18" after
     * five characters.
     */
    private static final int MAX_TEXT_LIMIT = 18;

    /**
     * The path goes under "data" with type "file", which makes initIntentData load it as a local
     * File.
     */
    public static void startActivityWithFile(Context context, String file) {
        Intent intent = new Intent(context, PuzzleTemplateActivity.class);
        intent.putExtra("data", file);
        intent.putExtra("type", "file");
        context.startActivity(intent);
    }

    /**
     * The URL goes under "data" with type "url", which makes initIntentData load it as a remote
     * address.
     */
    public static void startActivityWithUrl(Context context, String url) {
        Intent intent = new Intent(context, PuzzleTemplateActivity.class);
        intent.putExtra("data", url);
        intent.putExtra("type", "url");
        context.startActivity(intent);
    }

    @Bind(R.id.title_bar)
    LinkTitleBar mTitleBar;
    @Bind(R.id.sv_container)
    ScrollView mScrollView;
    @Bind(R.id.ll_container)
    ViewGroup mLayoutContainer;
    @Bind(R.id.iv_user_img)
    ImageView mIvUserImg;

    @Bind(R.id.rg_select)
    RadioGroup mRgSelect;
    @Bind(R.id.ll_edit)
    LinearLayout mLayoutEdit;
    @Bind(R.id.tv_custom)
    TextView mTextCustom;
    @Bind(R.id.tv_input_limit)
    TextView mTextLimit;
    @Bind(R.id.et_custom)
    EditText mEditCustom;
    /**
     * Index i in this list is template index i: initView labels the buttons by it and selects the
     * saved templateIndex through it.
     */
    @Bind({R.id.rb_select0, R.id.rb_select1, R.id.rb_select2, R.id.rb_select3, R.id.rb_select4})
    List<RadioButton> mRbSelectList;
    /**
     * Stays null until onClickConfirm stores the edited text. While empty, getIntroduceInfo falls
     * back to each template's default text.
     */
    private String mEditorIntroduceInfo = null;

    /**
     * A fade of the custom-text background, started once in initView and again on every template
     * switch.
     */
    Animator mAnimCustomBg;

    TemplateHolder mTemplateHolder;

    MyProgressBar mProgressBar;

    String mUserImgPath;

    /**
     * Null until the store-detail request answers, or still null if both the request and the
     * cached copy give nothing.
     */
    UserStoreVo mUserStoreVo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle_template);
        ButterKnife.bind(this);
        // The holder must exist before initView, because initView calls changeTemplate, which
        // reads the holder's views.
        mTemplateHolder = new TemplateHolder(findViewById(R.id.rl_puzzle_template));

        // initView must run before initData, since initData shows mProgressBar at once.
        // initListener runs last so the initial check in initView does not reach the change
        // listener, which would toast while mUserStoreVo is still null.
        initIntentData(getIntent());
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent only reloads the picture; the template choice, edited text and store data
        // stay as they were.
        initIntentData(intent);
    }


    /**
     * 读取传入的图片路径或地址,并加载到预览图中.
     */
    private void initIntentData(Intent intent) {
        if (intent == null) {
            ToastUtil.toast(R.string.puzzle_show_error);
            return;
        }

        mUserImgPath = intent.getStringExtra("data");
        String type = intent.getStringExtra("type");
        if (TextUtils.isEmpty(mUserImgPath)) {
            ToastUtil.toast(R.string.puzzle_show_error);
        } else {
            RequestCreator creator = null;
            // Any type other than "file" or "url" leaves creator null and ends in the error toast.
            if ("file".equals(type)) {
                creator = CydetecImageLoader.getInstance(this).load(new File(mUserImgPath));
            } else if ("url".equals(type)) {
                creator = CydetecImageLoader.getInstance(this).load(mUserImgPath);
            }

            if (creator == null) {
                ToastUtil.toast(R.string.puzzle_show_error);
            } else {
                // Once the picture view has a height, the scroll view jumps to its bottom so the
                // template area under the picture is visible. A new listener is added on every
                // call.
                mIvUserImg.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        if (mIvUserImg.getHeight() > 0) {
                            mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    }
                });

                // On a load failure the default banner is shown instead. The transform scales the
                // bitmap to the view's width and keeps its aspect ratio.
                creator.error(R.drawable.img_default_banner).transform(new Transformation() {
                    @Override
                    public Bitmap transform(Bitmap source) {

                        if (source.getWidth() != 0) {
                            int desiredWidth = mIvUserImg.getWidth();
                            // E.g. a 1000x500 source and a view 720 px wide give 500/1000*720 =
                            // 360 px of height.
                            int desiredHeight = (int) (((double) source.getHeight() / (double) source.getWidth()) * desiredWidth);

                            // If the view has not been laid out yet (width 0), or the height
                            // rounds down to 0, the source is returned unscaled.
                            if (desiredHeight != 0 && desiredWidth != 0) {
                                Bitmap result = Bitmap.createScaledBitmap(source, desiredWidth, desiredHeight, false);
                                // Picasso expects the source to be recycled when a new bitmap is
                                // returned. createScaledBitmap can return the same instance when
                                // the size is unchanged, and that instance must not be recycled.
                                if (result != source) {
                                    source.recycle();
                                }

                                return result;
                            }
                        }

                        return source;
                    }

                    @Override
                    public String key() {
                        return "transformation desiredWidth";
                    }
                }).into(mIvUserImg);
            }

        }

    }

    /**
     * 初始化View
     */
    private void initView() {
        mProgressBar = new MyProgressBar(this);

        for (int i = 0; i < mRbSelectList.size(); i++) {
            RadioButton button = mRbSelectList.get(i);
            // Button 0 gets the default label; button i gets the puzzle_template string formatted
            // with i, e.g. button 3 with 3.
            String text = i == 0 ? UIUtils.getString(R.string.puzzle_template_default) : getString(R.string.puzzle_template, i);
            button.setText(text);
        }

        UserStoreVo userInfo = MyApplication.getInstance().getSharedPreferencesFactory().getUserStoreVo();
        // With no cached data the first button is chosen. Otherwise the cached templateIndex is
        // used directly as a list index, so it must lie in 0..4.
        int selectIndex = userInfo == null ? R.id.rb_select0 : mRbSelectList.get(userInfo.templateIndex).getId();
        mRgSelect.check(selectIndex);
        // Called directly because the change listener is not attached yet. mUserStoreVo is still
        // null here, so getIntroduceInfo falls back to puzzle_custom_str or the confirmed text.
        changeTemplate(selectIndex);

        // Fades alpha from 1 to 0 over 1000 ms.
        mAnimCustomBg = ObjectAnimator.ofFloat(mTemplateHolder.mViewCustomBg, "alpha", 1.0f, 0.0f);
        mAnimCustomBg.setDuration(1000);
        mAnimCustomBg.start();

        // The length filter also caps text set in code. The counter starts from the field's
        // current length.
        mEditCustom.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_TEXT_LIMIT)});
        mTextLimit.setText((mEditCustom.length()) + "/" + MAX_TEXT_LIMIT);
    }

    /**
     * 获取模板页面数据
     */
    private void initData() {
        UserApi userApi = ServiceGenerator.createService(UserApi.class);
        mProgressBar.show();
        userApi.getStoreDetail().enqueue(new LinkCallbackAdapter<Result<UserStoreVo>>() {

            @Override
            public void onResponse(Result<UserStoreVo> result, Response<?> response, Throwable t) {
                // The adapter's onResponse runs first, and dataCorrect is read afterwards to
                // decide whether result.data is taken.
                super.onResponse(result, response, t);
                mProgressBar.dismiss();


                if (dataCorrect) {
                    mUserStoreVo = result.data;
                }

                UserStoreVo userInfo = MyApplication.getInstance().getSharedPreferencesFactory().getUserStoreVo();

                // If the fetch gave nothing, the cached copy is used as is. If it succeeded, the
                // server data is kept with the locally chosen templateIndex and written back to
                // the cache, so a fetch never resets the user's template choice.
                if (mUserStoreVo == null) {
                    mUserStoreVo = userInfo;
                } else {
                    if (userInfo != null) {
                        mUserStoreVo.templateIndex = userInfo.templateIndex;
                    }
                    MyApplication.getInstance().getSharedPreferencesFactory().setUserStoreVo(mUserStoreVo);
                }

                if (mUserStoreVo != null) {
                    // When both sources are null, the holder is left unfilled and every later
                    // template switch only shows the network error toast.
                    mTemplateHolder.setData(PuzzleTemplateActivity.this, mUserStoreVo);
                }

            }

        });
    }

    /**
     * 初始化监听器
     */
    private void initListener() {

        mRgSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                // Until store data is present a switch only shows a toast, and no template change,
                // animation or index update happens.
                if (mUserStoreVo == null) {
                    ToastUtil.toast(UIUtils.getString(R.string.puzzle_net_error));
                } else {
                    mAnimCustomBg.start();
                    changeTemplate(checkId);
                    if (mUserStoreVo != null) {
                        // Maps the checked id to a template index, and any id outside the five
                        // buttons maps to 0. The index is only kept in memory until a save
                        // succeeds.
                        switch (checkId) {
                            case R.id.rb_select0:
                                mUserStoreVo.templateIndex = 0;
                                break;
                            case R.id.rb_select1:
                                mUserStoreVo.templateIndex = 1;
                                break;
                            case R.id.rb_select2:
                                mUserStoreVo.templateIndex = 2;
                                break;
                            case R.id.rb_select3:
                                mUserStoreVo.templateIndex = 3;
                                break;
                            case R.id.rb_select4:
                                mUserStoreVo.templateIndex = 4;
                                break;
                            default:
                                mUserStoreVo.templateIndex = 0;
                                break;
                        }
                    }
                    // The scroll waits 200 ms so it runs after the layout pass caused by
                    // changeTemplate's visibility and rule changes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    }, 200);
                }
            }
        });

        mEditCustom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors each keystroke into the preview text and updates the counter.
                // mEditorIntroduceInfo changes only on confirm, so unconfirmed edits are replaced
                // by the next template switch.
                mTextCustom.setText(s);
                mTextLimit.setText((mEditCustom.length()) + "/" + MAX_TEXT_LIMIT);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mTitleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // 生成图片
                Bitmap bitmap = Bitmap.createBitmap(mLayoutContainer.getWidth(), mLayoutContainer.getHeight(), Bitmap.Config.ARGB_8888);
                // The bitmap takes the container's full size, and the scroll view draws into it
                // through this canvas on the main thread before the save starts.
                Canvas canvas = new Canvas(bitmap);
                mScrollView.draw(canvas);
                mProgressBar.show();

                // The save runs on a new thread after observeOn. Results are moved back to the
                // main thread for the toast, broadcast and new activity.
                Observable.just(bitmap)
                        .observeOn(Schedulers.newThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .flatMap(new Func1<Bitmap, Observable<File>>() {
                            @Override
                            public Observable<File> call(Bitmap bitmap) {
                                String userId = null;
                                AgentInfoVo loginResultInfo = MyApplication.getInstance().getSharedPreferencesFactory().getLoginResultInfo();
                                if (loginResultInfo != null) {
                                    userId = loginResultInfo.id;
                                }
                                // The name is "template_", the trimmed user id (if any), "_", the
                                // current time in milliseconds and ".png", so repeated saves do
                                // not overwrite one another.
                                File file = PhotoUtils.saveBitmap(PathUtils.getPhoneExternalCamaraPhotosPath(), "template_" + Tools.trim(userId) + "_" + (new Date().getTime()) + ".png", bitmap, true);
                                return Observable.just(file);
                            }

                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Action1<File>() {
                            @Override
                            public void call(File file) {
                                // The progress bar is dismissed before the file check, so it
                                // closes whether or not the save worked.
                                mProgressBar.dismiss();
                            }
                        })
                        .filter(new Func1<File, Boolean>() {
                            @Override
                            public Boolean call(File file) {
                                // A null or missing file shows the save error and is filtered out,
                                // which ends the chain. A saved file is announced to the media
                                // scanner so galleries can list it.
                                boolean fileExist = file != null && file.exists();
                                if (!fileExist) {
                                    ToastUtil.toast(R.string.puzzle_save_error);
                                } else {
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                                }
                                return fileExist;
                            }
                        })
                        .subscribe(new Action1<File>() {
                            @Override
                            public void call(File file) {
                                // The template choice is persisted only here, after a successful
                                // save.
                                if (mUserStoreVo != null) {
                                    MyApplication.getInstance().getSharedPreferencesFactory().setUserStoreVo(mUserStoreVo);
                                }
                                Intent intent = new Intent(PuzzleTemplateActivity.this, PuzzleShareActivity.class);
                                // The share screen receives the saved file's absolute path under
                                // "data".
                                intent.putExtra("data", file.getAbsolutePath());
                                startActivity(intent);
                            }
                        });
            }

        });

    }

    /**
     * 切换模板
     */
    private void changeTemplate(int checkId) {
        // Template 0 hides the card and places the scroll view inside its FrameLayout parent. A
        // picture no taller than the scroll view is centered vertically, e.g. 800 px in 1200 px; a
        // taller one is bottom-aligned.
        if (checkId == R.id.rb_select0) {
            mTemplateHolder.mRootView.setVisibility(View.GONE);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mScrollView.getLayoutParams();
            int maxHeight = mScrollView.getHeight();
            params.gravity = mIvUserImg.getHeight() <= maxHeight ? Gravity.CENTER_VERTICAL : Gravity.BOTTOM;
            mScrollView.requestLayout();
        } else {
            mTemplateHolder.mRootView.setVisibility(View.VISIBLE);

            // Layout params persist across switches, so each branch sets the centering rule
            // explicitly. Without the else branch, centering from template 3 would stay on later
            // templates.
            if (checkId == R.id.rb_select3) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTemplateHolder.mLayoutContent.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
                mTemplateHolder.mLayoutContent.setGravity(Gravity.CENTER_HORIZONTAL);
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTemplateHolder.mLayoutContent.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                mTemplateHolder.mLayoutContent.setGravity(Gravity.NO_GRAVITY);
            }
            mTemplateHolder.mLayoutContent.requestLayout();

            String text = null;
            // qr_code_text is passed as the default text, which getIntroduceInfo uses only for
            // templates 1 and 2.
            String qrCodeUrl = mUserStoreVo == null ? null : mUserStoreVo.qr_code_text;
            // Template 1 shows the avatar and QR code, 2 only the QR code, 3 neither and 4 only
            // the avatar.
            switch (checkId) {
                case R.id.rb_select1:
                    mTemplateHolder.mIvAvatar.setVisibility(View.VISIBLE);
                    mTemplateHolder.mIvQrcode.setVisibility(View.VISIBLE);
                    text = getIntroduceInfo(1, qrCodeUrl);
                    break;
                case R.id.rb_select2:
                    mTemplateHolder.mIvAvatar.setVisibility(View.GONE);
                    mTemplateHolder.mIvQrcode.setVisibility(View.VISIBLE);
                    text = getIntroduceInfo(2, qrCodeUrl);
                    break;
                case R.id.rb_select3:
                    mTemplateHolder.mIvAvatar.setVisibility(View.GONE);
                    mTemplateHolder.mIvQrcode.setVisibility(View.GONE);
                    text = getIntroduceInfo(3, qrCodeUrl);
                    break;
                case R.id.rb_select4:
                    mTemplateHolder.mIvAvatar.setVisibility(View.VISIBLE);
                    mTemplateHolder.mIvQrcode.setVisibility(View.GONE);
                    text = getIntroduceInfo(4, qrCodeUrl);
                    break;
            }

            // Once initListener has run, setting the edit field also fires its text watcher, which
            // updates the preview and the counter.
            mEditCustom.setText(text);
            mTextCustom.setText(text);
        }
    }

    @OnClick(R.id.view_custom)
    public void onClickCustom() {
        mRgSelect.setVisibility(View.GONE);
        mLayoutEdit.setVisibility(View.VISIBLE);
        mEditCustom.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @OnClick(R.id.tv_confirm)
    public void onClickConfirm() {
        mEditorIntroduceInfo = mEditCustom.getText().toString();
        mLayoutEdit.setVisibility(View.GONE);
        mRgSelect.setVisibility(View.VISIBLE);
        mEditCustom.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mLayoutEdit.findViewById(R.id.et_custom).getWindowToken(), 0);

        // The 200 ms delay lets the layout settle after the selector reappears before scrolling to
        // the bottom.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 200);
    }

    /**
     * Examples: with no confirmed text, index 1 and defaultStr "abc" give "abc", while index 3
     * gives puzzle_custom_str. Confirmed text "hi" gives "hi" for any index.
     */
    private String getIntroduceInfo(int index, @Nullable String defaultStr) {
        if (TextUtils.isEmpty(mEditorIntroduceInfo)) {
            if ((index == 1 || index == 2) && !TextUtils.isEmpty(defaultStr)) {
                return defaultStr;
            }

            return getString(R.string.puzzle_custom_str);
        }

        return mEditorIntroduceInfo;
    }

    /**
     * An inner class, so it can use the activity's getIntroduceInfo, getResources and mEditCustom.
     */
    class TemplateHolder {
        @Bind(R.id.rl_puzzle_template)
        ViewGroup mRootView;
        @Bind(R.id.ll_content)
        LinearLayout mLayoutContent;
        @Bind(R.id.iv_avatar)
        ImageView mIvAvatar;
        @Bind(R.id.iv_qrcode)
        ImageView mIvQrcode;
        @Bind(R.id.tv_name)
        TextView mTvName;
        @Bind(R.id.tv_phone)
        TextView mTvPhone;
        @Bind(R.id.tv_address)
        TextView mTvAddr;
        @Bind(R.id.tv_plate)
        TextView mTvPlate;
        @Bind(R.id.ll_plate)
        ViewGroup mLayoutPlate;
        @Bind(R.id.tv_area)
        TextView mTvArea;
        @Bind(R.id.ll_area)
        ViewGroup mLayoutArea;
        @Bind(R.id.view_custom)
        View mViewCustomBg;
        @Bind(R.id.tv_custom)
        TextView mTvCustom;

        /**
         * Binds this holder's fields only from the subtree of the given view.
         */
        TemplateHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void setData(Context context, UserStoreVo userStoreVo) {
            // The avatar is loaded centered inside the view, with the default box image used as
            // both placeholder and error image.
            CydetecImageLoader.loaderCenterInside(context,
                    userStoreVo.avatar, R.drawable.ic_treasure_box_default, R.drawable.ic_treasure_box_default,
                    mIvAvatar);

            mTvName.setText(Tools.trim(userStoreVo.name));
            mTvPhone.setText(Tools.trim(userStoreVo.mobile));
            mTvAddr.setText(Tools.trim(userStoreVo.org_name));

            // The plate row and the area row are each hidden when their value is empty.
            if (!TextUtils.isEmpty(userStoreVo.adept_area)) {
                mLayoutPlate.setVisibility(View.VISIBLE);
                mTvPlate.setText(Tools.trim(userStoreVo.adept_area));
            } else {
                mLayoutPlate.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(userStoreVo.adept_community)) {
                mLayoutArea.setVisibility(View.VISIBLE);
                mTvArea.setText(Tools.trim(userStoreVo.adept_community));
            } else {
                mLayoutArea.setVisibility(View.GONE);
            }

            // The QR image is encoded at the pixel size of 56dp. If the URL is empty or encoding
            // returns null, the image view keeps whatever it showed before.
            if (!TextUtils.isEmpty(userStoreVo.qr_code_url)) {
                Bitmap bitmap = Tools.syncEncodeQRCode(userStoreVo.qr_code_url, getResources().getDimensionPixelSize(R.dimen.material_56dp));
                if (bitmap != null) {
                    mIvQrcode.setImageBitmap(bitmap);
                }
            }

            String qrCodeUrl = userStoreVo.qr_code_text;
            // The stored templateIndex picks the default-text rule, so qr_code_text becomes the
            // default only when that index is 1 or 2.
            String text = getIntroduceInfo(userStoreVo.templateIndex, qrCodeUrl);
            mTvCustom.setText(text);
            mEditCustom.setText(text);
        }
    }

}
