/*
 * Binds the layout's list view into the mListView field of a BaseLinkListFragment, and clears it
 * on unbind, after the parent binder has handled the inherited fields.
 */
package com.torneza.ui.base.link;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

public class BaseLinkListFragment$$ViewBinder<T extends BaseLinkListFragment> extends BaseLinkFragment$$ViewBinder<T>  {
    static{
        // Boolean.FALSE unboxes to false, so this branch never runs; it only references the Hack
        // class from this class.
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView throws with the quoted field name if the layout has no view with this
        // id, so the cast below always gets a view.
        view = (View) finder.findRequiredView(source, R.id.list, "field 'mListView'");
        target.mListView = (ListView) finder.castView(view, R.id.list, "field 'mListView'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Runs after the parent unbind, so the fragment keeps no reference to the old list view.
        target.mListView = null;
    }
}
