/*
 * Shows one customer's showing history as a paged list that switches between two kinds of rows:
 * scheduled showing appointments (BookShowVo) and recorded showings (CustomerShowInfoVo). On
 * creation it fetches filter conditions, which fill the person and time tabs and, while no type is
 * chosen yet, set the type to the server's default. getLinkCall builds the list request from the
 * current type, start time, agent id and page offset. fillView sends the result to one of two
 * adapters through bindData, which replaces or appends rows and advances mPageIndex. Row buttons
 * start network actions whose success calls onRefresh, and every such call is kept in a field so
 * onDestroyView can cancel it.
 */
package com.torneza.im.ui.customer.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torneza.adapter.ResourceListAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.arrange.ArrageSeeHouseActivity;
import com.torneza.im.ui.arrange.ArrangeVisitActivity;
import com.torneza.im.ui.arrange.BookShowApi;
import com.torneza.im.ui.customer.CustomerApi;
import com.torneza.im.ui.customer.CustomerInputVisiteActivity;
import com.torneza.im.ui.customer.adapter.CustomerDetailArrangeAdapter;
import com.torneza.im.ui.customer.adapter.CustomerDetailGuideAdapter;
import com.torneza.im.ui.customer.model.bean.CustomerConditionListVo;
import com.torneza.im.ui.customer.model.bean.CustomerConditionVo;
import com.torneza.im.ui.customer.model.bean.CustomerDetailGuideVo;
import com.torneza.im.ui.customer.model.bean.CustomerShowAddForm;
import com.torneza.im.ui.customer.model.bean.CustomerShowHouseInfoVo;
import com.torneza.im.ui.customer.model.bean.CustomerShowInfoVo;
import com.torneza.im.ui.house.HouseSourceDetailActivity;
import com.torneza.im.view.ListPopWindowFactory;
import com.torneza.im.view.SelectionTabGroup;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.BookShowOpRetVo;
import com.torneza.model.bean.BookShowOpRtnVo;
import com.torneza.model.bean.BookShowVo;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseLinkFragment;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.ImageUtil;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.util.ToastUtil;
import com.prinono.libbusiness.view.MyProgressBar;
import com.prinono.libbusiness.view.MySwipeRefreshLayout;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

/**
 * 客户带看详情
 *
 */
