/*
 * Screen for picking cooperating agents from a searchable, paged list and returning the picks to
 * the caller. Intent extras set the caller kind, any preselected items and a selection cap.
 * getDatas sends a search request that reuses one parameter map between calls, and
 * handleAssistData marks returned rows that match preselected items. Row clicks from
 * NewHouseSelectPartnerAdapter and tag clicks both edit flowLytTags and the selected flag of
 * matching rows, then refresh the tag strip and the list. The done button puts flowLytTags into
 * the result Intent and finishes.
 */
package com.torneza.newlink.ui.work.report;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torneza.newlink.R;
import com.torneza.newlink.api.WorkApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.SoftInputUtil;
import com.torneza.newlink.libbase.util.ToastUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.im.view.flowlayout.FlowLayout;
import com.torneza.im.view.flowlayout.TagFlowLayout;
import com.torneza.im.view.flowlayout.adapter.TagAdapter;
import com.torneza.newlink.ui.agent.model.NewHouseAgentItem;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewHouseSelectPartnerActivity extends BaseListActivityL<NewHouseAgentItem> implements OnItemClickListener {

    /**
     * Values of the "from" extra; they pick the title, which extras are read, and which extras are
     * echoed back in the result.
     */
    public static final int FROM_NEW_REPORT_ACTIVITY = 1000;
    public static final int FROM_RECORD_LOOK_BY_AGENT = 1001;
    public static final int FROM_RECORD_COOPEARATION_AGENT = 1002;
    public static final int FROM_PERFORMANCE = 1007;
    public static final int FROM_ONLINE_CONSULTANT = 1100;

    /**
     * Extra key for the selected items, used both for the incoming preselection and for the
     * outgoing result.
     */
    public static final String FLOWLYT_TAGS = "flowLytTags";
    public static final String MAX_SELECTED_COUNT = "max_selected_count";

    private EditText et_search;
    private ImageView btn_clear, btn_save;
    private RelativeLayout rl_flow_layout_all;
    private CommonTextView tv_cancel;
    private CommonTextView tv_titile_name;

    private TagFlowLayout tag_flow_lyt;
    private MyFlowTagAdapter mTagAdapter;

    /**
     * Rows of the latest load, replaced on each load; the tag and item click handlers set or clear
     * the selected flag on these objects.
     */
    private ArrayList<NewHouseAgentItem> lvDatas;
    /**
     * The "index" extra, kept only for the two record callers and sent back unchanged in
     * savePartners.
     */
    private int position;

    /**
     * Query parameters reused across every request, so the online consultant filter put in
     * initIntentData stays on every page and every search.
     */
    private Map<String, String> requestParam = new HashMap<>();
    protected LayoutInflater mInflater;

    private int from;
    private boolean isDerect;
    private int roleId;
    /**
     * Chosen items, shared by reference with mTagAdapter, so adding or removing here and then
     * calling notifyDataChanged updates the tag strip.
     */
    private ArrayList<NewHouseAgentItem> flowLytTags;

    private boolean mIsSearchClick = false;
    /**
     * Selection cap from the extras; 0, the default, means no cap.
     */
    private int maxSelected;
    private String query;
    /**
     * Latest list request, held so that a newer load or onDestroy can cancel it.
     */
    private HttpCall<Result<ListVo<NewHouseAgentItem>>> listCall;
    private String url;

    @Override
    protected void initAdapterView() {
        // initView runs here, and onCreate uses tag_flow_lyt, et_search and rl_flow_layout_all
        // right after super.onCreate, so those views must already be found by then.
        super.initAdapterView();
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        lvDatas = new ArrayList<NewHouseAgentItem>();
        // The tag adapter wraps the flowLytTags list itself, which it expects initIntentData to
        // have set.
        mTagAdapter = new MyFlowTagAdapter(flowLytTags);

        tag_flow_lyt.setAdapter(mTagAdapter);

        setFlowLayoutVisibleState();

        // 搜索键监听
        et_search.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acts on the key release only, so one Enter press searches once; returning false
                // lets the EditText still handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {// 回车键
                    mIsSearchClick = true;
                    getSearchSuggests();
                }

                return false;
            }
        });

        // 删除tag项
        tag_flow_lyt.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tag removal clears the selected flag on every loaded row that matches by id or
                // usercode, then drops the tag object itself and redraws both views.
                NewHouseAgentItem ntItem = flowLytTags.get(position);

                for (NewHouseAgentItem nhi : lvDatas) {
                    if (isEquals(nhi, ntItem)) {
                        nhi.setSelected(0);
                    }
                }
                flowLytTags.remove(ntItem);

                setFlowLayoutVisibleState();
                mTagAdapter.notifyDataChanged();
                mAdapter.notifyDataSetChanged();

                return false;
            }
        });
    }

    @Override
    protected BaseListAdapter<NewHouseAgentItem> getAdapter() {
        // Passes this activity as the row click listener, so row taps arrive in onItemClick.
        return new NewHouseSelectPartnerAdapter(this, this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_newhouse_select_partner);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        if (bundle != null) {
            // Only the extras meant for this caller kind are read, and savePartners echoes the
            // same ones back.
            from = bundle.getInt("from");
            if (from == FROM_RECORD_LOOK_BY_AGENT || from == FROM_RECORD_COOPEARATION_AGENT) {
                position = bundle.getInt("index");
            } else if (from == FROM_PERFORMANCE) {
                isDerect = bundle.getBoolean("isDerectPerformance");
                roleId = bundle.getInt("roleId");
            } else if (from == FROM_ONLINE_CONSULTANT) {
                //只选择线上咨询师
                requestParam.put("only_online_consultant", "1");
            }
            // A missing preselection becomes an empty list, so later size checks and adds need no
            // null check.
            flowLytTags = (ArrayList<NewHouseAgentItem>) bundle.getSerializable(FLOWLYT_TAGS);
            if (flowLytTags == null) {
                flowLytTags = new ArrayList<NewHouseAgentItem>();
            }
            maxSelected = bundle.getInt(MAX_SELECTED_COUNT, 0);
        }
    }

    @Override
    protected void getDatas() {
        // Pages hold 20 rows: page index 2 gives offset 40 and size 20.
        requestParam.put("offset", String.valueOf(getPageIndex() * 20));
        requestParam.put("size", "20");

        // The keyword always comes from the box, so after btn_clear empties it the request asks
        // for an unfiltered list.
        String keyword = et_search.getText().toString();
        requestParam.put("keyword", keyword);

        // Cancelling the previous call keeps an older, slower response from landing after the
        // newer one.
        if (null != listCall) {
            listCall.cancel();
        }

        listCall = ApiClient.create(WorkApi.ReportApi.class).getNewHouseAddPartnerSearchList(requestParam);
        handleCall(listCall);
    }

    @Override
    public void handleAssistData(List<NewHouseAgentItem> agentItemlist, int currentCountOfList) {
        // Only the latest result is held, because the list is cleared before each add.
        lvDatas.clear();
        if (null != agentItemlist) {
            lvDatas.addAll(agentItemlist);

            // Preselected items are matched against the new rows so that they show as checked.
            if (flowLytTags != null && flowLytTags.size() > 0) {
                setDefaultState(lvDatas);
            }
            setFlowLayoutVisibleState();
            mTagAdapter.notifyDataChanged();
        } else {
            setFlowLayoutVisibleState();
        }
    }

    private void initView() {
        // Turns off mRefreshView; loads on this screen are started by the Enter key and the clear
        // button through onLoadingRefresh.
        mRefreshView.setEnabled(false);
        rl_flow_layout_all = (RelativeLayout) findViewByIdExt(R.id.rl_flow_layout_all);
        tag_flow_lyt = (TagFlowLayout) findViewByIdExt(R.id.fl_partner_name_container);
        et_search = (EditText) findViewByIdExt(R.id.et_search);
        et_search.addTextChangedListener(searchWatcher);
        et_search.setOnClickListener(this);
        btn_clear = (ImageView) findViewByIdExt(R.id.btn_clear);
        btn_clear.setOnClickListener(this);
        btn_save = (ImageView) findViewByIdExt(R.id.img_done);
        btn_save.setVisibility(View.VISIBLE);
        btn_save.setOnClickListener(this);
        tv_cancel = (CommonTextView) findViewByIdExt(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);

        tv_titile_name = (CommonTextView) findViewById(R.id.tv_title);
        tv_titile_name.setVisibility(View.VISIBLE);
        // The title follows the caller kind: the record picker, the online consultant picker, or
        // the partner picker for every other value.
        if (from == FROM_RECORD_LOOK_BY_AGENT) {
            tv_titile_name.setText(R.string.title_select_record);
        } else if (from == FROM_ONLINE_CONSULTANT) {
            tv_titile_name.setText("选择线上咨询师");
        } else {
            tv_titile_name.setText(R.string.title_select_partner);
        }
        ImageView common_back_btn = (ImageView) findViewByIdExt(R.id.img_back);
        common_back_btn.setOnClickListener(this);
        common_back_btn.setImageResource(R.drawable.icon_titlebar_cancel);
        mStateView.initNoDataRes(R.drawable.img_search_no_date, R.string.no_data, R.string.update_condition_search_prompt);
    }

    TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Whitespace-only text counts as empty, so the clear button is hidden for it.
            if (!TextUtils.isEmpty(editable.toString().trim())) {
                btn_clear.setVisibility(View.VISIBLE);
            } else {
                btn_clear.setVisibility(View.GONE);
            }

        }
    };

    /**
     * 根据当前默认状态，将list列表的item状态设好
     */
    private void setDefaultState(ArrayList<NewHouseAgentItem> list) {
        // Marks both the tag and the row selected for every pair that matches by id or usercode,
        // at a cost of tags times rows comparisons. It reads the fields directly, and at its only
        // call the list passed in is lvDatas.
        for (int i = 0; i < flowLytTags.size(); i++) {
            for (int j = 0; j < lvDatas.size(); j++) {
                if (isEquals(flowLytTags.get(i), lvDatas.get(j))) {
                    flowLytTags.get(i).setSelected(1);
                    lvDatas.get(j).setSelected(1);
                }
            }
        }
    }

    private void getSearchSuggests() {
        // An empty box does nothing here, so Enter on an empty search leaves the list as it is.
        String query = et_search.getText().toString();
        if (!TextUtils.isEmpty(query)) {
            SoftInputUtil.hideSoftInput(mContext);
            mIsSearchClick = true;

            onLoadingRefresh();
        }
    }

    /**
     * 设置已选标签区域是否可见
     */
    private void setFlowLayoutVisibleState() {
        if (null == flowLytTags || flowLytTags.size() == 0) {
            rl_flow_layout_all.setVisibility(View.GONE);
        } else {
            rl_flow_layout_all.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.img_done) {
            savePartners();
        } else if (id == R.id.tv_cancel) {
            deleteAllSelectedAgent();
        } else if (id == R.id.btn_clear) {
            et_search.setText("");
            mIsSearchClick = false;

            onLoadingRefresh();
        }
    }

    /**
     * 清空所有tag
     */
    private void deleteAllSelectedAgent() {
        // Only rows on the current page are unselected, while all tags are cleared.
        for (NewHouseAgentItem nhi : lvDatas) {
            nhi.setSelected(0);
        }
        flowLytTags.clear();

        setFlowLayoutVisibleState();
        mTagAdapter.notifyDataChanged();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 保存选中合作伙伴
     */
    public void savePartners() {

        // Returns flowLytTags under FLOWLYT_TAGS and echoes the caller-specific extras read in
        // initIntentData; new report and online consultant callers get only the list.
        rl_flow_layout_all.setVisibility(View.GONE);
        Intent intent = new Intent();
        intent.putExtra(FLOWLYT_TAGS, flowLytTags);
        if (from == FROM_RECORD_LOOK_BY_AGENT || from == FROM_RECORD_COOPEARATION_AGENT) {
            intent.putExtra("index", position);
        } else if (from == FROM_PERFORMANCE) {
            intent.putExtra("isDerectPerformance", isDerect);
            intent.putExtra("roleId", roleId);
        }

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemClick(int position, Object item, View view) {
        NewHouseAgentItem nhi = (NewHouseAgentItem) item;

        // The cap only blocks adding. With maxSelected 3 and three tags, tapping an unselected row
        // shows the toast, while tapping a selected row still unselects it.
        if (maxSelected > 0 && flowLytTags.size() >= maxSelected && nhi.getSelected() == 0) {
            ToastUtil.toast("最多选择%d个", maxSelected);
            return;
        }

        // Toggles between 1 and 0; a row that gets added is the same object that goes into
        // flowLytTags.
        nhi.setSelected(nhi.getSelected() == 1 ? 0 : 1);

        // 把item加到流布局中
        if (nhi.getSelected() == 1) {
            flowLytTags.add(nhi);
        } else {
            // 删除此tag选项
            for (int i = 0; i < flowLytTags.size(); i++) {
                if (isEquals(nhi, flowLytTags.get(i))) {
                    flowLytTags.remove(i);
                }
            }
        }

        setFlowLayoutVisibleState();
        mTagAdapter.notifyDataChanged();
        mAdapter.notifyDataSetChanged();
    }

    private boolean isEquals(NewHouseAgentItem nhi1, NewHouseAgentItem nhi2) {
        // Items match when their ids or their usercodes are equal. TextUtils.equals treats two
        // nulls as equal, so two items that both lack an id also match.
        return TextUtils.equals(nhi1.id, nhi2.id) || TextUtils.equals(nhi1.usercode, nhi2.usercode);
    }

    class MyFlowTagAdapter extends TagAdapter<NewHouseAgentItem> {

        public MyFlowTagAdapter(List<NewHouseAgentItem> lvDatas) {
            super(lvDatas);
        }

        @Override
        public View getView(FlowLayout parent, int position, NewHouseAgentItem nhi) {
            View view = LayoutInflater.from(NewHouseSelectPartnerActivity.this).inflate(R.layout.item_newhouse_select_partner_name, parent, false);
            RelativeLayout rl_partner_flag = (RelativeLayout) view.findViewById(R.id.rl_newhouse_select_partner_name_item);
            CommonTextView tv_partner = (CommonTextView) view.findViewById(R.id.tv_newhouse_select_partner_name);
            tv_partner.setText(nhi.getName());

            // 选项是否选中状态
            if (nhi.getSelected() == 0) {
                rl_partner_flag.setVisibility(View.GONE);
            } else {
                rl_partner_flag.setVisibility(View.VISIBLE);
            }

            return view;
        }

        /**
         * 获取选中标签
         */
        public ArrayList<String> getSelectTags() {
            // Reads the TagFlowLayout's own selected indices, which are separate from the items'
            // selected flags, and maps each index to the item's name.
            ArrayList<String> arr = new ArrayList<>();
            for (Integer index : tag_flow_lyt.getSelectedList()) {
                arr.add(getItem(index).getName());
            }
            return arr;
        }

    }

    @Override
    protected void onDestroy() {
        // Cancels any pending list request before teardown.
        if (listCall != null) {
            listCall.cancel();
        }
        super.onDestroy();
    }
}
