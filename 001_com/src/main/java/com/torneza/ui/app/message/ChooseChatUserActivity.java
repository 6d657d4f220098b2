/*
 * Lets the user pick a recipient for shared content. initIntentData keeps the incoming bundle.
 * onCreate inflates the layout, binds views and embeds ChooseChatUserFragment with that same
 * bundle in the conversation container. Each row opens a different picker: workmate search,
 * workmate list, second-hand customer list or new-house customer list. Every picker receives the
 * same bundle, so the shared content reaches whichever screen the user chooses. Which rows are
 * visible depends on application-wide mode flags and a stored preference switch.
 */
package com.torneza.ui.app.message;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.newhouse.ui.app.customer.NewHousePrivateCustomerListActivity;
import com.torneza.ui.app.customer.CustomerListActivity;
import com.torneza.ui.app.message.fragment.ChooseChatUserFragment;
import com.torneza.ui.base.BaseActivity;

/**
 * desc : 转发给用户时用的Activity
 */
public class ChooseChatUserActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate and set back to null by unbind in onDestroy, so it is
     * only usable between those two calls.
     */
    @NonNull
    @Bind(R.id.choose_layout_second_house_ll)
    protected LinearLayout secondHouseLl;

    @NonNull
    @Bind(R.id.choose_layout_new_house_ll)
    protected LinearLayout newHouseLl;

    /**
     * Request code passed only with the new-house customer list launch.
     */
    private static final int requestCode = 404;
    private Bundle mToShareBundle;

    /**
     * The bundle is kept by reference, so the fragment arguments and every later launch share one
     * object. initView relies on this field already being set when it runs.
     */
    @Override
    protected void initIntentData(Bundle bundle) {
        mToShareBundle = bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_choose_chat_user);
        // Binding must follow setContentView so the ids resolve, and must precede initView, which
        // changes the bound rows' visibility.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTintManager.setStatusBarTintResource(R.color.bg_title);

        ChooseChatUserFragment fragment = new ChooseChatUserFragment();
        fragment.setArguments(mToShareBundle);
        // The fragment gets the bundle object itself as its arguments, not a copy made here.
        replaceFragment(R.id.choose_layout_conversation_ll, fragment, false);

        boolean isOn = MyApplication.getInstance().hasErShouMode();
        boolean hasNewHouseMode = MyApplication.getInstance().hasNewHouseMode();

        // The new-house row needs both the preference switch and the new-house mode. For example,
        // switch open with the mode off gives GONE, and switch closed gives GONE whatever the
        // mode. The second-house row depends on hasErShouMode alone.
        if (mSharedPreferencesFactory.isNewHouseCardSwitchOpen()) {
            newHouseLl.setVisibility(hasNewHouseMode ? View.VISIBLE : View.GONE);
        } else {
            newHouseLl.setVisibility(View.GONE);
        }
        secondHouseLl.setVisibility(isOn ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.choose_layout_search_et)
    protected void onSearchClick() {
        goToOthers(ChooseWorkmateSearchActivity.class, mToShareBundle);
    }

    @OnClick(R.id.choose_layout_second_house_ll)
    protected void onSecondHouseClick() {
        goToOthers(CustomerListActivity.class, mToShareBundle);
    }

    @OnClick(R.id.choose_layout_new_house_ll)
    protected void onNewHouseClick() {
        // This writes into the shared bundle, so "type" = 3 stays in it for later taps on other
        // rows and in the fragment's arguments.
        mToShareBundle.putInt("type", 3);
        goToOthersForResult(NewHousePrivateCustomerListActivity.class, mToShareBundle, requestCode);
    }

    @OnClick(R.id.choose_layout_new_workmate_ll)
    protected void onWorkmateClick() {
        goToOthers(ChooseWorkmateActivity.class, mToShareBundle);
    }

    @OnClick(R.id.choose_layout_back_ll)
    protected void onBackClick() {
        this.finish();
    }

    /**
     * Only the first back key-down of a press calls back(), because held-key repeats have a repeat
     * count above 0. Every key, back included, returns false and is not reported as consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            back();
        }
        return false;
    }

    private void back() {
        // The soft keyboard is hidden before handing off to backForResult with null arguments and
        // the value 1.
        hideInputWindow();
        backForResult(null, null, 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and clears secondHouseLl and newHouseLl through the binder's
        // unbind.
        ButterKnife.unbind(this);
    }
}
