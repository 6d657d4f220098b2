/*
 * Binds one contact entry, with an optional name block, into a list row. inflateConvertView builds
 * the row once and caches its subviews in fields, so it must run before fillDataToView, which
 * reads those fields. fillDataToView then writes the name, a masked phone number and a label
 * picked by the type argument, and attaches call and SMS click handlers tied to the current item.
 * When is_enable is 0, the call button is disabled and a do-not-disturb label is shown.
 */
package com.torneza.newlink.ui.customer.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.DigOnTelephoneClickListener;
import com.torneza.newlink.libbase.analytics.compass.ClickEvent;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.newlink.ui.customer.dialog.ContactUtils;
import com.torneza.newlink.ui.customer.dialog.ListViewBaseWrapper;
import com.torneza.newlink.ui.customer.model.ContactCustomItemBean;
import com.cydetec.common.utils.base.StringUtil;

public class CustomContactBackupItemWrapper extends ListViewBaseWrapper {

    private TextView backupname;

    private TextView phone_txt;
    private TextView phone_num;
    private TextView donot_disturb;
    private ImageView contact_tele;
    private ImageView contact_sms;
    /**
     * May be null. When set, it is told the raw telNum after each dial attempt from this row.
     */
    private DigOnTelephoneClickListener mDigOnTelephoneClickListener;
    /**
     * Used as the context for starting the dialer. SMS uses the base class context instead.
     */
    private Activity activity;
    private View ll_back_info;


    public CustomContactBackupItemWrapper(Context context, Activity activity, DigOnTelephoneClickListener clickListener) {
        super(context);
        this.activity = activity;
        this.mDigOnTelephoneClickListener = clickListener;
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, ViewGroup parent) {
        // Inflates only when no view is cached yet. Later calls return the same view and leave the
        // fields as they are, so one wrapper instance serves exactly one row.
        if (inflater != null && convertView == null) {
            convertView = inflater.inflate(R.layout.view_newhouse_custom_contact_backup_item, parent, false);
            backupname = (TextView) convertView.findViewById(R.id.backupname);
            phone_txt = (TextView) convertView.findViewById(R.id.phone_txt);
            phone_num = (TextView) convertView.findViewById(R.id.phone_num);
            donot_disturb = (TextView) convertView.findViewById(R.id.donot_disturb);
            contact_tele = (ImageView) convertView.findViewById(R.id.contact_tele);
            contact_sms = (ImageView) convertView.findViewById(R.id.contact_sms);

            ll_back_info = convertView.findViewById(R.id.ll_back_info);

        }
        return convertView;
    }


    @Override
    public void fillDataToView(Object data, final int position, int type) {
        // Null or non-bean data returns early, so the row keeps whatever it last showed.
        if (data == null || !(data instanceof ContactCustomItemBean)) {
            return;
        }
        final ContactCustomItemBean item = (ContactCustomItemBean) data;
        // A null or empty name hides the whole name block rather than showing a blank label.
        if (TextUtils.isEmpty(item.name)) {
            ll_back_info.setVisibility(View.GONE);
        } else {
            ll_back_info.setVisibility(View.VISIBLE);
            backupname.setText(item.name);
        }
        // Type 0 gets the primary phone title. Every other type value gets the backup title.
        if (type == 0) {
            phone_txt.setText(R.string.phone_txt_title);

        } else {
            phone_txt.setText(R.string.back_phone_txt_title);

        }
        // The visible text is trimmed and masked. The dial and SMS handlers instead pass
        // item.telNum through Tools.trimTele, so the shown string is not what gets dialed.
        phone_num.setText(ContactUtils.hideNumber(StringUtil.trim(item.telNum)));
        // Only 0 disables calling. Any other value enables it and restores the themed phone icon.
        if (item.is_enable == 0) {
            contact_tele.setEnabled(false);
            contact_tele.setImageResource(R.drawable.phone_disable);
            donot_disturb.setVisibility(View.VISIBLE);
        } else {
            contact_tele.setEnabled(true);
            contact_tele.setImageDrawable(ThemeHelper.getDrawable(context, R.attr.theme_drawable_customer_detail_tele));
            donot_disturb.setVisibility(View.GONE);
        }


        // A new listener is set on every fill, replacing the old one, so a reused row always dials
        // its current item. It posts the click event with concat_type 1 and then dials.
        contact_tele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                new ClickEvent("22173").append("concat_type", 1).post();
                // type  1电话，0 短信
                if (AgentConfig.isFromChannel()) {
                    IntentUtil.goToCall(activity, Tools.trimTele(item.telNum));
                } else {
                    IntentUtil.goToCall(activity, Tools.trimTele(item.telNum));
                }

                if (mDigOnTelephoneClickListener != null) {
                    mDigOnTelephoneClickListener.onTelephoneClick(item.telNum);
                }

            }
        });
        // SMS is wired only for type 0 when AgentConfig.isFromChannel() is false. Otherwise the
        // SMS button is hidden.
        if (type == 0 && !AgentConfig.isFromChannel()) {
            contact_sms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    new ClickEvent("22173").append("concat_type", 0).post();
                    IntentUtil.goToSmsWithPermission(context, Tools.trimTele(item.telNum), "");

                }
            });
        } else {
            contact_sms.setVisibility(View.GONE);
        }

    }
}
