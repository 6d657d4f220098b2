/*
 * Binds a list of private new-home customer records to recycled row views and wires up each row's
 * actions. getView reuses a cached ItemHolder and calls initView, which formats the entrust date,
 * maintenance text, tags, intention grade and trace line. initView then attaches click handlers
 * for report, contact, follow-up and grouping. Those handlers open dialogs on the context stored
 * at construction, post analytics click events, send network requests and route to other screens.
 * Grouping needs currentGroup, and removal needs listFragment, both set through their setters
 * before a row is tapped; edit-mode selection lives on the beans and is read back by
 * getSelectedItems.
 */
package com.torneza.newlink.ui.customer.list;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.DigOnTelephoneClickListener;
import com.torneza.newlink.libbase.analytics.compass.ClickEvent;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.CoreApi;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.callback.SubItemClickListener;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newlink.libcore.model.bean.NewhouseReportUserBean;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.im.util.TagUtil;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.newlink.ui.customer.WaitDispatchListener;
import com.torneza.newlink.ui.customer.dialog.ContactUtils;
import com.torneza.newlink.ui.customer.manager.CustomerGroupActivity;
import com.torneza.newlink.ui.customer.manager.CustomerGroupBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.Router;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The base adapter supplies getItem, getDatas, mInflater and context, while mActivity keeps the
 * caller's context, which is used for every dialog and activity launch made from a row.
 */
public class NewHousePrivateCustomersAdapter extends BaseListAdapter<NewHousePrivateCustomerBean> {


    /**
     * Standard row recycling: a new row is inflated and its ItemHolder is stored as the tag only
     * when convertView is null; otherwise the cached holder is reused, and initView rebinds every
     * field for the new position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_newhouse_privatecustomer2, null);
                holder = new ItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            initView(convertView, holder, position);
            return convertView;
    }

    /**
     * Maps the intention grade to a background drawable: 1, 2 and 3 each have their own drawable,
     * and any other value, such as 0 or negative numbers, falls to the default, matching
     * getIntentDesc's "D".
     */
    public static int getIntentDrawable(int intent) {
        int id = 0;
        switch (intent) {
            case 1:
                id = R.drawable.bg_content_top1;
                break;
            case 2:
                id = R.drawable.bg_content_b;
                break;
            case 3:
                id = R.drawable.bg_content_c;
                break;
            default:
                id = R.drawable.bg_content_d;
                break;

        }
        return id;
    }

