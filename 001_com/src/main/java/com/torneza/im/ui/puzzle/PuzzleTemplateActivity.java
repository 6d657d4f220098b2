/*
 * Shows a user picture scaled to the view width with an information panel under it, lets the user
 * pick a panel style and custom text, then saves the whole screen as a JPEG and opens the share
 * screen. The static start methods pass "type" (file, url or bitmap), "data" and "from" extras,
 * and bitmap mode hands the picture over through the static sFromBitmap. onCreate reads the
 * extras, inflates one of two template holders according to mFrom, builds one radio button per
 * holder name, and the holder's initData checks a default button, whose listener calls
 * setCheckedId to fill the panel. Text typed in the edit box is mirrored live into the holder's
 * text view.
 */
package com.torneza.im.ui.puzzle;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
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
import android.util.SparseIntArray;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.puzzle.model.PuzzleTemplateVo;
import com.torneza.im.ui.self.UserApi;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.widget.MyProgressBar;
import com.torneza.model.bean.UserStoreVo;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseActivity;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.storage.StorageUtil;
import com.prinono.libbusiness.util.BitmapUtils;
import com.prinono.libbusiness.util.ImageUtil;
import com.prinono.libbusiness.util.MathUtils;
import com.prinono.libbusiness.widget.titlebar.LinkTitleBar;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.util.Date;

import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 图片拼接模板样式界面
 */
public class PuzzleTemplateActivity extends BaseActivity {
    /**
     * Values of the "from" extra; initView inflates the general template for FROM_OTHER and the
     * house template for FROM_HOUSE, and FROM_OTHER is also the default when the extra is absent.
     */
    public static final int FROM_OTHER = 1;
    public static final int FROM_HOUSE = 2;

    /**
     * "type" value meaning the picture is read from sFromBitmap instead of from the "data" extra.
     */
    private static final String BITMAP_TYPE = "bitmap";
    @BindView(R.id.title_bar)
    LinkTitleBar mTitleBar;
    @BindView(R.id.sv_container)
    ScrollView mScrollView;
    @BindView(R.id.ll_container)
    ViewGroup mLayoutContainer;
    @BindView(R.id.iv_user_img)
    ImageView mIvUserImg;
    @BindView(R.id.iv_cydetec_logo)
    ImageView mIvTopLogo;
    @BindView(R.id.tv_input_limit)
    TextView mTextLimit;
    @BindView(R.id.ll_edit)
    LinearLayout mLayoutEdit;
    @BindView(R.id.et_custom)
    EditText mEditCustom;
    @BindView(R.id.rg_select)
    RadioGroup mRgSelect;
    @BindView(R.id.agent_info_container)
    FrameLayout mAgentInfoLayout;
    /**
     * Cap applied by the edit box's length filter and the denominator of the counter, which reads
     * "7/18" after seven characters.
     */
    private static final int MAX_TEXT_LIMIT = 18;
    String mImgPathType;//data 的类型：file, url, bitmap
    String mUserImgPath;//图片文件路径或url
    /**
     * Built in initView before the first showPicture call; both the direct bitmap path and the
     * Picasso path use it.
     */
    private Transformation mTransformation;
    int mFrom;
    /**
     * The active template; the radio group, text watcher, save button and confirm flow all act
     * through it.
     */
    BaseTemplateHolder mTemplateHolder;
    /**
     * RadioButton index 到 viewId的映射
     */
    private static final SparseIntArray sIndexToIdMap = new SparseIntArray();
    /**
     * Static so startActivityWithBitmap can pass the picture without putting it into the Intent;
     * it is shared by every instance, and each bitmap-mode launch replaces it.
     */
    private static Bitmap sFromBitmap = null;

    /**
     * Created in initView; shown while the store details load and while the snapshot is saved.
     */
    MyProgressBar mProgressBar;
    /**
     * Stays null until onClickConfirm; when non-empty, both holders' setCheckedId show it in place
     * of their default text.
     */
    private String mEditorIntroduceInfo = null;    //编辑框输入的模板自我介绍信息

