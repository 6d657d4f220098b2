/*
 * Row view that inflates a layout with four text fields and an icon. It fills them from XML
 * attributes of the NewReportItem styleable, and setters can change the texts and the second
 * field's color later.
 */
package com.torneza.newhouse.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.im.R;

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

    public NewReportItemView(Context context) {
        super(context);
        init(context,null);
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

        // Without attributes every resource field stays 0, so the layout's own texts and image
        // remain. With attributes, a missing item1 or item2 falls back to app_name, a missing
        // item3 or item4 falls back to newhouse_empty, and a missing icon stays 0.
        if (attrs != null) {
            TypedArray a = context.getTheme()
                    .obtainStyledAttributes(attrs, R.styleable.NewReportItem, 0,
                            0);
            item1Res = a.getResourceId(R.styleable.NewReportItem_item1, R.string.app_name);
            item2Res = a.getResourceId(R.styleable.NewReportItem_item2, R.string.app_name);
            item3Res = a.getResourceId(R.styleable.NewReportItem_item3, R.string.newhouse_empty);
            item4Res = a.getResourceId(R.styleable.NewReportItem_item4, R.string.newhouse_empty);
            itemIconRes = a.getResourceId(R.styleable.NewReportItem_itemIcon, 0);
            // The TypedArray is recycled only after every value has been read from it.
            a.recycle();
        }

        // A zero id means nothing to apply, so that view keeps its layout default.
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
     * color is a color value, not a resource id.
     */
    public void setText2Color(int color) {
        item_2.setTextColor(color);
    }
}
