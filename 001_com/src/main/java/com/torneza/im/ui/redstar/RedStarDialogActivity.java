/*
 * Shows one dialog at a time for red-star push messages of three types: level-up, task completed
 * and medal lit. Messages that arrive while a dialog is up wait in a static FIFO queue, which the
 * static starters, onNewIntent and the dismiss listener all share. Each dialog's dismiss listener
 * pops the next message and either shows it here or, after a button has opened another screen,
 * finishes and restarts this activity with it. When the queue is empty, the activity finishes. An
 * intent marked alert-immediate replaces the current dialog instead of waiting.
 */
package com.torneza.im.ui.redstar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.config.UIConfig;
import com.torneza.im.ui.web.CommonWebviewActivity;
import com.torneza.im.util.DialogUtils;
import com.torneza.im.util.ToastUtil;
import com.torneza.model.bean.ConfigItemInfoVo;
import com.torneza.model.bean.RedStarPushMessage;
import com.prinono.libbusiness.share.ShareQQHandlerActivity;
import com.prinono.libbusiness.share.WeiXinShareUtil;
import com.prinono.libbusiness.util.ImageUtil;

import java.util.ArrayList;
import java.util.LinkedList;

public class RedStarDialogActivity extends Activity {
    public static final boolean DEBUG = true;

    /**
     * Intent extra that carries the serialized RedStarPushMessage to onCreate, onNewIntent and the
     * restart in the dismiss listener.
     */
    private static final String KEY_EXTEND_MAP = "extendMap";
    /**
     * Only getPendingStartIntent sets this flag, and only onNewIntent reads it, so onCreate
     * ignores it.
     */
    private static final String KEY_ALERT_IMMEDIATE = "alert_immediate";//立即弹框，不排队

    /**
     * Pending messages shared by every instance and both static starters: add appends at the tail
     * and pop takes the head, so messages show in arrival order.
     */
    public static LinkedList<RedStarPushMessage> sRedStarPushMessage = new LinkedList<>();

    /**
     * Sample messages, one for each type that showRedStarDialog handles.
     */
    public static final RedStarPushMessage test_msg1 = new RedStarPushMessage();
    public static final RedStarPushMessage test_msg2 = new RedStarPushMessage();
    public static final RedStarPushMessage test_msg3 = new RedStarPushMessage();

    static {
        test_msg1.title = "这是title咯";
        test_msg1.type = "AGENT_LEVEL_UP";
        test_msg1.details = new ArrayList<>();
        test_msg1.details.add("第一种奖励");
        test_msg1.details.add("第二种奖励比较长哟");
        test_msg1.details.add("第三种奖励更加长哟长哟长哟长哟");

        test_msg2.title = "这是title咯";
        test_msg2.type = "AGENT_TASK_COMPLETED";
        test_msg2.details = new ArrayList<>();
        test_msg2.details.add("获取奖励经验值+50");
        test_msg2.details.add("经纪人成长力+30");

        test_msg3.title = "这是title咯";
        test_msg3.type = "AGENT_MEDAL_LIT";
        test_msg3.details = new ArrayList<>();
        test_msg3.details.add("被100位客户评价为五星经纪人");
        test_msg3.image = "http://images.example/mobile-api/d0cdf2a877a4194d46c6d3c9d4098799.png.240x240.png";
        test_msg3.url = "http://pages.example:8080/subject/1125.html";
    }

    /**
     * The dialog now showing, or null before the first one, after a dismiss, or when the message
     * type is unknown; onNewIntent uses null to mean idle.
     */
    public Dialog mCurrentDialog;
    /**
     * Set by a button that opened another screen before it dismisses the dialog, so the dismiss
     * listener knows to restart the activity.
     */
    public boolean mHasNavigateToNewActivity = false;

    /**
     * Builds a start intent flagged alert-immediate, so a running instance drops its current
     * dialog for this message instead of queueing it.
     */
    public static Intent getPendingStartIntent(Context applicationContext, RedStarPushMessage redStarPushMessage) {
        Intent intent = new Intent(applicationContext, RedStarDialogActivity.class);
        // NEW_TASK is needed because the caller passes a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_EXTEND_MAP, redStarPushMessage);
        intent.putExtra(KEY_ALERT_IMMEDIATE, true);
        return intent;
    }

