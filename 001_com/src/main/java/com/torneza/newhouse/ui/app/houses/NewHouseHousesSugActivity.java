/*
 * Fetches new-house name suggestions as the user types and forwards the chosen query. Each text
 * change restarts loader 0 with the current text; the loader calls NewHouseLinkApi in the
 * background, and loadFinished shows or hides the list from the result. Pressing Enter sends the
 * typed text and tapping a suggestion sends that item. gotoHouseListPage then either opens
 * NewHouseSearchHouseActivity, when launched from NewhouseMainFragment, or hands the bundle back
 * as the result, and both paths finish this screen.
 */
package com.torneza.newhouse.ui.app.houses;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.torneza.im.R;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyEditText;
import com.torneza.itf.OnItemClickListener;
import com.torneza.newhouse.io.net.BaseAsyncTaskLoader;
import com.torneza.newhouse.io.net.NewHouseLinkApi;
import com.torneza.newhouse.model.bean.NewHousesSugItem;
import com.torneza.newhouse.model.response.NewHouseSugResponse;
import com.torneza.newhouse.ui.adapter.NewHousesSugAdapter;
import com.torneza.newhouse.ui.app.fragment.NewhouseMainFragment;
import com.torneza.newhouse.ui.base.BaseLoadActivity;
import com.torneza.newhouse.utils.NewHouseConstantUtils;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.util.IntentUtils;

/**
 * 新房找房列表
 *
 */
public class NewHouseHousesSugActivity extends BaseLoadActivity<NewHouseSugResponse> implements OnItemClickListener<NewHousesSugItem>, View.OnClickListener {


    /**
     * 列表
     */
    private ListView lv_new_houses_sug_list = null;

    private ImageView btn_clear;

    /**
     * Holds the launching screen's simple class name from the "from" extra, which picks
     * gotoHouseListPage's route.
     */
    private String from;

    /*搜索adapter*/
    private NewHousesSugAdapter mSearchAdapter;

    private MyEditText et_search;

    /**
     * Holds the initial query from the "query" extra; a non-empty one is put into the search box
     * on create.
     */
    private String key ;

    static {
        // Boolean.FALSE unboxes to false, so the body never runs; it only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void loadFinished(int action, NewHouseSugResponse result) {
        // result.data is cast to ListVo, and the list stays visible only for a non-empty voList,
        // so the null result of a failed load simply hides it.
        if(result!=null && result.data!=null &&((ListVo)result.data).voList!=null &&((ListVo)result.data).voList.size()>0){
            mSearchAdapter.setDatas(((ListVo)result.data).voList);
            lv_new_houses_sug_list.setVisibility(View.VISIBLE);
        }else{
            lv_new_houses_sug_list.setVisibility(View.GONE);
        }

    }

