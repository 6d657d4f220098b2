/*
 * DataSetObserver with an added onNewData hook whose base version does nothing.
 */
package com.torneza.im.view.pull2next;

import android.database.DataSetObserver;

import com.cydetec.nuwa.Hack;

public class PullToNextDataObserver extends DataSetObserver {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onNewData() {
    }

}