    /**
     * Shortcut that opens the general template for a local file.
     */
    public static void startActivityWithFile(Context context, String bitmapFilePath) {
        startActivityWithFile(context, bitmapFilePath, FROM_OTHER);
    }

    public static void startActivityWithFile(Context context, String bitmapFilePath, int from) {
        Intent intent = new Intent(context, PuzzleTemplateActivity.class);
        // initIntentData shows an error toast if this path is empty.
        intent.putExtra("data", bitmapFilePath);
        intent.putExtra("type", "file");
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * Always opens the house template, whose initData receives infoData through the "info" extra;
     * no "data" extra is set in this mode.
     */
    public static void startActivityWithBitmap(Context context, Bitmap bitmap, PuzzleTemplateVo infoData) {
        sFromBitmap = bitmap;
        Intent intent = new Intent(context, PuzzleTemplateActivity.class);
        intent.putExtra("type", BITMAP_TYPE);
        intent.putExtra("info", infoData);
        intent.putExtra("from", FROM_HOUSE);
        context.startActivity(intent);
    }

    /**
     * URL mode always uses the general template.
     */
    public static void startActivityWithUrl(Context context, String bitmapUrl) {
        Intent intent = new Intent(context, PuzzleTemplateActivity.class);
        intent.putExtra("data", bitmapUrl);
        intent.putExtra("type", "url");
        intent.putExtra("from", FROM_OTHER);
        context.startActivity(intent);
    }

    static {
        // Maps radio position to fixed ids so the holders can switch on R.id.id_0 to R.id.id_4;
        // position 0 (id_0) is the choice that hides the panel in both holders.
        sIndexToIdMap.put(0, R.id.id_0);
        sIndexToIdMap.put(1, R.id.id_1);
        sIndexToIdMap.put(2, R.id.id_2);
        sIndexToIdMap.put(3, R.id.id_3);
        sIndexToIdMap.put(4, R.id.id_4);
        sIndexToIdMap.put(5, R.id.id_5);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle_template);
        ButterKnife.bind(this);
        // Order matters: the extras must set mFrom and the type before initView picks a holder and
        // loads the picture, and initListener must attach the radio listener before initData
        // checks a button, or setCheckedId would never run.
        initIntentData(getIntent());
        initView();
        initListener();
        // Null for file and url launches; mTemplateHolder is a raw type, so this goes through
        // unchecked and the holder's initData receives it as its own data type.
        Serializable templateInfo = getIntent().getSerializableExtra("info");
        mTemplateHolder.initData(this, templateInfo);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the extras and picture are refreshed here; the holder and radio buttons built in
        // initView stay as they were, so a different "from" value does not swap the template.
        initIntentData(intent);
        showPicture();
    }

    /**
     * Checks only warn with a toast and never stop the screen; the fields are assigned either way.
     * For example type "file" with an empty path, or type "bitmap" with sFromBitmap null, both
     * toast. A null intent leaves the previous values in place.
     */
    private void initIntentData(Intent intent) {
        if (intent == null) {
            ToastUtil.toast(R.string.puzzle_show_error);
        } else {
            mFrom = intent.getIntExtra("from", FROM_OTHER);
            mImgPathType = intent.getStringExtra("type");
            mUserImgPath = intent.getStringExtra("data");
            boolean dataCorrect = true;
            if (!BITMAP_TYPE.equals(mImgPathType) && TextUtils.isEmpty(mUserImgPath)) {
                dataCorrect = false;
            } else if (BITMAP_TYPE.equals(mImgPathType) && sFromBitmap == null) {
                dataCorrect = false;
            }
            if (!dataCorrect) {
                ToastUtil.toast(R.string.puzzle_show_error);
            }
        }
    }

