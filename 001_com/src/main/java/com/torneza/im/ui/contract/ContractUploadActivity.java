/*
 * Lets the user attach page images to a contract, upload each image with live progress, and then
 * submit the collected server file ids, or view the pages that are already stored. The status key
 * from the launching intent picks one of three modes, and the mode decides whether the grid, hint,
 * save button and add tile appear and which services are built. Picked paths become per-file
 * records in an insertion-ordered map, and that map backs the grid adapter. Each path is queued as
 * a message to a background handler thread, which uploads the files one at a time and posts state
 * changes back to the UI thread. Each successful upload adds a path-to-id pair. Saving joins the
 * ids into one comma-separated request, after checks that there are enough pages and that none is
 * pending or failed.
 */
package com.torneza.im.ui.contract;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.ui.GalleryCommonActivity;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.FullyGridLayoutManager;
import com.torneza.im.view.UploadImageLayout;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.im.widget.pickerview.TakePhotoDialog;
import com.torneza.model.bean.ContractFileVo;
import com.torneza.model.bean.ImageItem;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.service.progress.ProgressListener;
import com.prinono.libbusiness.service.progress.UploadService;
import com.prinono.libbusiness.view.MyProgressBar;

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

/**
 * Serves as the click and delete listener for every grid tile and as the progress listener handed
 * to the upload service. Progress callbacks therefore arrive here without a file identity and are
 * matched to a file through the shared uploadingFile field.
 */
public class ContractUploadActivity extends BaseOldActivity implements UploadImageLayout.UploadImageListener, ProgressListener {
    /**
     * These bundle keys are written in startActivity and read in initIntentData, so changing one
     * means changing it in both places.
     */
    private static final String INTENT_CONTRACT_ID = "0";
    private static final String INTENT_STATUS_KEY = "1";
    private static final String INTENT_CONTRACT_PAGE_COUNT = "2";
    /**
     * Internal modes derived from statusKey: 0 gives STATE_CAN_NOT_UPLOAD, 1 gives STATE_UPLOAD
     * and any other value gives STATE_SHOW. STATE_UPLOAD is also the message "what" used to queue
     * uploads and to remove queued ones.
     */
    private static final int STATE_CAN_NOT_UPLOAD = 0;
    private static final int STATE_UPLOAD = 1;
    private static final int STATE_SHOW = 2;


