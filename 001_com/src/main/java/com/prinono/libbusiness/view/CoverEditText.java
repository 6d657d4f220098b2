/*
 * An EditText that can show some characters as '*' while its real text stays unchanged, and that
 * blocks copying while this masking is on. init reads the mask length and position from XML
 * attributes and builds a CoverTransformationMethod and a TextWatcher for this view. setCoverOpen
 * turns the transformation, the copy block and the watcher on or off together. While masking is
 * on, any edit turns masking off and keeps only the newly typed characters, so a masked value
 * cannot be partly edited.
 */
package com.prinono.libbusiness.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.prinono.libbusiness.R;
import com.prinono.libbusiness.util.ToastUtil;

/**
 * 能够隐藏输入内容的输入框
 */
public class CoverEditText extends HintMinEditText {

    /**
     * True after setCoverOpen(true) until setCoverOpen(false); onTextContextMenuItem also reads it
     * to decide whether cut and copy are blocked.
     */
    private boolean mCoverOpen;

    /**
     * 代码中需要通过{@link CoverEditText#setCoverOpen(boolean)} 设置开启和关闭隐藏
     */
    private CoverTransformationMethod mCoverTransformationMethod;
    /**
     * Registered on the view only while masking is on, because setCoverOpen adds and removes it.
     */
    private TextWatcher mTextWatcher;

    /**
     * Number of characters to hide, read from the cover_length attribute; it is 0 when the
     * attribute is absent, and 0 hides nothing.
     */
    private int mEncodeLength;
    /**
     * One of PLACE_LEFT, PLACE_RIGHT or PLACE_MIDDLE, read from the cover_place attribute; it
     * defaults to PLACE_LEFT.
     */
    private int mEncodePlace;

    public CoverEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public static final int PLACE_LEFT = 0;
    public static final int PLACE_RIGHT = 1;
    public static final int PLACE_MIDDLE = 2;

    /**
     * Turns the cover_place attribute into a place constant by array index, so the attribute must
     * be 0, 1 or 2, or init throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] COVER_PLACES = {PLACE_LEFT, PLACE_RIGHT, PLACE_MIDDLE};

    /**
     * Without attrs, the length stays 0 and the place stays PLACE_LEFT, which gives a
     * transformation that shows every character.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CoverEditText);
            mEncodeLength = a.getInt(R.styleable.CoverEditText_cover_length, 0);
            mEncodePlace = COVER_PLACES[a.getInt(R.styleable.CoverEditText_cover_place, 0)];
            a.recycle();
        }
        // newInstance gives each view its own object, so the length and place set here apply to
        // this view only.
        mCoverTransformationMethod = CoverTransformationMethod.newInstance(mEncodeLength, mEncodePlace);
        mCoverTransformationMethod.setCoverLength(mEncodeLength);
        mCoverTransformationMethod.setCoverPlace(mEncodePlace);

        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isCoverOpen()) {
                    // Turning masking off first also removes this watcher, so the setText below
                    // does not call back into it.
                    setCoverOpen(false);
                    // Replaces the whole text with only the characters this edit inserted: typing
                    // "7" after a masked "123456" leaves "7", and a deletion (count 0) leaves an
                    // empty field.
                    setText(count == 0 ? "" : s.subSequence(start, start + count));
                    // count is the new text's length, so this puts the cursor at its end.
                    setSelection(count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    public boolean isCoverOpen() {
        return mCoverOpen;
    }

    /**
     * Passing null as the transformation shows the raw text again; the flag, transformation, copy
     * block and watcher always change together here.
     */
    public void setCoverOpen(boolean coverOpen) {
        mCoverOpen = coverOpen;
        setTransformationMethod(mCoverOpen ? mCoverTransformationMethod : null);
        if (coverOpen) {
            banCopy(true);
            addTextChangedListener(mTextWatcher);
        } else {
            banCopy(false);
            removeTextChangedListener(mTextWatcher);
        }
    }

