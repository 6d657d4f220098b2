/*
 * Binds pages of private customers to checkable rows and remembers which rows are checked. Check
 * flags live in a SparseBooleanArray keyed by adapter position. Each row's checkbox listener and
 * checkAll write the flags, convert reads them to restore a row, and getCheckedIds turns them into
 * customer ids. Row clicks go through the checkbox, so every toggle passes through the same
 * listener. Because flags follow positions, not ids, the owner must clear them when the list is
 * reloaded from page one.
 */
package com.torneza.newlink.ui.customer.manager;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CustomerMemberAdapter extends BaseListPageAdapter<NewHousePrivateCustomerBean, CustomerMemberAdapter.ItemHolder> {

    SparseBooleanArray checkedData;
    private Activity activity;

    public static final SimpleDateFormat entrustTimeFormat = DateUtil.getSafeSimpleDateFormat("yy/MM/dd");

    public CustomerMemberAdapter(Activity act) {
        activity = act;
        checkedData = new SparseBooleanArray();

    }

    /**
     * Flags every position now in the list, then redraws all rows so the checkboxes show the new
     * state.
     */
    public void checkAll(boolean checked) {
        for (int i = 0; i < getItemCount(); i++) {
            checkedData.put(i, checked);
        }
        notifyDataSetChanged();
    }

    /**
     * Drops every flag without redrawing; the fragment calls it before requesting the first page.
     */
    public void clearCheck() {
        checkedData.clear();
    }

    /**
     * Collects, in position order, the customerId of each non-null item whose flag is true;
     * unflagged positions count as unchecked.
     */
    public ArrayList<String> getCheckedIds() {
        ArrayList<String> checkedIds = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i) != null && checkedData.get(i)) {
                checkedIds.add(getItem(i).customerId);
            }
        }
        return checkedIds;
    }

    @Override
    public ItemHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = getItemView(R.layout.item_newhouse_customer_edit, parent);
        return new ItemHolder(view);
    }

    /**
     * Returns the 'today' string when notMaintainDay is 0, otherwise the day-count string filled
     * with that number. A recommended customer, meaning recommendStatus 1 with a positive
     * recommendTime, gets the recommend label in front.
     */
    private String getMaintainContent(NewHousePrivateCustomerBean item) {
        String days;
        if (item.notMaintainDay == 0) {
            days = activity.getString(R.string.str_maintain_today);
        } else {
            days = activity.getString(R.string.str_no_maintain_day, item.notMaintainDay);
        }
        if (item.recommendStatus == 1 && item.recommendTime > 0) {
            days = UIUtil.getString(activity, R.string.recommend_customer_people) + days;
        }
        return days;
    }


    @Override
    protected void convert(ItemHolder holder, final int pos, NewHousePrivateCustomerBean item) {
        // Names over 9 characters keep their first 8 plus '...', so a 10-character name shows as 8
        // characters and the ellipsis.
        String customerName = item.name;
        if (customerName.length() > 9) {
            customerName = customerName.substring(0, 8) + "...";
        }
        holder.tv_customer_name.setText(customerName);
        holder.tv_followinfo.setText(TextUtils.isEmpty(item.latest_remark) ? "请填写跟进" : item.latest_remark);
        holder.tv_intention.setText(getIntentDesc(item.intention));
        holder.tv_intention.setBackgroundResource(getIntentDrawable(item.intention));
        // Listeners are detached before restoring state, so setChecked on a recycled holder does
        // not write into the position that holder showed before.
        holder.ck_box.setOnCheckedChangeListener(null);
        holder.root_layout.setOnClickListener(null);
        holder.tv_last_maintain_time.setText(getMaintainContent(item));
        // entrustTime is scaled from seconds to milliseconds. In the yy/MM/dd output, characters 3
        // and 4 are the month, and substring(3) leaves just MM/dd.
        String entrustDate = entrustTimeFormat.format(new Date(item.entrustTime * 1000L));
        String month = entrustDate.substring(3, 5);
        // Months 01, 02, 11 and 12 keep the year; other months drop it
        if (!"01".equals(month) && !"02".equals(month) && !"11".equals(month) && !"12".equals(month)) {
            entrustDate = entrustDate.substring(3);
        }
        holder.tv_entrust_time.setText(entrustDate);
        holder.ck_box.setChecked(checkedData.get(pos, false));
        holder.ck_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkedData.put(pos, isChecked);
            }
        });
        holder.root_layout.setTag(holder.ck_box);
        // A click anywhere on the row flips the checkbox held in the tag, which fires the listener
        // above and updates checkedData.
        holder.root_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CheckBox) view.getTag()).setChecked(!checkedData.get(pos));
            }
        });
    }

    /**
     * Intentions 1 to 3 get their own backgrounds and any other value gets the D one, matching the
     * letters from getIntentDesc.
     */
    public static int getIntentDrawable(int intention) {
        int res;
        switch (intention) {
            case 1:
                res = R.drawable.bg_content_top1;
                break;
            case 2:
                res = R.drawable.bg_content_b;
                break;
            case 3:
                res = R.drawable.bg_content_c;
                break;
            default:
                res = R.drawable.bg_content_d;
        }
        return res;
    }


    public static String getIntentDesc(int intention) {
        String des;
        switch (intention) {
            case 1:
                des = "A";
                break;
            case 2:
                des = "B";
                break;
            case 3:
                des = "C";
                break;
            default:
                des = "D";
        }
        return des;
    }

    /**
     * Holds the row views found once in item_newhouse_customer_edit, so convert only has to rebind
     * them.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        public TextView tv_customer_name;
        public TextView tv_intention;
        public TextView tv_entrust_time;
        public TextView tv_last_maintain_time;
        public TextView tv_followinfo;
        CheckBox ck_box;
        LinearLayout root_layout;

        public ItemHolder(View item) {
            super(item);
            root_layout = (LinearLayout) item.findViewById(R.id.root_layout);
            ck_box = (CheckBox) item.findViewById(R.id.ck_box);
            tv_customer_name = (TextView) item.findViewById(R.id.tv_customer_name);
            tv_intention = (TextView) item.findViewById(R.id.tv_intention);
            tv_entrust_time = (TextView) item.findViewById(R.id.tv_entrust_time);
            tv_last_maintain_time = (TextView) item.findViewById(R.id.tv_last_maintain_time);
            tv_followinfo = (TextView) item.findViewById(R.id.tv_followinfo);
        }
    }
}
