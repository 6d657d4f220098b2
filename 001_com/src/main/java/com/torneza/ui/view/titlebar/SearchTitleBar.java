/*
 * Extends the title bar with a search field and a cancel button, both inflated into its item
 * container. The field's right drawable moves among three states, tracked in mDrawableState:
 * nothing, a clear icon, or a scan icon when the QR option is set. The text watcher updates that
 * state. Tapping the drawable either clears the text or asks the capture listener to start. Focus
 * shows or hides the cancel button. A search, go or done action from the keyboard hides the
 * keyboard and passes the text to the search listener.
 */
package com.torneza.ui.view.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.ui.view.RightDrawableEditText;

public class SearchTitleBar extends LinkTitleBar implements RightDrawableEditText.OnRightDrawableClickListener,
        TextView.OnEditorActionListener, View.OnClickListener {
    /**
     * mDrawableState records which of these three states the right drawable is in, so clicks and
     * text changes can tell them apart.
     */
    static final int DRAWABLE_STATE_EMPTY = 0;

    static final int DRAWABLE_STATE_DELETE = 1;

    static final int DRAWABLE_STATE_QRcode = 2;

    private RightDrawableEditText mSearchEditText;

    private TextView mCancelView;

    private int mDrawableState = DRAWABLE_STATE_EMPTY;

    private OnEditorSearchListener mSearchListener;

    private LinkTitleBarCapture mLinkTitleBarListener;

    /**
     * Fixed at construction; it decides whether an empty field shows the scan icon or no icon.
     */
    private final boolean mShowQRcode;

    public interface OnEditorSearchListener {
        public void onSearch(String keyWord);
    }

    public interface LinkTitleBarCapture {
        public void startActivityForResult();
    }

    public SearchTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SearchTitleBar);
        // Attributes are read by raw index: index 1 is the QR flag and index 0 is the hint
        // resource.
        mShowQRcode = a.getBoolean(1, false);
        int searchHint = a.getResourceId(0, 0);
        a.recycle();
        // This runs after super, so the base layout containing item_container is already inflated;
        // both extra layouts are attached inside that container.
        ViewGroup container = (ViewGroup) findViewById(R.id.item_container);
        inflate(context, R.layout.title_bar_search_edittext, container);
        inflate(context, R.layout.title_bar_search_cancel_textview, container);

        mCancelView = (TextView) findViewById(R.id.cancel);
        mSearchEditText = (RightDrawableEditText) findViewById(R.id.search_edittext);
        mSearchEditText.setVisibility(View.VISIBLE);
        mSearchEditText.addTextChangedListener(mTextWatcher);
        mSearchEditText.setRightDrawableClickListener(this);
        mSearchEditText.setOnFocusChangeListener(mFocusChangeListener);
        // With the QR option set, the field starts in the scan state showing the scan icon.
        if (mShowQRcode) {
            mDrawableState = DRAWABLE_STATE_QRcode;
            mSearchEditText.setRightDrawable(R.drawable.icon_saomiao);
        }
        if (searchHint != 0) {
            mSearchEditText.setHint(searchHint);
        }
        mCancelView.setOnClickListener(this);
        mSearchEditText.setOnEditorActionListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel drops focus, which hides this button through the focus listener. It then
            // closes the keyboard and empties the field, which makes the watcher reset the right
            // drawable.
            case R.id.cancel:
                mSearchEditText.clearFocus();
                hideSoftKeyBoard(getContext(), mSearchEditText);
                mSearchEditText.setText("");
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(Drawable drawable) {
        if (mDrawableState == DRAWABLE_STATE_DELETE) {
            mSearchEditText.setText("");
        } else if (mDrawableState == DRAWABLE_STATE_QRcode) {
            if (mLinkTitleBarListener != null) {
                mLinkTitleBarListener.startActivityForResult();
            }
        }
    }


	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		// The drawable is touched only when the state actually changes. For example, typing a
		// second character stays in DELETE and skips setRightDrawable. Emptying the field returns
		// to QR or EMPTY depending on mShowQRcode.
		@Override
		public void afterTextChanged(Editable s) {
			if (s.length() == 0) {
				if (mShowQRcode) {
					if (mDrawableState != DRAWABLE_STATE_QRcode) {
						mSearchEditText.setRightDrawable(R.drawable.icon_saomiao);
						mDrawableState = DRAWABLE_STATE_QRcode;
					}
				} else {
					if (mDrawableState != DRAWABLE_STATE_EMPTY) {
						mSearchEditText.setRightDrawable(0);
						mDrawableState = DRAWABLE_STATE_EMPTY;
					}
				}
			} else {
				if (mDrawableState != DRAWABLE_STATE_DELETE) {
					mSearchEditText.setRightDrawable(R.drawable.icon_clear);
					mDrawableState = DRAWABLE_STATE_DELETE;
				}
			}
		}
	};

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
            case EditorInfo.IME_ACTION_GO:
            case EditorInfo.IME_ACTION_DONE:
                hideSoftKeyBoard(getContext(), mSearchEditText);
                if (mSearchListener != null) {
                    mSearchListener.onSearch(v.getText().toString());
                }
                return true;

            default:
                return false;

        }
    }

    /**
     * Hiding is skipped when there is no input method manager or it reports that it is not active.
     */
    private void hideSoftKeyBoard(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Cancel is set to INVISIBLE rather than GONE, so it keeps its layout space when focus leaves
     * the field.
     */
    private OnFocusChangeListener mFocusChangeListener = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                mCancelView.setVisibility(View.VISIBLE);
            } else {
                mCancelView.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * Only one search listener is kept, and a new call replaces the previous one.
     */
    public void setOnEditorSearchListener(OnEditorSearchListener listener) {
        mSearchListener = listener;
    }

    /**
     * Returns the field's current text, which may be empty.
     */
    public String getEditText() {
        return mSearchEditText.getText().toString();
    }

    public void setCaptureListener(LinkTitleBarCapture LinkTitleBarListener) {
        mLinkTitleBarListener = LinkTitleBarListener;
    }
}
