/*
 * Shows invalidation reasons as checkboxes and keeps the selection in each InvalidReasonBean's
 * selected flag rather than in the views. A tap updates the flags in single- or multi-select mode
 * and redraws every row from them. It then hands the listener the currently selected beans, in
 * list order.
 */
package com.torneza.newlink.ui.customer.invalid;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.recyclerview.BaseRecyclerViewAdapter;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.ui.customer.model.InvalidReasonBean;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class MarkInvalidationAdapter extends BaseRecyclerViewAdapter<InvalidReasonBean
        , MarkInvalidationAdapter.InvalidHolder> {

    private onItemSelectListener mListener;

    /**
     * true 单选 false多选
     */
    private boolean isRadio = true;

    public void setRadio(boolean radio) {
        isRadio = radio;
    }

    public void setOnItemSelectListener(onItemSelectListener listener) {
        mListener = listener;
    }

    @Override
    public InvalidHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new InvalidHolder(getItemView(R.layout.item_invalid_reason_layout, parent));
    }

    @Override
    protected void convert(InvalidHolder holder, int position, final InvalidReasonBean item) {
        // Each bind sets a 20dp drawable and restores the checked state from the bean, so a
        // recycled row never shows a stale tick.
        Drawable leftDrawable = ThemeHelper.getDrawable(mContext, R.attr.theme_drawable_record_visition_feedback);
        leftDrawable.setBounds(0, 0, DensityUtil.dip2px(mContext, 20), DensityUtil.dip2px(mContext, 20));
        holder.mInvalidReasonButton.setCompoundDrawables(leftDrawable, null, null, null);
        holder.mInvalidReasonButton.setText(item.name);
        holder.mInvalidReasonButton.setChecked(item.selected);
        holder.mInvalidReasonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 单选
                if (isRadio) {
                    resetSelect(position);
                } else {
                    item.selected = !item.selected;
                }
                // Redraws every row so all checkboxes match the flags, including the ones
                // resetSelect cleared on other rows.
                notifyDataSetChanged();
                if (mListener != null) {
                    // The listener gets a new list on every tap; after deselecting everything in
                    // multi-select mode that list is empty.
                    mListener.onSelect(getSelectedReason());
                }
            }
        });
    }

    /**
     * 单选状态，重置选中项
     * @param position 选中项position
     */
    private void resetSelect(int position) {
        List<InvalidReasonBean> datas = this.getData();
        for (int i = 0; i < datas.size(); i++) {
            // Exactly the item at position ends up selected. A position outside the list clears
            // every item.
            datas.get(i).selected = (position == i);
        }
    }

    private List<InvalidReasonBean> getSelectedReason() {
        List<InvalidReasonBean> selectedReasonDatas = new ArrayList<>();
        List<InvalidReasonBean> datas = this.getData();
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).selected) {
                selectedReasonDatas.add(datas.get(i));
            }
        }
        return selectedReasonDatas;
    }

    public class InvalidHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.invalid_reason_radiobutton)
        CheckBox mInvalidReasonButton;

        public InvalidHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface onItemSelectListener{
        /**
         * 点击理由后回调当前选中的理由集合
         */
        void onSelect(List<InvalidReasonBean> datas);
    }
}
