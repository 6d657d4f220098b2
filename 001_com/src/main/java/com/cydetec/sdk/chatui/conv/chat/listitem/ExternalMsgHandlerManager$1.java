/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

class ExternalMsgHandlerManager$1 {
}
