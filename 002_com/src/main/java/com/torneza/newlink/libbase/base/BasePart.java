package com.torneza.newlink.libbase.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * One part of a long screen (a house's detail), placed in its layout: bound to its piece of the
 * screen's data, it builds its view the first time, and shows only while that piece is valid.
 */
public abstract class BasePart<T> extends FrameLayout {
    private T mData;
    private View mContentView;

    public BasePart(Context context) {
        super(context);
    }

    public BasePart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The first part of that class inside the container. */
    @SuppressWarnings("unchecked")
    public static <P extends BasePart> P query(ViewGroup container, Class<P> cls) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (cls.isInstance(child)) {
                return (P) child;
            }
            if (child instanceof ViewGroup) {
                P found = query((ViewGroup) child, cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected abstract View onCreateView();

    protected void init(View view) {
    }

    protected boolean isValid(T data) {
        return data != null;
    }

    protected abstract void onBindData(T data);

    protected View inflate(int layoutId) {
        return LayoutInflater.from(getContext()).inflate(layoutId, this, false);
    }

    public T getData() {
        return mData;
    }

    public void bindData(T data) {
        mData = data;
        if (!isValid(data)) {
            setVisibility(GONE);
            return;
        }
        if (mContentView == null) {
            mContentView = onCreateView();
            addView(mContentView);
            init(mContentView);
        }
        setVisibility(VISIBLE);
        onBindData(data);
    }

    protected void onDestroyView() {
    }

    @Override
    protected void onDetachedFromWindow() {
        onDestroyView();
        super.onDetachedFromWindow();
    }
}
