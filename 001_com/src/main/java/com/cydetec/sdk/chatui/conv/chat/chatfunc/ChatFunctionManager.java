/*
 * Builds the function-panel buttons anew on each call: the SDK's own entries, currently just the
 * picture button, come first, and the host's items from the business dependency follow.
 * getSdkFunctionCount tells how many leading entries are the SDK's own.
 */
package com.cydetec.sdk.chatui.conv.chat.chatfunc;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.common.ContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons of the chat's function panel: the SDK's own (pictures) first, then the host's.
 */
public class ChatFunctionManager {
    public static final int FUNCTION_PICTURE = 0;
    private static final ChatFunctionManager sInstance = new ChatFunctionManager();

    private ChatFunctionManager() {
    }

    public static ChatFunctionManager getInstance() {
        return sInstance;
    }

    private List<ChatFunctionItem> getSdkFunctionList() {
        List<ChatFunctionItem> list = new ArrayList<>();
        list.add(new ChatFunctionItem(FUNCTION_PICTURE,
                ContextHolder.appContext().getString(R.string.chatui_chat_function_picture),
                R.drawable.icon_gridview_picture_normal));
        return list;
    }

    public int getSdkFunctionCount() {
        return getSdkFunctionList().size();
    }

    public List<ChatFunctionItem> getFunctionList() {
        List<ChatFunctionItem> list = getSdkFunctionList();
        // A null list from the host adds nothing; otherwise its items are appended as given,
        // duplicates included.
        List<ChatFunctionItem> external = ChatUiSdk.getBusinessDependency().getChatFunctionItems();
        if (external != null) {
            list.addAll(external);
        }
        return list;
    }
}
