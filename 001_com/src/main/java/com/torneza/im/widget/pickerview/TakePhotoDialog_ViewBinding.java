/*
 * Binds a take-photo dialog's three buttons (take photo, select picture, cancel) to the dialog's
 * single onClick handler, and releases them again. The constructor looks up each view by id in the
 * source view and keeps a reference to it so it can be detached later. It installs a debouncing
 * listener that passes the clicked view to target.onClick, which must tell the buttons apart by
 * that view. unbind may run once after construction; it detaches all three listeners and drops the
 * references.
 */
package com.torneza.im.widget.pickerview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

public class TakePhotoDialog_ViewBinding<T extends TakePhotoDialog> implements Unbinder {
    /**
     * Null after unbind; the check in unbind relies on this to reject a second call.
     */
    protected T target;
    private View takePhotoView;
    private View selectPicView;
    private View cancelView;

    static {if(Boolean.FALSE){System.out.println(Hack.class);};}

    @UiThread
    public TakePhotoDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_take_photo, "method 'onClick'");
        takePhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {if(Boolean.FALSE){System.out.println(Hack.class);};}

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_select_pic, "method 'onClick'");
        selectPicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {if(Boolean.FALSE){System.out.println(Hack.class);};}

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {if(Boolean.FALSE){System.out.println(Hack.class);};}

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind stops here, before it would dereference the view fields that the first
        // call set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        takePhotoView.setOnClickListener(null);
        takePhotoView = null;
        selectPicView.setOnClickListener(null);
        selectPicView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;

        this.target = null;
    }
}
