package com.torneza.newhouse.ui.app.newreport;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.view.MyTextView;
import com.torneza.itf.OnItemClickListener;
import com.torneza.newhouse.io.net.BaseAsyncTaskLoader;
import com.torneza.newhouse.io.net.NewHouseLinkApi;
import com.torneza.newhouse.model.bean.NewHousesSugItem;
import com.torneza.newhouse.model.request.NewHouseAddProjectPromptRequest;
import com.torneza.newhouse.model.response.NewHouseSugResponse;
import com.torneza.newhouse.ui.adapter.NewHousesSugAdapter;
import com.torneza.newhouse.ui.base.BaseListActivity;
import com.torneza.newhouse.utils.NewHouseHttpMsgNoticeUtils;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.util.LogUtil;

import java.util.ArrayList;

/**
 * 新房-报备-推荐列表
 */
public class NewHouseAddProjectPromptActivity extends BaseListActivity<NewHousesSugItem, NewHouseSugResponse> implements AdapterView.OnItemClickListener, OnItemClickListener<NewHousesSugItem>, View.OnClickListener {

    private MyTextView tv_titile_name;
    private RelativeLayout rl_search_all;
    private ListView lv_new_house_prompt_list;
    private ImageView btn_clear;
    private NewHouseAddProjectPromptRequest request = new NewHouseAddProjectPromptRequest();
    private MyTextView et_search;

    /**
     * 存储传入的query字段
     */
    private String query_str;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_newhouse_add_project);
    }

    @Override
    protected BaseListAdapter<NewHousesSugItem> getAdapter() {
        return new NewHousesSugAdapter(this, this);
    }

    @Override
    protected void getDatas() {
        Bundle bundle = new Bundle();
        bundle.putInt("pageIndex", getPageIndex());
        et_search = (MyTextView) findViewById(R.id.et_search);
        bundle.putString("query", et_search.getText().toString().trim());
        getSupportLoaderManager().restartLoader(0, bundle, this);
    }

    public void initView() {
        tv_titile_name = (MyTextView) findViewByIdExt(R.id.tv_titile_name);
        tv_titile_name.setText(getResources().getString(R.string.newhouse_add_project));
        findViewByIdExt(R.id.btn_back).setOnClickListener(this);
        rl_search_all = (RelativeLayout) findViewByIdExt(R.id.rl_search_all);
        rl_search_all.setOnClickListener(this);
        lv_new_house_prompt_list = (ListView) findViewByIdExt(R.id.list);
        btn_clear = (ImageView) findViewByIdExt(R.id.btn_clear);
        btn_clear.setOnClickListener(this);
    }

    /**
     * 读取传入的query字段
     */
    @Override
    protected void initIntentData(Bundle bundle) {
        if (bundle != null) {
            query_str = (String) bundle.get("data");
        }
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.btn_clear:
                et_search.setText("");
                query_str = "";
                setIvClearVisibity();
                onRefresh();
                break;
            case R.id.rl_search_all:
                Bundle bundle = new Bundle();
                bundle.putString("data", et_search.getText().toString());
                IntentUtils.goToActivityForResult(this, NewHouseAddProjectSugActivity.class, bundle, 0);
                break;
            default:
                break;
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
    public Loader<NewHouseSugResponse> onCreateLoader(int id, Bundle args) {
        request.query = args.getString("query");
        request.limit = 20;
        if (args != null) {
            request.offset = args.getInt("pageIndex", 0) * 20;

        }
        return new BaseAsyncTaskLoader<NewHouseSugResponse>(this) {
            @Override
            public NewHouseSugResponse loadInBackground() {
                try {
                    return new NewHouseLinkApi().getNewHouseAddProjectPromptList(request);
                } catch (Exception e) {
                    LogUtil.d(NewHouseAddProjectPromptActivity.class.getSimpleName(), e.toString());
                }
                return null;
            }
        };
    }

    @Override
    protected void loadFinished(int action, NewHouseSugResponse result) {
        setTotalPages(0);

        // http接口返回异常处理
        View noDataView = NewHouseHttpMsgNoticeUtils.initListNoDataView(this, result);
        if (noDataView != null) {
            defultNoDataView = noDataView;
        }

        if (result != null && result.data != null && result.data.voList != null && result.data.voList.size() > 0) {
            setTotalPages(getTotalPages(result.data.total));
            setDatas(result.data.voList);
        } else {
            setDatas(new ArrayList<>());
        }
    }

    @Override
    public void onItemClick(int position, NewHousesSugItem item, View v) {
        Intent intent = new Intent();
        intent.putExtra("data", item);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {// 返回的是选中的sug数据
                NewHousesSugItem item = (NewHousesSugItem) data.getSerializableExtra("data");
                Intent intent = new Intent();
                intent.putExtra("data", item);
                setResult(RESULT_OK, intent);
                finish();
            } else if (resultCode == 3) {// 回显query值
                query_str = data.getExtras().getString("data");
                if (query_str != null) {
                    et_search.setText(query_str);
                    setIvClearVisibity();
                }
                onRefresh();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

}
