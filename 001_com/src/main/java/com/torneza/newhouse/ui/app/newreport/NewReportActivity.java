/*
 * Builds a form that reports a customer to a new-house project and sends it to the server. Each
 * picker writes its choice into fields of the activity and into one shared request object,
 * mRequestInfo. The pickers cover project, customer, partners, arrival time and channel.
 * goToSubmit fills in the rest of that request and passes it to NewReportSubmitTask. Project,
 * customer and partner picks come back from other activities through onActivityResult. Arrival
 * time comes from an in-page picker, and the channel from a dialog fed by a list fetched over the
 * network. After a successful submit, mComeFrom decides whether the activity closes with RESULT_OK
 * or clears the form through reset.
 */
package com.torneza.newhouse.ui.app.newreport;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.util.EventBusManager;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.view.SimpleDialog;
import com.torneza.itf.OnItemClickListener;
import com.torneza.itf.OnPostResultListener;
import com.torneza.model.bean.BaseDialogBean;
import com.torneza.model.bean.ReportRequestInfo;
import com.torneza.newhouse.analytics.AnalyticsAgent;
import com.torneza.newhouse.io.net.BaseAsyncTask;
import com.torneza.newhouse.io.net.NewHouseLinkApi;
import com.torneza.newhouse.io.net.NewReportSubmitTask;
import com.torneza.newhouse.model.bean.NewHouseAgentItem;
import com.torneza.newhouse.model.bean.NewHousesSugItem;
import com.torneza.newhouse.model.request.NewReportRequestInfo;
import com.torneza.newhouse.model.response.NewHouseGetChannelResult;
import com.torneza.newhouse.model.response.NewReportResponse;
import com.torneza.newhouse.ui.adapter.NewReportCoworkerAdapter;
import com.torneza.newhouse.ui.adapter.NewReportSelPhoneNumAdapter;
import com.torneza.newhouse.ui.app.customer.NewHouseChooseCustomerListActivity;
import com.torneza.newhouse.utils.NewHouseConstantUtils;
import com.torneza.newhouse.view.NewReportItemView;
import com.torneza.newhouse.view.dayweekhalfhour.DayWeekHalfHourTimePicker;
import com.torneza.newhouse.view.dayweekhalfhour.NewReportTimeController;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.view.MyProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 报备
 */
public class NewReportActivity extends BaseOldActivity implements View.OnClickListener {
    public static final String TAG = NewReportActivity.class.getSimpleName();
    /**
     * Bundle key read into mComeFrom in initIntentData. When its value equals
     * COME_FROM_CUSTOM_DETAIL, a successful submit closes the activity with RESULT_OK instead of
     * clearing the form.
     */
    public static final String KEY_COME_FROM = "come_from";
    /** 客户详情界面过来的 */
    public static final int COME_FROM_CUSTOM_DETAIL = 1;
    private LinearLayout btn_back;
    private LinearLayout summit_btn;

    private GridView gv_sel_phonenum;
    private NewReportSelPhoneNumAdapter mAdapter;

    private LinearLayout ll_customer_view;

    private NewReportItemView project;
    private NewReportItemView customer;
    private NewReportItemView coworker;
    private NewReportItemView arrivetime;
    private RelativeLayout channel;

    private EditText input;

    private LinearLayout listview_container;

    private NewHousesSugItem mProjItem;
    private String mProjName;
    /**
     * The partner activity receives this list when it opens, and its result replaces the list.
     * goToSubmit joins the ids into cooperationIds, and updateCoworkerList joins the names for the
     * coworker row. The delete handler removes entries by position.
     */
    private ArrayList<NewHouseAgentItem> mItemList = new ArrayList<NewHouseAgentItem>(); // 合作人返回值

    /**
     * Holds the customer picked in the chooser or passed in under "data". While it is null, the
     * phone grid is hidden and both the channel dialog and submit refuse to go on.
     */
    private ReportRequestInfo customerBean;

