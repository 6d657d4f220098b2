/*
 * Builds the customer list's "more" filter screen. The left list shows the filter rows and the
 * right list shows the options of the row picked on the left. Each row comes from a triple of
 * string arrays: names, values, and either max values for a range or 0 for a single value. Every
 * row's options are built once into mOptions, and earlier choices are restored by matching
 * parentPosition and position. Switching rows swaps in the kept option list, so choices survive
 * the switch. Confirm gathers every chosen option except the first of each row and posts them with
 * mFrom on EventBus. It then finishes the screen.
 */
package com.torneza.newlink.ui.customer.filtermore;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.model.bean.NewHouseFilterBean;
import com.torneza.newlink.libcore.view.filter.NewHouseFilterAdapter;
import com.torneza.newlink.ui.customer.model.event.CustomerFilterMoreEvent;
import com.cydetec.common.ui.utils.UIUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer list's "more" filters: the rows on the left (purpose, maintained, bedrooms, total
 * price, area, property, then from the manager and the customer level; channel agents have no
 * "from the manager" row), one option of the chosen row on the right. Confirm hands the chosen
 * options (each with its row as parentPosition) to the list whose "from" this screen was given,
 * as a CustomerFilterMoreEvent, and closes; the first option of a row ("all") is no filter.
 */
public class CustomerFilterMoreActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * One option list per shown row, in row order; an index here equals the row's position on the
     * left.
     */
    private final List<List<NewHouseFilterBean>> mOptions = new ArrayList<>();
    private NewHouseFilterAdapter mRowAdapter;
    private NewHouseFilterAdapter mOptionAdapter;
    /**
     * Posted back unchanged in the event, so only the list that opened this screen acts on it.
     */
    private int mFrom;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newhouse_customer_filtermore);
        setTitle(R.string.customer_filter_more_title);
        setRightTitle(R.string.confirm);
        // Without extras, from reads as 0 and chosen as null, so every row starts on its first
        // option.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        mFrom = extras.getInt("from");
        List<NewHouseFilterBean> chosen = (List<NewHouseFilterBean>) extras.getSerializable("data");

        boolean channel = AgentConfig.isFromChannel();
        // Each triple holds the name array, the value array, and either the max-value array or 0.
        // Price and area use the third array as ranges, and the other rows send single values.
        int[][] rows = {
                {R.array.customer_filter_purpose, R.array.customer_filter_purpose_value, 0},
                {R.array.customer_filter_mtime, R.array.customer_filter_mtime_value, 0},
                {R.array.newhouse_houses_room, R.array.newhouse_houses_roomvalue, 0},
                {R.array.newhouse_house_price, R.array.newhouse_house_priceminvalue, R.array.newhouse_house_pricemaxvalue},
                {R.array.newhouse_house_area, R.array.newhouse_house_areaminvalue, R.array.newhouse_house_areamaxvalue},
                {R.array.newhouse_property_type_all, R.array.newhouse_property_type_all_value, 0},
                {R.array.customer_filter_from_manager, R.array.customer_filter_from_manager_value, 0},
                {R.array.customer_filter_level, R.array.customer_filter_level_value, 0}};
        // Indexed by i, the table index, not by the shown row, so this array must name all eight
        // rows, including the skipped one.
        String[] rowNames = UIUtil.getStringArray(this, R.array.customer_filter_more_rows);
        List<NewHouseFilterBean> rowBeans = new ArrayList<>();
        // i walks the table and row counts only the rows kept. For a channel agent, index 6 is
        // skipped, so the level row (i=7) becomes row 6 and its options carry parentPosition 6.
        for (int i = 0, row = 0; i < rows.length; i++) {
            if (channel && rows[i][0] == R.array.customer_filter_from_manager) {
                continue;
            }
            NewHouseFilterBean rowBean = new NewHouseFilterBean();
            rowBean.name = rowNames[i];
            rowBean.position = row;
            rowBeans.add(rowBean);
            mOptions.add(options(rows[i], row, chosen));
            row++;
        }

        mRowAdapter = new NewHouseFilterAdapter(this);
        mOptionAdapter = new NewHouseFilterAdapter(this);
        ListView rowList = (ListView) findViewById(R.id.lv_group);
        ListView optionList = (ListView) findViewById(R.id.lv_child);
        rowList.setAdapter(mRowAdapter);
        optionList.setAdapter(mOptionAdapter);
        rowList.setOnItemClickListener(this);
        optionList.setOnItemClickListener(this);
        mRowAdapter.setDatas(rowBeans, NewHouseFilterAdapter.FILTER_ADAPTER_SINGLECHOOSE_TYPE);
        // Opens on the first row with its options on the right.
        mRowAdapter.selectItemRefresh(0);
        mOptionAdapter.setDatas(mOptions.get(0), NewHouseFilterAdapter.FILTER_ADAPTER_SINGLECHOOSE_TYPE);
        // The right title confirms, handled in onClick below.
        mTvRight.setOnClickListener(this);
    }

    /** A row's options, the first ("all") chosen unless the list had chosen another. */
    private List<NewHouseFilterBean> options(int[] arrays, int row, List<NewHouseFilterBean> chosen) {
        String[] names = UIUtil.getStringArray(this, arrays[0]);
        String[] values = UIUtil.getStringArray(this, arrays[1]);
        String[] maxValues = arrays[2] == 0 ? null : UIUtil.getStringArray(this, arrays[2]);
        List<NewHouseFilterBean> options = new ArrayList<>();
        int selected = 0;
        for (int i = 0; i < names.length; i++) {
            NewHouseFilterBean option = new NewHouseFilterBean();
            option.name = names[i];
            option.position = i;
            option.parentPosition = row;
            if (maxValues == null) {
                option.value = values[i];
            } else {
                option.minValue = values[i];
                option.maxValue = maxValues[i];
            }
            if (chosen != null) {
                for (NewHouseFilterBean bean : chosen) {
                    if (bean.parentPosition == row && bean.position == i) {
                        selected = i;
                    }
                }
            }
            options.add(option);
        }
        // Only the restored or default option is flagged here, and names must not be empty.
        options.get(selected).selected = 1;
        return options;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.lv_group) {
            // Swaps in the kept list for that row, so the flags set earlier in it are still shown.
            mRowAdapter.selectItemRefresh(position);
            mOptionAdapter.setDatas(mOptions.get(position), NewHouseFilterAdapter.FILTER_ADAPTER_SINGLECHOOSE_TYPE);
        } else {
            // Marks the tapped option through the adapter; the row list is untouched.
            mOptionAdapter.selectItemRefresh(position);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_bar_right) {
            List<NewHouseFilterBean> chosen = new ArrayList<>();
            for (List<NewHouseFilterBean> options : mOptions) {
                for (NewHouseFilterBean option : options) {
                    // Position 0 is "all", so a row left on it adds nothing; with every row on
                    // "all" an empty list is posted.
                    if (option.selected == 1 && option.position != 0) {
                        chosen.add(option);
                    }
                }
            }
            EventBus.getDefault().post(new CustomerFilterMoreEvent(chosen, mFrom));
            finish();
        } else {
            // Other clicks, such as the bar's own buttons, go to the base activity.
            super.onClick(v);
        }
    }
}
