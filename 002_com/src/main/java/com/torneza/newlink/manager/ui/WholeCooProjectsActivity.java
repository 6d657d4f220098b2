/*
 * Shows a paged list of hot project items for a time range passed in the intent, with a keyword
 * search box and a three-way sort bar above it. initIntentData builds one CooProjectRequestInfo
 * from the intent's TimeRequestInfo plus a default sort, and initHeaderChildView reads that
 * object's dates. Every refresh or page load goes through getDatas. getDatas copies the current
 * offset, sort field, sort direction and search text into that shared object, cancels any earlier
 * call and sends a new one. The response updates the header count and the list. A search is sent
 * only when Enter is released in the box or the box is cleared, and a tap outside the box while it
 * is active hides the keyboard and swallows that tap.
 */
package com.torneza.newlink.manager.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libbase.util.SoftInputUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.view.ItemSortView;
import com.torneza.im.view.MyEditText;
import com.torneza.newlink.manager.R;
import com.torneza.newlink.manager.adapter.HotProjectListAdapter;
import com.torneza.newlink.manager.global.api.Api;
import com.torneza.newlink.manager.model.response.ProjectDataResponse;
import com.torneza.newlink.manager.ui.timetab.TimeRequestInfo;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.Date;
import java.util.List;

/**
 * Description 全部推荐在售楼盘
 */
public class WholeCooProjectsActivity extends BaseListActivityL<ProjectDataResponse.HotProjectItem> {

