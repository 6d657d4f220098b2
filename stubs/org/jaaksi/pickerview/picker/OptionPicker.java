/*
 * Stand-in for org.jaaksi:pickerview: one wheel per level. With one list, each level shows the
 * subs of the option chosen on the level before; with one list per level, the levels are
 * independent.
 */
package org.jaaksi.pickerview.picker;

import android.content.Context;
import android.text.TextUtils;
import android.widget.NumberPicker;

import org.jaaksi.pickerview.dataset.OptionDataSet;

import java.util.Collections;
import java.util.List;

public class OptionPicker extends BasePicker {

    public interface OnOptionSelectListener {
        void onOptionSelect(OptionPicker picker, int[] selectedPositions, OptionDataSet[] selectedOptions);
    }

    public static class Builder {
        private final Context mContext;
        private final int mHierarchy;
        private final OnOptionSelectListener mListener;

        public Builder(Context context, int hierarchy, OnOptionSelectListener listener) {
            mContext = context;
            mHierarchy = hierarchy;
            mListener = listener;
        }

        public OptionPicker create() {
            return new OptionPicker(mContext, mHierarchy, mListener);
        }
    }

    private final int mHierarchy;
    private final OnOptionSelectListener mListener;
    private List<? extends OptionDataSet>[] mData;

    private OptionPicker(Context context, int hierarchy, OnOptionSelectListener listener) {
        super(context);
        mHierarchy = hierarchy;
        mListener = listener;
        for (int i = 0; i < hierarchy; i++) {
            final int level = i;
            addWheel().setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    refresh(level + 1);
                }
            });
        }
    }

    @SafeVarargs
    public final void setData(List<? extends OptionDataSet>... data) {
        mData = data;
        refresh(0);
    }

    /** The options of a level, as the levels before it stand. */
    private List<? extends OptionDataSet> options(int level) {
        if (mData == null) {
            return Collections.emptyList();
        }
        if (mData.length > 1) {
            return level < mData.length && mData[level] != null ? mData[level] : Collections.<OptionDataSet>emptyList();
        }
        List<? extends OptionDataSet> options = mData[0];
        for (int i = 0; i < level && options != null; i++) {
            int position = mWheels.get(i).getValue();
            options = position < options.size() ? options.get(position).getSubs() : null;
        }
        return options == null ? Collections.<OptionDataSet>emptyList() : options;
    }

    private void refresh(int fromLevel) {
        for (int level = fromLevel; level < mHierarchy; level++) {
            List<? extends OptionDataSet> options = options(level);
            String[] labels = new String[options.size()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = String.valueOf(options.get(i).getCharSequence());
            }
            setLabels(mWheels.get(level), labels);
        }
    }

    /** Selects on each level the option whose value is given (null or unknown keeps the level). */
    public void setSelectedWithValues(String... values) {
        for (int level = 0; level < mHierarchy && level < values.length; level++) {
            List<? extends OptionDataSet> options = options(level);
            for (int i = 0; i < options.size(); i++) {
                if (!TextUtils.isEmpty(values[level]) && values[level].equals(options.get(i).getValue())) {
                    mWheels.get(level).setValue(i);
                    refresh(level + 1);
                    break;
                }
            }
        }
    }

    @Override
    public void onConfirm() {
        int[] positions = new int[mHierarchy];
        OptionDataSet[] selected = new OptionDataSet[mHierarchy];
        for (int level = 0; level < mHierarchy; level++) {
            List<? extends OptionDataSet> options = options(level);
            positions[level] = mWheels.get(level).getValue();
            selected[level] = positions[level] < options.size() ? options.get(positions[level]) : null;
        }
        mListener.onOptionSelect(this, positions, selected);
    }
}
