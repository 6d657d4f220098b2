/*
 * Adds to the list fragment an animation of an icon flying from a tapped row toward a point near
 * the top of the screen, plus shared delete, chat and call actions for list items. startAnimation
 * turns a row position into start and end coordinates. setAnim places a new icon in a transparent
 * full-screen layer added to the window's decor view and moves it along a curved path for 800 ms.
 * Deleting asks for confirmation first, then calls the delegation service and refreshes the list
 * when the response is marked correct.
 */
package com.torneza.im.base;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torneza.im.R;
import com.torneza.im.ui.newim.IMProxy;
import com.torneza.im.ui.owner.OwnerDelegationApi;
import com.torneza.im.util.ContactUtils;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;

import retrofit2.Response;

public abstract class BaseListWithAnimFragment<D, L> extends BaseListFragment<D, L> {

    private ViewGroup mAnimLayout;
    private ImageView mMovingImage;

    protected void startAnimation(int position, int animId) {
        mMovingImage = new ImageView(getActivity());
        mMovingImage.setImageResource(R.drawable.action_animation_icon);

        // Only the first three visible rows are read; the bottom edge of the chosen row becomes
        // the icon's start height.
        View firstView = mAdapterView.getChildAt(0);
        View secondView = mAdapterView.getChildAt(1);
        View thirdView = mAdapterView.getChildAt(2);

        int beginPos = 1000;
        // The row is located relative to the first visible position. A row at offset 0 with top 0
        // and height 150 starts the icon at y = 150, and offsets other than 0 to 2 keep the
        // default of 1000.
        switch (position - mAdapterView.getFirstVisiblePosition()) {
            case 0:
                beginPos = firstView.getTop() + firstView.getHeight();
                break;
            case 1:
                beginPos = secondView.getTop() + secondView.getHeight();
                break;
            case 2:
                beginPos = thirdView.getTop() + thirdView.getHeight();
                break;
        }
        int[] start_location = new int[2];
        int[] end_location = new int[2];
        start_location[0] = 0;
        start_location[1] = beginPos;

        // The end x depends on animId: with a row width of 1080, id 2 gives 540 - 60 = 480 and id
        // 3 gives 720 + 120 = 840, while any other id leaves 0.
        if (animId == 2) {
            end_location[0] = firstView.getWidth() / 2 - 60;
        } else if (animId == 3) {
            end_location[0] = firstView.getWidth() * 2 / 3 + 120;
        }

        end_location[1] = 200;
        startAnim(start_location, end_location);
    }

    private ViewGroup createAnimLayout(){
        ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(getActivity());
        // The layer fills the whole decor view and has a transparent background, so the icon can
        // travel over any part of the screen.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    private View addViewToAnimLayout(final ViewGroup vg, final View view,
                                     int[] location) {
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins place the icon at the start point inside the layer, so the translations below
        // are offsets from there.
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    private void startAnim(int[] start_location, int[] end_location) {
        setAnim(mMovingImage, start_location, end_location);
    }

    private void setAnim(final View v, int[] start_location, int[] end_location) {
        mAnimLayout = null;
        mAnimLayout = createAnimLayout();
        mAnimLayout.addView(v);
        final View view = addViewToAnimLayout(mAnimLayout, v, start_location);
        // Translations are relative distances: starting at (0, 150) and ending at (480, 200) moves
        // the icon 480 right and 50 down.
        int endX = end_location[0] - start_location[0];
        int endY = end_location[1] - start_location[1];
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0,0,0,endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);


        // Passing false lets each child keep its own interpolator, so horizontal movement stays
        // linear while vertical movement accelerates, which bends the path.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(800);
        view.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the icon at the end keeps it from staying visible at the destination.
                v.setVisibility(View.GONE);
            }
        });
    }

    protected void showDelDialog(final String delegationID) {
        new MyAlertDialog(getContext()).setIcon(R.drawable.icon_alert_prompt)
                .setMessage(R.string.delete_delegation_prompt)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                        // The dialog closes before the request starts; the list refresh happens
                        // later, in the network callback.
                        dialog.dismiss();
                        delDelegations(delegationID);
                    }
                }).setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                dialog.cancel();
            }
        }).show();
    }

    protected void delDelegations(String delegationID) {
        OwnerDelegationApi service = ServiceGenerator.createService(OwnerDelegationApi.class);
        HttpCall<Result> mStatesCall = service.deleteDelegation(delegationID);
        mStatesCall.enqueue(new LinkCallbackAdapter<Result>() {
            @Override
            public void onResponse(Result result, Response<?> response, Throwable t) {
                // dataCorrect is inherited from LinkCallbackAdapter and is checked after the
                // parent handler has run; the list is reloaded only when it is true.
                super.onResponse(result, response, t);
                if(dataCorrect) {
                    BaseListWithAnimFragment.this.onRefresh();
                }
            }
        });
    }


    protected void goToChat(String name, String ucid) {
        IMProxy.goToChat(getActivity(), ucid);
    }

    protected void goToCall(String mobile, String name) {
        // An empty number shows a toast instead of calling; otherwise the number is trimmed before
        // it is passed to ContactUtils.goToCall.
        if (!StringUtil.isEmpty(mobile)) {
            mobile = StringUtil.trim(mobile);
            ContactUtils.goToCall(getContext(), mobile);
        } else {
            ToastUtil.toast(R.string.workmate_no_tele_prompt);
        }
    }
}