public class CustomerDetailGuideFragment extends BaseLinkFragment<CustomerDetailGuideVo> implements
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    /**
     * TYPE_DEFAULT means no type has been picked yet; it is sent as-is to both requests and, once
     * conditions arrive, is replaced by the server's defaultItem.
     */
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_ARRANGE = 1;
    private static final int TYPE_GUIDE = 2;

    private SelectionTabGroup mSelectionTabGroup;
    private ListView mListView;
    private MySwipeRefreshLayout mRefreshLayout;
    /**
     * Count of pages already bound; getLinkCall turns it into an offset of mPageIndex * 20, so
     * after two bound pages the next request asks for rows 40 to 59.
     */
    private int mPageIndex = 0;
    /**
     * The adapter currently set on mListView; it is compared by reference so setAdapter runs only
     * when the list switches between arrange and guide rows.
     */
    private ResourceListAdapter mCurrentAdapter;
    private CustomerDetailArrangeAdapter mArrangeAdapter;
    private CustomerDetailGuideAdapter mGuideAdapter;
    /**
     * These list instances are handed to the adapters in initView and then changed in place by
     * bindData, so the adapters always read the same objects.
     */
    private List<BookShowVo> mArrangeList = new ArrayList<>();
    private List<CustomerShowInfoVo> mGuideList = new ArrayList<>();
    /**
     * Non-null only while the server reports more pages; onScrollStateChanged uses its presence as
     * the "load more" flag.
     */
    private View mFooterLoadingView;
    // 请求参数
    private String mCustomerId;
    /**
     * A null mStartTime or mAgentId means the "all" entry of the time or person tab is selected,
     * so no value is set for that filter.
     */
    private int mType = TYPE_DEFAULT;
    private Long mStartTime = null;
    private String mAgentId = null;

    /**
     * Kept from the last condition response; the person and time listeners index into their lists
     * by tab position minus one.
     */
    private CustomerConditionVo mArrangeCondition;
    private CustomerConditionVo mGuideCondition;

    /**
     * Each in-flight call is stored so onDestroyView can cancel it.
     */
    private HttpCall<Result<CustomerConditionListVo>> mConditionCall;
    private HttpCall<Result<BookShowOpRetVo>> mDeleteDraftCall;
    private HttpCall<Result<BookShowOpRetVo>> mDeleteBookShowCall;
    private HttpCall<Result<BookShowOpRtnVo>> mVisitHouseCall;

    /**
     * Written into CustomerShowAddForm.day by initCustomerShowAddForm.
     */
    private static String TODAY = "today";
    private static String YESTERDAY = "yesterday";

    /**
     * The id is stored under the key "id", which onCreate reads back.
     */
    public static CustomerDetailGuideFragment newInstance(String customerId) {
        CustomerDetailGuideFragment fragment = new CustomerDetailGuideFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", customerId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // mCustomerId is set before super.onCreate, so any request the base class builds from
        // getLinkCall during creation already carries the customer id.
        mCustomerId = getArguments().getString("id");
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(MyApplication.getInstance(), "cus_showlist_load");
        // 获取条件列表
        getConditionList();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // New adapters are made for each new view; their click listeners are field initialisers,
        // so they already exist here.
        mArrangeAdapter = new CustomerDetailArrangeAdapter(getActivity(), mArrangeItemClickListener);
        mGuideAdapter = new CustomerDetailGuideAdapter(getActivity(), mOnItemClickListener);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Maps each row button to an action; the edit, rearrange and continue buttons all open the
     * arrange screen and differ only in the mode value 1, 2 or 4 passed to it.
     */
    private CustomerDetailArrangeAdapter.OnItemClickListener mArrangeItemClickListener = new CustomerDetailArrangeAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int btnType, BookShowVo bookShowVo, View v) {
            switch (btnType) {
                case CustomerDetailArrangeAdapter.BTN_TYPE_LOOK_PLAN:
                    ArrangeVisitActivity.startActivity(getActivity(), bookShowVo.id);
                    break;
                case CustomerDetailArrangeAdapter.BTN_TYPE_EDIT_PLAN:
                    goToArrangeSeeHouseActivity(bookShowVo, 1);
                    break;
                case CustomerDetailArrangeAdapter.BTN_TYPE_REARRANGE_PLAN:
                    goToArrangeSeeHouseActivity(bookShowVo, 2);
                    break;
                case CustomerDetailArrangeAdapter.BTN_TYPE_CONTINUE_PLAN:
                    goToArrangeSeeHouseActivity(bookShowVo, 4);
                    break;
                case CustomerDetailArrangeAdapter.BTN_TYPE_DELETE_PLAN:// 删除预约
                    deleteBookShow(bookShowVo);
                    break;
                case CustomerDetailArrangeAdapter.BTN_TYPE_START_VISIT:// 开始带看
                    executeLookHouseTask(bookShowVo, true);
                    break;
                case CustomerDetailArrangeAdapter.BTN_TYPE_FINISH_VISIT:// 结束带看
                    executeLookHouseTask(bookShowVo, false);
                    break;
                case CustomerDetailArrangeAdapter.BTN_TYPE_DELETE_DRAFT:// 删除草稿
                    deleteBookShowDraft(bookShowVo);
                    break;
                case CustomerDetailArrangeAdapter.BTN_TYPE_GO_TO_ADD_GUIDE:// 录入客户
                    goToCustomerInputVisitActivity(bookShowVo);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Clicks on guide rows are told apart by view id; the house card opens the house detail and
     * the detail link opens the info dialog, while other ids are ignored.
     */
    private OnItemClickListener<CustomerShowHouseInfoVo> mOnItemClickListener = new OnItemClickListener<CustomerShowHouseInfoVo>() {
        @Override
        public void onItemClick(int position, CustomerShowHouseInfoVo item, View v) {
            switch (v.getId()) {
                case R.id.ll_house_card:
                    HouseSourceDetailActivity.startActivity(getActivity(), item.houseId);
                    break;
                case R.id.rl_look_detail:
                    showDetailDialog(item);
                    break;
            }
        }
    };

    // 显示详情Dialog
    private void showDetailDialog(CustomerShowHouseInfoVo item) {
        MyAlertDialog dialog = new MyAlertDialog(getActivity());
        // The dialog has only a positive button, which reports the click to analytics and then
        // dismisses it.
        dialog.setIcon(R.drawable.icon_alert_happy)
                .setSubTitle(R.string.customer_guide_company_info)
                .setMessage(getDialogMessage(item))
                .setPositiveButton(R.string.i_know, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * Builds three lines: the accompanying people, whether the owner could see the visit, and
     * whether the owner came along. Names are joined with "、" and no trailing separator, so
     * ["A","B","C"] gives "A、B、C". A null list leaves the first line with only its title.
     */
    private String getDialogMessage(CustomerShowHouseInfoVo item) {
        StringBuilder message = new StringBuilder();
        message.append(getString(R.string.customer_guide_accompany_title));

        if (item.showingAccompanies != null) {
            for (int i = 0; i < item.showingAccompanies.size(); i++) {
                if (i == item.showingAccompanies.size() - 1) {
                    message.append(item.showingAccompanies.get(i));
                } else {
                    message.append(item.showingAccompanies.get(i) + "、");   // 陪同人
                }
            }
        }
        // Uses the platform line separator between the three lines.
        message.append(System.getProperty("line.separator"));
        message.append(getString(R.string.customer_guide_owner_is_visible, item.ownerName));

        // Visibility counts as hidden only for 0, while accompanying counts as yes only for 1; any
        // other value falls to the opposite branch in each case.
        message.append(item.isOwnerVisible == 0 ? getString(R.string.customer_guide_owner_invisible) : getString(R.string
                .customer_guide_owner_visible));

        message.append(System.getProperty("line.separator"));
        message.append(getString(R.string.customer_guide_owner_is_accompany, item.ownerName));

        message.append(item.isOwnerAccompany == 1 ? getString(R.string.customer_guide_owner_accompany) : getString(R.string
                .customer_guide_owner_not_accompany));
        return message.toString();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_customer_detail_guide;
    }

    @Override
    protected HttpCall<Result<CustomerDetailGuideVo>> getLinkCall() {
        // Page size is fixed at 20; the offset grows with mPageIndex, which bindData raises after
        // each response.
        return ServiceGenerator.createService(CustomerApi.class).getGuideList(mCustomerId, mType, mStartTime, mAgentId,
                mPageIndex * 20, 20);
    }

    @Override
    protected void initView(View view) {
        mSelectionTabGroup = (SelectionTabGroup) view.findViewById(R.id.tab_group);
        // 初始化列表筛选条件
        setSelectionTabGroup(new String[0], new String[0]);

        mListView = (ListView) view.findViewById(R.id.list);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);

        // Binds the shared backing lists once; later changes reach the screen through
        // notifyDataSetChanged.
        mArrangeAdapter.setDatas(mArrangeList);
        mGuideAdapter.setDatas(mGuideList);

        mRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.refresh);
        mRefreshLayout.setScrollView(mListView);
    }


    // 删除草稿
    private void deleteBookShowDraft(final BookShowVo bookShowVo) {
        // Only rows in the agent draft status can be deleted; any other status gets a toast and no
        // request is sent.
        if (bookShowVo.status == BookShowVo.STATUS_AGENT_DRAFT) {
            final MyProgressBar myProgressBar = new MyProgressBar(getActivity());
            myProgressBar.show();
            mDeleteDraftCall = ServiceGenerator.createService(BookShowApi.class).deleteBookShowDraft(String
                    .valueOf(bookShowVo.id));
            mDeleteDraftCall.enqueue(new LinkCallbackAdapter<Result<BookShowOpRetVo>>() {
                @Override
                public void onResponse(Result<BookShowOpRetVo> entity, Response<?> response, Throwable throwable) {
                    // Returns early if the fragment is gone, so no progress bar, toast or refresh
                    // is touched after destruction.
                    if (isDestroyed()) {
                        return;
                    }

                    myProgressBar.dismiss();

                    // dataCorrect is read only after super.onResponse has handled the response.
                    super.onResponse(entity, response, throwable);
                    if (dataCorrect && entity.data != null) {
                        ToastUtil.toast(entity.data.message);
                        // onRefresh resets paging to page 0 so the deleted row disappears from a
                        // fresh first page.
                        onRefresh();
                    } else {
                        ToastUtil.toast(R.string.handle_failed);
                    }

                }
            });
        } else {
            ToastUtil.toast(R.string.draft_can_not_delete);
        }
    }

    // 删除预约
    private void deleteBookShow(BookShowVo bookShowVo) {
        // Unlike draft deletion, no status is checked here; the request is sent for any row.
        final MyProgressBar progressBar = new MyProgressBar(getActivity());
        progressBar.show();
        mDeleteBookShowCall = ServiceGenerator.createService(BookShowApi.class).deleteBookShowDate(String.valueOf
                (bookShowVo.id));
        mDeleteBookShowCall.enqueue(new LinkCallbackAdapter<Result<BookShowOpRetVo>>() {

            @Override
            public void onResponse(Result<BookShowOpRetVo> entity, Response<?> response, Throwable throwable) {
                if (isDestroyed()) {
                    return;
                }

                progressBar.dismiss();

                super.onResponse(entity, response, throwable);
                if (dataCorrect && entity.data != null) {
                    ToastUtil.toast(entity.data.message);
                    onRefresh();
                } else {
                    ToastUtil.toast(R.string.handle_failed);
                }
            }
        });
    }

    private void goToArrangeSeeHouseActivity(BookShowVo bookShowVo, int type) {
        // Passes the fixed request code 0 and marks the caller as the customer detail screen.
        ArrageSeeHouseActivity.startActivityForResult(getActivity(), bookShowVo, type, ArrageSeeHouseActivity.FROM_CUSTOMER_DETAIL, 0);
    }

    /**
     * Sends "BEGIN" when starting and "OVER" when ending a showing, together with the buy-or-rent
     * mode stored in shared preferences.
     */
    private void executeLookHouseTask(final BookShowVo bookShowVo, final boolean isBegin) {
        int buyOrRent = BaseSharedPreferences.getBuyOrRent();
        String operation = isBegin ? "BEGIN" : "OVER";
        final MyProgressBar myProgressBar = new MyProgressBar(getActivity());
        myProgressBar.show();
        mVisitHouseCall = ServiceGenerator.createService(BookShowApi.class).postLookHouse(
                buyOrRent, bookShowVo.id, operation);
        mVisitHouseCall.enqueue(new LinkCallbackAdapter<Result<BookShowOpRtnVo>>() {
            @Override
            public void onResponse(Result<BookShowOpRtnVo> result, Response<?> response, Throwable throwable) {
                if (isDestroyed()) {
                    return;
                }

                myProgressBar.dismiss();

                super.onResponse(result, response, throwable);
                if (dataCorrect && result.data != null) {
                    // A well-formed reply can still carry result false, in which case only the
                    // server's message is shown and nothing is refreshed.
                    if (result.data.result) {
                        ToastUtil.toast(R.string.handle_success);
                        onRefresh();    // 刷新列表
                        // Only after ending a showing does it offer to record the visit, using the
                        // BookShowVo the server returned rather than the clicked row.
                        if (!isBegin) {  // 带看结束提示录入客户
                            showLookHouseOverDialog(result.data.data);
                        }
                    } else {
                        ToastUtil.toast(result.data.message);
                    }
                } else {
                    ToastUtil.toast(R.string.handle_failed);
                }
            }
        });
    }

    // 带看结束后提示跳转录入客户
    private void showLookHouseOverDialog(final BookShowVo bookShowVo) {
        // The negative button only closes the dialog; the positive one goes to the visit entry
        // screen.
        final MyAlertDialog alertDialog = new MyAlertDialog(getActivity());
        alertDialog.setMessage(R.string.commit_look_house_and_go_to_add_customer)
                .setIcon(R.drawable.icon_alert_prompt)
                .setNegativeButton(R.string.not_commit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                        alertDialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.continue_to_add_customer, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                        goToCustomerInputVisitActivity(bookShowVo);
                    }
                });
        alertDialog.show();
    }

    // 跳转到录入客户页面
    private void goToCustomerInputVisitActivity(BookShowVo bookShowVo) {
        // Stops here when the showing is too old; canGoToCustomerInputVisit has already shown the
        // tip dialog.
        if (!canGoToCustomerInputVisit(bookShowVo)) {
            return;
        }
        CustomerShowAddForm customerShowAddForm = initCustomerShowAddForm(bookShowVo);
        Bundle bundle = new Bundle();
        // The entry screen receives the customer id under "id" and the whole prefilled form under
        // "data".
        bundle.putString("id", customerShowAddForm.customerId);
        bundle.putSerializable("data", customerShowAddForm);
        IntentUtils.goToActivity(getActivity(), CustomerInputVisiteActivity.class, bundle);
    }

    // 是否可以录入客户带看
    private boolean canGoToCustomerInputVisit(BookShowVo bookShowVo) {
        // A showing scheduled before 00:00:00 yesterday cannot be recorded; for example, on the
        // 10th any start before midnight at the start of the 9th is rejected with a tip dialog.
        if (bookShowVo.scheduleStartTime < getYesterdayST()) {
            MyAlertDialog alertDialog = new MyAlertDialog(getActivity());
            alertDialog.setMessage(R.string.add_customer_show_tips)
                    .setIcon(R.drawable.icon_alert_prompt)
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                            dialog.dismiss();
                        }
                    })
                    .show();
            return false;
        }
        return true;
    }

    /**
     * 昨天的0点0分0秒
     */
    private long getYesterdayST() {
        // Subtracting one from DAY_OF_MONTH relies on Calendar's lenient mode, so on the 1st it
        // rolls back to the last day of the previous month. Locale.CHINA sets only the locale; the
        // time zone is the device default.
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH) - 1, 0, 0, 0);
        long time = cal.getTimeInMillis();
        return time;
    }

    /**
     * 昨天的23点50分0秒
     */
    private long getYesterdayOT() {
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        // Same roll-back as getYesterdayST, but the time is set to 23:50:00.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH) - 1, 23, 50, 0);
        long time = cal.getTimeInMillis();
        return time;
    }

    private CustomerShowAddForm initCustomerShowAddForm(BookShowVo bookShowVo) {
        CustomerShowAddForm customerShowAddForm = new CustomerShowAddForm();
        customerShowAddForm.customerId = "" + bookShowVo.customerId;
        customerShowAddForm.dkId = bookShowVo.id;
        // A start at or before 23:50 yesterday is filed as yesterday and anything later as today,
        // so a start at 23:55 yesterday becomes "today".
        if (bookShowVo.startTime <= getYesterdayOT()) {
            customerShowAddForm.day = YESTERDAY;
        } else {
            customerShowAddForm.day = TODAY;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(bookShowVo.startTime);
        customerShowAddForm.startHour = calendar.get(Calendar.HOUR_OF_DAY);
        // Minutes are rounded down to a 10-minute step, so 14:37 becomes 14:30.
        customerShowAddForm.startMinute = calendar.get(Calendar.MINUTE) / 10 * 10;
        // Starts before 06:00 are moved to 06:00 exactly, so 05:40 becomes 06:00; the end time
        // gets the 10-minute rounding but no such limit.
        if (customerShowAddForm.startHour < 6) {
            customerShowAddForm.startHour = 6;
            customerShowAddForm.startMinute = 0;
        }
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(bookShowVo.endTime);
        customerShowAddForm.endHour = cal1.get(Calendar.HOUR_OF_DAY);
        customerShowAddForm.endMinute = cal1.get(Calendar.MINUTE) / 10 * 10;
        // Copies each house's info into the form; with null or empty house data the form's
        // houseData stays unset.
        if (bookShowVo.houseData != null && bookShowVo.houseData.size() > 0) {
            customerShowAddForm.houseData = new ArrayList<>();
            ArrayList<HouseDetailInfoVo> houseList = new ArrayList<>();
            for (int i = 0; i < bookShowVo.houseData.size(); i++) {
                houseList.add(bookShowVo.houseData.get(i).info);
            }
            customerShowAddForm.houseData.addAll(houseList);
        }

        return customerShowAddForm;
    }

    /**
     * 设置类型、人、时间筛选
     */
    private void setSelectionTabGroup(String[] personList, String[] timeList) {
        // The type tab shows an empty default label while mType is still TYPE_DEFAULT.
        String defaultType = "";
        if (mType == TYPE_ARRANGE) {
            defaultType = getString(R.string.customer_type_arrange);
        } else if (mType == TYPE_GUIDE) {
            defaultType = getString(R.string.customer_type_guide);
        }

        // The order of the two entries must match mTypeItemClickListener, where position 0 is
        // arrange and 1 is guide.
        ListPopWindowFactory typeFactory = new ListPopWindowFactory(getActivity(),
                new String[]{getString(R.string.customer_type_arrange), getString(R.string.customer_type_guide)},
                defaultType,
                mTypeItemClickListener);
        ListPopWindowFactory personFactory = new ListPopWindowFactory(getActivity(),
                personList,
                getString(R.string.customer_type_person), mPersonItemClickListener);

        ListPopWindowFactory timeFactory = new ListPopWindowFactory(getActivity(),
                timeList,
                getString(R.string.customer_type_time),
                mTimeItemClickListener);

        // Tabs are cleared first, so each call rebuilds exactly three tabs instead of adding more.
        mSelectionTabGroup.clearTabs();
        mSelectionTabGroup.addTab(typeFactory);
        mSelectionTabGroup.addTab(personFactory);
        mSelectionTabGroup.addTab(timeFactory);
    }

    @Override
    protected void fillView(CustomerDetailGuideVo data) {
        // With no type chosen yet, the shape of the response decides: arrange rows if bookshow is
        // present, otherwise guide rows.
        switch (mType) {
            case TYPE_ARRANGE:
                switchToArrangeData(data);
                break;
            case TYPE_GUIDE:
                switchToGuideData(data);
                break;
            default:
                if (data.bookshow != null) {
                    switchToArrangeData(data);
                } else {
                    switchToGuideData(data);
                }
                break;
        }

    }

    private void switchToArrangeData(CustomerDetailGuideVo data) {
        bindData(data.bookshow, mArrangeList);

        // The adapter is swapped only when the list changes kind; otherwise the same adapter is
        // just notified, so the list is not reset on every page.
        if (mCurrentAdapter == null || mCurrentAdapter != mArrangeAdapter) {
            mCurrentAdapter = mArrangeAdapter;
            mListView.setAdapter(mCurrentAdapter);
        }
        mCurrentAdapter.notifyDataSetChanged();
    }

    private void switchToGuideData(CustomerDetailGuideVo data) {
        bindData(data.show, mGuideList);

        if (mCurrentAdapter == null || mCurrentAdapter != mGuideAdapter) {
            mCurrentAdapter = mGuideAdapter;
            mListView.setAdapter(mCurrentAdapter);
        }
        mCurrentAdapter.notifyDataSetChanged();
    }

    private void bindData(ListVo responseList, List listData) {
        // Page 0 replaces the list and shows the empty state when no rows came back; later pages
        // only append, skipping a null list.
        if (mPageIndex == 0) {
            listData.clear();
            if (responseList.voList == null || responseList.voList.size() == 0) {
                mProgressLayout.showNone();
            } else {
                listData.addAll(responseList.voList);
            }
        } else {
            if (responseList.voList != null) {
                listData.addAll(responseList.voList);
            }
        }

        // The footer is added once while more pages exist; when none remain it is removed and the
        // field is cleared, which stops scroll loading.
        if (responseList.more) {
            if (mFooterLoadingView == null) {
                mFooterLoadingView = LayoutInflater.from(getActivity()).inflate(R.layout.lib_view_footer, null);
                mListView.addFooterView(mFooterLoadingView);
            }
        } else {
            mListView.removeFooterView(mFooterLoadingView);
            mFooterLoadingView = null;
        }

        // The page index moves on after every response, empty pages included.
        mPageIndex++;
    }

    @Override
    public void onRefresh() {
        // If a load is running, the page index is left as it is and only super.onRefresh is
        // called.
        if (!isLoading()) {
            mPageIndex = 0;
        }
        super.onRefresh();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads the next page when scrolling stops with the last position visible, the footer
        // present and no load running; getCount includes the footer, so reaching it triggers the
        // load.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && mListView.getLastVisiblePosition() == mListView.getCount() - 1
                && mFooterLoadingView != null
                && !isLoading()) {
            performRequest(false);
        }

        Picasso picasso = ImageUtil.getInstance(getActivity());
        // Picasso requests tagged with the activity pause during touch scrolls and flings and
        // resume once the list is idle.
        if (scrollState == SCROLL_STATE_FLING || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            picasso.pauseTag(getActivity());
        } else {
            picasso.resumeTag(getActivity());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
            totalItemCount) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Item clicks are only reported to analytics; row actions come through the adapters' own
        // listeners.
        AnalyticsEventsBridge.onItemClick(parent, view, position, id);
    }

    /**
     * 切换类型
     */
    private ListPopWindowFactory.OnItemClickListener mTypeItemClickListener = new ListPopWindowFactory
            .OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Positions other than 0 and 1 leave mType unchanged but still reset the filters and
            // reload.
            switch (position) {
                case 0:
                    mType = TYPE_ARRANGE;
                    break;
                case 1:
                    mType = TYPE_GUIDE;
                    break;
            }

            // The person and time choices belong to the previous type's lists, so both filters are
            // cleared before reloading.
            mStartTime = null;
            mAgentId = null;

            getConditionList();
            // The list reloads right away with the new type, without waiting for the new
            // conditions to arrive.
            onRefresh();
        }
    };

    private void getConditionList() {
        mConditionCall = ServiceGenerator.createService(CustomerApi.class).getCustomeCondition(mCustomerId, mType);
        mConditionCall.enqueue(new LinkCallbackAdapter<Result<CustomerConditionListVo>>() {

            @Override
            public void onResponse(Result<CustomerConditionListVo> entity, Response<?> response, Throwable throwable) {
                super.onResponse(entity, response, throwable);
                // mType is replaced only while still TYPE_DEFAULT, so a type the user has picked
                // is never overwritten by the server default.
                if (dataCorrect) {
                    if (mType == TYPE_DEFAULT) {
                        mType = entity.data.defaultItem;
                    }
                    mArrangeCondition = entity.data.bookshow;
                    mGuideCondition = entity.data.show;
                    updateSelectionTabGroup(mArrangeCondition, mGuideCondition);
                }
            }
        });
    }

    /**
     * Builds the person and time tabs from the condition that matches the current type; for
     * TYPE_DEFAULT both arrays stay null.
     */
    private void updateSelectionTabGroup(CustomerConditionVo arrangeCondition, CustomerConditionVo guideCondition) {
        String[] personConditionList = null;
        String[] timeConditionList = null;
        switch (mType) {
            case TYPE_ARRANGE:
                personConditionList = getPersonConditionList(arrangeCondition);
                timeConditionList = getTimeConditionList(arrangeCondition);
                break;
            case TYPE_GUIDE:
                personConditionList = getPersonConditionList(guideCondition);
                timeConditionList = getTimeConditionList(guideCondition);
                break;
            default:
                break;
        }

        setSelectionTabGroup(personConditionList, timeConditionList);
    }

    private String[] getPersonConditionList(CustomerConditionVo customerConditionVo) {
        String[] personConditionList;
        if (customerConditionVo != null && customerConditionVo.userList != null) {
            // The array is one longer than the user list because index 0 holds "all"; two users
            // give ["all", first, second].
            personConditionList = new String[customerConditionVo.userList.size() + 1];
            personConditionList[0] = getString(R.string.owner_all);
            for (int i = 0; i < customerConditionVo.userList.size(); i++) {
                personConditionList[i + 1] = customerConditionVo.userList.get(i).name;
            }
        } else {
            personConditionList = new String[0];
        }

        return personConditionList;
    }

    private String[] getTimeConditionList(CustomerConditionVo customerConditionVo) {
        String[] timeConditionList;
        if (customerConditionVo != null && customerConditionVo.timeList != null) {
            timeConditionList = new String[customerConditionVo.timeList.size() + 1];
            timeConditionList[0] = getString(R.string.owner_all);
            for (int j = 0; j < customerConditionVo.timeList.size(); j++) {
                // Each timestamp is shown as year-month-day hour:minute, behind the same leading
                // "all" entry.
                SimpleDateFormat format = DateUtil.getSafeSimpleDateFormat("yyyy年MM月dd日 HH:mm");
                timeConditionList[j + 1] = DateUtil.getDateString(customerConditionVo.timeList.get(j), format);
            }
        } else {
            timeConditionList = new String[0];
        }

        return timeConditionList;
    }

    /**
     * 切换人员
     */
    private ListPopWindowFactory.OnItemClickListener mPersonItemClickListener = new ListPopWindowFactory
            .OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Position 0 clears the agent filter; any other position maps to userList[position -
            // 1] of the current type's condition.
            if (position == 0) {
                mAgentId = null;
            } else {
                switch (mType) {
                    case TYPE_ARRANGE:
                        mAgentId = mArrangeCondition.userList.get(position - 1).id;
                        break;
                    case TYPE_GUIDE:
                        mAgentId = mGuideCondition.userList.get(position - 1).id;
                        break;
                }
            }
            onRefresh();
        }
    };

    /**
     * 切换时间
     */
    private ListPopWindowFactory.OnItemClickListener mTimeItemClickListener = new ListPopWindowFactory
            .OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Position 0 clears the time filter; any other position maps to timeList[position - 1]
            // of the current type's condition, and the raw timestamp becomes the start time.
            if (position == 0) {
                mStartTime = null;
            } else {
                switch (mType) {
                    case TYPE_ARRANGE:
                        mStartTime = mArrangeCondition.timeList.get(position - 1);
                        break;
                    case TYPE_GUIDE:
                        mStartTime = mGuideCondition.timeList.get(position - 1);
                        break;
                }
            }
            onRefresh();
        }
    };

    @Override
    public void onDestroyView() {
        // Cancels every stored call so its callback does not run against a destroyed view.
        super.onDestroyView();
        if (mConditionCall != null) {
            mConditionCall.cancel();
        }

        if (mDeleteDraftCall != null) {
            mDeleteDraftCall.cancel();
        }

        if (mDeleteBookShowCall != null) {
            mDeleteBookShowCall.cancel();
        }

        if (mVisitHouseCall != null) {
            mVisitHouseCall.cancel();
        }
    }
}