    /**
     * Taken from the bundle or from the picked project, then handed unchanged to initTimeData
     * together with the millisecond bounds.
     */
    private float beginDayTime;
    private float endDayTime;
    private long beginTimeL;
    private long endTimeL;
    private long mSelTimeL;
    /**
     * Copied into mRequestInfo.buildType at submit time. A project pick overwrites it, and reset
     * leaves it as it is.
     */
    private String mBuildType;
    private String mBuildTypeName;
    private DayWeekHalfHourTimePicker mTimePicker;
    private NewReportTimeController mTimePickerController;

    private View viewholder_1;
    private View viewholder_2;
    private View listview_divider_1;
    private View listview_divider_2;

    private TextView left_text;

    private TextView channel_item_1;

    private TextView channel_item_2;

    /**
     * Rebuilt on every updateCoworkerList call from partner names separated by commas, then shown
     * in the coworker row.
     */
    private StringBuilder mCoopNameList = new StringBuilder();
    /**
     * Id of the channel picked in the dialog. goToSubmit refuses while it is null or empty, and
     * reset sets it back to null.
     */
    private String mChannelSelected;

    public static final int REQUEST_ADD_PROJECT = 0;
    public static final int REQUEST_ADD_CUSTOM = 1;
    public static final int REQUEST_ADD_COWORKER = 2;

    private NewReportCoworkerAdapter mCoworkerAdapter;
    private NewReportSubmitTask mSubmitTask;
    /**
     * Shared request that the pickers fill as the user chooses. reset replaces it with a fresh
     * instance after a successful submit that stays on this screen.
     */
    private NewReportRequestInfo mRequestInfo = new NewReportRequestInfo();

    // 渠道
    private List<NewHouseAgentItem> mChannelList = new ArrayList<>();
    /**
     * Position of the picked channel in mChannelList, passed to the dialog as its current
     * selection. It is -1 before any pick and after reset.
     */
    private int mChannelTypeIndex = -1;
    // 哪里启动的报备
    public int mComeFrom;

    private static final int ONE_SECOND = 1000;

