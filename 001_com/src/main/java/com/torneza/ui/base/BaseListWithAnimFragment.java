/*
 * Adds a short icon animation and helpers for delegation rows to the list fragment. startAnimation
 * takes the bottom edge of a visible row as the start point and a target at height 200 as the end.
 * setAnim then moves an icon between them on a full-screen transparent overlay attached to the
 * window's decor view. The last overlay stays attached, with its icon hidden, until the next
 * animation. The other helpers confirm and send a delegation delete and refresh the list on
 * success, open a chat with a consultant, or dial a trimmed phone number.
 */
package com.torneza.ui.base;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.R;
import com.torneza.io.service.OwnerDelegationApi;
import com.torneza.model.bean.ChatPersonBean;
import com.torneza.model.response.Result;
import com.torneza.ui.app.message.ChatActivity;
import com.torneza.ui.widget.MyAlertDialog;
import com.torneza.util.ContactUtils;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.cydetec.nuwa.Hack;

import retrofit2.Response;

public abstract class BaseListWithAnimFragment<D, L> extends
        BaseListFragment<D, L> {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The row for pos is found by its offset from the first visible position, and only the first
     * three visible rows are handled; for any other offset y keeps its default of 1000. For
     * example, first visible 4 and pos 5 give offset 1, so y is the bottom of the second visible
     * child.
     */
    protected void startAnimation(int pos, int type) {
        mMovingImage = new ImageView(getActivity());
        mMovingImage.setImageResource(R.drawable.action_animation_icon);
        View listView0 = ((ListView) mAdapterView).getChildAt(0);
        View listView1 = ((ListView) mAdapterView).getChildAt(1);
        View listView2 = ((ListView) mAdapterView).getChildAt(2);
        int y = 1000;// 记录foot的顶部，带标题的，注意！！！
        switch (pos - ((ListView) mAdapterView).getFirstVisiblePosition()) {
        case 0:
            y = listView0.getTop() + listView0.getHeight();
            break;
        case 1:
            y = listView1.getTop() + listView1.getHeight();
            break;
        case 2:
            y = listView2.getTop() + listView2.getHeight();
            break;
        default:
            break;
        }
        int[] start_location = new int[2];
        int[] end_location = new int[2];
        start_location[0] = 0;
        start_location[1] = y;
        // End x depends on type and on the width of the first visible row. Width 1080 gives 1080 /
        // 2 - 60 = 480 for type 2 and 1080 * 2 / 3 + 120 = 840 for type 3; any other type leaves
        // 0.
        if (type == 2) {
            end_location[0] = listView0.getWidth() / 2 - 60;
        } else if (type == 3) {
            end_location[0] = listView0.getWidth() * 2 / 3 + 120;
        }
        end_location[1] = 200;
        startAnim(start_location, end_location);
    }

    /**
     * 动画层
     */
    private ViewGroup mAnimLayout;
    /**
     * A new icon is created by each startAnimation call and handed to setAnim.
     */
    private ImageView mMovingImage;

    /**
     * 得到动画层
     *
     * @return
     */
    private ViewGroup createAnimLayout() {
        // Attaching to the decor view places the overlay above all of the activity's content, so
        // the icon can move outside the list's bounds.
        ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        // Each call adds a new full-screen, transparent layer; setAnim removes the previous one.
        animLayout.setId(Integer.MAX_VALUE);
        animLayout.setBackgroundResource(android.R.color.transparent);// 广告层其实也可以说是个容器层，动画最终在容器层运动，因此这里满屏幕并且背景透明。
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * 将添加部件添加到广告层
     *
     * @param vg
     * @param view
     * @param location
     * @return
     */
    private View addViewToAnimLayout(final ViewGroup vg, final View view,
            int[] location) {
        // The start position is set through margins within the overlay LinearLayout, so
        // location[0] and location[1] become the icon's left and top offsets; the same view is
        // returned.
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    private void startAnim(int[] start_location, int[] end_location) {
        setAnim(mMovingImage, start_location, end_location);
    }

    /**
     * 移动动画
     *
     * @param v
     * @param start_location
     * @param end_location
     */
    private void setAnim(final View v, int[] start_location,
            int[] end_location) {

        // mAnimLayout is cleared and rebuilt here, so it always refers to the overlay of the
        // latest animation.
        if (mAnimLayout != null && mAnimLayout.getParent() != null) {
            ((ViewGroup) mAnimLayout.getParent()).removeView(mAnimLayout);
        }
        mAnimLayout = null;
        mAnimLayout = createAnimLayout();
        mAnimLayout.addView(v);// 把动画小球添加到动画层
        final View view = addViewToAnimLayout(mAnimLayout, v, start_location);
        // The deltas are relative to the start point: start (0, 600) and end (480, 200) give endX
        // 480 and endY -400.
        int endX = end_location[0] - start_location[0];// 动画移动到x坐标
        int endY = end_location[1] - start_location[1];// 动画移动到y坐标

        // X moves at constant speed while Y, below, accelerates, so together they trace a curved
        // path rather than a straight line.
        TranslateAnimation translateAnimationX = new TranslateAnimation(
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, endX,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        // Passing false means the set does not share one interpolator, so each translation keeps
        // its own; the 800 ms duration set below applies to both.
        AnimationSet set = new AnimationSet(false);
        // When the set ends, the icon is not held at its end point; the end listener hides it
        // instead.
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(800);// 动画的执行时间
        view.startAnimation(set);
        // 动画监听事件
        set.setAnimationListener(new AnimationListener() {
            // 动画的开始
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            // 动画的结束
            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE keeps the icon inside the overlay but hides it, so the overlay stays in
                // place until the next setAnim.
                v.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 删除委托
     */
    protected void showDelDialog(final String delegationID) {
        // Deletion runs only from the positive button, after the dialog is dismissed; the negative
        // button just cancels.
        new MyAlertDialog(baseActivity)
                .setIcon(R.drawable.icon_alert_prompt)
                .setMessage(R.string.delete_delegation_prompt)
                .setPositiveButton(R.string.delete, new OnClickListener() {

                    public void onClick(DialogInterface dialog, int button) {
                        dialog.dismiss();
                        delDelegations(delegationID);
                    }
                })
                .setNegativeButton(R.string.cancel, new OnClickListener() {

                    public void onClick(DialogInterface dialog, int button) {
                        dialog.cancel();
                    }
                }).show();
    }

    protected void delDelegations(String delegationID) {
        // The delete request is queued asynchronously, and its result is handled in the callback
        // below.
        OwnerDelegationApi service = ServiceGenerator.createService(OwnerDelegationApi.class);
        LinkCall<Result> mStatesCall = service.deleteDelegation(delegationID);
        mStatesCall.enqueue(new LinkCallbackAdapter<Result>() {
            @Override
            public void onResponse(Result result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                // dataCorrect comes from the callback adapter and is read after super.onResponse
                // has handled the response; when it is true, the list reloads through onRefresh.
                if (dataCorrect) {
                    BaseListWithAnimFragment.this.onRefresh();
                }
            }
        });
    }


    protected void goToChat(String consultantName, String consultantUcid) {
        // Builds the chat target from the consultant's name and id, then opens the chat screen
        // from the hosting activity.
        ChatPersonBean chatPerson = new ChatPersonBean(consultantName, null, consultantUcid, null, 0, 2, null);
        ChatActivity.startChatActivity(getBaseActivity(), chatPerson);
    }


    protected void goToCall(String linkPhone, String store) {
        // If Tools.isEmpty reports the number as empty, a toast is shown instead; otherwise the
        // number is trimmed before ContactUtils places the call.
        if (!Tools.isEmpty(linkPhone)) {
            String tel = linkPhone;
            tel = Tools.trim(tel);
            ContactUtils.goToCall(baseActivity, tel);
        } else {
            ToastUtil.toast(R.string.workmate_no_tele_prompt);
        }
    }

}
