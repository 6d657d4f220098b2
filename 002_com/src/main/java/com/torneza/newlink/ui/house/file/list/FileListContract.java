/*
 * Declares the list screen's presenter and view contracts. The presenter requests a project's
 * files, and the view receives the result or an error as a toast or as an error state. ILikeView
 * adds nothing to IBaseView.
 */
package com.torneza.newlink.ui.house.file.list;

import com.torneza.newlink.libbase.base.BasePresenter;
import com.torneza.newlink.libbase.base.BaseView;
import com.torneza.newlink.libbase.base.IBaseView;
import com.torneza.newlink.ui.house.model.ProjectFileInfo;

public interface FileListContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * Takes the estate id together with int type, order and rn values, all passed through as
         * given.
         */
        void requestProjectFile(String estateId, int type, int order, int rn);

    }

    interface View extends BaseView {


        void getProjectFileSuccess(ProjectFileInfo result);

        void showErrorToast(String msg);

        /**
         * isData is handed to the view as given along with the error.
         */
        void showErrorState(boolean isData);

    }

    interface ILikeView extends IBaseView {


    }
}
