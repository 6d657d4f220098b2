/*
 * Binds the seven views of a ContentCategoryAdapter.ViewHolder by id from the row view and clears
 * them again in unbind. Each lookup is required, so a row layout missing any of these ids fails at
 * bind time, with the field name in the message.
 */
package com.torneza.im.ui.content.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.torneza.im.view.MyTextView;
import com.cydetec.nuwa.Hack;

public class ContentCategoryAdapter$ViewHolder_ViewBinding<T extends ContentCategoryAdapter.ViewHolder> implements Unbinder {
    protected T target;

    static {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only makes the class
        // refer to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @UiThread
    public ContentCategoryAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The title, description and unread views are checked and cast to MyTextView; a view of
        // another type under that id fails the lookup.
        target.mImageview = Utils.findRequiredViewAsType(source, R.id.content_category_item_iv, "field 'mImageview'", ImageView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.content_category_item_title_tv, "field 'mTitleTv'", MyTextView.class);
        target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.content_category_item_description_tv, "field 'mDescriptionTv'", MyTextView.class);
        target.mUnreadTv = Utils.findRequiredViewAsType(source, R.id.content_category_item_unread_tv, "field 'mUnreadTv'", MyTextView.class);
        // Dividers are bound as plain View, as the adapter only changes their visibility and
        // padding.
        target.mDividerLeft = Utils.findRequiredView(source, R.id.content_category_item_divider_left, "field 'mDividerLeft'");
        target.mDividerRight = Utils.findRequiredView(source, R.id.content_category_item_divider_right, "field 'mDividerRight'");
        target.mDividerBottom = Utils.findRequiredView(source, R.id.content_category_item_divider_bottom, "field 'mDividerBottom'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, since target is set to null at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // No listeners were attached here, so clearing the fields is all unbind has to undo.
        target.mImageview = null;
        target.mTitleTv = null;
        target.mDescriptionTv = null;
        target.mUnreadTv = null;
        target.mDividerLeft = null;
        target.mDividerRight = null;
        target.mDividerBottom = null;

        this.target = null;
    }
}
