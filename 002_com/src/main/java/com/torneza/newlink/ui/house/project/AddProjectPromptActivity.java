/*
 * Screen for picking up to limit intended projects from paged search suggestions, returning the
 * chosen list as a Serializable extra when the right title button is tapped. initIntentData seeds
 * the selection, limit and city id. Picks appear as removable rows in headerView's container, and
 * that header is attached to the list when picks exist. Typing, Enter or a base-class refresh
 * leads to getDatas, which cancels any pending call and posts a new page request built from the
 * shared request object. The adapter renders both list rows and header rows from one layout.
 */
package com.torneza.newlink.ui.house.project;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libbase.util.SoftInputUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.im.view.MyEditText;
import com.torneza.newlink.ui.house.model.NewHousesSugItem;
import com.torneza.newlink.ui.house.model.request.NewHouseAddProjectPromptRequest;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddProjectPromptActivity extends BaseListActivityL<NewHousesSugItem> implements OnItemClickListener<NewHousesSugItem> {

    private MyEditText et_search;
    private TextView tv_title;
    private ImageView btn_clear;
    /**
     * Current picks; contains() and remove() rely on NewHousesSugItem equality, and initIntentData
     * replaces the whole list with the one from extras.
     */
    private List<NewHousesSugItem> selectedResblock = new ArrayList<>();
    private LinearLayout container;
    private LinearLayout headerView;
    /**
     * Maximum number of picks, default 3, overridable by the limit extra.
     */
    private int limit = 3;
    /**
     * Pending page request, kept so a newer search or onDestroy can cancel it.
     */
    private HttpCall<Result<ListVo<NewHousesSugItem>>> mCall;

    /**
     * Shared request object; initIntentData, the text watcher and getDatas each write some of its
     * fields.
     */
    private NewHouseAddProjectPromptRequest request = new NewHouseAddProjectPromptRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent so it can be attached to and detached from the list as a
        // header.
        headerView = (LinearLayout) getLayoutInflater().inflate(R.layout.header_add_project, null);
        container = headerView.findViewById(R.id.container);
        // selectedResblock starts empty; initIntentData fills it only
        // when extras are present.
        if (selectedResblock.size() > 0) {
            // Builds a header row for each preselected item; the header itself is attached later,
            // when getDatas handles a refreshed response.
            for (NewHousesSugItem item : selectedResblock) {
                View view = getHeaderItemView(item);
                container.addView(view);
            }
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_add_project);
        initView();
    }

    @Override
    protected void initIntentData(Bundle extras) {
        if (extras != null) {
            // Unchecked cast; a missing data extra gives null, which is replaced below with an
            // empty list.
            selectedResblock = (List<NewHousesSugItem>) extras.getSerializable("data");
            if (selectedResblock == null) {
                selectedResblock = new ArrayList<>();
            }
            // Falls back to 3 when the limit extra is absent.
            limit = extras.getInt("limit", 3);
            request.search_city_id = extras.getString("cityId");
        }
    }

    /**
     * Builds a header row through the adapter's second getView overload; its delete callback
     * removes the row and the item, and detaches the header once the last pick is gone.
     */
    private View getHeaderItemView(NewHousesSugItem newHousesSugItem) {
        return ((HousesSugAdapter) mAdapter).getView(newHousesSugItem, new HousesSugAdapter.OnDelClickListener() {
            @Override
            public void onDelClick(View view) {
                container.removeView(view);
                selectedResblock.remove(newHousesSugItem);
                if (selectedResblock.size() == 0) {
                    mAdapterView.removeHeaderView(headerView);
                }
            }
        });
    }

    @Override
    protected BaseListAdapter<NewHousesSugItem> getAdapter() {
        return new HousesSugAdapter(this, this);
    }

    @Override
    protected void getDatas() {
        // Cancels the previous request before issuing one for the current text, so an earlier
        // query's response is not delivered after a newer one.
        if (mCall != null) {
            mCall.cancel();
        }
        // This screen sends type 2; the single-pick prompt screen sends 1.
        request.type = 2;
        request.query = et_search.getText().toString().trim();
        request.limit = 20;
        // Page size is fixed at 20, so page index 2 requests offset 40.
        request.offset = getPageIndex() * 20;
        mCall = ApiClient.create(HouseApi.class).getNewHousePromptItem(RequestMapGenerateUtil.getBodyParams(request));
        mCall.enqueue(new SimpleCallback<Result<ListVo<NewHousesSugItem>>>() {
            @Override
            public void onResponse(HttpCall<Result<ListVo<NewHousesSugItem>>> call, Result<ListVo<NewHousesSugItem>> response) {
                // list stays null when the response is null or errno is non-zero, and setDatas
                // then receives null.
                List<NewHousesSugItem> list = null;
                if(response != null && response.errno == 0) {
                    if(response.data != null && response.data.voList != null) {
                        // The base class turns the server total into a page count.
                        setTotalPages(getTotalPages(response.data.total));
                        list = response.data.voList;
                    } else {
                        list = new ArrayList<>();
                    }
                }
                // On a refresh with picks but no header, as after onCreate restored preselected
                // items, the header is attached before the data is set.
                if (isRefresh && selectedResblock.size() > 0 && mAdapterView.getHeaderViewsCount() == 0) {
                    mAdapterView.addHeaderView(headerView);
                }
                setDatas(list);
            }
        });
    }

    private void initView() {
        tv_title = (TextView) findViewByIdExt(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(getResources().getString(R.string.newhouse_add_intent_project));

        findViewByIdExt(R.id.btn_back).setOnClickListener(this);
        setRightTitle(R.string.save);
        mTvRight.setOnClickListener(this);

        et_search = (MyEditText) findViewById(R.id.et_search);
        et_search.setOnClickListener(this);
        btn_clear = (ImageView) findViewByIdExt(R.id.btn_clear);
        btn_clear.setOnClickListener(this);

        // Each non-empty change stores the text in request.query and refreshes; empty text clears
        // the list locally without a request.
        et_search.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                request.query = s;
                if (!TextUtils.isEmpty(request.query)) {
                    btn_clear.setVisibility(View.VISIBLE);
                    onLoadingRefresh();
                } else {
                    btn_clear.setVisibility(View.GONE);
                    mAdapter.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter on key-up refreshes and hides the keyboard; returning false lets other
                // handlers see the key too.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    onLoadingRefresh();
                    SoftInputUtil.hideSoftInput(AddProjectPromptActivity.this.mContext);
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_back) {
            finish();
        } else if (i == R.id.btn_clear) {
            // Setting empty text also fires the watcher, which clears the adapter; onRefresh is
            // then called on top of that.
            et_search.setText("");
            setIvClearVisibity();
            onRefresh();
        } else if (i == R.id.tv_bar_right) {
            Intent intent = new Intent();
            // Returns the current list as the result, even when it is empty.
            intent.putExtra("data", (Serializable) selectedResblock);
            setResult(RESULT_OK, intent);
            finish();

        }
    }

    private void setIvClearVisibity() {
        if (TextUtils.isEmpty(et_search.getText().toString())) {
            btn_clear.setVisibility(View.GONE);
        } else {
            btn_clear.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onItemClick(int position, NewHousesSugItem item, View view) {
        // The header is attached when going from zero picks to one, before the limit and duplicate
        // checks.
        if (selectedResblock.size() == 0) {
            mAdapterView.addHeaderView(headerView);
        }
        // With limit 3 and three picks, a fourth tap only shows a toast; an item already picked is
        // ignored.
        if (selectedResblock.size() == limit) {
            ToastUtil.toast(this, String.format("最多选择%d个意向楼盘", limit));
            return;
        }
        if (!selectedResblock.contains(item)) {
            selectedResblock.add(item);
            container.addView(getHeaderItemView(item));
        }
    }

    /**
     * Here is the place where you can take the intent and extract information from it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Stores the new intent so later getIntent calls see it; the selection is not re-read
        // here.
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // Cancels any in-flight page request before the activity is torn down.
        if (mCall != null) {
            mCall.cancel();
        }
        super.onDestroy();
    }
}
