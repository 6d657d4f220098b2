/*
 * Binds the views of a house-information form to fields of a HouseAddInformationFragment and
 * routes the form's clicks and radio-button changes to that fragment's handler methods. The
 * constructor looks up each view by resource id inside the given source view, stores it on the
 * target, and attaches listeners that call back into the target. Views that carry listeners are
 * also kept in private fields of this binder. unbind() later uses those fields to detach every
 * listener and clears all the target's view fields, so the binder works in one direction:
 * construct once, unbind once.
 */
package com.torneza.im.ui.house.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.view.CoverEditText;

/**
 * The type parameter lets a subclass of the fragment reuse this binder while the listeners still
 * call the handlers declared on HouseAddInformationFragment.
 */
public class HouseAddInformationFragment_ViewBinding<T extends HouseAddInformationFragment> implements Unbinder {
    /**
     * Set by the constructor and cleared at the end of unbind(); a null value is how unbind()
     * detects a second call.
     */
    protected T target;

    /**
     * These fields hold each view that has a listener attached. Some of them (rb_no and most of
     * the btn_* views) have no matching field on the target, so unbind() could not reach them to
     * remove listeners without this copy.
     */
    private View btnDelegationSourceView;
    private View btnAddTelephone2View;
    private View rbYesView;
    private View rbNoView;
    private View btnHouseTypeView;
    private View btnHouseTowardView;
    private View btnHouseVisitTimeView;
    private View btnRelationshipView;
    private View btnDelOtherContactView;
    private View btnDeleteOwnPhone2View;
    private View btnChooseSaleMaintainerView;
    private View btnChooseRentMaintainerView;
    private View btnRegisterTimeView;
    private View btnDeedTimeView;
    private View btnPurchaseTimeView;