    private void initView() {
        switch (mFrom) {
            case FROM_OTHER:
                // Attached directly to mAgentInfoLayout, and child 0 of that container is taken as
                // the template root for the holder.
                getLayoutInflater().inflate(R.layout.include_puzzle_template, mAgentInfoLayout, true);
                mTemplateHolder = new OtherTemplateHolder(mAgentInfoLayout.getChildAt(0));
                break;
            case FROM_HOUSE:
                getLayoutInflater().inflate(R.layout.include_puzzle_template_house, mAgentInfoLayout, true);
                mTemplateHolder = new HouseTemplateHolder(mAgentInfoLayout.getChildAt(0));
                ((RelativeLayout.LayoutParams) mAgentInfoLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
                break;
        }
        mProgressBar = new MyProgressBar(this);
        //图片布局完成后滚动到底部，以展示位于底部的模板
        mIvUserImg.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Runs on every layout pass once the picture has a height, keeping the template
                // panel under the picture in view.
                if (mIvUserImg.getHeight() > 0) {
                    mScrollView.fullScroll(View.FOCUS_DOWN);
                }
            }
        });
        //按图片控件的宽度等比缩放
        mTransformation = new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                // Scales to the view's width while keeping the aspect ratio: a 1000x500 source in
                // a 720 px wide view gives a ratio of 0.5 and a 720x360 result. A zero source
                // width, or a view not yet laid out (width 0), returns the source unscaled.
                if (source.getWidth() != 0) {
                    int targetWidth = mIvUserImg.getWidth();
                    double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
                    int targetHeight = (int) (targetWidth * aspectRatio);
                    if (targetHeight != 0 && targetWidth != 0) {
                        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                        // Picasso expects a transformation to recycle its input when it returns a
                        // different bitmap.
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
                // Picasso uses this string as part of the cache key for transformed images.
                return "transformation desiredWidth";
            }
        };
        showPicture();
        mEditCustom.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_TEXT_LIMIT)});
        mTextLimit.setText(mEditCustom.length() + "/" + MAX_TEXT_LIMIT);
        initRadioView();
    }

    private void showPicture() {
        // The bitmap path transforms sFromBitmap directly on the calling thread; the other types
        // load through Picasso with the same transformation.
        if (BITMAP_TYPE.equals(mImgPathType)) {
            if (sFromBitmap == null) {
                ToastUtil.toast(R.string.puzzle_show_error);
            } else {
                mIvUserImg.setImageBitmap(mTransformation.transform(sFromBitmap));
            }
        } else {
            RequestCreator requestCreator = null;
            switch (mImgPathType) {
                // Files skip the memory cache for both reading and writing, so a file rewritten at
                // the same path is decoded again instead of served from memory.
                case "file":
                    requestCreator = ImageUtil.getInstance(this)
                            .load(new File(mUserImgPath))
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                    break;
                case "url":
                    requestCreator = ImageUtil.getInstance(this)
                            .load(mUserImgPath);
                    break;
            }
            // A type other than "file" or "url" leaves requestCreator null and ends in the error
            // toast.
            if (requestCreator == null) {
                ToastUtil.toast(R.string.puzzle_show_error);
            } else {
                requestCreator
                        .error(R.drawable.img_default_banner)
                        .transform(mTransformation)
                        .into(mIvUserImg);
            }
        }
    }

    private void initRadioView() {
        String[] idArray = mTemplateHolder.getNameArray();
        for (int i = 0; i < idArray.length; i++) {
            String name = idArray[i];
            // Inflated without attaching so the returned view is the RadioButton itself and can be
            // given its text and id before addView.
            RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.puzzle_radiobutton, mRgSelect, false);
            radioButton.setText(name);
            // Position i takes the id mapped in the static block, so the holder's first name gets
            // id_0, the second id_1 and so on; no button is checked here.
            radioButton.setId(sIndexToIdMap.get(i));
            mRgSelect.addView(radioButton);
        }
    }

    private void initListener() {
        mRgSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // setCheckedId returns early for the already selected id, so re-checking the same
                // button changes nothing.
                mTemplateHolder.setCheckedId(checkedId);
                // Delayed by 200 ms so the panel's new visibility has been laid out before
                // scrolling to its bottom.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }, 200);
            }
        });
        mEditCustom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Mirrors every keystroke into the template text, so the preview updates before
                // the user confirms.
                mTemplateHolder.getSelfEditTextView().setText(charSequence);
                mTextLimit.setText(mEditCustom.length() + "/" + MAX_TEXT_LIMIT);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mTitleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                //UMeng统计事件，事件名由当前模板提供
                MobclickAgent.onEvent(MyApplication.getInstance(), mTemplateHolder.getAnalyticsStr());
                // Forces the custom background's fade to its end value first, so the snapshot does
                // not catch the background half-faded.
                mTemplateHolder.endCustomAnim();
                // Sized to mLayoutContainer and filled by drawing mScrollView; createBitmap
                // rejects a zero width or height, so this relies on the container having been laid
                // out.
                final Bitmap bitmap = Bitmap.createBitmap(mLayoutContainer.getWidth(), mLayoutContainer.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                mScrollView.draw(canvas);
                mProgressBar.show();
                // The observeOn before flatMap moves the file write to a new thread; the second
                // observeOn brings the rest back to the main thread for the UI work.
                Observable.just(bitmap)
                        .observeOn(Schedulers.newThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .flatMap(new Func1<Bitmap, Observable<File>>() {
                            @Override
                            public Observable<File> call(Bitmap bitmap) {
                                String agentId = null;
                                AgentInfoVo loginResult = BaseSharedPreferences.getLoginResultInfo();
                                if (loginResult != null) {
                                    agentId = loginResult.id;
                                }
                                //保存到公共目录LinkPic下
                                String strPath = StorageUtil.getLinkPublicDirectory(PuzzleTemplateActivity.this, "LinkPic").getPath();
                                // Agent id plus the current time in milliseconds, for example
                                // "template_a1_123.jpg" for id "a1" at time 123, so successive
                                // saves do not overwrite each other.
                                String fileName = "template_" + StringUtil.trim(agentId) + "_" + new Date().getTime() + ".jpg";
                                File saveFile = new File(strPath, fileName);
                                if (BitmapUtils.saveBitmapToFile(strPath, fileName, bitmap, Bitmap.CompressFormat.JPEG)) {
                                    return Observable.just(saveFile);
                                }
                                // A failed write emits null instead of an error, so the progress
                                // bar is still dismissed and the filter below reports the failure.
                                return Observable.just(null);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Action1<File>() {
                            @Override
                            public void call(File saveFile) {
                                mProgressBar.dismiss();
                            }
                        })
                        .filter(new Func1<File, Boolean>() {
                            @Override
                            public Boolean call(File file) {
                                // Only a non-null file that exists on disk counts as saved;
                                // anything else shows the error toast and stops before the share
                                // screen.
                                boolean saveSuccess = file != null && file.exists();
                                if (!saveSuccess) {
                                    ToastUtil.toast(R.string.puzzle_save_error);
                                } else {
                                    // Asks the media scanner to index the new file so it appears
                                    // in gallery apps.
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                                }
                                return saveSuccess;
                            }
                        })
                        .subscribe(new Action1<File>() {
                            @Override
                            public void call(File file) {
                                // The boolean passes true only for the general template.
                                PuzzleShareActivity.startActivity(PuzzleTemplateActivity.this, file.getAbsolutePath(), mFrom == FROM_OTHER);
                            }
                        });
            }
        });
    }

    @OnClick(R.id.btn_confirm)
    public void onClickConfirm() {
        // Stored here and read by the next setCheckedId call; the template text already shows it
        // through the text watcher.
        mEditorIntroduceInfo = mEditCustom.getText().toString();
        mLayoutEdit.setVisibility(View.GONE);
        mRgSelect.setVisibility(View.VISIBLE);
        mEditCustom.clearFocus();
        //隐藏输入法
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding the keyboard needs a window token, which the edit box inside mLayoutEdit
        // supplies.
        inputMgr.hideSoftInputFromWindow(mLayoutEdit.findViewById(R.id.et_custom).getWindowToken(), 0);
        // Waits for the keyboard and edit box to leave the layout before scrolling back to the
        // panel.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 200);


    }


    /**
     * 每个模板一个对应的{@link TemplateHolder}，管理该模板和其相关的选项等状态与获取数据
     *
     * @param <T> 该模板所需的数据类型
     */
    private interface TemplateHolder<T> {
        /**
         * 通过传入的数据源来初始化该模板
         *
         * @param data 展示所需的数据源
         */
        void initData(Context context, T data);

        /**
         * 自定义内容的编辑框{@link TextView}
         *
         * @return 自定义内容的编辑框{@link TextView}
         */
        TextView getSelfEditTextView();

        /**
         * 当{@link RadioButton}选中时调用该方法，模板View填充各种
         * 自定义内容信息（如用户头像、二维码等与可能会变的内容）
         *
         * @param id {@link RadioButton}选择id{@link RadioButton#getId()}
         */
        void setCheckedId(int id);

        /**
         * 获取该模板所对应的各个Item的名称
         */
        String[] getNameArray();

        /**
         * Event name sent to MobclickAgent when the user saves with this template.
         */
        String getAnalyticsStr();
    }


    /**
     * 各模板的公共基类，处理自定义内容的编辑及其背景动画
     *
     * @param <T> 该模板所需的数据类型
     */
    abstract class BaseTemplateHolder<T> implements TemplateHolder<T> {
        @BindView(R.id.tv_custom)
        TextView mTvCustom;
        @BindView(R.id.view_custom)
        View mViewCustomBg;
        int mSelectedRadioId;//当前选中的RadioButton Id
        Bitmap mQrBitmap;//二维码图片
        View mRootView;//根布局
        Animator mAnimCustomBg;//自定义内容背景的渐隐动画

        /**
         * ButterKnife binding fills mTvCustom and mViewCustomBg from rootView and attaches the
         * click handler; the panel stays hidden until a style other than id_0 is chosen.
         */
        BaseTemplateHolder(View rootView) {
            ButterKnife.bind(this, rootView);
            mRootView = rootView;
            rootView.setVisibility(View.GONE);
            // Fades the custom background from opaque to transparent over 3000 ms; the holders
            // restart it each time a visible style is selected.
            mAnimCustomBg = ObjectAnimator.ofFloat(mViewCustomBg, "alpha", 1, 0);
            mAnimCustomBg.setDuration(3000);
        }

        @OnClick(R.id.view_custom)
        void onClickCustom() {
            mRgSelect.setVisibility(View.GONE);
            mLayoutEdit.setVisibility(View.VISIBLE);
            mEditCustom.setText(getSelfEditTextView().getText());
            mEditCustom.requestFocus();
            InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard state, so it opens the keyboard when it is
            // hidden.
            inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

        @Override
        public final TextView getSelfEditTextView() {
            return mTvCustom;
        }

        public void endCustomAnim() {
            if (mAnimCustomBg.isStarted()) {
                // end() jumps the fade to its final alpha of 0; the isStarted guard skips it when
                // no fade has run.
                mAnimCustomBg.end();
            }
        }
    }

    /**
     * Fills the general agent template from the store details fetched over the network; the data
     * argument of initData is not used.
     */
    class OtherTemplateHolder extends BaseTemplateHolder<UserStoreVo> {
        @BindView(R.id.iv_avatar)
        ImageView mIvAvatar;
        @BindView(R.id.iv_qrcode)
        ImageView mIvQrcode;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_phone)
        TextView mTvPhone;
        @BindView(R.id.tv_address)
        TextView mTvAddr;
        @BindView(R.id.tv_plate)
        TextView mTvPlate;
        @BindView(R.id.tv_area)
        TextView mTvArea;
        @BindView(R.id.iv_cydetec_logo)
        ImageView mIvCydeTecLogo;
        @BindView(R.id.ll_plate)
        LinearLayout mLlPlate;
        @BindView(R.id.ll_area)
        LinearLayout mLlArea;
        /**
         * Null until the store-detail response arrives; setCheckedId and setData read it.
         */
        UserStoreVo mUserStoreVo;

        OtherTemplateHolder(View rootView) {
            super(rootView);
        }

        @Override
        public void initData(Context context, UserStoreVo userStoreVo) {
            // The first style is checked only after the response, when dataCorrect holds, so the
            // panel fills once mUserStoreVo is set.
            UserApi service = ServiceGenerator.createService(UserApi.class);
            mProgressBar.show();
            service.getStoreDetail().enqueue(new LinkCallbackAdapter<Result<UserStoreVo>>() {
                @Override
                public void onResponse(Result<UserStoreVo> entity, Response<?> response, Throwable error) {
                    super.onResponse(entity, response, error);
                    mProgressBar.dismiss(PuzzleTemplateActivity.this);
                    if (dataCorrect) {
                        mUserStoreVo = entity.data;
                        // Checking id_1 goes through the radio listener into setCheckedId, which
                        // draws the first visible style.
                        mRgSelect.check(R.id.id_1);
                    }
                }
            });
        }


        @Override
        public void setCheckedId(int id) {
            // mSelectedRadioId starts at 0, so the first real id always passes this check.
            if (mSelectedRadioId == id) {
                return;
            }
            mSelectedRadioId = id;
            // Filled before the visibility switch; the QR image is set here, but whether it shows
            // is decided by the style below.
            setData(PuzzleTemplateActivity.this, mUserStoreVo);
            switch (id) {
                // Styles combine avatar with QR code or logo: id_1 avatar and QR, id_2 avatar and
                // logo, id_3 QR only, id_4 logo only; any other id leaves these views as they
                // were.
                case R.id.id_1:
                    mIvAvatar.setVisibility(View.VISIBLE);
                    mIvQrcode.setVisibility(View.VISIBLE);
                    mIvCydeTecLogo.setVisibility(View.GONE);
                    break;
                case R.id.id_2:
                    mIvAvatar.setVisibility(View.VISIBLE);
                    mIvQrcode.setVisibility(View.GONE);
                    mIvCydeTecLogo.setVisibility(View.VISIBLE);
                    break;
                case R.id.id_3:
                    mIvAvatar.setVisibility(View.GONE);
                    mIvQrcode.setVisibility(View.VISIBLE);
                    mIvCydeTecLogo.setVisibility(View.GONE);
                    break;
                case R.id.id_4:
                    mIvAvatar.setVisibility(View.GONE);
                    mIvQrcode.setVisibility(View.GONE);
                    mIvCydeTecLogo.setVisibility(View.VISIBLE);
                    break;
            }
            if (id == R.id.id_0) {
                mIvTopLogo.setVisibility(View.GONE);
                mRootView.setVisibility(View.GONE);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mScrollView.getLayoutParams();
                // With no panel, a picture shorter than the scroll view is centred, for example
                // 800 px in a 1200 px view, while a taller one is kept at the bottom.
                params.gravity = mIvUserImg.getHeight() <= mScrollView.getHeight() ? Gravity.CENTER_VERTICAL : Gravity.BOTTOM;
                mScrollView.requestLayout();
            } else {
                mIvTopLogo.setVisibility(View.VISIBLE);
                mRootView.setVisibility(View.VISIBLE);
                mAnimCustomBg.start();
            }
            String text;
            if (!TextUtils.isEmpty(mEditorIntroduceInfo)) {
                text = mEditorIntroduceInfo;
            } else if (mIvQrcode.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(mUserStoreVo.qrCodeText)) {
                text = mUserStoreVo.qrCodeText;
            } else {
                text = getString(R.string.puzzle_custom_str);
            }
            getSelfEditTextView().setText(text);
        }

        private void setData(Context context, UserStoreVo userStoreVo) {
            if (!TextUtils.isEmpty(userStoreVo.avatar)) {
                ImageUtil.getInstance(context)
                        .load(userStoreVo.avatar)
                        .error(R.drawable.puzzle_default_avator)
                        .placeholder(R.drawable.puzzle_default_avator)
                        .centerCrop()
                        .fit()
                        .into(mIvAvatar);
            } else {
                mIvAvatar.setImageResource(R.drawable.puzzle_default_avator);
            }
            mTvName.setText(StringUtil.trim(userStoreVo.name));
            mTvPhone.setText(StringUtil.trim(userStoreVo.mobile));
            mTvAddr.setText(StringUtil.trim(userStoreVo.orgName));
            if (!TextUtils.isEmpty(userStoreVo.adeptArea)) {
                mLlPlate.setVisibility(View.VISIBLE);
                mTvPlate.setText(StringUtil.trim(userStoreVo.adeptArea));
            } else {
                // INVISIBLE keeps the row's space, so the layout does not shift when a field is
                // empty.
                mLlPlate.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(userStoreVo.adeptCommunity)) {
                mLlArea.setVisibility(View.VISIBLE);
                mTvArea.setText(StringUtil.trim(userStoreVo.adeptCommunity));
            } else {
                mLlArea.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(userStoreVo.qrCodeUrl)) {
                // The QR bitmap is built once at 56dp and reused on later style changes; if
                // encoding returns null, the image view is left unchanged.
                if (mQrBitmap == null) {
                    mQrBitmap = UIUtils.syncEncodeQRCode(userStoreVo.qrCodeUrl, getResources().getDimensionPixelSize(R.dimen.material_56dp));
                }
                if (mQrBitmap != null) {
                    mIvQrcode.setImageBitmap(mQrBitmap);
                }
            }
        }

        @Override
        public String[] getNameArray() {
            // The style count comes from this array, and each position receives the id mapped for
            // it in the static block.
            return getResources().getStringArray(R.array.puzzle_style_names);
        }

        @Override
        public String getAnalyticsStr() {
            return "pl_save_click";
        }

    }

    /**
     * Fills the house template from the PuzzleTemplateVo handed over in the "info" extra plus the
     * logged-in agent's details.
     */
    class HouseTemplateHolder extends BaseTemplateHolder<PuzzleTemplateVo> {
        @BindView(R.id.iv_qrcode)
        ImageView mIvQrcode;
        @BindView(R.id.iv_cydetec_logo)
        ImageView mIvCydeTecLogo;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_total_name)
        TextView mTvTotalName;
        @BindView(R.id.tv_total)
        TextView mTvTotal;
        @BindView(R.id.tv_room)
        TextView mTvRoom;
        @BindView(R.id.tv_area)
        TextView mTvArea;
        @BindView(R.id.tv_agent)
        TextView mTvAgent;
        PuzzleTemplateVo puzzleTemplateVo;


        HouseTemplateHolder(View rootView) {
            super(rootView);
        }

        @Override
        public void initData(Context context, PuzzleTemplateVo puzzleTemplateVo) {
            this.puzzleTemplateVo = puzzleTemplateVo;
            // Checked at once, since the data is already at hand; the radio listener then calls
            // setCheckedId with id_1.
            mRgSelect.check(R.id.id_1);
        }


        @Override
        public void setCheckedId(int id) {
            if (mSelectedRadioId == id) {
                return;
            }
            mSelectedRadioId = id;
            // Unlike the general template, the choice between QR code and logo is made inside
            // setData from the QR data, not from the style.
            setData(PuzzleTemplateActivity.this, puzzleTemplateVo);
            if (id == R.id.id_0) {
                mIvTopLogo.setVisibility(View.GONE);
                mRootView.setVisibility(View.GONE);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mScrollView.getLayoutParams();
                params.gravity = mIvUserImg.getHeight() <= mScrollView.getHeight() ? Gravity.CENTER_VERTICAL : Gravity.BOTTOM;
                mScrollView.requestLayout();
            } else {
                mIvTopLogo.setVisibility(View.VISIBLE);
                mRootView.setVisibility(View.VISIBLE);
                mAnimCustomBg.start();
            }
            String text;
            if (!TextUtils.isEmpty(mEditorIntroduceInfo)) {
                text = mEditorIntroduceInfo;
            } else if (mIvQrcode.getVisibility() == View.VISIBLE) {
                text = getString(R.string.puzzle_custom_str_2);
            } else {
                text = getString(R.string.puzzle_custom_str);
            }
            getSelfEditTextView().setText(text);
        }

        @SuppressLint("SetTextI18n")
        private void setData(Context context, PuzzleTemplateVo puzzleTemplateVo) {
            mTvName.setText(puzzleTemplateVo.resblockName);
            if (puzzleTemplateVo.delType == 1) {
                mTvTotalName.setText(getString(R.string.owner_total_price));
                // The price is rounded to a whole number before its unit is appended, so 123.6
                // shows as 124; delType 1 uses the sale label and unit, any other value the rent
                // ones.
                mTvTotal.setText(Math.round(puzzleTemplateVo.totalPrice) + getString(R.string.unit_sell_price));
            } else {
                mTvTotalName.setText(getString(R.string.owner_rent_price));
                mTvTotal.setText(Math.round(puzzleTemplateVo.totalPrice) + getString(R.string.unit_price));
            }
            // Keeps at most the first four characters, so "3室2厅1卫" becomes "3室2厅" and shorter text
            // is kept whole.
            mTvRoom.setText(puzzleTemplateVo.roomCn.substring(0, Math.min(4, puzzleTemplateVo.roomCn.length())));
            mTvArea.setText(MathUtils.getNumber(puzzleTemplateVo.area, 2) + "平");
            /*mUrl可能为空，无链接或二维码生成失败时显示logo*/
            if (!TextUtils.isEmpty(puzzleTemplateVo.mUrl)) {
                if (mQrBitmap == null) {
                    // Adds the agent's user code as a query parameter, joined with "&" when the
                    // URL already has a "?" and with "?" otherwise; like the general template, the
                    // bitmap is built once and reused.
                    mQrBitmap = UIUtils.syncEncodeQRCode(puzzleTemplateVo.mUrl + (puzzleTemplateVo.mUrl.contains("?") ? "&" : "?") + "agUCId=" + BaseSharedPreferences.getLoginResultInfo().usercode, getResources().getDimensionPixelSize(R.dimen.material_56dp));
                }
                if (mQrBitmap != null) {
                    mIvQrcode.setImageBitmap(mQrBitmap);
                    mIvQrcode.setVisibility(View.VISIBLE);
                    mIvCydeTecLogo.setVisibility(View.GONE);
                } else {
                    mIvQrcode.setVisibility(View.GONE);
                    mIvCydeTecLogo.setVisibility(View.VISIBLE);
                }
            } else {
                mIvQrcode.setVisibility(View.GONE);
                mIvCydeTecLogo.setVisibility(View.VISIBLE);
            }

            String agentName = BaseSharedPreferences.getLoginResultInfo().name;
            String tel = BaseSharedPreferences.getLoginResultInfo().mobile;
            // Shows the agent label, full-width colon, name, a middle dot and the phone number of
            // the logged-in agent.
            mTvAgent.setText(getString(R.string.agent_filter) + "：" + agentName + " · " + tel);
        }

        @Override
        public String[] getNameArray() {
            // Two styles only, so just id_0 (no panel) and id_1 (house panel) exist for this
            // template.
            return new String[]{getString(R.string.puzzle_template_default), getString(R.string.house)};
        }

        @Override
        public String getAnalyticsStr() {
            String umStr;
            // id_1 reports the house event; every other id, including id_0, reports the default
            // event.
            switch (mSelectedRadioId) {
                case R.id.id_1://房源
                    umStr = "hou_detail_pl_house_save_click";
                    break;
                default://默认
                    umStr = "hou_detail_pl_default_save_click";
                    break;
            }
            return umStr;
        }
    }

}
