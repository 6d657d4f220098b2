/*
 * Lets the user pick photos of contract pages, uploads them one at a time with progress, and saves
 * the returned file ids against a contract, or shows pages already on file. The status key passed
 * in picks one of three modes: no upload, upload, or read-only show. The mode decides the views in
 * initView and the services in initService. In upload mode a background handler thread takes file
 * paths from uploadImage, uploads each synchronously, and posts state changes back to the UI
 * thread. There, uploadDataMap, keyed by path in insertion order, drives the grid adapter, and
 * mFileIds collects server ids for save.
 */
package com.torneza.ui.app.contract;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.Service.progress.ProgressListener;
import com.torneza.Service.progress.UploadService;
import com.torneza.im.R;
import com.torneza.io.service.ContractApi;
import com.torneza.model.bean.ContractFileVo;
import com.torneza.model.bean.ImageItem;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.torneza.ui.app.GalleryCommonActivity;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.view.FullyGridLayoutManager;
import com.torneza.ui.view.UploadImageLayout;
import com.torneza.ui.widget.MyAlertDialog;
import com.torneza.ui.widget.pickerview.TakePhotoDialog;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;

public class ContractUploadActivity extends BaseActivity implements UploadImageLayout.UploadImageListener, ProgressListener {

    /**
     * Keys inside the intentData bundle; startActivity writes each of them and initIntentData
     * reads them back.
     */
    private static final String INTENT_CONTRACT_ID = "0";
    private static final String INTENT_CONTRACT_PAGE_COUNT = "2";
    private static final String INTENT_STATUS_KEY = "1";
    /**
     * Request code the calling fragment sees; the activity sets RESULT_OK only after a successful
     * save.
     */
    public static final int REQUEST_CODE_UPLOAD_STATE = 0;

    @Bind(R.id.tv_title)        TextView tvTitle;
    @Bind(R.id.ll_main_layout)  LinearLayout mainLayout;
    @Bind(R.id.tv_contract_state_hint)  TextView tvHint;
    @Bind(R.id.tv_save) TextView tvSave;
    @Bind(R.id.rv_contract) RecyclerView rvContract;

    /**
     * service makes the plain calls (detail fetch, save). progressService is built with this
     * activity as its ProgressListener, so upload requests report to onProgress. Upload mode
     * creates both; show mode creates service alone.
     */
    ContractApi service, progressService;

    /**
     * Image entries keyed by file path; adapter positions follow this map's iteration order, with
     * the add tile after the last entry.
     */
    Map<String, UploadData> uploadDataMap;
    Handler uploadHandler;
    LinkCall<Result<ContractFileVo>> uploadFileCall;
    /**
     * Path the upload thread is sending or last sent; onProgress, doUploadFailed and delImage use
     * it to tell which entry a callback or cancel belongs to.
     */
    String uploadingFile;
    /**
     * Pairs of local path and server file id, one per finished upload, in completion order; save
     * joins the ids and delImage drops a path's pair.
     */
    List<Pair<String, String>> mFileIds;

    MyAdapter adapter;
    String contractId = "";
    int contractPageCount = 0;
    int statusKey = 0;
    HandlerThread handlerThread;

    /**
     * Stays STATE_CAN_NOT_UPLOAD when the intent bundle is missing, which hides the grid and the
     * save button.
     */
    int state = STATE_CAN_NOT_UPLOAD;   //状态
    /**
     * Set true on Wi-Fi or when the user accepts the mobile-data prompt; after that, tapping the
     * add tile skips the network check.
     */
    boolean canUploadOn4G = false;
    private static final int STATE_CAN_NOT_UPLOAD = 0;
    private static final int STATE_UPLOAD = 1;
    private static final int STATE_SHOW = 2;

    /**
     * 对话框
     */
    TakePhotoDialog photoDialog;
    /**
     * Built once in initDialog. saveValidateFailedDialog1 is shown for a failed upload, 2 for an
     * upload still waiting or running, and 3 for too few pages. The rest are the mobile-data
     * prompt, the save confirmation and the leave-without-saving confirmation.
     */
    MyAlertDialog
            saveValidateFailedDialog1,
            saveValidateFailedDialog2,
            saveValidateFailedDialog3,
            netTypeDialog, confirmSaveDialog, quitDialog;

