package com.torneza.newlink.libbase.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashMap;
import java.util.Map;

import butterknife.ButterKnife;

import com.torneza.newlink.R;

/**
 * One part of a long screen (a house's detail): query gives the container's part of that class,
 * made the first time it is asked for. Bound to its piece of the screen's data, it builds its
 * view the first time (bound with ButterKnife), adds it to the container in the order the parts
 * were first asked for, and shows it only while that piece is valid. A container keeps its parts
 * in its own tag, so they go with it.
 */
public abstract class BasePart<T> {
    private ViewGroup mContainer;
    private T mData;
    private View mContentView;

    /** The container's part of that class, made (and placed after the others) the first time. */
    @SuppressWarnings("unchecked")
    public static <P extends BasePart> P query(ViewGroup container, Class<P> cls) {
        Map<Class<?>, BasePart<?>> parts = (Map<Class<?>, BasePart<?>>) container.getTag(R.id.parts);
        if (parts == null) {
            parts = new LinkedHashMap<>();
            container.setTag(R.id.parts, parts);
        }
        BasePart<?> part = parts.get(cls);
        if (part == null) {
            try {
                part = cls.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(cls.getName() + " can't be made", e);
            }
            part.mContainer = container;
            parts.put(cls, part);
        }
        return (P) part;
    }

    public Context getContext() {
        return mContainer.getContext();
    }

    protected abstract View onCreateView();

    protected void init(View view) {
    }

    protected boolean isValid(T data) {
        return data != null;
    }

    protected abstract void onBindData(T data);

    protected View inflate(int layoutId) {
        return LayoutInflater.from(getContext()).inflate(layoutId, mContainer, false);
    }

    public T getData() {
        return mData;
    }

    public void setVisibility(int visibility) {
        if (mContentView != null) {
            mContentView.setVisibility(visibility);
        }
    }

    public void bindData(T data) {
        mData = data;
        if (!isValid(data)) {
            setVisibility(View.GONE);
            return;
        }
        if (mContentView == null) {
            mContentView = onCreateView();
            ButterKnife.bind(this, mContentView);
            mContainer.addView(mContentView);
            mContentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    onDestroyView();
                }
            });
            init(mContentView);
        }
        setVisibility(View.VISIBLE);
        onBindData(data);
    }

    protected void onDestroyView() {
    }
}
