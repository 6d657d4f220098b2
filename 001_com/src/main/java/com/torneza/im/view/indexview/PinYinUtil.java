package com.torneza.im.view.indexview;

/**
 * Pinyin of Chinese text, its initials and index letter: the plug-in library's PinYinUtil under
 * the host's name.
 */
public class PinYinUtil extends com.torneza.newlink.libcore.view.indexview.PinYinUtil {
}
