/*
 * Lets the user pick up to five partner agents from a paged list loaded from the server, which can
 * be narrowed with a search query. getDatas packs the page index and, in search mode, the query
 * into a Bundle and restarts loader 0; the loader builds the URL through changeUri, and
 * loadFinished replaces lvDatas with the response items and marks those already chosen. The chosen
 * items live in flowLytTags and are shown as tags, and each item's selected flag (0 or 1) is kept
 * in step with that list. Saving returns flowLytTags to the caller as a result extra.
 */
package com.torneza.newhouse.ui.app.newreport;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyTextView;
import com.torneza.itf.OnItemClickListener;
import com.torneza.newhouse.io.net.BaseAsyncTaskLoader;
import com.torneza.newhouse.io.net.NewHouseLinkApi;
import com.torneza.newhouse.io.net.NewHouseUriUtils;
import com.torneza.newhouse.model.bean.NewHouseAgentItem;
import com.torneza.newhouse.model.response.NewHouseAddPartnerResponse;
import com.torneza.newhouse.ui.adapter.NewHouseSelectPartnerAdapter;
import com.torneza.newhouse.ui.base.BaseListActivity;
import com.torneza.newhouse.utils.NewHouseHttpMsgNoticeUtils;
import com.torneza.im.view.flowlayout.FlowLayout;
import com.torneza.newlink.libcore.view.flowlayout.FlowTagItem;
import com.torneza.newhouse.view.flowlayout.TagFlowLayout;
import com.torneza.im.view.flowlayout.adapter.TagAdapter;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择合作人
 */
public class NewHouseSelectPartnerActivity extends BaseListActivity<NewHouseAgentItem, NewHouseAddPartnerResponse> implements OnItemClickListener, View.OnClickListener {

    private EditText et_search;
    private ImageView btn_clear;
    private MyTextView btn_save;
    private ListView mPartnerListView;
    private MyTextView tv_titile_name;
    private LinearLayout ll_no_data_all;
    private RelativeLayout rl_flow_layout_all;
    private TagFlowLayout tag_flow_lyt;
    private MyTextView tv_cancel;

    /**
     * Wraps the list object that flowLytTags refers to when onCreate runs, so that list must be
     * changed in place for the tags to update.
     */
    private MyFlowTagAdapter mTagAdapter;
    private ArrayList<NewHouseAgentItem> lvDatas;
    /**
     * Holds the chosen partners, capped at five by onItemClick. This is the list that is restored
     * from saved state and returned on save.
     */
    private ArrayList<NewHouseAgentItem> flowLytTags = new ArrayList<>();
    protected LayoutInflater mInflater;
    /**
     * When true, getDatas adds the query to the Bundle and changeUri picks the search URL. Enter
     * sets it and the clear button resets it.
     */
    private boolean mIsSearchClick = false;
    private String query;
    private String url;

