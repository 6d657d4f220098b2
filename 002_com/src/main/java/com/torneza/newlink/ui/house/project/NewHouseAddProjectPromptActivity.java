/*
 * Single-pick project search: getDatas drives a paged suggestion list, and tapping an item returns
 * it as the data extra and finishes. The search field is a text view here. The search-all row
 * opens NewHouseAddProjectSugActivity with the current text. That screen's result either passes a
 * picked item upward or, with result code 3, sends back new query text that is shown and
 * refreshed.
 */
package com.torneza.newlink.ui.house.project;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.house.model.NewHousesSugItem;
import com.torneza.newlink.ui.house.model.request.NewHouseAddProjectPromptRequest;
import com.torneza.newlink.ui.house.search.NewHousesSugAdapter;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

/**
 * 功能：添加意向楼盘弹出框
 */
public class NewHouseAddProjectPromptActivity extends BaseListActivityL<NewHousesSugItem> implements OnItemClickListener<NewHousesSugItem> {

    private CommonTextView et_search;
    private RelativeLayout rl_search_all;

    private ImageView btn_clear;

    /**
     * Query text from extras or from the sug screen; getDatas reads the field's text, not this
     * value.
     */
    private String query_str;
    /**
     * Pending page request, cancelled on each new load and in onDestroy.
     */
    private HttpCall<Result<ListVo<NewHousesSugItem>>> mCall;

    private NewHouseAddProjectPromptRequest request = new NewHouseAddProjectPromptRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_newhouse_add_project);
        initView();
    }

    @Override
    protected BaseListAdapter<NewHousesSugItem> getAdapter() {
        return new NewHousesSugAdapter(this, this, true);
    }

    @Override
    protected void getDatas() {
        if (mCall != null) {
            mCall.cancel();
        }
        // Sends type 1 with 20 items per page, so page index 1 starts at offset 20.
        request.type = 1;
        request.query = et_search.getText().toString().trim();
        request.limit = 20;
        request.offset = getPageIndex() * 20;

        mCall = ApiClient.create(HouseApi.class).getNewHousePromptItem(RequestMapGenerateUtil.getBodyParams(request));

        // The base class handleCall processes the response.
        handleCall(mCall);
    }

    @Override
    protected void initIntentData(Bundle extras) {
        if (extras != null) {
            // The data extra must be a String or absent for this cast, and the value is not copied
            // into et_search here.
            query_str = (String) extras.get("data");
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_back) {
            finish();
        } else if (i == R.id.rl_search_all) {//搜索全部
            Bundle bundle = new Bundle();
            bundle.putString("data", et_search.getText().toString());
            // Request code 0 is the one matched in onActivityResult.
            IntentUtil.goToOthersForResult(mContext, NewHouseAddProjectSugActivity.class, bundle, 0);
        } else if (i == R.id.btn_clear) {
            // Clears both the shown text and query_str, then reloads with an empty query.
            et_search.setText("");
            query_str = "";
            setIvClearVisibity();
            onRefresh();
        }
    }

    private void setIvClearVisibity() {
        if (TextUtils.isEmpty(et_search.getText().toString())) {
            btn_clear.setVisibility(View.GONE);
        } else {
            btn_clear.setVisibility(View.VISIBLE);
        }
    }

    public void initView() {
        setTitle(R.string.newhouse_add_project);
        findViewByIdExt(R.id.btn_back).setOnClickListener(this);
        et_search = (CommonTextView) findViewById(R.id.et_search);
        rl_search_all = (RelativeLayout) findViewByIdExt(R.id.rl_search_all);
        rl_search_all.setOnClickListener(this);

        btn_clear = (ImageView) findViewByIdExt(R.id.btn_clear);
        btn_clear.setOnClickListener(this);

    }

    @Override
    public void onItemClick(int position, NewHousesSugItem item, View view) {
        Intent intent = new Intent();
        // Returns the tapped item as the data extra.
        intent.putExtra("data", item);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches read from data, so the sug screen must return an intent; RESULT_OK
        // forwards its picked item as this screen's result.
        if (requestCode == 0) {//搜索全部
            if (resultCode == RESULT_OK) {
                NewHousesSugItem item = (NewHousesSugItem) data.getSerializableExtra("data");
                Intent intent = new Intent();
                intent.putExtra("data", item);
                setResult(RESULT_OK, intent);
                finish();

            } else if (resultCode == 3) {
                query_str = data.getStringExtra("data");
                // Text is applied only when present, but the list is refreshed either way.
                if (query_str != null) {
                    et_search.setText(query_str);
                    setIvClearVisibity();
                }
                onRefresh();

            }
        }
    }

    /**
     * Here is the place where you can take the intent and extract information from it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it.
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        if (mCall != null) {
            // Cancels any in-flight page request before the activity is torn down.
            mCall.cancel();
        }
        super.onDestroy();
    }
}
