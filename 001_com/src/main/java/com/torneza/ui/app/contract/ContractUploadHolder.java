/*
 * Shows a grid of image tiles backed by one insertion-ordered map from path to UploadData, which
 * the adapter renders in order. initData loads items that are already on the server, and each
 * picked local file gets its own upload request. Progress, success, failure and deletion callbacks
 * update the map entries. A picked file is keyed by its local path until its upload succeeds, then
 * re-keyed by the server path in the same position. Deleting an uploaded item posts a
 * DelPhotoEvent and waits for delCallback, while unfinished items are removed at once; an extra
 * trailing tile appears while adding is allowed.
 */
package com.torneza.ui.app.contract;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.Service.progress.ProgressListener;
import com.torneza.Service.progress.UploadService;
import com.torneza.im.R;
import com.torneza.io.service.ContractApi;
import com.torneza.model.bean.AccessoryItemVo;
import com.torneza.model.bean.AccessoryUploadForm;
import com.torneza.model.response.Result;
import com.torneza.ui.app.GalleryCommonActivity;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.view.FullyGridLayoutManager;
import com.torneza.ui.view.UploadImageLayout;
import com.torneza.ui.widget.MyAlertDialog;
import com.torneza.util.ToastUtil;
import com.torneza.util.UIUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Response;

public class ContractUploadHolder implements ProgressListener, UploadImageLayout.UploadImageListener {
    Activity mActivity;
    ContractApi mProgressService;
    @Bind(R.id.tv_title)
    public TextView mTvTitle;
    @Bind(R.id.rv_contract)
    public RecyclerView mRvContract;
    AccessoryUploadForm mAccessoryUploadForm;
    /**
     * Insertion order makes adapter positions follow the order items were loaded or picked.
     * uploadCallback replaces the whole map object, so never keep a separate reference to it.
     */
    Map<String, UploadData> mUploadDataMap;
    /**
     * Holds pending upload calls by local file path until their response arrives, so a delete can
     * cancel a call that is still running.
     */
    Map<String, LinkCall<Result<AccessoryItemVo>>> mCallMap;
    MyAdapter mAdapter;

    public ContractUploadHolder(Activity context, View view) {
        mActivity = context;
        // The holder itself is passed as the progress listener, so onProgress receives byte counts
        // for uploads made through this service.
        mProgressService = ServiceGenerator.createUpProgressService(ContractApi.class, this);
        mCallMap = new HashMap<>();
        // Binding must happen before mRvContract is used in the lines below.
        ButterKnife.bind(this, view);
        mRvContract.setLayoutManager(new FullyGridLayoutManager(context, 2));
        mRvContract.setHasFixedSize(true);
        mUploadDataMap = new LinkedHashMap<>();
        mAdapter = new MyAdapter();
        mRvContract.setAdapter(mAdapter);
    }

