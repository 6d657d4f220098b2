/*
 * Helpers for the index bar: dp-to-pixel conversion, vertical text centering, and pinyin spelling
 * and initials that map text to an A–Z index letter or '#'.
 */
package com.torneza.newlink.libcore.view.indexview;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;

import com.github.promeg.pinyinhelper.Pinyin;

public class PinYinUtil {

	public static int dp2px(Context context, float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	public static float getBaseline(float top, float bottom, Paint paint) {
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		// Centers the text between top and bottom. For example, with top 0, bottom 40, metrics top
		// -20 and metrics bottom 5, the baseline is (0 + 40 - 5 + 20) / 2 = 27.5.
		float baseline = (top + bottom - fontMetrics.bottom - fontMetrics.top) / 2;
		return baseline;
	}

	public static String toPinyin(String text) {
		if (TextUtils.isEmpty(text)) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			sb.append(Pinyin.toPinyin(text.charAt(i)).toUpperCase());
		}
		return sb.toString();
	}

	public static String toJianPin(String text) {
		if (TextUtils.isEmpty(text)) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			sb.append(Pinyin.toPinyin(text.charAt(i)).toUpperCase().charAt(0));
		}
		return sb.toString();
	}

	public static char getIndex(String text) {
		String pinyin = PinYinUtil.toPinyin(text);
		// Empty or null text yields '#'; otherwise the first pinyin character decides the index.
		if (TextUtils.isEmpty(pinyin)) {

			return '#';
		}
		return getIndex(pinyin.charAt(0));
	}

	public static char getIndex(char ch) {
		// Only uppercase A–Z count as letters.
		if (ch >= 'A' && ch <= 'Z') {
			return ch;
		} else {
			return '#';
		}
	}
}
