package com.torneza.im.view.indexview;

import android.widget.ListView;

/**
 * Binds a list to its letter index (the plug-in library's Binder): each row's index letter is the
 * first letter of the pinyin of the row's key.
 */
public abstract class Binder extends com.torneza.newlink.libcore.view.indexview.Binder {

    public Binder(ListView listView, IndexView indexView) {
        super(listView, indexView);
    }

    /** The text of the row at the adapter position, whose pinyin the row is indexed by. */
    public abstract String getListItemKey(int position);

    @Override
    public char getIndex(int position) {
        return PinYinUtil.getIndex(getListItemKey(position));
    }
}
