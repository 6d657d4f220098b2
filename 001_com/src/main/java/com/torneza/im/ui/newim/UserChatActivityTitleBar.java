/*
 * Supplies the chat screen's title bar to the chat UI library. The constructor inflates the
 * layout. notifyConversationInfoSet later fills the title and wires the profile button from the
 * conversation read through IChatActivityInfo. The title prefers the remark, then the trimmed
 * name, then the unknown-user string. updateRemark lets the host change the shown remark later
 * without rebuilding the bar.
 */
package com.torneza.im.ui.newim;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.ui.message.OfficialAccountsActivity;
import com.torneza.im.ui.self.UserProfileDetailActivity;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.dependency.IChatTitleBarDependency;
import com.cydetec.sdk.im.bean.ConvBean;

public class UserChatActivityTitleBar implements IChatTitleBarDependency.ITitleBarDependency {
    private final Activity mActivity;
    private final View mTitleBarView;
    private final TextView mTitleTextView;
    private final LinearLayout mBackButton;
    private final IChatTitleBarDependency.IChatActivityInfo mChatActivityInfo;

    public UserChatActivityTitleBar(@NonNull Activity activity, ViewGroup parentView, boolean attachToRoot,
                                    @NonNull IChatTitleBarDependency.IChatActivityInfo chatActivityInfo) {
        mActivity = activity;
        mChatActivityInfo = chatActivityInfo;
        // With attachToRoot true, LayoutInflater returns parentView rather than the new layout, so
        // getTitleBar then returns the parent; the findViewById lookups still find the children.
        mTitleBarView = LayoutInflater.from(activity).inflate(R.layout.view_user_chatactivity_title_bar, parentView, attachToRoot);
        mTitleTextView = (TextView) mTitleBarView.findViewById(R.id.tv_name);
        mBackButton = (LinearLayout) mTitleBarView.findViewById(R.id.btn_back);
    }

    @Override
    public View getTitleBar() {
        return mTitleBarView;
    }

    @Override
    public void notifyConversationInfoSet() {
        final ConvBean convBean = mChatActivityInfo.getConvBean();
        String title;
        // Example: an empty remark and a name of " Agent A " give the title "Agent A"; if both are
        // empty, the unknown-user string is shown.
        if (convBean == null) {
            title = "";
        } else if (!TextUtils.isEmpty(convBean.remark)) {
            title = convBean.remark;
        } else if (!TextUtils.isEmpty(convBean.name)) {
            title = StringUtil.trim(convBean.name);
        } else {
            title = mActivity.getString(R.string.unknown_user);
        }
        mTitleTextView.setText(title);

        // The listener captures the conversation seen at this call, and each call replaces the
        // previous listener.
        mTitleBarView.findViewById(R.id.btn_go_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                if (convBean != null && convBean.peer != null) {
                    // A peer id containing "self" always opens the profile; otherwise conversation
                    // type 3 opens the official-account page and any other type opens the profile.
                    if (convBean.peer.ucid.contains("self")) {
                        UserProfileDetailActivity.goToUserProfileDetailActivity(mActivity, convBean.peer.ucid);
                    } else {
                        if (convBean.convType == 3) {
                            OfficialAccountsActivity.startActivity(mActivity, convBean.peer.ucid);
                        } else {
                            UserProfileDetailActivity.goToUserProfileDetailActivity(mActivity, convBean.peer.ucid);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void setOnBackClickedListener(View.OnClickListener onBackClickedListener) {
        // A null listener is ignored, so this method cannot clear a back listener that is already
        // set.
        if (onBackClickedListener != null) {
            mBackButton.setOnClickListener(onBackClickedListener);
        }
    }


    public void updateRemark(String ucid, String remark) {
        ConvBean convBean = mChatActivityInfo.getConvBean();
        // Applies only when ucid matches the current peer; it stores the remark on the bean too,
        // so a later notifyConversationInfoSet keeps it, though an empty remark shows an empty
        // title here instead of falling back to the name.
        if (convBean != null && mChatActivityInfo.getConvBean().peer.ucid.equals(ucid)) {
            mChatActivityInfo.getConvBean().remark = remark;
            mTitleTextView.setText(remark);
        }
    }
}
