/*
 * Hosts a BookShowListFragment that gets the launch bundle as its arguments, with buttons to go
 * back or open ArrangeListActivity. startActivity is the static entry point and puts the given
 * randomId under "id", so that value reaches the fragment. Opening the screen also cancels the
 * notification posted with id 5.
 */
package com.torneza.ui.app.arrange;

import android.app.NotificationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.torneza.im.R;
import com.torneza.ui.app.arrange.fragment.BookShowListFragment;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.itf.IntentListener;
import com.cydetec.nuwa.Hack;

/**
 * 约看Activity
 */
public class BookShowActivity extends BaseActivity {
    private LinearLayout btn_back;
    private LinearLayout ll_book_list;
    private Bundle mBundle;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        // Stored for initView, which passes it to the fragment, so this must run before initView
        // does.
        mBundle = bundle;
    }

    /**
     * 统一跳转到约看房界面
     */
    public static void startActivity(IntentListener listener, String randomId) {
        Bundle bundle = new Bundle();
        bundle.putString("id", randomId);
        listener.goToOthers(BookShowActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_pool);
        initView();

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(5);
    }

    private void initView() {
        ll_book_list = (LinearLayout) findViewById(R.id.ll_book_list);
        BookShowListFragment fragment = new BookShowListFragment();
        fragment.setArguments(mBundle);
        replaceFragment(R.id.ll_book_list, fragment, false);

        btn_back = (LinearLayout) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        View btnShow = findViewById(R.id.btn_show_mylist);
        btnShow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_show_mylist:
                goToOthers(ArrangeListActivity.class);
                break;
            default:
                break;
        }
    }

}
