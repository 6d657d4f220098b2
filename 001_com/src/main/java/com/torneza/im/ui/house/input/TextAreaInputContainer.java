/*
 * Multi-line text field with an optional length cap. When the item's max is positive, a length
 * filter stops typing past it and a "count/max" counter is refreshed on every change. Editing is
 * switched off by removing the key listener and switched back on by restoring it.
 */
package com.torneza.im.ui.house.input;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.im.R;
import com.torneza.im.util.ToastUtil;

public class TextAreaInputContainer extends BaseInputContainer {
    @BindView(R.id.tv_require)
    TextView mTvRequire;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.et_input)
    EditText mEtInput;
    @BindView(R.id.tv_input_limit)
    TextView mTvLimit;
    private KeyListener mKeyListener;


    public TextAreaInputContainer(Context context, PaperItemVo paperItem, @Nullable ViewGroup inputLayout) {
        super(context, paperItem, inputLayout);
        fillView(mPaperItem);
    }

    @Override
    protected ViewGroup createRootView(LayoutInflater inflater, ViewGroup inputLayout) {
        return (ViewGroup) inflater.inflate(R.layout.view_input_textarea_item, inputLayout, false);
    }

    @Override
    protected void fillView(PaperItemVo paperItem) {
        mTvName.setText(paperItem.name);
        mEtInput.setText(mPaperItem.value);
        if (paperItem.limit.required){
            mTvRequire.setVisibility(View.GONE);
        }else {
            mTvRequire.setVisibility(View.VISIBLE);
        }
        // The limit is truncated to an int; zero or a negative value means no cap and hides the
        // counter.
        final int maxLimit = (int) paperItem.limit.max;
        if (maxLimit > 0){
            mEtInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // For example, 12 characters with a max of 200 shows "12/200".
                    mTvLimit.setText(mEtInput.length() + "/" + maxLimit);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            mEtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLimit)});
            // Set once by hand because the text was filled in before the watcher was added, so the
            // watcher never saw it.
            mTvLimit.setText(mEtInput.length() + "/" + maxLimit);
            mTvLimit.setVisibility(View.VISIBLE);
        }else {
            mTvLimit.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean validate() {
        // Only emptiness needs checking here, since the length filter already caps the text.
        if (mPaperItem.limit.required && mEtInput.length() == 0){
            ToastUtil.toast(mContext.getString(R.string.please_fill_in) + mPaperItem.name);
            return false;
        }
        return true;
    }

    @Override
    public Pair<String, String> getValue() {
        return new Pair<>(mPaperItem.key,mEtInput.getText().toString());
    }

    @Override
    public void setEditable(boolean canEditable) {
        // Saving the key listener and clearing it makes the field read-only; it is restored only
        // while cleared, so enabling an already editable field changes nothing.
        if (!canEditable){
            mKeyListener = mEtInput.getKeyListener();
            mEtInput.setKeyListener(null);
        }else if (mEtInput.getKeyListener() == null){
            mEtInput.setKeyListener(mKeyListener);
        }
    }
}
