/*
 * Shows celebratory pop-up dialogs for incoming push messages on top of a bare Activity, one
 * dialog at a time. Callers either launch the activity with a message extra or append the message
 * to the shared static queue sRedStarPushMessage when it already holds entries. showRedStarDialog
 * picks one of three dialog builders from the message type, and each builder returns an already
 * shown dialog. The dismiss listener then pops the next queued message, or finishes the activity
 * when the queue is empty. When a dialog button has opened another screen, the next message is
 * shown in a fresh instance of this activity instead of this one.
 */
package com.torneza.ui.app.redstar;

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

import com.torneza.config.UIConfig;
import com.torneza.im.R;
import com.torneza.model.bean.ConfigItemInfoVo;
import com.torneza.model.bean.RedStarPushMessage;
import com.torneza.ui.app.self.RedstarMissionActivity;
import com.torneza.ui.app.web.CommonWebviewActivity;
import com.torneza.util.DialogUtils;
import com.torneza.util.CydetecImageLoader;
import com.torneza.util.QQShareUtils;
import com.torneza.util.ShareUtil;
import com.torneza.util.ToastUtil;
import com.cydetec.nuwa.Hack;

import java.util.ArrayList;
import java.util.LinkedList;

public class RedStarDialogActivity extends Activity {

    /**
     * Only gates the toast shown for an unrecognised message type.
     */
    public static final boolean DEBUG = true;
    private static final String KEY_ALERT_IMMEDIATE = "alert_immediate";
    /**
     * Null whenever no dialog is up; onNewIntent reads it to choose between showing a message now
     * and queueing it.
     */
    public Dialog mCurrentDialog;
    private static final String KEY_EXTEND_MAP = "extendMap";
    /**
     * Reset for every dialog and set by buttons that open another screen, so the dismiss listener
     * knows to restart this activity rather than reuse it.
     */
    public boolean mHasNavigateToNewActivity = false;

    /**
     * Builds, but does not start, an intent carrying the alert_immediate flag; when it reaches a
     * running instance, onNewIntent replaces the visible dialog instead of queueing the message.
     */
    public static Intent getPendingStartIntent(Context context, RedStarPushMessage msg) {
        Intent startIntent = new Intent(context, RedStarDialogActivity.class);
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startIntent.putExtra(KEY_EXTEND_MAP, msg);
        startIntent.putExtra(KEY_ALERT_IMMEDIATE, true);
        return startIntent;
    }

