/*
 * Binds the add-house activity's views and click handlers from its layout, and clears those views
 * again on unbind. bind looks up each view by id, casts it to the target field's type and stores
 * it. For the back, add-contact, previous and next controls it also installs a listener that
 * forwards each click to the matching handler on the target. unbind nulls the same eleven fields
 * so the target stops holding the views.
 */
package com.torneza.ui.app.house;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.im.R;

public class AddHouseSourceActivity$$ViewBinder<T extends com.torneza.ui.app.house.AddHouseSourceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view holds each looked-up view just long enough to cast it, store it and,
   * where needed, attach a listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting this description if the id is absent from the
    // layout, so every id bound here must exist in the inflated view tree.
    view = (View) finder.findRequiredView(source, R.id.btn_back_add_activity_add_house, "field 'btn_back' and method 'onBackClick'");
    target.btn_back = finder.castView(view, R.id.btn_back_add_activity_add_house, "field 'btn_back'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // castParam casts the clicked view to LinearLayout, the parameter type of onBackClick. The
        // strings only name the method and argument in the error if the cast fails.
        target.onBackClick(finder.<LinearLayout>castParam(p0, "doClick", 0, "onBackClick", 0));
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_add_contact_activity_add_house, "field 'btn_add_contact_person' and method 'onAddContactPersonClick'");
    target.btn_add_contact_person = finder.castView(view, R.id.btn_add_contact_activity_add_house, "field 'btn_add_contact_person'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAddContactPersonClick(finder.<TextView>castParam(p0, "doClick", 0, "onAddContactPersonClick", 0));
      }
    });
    // The bottom bar is bound as a field only, with no listener; the activity shows or hides it
    // per step.
    view = (View) finder.findRequiredView(source, R.id.ll_bottom_btn, "field 'll_bottom_btn'");
    target.ll_bottom_btn = finder.castView(view, R.id.ll_bottom_btn, "field 'll_bottom_btn'");
    view = (View) finder.findRequiredView(source, R.id.btn_previous_step, "field 'btn_previous_step' and method 'onPreviousStepClick'");
    target.btn_previous_step = finder.castView(view, R.id.btn_previous_step, "field 'btn_previous_step'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPreviousStepClick(finder.<Button>castParam(p0, "doClick", 0, "onPreviousStepClick", 0));
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_next_step, "field 'btn_next_step' and method 'onNextStepClick'");
    target.btn_next_step = finder.castView(view, R.id.btn_next_step, "field 'btn_next_step'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNextStepClick(finder.<Button>castParam(p0, "doClick", 0, "onNextStepClick", 0));
      }
    });
    // The step 2 and step 3 indicator views get field bindings only; the activity recolors them
    // when a step is reached or left.
    view = (View) finder.findRequiredView(source, R.id.icon_line_step_2, "field 'icon_line_step_2'");
    target.icon_line_step_2 = finder.castView(view, R.id.icon_line_step_2, "field 'icon_line_step_2'");
    view = (View) finder.findRequiredView(source, R.id.icon_oval_step_2, "field 'icon_oval_step_2'");
    target.icon_oval_step_2 = finder.castView(view, R.id.icon_oval_step_2, "field 'icon_oval_step_2'");
    view = (View) finder.findRequiredView(source, R.id.tv_title_step_2, "field 'tv_title_step_2'");
    target.tv_title_step_2 = finder.castView(view, R.id.tv_title_step_2, "field 'tv_title_step_2'");
    view = (View) finder.findRequiredView(source, R.id.icon_line_step_3, "field 'icon_line_step_3'");
    target.icon_line_step_3 = finder.castView(view, R.id.icon_line_step_3, "field 'icon_line_step_3'");
    view = (View) finder.findRequiredView(source, R.id.icon_oval_step_3, "field 'icon_oval_step_3'");
    target.icon_oval_step_3 = finder.castView(view, R.id.icon_oval_step_3, "field 'icon_oval_step_3'");
    view = (View) finder.findRequiredView(source, R.id.tv_title_step_3, "field 'tv_title_step_3'");
    target.tv_title_step_3 = finder.castView(view, R.id.tv_title_step_3, "field 'tv_title_step_3'");
  }

  /**
   * The activity calls this through ButterKnife.unbind in its onDestroy; afterwards any access to
   * these fields sees null.
   */
  @Override public void unbind(T target) {
    target.btn_back = null;
    target.btn_add_contact_person = null;
    target.ll_bottom_btn = null;
    target.btn_previous_step = null;
    target.btn_next_step = null;
    target.icon_line_step_2 = null;
    target.icon_oval_step_2 = null;
    target.tv_title_step_2 = null;
    target.icon_line_step_3 = null;
    target.icon_oval_step_3 = null;
    target.tv_title_step_3 = null;
  }
}
