/*
 * List adapter for coworker rows that show a name, an organization line and a delete button.
 * editEnable decides whether the button is shown, and a click reports the row position through
 * DelBtnClickListener, which is left to do the removal.
 */
package com.torneza.newlink.ui.work.report;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.im.view.fulllist.BaseFullListAdapter;
import com.torneza.newlink.ui.agent.model.NewHouseAgentItem;
import com.cydetec.common.utils.base.StringUtil;

public class NewReportCoworkerAdapter extends BaseFullListAdapter<NewHouseAgentItem> {

    /**
     * Defaults to true, so delete buttons show until setEditEnable(false). The flag is read in
     * getView, so a change affects only rows bound after the call.
     */
    private boolean editEnable = true;
    private DelBtnClickListener clickListener;

    public NewReportCoworkerAdapter(Context context) {
        super(context);
    }

    public void setEditEnable(boolean editEnable) {
        this.editEnable = editEnable;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_newhouse_newreport_coworker_item, null);
            holder = new ItemHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.team = (TextView) convertView.findViewById(R.id.team);
            holder.deleteBtn = (TextView) convertView.findViewById(R.id.deleteBtn);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        NewHouseAgentItem coworker = getItem(position);
        // A null item leaves a recycled row showing its previous content.
        if (coworker != null) {
            holder.name.setText(coworker.name);
            // An empty or null orgName gives a blank line; otherwise orgName fills the
            // HTML-formatted new_report_coworker_team string.
            if (TextUtils.isEmpty(coworker.orgName)) {
                holder.team.setText("");
            } else {
                holder.team.setText(StringUtil.getFromHtmlString(context.getString(R.string.new_report_coworker_team),
                        coworker.orgName));
            }
            if (editEnable) {
                holder.deleteBtn.setVisibility(View.VISIBLE);
                // A new listener on each bind captures the current position; when no listener is
                // set, clicks do nothing.
                holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            clickListener.onDelBtnClicked(position);
                        }
                    }
                });
            } else {
                holder.deleteBtn.setVisibility(View.GONE);
            }

        }

        return convertView;
    }

    public void setDelBtnClickListener(DelBtnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    class ItemHolder {
        TextView name;
        TextView team;
        TextView deleteBtn;
    }

    public interface DelBtnClickListener {
        void onDelBtnClicked(int position);
    }
}
