/*
 * The entries live in mItems. show builds a new PopupMenu on every call and uses each entry's list
 * index as the menu item id, and the click handler maps that id back to the entry. The caller's
 * itemId never reaches PopupMenu, so repeated or arbitrary ids do no harm.
 */
package com.torneza.newhouse.view;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down menu of the entries added to it, in the order added; a tap on one hands it (its
 * id and title) to the listener.
 */
public class MyPopupMenu {

    public interface OnItemSelectedListener {
        void onItemSelected(MyMenuItem item);
    }

    private final Context mContext;
    private final List<MyMenuItem> mItems = new ArrayList<MyMenuItem>();
    private OnItemSelectedListener mListener;

    public MyPopupMenu(Context context) {
        mContext = context;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void add(int itemId, int titleRes) {
        MyMenuItem item = new MyMenuItem();
        item.itemId = itemId;
        // The title is resolved once, when the entry is added, with the context given at
        // construction.
        item.title = mContext.getString(titleRes);
        mItems.add(item);
    }

    public void show(View anchor) {
        PopupMenu popupMenu = new PopupMenu(mContext, anchor);
        for (int i = 0; i < mItems.size(); i++) {
            // The index i serves as both id and order, which keeps the order in which entries were
            // added; the lookup in the click handler depends on it.
            popupMenu.getMenu().add(0, i, i, mItems.get(i).title);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (mListener != null) {
                    mListener.onItemSelected(mItems.get(menuItem.getItemId()));
                }
                // The click counts as handled even when no listener is set.
                return true;
            }
        });
        popupMenu.show();
    }
}
