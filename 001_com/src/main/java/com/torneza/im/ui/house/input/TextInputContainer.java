/*
 * Single-line field whose keyboard type and input filter depend on the item type: "string",
 * "integer" or "float". validate first checks the required flag, then bound checks that differ by
 * type, and it shows a toast on the first rule that fails. Editing is switched on and off by
 * storing and restoring the EditText's key listener.
 */
package com.torneza.im.ui.house.input;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.im.R;
import com.torneza.im.util.EditInputFilter;
import com.torneza.im.util.ToastUtil;

public class TextInputContainer extends BaseInputContainer {
    @BindView(R.id.tv_require)
    TextView mTvRequire;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_unit)
    TextView mTvUnit;
    @BindView(R.id.et_input)
    EditText mEtInput;
    private KeyListener mKeyListener;

    public TextInputContainer(Context context, PaperItemVo paperItem, @Nullable ViewGroup inputLayout) {
        super(context, paperItem, inputLayout);
        fillView(mPaperItem);
    }

    @Override
    protected ViewGroup createRootView(LayoutInflater inflater, ViewGroup inputLayout) {
        return (ViewGroup) inflater.inflate(R.layout.view_input_text_item, inputLayout, false);
    }

    @Override
    protected void fillView(PaperItemVo paperItem) {
        mTvName.setText(paperItem.name);
        mTvUnit.setText(paperItem.unit);
        mEtInput.setText(mPaperItem.value);
        if (mPaperItem.limit.required){
            mTvRequire.setVisibility(View.GONE);
        }else {
            mTvRequire.setVisibility(View.VISIBLE);
        }

        // Types other than the three named here keep the layout's default input type and get no
        // filter.
        switch (mPaperItem.type){
            case "string":
                mEtInput.setInputType(InputType.TYPE_CLASS_TEXT);
                int maxLimit = (int) mPaperItem.limit.max;
                if (maxLimit > 0){
                    mEtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLimit)});
                }
                break;
            case "integer":
                mEtInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Nine digits allow at most 999999999, well within int range.
                mEtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
                break;
            case "float":
                mEtInput.setInputType(InputType.TYPE_CLASS_PHONE);
                if (paperItem.limit.digit > 0){
                    mEtInput.setFilters(new InputFilter[]{new EditInputFilter(1000000000.0,paperItem.limit.digit)});
                }else {
                    mEtInput.setFilters(new InputFilter[]{new EditInputFilter(999999999.0,0)});
                }
                break;
        }
    }

    @Override
    public void setEditable(boolean canEditable) {
        if (!canEditable){
            // Clearing the key listener blocks typing; the saved one is put back only while the
            // field is read-only.
            mKeyListener = mEtInput.getKeyListener();
            mEtInput.setKeyListener(null);
        }else if (mEtInput.getKeyListener() == null){
            mEtInput.setKeyListener(mKeyListener);
        }
    }

    @Override
    public boolean validate() {

        // An empty required field fails before the type checks. An empty optional number passes,
        // since validateNumber ignores empty text, but an empty optional string still fails when
        // min is positive.
        if (mPaperItem.limit.required && mEtInput.getText().length() == 0){
            ToastUtil.toast(mContext.getString(R.string.please_fill_in) + mPaperItem.name);
            return false;
        }

        switch (mPaperItem.type){
            case "float":
            case "integer":
                return validateNumber();
            case "string":
                return validateString();
            default:
                return true;
        }
    }

    /**
     * A bound of zero or less is not enforced. For example, with min 10 and max 500, "5" fails the
     * min check, "600" fails the max check and "abc" fails to parse.
     */
    private boolean validateNumber(){
        double max = mPaperItem.limit.max;
        double min = mPaperItem.limit.min;
        double input = 0;
        String inputStr = mEtInput.getText().toString();
        if (!TextUtils.isEmpty(inputStr)){
            try{
                input = Double.valueOf(inputStr);
            }catch (NumberFormatException e){
                ToastUtil.toast(mPaperItem.name + "输入不规范，请重新输入");
                return false;
            }
            // The min bound is checked first, so only one message is shown even if both bounds are
            // broken.
            if (min > 0 && input < min){
                ToastUtil.toast(mPaperItem.name + "不可小于" + min);
                return false;
            }else if (max > 0 && input > max){
                ToastUtil.toast(mPaperItem.name + "不可大于" + max);
                return false;
            }
        }
        return true;
    }

    private boolean validateString(){
        // Bounds are truncated to int and compared with the character count, not with a numeric
        // value.
        int max = (int) mPaperItem.limit.max;
        int min = (int) mPaperItem.limit.min;
        int length = mEtInput.getText().length();
        if (min > 0 && length < min){
            ToastUtil.toast(mPaperItem.name + "字数不可小于" + min);
        }else if (max > 0 && length > max){
            ToastUtil.toast(mPaperItem.name + "字数不可大于" + max);
        }else {
            return true;
        }
        return false;
    }

    @Override
    public Pair<String, String> getValue() {
        return new Pair<>(mPaperItem.key,mEtInput.getText().toString());
    }
}
