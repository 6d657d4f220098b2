/*
 * Binds one ContactCustomItemBean into a numbered phone row with call and SMS icons.
 * inflateConvertView creates the row layout once and caches its child views. fillDataToView relies
 * on those cached views: it labels the row by its list position, sets the number and click
 * handlers, and reflects the item's is_enable flag on the call icon.
 */
package com.torneza.newhouse.dialog.view;

import android.content.Context;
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

public class CustomContactItemWrapper extends ListViewBaseWrapper {

    private TextView phone_txt, phone_num, donot_disturb;
    private ImageView contact_tele, contact_sms;

    public CustomContactItemWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, ViewGroup parent) {
        if (inflater != null) {
            // Child views are looked up only when the row is first inflated; later calls reuse the
            // cached convertView and fields.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.view_newhouse_custom_contact_item, parent, false);
                phone_txt = (TextView) convertView.findViewById(R.id.phone_txt);
                phone_num = (TextView) convertView.findViewById(R.id.phone_num);
                contact_tele = (ImageView) convertView.findViewById(R.id.contact_tele);
                contact_sms = (ImageView) convertView.findViewById(R.id.contact_sms);
                donot_disturb = (TextView) convertView.findViewById(R.id.donot_disturb);
            }
        }
        return convertView;
    }

    @Override
    public void fillDataToView(Object data, int position, int contactType) {
        // Null data or data of another type leaves the cached views as they were.
        if (data != null && data instanceof ContactCustomItemBean) {
            ContactCustomItemBean item = (ContactCustomItemBean) data;
            // The label fills the R.string.phone_txt HTML template with the one-based position, so
            // position 0 shows 1 and position 2 shows 3.
            phone_txt.setText(StringUtil.getFromHtmlString(context.getString(R.string.phone_txt),
                    new String[]{"" + (position + 1)}));
            phone_num.setText(item.telNum);

            // The dialed number is derived by StringUtil.replaceAndTrim from the displayed number,
            // the R.string.turn text and a comma.
            final String tele = StringUtil.replaceAndTrim(item.telNum, context.getString(R.string.turn), ",");
            contact_tele.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NewhouseContactUtils.goToCall(context, tele);
                }
            });
            // Types 0 and 1 get an SMS handler; any other type hides the SMS icon.
            if (contactType == 0 || contactType == 1) {
                contact_sms.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        NewhouseContactUtils.goToSms(context, tele);
                    }
                });
            } else {
                contact_sms.setVisibility(View.GONE);
            }
            // An is_enable of 0 disables calling, shows the disabled image and the do-not-disturb
            // note; any other value reverses all three.
            if (item.is_enable == 0) {
                contact_tele.setEnabled(false);
                contact_tele.setImageResource(R.drawable.phone_disable);
                donot_disturb.setVisibility(View.VISIBLE);
            } else {
                contact_tele.setEnabled(true);
                donot_disturb.setVisibility(View.GONE);
                contact_tele.setImageResource(R.drawable.newhouse_icon_tele);
            }
        }
    }

}
