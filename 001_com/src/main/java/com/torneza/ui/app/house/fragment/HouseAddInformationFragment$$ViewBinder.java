/*
 * Connects HouseAddInformationFragment's view fields and handler methods to its inflated layout.
 * bind looks up each view by resource id through the Finder and casts it to the field's declared
 * type before storing it on the target. It then attaches click or checked-change listeners that
 * forward to the target's handler methods. unbind sets the same view fields back to null, but the
 * listeners stay attached to the views themselves. The fragment calls bind right after inflating
 * its layout and before initView reads any field, and it calls unbind in onDestroyView.
 */
package com.torneza.ui.app.house.fragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

/**
 * Generic over T so the same code can bind any subclass of the fragment. Every field it writes is
 * protected in the fragment, and both classes share a package, so this class can assign them
 * directly.
 */
public class HouseAddInformationFragment$$ViewBinder<T extends HouseAddInformationFragment> implements ButterKnife.ViewBinder<T> {
    static {
        // Boolean.FALSE unboxes to false, so the print never runs. The block's only effect is to
        // leave a reference to Hack in this class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each lookup goes through findRequiredView. Its description string names the field or method
     * that needs the view and appears in the failure message, so a layout missing any of these ids
     * fails during binding rather than at first use.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Every field uses the same two steps: find the view as a plain View, then cast it with
        // castView to the field's type. castView reports the field name if the layout's view is of
        // a different class.
        View view = (View) finder.findRequiredView(source, R.id.tv_house_type, "field 'tv_house_type'");
        target.tv_house_type = (TextView) finder.castView(view, R.id.tv_house_type, "field 'tv_house_type'");
        View view2 = (View) finder.findRequiredView(source, R.id.et_house_area, "field 'et_house_area'");
        target.et_house_area = (EditText) finder.castView(view2, R.id.et_house_area, "field 'et_house_area'");
        View view3 = (View) finder.findRequiredView(source, R.id.ll_house_sale_price, "field 'll_house_sale_price'");
        target.ll_house_sale_price = (LinearLayout) finder.castView(view3, R.id.ll_house_sale_price, "field 'll_house_sale_price'");
        View view4 = (View) finder.findRequiredView(source, R.id.ll_house_rent_price, "field 'll_house_rent_price'");
        target.ll_house_rent_price = (LinearLayout) finder.castView(view4, R.id.ll_house_rent_price, "field 'll_house_rent_price'");
        View view5 = (View) finder.findRequiredView(source, R.id.et_house_sale_price, "field 'et_house_sale_price'");
        target.et_house_sale_price = (EditText) finder.castView(view5, R.id.et_house_sale_price, "field 'et_house_sale_price'");
        View view6 = (View) finder.findRequiredView(source, R.id.et_house_rent_price, "field 'et_house_rent_price'");
        target.et_house_rent_price = (EditText) finder.castView(view6, R.id.et_house_rent_price, "field 'et_house_rent_price'");
        View view7 = (View) finder.findRequiredView(source, R.id.tv_house_toward, "field 'tv_house_toward'");
        target.tv_house_toward = (TextView) finder.castView(view7, R.id.tv_house_toward, "field 'tv_house_toward'");
        View view8 = (View) finder.findRequiredView(source, R.id.tv_house_visit, "field 'tv_house_visit'");
        target.tv_house_visit = (TextView) finder.castView(view8, R.id.tv_house_visit, "field 'tv_house_visit'");
        View view9 = (View) finder.findRequiredView(source, R.id.tv_delegation_source, "field 'tv_delegation_source'");
        target.tv_delegation_source = (TextView) finder.castView(view9, R.id.tv_delegation_source, "field 'tv_delegation_source'");
        View view10 = (View) finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
        target.et_name = (EditText) finder.castView(view10, R.id.et_name, "field 'et_name'");
        View view11 = (View) finder.findRequiredView(source, R.id.et_telephone_1, "field 'et_telephone_1'");
        target.et_telephone_1 = (EditText) finder.castView(view11, R.id.et_telephone_1, "field 'et_telephone_1'");
        View view12 = (View) finder.findRequiredView(source, R.id.et_house_phone, "field 'et_house_phone'");
        target.et_house_phone = (EditText) finder.castView(view12, R.id.et_house_phone, "field 'et_house_phone'");
        View view13 = (View) finder.findRequiredView(source, R.id.et_wechat, "field 'et_wechat'");
        target.et_wechat = (EditText) finder.castView(view13, R.id.et_wechat, "field 'et_wechat'");
        View view14 = (View) finder.findRequiredView(source, R.id.et_telephone_2, "field 'et_telephone_2'");
        target.et_telephone_2 = (EditText) finder.castView(view14, R.id.et_telephone_2, "field 'et_telephone_2'");
        // This id backs both a field and a click handler, so the same view is stored on the target
        // and also gets a listener. The description string mentions both uses.
        View view15 = (View) finder.findRequiredView(source, R.id.btn_add_telephone_2, "field 'btn_add_telephone_2' and method 'onAddTel2Click'");
        target.btn_add_telephone_2 = (TextView) finder.castView(view15, R.id.btn_add_telephone_2, "field 'btn_add_telephone_2'");
        // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a
        // fast double tap does not run onAddTel2Click twice.
        view15.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam casts the clicked view to the parameter type the handler declares,
                // here TextView. The other arguments only go into the error message if that cast
                // fails.
                target.onAddTel2Click((TextView) finder.castParam(p0, "doClick", 0, "onAddTel2Click", 0));
            }
        });
        View view16 = (View) finder.findRequiredView(source, R.id.ll_other_contact_person, "field 'll_other_contact_person'");
        target.ll_other_contact_person = (LinearLayout) finder.castView(view16, R.id.ll_other_contact_person, "field 'll_other_contact_person'");
        View view17 = (View) finder.findRequiredView(source, R.id.et_other_name, "field 'et_other_name'");
        target.et_other_name = (EditText) finder.castView(view17, R.id.et_other_name, "field 'et_other_name'");
        View view18 = (View) finder.findRequiredView(source, R.id.tv_relationship, "field 'tv_relationship'");
        target.tv_relationship = (TextView) finder.castView(view18, R.id.tv_relationship, "field 'tv_relationship'");
        View view19 = (View) finder.findRequiredView(source, R.id.et_other_telephone, "field 'et_other_telephone'");
        target.et_other_telephone = (EditText) finder.castView(view19, R.id.et_other_telephone, "field 'et_other_telephone'");
        View view20 = (View) finder.findRequiredView(source, R.id.ll_telephone_2, "field 'll_telephone_2'");
        target.ll_telephone_2 = (LinearLayout) finder.castView(view20, R.id.ll_telephone_2, "field 'll_telephone_2'");
        View view21 = (View) finder.findRequiredView(source, R.id.ll_special_reason, "field 'll_special_reason'");
        target.ll_special_reason = (LinearLayout) finder.castView(view21, R.id.ll_special_reason, "field 'll_special_reason'");
        View view22 = (View) finder.findRequiredView(source, R.id.et_special_reason, "field 'et_special_reason'");
        target.et_special_reason = (EditText) finder.castView(view22, R.id.et_special_reason, "field 'et_special_reason'");
        View view23 = (View) finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
        target.tv_num = (TextView) finder.castView(view23, R.id.tv_num, "field 'tv_num'");
        View view24 = (View) finder.findRequiredView(source, R.id.ll_choose_sale_maintainer, "field 'll_choose_sale_maintainer'");
        target.ll_choose_sale_maintainer = (LinearLayout) finder.castView(view24, R.id.ll_choose_sale_maintainer, "field 'll_choose_sale_maintainer'");
        View view25 = (View) finder.findRequiredView(source, R.id.ll_choose_rent_maintainer, "field 'll_choose_rent_maintainer'");
        target.ll_choose_rent_maintainer = (LinearLayout) finder.castView(view25, R.id.ll_choose_rent_maintainer, "field 'll_choose_rent_maintainer'");
        View view26 = (View) finder.findRequiredView(source, R.id.tv_choose_sale_maintainer, "field 'tv_choose_sale_maintainer'");
        target.tv_choose_sale_maintainer = (TextView) finder.castView(view26, R.id.tv_choose_sale_maintainer, "field 'tv_choose_sale_maintainer'");
        View view27 = (View) finder.findRequiredView(source, R.id.tv_choose_rent_maintainer, "field 'tv_choose_rent_maintainer'");
        target.tv_choose_rent_maintainer = (TextView) finder.castView(view27, R.id.tv_choose_rent_maintainer, "field 'tv_choose_rent_maintainer'");
        // rb_yes is both a field and a source of checked-change events.
        View view28 = (View) finder.findRequiredView(source, R.id.rb_yes, "field 'rb_yes' and method 'onSpecialYes'");
        target.rb_yes = (RadioButton) finder.castView(view28, R.id.rb_yes, "field 'rb_yes'");
        ((CompoundButton) view28).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // The listener fires on both check and uncheck. It passes p0, the button that
                // changed, and drops p1, the new checked state, so the handler has to read
                // isChecked itself.
                target.onSpecialYes((RadioButton) finder.castParam(p0, "onCheckedChanged", 0, "onSpecialYes", 0));
            }
        });
        // The special-house block, which the fragment shows only for one delegation type.
        View view29 = (View) finder.findRequiredView(source, R.id.rl_special_house, "field 'rl_special_house'");
        target.rl_special_house = (RelativeLayout) finder.castView(view29, R.id.rl_special_house, "field 'rl_special_house'");
        // From here on the field names differ from the id names (mLlDelegateContainer for
        // ll_delegate_container), so the description strings use the field name.
        View view30 = (View) finder.findRequiredView(source, R.id.ll_delegate_container, "field 'mLlDelegateContainer'");
        target.mLlDelegateContainer = (LinearLayout) finder.castView(view30, R.id.ll_delegate_container, "field 'mLlDelegateContainer'");
        // The three date labels. The date buttons bound further down fill them from a picker.
        View view31 = (View) finder.findRequiredView(source, R.id.tv_register_time, "field 'mTvRegisterTime'");
        target.mTvRegisterTime = (TextView) finder.castView(view31, R.id.tv_register_time, "field 'mTvRegisterTime'");
        View view32 = (View) finder.findRequiredView(source, R.id.tv_deed_time, "field 'mTvDeedTime'");
        target.mTvDeedTime = (TextView) finder.castView(view32, R.id.tv_deed_time, "field 'mTvDeedTime'");
        View view33 = (View) finder.findRequiredView(source, R.id.tv_purchase_time, "field 'mTvPurchaseTime'");
        target.mTvPurchaseTime = (TextView) finder.castView(view33, R.id.tv_purchase_time, "field 'mTvPurchaseTime'");
        View view34 = (View) finder.findRequiredView(source, R.id.tv_register_deed_time_prompt, "field 'mRegisterDeedTimePrompt'");
        target.mRegisterDeedTimePrompt = (TextView) finder.castView(view34, R.id.tv_register_deed_time_prompt, "field 'mRegisterDeedTimePrompt'");
        // rb_no is looked up only for its listener. The fragment has no field for it, so unbind
        // has nothing to clear for it.
        View view35 = (View) finder.findRequiredView(source, R.id.rb_no, "method 'onSpecialNo'");
        ((CompoundButton) view35).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onSpecialNo((RadioButton) finder.castParam(p0, "onCheckedChanged", 0, "onSpecialNo", 0));
            }
        });
        // This handler and the next four cast the click source to RelativeLayout, so those layout
        // views must be RelativeLayouts or castParam fails when the view is clicked.
        View view36 = (View) finder.findRequiredView(source, R.id.btn_house_type, "method 'onHouseTypeClick'");
        view36.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHouseTypeClick((RelativeLayout) finder.castParam(p0, "doClick", 0, "onHouseTypeClick", 0));
            }
        });
        View view37 = (View) finder.findRequiredView(source, R.id.btn_house_toward, "method 'onHouseTowardClick'");
        view37.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHouseTowardClick((RelativeLayout) finder.castParam(p0, "doClick", 0, "onHouseTowardClick", 0));
            }
        });
        View view38 = (View) finder.findRequiredView(source, R.id.btn_house_visit_time, "method 'onHouseVistTimeClick'");
        view38.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHouseVistTimeClick((RelativeLayout) finder.castParam(p0, "doClick", 0, "onHouseVistTimeClick", 0));
            }
        });
        View view39 = (View) finder.findRequiredView(source, R.id.btn_delegation_source, "method 'onDelegationSourceClick'");
        view39.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDelegationSourceClick((RelativeLayout) finder.castParam(p0, "doClick", 0, "onDelegationSourceClick", 0));
            }
        });
        View view40 = (View) finder.findRequiredView(source, R.id.btn_relationship, "method 'onRelationshipClick'");
        view40.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRelationshipClick((RelativeLayout) finder.castParam(p0, "doClick", 0, "onRelationshipClick", 0));
            }
        });
        // The delete-contact handler takes a TextView, so the view with this id must be one.
        View view41 = (View) finder.findRequiredView(source, R.id.btn_del_other_contact, "method 'onDelOtherContactClick'");
        view41.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDelOtherContactClick((TextView) finder.castParam(p0, "doClick", 0, "onDelOtherContactClick", 0));
            }
        });
        // The delete-phone handler takes an ImageView, so this view's class in the layout must
        // match.
        View view42 = (View) finder.findRequiredView(source, R.id.btn_delete_own_phone_2, "method 'onDelTelephone2Click'");
        view42.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDelTelephone2Click((ImageView) finder.castParam(p0, "doClick", 0, "onDelTelephone2Click", 0));
            }
        });
        // This handler and the five after it declare no parameter, so the click source is neither
        // passed nor cast.
        View view43 = (View) finder.findRequiredView(source, R.id.btn_choose_sale_maintainer, "method 'onChooseSaleMaintainerClick'");
        view43.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChooseSaleMaintainerClick();
            }
        });
        View view44 = (View) finder.findRequiredView(source, R.id.btn_choose_rent_maintainer, "method 'onChooseRentMaintainerClick'");
        view44.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChooseRentMaintainerClick();
            }
        });
        // The three date handlers each open a date picker for one of the three time TextViews
        // bound above.
        View view45 = (View) finder.findRequiredView(source, R.id.btn_register_time, "method 'onRegisterTimeclick'");
        view45.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRegisterTimeclick();
            }
        });
        View view46 = (View) finder.findRequiredView(source, R.id.btn_deed_time, "method 'onDeedTimeclick'");
        view46.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeedTimeclick();
            }
        });
        View view47 = (View) finder.findRequiredView(source, R.id.btn_purchase_time, "method 'onPurchaseTimeclick'");
        view47.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPurchaseTimeclick();
            }
        });
    }

    /**
     * Clears only the view fields assigned in bind, in the same order. Listeners set on the views
     * are not removed here, and bindings that never had a field, such as rb_no and the btn_ views,
     * have no entry.
     */
    @Override
    public void unbind(T target) {
        target.tv_house_type = null;
        target.et_house_area = null;
        target.ll_house_sale_price = null;
        target.ll_house_rent_price = null;
        target.et_house_sale_price = null;
        target.et_house_rent_price = null;
        target.tv_house_toward = null;
        target.tv_house_visit = null;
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
    }
}
