/*
 * Shows one feature introduction in the web view of BaseWebViewActivity. It loads the url of the
 * IntroduceInfo passed under the key info and uses its title as the header.
 */
package com.torneza.ui.app.self;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.model.bean.IntroduceInfo;
import com.torneza.model.bean.MyNameValuePair;
import com.torneza.ui.base.BaseWebViewActivity;
import com.torneza.util.Tools;
import com.cydetec.nuwa.Hack;

import java.util.ArrayList;

public class FunctionIntroduceVersionActivity extends BaseWebViewActivity {

    private IntroduceInfo mIntroduceInfo;
    private LinearLayout btn_back;
    private TextView tv_title;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView dereferences mIntroduceInfo, so it must run only after initIntentData has set
        // it.
        initView();
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        // The bundle must hold an IntroduceInfo under info; initView and initUrl both read its
        // fields.
        mIntroduceInfo = (IntroduceInfo) bundle.getSerializable("info");
    }

    @Override
    protected void setContentView() {
        super.setContentView(R.layout.activity_function_introduce_version);
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(Tools.trim(mIntroduceInfo.title));
        btn_back = (LinearLayout) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected String initUrl() {
        // The url is trimmed before the web view receives it.
        return Tools.trim(mIntroduceInfo.url);
    }

    @Override
    protected ArrayList<MyNameValuePair> initPostParams() {
        // No post parameters are supplied for this page.
        return null;
    }

}
