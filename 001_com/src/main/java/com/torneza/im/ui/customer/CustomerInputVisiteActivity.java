/*
 * Runs a four-step wizard that records a showing: time, house, feedback, then accompanying agents,
 * each step in its own fragment. All fragments report back through `IInputVisited`. They read the
 * shared `CustomerShowAddForm` from `getCustomerShowAddBean` and call the `goTo…`/`goBack…`
 * methods to move between steps. Each move hides the old fragment, shows or adds the new one,
 * recolours the step indicator and sets the right-hand button's text. `onClick` uses that text to
 * decide what the button does. Finishing posts a `CustomerListEvent` and returns `RESULT_OK`.
 */
package com.torneza.im.ui.customer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.ui.customer.fragment.CustomerAccompanyFragment;
import com.torneza.im.ui.customer.fragment.CustomerFeedbackFragment;
import com.torneza.im.ui.customer.fragment.CustomerHouseFragment;
import com.torneza.im.ui.customer.fragment.CustomerTimeFragment;
import com.torneza.im.ui.customer.iview.IInputVisited;
import com.torneza.im.ui.customer.model.bean.CustomerShowAddForm;
import com.torneza.im.ui.customer.model.event.CustomerListEvent;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyTextView;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 录入带看
 */
public class CustomerInputVisiteActivity extends BaseOldActivity implements IInputVisited, OnClickListener {
    public static final String HOUSE_FRAGMENT = "HOUSE";
    /**
     * Tag for the first fragment, added with `replace` in `initView`.
     */
    public static final String TIME_FRAGMENT = "TIME";

