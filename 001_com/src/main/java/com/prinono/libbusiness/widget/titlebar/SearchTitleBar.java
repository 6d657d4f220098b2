/*
 * A title bar whose item container holds a search box and a cancel text. The box's right icon
 * follows its content: a clear icon while it has text, and when it is empty either a scan icon
 * (show_QRcode) or no icon. Tapping the icon either clears the text or asks the capture listener
 * to start, depending on that state. The cancel text is visible only while the box has focus. The
 * keyboard's search, go or done action hides the keyboard and passes the text to
 * OnEditorSearchListener.
 */
package com.prinono.libbusiness.widget.titlebar;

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

import com.prinono.libbusiness.R;
import com.prinono.libbusiness.view.RightDrawableEditText;

public class SearchTitleBar extends LinkTitleBar implements RightDrawableEditText.OnRightDrawableClickListener,
        TextView.OnEditorActionListener, View.OnClickListener {

    private RightDrawableEditText mSearchEditText;
    private final boolean mShowQRcode;
    private TextView mCancelView;
    private LinkTitleBarCapture mLinkTitleBarListener;

    /**
     * Records which icon is set now, so the watcher calls setRightDrawable only when the icon must
     * change, and a tap on the icon knows what it means.
     */
    private int mDrawableState = DRAWABLE_STATE_EMPTY;
    static final int DRAWABLE_STATE_EMPTY = 0;
    static final int DRAWABLE_STATE_DELETE = 1;
    static final int DRAWABLE_STATE_QRcode = 2;

    private OnEditorSearchListener mSearchListener;

    /**
     * Runs after every edit, including setText("") from the cancel and clear paths; that is how
     * clearing the box brings back the empty-state icon.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 0) {
                if (mShowQRcode) {
                    if (mDrawableState != DRAWABLE_STATE_QRcode) {
                        //set right drawable icon -- QRcode
                        mSearchEditText.setRightDrawable(R.drawable.icon_saomiao);
                        mDrawableState = DRAWABLE_STATE_QRcode;
                    }
                } else {
                    if (mDrawableState != DRAWABLE_STATE_EMPTY) {
                        //clean up right drawable icon
                        mSearchEditText.setRightDrawable(0);
                        mDrawableState = DRAWABLE_STATE_EMPTY;
                    }
                }
            } else {
                if (mDrawableState != DRAWABLE_STATE_DELETE) {
                    //set right drawable icon -- delete
                    mSearchEditText.setRightDrawable(R.drawable.icon_clear);
                    mDrawableState = DRAWABLE_STATE_DELETE;
                }
            }
        }
    };

    /**
     * INVISIBLE, unlike GONE, keeps the cancel view's space in the layout.
     */
    private OnFocusChangeListener mFocusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                mCancelView.setVisibility(VISIBLE);
            } else {
                mCancelView.setVisibility(INVISIBLE);
            }
        }
    };

    public SearchTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // hint 0 means the attribute is absent, so the hint from the layout stays.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchTitleBar);
        mShowQRcode = typedArray.getBoolean(R.styleable.SearchTitleBar_show_QRcode, false);
        int hint = typedArray.getResourceId(R.styleable.SearchTitleBar_search_hint, 0);
        typedArray.recycle();

        ViewGroup itemContainer = (ViewGroup) findViewById(R.id.item_container);
        // Both layouts are added to the container found above, so the findViewById calls below
        // reach them through this view.
        inflate(context, R.layout.title_bar_search_edittext, itemContainer);
        inflate(context, R.layout.title_bar_search_cancel_textview, itemContainer);

        mCancelView = (TextView) findViewById(R.id.cancel);
        mSearchEditText = (RightDrawableEditText) findViewById(R.id.search_edittext);
        mSearchEditText.setVisibility(VISIBLE);
        mSearchEditText.addTextChangedListener(mTextWatcher);
        mSearchEditText.setRightDrawableClickListener(this);
        mSearchEditText.setOnFocusChangeListener(mFocusChangeListener);
        // The watcher fires only on edits, so the starting icon for the empty box is set here
        // directly.
        if (mShowQRcode) {
            mDrawableState = DRAWABLE_STATE_QRcode;
            mSearchEditText.setRightDrawable(R.drawable.icon_saomiao);
        }
        if (hint != 0) {
            mSearchEditText.setHint(hint);
        }
        mCancelView.setOnClickListener(this);
        mSearchEditText.setOnEditorActionListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel: {
                // Clearing focus first lets the focus listener hide the cancel text; clearing the
                // text afterwards resets the icon through the watcher.
                mSearchEditText.clearFocus();
                hideSoftKeyBoard(getContext(), mSearchEditText);
                mSearchEditText.setText("");
                break;
            }
        }
    }

    @Override
    public void onClick(Drawable right) {
        if (mDrawableState == DRAWABLE_STATE_DELETE) {
            // The watcher then switches the icon back to the scan icon or to none.
            mSearchEditText.setText("");
        } else if (mDrawableState == DRAWABLE_STATE_QRcode) {
            if (mLinkTitleBarListener != null) {
                mLinkTitleBarListener.startActivityForResult();
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean consume;
        // Other actions return false so the default editor handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE) {
            hideSoftKeyBoard(getContext(), mSearchEditText);
            if (mSearchListener != null) {
                // Passes the whole text, which may be empty.
                mSearchListener.onSearch(v.getText().toString());
            }
            consume = true;
        } else {
            consume = false;
        }
        return consume;
    }

    private void hideSoftKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Skips hiding when there is no input method manager or it reports no active input.
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void setOnEditorSearchListener(OnEditorSearchListener listener) {
        mSearchListener = listener;
    }

    public interface OnEditorSearchListener {
        void onSearch(String searchKey);
    }

    public String getEditText(){
        return mSearchEditText.getText().toString();
    }

    public void setCaptureListener(LinkTitleBarCapture LinkTitleBarListener){
        mLinkTitleBarListener = LinkTitleBarListener;
    }

    public interface LinkTitleBarCapture{
        void startActivityForResult();
    }
}