    /**
     * Starts through the fragment so that the result comes back to it under
     * REQUEST_CODE_UPLOAD_STATE. RESULT_OK is set when the user leaves the after-save dialog with
     * its negative button.
     */
    public static void startActivity(Context context, Fragment fragment, String contractId, int statusKey, int contractPageCount) {
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_CONTRACT_ID, contractId);
        bundle.putInt(INTENT_STATUS_KEY, statusKey);
        bundle.putInt(INTENT_CONTRACT_PAGE_COUNT, contractPageCount);
        fragment.startActivityForResult(new Intent(context, ContractUploadActivity.class).putExtras(bundle), REQUEST_CODE_UPLOAD_STATE);
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_contract_state_hint)
    TextView tvHint;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.rv_contract)
    RecyclerView rvContract;
    @BindView(R.id.ll_main_layout)
    LinearLayout mainLayout;

    String contractId = "";
    int contractPageCount = 0;
    int statusKey = 0;
    /**
     * Stays at STATE_CAN_NOT_UPLOAD when the extras bundle is missing, so the screen then shows
     * only the hint, with no grid and no save button.
     */
    int state = STATE_CAN_NOT_UPLOAD;

    /**
     * Validation dialogs used by saveValidity: the first for a failed upload, the second for a
     * record still queued or uploading, the third for fewer records than contractPageCount.
     */
    MyAlertDialog saveValidateFailedDialog1;
    MyAlertDialog saveValidateFailedDialog2;
    MyAlertDialog saveValidateFailedDialog3;
    MyAlertDialog netTypeDialog;
    MyAlertDialog confirmSaveDialog;
    MyAlertDialog saleReportDialog;
    MyAlertDialog quitDialog;
    TakePhotoDialog photoDialog;

    /**
     * Once true, add taps skip the network check. It becomes true when the user accepts the
     * mobile-data prompt or when Wi-Fi is connected at the moment of a tap.
     */
    boolean canUploadOn4G = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_upload);
        ButterKnife.bind(this);
        // Created before initView and initService because the adapter's item count and the
        // show-mode loader read uploadDataMap. A LinkedHashMap keeps insertion order, and that
        // order is the adapter position order.
        uploadDataMap = new LinkedHashMap<>();
        mFileIds = new ArrayList<>();

        // From API 23 the status bar is coloured directly; on older versions it is made
        // translucent instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.bg_title));
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The order matters: intent data sets state, initView builds the adapter for that state,
        // dialogs exist before any click, and initService may start a load whose callback
        // refreshes the adapter.
        initIntentData(getIntent().getExtras());
        initView();
        initDialog();
        initService();
    }

    protected void initIntentData(Bundle bundle) {
        if (bundle == null) {
            // Without extras every field keeps its default: empty contractId, page count 0 and the
            // can-not-upload mode.
            ToastUtil.toast("数据错误");
        } else {
            contractId = bundle.getString(INTENT_CONTRACT_ID, "");
            // getInt returns 0 for a missing key, so a missing status maps to
            // STATE_CAN_NOT_UPLOAD.
            contractPageCount = bundle.getInt(INTENT_CONTRACT_PAGE_COUNT);
            statusKey = bundle.getInt(INTENT_STATUS_KEY);
            switch (statusKey) {
                case 0:
                    state = STATE_CAN_NOT_UPLOAD;
                    break;
                case 1:
                    state = STATE_UPLOAD;
                    break;
                default:
                    state = STATE_SHOW;
                    break;

            }
        }
    }

    private void initView() {
        WindowManager wm = (WindowManager) this.getSystemService(this.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int mainLayoutHeight = dm.heightPixels;
        // Keeps the main layout at least 70% of the screen height; a 1920 px tall display gives a
        // minimum of 1920 * 7 / 10 = 1344 px.
        mainLayout.setMinimumHeight(mainLayoutHeight * 7 / 10);
        Resources r = getResources();
        if (state == STATE_CAN_NOT_UPLOAD) {
            tvHint.setText(r.getText(R.string.ht_can_not_upload));
            tvSave.setVisibility(View.GONE);
            rvContract.setVisibility(View.GONE);
        } else {
            // Two-column grid. The adapter is created in both upload and show mode and stays null
            // in the can-not-upload mode, where the grid is hidden.
            rvContract.setLayoutManager(new FullyGridLayoutManager(this, 2));
            rvContract.setHasFixedSize(true);
            adapter = new MyAdapter();
            if (state == STATE_UPLOAD) {
                // Appends the required minimum page count to the existing title text, so the user
                // sees how many pages a save needs.
                tvTitle.setText(tvTitle.getText() + " (至少上传" + contractPageCount + "张)");
                tvHint.setText(r.getText(R.string.ht_can_upload));
                // canAdd true adds a trailing add tile after the records.
                adapter.canAdd(true);
            } else {
                // Show mode is read-only: no add tile, no hint and no save button.
                tvHint.setVisibility(View.GONE);
                tvSave.setVisibility(View.GONE);
                adapter.canAdd(false);
            }
            rvContract.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Upload-mode machinery. uploadingFile is written on the handler thread and read by
     * onProgress, doUploadFailed and delImage to tell which file the active call belongs to.
     * service is also used by show mode and by save.
     */
    HandlerThread handlerThread;
    ContractApi progressService;
    Handler uploadHandler;
    HttpCall<Result<ContractFileVo>> uploadFileCall;
    ContractApi service;
    String uploadingFile;

    private void initService() {
        switch (state) {
            case STATE_UPLOAD:
                service = ServiceGenerator.createService(ContractApi.class);
                // Two service instances: progressService reports byte progress to this activity's
                // onProgress, and service carries the non-upload requests.
                progressService = ServiceGenerator.createUpProgressService(ContractApi.class, this);
                handlerThread = new HandlerThread("upload");
                handlerThread.start();
                // The handler runs on the background looper, so queued paths are uploaded one at a
                // time in send order and the blocking execute call stays off the UI thread.
                uploadHandler = new Handler(handlerThread.getLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        // The current path is recorded before the call so that progress callbacks
                        // and failure handling refer to this file.
                        uploadingFile = (String) msg.obj;
                        uploadFileCall = progressService.uploadFile(UploadService.getMultipartBody(uploadingFile));
                        try {
                            // Synchronous call. Retrofit returns a null body for a non-successful
                            // HTTP response, and that case is treated as a failure.
                            Result<ContractFileVo> result = uploadFileCall.execute().body();
                            if (result == null) {
                                doUploadFailed();
                            } else if (result.errno != 0) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.toast(StringUtil.trim(result.error));
                                    }
                                });
                                doUploadFailed();
                            } else {
                                ContractFileVo contractFileVo = result.data;
                                if (contractFileVo != null) {
                                    // Stores the server id for this path. save later sends the ids
                                    // in the order in which the uploads finished.
                                    mFileIds.add(Pair.create(uploadingFile, contractFileVo.fileId));
                                    Runnable runnable = new Runnable() {
                                        // Captures the path now, because uploadingFile may already
                                        // point to the next queued file when this runnable reaches
                                        // the UI thread.
                                        String filePath = uploadingFile;

                                        @Override
                                        public void run() {
                                            // A missing record means the user deleted it
                                            // meanwhile, so there is nothing to update.
                                            if (uploadDataMap.get(filePath) == null) {

                                            } else {
                                                uploadDataMap.get(filePath).state = UploadData.UPLOAD_SUCCESS;
                                                // The server upload time becomes the tile title in
                                                // onBindViewHolder.
                                                uploadDataMap.get(filePath).uploadTime = contractFileVo.getUploadTime();
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                    };
                                    runOnUiThread(runnable);
                                } else {
                                    doUploadFailed();
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A cancel from delImage surfaces as an IOException. It is not marked
                            // failed, because that record is being removed.
                            if (!uploadFileCall.isCanceled()) {
                                doUploadFailed();
                            }
                        }
                    }
                };
                break;
            case STATE_SHOW:
                service = ServiceGenerator.createService(ContractApi.class);
                // A progress bar covers the fetch of the stored pages. The callback dismisses it
                // unless the activity is already destroyed.
                final MyProgressBar progressBar = new MyProgressBar(this);
                progressBar.show();
                service.getContractDetaila(contractId).enqueue(new LinkCallbackAdapter<Result<ListVo<ContractFileVo>>>() {
                    @Override
                    public void onResponse(Result<ListVo<ContractFileVo>> entity, Response<?> response, Throwable throwable) {
                        super.onResponse(entity, response, throwable);
                        // Skips all UI work once the activity is destroyed.
                        if (!isDestroyed()) {
                            progressBar.dismiss();
                            // Proceeds only when dataCorrect holds and the list is present;
                            // otherwise the grid stays empty.
                            if (dataCorrect && entity.data != null && entity.data.voList != null) {
                                // Each stored page becomes a record that is already in the success
                                // state and keyed by its server filePath. onBindViewHolder treats
                                // such a path as a URL when it does not begin with "/".
                                Observable.from(entity.data.voList).flatMap(new Func1<ContractFileVo, Observable<UploadData>>() {
                                    @Override
                                    public Observable<UploadData> call(ContractFileVo contractFileVo) {
                                        UploadData uploadData = new UploadData(contractFileVo.filePath);
                                        uploadData.uploadTime = contractFileVo.uploadTime;
                                        uploadData.state = UploadData.UPLOAD_SUCCESS;
                                        return Observable.just(uploadData);
                                    }
                                }).collect(new Func0<Map>() {
                                    @Override
                                    public Map call() {
                                        if (uploadDataMap == null) {
                                            uploadDataMap = new LinkedHashMap<String, UploadData>();
                                        }
                                        return uploadDataMap;
                                    }
                                }, new Action2<Map, UploadData>() {
                                    @Override
                                    public void call(Map map, UploadData uploadData) {
                                        map.put(uploadData.filePath, uploadData);
                                    }
                                }).subscribe(new Action1<Map>() {
                                    @Override
                                    public void call(Map map) {
                                        // A single refresh after all records are inserted.
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }
                    }
                });
                break;
        }
    }

    /**
     * Marks the current file failed on the UI thread, capturing the path at call time because
     * uploadingFile may move on. The failed tile then offers a retry through the
     * STATE_UPLOAD_FAILED case of onImageClick.
     */
    private void doUploadFailed() {
        Runnable runnable = new Runnable() {
            String filePath = uploadingFile;

            @Override
            public void run() {
                UploadData uploadData = uploadDataMap.get(filePath);
                if (uploadData == null) {

                } else {
                    uploadData.state = UploadData.UPLOAD_FAILED;
                    adapter.notifyDataSetChanged();
                }
            }
        };
        runOnUiThread(runnable);
    }

    private void initDialog() {
        Resources r = getResources();
        saveValidateFailedDialog1 = new MyAlertDialog(this);
        saveValidateFailedDialog1.setMessage(r.getString(R.string.ht_has_failed));
        saveValidateFailedDialog1.setPositiveButton(r.getString(R.string.i_know_2), null);
        saveValidateFailedDialog2 = new MyAlertDialog(this);
        saveValidateFailedDialog2.setMessage(r.getString(R.string.ht_has_upload));
        saveValidateFailedDialog2.setPositiveButton(r.getString(R.string.i_know_2), null);
        saveValidateFailedDialog3 = new MyAlertDialog(this);
        saveValidateFailedDialog3.setMessage(r.getString(R.string.ht_less));
        saveValidateFailedDialog3.setPositiveButton(r.getString(R.string.i_know_2), null);
        netTypeDialog = new MyAlertDialog(this);
        netTypeDialog.setMessage(r.getString(R.string.ht_3g_4g));
        // The negative button keeps the flag false, so the next add tap asks again.
        netTypeDialog.setNegativeButton(r.getString(R.string.so_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                canUploadOn4G = false;
            }
        });
        // The positive button remembers the consent and opens the picker straight away.
        netTypeDialog.setPositiveButton(r.getString(R.string.go_on), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                canUploadOn4G = true;
                photoDialog.show();
            }
        });
        // Not dismissable by back or outside touch, so the user must pick one of the two buttons.
        netTypeDialog.setCancelable(false);
        netTypeDialog.setCanceledOnTouchOutside(false);
        confirmSaveDialog = new MyAlertDialog(this);
        confirmSaveDialog.setSubTitle(r.getString(R.string.ht_confirm_upload));
        confirmSaveDialog.setMessage(r.getString(R.string.ht_confirm_upload_hint));
        confirmSaveDialog.setMessageColor(r.getColor(R.color.red_timeticker));
        confirmSaveDialog.setNegativeButton(r.getString(R.string.cancel), null);
        // The save request is sent only after this confirmation, which itself appears only after
        // saveValidity passes.
        confirmSaveDialog.setPositiveButton(r.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                save();
            }
        });
        saleReportDialog = new MyAlertDialog(this);
        saleReportDialog.setTitle(UIUtils.getString(R.string.save_setting_success));
        saleReportDialog.setMessage(UIUtils.getString(R.string.sale_report_goto_input_hint));

        // After a successful save, the positive button opens sales report input for a non-empty
        // contractId and leaves this screen open. The negative button returns RESULT_OK and
        // finishes.
        saleReportDialog.setPositiveButton(UIUtils.getString(R.string.sale_report_input), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                if (!TextUtils.isEmpty(contractId)) {
                    SaleReportInputActivity.startActivity(ContractUploadActivity.this, contractId);
                }
            }
        });
        saleReportDialog.setNegativeButton(UIUtils.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        quitDialog = new MyAlertDialog(this);
        // Shown by onBackPressed in upload mode while any record exists.
        quitDialog.setMessage("合同还未保存，确认退出?");
        quitDialog.setNegativeButton(r.getString(R.string.cancel), null);
        quitDialog.setPositiveButton(r.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                finish();
            }
        });
        photoDialog = new TakePhotoDialog(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // TakePhotoDialog turns the picker result into image items; only a non-null, non-empty
        // list goes on.
        List<ImageItem> selectImgList = TakePhotoDialog.onActivityResult(requestCode, resultCode, data);
        if (selectImgList != null && selectImgList.size() > 0) {
            // Maps the items to paths and drops each path already in the map, with a toast for
            // each one dropped. The rest is collected into one list for uploadImage; picking A and
            // B while A is already present uploads B only.
            Observable.from(selectImgList).flatMap(new Func1<ImageItem, Observable<String>>() {
                @Override
                public Observable<String> call(ImageItem imageItem) {
                    return Observable.just(imageItem.getImagePath());
                }
            }).filter(new Func1<String, Boolean>() {
                @Override
                public Boolean call(String filePath) {
                    if (uploadDataMap.containsKey(filePath)) {
                        ToastUtil.toast("不可上传同一张图片");
                        return false;
                    } else {
                        return true;
                    }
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
     * Returns at once on an empty list. An existing record is reset to STAND_BY, which is the
     * retry path; a new path gets a fresh record. Every path is queued as its own message, and the
     * grid is refreshed once at the end.
     */
    private void uploadImage(List<String> filePathList) {
        if (filePathList == null || filePathList.size() <= 0) {
            return;
        }
        for (String filePath : filePathList) {
            if (uploadDataMap.containsKey(filePath)) {
                uploadDataMap.get(filePath).clear();
            } else {
                uploadDataMap.put(filePath, new UploadData(filePath));
            }
            // The what/obj pair matches the removeMessages(STATE_UPLOAD, filePath) call in
            // delImage, which drops queued uploads for a deleted tile.
            Message message = new Message();
            message.what = STATE_UPLOAD;
            message.obj = filePath;
            // Needs upload mode, because uploadHandler is created only in the STATE_UPLOAD branch
            // of initService.
            uploadHandler.sendMessage(message);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onProgress(String tag, long currentBytes, long contentLength, boolean done) {
        if (uploadingFile == null) {
            return;
        }
        // Copies into a final local so the runnable updates this file even if uploadingFile
        // changes first.
        final String filePath = uploadingFile;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UploadData uploadData = uploadDataMap.get(filePath);
                if (uploadData == null) {
                    return;
                }
                // done marks success as soon as all bytes are sent, before the response arrives.
                // The handler later sets the upload time or marks the file failed.
                uploadData.state = done ? UploadData.UPLOAD_SUCCESS : UploadData.UPLOADING;
                uploadData.currentBytes = currentBytes;
                uploadData.contentLength = contentLength;
                // Updates the visible tile directly instead of refreshing the whole list on every
                // progress tick. Because the values are also stored in the record, a later bind
                // shows the same progress.
                UploadImageLayout uploadImageLayout = getUploadImageLayout(filePath);
                if (uploadImageLayout == null || uploadImageLayout.getImageFile() == null || !uploadImageLayout.getImageFile().getAbsolutePath().equals(filePath)) {
                    // the item is not visible or shows another file
                } else {
                    uploadImageLayout.setUploadProgress(currentBytes, contentLength, done);
                }
            }
        });
    }

    /**
     * Finds the adapter position by walking the map in insertion order until the key equals the
     * path; the third key gives position 2. Returns null when the path is absent or no holder is
     * laid out at that position.
     */
    private UploadImageLayout getUploadImageLayout(String filePath) {
        UploadImageLayout uploadImageLayout = null;
        Iterator<Map.Entry<String, UploadData>> iterator = uploadDataMap.entrySet().iterator();
        int pos = -1, position = -1;
        while (iterator.hasNext()) {
            pos++;
            Map.Entry entry = iterator.next();
            if (((String) entry.getKey()).equals(filePath)) {
                position = pos;
                break;
            }
        }
        if (position != -1) {
            ViewHolder holder = (ViewHolder) rvContract.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                uploadImageLayout = holder.uploadImageLayout;
            }
        }
        return uploadImageLayout;
    }

//    --------------------adapter for rv-------------------------

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The tile is the item's root view and is cast in the constructor.
         */
        UploadImageLayout uploadImageLayout;

        public ViewHolder(View v) {
            super(v);
            uploadImageLayout = ((UploadImageLayout) v);
        }
    }

    MyAdapter adapter;

    /**
     * Items are the map records in insertion order, plus a trailing add tile when canAdd is set.
     */
    class MyAdapter extends RecyclerView.Adapter<ViewHolder> {
        boolean canAdd = true;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Image tiles are square at 2/5 of the screen width; a 1080 px wide screen gives 432 x
            // 432.
            ViewHolder holder = new ViewHolder(new UploadImageLayout(ContractUploadActivity.this));
            holder.uploadImageLayout.subTitleView.setVisibility(View.GONE);
            WindowManager wm = ContractUploadActivity.this.getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width * 2 / 5, width * 2 / 5);
            holder.uploadImageLayout.uploadImage.setLayoutParams(layoutParams);
            holder.uploadImageLayout.setUploadImageListener(ContractUploadActivity.this);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
            // Position equal to the map size is the add tile, and only when canAdd is set. With 3
            // records and canAdd, positions 0 to 2 are records and position 3 is the add tile.
            if (!canAdd || position != uploadDataMap.size()) {
                UploadData uploadData = (UploadData) uploadDataMap.values().toArray()[position];
                if (uploadData == null) {
                    return;
                }
                // Paths starting with "/" are local files and can be deleted while shown. Other
                // paths, such as server paths from show mode, are passed as strings and cannot be
                // deleted.
                if (uploadData.filePath.startsWith("/")) {
                    holder.uploadImageLayout.setImageFile(new File(uploadData.filePath));
                    holder.uploadImageLayout.setCanDelWhenShow(true);
                } else {
                    holder.uploadImageLayout.setImageFile(uploadData.filePath);
                    holder.uploadImageLayout.setCanDelWhenShow(false);
                }
                holder.uploadImageLayout.setState(uploadData.state);
                switch (uploadData.state) {
                    case UploadData.UPLOAD_FAILED:
                        break;
                    case UploadData.STAND_BY:
                        break;
                    case UploadData.UPLOADING:
                        // The completion flag comes from equal byte counts, so a record still at
                        // 0/0 counts as complete.
                        holder.uploadImageLayout.setUploadProgress(uploadData.currentBytes, uploadData.contentLength, uploadData.currentBytes == uploadData.contentLength);
                        break;
                    case UploadData.UPLOAD_SUCCESS:
                        holder.uploadImageLayout.titleView.setText(uploadData.uploadTime);
                        break;
                }
            } else {

                // The add tile is cleared and its title emptied so that a recycled record view
                // shows no old image or time.
                holder.uploadImageLayout.clear();
                holder.uploadImageLayout.titleView.setText("");
            }
        }

        @Override
        public int getItemCount() {
            // In upload mode, 2 records give 3 items; in show mode they give 2.
            return uploadDataMap.size() + (canAdd ? 1 : 0);
        }

        public void canAdd(boolean canAdd) {
            // Refreshes only when the value actually changes.
            if (this.canAdd != canAdd) {
                this.canAdd = canAdd;
                notifyDataSetChanged();
            }
        }
    }

