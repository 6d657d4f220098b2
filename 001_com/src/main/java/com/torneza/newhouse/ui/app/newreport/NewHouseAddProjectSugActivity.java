package com.torneza.newhouse.ui.app.newreport;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.torneza.im.R;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyEditText;
import com.torneza.im.view.MyTextView;
import com.torneza.itf.OnItemClickListener;
import com.torneza.newhouse.io.net.BaseAsyncTaskLoader;
import com.torneza.newhouse.io.net.NewHouseLinkApi;
import com.torneza.newhouse.model.bean.NewHousesSugItem;
import com.torneza.newhouse.model.request.NewHouseSuggRequest;
import com.torneza.newhouse.model.response.NewHouseSugResponse;
import com.torneza.newhouse.ui.adapter.NewHousesSugAdapter;
import com.torneza.newhouse.ui.base.BaseLoadActivity;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.LogUtil;

/**
 * 输入关键词，显示相关楼盘信息
 */
public class NewHouseAddProjectSugActivity extends BaseLoadActivity<NewHouseSugResponse> implements AdapterView.OnItemClickListener, OnItemClickListener<NewHousesSugItem>, View.OnClickListener {

    private MyTextView tv_add_project_cancle;
    private ListView lv_new_houses_sug_list;
    private NewHousesSugAdapter mSearchAdapter;
    private ImageView btn_clear;
    private NewHouseSuggRequest request = new NewHouseSuggRequest();
    protected String query_str;
    private String query_str_form_prompt;
    private MyEditText et_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newhouse_add_project_sug);
        initView();
        if ("输入楼盘名或区域".equals(query_str_form_prompt)) {
            et_search.setText("");
        } else {
            et_search.setText(query_str_form_prompt);
        }

        mSearchAdapter = new NewHousesSugAdapter(this, this);
        lv_new_houses_sug_list.setAdapter(mSearchAdapter);
        lv_new_houses_sug_list.setOnItemClickListener(this);
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    getSearchResults();
                    UIUtils.hideInputWindow(NewHouseAddProjectSugActivity.this);
                }
                return false;
            }
        });
        getSearchSuggests();
    }

    /**
     * 将输入内容返回给上一个页面
     */
    private void getSearchResults() {
        Bundle bundle = new Bundle();
        String query_str = et_search.getText().toString();
        if (!TextUtils.isEmpty(query_str)) {
            bundle.putString("data", et_search.getText().toString());
            setResult(3, new Intent().putExtras(bundle));
            finish();
        } else {
            ToastUtil.toast("没有输入搜索条件呢亲");
        }
    }

    public void initView() {
        btn_clear = (ImageView) findViewByIdExt(R.id.btn_clear);
        btn_clear.setOnClickListener(this);
        et_search = (MyEditText) findViewByIdExt(R.id.et_search);
        tv_add_project_cancle = (MyTextView) findViewByIdExt(R.id.tv_add_project_cancle);
        tv_add_project_cancle.setOnClickListener(this);
        et_search.addTextChangedListener(searchWatcher);
        et_search.setOnClickListener(this);
        lv_new_houses_sug_list = (ListView) findViewByIdExt(R.id.lv_new_houses_sug_list);
    }

    /**
     * 从前一个页面传入的值
     */
    @Override
    protected void initIntentData(Bundle bundle) {
        if (bundle != null) {
            query_str_form_prompt = (String) bundle.get("data");
        }
    }

    TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString().trim())) {
                btn_clear.setVisibility(View.VISIBLE);
            } else {
                btn_clear.setVisibility(View.GONE);
            }

            getSearchSuggests();
        }
    };

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_clear:
                query_str = null;
                et_search.setText("");
                mSearchAdapter.setDatas(null);
                mSearchAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_add_project_cancle:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void loadFinished(int action, NewHouseSugResponse result) {
        if (result != null && result.data != null && result.data.voList != null && result.data.voList.size() > 0) {
            mSearchAdapter.setDatas(result.data.voList);
            lv_new_houses_sug_list.setVisibility(View.VISIBLE);
        } else {
            lv_new_houses_sug_list.setVisibility(View.GONE);
        }
    }

    @Override
    public Loader<NewHouseSugResponse> onCreateLoader(int id, final Bundle args) {
        String query_str = args.getString("query");
        request.query = query_str;

        return new BaseAsyncTaskLoader<NewHouseSugResponse>(this) {
            @Override
            public NewHouseSugResponse loadInBackground() {
                NewHouseSugResponse result;
                try {
                    result = new NewHouseLinkApi().getNewHousesSugData(request);
                } catch (Exception e) {
                    LogUtil.d(NewHouseAddProjectSugActivity.class.getSimpleName(), e.toString());
                    result = null;
                }
                return result;
            }
        };
    }

    private void getSearchSuggests() {
        String query = et_search.getText().toString();
        if (!TextUtils.isEmpty(query)) {
            Bundle bundle = new Bundle();
            bundle.putString("query", query);
            getSupportLoaderManager().restartLoader(0, bundle, this);
        } else {
            getSupportLoaderManager().destroyLoader(0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AnalyticsEventsBridge.onItemClick(parent, view, position, id);
    }

    @Override
    public void onItemClick(int position, NewHousesSugItem item, View v) {
        Intent intent = new Intent(this, NewHouseAddProjectPromptActivity.class);
        intent.putExtra("data", item);
        setResult(RESULT_OK, intent);
        finish();
    }
}
