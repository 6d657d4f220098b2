/*
 * Connects ChooseChatUserActivity to its layout. Three LinearLayout rows are stored in the
 * activity's fields, and six views get click listeners that call the matching handler on the
 * activity. The second-hand and rent rows both call onSecondHouseClick. Each clickable view is
 * also kept in a private field so unbind can remove its listener before the references are
 * dropped. ButterKnife's debouncing listener ignores a click that comes right after one it has
 * just delivered, so a quick double tap does not open a screen twice.
 */
package com.torneza.im.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;

public class ChooseChatUserActivity_ViewBinding<T extends ChooseChatUserActivity> implements Unbinder {
    protected T target;

    private View view2131690987;

    private View view2131690990;

    private View view2131690988;

    private View view2131690986;

    private View view2131690989;

    private View view2131690985;

    @UiThread
    public ChooseChatUserActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // One local variable is reused for every lookup. findRequiredView throws when an id is
        // missing from the layout, so all six ids must be present.
        View view;
        view = Utils.findRequiredView(source, R.id.choose_layout_second_house_ll, "field 'secondHouseLl' and method 'onSecondHouseClick'");
        // castView also checks that the found view is a LinearLayout before it is stored in the
        // activity field.
        target.secondHouseLl = Utils.castView(view, R.id.choose_layout_second_house_ll, "field 'secondHouseLl'", LinearLayout.class);
        view2131690987 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSecondHouseClick();
            }
        });
        // The rent row is bound to the same handler as the second-hand row.
        view = Utils.findRequiredView(source, R.id.choose_layout_rent_house_ll, "field 'rentHouseLl' and method 'onSecondHouseClick'");
        target.rentHouseLl = Utils.castView(view, R.id.choose_layout_rent_house_ll, "field 'rentHouseLl'", LinearLayout.class);
        view2131690990 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSecondHouseClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_layout_new_house_ll, "field 'newHouseLl' and method 'onNewHouseClick'");
        target.newHouseLl = Utils.castView(view, R.id.choose_layout_new_house_ll, "field 'newHouseLl'", LinearLayout.class);
        view2131690988 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNewHouseClick();
            }
        });
        // The search field, workmate row and back row get only listeners; the activity has no
        // fields for them.
        view = Utils.findRequiredView(source, R.id.choose_layout_search_et, "method 'onSearchClick'");
        view2131690986 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_layout_new_workmate_ll, "method 'onWorkmateClick'");
        view2131690989 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWorkmateClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_layout_back_ll, "method 'onBackClick'");
        view2131690985 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is nulled at the end of the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.secondHouseLl = null;
        target.rentHouseLl = null;
        target.newHouseLl = null;

        // In each pair, the listener is removed before the field is nulled. If the order were
        // reversed, the setOnClickListener call would run on null.
        view2131690987.setOnClickListener(null);
        view2131690987 = null;
        view2131690990.setOnClickListener(null);
        view2131690990 = null;
        view2131690988.setOnClickListener(null);
        view2131690988 = null;
        view2131690986.setOnClickListener(null);
        view2131690986 = null;
        view2131690989.setOnClickListener(null);
        view2131690989 = null;
        view2131690985.setOnClickListener(null);
        view2131690985 = null;

        // Clearing target last marks this binding as used up.
        this.target = null;
    }
}
