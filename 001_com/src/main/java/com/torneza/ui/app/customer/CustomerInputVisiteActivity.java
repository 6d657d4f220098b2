/*
 * Runs a four-step form for recording a customer viewing: time, houses, feedback, then
 * accompanying colleagues, each shown as a fragment in the content frame. The fragments call back
 * through IInputVisited to move between steps. Each move hides the old fragment and shows or adds
 * the new one, recolours the step indicator, and relabels or hides the title-bar right button. All
 * steps read and fill the one CustomerShowAddForm returned by getCustomerShowAddBean. House
 * choices pass through the static selection map of OwnerHouseListFragment, which is cleared when a
 * fresh form starts and again when the activity is destroyed.
 */
package com.torneza.ui.app.customer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torneza.im.R;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.torneza.model.event.CustomerListEvent;
import com.torneza.model.request.CustomerShowAddForm;
import com.torneza.ui.app.customer.iview.IInputVisited;
import com.torneza.ui.app.house.HouseListFilterMoreActivity;
import com.torneza.ui.app.house.fragment.OwnerHouseListFilterFragment;
import com.torneza.ui.app.house.fragment.OwnerHouseListFragment;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.view.MyTextView;
import com.torneza.ui.widget.MyAlertDialog;
import com.torneza.util.UIUtils;
import com.cydetec.nuwa.Hack;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 添加带看
 *
 */
public class CustomerInputVisiteActivity extends BaseActivity implements IInputVisited {
    public static final String TIME_FRAGMENT = "TIME";
    public static final String HOUSE_FRAGMENT = "HOUSE";

    /**
     * Shared form that every step fills. It is created empty in initIntentData or initView if
     * still null, or replaced by a serialized form passed under "data".
     */
    public CustomerShowAddForm customerShowAddBean;

    private LinearLayout mBtn_back;
    private FrameLayout mLayout_content;
    private MyTextView mTv_titile_name;
    private LinearLayout mRightButton;
    private MyTextView mRightText;
    private ImageView mRightView;
    private CustomerTimeFragment customerTimeFragment;
    private CustomerAccompanyFragment accompanyFragment;
    private CustomerFeedbackFragment customerFeedbackFragment;
    private CustomerHouseFragment customerHouseFragment;

