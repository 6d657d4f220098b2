/*
 * Shows the IM message list: onCreate sets the layout, places the fragment from
 * IMProxy.getMessageListFragment into the ll_msg_list container, and makes the back button finish
 * the screen.
 */
package com.torneza.im.ui.message;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.ui.newim.IMProxy;
import com.prinono.libbusiness.util.IntentUtils;

public class MessageListActivity extends BaseOldActivity implements View.OnClickListener {

    private LinearLayout ll_msg_list;
    /**
     * 返回
     */
    private LinearLayout btn_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messsge_list);
        initView();
    }


    private void initView() {
        ll_msg_list = (LinearLayout) findViewById(R.id.ll_msg_list);
        IntentUtils.replaceFragment(getSupportFragmentManager(), R.id.ll_msg_list, IMProxy.getMessageListFragment(), false);
        btn_back = (LinearLayout) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so other ids fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }

    }


}
