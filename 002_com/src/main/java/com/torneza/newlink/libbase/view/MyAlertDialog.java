/*
 * Stores what its setters receive in fields, and builds the screen from them in onCreate, which
 * the Dialog runs before it first shows. Each part left unset is hidden with GONE, so the dialog
 * shrinks to the parts that were given. Taps on the buttons and list items come back through this
 * class, which closes the dialog as isAutoDismiss says and then calls the listener set for that
 * part.
 */
package com.torneza.newlink.libbase.view;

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
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.newlink.libbase.adapter.AlertListAdapter;
import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.util.ThemeHelper;

import java.util.Arrays;

/**
 * The plug-in's alert: icon, title, message, a list of items or a view of one's own, and up to
 * two buttons. The setters keep their values until the first show() lays them out.
 */
public class MyAlertDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Defaults to true, so the positive button and item taps close the dialog before their
     * listener runs.
     */
    private boolean isAutoDismiss = true;
    /**
     * A value of 0 means no icon, because onCreate shows the icon only for an id above 0.
     */
    private int mIconResId;
    private CharSequence mSubTitle;
    private CharSequence mMessage;
    private CharSequence mPositiveText;
    private CharSequence mNegativeText;
    private DialogInterface.OnClickListener mPositiveListener;
    private DialogInterface.OnClickListener mNegativeListener;
    private CharSequence[] mItems;
    private DialogInterface.OnClickListener mItemsListener;
    /**
     * When both are set, a layout id above 0 takes priority over mView, and onCreate inflates it
     * anew.
     */
    private int mLayoutResId;
    private View mView;

    public MyAlertDialog(Context context) {
        super(context, ThemeHelper.getCurrentAppDialogTheme());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.libbase_dialog_alert);

        ImageView ivIcon = (ImageView) findViewById(R.id.iv_icon);
        ivIcon.setVisibility(mIconResId > 0 ? View.VISIBLE : View.GONE);
        if (mIconResId > 0) {
            ivIcon.setImageResource(mIconResId);
        }
        TextView tvSubTitle = (TextView) findViewById(R.id.tv_sub_title);
        // Visibility depends on null rather than emptiness, so an empty string still shows its
        // row.
        tvSubTitle.setVisibility(mSubTitle != null ? View.VISIBLE : View.GONE);
        tvSubTitle.setText(mSubTitle);
        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        tvContent.setVisibility(mMessage != null ? View.VISIBLE : View.GONE);
        tvContent.setText(mMessage);

        ListView lvContent = (ListView) findViewById(R.id.lv_content);
        // Each tap on an item reaches onItemClick with the item's position.
        if (mItems != null) {
            AlertListAdapter adapter = new AlertListAdapter(getContext());
            adapter.setDatas(Arrays.asList(mItems));
            lvContent.setAdapter(adapter);
            lvContent.setOnItemClickListener(this);
        } else {
            lvContent.setVisibility(View.GONE);
        }

        LinearLayout llViewContainer = (LinearLayout) findViewById(R.id.ll_view_container);
        // Inflating with a null root drops the layout's own root layout params, and addView then
        // gives the view full width and wrap-content height.
        View view = mLayoutResId > 0 ? LayoutInflater.from(getContext()).inflate(mLayoutResId, null) : mView;
        if (view != null) {
            llViewContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            llViewContainer.setVisibility(View.GONE);
        }

        // A button appears only when its text is set; with a null listener, a tap still closes the
        // dialog where the rules above say so.
        initButton((TextView) findViewById(R.id.btn_sure), mPositiveText);
        initButton((TextView) findViewById(R.id.btn_cancel), mNegativeText);
    }

    private void initButton(TextView button, CharSequence text) {
        if (text != null) {
            button.setText(text);
            button.setOnClickListener(this);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    /** Where the dialog stands in the window (Gravity.BOTTOM: along the bottom edge). */
    public void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }

    /** When false, the positive button and the items leave the dialog open. */
    public void setAutoDismiss(boolean isAutoDismiss) {
        this.isAutoDismiss = isAutoDismiss;
    }

    public MyAlertDialog setIcon(int iconResId) {
        mIconResId = iconResId;
        return this;
    }

    public MyAlertDialog setSubTitle(int titleId) {
        return setSubTitle(getContext().getText(titleId));
    }

    public MyAlertDialog setSubTitle(CharSequence title) {
        mSubTitle = title;
        return this;
    }

    public MyAlertDialog setMessage(int messageId) {
        return setMessage(getContext().getText(messageId));
    }

    public MyAlertDialog setMessage(CharSequence message) {
        mMessage = message;
        return this;
    }

    public MyAlertDialog setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        return setPositiveButton(getContext().getText(textId), listener);
    }

    public MyAlertDialog setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mPositiveText = text;
        mPositiveListener = listener;
        return this;
    }

    public MyAlertDialog setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        return setNegativeButton(getContext().getText(textId), listener);
    }

    public MyAlertDialog setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mNegativeText = text;
        mNegativeListener = listener;
        return this;
    }

    public MyAlertDialog setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        mItems = items;
        mItemsListener = listener;
        return this;
    }

    public MyAlertDialog setView(int layoutResId) {
        mLayoutResId = layoutResId;
        return this;
    }

    public MyAlertDialog setView(View view) {
        mView = view;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancel) {
            // The negative button cancels whatever isAutoDismiss says, so a cancel listener set on
            // the dialog also hears this tap.
            cancel();
            if (mNegativeListener != null) {
                mNegativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
        } else if (v.getId() == R.id.btn_sure) {
            // With auto dismiss off, the positive listener must close the dialog itself, for
            // example after checking input in a custom view.
            if (isAutoDismiss) {
                dismiss();
            }
            if (mPositiveListener != null) {
                mPositiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isAutoDismiss) {
            dismiss();
        }
        if (mItemsListener != null) {
            // The listener gets the tapped item's position as its which argument.
            mItemsListener.onClick(this, position);
        }
    }
}
