/*
 * Sends the project file request through ApiClient's HouseApi and routes its outcome to the
 * attached view. A network failure shows the network error state, a response that passes hasData
 * goes to getProjectFileSuccess, and any other response shows the non-network error state.
 */
package com.torneza.newlink.ui.house.file.list;

import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.libbase.base.HttpPresenter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.house.model.ProjectFileInfo;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

public class FileListPresenter extends HttpPresenter<FileListContract.View> implements FileListContract.Presenter {

    private FileListContract.ILikeView mILikeView;

    public void attachILikeView(FileListContract.ILikeView iLikeView) {
        this.mILikeView = iLikeView;
    }

    @Override
    public void requestProjectFile(String projectId, int fileType, int offset, int size) {
        // The arguments go straight to getProjectFile; enqueue comes from HttpPresenter, which
        // runs the call and later invokes this callback.
        enqueue(ApiClient.create(HouseApi.class).getProjectFile(projectId, fileType, offset, size), new SimpleCallback<Result<ProjectFileInfo>>() {
            @Override
            protected void onNetworkError(HttpCall<Result<ProjectFileInfo>> call, Throwable t) {
                mView.showErrorState(true);
            }

            @Override
            public void onResponse(HttpCall<Result<ProjectFileInfo>> call, Result<ProjectFileInfo> response) {
                // The check comes from SimpleCallback; when it fails, the response data is never
                // passed to the view.
                if (hasData()) {
                    mView.getProjectFileSuccess(response.data);
                } else {
                    mView.showErrorState(false);
                }

            }
        });
    }

}
