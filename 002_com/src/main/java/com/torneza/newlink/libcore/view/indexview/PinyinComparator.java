/*
 * Base comparator for pinyin ordering. Subclasses define compare on their own type, and compare on
 * strings sorts letter-indexed names ahead of '#' ones.
 */
package com.torneza.newlink.libcore.view.indexview;

import java.util.Comparator;

public abstract class PinyinComparator<T> implements Comparator<T> {

	@Override
	public abstract int compare(T one, T two);

	public int compare(String s1, String s2) {
		char index1 = PinYinUtil.getIndex(s1);
		char index2 = PinYinUtil.getIndex(s2);

		if ('#' == index1 && '#' == index2) {
			return PinYinUtil.toPinyin(s1).compareTo(PinYinUtil.toPinyin(s2));
		}
		if ('#' == index1) {
			return 1;
		}
		if ('#' == index2) {
			return -1;
		}
		return PinYinUtil.toPinyin(s1).compareTo(PinYinUtil.toPinyin(s2));
	}

}
