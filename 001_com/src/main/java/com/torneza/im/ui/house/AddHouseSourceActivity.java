/*
 * Runs a three-step flow for entering a house listing: an address fragment, an information
 * fragment and a completion fragment, swapped inside the ll_content container. On step one, the
 * next button checks the form's delType and standardHouseId and then calls loadHouseCheckAdd; a
 * permitting answer, or code 501105, builds the information fragment. On step two, that fragment
 * validates its input and the form is posted as JSON through loadHouseAdd; on success
 * HouseListEvent is posted, the completion fragment is shown and RESULT_OK is set.
 * mCurrentFragment decides what every button does and which bottom buttons show, and
 * mHouseDelAddForm is shared with the fragments through the IHouseSourceAdded callbacks.
 */
package com.torneza.im.ui.house;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.ui.house.fragment.HouseAddAddressFragment;
import com.torneza.im.ui.house.fragment.HouseAddInformationFragment;
import com.torneza.im.ui.house.fragment.HouseEntryCompletedFragment;
import com.torneza.im.util.DataUtil;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.model.bean.HouseAddInfoVo;
import com.torneza.model.bean.HouseDelAddForm;
import com.torneza.model.bean.HouseDelRstInfoVo;
import com.torneza.model.event.HouseListEvent;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.view.MyProgressBar;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class AddHouseSourceActivity extends BaseOldActivity implements IHouseSourceAdded {

    @BindView(R.id.btn_back_add_activity_add_house)
    protected LinearLayout btn_back;
    @BindView(R.id.tv_title_step_2)
    protected TextView tv_title_step_2;
    @BindView(R.id.tv_title_step_3)
    protected TextView tv_title_step_3;
    @BindView(R.id.btn_add_contact_activity_add_house)
    protected TextView btn_add_contact_person;
    @BindView(R.id.btn_next_step)
    protected Button btn_next_step;
    @BindView(R.id.btn_previous_step)
    protected Button btn_previous_step;
    @BindView(R.id.icon_line_step_2)
    protected ImageView icon_line_step_2;
    @BindView(R.id.icon_line_step_3)
    protected ImageView icon_line_step_3;
    @BindView(R.id.icon_oval_step_2)
    protected ImageView icon_oval_step_2;
    @BindView(R.id.icon_oval_step_3)
    protected ImageView icon_oval_step_3;
    @BindView(R.id.ll_bottom_btn)
    protected LinearLayout ll_bottom_btn;

    public static final String ARGUMENT_HOUSE_FORM = "houseDelAddForm";


    /**
     * Only the address fragment exists from the start; the information and completion fragments
     * stay null until their steps are first reached.
     */
    public HouseAddAddressFragment mHouseAddAddressFragment;
    public HouseAddInformationFragment mHouseAddInformationFragment;
    public HouseEntryCompletedFragment mHouseEntryCompletedFragment;
    /**
     * The fragment now on screen; the button handlers and updateBottomBtn compare it by reference
     * with the three step fragments to work out the current step.
     */
    public Fragment mCurrentFragment;

    /**
     * The form being built; fragments replace it through setHouseDelAddForm, and
     * setHouseDelAddFormInfoEmpty rebuilds it when the user steps back.
     */
    private HouseDelAddForm mHouseDelAddForm;

    /**
     * Held in fields so that onDestroy can cancel whichever request is still pending.
     */
    private HttpCall<Result<HouseAddInfoVo>> mHouseCheckAddCall;
    private HttpCall<Result<ListVo<HouseDelRstInfoVo>>> mHouseAddCall;

    private static final int NEXT_STEP = 20;
    /**
     * Action codes for showBackDialog, which handles only PREVIOUS_STEP and BACK_ACTIVITY.
     */
    private static final int PREVIOUS_STEP = 10;
    private static final int BACK_ACTIVITY = 30;

    /**
     * Snapshot of delType and the house id, taken once step one passes checkHouseType; it is used
     * to reseed the form after stepping back.
     */
    private int mHouseDelType;
    private String mHouseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_house_source);
        ButterKnife.bind(this);
        initView();
        MobclickAgent.onEvent(MyApplication.getInstance(), "hou_add_add_load");

    }

    @Override
    protected void initIntentData(Bundle extras) {
        super.initIntentData(extras);
        // With no extras the form stays null, and checkHouseType then rejects step one; extras
        // without a "from" entry get a fresh empty form.
        if (extras != null) {
            mHouseDelAddForm = (HouseDelAddForm) extras.getSerializable("from");
            if (mHouseDelAddForm == null) {
                mHouseDelAddForm = new HouseDelAddForm();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both requests on destroy, so a response arriving later is not handled by this
        // finished activity.
        if (mHouseCheckAddCall != null) {
            mHouseCheckAddCall.cancel();
        }
        if (mHouseAddCall != null) {
            mHouseAddCall.cancel();
        }
    }

    @OnClick(R.id.btn_back_add_activity_add_house)
    protected void onBackClick(LinearLayout btnBack) {
        // The completion step closes at once because the listing is already saved; any earlier
        // step asks for confirmation first.
        if (mCurrentFragment == mHouseEntryCompletedFragment) {
            finish();
        } else {
            showBackDialog(BACK_ACTIVITY);
        }
    }

    /**
     * 添加其他联系人按钮
     */
    @OnClick(R.id.btn_add_contact_activity_add_house)
    protected void onAddContactPersonClick(TextView btnNext) {
        // The button is only visible on step two, so the information fragment exists here; the
        // button stays disabled until the fragment calls setAddOtherContactBtnEnable.
        mHouseAddInformationFragment.addOtherContact();
        btn_add_contact_person.setEnabled(false);
    }

    /**
     * 上一步按钮
     */
    @OnClick(R.id.btn_previous_step)
    protected void onPreviousStepClick(Button btnNext) {
        goToPreviousStep();
    }

    /**
     * 下一步按钮
     */
    @OnClick(R.id.btn_next_step)
    protected void onNextStepClick(Button btnNext) {
        goToNextStep();
    }

    private void initView() {
        // The address fragment reports back through this activity, which implements
        // IHouseSourceAdded.
        mHouseAddAddressFragment = HouseAddAddressFragment.newInstance(mHouseDelAddForm);
        mHouseAddAddressFragment.setViewListener(this);
        mCurrentFragment = mHouseAddAddressFragment;
        IntentUtils.replaceFragment(getSupportFragmentManager(), R.id.ll_content, mCurrentFragment, false);
        updateBottomBtn();
    }

    /**
     * Step one shows only the next button, step two shows previous and next, and the completion
     * step hides the whole bar; the next button is re-enabled on every switch to step one or two.
     */
    private void updateBottomBtn() {
        if (mCurrentFragment == mHouseAddAddressFragment) {
            ll_bottom_btn.setVisibility(View.VISIBLE);
            btn_next_step.setVisibility(View.VISIBLE);
            btn_next_step.setEnabled(true);
            btn_previous_step.setVisibility(View.GONE);
        } else if (mCurrentFragment == mHouseAddInformationFragment) {
            ll_bottom_btn.setVisibility(View.VISIBLE);
            btn_next_step.setVisibility(View.VISIBLE);
            btn_next_step.setEnabled(true);
            btn_previous_step.setVisibility(View.VISIBLE);
            btn_previous_step.setEnabled(true);
        } else if (mCurrentFragment == mHouseEntryCompletedFragment) {
            ll_bottom_btn.setVisibility(View.GONE);
        }
    }

    /**
     * Paints the step-2 marker, line and title green once that step is reached, or back to gray
     * when leaving it; setStep3Title does the same for step 3.
     */
    private void setStep2Title(boolean isSelected) {
        if (isSelected) {
            icon_line_step_2.setBackgroundColor(UIUtils.getColor(R.color.house_detail_green));
            icon_oval_step_2.setImageDrawable(UIUtils.getDrawable(R.drawable.btn_customer_corners));
            tv_title_step_2.setTextColor(UIUtils.getColor(R.color.house_detail_green));
        } else {
            icon_line_step_2.setBackgroundColor(UIUtils.getColor(R.color.light_white));
            icon_oval_step_2.setImageDrawable(UIUtils.getDrawable(R.drawable.btn_customer_corners_gray));
            tv_title_step_2.setTextColor(UIUtils.getColor(R.color.light_white));
        }
    }

    private void setStep3Title(boolean isSelected) {
        if (isSelected) {
            icon_line_step_3.setBackgroundColor(UIUtils.getColor(R.color.house_detail_green));
            icon_oval_step_3.setImageDrawable(UIUtils.getDrawable(R.drawable.btn_customer_corners));
            tv_title_step_3.setTextColor(UIUtils.getColor(R.color.house_detail_green));
        } else {
            icon_line_step_3.setBackgroundColor(UIUtils.getColor(R.color.light_white));
            icon_oval_step_3.setImageDrawable(UIUtils.getDrawable(R.drawable.btn_customer_corners_gray));
            tv_title_step_3.setTextColor(UIUtils.getColor(R.color.light_white));
        }
    }

    /**
     * Only step two has a previous action: step one hides that button and the completion step
     * hides the whole bar.
     */
    private void goToPreviousStep() {
        if (mCurrentFragment == mHouseAddInformationFragment) {
            showBackDialog(PREVIOUS_STEP);
        }
    }

    /**
     * Replaces the form with a new one that keeps the step-one type and house id plus the convert,
     * owner phone and source fields; everything else entered on step two is dropped.
     */
    private void setHouseDelAddFormInfoEmpty() {
        HouseDelAddForm temp = new HouseDelAddForm();
        temp.delType = mHouseDelType;
        temp.standardHouseId = mHouseId;
        temp.convertValue = mHouseDelAddForm.convertValue;
        temp.convertType = mHouseDelAddForm.convertType;
        temp.ownerMobilePhone1 = mHouseDelAddForm.ownerMobilePhone1;
        temp.ownerHomePhone = mHouseDelAddForm.ownerHomePhone;
        temp.delSourceSup = mHouseDelAddForm.delSourceSup;
        temp.delSourceFirstValue = mHouseDelAddForm.delSourceFirstValue;
        temp.delSourceSub = mHouseDelAddForm.delSourceSub;
        temp.delSourceSecondValue = mHouseDelAddForm.delSourceSecondValue;
        mHouseDelAddForm = temp;
    }

    /**
     * Confirmation shared by both back paths: BACK_ACTIVITY closes the activity and PREVIOUS_STEP
     * returns to the address step; any other code does nothing on confirm.
     */
    private void showBackDialog(final int type) {
        new MyAlertDialog(this).setIcon(R.drawable.icon_alert_prompt)
                .setMessage(R.string.back_add_house_tips)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (type) {
                            case BACK_ACTIVITY:
                                finish();
                                break;
                            case PREVIOUS_STEP:
                                // The address fragment was hidden, not removed, so switchFragment
                                // just shows it again with its earlier input intact.
                                switchFragment(mCurrentFragment, mHouseAddAddressFragment);
                                setStep2Title(false);
                                setHouseDelAddFormInfoEmpty();
                                break;
                        }
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * The next button validates the current step before moving on; it does nothing on the
     * completion step.
     */
    private void goToNextStep() {
        if (mCurrentFragment == mHouseAddAddressFragment) {
            checkHouseType();
        } else if (mCurrentFragment == mHouseAddInformationFragment) {
            checkHouseInfo();
        }
    }

    private void checkHouseInfo() {
        // Validation is left to the information fragment; if it fails, no request is sent and the
        // step does not change.
        if (mHouseAddInformationFragment.isHouseInfoValid()) {
            executeHouseAddService();
        }
    }

    private void executeHouseAddService() {

        // The whole form is sent as one JSON string built with the shared Gson, and the progress
        // bar covers the asynchronous call.
        mHouseAddCall = getAddHouseSourceApi().loadHouseAdd(DataUtil.mGson.toJson(mHouseDelAddForm));
        final MyProgressBar progressBar = new MyProgressBar(this);
        progressBar.show();
        MobclickAgent.onEvent(MyApplication.getInstance(), "hou_add_save_click");
        mHouseAddCall.enqueue(new LinkCallbackAdapter<Result<ListVo<HouseDelRstInfoVo>>>() {
            @Override
            public void onResponse(Result<ListVo<HouseDelRstInfoVo>> entity, Response<?> response, Throwable t) {
                super.onResponse(entity, response, t);
                progressBar.dismiss();
                // The progress bar is dismissed on every response, but the result is used only
                // when the inherited dataCorrect flag is set; a null payload shows entity.error
                // instead.
                if (dataCorrect) {
                    if (entity.data != null) {
                        // Posts HouseListEvent so that subscribers on the default bus learn that a
                        // listing was added.
                        EventBus.getDefault().post(new HouseListEvent());
                        goToCompeleteFragment(entity.data.voList);
                    } else {
                        ToastUtil.toast(entity.error);
                    }
                }
            }
        });
    }

    private void goToCompeleteFragment(List<HouseDelRstInfoVo> voList) {
        // A new completion fragment is built with the server's result list, and RESULT_OK tells
        // the caller that the add succeeded.
        mHouseEntryCompletedFragment = new HouseEntryCompletedFragment();
        mHouseEntryCompletedFragment.setHouseDelRstInfoVo(voList);
        switchFragment(mCurrentFragment, mHouseEntryCompletedFragment);
        setStep3Title(true);
        setResult(Activity.RESULT_OK);
    }

    /**
     * Does no transaction when the target is already current; it adds the target on its first
     * showing, otherwise shows it, and always hides the old fragment rather than removing it.
     * commitAllowingStateLoss lets the commit run even after the activity state is saved, for
     * example from a network callback.
     */
    public void switchFragment(Fragment from, Fragment to) {
        if (mCurrentFragment != to) {
            mCurrentFragment = to;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.ll_content, to).commitAllowingStateLoss();
            } else {
                transaction.hide(from).show(to).commitAllowingStateLoss();
            }
        }
        // The add-contact button belongs only to step two, and the bottom bar is refreshed for the
        // new step.
        if (mCurrentFragment == mHouseAddInformationFragment) {
            btn_add_contact_person.setVisibility(View.VISIBLE);
        } else {
            btn_add_contact_person.setVisibility(View.GONE);
        }
        updateBottomBtn();
    }

    private void checkHouseType() {
        // Step one needs a form, a nonzero delType and a non-empty standardHouseId; if any is
        // missing a toast appears and the flow stays on step one.
        if (mHouseDelAddForm == null
                || mHouseDelAddForm.delType == 0
                || StringUtil.isEmpty(mHouseDelAddForm.standardHouseId)) {
            ToastUtil.toast(R.string.fill_in_information_tips);
            return;
        }
        mHouseDelType = mHouseDelAddForm.delType;
        mHouseId = mHouseDelAddForm.standardHouseId;

        checkHouseAdded(mHouseDelAddForm.delType, mHouseDelAddForm.standardHouseId);
    }

    private HouseApi getAddHouseSourceApi() {
        // Builds a new HouseApi service for every request.
        HouseApi service = ServiceGenerator.createService(HouseApi.class);
        return service;
    }

    private void checkHouseAdded(int delType, String standardHouseId) {
        mHouseCheckAddCall = getAddHouseSourceApi().loadHouseCheckAdd(delType, standardHouseId);
        final MyProgressBar progressBar = new MyProgressBar(this);
        progressBar.show();
        mHouseCheckAddCall.enqueue(new LinkCallbackAdapter<Result<HouseAddInfoVo>>() {
            @Override
            public void onResponse(Result<HouseAddInfoVo> entity, Response<?> response, Throwable t) {
                super.onResponse(entity, response, t);
                progressBar.dismiss();
                if (dataCorrect) {
                    // A successful response without data only shows the no-data toast and stays on
                    // step one.
                    if (entity.data != null) {
                        handleHouseAddedResponse(entity.data);
                    } else {
                        ToastUtil.toast(R.string.no_data);
                    }
                }
            }
        });
    }

    private void handleHouseAddedResponse(HouseAddInfoVo houseAddInfoVo) {
        // When the add is allowed, a fresh information fragment is built on every pass with the
        // server's enum list, frame info and denied types; code 501105 does the same but passes
        // true as the last flag.
        if (houseAddInfoVo.permit) {
            mHouseAddInformationFragment = HouseAddInformationFragment.newInstance(mHouseDelAddForm,
                    houseAddInfoVo.houseApiEnumListVo, houseAddInfoVo.frameInfoVo,
                    houseAddInfoVo.deniedDelTypes,false);
            switchFragment(mCurrentFragment, mHouseAddInformationFragment);
            setStep2Title(true);
        } else {
            // 501101 reports existing listings, and 501109 offers to switch the type to 2 with the
            // only-rent message; any other code shows the server's reason, and confirming it
            // disables next until setNextBtnCanClick enables it again.
            switch (houseAddInfoVo.code) {
                case 501101:
                    showCheckHouseDialog(houseAddInfoVo);
                    break;
                case 501109:
                    showHouseTransferDialog(2, getString(R.string.add_house_only_rent));
                    break;
                case 501105:
                    mHouseAddInformationFragment = HouseAddInformationFragment.newInstance(mHouseDelAddForm,
                            houseAddInfoVo.houseApiEnumListVo, houseAddInfoVo.frameInfoVo,
                            houseAddInfoVo.deniedDelTypes,true);
                    switchFragment(mCurrentFragment, mHouseAddInformationFragment);
                    setStep2Title(true);
                    break;
                default:
                    new MyAlertDialog(this).setIcon(R.drawable.icon_alert_prompt)
                            .setMessage(houseAddInfoVo.reason).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            btn_next_step.setEnabled(false);
                            dialog.dismiss();
                        }
                    }).show();
                    break;

            }
        }
    }

    /**
     * On confirm, the address fragment's type button is set to delType so the user can press next
     * again; on cancel, next is disabled. A touch outside the dialog does not close it.
     */
    private void showHouseTransferDialog(final int delType, String reason) {
        MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.setMessage(reason).setIcon(R.drawable.icon_alert_prompt)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mHouseAddAddressFragment.setHouseTypeBtn(delType);
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                btn_next_step.setEnabled(false);
                dialog.dismiss();
            }
        }).show();
        dialog.setCanceledOnTouchOutside(false);
    }

    private void showCheckHouseDialog(HouseAddInfoVo houseAddInfoVo) {
        String reason;
        // For delType 3 with one earlier listing: if its key is 1, the sale-existed message is
        // shown and type 2 is offered, otherwise the rent-existed message and type 1. For example,
        // history [{key 1, val "A"}] gives house_type_sale_existed with "A" and then a dialog that
        // switches the type to 2.
        if (mHouseDelAddForm.delType == 3 && houseAddInfoVo.delHistory.size() == 1) {
            int type;
            if (houseAddInfoVo.delHistory.get(0).key == 1) {
                reason = getString(R.string.house_type_sale_existed,
                        houseAddInfoVo.delHistory.get(0).val);
                type = 2;
            } else {
                reason = getString(R.string.house_type_rent_existed,
                        houseAddInfoVo.delHistory.get(0).val);
                type = 1;
            }
            showHouseTransferDialog(type, reason);
        } else {
            // With two earlier listings, the entry whose key is 1 always supplies the first format
            // argument, whatever the list order; any other case shows the server's reason, and
            // confirming disables next.
            if (houseAddInfoVo.delHistory.size() == 2) {
                if (houseAddInfoVo.delHistory.get(0).key == 1) {
                    reason = getString(R.string.house_type_buy_rent_existed,
                            houseAddInfoVo.delHistory.get(0).val,
                            houseAddInfoVo.delHistory.get(1).val);
                } else {
                    reason = getString(R.string.house_type_buy_rent_existed,
                            houseAddInfoVo.delHistory.get(1).val,
                            houseAddInfoVo.delHistory.get(0).val);
                }
            } else {
                reason = houseAddInfoVo.reason;
            }
            MyAlertDialog dialog = new MyAlertDialog(this);
            dialog.setIcon(R.drawable.icon_alert_prompt)
                    .setMessage(reason).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    btn_next_step.setEnabled(false);
                    dialog.dismiss();
                }
            }).show();
            dialog.setCanceledOnTouchOutside(false);
        }


    }

    @Override
    public void setNextBtnCanClick() {
        if (!btn_next_step.isEnabled()) {
            btn_next_step.setEnabled(true);
        }
    }

    @Override
    public void setHouseDelAddForm(HouseDelAddForm delAddForm) {
        mHouseDelAddForm = delAddForm;
    }

    @Override
    public void setAddOtherContactBtnEnable(boolean isEnable) {
        btn_add_contact_person.setEnabled(isEnable);
    }

    @Override
    public void onBackPressed() {
        if (mCurrentFragment == mHouseEntryCompletedFragment) {
            finish();
        } else {
            showBackDialog(BACK_ACTIVITY);
        }
    }
}
