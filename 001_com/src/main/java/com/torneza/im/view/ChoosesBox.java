/*
 * A RelativeLayout subclass with only a Context constructor and no behavior of its own.
 */
package com.torneza.im.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.cydetec.nuwa.Hack;

/**
 * desc:选择框封装
 */
public class ChoosesBox extends RelativeLayout {

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ChoosesBox(Context context) {
		super(context);
	}
}
