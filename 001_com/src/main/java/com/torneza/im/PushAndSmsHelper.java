/*
 * Turns the numeric type of an incoming push message into what the app shows for it: a title
 * string resource, and an Intent for a PendingIntent to open when the notification is tapped. Each
 * business line (general, RuShi, RedStar and BianQue) has its own methods and its own id mapping.
 * Unknown ids give title 0 or a fallback screen. The instance is a holder-idiom singleton and
 * keeps no state of its own.
 */
package com.torneza.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.util.Log;

import com.torneza.model.event.BookShowListUpdateEvent;
import com.torneza.im.ui.home.MainActivity;
import com.torneza.im.ui.guide.SplashScreenActivity;
import com.torneza.im.ui.arrange.ArrangeVisitActivity;
import com.torneza.im.ui.arrange.BookShowDetailActivity;
import com.torneza.im.ui.rushi.RuShiMainActivity;
import com.torneza.im.ui.web.CommonWebviewActivity;
import com.torneza.im.util.UIUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * title id与推送消息id转换类
 */
public class PushAndSmsHelper {


    /**
     * The JVM creates the instance once, when getInstance first touches this holder class and it
     * is initialised.
     */
    private static class SingletonHolder {
        private static PushAndSmsHelper instance = new PushAndSmsHelper();
    }

    private PushAndSmsHelper() {
    }

    public static PushAndSmsHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 映射关系，返回tltle的id
     * @param originId 消息id
     * @return 返回消息title的resId
     */
    @CheckResult
    @NonNull
    public int switchTitleId(Integer originId) {
        // Ids with no case, such as 8 or 13, leave the result at 0, which is not a valid resource
        // id, so a caller has to test for it before use. A null originId throws
        // NullPointerException when the switch unboxes it. The resource numbers do not follow the
        // ids: 4 maps to push_title_2 and 5 to push_title_4.
        int titleId = 0;
        switch (originId) {
            case 1:
            case 2:
                titleId = R.string.push_title_1;
                break;
            case 3:
                titleId = R.string.push_title_3;
                break;
            case 4:
                titleId = R.string.push_title_2;
                break;
            case 5:
                titleId = R.string.push_title_4;
                break;
            case 6:
                titleId = R.string.push_title_5;
                break;
            case 7:
                titleId = R.string.push_title_7;
                break;
            case 9:
            case 10:
                titleId = R.string.push_title_6;
                break;
            case 11:
                titleId = R.string.push_title_8;
                break;
            case 12:
                titleId = R.string.push_title_9;
                break;
        }
        return titleId;
    }


    /**
     * 如视title转换
     * @param originId 消息id
     * @return 返回消息title的resId
     */
    @CheckResult
    @NonNull
    public int switchRuShiTitleId(Integer originId) {
        // Only ids 1 to 3 are mapped; any other id gives 0.
        int titleId = 0;
        switch (originId) {
            case 1://新订单
                titleId = R.string.rushi_notification_new_order;
                break;
            case 2://任务取消
                titleId = R.string.rushi_notification_order_cancel;
                break;
            case 3://业务审核失败
                titleId = R.string.rushi_notification_order_check_failed;
                break;
        }
        return titleId;
    }

    /**
     * 红星任务title转换
     *
     * @param originId 消息id
     * @return 返回消息title的resId
     */
    @CheckResult
    @NonNull
    public int switchRedStarTitleId(Integer originId) {
        // Ids 1 and 3 share the task-remind title; ids outside 1 to 4 give 0.
        int titleId = 0;
        switch (originId) {
            case 1:
                titleId = R.string.redstar_notification_task_remind;
                break;
            case 2:
                titleId = R.string.redstar_notification_task_comlete;
                break;
            case 3:
                titleId = R.string.redstar_notification_task_remind;
                break;
            case 4:
                titleId = R.string.redstar_notification_metal_obtain;
                break;
        }
        return titleId;
    }

    /**
     * 编确任务title转换
     *
     * @param originId 消息id
     * @return 返回消息title的resId
     */
    public int switchBianQueTitleId(Integer originId) {
        // Only id 1 is mapped; a null originId throws NullPointerException on unboxing.
        int titleId = 0;
        switch (originId) {
            case 1:
                titleId = R.string.bianque_notification;
                break;
        }
        return titleId;
    }


