/*
 * Shows the introduction for one app version as a web page. The IntroduceInfo passed under "info"
 * supplies both the title and the URL. The BaseWebViewActivity hooks initIntentData, initUrl and
 * initPostParams give the base class its data.
 */
package com.torneza.im.ui.self;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.base.BaseWebViewActivity;
import com.torneza.im.ui.self.model.IntroduceInfo;
import com.torneza.model.bean.MyNameValuePair;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;

public class FunctionIntroduceVersionActivity extends BaseWebViewActivity {
    private TextView tv_title;

    private IntroduceInfo mIntroduceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView dereferences mIntroduceInfo, so it relies on initIntentData having run during
        // super.onCreate.
        initView();
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        // The key "info" matches what FunctionIntroduceActivity puts in the bundle.
        mIntroduceInfo = (IntroduceInfo) bundle.getSerializable("info");
    }

    @Override
    protected void setContentView() {
        super.setContentView(R.layout.activity_function_introduce_version);
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(StringUtil.trim(mIntroduceInfo.title));

        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                finish();
            }
        });
        // INVISIBLE hides the close button but keeps its space, so the title layout does not
        // shift.
        findViewById(R.id.tv_close).setVisibility(View.INVISIBLE);
    }

    @Override
    protected String initUrl() {
        // StringUtil.trim is applied to the url before it is returned to the base class.
        return StringUtil.trim(mIntroduceInfo.url);
    }

    @Override
    protected ArrayList<MyNameValuePair> initPostParams() {
        // Returns null, so no post parameters are supplied to the base class.
        return null;
    }
}
