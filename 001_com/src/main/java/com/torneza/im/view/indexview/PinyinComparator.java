package com.torneza.im.view.indexview;

/**
 * Orders items by the pinyin of their texts: the plug-in library's PinyinComparator under the
 * host's name.
 */
public abstract class PinyinComparator<T> extends com.torneza.newlink.libcore.view.indexview.PinyinComparator<T> {
}