//    --------------------implements---------------------------

    public static final int REQUEST_CODE_UPLOAD_STATE = 0;

    /**
     * mFileIds holds (local path, server file id) pairs in upload completion order. uploadDataMap
     * maps a path to its record, and its key order is the adapter order.
     */
    List<Pair<String, String>> mFileIds;
    Map<String, UploadData> uploadDataMap;


    /**
     * Per-file record: STAND_BY when queued, UPLOADING while bytes flow, UPLOAD_SUCCESS after
     * progress completes or a stored page loads, UPLOAD_FAILED after an error. The same ints are
     * passed to UploadImageLayout.setState.
     */
    class UploadData {
        public static final int STAND_BY = 1;
        public static final int UPLOADING = 2;
        public static final int UPLOAD_SUCCESS = 3;
        public static final int UPLOAD_FAILED = 4;
        String filePath;
        int state;
        long currentBytes;
        long contentLength;
        String uploadTime;

        public UploadData(String filePath) {
            this.filePath = filePath;
            state = STAND_BY;
        }

        /**
         * Resets everything except the path so that the file can be queued again.
         */
        public void clear() {
            state = STAND_BY;
            uploadTime = null;
            currentBytes = 0;
            contentLength = 0;
        }
    }

    @OnClick(R.id.tv_save)
    public void onSaveClick() {
        if (saveValidity()) {
            confirmSaveDialog.show();
        }
    }

    /**
     * Checks the count first; contractPageCount 3 with 2 records shows the third dialog. After
     * that, the first non-success record in insertion order picks dialog 1 or 2. With a page count
     * of 0 and an empty map this returns true, and save then exits because there are no ids.
     */
    private boolean saveValidity() {
        if (uploadDataMap.size() >= contractPageCount) {
            Iterator<UploadData> iterator = uploadDataMap.values().iterator();
            while (iterator.hasNext()) {
                UploadData uploadData = iterator.next();
                if (uploadData.state == UploadData.UPLOAD_FAILED) {
                    saveValidateFailedDialog1.show();
                    return false;
                } else if (uploadData.state == UploadData.UPLOADING || uploadData.state == UploadData.STAND_BY) {
                    saveValidateFailedDialog2.show();
                    return false;
                }
            }
            return true;
        } else {
            saveValidateFailedDialog3.show();
            return false;
        }
    }

    /**
     * Returns without a request when there are no ids. collect emits once, so exactly one
     * saveFiles call is built and enqueued.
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
                stringBuffer.append(stringPair.second).append(",");
            }
        }).flatMap(new Func1<StringBuffer, Observable<HttpCall<Result>>>() {
            @Override
            public Observable<HttpCall<Result>> call(StringBuffer stringBuffer) {
                // Drops the trailing comma: ids a and b build "a,b," and send "a,b". The buffer is
                // never empty here because of the early return.
                return Observable.just(service.saveFiles(contractId, stringBuffer.substring(0, stringBuffer.length() - 1)));
            }
        }).subscribe(new Action1<HttpCall<Result>>() {
            @Override
            public void call(HttpCall<Result> baseResultInfoLinkCall) {
                final MyProgressBar progressBar = new MyProgressBar(ContractUploadActivity.this);
                progressBar.show();
                baseResultInfoLinkCall.enqueue(new LinkCallbackAdapter<Result>() {
                    @Override
                    public void onResponse(Result entity, Response<?> response, Throwable throwable) {
                        // errno 0 opens the after-save dialog; a null entity or any other errno
                        // shows a failure toast.
                        if (!isDestroyed()) {
                            progressBar.dismiss();
                            if (entity != null && entity.errno == 0) {
                                saleReportDialog.show();
                            } else {
                                ToastUtil.toast("保存失败");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds a new confirmation dialog for each request. Confirming cancels the active call if it
     * is this file, removes queued messages for the path, the first matching id pair and the
     * record, then refreshes.
     */
    @Override
    public void delImage(final UploadImageLayout uploadImage, String message) {
        MyAlertDialog delDialogBuilder = new MyAlertDialog(this);
        delDialogBuilder.setMessage(message);
        delDialogBuilder.setNegativeButton(UIUtils.getString(R.string.cancel), null);
        delDialogBuilder.setPositiveButton(UIUtils.getString(R.string.delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                String filePath = uploadImage.getImageFile().getAbsolutePath();
                if (TextUtils.isEmpty(filePath)) {
                    return;
                } else {
                    if (filePath.equals(uploadingFile)) {
                        // Cancelling makes execute throw IOException, and the handler then skips
                        // the failure marking because the call reports it was cancelled.
                        uploadFileCall.cancel();
                    }
                    uploadHandler.removeMessages(STATE_UPLOAD, filePath);
                    Iterator<Pair<String, String>> iteratorMessage = mFileIds.iterator();
                    while (iteratorMessage.hasNext()) {
                        Pair<String, String> pair = iteratorMessage.next();
                        if (filePath.equals(pair.first)) {
                            iteratorMessage.remove();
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
     * Dispatches on the tile's current state as reported by the tile.
     */
    @Override
    public void onImageClick(UploadImageLayout uploadImage, int state) {
        switch (state) {
            case UploadImageLayout.STATE_ADD:
                // Wi-Fi at the moment of a tap also sets the flag, so later taps skip the check
                // even after switching to mobile data.
                if (!canUploadOn4G && !NetworkUtil.isWifiConnected(this)) {
                    netTypeDialog.show();
                } else {
                    canUploadOn4G = true;
                    photoDialog.show();
                }
                break;
            // Tapping a queued or uploading tile offers to cancel it through delImage.
            case UploadImageLayout.STATE_PREPER_UPLOAD:
            case UploadImageLayout.STATE_UPLOADING:
                delImage(uploadImage, UIUtils.getString(R.string.ht_cancel_confirm));
                break;
            case UploadImageLayout.STATE_SHOW:
                String filePath = null;
                if (uploadImage.getImageFile() != null) {
                    filePath = uploadImage.getImageFile().getAbsolutePath();
                } else if (uploadImage.getUrl() != null) {
                    filePath = uploadImage.getUrl();
                }
                int index = 0;
                ArrayList<String> filePaths = new ArrayList<>();
                // Outside upload mode the gallery gets every page, each with ".1280x.jpg"
                // appended, and opens at the tapped index; tapping the second of three opens at
                // index 1. An unmatched path leaves the index at the map size. In upload mode only
                // the tapped file is shown.
                if (this.state != STATE_UPLOAD) {
                    Iterator<UploadData> iterator = uploadDataMap.values().iterator();
                    while (iterator.hasNext()) {
                        UploadData uploadData = iterator.next();
                        if (uploadData.filePath.equals(filePath)) {
                            break;
                        } else {
                            index++;
                        }
                    }
                    iterator = uploadDataMap.values().iterator();
                    while (iterator.hasNext()) {
                        UploadData uploadData = iterator.next();
                        filePaths.add(uploadData.filePath + ".1280x.jpg");
                    }

                } else {
                    filePaths.add(filePath);
                }
                GalleryCommonActivity.startGalleryActivity(this, "查看大图", filePaths, index);
                break;
            // Retry: uploadImage resets the existing record and queues the path again.
            case UploadImageLayout.STATE_UPLOAD_FAILED:
                List<String> list = new ArrayList<>();
                list.add(uploadImage.getImageFile().getAbsolutePath());
                uploadImage(list);
                break;
        }
    }

    /**
     * Quitting the looper ends the upload thread and discards its pending messages.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handlerThread != null) {
            handlerThread.quit();
        }
    }

    /**
     * The title-bar back button goes through onBackPressed so that the quit confirmation still
     * applies.
     */
    @OnClick(R.id.tv_back)
    void back() {
        onBackPressed();
    }

    /**
     * Leaves directly outside upload mode or when no record exists; otherwise asks for
     * confirmation first.
     */
    @Override
    public void onBackPressed() {
        if (state != STATE_UPLOAD || uploadDataMap.size() == 0) {
            super.onBackPressed();
        } else {
            quitDialog.show();
        }
    }
}
