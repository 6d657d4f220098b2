/*
 * Callback interface for a dismissed popup; onDismiss receives one untyped object, and begin$
 * always returns true.
 */
package com.torneza.newhouse.view.timePickerView.listener;

import com.cydetec.nuwa.Hack;

/**
 * 弹窗消失监听接口
 */
public interface OnDismissListener {
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    void onDismiss(Object o);
}
