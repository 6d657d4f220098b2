/*
 * Lets a message helper set the click listener on a detail layout.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.view.View;

public interface MsgHelperDependency {

    void setDetailLayoutOnClickListener(View.OnClickListener listener);
}
