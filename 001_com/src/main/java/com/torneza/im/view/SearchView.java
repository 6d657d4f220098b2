package com.torneza.im.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A search box: the text field that a list filters on.
 */
public class SearchView extends EditText {

    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextChangedListener(TextWatcher watcher) {
        addTextChangedListener(watcher);
    }

    /**
     * Whether the box takes input; while it doesn't, it shows its text only.
     */
    public void setEditable(boolean editable) {
        setFocusable(editable);
        setFocusableInTouchMode(editable);
        setCursorVisible(editable);
    }
}