    private FrameLayout mLayout_content;
    private LinearLayout mRightButton;
    /**
     * Fragment last switched to by `switchFragment`. It stays null until the first switch, while
     * the time fragment is shown by the initial `replace`.
     */
    public Fragment current;
    private CustomerTimeFragment customerTimeFragment;
    private CustomerHouseFragment customerHouseFragment;
    private CustomerFeedbackFragment customerFeedbackFragment;
    private CustomerAccompanyFragment accompanyFragment;
    /**
     * Form shared with every step fragment and filled in as the user moves through the wizard.
     */
    public CustomerShowAddForm customerShowAddBean;
    private LinearLayout mBtn_back;
    private ImageView mIcon_line_time, mIcon_oval_house, mIcon_line_house,
            mIcon_oval_feedback, mIcon_line_feedback, mIcon_oval_visit, mRightView;
    private MyTextView mRightText, mTv_titile_name, mTv_house_source, mTv_feedback, mTv_visit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_input_visited);
        bindViews();
        initView();
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        // Creates an empty form when needed. If the bundle carries a serialized "data" form, that
        // form replaces it.
        if (customerShowAddBean == null) {
            customerShowAddBean = new CustomerShowAddForm();
        }
        if (bundle != null) {
            if (bundle.getSerializable("data") != null) {
                customerShowAddBean = (CustomerShowAddForm) bundle
                        .getSerializable("data");
            }
            // Overwritten whenever a bundle exists. `Bundle.getString` yields null when "id" is
            // absent, which clears any id the passed form carried.
            customerShowAddBean.customerId = bundle.getString("id");
        }
    }

    private void bindViews() {
        mIcon_line_time = (ImageView) findViewById(R.id.icon_line_time);
        mIcon_oval_house = (ImageView) findViewById(R.id.icon_oval_house);
        mIcon_line_house = (ImageView) findViewById(R.id.icon_line_house);
        mIcon_oval_feedback = (ImageView) findViewById(R.id.icon_oval_feedback);
        mIcon_line_feedback = (ImageView) findViewById(R.id.icon_line_feedback);
        mIcon_oval_visit = (ImageView) findViewById(R.id.icon_oval_visit);

        mBtn_back = (LinearLayout) findViewById(R.id.btn_back);
        mLayout_content = (FrameLayout) findViewById(R.id.ll_content);

        mTv_titile_name = (MyTextView) findViewById(R.id.tv_titile_name);
        mTv_house_source = (MyTextView) findViewById(R.id.tv_house_source);
        mTv_feedback = (MyTextView) findViewById(R.id.tv_feedback);
        mTv_visit = (MyTextView) findViewById(R.id.tv_visit);

        mRightButton = (LinearLayout) findViewById(R.id.btn_msg);

    }

    private void initView() {
        // Second guard, so the form exists whichever of `initIntentData` and `onCreate` runs
        // first.
        if (customerShowAddBean == null) {
            customerShowAddBean = new CustomerShowAddForm();
        }
        mTv_titile_name.setText(UIUtils.getString(R.string.input_visited));
        // Must run before the two lookups below, since `tv_customer_add` and
        // `iv_add_customer_icon` come from the layout this inflates into `btn_msg`.
        addRightText();
        mRightText = (MyTextView) findViewById(R.id.tv_customer_add);
        mRightView = (ImageView) findViewById(R.id.iv_add_customer_icon);
        hideRightButton();
        mBtn_back.setOnClickListener(this);

        customerTimeFragment = new CustomerTimeFragment();
        customerTimeFragment.setViewListener(this);
        customerHouseFragment = new CustomerHouseFragment();
        customerHouseFragment.setViewListener(this);
        customerFeedbackFragment = new CustomerFeedbackFragment();
        customerFeedbackFragment.setViewListener(this);
        accompanyFragment = new CustomerAccompanyFragment();
        accompanyFragment.setViewListener(this);
        // Wires the accompany step to the house fragment so it can obtain the chosen houses from
        // that step.
        accompanyFragment.setHouseDataListener(customerHouseFragment);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.ll_content, customerTimeFragment, TIME_FRAGMENT)
                .commit();
    }

    private void addRightText() {
        View view = View.inflate(this, R.layout.ll_msg_content_customer_input, null);
        mRightButton.setGravity(Gravity.CENTER);
        mRightButton.addView(view);
        mRightButton.setOnClickListener(this);
    }

    private void setRightText(String text) {
        mRightText.setText(text);
    }

    private void showRightButton() {
        mRightButton.setVisibility(View.VISIBLE);
    }

    private void hideRightButton() {
        mRightButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                // The time fragment's `isPopulate` flag decides between asking for confirmation
                // and leaving at once.
                if (customerTimeFragment.isPopulate) {
                    showBackWarn();
                } else {
                    finish();
                }
                break;
            case R.id.btn_msg: {
                // The action is chosen by the label last set through `setRightText`: the add-house
                // text opens house selection with the house fragment's current data, and the
                // add-accompany text asks the accompany fragment to add an agent.
                if (mRightText.getText().equals(
                        UIUtils.getString(R.string.add_house_source))) {
                    HouseSelectedActivity.startActivity(this,
                            "Customer_House",
                            0,
                            customerHouseFragment.getDatas());
                } else if (mRightText.getText().equals(
                        UIUtils.getString(R.string.add_accompany))) {
                    accompanyFragment.addOtherAccompany();
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void goToTimeFragment() {
        switchFragment(customerHouseFragment, customerTimeFragment,
                R.anim.push_right_in, R.anim.push_right_out);
        // Each step change recolours the connector line, dot and caption of the affected step:
        // green when entering it, light white and a grey dot when going back.
        mIcon_line_time.setBackgroundColor(UIUtils
                .getColor(R.color.light_white));
        mIcon_oval_house.setImageDrawable(UIUtils
                .getDrawable(R.drawable.btn_customer_corners_gray));
        mTv_house_source.setTextColor(UIUtils.getColor(R.color.light_white));
        hideRightButton();
    }

    @Override
    public void goToHouseFragment() {
        switchFragment(customerTimeFragment, customerHouseFragment,
                R.anim.push_left_in, R.anim.push_left_out);
        mIcon_line_time.setBackgroundColor(UIUtils
                .getColor(R.color.house_detail_green));
        mIcon_oval_house.setImageDrawable(UIUtils
                .getDrawable(R.drawable.btn_customer_corners));
        mTv_house_source.setTextColor(UIUtils
                .getColor(R.color.house_detail_green));
        setRightText(UIUtils.getString(R.string.add_house_source));
        showRightButton();
    }

    @Override
    public void goBackToHouseFragment() {
        switchFragment(customerFeedbackFragment, customerHouseFragment,
                R.anim.push_left_out, R.anim.push_left_in);
        mIcon_line_house.setBackgroundColor(UIUtils
                .getColor(R.color.light_white));
        mIcon_oval_feedback.setImageDrawable(UIUtils
                .getDrawable(R.drawable.btn_customer_corners_gray));
        mTv_feedback.setTextColor(UIUtils.getColor(R.color.light_white));
        setRightText(UIUtils.getString(R.string.add_house_source));
        showRightButton();
    }

    @Override
    public void goToFeedBackFragment() {
        switchFragment(customerHouseFragment, customerFeedbackFragment,
                R.anim.push_left_in, R.anim.push_left_out);
        mIcon_line_house.setBackgroundColor(UIUtils
                .getColor(R.color.house_detail_green));
        mIcon_oval_feedback.setImageDrawable(UIUtils
                .getDrawable(R.drawable.btn_customer_corners));
        mTv_feedback.setTextColor(UIUtils
                .getColor(R.color.house_detail_green));
        hideRightButton();
    }

    @Override
    public void goToAccompanyFragment() {
        switchFragment(customerFeedbackFragment, accompanyFragment,
                R.anim.push_left_in, R.anim.push_left_out);
        // Refreshed on every entry, so the list reflects changes made in earlier steps.
        accompanyFragment.refreshHolders();
        mIcon_line_feedback.setBackgroundColor(UIUtils
                .getColor(R.color.house_detail_green));
        mIcon_oval_visit.setImageDrawable(UIUtils
                .getDrawable(R.drawable.btn_customer_corners));
        mTv_visit.setTextColor(UIUtils
                .getColor(R.color.house_detail_green));
        showRightButton();
        setRightText(UIUtils.getString(R.string.add_accompany));
        // Hides the add icon next to the right-hand text on this step.
        mRightView.setVisibility(View.GONE);
    }

    @Override
    public CustomerShowAddForm getCustomerShowAddBean() {
        return customerShowAddBean;
    }

    public void switchFragment(Fragment from, Fragment to, int animIn,
                               int animOut) {
        // Switching to the fragment already shown does nothing. Fragments are hidden rather than
        // removed, so each step keeps its views and input when the user goes back. A fragment is
        // added on its first visit and only shown afterwards.
        if (current != to) {
            current = to;
            FragmentTransaction manager = getSupportFragmentManager()
                    .beginTransaction();
            if (!to.isAdded()) {
                manager.hide(from).add(R.id.ll_content, to).commit();
            } else {
                manager.hide(from).show(to).commit();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void goBackFeedBackFragment() {
        switchFragment(accompanyFragment, customerFeedbackFragment,
                R.anim.push_left_in, R.anim.push_left_out);
        mIcon_line_feedback.setBackgroundColor(UIUtils
                .getColor(R.color.light_white));
        mIcon_oval_visit.setImageDrawable(UIUtils
                .getDrawable(R.drawable.btn_customer_corners_gray));
        mTv_visit.setTextColor(UIUtils.getColor(R.color.light_white));
        hideRightButton();
    }

    @Override
    public void finishActivity() {
        // Notifies `CustomerListEvent` subscribers before reporting `RESULT_OK` and closing.
        EventBus.getDefault().post(new CustomerListEvent());
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the accompany fragment's agent picker. The "data" extra is stored on the
        // fragment and pushed to its adapter.
        if (requestCode == CustomerAccompanyFragment.ADD_OTHER_ACCOMPANY
                && resultCode == CustomerAccompanyFragment.RESULT_CODE) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                accompanyFragment.brokerDatas = (HashMap) bundle
                        .get("data");
                accompanyFragment.mAdapter
                        .setBrokerDatas(accompanyFragment.brokerDatas);
            }
        }
    }

    private void showBackWarn() {
        final MyAlertDialog dialog = new MyAlertDialog(this);
        // The positive button, labelled with the cancel string, only closes the dialog. The
        // negative button, labelled with the confirm string, closes it and finishes the activity,
        // dropping the unsaved input.
        dialog.setMessage("此时返回会丢失未保存的带看信息。是否返回？")
                .setPositiveButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                AnalyticsEventsBridge.onDialogButtonClick(dialogInterface, i);
                                dialog.cancel();
                            }
                        }).setNegativeButton(R.string.sure,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AnalyticsEventsBridge.onDialogButtonClick(dialogInterface, i);
                        dialog.dismiss();
                        finish();
                    }
                });
        dialog.show();
    }

}
