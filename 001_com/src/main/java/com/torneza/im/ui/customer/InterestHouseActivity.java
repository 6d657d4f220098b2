/*
 * Shows a customer's interest screen as two tabs, interested houses and explore, both given the
 * customer id in the same bundle. The id and buy-or-rent value come from the intent before the
 * tabs are built. The title bar's right button opens a full-screen popup that leads to adding a
 * house (HouseSelectedActivity) or an area (InterestAreasActivity). The fragments report back
 * through InterestHouseListener to toggle the explore badge and set the title count. A chat button
 * presenter is attached to the title bar and unbound in onDestroy.
 */
package com.torneza.im.ui.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.ui.customer.fragment.ExploreHouseFragment;
import com.torneza.im.ui.customer.fragment.InterestHouseFragment;
import com.torneza.im.ui.message.presenter.ChatBtnPresenter;
import com.torneza.im.util.UIUtils;
import com.prinono.libbusiness.base.BaseLinkTabsActivity;
import com.prinono.libbusiness.widget.titlebar.LinkTitleBar;

public class InterestHouseActivity extends BaseLinkTabsActivity implements InterestHouseFragment.InterestHouseListener{

    private static final String BUY_OR_RENT = "buy_or_rent";
    private LinkTitleBar mTitleBar;

    private String mCustomerId;

    private static final int TYPE_INTEREST = 1;
    private static final int TYPE_EXPLORE = 2;

    private int mTabType = TYPE_INTEREST;
    private View mExplorePointView;
    /**
     * If the extra is missing, this defaults to 1 (TYPE_INTEREST), per initIntentData.
     */
    private int mBuyOrRent = TYPE_INTEREST;
    private ChatBtnPresenter mChatBtnPresenter;

    public static void startActivity(Context context, String customerId, int buyOrRent){
        Intent intent = new Intent(context, InterestHouseActivity.class);
        intent.putExtra("id", customerId);
        intent.putExtra(BUY_OR_RENT, buyOrRent);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_interest_house;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Intent data is read first so mCustomerId is set when initTabs builds the tab bundle.
        initIntentData(getIntent());
        super.onCreate(savedInstanceState);
        initTabs();
         mTitleBar = (LinkTitleBar) findViewById(R.id.title_bar);
        mTitleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final View view = LayoutInflater.from(InterestHouseActivity.this).inflate(R.layout.add_interest_house_dialog, null);
                // A focusable popup that matches the parent; its root view acts as a backdrop that
                // dismisses the popup when tapped.
                final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()){
                            case R.id.popwindow_root:
                                popupWindow.dismiss();
                                break;
                            case R.id.add_interest_house:
                                // Passes the "Interest_House" tag and the buy-or-rent value, with
                                // null as the last argument.
                                HouseSelectedActivity.startActivity(InterestHouseActivity.this,"Interest_House", mBuyOrRent, null);
                                popupWindow.dismiss();
                                break;
                            case R.id.add_interest_area:
                                InterestAreasActivity.startActivity(InterestHouseActivity.this, mCustomerId);
                                popupWindow.dismiss();
                                break;
                        }
                    }
                };
                view.setOnClickListener(clickListener);
                view.findViewById(R.id.add_interest_house).setOnClickListener(clickListener);
                view.findViewById(R.id.add_interest_area).setOnClickListener(clickListener);
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAsDropDown(mTitleBar);

            }
        });
        View subRightView = getLayoutInflater().inflate(R.layout.fragment_chat_btn, null, false);
        mChatBtnPresenter = new ChatBtnPresenter(this,subRightView);
        mTitleBar.getSubRightRootView().addView(subRightView);
    }

    private void initTabs() {
        Bundle bundle = new Bundle();
        bundle.putString("id", mCustomerId);
        // Both tabs share one bundle, so each fragment reads the customer id under "id".
        addTab(InterestHouseFragment.class, createTabView(TYPE_INTEREST), bundle);
        addTab(ExploreHouseFragment.class, createTabView(TYPE_EXPLORE), bundle);
    }

    private View createTabView(int type) {
        switch (type) {
            case TYPE_INTEREST:
                return intTabView(UIUtils.getString(R.string.interest_house), R.drawable.selector_interest_icon);
            case TYPE_EXPLORE:
            default:
                return intTabView(UIUtils.getString(R.string.interest_find), R.drawable.selector_interest_find_icon);
        }
    }

    /**
     * Each call overwrites mExplorePointView. Since the explore tab is created second in initTabs,
     * the field ends up pointing at the explore tab's badge.
     */
    private View intTabView(String tabTitle, int tabLogo){
        View view = LayoutInflater.from(this).inflate(R.layout.view_tab_interest_house, null);
        ImageView iv_tab = (ImageView) view.findViewById(R.id.iv_tab);
        TextView tv_tab = (TextView) view.findViewById(R.id.tv_tab);
        tv_tab.setText(tabTitle);
        iv_tab.setImageResource(tabLogo);
        mExplorePointView = view.findViewById(R.id.iv_point);
        return view;
    }

    private void initIntentData(Intent intent) {
        if (intent != null) {
            mCustomerId = intent.getStringExtra("id");
            mBuyOrRent = intent.getIntExtra(BUY_OR_RENT, TYPE_INTEREST);
        }
    }

    @Override
    public void hasNewExploreInterest(boolean hasNew) {
        // Toggles the badge on the explore tab, the last tab view created.
        mExplorePointView.setVisibility(hasNew? View.VISIBLE: View.GONE);
    }

    @Override
    public void interestHouseNum(int size) {
        // Appends the count in parentheses, e.g. size 3 gives the interest_house string followed
        // by " (3)".
        mTitleBar.setTitleText(UIUtils.getString(R.string.interest_house)+" ("+size+")");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the chat button presenter created in onCreate.
        mChatBtnPresenter.unbind();
    }
}
