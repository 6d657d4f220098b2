/*
 * Shows one house paper as a form built from server data, and lets the user edit it, upload its
 * pictures, submit it or withdraw it. The base activity loads a PaperDetailVo through getLinkCall,
 * and fillView turns its item list into input containers held by the inner InputContainerFactory.
 * That factory later validates the containers, uploads pending pictures and collects their
 * key/value pairs. Commit runs validate and then upload, which either calls submit at once or
 * starts an UploadFileTask whose final onUpdate calls submit. The paper id, house code and type
 * come from the launching intent, while the version is taken from each loaded detail and sent back
 * on save and cancel.
 */
package com.torneza.im.ui.house;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torneza.im.R;
import com.torneza.im.ui.house.input.BaseInputContainer;
import com.torneza.im.ui.house.input.DateInputContainer;
import com.torneza.im.ui.house.input.FileUploadInputContainer;
import com.torneza.im.ui.house.input.HousePaperUpProgressDialog;
import com.torneza.im.ui.house.input.OnSelectInitListener;
import com.torneza.im.ui.house.input.PaperItemVo;
import com.torneza.im.ui.house.input.SelectInputContainer;
import com.torneza.im.ui.house.input.TextAreaInputContainer;
import com.torneza.im.ui.house.input.TextInputContainer;
import com.torneza.im.ui.house.upload.UploadEntity;
import com.torneza.im.ui.house.upload.UploadFileTask;
import com.torneza.im.ui.house.upload.WifiCheckHelper;
import com.torneza.im.ui.web.CommonWebviewActivity;
import com.torneza.im.util.DialogUtils;
import com.torneza.model.bean.PaperDetailVo;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.photocollection.PictureEntity;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.prinono.libbusiness.view.MyProgressBar;
import com.prinono.libbusiness.base.BaseLinkActivity;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.model.UploadResultVo;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.MathUtils;
import com.prinono.libbusiness.util.ToastUtil;
import com.prinono.libbusiness.widget.titlebar.LinkTitleBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Response;

/**
 * 资料详情
 */

public class HousePaperDetailActivity extends BaseLinkActivity<PaperDetailVo> {

    public static final int RESULT_REQUEST_CODE = 9087;
    /**
     * Empty when a new paper is being filled in; fillView uses this to pick the commit label, and
     * finish uses it to decide whether to ask before leaving.
     */
    private String mPaperId;
    private String mHouseCode;
    private String mType;
    /**
     * Set from each loaded detail in fillView and sent with both the cancel and the save request,
     * so those requests depend on fillView having run.
     */
    private String mVersion;
    private InputContainerFactory mContainerFactory;
    private HouseApi mService;
    private MyProgressBar mProgressBar;
    private WifiCheckHelper mWifiCheckHelper;

    @BindView(R.id.title_bar)
    LinkTitleBar mTitleBar;

    @BindView(R.id.ll_main_layout)
    ViewGroup mInputLayout;

    @BindView(R.id.ll_layout)
    ViewGroup mSubmitLayout;

    @BindView(R.id.fl_pic_layout)
    ViewGroup mPicLayout;

    @BindView(R.id.tv_commit)
    TextView mTvCommit;

    @BindView(R.id.tv_exception)
    TextView mTvException;

    @BindView(R.id.tv_help)
    TextView mTvHelp;


    /**
     * Packs the paper id, house code and type under the extra keys "id", "info" and "type", which
     * initIntentData reads back; a null or empty paperId opens a blank paper.
     */
    public static void startActivityForResult(Activity activity, String houseCode, String paperId, String houseType,
                                              int resultRequestCode) {
        Intent intent = new Intent(activity, HousePaperDetailActivity.class);
        intent.putExtra("id", paperId);
        intent.putExtra("info", houseCode);
        intent.putExtra("type", houseType);

        activity.startActivityForResult(intent, resultRequestCode);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_house_paper_detail;
    }

    @Override
    protected HttpCall<Result<PaperDetailVo>> getLinkCall() {
        // Dereferences mService, so this only works after initView has created the service; the
        // three intent values become the request arguments.
        return mService.getHousePapersDetail(mHouseCode, mType, mPaperId);
    }

