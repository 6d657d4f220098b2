/*
 * Lists feature introductions, one per entry of the intorduce_version string array, and opens the
 * chosen one in FunctionIntroduceVersionActivity. getIntroduceData builds each item's title and
 * link from its array entry. The clicked item is passed under the key info, which the next screen
 * reads back.
 */
package com.torneza.ui.app.self;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torneza.im.R;
import com.torneza.model.bean.IntroduceInfo;
import com.torneza.ui.adapter.IntroduceListAdapter;
import com.torneza.ui.base.BaseActivity;
import com.torneza.util.UIUtils;
import com.torneza.util.UriUtil;
import com.cydetec.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 新功能介绍
 */
public class FunctionIntroduceActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {

    private LinearLayout btn_back;
    private ListView lv_induction;
    private IntroduceListAdapter mAdapter;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_introduce);
        // initView creates mAdapter, so it must run before setDatas.
        initView();
        mAdapter.setDatas(getIntroduceData());
    }

    private void initView() {
        btn_back = (LinearLayout) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        lv_induction = findViewByIdExt(R.id.lv_induction);
        lv_induction.setOnItemClickListener(this);
        mAdapter = new IntroduceListAdapter(this);
        lv_induction.setAdapter(mAdapter);
    }

    /**
     * 获取介绍数据
     */
    private List<IntroduceInfo> getIntroduceData() {
        String[] introduces = UIUtils
                .getStringArray(R.array.intorduce_version);
        List<IntroduceInfo> data = new ArrayList<>();
        for (int i = 0; i < introduces.length; i++) {
            // The title is the entry, a space, then the function_introduce text; for example, an
            // entry 2.0 gives "2.0 " followed by that text. The link comes from UriUtil for the
            // same entry.
            IntroduceInfo item = new IntroduceInfo(introduces[i] + " "
                    + UIUtils.getString(R.string.function_introduce),
                    UriUtil.getUriAboutLinkApp(introduces[i]));
            data.add(item);
        }
        return data;
    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled; other views fall through with no action.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Bundle bundle = new Bundle();
        // The key info must match the one read in FunctionIntroduceVersionActivity.initIntentData.
        bundle.putSerializable("info", mAdapter.getItem(position));
        goToOthers(FunctionIntroduceVersionActivity.class, bundle);
    }

}
