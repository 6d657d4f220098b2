/*
 * Shows a centred status text for a paged list's footer, chosen by an integer type that setType
 * both stores and renders.
 */
package com.torneza.im.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The footer of a paged list: 1 hidden, 2 loading more, 3 all loaded, 4 nothing came back.
 */
public class ListFooterView extends TextView {

    private int mType = 1;

    public ListFooterView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 12dp of vertical padding, e.g. 24px at density 2.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setType(1);
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
        switch (type) {
            case 2:
                setText("正在加载…");
                break;
            case 3:
                setText("没有更多了");
                break;
            case 4:
                setText("加载失败，上拉重试");
                break;
            default:
                setText("");
                break;
        }
        // Only type 1 hides the view, and INVISIBLE keeps its height; any unknown type shows a
        // visible footer with empty text.
        setVisibility(type == 1 ? View.INVISIBLE : View.VISIBLE);
    }
}
