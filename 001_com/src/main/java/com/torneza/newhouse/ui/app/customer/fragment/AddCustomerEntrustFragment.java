/*
 * Shows the add-customer entrust panel and, when it is tapped, asks the server whether the agent
 * may add a customer before opening the customer entry screen. The click handler logs analytics,
 * shows a progress bar and runs the check on a background task. The result callback then either
 * navigates or shows a toast.
 */
package com.torneza.newhouse.ui.app.customer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.im.R;
import com.torneza.im.analytics.AnalyticsAgent;
import com.torneza.im.util.ToastUtil;
import com.torneza.itf.OnPostResultListener;
import com.torneza.newhouse.io.net.BaseAsyncTask;
import com.torneza.newhouse.io.net.NewHouseLinkApi;
import com.torneza.newhouse.model.response.NewHouseAddCustomerCheckResponse;
import com.torneza.newhouse.ui.app.customer.EnterCustomerActivity;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseFragment;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.view.MyProgressBar;

public class AddCustomerEntrustFragment extends BaseFragment implements View.OnClickListener {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_newhouse_addcustomer_entrust, container, false);
        // The root view itself is the click target, so a tap anywhere on the panel starts the
        // check.
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        AnalyticsAgent.onEvent("add_customer_click");

        // The bar is shown before the request starts and is dismissed in the result callback.
        final MyProgressBar progressBar = new MyProgressBar(getContext());
        progressBar.show();
        new BaseAsyncTask<NewHouseAddCustomerCheckResponse>(new OnPostResultListener<NewHouseAddCustomerCheckResponse>() {
            @Override
            public void onPostResult(NewHouseAddCustomerCheckResponse result) {
                // If the fragment has already been destroyed, the callback returns at once, before
                // it touches the progress bar or the fragment's context.
                if (isDestroyed()) {
                    return;
                }
                progressBar.dismiss();
                // A null result means the request threw, because doInBackground swallows every
                // exception, so it is reported as having no network.
                if (result != null) {
                    if (result.errorno == 0 && result.data != null) {
                        // Only workable == 1 allows entry; any other value, including 0, shows the
                        // check notice instead.
                        if (result.data.workable == 1) {
                            IntentUtils.goToActivity(getContext(), EnterCustomerActivity.class);
                        } else {
                            ToastUtil.toast(R.string.add_customer_check_notice);
                        }
                    } else {
                        // Reached when errorno is nonzero or data is missing, and shows the
                        // server's own error text.
                        ToastUtil.toast(result.error);
                    }
                } else {
                    ToastUtil.toast(R.string.newhouse_no_net);
                }

            }
        }) {
            @Override
            protected NewHouseAddCustomerCheckResponse doInBackground(String... params) {
                NewHouseAddCustomerCheckResponse response = null;
                // Any exception leaves response null, which onPostResult treats as a network
                // failure.
                try {
                    response = new NewHouseLinkApi().getCheckAddCustomerResult();
                } catch (Exception e) {
                }
                return response;
            }
        }.execute();
    }
}
