/*
 * Lets the user search for brokers and toggle which ones accompany a viewing, then hands the
 * selection back. The id-to-name map arrives in the intent bundle and is given to the list
 * adapter. It is changed by list clicks, which add or remove an id, and by tag clicks, which
 * remove an entry by name. A row of tags above the list shows the current choices and is rebuilt
 * after each change. Each search sends the keyword to the accompany query, and the save button
 * returns the map in a result bundle.
 */
package com.torneza.ui.app.customer;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.R;
import com.torneza.io.service.CustomerApi;
import com.torneza.model.bean.AgentInfoVo;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.torneza.ui.adapter.AccompanyListAdapter;
import com.torneza.ui.adapter.BaseListAdapter;
import com.torneza.ui.base.BaseListActivity;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.view.MyEditText;
import com.torneza.ui.view.MyTextView;
import com.torneza.ui.view.TagBase;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * 带陪看经纪人页面
 */
public class CustomerAddAccompany extends BaseListActivity<AgentInfoVo, Result<ListVo<AgentInfoVo>>> implements OnItemClickListener<AgentInfoVo> {

    /**
     * 标题控制
     */
    private LinkCall<Result<ListVo<AgentInfoVo>>> mAccompanyCall;
    private LinearLayout mBtn_back;
    private MyTextView mTv_titile_name;
    private LinearLayout mRightButton;
    private RelativeLayout mRl_search;
    private MyEditText mEt_search;
    private ImageView mBtn_clear;
    private LinearLayout ll_brokers_list;
    private HorizontalScrollView sv_brokers_list;

    /**
     * Search term sent with each query; an empty string is sent until the user searches.
     */
    private String keyWord = "";
    /**
     * 适配器
     */
    private AccompanyListAdapter mAdapter;

    /**
     * Broker id to display name for every selected broker; the same map is passed to the adapter
     * and returned on save.
     */
    private HashMap<String, String> accompanyBrokers = new HashMap<String, String>();

