/*
 * Collects the free-text feedback for one step of a multi-step flow driven by the host activity.
 * The host is reached through an IInputVisited listener, which onAttach picks up or
 * setViewListener supplies. A text watcher keeps a live "count/200" label and trims input back to
 * 200 characters. The next button stores the trimmed text in the host's bean and moves forward,
 * and the previous button goes back.
 */
package com.torneza.ui.app.customer;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.im.R;
import com.torneza.ui.app.customer.iview.IInputVisited;
import com.torneza.ui.base.BaseFragment;
import com.torneza.ui.view.MyButton;
import com.torneza.ui.view.MyEditText;
import com.torneza.ui.view.MyTextView;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.cydetec.nuwa.Hack;

public class CustomerFeedbackFragment extends BaseFragment {

	/**
	 * Stays null unless the activity implements IInputVisited or setViewListener is called; both
	 * buttons depend on it.
	 */
	public IInputVisited mViewListener;
	private MyEditText mEt_input_content;
	private MyTextView mEt_input_length;
	private MyButton mBtn_previous_step;
	private MyButton mBtn_next_step;

	/**
	 * Upper limit on the number of characters, also shown as the denominator of the counter.
	 */
	private int mLength = 200;

	static {
		// Boolean.FALSE unboxes to false, so the print never runs.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof IInputVisited) {
			mViewListener = (IInputVisited) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = View.inflate(getActivity(), R.layout.fragment_customer_feedback, null);
		bindViews(root);
		initViews();
		return root;
	}

	private void bindViews(View root) {
		mEt_input_content = (MyEditText) root.findViewById(R.id.et_input_content);
		mEt_input_length = (MyTextView) root.findViewById(R.id.et_input_length);
		mBtn_previous_step = (MyButton) root.findViewById(R.id.btn_previous_step);
		mBtn_next_step = (MyButton) root.findViewById(R.id.btn_next_step);
	}

	private void initViews() {
		// Focus is requested so that the input field is active as soon as the view is created.
		mEt_input_content.setFocusable(true);
		mEt_input_content.setFocusableInTouchMode(true);
		mEt_input_content.requestFocus();

		mEt_input_content.addTextChangedListener(new TextWatcher() {
			private CharSequence mTemp;
			private int mSelectionStart;
			private int mSelectionEnd;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Keeps the current text so that afterTextChanged can compare its length with
				// mLength.
				mTemp = s;
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The counter is refreshed before any trimming, so an over-limit edit briefly
				// shows, for example, 201/200.
				mEt_input_length.setText(mEt_input_content.getText().toString().length() + "/" + mLength);
				mSelectionStart = mEt_input_content.getSelectionStart();
				mSelectionEnd = mEt_input_content.getSelectionEnd();
				// Typing one character at 200 makes the text 201 long. The span from one before
				// the selection start to the selection end is deleted, bringing it back to 200.
				// setText then fires this watcher again, and that second pass finds no excess.
				if (mTemp.length() > mLength) {
					s.delete(mSelectionStart - 1, mSelectionEnd);
					// The end offset is saved before setText, because setText moves the cursor.
					int tempSelection = mSelectionEnd;
					mEt_input_content.setText(s);
					mEt_input_content.setSelection(tempSelection);//恢复光标位置
				}
			}
		});
		mBtn_previous_step.setOnClickListener(this);
		mBtn_next_step.setOnClickListener(this);
	}

	public void setViewListener(IInputVisited mViewListener) {
		this.mViewListener = mViewListener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_previous_step:
			// Goes back to the previous step without saving any of the text typed here.
			mViewListener.goBackToHouseFragment();
			break;
		case R.id.btn_next_step:
			go2AccompanyTab();
			break;
		default:
			break;
		}
	}

	private void go2AccompanyTab() {
		// Surrounding whitespace is trimmed, so input made only of spaces counts as empty and
		// shows the toast instead of moving on.
		String content = mEt_input_content.getText().toString().trim();
		if (Tools.isEmpty(content)) {
			ToastUtil.toast("请填写本次带看的反馈");
		} else {
			// The text is saved into the shared bean before navigation, so the next step can read
			// it.
			mViewListener.getCustomerShowAddBean().totalFeedback = content;
			mViewListener.goToAccompanyFragment();
		}
	}
}
