package com.cydetec.sdk.chatui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A stand-in view that is replaced by a layout when inflated, like a ViewStub, except that the
 * inflated view keeps the width and height its own layout gives it.
 */
public class ChildWidthHeightViewStub extends View {
    private int mLayoutResource;

    public ChildWidthHeightViewStub(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public ChildWidthHeightViewStub(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setLayoutResource(int layoutResource) {
        mLayoutResource = layoutResource;
    }

    /** Replaces this stub in its parent by the layout; returns the layout's root. */
    public View inflate() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null || mLayoutResource == 0) {
            throw new IllegalStateException("ChildWidthHeightViewStub must have a parent and a layout");
        }
        View view = LayoutInflater.from(getContext()).inflate(mLayoutResource, parent, false);
        if (getId() != NO_ID && view.getId() == NO_ID) {
            view.setId(getId());
        }
        int index = parent.indexOfChild(this);
        parent.removeViewInLayout(this);
        parent.addView(view, index);
        return view;
    }
}
