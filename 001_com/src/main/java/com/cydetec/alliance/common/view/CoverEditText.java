/*
 * Masks part of an EditText's text with '*' and blocks cut and copy while the mask is on. init
 * reads the cover length, place and right-side offset from XML attributes into a
 * CoverTransformationMethod owned by this view. setCoverOpen installs or removes that
 * transformation together with a selection callback and a TextWatcher. While the mask is on and
 * the field is editable, the first edit turns the mask off, keeps only the newly typed characters
 * and notifies OnStateChangeCallback. CoverCharSequence computes each displayed character from the
 * source on demand, so masking only changes what is drawn.
 */
package com.cydetec.alliance.common.view;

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
import android.widget.EditText;

import com.cydetec.alliance.common.R;
import com.cydetec.alliance.common.util.ToastUtilWrapper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/** 添加复制隐藏*/


public class CoverEditText extends EditText {

	/**
	 * Passed to every PatchProxy.proxy call in the outer class and in the text watcher.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	public static final int PLACE_LEFT = 0;
	public static final int PLACE_RIGHT = 1;
	public static final int PLACE_MIDDLE = 2;
	//从右边数起自定义展示位置
	public static final int PLACE_CUSTOM = 3;

	/**
	 * Maps the cover_place attribute value to a place constant. The value must be 0 to 3,
	 * otherwise the lookup in init throws ArrayIndexOutOfBoundsException.
	 */
	private static final int[] COVER_PLACES = {
			PLACE_LEFT, PLACE_RIGHT, PLACE_MIDDLE, PLACE_CUSTOM
	};

	/**
	 * True between setCoverOpen(true) and setCoverOpen(false); onTextContextMenuItem and the text
	 * watcher read it.
	 */
	private boolean mCoverOpen;
	private int mEncodeLength;
	private int mEncodePlace;
	/**
	 * Used only with PLACE_CUSTOM: the number of characters left visible at the right end after
	 * the masked run.
	 */
	private int mEncodeInvertIndex;
	/**
	 * When false, edits made under the mask do not remove it.
	 */
	private boolean mEditable = true;
	private OnStateChangeCallback mStateChangeCallback;
	private CoverTransformationMethod mCoverTransformationMethod;
	private TextWatcher mTextWatcher;

	/**
	 * Returning false from onCreateActionMode stops the selection action mode from starting, so no
	 * cut/copy menu appears; passing null restores the default menu.
	 */
	private void banCopy(boolean is) {
		if (PatchProxy.proxy(new Object[]{new Byte(is ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30531, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}

		if (is) {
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
			setCustomSelectionActionModeCallback(null);
		}
	}

	public CoverEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 30529, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
			return;
		}
		// Without attributes the fields stay 0, and a cover length of 0 masks nothing.
		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.m_c_CoverEditText);
			mEncodeLength = typedArray.getInt(R.styleable.m_c_CoverEditText_cover_length, 0);
			mEncodePlace = COVER_PLACES[typedArray.getInt(R.styleable.m_c_CoverEditText_cover_place, 0)];
			mEncodeInvertIndex = typedArray.getInt(R.styleable.m_c_CoverEditText_invert_index, 0);
			typedArray.recycle();
		}

