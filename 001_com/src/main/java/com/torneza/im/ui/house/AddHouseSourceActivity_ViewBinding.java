/*
 * Connects AddHouseSourceActivity's layout to its fields and click handlers. The constructor looks
 * up each required view in source and stores it on target. It gives the four clickable views a
 * debouncing listener that passes the clicked view to the matching target method. unbind undoes
 * this: it nulls target's fields, detaches the four listeners and drops target. It must therefore
 * follow the constructor and can succeed only once; a second call throws IllegalStateException.
 */
package com.torneza.im.ui.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

public class AddHouseSourceActivity_ViewBinding<T extends AddHouseSourceActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here as its already-cleared marker.
     */
    protected T target;
    /**
     * Only the four views that received listeners are kept, so that unbind can detach them; views
     * bound without a listener need no field here.
     */
    private View viewBtnBack;
    private View viewBtnAddContactPerson;
    private View viewBtnPreviousStep;
    private View viewBtnNextStep;

    static {
        // Boolean.FALSE unboxes to false, so the print never executes.
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    @UiThread
    public AddHouseSourceActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source; the description string only
        // names the field and method in that error message.
        view = Utils.findRequiredView(source, R.id.btn_back_add_activity_add_house, "field 'btn_back' and method 'onBackClick'");
        // castView checks the view against LinearLayout, so a layout that changes the widget type
        // fails here at bind time rather than at the first click.
        target.btn_back = Utils.castView(view, R.id.btn_back_add_activity_add_house, "field 'btn_back'", LinearLayout.class);
        viewBtnBack = view;
        // The anonymous listener captures target, which is why unbind must detach it. The
        // debouncing base class ignores a click that arrives while a previous click's re-enable is
        // still pending.
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (Boolean.FALSE) System.out.println(Hack.class);
            }
            @Override
            public void doClick(View clickedView) {
                // castParam converts the clicked View to the handler's parameter type. If the type
                // does not match, its error names argument 0 of doClick and argument 0 of
                // onBackClick.
                target.onBackClick(Utils.<LinearLayout>castParam(clickedView, "doClick", 0, "onBackClick", 0, LinearLayout.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add_contact_activity_add_house, "field 'btn_add_contact_person' and method 'onAddContactPersonClick'");
        target.btn_add_contact_person = Utils.castView(view, R.id.btn_add_contact_activity_add_house, "field 'btn_add_contact_person'", TextView.class);
        viewBtnAddContactPerson = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (Boolean.FALSE) System.out.println(Hack.class);
            }
            @Override
            public void doClick(View clickedView) {
                target.onAddContactPersonClick(Utils.<TextView>castParam(clickedView, "doClick", 0, "onAddContactPersonClick", 0, TextView.class));
            }
        });
        // The bottom button bar is only stored and gets no listener, so it has no entry among the
        // kept views.
        target.ll_bottom_btn = Utils.findRequiredViewAsType(source, R.id.ll_bottom_btn, "field 'll_bottom_btn'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_previous_step, "field 'btn_previous_step' and method 'onPreviousStepClick'");
        target.btn_previous_step = Utils.castView(view, R.id.btn_previous_step, "field 'btn_previous_step'", Button.class);
        viewBtnPreviousStep = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (Boolean.FALSE) System.out.println(Hack.class);
            }
            @Override
            public void doClick(View clickedView) {
                target.onPreviousStepClick(Utils.<Button>castParam(clickedView, "doClick", 0, "onPreviousStepClick", 0, Button.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btn_next_step' and method 'onNextStepClick'");
        target.btn_next_step = Utils.castView(view, R.id.btn_next_step, "field 'btn_next_step'", Button.class);
        viewBtnNextStep = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (Boolean.FALSE) System.out.println(Hack.class);
            }
            @Override
            public void doClick(View clickedView) {
                target.onNextStepClick(Utils.<Button>castParam(clickedView, "doClick", 0, "onNextStepClick", 0, Button.class));
            }
        });
        // The step-2 and step-3 line, oval and title views are bound as fields only; none of them
        // receives a click listener here.
        target.icon_line_step_2 = Utils.findRequiredViewAsType(source, R.id.icon_line_step_2, "field 'icon_line_step_2'", ImageView.class);
        target.icon_oval_step_2 = Utils.findRequiredViewAsType(source, R.id.icon_oval_step_2, "field 'icon_oval_step_2'", ImageView.class);
        target.tv_title_step_2 = Utils.findRequiredViewAsType(source, R.id.tv_title_step_2, "field 'tv_title_step_2'", TextView.class);
        target.icon_line_step_3 = Utils.findRequiredViewAsType(source, R.id.icon_line_step_3, "field 'icon_line_step_3'", ImageView.class);
        target.icon_oval_step_3 = Utils.findRequiredViewAsType(source, R.id.icon_oval_step_3, "field 'icon_oval_step_3'", ImageView.class);
        target.tv_title_step_3 = Utils.findRequiredViewAsType(source, R.id.tv_title_step_3, "field 'tv_title_step_3'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards any unbind after one that completed, since the last step of unbind sets
        // this.target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        //注意：必要的设置target元素空处理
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


        // Detaching the listeners ends each view's reference to target through the anonymous
        // classes; nulling the fields then leaves this binding holding no views.
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewBtnAddContactPerson.setOnClickListener(null);
        viewBtnAddContactPerson = null;
        viewBtnPreviousStep.setOnClickListener(null);
        viewBtnPreviousStep = null;
        viewBtnNextStep.setOnClickListener(null);
        viewBtnNextStep = null;

        // Cleared last, so the guard above trips on any later call.
        this.target = null;
    }
}