    /**
     * 已有排队的消息时加入队列，否则启动该Activity
     */
    public static void startActivityIfNotShowing(Context applicationContext, RedStarPushMessage redStarPushMessage) {
        // The test is on the queue, not on a showing dialog. With one dialog up and nothing
        // queued, the message is still sent by intent, and it is onNewIntent that queues it.
        if (sRedStarPushMessage.size() > 0) {
            sRedStarPushMessage.add(redStarPushMessage);
        } else {
            Intent intent = new Intent(applicationContext, RedStarDialogActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(KEY_EXTEND_MAP, redStarPushMessage);
            applicationContext.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is required, because showRedStarDialog reads its type without a null check.
        RedStarPushMessage redStarPushMessage = (RedStarPushMessage) getIntent().getSerializableExtra(KEY_EXTEND_MAP);
        showRedStarDialog(this, redStarPushMessage);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        RedStarPushMessage redStarPushMessage = (RedStarPushMessage) intent.getSerializableExtra(KEY_EXTEND_MAP);
        if (intent.getBooleanExtra(KEY_ALERT_IMMEDIATE, false)) {
            //立即弹框，但是取消正在显示的框
            if (mCurrentDialog != null) {
                // Removing the listener before dismiss keeps the old dialog from popping the queue
                // or finishing the activity, so the new message takes its place and the queue is
                // left as it was.
                mCurrentDialog.setOnDismissListener(null);
                mCurrentDialog.dismiss();
            }
            showRedStarDialog(this, redStarPushMessage);
        } else {
            // Without the immediate flag, the message shows now if no dialog is up; otherwise it
            // goes to the tail of the queue.
            if (mCurrentDialog == null) {
                showRedStarDialog(this, redStarPushMessage);
            } else {
                sRedStarPushMessage.add(redStarPushMessage);
            }
        }
    }

    /**
     * Shows only AGENT_LEVEL_UP, AGENT_TASK_COMPLETED and AGENT_MEDAL_LIT; any other type is
     * skipped. The navigation flag is reset for each new dialog.
     */
    private void showRedStarDialog(final Context context, RedStarPushMessage redStarPushMessage) {
        // Without this reset, a navigation from the previous dialog would make this dialog's
        // dismissal restart the activity.
        mHasNavigateToNewActivity = false;
        String type = redStarPushMessage.type;
        if (TextUtils.equals(type, "AGENT_LEVEL_UP")) {
            mCurrentDialog = showRedStarUpgradeDialog(context, redStarPushMessage);
        } else if (TextUtils.equals(type, "AGENT_TASK_COMPLETED")) {
            mCurrentDialog = showRedStarFinishTaskDialog(context, redStarPushMessage);
        } else if (TextUtils.equals(type, "AGENT_MEDAL_LIT")) {
            mCurrentDialog = showRedLightBadgeDialog(context, redStarPushMessage);
        } else {
            // An unknown type shows nothing: the next queued message shows, or the activity
            // closes.
            mCurrentDialog = null;
            if (sRedStarPushMessage.size() > 0) {
                // Recurses through the queue until a known type is found or the queue is empty;
                // each pop shrinks the queue, so the recursion ends.
                showRedStarDialog(context, sRedStarPushMessage.pop());
            } else {
                finish();
            }
            return;
        }

        mCurrentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mCurrentDialog = null;
                if (sRedStarPushMessage.size() > 0) {
                    // Example: with A showing and B queued, the user taps A's left button, which
                    // sets the flag. On dismiss, this instance finishes, and a new one starts with
                    // B and an empty queue. When B is dismissed, the new instance finishes. The
                    // restart intent has no alert-immediate flag.
                    if (mHasNavigateToNewActivity) {
                        finish();
                        Intent intent = new Intent(RedStarDialogActivity.this, RedStarDialogActivity.class);
                        intent.putExtra(KEY_EXTEND_MAP, sRedStarPushMessage.pop());
                        startActivity(intent);
                    } else {
                        showRedStarDialog(context, sRedStarPushMessage.pop());
                    }
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * 经纪人升级弹窗
     */
    private Dialog showRedStarUpgradeDialog(Context context, RedStarPushMessage redStarPushMessage) {
        final Dialog dialog = new Dialog(context, R.style.dialog_redstar);
        dialog.setContentView(R.layout.redstar_upgrade_layout);

        TextView title = (TextView) dialog.findViewById(R.id.task_title);
        title.setText(redStarPushMessage.title);

        LinearLayout list = (LinearLayout) dialog.findViewById(R.id.privilege_list);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Each detail becomes one row; with no details, the hint above the list is hidden.
        if (redStarPushMessage.details != null && redStarPushMessage.details.size() > 0) {
            for (String detail : redStarPushMessage.details) {
                TextView tv = (TextView) inflater.inflate(R.layout.rs_privilege, list, false);
                tv.setText(detail);
                list.addView(tv);
            }
        } else {
            dialog.findViewById(R.id.privilege_hint).setVisibility(View.GONE);
        }

        dialog.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the web page from the second agent-task config entry (index 1). If there
                // are fewer than two entries or that entry is null, only a toast shows and the
                // flag stays false.
                ArrayList<ConfigItemInfoVo> infoList = UIConfig.getInstance().getAgentTask();
                if (infoList != null && infoList.size() >= 2 && infoList.get(1) != null) {
                    CommonWebviewActivity.startActivity(RedStarDialogActivity.this, infoList.get(1).actionUrl, getString(R.string.self_my_right));
                    // The flag is set before dismiss() below, because dismiss runs the listener
                    // that reads it.
                    mHasNavigateToNewActivity = true;
                } else {
                    ToastUtil.toast("获取跳转链接失败");
                }
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Pads the dialog background down by half the congratulations drawable's intrinsic height;
        // for example, a drawable 300 px tall gives 150 px of top padding.
        Drawable drawable = context.getResources().getDrawable(R.drawable.congratulations);
        int height = drawable.getIntrinsicHeight();
        dialog.findViewById(R.id.dialog_bg).setPadding(0, height / 2, 0, 0);

        dialog.show();
        DialogUtils.layoutDialogWidthMatchParent(dialog);

        return dialog;
    }

    /**
     * 经纪人完成任务弹窗
     */
    private Dialog showRedStarFinishTaskDialog(Context context, RedStarPushMessage redStarPushMessage) {
        final Dialog dialog = new Dialog(context, R.style.dialog_redstar);
        dialog.setContentView(R.layout.redstar_finish_task_layout);

        final TextView title = (TextView) dialog.findViewById(R.id.task_title);
        title.setText(redStarPushMessage.title);

        LinearLayout list = (LinearLayout) dialog.findViewById(R.id.reward_list);
        LayoutInflater inflater = LayoutInflater.from(context);
        if (redStarPushMessage.details != null && redStarPushMessage.details.size() > 0) {
            // At most the first two details are shown, and later ones are dropped; only the second
            // row gets the padding_5 left inset.
            for (int i = 0; i < 2 && i < redStarPushMessage.details.size(); i++) {
                TextView tv = (TextView) inflater.inflate(R.layout.rs_reward_message, list, false);
                tv.setText(redStarPushMessage.details.get(i));
                if (i == 1) {
                    tv.setPadding(context.getResources().getDimensionPixelSize(R.dimen.padding_5), 0, 0, 0);
                }
                list.addView(tv);
            }
        }

        dialog.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳到【我的任务】
                RedstarMissionActivity.startActivity(RedStarDialogActivity.this);
                // Set before dismiss() so that the dismiss listener restarts the activity instead
                // of showing the next dialog over the task screen.
                mHasNavigateToNewActivity = true;
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Drawable drawable = context.getResources().getDrawable(R.drawable.congratulations);
        int height = drawable.getIntrinsicHeight();
        dialog.findViewById(R.id.dialog_bg).setPadding(0, height / 2, 0, 0);

        dialog.show();
        DialogUtils.layoutDialogWidthMatchParent(dialog);

        return dialog;
    }

    /**
     * 点亮胸章弹窗
     */
    private Dialog showRedLightBadgeDialog(Context context, final RedStarPushMessage redStarPushMessage) {
        final Dialog dialog = new Dialog(context, R.style.dialog_redstar);
        dialog.setContentView(R.layout.redstar_light_badge_layout);

        TextView title = (TextView) dialog.findViewById(R.id.task_title);
        title.setText(redStarPushMessage.title);

        // Only the first detail is shown, in the single message view.
        if (redStarPushMessage.details != null && redStarPushMessage.details.size() > 0) {
            TextView view = (TextView) dialog.findViewById(R.id.message);
            view.setText(redStarPushMessage.details.get(0));
        }

        final ImageView imageView = (ImageView) dialog.findViewById(R.id.image);
        // The remote image loads only when a URL is present, with medal_default shown while
        // loading and on error.
        if (!TextUtils.isEmpty(redStarPushMessage.image)) {
            ImageUtil.getInstance(context).load(redStarPushMessage.image)
                    .placeholder(R.drawable.medal_default)
                    .error(R.drawable.medal_default)
                    .into(imageView);
        }

        // The WeChat and moments buttons differ only in the last argument, false here and true
        // below. Both send the bitmap currently in the image view. No share button dismisses the
        // dialog.
        dialog.findViewById(R.id.weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(redStarPushMessage.url)) {
                    ToastUtil.toast(R.string.redstar_empty_share_url);
                } else {
                    WeiXinShareUtil.shareWebpageToWechat(RedStarDialogActivity.this,
                            redStarPushMessage.url, redStarPushMessage.title, null,
                            ((BitmapDrawable) imageView.getDrawable()).getBitmap(),
                            false);
                }
            }
        });
        dialog.findViewById(R.id.friend_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(redStarPushMessage.url)) {
                    ToastUtil.toast(R.string.redstar_empty_share_url);
                } else {
                    WeiXinShareUtil.shareWebpageToWechat(RedStarDialogActivity.this,
                            redStarPushMessage.url, redStarPushMessage.title, null,
                            ((BitmapDrawable) imageView.getDrawable()).getBitmap(),
                            true);
                }
            }
        });
        // Qzone gets the image URL instead of a bitmap; all three share buttons require a
        // non-empty page URL.
        dialog.findViewById(R.id.qzone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(redStarPushMessage.url)) {
                    ToastUtil.toast(R.string.redstar_empty_share_url);
                } else {
                    ShareQQHandlerActivity.shareToQzone(RedStarDialogActivity.this, redStarPushMessage.title,
                            null, redStarPushMessage.url, redStarPushMessage.image);
                }
            }
        });

        Drawable drawable = context.getResources().getDrawable(R.drawable.congratulations);
        int height = drawable.getIntrinsicHeight();
        dialog.findViewById(R.id.dialog_bg).setPadding(0, height / 2, 0, 0);

        dialog.show();
        DialogUtils.layoutDialogWidthMatchParent(dialog);

        return dialog;
    }
}
