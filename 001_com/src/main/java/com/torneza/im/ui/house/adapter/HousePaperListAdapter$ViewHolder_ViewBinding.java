/*
 * Fills the row's holder by looking up four child views by id and casting each to the expected
 * type. The constructor writes the fields and unbind() clears them, so it must run only once after
 * construction. A second call throws.
 */
package com.torneza.im.ui.house.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.torneza.im.view.MyTextView;
import com.cydetec.nuwa.Hack;

public class HousePaperListAdapter$ViewHolder_ViewBinding<T extends HousePaperListAdapter.ViewHolder> implements Unbinder {
    static {
        if (Boolean.FALSE) System.out.println(Hack.class);
    }
    protected T target;

    @UiThread
    public HousePaperListAdapter$ViewHolder_ViewBinding(T target, View view) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the view or the view has another
        // type. The quoted text names the field in that error.
        target.name = Utils.findRequiredViewAsType(view, R.id.house_paper_item_name_tv, "field 'name'", MyTextView.class);
        target.tag = Utils.findRequiredViewAsType(view, R.id.house_paper_item_tag_tv, "field 'tag'", MyTextView.class);
        target.description = Utils.findRequiredViewAsType(view, R.id.house_paper_item_description_tv, "field 'description'", MyTextView.class);
        target.arrow = Utils.findRequiredViewAsType(view, R.id.house_paper_item_arrow_iv, "field 'arrow'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Because target is set to null at the end, this check makes any second unbind fail fast
        // rather than clear fields silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.name = null;
        target.tag = null;
        target.description = null;
        target.arrow = null;

        this.target = null;
    }
}
