/*
 * Turns the server's filter list into one tab per filter and reports the chosen values as request
 * parameters. init fetches the list asynchronously and calls setData on a good response. setData
 * rebuilds the tabs and the parallel lists mGroups and mStates, with one entry per tab. Each tab's
 * popup shares its states array, so getParameter always reads the current choices, and every
 * confirm reports through it again.
 */
package com.torneza.newlink.libcore.view.selection;

import android.content.Context;
import android.text.TextUtils;

import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.model.bean.CustomerListFilterVo;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fills a SelectionTabGroup from the server's filter configuration: one tab for each filter of the
 * list, its popup showing that filter's options (or, where its options have options of their
 * own, those as groups). Each confirm gives the listener every filter's key with the values
 * chosen, comma-joined; the defaults count as chosen from the start.
 */
public class SelectionTabFilterPresenter {

    public interface CallBackListener {
        void onFilterChange(Map<String, String> parameter);
    }

    /**
     * Index t here and in mStates refers to the same tab; the two lists are cleared and refilled
     * together.
     */
    private final List<List<CustomerListFilterVo>> mGroups = new ArrayList<>();
    private final List<boolean[][]> mStates = new ArrayList<>();
    private CallBackListener mListener;

    public void setCallBackListener(CallBackListener listener) {
        mListener = listener;
    }

    public void init(final Context context, final SelectionTabGroup tabGroup,
                     HttpCall<Result<ListVo<CustomerListFilterVo>>> call) {
        call.enqueue(new SimpleCallback<Result<ListVo<CustomerListFilterVo>>>() {
            @Override
            public void onResponse(HttpCall<Result<ListVo<CustomerListFilterVo>>> call,
                                   Result<ListVo<CustomerListFilterVo>> response) {
                // Only a response that passes hasData and carries a list replaces the tabs.
                // Anything else leaves the tabs as they were.
                if (hasData() && response.data.voList != null) {
                    setData(context, tabGroup, response.data.voList);
                }
            }
        });
    }

    void setData(Context context, SelectionTabGroup tabGroup, List<CustomerListFilterVo> filters) {
        tabGroup.clearTabs();
        mGroups.clear();
        mStates.clear();
        for (CustomerListFilterVo filter : filters) {
            if (filter.children == null || filter.children.isEmpty()) {
                continue;
            }
            // Only the first child is checked. If it has children of its own, every child is a
            // group; otherwise the filter itself is the one group.
            boolean nested = filter.children.get(0).children != null;
            List<CustomerListFilterVo> groups = nested ? filter.children : Collections.singletonList(filter);
            for (CustomerListFilterVo group : groups) {
                // Normalised here so later code can read defaultValue and children without null
                // checks.
                if (group.defaultValue == null) {
                    group.defaultValue = "";
                }
                if (group.children == null) {
                    group.children = new ArrayList<>();
                }
            }
            // The rows start null, and convertToGroupData must fill them, since the popup and
            // getParameter index them.
            boolean[][] states = new boolean[groups.size()][];
            GroupTagsPopWindowFactory.GroupTagData data = CustomerListFilterVo.convertToGroupData(groups, states);
            mGroups.add(groups);
            mStates.add(states);
            // The same states object goes to the popup and to mStates. The listener ignores the
            // array passed back and builds the whole parameter map again.
            tabGroup.addTab(new GroupTagsPopWindowFactory(context, filter.name, data, states,
                    new GroupTagsPopWindowFactory.OnConfirmListener() {
                        @Override
                        public void onConfirm(boolean[][] states) {
                            if (mListener != null) {
                                mListener.onFilterChange(getParameter());
                            }
                        }
                    }));
        }
        // the lists that wait for the filters load with their first values
        if (mListener != null) {
            mListener.onFilterChange(getParameter());
        }
    }

    /** Each filter's key with the values chosen, comma-joined ("" where none is). */
    public Map<String, String> getParameter() {
        Map<String, String> parameter = new HashMap<>();
        for (int t = 0; t < mGroups.size(); t++) {
            List<CustomerListFilterVo> groups = mGroups.get(t);
            boolean[][] states = mStates.get(t);
            for (int i = 0; i < groups.size(); i++) {
                List<String> values = new ArrayList<>();
                for (int j = 0; j < groups.get(i).children.size(); j++) {
                    if (states[i][j]) {
                        values.add(groups.get(i).children.get(j).value);
                    }
                }
                // Example: a group with child values a, b, c and states [t,f,t] maps its key to
                // "a,c". When two groups share a key, the later group's value wins.
                parameter.put(groups.get(i).key, TextUtils.join(",", values));
            }
        }
        return parameter;
    }
}
