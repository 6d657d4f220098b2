/*
 * Shows a paged list of customer follow-up visits. Types 1 to 3 match three tabs (today, overdue,
 * tomorrow), and type 4 is a list without tabs opened from the footer. buildRequest sends the
 * manager flag, type and page to the presenter, and onResponseSuccess fills the list and the
 * per-tab count badges. Row actions come back through onHandle: mark invalid, contact the customer
 * (messaging app, or phone through a number the presenter fetches), or write a remark. An OK
 * result from those screens reloads the list.
 */
package com.torneza.newlink.ui.customer.feedback;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.compass.ClickEvent;
import com.torneza.newlink.libbase.base.BaseDialog;
import com.torneza.newlink.libbase.base.BaseListActivity;
import com.torneza.newlink.libbase.model.TextTabEntity;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libbase.recyclerview.BaseRecyclerViewAdapter;
import com.torneza.newlink.libbase.recyclerview.decoration.ListItemDecoration;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.ToastUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.ui.customer.detail.CustomDetailActivity;
import com.torneza.newlink.ui.customer.detail.remark.WriteCustomRemarkActivity;
import com.torneza.newlink.ui.customer.dialog.ContactUtils;
import com.torneza.newlink.ui.customer.invalid.MarkInvalidationActivity;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.router2.annotation.Route;

import java.util.ArrayList;

@Route("lianjialink://xinxuan/customer/feedback")
public class CustomerFeedbackActivity extends BaseListActivity<CustomerFeedbackResult.CustomerFeedbackInfo> implements CustomerFeedbackContract.View, OnTabSelectListener, BaseRecyclerViewAdapter.OnItemClickListener<CustomerFeedbackResult.CustomerFeedbackInfo> {

    /**
     * Page code attached to every click event posted from this screen.
     */
    public static final String UI_CODE = "xinxuan/huifang";
    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;
    private BaseDialog contactDialog;
    private TextView tvPhone;
    /**
     * Row whose action was tapped last; the contact dialog and the phone lookup use it.
     */
    private CustomerFeedbackResult.CustomerFeedbackInfo clickInfo;
    private CustomerFeedbackPresent present;
    private View footerView;
    /**
     * 1 today, 2 overdue, 3 tomorrow, 4 tab-less list; sent with every request and given to the
     * adapter.
     */
    private int type;

    @Override
    protected void init() {
        setTitle("客源回访");
        this.getRecyclerView().addItemDecoration(new ListItemDecoration.Builder().space(DensityUtil.dip2px(mContext, 10)).ignore().build());
        this.getRecyclerView().setItemAnimator(null);
        // Defaults to the today list when the intent carries no type.
        type = mIntentData.getInt("type", 1);

        present = new CustomerFeedbackPresent();
        // The presenter is attached and given to the adapter before initType, so it is ready
        // before any request.
        present.onAttach(this);

        ((CustomerFeedbackAdapter) mAdapter).bindPresent(present);
        // Type 4 has no tabs and no footer.
        if (type == 4) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setOnTabSelectListener(this);
            ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
            mTabEntities.add(new TextTabEntity("今日回访"));
            mTabEntities.add(new TextTabEntity("过期未回访"));
            mTabEntities.add(new TextTabEntity("明日回访"));
            tabLayout.setTabData(mTabEntities);
            float scale = LibConfig.getResources().getDisplayMetrics().density;
            for (int i = 0; i < mTabEntities.size(); i++) {
                // A size of 21/density dip renders as 21 pixels whatever the screen; at density 3
                // this is 7dp, which is 21px.
                tabLayout.getMsgView(i).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21 / scale);
            }
            // Selects the tab for the incoming type, for example type 2 selects index 1; initType
            // then reads it back.
            tabLayout.setCurrentTab(type - 1);

