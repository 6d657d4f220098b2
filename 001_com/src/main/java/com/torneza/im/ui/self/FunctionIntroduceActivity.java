/*
 * Lists the app's version introductions and opens the chosen one in a web page. The rows come from
 * the intorduce_version string array, and each row is paired with a URL built by UriUtil. Tapping
 * a row serialises its IntroduceInfo under the key "info" for FunctionIntroduceVersionActivity.
 * Boot timing starts in onCreate and ends in onResume.
 */
package com.torneza.im.ui.self;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.config.UriUtil;
import com.torneza.im.ui.self.adapter.IntroduceListAdapter;
import com.torneza.im.ui.self.model.IntroduceInfo;
import com.torneza.im.util.UIUtils;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.BootTimeUtil;
import com.prinono.libbusiness.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class FunctionIntroduceActivity extends BaseOldActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private LinearLayout btn_back;
    private ListView lv_induction;

    private IntroduceListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BootTimeUtil.logStartTime(getClass().getSimpleName());
        setContentView(R.layout.activity_function_introduce);

        // Must run before setDatas, because initView is what creates mAdapter.
        initView();
        mAdapter.setDatas(getIntroduceData());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ending the timing in onResume measures startup up to the point the screen becomes
        // visible.
        BootTimeUtil.logEndTime(getClass().getSimpleName());
    }

    private void initView() {
        btn_back = (LinearLayout) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        lv_induction = (ListView) findViewByIdExt(R.id.lv_induction);
        lv_induction.setOnItemClickListener(this);
        mAdapter = new IntroduceListAdapter(this);
        lv_induction.setAdapter(mAdapter);
    }

    private List<IntroduceInfo> getIntroduceData() {
        // Each array entry both labels the row and keys its URL.
        String[] introduces = UIUtils.getStringArray(R.array.intorduce_version);
        List<IntroduceInfo> data = new ArrayList<>();
        for (int i = 0; i < introduces.length; i++) {
            // For an entry "3.2", the title is "3.2" followed by a space and the
            // function_introduce string, and the url is getUriAboutLinkApp("3.2").
            IntroduceInfo item = new IntroduceInfo(introduces[i] + " " + UIUtils.getString(R.string.function_introduce),
                    UriUtil.getUriAboutLinkApp(introduces[i]));
            data.add(item);
        }
        return data;
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AnalyticsEventsBridge.onItemClick(parent, view, position, id);
        Bundle bundle = new Bundle();
        // The "info" key must match what FunctionIntroduceVersionActivity.initIntentData reads.
        bundle.putSerializable("info", mAdapter.getItem(position));
        IntentUtils.goToActivity(this, FunctionIntroduceVersionActivity.class, bundle);
    }
}
