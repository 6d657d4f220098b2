package com.torneza.model.bean;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;

import com.cydetec.nuwa.Hack;

/**
 * 创建alertDialog的信息实体类
 */
public class AlertDialogInfo {
    /**
     * All fields start at 0 or null. 0 is never a valid Android resource id, so an unset id can be
     * told apart.
     */
    public int iconResId;
    public int layoutResId;
    public CharSequence message;
    public int msgColor;
    public CharSequence subTitle;//副标题

    //for positive or negative button
    public DialogInterface.OnClickListener positiveButtonListener;
    public DialogInterface.OnClickListener negativeButtonListener;
    public CharSequence positiveButtonText; //left button text
    public CharSequence negativeButtonText; //right button text

    public ListAdapter adapter;
    public View view;
    /**
     * Separate from the two button listeners above.
     */
    public DialogInterface.OnClickListener listener;
    public CharSequence[] items;

    // Never true; only references Hack.class
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