            // The footer opens this same screen with type 4, showing the full list without tabs.
            footerView = getLayoutInflater().inflate(R.layout.view_cusfeedback_footer, getRecyclerView(), false);
            footerView.findViewById(R.id.tv_see_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 4);
                    IntentUtil.goToOthers(mContext, CustomerFeedbackActivity.class, bundle);
                    new ClickEvent("21144").setUiCode(UI_CODE).post();
                }
            });
            mAdapter.setHeaderFooterEmpty(true, true);
        }
        mAdapter.setOnItemClickListener(this);

        // Runs in both modes so the adapter always receives the current type.
        initType();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_customer_feedback);
        ButterKnife.bind(this);
    }

    /**
     * Starts the messaging app's launcher activity by explicit package and class. Any failure,
     * such as the app not being installed, shows an install prompt instead.
     */
    private void openWechat() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.toast("请先安装微信");
        }
    }

    /**
     * Builds the bottom dialog once and reuses it. The phone label is refreshed with the masked
     * number of the current row on every call, and the dialog is shown only when a row is set.
     */
    private void showContactDialog() {
        if (contactDialog == null) {
            contactDialog = new BaseDialog(mContext);
            contactDialog.setContentView(R.layout.dialog_customer_feedback);
            contactDialog.setGravity(Gravity.BOTTOM);
            contactDialog.setCanceledOnTouchOutside(true);
            contactDialog.findViewById(R.id.tv_wechat).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contactDialog.dismiss();
                    openWechat();
                    new ClickEvent("21145").setConcatType("0").setUiCode(UI_CODE).post();
                }
            });
            tvPhone = (TextView) contactDialog.findViewById(R.id.tv_phone);
            tvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks the presenter for a virtual number; onGetVirtualTpAlloc then closes the
                    // dialog and handles the result.
                    if (clickInfo != null) {
                        present.getVirtualTpAlloc(clickInfo);
                    } else {
                        contactDialog.dismiss();
                    }
                    new ClickEvent("21145").setConcatType("1").setUiCode(UI_CODE).post();
                }
            });
            contactDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contactDialog.dismiss();
                }
            });
        }

        if (clickInfo != null) {
            tvPhone.setText("电话联系 " + ContactUtils.hideNumber(clickInfo.customer_phone));
            contactDialog.show();
        }
    }

    @Override
    protected BaseListPageAdapter<CustomerFeedbackResult.CustomerFeedbackInfo, ? extends RecyclerView.ViewHolder> getAdapter() {
        return new CustomerFeedbackAdapter();
    }

    @Override
    public void buildRequest() {
        // The manager flag, current type, page size and page index define each request.
        present.getResponse(AgentConfig.isManager(), type, getPageSize(), getLoadPage());
    }

    @Override
    public void doRefresh() {
        refresh();
    }

    @Override
    public void onResponseSuccess(@NonNull CustomerFeedbackResult response) {
        setDatas(response.voList, response.more);

        // Badges exist only in tab mode, and only when the response includes counts.
        if (type != 4 && response.count != null) {
            showMsg(0, response.count.today_todo);
            showMsg(1, response.count.expire_todo);
            showMsg(2, response.count.tomorrow_todo);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                tabLayout.setMsgMargin(i, -3, 8);
            }
        }

    }

    /**
     * A zero count hides the badge instead of showing 0.
     */
    private void showMsg(int position, int count) {
        if (count != 0) {
            tabLayout.showMsg(position, count);
        } else {
            tabLayout.hideMsg(position);
        }
    }

    @Override
    public void onResponseFail(boolean isLoadmore) {
        error(isLoadmore);
    }

    /**
     * Here type is the adapter's action code, not the list type. 1 marks the customer invalid
     * (request 100), 2 opens the contact dialog, and anything else opens the remark editor
     * (request 101). clickInfo is stored first because the contact dialog reads it.
     */
    @Override
    public void onHandle(View btn, int type, CustomerFeedbackResult.CustomerFeedbackInfo info) {
        clickInfo = info;
        if (type == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("name", info.customer_id);
            bundle.putInt("invalid_type", MarkInvalidationActivity.FROM_TYPE_CUSTOMER);
            IntentUtil.goToOthersForResult(mContext, MarkInvalidationActivity.class, bundle, 100);
            new ClickEvent("21142").setUiCode(UI_CODE).post();
        } else if (type == 2) {
            showContactDialog();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("customerId", info.customer_id);
            bundle.putInt("from", 3);
            IntentUtil.goToOthersForResult(mContext, WriteCustomRemarkActivity.class, bundle, 101);
            new ClickEvent("21143").setUiCode(UI_CODE).post();
        }
    }

    @Override
    public void onGetVirtualTpAlloc(@Nullable final String tel) {
        contactDialog.dismiss();
        // An empty number means the lookup gave nothing, so the user is asked to retry; otherwise
        // a confirmation comes before dialing.
        if (TextUtils.isEmpty(tel)) {
            ToastUtil.toast("稍后重试");
        } else {
            new MyAlertDialog(mContext)
                    .setIcon(R.drawable.icon_alert_prompt)
                    .setMessage("是否拨打电话" + tel)
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            IntentUtil.goToCall(mContext, tel);
                        }
                    }).setNegativeButton(R.string.cancel, null).show();
        }
    }

    /**
     * Maps the current tab index to a type: index 1 gives 2, index 2 gives 3, and anything else
     * gives 1. For example, selecting index 2 sets type 3 and removes the footer. The footer
     * appears only on the today tab, and the parent check keeps it from being added twice.
     */
    private void initType() {

        if (type != 4) {
            int selectTab = tabLayout.getCurrentTab();
            if (selectTab == 1) {
                type = 2;
                new ClickEvent("21137").setTabName("1").setUiCode(UI_CODE).post();
                mAdapter.removeFooterView(footerView);
            } else if (selectTab == 2) {
                type = 3;
                new ClickEvent("21137").setTabName("2").setUiCode(UI_CODE).post();
                mAdapter.removeFooterView(footerView);
            } else {
                type = 1;
                new ClickEvent("21137").setTabName("0").setUiCode(UI_CODE).post();
                if (footerView != null && footerView.getParent() == null) {
                    mAdapter.addFooterView(footerView);
                }
            }
        }
        ((CustomerFeedbackAdapter) mAdapter).setType(type);
    }

    @Override
    public void onItemClick(BaseRecyclerViewAdapter adapter, final View view, CustomerFeedbackResult.CustomerFeedbackInfo bean, int position) {
        CustomDetailActivity.start(mContext, bean.customer_id);
    }

    /**
     * A tab switch maps the new type and then reloads, so the request uses the new type.
     */
    @Override
    public void onTabSelect(int position) {
        initType();
        refresh();
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        // An OK result from either the invalid-mark or the remark screen reloads the list; the
        // request code is not checked.
        if (resultCode == Activity.RESULT_OK) {
            loadingRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        // Lets the adapter release its own resources once the activity is destroyed.
        super.onDestroy();
        ((CustomerFeedbackAdapter) mAdapter).onDestroy();
    }
}
