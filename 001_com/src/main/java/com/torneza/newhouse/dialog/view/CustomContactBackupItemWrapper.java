/*
 * Binds one contact entry (a ContactCustomItemBean) into a list row with an optional name block, a
 * phone number, a call icon and an SMS icon. inflateConvertView inflates the row layout once and
 * caches its child views in fields. fillDataToView then writes into those cached views, so it must
 * run after inflateConvertView has created them on this wrapper. The contactType argument picks
 * the number label and whether SMS is offered, while the item's is_enable flag decides whether
 * calling is allowed.
 */
package com.torneza.newhouse.dialog.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.newhouse.model.bean.ContactCustomItemBean;
import com.torneza.newhouse.utils.NewhouseContactUtils;
import com.torneza.newhouse.view.ListViewBaseWrapper;
import com.cydetec.common.utils.base.StringUtil;

public class CustomContactBackupItemWrapper extends ListViewBaseWrapper {

    private TextView backupname, phone_txt, phone_num, donot_disturb;
    private ImageView contact_tele, contact_sms;
    private View ll_back_info;

    public CustomContactBackupItemWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, ViewGroup parent) {
        // With a null inflater nothing is inflated and the current convertView is returned as it
        // is, which may be null.
        if (inflater != null) {
            // Views are looked up only on the first inflation; later calls return the same cached
            // convertView, so the fields keep pointing at its children.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.view_newhouse_custom_contact_backup_item, parent, false);
                backupname = (TextView) convertView.findViewById(R.id.backupname);
                phone_txt = (TextView) convertView.findViewById(R.id.phone_txt);
                phone_num = (TextView) convertView.findViewById(R.id.phone_num);
                donot_disturb = (TextView) convertView.findViewById(R.id.donot_disturb);
                contact_tele = (ImageView) convertView.findViewById(R.id.contact_tele);
                contact_sms = (ImageView) convertView.findViewById(R.id.contact_sms);
                ll_back_info = convertView.findViewById(R.id.ll_back_info);
            }
        }
        return convertView;
    }

    @Override
    public void fillDataToView(Object data, int position, int contactType) {
        // Null data or data of any other type leaves the row untouched, so it keeps whatever was
        // bound before.
        if (data != null && data instanceof ContactCustomItemBean) {
            ContactCustomItemBean item = (ContactCustomItemBean) data;
            // A null or empty name hides the whole name block instead of showing a blank label.
            if (TextUtils.isEmpty(item.name)) {
                ll_back_info.setVisibility(View.GONE);
            } else {
                ll_back_info.setVisibility(View.VISIBLE);
                backupname.setText(item.name);
            }
            // Type 0 uses the primary phone label; any other value uses the backup label.
            if (contactType == 0) {
                phone_txt.setText(R.string.phone_txt_title);
            } else {
                phone_txt.setText(R.string.back_phone_txt_title);
            }
            phone_num.setText(item.telNum);
            // An is_enable of 0 disables the call icon, swaps in the disabled image and shows the
            // do-not-disturb note. Any other value restores the normal icon and hides the note, so
            // a reused row does not keep the previous item's state.
            if (item.is_enable == 0) {
                contact_tele.setEnabled(false);
                contact_tele.setImageResource(R.drawable.phone_disable);
                donot_disturb.setVisibility(View.VISIBLE);
            } else {
                contact_tele.setEnabled(true);
                contact_tele.setImageResource(R.drawable.newhouse_icon_tele);
                donot_disturb.setVisibility(View.GONE);
            }
            // The string handed to the dialer and to SMS comes from StringUtil.replaceAndTrim
            // applied to the shown number, the R.string.turn text and a comma, so it can differ
            // from the displayed number.
            final String tele = StringUtil.replaceAndTrim(item.telNum, context.getString(R.string.turn), ",");
            // The listener is set again on every bind so that it captures this item's number and
            // not one from an earlier bind.
            contact_tele.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NewhouseContactUtils.goToCall(context, tele);
                }
            });
            // Only type 0 gets an SMS handler; every other type hides the SMS icon instead.
            if (contactType == 0) {
                contact_sms.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        NewhouseContactUtils.goToSms(context, tele);
                    }
                });
            } else {
                contact_sms.setVisibility(View.GONE);
            }
        }
    }

}