    /**
     * Replaces all entries with the given server items, each marked done (state 3) through
     * setFileShow and keyed by its file path. Adding is turned off when the first item's review
     * key is 1 or 2, the same keys for which tiles hide delete. A null or empty list always allows
     * adding.
     */
    public void initData(AccessoryUploadForm accessoryUploadForm, List<AccessoryItemVo> list) {
        mAccessoryUploadForm = accessoryUploadForm;
        mUploadDataMap.clear();
        if (list != null && list.size() > 0) {
            for (AccessoryItemVo item : list) {
                UploadData uploadData = new UploadData(item.filePath);
                uploadData.setFileShow(item.filePath);
                uploadData.accessoryId = item.fileId;
                uploadData.uploadTime = item.uploadTime;
                uploadData.reviewStatus = item.statusValue;
                uploadData.reviewStatusKey = item.statusKey;
                mUploadDataMap.put(uploadData.filePath, uploadData);
            }
            if (list.get(0).statusKey == 1 || list.get(0).statusKey == 2) {
                mAdapter.canAdd(false);
            } else {
                mAdapter.canAdd(true);
            }
        } else {
            mAdapter.canAdd(true);
        }
        // This is needed even when canAdd did not change, because canAdd only notifies on a
        // change.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void delImage(final UploadImageLayout uploadImageLayout, String showText) {
        final MyAlertDialog delDialogBuilder = new MyAlertDialog(mActivity);
        delDialogBuilder.setMessage(showText);
        delDialogBuilder.setNegativeButton(UIUtils.getString(R.string.cancel), null);
        delDialogBuilder.setPositiveButton(UIUtils.getString(R.string.delete),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        String filePath = uploadImageLayout.getImagePath();
                        String accessoryId = uploadImageLayout.getUrl();
                        if (!TextUtils.isEmpty(accessoryId)) {//删除已经上传的图片
                            UploadData uploadData = mUploadDataMap.get(uploadImageLayout.getUrl());
                            if (uploadData != null) {
                                EventBus.getDefault().post(new DelPhotoEvent(ContractUploadHolder.this,
                                        null, mAccessoryUploadForm.contractId, uploadData.accessoryId));
                            }
                        } else { // 删除未上传的，直接取消请求
                            LinkCall<Result<AccessoryItemVo>> call = mCallMap.get(filePath);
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
    public void onImageClick(UploadImageLayout uploadImageLayout, int state) {
        EventBus.getDefault().post(new TakePhotoEvent(this, state));
        switch (state) {
            case UploadImageLayout.STATE_PREPER_UPLOAD:
            case UploadImageLayout.STATE_UPLOADING:
                delImage(uploadImageLayout, UIUtils.getString(R.string.ht_cancel_confirm));
                break;
            case UploadImageLayout.STATE_SHOW:
                String fileShow = uploadImageLayout.getImagePath();
                ArrayList<String> paths = new ArrayList<>();
                // The viewer gets the stored path with a size suffix appended, so abc becomes
                // abc.1280x.jpg.
                paths.add(fileShow + ".1280x.jpg");
                GalleryCommonActivity.startGalleryActivity((BaseActivity) mActivity, "查看大图", paths, 0);
                break;
            case UploadImageLayout.STATE_UPLOAD_FAILED:
                List<String> list = new ArrayList<>();
                list.add(uploadImageLayout.getImageFile().getAbsolutePath());
                // The path is already a map key, so uploadImage resets that entry to state 1
                // instead of adding a new one.
                uploadImage(list);
                break;
        }
    }

    /**
     * Removes from the caller's list, in place, every path already in the map, then uploads the
     * rest. For example, picking /a.jpg and /b.jpg when /a.jpg is present shows one toast and
     * uploads only /b.jpg. The list must support Iterator.remove.
     */
    public void addImageCallback(List<String> list) {
        boolean hasContains = false;
        for (Iterator<String> iterator = list.iterator(); iterator.hasNext(); ) {
            String filePath = iterator.next();
            if (mUploadDataMap.containsKey(filePath)) {
                iterator.remove();
                hasContains = true;
            }
        }
        if (hasContains) {
            ToastUtil.toast("不可上传同一张图片");
        }
        uploadImage(list);
    }

    /**
     * Starts one request per path, sending the file plus the current form serialised as JSON in
     * the formData part. It refreshes the grid once at the end so new or reset tiles show in state
     * 1.
     */
    private void uploadImage(List<String> list) {
        for (final String filePath : list) {
            if (mUploadDataMap.containsKey(filePath)) {
                mUploadDataMap.get(filePath).clear();
            } else {
                mUploadDataMap.put(filePath, new UploadData(filePath));
            }
            final LinkCall<Result<AccessoryItemVo>> call = mProgressService.uploadAccessory(filePath
                    , UploadService.getMultipartBody(filePath)
                    , MultipartBody.Part.createFormData("formData", JSONObject.toJSONString(mAccessoryUploadForm)));
            // A newer call for the same path replaces the older one here.
            mCallMap.put(filePath, call);
            call.enqueue(new LinkCallbackAdapter<Result<AccessoryItemVo>>() {
                @Override
                public void onResponse(Result<AccessoryItemVo> entity, Response<?> response, Throwable throwable) {
                    super.onResponse(entity, response, throwable);
                    // dataCorrect is an inherited flag, read after super.onResponse has handled
                    // the response.
                    if (dataCorrect) {
                        AccessoryItemVo accessoryItemVo = entity.data;
                        uploadCallback(filePath, accessoryItemVo);
                    } else {
                        // A cancelled call is not marked failed; in this class cancel is only
                        // called from delete, which removes the entry by path.
                        if (!call.isCanceled()) {
                            uploadCallback(filePath, null);
                        }
                    }
                    // This runs for every response, so the path stops mapping to a call even when
                    // the upload failed.
                    mCallMap.remove(filePath);
                }
            });
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A null item marks the entry failed (state 4). Otherwise the entry becomes done (state 3),
     * takes the server id, time, review status and path, and is re-keyed. Paths no longer in the
     * map, such as deleted ones, are ignored.
     */
    public void uploadCallback(String uploadFile, AccessoryItemVo accessoryItemVo) {
        UploadData uploadData = mUploadDataMap.get(uploadFile);
        if (uploadData != null) {
            if (accessoryItemVo == null) {
                mUploadDataMap.get(uploadFile).state = 4;
            } else {
                uploadData.state = 3;
                uploadData.accessoryId = accessoryItemVo.fileId;
                uploadData.uploadTime = accessoryItemVo.uploadTime;
                uploadData.reviewStatusKey = accessoryItemVo.statusKey;
                uploadData.reviewStatus = accessoryItemVo.statusValue;
                uploadData.filePath = accessoryItemVo.filePath;

                // 保持原有顺序，用服务器路径替换本地路径作为 key
                LinkedHashMap<String, UploadData> tempHashMap = new LinkedHashMap<>();
                // Rebuilds the map so the entry keeps its position under the new key. With keys
                // /a, /b, /c and /b succeeding as server path x, the new order is /a, x, /c.
                for (Map.Entry<String, UploadData> elem : mUploadDataMap.entrySet()) {
                    if (elem.getKey().equals(uploadFile)) {
                        tempHashMap.put(uploadData.filePath, uploadData);
                    } else {
                        tempHashMap.put(elem.getKey(), elem.getValue());
                    }

                }
                mUploadDataMap = tempHashMap;
            }
            // The grid is refreshed on the UI thread because this method is reached from the
            // request callback.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * delImage posts this on the bus with filePath null and the accessory id of the item to
     * delete. The item is removed only when delCallback is called.
     */
    public class DelPhotoEvent {
        public ContractUploadHolder contractUploadHolder;
        public String filePath;
        public String contractId;
        public String accessoyId;


        public DelPhotoEvent(ContractUploadHolder contractUploadHolder, String filePath, String contractId, String accessoyId) {
            this.contractUploadHolder = contractUploadHolder;
            this.filePath = filePath;
            this.contractId = contractId;
            this.accessoyId = accessoyId;
        }
    }

    // 删除后回调
    public void delCallback(String accessoyId, String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            mUploadDataMap.remove(filePath);
            mAdapter.notifyDataSetChanged();
        } else if (!TextUtils.isEmpty(accessoyId)) {
            for (Iterator<UploadData> iterator = mUploadDataMap.values().iterator(); iterator.hasNext(); ) {
                UploadData uploadData = iterator.next();
                if (accessoyId.equals(uploadData.accessoryId)) {
                    iterator.remove();
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    // 上传进度回调
    @Override
    public void onProgress(final String tag, final long currentBytes, final long contentLength, final boolean done) {
        if (!TextUtils.isEmpty(tag)) {// filePath
            // Only tags that name an existing file on the device are handled.
            if (new File(tag).exists()) {
                // Progress may be reported off the main thread, so the map is only used on it.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UploadData uploadData = mUploadDataMap.get(tag);
                        if (uploadData != null) {
                            // Byte counts are stored so a later rebind in onBindViewHolder redraws
                            // the same progress.
                            uploadData.state = done ? 3 : 2;
                            uploadData.currentBytes = currentBytes;
                            uploadData.contentLength = contentLength;
                            final UploadImageLayout uploadImageLayout = getUploadImageLayout(tag);
                            // The visible tile is updated directly only if it still shows this
                            // exact file, since a recycled holder may show another item.
                            if (uploadImageLayout != null && uploadImageLayout.getImageFile() != null && uploadImageLayout.getImageFile().getAbsolutePath().equals(tag)) {
                                uploadImageLayout.setUploadProgress(currentBytes, contentLength, done);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Finds the key's insertion index, which equals its adapter position because the add tile
     * comes after all entries; for example, the third key gives position 2. Returns null when the
     * key is absent or no holder is currently laid out at that position.
     */
    private UploadImageLayout getUploadImageLayout(String searchPath){
        UploadImageLayout uploadImageLayout = null;
        Iterator iter = mUploadDataMap.entrySet().iterator();
        int cursor = -1;
        int position = -1;
        while (iter.hasNext()) {
            cursor++;
            Map.Entry entry = (Map.Entry) iter.next();
            if (entry.getKey().equals(searchPath)) {
                position = cursor;
                break;
            }
        }
        if(position !=-1){
            ViewHolder holder = (ViewHolder) mRvContract.findViewHolderForAdapterPosition(position);
            if(holder != null){
                return holder.uploadImageLayout;
            }
        }
        return null;
    }

    /**
     * Numeric states as set in this class: 1 waiting, 2 uploading, 3 done or shown, 4 failed.
     */
    class UploadData {
        String filePath;//本地路径和服务器的路径
        int state;
        String accessoryId;
        String uploadTime;
        long currentBytes; // 上传进度相关
        long contentLength;
        int reviewStatusKey;
        String reviewStatus;


        public UploadData(String filePath) {
            this.filePath = filePath;
            this.state = 1;
        }


        /**
         * Resets progress for a retry but keeps accessoryId and the review fields.
         */
        public void clear() {
            this.state = 1;
            this.uploadTime = null;
            this.currentBytes = 0;
            this.contentLength = 0;

        }

        public void setFileShow(String fileShow) {
            this.filePath = fileShow;
            this.state = 3;
        }
    }


    /**
     * Renders entries in map order, plus one add tile while canAdd is true. For example, three
     * entries give four items, with position 3 as the add tile.
     */
    class MyAdapter extends RecyclerView.Adapter<ViewHolder> {
        boolean canAdd = true;

        /**
         * @param canAdd true 可以增加
         */
        public void canAdd(boolean canAdd) {
            if (this.canAdd != canAdd) {
                this.canAdd = canAdd;
                this.notifyDataSetChanged();
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder viewHolder = new ViewHolder(new UploadImageLayout(mActivity));
            viewHolder.uploadImageLayout.setUploadImageListener(ContractUploadHolder.this);
            viewHolder.uploadImageLayout.titleView.setText("");
            viewHolder.uploadImageLayout.subTitleView.setText("");
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (canAdd && position == mUploadDataMap.size()) {
                holder.uploadImageLayout.clear();
                holder.uploadImageLayout.titleView.setText("请上传证件");
                holder.uploadImageLayout.subTitleView.setText("");
                return;
            }
            // Copies the values to an array on each bind so they can be indexed by position.
            UploadData uploadData = (UploadData) mUploadDataMap.values().toArray()[position];
            if (uploadData != null) {
                // A path starting with a slash is a local file; anything else is passed on as a
                // path string.
                if (uploadData.filePath.startsWith("/")) {//本地路径
                    holder.uploadImageLayout.setImageFile(new File(uploadData.filePath));
                } else {//网络路径
                    holder.uploadImageLayout.setImageFile(uploadData.filePath);
                }
                holder.uploadImageLayout.setState(uploadData.state);
                switch (uploadData.state) {
                    case 2:
                        holder.uploadImageLayout.setUploadProgress(uploadData.currentBytes,
                                uploadData.contentLength, uploadData.currentBytes != uploadData.contentLength ? false : true);
                        break;
                    case 3:
                        holder.uploadImageLayout.titleView.setText(uploadData.reviewStatus);
                        holder.uploadImageLayout.subTitleView.setText(uploadData.uploadTime);
                        // Review keys 1 and 2 hide delete, matching initData, which turns off
                        // adding for the same keys.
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

                }
            }
        }

        @Override
        public int getItemCount() {
            return canAdd ? mUploadDataMap.size() + 1 : mUploadDataMap.size();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        UploadImageLayout uploadImageLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            uploadImageLayout = (UploadImageLayout) itemView;

            WindowManager wm = mActivity.getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            // Each image is a square two fifths of the screen width, for example 432 px on a 1080
            // px wide display.
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(width * 2 / 5, width * 2 / 5);
            uploadImageLayout.uploadImage.setLayoutParams(mParams);
        }
    }

    /**
     * Posted on every tile click with the clicked tile's state and this holder, so a receiver can
     * tell which holder the click came from.
     */
    public class TakePhotoEvent {
        public ContractUploadHolder contractUploadHolder;
        int state;

        public TakePhotoEvent(ContractUploadHolder contractUploadHolder, int uploadImageLayoutState) {
            this.contractUploadHolder = contractUploadHolder;
            this.state = uploadImageLayoutState;
        }
    }
}
