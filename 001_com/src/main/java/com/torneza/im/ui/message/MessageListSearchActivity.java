/*
 * Searches IM messages by keyword. The soft keyboard's search action trims the text in et_search
 * and, when it is not empty, hides the keyboard and puts a search fragment from IMProxy for that
 * keyword into the ll_messagelist container. The cancel button and the back key both leave through
 * back, which hides the keyboard and sets result code 1 before finishing.
 */
package com.torneza.im.ui.message;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.ui.newim.IMProxy;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.cydetec.common.utils.base.StringUtil;
import com.prinono.libbusiness.util.IntentUtils;

public class MessageListSearchActivity extends BaseOldActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    private EditText et_search;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messagelist_search);
        init();
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        et_search.setOnEditorActionListener(this);
    }


    private void init() {
        et_search = (EditText) findViewByIdExt(R.id.et_search);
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
        // 软键盘搜索按钮事件
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = StringUtil.trim(et_search.getText().toString());
            goToSearch(keyword);
        }
        // Returning false marks the action as not consumed, so the editor's default handling can
        // still run.
        return false;
    }


    /**
     * 跳转到搜索Fragment
     *
     * @param keyword 搜索关键字
     */
    private void goToSearch(String keyword) {
        // An empty keyword after trimming only shows a prompt; any results already shown stay in
        // place.
        if (StringUtil.isEmpty(keyword)) {
            // 输入为空提示
            ToastUtil.toast(R.string.chat_search_input_prompt);
        } else {
            UIUtils.hideInputWindow(this); // 隐藏输入法
            IntentUtils.replaceFragment(getSupportFragmentManager(), R.id.ll_messagelist, IMProxy.getMessageListSearchFragment(keyword), false);

        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * 返回
     */
    private void back() {
        UIUtils.hideInputWindow(this);
        // Result code 1 is set on both exit paths, the cancel button and the back key.
        setResult(1);
        finish();
    }

}
