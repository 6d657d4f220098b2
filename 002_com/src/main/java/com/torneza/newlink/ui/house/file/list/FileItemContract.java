/*
 * Defines the two halves of the per-row file actions: a presenter that sends permission and like
 * requests for a file, and a view that receives the outcomes. The row position travels out with
 * each request and back with each answer, so the view can locate the row.
 */
package com.torneza.newlink.ui.house.file.list;

import com.torneza.newlink.libbase.base.BasePresenter;
import com.torneza.newlink.libbase.base.BaseView;

public class FileItemContract {

    interface ItemPresenter extends BasePresenter<ItemView> {


        void requestSeeFilePermission(String fileId, int position);
        void requestProejctLike(String fileId,int position);

        void requestProjectNotLike(String fileId,int position);

    }

    interface ItemView extends BaseView {

        /**
         * Success false means the server refused the action for this file, not a network failure.
         */
        void seeFilePermissionState(boolean success,int position);
        /**
         * likeType is one of the presenter's TYPE_UNLIKE or TYPE_LIKE values, telling which
         * request this answer belongs to.
         */
        void likeChangeState(int likeType, boolean success, int position);

    }

}
