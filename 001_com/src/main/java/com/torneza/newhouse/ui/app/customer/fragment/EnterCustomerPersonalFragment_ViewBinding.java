/*
 * Binds the owner-information fragment's text inputs, radio groups, lists, rating bar and
 * clickable labels to fields on the target, and connects ten click sources to its handlers. The
 * constructor resolves each view by id from the source tree, typing it through Utils, and keeps a
 * private reference to every clickable view. unbind later nulls all target fields, uses those
 * references to remove the listeners, and finally clears target so that a repeated unbind throws.
 * Handlers are shared: onClick serves the call-record button, the tags label and the contacts row,
 * and onShowDialog serves the three selector labels.
 */
package com.torneza.newhouse.ui.app.customer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.torneza.im.view.MyEditText;
import com.torneza.im.view.MyRadioButton;
import com.torneza.im.view.MyRadioGroup;
import com.torneza.im.view.MyRatingBar;
import com.torneza.im.view.MyTextView;
import com.torneza.im.view.fulllist.FullListView;
import com.cydetec.nuwa.Hack;

/**
 *  业主信息 布局
 */
public class EnterCustomerPersonalFragment_ViewBinding<T extends EnterCustomerPersonalFragment> implements Unbinder {
    protected T target;

    /**
     * One reference per clickable view, kept only so unbind can detach its listener;
     * llContactsView is the one clickable view with no matching field on the target.
     */
    private View btnAddFromCallRecordsView;
    private View btnAddOtherPhoneView;
    private View tvDelegateSourceView;
    private View tvToggleBackupContactView;
    private View btnAddMoreInfoView;
    private View tvTagsView;
    private View tvLocalHouseNumView;
    private View tvHunyinSelectView;
    private View tvRunzuSelectView;
    private View llContactsView;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Every findRequired call throws if its id is absent from source, so each id used here must
     * exist in the inflated layout; the quoted strings only name the field or method in that
     * failure message.
     */
    @UiThread
    public EnterCustomerPersonalFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Bound without a cast, so this target field only has to accept a plain View.
        target.mDividerAddFromCallRecord = Utils.findRequiredView(source, R.id.divider_add_from_callrecord, "field 'mDividerAddFromCallRecord'");
        // This view feeds both a field and a click handler, so its description names both for the
        // error raised if the id is missing.
        View view = Utils.findRequiredView(source, R.id.btn_add_from_call_records, "field 'mBtnAddFromCallRecords' and method 'onClick'");
        // Assigned uncast, so mBtnAddFromCallRecords receives the view as a plain View rather than
        // a MyTextView.
        target.mBtnAddFromCallRecords = view;
        btnAddFromCallRecordsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void doClick(View p0) {
                // The tapped view is passed through because onClick is shared with the tags label
                // and the contacts row and receives whichever of them was tapped.
                target.onClick(p0);
            }
        });
        target.mflvCallRecords = Utils.findRequiredViewAsType(source, R.id.flv_call_records, "field 'mflvCallRecords'", FullListView.class);
        target.mEtOwnName = Utils.findRequiredViewAsType(source, R.id.et_own_name, "field 'mEtOwnName'", MyEditText.class);
        target.mEtOwnTelephone = Utils.findRequiredViewAsType(source, R.id.et_own_telephone, "field 'mEtOwnTelephone'", MyEditText.class);
        target.mFlvAddContactWay = Utils.findRequiredViewAsType(source, R.id.flv_add_contact_way, "field 'mFlvAddContactWay'", FullListView.class);
        // The local view is reassigned for each clickable item, so each one is copied into its own
        // field before the next lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.btn_add_other_phone, "field 'mBtnAddOtherPhone' and method 'addOtherPhone'");
        // castView checks that the found view is a MyTextView and throws with this description if
        // it is not.
        target.mBtnAddOtherPhone = Utils.castView(view, R.id.btn_add_other_phone, "field 'mBtnAddOtherPhone'", MyTextView.class);
        btnAddOtherPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void doClick(View p0) {
                target.addOtherPhone();
            }
        });
        target.mRbOwnSexMale = Utils.findRequiredViewAsType(source, R.id.rb_own_sex_male, "field 'mRbOwnSexMale'", MyRadioButton.class);
        target.mRbOwnSexFemale = Utils.findRequiredViewAsType(source, R.id.rb_own_sex_female, "field 'mRbOwnSexFemale'", MyRadioButton.class);
        target.mRgOwnSex = Utils.findRequiredViewAsType(source, R.id.rg_own_sex, "field 'mRgOwnSex'", MyRadioGroup.class);
        // Tapping the delegate-source label calls onClickDelegate with no argument, unlike the
        // shared onClick handler.
        view = Utils.findRequiredView(source, R.id.tv_delegate_source, "field 'mTvDelegateSource' and method 'onClickDelegate'");
        target.mTvDelegateSource = Utils.castView(view, R.id.tv_delegate_source, "field 'mTvDelegateSource'", MyTextView.class);
        tvDelegateSourceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void doClick(View p0) {
                target.onClickDelegate();
            }
        });
        target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mRatingBar'", MyRatingBar.class);
        // This label and the add-more-info button below each toggle a section through their own
        // no-argument handlers.
        view = Utils.findRequiredView(source, R.id.tv_toggle_backup_contact, "field 'mTvToggleBackupContact' and method 'onToggleBackContact'");
        target.mTvToggleBackupContact = Utils.castView(view, R.id.tv_toggle_backup_contact, "field 'mTvToggleBackupContact'", MyTextView.class);
        tvToggleBackupContactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void doClick(View p0) {
                target.onToggleBackContact();
            }
        });
        target.mEtOtherName = Utils.findRequiredViewAsType(source, R.id.et_other_name, "field 'mEtOtherName'", MyEditText.class);
        target.mRbOtherSexMale = Utils.findRequiredViewAsType(source, R.id.rb_other_sex_male, "field 'mRbOtherSexMale'", MyRadioButton.class);
        target.mRbOtherSexFemale = Utils.findRequiredViewAsType(source, R.id.rb_other_sex_female, "field 'mRbOtherSexFemale'", MyRadioButton.class);
        target.mRgOtherSex = Utils.findRequiredViewAsType(source, R.id.rg_other_sex, "field 'mRgOtherSex'", MyRadioGroup.class);
        target.mEtOtherTelephone = Utils.findRequiredViewAsType(source, R.id.et_other_telephone, "field 'mEtOtherTelephone'", MyEditText.class);
        target.mLlBackupContanct = Utils.findRequiredViewAsType(source, R.id.ll_backup_contanct, "field 'mLlBackupContanct'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_add_more_info, "field 'mBtnAddMoreInfo' and method 'onToggleAddMoreInfo'");
        target.mBtnAddMoreInfo = Utils.castView(view, R.id.btn_add_more_info, "field 'mBtnAddMoreInfo'", MyTextView.class);
        btnAddMoreInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void doClick(View p0) {
                target.onToggleAddMoreInfo();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tags, "field 'mTvTags' and method 'onClick'");
        target.mTvTags = Utils.castView(view, R.id.tv_tags, "field 'mTvTags'", MyTextView.class);
        tvTagsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mEtKeyongPriceLow = Utils.findRequiredViewAsType(source, R.id.et_keyong_price_low, "field 'mEtKeyongPriceLow'", MyEditText.class);
        target.mEtKeyongPriceHigh = Utils.findRequiredViewAsType(source, R.id.et_keyong_price_high, "field 'mEtKeyongPriceHigh'", MyEditText.class);
        // The first of three selector labels that all call onShowDialog; they differ only in which
        // view arrives as the argument.
        view = Utils.findRequiredView(source, R.id.tv_local_house_num, "field 'mTvLocalHouseNum' and method 'onShowDialog'");
        target.mTvLocalHouseNum = Utils.castView(view, R.id.tv_local_house_num, "field 'mTvLocalHouseNum'", MyTextView.class);
        tvLocalHouseNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void doClick(View p0) {
                // castParam casts the tapped view to TextView for onShowDialog's first parameter
                // and throws, naming doClick argument 0 and onShowDialog argument 0, if the cast
                // fails.
                target.onShowDialog(Utils.castParam(p0, "doClick", 0, "onShowDialog", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_hunyin_select, "field 'mTvHunyinSelect' and method 'onShowDialog'");
        target.mTvHunyinSelect = Utils.castView(view, R.id.tv_hunyin_select, "field 'mTvHunyinSelect'", MyTextView.class);
        tvHunyinSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void doClick(View p0) {
                // Same handler as tvLocalHouseNum; because onShowDialog receives the tapped label,
                // one method serves all three selectors.
                target.onShowDialog(Utils.castParam(p0, "doClick", 0, "onShowDialog", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_runzu_select, "field 'mTvRunzuSelect' and method 'onShowDialog'");
        target.mTvRunzuSelect = Utils.castView(view, R.id.tv_runzu_select, "field 'mTvRunzuSelect'", MyTextView.class);
        tvRunzuSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void doClick(View p0) {
                target.onShowDialog(Utils.castParam(p0, "doClick", 0, "onShowDialog", 0, TextView.class));
            }
        });
        target.mLlCustomerMoreInfo = Utils.findRequiredViewAsType(source, R.id.ll_customer_more_info, "field 'mLlCustomerMoreInfo'", LinearLayout.class);
        // The contacts row has no field on the target, so its description names only the method
        // and no cast is made.
        view = Utils.findRequiredView(source, R.id.ll_contacts, "method 'onClick'");
        llContactsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // After the first unbind target is null, so any further call stops here before touching
        // the already-cleared references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Target fields are cleared first so the fragment holds no view references after unbind;
        // detaching the listeners below works from this binding's own references and does not
        // depend on these fields.
        target.mDividerAddFromCallRecord = null;
        target.mBtnAddFromCallRecords = null;
        target.mflvCallRecords = null;
        target.mEtOwnName = null;
        target.mEtOwnTelephone = null;
        target.mFlvAddContactWay = null;
        target.mBtnAddOtherPhone = null;
        target.mRbOwnSexMale = null;
        target.mRbOwnSexFemale = null;
        target.mRgOwnSex = null;
        target.mTvDelegateSource = null;
        target.mRatingBar = null;
        target.mTvToggleBackupContact = null;
        target.mEtOtherName = null;
        target.mRbOtherSexMale = null;
        target.mRbOtherSexFemale = null;
        target.mRgOtherSex = null;
        target.mEtOtherTelephone = null;
        target.mLlBackupContanct = null;
        target.mBtnAddMoreInfo = null;
        target.mTvTags = null;
        target.mEtKeyongPriceLow = null;
        target.mEtKeyongPriceHigh = null;
        target.mTvLocalHouseNum = null;
        target.mTvHunyinSelect = null;
        target.mTvRunzuSelect = null;
        target.mLlCustomerMoreInfo = null;

        // Removing each listener drops the anonymous class that captured target, so a view
        // outliving the binding no longer keeps the fragment reachable.
        btnAddFromCallRecordsView.setOnClickListener(null);
        btnAddFromCallRecordsView = null;
        btnAddOtherPhoneView.setOnClickListener(null);
        btnAddOtherPhoneView = null;
        tvDelegateSourceView.setOnClickListener(null);
        tvDelegateSourceView = null;
        tvToggleBackupContactView.setOnClickListener(null);
        tvToggleBackupContactView = null;
        btnAddMoreInfoView.setOnClickListener(null);
        btnAddMoreInfoView = null;
        tvTagsView.setOnClickListener(null);
        tvTagsView = null;
        tvLocalHouseNumView.setOnClickListener(null);
        tvLocalHouseNumView = null;
        tvHunyinSelectView.setOnClickListener(null);
        tvHunyinSelectView = null;
        tvRunzuSelectView.setOnClickListener(null);
        tvRunzuSelectView = null;
        llContactsView.setOnClickListener(null);
        llContactsView = null;

        // Clearing target last marks this binding as used, so the null check at the top rejects
        // any later call.
        this.target = null;
    }
}
