package com.torneza.newlink.ui.house.todolist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class ToDoListActivity_ViewBinding implements Unbinder {
    private ToDoListActivity target;

    @UiThread
    public ToDoListActivity_ViewBinding(ToDoListActivity target) {
        // Without an explicit source, lookups search the window's decor view, which holds the
        // whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ToDoListActivity_ViewBinding(ToDoListActivity target, View source) {
        this.target = target;

        target.mBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBack'", LinearLayout.class);
        target.mToDoListTitle = Utils.findRequiredViewAsType(source, R.id.tv_todo, "field 'mToDoListTitle'", CommonTextView.class);
        target.mDoneTitle = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'mDoneTitle'", CommonTextView.class);
        target.mAgentFilter = Utils.findRequiredViewAsType(source, R.id.tv_agent, "field 'mAgentFilter'", CommonTextView.class);
        target.filterLayout = Utils.findRequiredViewAsType(source, R.id.filter_ll, "field 'filterLayout'", LinearLayout.class);
        target.filterRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_selection, "field 'filterRecyclerView'", RecyclerView.class);
        target.filterReset = Utils.findRequiredViewAsType(source, R.id.filter_reset, "field 'filterReset'", TextView.class);
        target.filterSure = Utils.findRequiredViewAsType(source, R.id.filter_sure, "field 'filterSure'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ToDoListActivity target = this.target;
        // target doubles as the bound flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBack = null;
        target.mToDoListTitle = null;
        target.mDoneTitle = null;
        target.mAgentFilter = null;
        target.filterLayout = null;
        target.filterRecyclerView = null;
        target.filterReset = null;
        target.filterSure = null;
    }
}
