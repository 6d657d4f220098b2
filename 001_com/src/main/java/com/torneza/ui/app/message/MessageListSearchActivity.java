package com.torneza.ui.app.message;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.ui.app.message.fragment.MessageListSearchFragment;
import com.torneza.ui.base.BaseActivity;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;

/**
 * 提供消息搜索入口
 */
public class MessageListSearchActivity extends BaseActivity implements TextView.OnEditorActionListener {

    private EditText et_search;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messagelist_search);
        init();
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        mTintManager.setStatusBarTintResource(R.color.bg_title);
        et_search.setOnEditorActionListener(this);
    }

    private void init() {
        et_search = findViewByIdExt(R.id.et_search);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                back();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String key = Tools.trim(et_search.getText().toString());
            goToSearch(key);
        }
        return false;
    }

    private void goToSearch(String key) {
        if (Tools.isEmpty(key)) {
            ToastUtil.toast(R.string.chat_search_input_prompt);
        } else {
            hideInputWindow();
            Bundle b = new Bundle();
            b.putString("extra_search_key", key);
            MessageListSearchFragment msgListFragment = new MessageListSearchFragment();
            msgListFragment.setArguments(b);
            replaceFragment(R.id.ll_messagelist, msgListFragment, false);
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        hideInputWindow();
        backForResult(null, null, 1);
    }

}
