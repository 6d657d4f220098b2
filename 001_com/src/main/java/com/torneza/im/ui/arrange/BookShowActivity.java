/*
 * Hosts a BookShowListFragment that gets this activity's launch bundle as its arguments, and
 * offers back, a link to an official account page and a button that opens ArrangeListActivity on
 * its tab coded 10. startActivity stores a conversation id under "id", and initView clears that
 * conversation's unread count through IMProxy. initView reads mBundle without a null check, so it
 * relies on initIntentData having stored a bundle.
 */
package com.torneza.im.ui.arrange;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.ui.arrange.fragment.BookShowListFragment;
import com.torneza.im.ui.message.OfficialAccountsActivity;
import com.torneza.im.ui.newim.IMProxy;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.IntentUtils;

public class BookShowActivity extends BaseOldActivity implements View.OnClickListener {

    private Bundle mBundle;
    private LinearLayout btn_back;
    private LinearLayout ll_book_list;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initIntentData(Bundle intent) {
        mBundle = intent;
    }

    /**
     * Starts this screen with the conversation id under "id"; the same bundle later becomes the
     * fragment's arguments.
     */
    public static void startActivity(Context context, String id) {
        Bundle expandBundle = new Bundle();
        expandBundle.putString("id", id);
        IntentUtils.goToActivity(context, BookShowActivity.class, expandBundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_pool);
        initView();
    }

    private void initView() {

        // 信息详情
        ll_book_list = (LinearLayout) findViewById(R.id.ll_book_list);
        BookShowListFragment fragment = new BookShowListFragment();
        fragment.setArguments(mBundle);
        // The list fragment fills ll_book_list and gets the whole launch bundle, including "id".
        IntentUtils.replaceFragment(getSupportFragmentManager(), R.id.ll_book_list, fragment, false);
        // 返回按钮
        btn_back = (LinearLayout) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        // 约看（新）
        findViewById(R.id.btn_show_mylist).setVisibility(View.GONE);
        findViewById(R.id.btn_go_profile).setOnClickListener(this);
        findViewById(R.id.btn_show_mylist_newim).setOnClickListener(this);

        // The unread count is cleared only when an "id" was passed in.
        if (mBundle.get("id") != null) {
            IMProxy.clearConvUnreadCount(mBundle.get("id"));
        }
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            break;
        case R.id.btn_show_mylist_newim:
            // The static tab code is set before launch because no bundle is passed; a non-null
            // bundle in ArrangeListActivity would reset it to 20.
            ArrangeListActivity.sArrangeType = 10;
            IntentUtils.goToActivity(this, ArrangeListActivity.class);
            break;
        case R.id.btn_go_profile:
            // Opens the official account page chosen by this fixed key.
            OfficialAccountsActivity.startActivity(this, "YueDaiKan");
            break;
        case R.id.btn_show_mylist:
            ArrangeListActivity.sArrangeType = 10;
            IntentUtils.goToActivity(this, ArrangeListActivity.class);
            break;
        default:
            break;
        }

    }

}
