/*
 * Extends TextView to draw rotated about its center by an angle from a rotate attribute in a
 * custom namespace, to allow fake-bold paint, and to add 5dp extra line spacing to multi-line
 * text. The spacing is applied lazily: each setText registers a global-layout listener that waits
 * until the text has lines, then removes itself and sets spacing by line count. The
 * common_custom_lineextra attribute, or setCustomLineSpace(true) before text is set, turns that
 * spacing off.
 */
package com.cydetec.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.cydetec.common.ui.R;
import com.cydetec.common.utils.device.DensityUtil;

/**
 * 常用版本的TextView，支持rotate属性、默认行间距的设置等
 */
public class CommonTextView extends TextView {
    private int mDegrees;
    private boolean mIsCustomLineSpace;
    private ViewTreeObserver.OnGlobalLayoutListener mLineExtraListener;
    private static final String NAMESPACE = "http://schemas.cydetec.com/res/android";
    private static final String ATTR_ROTATE = "rotate";
    private static final int DEFAULTVALUE_DEGREES = 0;

    public CommonTextView(Context context) {
        // Only calls super, so no sans-serif typeface, rotation or bold is set here, and automatic
        // line spacing stays on.
        super(context);
    }

    public CommonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.SANS_SERIF);
        if (attrs != null) {
            // Read by namespace URI and attribute name rather than through the styleable; when
            // absent the angle is 0 degrees.
            mDegrees = attrs.getAttributeIntValue(NAMESPACE, ATTR_ROTATE, DEFAULTVALUE_DEGREES);

            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CommonTextView);

            mIsCustomLineSpace = a.getBoolean(R.styleable.CommonTextView_common_custom_lineextra, false);
            // TextView's constructor sets its initial text through setText while
            // mIsCustomLineSpace is still false, so a spacing listener may already be registered;
            // it is removed here when custom spacing is requested.
            if (mIsCustomLineSpace && mLineExtraListener != null) {
                getViewTreeObserver().removeGlobalOnLayoutListener(mLineExtraListener);
            }

            boolean bodBold = a.getBoolean(R.styleable.CommonTextView_common_bold, false);
            setBold(bodBold);
            a.recycle();
        }
    }

    /**
     * 粗体设置
     *
     * @param isBold
     */
    public void setBold(boolean isBold) {
        getPaint().setFakeBoldText(isBold);
    }

    /**
     * 是否自定义行间距
     * @param isCustom
     */
    public void setCustomLineSpace(boolean isCustom) {
        // Affects only later setText calls; a listener already registered still runs.
        mIsCustomLineSpace = isCustom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rotation is in degrees about the measured center and applies to drawing only; measured
        // size and layout are unaffected.
        canvas.rotate(mDegrees, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        super.onDraw(canvas);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if(!mIsCustomLineSpace) {
            // 未自定义行距时，默认行间距为5dp
            setTextViewLineExtra(this, DensityUtil.dip2px(getContext(),5), 1.0f);
        }
    }

    /**
     * 设置文本的行间距
     *
     * @param textView
     * @param add
     * @param mult
     */
    private void setTextViewLineExtra(final TextView textView, final float add,
                                      final float mult) {

        final ViewTreeObserver vto = textView.getViewTreeObserver();
        // Each call adds a new listener and the field keeps only the latest, which is the one the
        // constructor can remove.
        vto.addOnGlobalLayoutListener(mLineExtraListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int textLine = textView.getLineCount();
                // A line count of 0 means the text is not laid out yet, so the listener keeps
                // waiting. Once lines exist it removes itself, so spacing is set once per setText,
                // and single-line text gets its spacing reset to none.
                if (textLine > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        textView.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                    } else {
                        textView.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                    }
                    if (textLine > 1) {
                        textView.setLineSpacing(add, mult);
                    } else {
                        textView.setLineSpacing(0, 1.0f);
                    }
                }
            }
        });
    }
}
