/*
 * Supplies the Animators used when a pull up, a pull down or an item deletion moves from one view
 * to another.
 */
package com.torneza.im.view.pull2next;

import android.animation.Animator;
import android.view.View;

import com.cydetec.nuwa.Hack;

/**
 * 抽象动画接口
 */
public interface PullToNextAnimationI {
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    public Animator getPullUpAnim(View viewA, View viewB);

    public Animator getPullDownAnim(View viewA, View viewB);

    public Animator getDeleteItemAnim(View viewA, View viewB);
}
