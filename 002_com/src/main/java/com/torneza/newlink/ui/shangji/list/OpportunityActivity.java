/*
 * Shows the agent's list of sales opportunities and guides each one through a call and its
 * outcome. getDatas loads the whole list in one request and remembers whether it came back empty,
 * so that the next pull-to-refresh asks with a different scope. Tapping a row's call button leads
 * to onItemClick, then goToCall, then confirmDialResult. That last dialog offers three choices:
 * add the customer privately (checkAddCustomer, then addCustomer), mark the number invalid, or
 * redial. A RESULT_OK from either launched screen closes the dialog and reloads the list.
 */
package com.torneza.newlink.ui.shangji.list;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.api.ShangjiApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.newlink.ui.customer.dialog.ContactUtils;
import com.torneza.newlink.ui.customer.entering.EnterCustomerActivity;
import com.torneza.newlink.ui.customer.invalid.MarkInvalidationActivity;
import com.torneza.newlink.ui.customer.model.NewHouseAddCustomerCheckBean;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerInfoForm;
import com.torneza.newlink.ui.customer.model.PhoneForm;
import com.torneza.newlink.ui.shangji.model.OpportunityResponse;
import com.torneza.newlink.ui.shangji.model.OpportunityResponse.OpportunityCustomer;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route("lianjialink://xinxuan/opportunity")
public class OpportunityActivity extends BaseListActivityL<OpportunityCustomer>
        implements OnItemClickListener<OpportunityCustomer> {

    /**
     * Used for both EnterCustomerActivity and MarkInvalidationActivity, so onActivityResult tells
     * them apart only by resultCode.
     */
    public static int REQUESTCODE = 1;
    /**
     * Kept so the outcome dialog can be closed from outside its buttons: after a failed
     * add-customer check, on a RESULT_OK return and in onDestroy.
     */
    private MyAlertDialog mConfirmDialResultDialog;
    /**
     * Held so a repeated check cancels the pending one and onDestroy can cancel it.
     */
    private HttpCall<Result<NewHouseAddCustomerCheckBean>> mNewHouseAddCustomerCheckCall;
    private HttpCall<Result<OpportunityResponse>> mCall;
    /**
     * True only when the last successful load had no customers; the next refresh reads it to pick
     * scope 1.
     */
    private boolean mHasNoCustomer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DigStatisticsManager.savePvEvent("home/opportunity");
        mStateView.initNoDataRes(R.drawable.img_no_data, R.string.str_pull_list, -1);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpportunityActivity.this.finish();
            }
        });
        setTitle(R.string.title_opportunity);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.simple_common_list);
    }

    @Override
    protected BaseListAdapter<OpportunityCustomer> getAdapter() {
        return new OpportunityAdapter(this, this);
    }

    @Override
    protected void getDatas() {
        // Only one list request is kept in flight; a newer load replaces the pending one.
        if (mCall != null) {
            mCall.cancel();
        }
        // Scope is 1 only for a refresh that follows an empty load; a first load or a load-more
        // sends 0. For example, count 0 sets the flag, and the next pull-to-refresh sends 1.
        int scope = 0;

        if (isRefresh && mHasNoCustomer) {
            scope = 1;
        }

        // Cleared before the request so that a failed or non-empty response leaves it false; only
        // a count of 0 or a missing list sets it again.
        mHasNoCustomer = false;

        mCall = ApiClient.create(ShangjiApi.class).getOpportunityList(scope);
        mCall.enqueue(new SimpleCallback<Result<OpportunityResponse>>() {
            @Override
            public void onResponse(HttpCall<Result<OpportunityResponse>> httpCall, Result<OpportunityResponse> result) {

                List<OpportunityCustomer> list = null;

                if (result != null) {
                    if (result.errno == 0) {
                        if (result.data != null) {
                            // The request carries no page number, so a non-empty result is treated
                            // as a single page and the toast shows the count.
                            if (result.data.count > 0 && result.data.list != null) {
                                ToastUtil.toast(LibConfig.getContext(), getString(R.string.toast_has_some_opportunity, result.data.count));
                                setTotalPages(1);
                                list = result.data.list;

                            } else {
                                mHasNoCustomer = true;
                                list = new ArrayList<>();

                            }

                        } else {
                            list = new ArrayList<>();

                        }

                    } else if (result.errno >= 20040 && result.errno <= 20060) {
                        ToastUtil.toast(LibConfig.getContext(), result.error);
                        list = new ArrayList<>();

                    } else {
                        ToastUtil.toast(LibConfig.getContext(), R.string.newhouse_net_busy);

                    }

                }

                // Reached on every path, so the list view always gets an answer, possibly null.
                setDatas(list);
            }
        });
    }

    @Override
    public void onItemClick(int position, final OpportunityCustomer item, View view) {

        new MyAlertDialog(OpportunityActivity.this)
                .setIcon(R.drawable.icon_alert_prompt)
                .setMessage(R.string.confirm_whether_dial)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        DigStatisticsManager.saveClickEventWithAction("home/opportunity",
                                new DigActionParams.Builder()
                                        .put("linkxinfangapp_click", "10004_1")
                                        .put("customerphone", Tools.trimTele(item.phone))
                                        .build());
                        dialog.dismiss();
                        goToCall(mContext, Tools.trimTele(item.phone), null, null, item);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        DigStatisticsManager.saveClickEventWithAction("home/opportunity",
                                new DigActionParams.Builder()
                                        .put("linkxinfangapp_click", "10004_2")
                                        .put("customerphone", Tools.trimTele(item.phone))
                                        .build());
                    }
                }).show();

        // Logged as soon as the dialog is shown, before and regardless of the user's choice.
        DigStatisticsManager.saveClickEventWithAction("home/opportunity",
                new DigActionParams.Builder()
                        .put("linkxinfangapp_click", "10004")
                        .put("customerphone", Tools.trimTele(item.phone))
                        .build());
    }


    /**
     * Asks the server whether the agent may add a customer. Only workable == 1 opens the entry
     * screen. Any other value shows a notice and closes the outcome dialog. A missing response
     * shows the busy toast but leaves the dialog open so the user can choose again.
     */
    private void checkAddCustomer(final OpportunityCustomer bean) {
        showLoading();
        if (mNewHouseAddCustomerCheckCall != null) {
            mNewHouseAddCustomerCheckCall.cancel();
        }
        mNewHouseAddCustomerCheckCall = ApiClient.create(CustomerApi.EnterCustomerApi.class).getCheckAddCustomerResult();
        mNewHouseAddCustomerCheckCall.enqueue(new SimpleCallback<Result<NewHouseAddCustomerCheckBean>>() {
            @Override
            public void onResponse(HttpCall<Result<NewHouseAddCustomerCheckBean>> call, Result<NewHouseAddCustomerCheckBean> response) {
                dismissLoading();
                if (response != null && response.hasData()) {
                    if (response.data.workable == 1) {
                        addCustomer(bean);
                    } else {
                        ToastUtil.toast(LibConfig.getContext(), R.string.add_customer_check_notice);
                        dismissIfNecessary();
                    }
                } else {
                    ToastUtil.toast(LibConfig.getContext(), R.string.newhouse_net_busy);
                }
            }
        });

    }


    /**
     * Pre-fills the customer entry form from the opportunity (type, name and a single default-type
     * phone) and opens it for a result.
     */
    private void addCustomer(OpportunityCustomer bean) {
        NewHouseCustomerInfoForm form = new NewHouseCustomerInfoForm();
        form.recommendType = bean.type;
        // An empty name falls back to the unknown-name string, matching what the adapter shows in
        // the list.
        form.name = TextUtils.isEmpty(bean.name) ? getString(R.string.string_unknown_name) : bean.name;

        List<PhoneForm> phoneForms = new ArrayList<>();
        phoneForms.add(new PhoneForm().getDefaultTypePhone(bean.phone));
        form.phone = phoneForms;
        Bundle bundle = EnterCustomerActivity.transF(true, null, form);
        bundle.putBoolean("key_from_opportunity", true);
        IntentUtil.goToOthersForResult(mContext, EnterCustomerActivity.class, bundle, REQUESTCODE);
    }


    /**
     * Opened by goToCall after either of its buttons, so it appears whether or not the user
     * actually dialed. The early return avoids showing a dialog on a finishing activity.
     */
    public void confirmDialResult(final OpportunityCustomer bean) {
        if (isFinishing()) {
            return;
        }
        mConfirmDialResultDialog = new MyAlertDialog(OpportunityActivity.this);
        View dialogView = LayoutInflater.from(OpportunityActivity.this).inflate(R.layout.opportunity_dialog_layout, null);
        //加入私客
        dialogView.findViewById(R.id.btn_add_private).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAddCustomer(bean);
            }
        });
        //在公，拨打失败
        dialogView.findViewById(R.id.btn_invalid_private).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The invalidation screen gets the trimmed number as its query and the business
                // source type.
                Bundle bundle = new Bundle();
                bundle.putString("query", Tools.trimTele(bean.phone));
                bundle.putInt("invalid_type", MarkInvalidationActivity.FROM_TYPE_BUSINESS);
                IntentUtil.goToOthersForResult(mContext, MarkInvalidationActivity.class, bundle, REQUESTCODE);
            }
        });
        //重新拨打
        dialogView.findViewById(R.id.btn_redial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Redials directly with no confirmation; the outcome dialog stays open so a choice
                // can still be made afterwards.
                ContactUtils.goToCall(mContext, Tools.trimTele(bean.phone), null, null);
            }
        });
        // The dialog cannot be dismissed by back or an outside tap. It closes only through
        // dismissIfNecessary or onActivityResult, which forces the user to record an outcome.
        mConfirmDialResultDialog.setCancelable(false);
        mConfirmDialResultDialog.setCanceledOnTouchOutside(false);
        mConfirmDialResultDialog
                .setIcon(R.drawable.icon_alert_positive)
                .setMessage(R.string.deal_private_dial)
                .setView(dialogView)
                .show();
    }

    private void dismissIfNecessary() {

        if (mConfirmDialResultDialog != null && mConfirmDialResultDialog.isShowing()) {
            mConfirmDialResultDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        // Any request code counts; a successful return from either launched screen closes the
        // outcome dialog and reloads the list.
        if (resultCode == RESULT_OK) {
            if (mConfirmDialResultDialog != null && mConfirmDialResultDialog.isShowing()) {
                mConfirmDialResultDialog.dismiss();
            }
            onLoadingRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog and cancels both pending requests before teardown.
        dismissIfNecessary();
        if (mCall != null) {
            mCall.cancel();
        }
        if (mNewHouseAddCustomerCheckCall != null) {
            mNewHouseAddCustomerCheckCall.cancel();
        }
        super.onDestroy();

    }

    /**
     * Shows the trimmed number in a confirmation prompt; an empty number only shows a toast. Both
     * buttons end in confirmDialResult(item). Analytics fire only when from equals
     * "newHouseDetail", and project_name is used only for that event.
     */
    public void goToCall(final Activity activity, String tele, final String from, final String project_name, final OpportunityCustomer item) {
        if (!StringUtil.isEmpty(tele)) {
            final String tele_temp = StringUtil.trim(tele);

            new MyAlertDialog(activity)
                    .setIcon(R.drawable.icon_alert_prompt)
                    .setMessage(StringUtil.getFromHtmlString(UIUtil.getString(activity, R.string.call_prompt), tele_temp).toString())
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!StringUtil.isEmpty(from) && from.equals("newHouseDetail")) {
                                if (!StringUtil.isEmpty(from)) {
                                    DigStatisticsManager.saveClickEventWithAction("newh/detail", new DigActionParams.Builder()
                                            .put("project_name", project_name)
                                            .put("linkxinfangapp_click", "10035_1")
                                            .build());
                                }
                            }
                            // Dialing starts first, and the outcome dialog is then shown right
                            // away, so it is waiting when the user returns from the call.
                            IntentUtil.goToCall(activity, Tools.trimTele(tele_temp));
                            confirmDialResult(item);
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!StringUtil.isEmpty(from) && from.equals("newHouseDetail")) {
                        if (!StringUtil.isEmpty(from)) {
                            DigStatisticsManager.saveClickEventWithAction("newh/detail", new DigActionParams.Builder()
                                    .put("project_name", project_name)
                                    .put("linkxinfangapp_click", "10035_2")
                                    .build());
                        }
                    }
                    confirmDialResult(item);
                }
            }).show();

        } else {
            ToastUtil.toast(activity, R.string.no_tele_prompt);
        }
    }
}
