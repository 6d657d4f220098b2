/*
 * Lists the coworkers chosen for a report, each row showing a name, a team line and a delete
 * button. Rows reuse their views through a holder kept in the view tag. Pressing delete hands the
 * row position to whichever DelBtnClickListener is registered at the moment of the click. The
 * owner then decides how to remove the entry and refresh the list.
 */
package com.torneza.newhouse.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.newhouse.model.bean.NewHouseAgentItem;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

/**
 * Desc: 新增报备-合作团队适配器
 */
public class NewReportCoworkerAdapter extends BaseListAdapter<NewHouseAgentItem> {

    /**
     * May stay null, in which case delete clicks do nothing.
     */
    private DelBtnClickListener clickListener;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NewReportCoworkerAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        ItemHolder holder;
        if (convertView == null) {
            // The three views are looked up once per inflated row and stored in the holder.
            convertView = mInflater.inflate(R.layout.view_newhouse_newreport_coworker_item, null);
            holder = new ItemHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.team = (TextView) convertView.findViewById(R.id.team);
            holder.deleteBtn = (TextView) convertView.findViewById(R.id.deleteBtn);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        NewHouseAgentItem data = getItem(position);
        if (data != null) {
            holder.name.setText(data.name);
            // The team line comes from an HTML-formatted string resource with the organization
            // name filled in.
            holder.team.setText(StringUtil.getFromHtmlString(context.getString(R.string.new_report_coworker_team), new String[]{data.orgName}));

            // The handler captures the position of this bind, so it is replaced each time a
            // recycled row is bound again.
            holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                static {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    AnalyticsEventsBridge.onViewClick(v);
                    // The listener is read when the button is clicked, so one registered after the
                    // rows were drawn still receives the event.
                    if (clickListener != null) {
                        clickListener.onDelBtnClicked(position);
                    }
                }
            });
        }

        return convertView;
    }

    public void setDelBtnClickListener(DelBtnClickListener clickListener){
        this.clickListener = clickListener;
    }


    class ItemHolder {
        TextView name;
        TextView team;
        TextView deleteBtn;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Callback for the delete button; pos is the adapter position of the row whose button was
     * pressed.
     */
    public interface DelBtnClickListener {
        boolean begin$ = begin$();

        static boolean begin$() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
            return true;
        }

        void onDelBtnClicked(int pos);
    }
}
