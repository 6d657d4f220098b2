/*
 * Lets the user choose a chat or share target. A recent-conversations fragment fills the top
 * container, and rows below open the search, customer, new-house customer and workmate pickers
 * with the same bundle. Which rows show depends on the app's second-hand and new-house modes, a
 * stored new-house-card switch and the "keynewhouse" flag. The back row only finishes the screen;
 * the hardware back key also hides the keyboard and sets result 1.
 */
package com.torneza.im.ui.message;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.customer.CustomerListActivity;
import com.torneza.im.ui.newim.IMProxy;
import com.torneza.im.util.UIUtils;
import com.torneza.newhouse.ui.app.customer.NewHouseChooseCustomerListActivity;
import com.prinono.libbusiness.util.IntentUtils;

public class ChooseChatUserActivity extends BaseOldActivity {

    @NonNull
    @BindView(R.id.choose_layout_second_house_ll)
    protected LinearLayout secondHouseLl;
    @NonNull
    @BindView(R.id.choose_layout_rent_house_ll)
    protected LinearLayout rentHouseLl;
    @NonNull
    @BindView(R.id.choose_layout_new_house_ll)
    protected LinearLayout newHouseLl;

    /**
     * Request code passed with the new-house customer picker when it is started for a result.
     */
    private static final int requestCode = 404;

    private Bundle mToShareBundle;

    @Override
    protected void initIntentData(Bundle bundle) {
        // This bundle is forwarded as-is to every screen opened from here and may be null. Only
        // the "keynewhouse" read below and the new-house click check for null.
        mToShareBundle = bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_choose_chat_user);

        ButterKnife.bind(this);
        // initView sets visibility on fields that ButterKnife.bind fills in, so binding has to
        // come first or those fields are still null.
        initView();
    }

    private void initView() {
        Fragment fragment = IMProxy.getLatestChatUserFragment(mToShareBundle);
        IntentUtils.replaceFragment(getSupportFragmentManager(),R.id.choose_layout_conversation_ll,fragment,false);

        boolean hasErShouMode=MyApplication.getInstance().hasErShouMode();
        boolean hasNewHouseMode=MyApplication.getInstance().hasNewHouseMode();
        boolean isNewHouseCardOpen= BaseSharedPreferences.isNewHouseCardSwitchOpen();
        // The new-house row shows only when both the stored switch is on and new-house mode is
        // enabled. If either is off, the row is hidden.
        if(isNewHouseCardOpen){
            newHouseLl.setVisibility(hasNewHouseMode?View.VISIBLE:View.GONE);
        }else{
            newHouseLl.setVisibility(View.GONE);
        }

        secondHouseLl.setVisibility(!hasErShouMode?View.GONE:View.VISIBLE);
        // Sharing a new-house item hides the rent row. Otherwise the rent row keeps the visibility
        // set in the layout.
        if (mToShareBundle != null && mToShareBundle.getBoolean("keynewhouse")) {
            rentHouseLl.setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.choose_layout_search_et)
    protected void onSearchClick(){
        IntentUtils.goToActivity(this, ChooseWorkmateSearchActivity.class, mToShareBundle);
    }

    /**
     * The second-hand and rent rows open the same customer list with the same bundle.
     */
    @OnClick({R.id.choose_layout_second_house_ll, R.id.choose_layout_rent_house_ll})
    protected void onSecondHouseClick() {
        IntentUtils.goToActivity(this, CustomerListActivity.class, mToShareBundle);
    }

    @OnClick(R.id.choose_layout_new_house_ll)
    protected void onNewHouseClick() {
        // A bundle is created when none was passed in, so putInt has a target. It is stored in the
        // field, so the "type" 3 entry stays in it for any later click on another row.
        if (mToShareBundle == null) {
            mToShareBundle = new Bundle();
        }
        mToShareBundle.putInt("type", 3);
        IntentUtils.goToActivityForResult(this, NewHouseChooseCustomerListActivity.class, mToShareBundle,requestCode);
    }

    @OnClick(R.id.choose_layout_new_workmate_ll)
    protected void onWorkmateClick() {
        IntentUtils.goToActivity(this, ChooseWorkmateActivity.class, mToShareBundle);
    }


    @OnClick(R.id.choose_layout_back_ll)
    protected void onBackClick(){
        finish();
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a held back key calls back(); repeated events are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            back();
        }
        return false;
    }


    private void back() {
        // Hides the soft keyboard before the screen closes, then hands result code 1 to the
        // caller.
        UIUtils.hideInputWindow(this);
        setResult(1);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
