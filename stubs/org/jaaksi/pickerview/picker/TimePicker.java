/*
 * Stand-in for org.jaaksi:pickerview: a date and time picker. Its type is a sum of wheels:
 * 1 year, 2 month, 4 day, 8 hour, 16 minute, 32 one wheel of days, 64 one wheel of times of
 * day; the chosen time is kept inside the range given.
 */
package org.jaaksi.pickerview.picker;

import android.content.Context;
import android.widget.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimePicker extends BasePicker {
    public static final int TYPE_YEAR = 1;
    public static final int TYPE_MONTH = 2;
    public static final int TYPE_DAY = 4;
    public static final int TYPE_HOUR = 8;
    public static final int TYPE_MINUTE = 16;
    public static final int TYPE_MIXED_DATE = 32;
    public static final int TYPE_MIXED_TIME = 64;
    private static final int[] ORDER = {TYPE_YEAR, TYPE_MONTH, TYPE_DAY, TYPE_MIXED_DATE, TYPE_HOUR, TYPE_MINUTE, TYPE_MIXED_TIME};
    private static final long DAY = 24 * 60 * 60 * 1000L;

    public interface OnTimeSelectListener {
        void onTimeSelect(TimePicker picker, Date date);
    }

    public interface Formatter {
        CharSequence format(TimePicker picker, int type, int position, long num);
    }

    public static class DefaultFormatter implements Formatter {
        @Override
        public CharSequence format(TimePicker picker, int type, int position, long num) {
            switch (type) {
                case TYPE_YEAR:
                    return num + "年";
                case TYPE_MONTH:
                    return num + "月";
                case TYPE_DAY:
                    return num + "日";
                case TYPE_HOUR:
                    return num + "时";
                case TYPE_MINUTE:
                    return num + "分";
                case TYPE_MIXED_DATE:
                    return new SimpleDateFormat("MM月dd日 E", Locale.CHINA).format(num);
                default:
                    return new SimpleDateFormat("HH:mm", Locale.CHINA).format(num);
            }
        }
    }

    public static class Builder {
        private final Context mContext;
        private final int mType;
        private final OnTimeSelectListener mListener;
        private long mStart = -1;
        private long mEnd = -1;
        private long mSelected = System.currentTimeMillis();
        private int mMinuteOffset = 1;
        private boolean mContainsEndDate = true;
        private Formatter mFormatter = new DefaultFormatter();

        public Builder(Context context, int type, OnTimeSelectListener listener) {
            mContext = context;
            mType = type;
            mListener = listener;
        }

        public Builder setRangDate(long start, long end) {
            mStart = start;
            mEnd = end;
            return this;
        }

        public Builder setSelectedDate(long date) {
            mSelected = date;
            return this;
        }

        public Builder setTimeMinuteOffset(int offset) {
            mMinuteOffset = Math.max(offset, 1);
            return this;
        }

        public Builder setContainsEndDate(boolean contains) {
            mContainsEndDate = contains;
            return this;
        }

        public Builder setFormatter(Formatter formatter) {
            mFormatter = formatter;
            return this;
        }

        public TimePicker create() {
            return new TimePicker(this);
        }
    }

    private final int mType;
    private final OnTimeSelectListener mListener;
    private final long mStart;
    private final long mEnd;
    private final int mMinuteOffset;
    private final Formatter mFormatter;
    private final List<Integer> mWheelTypes = new ArrayList<>();
    private final List<long[]> mWheelNums = new ArrayList<>();

    private TimePicker(Builder builder) {
        super(builder.mContext);
        mType = builder.mType;
        mListener = builder.mListener;
        mMinuteOffset = builder.mMinuteOffset;
        mFormatter = builder.mFormatter;
        long now = System.currentTimeMillis();
        mStart = builder.mStart >= 0 ? builder.mStart : now - 5 * 365 * DAY;
        mEnd = (builder.mEnd >= 0 ? builder.mEnd : now + 5 * 365 * DAY) - (builder.mContainsEndDate ? 0 : 1);
        for (int type : ORDER) {
            if ((mType & type) != 0) {
                mWheelTypes.add(type);
                mWheelNums.add(new long[0]);
                addWheel().setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        select(selectedTime());
                    }
                });
            }
        }
        select(builder.mSelected);
    }

    public void setSelectedDate(long date) {
        select(date);
    }

    /** Fills every wheel for the time (kept inside the range) and points them at it. */
    private void select(long time) {
        time = Math.max(mStart, Math.min(mEnd, time));
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        for (int i = 0; i < mWheelTypes.size(); i++) {
            int type = mWheelTypes.get(i);
            long[] nums;
            long current;
            switch (type) {
                case TYPE_YEAR:
                    nums = range(year(mStart), year(mEnd), 1);
                    current = c.get(Calendar.YEAR);
                    break;
                case TYPE_MONTH:
                    nums = range(1, 12, 1);
                    current = c.get(Calendar.MONTH) + 1;
                    break;
                case TYPE_DAY:
                    nums = range(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), 1);
                    current = c.get(Calendar.DAY_OF_MONTH);
                    break;
                case TYPE_HOUR:
                    nums = range(0, 23, 1);
                    current = c.get(Calendar.HOUR_OF_DAY);
                    break;
                case TYPE_MINUTE:
                    nums = range(0, 59, mMinuteOffset);
                    current = c.get(Calendar.MINUTE) / mMinuteOffset * mMinuteOffset;
                    break;
                case TYPE_MIXED_DATE:
                    nums = range(dayStart(mStart), dayStart(mEnd), DAY);
                    current = dayStart(time);
                    break;
                default:
                    nums = range(dayStart(time), dayStart(time) + DAY - 1, mMinuteOffset * 60 * 1000L);
                    current = dayStart(time) + (time - dayStart(time)) / (mMinuteOffset * 60000L) * mMinuteOffset * 60000L;
                    break;
            }
            mWheelNums.set(i, nums);
            String[] labels = new String[nums.length];
            int position = 0;
            for (int j = 0; j < nums.length; j++) {
                labels[j] = String.valueOf(mFormatter.format(this, type, j, nums[j]));
                if (nums[j] == current) {
                    position = j;
                }
            }
            NumberPicker wheel = mWheels.get(i);
            setLabels(wheel, labels);
            wheel.setValue(position);
        }
    }

    /** The time the wheels show. */
    private long selectedTime() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(Math.max(mStart, Math.min(mEnd, System.currentTimeMillis())));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < mWheelTypes.size(); i++) {
            long num = mWheelNums.get(i)[Math.min(mWheels.get(i).getValue(), mWheelNums.get(i).length - 1)];
            switch (mWheelTypes.get(i)) {
                case TYPE_YEAR:
                    c.set(Calendar.YEAR, (int) num);
                    break;
                case TYPE_MONTH:
                    c.set(Calendar.DAY_OF_MONTH, 1);
                    c.set(Calendar.MONTH, (int) num - 1);
                    break;
                case TYPE_DAY:
                    c.set(Calendar.DAY_OF_MONTH, (int) Math.min(num, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    break;
                case TYPE_HOUR:
                    c.set(Calendar.HOUR_OF_DAY, (int) num);
                    break;
                case TYPE_MINUTE:
                    c.set(Calendar.MINUTE, (int) num);
                    break;
                case TYPE_MIXED_DATE:
                    Calendar day = Calendar.getInstance();
                    day.setTimeInMillis(num);
                    c.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
                    break;
                default:
                    Calendar at = Calendar.getInstance();
                    at.setTimeInMillis(num);
                    c.set(Calendar.HOUR_OF_DAY, at.get(Calendar.HOUR_OF_DAY));
                    c.set(Calendar.MINUTE, at.get(Calendar.MINUTE));
                    break;
            }
        }
        return Math.max(mStart, Math.min(mEnd, c.getTimeInMillis()));
    }

    private static long[] range(long from, long to, long step) {
        int count = (int) Math.max((to - from) / step + 1, 0);
        long[] nums = new long[count];
        for (int i = 0; i < count; i++) {
            nums[i] = from + i * step;
        }
        return nums;
    }

    private static int year(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(Calendar.YEAR);
    }

    private static long dayStart(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    @Override
    public void onConfirm() {
        mListener.onTimeSelect(this, new Date(selectedTime()));
    }
}