    /**
     * Runs when the user picks a time in the controller's picker.
     */
    private NewReportTimeController.OnTimeSelectListener onTimeSelectListener = new NewReportTimeController.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(String showStr, long time) {
            arrivetime.setText2String(showStr);
            arrivetime.setText2Color(getResources().getColor(R.color.color_gray_2));
            // The controller reports milliseconds and the request stores seconds, so 3600000 ms
            // becomes 3600.
            mRequestInfo.arriveTime = time / 1000;
        }
    };

    @Override
    protected void initIntentData(Bundle bundle) {
        // initView reads mProjName and the time bounds set here. So the time picker gets its range
        // up front only when the bundle carried a project name.
        if (bundle != null) {
            customerBean = (ReportRequestInfo) bundle.getSerializable("data");
            mProjName = bundle.getString("name");
            mRequestInfo.projectId = bundle.getString("id");
            mRequestInfo.resblockId = bundle.getString("resblock_id");
            mBuildType = bundle.getString("build_type");
            mBuildTypeName = bundle.getString("info");
            beginTimeL = bundle.getLong("begin_date");
            endTimeL = bundle.getLong("end_date");
            beginDayTime = bundle.getFloat("begin_day_time");
            endDayTime = bundle.getFloat("end_day_time");
            // 转换成ms单位
            beginTimeL = beginTimeL * ONE_SECOND;
            endTimeL = endTimeL * ONE_SECOND;
            mComeFrom = bundle.getInt(KEY_COME_FROM);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initListeners, because the listeners attach to views it looks
        // up. initData then fills those views from customerBean and mProjName.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newhouse_new_report);
        initView();
        initListeners();
        initData();
    }


    private void initView() {
        btn_back = (LinearLayout) findViewByIdExt(R.id.btn_back);
        summit_btn = (LinearLayout) findViewByIdExt(R.id.summit_btn);
        input = (EditText) findViewByIdExt(R.id.input);
        input.clearFocus();
        input.setSelected(false);

        gv_sel_phonenum = (GridView) findViewByIdExt(R.id.gv_sel_phonenum);
        mAdapter = new NewReportSelPhoneNumAdapter(this);
        gv_sel_phonenum.setAdapter(mAdapter);

        ll_customer_view = (LinearLayout) findViewByIdExt(R.id.ll_customer_view);

        listview_container = (LinearLayout) findViewByIdExt(R.id.listview_container);

        project = (NewReportItemView) findViewByIdExt(R.id.project);
        customer = (NewReportItemView) findViewByIdExt(R.id.customer);
        coworker = (NewReportItemView) findViewByIdExt(R.id.coworker);
        arrivetime = (NewReportItemView) findViewByIdExt(R.id.arrivetime);
        channel = (RelativeLayout) findViewByIdExt(R.id.channel);
        viewholder_1 = findViewByIdExt(R.id.viewholder_1);
        viewholder_2 = findViewByIdExt(R.id.viewholder_2);
        listview_divider_1 = findViewByIdExt(R.id.listview_divider_1);
        listview_divider_2 = findViewByIdExt(R.id.listview_divider_2);
        left_text = (TextView) findViewByIdExt(R.id.left_text);
        channel_item_1 = (TextView) findViewByIdExt(R.id.channel_item_1);
        channel_item_2 = (TextView) findViewByIdExt(R.id.channel_item_2);


        mTimePicker = new DayWeekHalfHourTimePicker(this);
        // The controller wraps the picker and sends each pick to onTimeSelectListener.
        mTimePickerController = NewReportTimeController.newInstance(mTimePicker, onTimeSelectListener);
        // Without a project name the controller is given no time range. For that reason the
        // arrival-time row refuses to open the picker until mProjName is set.
        if (mProjName != null) {
            // 已在initIntentData中转换成ms
            mTimePickerController.initTimeData(beginTimeL, endTimeL, beginDayTime, endDayTime);
            mTimePicker.invokeOnTimeSelect();
        }
    }

    private void initListeners() {
        btn_back.setOnClickListener(this);
        project.setOnClickListener(this);
        customer.setOnClickListener(this);
        coworker.setOnClickListener(this);
        arrivetime.setOnClickListener(this);
        channel.setOnClickListener(this);

        summit_btn.setOnClickListener(this);
        findViewById(R.id.tv_report_history).setOnClickListener(this); // 报备历史记录
        input.addTextChangedListener(textWatcher);
    }

    private void initData() {
        intCustomerDataView();
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_report_history: // 报备历史记录
                AnalyticsAgent.onEvent("report_record_click");
                IntentUtils.goToActivity(this, ReportHistoryListActivity.class, null);
                break;
            case R.id.project: // 选择楼盘
                IntentUtils.goToActivityForResult(this, NewHouseAddProjectPromptActivity.class, null, REQUEST_ADD_PROJECT);
                break;
            case R.id.customer: // 选择客户
                // The customer chooser needs a project to be picked first, and the same check
                // guards the arrival time and channel rows.
                if (TextUtils.isEmpty(mProjName)) {
                    ToastUtil.toast(R.string.new_report_no_projName);
                    break;
                }
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("data", customerBean);
                mBundle.putInt("type", 1);
                IntentUtils.goToActivityForResult(this,
                        NewHouseChooseCustomerListActivity.class, mBundle, REQUEST_ADD_CUSTOM);
                break;
            case R.id.coworker: // 添加合作人
                Bundle iBundle = new Bundle();
                // The current partners go along so the partner screen can start from them; the
                // list it returns replaces mItemList.
                iBundle.putSerializable("flowLytTags", mItemList);
                IntentUtils.goToActivityForResult(this, NewHouseSelectPartnerActivity.class, iBundle, REQUEST_ADD_COWORKER);
                break;
            case R.id.arrivetime: // 预计到访时间
                if (TextUtils.isEmpty(mProjName)) {
                    ToastUtil.toast(R.string.new_report_no_projName);
                    break;
                }
                mTimePickerController.showPicker();

                break;
            case R.id.input:
                input.setFocusable(true);
                break;
            case R.id.summit_btn: // 提交
                goToSubmit();
                break;
            case R.id.channel: // 报备渠道
                if (TextUtils.isEmpty(mProjName)) {
                    ToastUtil.toast(R.string.new_report_no_projName);
                    break;
                }
                // The channel also needs a customer. Its id is copied into the request here, and
                // goToSubmit copies it again.
                if (customerBean == null || TextUtils.isEmpty(customerBean.customerId)) {
                    ToastUtil.toast(R.string.new_report_no_customer);
                    break;
                } else
                    mRequestInfo.customerId = customerBean.customerId;
                // The channel list is fetched on the first tap and kept afterwards. A failed fetch
                // leaves it empty, so the next tap tries the network again.
                if (mChannelList != null && mChannelList.size() > 0) {
                    showChannelTypeDialog();
                } else {
                    getChannelList();
                }
                break;
            default:
                break;
        }
    }

    private void showChannelTypeDialog() {
        // The fetch callback can arrive after the activity has started finishing, and a dialog
        // should not be shown at that point.
        if (!isFinishing()) {
            initDialog(mChannelTypeIndex, mChannelList);
        }
    }

    private void initDialog(int curIndex, List<NewHouseAgentItem> datas) {
        // Each row label is the name, three spaces, then orgName; for example, "North" and "Team
        // A" give "North   Team A". The id is kept so that a click yields the channel id.
        ArrayList<BaseDialogBean> dlgData = new ArrayList<BaseDialogBean>(datas.size());
        for (int i = 0; i < datas.size(); i++) {
            BaseDialogBean itemBean = new BaseDialogBean();
            itemBean.name = datas.get(i).name + "   " +datas.get(i).orgName;
            itemBean.id = datas.get(i).id;
            dlgData.add(itemBean);
        }
        SimpleDialog dialog = new SimpleDialog(this,
                getResources().getString(R.string.new_report_no_channel), dlgData, curIndex);
        dialog.show();
        dialog.setDialogItemClickListener(new OnItemClickListener<BaseDialogBean>() {
            @Override
            public void onItemClick(int position, BaseDialogBean item,
                                    View v) {
                // The position is stored so that a reopened dialog marks the same row. The id is
                // stored for submit, and the label is copied into the channel row.
                mChannelTypeIndex = position;
                mChannelSelected = item.id;
                channel_item_2.setText(item.name);
                channel_item_2.setTextColor(getResources().getColor(R.color.color_gray_2));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Partner and project results are matched by requestCode, but the customer branch matches
        // on resultCode alone. Any request that returns NEWHOUSE_CHECK_RESULT_CODE is therefore
        // treated as a customer pick.
        if (requestCode == REQUEST_ADD_COWORKER) { // 添加合作人返回
            if (resultCode == RESULT_OK) {
                mItemList.clear();
                // The whole list is replaced by the one the partner screen returned. The rows and
                // names are then rebuilt from it.
                mItemList = (ArrayList<NewHouseAgentItem>) data.getSerializableExtra("flowLytTags");
                viewholder_2.setVisibility(View.VISIBLE);
                listview_divider_1.setVisibility(View.VISIBLE);
                listview_divider_2.setVisibility(View.VISIBLE);
                updateCoworkerList(mItemList);
            }
        } else if (requestCode == REQUEST_ADD_PROJECT) { // 添加楼盘返回
            if (resultCode == RESULT_OK) {
                // The picked project supplies the name, ids, build type and time range for the
                // request and the UI.
                mProjItem = (NewHousesSugItem) data.getSerializableExtra("data");
                mProjName = mProjItem.text;
                mRequestInfo.projectId = mProjItem.projectId;
                mRequestInfo.resblockId = mProjItem.resblockId;
                project.setText2String(mProjName);
                project.setText2Color(getResources().getColor(R.color.color_gray_2));
                mBuildTypeName = mProjItem.buildTypeName;
                project.setText4String(mBuildTypeName);
                mBuildType = mProjItem.buildType;
                // 拿到楼盘后重新设置时间表
                mTimePickerController.initTimeData(
                        mProjItem.beiginTime * 1000L, mProjItem.endTime * 1000L,
                        mProjItem.beginDayTime, mProjItem.endDayTime);
                mTimePicker.resetSelectItem(); // 清除上次的选择项
                mTimePicker.invokeOnTimeSelect();
            }
        } else if (resultCode == NewHouseConstantUtils.NEWHOUSE_CHECK_RESULT_CODE) {
            //添加客户
            Bundle mBundle = data.getExtras();
            if (mBundle != null) {
                // After the customer is stored, the customer row and phone grid are redrawn from
                // it.
                customerBean = (ReportRequestInfo) mBundle
                        .getSerializable("data");
                intCustomerDataView();

            }
        }

    }

    /**
     * Draws both the customer row and the project row from customerBean and mProjName. It runs at
     * start-up, after a customer pick and from reset.
     */
    private void intCustomerDataView() {
        if (customerBean != null) {
            // 给gridview设置数据
            if ((customerBean.phones != null) && (customerBean.phones.size() > 0)) {
                mAdapter.setDatas(customerBean.phones);
            }

            customer.setText2Color(getResources().getColor(R.color.color_gray_2));
            customer.setText2String(customerBean.name);
            ll_customer_view.setVisibility(View.VISIBLE);
            viewholder_1.setVisibility(View.VISIBLE);
        } else {
            customer.setText2Color(getResources().getColor(R.color.color_gray_0));
            customer.setText2String(getString(R.string.please_choose));
            ll_customer_view.setVisibility(View.GONE);
            // 隐藏分割线1
            viewholder_1.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mProjName)) { // 如果过来的时候已经选择了楼盘
            project.setText2String(mProjName);
            project.setText2Color(getResources().getColor(R.color.color_gray_2));
            // The build-type label is set only when a name exists. Otherwise the label keeps its
            // current text.
            if (!TextUtils.isEmpty(mBuildTypeName))
                project.setText4String(mBuildTypeName);
        } else {
            project.setText2String(getString(R.string.please_choose));
            project.setText2Color(getResources().getColor(R.color.color_gray_0));
            project.setText4String("");
        }
    }

    /**
     * Every caller passes mItemList. The names are read from mItemList by the same index as the
     * adapter rows, so datas and mItemList must be the same list.
     */
    private void updateCoworkerList(List<NewHouseAgentItem> datas) {
        if (this.mCoworkerAdapter == null) {
            this.mCoworkerAdapter = new NewReportCoworkerAdapter(this);
        }
        mCoworkerAdapter.setDatas(datas);
        listview_container.setVisibility(View.VISIBLE);
        // Old rows are removed first, so each rebuild shows exactly the current partners.
        listview_container.removeAllViews();
        int itemCnt = mCoworkerAdapter.getCount();
        mCoopNameList.delete(0, mCoopNameList.length()); // 清空
        for (int i = 0; i < itemCnt; i++) {
            // Rows are added to a LinearLayout by hand from the adapter's views rather than shown
            // in a list view.
            View vTmp = mCoworkerAdapter.getView(i, null, null);
            // The last row hides its divider and takes no trailing comma; for example, partners A,
            // B and C give "A,B,C".
            if (i == (itemCnt - 1)) {
                vTmp.findViewById(R.id.coworker_divider).setVisibility(View.GONE);
                mCoopNameList.append(mItemList.get(i).name);
            } else {
                mCoopNameList.append(mItemList.get(i).name + ",");
            }
            listview_container.addView(vTmp, i);
        }
        coworker.setText2Color(getResources().getColor(R.color.color_gray_2));
        coworker.setText2String(mCoopNameList.toString());
        // The delete handler is set again on each rebuild. It removes the tapped position from
        // mItemList and then rebuilds.
        mCoworkerAdapter.setDelBtnClickListener(new NewReportCoworkerAdapter.DelBtnClickListener() {

            @Override
            public void onDelBtnClicked(int pos) {
                Log.d(TAG, "del click " + pos);
                mItemList.remove(pos); // 移除
                updateCoworkerList(mItemList);
            }
        });
        viewholder_2.setVisibility(View.VISIBLE);
        listview_divider_1.setVisibility(View.VISIBLE);
        listview_divider_2.setVisibility(View.VISIBLE);
        // For an empty list, the views just made visible are hidden again and the coworker row
        // goes back to its placeholder text.
        if (datas == null || datas.size() == 0) {
            viewholder_2.setVisibility(View.GONE);
            listview_divider_1.setVisibility(View.GONE);
            listview_divider_2.setVisibility(View.GONE);
            coworker.setText2Color(getResources().getColor(R.color.color_gray_0));
            coworker.setText2String(getResources().getString(R.string.new_report_coworker_name));
        }
    }

    /**
     * Shows a progress bar and fetches the channel list on a background task. On success the
     * result is stored and the dialog opens.
     */
    private void getChannelList() {
        final MyProgressBar progressBar = new MyProgressBar(this);
        progressBar.show();
        BaseAsyncTask<NewHouseGetChannelResult> mChannelTask = new BaseAsyncTask<NewHouseGetChannelResult>(
                new OnPostResultListener<NewHouseGetChannelResult>() {
                    @Override
                    public void onPostResult(NewHouseGetChannelResult result) {
                        progressBar.dismiss();
                        // Success needs a result, its data and a non-empty voList, together with
                        // errorno 0.
                        if (result != null && result.data != null
                                && CollectionUtil.isNotEmpty(result.data.voList) && result.errorno == 0) {
                            mChannelList = result.data.voList;
                            showChannelTypeDialog();

                        } else {
                            ToastUtil.toast(R.string.newhouse_channel_error);
                        }
                    }
                }) {
            @Override
            protected NewHouseGetChannelResult doInBackground(String... params) {
                NewHouseGetChannelResult result = null;
                try {
                    // Any exception is swallowed and returns null, which the callback treats as a
                    // failure and answers with the error toast.
                    result = new NewHouseLinkApi().getNewHouseReportChannelData();
                } catch (Exception e) {
                }
                return result;
            }
        };
        mChannelTask.execute();
    }


    /**
     * Checks run in this order: project, customer, channel, phone and then network. The first
     * failing check shows a toast and returns without sending anything.
     */
    private void goToSubmit() {
        if (TextUtils.isEmpty(mProjName)) {
            ToastUtil.toast(R.string.new_report_no_projName);
            return;
        }
        // buildType, cooperationIds and the remark are written into the request before the later
        // checks. So they are already set even when a later check stops the submit.
        mRequestInfo.buildType = mBuildType; // 需要buildType
        // Partner ids are joined with commas, e.g. 7 and 9 give "7,9". With no partners,
        // cooperationIds is cleared.
        if ((mItemList != null) && (mItemList.size() > 0)) {
            // 设置合作人列表
            StringBuilder coopBuilder = new StringBuilder();
            int cnt = 0;
            for (NewHouseAgentItem each : mItemList) {
                // cnt counts the items seen so far, so every id except the last is followed by a
                // comma.
                if (++cnt < mItemList.size()) {
                    coopBuilder.append(each.id + ",");
                } else {
                    coopBuilder.append(each.id);
                }
            }
            mRequestInfo.cooperationIds = coopBuilder.toString();
        } else {
            mRequestInfo.cooperationIds = null;
        }
        if (!TextUtils.isEmpty(input.getText().toString()))
            mRequestInfo.remark = input.getText().toString();
        if (customerBean != null && !TextUtils.isEmpty(customerBean.customerId))
            mRequestInfo.customerId = customerBean.customerId;
        else {
            ToastUtil.toast(R.string.new_report_no_customer);
            return;
        }
        if (mChannelSelected == null || mChannelSelected.length() <= 0) {
            ToastUtil.toast(R.string.new_report_no_channel);
            return;
        } else {
            mRequestInfo.channelId = mChannelSelected;
        }
        // A null result means no phone has been selected in the grid.
        if (null == mAdapter.getSelectPhone()) {
            ToastUtil.toast(R.string.new_report_no_phone);
            return;
        }
        mRequestInfo.phone = mAdapter.getSelectPhone();
        // The network is checked last, after all the form checks have passed.
        if (!NetworkUtil.isConnected(this)) {
            ToastUtil.toast(getResources().getString(R.string.newhouse_no_net));
            return;
        }
        final MyProgressBar progressBar = new MyProgressBar(this);
        progressBar.show(R.string.new_report_submitting);
        mSubmitTask = new NewReportSubmitTask(mRequestInfo,
                new OnPostResultListener<NewReportResponse>() {
                    @Override
                    public void onPostResult(NewReportResponse result) {
                        progressBar.dismiss();
                        // With a null result, only the progress bar is dismissed and no message is
                        // shown.
                        if (result != null) {
                            // errorno 0 means success. Any server message is shown in place of the
                            // default success text.
                            if (result.errorno == 0) {
                                if (!TextUtils.isEmpty(result.error)) {
                                    ToastUtil.toast(result.error);
                                } else {
                                    ToastUtil.toast(getResources().getString(R.string.new_report_submit_success));
                                }
                                // 更新
                                if (mComeFrom == COME_FROM_CUSTOM_DETAIL) {
                                    Intent intent = new Intent();
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    reset();
                                }
                                EventBusManager.handleCustomerRefresh();
                            } else {
                                if (!TextUtils.isEmpty(result.error)) {
                                    ToastUtil.toast(result.error);
                                } else {
                                    ToastUtil.toast(getResources().getString(R.string.newhouse_net_busy));
                                }
                            }
                        }
                    }
                });
        mSubmitTask.execute();
    }

    /**
     * A fresh request object drops all ids from the last submission. The chosen channel
     * (mChannelSelected, mChannelTypeIndex) is cleared; the cached channel list is not.
     */
    private void reset() {
        mRequestInfo = new NewReportRequestInfo();
        mChannelSelected = null;
        mChannelTypeIndex = -1;
        // With mProjName null, the customer, arrival-time and channel rows and submit refuse again
        // until a project is picked.
        mProjName = null;
        project.setText2String(getResources().getString(R.string.new_report_project_name));
        project.setText4String("");
        project.setText2Color(getResources().getColor(R.color.color_gray_0));
        customerBean = null;
        // With customerBean null, this hides the phone grid. Because mProjName is also null, it
        // sets the project row to the please_choose text, replacing the text set just above.
        intCustomerDataView();
        mItemList.clear();
        // Updating with the emptied list hides the partner rows and restores the coworker
        // placeholder.
        updateCoworkerList(mItemList);
        arrivetime.setText2String("");
        arrivetime.setText2Color(getResources().getColor(R.color.color_gray_2));
        input.setText("");
        left_text.setText("0");

        channel_item_2.setText(getResources().getString(R.string.new_report_project_name));
        channel_item_2.setTextColor(getResources().getColor(R.color.color_gray_0));
    }


    /**
     * After each edit, the length of the remark text is shown in left_text; for example, typing
     * "abc" shows 3.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        private int textCnt;

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            textCnt = input.getText().toString().length();
            left_text.setText("" + textCnt);
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the stored intent changes here. The form fields are not read again from the new
        // intent in this method.
        setIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the time picker is showing, Back closes the picker and the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && mTimePicker.isShowing()) {
            mTimePicker.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
