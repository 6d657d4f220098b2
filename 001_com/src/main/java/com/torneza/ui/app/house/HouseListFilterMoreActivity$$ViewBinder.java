/*
 * Binds the list view with id lv_child_third from the source into the activity's mListThird field,
 * and unbind sets that field back to null.
 */
package com.torneza.ui.app.house;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

public class HouseListFilterMoreActivity$$ViewBinder<T extends HouseListFilterMoreActivity> implements ButterKnife.ViewBinder<T> {

    static {
        // Boolean.FALSE unboxes to false, so the print never runs and the block only references
        // Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

@Override 
public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lv_child_third, "field 'mListThird'");
    target.mListThird = (ListView) finder.castView(view, R.id.lv_child_third, "field 'mListThird'");
  }

@Override public void unbind(T target) {
    target.mListThird = null;
  }
}
