/*
 * Shows a two-column grid of receipt images for one paid-up record. Unless the record's state is
 * STATE_SUCCESS, the user can also add, retry and delete images. onCreate builds the views and
 * dialogs, loads the record's stored images from ContractApi into uploadDataMap, and starts a
 * HandlerThread that uploads queued file paths one at a time. uploadDataMap is shared by every
 * step: its insertion order sets adapter positions, and results posted back from the worker are
 * matched to entries by file path before the adapter is notified. Deleting a picture cancels or
 * dequeues its upload, and for stored images it first deletes the image on the server.
 */
package com.torneza.ui.app.contract;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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
import com.torneza.im.R;
import com.torneza.io.service.ContractApi;
import com.torneza.model.bean.ImageItem;
import com.torneza.model.bean.PaidUpImgVo;
import com.torneza.model.bean.PaidUpImgsVo;
import com.torneza.model.bean.PaidUpVo;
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
import com.cydetec.nuwa.Hack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;

public class ContractReceiveUploadActivity extends BaseActivity implements UploadImageLayout.UploadImageListener, ProgressListener {
    /**
     * Page-level states, read from the record's checkAccount. They are separate from the per-image
     * UploadData.state values 1 to 4.
     */
    private static final int STATE_WAIT = 0;
    private static final int STATE_FAILURE = 1;
    private static final int STATE_SUCCESS = 2;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_imgTitle)
    TextView tvImgTitle;
    @Bind(R.id.rv_card)
    RecyclerView rvCard;
    private PaidUpVo mPaidUpVo;
    private int mState = STATE_WAIT;
    /**
     * Becomes true once the user accepts mobile-data uploads or Wi-Fi is seen, so later add taps
     * skip the network dialog.
     */
    boolean canUploadOn4G = false;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @OnClick(R.id.btn_back)
    void onBackClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_receive_upload);
        ButterKnife.bind(this);
        // The map must exist before initView, because the adapter's getItemCount reads its size.
        uploadDataMap = new LinkedHashMap<>();
        initView();
        initDialog();
        initService();
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        if (bundle != null) {
            mPaidUpVo = (PaidUpVo) bundle.getSerializable("data");
            // The record's checkAccount decides whether the page only displays images
            // (STATE_SUCCESS) or also accepts changes.
            mState = mPaidUpVo.checkAccount;
        }
    }

    private void initView() {
        // The title depends on mState, so mState must already be set from the intent data when
        // initView runs.
        tv_title.setText(mState == STATE_SUCCESS ? "查看收据和收款凭证" : "上传收据和收款凭证");
        tvImgTitle.setText(getString(R.string.contract_receive_upload_title) + "(" + String.format("%.2f", Double.valueOf(mPaidUpVo.amount)) + ")");
        // Two columns. Each cell's size is set separately in onCreateViewHolder.
        rvCard.setLayoutManager(new FullyGridLayoutManager(this, 2));
        rvCard.setHasFixedSize(true);
        adapter = new MyAdapter();
        rvCard.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Each dialog is built once in initDialog and reused on every show.
     */
    MyAlertDialog saveValidateFailedDialog1;
    MyAlertDialog saveValidateFailedDialog2;
    MyAlertDialog saveValidateFailedDialog3;
    MyAlertDialog netTypeDialog;
    TakePhotoDialog photoDialog;

    private void initDialog() {
        saveValidateFailedDialog1 = new MyAlertDialog(this);
        saveValidateFailedDialog1.setMessage(getString(R.string.ht_has_failed));
        saveValidateFailedDialog1.setNegativeButton(getString(R.string.i_know_2), null);
        saveValidateFailedDialog2 = new MyAlertDialog(this);
        saveValidateFailedDialog2.setMessage(getString(R.string.ht_has_upload));
        saveValidateFailedDialog2.setNegativeButton(getString(R.string.i_know_2), null);
        saveValidateFailedDialog3 = new MyAlertDialog(this);
        saveValidateFailedDialog3.setMessage(getString(R.string.ht_less));
        saveValidateFailedDialog3.setNegativeButton(getString(R.string.i_know_2), null);
        netTypeDialog = new MyAlertDialog(this);
        netTypeDialog.setMessage(getString(R.string.ht_3g_4g));
        netTypeDialog.setNegativeButton(getString(R.string.so_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                canUploadOn4G = false;
            }
        });
        // Continuing records consent and goes straight on to the photo picker, so the add tap is
        // not needed again.
        netTypeDialog.setPositiveButton(getString(R.string.go_on), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                canUploadOn4G = true;
                photoDialog.show();
            }
        });
        // The dialog cannot be dismissed without choosing, so canUploadOn4G is always set
        // explicitly.
        netTypeDialog.setCancelable(false);
        netTypeDialog.setCanceledOnTouchOutside(false);
        photoDialog = new TakePhotoDialog(this);
    }

    ContractApi service;
    ContractApi progressService;

    /**
     * Starts the fetch of the stored images and prepares the upload worker. The worker only
     * receives work later, when images are picked or retried.
     */
    private void initService() {
        getImgList();
        uploadImg();
    }

    private void getImgList() {
        service = ServiceGenerator.createService(ContractApi.class);
        mProgressBar.show();
        service.getPaidVoImg(mPaidUpVo.id).enqueue(new LinkCallbackAdapter<Result<PaidUpImgsVo>>() {
            @Override
            public void onResponse(Result<PaidUpImgsVo> entity, Response<?> response, Throwable throwable) {
                mProgressBar.dismiss();
                super.onResponse(entity, response, throwable);
                // dataCorrect is read only after the base onResponse has run.
                if (dataCorrect) {
                    if (entity.data == null || entity.data.voList == null) {
                        return;
                    }
                    // For a finished record, an empty list means there is nothing to show, so the
                    // map and grid stay untouched.
                    if (entity.data.voList.size() == 0 && mState == STATE_SUCCESS) {
                        return;
                    }
                    // Each stored image becomes an UploadData in state 3 (uploaded), keyed by its
                    // server filePath and carrying its fileId.
                    Observable.from(entity.data.voList).flatMap(new Func1<PaidUpImgVo, Observable<UploadData>>() {
                        @Override
                        public Observable<UploadData> call(PaidUpImgVo paidUpImgVo) {
                            UploadData uploadData = new UploadData(paidUpImgVo.filePath);
                            uploadData.fileId = paidUpImgVo.fileId;
                            uploadData.state = 3;
                            return Observable.just(uploadData);
                        }
                    }).collect(new Func0<Map>() {
                        @Override
                        public Map call() {
                            if (uploadDataMap == null) {
                                uploadDataMap = new LinkedHashMap<>();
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
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    /**
     * Worker thread and handler that run uploads in order. uploadFileCall is the call in flight,
     * kept so that it can be cancelled.
     */
    HandlerThread handlerThread;
    Handler uploadHandler;
    String uploadingFile;
    LinkCall<Result<PaidUpImgVo>> uploadFileCall;

    private void uploadImg() {
        service = ServiceGenerator.createService(ContractApi.class);
        progressService = ServiceGenerator.createUpProgressService(ContractApi.class, this);
        handlerThread = new HandlerThread("upload");
        handlerThread.start();
        // Messages run one after another on the worker looper, so only one file uploads at a time
        // and uploadingFile names it.
        uploadHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // uploadingFile is written on the worker thread, read there by onProgress and read
                // on the UI thread by deleteLocalImg.
                uploadingFile = (String) msg.obj;
                // Builds the multipart request from the record id and the file. The progress
                // service reports bytes through onProgress.
                uploadFileCall = progressService.uploadPaidUpImg(RequestBody.create(MultipartBody.FORM, mPaidUpVo.id), getMultipartBody(uploadingFile));
                try {
                    // execute() blocks the worker thread. A null body or null data counts as a
                    // failure.
                    Result<PaidUpImgVo> result = uploadFileCall.execute().body();
                    final PaidUpImgVo paidUpImgVo = result == null ? null : result.data;
                    if (paidUpImgVo != null) {
                        Runnable runnable = new Runnable() {
                            // Copies the path now, because uploadingFile changes when the next
                            // queued message runs, before the UI thread runs this.
                            String filePath = uploadingFile;

                            @Override
                            public void run() {
                                UploadData uploadData = uploadDataMap.get(filePath);
                                if (uploadData != null) {
                                    uploadData.state = 3;
                                    uploadData.fileId = paidUpImgVo.fileId;
                                    // A null entry means the image was deleted during the upload,
                                    // so its result is dropped.
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        };
                        runOnUiThread(runnable);
                    } else {
                        doUploadFailed();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A cancelled call also throws here. It comes from a delete or from onDestroy,
                    // so the entry is not marked failed.
                    if (!uploadFileCall.isCanceled()) {
                        doUploadFailed();
                    }
                }
            }
        };
    }

    private MultipartBody.Part getMultipartBody(String filePath) {
        File file = new File(filePath);
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        return MultipartBody.Part.createFormData("file", file.getName(), body);
    }

    /**
     * Marks the current file as failed (state 4) on the UI thread. It must be called on the
     * worker, while uploadingFile still names that file.
     */
    private void doUploadFailed() {
        Runnable runnable = new Runnable() {
            // Captured when the Runnable is created, not when it runs.
            String filePath = uploadingFile;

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

    @Override
    protected void onDestroy() {
        // Drops queued uploads first, then cancels the running one so that execute() returns. The
        // failure path then sees isCanceled and stays quiet before the looper quits.
        uploadHandler.removeCallbacksAndMessages(null);
        if (uploadFileCall != null) {
            uploadFileCall.cancel();
        }
        handlerThread.quit();
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Called with progress for the running upload, tagged with the current file. tag is not used;
     * the file comes from uploadingFile.
     */
    @Override
    public void onProgress(String tag, final long currentBytes, final long contentLength, final boolean done) {
        // Read once here so that the Runnable uses the path in effect when the callback fired.
        final String filePath = uploadingFile;
        if (filePath != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final UploadData uploadData = uploadDataMap.get(filePath);
                    if (uploadData == null) {
                        return;
                    }
                    // Saves progress on the entry so that a rebind can redraw it. When done is
                    // true, the entry is marked uploaded (3).
                    uploadData.state = done ? 3 : 2;
                    uploadData.currentBytes = currentBytes;
                    uploadData.contentLength = contentLength;
                    final UploadImageLayout uploadImageLayout = getUploadImageLayout(filePath);
                    // Holders are recycled, so the view is only updated if it still shows this
                    // exact file. Otherwise onBindViewHolder applies the stored progress later.
                    if (uploadImageLayout != null && uploadImageLayout.getImageFile() != null
                            && uploadImageLayout.getImageFile().getAbsolutePath().equals(filePath)) {
                        uploadImageLayout.setUploadProgress(currentBytes, contentLength, done);
                    }
                }
            });
        }
    }

    /**
     * Asks for confirmation first. Images already shown as uploaded are deleted on the server;
     * pending or uploading ones are only dropped locally.
     */
    @Override
    public void delImage(final UploadImageLayout uploadImage, final String message) {
        MyAlertDialog delDialogBuilder = new MyAlertDialog(this);
        delDialogBuilder.setMessage(message);
        delDialogBuilder.setNegativeButton(UIUtils.getString(R.string.cancel), null);
        delDialogBuilder.setPositiveButton(UIUtils.getString(R.string.delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (uploadImage.state == UploadImageLayout.STATE_SHOW) {
                    deleteImage(uploadImage);
                } else {
                    deleteLocalImg(uploadImage);
                }
            }
        });
        delDialogBuilder.show();
    }

    /**
     * Cancels the upload if this file is in flight, removes queued messages for it, and removes
     * its entry. Later entries then shift down one adapter position.
     */
    private void deleteLocalImg(UploadImageLayout uploadImage) {
        String filePath = uploadImage.getImagePath();
        if (filePath.equals(uploadingFile)) {
            uploadFileCall.cancel();
        }
        uploadHandler.removeMessages(1, filePath);
        uploadDataMap.remove(filePath);
        adapter.notifyDataSetChanged();
        ToastUtil.toast("删除图片成功");
    }

    /**
     * Deletes the stored file by fileId. The local entry is removed only when errno is 0, so a
     * failed delete keeps the image in the grid.
     */
    private void deleteImage(final UploadImageLayout uploadImage) {
        service = ServiceGenerator.createService(ContractApi.class);
        mProgressBar.show();
        service.deletePaidUpImg(uploadImage.getFileId()).enqueue(new LinkCallbackAdapter<Result>() {
            @Override
            public void onResponse(Result entity, Response<?> response, Throwable throwable) {
                super.onResponse(entity, response, throwable);
                mProgressBar.dismiss();
                if (dataCorrect) {
                    if (entity.errno == 0) {
                        deleteLocalImg(uploadImage);
                    } else {
                        ToastUtil.toast("删除图片失败");
                    }
                }
            }
        });
    }

    @Override
    public void onImageClick(UploadImageLayout uploadImageLayout, int state) {
        switch (state) {
            case UploadImageLayout.STATE_ADD:
                // Either earlier consent or a WIFI network type opens the picker directly.
                // Anything else shows the mobile-data warning.
                if (canUploadOn4G || Tools.getNetType(this).equals("WIFI")) {
                    canUploadOn4G = true;
                    photoDialog.show();
                } else {
                    netTypeDialog.show();
                }
                break;
            case UploadImageLayout.STATE_PREPER_UPLOAD:
            case UploadImageLayout.STATE_UPLOADING:
                delImage(uploadImageLayout, UIUtils.getString(R.string.ht_cancel_confirm));
                break;
            case UploadImageLayout.STATE_SHOW:
                String filePath = null;
                if (uploadImageLayout.getImageFile() != null) {
                    filePath = uploadImageLayout.getImageFile().getAbsolutePath();
                } else if (uploadImageLayout.getUrl() != null) {
                    filePath = uploadImageLayout.getUrl();
                }
                ArrayList<String> filePaths = new ArrayList<>();
                int index = 0;
                // While waiting, only the tapped image opens in the gallery. In other states the
                // whole set opens at the tapped position.
                if (mState == STATE_WAIT) {
                    filePaths.add(filePath);
                } else {
                    // The index is the tapped path's position in map order. For entries A, B, C
                    // with B tapped, the loop stops at index 1. If no path matches, the index ends
                    // at the map size.
                    for (UploadData uploadData : uploadDataMap.values()) {
                        if (uploadData.filePath.equals(filePath)) {
                            break;
                        }
                        index++;
                    }
                    // Every path gets the ".1280x.jpg" suffix. For example, A becomes
                    // "A.1280x.jpg".
                    for (UploadData uploadData : uploadDataMap.values()) {
                        filePaths.add(uploadData.filePath + ".1280x.jpg");
                    }
                }
                GalleryCommonActivity.startGalleryActivity(this, "查看大图", filePaths, index);
                break;
            // A retry sends the local file path through uploadImage, which resets the existing
            // entry.
            case UploadImageLayout.STATE_UPLOAD_FAILED:
                List<String> list = new ArrayList<>();
                list.add(uploadImageLayout.getImageFile().getAbsolutePath());
                uploadImage(list);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        // TakePhotoDialog turns the result into picked images. A null or empty result does
        // nothing.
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
                    // Paths already in the map are rejected with a toast, so one file cannot
                    // appear twice.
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
     * Adds or resets an entry in state 1 for each path and queues one message per path with what
     * 1. The worker then uploads them in list order.
     */
    private void uploadImage(List<String> filePathList) {
        for (String filePath : filePathList) {
            // An existing key means a retry. clear resets the progress and fileId while keeping
            // the entry's map position.
            if (uploadDataMap.containsKey(filePath)) {
                uploadDataMap.get(filePath).clear();
            } else {
                uploadDataMap.put(filePath, new UploadData(filePath));
            }
            Message message = new Message();
            message.what = 1;
            message.obj = filePath;
            uploadHandler.sendMessage(message);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Turns a file path into its adapter position through map order, then into the holder visible
     * at that position. It returns null when the path is absent or its cell is off-screen.
     */
    private UploadImageLayout getUploadImageLayout(String filePath) {
        UploadImageLayout uploadImageLayout = null;
        int index = -1;
        int i = -1;
        for (Map.Entry<String, UploadData> entry : uploadDataMap.entrySet()) {
            i++;
            if (entry.getKey().equals(filePath)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            ViewHolder holder = (ViewHolder) rvCard.findViewHolderForAdapterPosition(index);
            if (holder != null) {
                uploadImageLayout = holder.uploadImageLayout;
            }
        }
        return uploadImageLayout;
    }

    /**
     * Keyed by file path, a local absolute path or a server path. LinkedHashMap keeps insertion
     * order, which the adapter uses as cell positions.
     */
    Map<String, UploadData> uploadDataMap;

    /**
     * Per-image state: 1 new or reset, 2 uploading, 3 uploaded, 4 failed. It also holds progress
     * bytes and the server fileId.
     */
    class UploadData {
        String fileId;
        String filePath;
        long currentBytes;
        long contentLength;
        int state;

        public UploadData(String filePath) {
            this.filePath = filePath;
            this.state = 1;
        }

        public void clear() {
            state = 1;
            fileId = null;
            currentBytes = 0;
            contentLength = 0;
        }
    }

    MyAdapter adapter;

    /**
     * One cell per map entry. Unless the page is STATE_SUCCESS, a trailing extra cell acts as the
     * add tile.
     */
    class MyAdapter extends RecyclerView.Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder holder = new ViewHolder(new UploadImageLayout(ContractReceiveUploadActivity.this));
            //隐藏SubTitle
            holder.uploadImageLayout.subTitleView.setVisibility(View.GONE);
            //设置UploadImageLayout大小
            WindowManager wm = ContractReceiveUploadActivity.this.getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            // Square cells two fifths of the screen width wide. For example, a width of 1080 gives
            // 432 by 432.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width * 2 / 5, width * 2 / 5);
            holder.uploadImageLayout.uploadImage.setLayoutParams(params);
            holder.uploadImageLayout.setUploadImageListener(ContractReceiveUploadActivity.this);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // A position equal to the map size is the trailing add tile, which is cleared. Every
            // other position maps to the entry at that index in map order.
            if (mState == STATE_SUCCESS || position != uploadDataMap.size()) {
                UploadData uploadData = (UploadData) uploadDataMap.values().toArray()[position];
                if (uploadData != null) {
                    if (mState == STATE_SUCCESS) {
                        holder.uploadImageLayout.setCanDelWhenShow(false);
                    } else {
                        holder.uploadImageLayout.setCanDelWhenShow(true);
                    }
                    // Paths starting with "/" are loaded as local files. Other paths are passed as
                    // strings.
                    if (uploadData.filePath.startsWith("/")) {
                        holder.uploadImageLayout.setImageFile(new File(uploadData.filePath));
                    } else {
                        holder.uploadImageLayout.setImageFile(uploadData.filePath);
                    }
                    holder.uploadImageLayout.setFileId(uploadData.fileId);
                    holder.uploadImageLayout.setState(uploadData.state);
                    switch (uploadData.state) {
                        case 2:
                            holder.uploadImageLayout.setUploadProgress(
                                    uploadData.currentBytes, uploadData.contentLength, uploadData.currentBytes == uploadData.contentLength);
                            break;
                        case 3:
                            holder.uploadImageLayout.titleView.setVisibility(View.INVISIBLE);
                            break;
                    }
                }
            } else {
                holder.uploadImageLayout.clear();
                holder.uploadImageLayout.titleView.setText("");
            }
        }

        @Override
        public int getItemCount() {
            // For example, two images give 3 cells while images can still be added, but only 2 on
            // a STATE_SUCCESS page.
            return mState == STATE_SUCCESS ? uploadDataMap.size() : uploadDataMap.size() + 1;
        }
    }

    /**
     * Every item view is an UploadImageLayout, created in onCreateViewHolder, so the cast always
     * holds.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        UploadImageLayout uploadImageLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            uploadImageLayout = (UploadImageLayout) itemView;
        }
    }

}