    /**
     * Because rows are recycled, each visibility toggled here (tags, trace, report, group, source)
     * is set in both branches so a reused row does not keep the previous customer's state.
     */
    private void initView(View convertView, ItemHolder holder, final int position) {

        final NewHousePrivateCustomerBean bean = getItem(position);
        if (!TextUtils.isEmpty(bean.name)) {
            holder.tv_customer_name.setText(bean.name);
        }


        // entrustTime is in seconds, so it is multiplied by 1000L (long, avoiding int overflow)
        // before being formatted as "yy/MM/dd".
        String entrustTime = entrustTimeFormat.format(new Date(bean.entrustTime * 1000L));
        // Characters 3 to 5 of "yy/MM/dd" are the two-digit month.
        String contentText = entrustTime.substring(3, 5);
        // The year is dropped for every month except 01, 02, 11 and 12: "21/03/15" becomes
        // "03/15", while "21/12/15" stays whole.
        if (!"01".equals(contentText) && !"02".equals(contentText) && !"11".equals(contentText) && !"12".equals(contentText)) {
            entrustTime = entrustTime.substring(3);
        }
        holder.mTvEntrustTime.setText(entrustTime);

        // Sets the plain maintenance string; the colored variant built by setMaintainTimeText is
        // not applied on this path.
        holder.mTvLastMaintainTime.setText(getMaintainContent(bean));
        // An empty or null latest remark shows a fixed prompt asking the user to fill in a
        // follow-up.
        if (TextUtils.isEmpty(bean.latest_remark)) {
            holder.tv_followinfo.setText("请填写跟进");
        } else {
            holder.tv_followinfo.setText(bean.latest_remark);
        }
        holder.tv_house_info.setText(bean.customer_demand);
        // One tag view is built per entry in bean.tags, then laid out into ll_tags within the
        // width computed in the constructor, with a 6dp gap.
        if (bean.tags != null&&bean.tags.length>0) {
            holder.ll_tags.setVisibility(View.VISIBLE);
            List<TextView> tags = new ArrayList<>();
            for (int i=0;i<bean.tags.length;i++) {
                RoundTextView textView = TagUtil.getDefaultTag(context, bean.tags[i]);
                // The first tag gets a fixed highlight color and the rest use the theme tag color,
                // so tag order from the server decides which one stands out.
                if(i==0){
                    textView.setTextColor(Color.parseColor("#de6843"));
                }else{
                    textView.setTextColor(ThemeHelper.getColor(getContext(), R.attr.theme_color_tag));
                }
                tags.add(textView);
            }
            TagUtil.initTags(holder.ll_tags, llytTagsLen, tags, DensityUtil.dip2px(context,6));
        } else {
            holder.ll_tags.setVisibility(View.GONE);
        }
        // Grade letter and background come from the same intention value, so both stay in step:
        // intention 2 gives "B" on bg_content_b.
        holder.tv_intention.setText(getIntentDesc(bean.intention));
        holder.tv_intention.setBackgroundResource(getIntentDrawable(bean.intention));

        holder.btn_add_report.setText(getContext().getString(R.string.report));
        // The listener is built with this row's position and bean so the shared itemClickListener
        // receives them; it may be null when the third constructor was used.
        holder.btn_add_report.setOnClickListener(new SubItemClickListener<NewHousePrivateCustomerBean>(position, bean, itemClickListener) {

            @Override
            public void onClick(View v) {
                // The base listener's handling runs before the analytics event is posted.
                super.onClick(v);
                new ClickEvent("23080")
                        .setUiCode("customer_list")
                        .append("city_id", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                        .append("cust_id", bean.customerId)
                        .append("user_ucid", AgentConfig.getAgentId())
                        .append("action_time", com.cydetec.common.utils.base.DateUtil.DATAFORMAT_ALL.format(System.currentTimeMillis()))
                        .post();
            }
        });


        // The trace row shows only when traceInfo exists and carries a non-empty message.
        if (bean.traceInfo != null && StringUtil.isNotEmpty(bean.traceInfo.message)) {
            holder.ll_trace.setVisibility(View.VISIBLE);
            holder.tv_customer_trace.setText(bean.traceInfo.message);
        } else {
            holder.ll_trace.setVisibility(View.GONE);
        }

        // Opens a four-option dialog; the int passed back is the index into contactsItems, so the
        // branches below depend on that array's order.
        holder.tv_lianxi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                new MyAlertDialog(mActivity).setSubTitle("联系").setItems(contactsItems, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // The event is posted for every option, before any phone-number check,
                        // with the chosen index as concat_type.
                        new ClickEvent("23082")
                                .setUiCode("customer_list")
                                .append("city_id", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                                .append("cust_id", bean.customerId)
                                .append("user_ucid", AgentConfig.getAgentId())
                                .append("action_time", com.cydetec.common.utils.base.DateUtil.DATAFORMAT_ALL.format(System.currentTimeMillis()))
                                .append("concat_type", item)
                                .post();
                        // Index 0 (phone): asks the server for a virtual number for the customer's
                        // first listed phone, then offers to dial it.
                        if (item == 0) {
                            if (bean.phoneList != null && bean.phoneList.size() > 0) {
                                //隐号

                                ApiClient.create(CustomerApi.ListApi.class)
                                        .getVirtualTpAlloc(bean.customerId, bean.phoneList.get(0).phone)
                                        .enqueue(new SimpleCallback<Result<Map<String, String>>>() {
                                            @Override
                                            public void onResponse(HttpCall<Result<Map<String, String>>> call, final Result<Map<String, String>> response) {
                                                // The confirmation appears only when the callback
                                                // reports data and the map holds "virtual_phone";
                                                // otherwise nothing is shown to the user.
                                                if (hasData() && response.data.containsKey("virtual_phone")) {

                                                    final String virtual_phone = response.data.get("virtual_phone");
                                                    new MyAlertDialog(mActivity)
                                                            .setSubTitle("提示")
                                                            .setIcon(R.drawable.icon_alert_prompt)
                                                            .setMessage("是否拨打电话" + virtual_phone + "?")
                                                            .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {

                                                                    // The call goes to the virtual number returned by
                                                                    // the server, not the customer's stored number.
                                                                    IntentUtil.goToCall(mActivity, virtual_phone);
                                                                }
                                                            })
                                                            .setNegativeButton(R.string.customer_detail_trace_cancle, new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                }
                                                            })
                                                            .show();

                                                }
                                            }
                                        });

                            } else {
                                ToastUtil.toast(LibConfig.getContext(), com.torneza.newlink.libcore.R.string.no_phone_num);
                            }
                        } else if (1 == item) {

                            // Index 1 launches a fixed external app's launcher activity by package
                            // and class name; FLAG_ACTIVITY_NEW_TASK lets this start from a
                            // non-activity context.
                            try {
                                Intent intent = new Intent(
                                        Intent.ACTION_MAIN);
                                ComponentName cmp = new ComponentName("com.tencent.mm",
                                        "com.tencent.mm.ui.LauncherUI");
                                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setComponent(cmp);
                                mActivity.startActivity(intent);
                            } catch (Exception e) {
                                // Any failure to start that activity, such as the package being
                                // absent, is reported as a prompt to install the app.
                                com.torneza.newlink.libbase.util.ToastUtil.toast("请先安装微信");
                            }
                        } else if (2 == item) {

                            // Index 2 (SMS): confirms with the first listed phone, then opens
                            // messaging with an empty body.
                            if (bean.phoneList != null && bean.phoneList.size() > 0) {
                                new MyAlertDialog(mActivity)
                                        .setSubTitle("提示")
                                        .setIcon(R.drawable.icon_alert_prompt)
                                        .setMessage("是否发送短信给" + bean.phoneList.get(0).phone + "?")
                                        .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                // The number passed on is trimmed by Tools.trimTele,
                                                // while the confirmation text shows it untrimmed.
                                                IntentUtil.goToSmsWithPermission(mActivity, Tools.trimTele(bean.phoneList.get(0).phone), "");
                                            }
                                        })
                                        .setNegativeButton(R.string.customer_detail_trace_cancle, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        })
                                        .show();
                            } else {
                                ToastUtil.toast(LibConfig.getContext(), com.torneza.newlink.libcore.R.string.no_phone_num);
                            }
                        } else if (3 == item) {

                            // Index 3 (IM): looks up user info by the first listed phone and opens
                            // a chat with the customer's name.
                            if (bean.phoneList != null && bean.phoneList.size() > 0) {
                                //隐号IM
                                String virtual_phone = bean.phoneList.get(0).phone;
                                ApiClient.create(CoreApi.class).getNewHouseUserInfo(virtual_phone).enqueue(new SimpleCallback<Result<NewhouseReportUserBean>>() {
                                    @Override
                                    public void onResponse(HttpCall<Result<NewhouseReportUserBean>> call, Result<NewhouseReportUserBean> response) {
                                        // Chat opens only on success with non-null data; any other
                                        // response shows a network-busy toast.
                                        if (isSuccess() && response.data != null) {
                                            ContactUtils.gotoChat(false, bean.name, response.data);
                                        } else {
                                            ToastUtil.toast(LibConfig.getContext(), com.torneza.newlink.libcore.R.string.newhouse_net_busy);
                                        }
                                    }
                                });
                            } else {
                                ToastUtil.toast(LibConfig.getContext(), com.torneza.newlink.libcore.R.string.no_phone_num);
                            }
                        }
                    }
                }).show();

            }
        });
        // Posts the follow-up click event, then routes to the follow-up screen for this customer
        // with a fixed "from" value of 4.
        holder.tv_genjin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new ClickEvent("23081")
                        .setUiCode("customer_list")
                        .append("city_id", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                        .append("cust_id", bean.customerId)
                        .append("user_ucid", AgentConfig.getAgentId())
                        .append("action_time", com.cydetec.common.utils.base.DateUtil.DATAFORMAT_ALL.format(System.currentTimeMillis()))
                        .post();

                Router.create("lianjialink://xinxuan/customer/genjin")
                        .with("customerId", bean.customerId)
                        .with("from",4)
                        .navigate(mActivity);
            }
        });

        // Builds the group-operations dialog; both options act on this row's customer only.
        holder.tv_fenzu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String[] str = fenzuItems;
                // With no currentGroup set, tapping does nothing, because the dialog is built only
                // inside this branch.
                if (currentGroup != null) {
                    // For these two group ids only the move option is offered, so index 1 (remove)
                    // cannot be chosen.
                    if (currentGroup.group_id.equals("99999999") || currentGroup.group_id.equals("0")) {
                        str = fenzuItems2;
                    }
                    new MyAlertDialog(mActivity).setSubTitle("分组操作").setNegativeButton("取消", null).setItems(str, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            new ClickEvent("23079")
                                    .setUiCode("customer_list")
                                    .append("city_id", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                                    .append("cust_id", bean.customerId)
                                    .append("user_ucid", AgentConfig.getAgentId())
                                    .append("action_time", com.cydetec.common.utils.base.DateUtil.DATAFORMAT_ALL.format(System.currentTimeMillis()))
                                    .append("operation", item)
                                    .post();
                            // Index 0 opens the group screen in mode 2 with the current group id
                            // and a one-element list holding this customer's id.
                            if (item == 0) {
                                ArrayList<String> selectedIds = new ArrayList<String>(2);
                                selectedIds.add(bean.customerId);
                                CustomerGroupActivity.toMe(mActivity, 2, currentGroup.group_id, selectedIds);
                            } else if (1 == item) {
                                // Index 1 asks for confirmation; the removal itself is handed to
                                // listFragment, and is skipped if that was never set.
                                new MyAlertDialog(mActivity)
                                        .setSubTitle("提示")
                                        .setIcon(R.drawable.icon_alert_prompt)
                                        .setMessage("确定从该组移除吗？")
                                        .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (listFragment != null) {
                                                    ArrayList<String> selectedIds = new ArrayList<String>();
                                                    selectedIds.add(bean.customerId);
                                                    listFragment.handleDelCustomer(selectedIds);
                                                }
                                            }
                                        })
                                        .setNegativeButton(R.string.customer_detail_trace_cancle, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        })
                                        .show();
                            }

                        }
                    }).show();

                }
            }
        });

        // For managers, the report and group buttons are hidden and the source agent's name is
        // shown instead.
        if (AgentConfig.isManager()) {
            // INVISIBLE keeps the buttons' space in the layout, so the row keeps the same shape
            // for managers and agents.
            holder.btn_add_report.setVisibility(View.INVISIBLE);
            holder.tv_fenzu.setVisibility(View.INVISIBLE);
            holder.tv_laizi.setVisibility(View.VISIBLE);
            holder.tv_laizi.setText("来自：" + bean.fromRealAgentName);
        } else {
            holder.tv_laizi.setVisibility(View.GONE);
            holder.btn_add_report.setVisibility(View.VISIBLE);
            holder.tv_fenzu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Combines the text from getMaintainContent with the color rule in setMaintainTimeText.
     */
    private void setMaintainView(ItemHolder holder, NewHousePrivateCustomerBean bean) {
        String maintainTimeText = getMaintainContent(bean);
        setMaintainTimeText(holder, bean, maintainTimeText);
    }

    /**
     * Returns "maintained today" when notMaintainDay is 0, else the days-not-maintained string
     * formatted with that count.
     */
    @NonNull
    private String getMaintainContent(NewHousePrivateCustomerBean bean) {
        String maintainTimeText;
        if (bean.notMaintainDay == 0) {
            maintainTimeText = context.getString(R.string.str_maintain_today);
        } else {
            maintainTimeText = context.getString(R.string.str_no_maintain_day, bean.notMaintainDay);
        }
        // Recommended customers (status 1 with a positive recommendTime) get a recommendation
        // label prefixed to that text.
        if (bean.recommendStatus == 1 && bean.recommendTime > 0) {
            maintainTimeText = UIUtil.getString(getContext(), R.string.recommend_customer_people) + maintainTimeText;
        }

        return maintainTimeText;
    }

    /**
     * Colors the whole maintenance text: highlight when notMaintainDay has reached remindDays,
     * grey otherwise.
     */
    private void setMaintainTimeText(ItemHolder holder, NewHousePrivateCustomerBean bean, String maintainTimeText) {
        int timeColor;
        // Example: 7 days unmaintained with remindDays 5 gives the highlight color; 3 days gives
        // grey; equal values also highlight.
        if (bean.notMaintainDay >= bean.remindDays) {
            timeColor = R.color.color_de6843;
        } else {
            timeColor = R.color.color_999999;
        }
        SpannableString spannableString = new SpannableString(maintainTimeText);
        ForegroundColorSpan textColor = new ForegroundColorSpan(UIUtil.getColor(context, timeColor));
        // The span covers the full string, from 0 to its length, so the entire text takes the
        // color.
        spannableString.setSpan(textColor, 0, maintainTimeText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        holder.mTvLastMaintainTime.setText(spannableString);
    }

    /**
     * Joins the price, room and area parts of demandInfo, skipping empty ones; demandInfo must be
     * non-null because it is read without a check.
     */
    private String getHostInfo(NewHousePrivateCustomerBean result) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(result.demandInfo.price)) {
            // Price and area are each preceded by a space while room is appended directly, so
            // price "P", room "R" and area "A" give " PR A".
            sb.append(" ");
            sb.append(result.demandInfo.price);
        }
        if (!TextUtils.isEmpty(result.demandInfo.room)) {
            sb.append(result.demandInfo.room);
        }
        if (!TextUtils.isEmpty(result.demandInfo.area)) {
            sb.append(" ");
            sb.append(result.demandInfo.area);
        }
        return sb.toString();
    }

    /**
     * Passed into each row's report-button listener; only the first two constructors set it.
     */
    private OnItemClickListener<NewHousePrivateCustomerBean> itemClickListener;

    private boolean mRegisterEnabled;

    private boolean mIsEdit;

    /**
     * Width available for a row's tags, in pixels, computed once per adapter in the constructors.
     */
    private int llytTagsLen = 0;

    /**
     * Leaving edit mode clears the selected flag on every bean, so a later edit session starts
     * with nothing selected; the list is redrawn in either case.
     */
    public void setEdit(boolean isEdit) {
        mIsEdit = isEdit;
        if (!isEdit) {
            for (NewHousePrivateCustomerBean bean : getDatas()) {
                bean.selected = 0;
            }
        }
        notifyDataSetChanged();
    }

    public boolean isEdit() {
        return mIsEdit;
    }

    /**
     * Set only by the third constructor.
     */
    private WaitDispatchListener mDispatchItemClickListner;

    /**
     * The type argument is accepted but not stored.
     */
    public NewHousePrivateCustomersAdapter(Context activity, OnItemClickListener<NewHousePrivateCustomerBean> itemClickListener, int type) {
        // The base adapter gets the library-wide context for inflation and resources, while
        // dialogs use mActivity.
        super(LibConfig.getContext());
        this.mActivity = activity;
        this.itemClickListener = itemClickListener;
        // Tag width is the screen width minus four times a fixed margin: a 1080px screen with a
        // 34px margin leaves 944px.
        llytTagsLen = DeviceUtil.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.newhouse_dimens_17) * 4;
    }

    /**
     * Behaves like the three-argument constructor; the two telephone listener arguments are not
     * stored.
     */
    public NewHousePrivateCustomersAdapter(Context activity, OnItemClickListener<NewHousePrivateCustomerBean> itemClickListener, int type,
                                           DigOnTelephoneClickListener telephoneClickListener,
                                           DigOnTelephoneClickListener smsClickListener) {
        super(LibConfig.getContext());
        this.mActivity = activity;
        this.itemClickListener = itemClickListener;
        llytTagsLen = DeviceUtil.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.newhouse_dimens_17) * 4;
    }

    /**
     * Stores a dispatch listener instead of an item-click listener, so itemClickListener stays
     * null for adapters built this way.
     */
    public NewHousePrivateCustomersAdapter(Context activity, WaitDispatchListener mDispatchItemClickListner) {
        super(LibConfig.getContext());
        this.mActivity = activity;
        this.mDispatchItemClickListner = mDispatchItemClickListner;
        llytTagsLen = DeviceUtil.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.newhouse_dimens_17) * 4;
    }

    /**
     * Static formatters shared by every instance; entrustTimeFormat's "yy/MM/dd" layout is what
     * the month substring in initView relies on.
     */
    public static final SimpleDateFormat LastMaintainTimeFormat = DateUtil.getSafeSimpleDateFormat("MM.dd");
    public static final SimpleDateFormat entrustTimeFormat = DateUtil.getSafeSimpleDateFormat("yy/MM/dd");

    /**
     * Collects beans whose selected flag is 1, keeping list order.
     */
    public ArrayList<NewHousePrivateCustomerBean> getSelectedItems() {
        // Returns null when there is no data, but an empty list when there is data and none is
        // selected, so callers must handle both.
        if (getDatas() == null || getDatas().size() == 0) {
            return null;
        }
        ArrayList<NewHousePrivateCustomerBean> selected = new ArrayList<>();
        for (NewHousePrivateCustomerBean bean : getDatas()) {
            if (bean.selected == 1) {
                selected.add(bean);
            }
        }
        return selected;
    }

    /**
     * Receives group removals from the row dialog; when it is null, a confirmed removal has no
     * effect.
     */
    NewHouseCustomerListFragment listFragment;

    public void setListFragment(NewHouseCustomerListFragment listFragment) {
        this.listFragment = listFragment;
    }

    /**
     * Decides whether the group dialog appears and supplies the group id for moves; callers set it
     * when the shown group changes.
     */
    CustomerGroupBean currentGroup;

    public void setCurrentGroup(CustomerGroupBean currentGroup) {
        this.currentGroup = currentGroup;
    }

    /**
     * Index order matters: 0 phone, 1 external app, 2 SMS and 3 IM match the branches in the
     * contact handler.
     */
    private static final String[] contactsItems = {"电话联系", "微信联系", "短信联系", "IM联系"};

    /**
     * Group options with move at index 0 and remove at index 1.
     */
    private static final String[] fenzuItems = {"客源移动至", "从该组移除"};

    /**
     * Move-only variant, used for the two group ids checked in the group handler.
     */
    private static final String[] fenzuItems2 = {"客源移动至"};

    /**
     * Looks up each child view once per inflated row so rebinding does not repeat findViewById.
     */
    class ItemHolder {
        private TextView tv_intention;
        private LinearLayout ll_name;
        private TextView tv_customer_name;
        private CommonTextView tv_followinfo;
        private CommonTextView btn_add_report;
        private TextView tv_fenzu;
        private TextView tv_genjin;
        private TextView tv_lianxi;
        private CommonTextView tv_house_info;
        private LinearLayout ll_tags;
        private TextView tv_laizi;
        private TextView mTvEntrustTime;
        private TextView mTvLastMaintainTime;
        private LinearLayout ll_trace;
        private CommonTextView tv_customer_trace;

        public ItemHolder(View view) {
            tv_intention = (TextView) view.findViewById(R.id.tv_intention);
            ll_name = (LinearLayout) view.findViewById(R.id.ll_name);
            tv_customer_name = (TextView) view.findViewById(R.id.tv_customer_name);
            tv_followinfo = (CommonTextView) view.findViewById(R.id.tv_followinfo);
            tv_house_info = view.findViewById(R.id.tv_house_info);
            ll_tags = (LinearLayout) view.findViewById(R.id.ll_tags);
            btn_add_report = (CommonTextView) view.findViewById(R.id.btn_add_report);
            tv_fenzu = (TextView) view.findViewById(R.id.tv_fenzu);
            tv_genjin = (TextView) view.findViewById(R.id.tv_genjin);
            tv_lianxi = (TextView) view.findViewById(R.id.tv_lianxi);
            ll_trace = (LinearLayout) view.findViewById(R.id.ll_trace);
            tv_laizi = (TextView) view.findViewById(R.id.tv_laizi);
            mTvEntrustTime = view.findViewById(R.id.tv_entrust_time);
            mTvLastMaintainTime = view.findViewById(R.id.tv_last_maintain_time);
            tv_customer_trace = view.findViewById(R.id.tv_customer_trace);
        }
    }

    /**
     * Stores the flag as given.
     */
    public void setRegisterEnabled(boolean enabled) {
        mRegisterEnabled = enabled;
    }

    /**
     * The context passed by the caller, used for dialogs, the group screen, routing, calls and
     * SMS.
     */
    private Context mActivity;

    /**
     * Maps intention 1, 2 and 3 to "A", "B" and "C"; every other value, such as 0 or 4, becomes
     * "D".
     */
    public static String getIntentDesc(int intent) {
        String desc = "";
        switch (intent) {
            case 1:
                desc = "A";
                break;
            case 2:
                desc = "B";
                break;
            case 3:
                desc = "C";
                break;
            default:
                desc = "D";
        }
        return desc;
    }


}
