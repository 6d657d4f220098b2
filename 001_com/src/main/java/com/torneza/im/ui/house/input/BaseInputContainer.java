/*
 * Base class for one form input widget built from a PaperItemVo. The constructor stores the
 * context and item, has the subclass inflate its root view, and binds the subclass's annotated
 * view fields to that root, so subclass constructors can fill those views straight away.
 */
package com.torneza.im.ui.house.input;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.cydetec.nuwa.Hack;

public abstract class BaseInputContainer implements InputContainerInterface {

    protected Context mContext;
    protected PaperItemVo mPaperItem;
    protected ViewGroup mRootView;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BaseInputContainer(Context context, PaperItemVo paperItem, @Nullable ViewGroup inputLayout) {
        mContext = context;
        mPaperItem = paperItem;

        // This runs before the subclass constructor body, so createRootView must not rely on
        // fields the subclass sets in its constructor.
        mRootView = createRootView(LayoutInflater.from(context), inputLayout);
        // Binding happens before subclass field initializers run, so a bound field must have no
        // initializer or that value would overwrite the binding.
        ButterKnife.bind(this, mRootView);
    }

    @Override
    public final View getRootView() {
        return mRootView;
    }

    protected abstract ViewGroup createRootView(LayoutInflater inflater, ViewGroup parent);

    protected abstract void fillView(PaperItemVo paperItem);

}
