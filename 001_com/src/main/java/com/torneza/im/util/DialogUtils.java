/*
 * Builds the app's common dialogs: message and confirm dialogs through MyAlertDialog, and a
 * single-choice list pinned full-width to the bottom with the selected row tinted. The title-based
 * showListDialog turns a title into an index and delegates to the index-based one, which also
 * backs the photo-source chooser. The two layout helpers only rewrite window attributes.
 */
package com.torneza.im.util;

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

import com.torneza.adapter.ResourceListAdapter;
import com.torneza.im.R;
import com.torneza.im.ui.puzzle.SelectPictureHandlerActivity;
import com.torneza.im.ui.puzzle.TakePhotoHandlerActivity;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.List;

public class DialogUtils {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stretches the window to full width and pins it to the bottom edge; showListDialog applies it
     * right after show.
     */
    public static void layoutDialogAtBottom(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    /**
     * Makes the same width change without touching gravity, so the dialog keeps its own vertical
     * placement.
     */
    public static void layoutDialogWidthMatchParent(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }


    /**
     * Uses the happy icon and passes a null listener for the single button.
     */
    public static void showDialog(Context context,String message){
        showDialog(context, message,R.drawable.icon_alert_happy, null);
    }

    public static void showDialog(Context context,String message, int resId, DialogInterface.OnClickListener onClickListener){
        MyAlertDialog dialog = new MyAlertDialog(context).setIcon(resId);
        dialog.setMessage(message);
        dialog.setPositiveButton("知道了",onClickListener);
        dialog.show();
    }
    /**
     * The negative button has no listener; onClickListener runs only for the confirm button.
     */
    public static void showComfirmDialog(Context context,String message, DialogInterface.OnClickListener onClickListener){
        new MyAlertDialog(context)
                .setMessage(message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, onClickListener).show();
    }

    public static void showListDialog(Context context, List<String> titles,final AdapterView.OnItemClickListener listener) {
        showListDialog(context, titles, -1, listener);
    }

    /**
     * Highlights the first title equal to selectTitle. For example, titles [A, B, C] with
     * selectTitle B pass index 1. No match passes -1, which equals no row position, so no row is
     * tinted.
     */
    public static void showListDialog(final Context context, List<String> titles, String selectTitle, final AdapterView.OnItemClickListener listener) {
        for (int i = 0; i < titles.size(); i++) {
            if(titles.get(i).equals(selectTitle)) {
                showListDialog(context, titles, i, listener);
                return ;
            }
        }
        showListDialog(context, titles, -1, listener);
    }

    public static void showListDialog(Context context, List<String> titles,int selectIndex,final AdapterView.OnItemClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.dialog_at_bottom);

        ListView listView = new ListView(context);
        listView.setBackgroundResource(R.color.background);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Copied into a final local so the adapter's anonymous class can read it.
        final int i = selectIndex;
        ResourceListAdapter<String> adapter = new ResourceListAdapter<String>(context, R.layout.dialog_list_textitem) {
            // Every row is recolored on bind, green for the selected position and black otherwise,
            // so recycled row views do not keep a stale color.
            @Override
            public void bindView(View view, int position, String str) {
                ((TextView)view).setText(str);
                ((TextView)view).setTextColor(mContext.getResources().getColor(position == i ? R.color.new_light_green : R.color.new_deep_black));
            }
        };
        adapter.setDatas(titles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AnalyticsEventsBridge.onItemClick(parent, view, position, id);
                // The caller's listener runs before dismiss. Every tap closes the dialog,
                // including a cancel row.
                listener.onItemClick(parent,view,position,id);
                dialog.dismiss();
            }
        });

        listView.setDivider(new ColorDrawable(context.getResources().getColor(R.color.list_divider)));
        listView.setDividerHeight(context.getResources().getDimensionPixelSize(R.dimen.material_1dp));
        dialog.setContentView(listView);
        dialog.show();
        // Applied after show, so the bottom placement and full width are set on the dialog's shown
        // window.
        layoutDialogAtBottom(dialog);
    }

    public static void showGetPictureDialog(final Context context){
        List<String> items = new ArrayList<String>();
        items.add(context.getString(R.string.photograph));
        items.add(context.getString(R.string.puzzle_select_from_album));
        items.add(context.getString(R.string.cancel));

        DialogUtils.showListDialog(context, items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AnalyticsEventsBridge.onItemClick(parent, view, position, id);
                // Position 2 is the cancel row; it falls to default, so only the dismiss in
                // showListDialog takes effect.
                switch (position){
                    case 0:
                        context.startActivity(new Intent(context, TakePhotoHandlerActivity.class));
                        break;
                    case 1:
                        context.startActivity(new Intent(context, SelectPictureHandlerActivity.class));
                        break;
                    default: break;
                }
            }
        });
    }
}
