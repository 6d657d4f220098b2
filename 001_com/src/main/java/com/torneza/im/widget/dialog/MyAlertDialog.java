/*
 * A configurable alert dialog whose chained setters only record settings in an AlertDialogInfo.
 * onCreate, which runs on first show, reads that object once to build the icon, buttons, message
 * area, list and custom view, hiding each absent part. Display settings therefore have to be made
 * before the first show. Listeners are read at click time, so they can change later. The negative
 * button always cancels, while the positive button and list rows dismiss only when auto-dismiss is
 * on.
 */
package com.torneza.im.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.adapter.AlertListAdapter;
import com.torneza.im.R;
import com.torneza.model.bean.AlertDialogInfo;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.Arrays;
import java.util.List;

public class MyAlertDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Affects only the positive button and list rows; the negative button always cancels.
     */
    private boolean isAutoDismiss = true;

    /**
     * Holds every setting; the view is built from it once, in onCreate.
     */
    private AlertDialogInfo mAlertDialogInfo = new AlertDialogInfo();

    public MyAlertDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert);

        // initIcon must run before initListDialog, which reads the icon's visibility to decide on
        // the divider.
        initIcon(mAlertDialogInfo);
        initButton(mAlertDialogInfo);
        initMessageDialog(mAlertDialogInfo);
        initListDialog(mAlertDialogInfo);
        initCustomViewDialog(mAlertDialogInfo);
    }

    private void initCustomViewDialog(AlertDialogInfo alertDialogInfo) {
        LinearLayout ll_view_container = (LinearLayout) findViewById(R.id.ll_view_container);
        ll_view_container.setVisibility(View.VISIBLE);
        // A layout resource id wins over a View object when both are set.
        if (alertDialogInfo.layoutResId > 0) {
            initLayoutDialog(alertDialogInfo, ll_view_container);
        } else if (alertDialogInfo.view != null) {
            initViewLayout(alertDialogInfo, alertDialogInfo.view, ll_view_container);
        } else {
            ll_view_container.setVisibility(View.GONE);
        }
    }

    private void initListDialog(AlertDialogInfo alertDialogInfo) {
        ListView lv_content = (ListView) findViewById(R.id.lv_content);
        lv_content.setVisibility(View.VISIBLE);

        // Items win over an adapter; with neither, the list is hidden.
        if (alertDialogInfo.items == null && alertDialogInfo.adapter == null) {
            lv_content.setVisibility(View.GONE);
        } else {
            if (alertDialogInfo.items != null) {
                initItemDialog(alertDialogInfo, lv_content);
            } else if (alertDialogInfo.adapter != null) {
                initAdapterDialog(alertDialogInfo, alertDialogInfo.adapter, lv_content);
            }

            // With a list shown but no icon, the horizontal divider is hidden too.
            if (findViewById(R.id.iv_icon).getVisibility() == View.GONE) {
                findViewById(R.id.iv_divider_horizontal).setVisibility(View.GONE);
            }
        }
    }

    public void setAutoDismiss(boolean isAutoDismiss) {
        this.isAutoDismiss = isAutoDismiss;
    }

    private void initMessageDialog(AlertDialogInfo alertDialogInfo) {
        LinearLayout ll_message_container = (LinearLayout) findViewById(R.id.ll_message_container);

        // Both calls always run so each text view gets its visibility; the container is hidden
        // only when both are absent.
        boolean hasTitle = initSubTitle(mAlertDialogInfo);
        boolean hasMessage = initMessage(mAlertDialogInfo);
        if (!hasTitle && !hasMessage) {
            ll_message_container.setVisibility(View.GONE);
        } else {
            ll_message_container.setVisibility(View.VISIBLE);
        }
    }

    private void initItemDialog(AlertDialogInfo alertDialogInfo, ListView lv_content) {
        // Wraps the array in a list for AlertListAdapter, then reuses the adapter path.
        List<CharSequence> data = Arrays.asList(alertDialogInfo.items);
        AlertListAdapter adapter = new AlertListAdapter(getContext());
        adapter.setDatas(data);
        initAdapterDialog(alertDialogInfo, adapter, lv_content);
    }

    private void initAdapterDialog(AlertDialogInfo alertDialogInfo, ListAdapter adapter, ListView lv_content) {
        lv_content.setAdapter(adapter);
        // Row taps go to onItemClick with the row position.
        lv_content.setOnItemClickListener(this);
    }

    private void initLayoutDialog(AlertDialogInfo alertDialogInfo, LinearLayout ll_view_container) {
        // Inflated without a parent; the size comes from the addView call that follows.
        View view = LayoutInflater.from(getContext()).inflate(alertDialogInfo.layoutResId, null);
        initViewLayout(alertDialogInfo, view, ll_view_container);
    }

    private void initViewLayout(AlertDialogInfo alertDialogInfo, View view, LinearLayout ll_view_container) {
        // Added at full width and content height.
        ll_view_container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initIcon(AlertDialogInfo alertDialogInfo) {
        ImageView iv_icon = (ImageView) findViewById(R.id.iv_icon);
        // Any positive resource id counts as set; 0 or less hides the icon.
        if (alertDialogInfo.iconResId > 0) {
            iv_icon.setVisibility(View.VISIBLE);
            iv_icon.setImageResource(alertDialogInfo.iconResId);
        } else {
            iv_icon.setVisibility(View.GONE);
        }
    }

    private boolean initSubTitle(AlertDialogInfo alertDialogInfo) {
        boolean hasSubTitle = false;
        TextView tv_sub_title = (TextView) findViewById(R.id.tv_sub_title);
        if (alertDialogInfo.subTitle != null) {
            tv_sub_title.setVisibility(View.VISIBLE);
            tv_sub_title.setText(alertDialogInfo.subTitle);
            hasSubTitle = true;
        } else {
            tv_sub_title.setVisibility(View.GONE);
        }
        return hasSubTitle;
    }

    private boolean initMessage(AlertDialogInfo alertDialogInfo) {
        boolean hasMessage = false;
        TextView tv_content = (TextView) findViewById(R.id.tv_content);
        if (alertDialogInfo.message != null) {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(alertDialogInfo.message);
            // A color of 0 means "not set", so the layout's own text color is kept.
            if (alertDialogInfo.msgColor != 0) {
                tv_content.setTextColor(alertDialogInfo.msgColor);
            }
            hasMessage = true;
        } else {
            tv_content.setVisibility(View.GONE);
        }
        return hasMessage;
    }

    private void initButton(AlertDialogInfo alertDialogInfo) {
        TextView btn_sure = (TextView) findViewById(R.id.btn_sure);
        TextView btn_cancel = (TextView) findViewById(R.id.btn_cancel);
        ImageView iv_divider_vertical = (ImageView) findViewById(R.id.iv_divider_vertical);

        // Counts the visible buttons to decide the divider and backgrounds.
        int buttonSize = 0;

        if (alertDialogInfo.positiveButtonText != null) {
            buttonSize++;
            btn_sure.setText(alertDialogInfo.positiveButtonText);
            btn_sure.setOnClickListener(this);
        } else {
            btn_sure.setVisibility(View.GONE);
        }

        if (alertDialogInfo.negativeButtonText != null) {
            buttonSize++;
            btn_cancel.setText(alertDialogInfo.negativeButtonText);
            btn_cancel.setOnClickListener(this);
        } else {
            btn_cancel.setVisibility(View.GONE);
        }

        // With one button the vertical divider goes and that button takes the bottom-item
        // background, e.g. only a positive text gives buttonSize 1 and btn_sure is restyled.
        switch (buttonSize) {
            case 0:
                iv_divider_vertical.setVisibility(View.GONE);
                break;
            case 1:
                iv_divider_vertical.setVisibility(View.GONE);
                if (btn_sure.getVisibility() == View.VISIBLE) {
                    btn_sure.setBackgroundResource(R.drawable.dialog_item_bottom_selector);
                }
                if (btn_cancel.getVisibility() == View.VISIBLE) {
                    btn_cancel.setBackgroundResource(R.drawable.dialog_item_bottom_selector);
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_cancel:
                // cancel() fires any cancel listener and dismisses before the negative listener
                // runs.
                cancel();
                if (mAlertDialogInfo.negativeButtonListener != null) {
                    mAlertDialogInfo.negativeButtonListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
                }
                break;
            case R.id.btn_sure:
                // With auto-dismiss off, the dialog stays open so the listener can decide whether
                // to close it.
                if (isAutoDismiss) {
                    dismiss();
                }
                if (mAlertDialogInfo.positiveButtonListener != null) {
                    mAlertDialogInfo.positiveButtonListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AnalyticsEventsBridge.onItemClick(parent, view, position, id);
        // The shared item listener receives the tapped row's position as its "which" argument.
        if (isAutoDismiss) {
            dismiss();
        }
        if (mAlertDialogInfo.listener != null) {
            mAlertDialogInfo.listener.onClick(this, position);
        }
    }

    /**
     * Each setter returns this so calls can be chained before show().
     */
    public MyAlertDialog setIcon(int iconResId) {
        mAlertDialogInfo.iconResId = iconResId;
        return this;
    }

    public MyAlertDialog setSubTitle(int titleId) {
        // Resource-id overloads resolve the text immediately through the context.
        mAlertDialogInfo.subTitle = getContext().getText(titleId);
        return this;
    }

    public MyAlertDialog setSubTitle(CharSequence title) {
        mAlertDialogInfo.subTitle = title;
        return this;
    }

    public MyAlertDialog setMessage(int messageId) {
        mAlertDialogInfo.message = getContext().getText(messageId);
        return this;
    }

    public MyAlertDialog setMessage(CharSequence message) {
        mAlertDialogInfo.message = message;
        return this;
    }

    public MyAlertDialog setMessageColor(int color) {
        mAlertDialogInfo.msgColor = color;
        return this;
    }


    public MyAlertDialog setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        mAlertDialogInfo.positiveButtonText = getContext().getText(textId);
        mAlertDialogInfo.positiveButtonListener = listener;
        return this;
    }

    public MyAlertDialog setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mAlertDialogInfo.positiveButtonText = text;
        mAlertDialogInfo.positiveButtonListener = listener;
        return this;
    }

    public MyAlertDialog setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        mAlertDialogInfo.negativeButtonText = getContext().getText(textId);
        mAlertDialogInfo.negativeButtonListener = listener;
        return this;
    }

    public MyAlertDialog setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mAlertDialogInfo.negativeButtonText = text;
        mAlertDialogInfo.negativeButtonListener = listener;
        return this;
    }

    /**
     * setItems and setAdapter share one listener field, so the later call's listener wins.
     */
    public MyAlertDialog setItems(int itemsId, DialogInterface.OnClickListener listener) {
        mAlertDialogInfo.items = getContext().getResources().getTextArray(itemsId);
        mAlertDialogInfo.listener = listener;
        return this;
    }

    public MyAlertDialog setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        mAlertDialogInfo.items = items;
        mAlertDialogInfo.listener = listener;
        return this;
    }

    public MyAlertDialog setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        mAlertDialogInfo.adapter = adapter;
        mAlertDialogInfo.listener = listener;
        return this;
    }

    /**
     * A value of 0 leaves the layout unused unless a View is set instead.
     */
    public MyAlertDialog setView(int layoutResId) {
        mAlertDialogInfo.layoutResId = layoutResId;
        return this;
    }

    public MyAlertDialog setView(View view) {
        mAlertDialogInfo.view = view;
        return this;
    }
}
