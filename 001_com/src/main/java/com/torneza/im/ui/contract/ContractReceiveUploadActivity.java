/*
 * Shows a payment record's receipt and payment-proof images in a two-column grid, loads the images
 * already stored on the server, and lets the user add, retry, view and delete images. Picked
 * images are uploaded one at a time on a background HandlerThread, with byte progress fed back to
 * the visible grid cell. uploadDataMap, a LinkedHashMap keyed by file path, holds every image's
 * record, and its insertion order gives each record's adapter position. uploadingFile is written
 * by the upload thread and read by the progress callback, the failure path and local deletion.
 * When mState is STATE_SUCCESS the screen is view-only, with no add tile and no deletion.
 */
package com.torneza.im.ui.contract;

import android.content.DialogInterface;
import android.content.Intent;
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
import com.torneza.model.bean.ImageItem;
import com.torneza.model.bean.PaidUpImgVo;
import com.torneza.model.bean.PaidUpImgsVo;
import com.torneza.model.bean.PaidUpVo;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.service.progress.ProgressListener;
import com.prinono.libbusiness.view.MyProgressBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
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

/**
 * 合同收据和收款凭证上传
 */
public class ContractReceiveUploadActivity extends BaseOldActivity implements
        UploadImageLayout.UploadImageListener, ProgressListener{

    /**
     * Values compared against mState, which comes from the record's checkAccount field; only
     * STATE_SUCCESS and the literal 0 (STATE_WAIT) change behaviour below.
     */
    private static final int STATE_WAIT = 0;
    private static final int STATE_FAILURE = 1;
    private static final int STATE_SUCCESS = 2;

    @BindView(R.id.rv_card)
    RecyclerView rvCard;

    @BindView(R.id.tv_imgTitle)
    TextView tvImgTitle;

    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Set from mPaidUpVo.checkAccount in initIntentData. STATE_SUCCESS hides the add tile,
     * disables delete-on-show and changes the title.
     */
    private int mState = STATE_WAIT;
    private PaidUpVo mPaidUpVo;

    MyAlertDialog saveValidateFailedDialog1;
    MyAlertDialog saveValidateFailedDialog2;
    MyAlertDialog saveValidateFailedDialog3;

    MyAlertDialog netTypeDialog;

    // 图片获取对话框
    TakePhotoDialog photoDialog;

    /**
     * Set to true once the user agrees to use mobile data or adds an image while on Wi-Fi. Only
     * the dialog's negative button sets it back to false, so later adds on mobile data don't ask
     * again.
     */
    boolean canUploadOn4G = false;

    /**
     * Keyed by local or server file path, so the same path can't appear twice. Iteration order
     * equals grid order, and the add tile sits at index size().
     */
    Map<String, UploadData> uploadDataMap;

    /**
     * service is reassigned on each request. progressService is built with this activity as
     * ProgressListener, so its uploads drive onProgress.
     */
    ContractApi service;
    ContractApi progressService;
    MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_receive_upload);
        // Views must be bound and the map created before initView and the services use them.
        ButterKnife.bind(this);
        uploadDataMap = new LinkedHashMap<>();
        initView();
        initDialog();
        initService();
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        if(null != bundle){
            mPaidUpVo = (PaidUpVo) bundle.getSerializable("data");
            // No default is applied, so a missing "data" entry leaves mPaidUpVo null. initView
            // then dereferences it, so the bundle must carry a PaidUpVo.
            mState = mPaidUpVo.checkAccount;
        }
    }

    @OnClick(R.id.tv_back)
    void onBackClick() {
        finish();
    }

    private void initView(){

        // The view-only title is used for approved records, and the upload title otherwise.
        tv_title.setText(mState == STATE_SUCCESS ? "查看收据和收款凭证" : "上传收据和收款凭证");

        // The amount is shown to two decimals, for example 1234.5 becomes "(1234.50)".
        tvImgTitle.setText(getString(R.string.contract_receive_upload_title) + "(" + String.format("%.2f", Double.valueOf(mPaidUpVo.amount)) + ")");

        rvCard.setLayoutManager(new FullyGridLayoutManager(this, 2));
        rvCard.setHasFixedSize(true);
        adapter = new MyAdapter();
        rvCard.setAdapter(adapter);
        // The map is still empty here, so the grid shows only the add tile, or nothing when mState
        // is STATE_SUCCESS.
        adapter.notifyDataSetChanged();

    }

    private void initDialog(){
        saveValidateFailedDialog1 = new MyAlertDialog(this);
        saveValidateFailedDialog1.setMessage(getString(R.string.ht_has_failed));
        saveValidateFailedDialog1.setNegativeButton(getString(R.string.i_know_2), null);

        saveValidateFailedDialog2 = new MyAlertDialog(this);
        saveValidateFailedDialog2.setMessage(getString(R.string.ht_has_upload));
        saveValidateFailedDialog2.setNegativeButton(getString(R.string.i_know_2), null);

        saveValidateFailedDialog3 = new MyAlertDialog(this);
        saveValidateFailedDialog3.setMessage(getString(R.string.ht_less));
        saveValidateFailedDialog3.setNegativeButton(getString(R.string.i_know_2), null);

        // Both buttons set canUploadOn4G explicitly, and only "go on" opens the photo picker.
        // Cancel and outside touches are disabled, so the dialog closes only through one of these
        // two choices.
        netTypeDialog = new MyAlertDialog(this);
        netTypeDialog.setMessage(getString(R.string.ht_3g_4g));
        netTypeDialog.setNegativeButton(getString(R.string.so_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                canUploadOn4G = false;
            }
        });
        netTypeDialog.setPositiveButton(getString(R.string.go_on), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                canUploadOn4G = true;
                photoDialog.show();
            }
        });
        netTypeDialog.setCancelable(false);
        netTypeDialog.setCanceledOnTouchOutside(false);

        photoDialog = new TakePhotoDialog(this);
    }

    private void initService(){

        // The two calls start independently: the image list is fetched asynchronously while the
        // upload thread is being created.
        getImgList();

        uploadImg();
    }

    // 获取收据上传列表
    private void getImgList(){

        service = ServiceGenerator.createService(ContractApi.class);
        final MyProgressBar progressBar = new MyProgressBar(this);
        progressBar.show();
        HttpCall<Result<PaidUpImgsVo>> getImgListCall = service.getPaidVoImg(mPaidUpVo.id);
        getImgListCall.enqueue(new LinkCallbackAdapter<Result<PaidUpImgsVo>>() {
            @Override
            public void onResponse(Result<PaidUpImgsVo> entity, Response<?> response, Throwable throwable) {
                progressBar.dismiss();
                // dataCorrect is read only after super.onResponse has handled the response.
                super.onResponse(entity, response, throwable);
                if (dataCorrect) {
                    // 审核通过页面，若图片列表为空，则不做处理
                    if(null == entity.data || null == entity.data.voList || (entity.data.voList.size() == 0 && mState == STATE_SUCCESS)){
                        return;
                    }
                    // Server images become records in state 3, the same value a finished upload
                    // gets. Their key is the server filePath, which onBindViewHolder later loads
                    // as a string rather than a local File.
                    Observable.from(entity.data.voList)
                            .flatMap(new Func1<PaidUpImgVo, Observable<UploadData>>() {
                                @Override
                                public Observable<UploadData> call(PaidUpImgVo paidUpImgVo) {
                                    UploadData uploadData = new UploadData(paidUpImgVo.filePath);
                                    uploadData.fileId = paidUpImgVo.fileId;
                                    uploadData.state = 3;
                                    return Observable.just(uploadData);
                                }
                            })
                            .collect(new Func0<Map>() {
                                @Override
                                public Map call() {
                                    if(uploadDataMap == null){
                                        uploadDataMap = new LinkedHashMap<>();
                                    }
                                    return uploadDataMap;
                                }
                            }, new Action2<Map, UploadData>() {
                                @Override
                                public void call(Map map, UploadData uploadData) {
                                    map.put(uploadData.filePath, uploadData);
                                }
                            })
                            .subscribe(new Action1<Map>() {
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
     * uploadHandler runs on handlerThread. uploadFileCall and uploadingFile describe the upload in
     * progress and are shared with the UI thread through onProgress, doUploadFailed,
     * deleteLocalImg and onDestroy.
     */
    Handler uploadHandler;
    HandlerThread handlerThread;
    HttpCall<Result<PaidUpImgVo>> uploadFileCall;
    String uploadingFile;

    private void uploadImg(){

        service = ServiceGenerator.createService(ContractApi.class);
        progressService = ServiceGenerator.createUpProgressService(ContractApi.class,this);

        handlerThread = new HandlerThread("upload");
        handlerThread.start();
        // Messages are handled one at a time on the "upload" thread, and execute() blocks. Images
        // queued by uploadImage are therefore uploaded strictly in order.
        uploadHandler = new Handler(handlerThread.getLooper()){

            @Override
            public void handleMessage(Message msg) {

                // This must be set before the call starts, because onProgress and doUploadFailed
                // read it to find which record to update.
                uploadingFile = (String)msg.obj;

                // Sends the record id as a form part plus the image file. progressService reports
                // bytes through onProgress.
                uploadFileCall = progressService.uploadPaidUpImg(RequestBody.create(MultipartBody.FORM, mPaidUpVo.id),getMultipartBody(uploadingFile));
                try {
                    Result<PaidUpImgVo> uploadEntity = uploadFileCall.execute().body();
                    final PaidUpImgVo paidUpImgVo = uploadEntity != null ? uploadEntity.data : null;
                    if(paidUpImgVo != null){
                        Runnable runnable = new Runnable() {
                            // The path is copied when the Runnable is built, on the upload thread.
                            // A later message changing uploadingFile can then not redirect this
                            // result to another record.
                            String filePath = uploadingFile;
                            @Override
                            public void run() {
                                UploadData uploadData = uploadDataMap.get(filePath);
                                // The record may have been deleted while the upload was running;
                                // in that case the result is dropped.
                                if(uploadData != null){
                                    uploadData.state = 3;
                                    uploadData.fileId = paidUpImgVo.fileId;
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        };
                        runOnUiThread(runnable);
                    }
                    else{
                        // A response with no body or no data marks the record as failed (state 4).
                        doUploadFailed();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A cancelled call, from deleteLocalImg or onDestroy, throws here too but is
                    // not reported as a failure.
                    if(!uploadFileCall.isCanceled()){
                        doUploadFailed();
                    }
                }
            }
        };

    }

    /**
     * 创建上传file参数
     *
     * @param path 图片路径
     */
    private MultipartBody.Part getMultipartBody(String path) {
        File file = new File(path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        return MultipartBody.Part.createFormData("file", file.getName(), requestBody);
    }

    private void doUploadFailed(){
        // Like the success Runnable, this captures uploadingFile at construction time on the
        // calling thread, then sets state 4 on the UI thread if the record still exists.
        Runnable runnable = new Runnable() {
            String filePath = uploadingFile;
            @Override
            public void run() {
                UploadData uploadData = uploadDataMap.get(filePath);
                if(uploadData != null){
                    uploadData.state = 4;
                    adapter.notifyDataSetChanged();
                }
            }
        };
        runOnUiThread(runnable);
    }

    @Override
    protected void onDestroy() {
        // The in-flight call is cancelled so the blocking execute() ends. quit() then stops the
        // looper and discards any uploads still queued.
        if (uploadFileCall != null) {
            uploadFileCall.cancel();
        }
        handlerThread.quit();
        super.onDestroy();
    }

    @Override
    public void onProgress(String tag, final long currentBytes, final long contentLength, final boolean done) {

        if(uploadingFile == null){
            return;
        }

        // The path is captured now, so the update applies to the file being uploaded when the
        // bytes were reported.
        final String filePath = uploadingFile;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UploadData uploadData = uploadDataMap.get(filePath);
                if(uploadData == null){
                    return;
                }
                // State 2 while bytes are still flowing and 3 once done. The byte counts are
                // stored so onBindViewHolder can redraw progress after scrolling.
                uploadData.state = done ? 3 : 2;
                uploadData.currentBytes = currentBytes;
                uploadData.contentLength = contentLength;

                UploadImageLayout uploadImageLayout = getUploadImageLayout(filePath);

                // Only a visible cell still showing this exact file is updated directly, which
                // avoids rebinding the whole grid on every progress tick.
                if(uploadImageLayout != null && uploadImageLayout.getImageFile() != null && uploadImageLayout.getImageFile().getAbsolutePath().equals(filePath)){
                    uploadImageLayout.setUploadProgress(currentBytes, contentLength, done);
                }
            }
        });


    }

    @Override
    public void delImage(final UploadImageLayout uploadImage, String message) {
        MyAlertDialog delDialogBuilder = new MyAlertDialog(this);
        delDialogBuilder.setMessage(message);
        delDialogBuilder.setNegativeButton(UIUtils.getString(R.string.cancel), null);
        delDialogBuilder.setPositiveButton(UIUtils.getString(R.string.delete),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Images in STATE_SHOW are deleted on the server first. Pending, uploading or
                // failed images are only dropped locally.
                if (uploadImage.state == UploadImageLayout.STATE_SHOW) {
                    deleteImage(uploadImage);
                } else {
                    deleteLocalImg(uploadImage);
                }
            }
        });
        delDialogBuilder.show();
    }

    private void deleteLocalImg(UploadImageLayout uploadImage){
        String filePath = uploadImage.getImagePath();
        // Cancels the running call when this path is the one being uploaded. The IOException
        // branch in the upload handler then skips the failure report.
        if(filePath.equals(uploadingFile)){
            uploadFileCall.cancel();
        }
        // Asks the upload handler to drop queued messages of what 1 whose obj is this path.
        uploadHandler.removeMessages(1, filePath);
        uploadDataMap.remove(filePath);
        adapter.notifyDataSetChanged();
        ToastUtil.toast("删除图片成功");
    }

    private void deleteImage(final UploadImageLayout uploadImage){
        service = ServiceGenerator.createService(ContractApi.class);
        final MyProgressBar progressBar = new MyProgressBar(this);
        progressBar.show();
        // The server delete uses the cell's fileId, which a server listing or a finished upload
        // sets.
        HttpCall<Result> deleteObjImageCall = service.deletePaidUpImg(uploadImage.getFileId());
        deleteObjImageCall.enqueue(new LinkCallbackAdapter<Result>() {
            @Override
            public void onResponse(Result entity, Response<?> response, Throwable throwable) {

                super.onResponse(entity, response, throwable);
                progressBar.dismiss();
                if (dataCorrect) {
                    // Only errno 0 removes the image locally. Any other code keeps it and shows a
                    // failure toast.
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
                // Example: on mobile data with canUploadOn4G false, the confirm dialog shows and
                // the picker opens only after "go on". On Wi-Fi the flag is set true here and the
                // picker opens at once.
                if (!canUploadOn4G && !NetworkUtil.isWifiConnected(this)) {
                    netTypeDialog.show();
                } else {
                    canUploadOn4G = true;
                    photoDialog.show();
                }
                break;
            case UploadImageLayout.STATE_PREPER_UPLOAD:
            case UploadImageLayout.STATE_UPLOADING:
                // Tapping an image that is waiting or uploading asks to cancel it. delImage then
                // takes the local-only path because the state is not STATE_SHOW.
                delImage(uploadImageLayout, UIUtils.getString(R.string.ht_cancel_confirm));
                break;
            case UploadImageLayout.STATE_SHOW:
                // 查看大图
                String filePath = null;
                if(null != uploadImageLayout.getImageFile()) {
                    filePath = uploadImageLayout.getImageFile().getAbsolutePath();
                }
                else if(null != uploadImageLayout.getUrl()){
                    filePath = uploadImageLayout.getUrl();
                }
                ArrayList<String> filePaths = new ArrayList<>();
                int currentIndex = 0;
                // With mState 0 the gallery gets just the tapped image at index 0. Otherwise it
                // gets every record in grid order.
                if(mState == 0){
                    filePaths.add(filePath);
                }
                else {
                    // currentIndex counts records before the tapped one. For example, with keys a,
                    // b, c and a tap on b, the result is 1. With no match it ends at size().
                    for(UploadData uploadData : uploadDataMap.values()){
                        if(uploadData.filePath.equals(filePath)){
                            break;
                        }
                        currentIndex++;
                    }
                    for(UploadData uploadData : uploadDataMap.values()){
                        // Every entry, local or server, gets the ".1280x.jpg" suffix appended.
                        filePaths.add(uploadData.filePath + ".1280x.jpg");
                    }
                }
                GalleryCommonActivity.startGalleryActivity(this, "查看大图", filePaths, currentIndex);
                break;
            case UploadImageLayout.STATE_UPLOAD_FAILED:
                // 上传失败后重新上传
                List<String> paths = new ArrayList<>();
                // The retry reuses the existing path. uploadImage finds the key already present
                // and resets that record instead of adding a second one.
                paths.add(uploadImageLayout.getImageFile().getAbsolutePath());
                uploadImage(paths);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Turns the picker's result into image items. Nothing happens when it returns null or an
        // empty list.
        List<ImageItem> imageItems  = TakePhotoDialog.onActivityResult(requestCode, resultCode, data);
        if(imageItems != null && imageItems.size() > 0){
            Observable.from(imageItems)
                    .flatMap(new Func1<ImageItem, Observable<String>>() {
                        @Override
                        public Observable<String> call(ImageItem imageItem) {
                            return Observable.just(imageItem.getImagePath());
                        }
                    })
                    .filter(new Func1<String, Boolean>() {
                        @Override
                        public Boolean call(String filePath) {
                            // Paths already in the map are rejected with a toast, so a picked
                            // image already in the grid is not queued again.
                            if(uploadDataMap.containsKey(filePath)){
                                ToastUtil.toast("不可上传同一张图片");
                                return false;
                            }
                            return true;
                        }
                    })
                    .collect(new Func0<List<String>>() {
                        @Override
                        public List<String> call() {
                            return new ArrayList<>();
                        }
                    }, new Action2<List<String>, String>() {
                        @Override
                        public void call(List<String> strings, String s) {
                            strings.add(s);
                        }
                    })
                    .subscribe(new Action1<List<String>>() {
                        @Override
                        public void call(List<String> strings) {
                            uploadImage(strings);
                        }
                    });
        }
    }

    private void uploadImage(List<String> imgPaths){

        for(String filePath : imgPaths){
            // An existing record is reset to state 1 with no fileId or progress, and a new path
            // gets a fresh record. Either way, one message per path is queued to the upload
            // thread.
            if (uploadDataMap.containsKey(filePath)) {
                uploadDataMap.get(filePath).clear();
            } else {
                uploadDataMap.put(filePath, new UploadData(filePath));
            }
            Message message = new Message();
            // Message what 1 is the code deleteLocalImg uses when removing queued uploads.
            message.what = 1;
            message.obj = filePath;
            uploadHandler.sendMessage(message);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Per-image record. state is 1 while queued, 2 while bytes are reported, 3 once uploaded or
     * loaded from the server, and 4 after a failure. The value is passed to
     * UploadImageLayout.setState.
     */
    class UploadData{
        String filePath;
        int state;
        String fileId;
        long currentBytes;
        long contentLength;

        public UploadData(String filePath){
            this.filePath = filePath;
            state = 1;
        }

        /**
         * Resets a record for re-upload, keeping only its path.
         */
        public void clear(){
            state = 1;
            fileId = null;
            currentBytes = 0;
            contentLength = 0;
        }
    }

    class MyAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each cell is a plain UploadImageLayout with its subtitle hidden. The activity
            // handles the cell's clicks and delete requests.
            ViewHolder viewHolder = new ViewHolder(new UploadImageLayout(ContractReceiveUploadActivity.this));
            viewHolder.uploadImageLayout.subTitleView.setVisibility(View.GONE);
            WindowManager wm = getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            // Example: on a 1080 px wide screen each image is 432 × 432 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width * 2 / 5, width * 2 / 5);// 宽高设为屏幕宽度的2/5
            viewHolder.uploadImageLayout.uploadImage.setLayoutParams(params);
            viewHolder.uploadImageLayout.setUploadImageListener(ContractReceiveUploadActivity.this);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // In upload mode the position one past the last record is the add tile, reset to an
            // empty cell.
            if(mState != STATE_SUCCESS && position == uploadDataMap.size()){
                // 最后一张添加图片
                holder.uploadImageLayout.clear();
                holder.uploadImageLayout.titleView.setText("");
            }
            else{
                // 显示此收据图片
                UploadData uploadData =  (UploadData) uploadDataMap.values().toArray()[position];
                if(uploadData != null){
                    if(mState == STATE_SUCCESS){
                        holder.uploadImageLayout.setCanDelWhenShow(false);
                    }
                    else{
                        holder.uploadImageLayout.setCanDelWhenShow(true);
                    }
                    // A leading "/" marks a local picked file. Anything else is the server path
                    // stored from the image list.
                    if(uploadData.filePath.startsWith("/")){
                        holder.uploadImageLayout.setImageFile(new File(uploadData.filePath));
                    }
                    else{
                        holder.uploadImageLayout.setImageFile(uploadData.filePath);
                    }
                    holder.uploadImageLayout.setFileId(uploadData.fileId);
                    holder.uploadImageLayout.setState(uploadData.state);
                    switch (uploadData.state){
                        case 2:
                            // Progress counts as done when all reported bytes have been sent.
                            holder.uploadImageLayout.setUploadProgress(uploadData.currentBytes, uploadData.contentLength, uploadData.currentBytes == uploadData.contentLength ? true : false);
                            break;
                        case 3:
                            // Finished images hide their title view.
                            holder.uploadImageLayout.titleView.setVisibility(View.INVISIBLE);
                            break;
                    }
                }

            }
        }

        @Override
        public int getItemCount() {
            // Example: with three records the grid has four cells in upload mode, the fourth being
            // the add tile, and three in view-only mode.
            return mState == STATE_SUCCESS ? uploadDataMap.size() : uploadDataMap.size() + 1;
        }
    }

    /**
     * Finds the adapter position of filePath by walking the map in order, then returns that
     * position's cell. It returns null when the path is unknown or the cell is not on screen.
     */
    private UploadImageLayout getUploadImageLayout(String filePath) {

        int position = -1;
        int i = -1;
        for (Map.Entry<String, UploadData> entry : uploadDataMap.entrySet()) {
            i++;
            if (entry.getKey().equals(filePath)) {
                position = i;
                break;
            }
        }
        if (position != -1) {

            ContractReceiveUploadActivity.ViewHolder cellViewHolder = (ViewHolder) rvCard.findViewHolderForAdapterPosition(position);
            if (null != cellViewHolder) {

                return cellViewHolder.uploadImageLayout;
            }
        }
        return null;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The item view itself is the UploadImageLayout, cast once here for direct access.
         */
        UploadImageLayout uploadImageLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            uploadImageLayout = (UploadImageLayout) itemView;
        }
    }
}