    /**
     * Starts the screen from the fragment, so the result comes back to that fragment's
     * onActivityResult under REQUEST_CODE_UPLOAD_STATE; context is used only to build the Intent.
     */
    public static void startActivity(Context context, Fragment fragment, String contractId, int statusKey, int contractPageCount) {
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_CONTRACT_ID, contractId);
        bundle.putInt(INTENT_STATUS_KEY, statusKey);
        bundle.putInt(INTENT_CONTRACT_PAGE_COUNT, contractPageCount);
        Intent intent = new Intent(context, ContractUploadActivity.class).putExtra("intentData", bundle);
        fragment.startActivityForResult(intent, REQUEST_CODE_UPLOAD_STATE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_upload);
        ButterKnife.bind(this);
        uploadDataMap = new LinkedHashMap<>();
        mFileIds = new ArrayList<>();
        // API 23 and up get a solid status bar in the title colour; older versions fall back to a
        // translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.bg_title_black));
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        initIntentData(getIntent().getBundleExtra("intentData"));
        initView();
        initDialog();
        initService();
    }



    @Override
    protected void initIntentData(Bundle bundle) {
        // With no bundle the fields keep their defaults: empty id, zero page count and
        // STATE_CAN_NOT_UPLOAD, so the screen shows only the cannot-upload hint.
        if (bundle == null) {
            ToastUtil.toast("数据错误");
        } else {
            contractId = bundle.getString(INTENT_CONTRACT_ID, "");
            // A missing page count reads as 0, so saveValidity's size check then passes with any
            // number of entries.
            contractPageCount = bundle.getInt(INTENT_CONTRACT_PAGE_COUNT);
            statusKey = bundle.getInt(INTENT_STATUS_KEY);
            switch (statusKey) {
                case 0:
                    state = STATE_CAN_NOT_UPLOAD;
                    break;
                case 1:
                    //合同状态为1时才允许上传
                    state = STATE_UPLOAD;
                    break;
                default:
                    state = STATE_SHOW;
                    break;
            }
        }
    }

    @OnClick(R.id.btn_back)
    void back() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Asks before leaving only in upload mode and only when at least one image was picked,
        // uploaded or not; otherwise the screen leaves at once.
        if (state == STATE_UPLOAD && uploadDataMap.size() != 0) {
            quitDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    private void initView() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Height comes from the default display in pixels; the integer math below turns a
        // 1920-pixel height into 1920 * 7 / 10 = 1344.
        int mainLayoutHeight = dm.heightPixels;
        //设置内容区域高度为屏幕的70%
        mainLayout.setMinimumHeight(mainLayoutHeight * 7 / 10);

        Resources resources = getResources();
        if (state == STATE_CAN_NOT_UPLOAD) {
            tvHint.setText(resources.getText(R.string.ht_can_not_upload));
            tvSave.setVisibility(View.GONE);
            rvContract.setVisibility(View.GONE);
        } else {
            // Two-column grid. adapter is created only in this branch, so it stays null in
            // STATE_CAN_NOT_UPLOAD.
            rvContract.setLayoutManager(new FullyGridLayoutManager(this,2));
            rvContract.setHasFixedSize(true);
            adapter = new MyAdapter();
            //可以上传图片
            if (state == STATE_UPLOAD) {
                // Appends the minimum page count to whatever title text the layout already holds.
                tvTitle.setText(tvTitle.getText() + " (至少上传" + contractPageCount + "张)");
                tvHint.setText(resources.getText(R.string.ht_can_upload));
                // canAdd decides whether the grid ends with an extra add tile; show mode turns it
                // off below.
                adapter.canAdd(true);
            } else {
                tvHint.setVisibility(View.GONE);
                tvSave.setVisibility(View.GONE);
                adapter.canAdd(false);
            }
            rvContract.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Upload mode gets both services and a dedicated handler thread for sequential uploads. Show
     * mode fetches the contract's existing files once and fills uploadDataMap. The cannot-upload
     * mode creates nothing here.
     */
    private void initService() {
        switch (state) {
            case STATE_UPLOAD:
                service = ServiceGenerator.createService(ContractApi.class);
                progressService = ServiceGenerator.createUpProgressService(ContractApi.class, this);//带进度的上传服务
                // One looper handles upload messages one after another, so only one file is sent
                // at a time and uploadingFile names the one in flight.
                handlerThread = new HandlerThread("upload");
                handlerThread.start();
                uploadHandler = new Handler(handlerThread.getLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        // Runs on the upload thread; execute blocks until the server answers,
                        // while the request body reports progress to onProgress.
                        uploadingFile = (String) msg.obj;
                        uploadFileCall = progressService.uploadFile(UploadService.getMultipartBody(uploadingFile));
                        try {
                            final Result<ContractFileVo> result = uploadFileCall.execute().body();
                            if (result != null && result.errno == 0) {
                                final ContractFileVo contractFileVo = result.data;
                                if (contractFileVo != null) {
                                    // The server id is kept with its local path so save can send
                                    // the id and delImage can find and drop it.
                                    mFileIds.add(Pair.create(uploadingFile, contractFileVo.fileId));
                                    runOnUiThread(new Runnable() {
                                        String filePath = uploadingFile; //防止uploadingFile变量变化
                                        @Override
                                        public void run() {
                                            // The entry may have been deleted while the upload
                                            // ran, in which case nothing is updated.
                                            if (uploadDataMap.get(filePath) != null) {
                                                uploadDataMap.get(filePath).state = 3;
                                                uploadDataMap.get(filePath).uploadTime = contractFileVo.getUploadTime();
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                    });
                                } else {
                                    // A success code without data counts as a failure, as does an
                                    // empty body; only a server error code also toasts its
                                    // message.
                                    doUploadFailed();
                                }
                            } else if (result == null) {
                                //没有响应内容，按上传失败处理
                                doUploadFailed();
                            } else {
                                doUploadFailed();
                                //提示错误
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.toast(Tools.trim(result.error));
                                    }
                                });
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A call cancelled by delImage also throws here; it is not marked
                            // failed, since delImage has already removed its entry.
                            if (!uploadFileCall.isCanceled()) {
                                doUploadFailed();
                            }
                        }
                    }
                };
                break;
            // In show mode each file from the server becomes an entry in state 3 with its upload
            // time, keyed by the returned filePath, and then the grid redraws.
            case STATE_SHOW:
                service = ServiceGenerator.createService(ContractApi.class);
                mProgressBar.show();
                service.getContractDetaila(contractId).enqueue(new LinkCallbackAdapter<Result<ListVo<ContractFileVo>>>() {
                    @Override
                    public void onResponse(Result<ListVo<ContractFileVo>> entity, Response<?> response, Throwable throwable) {
                        super.onResponse(entity, response, throwable);
                        mProgressBar.dismiss();
                        // Nothing is shown if the response is flagged incorrect or has no list.
                        if (dataCorrect && entity.data != null && entity.data.voList != null) {
                            Observable.from(entity.data.voList).flatMap(new Func1<ContractFileVo, Observable<UploadData>>() {
                                @Override
                                public Observable<UploadData> call(ContractFileVo contractFileVo) {
                                    UploadData uploadData = new UploadData(contractFileVo.filePath);
                                    uploadData.uploadTime = contractFileVo.uploadTime;
                                    uploadData.state = 3;
                                    return Observable.just(uploadData);
                                }
                            }).collect(new Func0<Map>() {
                                @Override
                                public Map call() {
                                    // Collects into the same map the adapter reads, not a new one,
                                    // so the entries land directly in the grid's data.
                                    if (uploadDataMap == null) {
                                        uploadDataMap = new LinkedHashMap<>();
                                    }
                                    return uploadDataMap;
                                }
                            }, new Action2<Map, UploadData>() {
                                @Override
                                public void call(Map map, UploadData uploadData) {
                                    // A repeated path keeps one entry: the later value replaces
                                    // the earlier one but keeps its position in the order.
                                    map.put(uploadData.filePath, uploadData);
                                }
                            }).subscribe(new Action1<Map>() {
                                @Override
                                public void call(Map map) {
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Marks the current file as failed (state 4) on the UI thread and can be called from the
     * upload thread. The path is captured when the Runnable is created on the calling thread, not
     * when it runs.
     */
    private void doUploadFailed() {
        Runnable runnable = new Runnable() {
            String filePath = uploadingFile;//防止uploadingFile变量变化

            @Override
            public void run() {
                UploadData uploadData = uploadDataMap.get(filePath);
                if (uploadData != null) {
                    uploadData.state = 4;
                    adapter.notifyDataSetChanged();
                }
            }
        };
        runOnUiThread(runnable);
    }

    /**
     * Builds every fixed dialog once; it must run before onBackPressed, onSaveClick or
     * onImageClick can show any of them.
     */
    private void initDialog() {
        Resources resources = getResources();
        //校验失败的提示
        saveValidateFailedDialog1 = new MyAlertDialog(this);
        saveValidateFailedDialog1.setMessage(resources.getString(R.string.ht_has_failed));
        saveValidateFailedDialog1.setPositiveButton(resources.getString(R.string.i_know_2), null);
        //校验失败的提示
        saveValidateFailedDialog2 = new MyAlertDialog(this);
        saveValidateFailedDialog2.setMessage(resources.getString(R.string.ht_has_upload));
        saveValidateFailedDialog2.setPositiveButton(resources.getString(R.string.i_know_2), null);
        //校验失败的提示
        saveValidateFailedDialog3 = new MyAlertDialog(this);
        saveValidateFailedDialog3.setMessage(resources.getString(R.string.ht_less));
        saveValidateFailedDialog3.setPositiveButton(resources.getString(R.string.i_know_2), null);
        //4G使用提示框
        netTypeDialog = new MyAlertDialog(this);
        netTypeDialog.setMessage(resources.getString(R.string.ht_3g_4g));
        netTypeDialog.setNegativeButton(resources.getString(R.string.so_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                canUploadOn4G = false;
            }
        });
        netTypeDialog.setPositiveButton(resources.getString(R.string.go_on), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Accepting also opens the photo picker right away; declining only leaves the flag
                // false, so the next tap on the add tile asks again.
                canUploadOn4G = true;
                photoDialog.show();
            }
        });
        // The prompt can be closed only through its two buttons.
        netTypeDialog.setCancelable(false);
        netTypeDialog.setCanceledOnTouchOutside(false);
        //保存确认框
        confirmSaveDialog = new MyAlertDialog(this);
        confirmSaveDialog.setSubTitle(resources.getString(R.string.ht_confirm_upload));
        confirmSaveDialog.setMessage(resources.getString(R.string.ht_confirm_upload_hint));
        confirmSaveDialog.setMessageColor(resources.getColor(R.color.red_timeticker));
        confirmSaveDialog.setNegativeButton(resources.getString(R.string.cancel), null);
        confirmSaveDialog.setPositiveButton(resources.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // save is reached only through this confirmation, which onSaveClick shows after
                // validation passes.
                save();
            }
        });

        //退出确认框
        quitDialog = new MyAlertDialog(this);
        quitDialog.setMessage("合同还未保存，确认退出?");
        quitDialog.setNegativeButton(resources.getString(R.string.cancel), null);
        quitDialog.setPositiveButton(resources.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        photoDialog = new TakePhotoDialog(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        // TakePhotoDialog turns the result into the picked images; a null or empty list means
        // nothing is uploaded.
        List<ImageItem> selectImgList = TakePhotoDialog.onActivityResult(requestCode, resultCode, data);
        if (selectImgList != null && selectImgList.size() > 0) {
            Observable.from(selectImgList).flatMap(new Func1<ImageItem, Observable<String>>() {
                @Override
                public Observable<String> call(ImageItem imageItem) {
                    return Observable.just(imageItem.getImagePath());
                }
            }).filter(new Func1<String, Boolean>() {
                @Override
                public Boolean call(String filePath) {
                    // Paths already in the grid are dropped with a toast, so each file appears
                    // once; a retry goes through onImageClick instead.
                    if (uploadDataMap.containsKey(filePath)) {
                        ToastUtil.toast("不可上传同一张图片");
                        return false;
                    }
                    return true;
                }
            }).collect(new Func0<List<String>>() {
                @Override
                public List<String> call() {
                    return new ArrayList<>();
                }
            }, new Action2<List<String>, String>() {

                @Override
                public void call(List<String> strings, String s) {
                    strings.add(s);
                }
            }).subscribe(new Action1<List<String>>() {
                @Override
                public void call(List<String> strings) {
                    uploadImage(strings);
                }
            });
        }
    }

    /**
     * 上传图片
     */
    private void uploadImage(List<String> filePathList) {
        // Each path gets a fresh state-1 entry, or its existing entry is reset as on a retry, and
        // then one message to the upload thread. The entry is put before the message is sent, so
        // the upload thread's results find it. Messages are handled in send order.
        if (filePathList != null && filePathList.size() > 0) {
            for (String filePath : filePathList) {
                if (uploadDataMap.containsKey(filePath)) {
                    uploadDataMap.get(filePath).clear();
                } else {
                    uploadDataMap.put(filePath, new UploadData(filePath));
                }
                Message message = new Message();
                // what=1 is the tag delImage uses to remove a path's pending message.
                message.what = 1;
                message.obj = filePath;
                uploadHandler.sendMessage(message);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 进度监听
     */
    @Override
    public void onProgress(String tag, final long currentBytes, final long contentLength, final boolean done) {
        // Progress is reported against uploadingFile, which is null until the first upload starts;
        // then no update is made.
        if (uploadingFile != null) {
            final String filePath = uploadingFile;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UploadData uploadData = uploadDataMap.get(filePath);
                    if (uploadData == null) {
                        return;
                    }
                    // Marks the entry finished on the final report and uploading otherwise, and
                    // keeps the byte counts so a rebound row can redraw its bar.
                    uploadData.state = done ? 3 : 2;
                    uploadData.currentBytes = currentBytes;
                    uploadData.contentLength = contentLength;
                    //获取正在上传的进度条
                    UploadImageLayout uploadImageLayout = getUploadImageLayout(filePath);
                    // The row is updated only if its view still shows this file, since recycled
                    // rows may hold another image.
                    if (uploadImageLayout != null && uploadImageLayout.getImageFile() != null && uploadImageLayout.getImageFile().getAbsolutePath().equals(filePath)) {
                        uploadImageLayout.setUploadProgress(currentBytes, contentLength, done);
                    }
                }
            });
        }
    }

    /**
     * 获取当前正在上传的进度条
     */
    private UploadImageLayout getUploadImageLayout(String filePath) {
        // Finds the adapter position by walking uploadDataMap in iteration order, which is the
        // adapter's order; e.g. the third inserted path is position 2. Returns null when the path
        // is gone or its row is not laid out, since findViewHolderForAdapterPosition then gives
        // null.
        UploadImageLayout uploadImageLayout = null;
        int position = -1;
        int i = -1;
        Iterator<Map.Entry<String, UploadData>> iterator = uploadDataMap.entrySet().iterator();
        while (iterator.hasNext()) {
            i++;
            Map.Entry<String, UploadData> next = iterator.next();
            if (next.getKey().equals(filePath)) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            ViewHolder viewHolder = (ViewHolder) rvContract.findViewHolderForAdapterPosition(position);
            if (viewHolder != null) {
                uploadImageLayout = viewHolder.uploadImageLayout;
            }
        }
        return uploadImageLayout;
    }

    @OnClick(R.id.tv_save)
    public void onSaveClick() {
        if (saveValidity()) {
            confirmSaveDialog.show();
        }
    }

    /**
     * Checks in order: at least contractPageCount entries, then no entry in state 4, then none in
     * state 1 or 2. The first failing check shows its dialog and returns false. E.g. with a count
     * of 3 and only 2 entries, dialog 3 appears whatever the entries' states.
     */
    private boolean saveValidity() {
        if (uploadDataMap.size() < contractPageCount) {
            saveValidateFailedDialog3.show();
            return false;
        } else {
            for (UploadData uploadData : uploadDataMap.values()) {
                //上传失败
                if (uploadData.state == 4) {
                    saveValidateFailedDialog1.show();
                    return false;
                }
                //上传中或等待上传
                if (uploadData.state == 2 || uploadData.state == 1) {
                    saveValidateFailedDialog2.show();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Sends the contract id with the server ids from mFileIds joined by commas; nothing is sent
     * when no upload has finished.
     */
    private void save() {

        if (mFileIds == null || mFileIds.size() == 0) {
            return;
        }

        Observable.from(mFileIds).collect(new Func0<StringBuffer>() {
            @Override
            public StringBuffer call() {
                return new StringBuffer();
            }
        }, new Action2<StringBuffer, Pair<String, String>>() {
            @Override
            public void call(StringBuffer stringBuffer, Pair<String, String> stringPair) {
                // Each id gets a trailing comma and the last comma is cut below: ids a and b give
                // "a,b," and then "a,b".
                stringBuffer.append(stringPair.second).append(",");
            }
        }).flatMap(new Func1<StringBuffer, Observable<LinkCall<Result>>>() {
            @Override
            public Observable<LinkCall<Result>> call(StringBuffer stringBuffer) {
                return Observable.just(service.saveFiles(contractId,
                        stringBuffer.substring(0, stringBuffer.length() - 1)));
            }
        }).subscribe(new Action1<LinkCall<Result>>() {
            @Override
            public void call(LinkCall<Result> baseResultInfoLinkCall) {
                // The progress bar covers the request. On success the caller gets RESULT_OK and
                // the screen closes; on failure it stays open for another try.
                mProgressBar.show();
                baseResultInfoLinkCall.enqueue(new LinkCallbackAdapter<Result>() {
                    @Override
                    public void onResponse(Result entity, Response<?> response, Throwable throwable) {
                        mProgressBar.dismiss();
                        if (null != entity && entity.errno == 0) {
                            ToastUtil.toast("保存成功");
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            ToastUtil.toast("保存失败");
                        }
                    }
                });
            }
        });
    }


    /**
     * Asks before removing an image and serves both for deleting and for cancelling a waiting or
     * running upload. On confirm it cancels the upload if this file is in flight and drops the
     * file's queued message, its server id and its entry. Then it redraws the grid.
     */
    @Override
    public void delImage(final UploadImageLayout uploadImage, String message) {
        MyAlertDialog delDialogBuilder = new MyAlertDialog(this);
        delDialogBuilder.setMessage(message);
        delDialogBuilder.setNegativeButton(UIUtils.getString(R.string.cancel), null);
        delDialogBuilder.setPositiveButton(UIUtils.getString(R.string.delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String filePath = uploadImage.getImageFile().getAbsolutePath();
                if (!TextUtils.isEmpty(filePath)) {
                    if (filePath.equals(uploadingFile)) {
                        // Cancelling makes execute throw on the upload thread, whose handler skips
                        // the failure mark for cancelled calls.
                        uploadFileCall.cancel();
                    }
                    uploadHandler.removeMessages(1, filePath);

                    Iterator<Pair<String, String>> iterator = mFileIds.iterator();
                    while (iterator.hasNext()) {
                        Pair<String, String> filePathPair = iterator.next();
                        if (filePath.equals(filePathPair.first)) {
                            iterator.remove();
                            break;
                        }
                    }
                    uploadDataMap.remove(filePath);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        delDialogBuilder.show();
    }

    /**
     * Dispatches a tile tap by the tile's state. Failed tiles retry, and the add tile opens the
     * picker after a network check. Waiting or uploading tiles ask to cancel, and shown tiles open
     * the gallery.
     */
    @Override
    public void onImageClick(UploadImageLayout uploadImageLayout, int state) {
        switch (state) {
            case UploadImageLayout.STATE_UPLOAD_FAILED:     //重新上传
                List<String> filePathList = new ArrayList<>();
                filePathList.add(uploadImageLayout.getImageFile().getAbsolutePath());
                uploadImage(filePathList);
                break;
            case UploadImageLayout.STATE_ADD:   //添加
                if (canUploadOn4G) {
                    photoDialog.show();
                } else {
                    //判断网络类型
                    String netType = Tools.getNetType(this);
                    // Only the exact "WIFI" result counts as Wi-Fi; every other network type goes
                    // through the prompt.
                    if (netType.equals("WIFI")) {//wifi
                        canUploadOn4G = true;
                        photoDialog.show();
                    } else {//3g 4g
                        netTypeDialog.show();
                    }
                }
                break;
            case UploadImageLayout.STATE_PREPER_UPLOAD:     //取消上传
            case UploadImageLayout.STATE_UPLOADING:
                delImage(uploadImageLayout, UIUtils.getString(R.string.ht_cancel_confirm));
                break;
            case UploadImageLayout.STATE_SHOW:          //查看大图，刷新1280大图
                String targetUrl = null;
                if (uploadImageLayout.getImageFile() != null) {
                    targetUrl = uploadImageLayout.getImageFile().getAbsolutePath();
                } else if (uploadImageLayout.getUrl() != null) {
                    targetUrl = uploadImageLayout.getUrl();
                }
                int position = 0;
                ArrayList<String> imageUrls = new ArrayList<>();
                // Outside upload mode the gallery gets every entry with ".1280x.jpg" appended and
                // opens at the tapped one. Position counts the entries before the match; e.g.
                // tapping the second opens at 1, and no match leaves it at the entry count. In
                // upload mode the gallery gets only the tapped file at position 0.
                if (this.state != STATE_UPLOAD) {
                    for (UploadData uploadData : uploadDataMap.values()) {
                        if (uploadData.filePath.equals(targetUrl)) {
                            break;
                        }
                        position++;
                    }
                    for (UploadData uploadData : uploadDataMap.values()) {
                        imageUrls.add(uploadData.filePath + ".1280x.jpg");
                    }
                } else {
                    imageUrls.add(targetUrl);
                }
                GalleryCommonActivity.startGalleryActivity(this, "查看大图", imageUrls, position);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The upload thread exists only in upload mode; quitting its looper drops any messages
        // still queued.
        if (handlerThread != null) {
            handlerThread.quit();
        }
    }

    /**
     * One tile per uploadDataMap entry in map order, plus an add tile at the end while canAdd is
     * set.
     */
    class MyAdapter extends RecyclerView.Adapter<ViewHolder> {
        boolean canAdd;

        public MyAdapter() {
            canAdd = true;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder viewHolder = new ViewHolder(new UploadImageLayout(ContractUploadActivity.this));
            viewHolder.uploadImageLayout.subTitleView.setVisibility(View.GONE);
            WindowManager wm = ContractUploadActivity.this.getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            // Each image is a square two fifths of the screen width, e.g. 2 * 1080 / 5 = 432
            // pixels on a 1080-wide screen.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(2 * width / 5, 2 * width / 5);
            viewHolder.uploadImageLayout.uploadImage.setLayoutParams(param);
            viewHolder.uploadImageLayout.setUploadImageListener(ContractUploadActivity.this);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The position equal to the entry count is the add tile when adding is allowed; it is
            // cleared because tiles are recycled.
            if (canAdd && position == uploadDataMap.size()) {
                holder.uploadImageLayout.clear();
                holder.uploadImageLayout.titleView.setText("");
            } else {
                // Maps the position to the entry at that index in map order; the array is rebuilt
                // on every bind.
                UploadData uploadData = (UploadData) uploadDataMap.values().toArray()[position];
                if (uploadData != null) {
                    // A leading slash marks a local file, which can be deleted while shown; other
                    // paths, such as those loaded in show mode, are passed as strings and cannot
                    // be deleted.
                    if (uploadData.filePath.startsWith("/")) {
                        holder.uploadImageLayout.setImageFile(new File(uploadData.filePath));
                        holder.uploadImageLayout.setCanDelWhenShow(true);
                    } else {
                        holder.uploadImageLayout.setImageFile(uploadData.filePath);
                        holder.uploadImageLayout.setCanDelWhenShow(false);
                    }
                    holder.uploadImageLayout.setState(uploadData.state);
                    switch (uploadData.state) {
                        case 2:
                            // Progress counts as done once all bytes are sent.
                            holder.uploadImageLayout.setUploadProgress(uploadData.currentBytes,
                                    uploadData.contentLength,
                                    uploadData.currentBytes == uploadData.contentLength);
                            break;
                        case 3:
                            holder.uploadImageLayout.titleView.setText(uploadData.uploadTime);
                            break;
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return uploadDataMap.size() + (canAdd ? 1 : 0);
        }

        /**
         * Redraws only when the value actually changes.
         */
        public void canAdd(boolean canAdd) {
            if (this.canAdd != canAdd) {
                this.canAdd = canAdd;
                this.notifyDataSetChanged();
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        UploadImageLayout uploadImageLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            uploadImageLayout = (UploadImageLayout) itemView;
        }
    }

    /**
     * Per-image upload record; new and reset entries start at state 1, waiting.
     */
    class UploadData {
        String filePath;
        //1 等待上传，2 上传中，3 上传成功，4 上传失败
        int state;
        long currentBytes, contentLength;
        String uploadTime;

        public UploadData(String filePath) {
            this.filePath = filePath;
            this.state = 1;
        }

        /**
         * Resets the record for a retry: back to waiting with no time and no progress, while
         * filePath stays the same.
         */
        public void clear() {
            state = 1;
            uploadTime = null;
            currentBytes = contentLength = 0;
        }
    }
}
