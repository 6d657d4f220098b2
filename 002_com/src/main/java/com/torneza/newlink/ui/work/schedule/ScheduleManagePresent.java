/*
 * Loads one schedule's detail and saves an edited schedule through WorkApi.ReportApi, reporting
 * each outcome to the attached view. After a successful save, it mirrors the schedule into the
 * device calendar on a background thread. submit runs local validation before any network call,
 * shows loading only once validation has passed, and after a successful save both reports the
 * result and triggers the calendar write.
 */
package com.torneza.newlink.ui.work.schedule;

import android.text.TextUtils;

import com.torneza.newlink.api.WorkApi;
import com.torneza.newlink.libbase.base.HttpPresenter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.CalendarReminderUtils;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.work.model.request.ScheduleRequest;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.Map;

public class ScheduleManagePresent extends HttpPresenter<ScheduleManageContract.View> implements ScheduleManageContract.Present {

    @Override
    public void getScheduleDetail(String id) {

        // The state-layout flags are (isContent, isNetWorkError): a network failure gives (false,
        // true), a reply without data gives (false, false), and a reply with data gives (true,
        // false), followed by onGetDetail. Each path returns early if the view is gone.
        enqueue(ApiClient.create(WorkApi.ReportApi.class).getScheduleDetail(id), new SimpleCallback<Result<ScheduleRequest>>() {
            @Override
            protected void onNetworkError(HttpCall<Result<ScheduleRequest>> call, Throwable t) {
                if (mView == null) return;
                mView.onUpdateStateLayout(false, true);
            }

            @Override
            public void onResponse(HttpCall<Result<ScheduleRequest>> call, Result<ScheduleRequest> response) {
                if (mView == null) return;
                if (!hasData()) {
                    mView.onUpdateStateLayout(false, false);
                } else {
                    mView.onUpdateStateLayout(true, false);
                    mView.onGetDetail(response.data);
                }
            }
        });
    }

    @Override
    public void submit(ScheduleRequest requestInfo) {
        // When validation fails, no request is sent and no loading is shown; the message is
        // reported with a start time of 0.
        String errorMsg = checkParams(requestInfo);
        if (errorMsg != null) {
            mView.onSubmitResult(false, errorMsg, 0);
            return;
        }
        if (mView != null) {
            mView.showLoading();
        }
        enqueue(ApiClient.create(WorkApi.ReportApi.class).
                        saveSchedule(RequestMapGenerateUtil.getBodyParams(requestInfo)),
                new SimpleCallback<Result<Map<String, String>>>() {
                    @Override
                    public void onResponse(HttpCall<Result<Map<String, String>>> call,
                                           Result<Map<String, String>> response) {
                        // A save counts as successful only when the reply has data and carries a
                        // schedule_id, because that id later keys the calendar event. When
                        // present, tip_message replaces the default success text.
                        if (!hasData() || response.data.get("schedule_id") == null) {
                            mView.dismissLoading();
                            mView.onSubmitResult(false, Result.getErrorMsg(response, "保存失败"), 0);
                        } else {
                            mView.dismissLoading();
                            if (response.data.get("tip_message") != null) {
                                mView.onSubmitResult(true, response.data.get("tip_message"), requestInfo.start_time);
                            } else {
                                mView.onSubmitResult(true, "保存成功", requestInfo.start_time);
                            }

                            // This runs after the result is reported, so the calendar work never
                            // delays the view's callback.
                            writeSchedule(response.data.get("schedule_id"), requestInfo);
                        }
                    }
                });
    }

    /**
     * Returns the first failing check's message, or null if every check passes. A time of 0 counts
     * as not chosen. Visit schedules need a project, a customer and a phone that are not null, and
     * empty strings still pass. Any other type needs a remark with visible text: "   " trims to
     * empty and fails.
     */
    private String checkParams(ScheduleRequest request) {
        if (request.start_time == 0) {
            return "请选择开始时间";
        }
        if (request.end_time == 0) {
            return "请选择结束时间";
        }
        if (request.isVisit()) {
            if (request.project_id == null) {
                return "请选择项目";
            }
            if (request.customer_id == null) {
                return "请选择客源";
            }
            if (request.phone == null) {
                return "请选择报备手机号";
            }
        } else {
            if (TextUtils.isEmpty(request.remark) || request.remark.trim().isEmpty()) {
                return "请填写备注";
            }
        }
        return null;
    }

    private void writeSchedule(final String schedule_id, final ScheduleRequest requestInfo) {
        // A visit's title joins a fixed prefix with the project and customer names; any other type
        // uses the remark as its title.
        String title;
        if (requestInfo.isVisit()) {
            title = "带看-" + requestInfo.project_name + "-" + requestInfo.customer_name;
        } else {
            title = requestInfo.remark;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Any existing event for this schedule_id is deleted first, so saving the same
                // schedule again replaces its event instead of adding a second one. An event is
                // added only when is_remind is "1".
                CalendarReminderUtils.deleteCalendarEvent(LibConfig.getContext(), schedule_id);
                if ("1".equals(requestInfo.is_remind)) {
                    // The times are multiplied by the long literal 1000L, so the product is
                    // computed in long arithmetic; for example, 1700000000 becomes 1700000000000.
                    CalendarReminderUtils.addCalendarEvent(LibConfig.getContext(), title, schedule_id,
                            requestInfo.start_time * 1000L, requestInfo.end_time * 1000L, 1440L, 60L);
                }
            }
        }).start();
    }
}
