/*
 * Wires MainPageFragment's bell views from a view source. bind looks up the bell container and the
 * bell icon by id, stores them in the target's fields, and routes clicks on the container to
 * OnBellClick. unbind clears both fields.
 */
package com.torneza.ui.app.mainpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

public class MainPageFragment$$ViewBinder<T extends MainPageFragment> implements ButterKnife.ViewBinder<T> {
    static {
        // Boolean.FALSE unboxes to false, so this body never runs; only the Hack.class reference
        // remains.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent, so a
        // layout without the bell container cannot bind.
        view = (View) finder.findRequiredView(source, R.id.main_page_layout_bell_root, "field 'bellRootView'");
        target.bellRootView = (LinearLayout) finder.castView(view, R.id.main_page_layout_bell_root, "field 'bellRootView'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                // The clicked view is cast back to LinearLayout because OnBellClick reads its tag.
                target.OnBellClick(
                        finder.<LinearLayout>castParam(p0, "doClick", 0, "OnBellClick", 0)
                );

            }
        });
        view = (View) finder.findRequiredView(source, R.id.main_page_layout_bell_iv, "field 'bellIv'");
        target.bellIv = (ImageView) finder.castView(view, R.id.main_page_layout_bell_iv, "field 'bellIv'");
    }

    @Override
    public void unbind(T target) {
        // Clearing both fields releases the views once the fragment's view is gone.
        target.bellRootView = null;
        target.bellIv = null;
    }
}