		// Each view gets its own object, so these three settings apply only to this view.
		mCoverTransformationMethod = CoverTransformationMethod.newInstance(mEncodeLength, mEncodePlace);
		mCoverTransformationMethod.setCoverLength(mEncodeLength);
		mCoverTransformationMethod.setCoverPlace(mEncodePlace);
		mCoverTransformationMethod.setCoverInvertIndex(mEncodeInvertIndex);
		// This watcher is registered only while the mask is on.
		mTextWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 30533, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				// Example: masked "13812345678" with "9" typed at the end gives start 11 and count
				// 1, so the text becomes "9" with the cursor after it; a deletion gives count 0
				// and an empty field. setCoverOpen(false) runs first so that the watcher is
				// removed before setText, which would otherwise call it again.
				if (isCoverOpen() && mEditable) {
					setCoverOpen(false);
					//记录输入
					setText(count == 0 ? "" : s.subSequence(start, start + count));
					setSelection(count);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};
	}

	/**
	 * The else branch runs on every call with false, so the callback fires even if the mask was
	 * already off.
	 */
	public void setCoverOpen(boolean open) {
		if (PatchProxy.proxy(new Object[]{new Byte(open ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30530, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		mCoverOpen = open;
		setTransformationMethod(open ? mCoverTransformationMethod : null);
		if (open) {
			banCopy(true);
			addTextChangedListener(mTextWatcher);
		} else {
			banCopy(false);
			removeTextChangedListener(mTextWatcher);
			if (mStateChangeCallback != null) {
				mStateChangeCallback.onCoverClose();
			}
		}
	}

	public boolean isCoverOpen() {
		return mCoverOpen;
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 30532, new Class[]{Integer.TYPE}, Boolean.TYPE);
		if (proxy.isSupported) {
			return (boolean) proxy.result;
		}
		if (!mCoverOpen) {
			return super.onTextContextMenuItem(id);
		}

		switch (id) {
			case android.R.id.cut:
			case android.R.id.copy:
				ToastUtilWrapper.toast(R.string.m_c_forbidden_copy);
				return true;
		}
		return super.onTextContextMenuItem(id);
	}

	/**
	 * Holds the mask settings and hands out a view of the source that masks characters by index.
	 */
	public static class CoverTransformationMethod implements TransformationMethod {

		public static ChangeQuickRedirect changeQuickRedirect;

		private static final char COVER = '*';

		/**
		 * Lazily created shared instance with the defaults 4 and PLACE_MIDDLE.
		 */
		private static CoverTransformationMethod sInstance;

		private int mCoverLength = 4;
		private int mCoverPlace = PLACE_MIDDLE;

		/**
		 * Read only in the PLACE_CUSTOM branch of charAt.
		 */
		private int mCoverInvertIndex;

		private CoverTransformationMethod() {
		}

		private CoverTransformationMethod(int coverLength, int coverPlace) {
			mCoverLength = coverLength;
			mCoverPlace = coverPlace;
		}

		public static CoverTransformationMethod getInstance() {
			PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 30534, new Class[0], CoverTransformationMethod.class);
			if (proxy.isSupported) {
				return (CoverTransformationMethod) proxy.result;
			}
			return sInstance != null
					? sInstance
					: (sInstance = new CoverTransformationMethod());
		}

		public static CoverTransformationMethod newInstance(int coverLength, int coverPlace) {
			PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(coverLength), new Integer(coverPlace)}, null, changeQuickRedirect, true, 30535, new Class[]{Integer.TYPE, Integer.TYPE}, CoverTransformationMethod.class);
			if (proxy.isSupported) {
				return (CoverTransformationMethod) proxy.result;
			}
			return new CoverTransformationMethod(coverLength, coverPlace);
		}

		public int getCoverLength() {
			return this.mCoverLength;
		}

		public void setCoverLength(int coverLength) {
			this.mCoverLength = coverLength;
		}
		
		public int getCoverPlace() {
			return mCoverPlace;
		}

		public void setCoverPlace(int coverPlace) {
			this.mCoverPlace = coverPlace;
		}

		public void setCoverInvertIndex(int coverInvertIndex) {
			this.mCoverInvertIndex = coverInvertIndex;
		}

		@Override
		public CharSequence getTransformation(CharSequence source, View view) {
			PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source, view}, this, changeQuickRedirect, false, 30536, new Class[]{CharSequence.class, View.class}, CharSequence.class);
			if (proxy.isSupported) {
				return (CharSequence) proxy.result;
			}
			// A new wrapper is returned on each call. Its charAt reads this object's current
			// fields, so later setter calls also affect wrappers already handed out.
			return new CoverCharSequence(source);
		}

		@Override
		public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {

		}

		public class CoverCharSequence implements CharSequence {

			public static ChangeQuickRedirect changeQuickRedirect;

			private CharSequence mSource;


			public CoverCharSequence(CharSequence source) {
				mSource = source;
			}

			@Override
			public int length() {
				PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30537, new Class[0], Integer.TYPE);
				if (proxy.isSupported) {
					return (int) proxy.result;
				}
				// Keeps the source length, so each hidden character shows as exactly one star.
				return mSource.length();
			}

			@Override
			public char charAt(int index) {
				PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 30538, new Class[]{Integer.TYPE}, Character.TYPE);
				if (proxy.isSupported) {
					return (char) proxy.result;
				}

				// A length of 0 or less disables masking. A length at least as long as the text
				// masks every character, so 3 characters with length 4 show "***".
				if (mCoverLength <= 0) {
					return mSource.charAt(index);
				}
				if (mCoverLength >= length()) {
					return COVER;
				}

				// With 11 characters and length 4: LEFT masks indices 0-3, RIGHT masks 7-10, and
				// MIDDLE starts at (11-4)/2 = 3 and masks 3-6.
				switch (mCoverPlace) {
					case PLACE_LEFT:
						return (index >= mCoverLength) ? mSource.charAt(index)
								: COVER;

					case PLACE_RIGHT:
						return (index < (length() - mCoverLength)) ? mSource.charAt(index)
								: COVER;

					case PLACE_MIDDLE:
						int start = (length() - mCoverLength) / 2;
						return (index < start || index >= start + mCoverLength) ? mSource.charAt(index)
								: COVER;

					// With invert index 4 on 11 characters, indices below 11-4-4 = 3 and from 7 on
					// stay visible, so 3-6 are masked; invert index 0 behaves like PLACE_RIGHT.
					case PLACE_CUSTOM:
						return (index < (length() - mCoverInvertIndex - mCoverLength)
								|| index >= (length() - mCoverInvertIndex)) ? mSource.charAt(index)
								: COVER;
					// Unknown place values show the text unmasked.
					default:
						return mSource.charAt(index);
				}

			}

			@Override
			public CharSequence subSequence(int start, int end) {
				PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(start), new Integer(end)}, this, changeQuickRedirect, false, 30539, new Class[]{Integer.TYPE, Integer.TYPE}, CharSequence.class);
				if (proxy.isSupported) {
					return (CharSequence) proxy.result;
				}

				return mSource.subSequence(start, end);
			}

		}

	}

	/**
	 * Only the text watcher reads this flag.
	 */
	public void setEditable(boolean editable) {
		mEditable = editable;
	}

	public void setStateChangeCallback(OnStateChangeCallback callback) {
		mStateChangeCallback = callback;
	}

	/**
	 * Called by setCoverOpen(false).
	 */
	public interface OnStateChangeCallback {
		//覆盖取消时
		void onCoverClose();
	}

}
