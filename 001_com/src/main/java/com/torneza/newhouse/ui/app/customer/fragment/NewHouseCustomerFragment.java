/*
 * Hosts the new-house customer screen, where a radio group switches one container between a
 * private-customer list and a share-pool list. Each list is a child fragment added under its own
 * tag, created once and afterwards only hidden or shown. The root view is inflated on the first
 * onCreateView and reused later, so initView, which selects the private tab and sizes the
 * status-bar spacer, runs once per instance. Customer data is loaded through
 * EnterCustomerController on attach and cleared on destroy. The public mStartMode, read during
 * view creation, decides whether the add-customer panel is placed and is forwarded to the private
 * list as its type argument.
 */
package com.torneza.newhouse.ui.app.customer.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.torneza.im.R;
import com.torneza.im.ui.home.MainActivity;
import com.torneza.im.util.UIUtils;
import com.torneza.newhouse.analytics.AnalyticsAgent;
import com.torneza.newhouse.ui.app.customer.NewhouseCustomerSugActivity;
import com.torneza.newhouse.ui.app.customer.iview.EnterCustomerController;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseFragment;
import com.prinono.libbusiness.util.IntentUtils;

public class NewHouseCustomerFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private View contentView;
    private RadioGroup rg_newhouse_customertype;
    /**
     * Tags under which the two list fragments are added, and the keys by which switchToFragment
     * and hideAllFormerFragment find them again.
     */
    public static final String CUSTOMER_SHARE_TAB 	 ="customer_share_tab";
    public static final String PRIVATE_CUSTOMER_TAB 		 ="private_customer_tab";


    private ImageView iv_goto_searchcustomer;


    /**
     * Tag of the fragment currently shown; it stays null until the first switch, which is why that
     * switch falls back to hiding every known tab.
     */
    private String curTag;


    /**
     * Read only when the view is first created: a value of 3 skips the add-customer panel, and any
     * value is passed to the private list as its type.
     */
    public int mStartMode;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Runs on every attach, before onCreateView; onDestroy clears the same data again.
        EnterCustomerController.getInstance().loadAllData();
    }

    @Override
    public void onDestroy() {
        EnterCustomerController.clearData();
        super.onDestroy();
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {

        // Reusing contentView keeps the child fragments and the selected tab across view
        // recreation; a reused view must first be detached from its old parent, because adding a
        // view that already has a parent throws.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_newhouse_customer,  container, false);
            // With mStartMode 3 the add-customer container is left empty.
            if (mStartMode != 3){
                AddCustomerEntrustFragment fragment = new AddCustomerEntrustFragment();
                IntentUtils.replaceFragment(getChildFragmentManager(), R.id.fl_goto_add_customer, fragment, false);

            }
            initView(contentView);
        } else {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
        return contentView;
    }

    private void initView(View view) {
        iv_goto_searchcustomer = (ImageView) findViewById(view, R.id.iv_goto_searchcustomer);
        rg_newhouse_customertype = (RadioGroup) findViewById(view, R.id.rg_newhouse_customertype);
        iv_goto_searchcustomer.setOnClickListener(this);
        rg_newhouse_customertype.setOnCheckedChangeListener(this);

        // Runs after the listeners are set; with curTag still null this hides any tab fragments
        // the child manager already holds and then shows or adds the private list.
        switchToFragment(PRIVATE_CUSTOMER_TAB);

        initStatusBar(view);

    }

    private void initStatusBar(View view) {
        // Only on API 19 and above, and only inside MainActivity, is the spacer resized to full
        // width and the status bar's height.
        if (Build.VERSION.SDK_INT >= 19) {
            if (getActivity() instanceof MainActivity) {
                View status_bar = view.findViewById(R.id.iv_status_bar);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.getStatusBarHeight());
                status_bar.setLayoutParams(params);
            }
        }
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.iv_goto_searchcustomer:
                AnalyticsAgent.onEvent("customer_search_click");
                Bundle mBundle = new Bundle();
                // The search screen receives type 2 as an int in its bundle.
                mBundle.putInt("type", 2);
                IntentUtils.goToActivity(getActivity(), NewhouseCustomerSugActivity.class, mBundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The group's current selection is read rather than checkedId; any other id leaves the
        // shown list unchanged.
        switch (radioGroup.getCheckedRadioButtonId()){
            case R.id.btn_housing_private_customer:

                AnalyticsAgent.onEvent("customer_click");
                switchToFragment(PRIVATE_CUSTOMER_TAB);
                break;

            case R.id.btn_customer_sharepool:

                AnalyticsAgent.onEvent("sharecustomer_click");
                switchToFragment(CUSTOMER_SHARE_TAB);
                break;

            default:break;
        }
    }

    private Fragment getCurFragment(String fragTab){

        Fragment result = null;
        FragmentManager tFragManager = getChildFragmentManager();
        if (!TextUtils.isEmpty(fragTab) && tFragManager != null) {
            result = tFragManager.findFragmentByTag(fragTab);
        }

        return result;
    }


    /**
     * 隐藏当前子页面，显示（必要时创建）目标标签对应的子页面
     */
    private void switchToFragment(String destFragTag) {


        if (!TextUtils.isEmpty(destFragTag)) {

            FragmentManager tFragManager = getChildFragmentManager();
            // Reselecting the shown tab does nothing, so a repeated check event neither rebuilds
            // nor re-shows the fragment.
            if (tFragManager != null && !destFragTag.equals(curTag)) {


                // The search icon stays in the layout on the share tab (INVISIBLE, not GONE), so
                // the header keeps its size.
                if(destFragTag.equals(PRIVATE_CUSTOMER_TAB)){

                    iv_goto_searchcustomer.setVisibility(View.VISIBLE);
                }else {

                    iv_goto_searchcustomer.setVisibility(View.INVISIBLE);
                }

                // Both lookups run before curTag is overwritten, because the first one needs the
                // old tag.
                Fragment curFrag = getCurFragment(curTag);
                Fragment tFrag = getCurFragment(destFragTag);
                curTag = destFragTag;
                FragmentTransaction fragTrasaction = tFragManager.beginTransaction();
                // On the first switch there is no current fragment, so every known tab is hidden
                // instead, which covers fragments the manager kept from an earlier state.
                if (curFrag != null) {
                    fragTrasaction.hide(curFrag);
                    curFrag.setUserVisibleHint(false);
                } else {
                    hideAllFormerFragment(fragTrasaction);
                }

                // A new fragment is created only when none exists under this tag; an existing one
                // is shown as it is and keeps its state. destFragTag must be one of the two tab
                // constants, since createNewFragment returns null for anything else.
                if (getChildFragmentManager().findFragmentByTag(destFragTag)==null && tFrag == null) {
                    tFrag = createNewFragment(destFragTag);
                    fragTrasaction.add(R.id.fl_housing_customer, tFrag, destFragTag);
                }


                fragTrasaction.show(tFrag);
                tFrag.setUserVisibleHint(true);
                // commitAllowingStateLoss lets the switch go through even after state was saved,
                // and executePendingTransactions applies it at once so that a later
                // findFragmentByTag sees the new fragment.
                fragTrasaction.commitAllowingStateLoss();
                tFragManager.executePendingTransactions();
            }
        }
    }


    /**
     * Returns null for an empty tag or for any tag other than the two tab constants.
     */
    private Fragment createNewFragment(String tag) {

        Fragment resultFrag = null;
        if (!TextUtils.isEmpty(tag)) {
            if (tag.equals(PRIVATE_CUSTOMER_TAB)) {
                Bundle bundle = new Bundle();
                // The private list receives mStartMode under the key "type"; the share-pool list
                // gets no arguments.
                bundle.putInt("type",mStartMode);
                resultFrag = new NewHousePrivateCustomeListFragment();
                resultFrag.setArguments(bundle);
            } else if (tag.equals(CUSTOMER_SHARE_TAB)) {
                resultFrag = new CustomerSharePoolListFragment();
            }
        }

        return resultFrag;
    }

    /**
     * Hides each tab fragment the child manager currently holds; tabs that were never created are
     * skipped.
     */
    private void hideAllFormerFragment(FragmentTransaction fragTrasaction) {

        String[] tabArray = {PRIVATE_CUSTOMER_TAB, CUSTOMER_SHARE_TAB};

        for (String tagStr : tabArray) {
            Fragment tFrag = getCurFragment(tagStr);
            if (tFrag != null && fragTrasaction != null) {
                fragTrasaction.hide(tFrag);
            }
        }
    }
}
