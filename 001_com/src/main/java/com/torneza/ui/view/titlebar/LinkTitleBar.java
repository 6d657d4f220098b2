/*
 * Title bar view that inflates a back, title and right layout, configures it from XML attributes,
 * and adds the status bar height to its top padding. The constructor copies every attribute into
 * locals first. It then binds the views with ButterKnife and shows or hides each slot depending on
 * what was supplied. After construction, the setters replace the click handlers and update the
 * title text.
 */
package com.torneza.ui.view.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torneza.im.R;
import com.torneza.ui.widget.pickerview.lib.DensityUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

// 新标题栏
public class LinkTitleBar extends FrameLayout {

    @Bind(R.id.back)
    TextView mBackView;

    @Bind(R.id.title)
    TextView mTitle;

    @Bind(R.id.right)
    TextView mRightView;

    public LinkTitleBar(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated before ButterKnife.bind, because binding looks up the three
        // ids inside this view.
        inflate(context, R.layout.title_bar, this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LinkTitleBar);
        boolean showback = a.getBoolean(R.styleable.LinkTitleBar_show_back, false);
        // If the attribute is absent, the back text defaults to the back string resource; a title
        // resource of 0 means no title.
        int backText = a.getResourceId(R.styleable.LinkTitleBar_left_text, R.string.back);
        int titleRes = a.getResourceId(R.styleable.LinkTitleBar_title_text, 0);
        String rightStr = a.getString(R.styleable.LinkTitleBar_right_text);
        int rightImgRes = a.getResourceId(R.styleable.LinkTitleBar_right_img, 0);
        // The TypedArray is recycled before binding, because every value needed later is already
        // held in a local.
        a.recycle();

        ButterKnife.bind(this);
        if (showback) {
            mBackView.setVisibility(View.VISIBLE);
            mBackView.setText(backText);
            // The default back action finishes the host only when the context is an Activity;
            // otherwise the back view is shown with no handler until setOnBackClickListener is
            // called.
            if (context instanceof Activity) {
                mBackView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((Activity) context).finish();
                    }
                });
            }
        } else {
            mBackView.setVisibility(GONE);
        }
        if (titleRes != 0) {
            mTitle.setText(titleRes);
            mTitle.setVisibility(VISIBLE);
        } else {
            mTitle.setVisibility(GONE);
        }
        // The right slot is hidden only when it has neither text nor an image; either one alone
        // makes it visible.
        if (TextUtils.isEmpty(rightStr) && rightImgRes == 0) {
            mRightView.setVisibility(GONE);
        } else {

            if (!TextUtils.isEmpty(rightStr)) {
                mRightView.setText(rightStr);
            }
            if (rightImgRes != 0) {
                Drawable drawable = UIUtils.getDrawable(rightImgRes);
                // Compound drawables need explicit bounds, so the intrinsic size is used; the icon
                // is placed to the left of the text.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                mRightView.setCompoundDrawables(drawable, null, null, null);
            }
            mRightView.setVisibility(View.VISIBLE);
        }
        // In the layout editor the top padding grows by a fixed 20dp. At runtime on API 19 and
        // later it grows by the status bar height. On older versions the padding is left
        // unchanged.
        if (isInEditMode()) {
            setPadding(getPaddingLeft(), getPaddingTop() + DensityUtil.dip2px(context, 20), getPaddingRight(),
                    getPaddingBottom());
        } else if ((Build.VERSION.SDK_INT >= 19)) {
            setPadding(getPaddingLeft(), getPaddingTop() + UIUtils.getStatusBarHeight(),
                    getPaddingRight(), getPaddingBottom());
        }
    }

    /**
     * Replaces the default finish handler set in the constructor, if there was one.
     */
    public void setOnBackClickListener(OnClickListener listener) {
        mBackView.setOnClickListener(listener);
    }

    public void setOnRightClickListener(OnClickListener listener) {
        mRightView.setOnClickListener(listener);
    }

    /**
     * If the trimmed string is empty according to Tools, the title is hidden; otherwise the
     * original, untrimmed string is shown.
     */
    public void setTitleText(String string) {
        if (Tools.isEmpty(Tools.trim(string))) {
            mTitle.setVisibility(GONE);
        } else {
            mTitle.setVisibility(VISIBLE);
            mTitle.setText(string);
        }
    }
}
