/*
 * Finds the schedule-editing screen's views under a root view, stores them in the activity's
 * fields and attaches click handlers, then reverses all of that in unbind. The constructor fails
 * fast: each required lookup or cast throws if the layout lacks the id or holds another view type.
 * Each clickable view is also kept in this object's own fields, because unbind needs them to
 * detach the listeners after the activity's fields have been cleared. A binding can be unbound
 * only once.
 */
package com.torneza.newlink.ui.work.schedule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.view.StateLayout;
import com.torneza.newlink.libcore.view.SpreadGridView;
import com.torneza.im.view.fulllist.FullListView;

public class ScheduleManageActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. unbind sets this to null, which is also how a
     * second unbind call is detected.
     */
    private ScheduleManageActivity target;

    /**
     * The save and submit views, kept only so that unbind can remove their click listeners.
     */
    private View view1995;
    private View view1996;

    /**
     * The other clickable views (type, start time, end time, project, customer, partner), held for
     * the same reason. The order here differs from the order of binding, which has no effect.
     */
    private View view1812;
    private View view1817;
    private View view1816;
    private View view1819;
    private View view1818;
    private View view1866;

    /**
     * Binds against the window's decor view, so any view in the activity's content can be found.
     * The content view must already be set, or the required lookups throw.
     */
    @UiThread
    public ScheduleManageActivity_ViewBinding(ScheduleManageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each clickable view is stored before its listener is attached. A missing or mistyped view
     * aborts the constructor partway, and the fields bound before it stay set.
     */
    @UiThread
    public ScheduleManageActivity_ViewBinding(final ScheduleManageActivity target, View source) {
        this.target = target;

        View view;
        // Save and submit both call onSave with the clicked view, which is the only way the shared
        // handler can tell the two buttons apart.
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onSave'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        view1995 = view;
        // The debouncing listener drops further clicks that arrive before the current one has been
        // handled, so a quick double tap does not trigger two saves.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSave(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onSave'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        view1996 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSave(p0);
            }
        });
        target.bottomBar = Utils
                .findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
        // The remaining handlers take no argument, since each of these views has a handler of its
        // own.
        view = Utils.findRequiredView(source, R.id.tv_schedule_type, "field 'tvScheduleType' and method 'onChooseType'");
        target.tvScheduleType = Utils.castView(view, R.id.tv_schedule_type, "field 'tvScheduleType'", TextView.class);
        view1812 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChooseType();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onClickStartTime'");
        target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        view1817 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickStartTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onClickEndTime'");
        target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        view1816 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEndTime();
            }
        });
        // Views without a click handler are looked up and cast in one step and need no field in
        // this class.
        target.cbAlert = Utils.findRequiredViewAsType(source, R.id.cb_alert, "field 'cbAlert'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_project, "field 'tvProject' and method 'onChooseProject'");
        target.tvProject = Utils.castView(view, R.id.tv_project, "field 'tvProject'", TextView.class);
        view1819 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChooseProject();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_customer, "field 'tvCustomer' and method 'onChooseCustomer'");
        target.tvCustomer = Utils.castView(view, R.id.tv_customer, "field 'tvCustomer'", TextView.class);
        view1818 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChooseCustomer();
            }
        });
        target.gvSelPhonenum = Utils
                .findRequiredViewAsType(source, R.id.gv_sel_phonenum, "field 'gvSelPhonenum'", SpreadGridView.class);
        view = Utils.findRequiredView(source, R.id.tv_partner, "field 'tvPartner' and method 'onChoosePartner'");
        target.tvPartner = Utils.castView(view, R.id.tv_partner, "field 'tvPartner'", TextView.class);
        view1866 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChoosePartner();
            }
        });
        target.lvPartner = Utils.findRequiredViewAsType(source, R.id.lv_partner, "field 'lvPartner'", FullListView.class);
        target.tvHintRemark = Utils.findRequiredViewAsType(source, R.id.tv_hint_remark, "field 'tvHintRemark'", TextView.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.llProject = Utils.findRequiredViewAsType(source, R.id.ll_project, "field 'llProject'", LinearLayout.class);
        target.llPartner = Utils.findRequiredViewAsType(source, R.id.ll_partner, "field 'llPartner'", LinearLayout.class);
        target.flCustomerPhone = Utils
                .findRequiredViewAsType(source, R.id.fl_customer_phone, "field 'flCustomerPhone'", FrameLayout.class);
        target.tvCustomerPhone = Utils
                .findRequiredViewAsType(source, R.id.tv_customer_phone, "field 'tvCustomerPhone'", TextView.class);
        target.llCustomerPhone = Utils
                .findRequiredViewAsType(source, R.id.ll_customer_phone, "field 'llCustomerPhone'", LinearLayout.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollContent, "field 'mScrollView'", ScrollView.class);
    }

    /**
     * Subclasses that override this must call it. The target is cleared before anything else, so a
     * second call finds null and throws instead of touching views that were already released.
     */
    @CallSuper
    @Override
    public void unbind() {
        ScheduleManageActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling these fields drops the activity's references to its views.
        target.tvSave = null;
        target.tvSubmit = null;
        target.bottomBar = null;
        target.tvScheduleType = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.cbAlert = null;
        target.tvProject = null;
        target.tvCustomer = null;
        target.gvSelPhonenum = null;
        target.tvPartner = null;
        target.lvPartner = null;
        target.tvHintRemark = null;
        target.etRemark = null;
        target.tvNum = null;
        target.llProject = null;
        target.llPartner = null;
        target.flCustomerPhone = null;
        target.tvCustomerPhone = null;
        target.llCustomerPhone = null;
        target.stateLayout = null;
        target.mScrollView = null;

        // Each listener captures the activity, so detaching it keeps a view that outlives the
        // activity from holding the activity reachable.
        view1995.setOnClickListener(null);
        view1995 = null;
        view1996.setOnClickListener(null);
        view1996 = null;
        view1812.setOnClickListener(null);
        view1812 = null;
        view1817.setOnClickListener(null);
        view1817 = null;
        view1816.setOnClickListener(null);
        view1816 = null;
        view1819.setOnClickListener(null);
        view1819 = null;
        view1818.setOnClickListener(null);
        view1818 = null;
        view1866.setOnClickListener(null);
        view1866 = null;
    }
}
