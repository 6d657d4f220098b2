/*
 * Exposes the shared web activity under the local xinxuan webview route, with no changes.
 */
package com.torneza.newlink.operation.global.bus;

import com.torneza.newlink.libcore.ui.webview.CommonWebActivity;
import com.cydetec.router2.annotation.Route;

@Route("local://xinxuan/webview")
public class WebRouterActivity extends CommonWebActivity {

}
