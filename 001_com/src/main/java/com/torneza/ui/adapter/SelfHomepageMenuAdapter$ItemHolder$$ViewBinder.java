/*
 * Binds SelfHomepageMenuAdapter.ItemHolder fields to the views of a row: bind looks up each
 * required view by id, naming the field in the failure message if it is absent, and casts it into
 * menuLayout, menuImg, menuTitle and menuNew. unbind sets the same four fields back to null so the
 * holder stops referencing the views.
 */
package com.torneza.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.torneza.im.R;

public class SelfHomepageMenuAdapter$ItemHolder$$ViewBinder<T extends SelfHomepageMenuAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_menu_view, "field 'menuLayout'");
    target.menuLayout = finder.castView(view, R.id.rl_menu_view, "field 'menuLayout'");
    view = finder.findRequiredView(source, R.id.iv_menu_img, "field 'menuImg'");
    target.menuImg = finder.castView(view, R.id.iv_menu_img, "field 'menuImg'");
    view = finder.findRequiredView(source, R.id.tv_menu_title, "field 'menuTitle'");
    target.menuTitle = finder.castView(view, R.id.tv_menu_title, "field 'menuTitle'");
    view = finder.findRequiredView(source, R.id.tv_menu_new, "field 'menuNew'");
    target.menuNew = finder.castView(view, R.id.tv_menu_new, "field 'menuNew'");
  }

  @Override public void unbind(T target) {
    target.menuLayout = null;
    target.menuImg = null;
    target.menuTitle = null;
    target.menuNew = null;
  }
}