    /**
     * Fragment last switched to. It is null until the first switch, so leaving the time step
     * always takes effect even though the time fragment was placed by replace rather than
     * switchFragment.
     */
    public Fragment current;
    private ImageView iv_add_customer_icon;
    private ImageView mIcon_oval_time;
    private ImageView mIcon_line_time;
    private ImageView mIcon_oval_house;
    private ImageView mIcon_line_house;
    private ImageView mIcon_oval_feedback;
    private ImageView mIcon_line_feedback;
    private MyTextView mTv_house_source;
    private MyTextView mTv_feedback;
    private ImageView mIcon_oval_visit;
    private MyTextView mTv_visit;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_input_visited);
        bindViews();
        initView();
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        // A fresh form starts with no house chosen, so the static selection map shared with the
        // house list screens is emptied here.
        if (customerShowAddBean == null) {
            customerShowAddBean = new CustomerShowAddForm();
            OwnerHouseListFragment.mSelected.clear();
        }
        if (bundle != null) {
            if (bundle.getSerializable("data") != null) {
                customerShowAddBean = (CustomerShowAddForm) bundle.getSerializable("data");
            }
            // Runs whenever a bundle is given, so a bundle without "id" leaves customerId null,
            // even on a form passed in under "data".
            customerShowAddBean.customerId = bundle.getString("id");
        }
    }

    private void bindViews() {
        mIcon_oval_time = (ImageView) findViewById(R.id.icon_oval_time);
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
        // Creates the form if it is still null at this point, so the steps never read a null bean.
        if (customerShowAddBean == null) {
            customerShowAddBean = new CustomerShowAddForm();
        }
        mTv_titile_name.setText(UIUtils.getString(R.string.input_visited));
        addRightText();
        mRightText = (MyTextView) findViewByIdExt(R.id.tv_customer_add);
        mRightView = (ImageView) findViewByIdExt(R.id.iv_add_customer_icon);
        // The right button starts hidden because the first step, time, has no extra action.
        hideRightButton();
        mBtn_back.setOnClickListener(this);
        /**First Fragment*/
        customerTimeFragment = new CustomerTimeFragment();
        customerTimeFragment.setViewListener(this);
        customerHouseFragment = new CustomerHouseFragment();
        customerHouseFragment.setViewListener(this);
        customerFeedbackFragment = new CustomerFeedbackFragment();
        customerFeedbackFragment.setViewListener(this);
        accompanyFragment = new CustomerAccompanyFragment();
        accompanyFragment.setViewListener(this);
        // The accompany step gets house data from the house step through this listener, so the
        // house fragment must be created before this call.
        accompanyFragment.setHouseDataListener(customerHouseFragment);

        // Only the time fragment is placed at start, tagged TIME_FRAGMENT; the other steps are
        // added by switchFragment the first time they are reached.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.ll_content, customerTimeFragment, TIME_FRAGMENT)
                .commit();
    }

    private void addRightText() {
        View view = View.inflate(this, R.layout.ll_msg_content_customer_input, null);
        mRightButton.setGravity(Gravity.CENTER);
        mRightButton.addView(view);
        mRightButton.setOnClickListener(this);
    }

    private void setRightText(String str) {
        mRightText.setText(str);
    }

    private void showRightButton() {
        mRightButton.setVisibility(View.VISIBLE);
    }

    private void hideRightButton() {
        mRightButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Leaving after time data has been entered asks for confirmation, since unsaved
                // viewing data would be lost; otherwise the activity closes at once.
                if (customerTimeFragment.isPopulate) {
                    showBackWarn();
                } else {
                    finish();
                }
                break;
            case R.id.btn_msg:
                // The action is picked by comparing the button's current label with the string
                // resources, so the labels set in goToHouseFragment, goBackToHouseFragment and
                // goToAccompanyFragment must match these exactly.
                if (mRightText.getText().equals(UIUtils.getString(R.string.add_house_source))) {//添加房源
                    Bundle bundle = new Bundle();
                    bundle.putString("id", "Customer_House");
                    // Rebuilds the shared selection from the houses already listed, keyed by id,
                    // so the picker starts from them; two entries with the same id collapse into
                    // one.
                    OwnerHouseListFragment.mSelected.clear();
                    for (HouseDetailInfoVo temp : customerHouseFragment.getDatas()) {
                        OwnerHouseListFragment.mSelected.put(temp.id, temp);
                    }
                    goToOthers(HouseSelectedActivity.class, bundle);
                } else if (mRightText.getText().equals(UIUtils.getString(R.string.add_accompany))) {//添加同行
                    accompanyFragment.addOtherAccompany();
                }
                break;
        }
    }

    @Override
    public void goToTimeFragment() {
        // Going back from houses to time turns the time link, the house dot and the house label
        // grey again and hides the right button.
        switchFragment(customerHouseFragment, customerTimeFragment,
                R.anim.push_right_in, R.anim.push_right_out);
        mIcon_line_time.setBackgroundColor(UIUtils.getColor(R.color.light_white));
        mIcon_oval_house.setImageDrawable(UIUtils.getDrawable(R.drawable.btn_customer_corners_gray));
        mTv_house_source.setTextColor(UIUtils.getColor(R.color.light_white));

        hideRightButton();
    }

    @Override
    public void goToHouseFragment() {
        // Moving forward to houses turns the time link, the house dot and the house label green,
        // and the right button becomes the add-house action.
        switchFragment(customerTimeFragment, customerHouseFragment,
                R.anim.push_left_in, R.anim.push_left_out);
        mIcon_line_time.setBackgroundColor(UIUtils.getColor(R.color.house_detail_green));
        mIcon_oval_house.setImageDrawable(UIUtils.getDrawable(R.drawable.btn_customer_corners));
        mTv_house_source.setTextColor(UIUtils.getColor(R.color.house_detail_green));

        setRightText(UIUtils.getString(R.string.add_house_source));
        showRightButton();
    }

    @Override
    public void goBackToHouseFragment() {
        // Going back from feedback keeps the house step active, so only the feedback indicator
        // greys out and the add-house button returns.
        switchFragment(customerFeedbackFragment, customerHouseFragment,
                R.anim.push_left_out, R.anim.push_left_in);
        mIcon_line_house.setBackgroundColor(UIUtils.getColor(R.color.light_white));
        mIcon_oval_feedback.setImageDrawable(UIUtils.getDrawable(R.drawable.btn_customer_corners_gray));
        mTv_feedback.setTextColor(UIUtils.getColor(R.color.light_white));

        setRightText(UIUtils.getString(R.string.add_house_source));
        showRightButton();
    }

    @Override
    public void goToFeedBackFragment() {
        switchFragment(customerHouseFragment, customerFeedbackFragment,
                R.anim.push_left_in, R.anim.push_left_out);
        mIcon_line_house.setBackgroundColor(UIUtils.getColor(R.color.house_detail_green));
        mIcon_oval_feedback.setImageDrawable(UIUtils.getDrawable(R.drawable.btn_customer_corners));
        mTv_feedback.setTextColor(UIUtils.getColor(R.color.house_detail_green));

        hideRightButton();
    }

    @Override
    public void goToAccompanyFragment() {
        switchFragment(customerFeedbackFragment, accompanyFragment,
                R.anim.push_left_in, R.anim.push_left_out);
        // Refreshes the accompany fragment's holders each time this step is entered, not only when
        // the fragment is first added.
        accompanyFragment.refreshHolders();
        mIcon_line_feedback.setBackgroundColor(UIUtils.getColor(R.color.house_detail_green));
        mIcon_oval_visit.setImageDrawable(UIUtils.getDrawable(R.drawable.btn_customer_corners));
        mTv_visit.setTextColor(UIUtils.getColor(R.color.house_detail_green));

        showRightButton();
        setRightText(UIUtils.getString(R.string.add_accompany));
        // Only the text label is shown on this step; the icon beside it is hidden.
        mRightView.setVisibility(View.GONE);
    }

    @Override
    public CustomerShowAddForm getCustomerShowAddBean() {
        return customerShowAddBean;
    }

    /**
     * Hides from, then either shows to if it is already added or adds it to the content frame, and
     * commits at once. A call whose target is already current does nothing.
     */
    public void switchFragment(Fragment from, Fragment to, int animIn, int animOut) {
        if (current != to) {
            current = to;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.hide(from).add(R.id.ll_content, to).commit();
            } else {
                transaction.hide(from).show(to).commit();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //页面销毁时清空所有选择
        OwnerHouseListFragment.clearAllSelected();
        // The filter indexes kept statically by the house filter screens are reset as well, so no
        // choice made during this form carries over.
        OwnerHouseListFilterFragment.clearIndex();
        HouseListFilterMoreActivity.clearAllIndex();
    }

    @Override
    public void goBackFeedBackFragment() {
        switchFragment(accompanyFragment, customerFeedbackFragment, R.anim.push_left_in, R.anim.push_left_out);
        mIcon_line_feedback.setBackgroundColor(UIUtils.getColor(R.color.light_white));
        mIcon_oval_visit.setImageDrawable(UIUtils.getDrawable(R.drawable.btn_customer_corners_gray));
        mTv_visit.setTextColor(UIUtils.getColor(R.color.light_white));

        hideRightButton();
    }

    @Override
    public void finishActivity() {
        // Posts CustomerListEvent for any subscribers, returns RESULT_OK to
        // CustomerDetailActivityNew through backForResult, and only then finishes.
        EventBus.getDefault().post(new CustomerListEvent());
        backForResult(CustomerDetailActivityNew.class, null, RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        CustomerAccompanyFragment accompanyFragment = CustomerInputVisiteActivity.this.accompanyFragment;
        if (requestCode == CustomerAccompanyFragment.ADD_OTHER_ACCOMPANY) {
            // Only a returned map (the picker was not left by back) replaces the previous choice;
            // both lists are cleared before reading, so it does not merge with it.
            if (data != null) {
                accompanyFragment.mOtherBrokers.clear();
                accompanyFragment.mOtherAccompany.clear();
                accompanyFragment.mOtherAccompany = (HashMap<String, String>) data.getSerializable("data");
                // The adapter list is rebuilt from the map's values in HashMap iteration order, so
                // the display order need not follow the pick order; the keys stay only in
                // mOtherAccompany.
                Iterator<Map.Entry<String, String>> iter = accompanyFragment.mOtherAccompany.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, String> entry = iter.next();
                    String name = entry.getValue();
                    accompanyFragment.mOtherBrokers.add(name);
                }
                accompanyFragment.mAccompanyAdpater.setmDatas(accompanyFragment.mOtherBrokers);
                accompanyFragment.mAccompanyAdpater.notifyDataSetChanged();
            }
        }
    }

    private void showBackWarn() {

        // The positive button carries the cancel label and only closes the dialog; the negative
        // button carries the confirm label and is the one that leaves the activity.
        final MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.setMessage("此时返回会丢失未保存的带看信息。是否返回？")
                .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialog.cancel();
                    }
                }).setNegativeButton(R.string.sure, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialog.dismiss();
                CustomerInputVisiteActivity.this.finish();
            }
        });
        dialog.show();
    }
}