    @Override
    protected void initView(View view) {
        // Intent data is read first so the fields are ready for getLinkCall; the helpers created
        // here are kept for the whole activity and reused by every later fillView and upload.
        initIntentData(getIntent());
        mProgressBar = new MyProgressBar(this);
        mService = ServiceGenerator.createService(HouseApi.class);
        mContainerFactory = new InputContainerFactory();
        mWifiCheckHelper = new WifiCheckHelper();
    }


    private void initIntentData(Intent intent) {
        mPaperId = intent.getStringExtra("id");
        mHouseCode = intent.getStringExtra("info");
        mType = intent.getStringExtra("type");
    }


    @Override
    protected void fillView(@NonNull PaperDetailVo paperDetailVo) {
        // A non-empty error replaces the whole form; the dialog's only button closes the screen
        // through the overridden finish, which for a new paper still asks for confirmation first.
        if (!TextUtils.isEmpty(paperDetailVo.error)) {
            //显示dialog，直接跳出
            new MyAlertDialog(this).setMessage(paperDetailVo.error)
                    .setPositiveButton(R.string.customer_dialog_negative, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .show();
        } else {
            mVersion = paperDetailVo.version;
            mTitleBar.setTitleText(paperDetailVo.name);
            // The withdraw action in the title bar is added only when the server reports that
            // cancelling is allowed.
            if (paperDetailVo.canCancel) {
                mTitleBar.setRightView(0, getString(R.string.house_paper_cancel));
                mTitleBar.setRightViewVisible(0);
                mTitleBar.setOnRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCancelClick();
                    }
                });
            }

            // A paper opened without an id shows the first-submit label; an existing one shows the
            // resubmit label.
            mTvCommit.setText(TextUtils.isEmpty(mPaperId) ? R.string.house_paper_submit : R.string
                    .house_paper_submit_again);
            //异常数据
            if (TextUtils.isEmpty(paperDetailVo.exception)) {
                mTvException.setVisibility(View.GONE);
            } else {
                mTvException.setVisibility(View.VISIBLE);
                mTvException.setText(paperDetailVo.exception);
            }