    @Override
    public Loader<NewHouseSugResponse> onCreateLoader(int id, Bundle args) {
        // args is the bundle getSearchSuggests passes, with the typed text under "query".
        final String query_str = args.getString("query");
        return new BaseAsyncTaskLoader<NewHouseSugResponse>(NewHouseHousesSugActivity.this) {
            @Override
            public NewHouseSugResponse loadInBackground() {
                NewHouseSugResponse newHousesSearchSugList = null;
                // Any exception is printed and becomes a null result, which loadFinished treats as
                // no suggestions.
                try {
                    NewHouseLinkApi api = new NewHouseLinkApi();
                    newHousesSearchSugList = api.getNewHousesSearchSugList(query_str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return newHousesSearchSugList;
            }
        };
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 填充内容界面
        setContentView(R.layout.activity_newhouse_housesug_list);

        initView();
        mSearchAdapter = new NewHousesSugAdapter(this, this);
        lv_new_houses_sug_list.setAdapter(mSearchAdapter);

        // 键盘事件监听搜索
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Checking ACTION_UP gives one navigation per Enter press, since onKey also fires
                // for the key-down event. The trimmed text is sent even when it is empty, and
                // returning false lets the key be handled normally too.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    // 隐藏键盘
                    UIUtils.hideInputWindow(NewHouseHousesSugActivity.this);
                    Bundle mBunlde = new Bundle();
                    mBunlde.putString("query", et_search.getText().toString().trim());
                    gotoHouseListPage(mBunlde, NewHouseConstantUtils.NEWHOUSE_RESULT_QUERYSTRING_CODE);
                }
                return false;
            }
        });
        // Pre-fills the box from the "query" extra and requests suggestions for it.
        if(!TextUtils.isEmpty(key)){
            et_search.setText(key);
            getSearchSuggests();
        }
    }

    public void initView(){
        btn_clear = (ImageView) findViewByIdExt(R.id.btn_clear);
        btn_clear.setOnClickListener(this);
        et_search = (MyEditText)findViewByIdExt(R.id.et_search);
        findViewById(R.id.tv_cancle).setOnClickListener(this);
        et_search.addTextChangedListener(searchWatcher);
        et_search.setOnClickListener(this);

        lv_new_houses_sug_list = (ListView) findViewByIdExt(R.id.lv_new_houses_sug_list);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        key = bundle.getString("query");
        from = bundle.getString("from");
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_clear:
                // Emptying the text fires searchWatcher, which hides this button and destroys
                // loader 0; the adapter data is then dropped so no earlier suggestions stay on
                // screen.
                query_str = null;
                et_search.setText("");
                mSearchAdapter.setDatas(null);
                mSearchAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_cancle:
                finish();
                break;
        }
    }


    /**
     * The clear button sets this to null; onCreateLoader uses its own local variable of the same
     * name.
     */
    protected String query_str;

    //edittext输入关键字监听
    TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void afterTextChanged(Editable arg0) {
            // The clear button follows the trimmed text, but getSearchSuggests checks the
            // untrimmed text, so input of only spaces hides the button yet still queries.
            if (!TextUtils.isEmpty(arg0.toString().trim())) {
                btn_clear.setVisibility(View.VISIBLE);
            } else {
                btn_clear.setVisibility(View.GONE);
            }
            //输入完关键字之后的获得sug提示关键字
                getSearchSuggests();
        }
    };

    /**
     * restartLoader drops any running load for id 0 and starts one with the new query; empty text
     * destroys the loader instead, so no result for old text is delivered.
     */
    private void getSearchSuggests(){
        String query = et_search.getText().toString();
        if (!TextUtils.isEmpty(query)) {
            Bundle bundle = new Bundle();
            bundle.putString("query", query);
            getSupportLoaderManager().restartLoader(0, bundle, this);
        }else {
            getSupportLoaderManager().destroyLoader(0);
        }
    }

    @Override
    public void onItemClick(int position,NewHousesSugItem item, View v) {
        UIUtils.hideInputWindow(NewHouseHousesSugActivity.this);
        Bundle mBunlde = new Bundle();
        // A tapped suggestion is passed whole under "data" with the suggestion code.
        mBunlde.putSerializable("data", item);
        gotoHouseListPage(mBunlde, NewHouseConstantUtils.NEWHOUSE_RESULT_QUERYSUG_CODE);

    }

    /**
     * 跳转到找房列表
     *
     * @param bundle 传递参数数据
     * @param code   请求跳转列表code
     */
    private void gotoHouseListPage(Bundle bundle, int code) {

        // For a launch from NewhouseMainFragment, the code goes in a "requestCode" extra and the
        // search list opens directly; any other caller gets the bundle as this activity's result
        // with the code as result code.
        if(!TextUtils.isEmpty(from) && from.equals(NewhouseMainFragment.class.getSimpleName())){
            bundle.putInt("requestCode", code);
            IntentUtils.goToActivity(this, NewHouseSearchHouseActivity.class, bundle);
            finish();
        }else{
            setResult(code, new Intent().putExtras(bundle));
            finish();
        }

    }

}
