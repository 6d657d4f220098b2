/*
 * Supplies animators for pull-down, pull-up and item-deletion transitions, each built from the
 * current view and the next view.
 */
package com.torneza.ui.view.pull2next;

import android.animation.Animator;
import android.view.View;

public interface PullToNextAnimationI {

    public Animator getPullDownAnim(View currentView, View nextView);

    public Animator getPullUpAnim(View currentView, View nextView);

    public Animator getDeleteItemAnim(View currentView, View nextView);

}
