/*
 * Pairs the presenter and view roles for the schedule screen: the presenter loads a schedule by id
 * or submits one, and results come back through the view's detail, submit-result and state-layout
 * callbacks.
 */
package com.torneza.newlink.ui.work.schedule;

import com.torneza.newlink.libbase.base.BasePresenter;
import com.torneza.newlink.libbase.base.BaseView;
import com.torneza.newlink.ui.work.model.request.ScheduleRequest;

public interface ScheduleManageContract {

    interface Present extends BasePresenter<View> {
        void getScheduleDetail(String id);

        void submit(ScheduleRequest requestInfo);
    }

    interface View extends BaseView {
        void onSubmitResult(boolean success, String msg, long startTime);

        void onGetDetail(ScheduleRequest detail);

        void onUpdateStateLayout(boolean isContent, boolean isNetWorkError);
    }
}