    /**
     * 映射关系，可返回Intent的内部Bundle携带着bizId，以便PendingIntent跳转
     * @param originId 消息id
     * @param bizId bizId
     * @return 含有bizId的Intent对象，以便传递至PendingIntent
     */
    @NonNull
    @CheckResult
    public Intent switchPendingIntent(@NonNull int originId, @NonNull long bizId) {
        // Every returned Intent carries NEW_TASK, which is needed to start an activity from a
        // non-activity context such as the application. It also carries CLEAR_TOP, so activities
        // above an existing copy of the target are closed.
        Intent pendingIntent = new Intent();//跳进APP内PendingIntent
        pendingIntent.addCategory( "android.intent.category.DEFAULT");
        pendingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Class clazz;
        switch (originId) {
            // Ids 1 and 2 first post BookShowListUpdateEvent so a registered list can refresh,
            // then fall through into the id 4 branch and build the same detail Intent.
            case 1:
            case 2:
                Log.d("PushAndSmsHelper", "BookShowListUpdateEvent");
                EventBus.getDefault().post(new BookShowListUpdateEvent());
                // 继续执行下一分支，进入详情页
            case 4:
                // The detail screen gets bizId under "id", while ArrangeVisitActivity below gets
                // it under "data".
                clazz = BookShowDetailActivity.class;
                Bundle bundle = new Bundle();
                bundle.putLong("id", bizId);
                pendingIntent.putExtras(bundle);
                break;
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                clazz = ArrangeVisitActivity.class;
                bundle = new Bundle();
                bundle.putLong("data", bizId);
                pendingIntent.putExtras(bundle);
                break;
            default://其它进入应用首页
                // Unmapped ids, for example 0 or 13, open the splash screen with no extras.
                clazz = SplashScreenActivity.class;
                break;
        }
        // The target class is set last, once the switch has picked it, against the application
        // context.
        pendingIntent.setClass(MyApplication.getInstance(), clazz);
        return pendingIntent;
    }
   

    /**
     * 映射关系，可返回Intent的内部Bundle携带着bizId，以便PendingIntent跳转
     * @param originId 消息id
     * @param url 详情页URL
     * @return 含有bizId的Intent对象，以便传递至PendingIntent
     */
    @NonNull
    @CheckResult
    public Intent switchRuShiPendingIntent(@NonNull int originId, @NonNull long bizId, @NonNull String url) {
        Intent pendingIntent = new Intent();//跳进APP内PendingIntent
        pendingIntent.addCategory( "android.intent.category.DEFAULT");
        pendingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Class clazz;
        // Case 1 opens the RuShi home on tab 0. Cases 2 and 3 open the shared web view with the
        // given url and different titles. Any other id opens the RuShi home with no tab extra.
        switch (originId) {
            case 1://新订单
                clazz = RuShiMainActivity.class;
                pendingIntent.putExtra(RuShiMainActivity.EXTRA_TAB, 0);
                break;
            case 2://跳转至对应订单详情
                clazz = CommonWebviewActivity.class;
                pendingIntent.putExtra(CommonWebviewActivity.KEY_TITLE, UIUtils.getString(R.string.rs_job_detail_title));
                pendingIntent.putExtra(CommonWebviewActivity.KEY_URL, url);
                break;
            case 3://业务审核失败
                clazz = CommonWebviewActivity.class;
                pendingIntent.putExtra(CommonWebviewActivity.KEY_TITLE, UIUtils.getString(R.string.link_survey_order_detail));
                pendingIntent.putExtra(CommonWebviewActivity.KEY_URL, url);
                break;
            default://其它进入应用首页
                clazz = RuShiMainActivity.class;
                break;
        }
        pendingIntent.setClass(MyApplication.getInstance(), clazz);
        return pendingIntent;
    }

    /**
     * 编确推送处理
     */
    public Intent switchBianQuePendingIntent(Integer originId, Long bizId, String url) {
        Intent pendingIntent = new Intent();//跳进APP内PendingIntent
        pendingIntent.addCategory( "android.intent.category.DEFAULT");
        pendingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Class clazz;
        // Id 1 opens the web view with the url and an empty title, and every other id opens the
        // home MainActivity. A null originId throws NullPointerException when unboxed.
        switch (originId) {
            case 1:
                clazz = CommonWebviewActivity.class;//跳转详情页
                pendingIntent.putExtra(CommonWebviewActivity.KEY_TITLE, "");
                pendingIntent.putExtra(CommonWebviewActivity.KEY_URL, url);
                break;
            default://其它进入应用首页
                clazz = MainActivity.class;
                break;
        }
        pendingIntent.setClass(MyApplication.getInstance(), clazz);
        return pendingIntent;
    }
}
