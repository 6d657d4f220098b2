/*
 * Collects the free-text feedback for one viewing, as a step between a house step and an accompany
 * step, driven by a host that implements IInputVisited. The host comes from the attaching activity
 * when it implements that interface, or is set through setViewListener, and it must be present
 * before either button is clicked. A text watcher keeps a length counter against a limit of 200
 * and trims input that goes past it. The next button stores the trimmed text in the host's bean
 * and asks the host to move on; the previous button asks the host to go back.
 */
package com.torneza.im.ui.customer.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.im.R;
import com.torneza.im.ui.customer.iview.IInputVisited;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.view.MyButton;
import com.torneza.im.view.MyEditText;
import com.torneza.im.view.MyTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseFragment;

public class CustomerFeedbackFragment extends BaseFragment implements View.OnClickListener {

    private MyEditText mEt_input_content;
    private MyTextView mEt_input_length;
    private MyButton mBtn_previous_step;
    private MyButton mBtn_next_step;

    /**
     * Maximum number of characters accepted, also shown as the denominator of the counter, e.g.
     * "37/200".
     */
    private int mLength = 200;

    public IInputVisited mViewListener;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is kept only if it implements IInputVisited; otherwise mViewListener stays
        // as setViewListener left it, or null.
        if (activity instanceof IInputVisited) {
            mViewListener = (IInputVisited) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_customer_feedback, null);
        bindViews(view);
        initViews();
        return view;
    }

    private void bindViews(View view) {
        mEt_input_content = (MyEditText) view.findViewById(R.id.et_input_content);
        mEt_input_length = (MyTextView) view.findViewById(R.id.et_input_length);
        mBtn_previous_step = (MyButton) view.findViewById(R.id.btn_previous_step);
        mBtn_next_step = (MyButton) view.findViewById(R.id.btn_next_step);
    }

    private void initViews() {
        mEt_input_content.setFocusable(true);
        mEt_input_content.setFocusableInTouchMode(true);
        // Focus is requested at creation so the text field is the active input when the step
        // opens.
        mEt_input_content.requestFocus();

        mEt_input_content.addTextChangedListener(new TextWatcher() {
            private CharSequence mTemp;
            private int mSelectionStart;
            private int mSelectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged runs before afterTextChanged for the same edit, so mTemp holds the
                // text that afterTextChanged checks against the limit.
                mTemp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter uses the untrimmed length, so spaces count here even though
                // go2AccompanyTab trims them before saving.
                mEt_input_length.setText(mEt_input_content.getText().toString().length() + "/" + mLength);

                mSelectionStart = mEt_input_content.getSelectionStart();
                mSelectionEnd = mEt_input_content.getSelectionEnd();
                // When the text exceeds the limit, the range from one before the selection start
                // to the selection end is removed. Typing a 201st character at the end gives start
                // and end 201, which deletes index 200 only. setText then fires this watcher again
                // with the shorter text, which passes the check.
                if (mTemp.length() > mLength) {
                    s.delete(mSelectionStart - 1, mSelectionEnd);
                    int tempSelection = mSelectionEnd;
                    mEt_input_content.setText(s);
                    mEt_input_content.setSelection(tempSelection);
                }
            }
        });

        mBtn_previous_step.setOnClickListener(this);
        mBtn_next_step.setOnClickListener(this);
    }

    public void setViewListener(IInputVisited viewListener) {
        mViewListener = viewListener;
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        // Only the two step buttons are registered with this listener; any other id falls through
        // without action.
        switch (v.getId()) {
            case R.id.btn_previous_step:
                mViewListener.goBackToHouseFragment();
                break;
            case R.id.btn_next_step:
                go2AccompanyTab();
                break;
        }
    }

    /**
     * 保存反馈后转到带看页
     */
    private void go2AccompanyTab() {
        // Whitespace-only input trims to an empty string, shows a toast and leaves the step
        // unchanged. Otherwise the text is written into the host's shared bean before the host is
        // asked to navigate.
        String feedback = mEt_input_content.getText().toString().trim();
        if (StringUtil.isEmpty(feedback)) {
            ToastUtil.toast("请填写本次带看的反馈");
            return;
        }
        mViewListener.getCustomerShowAddBean().totalFeedback = feedback;
        mViewListener.goToAccompanyFragment();
    }
}
