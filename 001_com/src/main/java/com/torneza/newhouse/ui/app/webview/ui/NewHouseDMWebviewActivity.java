/*
 * Opens when actionWithUrlInNative gets a SCHEME_DM link, with the page in "url" and the project,
 * dynamic and agent ids plus a preview URL in the bundle. It turns the right title-bar button into
 * a labelled action that opens NewHouseShareWebviewActivity with those values.
 */
package com.torneza.newhouse.ui.app.webview.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.view.MyTextView;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.IntentUtils;

public class NewHouseDMWebviewActivity extends NewHouseBaseWebviewActivity {
    private String mJumpUrl;
    private String projectId;
    private String dynamicId;
    private String agId;
    /**
     * These fields hide the parent's fields of the same names, so parent code that uses mRightView
     * or btn_msg does not touch this label.
     */
    private TextView mRightView;
    private LinearLayout btn_msg;

    // Never runs; only references Hack.class
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        // The parent reads "url" and "name" first; this method then adds the extra ids and the
        // preview URL.
        super.initIntentData(bundle);
        if (bundle != null) {
            projectId = bundle.getString("projectId");
            dynamicId = bundle.getString("dynamicId");
            agId = bundle.getString("agId");
            mJumpUrl = bundle.getString("url2");

        }

    }

    @Override
    protected void addRightView(String text) {
        // The button is looked up again because this class's btn_msg is its own field, separate
        // from the one that initView sets.
        btn_msg = (LinearLayout) findViewByIdExt(R.id.btn_msg);
        btn_msg.setOnClickListener(this);
        mRightView = new MyTextView(this);
        mRightView.setText(getString(R.string.newhouse_generate_DM));
        mRightView.setTextColor(getResources().getColor(R.color.white));
        mRightView.setTextSize(15);
        btn_msg.addView(mRightView);
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        // The parent handles btn_back; the switch below handles only btn_msg.
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_msg:
                Bundle iBundle = new Bundle();
                iBundle.putString("name", getString(R.string.newhouse_DM_preview));
                // The preview URL received as "url2" is sent on as the share page's "url".
                iBundle.putString("url", mJumpUrl);
                iBundle.putString("projectId", projectId);
                iBundle.putString("dynamicId", dynamicId);
                iBundle.putString("agId", agId);
                IntentUtils.goToActivity(this, NewHouseShareWebviewActivity.class, iBundle);
                break;
        }

    }


}
