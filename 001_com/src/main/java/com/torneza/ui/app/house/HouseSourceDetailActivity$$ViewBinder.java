/*
 * Generated view binding for HouseSourceDetailActivity. bind looks up the two views by id in the
 * source, casts them, and stores them in the target's fields; unbind sets those same fields back
 * to null.
 */
package com.torneza.ui.app.house;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

public class HouseSourceDetailActivity$$ViewBinder<T extends HouseSourceDetailActivity> implements ButterKnife.ViewBinder<T> {
  static { if(Boolean.FALSE) System.out.println(Hack.class); }

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.cb_guanzhu, "field 'mCheckFollow'");
    target.mCheckFollow = (CheckBox) finder.castView(view, R.id.cb_guanzhu, "field 'mCheckFollow'");
    view = (View) finder.findRequiredView(source, R.id.btn_go_contact, "field 'mBtnGoContract'");
    target.mBtnGoContract = (LinearLayout) finder.castView(view, R.id.btn_go_contact, "field 'mBtnGoContract'");
  }

  /**
   * Releases only the two fields that bind assigned and touches no other state.
   */
  @Override public void unbind(T target) {
    target.mCheckFollow = null;
    target.mBtnGoContract = null;
  }

}
