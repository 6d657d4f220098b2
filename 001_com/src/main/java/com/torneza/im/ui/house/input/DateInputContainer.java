/*
 * Date input row that shows an item's name and unit, and opens a date picker when the select text
 * is tapped. The picked date is kept in a Calendar and written into the select text in a fixed
 * format. validate and getValue both treat the field as filled only when that text equals the
 * Calendar formatted again, and getValue then returns the time in milliseconds under the item's
 * key. The picker's range comes from the item's limit min and max.
 */
package com.torneza.im.ui.house.input;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.ToastUtil;

import java.util.Calendar;

public class DateInputContainer extends BaseInputContainer implements View.OnClickListener {

    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.tv_require)
    TextView mTvRequire;

    @BindView(R.id.tv_select)
    TextView mTvSelect;

    @BindView(R.id.tv_unit)
    TextView mTvUnit;

    /**
     * Holds the chosen date. It starts at the current time and only year, month and day are ever
     * set, so the time of day stays as it was when the widget was created.
     */
    Calendar mSelectCal;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DateInputContainer(Context context, PaperItemVo paperItem, @Nullable ViewGroup inputLayout) {
        super(context, paperItem, inputLayout);
        mSelectCal = Calendar.getInstance();
        fillView(mPaperItem);
    }

    @Override
    protected ViewGroup createRootView(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup) inflater.inflate(R.layout.view_input_select_item, parent, false);
    }

    @Override
    protected void fillView(PaperItemVo paperItem) {
        mTvName.setText(paperItem.name);
        mTvUnit.setText(paperItem.unit);
        if (paperItem.limit.required) {
            mTvRequire.setVisibility(View.GONE);
        } else {
            mTvRequire.setVisibility(View.VISIBLE);
        }
        // A stored value is read as epoch milliseconds, and a non-numeric value makes Long.valueOf
        // throw.
        if (!TextUtils.isEmpty(mPaperItem.value)) {
            mSelectCal.setTimeInMillis(Long.valueOf(mPaperItem.value));
            mTvSelect.setText(getFormatTime(mSelectCal));
            mTvSelect.setTextColor(mContext.getResources().getColor(R.color.new_deep_black));
        }
        mTvSelect.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_select:
                int style;
                // API 21 and above use the Material light alert theme, and older versions use the
                // Holo light theme.
                if (Build.VERSION.SDK_INT >= 21) {
                    style = android.R.style.Theme_Material_Light_Dialog_Alert;
                } else {
                    style = AlertDialog.THEME_HOLO_LIGHT;
                }

                DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        mSelectCal.set(Calendar.YEAR, year);
                        mSelectCal.set(Calendar.MONTH, monthOfYear);
                        mSelectCal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        mTvSelect.setText(getFormatTime(mSelectCal));
                        mTvSelect.setTextColor(mContext.getResources().getColor(R.color.new_deep_black));
                    }
                };
                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext,
                        style, listener, mSelectCal.get(Calendar.YEAR), mSelectCal.get(Calendar.MONTH),
                        mSelectCal.get(Calendar.DAY_OF_MONTH));

                // The limit's double min and max are cast to long and used as epoch milliseconds
                // for the picker's range.
                datePickerDialog.getDatePicker().setMinDate((long) mPaperItem.limit.min);
                datePickerDialog.getDatePicker().setMaxDate((long) mPaperItem.limit.max);
                datePickerDialog.show();
                break;
        }
    }

    @Override
    public boolean validate() {
        if (mPaperItem.limit.required) {//必选
            // Before a date is picked or loaded, the select text still holds the layout's own
            // text, which does not match the formatted Calendar, so a required field fails here.
            if (mTvSelect.getText().toString().equals(getFormatTime(mSelectCal))) {
                return true;
            } else {
                ToastUtil.toast(mContext.getString(R.string.please_choose) + mPaperItem.name);
                return false;
            }
        }
        return true;
    }

    @Override
    public Pair<String, String> getValue() {
        // A stored or picked date gives its milliseconds, for example key to "1578182400000".
        // Otherwise the key is paired with an empty string.
        return mTvSelect.getText().toString().equals(getFormatTime(mSelectCal))
                ? new Pair<>(mPaperItem.key, String.valueOf(mSelectCal.getTimeInMillis()))
                : new Pair<>(mPaperItem.key, "");
    }

    @Override
    public void setEditable(boolean canEditable) {
        // Passing null removes the tap handler, so the picker can no longer open. The
        // constructor's fillView makes the row editable from the start.
        mTvSelect.setOnClickListener(canEditable ? this : null);
    }

    /**
     * A "year" item gives just the year, such as "2020". Every other type gives year-month-day
     * with a 1-based month and no zero padding, so 5 January 2020 (MONTH 0) becomes "2020-1-5".
     */
    private String getFormatTime(Calendar calendar) {
        return PaperItemVo.TYPE_YEAR.equals(mPaperItem.type) ?
                calendar.get(Calendar.YEAR) + ""
                : (calendar.get(Calendar.YEAR) + "-" +
                (calendar.get(Calendar.MONTH) + 1) + "-" +
                calendar.get(Calendar.DAY_OF_MONTH));
    }

}
