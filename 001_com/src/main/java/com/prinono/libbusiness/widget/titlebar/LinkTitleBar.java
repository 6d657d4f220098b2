package com.prinono.libbusiness.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinono.libbusiness.R;

/**
 * The screens' title bar: a back view on the left (finishes the activity unless another listener
 * is set), the title, a right view with text and/or an icon, and a root for extra right views.
 * Attributes: show_back, left_text (the left view's word where it does other than go back), title_text,
 * right_text, right_img.
 */
public class LinkTitleBar extends FrameLayout {

    @BindView(R.id.left)
    TextView mLeftView;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.right)
    TextView mRightView;
    @BindView(R.id.sub_right)
    TextView mSubRightView;
    @BindView(R.id.sub_right_root)
    ViewGroup mSubRightRootView;

    public LinkTitleBar(final Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.link_title_bar, this);
        ButterKnife.bind(this);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LinkTitleBar);
        boolean showBack = a.getBoolean(R.styleable.LinkTitleBar_show_back, true);
        String leftText = a.getString(R.styleable.LinkTitleBar_left_text);
        String title = a.getString(R.styleable.LinkTitleBar_title_text);
        String rightText = a.getString(R.styleable.LinkTitleBar_right_text);
        int rightImg = a.getResourceId(R.styleable.LinkTitleBar_right_img, 0);
        a.recycle();

        mLeftView.setVisibility(showBack ? VISIBLE : GONE);
        if (leftText != null) {
            mLeftView.setText(leftText);
        }
        if (context instanceof Activity) {
            mLeftView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) context).finish();
                }
            });
        }
        setTitleText(title);
        setRightView(rightImg, rightText);
        mSubRightView.setVisibility(GONE);
    }

    /** Replaces the back view's finish-on-click. */
    public void setOnLeftClickListener(OnClickListener listener) {
        mLeftView.setOnClickListener(listener);
    }

    public void setOnRightClickListener(OnClickListener listener) {
        mRightView.setOnClickListener(listener);
    }

    /** An empty title hides the title view. */
    public void setTitleText(String title) {
        if (TextUtils.isEmpty(title == null ? null : title.trim())) {
            mTitle.setVisibility(GONE);
        } else {
            mTitle.setVisibility(VISIBLE);
            mTitle.setText(title);
        }
    }

    public TextView getTitleView() {
        return mTitle;
    }

    /** The right view's icon (0 for none) and text (null for none); with neither it hides. */
    public void setRightView(int drawableRes, String text) {
        Drawable drawable = null;
        if (drawableRes != 0) {
            drawable = getResources().getDrawable(drawableRes);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        mRightView.setCompoundDrawables(drawable, null, null, null);
        mRightView.setText(text);
        setRightViewVisible(drawable == null && TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /** View.VISIBLE, INVISIBLE or GONE. */
    public void setRightViewVisible(int visibility) {
        mRightView.setVisibility(visibility);
    }

    /** Where a screen adds its own views beside the right view. */
    public ViewGroup getSubRightRootView() {
        return mSubRightRootView;
    }
}