    @Override
    protected void initIntentData(Bundle bundle) {
        if (bundle != null) {
            // Replaces the empty default map with the caller's selection, so earlier choices come
            // back already selected.
            accompanyBrokers = (HashMap<String, String>) bundle.getSerializable("data");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        initViews();
    }

    @Override
    protected void setContentView() {
        this.setContentView(R.layout.activity_add_accompany);
    }

    private void bindViews() {
        mBtn_back = (LinearLayout) findViewById(R.id.btn_back);
        mTv_titile_name = (MyTextView) findViewById(R.id.tv_titile_name);
        mRightButton = (LinearLayout) findViewById(R.id.btn_msg);
        mRl_search = (RelativeLayout) findViewById(R.id.rl_search);
        mEt_search = (MyEditText) findViewById(R.id.et_search);
        mEt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query; returning false leaves the
                // event to the default editor handling as well.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)) {
                    // 收起键盘
                    hideInputWindow();
                    keyWord = v.getText().toString();
                    onRefresh();
                }
                return false;
            }
        });
        mBtn_clear = (ImageView) findViewById(R.id.btn_clear);
        sv_brokers_list = (HorizontalScrollView) findViewById(R.id.sv_brokers_list);
        ll_brokers_list = (LinearLayout) findViewById(R.id.ll_brokers_list);
    }

    private void initViews() {
        mTv_titile_name.setText(UIUtils.getString(R.string.add_accompany));
        addRightText();
        mBtn_back.setOnClickListener(this);
        mBtn_clear.setOnClickListener(this);

    }

    /**
     * 添加右侧文本按钮
     */
    private void addRightText() {
        MyTextView mRightText = new MyTextView(this);
        // The title bar's right slot gets a text label and becomes the save button, matched in
        // onClick by its btn_msg id.
        mRightText.setText(UIUtils.getString(R.string.save));
        mRightText.setTextColor(UIUtils.getColor(R.color.white));
        mRightText.setTextSize(16);
        mRightText.setPadding(0, 0, UIUtils.getDimens(R.dimen.margin_15), 0);
        mRightButton.setGravity(Gravity.CENTER);
        mRightButton.addView(mRightText);
        mRightButton.setOnClickListener(this);
    }

    @Override
    protected BaseListAdapter<AgentInfoVo> getAdapter() {
        // Built with the current selection map, so rows can show which brokers are already chosen.
        mAdapter = new AccompanyListAdapter(this, this, accompanyBrokers);
        return mAdapter;
    }

    @Override
    protected void loadFinished(int action, Result<ListVo<AgentInfoVo>> arg1) {

    }

    @Override
    public Loader<Result<ListVo<AgentInfoVo>>> onCreateLoader(int arg0, Bundle arg1) {
        return null;
    }

    @Override
    protected void getDatas() {
        CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
        mAccompanyCall = service.getAccompany(keyWord);
        mAccompanyCall.enqueue(new LinkCallbackAdapter<Result<ListVo<AgentInfoVo>>>() {
            @Override
            public void onResponse(Result<ListVo<AgentInfoVo>> result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                List<AgentInfoVo> data = new ArrayList<AgentInfoVo>();
                // Only a successful result with a non-null list fills the data; otherwise an empty
                // list is shown.
                if (dataCorrect && result.data != null && result.data.voList != null) {
                    data.addAll(result.data.voList);
                } else if (!Tools.isEmpty(Tools.trim(keyWord))) {
                    ToastUtil.toast(R.string.search_no_date);
                }
                setDatas(data);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            // 返回
            this.finish();
            break;
        case R.id.btn_clear:
            mEt_search.setText("");
            // Clearing the box alone would leave the old term in keyWord, so both are reset before
            // the list reloads.
            keyWord = "";
            onRefresh();
            break;
        case R.id.btn_msg:
            // 保存所有选择的经纪人
            Bundle bundle = new Bundle();
            // The whole map goes back under "data", the key the calling fragment reads in
            // onActivityResult.
            bundle.putSerializable("data", accompanyBrokers);
            backForResult(null, bundle, 700);
            break;
        default:
            break;
        }

    }

    @Override
    public void onItemClick(int position, AgentInfoVo item, View v) {
        // The tag row is cleared first and then fully rebuilt from the map, so it never holds
        // stale tags.
        ll_brokers_list.removeAllViews();
        item.isAccompany = !item.isAccompany;
        // Toggles membership by id: an absent id is added with its name, and a present one is
        // removed.
        if (accompanyBrokers.get(item.id) == null) {
            accompanyBrokers.put(item.id, item.name);
        } else {
            accompanyBrokers.remove(item.id);
        }
        addBrokersTags(ll_brokers_list, accompanyBrokers);
    }

    private void addBrokersTags(LinearLayout llView, HashMap<String, String> brokers) {
        if (llView != null) {
            Iterator<Map.Entry<String, String>> entries = brokers.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, String> entry = entries.next();
                TagBlue tag = new TagBlue(this);
                tag.setText(entry.getValue());
                // Every tag's listener refers to this one map instance, which is the activity's
                // selection map.
                final HashMap<String, String> temp = brokers;
                tag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag knows only its text, so the entry is found by matching the name
                        // against the map values.
                        String textName = ((TextView) v).getText().toString().trim();
                        Iterator<Map.Entry<String, String>> entries = temp.entrySet().iterator();
                        while (entries.hasNext()) {
                            Map.Entry<String, String> entry = entries.next();
                            if (entry.getValue().equals(textName)) {
                                // Removing the entry and then leaving the loop at once keeps the
                                // iterator from being advanced over a changed map.
                                temp.remove(entry.getKey());
                                ll_brokers_list.removeAllViews();
                                addBrokersTags(ll_brokers_list, temp);
                                // The adapter gets the updated map so that the row of the removed
                                // broker no longer shows as chosen.
                                mAdapter.setAccompanyBrokers(temp);
                                mAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                });
                llView.addView(tag);
            }
        }
    }

    /**
     * Selected-broker tag, styled with the filter-tag background and white 16-unit text; its text
     * is set through setText(CharSequence) in addBrokersTags.
     */
    public class TagBlue extends TagBase {
        public TagBlue(Context context) {
            super(context);
        }

        @Override
        public void setBackGround() {
            this.setBackgroundResource(R.drawable.btn_filter_tags);
        }

        @Override
        public void setTextColor() {
            this.setTextColor(UIUtils.getColor(R.color.white));
            this.setTextSize(16);
        }

        @Override
        public void setText() {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending query, so its callback does not run against a destroyed activity.
        if (mAccompanyCall != null) {
            mAccompanyCall.cancel();
        }
    }
}
