/*
 * Opens the shared new-house web view screen under its own class name and adds no behavior of its
 * own.
 */
package com.torneza.newhouse.ui.app.self;

import com.torneza.newhouse.ui.app.webview.ui.NewHouseBaseWebviewActivity;
import com.cydetec.nuwa.Hack;

public class MyTripActivity extends NewHouseBaseWebviewActivity {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