    /**
     * 禁止复制文本
     */
    private void banCopy(boolean disableCopy) {
        if (disableCopy) {
            // Because onCreateActionMode returns false, the selection action mode never starts, so
            // selecting text brings up no cut or copy toolbar.
            setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {

                }
            });
        } else {
            // null brings back the platform's default selection actions.
            setCustomSelectionActionModeCallback(null);
        }
    }

    @Override
    public boolean onTextContextMenuItem(int id) {

        // When masking is off, every menu id gets the default handling.
        if (!mCoverOpen) {
            return super.onTextContextMenuItem(id);
        } else {
            switch (id) {
                case android.R.id.cut:
                case android.R.id.copy:
                    // dont allow copy when cover open
                    ToastUtil.toast(R.string.forbidden_copy);
                    // Returning true marks the item as handled, so the default cut or copy never
                    // runs and only the toast appears.
                    return true;
                default:
                    return super.onTextContextMenuItem(id);
            }
        }
    }

    /**
     * Masks text for display by wrapping it in a CharSequence whose charAt returns '*' at hidden
     * positions. getInstance objects hide 4 characters in the middle, and newInstance takes both
     * values.
     */
    public static class CoverTransformationMethod
            implements TransformationMethod {
        /**
         * Created lazily on first use and shared by every caller of getInstance.
         */
        private static CoverTransformationMethod sInstance;
        private static final char cover = '*';

        /**
         * Default used by the no-argument constructor that getInstance calls; newInstance
         * overwrites it.
         */
        private int mCoverLength = 4;
        private int mCoverPlace;

        /**
         * Every caller gets the same object, so setter calls on it change masking for all of them.
         */
        public static CoverTransformationMethod getInstance() {
            if (sInstance != null)
                return sInstance;

            sInstance = new CoverTransformationMethod();
            return sInstance;
        }

        public static CoverTransformationMethod newInstance(int coverLength, int coverPlace) {
            CoverTransformationMethod coverTransformationMethod = new CoverTransformationMethod(coverLength, coverPlace);
            return coverTransformationMethod;
        }

        private CoverTransformationMethod() {
            mCoverPlace = PLACE_MIDDLE;
        }

        private CoverTransformationMethod(int coverLength, int coverPlace) {
            mCoverLength = coverLength;
            mCoverPlace = coverPlace;
        }

        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            // Wraps the source without copying it; the wrapper reads the current length and place
            // on each charAt, so later setter calls change what existing wrappers return.
            return new CoverCharSequence(source);
        }

        /**
         * Focus changes leave masking as it is.
         */
        @Override
        public void onFocusChanged(final View view, final CharSequence sourceText,
                                   final boolean focused, final int direction, final Rect previouslyFocusedRect) {
            // do nothing
        }

        /**
         * Inner, non-static class, so it reads mCoverLength and mCoverPlace of the enclosing
         * transformation live.
         */
        private class CoverCharSequence implements CharSequence {
            private CharSequence mSource;

            public CoverCharSequence(CharSequence source) {
                mSource = source;
            }

            /**
             * Same length as the source, so masking never moves text positions or cursor offsets.
             */
            public int length() {
                return mSource.length();
            }

            // Return the char for a specified index
            public char charAt(int index) {

                char result;
                // A zero or negative length turns masking off.
                if (mCoverLength <= 0) {
                    result = mSource.charAt(index);
                } else {
                    //当隐藏位数小于字符长度时,进行隐藏
                    if (mCoverLength < length()) {

                        // Reached only when the text is longer than the cover length; with a
                        // length of 4, a text of 4 or fewer characters shows in full.
                        switch (mCoverPlace) {
                            // Hides the first mCoverLength characters: with 10 characters and a
                            // length of 4, indices 0–3 show '*'.
                            case PLACE_LEFT:
                                if (index < mCoverLength) {
                                    result = cover;
                                } else {
                                    result = mSource.charAt(index);
                                }
                                break;
                            // Hides the last ones: with 10 characters and a length of 4, indices
                            // 0–5 show as typed and 6–9 show '*'.
                            case PLACE_RIGHT:
                                if (index < length() - mCoverLength) {
                                    result = mSource.charAt(index);
                                } else {
                                    result = cover;
                                }
                                break;
                            // The hidden run starts at (length - cover) / 2: with 10 characters
                            // and a length of 4 that is 3, so indices 3–6 are hidden; with 11
                            // characters integer division also gives 3, which leaves one more
                            // visible character on the right.
                            case PLACE_MIDDLE:
                                if (length() - mCoverLength % 2 == 0) {
                                    //隐藏字符位置在[leftStartIndex,leftStartIndex+mCoverLength);
                                    int leftStartIndex = (length() - mCoverLength) / 2;
                                    if (index >= leftStartIndex && index < leftStartIndex + mCoverLength) {
                                        result = cover;
                                    } else {
                                        result = mSource.charAt(index);
                                    }
                                } else {
                                    int leftStartIndex = (length() - mCoverLength) / 2;
                                    if (index >= leftStartIndex && index < mCoverLength + leftStartIndex) {
                                        result = cover;
                                    } else {
                                        result = mSource.charAt(index);
                                    }
                                }
                                break;
                            // An unknown place value shows the text unmasked.
                            default:
                                result = mSource.charAt(index);
                                break;
                        }
                    } else {
                        result = mSource.charAt(index);
                    }
                }
                return result;
            }

            // Return a CharSequence for a specified range
            public CharSequence subSequence(int start, int end) {
                // Returns the source range as it is; only charAt applies the mask.
                return mSource.subSequence(start, end);
            }

        }

        public int getCoverPlace() {
            return mCoverPlace;
        }

        public void setCoverPlace(int coverPlace) {
            mCoverPlace = coverPlace;
        }

        public int getCoverLength() {
            return mCoverLength;
        }

        public void setCoverLength(int coverLength) {
            mCoverLength = coverLength;
        }
    }
}
