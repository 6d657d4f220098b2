/*
 * Fills one project row per item. getView reuses convertView when the list hands one back and
 * inflates item_hot_project otherwise. It then copies six text fields of the HotProjectItem into
 * their TextViews.
 */
package com.torneza.newlink.manager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.newlink.libcore.view.fulllist.BaseFullListAdapter;
import com.torneza.newlink.manager.R;
import com.torneza.newlink.manager.model.response.ProjectDataResponse;

/**
 * The cooperating projects with their visits, subscriptions and rates: rows of the project data
 * screen (a full list) and of the whole and increased project lists.
 */
public class HotProjectListAdapter extends BaseFullListAdapter<ProjectDataResponse.HotProjectItem> {

    public HotProjectListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old texts until the six setText calls below overwrite them.
        // Each field must therefore be set on every call, or a row would show another project's
        // values.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_hot_project, parent, false);
        }
        // The item is read once and its public fields are used directly, with no formatting; the
        // server's strings are shown as given.
        ProjectDataResponse.HotProjectItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_resblock_name)).setText(item.resblock_name);
        ((TextView) convertView.findViewById(R.id.tv_status)).setText(item.status_text);
        ((TextView) convertView.findViewById(R.id.tv_property_type)).setText(item.property_type_text);
        ((TextView) convertView.findViewById(R.id.tv_visit_count)).setText(item.visit_count);
        ((TextView) convertView.findViewById(R.id.tv_subscribe_count)).setText(item.subscribe_count);
        ((TextView) convertView.findViewById(R.id.tv_deal_visit_ratio)).setText(item.deal_visit_ratio);
        return convertView;
    }
}