    /**
     * The in-flight list request, kept so that a newer load or onDestroy can cancel it.
     */
    private HttpCall<Result<ListVo<ProjectDataResponse.HotProjectItem>>> listCall;
    private TimeRequestInfo timeRequestInfo;
    /**
     * Count text from the intent's "from" extra, shown in the header until the first response
     * replaces it.
     */
    private String countStr;
    /**
     * Request body shared by all list calls; its dates come from the intent once, while paging,
     * sort and search fields are overwritten before each send.
     */
    private CooProjectRequestInfo cooProjectRequestInfo;
    private ItemSortView sortView;
    /**
     * Name of a SortProject constant, sent as the request's order field.
     */
    private String orderStr;
    private String sortStr;
    private String SORT_ASC = "asc";
    private String SORT_DESC = "desc";
    private MyEditText etSearch;
    private ImageView btnClear;
    /**
     * Trimmed search text sent as resblockName; it changes only on Enter or on clear, so typing
     * alone never alters the active query.
     */
    private String queryStr;
    /**
     * Set by a touch on the box and reset by Enter or an outside tap; dispatchTouchEvent checks
     * it.
     */
    private boolean isInputShow = false;
    private ManagerHeadView headView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DigStatisticsManager.savePvEvent("home/project/listall");
        findViewById(R.id.btn_back).setOnClickListener(this);
        btnClear = (ImageView) findViewById(R.id.btn_clear);
        btnClear.setOnClickListener(this);
        etSearch = (MyEditText) findViewById(R.id.et_search);
        // The box starts unfocusable, so it cannot take focus or raise the keyboard until the user
        // touches it.
        requestFocus(false);
        etSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                requestFocus(true);
                isInputShow = true;
                // Returning false lets the edit text still handle the touch itself.
                return false;
            }
        });
        etSearch.setOnClickListener(this);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text, such as "  ", counts as empty and hides the clear button.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    btnClear.setVisibility(View.VISIBLE);
                } else {
                    btnClear.setVisibility(View.GONE);
                }
            }
        });
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter triggers a search, so one press searches once instead
                // of on both down and up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    requestFocus(false);
                    SoftInputUtil.hideSoftInput(mContext);
                    isInputShow = false;
                    queryStr = etSearch.getText().toString().trim();
                    onLoadingRefresh();
                }
                return false;
            }
        });

        sortView = (ItemSortView) findViewById(R.id.item_sort_view);
        sortView.setTitleResArray(new int[]{R.string.str_visit_count_project_data,
                R.string.str_visit_customer_deal_percent2, R.string.str_tsubscribe_count_for_filter});
        sortView.setSortCick(new ItemSortView.SortClickListener() {
            @Override
            public void onSortClicked(int sort) {
                int condition = ItemSortView.SortSpec.getSortCondition(sort);
                int orderSort = ItemSortView.SortSpec.getSortOrder(sort);
                orderStr = SortProject.getConditionStr(condition);
                // Only an order value of 4096 maps to ascending; any other value sends desc.
                sortStr = (orderSort == 4096) ? SORT_ASC : SORT_DESC;
                onLoadingRefresh();
            }
        });
    }

    /**
     * With false, the box also loses focus and cannot regain it from a tap until the touch
     * listener calls this with true.
     */
    public void requestFocus(boolean isClick) {
        if (isClick) {
            etSearch.setFocusableInTouchMode(true);
            etSearch.setFocusable(true);
            etSearch.requestFocus();
        } else {
            etSearch.setFocusableInTouchMode(false);
            etSearch.setFocusable(false);
            etSearch.clearFocus();
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_whole_coo_project);
    }

    @Override
    protected void initIntentData(Bundle b) {
        super.initIntentData(b);
        if (b != null) {
            // Without extras, timeRequestInfo stays null, and the request then gets no dates or
            // type copied from the intent.
            timeRequestInfo = (TimeRequestInfo) b.getSerializable("data");
            countStr = b.getString("from");
        }
        cooProjectRequestInfo = new CooProjectRequestInfo(timeRequestInfo);
        // Default sort is condition 1, which is visit_ct, in descending order.
        orderStr = SortProject.getConditionStr(1);
        sortStr = SORT_DESC;
    }

    @Override
    protected View initHeaderChildView() {
        setShowEndHint(false);
        // The dates are multiplied by 1000 before building Date objects, so they are read as
        // seconds; for example, 1000 becomes 1,000,000 ms.
        String time = DateUtil.mDateFormat.format(new Date(cooProjectRequestInfo.startDate * 1000L)) + "-" + DateUtil.mDateFormat.format(new Date(cooProjectRequestInfo.endDate * 1000L));
        String count = getString(R.string.manager_whole_cooproject, countStr);
        headView = new ManagerHeadView(this);
        headView.setText(time, count, null);
        return headView;
    }

    @Override
    protected BaseListAdapter<ProjectDataResponse.HotProjectItem> getAdapter() {
        return new HotProjectListAdapter(this);
    }

    @Override
    protected void getDatas() {
        if (listCall != null) {
            listCall.cancel();
        }
        // Fixed page size of 20: page index 2 gives offset 40 with limit 20.
        int offset = getPageIndex() * 20;
        cooProjectRequestInfo.limit = 20;
        cooProjectRequestInfo.offset = offset;
        cooProjectRequestInfo.order = orderStr;
        cooProjectRequestInfo.sort = sortStr;
        cooProjectRequestInfo.resblockName = queryStr;
        listCall = ApiClient.create(Api.class).getWholeCooProjectListResponse(RequestMapGenerateUtil.getBodyParams(cooProjectRequestInfo));
        listCall.enqueue(new SimpleCallback<Result<ListVo<ProjectDataResponse.HotProjectItem>>>() {
            @Override
            public void onResponse(HttpCall<Result<ListVo<ProjectDataResponse.HotProjectItem>>> call, Result<ListVo<ProjectDataResponse.HotProjectItem>> result) {
                List<ProjectDataResponse.HotProjectItem> list = null;
                // Success needs a non-null result, errno 0 and non-null data; on any other outcome
                // list stays null and the header shows 0, yet setDatas still runs.
                if (result != null && result.errno == 0 && result.data != null) {
                    if (result.data.voList != null && result.data.voList.size() > 0) {
                        // The header shows total only when this page has items, so an empty page
                        // shows 0 whatever total reports.
                        updateHeaderCountStr(result.data.total);
                    } else {
                        updateHeaderCountStr(0);
                    }
                    setTotalPages(getTotalPages(result.data.total));
                    list = result.data.voList;
                } else {
                    updateHeaderCountStr(0);
                }
                setDatas(list);
            }
        });
    }

    private void updateHeaderCountStr(int countStr) {
        String count = getString(R.string.manager_whole_cooproject, countStr + "");
        headView.updateRightStr(count);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs only on ACTION_DOWN while the box is marked active; a touch inside the box passes
        // through unchanged.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isInputShow) {   // 点击搜索框以外区域时收起键盘
                View v = etSearch;
                if (isMotionEventInView(ev, v)) {
                    return super.dispatchTouchEvent(ev);
                }
                requestFocus(false);
                SoftInputUtil.hideSoftInput(mContext);
                isInputShow = false;
                // Returning true consumes the down event, so the tap that hides the keyboard does
                // not also reach the view beneath it.
                return true;
            }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isMotionEventInView(MotionEvent ev, View view) {
        if (ev != null && view != null) {
            if (view.getVisibility() != View.VISIBLE) {  //只有当前view可见才进行判断
                return false;
            }
            Rect rect = new Rect();
            // Compares raw screen coordinates with the on-screen visible rectangle, so a partly
            // hidden view counts only its visible part.
            view.getGlobalVisibleRect(rect);
            return rect.contains((int) ev.getRawX(), (int) ev.getRawY());
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_clear) {    // 清除按钮点击事件
            queryStr = null;
            etSearch.setText("");
            // While the box has focus, the user is still editing, so the refresh waits for Enter;
            // otherwise the cleared query is sent at once.
            if (!etSearch.hasFocus()) {
                onLoadingRefresh();
            }
        } else if (id == R.id.btn_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending list call before the activity is torn down.
        if (listCall != null) {
            listCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * Maps a sort-bar condition to the constant name sent as order, so renaming a constant changes
     * the request value.
     */
    enum SortProject {

        visit_ct(1),
        visit(2),
        subscribe(3);

        private int sortCondition;

        SortProject(int condition) {
            this.sortCondition = condition;
        }

        public static String getConditionStr(int condition) {
            SortProject[] sortProjects = SortProject.values();

            for (SortProject sortProject : sortProjects) {
                if (sortProject.sortCondition == condition) {
                    return sortProject.name();
                }
            }

            // An unknown condition yields null, and order is then sent as null.
            return null;
        }
    }

    @Keep
    public static class CooProjectRequestInfo extends TimeRequestInfo {
        private static final long serialVersionUID = -1577078242559492296L;

        public Integer limit;
        public Integer offset;
        public String order;
        public String sort;
        public String resblockName;
        public String searchAgentId;
        public String searchGroupCode;

        public CooProjectRequestInfo(TimeRequestInfo requestInfo) {
            // A null argument leaves startDate, endDate and type at their inherited values.
            if (requestInfo != null) {
                this.startDate = requestInfo.startDate;
                this.endDate = requestInfo.endDate;
                this.type = requestInfo.type;
            }
        }

    }
}
