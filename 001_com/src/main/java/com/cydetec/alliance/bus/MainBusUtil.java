package com.cydetec.alliance.bus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torneza.im.ui.web.CommonWebviewActivity;

/**
 * Opens the program's screens for the shell.
 */
public class MainBusUtil {

    /** The program's common web page, loading url, with the bundle's values. */
    public static void startCommonWebView(Context context, String url, Bundle bundle) {
        Intent intent = new Intent(context, CommonWebviewActivity.class);
        intent.putExtras(bundle);
        intent.putExtra(CommonWebviewActivity.KEY_URL, url);
        context.startActivity(intent);
    }
}
