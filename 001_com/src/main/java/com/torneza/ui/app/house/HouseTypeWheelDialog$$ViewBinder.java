/*
 * Binds the house type dialog's views into its fields and its buttons to its click handlers, and
 * clears those fields again. bind looks up each required view by id, casts it to the field's type,
 * and attaches debounced click listeners that call back into the dialog. The cancel button is
 * looked up as optional and gets no field, so a layout without it still binds. unbind nulls the
 * six view fields but does not remove the listeners from the views.
 */
package com.torneza.ui.app.house;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aigestudio.wheelpicker.view.WheelStraightPicker;
import com.torneza.im.R;

// Generated code from Butter Knife. Do not modify!
public class HouseTypeWheelDialog$$ViewBinder<T extends HouseTypeWheelDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view is looked up and cast with a description naming its field, so Butter Knife
   * can report which field a missing or mistyped view belongs to.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_title_layout_title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.dialog_title_layout_title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.dialog_wheel_house_layout_room_wp, "field 'roomPicker'");
    target.roomPicker = finder.castView(view, R.id.dialog_wheel_house_layout_room_wp, "field 'roomPicker'");
    view = finder.findRequiredView(source, R.id.dialog_wheel_house_layout_living_wp, "field 'livingPicker'");
    target.livingPicker = finder.castView(view, R.id.dialog_wheel_house_layout_living_wp, "field 'livingPicker'");
    view = finder.findRequiredView(source, R.id.dialog_wheel_house_layout_kitchen_wp, "field 'kitchenPicker'");
    target.kitchenPicker = finder.castView(view, R.id.dialog_wheel_house_layout_kitchen_wp, "field 'kitchenPicker'");
    view = finder.findRequiredView(source, R.id.dialog_wheel_house_layout_toilet_wp, "field 'toiletPicker'");
    target.toiletPicker = finder.castView(view, R.id.dialog_wheel_house_layout_toilet_wp, "field 'toiletPicker'");
    view = finder.findRequiredView(source, R.id.dialog_title_layout_sure_btn, "field 'sureButton'");
    target.sureButton = finder.castView(view, R.id.dialog_title_layout_sure_btn, "field 'sureButton'");
    // At this point view still holds the sure button found just above, so the listener lands on
    // that button; moving these lines would attach it elsewhere.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSureClick();
      }
    });
    // When the layout has no cancel button, nothing is attached and binding goes on without error.
    view = finder.findOptionalView(source, R.id.dialog_title_layout_cancel_btn, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onCancelClick();
        }
      });
    }
  }

  /**
   * Only fields are cleared; the cancel button was never stored, so there is nothing to reset for
   * it.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.roomPicker = null;
    target.livingPicker = null;
    target.kitchenPicker = null;
    target.toiletPicker = null;
    target.sureButton = null;
  }
}
