/*
 * Builds, in code, a horizontal row holding a single-line field and a clear button. A text watcher
 * added in the constructor shows the button only while the field holds text. When the text becomes
 * empty and the reset flag is set, that watcher tells the clear listener, and the button tells the
 * listener itself. Callers' own watchers are added after the internal one.
 */
package com.torneza.newlink.libcore.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A search box: the field, and a clear button while it holds text. Clearing (the button, or the
 * text becoming empty where that counts as a reset) tells the OnClearListener.
 */
public class SearchView extends LinearLayout {

    public interface OnClearListener {
        void onClear(SearchView view);
    }

    private final EditText mEditText;
    private final TextView mClearView;
    private OnClearListener mOnClearListener;
    /**
     * True by default, so deleting the last character reports a clear just as the button does.
     */
    private boolean mChangeEmptyReset = true;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mEditText = new EditText(context);
        mEditText.setSingleLine(true);
        mEditText.setBackground(null);
        // Zero width with weight 1 gives the field all the width the button leaves.
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mClearView = new TextView(context);
        mClearView.setText("×");
        // The padding is in raw pixels, not scaled by screen density.
        mClearView.setPadding(24, 0, 24, 0);
        mClearView.setVisibility(GONE);
        addView(mClearView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mClearView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting "" runs the watcher below, which hides the button. The clear() after it
                // reaches the listener even when empty-reset is off.
                mEditText.setText("");
                clear();
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mClearView.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                if (s.length() == 0 && mChangeEmptyReset) {
                    clear();
                }
            }
        });
    }

    private void clear() {
        if (mOnClearListener != null) {
            mOnClearListener.onClear(this);
        }
    }

    public void setHint(CharSequence hint) {
        mEditText.setHint(hint);
    }

    public void setTextChangedListener(TextWatcher watcher) {
        // Adds rather than replaces, so the internal watcher keeps running and each call stacks
        // one more watcher.
        mEditText.addTextChangedListener(watcher);
    }

    public void setOnEditTextClickListener(OnClickListener listener) {
        mEditText.setOnClickListener(listener);
    }

    public void setOnClearListener(OnClearListener listener) {
        mOnClearListener = listener;
    }

    /** Whether emptying the field by typing counts as a clear. */
    public void setChangeEmptyReset(boolean changeEmptyReset) {
        mChangeEmptyReset = changeEmptyReset;
    }
}