    /**
     * Only toggles the clear button; typing does not start a search.
     */
    TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The text is trimmed first, so whitespace alone keeps the clear button hidden.
            if (!TextUtils.isEmpty(editable.toString().trim())) {
                btn_clear.setVisibility(View.VISIBLE);
            } else {
                btn_clear.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        lvDatas = new ArrayList<>();
        mTagAdapter = new MyFlowTagAdapter(flowLytTags);
        tag_flow_lyt.setAdapter(mTagAdapter);
        setFlowLayoutVisibleState();

        // 键盘回车键触发搜索
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The check for ACTION_UP makes one Enter press search once instead of on both key
                // down and key up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {

                    // getDatas reads this flag, and getSearchSuggests only sets it after getDatas
                    // has run, so it is set here so that the first search already sends the query.
                    mIsSearchClick = true;
                    getSearchSuggests();
                }
                // Returning false leaves the key event to the EditText's own handling.
                return false;
            }
        });
        // 为onTagClickListener设置监听器
        tag_flow_lyt.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                TagFlowLayout flowLayout = (TagFlowLayout) parent;
                // Looks up the tapped partner by its position in flowLytTags, which is the list
                // the tag adapter displays.
                FlowTagItem tagItem = flowLytTags.get(position);
                // List items are matched by usercode, not by reference, because a reloaded page
                // holds new objects for the same people. Clearing their flag unchecks them in the
                // list.
                for (NewHouseAgentItem tag : lvDatas) {
                    if (StringUtil.isNotEmpty(tag.usercode) && tag.usercode.equals(((NewHouseAgentItem) tagItem).usercode)) {
                        tag.setSelected(0);
                    }
                }
                flowLytTags.remove(tagItem);
                setFlowLayoutVisibleState();
                mTagAdapter.notifyDataChanged();
                mAdapter.notifyDataSetChanged();
                return false;
            }
        });
    }

    @Override
    protected BaseListAdapter<NewHouseAgentItem> getAdapter() {
        // Passing this as the listener routes row taps to onItemClick.
        return new NewHouseSelectPartnerAdapter(this, this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_newhouse_select_partner);
    }

    @Override
    protected void getDatas() {
        Bundle b = new Bundle();
        // This is a page number, not an offset; the loader multiplies it by 20.
        b.putInt("pageIndex", getPageIndex());
        if (mIsSearchClick) {
            String query = et_search.getText().toString();
            b.putString("query", query);
        }
        // Restarting loader 0 drops the previous load so the new Bundle is used.
        getSupportLoaderManager().restartLoader(0, b, this);
    }

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Selections come back under the same "flowLytTags" key that savePartners uses for the
            // result.
            ArrayList<NewHouseAgentItem> savedTags = (ArrayList<NewHouseAgentItem>) savedInstanceState.getSerializable("flowLytTags");
            if (savedTags != null) {
                flowLytTags = savedTags;
            }
        }
    }

    private void initView() {
        // Turns off pull-to-refresh; loads only come from search, clear and the base list's
        // paging.
        mRefreshView.setEnabled(false);
        ll_no_data_all = (LinearLayout) findViewByIdExt(R.id.ll_no_data_all);
        rl_flow_layout_all = (RelativeLayout) findViewByIdExt(R.id.rl_flow_layout_all);
        tag_flow_lyt = (TagFlowLayout) findViewByIdExt(R.id.fl_partner_name_container);
        et_search = (EditText) findViewByIdExt(R.id.et_search);
        et_search.addTextChangedListener(searchWatcher);
        et_search.setOnClickListener(this);
        btn_clear = (ImageView) findViewByIdExt(R.id.btn_clear);
        btn_clear.setOnClickListener(this);
        btn_save = (MyTextView) findViewByIdExt(R.id.btn_save);
        btn_save.setOnClickListener(this);
        tv_cancel = (MyTextView) findViewByIdExt(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);


        mPartnerListView = (ListView) findViewByIdExt(R.id.list);
        tv_titile_name = (MyTextView) findViewByIdExt(R.id.tv_titile_name);
        tv_titile_name.setText("选择合作人");
        findViewByIdExt(R.id.btn_back).setOnClickListener(this);
    }

    //将已选中的合作人在列表中设置为选中
    private void setDefaultState(ArrayList<NewHouseAgentItem> datas) {
        for (int i = 0; i < flowLytTags.size(); i++) {
            for (int j=0;j<lvDatas.size();j++) {
               // Matches by usercode so that fresh objects from a reload show as checked when the
               // same person is already in flowLytTags.
               if (flowLytTags.get(i).usercode.equals(lvDatas.get(j).usercode)){lvDatas.get(j).setSelected(1);}
            }
        }
    }

    //点击搜索，获取数据
    private void getSearchSuggests() {
        String query = et_search.getText().toString();
        if (!TextUtils.isEmpty(query)) {
            Bundle b = new Bundle();
            b.putString("query", query);
            // Going back to the first page and setting isRefresh before getDatas means the search
            // starts from the top of the results.
            mPageIndex = 0;
            isRefresh = true;
            getDatas();
            mAdapter.notifyDataSetChanged();
            UIUtils.hideInputWindow(NewHouseSelectPartnerActivity.this);
            mIsSearchClick = true;
        }
    }

    @Override
    protected void loadFinished(int action, NewHouseAddPartnerResponse data) {
        View noDataView = NewHouseHttpMsgNoticeUtils.initListNoDataView(this, data);
        if (null != noDataView) {
            defultNoDataView = noDataView;
        }
        // Each load replaces the contents, so lvDatas only holds the items from the latest
        // response.
        lvDatas.clear();

        // Starting at zero pages means a null or partial response leaves no further pages to load.
        // Otherwise the count is derived from data.data.total.
        setTotalPages(0);
        if (data != null && data.data != null && data.data.voList != null) {
            lvDatas.addAll(data.data.voList);
            setTotalPages(getTotalPages(data.data.total));
            mPartnerListView.setVisibility(View.VISIBLE);
            // Re-applies the checked state to the new items. The tag area and both adapters are
            // then refreshed.
            if (flowLytTags != null && flowLytTags.size() > 0) setDefaultState(lvDatas);
            setFlowLayoutVisibleState();
            mTagAdapter.notifyDataChanged();
            mAdapter.notifyDataSetChanged();
        }else {
            setFlowLayoutVisibleState();
        }
        // The base list receives lvDatas even when the load failed; in that case it is empty.
        setDatas(lvDatas);
    }

    @Override
    public Loader<NewHouseAddPartnerResponse> onCreateLoader(int id, final Bundle bundle) {
        return new BaseAsyncTaskLoader<NewHouseAddPartnerResponse>(this) {

            @Override
            public NewHouseAddPartnerResponse loadInBackground() {
                // A missing key gives page 0. The clear button relies on this, because it passes
                // an empty Bundle.
                int pageIndex = bundle.getInt("pageIndex", 0);
                int pageSize = 20;
                // Converts the page to a row offset; for example, page 2 with a page size of 20
                // starts at row 40.
                int currentPage = pageIndex * pageSize;
                String querySearch = bundle.getString("query");
                NewHouseAddPartnerResponse result = null;
                try {
                    NewHouseLinkApi mApi = new NewHouseLinkApi();
                    result = mApi.getNewHouseAddPartnerList(changeUri(querySearch, currentPage, pageSize));
                } catch (Exception e) {
                }
                return result;
            }
        };

    }

    private String changeUri(String query, int from, int size) {
        // Reads the field at load time, not the Bundle, so the URL follows the mode current when
        // the background load runs.
        if (mIsSearchClick) {
            url = NewHouseUriUtils.getNewHouseAddPartnerSearchUri(query, from, size);
        } else {
            url = NewHouseUriUtils.getNewHouseAddPartnerUri(from, size);
        }
        return url;
    }

    //当flowLayout中没有数据时，不显示
    private void setFlowLayoutVisibleState() {
        if (flowLytTags == null || flowLytTags.size() == 0) {
            rl_flow_layout_all.setVisibility(View.GONE);
        } else {
            rl_flow_layout_all.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        AnalyticsEventsBridge.onViewClick(view);
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_clear:
                // Leaves search mode and reloads from page 0 with an empty Bundle, so the query is
                // null and the plain list URL is used. Chosen tags are kept.
                et_search.setText("");
                mIsSearchClick = false;
                mPageIndex = 0;
                isRefresh = true;
                mAdapter.getDatas().clear();
                Bundle bundle = new Bundle();

                getSupportLoaderManager().restartLoader(0, bundle, this);
                mAdapter.notifyDataSetChanged();
                mTagAdapter.notifyDataChanged();
                break;
            case R.id.btn_save:
                savePartners();
                break;
            case R.id.tv_cancel:
                deleteAllSelectedAgent();
                break;
        }

    }

    //删除所有选中的人员
    private void deleteAllSelectedAgent() {
        // Only the items on the current page are unchecked; flowLytTags is emptied completely.
        for (NewHouseAgentItem tag : lvDatas) {
            tag.setSelected(0);
        }
        flowLytTags.clear();
        setFlowLayoutVisibleState();
        mTagAdapter.notifyDataChanged();
        mAdapter.notifyDataSetChanged();
    }

    public void savePartners() {
        rl_flow_layout_all.setVisibility(View.GONE);
        Intent i = new Intent();
        // The caller reads the chosen partners under "flowLytTags".
        i.putExtra("flowLytTags", flowLytTags);
        setResult(RESULT_OK, i);
        this.finish();
    }

    @Override
    public void onItemClick(int position, Object data, View view) {
        final NewHouseAgentItem bean = (NewHouseAgentItem) data;
        // This branch only blocks adding a sixth person. Tapping an already chosen item goes to
        // the else branch and deselects it even when five are chosen.
        if (bean.getSelected() == 0 && flowLytTags.size() >= 5) {
            mAdapter.notifyDataSetChanged();
            ToastUtil.toast(getResources().getString(R.string.newhouse_most_add_five_people));
        } else {
            // Toggles the flag between 0 and 1; the new value decides whether the item is added to
            // or removed from the tags.
            bean.setSelected((bean.getSelected() == 1) ? 0 : 1);
            if (bean.getSelected() == 1) {
                flowLytTags.add(bean);
            } else {
                // Removal is by usercode, because the tag may be a different object from an
                // earlier page than the tapped row.
                for (int i = 0; i < flowLytTags.size(); i++) {
                    if (bean.usercode.equals(flowLytTags.get(i).usercode)) {
                        flowLytTags.remove(i);
                    }
                }
            }
            setFlowLayoutVisibleState();
            mTagAdapter.notifyDataChanged();
            mAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Builds one tag view per item in the list it was given.
     */
    class MyFlowTagAdapter extends TagAdapter<NewHouseAgentItem> {

        public MyFlowTagAdapter(List<NewHouseAgentItem> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, NewHouseAgentItem tag) {
            View flowView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_newhouse_select_partner_name, parent, false);
            RelativeLayout rl_newhouse_select_partner_name_item = (RelativeLayout) flowView.findViewById(R.id.rl_newhouse_select_partner_name_item);
            MyTextView tv_newhouse_select_partner_name = (MyTextView) flowView.findViewById(R.id.tv_newhouse_select_partner_name);
            tv_newhouse_select_partner_name.setText(tag.getName());
            if (tag.getSelected() == 0) {
                rl_newhouse_select_partner_name_item.setVisibility(View.GONE);
            } else {
                rl_newhouse_select_partner_name_item.setVisibility(View.VISIBLE);
            }
            return flowView;
        }

        /**
         * Turns the positions the flow layout reports as selected into the names of the matching
         * items.
         */
        public ArrayList<String> getSelectTags() {
            ArrayList<String> tagsList = new ArrayList<>();
            for (int tagId : tag_flow_lyt.getSelectedList()) {
                NewHouseAgentItem tag = getItem(tagId);
                tagsList.add(tag.getName());
            }
            return tagsList;
        }
    }
}
