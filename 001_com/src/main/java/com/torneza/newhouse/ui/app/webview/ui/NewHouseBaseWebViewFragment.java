package com.torneza.newhouse.ui.app.webview.ui;

import com.cydetec.nuwa.Hack;

public class NewHouseBaseWebViewFragment {

    // Never runs; only references Hack.class
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
