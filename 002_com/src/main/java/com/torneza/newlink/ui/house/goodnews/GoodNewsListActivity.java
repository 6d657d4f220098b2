/*
 * Shows a paged list of business records fetched from HouseApi.getBusinessLists and lets the user
 * filter it by deal status, audit status, a start/end date range and a chosen project. Every
 * filter writes into the one shared request object and then triggers a list refresh, and
 * buildRequest adds the agent id, dates and paging before sending it. The two status panels get
 * their options from a single status endpoint on first use, and hideAllFilterDialog keeps at most
 * one panel open. Row actions (edit, delete, cancel with a date) arrive through the
 * onItemStatusClick callbacks. All network calls go through callManager.
 */
package com.torneza.newlink.ui.house.goodnews;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.libbase.analytics.compass.ClickEvent;
import com.torneza.newlink.libbase.base.BaseListActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.net.server.CallManager;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libbase.recyclerview.BaseRecyclerViewAdapter;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libbase.view.PickerDialog;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.bean.NewHouseFilterBean;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.view.filter.NewHouseFilterAdapter;
import com.torneza.newlink.ui.house.model.GoodNewsResult;
import com.torneza.newlink.ui.house.model.NewHousesSugItem;
import com.torneza.newlink.ui.house.model.NewhouseGoodNewsBean;
import com.torneza.newlink.ui.house.model.NewhouseGoodNewsStatusBean;
import com.torneza.newlink.ui.house.model.request.NewHouseGoodNewsRequest;
import com.torneza.newlink.ui.house.project.NewHouseAddProjectSugActivity;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.Route;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jaaksi.pickerview.picker.TimePicker;

/**
 * Implements two item-click listeners: the RecyclerView one opens a tapped record, and the
 * AdapterView one handles the deal-status panel's list. onClick is an override of a base handler
 * and dispatches every view that was registered with setOnClickListener(this).
 */
@Route(value = "lianjialink://xinxuan/good/news/list")
public class GoodNewsListActivity extends BaseListActivity<NewhouseGoodNewsBean> implements BaseRecyclerViewAdapter.OnItemClickListener<NewhouseGoodNewsBean>, AdapterView.OnItemClickListener {
    /**
     * Request code checked in onActivityResult. The search button starts the project picker with
     * the literal 0, which equals this constant, so the picked project is handled in that branch.
     */
    public static final int REQUEST_ADD_PROJECT = 0;
    private ImageView mSearch;
    private ImageView mAdd;

    private LinearLayout lyt_list_filter;

    private TextView rtv_project_name;

    private TextView tvStartTime;
    private TextView tvEndTime;

    private TextView tv_filter_1;
    private TextView tv_filter_2;
    private TextView tv_filter_3;

    private LinearLayout ll_panel_status;
    private ListView lv_status;
    private NewHouseFilterAdapter statusAdapter;
    
    private LinearLayout ll_audit_status;
    private ListView lv_audit_status;
    private NewHouseFilterAdapter auditStatusAdapter;

    private LinearLayout ll_panel_time;

    /**
     * Epoch milliseconds of the chosen range. 0 means "not chosen", and buildRequest sends dates
     * only when both values are non-zero.
     */
    private long mStartTime;
    private long mEndTime;
    /**
     * Used only for the short on-screen date. Request fields are formatted separately as
     * four-digit-year "yyyy/MM/dd".
     */
    private SimpleDateFormat dateFormat;
    private TextView tv_reset_time;
    private LinearLayout ll_project_name;

    /**
     * Holds the latest confirmation dialog so that its negative button can dismiss it. Each
     * deleteDialog or cancelBusinessDialog call replaces it.
     */
    private MyAlertDialog mMyAlertDialog;

    /**
     * Row-action callbacks that GoodsNewsListAdapter receives in getAdapter. They route to the
     * edit screen, the delete confirmation, or a cancel-date picker followed by a confirmation.
     * isCard selects the cancel dialog's message.
     */
    interface onItemStatusClick {
        void onModifyClick(String business_id);

        void onDeleteClick(boolean isCard, String business_id);

        void onCancelBusiness(boolean isCard, String business_id);
    }

