/*
 * Builds a bottom bar of buttons inside two containers from the inflated m_c_bottom_btns_layout.
 * Icon-and-label buttons go into the left container, each followed by a divider, and weighted text
 * buttons go into the right one. The public add methods funnel their overloads into a few private
 * factories that inflate, style and id a TextView; the add method then attaches the caller's
 * listener and adds the view. Right-button colors depend on how many right buttons already exist,
 * so the order of add calls and of setBottomButtonColor matters. Every method except the
 * constructors and setBottomButtonColor first calls PatchProxy with its own number, and when the
 * result isSupported it returns that result and skips its body.
 */
package com.cydetec.alliance.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.alliance.common.LibConfig;
import com.cydetec.alliance.common.R;
import com.cydetec.alliance.common.util.UIUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BottomBtnsLayout extends FrameLayout {

    /**
     * Static, so one value serves all instances; every PatchProxy.proxy call in this class passes
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by initView from R.id.ll_left and R.id.ll_right, which every constructor calls first;
     * every add and remove method dereferences these two fields.
     */
    ViewGroup mLeftLayout;
    ViewGroup mRightLayout;

    // 默认两个按钮时的按钮颜色
    private int mRightButtonColor = R.color.m_c_main_color;
    /**
     * These hold color resource ids, not color values, because createRightView resolves them with
     * getColor. The right color goes to a right button added to an empty container, and the left
     * color goes to every later one.
     */
    private int mLeftButtonColor = R.color.m_c_sub_color;

    public BottomBtnsLayout(Context context) {
        super(context);
        initView(context);
    }

    public BottomBtnsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BottomBtnsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Builds a separator 0.5dp wide and as tall as its parent in R.color.main_divider; addLeftBtn
     * appends one after every left button, so the left row also ends with a divider.
     */
    private View createDiv(){
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30523, new Class[0], View.class);
		if (proxy.isSupported) {
			return (View) proxy.result;
		}
		View div = new View(getContext());
		div.setLayoutParams(new ViewGroup.LayoutParams(UIUtils.dip2px(getContext(),0.5f), ViewGroup.LayoutParams.MATCH_PARENT));
		div.setBackgroundColor(getResources().getColor(R.color.main_divider));
		return div;
	}

    /**
     * The template is inflated without attaching it, so the caller decides where the view goes;
     * the icon is placed above the label.
     */
    private View createLeftView(int id, int res, int label) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id), new Integer(res), new Integer(label)}, this, changeQuickRedirect, false, 30524, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, View.class);
		if (proxy.isSupported) {
			return (View) proxy.result;
		}
		TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.m_c_bottom_view_left, this, false);
		Drawable drawable = getResources().getDrawable(res);
		// setCompoundDrawables draws nothing for a drawable without bounds, so its bounds are
		// first set to its minimum size.
		drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
		tv.setCompoundDrawables(null,drawable,null,null);
		tv.setText(label);
		// An id of -1 equals View.NO_ID, which the shorter addLeftBtn overload relies on to leave
		// the button without an id.
		tv.setId(id);
		return tv;
	}

	/**
	 * Passing -1 for both resources selects the two-color default background and keeps the
	 * template's text color.
	 */
	private View createRightView(int id, int stringRes) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id), new Integer(stringRes)}, this, changeQuickRedirect, false, 30525, new Class[]{Integer.TYPE, Integer.TYPE}, View.class);
		if (proxy.isSupported) {
			return (View) proxy.result;
		}
		return createRightView(id, stringRes, -1, -1);
	}

    private View createRightView(int id, int stringRes, int resBackground, int resTextColor) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id), new Integer(stringRes), new Integer(resBackground), new Integer(resTextColor)}, this, changeQuickRedirect, false, 30526, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, View.class);
		if (proxy.isSupported) {
			return (View) proxy.result;
		}
		// The string resource is resolved here, so resource labels and plain text labels both go
		// through the same String factory.
		return createRightView(id, getContext().getResources().getText(stringRes).toString(), resBackground, resTextColor);
	}

	private View createRightView(int id, String text, int resBackground, int resTextColor) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id), text, new Integer(resBackground), new Integer(resTextColor)}, this, changeQuickRedirect, false, 30527, new Class[]{Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE}, View.class);
		if (proxy.isSupported) {
			return (View) proxy.result;
		}
		TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.m_c_bottom_view_right, this, false);

		//宽度自适应
		LinearLayout.LayoutParams paramsNew = new LinearLayout.LayoutParams(tv.getLayoutParams());
		// The width and height come from the inflated params, and weight 1 is added, so in a
		// horizontal LinearLayout the right buttons share the free width equally.
		paramsNew.weight = 1;
		tv.setLayoutParams(paramsNew);

		SensitiveDataMonitor.monitor(text);
		tv.setText(text);
		tv.setId(id);
		// A positive id is used as the background directly. Otherwise the color depends on the
		// container's current size. Adding "Submit" to an empty row gives it mRightButtonColor.
		// Adding "Cancel" next finds one child and gets mLeftButtonColor, and because the add
		// methods insert at index 0, Cancel sits before Submit.
		if (resBackground > 0) {
			tv.setBackgroundResource(resBackground);
		} else {
			// 没有指定颜色按钮下就设置两种样式的按钮
			if (mRightLayout.getChildCount() == 0) {
				// 右边按钮
				tv.setBackgroundColor(getResources().getColor(mRightButtonColor));
			} else {
				// 左边按钮
				tv.setBackgroundColor(getResources().getColor(mLeftButtonColor));
			}
		}
		// Only a negative value keeps the template's text color; the shorter overloads pass -1.
		if (resTextColor >= 0) {
			tv.setTextColor(getResources().getColor(resTextColor));
		}
		return tv;
	}

	/**
	 * Inflates the bar layout and attaches it to this view, then looks up the two containers that
	 * the add methods fill.
	 */
	private void initView(Context context) {
		if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 30513, new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		}
		LayoutInflater.from(context).inflate(R.layout.m_c_bottom_btns_layout, this, true);
		mLeftLayout = (ViewGroup) findViewById(R.id.ll_left);
		mRightLayout = (ViewGroup) findViewById(R.id.ll_right);
	}

    /**
     * The button is added before its divider, so each call grows the left container by two
     * children.
     */
    public void addLeftBtn(int res, int label, int vid, OnClickListener listener) {
		if (PatchProxy.proxy(new Object[]{new Integer(res), new Integer(label), new Integer(vid), listener}, this, changeQuickRedirect, false, 30515, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, OnClickListener.class}, Void.TYPE).isSupported) {
			return;
		}
		View view = createLeftView(vid, res, label);
		view.setOnClickListener(listener);
		mLeftLayout.addView(view);
		mLeftLayout.addView(createDiv());
	}

    public void addLeftBtn(int res, int label, OnClickListener listener) {
		if (PatchProxy.proxy(new Object[]{new Integer(res), new Integer(label), listener}, this, changeQuickRedirect, false, 30514, new Class[]{Integer.TYPE, Integer.TYPE, OnClickListener.class}, Void.TYPE).isSupported) {
			return;
		}
		// -1 leaves the button with no id.
		addLeftBtn(res, label, -1, listener);
	}

	/**
	 * Inserting at index 0 places each new right button before the earlier ones, so the first
	 * button added ends up last in the row.
	 */
	public void addRightBtn(int stringRes, int vid, int resBackground, int resTextColor, OnClickListener listener) {
		if (PatchProxy.proxy(new Object[]{new Integer(stringRes), new Integer(vid), new Integer(resBackground), new Integer(resTextColor), listener}, this, changeQuickRedirect, false, 30520, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, OnClickListener.class}, Void.TYPE).isSupported) {
			return;
		}
		View view = createRightView(vid, stringRes, resBackground, resTextColor);
		view.setOnClickListener(listener);
		mRightLayout.addView(view,0);
	}

	public void addRightBtn(int stringRes, int vid, OnClickListener listener) {
		if (PatchProxy.proxy(new Object[]{new Integer(stringRes), new Integer(vid), listener}, this, changeQuickRedirect, false, 30518, new Class[]{Integer.TYPE, Integer.TYPE, OnClickListener.class}, Void.TYPE).isSupported) {
			return;
		}
		View view = createRightView(vid, stringRes);
		view.setOnClickListener(listener);
		mRightLayout.addView(view,0);
	}

	public void addRightBtn(int stringRes, OnClickListener listener) {
		if (PatchProxy.proxy(new Object[]{new Integer(stringRes), listener}, this, changeQuickRedirect, false, 30516, new Class[]{Integer.TYPE, OnClickListener.class}, Void.TYPE).isSupported) {
			return;
		}
		addRightBtn(stringRes, -1, listener);
	}

	/**
	 * Same as the resource variant, but the text is shown exactly as given.
	 */
	public void addRightBtn(String text, int vid, int resBackground, int resTextColor, OnClickListener listener) {
		if (PatchProxy.proxy(new Object[]{text, new Integer(vid), new Integer(resBackground), new Integer(resTextColor), listener}, this, changeQuickRedirect, false, 30521, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, OnClickListener.class}, Void.TYPE).isSupported) {
			return;
		}
		View view = createRightView(vid, text, resBackground, resTextColor);
		view.setOnClickListener(listener);
		mRightLayout.addView(view,0);
	}

	public void addRightBtn(String text, int vid, OnClickListener listener) {
		if (PatchProxy.proxy(new Object[]{text, new Integer(vid), listener}, this, changeQuickRedirect, false, 30519, new Class[]{String.class, Integer.TYPE, OnClickListener.class}, Void.TYPE).isSupported) {
			return;
		}
		View view = createRightView(vid, text, -1, -1);
		view.setOnClickListener(listener);
		mRightLayout.addView(view,0);
	}

	public void addRightBtn(String text, OnClickListener listener) {
		if (PatchProxy.proxy(new Object[]{text, listener}, this, changeQuickRedirect, false, 30517, new Class[]{String.class, OnClickListener.class}, Void.TYPE).isSupported) {
			return;
		}
		addRightBtn(text, -1, listener);
	}

	/**
	 * The layout is inflated into this view itself, not into either container, so removeAllBtn
	 * does not remove it. With attachToRoot true, the inflater returns the root, so view is this
	 * layout and the lookup searches the whole bar.
	 */
	public View createClaimNotEnableButton(int vid, OnClickListener listener) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(vid), listener}, this, changeQuickRedirect, false, 30528, new Class[]{Integer.TYPE, OnClickListener.class}, View.class);
		if (proxy.isSupported) {
			return (View) proxy.result;
		}
		View view = LayoutInflater.from(LibConfig.getContext()).inflate(R.layout.m_c_house_no_claim_permission_button_layout, this, true);
		view.findViewById(R.id.tv_see_no_claim_permission_button).setOnClickListener(listener);
		return view;
	}

	/**
	 * Also removes the dividers. Because the color choice reads the right container's child count,
	 * the next right button gets mRightButtonColor again.
	 */
	public void removeAllBtn() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30522, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		mLeftLayout.removeAllViews();
		mRightLayout.removeAllViews();
	}

    /**
     * 设置按钮的两种颜色
     *
     * @param LeftButtonColor
     * @param RightButtonColor
     */
	public void setBottomButtonColor(int LeftButtonColor, int RightButtonColor) {
		// Only buttons created afterwards use the new colors, so call this before addRightBtn.
		mRightButtonColor = RightButtonColor;
		mLeftButtonColor = LeftButtonColor;
	}
}
