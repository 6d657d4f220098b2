/*
 * Manages a two-column grid of contract attachment images: it shows attachments already on the
 * server, uploads newly picked local files with live progress, and removes images. One
 * insertion-ordered map of UploadData, keyed by file path, is the adapter's data source, and its
 * iteration order equals adapter position. initData fills the map and decides whether a trailing
 * "add" cell exists. addImageCallback drops duplicates, and uploadImage enqueues one multipart
 * call per file, keeping the call for cancellation. onProgress and uploadCallback update entry
 * state, and uploadCallback re-keys a finished entry by its server path. initData should run
 * before uploads, because each request serializes mAccessoryUploadForm.
 */
package com.torneza.im.ui.contract;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.im.R;
import com.torneza.im.ui.GalleryCommonActivity;
import com.torneza.im.util.DataUtil;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.FullyGridLayoutManager;
import com.torneza.im.view.UploadImageLayout;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.model.bean.AccessoryItemVo;
import com.torneza.model.bean.AccessoryUploadForm;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.service.progress.ProgressListener;
import com.prinono.libbusiness.service.progress.UploadService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class ContractUploadHolder implements UploadImageLayout.UploadImageListener, ProgressListener {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Posted on EventBus to request deletion of an already uploaded image; delImage passes null as
     * filePath and sends the form's contract id and the server accessory id.
     */
    public class DelPhotoEvent {
        public ContractUploadHolder contractUploadHolder;
        public String contractId;
        public String accessoyId;
        public String filePath;

        public DelPhotoEvent(ContractUploadHolder contractUploadHolder, String filePath, String contractId, String accessoyId) {
            this.contractUploadHolder = contractUploadHolder;
            this.filePath = filePath;
            this.contractId = contractId;
            this.accessoyId = accessoyId;
        }
    }

    /**
     * Posted for every cell tap, carrying the cell's state, before the tap is handled locally.
     */
    public class TakePhotoEvent {
        public ContractUploadHolder contractUploadHolder;
        int state;

        public TakePhotoEvent(ContractUploadHolder contractUploadHolder, int state) {
            this.contractUploadHolder = contractUploadHolder;
            this.state = state;
        }
    }

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.rv_contract)
    public RecyclerView mRvContract;
    /**
     * Built with this holder as the ProgressListener, so onProgress receives byte progress whose
     * tag is treated as the local file path.
     */
    ContractApi mProgressService;
    Activity mActivity;
    MyAdapter mAdapter;
    AccessoryUploadForm mAccessoryUploadForm;
    /**
     * Keyed by local path while an upload is pending and by server path once it succeeds;
     * LinkedHashMap order gives the adapter positions.
     */
    Map<String, UploadData> mUploadDataMap;
    /**
     * In-flight upload calls keyed by local path, so delImage can cancel one; each entry is
     * removed when its response arrives.
     */
    Map<String, HttpCall<Result<AccessoryItemVo>>> mCallMap;


    public ContractUploadHolder(Activity context, View view) {
        mActivity = context;
        mProgressService = ServiceGenerator.createUpProgressService(ContractApi.class, this);
        mCallMap = new HashMap<>();

        ButterKnife.bind(this, view);
        mRvContract.setLayoutManager(new FullyGridLayoutManager(context, 2));
        mRvContract.setHasFixedSize(true);


        mUploadDataMap = new LinkedHashMap<>();
        mAdapter = new MyAdapter();
        mRvContract.setAdapter(mAdapter);

    }

    /**
     * Replaces all entries with the given server items, each shown as uploaded (state 3). Two
     * items with the same filePath collapse into one entry at the first item's position. A
     * statusKey of 1 or 2 hides the add cell.
     */
    public void initData(int statusKey, AccessoryUploadForm accessoryUploadForm, List<AccessoryItemVo> accessorys) {
        mAccessoryUploadForm = accessoryUploadForm;
        mUploadDataMap.clear();
        if (accessorys != null && accessorys.size() > 0) {
            for (AccessoryItemVo accessoryItemVo : accessorys) {
                UploadData uploadData = new UploadData(accessoryItemVo.filePath);
                uploadData.setFileShow(accessoryItemVo.filePath);
                uploadData.accessoryId = accessoryItemVo.fileId;
                uploadData.uploadTime = accessoryItemVo.uploadTime;
                uploadData.reviewStatus = accessoryItemVo.statusValue;
                uploadData.reviewStatusKey = accessoryItemVo.statusKey;
                mUploadDataMap.put(uploadData.filePath, uploadData);
            }
        }
        if (statusKey == 1 || statusKey == 2) {
            // canAdd notifies only when the flag changes, so the notify below is still needed for
            // the new data.
            mAdapter.canAdd(false);
        } else {
            mAdapter.canAdd(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void delImage(final UploadImageLayout uploadImageLayout, String hint) {
        final MyAlertDialog delDialogBuilder = new MyAlertDialog(mActivity);
        delDialogBuilder.setMessage(hint);
        delDialogBuilder.setNegativeButton(UIUtils.getString(R.string.cancel), null);
        delDialogBuilder.setPositiveButton(UIUtils.getString(R.string.delete),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                        String filePath = uploadImageLayout.getImagePath();
                        String url = uploadImageLayout.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            //如果存在url则通知服务器删除云端document
                            UploadData uploadData = mUploadDataMap.get(uploadImageLayout.getUrl());
                            if (uploadData != null) {
                                EventBus.getDefault().post(new DelPhotoEvent(ContractUploadHolder.this, null, mAccessoryUploadForm.contractId, uploadData.accessoryId));
                            }
                        } else {
                            //否则是上传中的图片 取消请求请求回调并删除本地缓存
                            HttpCall<Result<AccessoryItemVo>> call = mCallMap.get(filePath);
                            if (call != null) {
                                call.cancel();
                            }
                            delCallback(null, filePath);
                        }
                    }
                });
        delDialogBuilder.show();
    }

    @Override
    public void onImageClick(final UploadImageLayout uploadImageLayout, int state) {
        // Posted before the switch, so it fires for every state, including the default case.
        EventBus.getDefault().post(new TakePhotoEvent(this, state));

        switch (state) {
            case UploadImageLayout.STATE_PREPER_UPLOAD:
            case UploadImageLayout.STATE_UPLOADING:
                delImage(uploadImageLayout, UIUtils.getString(R.string.ht_cancel_confirm));
                break;

            case UploadImageLayout.STATE_SHOW:
                // The gallery is opened on the shown path with ".1280x.jpg" appended, as a
                // single-image list starting at index 0.
                String filePath = uploadImageLayout.getImagePath() + ".1280x.jpg";
                ArrayList<String> imgs = new ArrayList<>();
                imgs.add(filePath);
                GalleryCommonActivity.startGalleryActivity(mActivity, "查看大图", imgs, 0);
                return;

            // A retry goes through uploadImage. That resets the existing entry with clear() and
            // keeps its grid position instead of appending a new cell.
            case UploadImageLayout.STATE_UPLOAD_FAILED:
                List<String> imgFiles = new ArrayList<>();
                imgFiles.add(uploadImageLayout.getImageFile().getAbsolutePath());
                uploadImage(imgFiles);
                break;

            default:
                break;
        }
    }


    /**
     * Removes paths already in the map from the caller's list itself, showing one toast however
     * many repeats were found. For example, [a, b] with a already present uploads only [b]; an
     * all-duplicate list uploads nothing but still refreshes the grid.
     */
    public void addImageCallback(List<String> fileList) {

        boolean hasRepeat = false;
        for (Iterator<String> it = fileList.iterator(); it.hasNext(); ) {
            String filePath = it.next();
            if (mUploadDataMap.containsKey(filePath)) {
                it.remove();
                hasRepeat = true;
            }
        }
        if (hasRepeat) {
            ToastUtil.toast("不可上传同一张图片");
        }

        uploadImage(fileList);
    }

    private void uploadImage(List<String> imgList) {
        for (final String filePath : imgList) {
            if (mUploadDataMap.containsKey(filePath)) {
                mUploadDataMap.get(filePath).clear();
            } else {
                mUploadDataMap.put(filePath, new UploadData(filePath));
            }


            // The form is sent as JSON in a "formData" part next to the file body; the local path
            // is passed first, as the progress tag.
            final HttpCall<Result<AccessoryItemVo>> call = mProgressService.uploadAccessory(filePath, UploadService.getMultipartBody(filePath), MultipartBody.Part.createFormData("formData", DataUtil.mGson.toJson(mAccessoryUploadForm)));
            // Uploading the same path again replaces the previous call in the map.
            mCallMap.put(filePath, call);
            call.enqueue(new LinkCallbackAdapter<Result<AccessoryItemVo>>() {
                @Override
                public void onResponse(Result<AccessoryItemVo> entity, Response<?> response, Throwable throwable) {
                    super.onResponse(entity, response, throwable);

                    // dataCorrect is read after super.onResponse has run. A cancelled call that
                    // fails skips uploadCallback, so an entry deleted in delImage is not marked
                    // failed.
                    if (dataCorrect) {
                        AccessoryItemVo mItemVo = entity.data;
                        uploadCallback(filePath, mItemVo);
                    } else {
                        if (!call.isCanceled()) {
                            uploadCallback(filePath, null);
                        }
                    }
                    // Removed on success and on failure alike, so mCallMap only holds requests
                    // still in flight.
                    mCallMap.remove(filePath);
                }

            });
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A null result marks the entry failed (state 4). Otherwise the server fields are copied into
     * the entry, its state becomes 3, and the map is rebuilt with the old key swapped for the
     * server path at the same position. For example, {a, b, c} with b returning server path x
     * becomes {a, x, c}, so b's cell stays at position 1. An unknown file is ignored.
     */
    public void uploadCallback(String file, AccessoryItemVo result) {

        UploadData uploadData = mUploadDataMap.get(file);

        if (uploadData != null) {

            if (result == null) {
                mUploadDataMap.get(file).state = 4;
            } else {
                uploadData.state = 3;
                uploadData.accessoryId = result.fileId;
                uploadData.uploadTime = result.uploadTime;
                uploadData.reviewStatusKey = result.statusKey;
                uploadData.reviewStatus = result.statusValue;
                uploadData.filePath = result.filePath;

                // Re-key the entry by its server path while keeping the display order
                LinkedHashMap<String, UploadData> tempHashMap = new LinkedHashMap<>();
                for (Iterator<Map.Entry<String, UploadData>> it = mUploadDataMap.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<String, UploadData> item = it.next();
                    if (item.getKey().equals(file)) {
                        tempHashMap.put(uploadData.filePath, uploadData);
                    } else {
                        tempHashMap.put(item.getKey(), item.getValue());
                    }
                }

                // A new map instance replaces the old one.
                mUploadDataMap = tempHashMap;
            }

            // The refresh is posted to the UI thread because RecyclerView notifications must run
            // there.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                }
            });

        }
    }

    /**
     * A non-empty file path takes precedence over the accessory id; if both are empty, nothing
     * changes.
     */
    public void delCallback(String accessoyId, String file) {
        if (!TextUtils.isEmpty(file)) {
            mUploadDataMap.remove(file);
            mAdapter.notifyDataSetChanged();
        } else if (!TextUtils.isEmpty(accessoyId)) {
            for (UploadData model : mUploadDataMap.values()) {
                if (accessoyId.equals(model.accessoryId)) {
                    // Only the first entry with a matching id is removed. Returning right after
                    // the removal stops the for-each loop from continuing over a modified
                    // collection, which would throw ConcurrentModificationException.
                    mUploadDataMap.values().remove(model);
                    mAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public void onProgress(final String tag, final long currentBytes, final long contentLength, final boolean done) {
        // Tags that are empty or not an existing local file are ignored.
        if (TextUtils.isEmpty(tag) || !(new File(tag).exists()))
            return;

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UploadData uploadData = mUploadDataMap.get(tag);
                if (uploadData != null) {
                    // The state becomes uploaded (3) once done is reported and uploading (2)
                    // before that; the byte counts are kept so a rebind can redraw progress.
                    uploadData.state = done ? 3 : 2;
                    uploadData.currentBytes = currentBytes;
                    uploadData.contentLength = contentLength;

                    final UploadImageLayout uploadImageLayout = getUploadImageLayout(tag);
                    // The cell is updated only if it is on screen and still shows this file,
                    // because recycled holders may display a different entry.
                    if (uploadImageLayout != null && uploadImageLayout.getImageFile() != null && uploadImageLayout.getImageFile().getAbsolutePath().equals(tag)) {
                        uploadImageLayout.setUploadProgress(currentBytes, contentLength, done);
                    }
                }
            }
        });
    }

    /**
     * Finds the entry's index in map iteration order, which equals its adapter position; for
     * example, the third key gives position 2. Returns null if the path is unknown or its holder
     * is not currently laid out.
     */
    private UploadImageLayout getUploadImageLayout(String filePath) {
        int firstPosition = -1;
        int currentPosition = -1;
        for (Iterator<Map.Entry<String, UploadData>> it = mUploadDataMap.entrySet().iterator(); it.hasNext(); ) {
            currentPosition++;
            Map.Entry<String, UploadData> item = it.next();
            if (item.getKey().equals(filePath)) {
                firstPosition = currentPosition;
                break;
            }
        }

        UploadImageLayout uploadImageLayout = null;
        if (firstPosition != -1) {
            ViewHolder viewHolder = (ViewHolder) mRvContract.findViewHolderForAdapterPosition(firstPosition);
            if (viewHolder != null) {
                uploadImageLayout = viewHolder.uploadImageLayout;
            }
        }

        return uploadImageLayout;
    }

    /**
     * Each cell is a UploadImageLayout with a square image sized to two fifths of the display
     * width; on a 1080-pixel-wide display that is 432 by 432.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        UploadImageLayout uploadImageLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            uploadImageLayout = (UploadImageLayout) itemView;

            WindowManager wm = mActivity.getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width * 2 / 5, width * 2 / 5);
            uploadImageLayout.uploadImage.setLayoutParams(layoutParams);
        }
    }

    /**
     * Renders one cell per map entry plus, when canAdd is true, one trailing add cell. For
     * example, three entries with canAdd true give four items, and position 3 is the add cell.
     */
    class MyAdapter extends RecyclerView.Adapter {
        boolean canAdd = true;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            ViewHolder holeder = new ViewHolder(new UploadImageLayout(mActivity));
            holeder.uploadImageLayout.setUploadImageListener(ContractUploadHolder.this);
            // Titles start empty; onBindViewHolder sets them per state.
            holeder.uploadImageLayout.titleView.setText("");
            holeder.uploadImageLayout.subTitleView.setText("");
            return holeder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            AnalyticsEventsBridge.onBindViewHolder(this, viewHolder, i);
            // Delegates to the typed overload below.
            onBindViewHolder((ViewHolder) viewHolder, i);
        }

        public void onBindViewHolder(ViewHolder holder, final int position) {
            if (canAdd && (position == mUploadDataMap.size())) {
                holder.uploadImageLayout.clear();
                holder.uploadImageLayout.titleView.setText("请上传证件");
                holder.uploadImageLayout.subTitleView.setText("");
            } else {
                // Positions are resolved by copying the map values to an array on every bind.
                UploadData uploadData = (UploadData) mUploadDataMap.values().toArray()[position];

                if (uploadData != null) {
                    // Paths starting with "/" are loaded as local files; any other path is passed
                    // as a string, as server paths are.
                    if (uploadData.filePath.startsWith("/")) {
                        holder.uploadImageLayout.setImageFile(new File(uploadData.filePath));
                    } else {
                        holder.uploadImageLayout.setImageFile(uploadData.filePath);
                    }
                    holder.uploadImageLayout.setState(uploadData.state);
                    switch (uploadData.state) {
                        case 2:
                            // Completion is derived from currentBytes equalling contentLength.
                            holder.uploadImageLayout.setUploadProgress(uploadData.currentBytes, uploadData.contentLength, uploadData.currentBytes == uploadData.contentLength);
                            break;

                        case 3:
                            holder.uploadImageLayout.titleView.setText(uploadData.reviewStatus);
                            holder.uploadImageLayout.subTitleView.setText(uploadData.uploadTime);
                            // A review status key of 1 or 2 hides deletion for a shown image; any
                            // other key allows it.
                            switch (uploadData.reviewStatusKey) {
                                case 1:
                                case 2:
                                    holder.uploadImageLayout.setCanDelWhenShow(false);
                                    break;

                                default:
                                    holder.uploadImageLayout.setCanDelWhenShow(true);
                                    break;
                            }

                            break;

                        default:
                            break;
                    }
                }
            }
        }


        @Override
        public int getItemCount() {
            // Counts one extra item for the add cell when canAdd is true.
            return mUploadDataMap.size() + (canAdd ? 1 : 0);
        }

        /**
         * Refreshes the list only when the flag actually changes.
         */
        public void canAdd(boolean canAdd) {
            if (this.canAdd != canAdd) {
                this.canAdd = canAdd;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Per-cell upload and review data.
     */
    class UploadData {
        String filePath;
        String uploadTime;
        String accessoryId;
        // 1: waiting, 2: uploading, 3: uploaded, 4: failed
        int state;
        String reviewStatus;
        int reviewStatusKey;
        long currentBytes;
        long contentLength;

        public UploadData(String file) {
            filePath = file;
            state = 1;
        }

        /**
         * Resets progress and sets the state back to waiting for a retry; filePath, accessoryId
         * and the review fields are kept.
         */
        public void clear() {
            state = 1;
            uploadTime = null;
            currentBytes = 0;
            contentLength = 0;
        }

        /**
         * Marks an entry as already uploaded, showing the given path.
         */
        public void setFileShow(String filePath) {
            this.filePath = filePath;
            state = 3;
        }
    }
}
