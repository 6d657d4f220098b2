/*
 * Copies the views of a SubscribeCard's inflated layout into its bound fields, and clears them
 * again on unbind. The constructor looks up each id in source through ButterKnife's required-view
 * helpers, which throw when a view is absent. Every field except the container is also checked
 * against its view type. unbind nulls every field and then its own target reference, so a second
 * call throws IllegalStateException.
 */
package com.torneza.newhouse.ui.app.subscribenews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.torneza.im.view.MyTextView;
import com.torneza.im.view.RoundTextView;
import com.torneza.im.view.roundedimageview.RoundedImageView;
import com.cydetec.nuwa.Hack;

public class SubscribeCard_ViewBinding<T extends SubscribeCard> implements Unbinder {
    /**
     * The card being bound, held until unbind clears it.
     */
    protected T target;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @UiThread
    public SubscribeCard_ViewBinding(T target, View source) {
        this.target = target;

        // The container is assigned as a plain View, so no type check is applied to it.
        target.mContainer = Utils.findRequiredView(source, R.id.content_container, "field 'mContainer'");
        target.mAgentIcon1 = Utils.findRequiredViewAsType(source, R.id.agent_icon1, "field 'mAgentIcon1'", RoundedImageView.class);
        target.mAgentIcon2 = Utils.findRequiredViewAsType(source, R.id.agent_icon2, "field 'mAgentIcon2'", RoundedImageView.class);
        target.mTvMajorName = Utils.findRequiredViewAsType(source, R.id.tv_major_name, "field 'mTvMajorName'", MyTextView.class);
        target.mNewsType = Utils.findRequiredViewAsType(source, R.id.news_type, "field 'mNewsType'", RoundTextView.class);
        target.mNewsContent = Utils.findRequiredViewAsType(source, R.id.news_content, "field 'mNewsContent'", MyTextView.class);
        target.mNewsTime = Utils.findRequiredViewAsType(source, R.id.news_time, "field 'mNewsTime'", MyTextView.class);
        target.mIconLikeLayout = Utils.findRequiredViewAsType(source, R.id.icon_like_layout, "field 'mIconLikeLayout'", RelativeLayout.class);
        target.mIconLike = Utils.findRequiredViewAsType(source, R.id.icon_like, "field 'mIconLike'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice, since target is set to null at the end of the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mContainer = null;
        target.mAgentIcon1 = null;
        target.mAgentIcon2 = null;
        target.mTvMajorName = null;
        target.mNewsType = null;
        target.mNewsContent = null;
        target.mNewsTime = null;
        target.mIconLikeLayout = null;
        target.mIconLike = null;

        // Cleared last, so the null check above only fails once every field has already been
        // released.
        this.target = null;
    }
}