    static {
        // Boolean.FALSE unboxes to false, so the print never runs. The class literal inside it is
        // still referenced when this class is initialised.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Must run on the UI thread and after the fragment's layout has been inflated into source.
     * Each lookup fails with an exception that quotes its description string if the id is missing
     * from source, so a layout change that drops any of these ids breaks binding at construction
     * time rather than later at use.
     */
    @UiThread
    public HouseAddInformationFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType both finds the view and casts it; a view of the wrong class fails
        // here, with the field name in the message.
        target.tv_house_type = Utils.findRequiredViewAsType(source, R.id.tv_house_type, "field 'tv_house_type'", TextView.class);
        target.et_house_area = Utils.findRequiredViewAsType(source, R.id.et_house_area, "field 'et_house_area'", EditText.class);
        target.ll_house_sale_price = Utils.findRequiredViewAsType(source, R.id.ll_house_sale_price, "field 'll_house_sale_price'", LinearLayout.class);
        target.ll_house_rent_price = Utils.findRequiredViewAsType(source, R.id.ll_house_rent_price, "field 'll_house_rent_price'", LinearLayout.class);
        target.et_house_sale_price = Utils.findRequiredViewAsType(source, R.id.et_house_sale_price, "field 'et_house_sale_price'", EditText.class);
        target.et_house_rent_price = Utils.findRequiredViewAsType(source, R.id.et_house_rent_price, "field 'et_house_rent_price'", EditText.class);
        target.tv_house_toward = Utils.findRequiredViewAsType(source, R.id.tv_house_toward, "field 'tv_house_toward'", TextView.class);
        target.tv_house_visit = Utils.findRequiredViewAsType(source, R.id.tv_house_visit, "field 'tv_house_visit'", TextView.class);
        // One local is reused for every view that needs both a field assignment and a listener, so
        // each block below must reassign it before use.
        View view;
        // The description names both a field and a method, because this single view feeds
        // target.mBtnDelegateSource and the onDelegationSourceClick handler.
        view = Utils.findRequiredView(source, R.id.btn_delegation_source, "field 'mBtnDelegateSource' and method 'onDelegationSourceClick'");
        target.mBtnDelegateSource = view;
        // The same view is stored in two places: the target field is cleared in unbind() before
        // listeners are removed, so this private copy is what unbind() uses to detach the
        // listener.
        btnDelegationSourceView = view;
        // The debouncing listener drops further clicks that arrive right after an accepted one, so
        // a fast double tap opens the delegation-source choice once.
        btnDelegationSourceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam converts the clicked view to the handler's declared parameter type; if
                // btn_delegation_source is not a RelativeLayout in the layout, the click throws
                // with an error naming onDelegationSourceClick.
                target.onDelegationSourceClick((RelativeLayout) Utils.castParam(p0, "doClick", 0, "onDelegationSourceClick", 0, RelativeLayout.class));
            }
        });
        target.tv_delegation_source = Utils.findRequiredViewAsType(source, R.id.tv_delegation_source, "field 'tv_delegation_source'", TextView.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.et_telephone_1 = Utils.findRequiredViewAsType(source, R.id.et_telephone_1, "field 'et_telephone_1'", CoverEditText.class);
        target.et_house_phone = Utils.findRequiredViewAsType(source, R.id.et_house_phone, "field 'et_house_phone'", CoverEditText.class);
        target.et_wechat = Utils.findRequiredViewAsType(source, R.id.et_wechat, "field 'et_wechat'", EditText.class);
        target.et_telephone_2 = Utils.findRequiredViewAsType(source, R.id.et_telephone_2, "field 'et_telephone_2'", EditText.class);
        // findRequiredView followed by castView yields the same result as findRequiredViewAsType
        // but keeps the uncast View for the listener field below.
        view = Utils.findRequiredView(source, R.id.btn_add_telephone_2, "field 'btn_add_telephone_2' and method 'onAddTel2Click'");
        target.btn_add_telephone_2 = Utils.castView(view, R.id.btn_add_telephone_2, "field 'btn_add_telephone_2'", TextView.class);
        btnAddTelephone2View = view;
        btnAddTelephone2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddTel2Click((TextView) Utils.castParam(p0, "doClick", 0, "onAddTel2Click", 0, TextView.class));
            }
        });
        target.ll_other_contact_person = Utils.findRequiredViewAsType(source, R.id.ll_other_contact_person, "field 'll_other_contact_person'", LinearLayout.class);
        target.et_other_name = Utils.findRequiredViewAsType(source, R.id.et_other_name, "field 'et_other_name'", EditText.class);
        target.tv_relationship = Utils.findRequiredViewAsType(source, R.id.tv_relationship, "field 'tv_relationship'", TextView.class);
        target.et_other_telephone = Utils.findRequiredViewAsType(source, R.id.et_other_telephone, "field 'et_other_telephone'", EditText.class);
        target.ll_telephone_2 = Utils.findRequiredViewAsType(source, R.id.ll_telephone_2, "field 'll_telephone_2'", LinearLayout.class);
        target.ll_special_reason = Utils.findRequiredViewAsType(source, R.id.ll_special_reason, "field 'll_special_reason'", LinearLayout.class);
        target.et_special_reason = Utils.findRequiredViewAsType(source, R.id.et_special_reason, "field 'et_special_reason'", EditText.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        target.ll_choose_sale_maintainer = Utils.findRequiredViewAsType(source, R.id.ll_choose_sale_maintainer, "field 'll_choose_sale_maintainer'", LinearLayout.class);
        target.ll_choose_rent_maintainer = Utils.findRequiredViewAsType(source, R.id.ll_choose_rent_maintainer, "field 'll_choose_rent_maintainer'", LinearLayout.class);
        target.tv_choose_sale_maintainer = Utils.findRequiredViewAsType(source, R.id.tv_choose_sale_maintainer, "field 'tv_choose_sale_maintainer'", TextView.class);
        target.tv_choose_rent_maintainer = Utils.findRequiredViewAsType(source, R.id.tv_choose_rent_maintainer, "field 'tv_choose_rent_maintainer'", TextView.class);
        // rb_yes is cast to RadioButton for the target field but stored uncast in rbYesView, which
        // is why unbind() casts it back to CompoundButton.
        view = Utils.findRequiredView(source, R.id.rb_yes, "field 'rb_yes' and method 'onSpecialYes'");
        target.rb_yes = Utils.castView(view, R.id.rb_yes, "field 'rb_yes'", RadioButton.class);
        rbYesView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // The analytics call runs before the fragment's handler, so it is recorded even if
                // the handler throws.
                AnalyticsEventsBridge.onCompoundButtonCheckedChange(p0, p1);
                target.onSpecialYes((RadioButton) Utils.castParam(p0, "onCheckedChanged", 0, "onSpecialYes", 0, RadioButton.class));
            }
        });
        target.rl_special_house = Utils.findRequiredViewAsType(source, R.id.rl_special_house, "field 'rl_special_house'", RelativeLayout.class);
        target.mLlDelegateContainer = Utils.findRequiredViewAsType(source, R.id.ll_delegate_container, "field 'mLlDelegateContainer'", LinearLayout.class);
        target.mTvRegisterTime = Utils.findRequiredViewAsType(source, R.id.tv_register_time, "field 'mTvRegisterTime'", TextView.class);
        target.mTvDeedTime = Utils.findRequiredViewAsType(source, R.id.tv_deed_time, "field 'mTvDeedTime'", TextView.class);
        target.mTvPurchaseTime = Utils.findRequiredViewAsType(source, R.id.tv_purchase_time, "field 'mTvPurchaseTime'", TextView.class);
        target.mRegisterDeedTimePrompt = Utils.findRequiredViewAsType(source, R.id.tv_register_deed_time_prompt, "field 'mRegisterDeedTimePrompt'", TextView.class);
        // rb_no is bound only for its handler; the fragment has no field for it, so rbNoView is
        // the only reference this binder keeps.
        view = Utils.findRequiredView(source, R.id.rb_no, "method 'onSpecialNo'");
        rbNoView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // Same ordering as for rb_yes: analytics first, then the fragment's onSpecialNo
                // with the button, which again gets no checked flag.
                AnalyticsEventsBridge.onCompoundButtonCheckedChange(p0, p1);
                target.onSpecialNo((RadioButton) Utils.castParam(p0, "onCheckedChanged", 0, "onSpecialNo", 0, RadioButton.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_house_type, "method 'onHouseTypeClick'");
        btnHouseTypeView = view;
        btnHouseTypeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHouseTypeClick((RelativeLayout) Utils.castParam(p0, "doClick", 0, "onHouseTypeClick", 0, RelativeLayout.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_house_toward, "method 'onHouseTowardClick'");
        btnHouseTowardView = view;
        btnHouseTowardView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHouseTowardClick((RelativeLayout) Utils.castParam(p0, "doClick", 0, "onHouseTowardClick", 0, RelativeLayout.class));
            }
        });
        // The description string and the handler both use the spelling onHouseVistTimeClick,
        // matching the method name on the fragment.
        view = Utils.findRequiredView(source, R.id.btn_house_visit_time, "method 'onHouseVistTimeClick'");
        btnHouseVisitTimeView = view;
        btnHouseVisitTimeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHouseVistTimeClick((RelativeLayout) Utils.castParam(p0, "doClick", 0, "onHouseVistTimeClick", 0, RelativeLayout.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_relationship, "method 'onRelationshipClick'");
        btnRelationshipView = view;
        btnRelationshipView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRelationshipClick((RelativeLayout) Utils.castParam(p0, "doClick", 0, "onRelationshipClick", 0, RelativeLayout.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_del_other_contact, "method 'onDelOtherContactClick'");
        btnDelOtherContactView = view;
        btnDelOtherContactView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Unlike the row buttons above, btn_del_other_contact is expected to be a
                // TextView; a different view class fails at click time, not at binding time.
                target.onDelOtherContactClick((TextView) Utils.castParam(p0, "doClick", 0, "onDelOtherContactClick", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete_own_phone_2, "method 'onDelTelephone2Click'");
        btnDeleteOwnPhone2View = view;
        btnDeleteOwnPhone2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // btn_delete_own_phone_2 must be an ImageView for this cast to succeed when it is
                // clicked.
                target.onDelTelephone2Click((ImageView) Utils.castParam(p0, "doClick", 0, "onDelTelephone2Click", 0, ImageView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_choose_sale_maintainer, "method 'onChooseSaleMaintainerClick'");
        btnChooseSaleMaintainerView = view;
        btnChooseSaleMaintainerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // These handlers take no arguments, so the clicked view is ignored and no cast is
                // made; the layout class of these buttons is unconstrained.
                target.onChooseSaleMaintainerClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_choose_rent_maintainer, "method 'onChooseRentMaintainerClick'");
        btnChooseRentMaintainerView = view;
        btnChooseRentMaintainerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChooseRentMaintainerClick();
            }
        });
        // The three date buttons (register, deed, purchase) each call a separate no-argument
        // handler; their results presumably land in mTvRegisterTime, mTvDeedTime and
        // mTvPurchaseTime, which are bound above.
        view = Utils.findRequiredView(source, R.id.btn_register_time, "method 'onRegisterTimeclick'");
        btnRegisterTimeView = view;
        btnRegisterTimeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRegisterTimeclick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_deed_time, "method 'onDeedTimeclick'");
        btnDeedTimeView = view;
        btnDeedTimeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeedTimeclick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_purchase_time, "method 'onPurchaseTimeclick'");
        btnPurchaseTimeView = view;
        btnPurchaseTimeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPurchaseTimeclick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call, or a call after the target was never set, fails here instead of
        // dereferencing the already-cleared listener fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fragment's view fields lets the old view hierarchy be collected while the
        // fragment object itself lives on; fragment code that touches these fields after unbind()
        // will see null.
        target.tv_house_type = null;
        target.et_house_area = null;
        target.ll_house_sale_price = null;
        target.ll_house_rent_price = null;
        target.et_house_sale_price = null;
        target.et_house_rent_price = null;
        target.tv_house_toward = null;
        target.tv_house_visit = null;
        target.mBtnDelegateSource = null;
        target.tv_delegation_source = null;
        target.et_name = null;
        target.et_telephone_1 = null;
        target.et_house_phone = null;
        target.et_wechat = null;
        target.et_telephone_2 = null;
        target.btn_add_telephone_2 = null;
        target.ll_other_contact_person = null;
        target.et_other_name = null;
        target.tv_relationship = null;
        target.et_other_telephone = null;
        target.ll_telephone_2 = null;
        target.ll_special_reason = null;
        target.et_special_reason = null;
        target.tv_num = null;
        target.ll_choose_sale_maintainer = null;
        target.ll_choose_rent_maintainer = null;
        target.tv_choose_sale_maintainer = null;
        target.tv_choose_rent_maintainer = null;
        target.rb_yes = null;
        target.rl_special_house = null;
        target.mLlDelegateContainer = null;
        target.mTvRegisterTime = null;
        target.mTvDeedTime = null;
        target.mTvPurchaseTime = null;
        target.mRegisterDeedTimePrompt = null;

        // Each anonymous listener captures target, so removing it stops the views from keeping the
        // fragment reachable and from delivering clicks to an unbound fragment.
        btnDelegationSourceView.setOnClickListener(null);
        btnDelegationSourceView = null;
        btnAddTelephone2View.setOnClickListener(null);
        btnAddTelephone2View = null;
        ((CompoundButton) rbYesView).setOnCheckedChangeListener(null);
        rbYesView = null;
        ((CompoundButton) rbNoView).setOnCheckedChangeListener(null);
        rbNoView = null;
        btnHouseTypeView.setOnClickListener(null);
        btnHouseTypeView = null;
        btnHouseTowardView.setOnClickListener(null);
        btnHouseTowardView = null;
        btnHouseVisitTimeView.setOnClickListener(null);
        btnHouseVisitTimeView = null;
        btnRelationshipView.setOnClickListener(null);
        btnRelationshipView = null;
        btnDelOtherContactView.setOnClickListener(null);
        btnDelOtherContactView = null;
        btnDeleteOwnPhone2View.setOnClickListener(null);
        btnDeleteOwnPhone2View = null;
        btnChooseSaleMaintainerView.setOnClickListener(null);
        btnChooseSaleMaintainerView = null;
        btnChooseRentMaintainerView.setOnClickListener(null);
        btnChooseRentMaintainerView = null;
        btnRegisterTimeView.setOnClickListener(null);
        btnRegisterTimeView = null;
        btnDeedTimeView.setOnClickListener(null);
        btnDeedTimeView = null;
        // The purchase-time button is the last listener view; all listener fields are now null, so
        // nothing in this binder still references the layout.
        btnPurchaseTimeView.setOnClickListener(null);
        btnPurchaseTimeView = null;

        // Clearing target last marks the binder as used; the null check above turns any later
        // unbind() into an IllegalStateException.
        this.target = null;
    }
}
