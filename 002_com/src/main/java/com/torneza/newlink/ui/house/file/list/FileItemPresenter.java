/*
 * Sends view-permission, like and unlike requests for one file and reports each answer to the
 * attached view, tagged with the row position it was given. The three callbacks share one rule. A
 * null result does nothing. Errno 31002 reports failure to the view. A success reports true. Any
 * other error shows a toast through mContext and leaves the view untouched. setContext must be
 * called before an error can be toasted.
 */
package com.torneza.newlink.ui.house.file.list;

import android.content.Context;

import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.libbase.base.HttpPresenter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.model.response.Result;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

/**
 * <p>Description: 查看文档权限申请，点赞，取消点赞 </p>
 */
public class FileItemPresenter extends HttpPresenter<FileItemContract.ItemView> implements FileItemContract.ItemPresenter {
    /**
     * Sent as likeType so the view knows whether a count should go down (0) or up (1).
     */
    public static final int TYPE_UNLIKE = 0;
    public static final int TYPE_LIKE = 1;
    /**
     * Used only to show error toasts; it stays null until setContext is called.
     */
    private Context mContext;


    /**
     * 查看文档的权限申请
     *
     * @param fileId
     * @param position
     */
    @Override
    public void requestSeeFilePermission(String fileId, int position) {
        // The true flag passed to enqueue is kept as the base presenter expects; the answer
        // arrives in onResponse.
        enqueue(ApiClient.create(HouseApi.class).getSeeFilePermission(fileId), new SimpleCallback<Result>() {
            @Override
            public void onResponse(HttpCall<Result> call, Result result) {
                if (result != null) {

                    // Checked before isSuccess and then returns, so errno 31002 always yields
                    // false, whatever isSuccess says.
                    if (result.errno == 31002) {
                        //无申请权限状态
                        mView.seeFilePermissionState(false, position);
                        return;
                    }
                    if (isSuccess()) {
                        mView.seeFilePermissionState(true, position);

                    } else {
                        // No view callback happens on this path, so the row keeps its state and
                        // only the message is shown.
                        ToastUtil.toast(mContext, Result.getErrorMsg(result, result.error));
                    }
                }

            }
        }, true);
    }

    /**
     * 文档点赞
     *
     * @param fileId
     * @param position
     */
    @Override
    public void requestProejctLike(String fileId, int position) {
        enqueue(ApiClient.create(HouseApi.class).getProjectZan(fileId), new SimpleCallback<Result>() {
            @Override
            public void onResponse(HttpCall<Result> call, Result result) {

                if (result != null) {
                    // Errno 31002 is reported as a failed like, and the adapter answers that by
                    // removing the row.
                    if (result.errno == 31002) {
                        //点赞权限无权限
                        mView.likeChangeState(TYPE_LIKE, false, position);
                    } else if (isSuccess()) {
                        mView.likeChangeState(TYPE_LIKE, true, position);
                    } else {
                        ToastUtil.toast(mContext, Result.getErrorMsg(result, result.error));
                    }
                }

            }
        }, true);
    }

    /**
     * 文档取消点赞
     *
     * @param fileId
     * @param position
     */
    @Override
    public void requestProjectNotLike(String fileId, int position) {
        // Mirrors the like request, except every view callback carries TYPE_UNLIKE.
        enqueue(ApiClient.create(HouseApi.class).getProjectNoZan(fileId), new SimpleCallback<Result>() {
            @Override
            public void onResponse(HttpCall<Result> call, Result result) {
                if (result != null) {
                    if (result.errno == 31002) {
                        //点赞权限无权限
                        mView.likeChangeState(TYPE_UNLIKE, false, position);
                    } else if (isSuccess()) {
                        mView.likeChangeState(TYPE_UNLIKE, true, position);
                    } else {
                        ToastUtil.toast(mContext, Result.getErrorMsg(result, result.error));
                    }
                }

            }
        }, true);
    }

    /**
     * Should be set right after attaching, as FileListAdapter.initPresenter does, so the error
     * toasts have a context.
     */
    public void setContext(Context context) {
        mContext = context;
    }

}
