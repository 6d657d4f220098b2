/*
 * Compound row of four text views and an icon, inflated into this RelativeLayout. The initial
 * texts and icon come from NewReportItem XML attributes, and the setters replace a text, or the
 * second item's color, at runtime.
 */
package com.torneza.newlink.ui.work.report;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.newlink.R;

public class NewReportItemView extends RelativeLayout {
    private TextView item_1;
    private TextView item_2;
    private TextView item_3;
    private TextView item_4;
    private ImageView itemIcon;

    private int item1Res;
    private int item2Res;
    private int item3Res;
    private int item4Res;
    private int itemIconRes;

    /**
     * When the view is built in code there are no attributes, so every resource id stays 0 and the
     * layout's own texts and icon show.
     */
    public NewReportItemView(Context context) {
        super(context);
        init(context, null);
    }

    public NewReportItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_newhouse_item, this);
        item_1 = (TextView) findViewById(R.id.item_1);
        item_2 = (TextView) findViewById(R.id.item_2);
        item_3 = (TextView) findViewById(R.id.item_3);
        item_4 = (TextView) findViewById(R.id.item_4);
        itemIcon = (ImageView) findViewById(R.id.itemIcon);

        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.NewReportItem,
                    0, 0);
            // Missing attributes fall back to app_name for the first two texts, newhouse_empty for
            // the last two, and 0 for the icon, which skips setting it.
            item1Res = a.getResourceId(R.styleable.NewReportItem_item1Text, R.string.app_name);
            item2Res = a.getResourceId(R.styleable.NewReportItem_item2Text, R.string.app_name);
            item3Res = a.getResourceId(R.styleable.NewReportItem_item3Text, R.string.newhouse_empty);
            item4Res = a.getResourceId(R.styleable.NewReportItem_item4Text, R.string.newhouse_empty);
            itemIconRes = a.getResourceId(R.styleable.NewReportItem_itemIcon, 0);
            // Releases the TypedArray once the ids are read.
            a.recycle();
        }

        // A 0 id means there is no text to set, so the layout's text stays.
        if (item1Res != 0) {
            item_1.setText(item1Res);
        }
        if (item2Res != 0) {
            item_2.setText(item2Res);
        }
        if (item3Res != 0) {
            item_3.setText(item3Res);
        }
        if (item4Res != 0) {
            item_4.setText(item4Res);
        }

        if (itemIconRes != 0) {
            itemIcon.setImageResource(itemIconRes);
        }

    }

    public void setText1String(String text) {
        item_1.setText(text);
    }

    public void setText2String(String text) {
        item_2.setText(text);
    }

    public void setText3String(String text) {
        item_3.setText(text);
    }

    public void setText4String(String text) {
        item_4.setText(text);
    }

    /**
     * Takes a color value, not a resource id.
     */
    public void setText2Color(int color) {
        item_2.setTextColor(color);
    }
}
