/*
 * Inflates a title bar with a centered title and a back button, and implements the chat title-bar
 * dependency so the chat screen can get the bar view, refresh the title and wire the back action.
 * The title is read from the activity-info callback each time notifyConversationInfoSet runs, so
 * the host should call it after the conversation has been set.
 */
package com.cydetec.sdk.chatui.view;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cydetec.crashhandle.log.Logg;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.dependency.IChatTitleBarDependency;
import com.cydetec.sdk.common.util.view.V;
import com.cydetec.sdk.im.bean.ConvBean;

public class SimpleChatActivityTitleBar implements IChatTitleBarDependency.ITitleBarDependency {
    private static final String TAG = "SimpleChatActivityTitleBar";
    @NonNull
    private final Activity mActivity;
    @NonNull
    private final IChatTitleBarDependency.IChatActivityInfo mChatActivityInfo;
    private final View mTitleBarView;
    private final TextView mTitleTextView;
    private final ImageButton mBackButton;

    public SimpleChatActivityTitleBar(@NonNull Activity activity,
                                      ViewGroup parentView,
                                      boolean attachToParentView,
                                      @NonNull IChatTitleBarDependency.IChatActivityInfo chatActivityInfoCallback) {
        mActivity = activity;
        mChatActivityInfo = chatActivityInfoCallback;
        // When attachToParentView is true, inflate attaches the layout to parentView and returns
        // parentView itself, so mTitleBarView is then the parent rather than the bar's own root.
        mTitleBarView = LayoutInflater.from(mActivity).inflate(R.layout.chatui_base_title_bar_with_back,
                parentView, attachToParentView);
        mTitleTextView = V.findView(mTitleBarView, R.id.base_title_center_title);
        mBackButton = V.findView(mTitleBarView, R.id.base_title_action_back);
    }

    @Override
    public View getTitleBar() {
        return mTitleBarView;
    }

    @Override
    public void notifyConversationInfoSet() {
        String title;
        ConvBean convBean = mChatActivityInfo.getConvBean();
        // A missing conversation clears the title to an empty string; a conversation with a null
        // or empty name shows the unknown-user string instead.
        if (convBean == null) {
            title = "";
        } else {
            title = !TextUtils.isEmpty(convBean.name) ? convBean.name : mActivity.getString(R.string.unknown_user);
        }
        mTitleTextView.setText(title);
        Logg.d(TAG, "setConversationTitle, title: " + title);
    }

    @Override
    public void setOnBackClickedListener(View.OnClickListener onBackClickedListener) {
        // A null listener is ignored, which leaves any earlier listener on the back button in
        // place.
        if (onBackClickedListener != null) mBackButton.setOnClickListener(onBackClickedListener);
    }
}
