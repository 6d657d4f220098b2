/*
 * Binds one numbered contact phone into a list row. The label is built from the row position, and
 * the number is masked for display. Tapping call does not dial directly: it asks the server for a
 * virtual number for this customer and phone, and dials that number when the reply arrives. SMS
 * goes to the real trimmed number. inflateConvertView must run first, because fillDataToView uses
 * the subview fields it fills.
 */
package com.torneza.newlink.ui.customer.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.analytics.DigOnTelephoneClickListener;
import com.torneza.newlink.libbase.analytics.compass.ClickEvent;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.newlink.ui.customer.dialog.ContactUtils;
import com.torneza.newlink.ui.customer.dialog.ListViewBaseWrapper;
import com.torneza.newlink.ui.customer.model.ContactCustomItemBean;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.Map;

public class CustomContactItemWrapper extends ListViewBaseWrapper {

    private TextView phone_txt;
    private TextView phone_num;
    private ImageView contact_tele;
    private ImageView contact_sms;
    private TextView donot_disturb;
    /**
     * Optional. It receives the virtual number returned by the server, not the customer's real
     * number.
     */
    private DigOnTelephoneClickListener mDigOnTelephoneClickListener;
    /**
     * Context for both the dialer and the SMS intent.
     */
    private Activity mActivity;

    public CustomContactItemWrapper(Context context, Activity activity, DigOnTelephoneClickListener clickListener) {
        super(context);
        this.mActivity = activity;
        this.mDigOnTelephoneClickListener = clickListener;
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, ViewGroup parent) {
        // Inflates once. A non-null cached view is returned as is, along with its cached subviews.
        if (inflater != null && convertView == null) {
            convertView = inflater.inflate(R.layout.view_newhouse_custom_contact_item, parent, false);
            phone_txt = (TextView) convertView.findViewById(R.id.phone_txt);
            phone_num = (TextView) convertView.findViewById(R.id.phone_num);
            contact_tele = (ImageView) convertView.findViewById(R.id.contact_tele);
            contact_sms = (ImageView) convertView.findViewById(R.id.contact_sms);
            donot_disturb = (TextView) convertView.findViewById(R.id.donot_disturb);


        }
        return convertView;
    }


    @Override
    public void fillDataToView(Object data, int position, int type) {
        // Anything that is not a ContactCustomItemBean leaves the row untouched.
        if (data == null || !(data instanceof ContactCustomItemBean)) {
            return;
        }
        final ContactCustomItemBean item = (ContactCustomItemBean) data;

        // The position is zero-based, so row 0 inserts "1" into the phone_txt HTML template, row 1
        // inserts "2", and so on.
        phone_txt.setText(StringUtil.getFromHtmlString(context.getString(R.string.phone_txt), new String[]{position + 1 + ""}));

        phone_num.setText(ContactUtils.hideNumber(StringUtil.trim(item.telNum)));
        contact_tele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // After the click event is posted, the dial happens asynchronously inside the
                // callback. The server is asked via getVirtualTpAlloc(customerId, telNum), and
                // this onClick returns before any reply.
                new ClickEvent("22173").append("concat_type", 1).post();
                // type  1电话，0 短信
                ApiClient.create(CustomerApi.ListApi.class).getVirtualTpAlloc(item.customerId, item.telNum)
                        .enqueue(new SimpleCallback<Result<Map<String, String>>>() {
                            @Override
                            public void onResponse(HttpCall<Result<Map<String, String>>> call, Result<Map<String, String>> response) {
                                // Dials only when the reply carries a virtual_phone key. Otherwise
                                // the tap ends with nothing dialed and the listener is not called.
                                if (hasData() && response.data.containsKey("virtual_phone")) {
                                    String mPhone = response.data.get("virtual_phone");
                                    IntentUtil.goToCall(mActivity, mPhone);

                                    if (mDigOnTelephoneClickListener != null) {
                                        mDigOnTelephoneClickListener.onTelephoneClick(mPhone);
                                    }
                                }
                            }
                        });

            }
        });
        // Unlike the backup row, both type 0 and type 1 get SMS, still only when not from a
        // channel. Any other type hides the button.
        if ((type == 0 || type == 1) &&
                !AgentConfig.isFromChannel()) {
            contact_sms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    new ClickEvent("22173").append("concat_type", 0).post();

                    // SMS bypasses the virtual-number request and uses the stored number directly.
                    IntentUtil.goToSmsWithPermission(mActivity, Tools.trimTele(item.telNum), "");

                }
            });
        } else {
            contact_sms.setVisibility(View.GONE);
        }

        // Runs after the listeners are attached. With is_enable 0, the disabled call button
        // delivers no taps, so no virtual-number request is made.
        if (item.is_enable == 0) {
            contact_tele.setEnabled(false);
            contact_tele.setImageResource(R.drawable.phone_disable);
            donot_disturb.setVisibility(View.VISIBLE);
        } else {
            contact_tele.setEnabled(true);
            donot_disturb.setVisibility(View.GONE);
            contact_tele.setImageDrawable(
                    ThemeHelper.getDrawable(context, R.attr.theme_drawable_customer_detail_tele));
        }

    }
}