            //help
            SpannableString sp = new SpannableString(paperDetailVo.description + paperDetailVo.helpText);
            // The clickable, coloured range starts at the end of description and runs to the end
            // of the text, so only helpText acts as a link; for example description "Read the
            // rules. " (16 chars) plus helpText "Help" gives a span from 16 to 20. Description
            // must be non-null because its length is read.
            sp.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    CommonWebviewActivity.startActivity(HousePaperDetailActivity.this, paperDetailVo.helpUri, paperDetailVo.helpText);
                }
            }, paperDetailVo.description.length(), sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_03bf6d)), paperDetailVo
                    .description.length(), sp.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mTvHelp.setText(sp);
            // LinkMovementMethod routes taps on the TextView to the ClickableSpan; without it the
            // help text would only be coloured.
            mTvHelp.setMovementMethod(LinkMovementMethod.getInstance());

            //是否可以修改。不能修改，直接隐藏submit布局
            mSubmitLayout.setVisibility(paperDetailVo.canUpdate ? View.VISIBLE : View.GONE);
            //创建界面内容
            mInputLayout.removeAllViews();
            // Views and the container list are cleared before rebuilding, so a repeated load
            // neither duplicates fields nor leaves old containers for validate, upload and
            // getQueryMap.
            mPicLayout.removeAllViews();
            mContainerFactory.clear();
            // Items whose input kind the factory does not know come back as null and are skipped
            // without a view. Picture containers go into the separate picture area with no
            // divider; every other field goes into the main list, followed by a 0.5dp divider
            // line.
            for (PaperItemVo paperItem : paperDetailVo.list) {
                BaseInputContainer inputContainer = mContainerFactory.createInput(this, paperItem, mInputLayout);
                if (inputContainer == null) continue;
                // Editing follows canUpdate, which matches hiding the submit area when the paper
                // is read-only.
                inputContainer.setEditable(paperDetailVo.canUpdate);
                if (inputContainer instanceof FileUploadInputContainer) {
                    mPicLayout.addView(inputContainer.getRootView());
                } else {
                    mInputLayout.addView(inputContainer.getRootView());
                    //添加分割线
                    ImageView div = new ImageView(this);
                    div.setBackgroundColor(getResources().getColor(R.color.divider_color));
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            DensityUtil.dip2px(this, 0.5f));
                    div.setLayoutParams(params);
                    mInputLayout.addView(div);
                }
            }
        }
    }

    /**
     * 撤回按钮
     */
    private void onCancelClick() {
        // After the user confirms, this sends the cancel request with the current version. The
        // isDestroyed check keeps the callback from touching the progress bar or finishing a
        // screen that is already gone. dataCorrect is inherited from LinkCallbackAdapter and is
        // read only after super.onResponse has run.
        DialogUtils.showComfirmDialog(this, getString(R.string.house_paper_cancel_hint), new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mProgressBar.show();
                        mService.cancelHousePapers(mPaperId, mHouseCode, mVersion).enqueue(new LinkCallbackAdapter
                                <Result>() {
                            @Override
                            public void onResponse(Result entity, Response<?> response, Throwable throwable) {
                                super.onResponse(entity, response, throwable);
                                if (!isDestroyed()) {
                                    mProgressBar.dismiss();
                                    if (dataCorrect) {
                                        ToastUtil.toast(R.string.house_paper_cancel_success);
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                }
                            }
                        });
                    }
                });
    }

    @OnClick(R.id.tv_commit)
    public void onCommitClick() {
        // Validation happens here so bad input stops before any file is uploaded; upload ends in
        // submit, either directly or after the last file finishes.
        if (mContainerFactory.validate()) {
            //上传
            mContainerFactory.upload();
        }
    }

    /**
     * Validation is repeated because this is also reached from the upload callbacks, not only from
     * the commit button. The request body is the factory's key/value map serialized to JSON by
     * Gson.
     */
    private void submit() {
        if (mContainerFactory.validate()) {
            mProgressBar.show();
            mService.saveHousePapers(new Gson().toJson(mContainerFactory.getQueryMap()), mHouseCode, mType,
                    mPaperId, mVersion).enqueue(new LinkCallbackAdapter<Result>() {
                @Override
                public void onResponse(Result entity, Response<?> response, Throwable throwable) {
                    super.onResponse(entity, response, throwable);
                    if (!isDestroyed()) {
                        mProgressBar.dismiss();
                        if (dataCorrect) {
                            //提交成功，弹框返回配置
                            new MyAlertDialog(HousePaperDetailActivity.this).setMessage(getString(R.string
                                    .house_paper_success_hint))
                                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            setResult(RESULT_OK);
                                            // isSubmit must be set before finish is called, so
                                            // that the override skips the unsaved-input prompt.
                                            isSubmit = true;
                                            HousePaperDetailActivity.this.finish();
                                        }
                                    })
                                    .show();
                        }
                    }
                }
            });
        }
    }

    /**
     * Becomes true only after the user acknowledges a successful save; finish reads it to decide
     * whether to warn.
     */
    private boolean isSubmit = false;

    /**
     * For a new paper (empty id) that has not been saved, this asks for confirmation before
     * closing. The confirm button calls the superclass finish directly, which avoids asking again.
     * Existing papers and saved new ones close at once.
     */
    @Override
    public void finish() {
        //未填写就提示
        if (TextUtils.isEmpty(mPaperId) && !isSubmit) {
            DialogUtils.showComfirmDialog(this, getString(R.string.house_paper_exit_hint), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    HousePaperDetailActivity.super.finish();
                }
            });
        } else {
            super.finish();
        }
    }

    /**
     * input 内容工厂
     */
    public class InputContainerFactory {
        /**
         * Containers in creation order; validate stops at the first failing one in this order, and
         * getQueryMap reads them in it.
         */
        List<BaseInputContainer> mInputContainers;
        /**
         * Maps each select item's key to its name and value, so that a select container can look
         * up the entry for a key through OnSelectInitListener; clear leaves this map untouched.
         */
        private Map<String, Pair<String, String>> mSelectMap;

        public InputContainerFactory() {
            mInputContainers = new ArrayList<>();
            mSelectMap = new HashMap<>();
        }

        public void clear() {
            mInputContainers.clear();
        }

        public BaseInputContainer createInput(Context context, PaperItemVo paperItemVo, @Nullable ViewGroup
                inputLayout) {
            BaseInputContainer container;
            // Chooses the container from the item's input kind, and "text" is split further when
            // the type is "date". Unknown kinds return null and are not recorded. The input value
            // must be non-null, because a switch on a null String throws NullPointerException.
            switch (paperItemVo.input) {
                case "text":
                    if ("date".equals(paperItemVo.type)) {
                        container = new DateInputContainer(context, paperItemVo, inputLayout);
                    } else {
                        container = new TextInputContainer(context, paperItemVo, inputLayout);
                    }
                    break;
                case "select":
                    mSelectMap.put(paperItemVo.key, new Pair<>(paperItemVo.name, paperItemVo.value));
                    container = new SelectInputContainer(context, paperItemVo, inputLayout, new OnSelectInitListener
                            () {
                        @Override
                        public Pair<String, String> getParentNameValue(String key) {
                            // Returns null for a key that no select item has registered.
                            return mSelectMap.containsKey(key) ? mSelectMap.get(key) : null;
                        }
                    });
                    break;
                case "textarea":
                    container = new TextAreaInputContainer(context, paperItemVo, inputLayout);
                    break;
                case "file":
                    container = new FileUploadInputContainer(context, paperItemVo, inputLayout);
                    break;
                default:
                    return null;
            }
            mInputContainers.add(container);
            return container;
        }

        public void upload() {
            // The dialog is created on the first upload and then shared by every later doUpload.
            if (mProgressDialog == null) {
                mProgressDialog = new HousePaperUpProgressDialog(HousePaperDetailActivity.this);
            }
            final List<PictureEntity> uploadList = new ArrayList<>();
            final List<FileUploadInputContainer> containerList = new ArrayList<>();
            //收集所有的需要上传的照片
            for (BaseInputContainer inputContainer : mInputContainers) {
                if (inputContainer instanceof FileUploadInputContainer) {
                    uploadList.addAll(((FileUploadInputContainer) inputContainer).getPicList());
                    containerList.add(((FileUploadInputContainer) inputContainer));
                }
            }
            //如果没有需要上传的文件，直接提交
            boolean needUpload = false;
            for (PictureEntity entity : uploadList) {
                // An empty id marks a picture that is not yet on the server, and one such picture
                // is enough to require an upload; when every picture already has an id, submit
                // runs straight away.
                if (TextUtils.isEmpty(entity.getId())) {
                    needUpload = true;
                    break;
                }
            }
            if (!needUpload) {
                submit();
                return;
            }

            // Counts all collected pictures, uploaded or not. With four or more pictures and no
            // Wi-Fi, the user must confirm the data size first. Abandon leaves everything as it
            // is, while confirming marks mobile upload as allowed on the Wi-Fi helper before
            // starting.
            if (uploadList.size() > UPLOAD_HINT_NUM) {
                if (!NetworkUtil.isWifiConnected(HousePaperDetailActivity.this)) {//不是wifi
                    float allSize = 0;
                    for (PictureEntity entity : uploadList) {
                        //转换单位
                        allSize += calFileSize(new File(entity.getPath()));
                    }
                    String sizeStr;
                    // Sizes are summed in whole KB from calFileSize. Above 1024 KB the total is
                    // shown in MB, so 2400 KB passes 2400/1024 ≈ 2.34 to MathUtils.getNumber with
                    // 0 places, while 800 KB shows as "800.0KB" because the float is appended
                    // directly.
                    if (allSize > 1024) {
                        //转化为MB
                        sizeStr = MathUtils.getNumber(allSize / 1024, 0) + "MB";
                    } else {
                        sizeStr = allSize + "KB";
                    }
                    new com.torneza.im.widget.dialog.MyAlertDialog(HousePaperDetailActivity.this).setMessage
                            (getString(R.string.house_paper_size_hint, sizeStr))
                            .setNegativeButton(R.string.abandon, null)
                            .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ToastUtil.toast(R.string.house_paper_upload_hint);
                                    mWifiCheckHelper.setCanUploadOn4G();
                                    doUpload(uploadList, containerList);
                                }
                            }).show();
                } else {
                    ToastUtil.toast(R.string.house_paper_upload_hint);
                    doUpload(uploadList, containerList);
                }

            } else {
                doUpload(uploadList, containerList);
            }

        }

        /**
         * Every collected picture becomes one UploadEntity carrying a form part "type" set to the
         * paper type, and the task posts them to the papers upload path, reporting progress
         * through the listener below.
         */
        private void doUpload(final List<PictureEntity> uploadList, final List<FileUploadInputContainer> containerList) {
            //上传文件
            List<UploadEntity> uploadEntities = new ArrayList<>(uploadList.size());
            for (PictureEntity entity : uploadList) {
                UploadEntity uploadEntity = new UploadEntity(entity);
                //type传值
                List<MultipartBody.Part> queryList = new ArrayList<MultipartBody.Part>();
                queryList.add(MultipartBody.Part.createFormData("type", mType));
                uploadEntity.setQueryList(queryList);
                uploadEntities.add(uploadEntity);
            }
            final UploadFileTask uploadTask = new UploadFileTask(HousePaperDetailActivity.this,
                    "secondhand/house/papers/upload.json", uploadEntities, new
                    UploadFileTask.UpdateListener() {
                        @Override
                        public void onStart(int total, int current) {
                            mProgressDialog.show();
                            mProgressDialog.setCurrentProgress(current);
                            mProgressDialog.setTotalProgress(total);
                        }

                        @Override
                        public void onFailed(final UploadFileTask task, UploadEntity uploadEntity, Result entity,
                                             Throwable throwable) {
                            // The progress dialog closes on any failure, but only an IOException
                            // offers a retry prompt; confirming calls start again on the same
                            // task.
                            mProgressDialog.dismiss();
                            String tips = getString(R.string.house_paper_upload_failed_hint);
                            if (throwable instanceof IOException) {
                                //如果是网络问题导致的失败
                                DialogUtils.showComfirmDialog(HousePaperDetailActivity.this, tips, new
                                        DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //继续
                                                task.start();
                                            }
                                        });
                            }

                        }

                        @Override
                        public void onUpdate(UploadEntity uploadEntity, UploadResultVo result, int current, int
                                total) {
                            //上传成功
                            //1、更新file url
                            for (FileUploadInputContainer container : containerList) {
                                // Each uploaded path is offered to the containers until one
                                // accepts the result, so a path is written into at most one
                                // container.
                                if (container.updateFile2Url(uploadEntity.getPath(), result)) {
                                    break;
                                }
                            }

                            //如果是最后一个元素，就直接提交
                            if (current == total) {
                                // When current equals total, for example 3 of 3, the dialog closes
                                // and submit sends the form; otherwise the dialog advances to
                                // current + 1.
                                mProgressDialog.dismiss();
                                submit();
                            } else {
                                mProgressDialog.setCurrentProgress(current + 1);
                            }
                        }

                        //是否可以继续
                        @Override
                        public boolean canContinue(UploadFileTask task) {
                            // Up to UPLOAD_HINT_NUM pictures never trigger a network check; larger
                            // batches let the Wi-Fi helper decide, and a refusal closes the dialog
                            // so the screen can be used again.
                            if (uploadList.size() <= UPLOAD_HINT_NUM) {
                                //不超过 UPLOAD_HINT_NUM 张时，不进行网络提示
                                return true;
                            } else {
                                boolean result = mWifiCheckHelper.canContinue(HousePaperDetailActivity.this,
                                        task);
                                if (!result) {
                                    mProgressDialog.dismiss();
                                }
                                return result;
                            }
                        }
                    }
            );
            // The dialog's cancel control stops this task. The listener is replaced on every
            // doUpload, so it points at the newest task.
            mProgressDialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadTask.cancel();
                }
            });
            uploadTask.start();
        }


        /**
         * Stops at the first container that fails; an empty form counts as valid.
         */
        public boolean validate() {
            for (BaseInputContainer container : mInputContainers) {
                if (!container.validate()) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Builds one entry per container from getValue, and if two containers return the same key,
         * the later one wins. submit serializes this map.
         */
        public Map<String, String> getQueryMap() {
            Map<String, String> queryMap = new HashMap<>();
            for (BaseInputContainer container : mInputContainers) {
                Pair<String, String> pair = container.getValue();
                queryMap.put(pair.first, pair.second);
            }
            return queryMap;
        }

    }

    /**
     * Picture count above which the network check and the size warning apply; a batch of exactly 3
     * skips both.
     */
    private static final int UPLOAD_HINT_NUM = 3;
    private HousePaperUpProgressDialog mProgressDialog;

    /**
     * Returns the size in whole KB by integer division of the stream's available byte count, so
     * 1500 bytes gives 1 and anything under 1024 bytes gives 0. A missing path, a directory or an
     * IOException also gives 0.
     */
    private int calFileSize(File file) {
        int i = 0;
        if (file.exists() && file.isFile()) {
            FileInputStream fis;
            try {
                fis = new FileInputStream(file);
                i = fis.available() / 1024;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return i;
    }

}
