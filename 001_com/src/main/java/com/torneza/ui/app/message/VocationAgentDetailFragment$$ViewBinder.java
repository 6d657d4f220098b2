/*
 * Connects VocationAgentDetailFragment to its inflated layout. bind looks each view up by id in
 * source, casts it into the matching fragment field and hangs debounced click listeners on the
 * buttons that call back into the fragment. unbind later clears those fields, so bind must come
 * first and the fields are only usable between the two calls.
 */
package com.torneza.ui.app.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.im.R;
import com.torneza.ui.view.MyButton;
import com.cydetec.nuwa.Hack;

public class VocationAgentDetailFragment$$ViewBinder<T extends VocationAgentDetailFragment> implements ButterKnife.ViewBinder<T> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The list is looked up optionally, so a layout without R.id.list does not fail here;
        // every other lookup in bind is required and fails when its id is absent.
        view = (View) finder.findOptionalView(source, R.id.list, null);
        target.listView = (ListView) finder.castView(view, R.id.list, "field 'listView'");

        // The description names both the field and the handler, so an error for a missing view
        // points at each use of it.
        view = (View) finder.findRequiredView(source, R.id.btn_positive, "field 'btn_positive' and method 'onPositiveClick'");
        target.btn_positive = (MyButton) finder.castView(view, R.id.btn_positive, "field 'btn_positive'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPositiveClick();
            }
        });

        view = (View) finder.findRequiredView(source, R.id.btn_negative, "field 'btn_negative' and method 'onNegativeClick'");
        target.btn_negative = (MyButton) finder.castView(view, R.id.btn_negative, "field 'btn_negative'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onNegativeClick();
            }
        });

        view = (View) finder.findRequiredView(source, R.id.ll_bottom_btn, "field 'll_bottom_btn'");
        target.ll_bottom_btn = (LinearLayout) finder.castView(view, R.id.ll_bottom_btn, "field 'll_bottom_btn'");

        view = (View) finder.findRequiredView(source, R.id.ll_tab_container_copy, "field 'll_tab_container_copy'");
        target.ll_tab_container_copy = (LinearLayout) finder.castView(view, R.id.ll_tab_container_copy, "field 'll_tab_container_copy'");

        // The back button gets only a listener and no field; castParam casts the clicked view to
        // LinearLayout because onBackClick takes that type.
        view = (View) finder.findRequiredView(source, R.id.btn_back, "method 'onBackClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBackClick(finder.<LinearLayout>castParam(view, "doClick", 0, "onBackClick", 0));
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.listView = null;
        target.btn_positive = null;
        target.btn_negative = null;
        target.ll_bottom_btn = null;
        target.ll_tab_container_copy = null;
    }
}
