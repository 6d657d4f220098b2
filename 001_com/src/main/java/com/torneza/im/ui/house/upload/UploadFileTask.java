/*
 * Uploads the entities of a list that have no id yet, one at a time and in order, and reports
 * progress to a listener. start() picks those entities and posts their iterator to a main-thread
 * Handler. Each handled message uploads the next entity, and that upload's response posts the next
 * message, so uploads form a chain rather than running in parallel. cancel() and a newer start()
 * both stop the chain, because each step checks mCanUpload and whether its iterator is still
 * mCurrentIterator. The chain ends silently when the iterator runs out, with no completion
 * callback.
 */
package com.torneza.im.ui.house.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torneza.im.config.UriUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.model.UploadResultVo;
import com.prinono.libbusiness.service.BasicApi;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

public class UploadFileTask {

    public interface UpdateListener {
        /**
         * 上传开始
         *
         * @param totalCount   总数
         * @param currentIndex 当前index
         */
        void onStart(int totalCount, int currentIndex);

        /**
         * 上传结束
         *
         * @param uploadedCount 已经上传的数
         * @param totalCount    需要上传的总数
         */
        void onUpdate(UploadEntity uploadFile, UploadResultVo uploadResultVo, int uploadedCount, int totalCount);

        /**
         * 上传失败
         */
        void onFailed(UploadFileTask task, UploadEntity uploadFile, Result result, Throwable t);

        /**
         * 每个文件上传前，会调用此方法
         *
         * @return 是否继续上传，允许为true，不允许false
         */
        boolean canContinue(UploadFileTask task);
    }

    private Context mContext;
    private String mUrl;
    private List<UploadEntity> mFileList;
    private Handler mHandler;
    /**
     * Count of finished entities: seeded in start() with those that already have an id, raised by
     * one per successful upload, and reported against the full list size.
     */
    private int mUploadedCount;
    private BasicApi mUploadService;
    private UpdateListener mUpdateListener;
    /**
     * Cleared by cancel() and by a failed upload, set again by start(); while false, pending
     * messages and late responses do nothing.
     */
    private boolean mCanUpload = true;
    /**
     * Iterator of the latest start(); messages and responses for any other iterator are dropped.
     */
    private Iterator<UploadEntity> mCurrentIterator;

    public UploadFileTask(Context context, String url, List<UploadEntity> list, UpdateListener listener) {
        mContext = context;
        mUrl = url;
        mFileList = list;
        mUpdateListener = listener;
        mUploadService = ServiceGenerator.createProgressService(BasicApi.class, null);
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                final Iterator<UploadEntity> iterator = (Iterator<UploadEntity>) msg.obj;

                if (iterator.hasNext()) {
                    if (!mCanUpload || iterator != mCurrentIterator) {
                        return;
                    }

                    // When the listener refuses, the iterator is not advanced and no next message
                    // is posted, so the chain stays stopped until start() is called again.
                    if (!mUpdateListener.canContinue(UploadFileTask.this)) {
                        return;
                    }

                    final UploadEntity uploadEntity = iterator.next();
                    // The request goes to the link base URI joined with the configured url,
                    // carrying the file part plus the entity's own extra parts.
                    HttpCall<Result<UploadResultVo>> httpCall = mUploadService.uploadFile(UriUtil.getLinkUriBase() + mUrl,
                            getMultipartBody(uploadEntity.getPath()), uploadEntity.getQueryList());
                    LinkCallbackAdapter<Result<UploadResultVo>> callback = new LinkCallbackAdapter<Result<UploadResultVo>>() {
                        @Override
                        public void onResponse(Result<UploadResultVo> entity, Response<?> response, Throwable throwable) {
                            super.onResponse(entity, response, throwable);
                            // Responses that arrive after cancel() or for an earlier start() are
                            // dropped: no listener call and no next upload.
                            if (!mCanUpload || iterator != mCurrentIterator) {
                                return;
                            }

                            if (dataCorrect) {
                                mUploadedCount++;
                                mUpdateListener.onUpdate(uploadEntity, entity.data, mUploadedCount, mFileList.size());
                            } else {
                                mUpdateListener.onFailed(UploadFileTask.this, uploadEntity, entity, throwable);
                                // After a failure cancel() runs, so the next message posted below
                                // is dropped on arrival.
                                cancel();
                            }

                            // The next step is posted even after a failure; it is mCanUpload, not
                            // skipping this post, that ends the chain.
                            Message message = mHandler.obtainMessage();
                            message.obj = iterator;
                            mHandler.sendMessage(message);
                        }
                    };
                    httpCall.enqueue(callback);
                }
            }
        };
    }

    public void start() {
        List<UploadEntity> localFileList = getLocalList(mFileList);
        if (localFileList != null && localFileList.size() > 0) {
            // Example: 5 entities, 2 with ids, gives 3 local ones, mUploadedCount 2 and onStart(5,
            // 3). If every entity has an id, start() does nothing and calls no listener.
            mUploadedCount = mFileList.size() - localFileList.size();
            mUpdateListener.onStart(mFileList.size(), mUploadedCount + 1);
            mCanUpload = true;

            Message message = mHandler.obtainMessage();
            // Because start() rebuilds the local list each time, a retry picks entities by their
            // ids at that moment.
            mCurrentIterator = localFileList.iterator();
            message.obj = mCurrentIterator;
            mHandler.sendMessage(message);
        }
    }

    public void cancel() {
        mCanUpload = false;
    }

    public static List<UploadEntity> getLocalList(List<UploadEntity> list) {
        List<UploadEntity> localFileList = new ArrayList<>();
        for (UploadEntity pictureEntity : list) {
            // Only entities with a blank id count as still needing upload; the returned list is
            // new, so changing it leaves the input list alone.
            if (StringUtil.isBlanks(pictureEntity.getId())) {
                localFileList.add(pictureEntity);
            }
        }
        return localFileList;
    }

    private static MultipartBody.Part getMultipartBody(String filePath) {
        File file = new File(filePath);
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse("image/*"),
                        file
                );
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        return body;
    }
}
