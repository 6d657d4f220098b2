/*
 * Overlay panel that shows a list of agent filter rows over a translucent background. Callers pass
 * rows with setData and then call show, which toggles the panel. Tapping a row makes it the only
 * selected row, reports its position and item to the listener and closes the panel, while a tap on
 * the panel outside the list also closes it.
 */
package com.torneza.newlink.libcore.ui.manager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torneza.newlink.libcore.R;

import java.util.List;

public class RouteAgentFilterBlockView extends LinearLayout implements AdapterView.OnItemClickListener {
    private RouteAgentFilterAdapter groupAdapter;

    private List<? extends IRouteAgentFilterDataSet> groupListData;

    private ListView lvGroup;

    private OnFilterItemClick onFilterItemClick;

    public RouteAgentFilterBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RouteAgentFilterBlockView(Context context) {
        super(context);
        init();
    }

    public void setOnFilterItemClick(OnFilterItemClick onFilterItemClick) {
        this.onFilterItemClick = onFilterItemClick;
    }

    /**
     * Works as a toggle: a visible panel is hidden, and a hidden one opens only after setData has
     * given it a non-null list.
     */
    public void show() {
        if (this.getVisibility() == View.VISIBLE) {
            this.setVisibility(View.GONE);
            return;
        }
        if (checkData()) {
            this.setVisibility(View.VISIBLE);
        } else {
            this.setVisibility(View.GONE);
        }
    }

    public void dismiss() {
        this.setVisibility(View.GONE);
    }

    private boolean checkData() {
        if (groupListData == null) {
            return false;
        }
        return true;
    }

    /**
     * Keeps the list so show can check it, and passes the same list to the adapter for display.
     */
    public void setData(List<? extends IRouteAgentFilterDataSet> groupListData) {
        this.groupListData = groupListData;
        setUnCheckedData(groupListData);
    }

    private void setUnCheckedData(List list) {
        groupAdapter.setDatas(list);
    }


    /**
     * Runs from both constructors, so the adapter and list exist before setData or a tap can use
     * them.
     */
    private void init() {
        setBackgroundResource(R.color.subtransparent);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.lib_route_filter_view, this);
        lvGroup = (ListView) view.findViewById(R.id.lv_group);
        groupAdapter = new RouteAgentFilterAdapter(getContext());
        lvGroup.setAdapter(groupAdapter);
        lvGroup.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        groupAdapter.selectItemRefresh(position);
        if (onFilterItemClick != null) {
            onFilterItemClick.onFilterItemClick(position, groupAdapter.getItem(position));
        }
        dismiss();
    }

    public interface OnFilterItemClick {
        void onFilterItemClick(int index, IRouteAgentFilterDataSet item);
    }
}
