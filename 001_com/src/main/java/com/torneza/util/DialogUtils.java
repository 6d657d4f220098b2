/*
 * Builds and shows dialogs for the UI: plain alert messages, a bottom-anchored list picker, and a
 * picture-source chooser built on that picker. The chooser passes its option labels to
 * showListDialog, whose item listener forwards the tap to the caller's listener and then dismisses
 * the dialog. Window placement is applied by the layout helpers, which rewrite the dialog window's
 * attributes, so the list dialog calls layoutDialogAtBottom right after show.
 */
package com.torneza.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.ui.adapter.ResourceListAdapter;
import com.torneza.ui.app.puzzle.SelectPictureHandlerActivity;
import com.torneza.ui.app.puzzle.TakePhotoHandlerActivity;
import com.torneza.ui.widget.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * dialog setting utils
 *
 */
public class DialogUtils {

    /**
     * To set window bottom and match parent width
     *
     * @param dialog the dialog to layout
     */
    public static void layoutDialogAtBottom(Dialog dialog) {
        // The window's attributes are read, changed and written back; only width and gravity
        // change, and other attributes keep their values.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    /**
     * To set window size width match parent
     *
     * @param dialog the dialog to layout
     */
    public static void layoutDialogWidthMatchParent(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    public static void showDialog(Context context, String message) {
        // Shorthand for the four-argument form with the happy alert icon and no click listener for
        // the single button.
        showDialog(context, message, R.drawable.icon_alert_happy, null);
    }

    public static void showDialog(Context context, String message, int iconRes, DialogInterface.OnClickListener clickListener) {
        MyAlertDialog alertDialog = new MyAlertDialog(context).setIcon(iconRes);
        alertDialog.setMessage(message);
        // The only button is a positive one, so the listener, which may be null, is the sole
        // dismissal callback passed to MyAlertDialog.
        alertDialog.setPositiveButton("知道了", clickListener);
        alertDialog.show();
    }

    public static void showListDialog(final Context context, List<String> itemList, final AdapterView.OnItemClickListener listener) {
        // The dialog_at_bottom style pairs with the bottom layout applied after show, making a
        // sheet along the screen's lower edge.
        final Dialog dialog = new Dialog(context, R.style.dialog_at_bottom);
        ListView listView = new ListView(context);
        listView.setBackgroundResource(R.color.background);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ResourceListAdapter<String> adapter = new ResourceListAdapter<String>(context, R.layout.dialog_list_textitem) {
            @Override
            public void bindView(View view, int position, String item) {
                ((TextView)view).setText(item);
            }
        };
        // Items are shown in list order, and the tapped position is an index into itemList.
        adapter.setDatas(itemList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller's listener runs before the dismiss, so the dialog is still showing
                // while it handles the tap.
                listener.onItemClick(parent, view, position, id);
                dialog.dismiss();
            }
        });
        listView.setDivider(new ColorDrawable(context.getResources().getColor(R.color.list_divider)));
        listView.setDividerHeight(context.getResources().getDimensionPixelSize(R.dimen.material_1dp));

        dialog.setContentView(listView);
        dialog.show();
        // Runs after show so the width and gravity are set on the window of the dialog that is now
        // showing.
        DialogUtils.layoutDialogAtBottom(dialog);
    }

    /**
     * 显示照相或则从本地选择照片的dialog
     */
    public static void showGetPictureDialog(final Context context) {
        // The order fixes the positions the listener below switches on: 0 is the camera, 1 the
        // album, 2 cancel.
        List<String> data = new ArrayList<>();
        data.add(context.getString(R.string.photograph));
        data.add(context.getString(R.string.puzzle_select_from_album));
        data.add(context.getString(R.string.cancel));
        showListDialog(context, data, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 2, cancel, has no case and only dismisses the dialog through
                // showListDialog's wrapper.
                switch (position) {
                    case 0:
                        // takephoto
                        Intent intent = new Intent(context, TakePhotoHandlerActivity.class);
                        // Both choices start their handler activity from the given context and
                        // pass no extras.
                        context.startActivity(intent);
                        break;
                    case 1:
                        // selectfromalbum
                        Intent selectPictureIntent = new Intent(context, SelectPictureHandlerActivity.class);
                        context.startActivity(selectPictureIntent);
                        break;
                }
            }
        });
    }

}