    /**
     * Every enqueued call is added here so that onDestroy can clear them together.
     */
    private CallManager callManager = new CallManager();

    /**
     * A single request object that lives for the whole activity. Filter fields set by the panels,
     * the project chip and the date pickers stay in it across refreshes until they are overwritten
     * or reset.
     */
    private NewHouseGoodNewsRequest request = new NewHouseGoodNewsRequest();

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_goodnews_list);
    }

    /**
     * mTvTitle and mAdapter are base-class fields and are used right after super.init(). The three
     * init*FilterView calls must come before the tv_reset_time listener below, because
     * initTimeFilterView is what assigns tv_reset_time.
     */
    @Override
    protected void init() {
        super.init();
        mTvTitle.setText(getResources().getString(R.string.goodnews));
        lyt_list_filter = findViewById(R.id.lyt_list_filter);
        mSearch = findViewById(R.id.img_bar_search);
        mAdd = findViewById(R.id.img_bar_add);
        ll_project_name = findViewById(R.id.ll_project_name);
        rtv_project_name = findViewById(R.id.rtv_project_name);
        mAdapter.setOnItemClickListener(this);
        lyt_list_filter.setOnClickListener(this);
        rtv_project_name.setOnClickListener(this);
        mSearch.setOnClickListener(this);
        mAdd.setOnClickListener(this);

        // Looked up before initTimeFilterView, because the date pickers' callbacks and
        // hideAllFilterDialog change this tab's color and arrow.
        tv_filter_3 = findViewById(R.id.tv_filter_3);

        findViewById(R.id.ll_filter_1).setOnClickListener(this);
        findViewById(R.id.ll_filter_2).setOnClickListener(this);
        findViewById(R.id.ll_filter_3).setOnClickListener(this);

        initStatusFilterView();

        initAuditStatusFilterView();

        initTimeFilterView();

        tv_reset_time.setOnClickListener(this);
    }

    /**
     * Wires the audit-status panel. Choosing a row puts its name and highlight on tab 2, closes
     * the panels, stores the row's value as audit_status and reloads. The adapter stays empty
     * until getFilterStateData fills it.
     */
    private void initAuditStatusFilterView() {
        ll_audit_status = findViewById(R.id.ll_audit_status);
        lv_audit_status = findViewById(R.id.lv_audit_status);
        tv_filter_2 = findViewById(R.id.tv_filter_2);
        //状态
        ll_audit_status.setOnClickListener(this);
        lv_audit_status.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_filter_2.setText(auditStatusAdapter.getDatas().get(position).name);
                tv_filter_2.setTextColor(getResources().getColor(R.color.color_03BF6D));
                hideAllFilterDialog();
                request.audit_status = auditStatusAdapter.getDatas().get(position).value;
                getListDelegate().refresh();
            }
        });
        auditStatusAdapter = new NewHouseFilterAdapter(this);
        lv_audit_status.setAdapter(auditStatusAdapter);
    }

    /**
     * Wires the deal-status panel. Unlike the audit panel, its list clicks go to the activity's
     * own onItemClick(AdapterView…).
     */
    private void initStatusFilterView() {
        ll_panel_status = findViewById(R.id.ll_panel_status);
        lv_status = findViewById(R.id.lv_status);
        tv_filter_1 = findViewById(R.id.tv_filter_1);
        //状态
        ll_panel_status.setOnClickListener(this);
        lv_status.setOnItemClickListener(this);
        statusAdapter = new NewHouseFilterAdapter(this);
        lv_status.setAdapter(statusAdapter);
    }

    /**
     * Sets up the date-range panel. Picking a start date clears any end date and opens the end
     * picker at once, so the range is always chosen as a start-then-end pair.
     */
    private void initTimeFilterView() {
        ll_panel_time = findViewById(R.id.ll_panel_time);
        tv_reset_time = findViewById(R.id.tv_reset_time);
        dateFormat = DateUtil.getSafeSimpleDateFormat("yy/MM/dd");
        //时间
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);

        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start picker opens on the current time.
                long milliseconds = System.currentTimeMillis();
                //时间选择器
                TimePicker picker = new TimePicker.Builder(mContext, 7,
                        new TimePicker.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(TimePicker picker, Date date) {
                                mStartTime = date.getTime();
                                // The old end is discarded, since it could fall before the new
                                // start. Until an end is picked, buildRequest sees mEndTime == 0
                                // and leaves the date fields alone.
                                mEndTime = 0;
                                tvEndTime.setText("");
                                tvStartTime.setText(dateFormat.format(mStartTime));
                                // Immediately opens the end picker by running tvEndTime's click
                                // listener.
                                tvEndTime.callOnClick();
                            }
                        }).setSelectedDate(milliseconds).create();
                ((PickerDialog) picker.dialog()).getTitleView().setText("请选择开始时间");
                picker.show();
            }
        });

        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a start there is no lower bound for the end picker, so the listener
                // shows a toast and returns.
                if (mStartTime == 0) {
                    ToastUtil.toast(mContext, "请先选择开始时间");
                    return;
                }
                // The end picker opens on the chosen start, and setRangDate bounds it from the
                // start to the value from getDayEndTime.
                long endMin = mStartTime;
                long endMax = com.cydetec.common.utils.base.DateUtil.getDayEndTime(mStartTime * 1000).getTimeInMillis();
                TimePicker picker = new TimePicker.Builder(mContext, 7,
                        new TimePicker.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(TimePicker picker, Date date) {
                                // An end date completes the range: tab 3 turns green, the panels
                                // close and the list reloads, and buildRequest then copies both
                                // dates into the request.
                                mEndTime = date.getTime();
                                tvEndTime.setText(dateFormat.format(mEndTime));
                                tv_filter_3.setTextColor(getResources().getColor(R.color.color_03BF6D));
                                hideAllFilterDialog();
                                getListDelegate().refresh();
                            }
                        }).
                                setSelectedDate(endMin).setRangDate(endMin, endMax).create();
                ((PickerDialog) picker.dialog()).getTitleView().setText("请选择结束时间");
                picker.show();
            }
        });
    }

    /**
     * Supplies the list adapter together with the row-action callbacks.
     */
    @Override
    protected BaseListPageAdapter<NewhouseGoodNewsBean, ? extends RecyclerView.ViewHolder> getAdapter() {
        return new GoodsNewsListAdapter(new onItemStatusClick() {
            @Override
            public void onModifyClick(String business_id) {
                // Passes true. Tapping a row in onItemClick opens the same screen with false.
                EnterGoodnewsActivity.start(GoodNewsListActivity.this, business_id, true);
            }

            @Override
            public void onDeleteClick(boolean isCard, String business_id) {
                deleteDialog(isCard, business_id);
            }

            // Cancelling takes two steps: first a date picker opened on now, and then on selection
            // a confirmation dialog that carries the picked time.
            @Override
            public void onCancelBusiness(boolean isCard, String business_id) {

                //时间选择器
                TimePicker picker = new TimePicker.Builder(mContext, 7,
                        new TimePicker.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(TimePicker picker, Date date) {
                                date.getTime();
                                cancelBusinessDialog(isCard, business_id, date.getTime());
                            }
                        }).setSelectedDate(System.currentTimeMillis()).create();
                ((PickerDialog) picker.dialog()).getTitleView().setText("请选择退单时间");
                picker.show();
            }
        });
    }

    @Override
    public void buildRequest() {
        // The agent id is re-read from preferences on every build.
        request.agent_id = BaseSharedPreferences.getAgentId();

        // Dates are copied only when both ends are set. If only a start is chosen, start_time and
        // end_time keep whatever values the request already held, and the reset button nulls them.
        if (mStartTime != 0 && mEndTime != 0) {
            request.start_time = new SimpleDateFormat("yyyy/MM/dd").format(mStartTime);
            request.end_time = new SimpleDateFormat("yyyy/MM/dd").format(mEndTime);
        }
        request.offset = getOffset();
        request.size = getPageSize();
        // On failure at the network level, error(true) is called. Otherwise, when hasData() holds,
        // the add button's visibility follows can_add and the page plus its more flag go to
        // setDatas. Any other response calls error(false).
        callManager.addCall(ApiClient.create(HouseApi.class).getBusinessLists(RequestMapGenerateUtil.getBodyParams(request))).enqueue(new SimpleCallback<Result<GoodNewsResult>>() {
            @Override
            protected void onNetworkError(HttpCall<Result<GoodNewsResult>> call, Throwable t) {
                error(true);
            }

            @Override
            public void onResponse(HttpCall<Result<GoodNewsResult>> call, Result<GoodNewsResult> response) {
                if (hasData()) {
                    mAdd.setVisibility(response.data.can_add ? View.VISIBLE : View.GONE);
                    setDatas(response.data.voList, response.data.more);
                } else {
                    error(false);
                }
            }
        });
    }

    /**
     * The confirmation message depends on isCard. Confirming sends the cancellation with the time
     * chosen in the picker.
     */
    private void cancelBusinessDialog(boolean isCard, String business_id, long time) {
        mMyAlertDialog = new MyAlertDialog(this);
        mMyAlertDialog.setMessage(isCard ? R.string.goodnews_cancel_card : R.string.goodnews_cancel_offertobuy)
                .setIcon(R.drawable.icon_alert_prompt)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        cancelBusinessRequest(business_id, time);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mMyAlertDialog.dismiss();
                    }
                })
                .show();
    }

    private void cancelBusinessRequest(String business_id, long time) {
        // The time goes to the server as a "yyyy/MM/dd" string. On isSuccess() the list reloads
        // with loadingRefresh, and otherwise a toast shows the server's message or the fallback
        // text passed to Result.getErrorMsg.
        callManager.addCall(ApiClient.create(HouseApi.class).cancelBusiness(business_id, new SimpleDateFormat("yyyy/MM/dd").format(time))).enqueue(new SimpleCallback<Result>() {
            @Override
            public void onResponse(HttpCall<Result> call, Result response) {
                if (isSuccess()) {
                    loadingRefresh();
                } else {
                    com.torneza.newlink.libbase.util.ToastUtil.toast(Result.getErrorMsg(response, "系统开小差了，请稍候再试!"));
                }
            }
        });
    }

    /**
     * isCard is accepted but the message here is fixed. Confirming calls deleteBusinessRequest
     * with the row's id.
     */
    private void deleteDialog(final boolean isCard, final String business_id) {
        mMyAlertDialog = new MyAlertDialog(this);
        mMyAlertDialog.setMessage("删除会剔除当前喜报计数，确认要删除么？")
                .setIcon(R.drawable.icon_alert_prompt)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        deleteBusinessRequest(business_id);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mMyAlertDialog.dismiss();
                    }
                })
                .show();
    }

    private void deleteBusinessRequest(String business_id) {
        callManager.addCall(ApiClient.create(HouseApi.class).deleteBusiness(business_id)).enqueue(new SimpleCallback<Result>() {

            @Override
            protected void onNetworkError(HttpCall<Result> call, Throwable t) {
                error(true);
            }

            @Override
            public void onResponse(HttpCall<Result> call, Result response) {
                // errno 0 means the delete succeeded and the list reloads. A non-zero errno shows
                // the server's error text, and a null response shows the generic something_wrong
                // string.
                if (response != null) {
                    if (response.errno == 0) {
                        getListDelegate().refresh();
                    } else {
                        com.torneza.newlink.libbase.util.ToastUtil.toast(response.error);
                    }
                } else {
                    com.torneza.newlink.libbase.util.ToastUtil.toast(R.string.something_wrong);
                }
            }
        });
    }

    /**
     * Routes clicks by view id. A tap on the status panel's own background closes all panels.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_filter_1) {
            filter1Action();

        } else if (i == R.id.ll_filter_2) {
            filter2Action();

        } else if (i == R.id.ll_filter_3) {
            filter3Action();

        } else if (i == R.id.ll_panel_status) {
            hideAllFilterDialog();

        } else if (i == R.id.img_bar_search) {
            // Opens the project search for a result. The 0 request code brings its answer back to
            // the REQUEST_ADD_PROJECT branch of onActivityResult.
            IntentUtil.goToOthersForResult(mContext, NewHouseAddProjectSugActivity.class, null, 0);

        } else if (i == R.id.rtv_project_name) {
            // Tapping the project chip drops the project filter, hides the chip and reloads.
            request.project_id = "";
            ll_project_name.setVisibility(View.GONE);
            getListDelegate().refresh();

        } else if (i == R.id.img_bar_add) {
            EnterGoodnewsActivity.start(GoodNewsListActivity.this);
            
        } else if (i == R.id.tv_reset_time) {
            // Reset clears both the millisecond fields and the request's date strings. Clearing
            // only the millis would leave the old strings in the request, because buildRequest
            // does not touch them when either value is 0.
            mStartTime = 0;
            mEndTime = 0;
            request.start_time = null;
            request.end_time = null;
            tvStartTime.setText(null);
            tvEndTime.setText(null);
            hideAllFilterDialog();
            tv_filter_3.setTextColor(getResources().getColor(R.color.color_4a4e59));
            refresh();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the calls collected by callManager, before the base class's own teardown.
        callManager.clear();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        // Results that are not OK are ignored. A project result with no "data" item leaves the
        // current filter unchanged.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_ADD_PROJECT:
                NewHousesSugItem item = (NewHousesSugItem) data.getSerializable("data");
                if (item != null) {
                    rtv_project_name.setText(item.text);
                    ll_project_name.setVisibility(View.VISIBLE);
                    request.project_id = item.projectId;
                    loadingRefresh();
                }
                break;
            // Any other request code that returns RESULT_OK simply reloads the list.
            default:
                loadingRefresh();
                break;
        }
    }

    protected void filter2Action() {
        // A list with more than one option is treated as already loaded, so the panel is toggled.
        // Otherwise the options are fetched with type 1, which opens the audit panel when they
        // arrive. A server list with exactly one option therefore triggers a fetch on every tap.
        if (auditStatusAdapter.getDatas() != null && auditStatusAdapter.getDatas().size() > 1) {
            showFilterDialog(ll_audit_status);
            auditStatusAdapter.notifyDataSetChanged();
        } else {
            hideAllFilterDialog();
            getFilterStateData(1);
        }
    }

    protected void filter1Action() {
        // Same rule as filter2Action, but for the deal-status adapter, and it fetches with type 0.
        if (statusAdapter.getDatas() != null && statusAdapter.getDatas().size() > 1) {
            showFilterDialog(ll_panel_status);
            statusAdapter.notifyDataSetChanged();
        } else {
            hideAllFilterDialog();
            getFilterStateData(0);
        }
    }

    protected void filter3Action() {
        // Tab 3 toggles the date panel. Opening it also launches the start picker straight away
        // and turns the tab's arrow up.
        if (ll_panel_time.getVisibility() == View.VISIBLE) {
            hideAllFilterDialog();
        } else {
            hideAllFilterDialog();
            tvStartTime.callOnClick();
            ll_panel_time.setVisibility(View.VISIBLE);
            Drawable drawableRight = getResources().getDrawable(
                    R.drawable.icon_paixu_up);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            tv_filter_3.setCompoundDrawables(null, null, drawableRight, null);
        }
    }

    protected void showFilterDialog(View lyt) {
        // Acts as a toggle: a panel that is already shown closes everything, and otherwise the
        // other panels close first and then this one is shown. This keeps at most one panel
        // visible.
        if (lyt.isShown()) {
            hideAllFilterDialog();
        } else {
            hideAllFilterDialog();
            lyt_list_filter.setVisibility(View.VISIBLE);
            lyt.setVisibility(View.VISIBLE);
        }
    }

    private void hideAllFilterDialog() {
        // Hides the three panels and puts tab 3's arrow back to pointing down. The arrow bounds
        // must be set because setCompoundDrawables draws nothing for a drawable without bounds.
        ll_panel_status.setVisibility(View.GONE);
        ll_panel_time.setVisibility(View.GONE);

        Drawable drawableRight = getResources().getDrawable(
                R.drawable.icon_paixu_down);
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        tv_filter_3.setCompoundDrawables(null, null, drawableRight, null);

        ll_audit_status.setVisibility(View.GONE);
    }

    //因为aditstatus和dealstatus接口返回一致而且在两个地方调用，所以一个type标记
    private void getFilterStateData(final int type) {
        // With no connection this returns before showing the progress bar, so there is nothing to
        // dismiss. Otherwise the bar is dismissed at the start of onResponse.
        if (!NetworkUtil.isConnected(this)) {
            com.torneza.newlink.libbase.util.ToastUtil.toast(R.string.newhouse_no_net);
            return;
        }
        mProgressBar.show();
        callManager.addCall(ApiClient.create(HouseApi.class).getGoodNewsStatus()).enqueue(new SimpleCallback<Result<NewhouseGoodNewsStatusBean>>() {
            @Override
            public void onResponse(HttpCall<Result<NewhouseGoodNewsStatusBean>> call, Result<NewhouseGoodNewsStatusBean> response) {
                // A single response fills both adapters, whichever tab asked. Each list that is
                // missing gets its own toast, so if both are missing the user sees two.
                mProgressBar.dismiss();
                if (response != null) {
                    if (response.errno == 0) {
                        if (response.data != null && response.data.deal_status != null) {
                            initStateFilterListView(response.data.deal_status);
                        } else {
                            com.torneza.newlink.libbase.util.ToastUtil.toast(R.string.something_wrong);
                        }
                        if (response.data != null && response.data.audit_status != null) {
                            initAuditStateFilterListView(response.data.audit_status);
                        } else {
                            com.torneza.newlink.libbase.util.ToastUtil.toast(R.string.something_wrong);
                        }
                    } else {
                        com.torneza.newlink.libbase.util.ToastUtil.toast(response.error);
                    }
                } else {
                    com.torneza.newlink.libbase.util.ToastUtil.toast(R.string.something_wrong);
                }
            }

            // Maps each server entry to a filter bean: text becomes name, key becomes value, and
            // the index becomes position. Only index 0 is marked selected, so three entries give
            // positions 0, 1 and 2 with just the first selected.
            private void initAuditStateFilterListView(List<NewhouseGoodNewsStatusBean.DealStatus> audit_status) {
                List<NewHouseFilterBean> list = new ArrayList<>();
                for (int i = 0; i < audit_status.size(); i++) {
                    NewHouseFilterBean bean = new NewHouseFilterBean();
                    bean.name = audit_status.get(i).text;
                    bean.value = audit_status.get(i).key;
                    bean.position = i;
                    if (i == 0) bean.selected = 1;
                    list.add(bean);
                }
                auditStatusAdapter.setDatas(list);
                // Only the tab that asked (type 1) has its panel opened. When the other tab asked,
                // this adapter is still filled, and the next tap on tab 2 opens without another
                // fetch.
                if (type == 1) {
                    showFilterDialog(ll_audit_status);
                }
            }

            private void initStateFilterListView(List<NewhouseGoodNewsStatusBean.DealStatus> deal_status) {
                List<NewHouseFilterBean> list = new ArrayList<>();
                for (int i = 0; i < deal_status.size(); i++) {
                    NewHouseFilterBean bean = new NewHouseFilterBean();
                    bean.name = deal_status.get(i).text;
                    bean.value = deal_status.get(i).key;
                    bean.position = i;
                    if (i == 0) bean.selected = 1;
                    list.add(bean);
                }
                statusAdapter.setDatas(list);
                // Opens the deal-status panel only when tab 1 made the request (type 0).
                if (type == 0) {
                    showFilterDialog(ll_panel_status);
                }
            }
        });
    }


    @Override
    public void onItemClick(BaseRecyclerViewAdapter adapter, View view, NewhouseGoodNewsBean data, int position) {
        // A tap on a row posts a click event and then opens the record's entry screen with the
        // false flag.
        new ClickEvent("22166").post();
        EnterGoodnewsActivity.start(this, data.id, false);
    }

    /**
     * Handles a choice in the deal-status panel: tab 1 shows the chosen name in green, the panels
     * close, and the value becomes deal_status before the list reloads.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        tv_filter_1.setText(statusAdapter.getDatas().get(position).name);
        tv_filter_1.setTextColor(getResources().getColor(R.color.color_03BF6D));
        hideAllFilterDialog();
        request.deal_status = statusAdapter.getDatas().get(position).value;
        getListDelegate().refresh();
    }
}