    /**
     * 当前红星弹窗没有显示时直接显示 否则加入到队列
     */
    public static void startActivityIfNotShowing(Context context, RedStarPushMessage msg) {
        // Queue state is the only thing checked: a non-empty queue means a dialog is already being
        // worked through, so the message waits; an empty queue launches the activity even if a
        // dialog is showing.
        if (sRedStarPushMessage.size() > 0) {
            sRedStarPushMessage.add(msg);
        } else {
            Intent intent = new Intent(context, RedStarDialogActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(KEY_EXTEND_MAP, msg);
            context.startActivity(intent);
        }
    }

    //测试用数据
    public static final RedStarPushMessage test_msg1 = new RedStarPushMessage();

    static {
        test_msg1.title = "这是title咯";
        test_msg1.type = "AGENT_LEVEL_UP";
        test_msg1.details = new ArrayList<String>();
        test_msg1.details.add("第一种奖励");
        test_msg1.details.add("第二种奖励比较长哟");
        test_msg1.details.add("第三种奖励更加长哟长哟长哟长哟");
    }

    public static final RedStarPushMessage test_msg2 = new RedStarPushMessage();

    static {
        test_msg2.title = "这是title咯";
        test_msg2.type = "AGENT_TASK_COMPLETED";
        test_msg2.details = new ArrayList<String>();
        test_msg2.details.add("获取奖励经验值+50");
        test_msg2.details.add("经纪人成长力+30");
    }

    public static final RedStarPushMessage test_msg3 = new RedStarPushMessage();

    static {
        test_msg3.title = "这是title咯";
        test_msg3.type = "AGENT_MEDAL_LIT";
        test_msg3.details = new ArrayList<String>();
        test_msg3.details.add("被100位客户评价为五星经纪人");
        test_msg3.image = "http://img.example/mobile-api/d0cdf2a877a4194d46c6d3c9d4098799.png.240x240.png";
        test_msg3.url = "http://page.example:8080/subject/1125.html";
    }

    static {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only leaves a
        // reference to Hack in this class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //待显示的红星消息队列
    public static LinkedList<RedStarPushMessage> sRedStarPushMessage = new LinkedList<RedStarPushMessage>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The message extra must be present, since showRedStarDialog reads msg.type without a null
        // check.
        RedStarPushMessage msg = (RedStarPushMessage) getIntent().getSerializableExtra(KEY_EXTEND_MAP);
        showRedStarDialog(this, msg);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        RedStarPushMessage msg = (RedStarPushMessage) intent.getSerializableExtra(KEY_EXTEND_MAP);
        // Immediate alerts clear the dismiss listener before dismissing, so closing the old dialog
        // neither pops the queue nor finishes the activity, and the new message takes its place.
        if (intent.getBooleanExtra(KEY_ALERT_IMMEDIATE, false)) {
            if (mCurrentDialog != null) {
                mCurrentDialog.setOnDismissListener(null);
                mCurrentDialog.dismiss();
            }
            showRedStarDialog(this, msg);
        } else {
            // Without the flag, the message is shown only if nothing is on screen; otherwise it is
            // appended behind any waiting messages.
            if (mCurrentDialog == null) {
                showRedStarDialog(this, msg);
            } else {
                sRedStarPushMessage.add(msg);
            }
        }
    }

    /**
     * Dispatches on the exact type string; the listener is attached after the builder has already
     * called show().
     */
    private void showRedStarDialog(Context context, RedStarPushMessage msg) {
        mHasNavigateToNewActivity = false;
        String type = msg.type;
        //根据类型显示不同的dialog
        if (TextUtils.equals(type, "AGENT_LEVEL_UP")) {
            mCurrentDialog = showRedStarUpgradeDialog(context, msg);
        } else if (TextUtils.equals(type, "AGENT_TASK_COMPLETED")) {
            mCurrentDialog = showRedStarFinishTaskDialog(context, msg);
        } else if (TextUtils.equals(type, "AGENT_MEDAL_LIT")) {
            mCurrentDialog = showRedLightBadgeDialog(context, msg);
        } else {
            if (DEBUG) {
                ToastUtil.toast("bad messtype:" + msg.type);
            }
            // An unrecognised type shows nothing and moves straight on, recursing through the
            // queue until a known type appears or the queue empties and the activity finishes.
            mCurrentDialog = null;
            if (sRedStarPushMessage.size() > 0) {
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
                    // After a button has started another screen, this instance finishes and a new
                    // one carries the next message; that new start comes after the button's own
                    // start, so the next dialog opens above the newly opened screen.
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
     * Lists every detail string as a row; with no details the hint label is hidden and the list
     * stays empty.
     */
    private Dialog showRedStarUpgradeDialog(Context context, final RedStarPushMessage msg) {
        final Dialog dialog = new Dialog(context, R.style.dialog_redstar);
        dialog.setContentView(R.layout.redstar_upgrade_layout);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.task_title);
        tvTitle.setText(msg.title);
        LinearLayout listLayout = (LinearLayout) dialog.findViewById(R.id.privilege_list);
        LayoutInflater inflater = LayoutInflater.from(context);
        if (msg.details != null && msg.details.size() > 0) {
            for (String item : msg.details) {
                TextView tvItem = (TextView) inflater.inflate(R.layout.rs_privilege, listLayout, false);
                tvItem.setText(item);
                listLayout.addView(tvItem);
            }
        } else {
            dialog.findViewById(R.id.privilege_hint).setVisibility(View.GONE);
        }
        dialog.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<ConfigItemInfoVo> vo = UIConfig.getInstance().getAgentTask();
                // The link comes from entry index 1 of the agent task config, so a list with fewer
                // than two entries or a null second entry only shows a toast.
                if (vo == null || vo.size() < 2 || vo.get(1) == null) {
                    ToastUtil.toast("获取跳转链接失败");
                } else {
                    CommonWebviewActivity.startActivity(RedStarDialogActivity.this, vo.get(1).actionUrl, getString(R.string.self_my_right));
                    mHasNavigateToNewActivity = true;
                }
                // Dismisses whether or not navigation happened; the flag is set only on success,
                // so a failed lookup continues the queue in this instance.
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Top padding is half the background image's intrinsic height; for an image 300 px tall
        // the content starts 150 px down.
        Drawable bg = context.getResources().getDrawable(R.drawable.congratulations);
        int height = bg.getIntrinsicHeight();
        dialog.findViewById(R.id.dialog_bg).setPadding(0, height / 2, 0, 0);
        dialog.show();
        //宽度延伸
        DialogUtils.layoutDialogWidthMatchParent(dialog);
        return dialog;
    }

    private Dialog showRedStarFinishTaskDialog(Context context, RedStarPushMessage msg) {

        final Dialog dialog = new Dialog(context, R.style.dialog_redstar);

        dialog.setContentView(R.layout.redstar_finish_task_layout);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.task_title);
        tvTitle.setText(msg.title);
        LinearLayout llList = (LinearLayout) dialog.findViewById(R.id.reward_list);
        LayoutInflater inflater = LayoutInflater.from(context);
        if (msg.details != null && msg.details.size() > 0) {
            // At most the first two details are shown; with three details, only indexes 0 and 1
            // become rows, and the second row is indented by padding_5.
            for (int i = 0; i < 2 && i < msg.details.size(); i++) {
                TextView tvItem = (TextView) inflater.inflate(R.layout.rs_reward_message, llList, false);
                tvItem.setText(msg.details.get(i));
                if (i == 1) {
                    tvItem.setPadding(context.getResources().getDimensionPixelSize(R.dimen.padding_5), 0, 0, 0);
                }
                llList.addView(tvItem);
            }
        }
        dialog.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the mission screen always sets the flag, so the next queued message is
                // shown in a restarted activity.
                RedstarMissionActivity.startActivity(RedStarDialogActivity.this);
                mHasNavigateToNewActivity = true;
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        Drawable bg = context.getResources().getDrawable(R.drawable.congratulations);
        int height = bg.getIntrinsicHeight();
        dialog.findViewById(R.id.dialog_bg).setPadding(0, height / 2, 0, 0);
        dialog.show();
        DialogUtils.layoutDialogWidthMatchParent(dialog);
        return dialog;
    }

    private Dialog showRedLightBadgeDialog(Context context, final RedStarPushMessage msg) {

        final Dialog dialog = new Dialog(context, R.style.dialog_redstar);

        dialog.setContentView(R.layout.redstar_light_badge_layout);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.task_title);
        tvTitle.setText(msg.title);
        // Only the first detail string is displayed; further entries are ignored.
        if (msg.details != null && msg.details.size() > 0) {
            TextView tvContent = (TextView) dialog.findViewById(R.id.message);
            tvContent.setText(msg.details.get(0));
        }
        final ImageView ivImage = (ImageView) dialog.findViewById(R.id.image);
        if (!TextUtils.isEmpty(msg.image)) {//如果有图片资源加载就加载
            // Loading starts only for a non-empty image URL; the placeholder also replaces a
            // failed load, so the view ends up holding either the downloaded image or the default
            // medal.
            CydetecImageLoader.getInstance(context).load(msg.image).placeholder(R.drawable.medal_default).error(R.drawable.medal_default).into(ivImage);
        }


        dialog.findViewById(R.id.weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(msg.url)) {
                    ToastUtil.toast(R.string.redstar_empty_share_url);
                } else {
                    // Shares whatever bitmap the image view holds at the time of the click; the
                    // final argument selects friend circle (true) versus a chat share (false).
                    ShareUtil.shareWebpageToWechat(msg.url, msg.title, null, ((BitmapDrawable) ivImage.getDrawable()).getBitmap(), false);
                }
            }
        });

        dialog.findViewById(R.id.friend_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(msg.url)) {
                    ToastUtil.toast(R.string.redstar_empty_share_url);
                } else {
                    ShareUtil.shareWebpageToWechat(msg.url, msg.title, null, ((BitmapDrawable) ivImage.getDrawable()).getBitmap(), true);
                }
            }
        });

        dialog.findViewById(R.id.qzone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(msg.url)) {
                    ToastUtil.toast(R.string.redstar_empty_share_url);
                } else {
                    // QZone receives the image URL itself rather than the loaded bitmap.
                    QQShareUtils.shareToQzone(RedStarDialogActivity.this, msg.title, null, msg.url, msg.image);
                }
            }
        });

        Drawable bg = context.getResources().getDrawable(R.drawable.congratulations);
        int height = bg.getIntrinsicHeight();
        // The share buttons do not dismiss the dialog, so it stays open until it is closed some
        // other way, which then triggers the queue handling.
        dialog.findViewById(R.id.dialog_bg).setPadding(0, height / 2, 0, 0);
        dialog.show();
        DialogUtils.layoutDialogWidthMatchParent(dialog);
        return dialog;
    }
}
