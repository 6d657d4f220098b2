/*
 * Connects the views of an EnterCustomerPersonalFragment layout to that fragment's fields, and
 * routes their taps to the fragment's handlers, using ButterKnife's Unbinder contract. The
 * constructor looks up each view by resource id under the given root and casts it to the field's
 * declared type before storing it on the fragment. Clickable views get a debouncing listener that
 * forwards to onClick, addOtherPhone, onClickDelegate or onSelectConsultant. Each clickable view
 * is also kept in a private field, so unbind can later detach its listener. unbind may run only
 * once after construction: it nulls the fragment's view fields, detaches those listeners and drops
 * its own references.
 */
package com.torneza.newlink.ui.customer.entering;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.im.view.MyEditText;
import com.torneza.im.view.MyRadioButton;
import com.torneza.im.view.MyRadioGroup;
import com.torneza.im.view.fulllist.FullListView;
import com.cydetec.common.ui.view.CommonTextView;

/**
 * Holds the bound fragment plus one reference per view that received a click listener; these
 * references are what unbind uses to remove the listeners.
 */
public class EnterCustomerPersonalFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first thing in unbind; a null value means the bindings
     * are already gone.
     */
    private EnterCustomerPersonalFragment target;
    /**
     * Each of these View fields mirrors a view the constructor gave a listener, so unbind can
     * clear it without looking the view up again.
     */
    private View btnAddFromCallRecordsView;
    private View btnAddOtherPhoneView;
    private View tvDelegateSourceView;
    private View tvTagsView;
    private View tvLocalHouseNumView;
    private View tvSelectMainPhoneView;
    private View tvOldView;
    private View tvMarrigeView;
    private View tvRetireView;
    private View tvQualityView;
    private View tvCustomerOpenPackUpView;
    private View tvIntentionView;
    private View tvOnlineConsultantView;
    /**
     * The only place the ll_contacts view is held, since the fragment has no field for it and the
     * binding exists just for its click.
     */
    private View llContactsView;

    @UiThread
    public EnterCustomerPersonalFragment_ViewBinding(final EnterCustomerPersonalFragment target, View source) {
        this.target = target;

        // Bound as a plain View, so any view type under this id is accepted without a cast check.
        target.mDividerAddFromCallRecord = Utils.findRequiredView(source, R.id.divider_add_from_callrecord, "field 'mDividerAddFromCallRecord'");
        View view;
        // The description string names both the field and the handler, so an error for a missing
        // view says what depended on it.
        view = Utils.findRequiredView(source, R.id.btn_add_from_call_records, "field 'mBtnAddFromCallRecords' and method 'onClick'");
        target.mBtnAddFromCallRecords = view;
        btnAddFromCallRecordsView = view;
        // The anonymous listener captures the final target, so the fragment stays reachable from
        // the view until unbind clears the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // onClick receives the tapped view, so the fragment must tell callers apart by id;
                // a tap on tv_tags arrives with getId() equal to R.id.tv_tags.
                target.onClick(clicked);
            }
        });

        // findRequiredViewAsType both finds and casts; a view of another class under this id
        // throws IllegalStateException naming the field.
        target.mflvCallRecords = Utils.findRequiredViewAsType(source, R.id.flv_call_records, "field 'mflvCallRecords'", FullListView.class);
        target.mEtOwnName = Utils.findRequiredViewAsType(source, R.id.et_own_name, "field 'mEtOwnName'", MyEditText.class);
        target.mEtOwnTelephone = Utils.findRequiredViewAsType(source, R.id.et_own_telephone, "field 'mEtOwnTelephone'", MyEditText.class);
        target.etWechat = Utils.findRequiredViewAsType(source, R.id.et_wechat, "field 'etWechat'", EditText.class);
        target.mFlvAddContactWay = Utils.findRequiredViewAsType(source, R.id.flv_add_contact_way, "field 'mFlvAddContactWay'", FullListView.class);

        view = Utils.findRequiredView(source, R.id.btn_add_other_phone, "field 'mBtnAddOtherPhone' and method 'addOtherPhone'");
        // The untyped view is kept for the listener field, while the fragment gets the cast
        // CommonTextView; both refer to the same object.
        target.mBtnAddOtherPhone = Utils.castView(view, R.id.btn_add_other_phone, "field 'mBtnAddOtherPhone'", CommonTextView.class);
        btnAddOtherPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // addOtherPhone takes no argument, so this handler cannot see which view was
                // tapped.
                target.addOtherPhone();
            }
        });

        // The two radio buttons and their group are bound separately, giving the fragment access
        // to both the individual choices and the group.
        target.mRbOwnSexMale = Utils.findRequiredViewAsType(source, R.id.rb_own_sex_male, "field 'mRbOwnSexMale'", MyRadioButton.class);
        target.mRbOwnSexFemale = Utils.findRequiredViewAsType(source, R.id.rb_own_sex_female, "field 'mRbOwnSexFemale'", MyRadioButton.class);
        target.mRgOwnSex = Utils.findRequiredViewAsType(source, R.id.rg_own_sex, "field 'mRgOwnSex'", MyRadioGroup.class);
        // Another plain View binding, with no type check and no listener.
        target.mllDelegate = Utils.findRequiredView(source, R.id.ll_delegate, "field 'mllDelegate'");

        view = Utils.findRequiredView(source, R.id.tv_delegate_source, "field 'mTvDelegateSource' and method 'onClickDelegate'");
        target.mTvDelegateSource = Utils.castView(view, R.id.tv_delegate_source, "field 'mTvDelegateSource'", CommonTextView.class);
        tvDelegateSourceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Unlike the shared onClick handlers, this button has its own dedicated method.
                target.onClickDelegate();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_tags, "field 'mTvTags' and method 'onClick'");
        target.mTvTags = Utils.castView(view, R.id.tv_tags, "field 'mTvTags'", CommonTextView.class);
        tvTagsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        // The low and high bounds are two independent fields; nothing in this binding relates
        // their values.
        target.mEtKeyongPriceLow = Utils.findRequiredViewAsType(source, R.id.et_keyong_price_low, "field 'mEtKeyongPriceLow'", MyEditText.class);
        target.mEtKeyongPriceHigh = Utils.findRequiredViewAsType(source, R.id.et_keyong_price_high, "field 'mEtKeyongPriceHigh'", MyEditText.class);

        // This and the next several text views all forward to the same onClick, so the fragment's
        // id switch must cover each of their ids.
        view = Utils.findRequiredView(source, R.id.tv_local_house_num, "field 'mTvLocalHouseNum' and method 'onClick'");
        target.mTvLocalHouseNum = Utils.castView(view, R.id.tv_local_house_num, "field 'mTvLocalHouseNum'", CommonTextView.class);
        tvLocalHouseNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        // Bound as LinearLayout; a layout that declares this id with another container class fails
        // the cast.
        target.mLlCustomerMoreInfo = Utils.findRequiredViewAsType(source, R.id.ll_customer_more_info, "field 'mLlCustomerMoreInfo'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.tv_select_main_phone, "field 'mTvSelectMainPhone' and method 'onClick'");
        target.mTvSelectMainPhone = Utils.castView(view, R.id.tv_select_main_phone, "field 'mTvSelectMainPhone'", CommonTextView.class);
        tvSelectMainPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_old, "field 'mTvOld' and method 'onClick'");
        target.mTvOld = Utils.castView(view, R.id.tv_old, "field 'mTvOld'", CommonTextView.class);
        tvOldView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_marrige, "field 'mTvMarrige' and method 'onClick'");
        target.mTvMarrige = Utils.castView(view, R.id.tv_marrige, "field 'mTvMarrige'", CommonTextView.class);
        tvMarrigeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_retire, "field 'mTvRetire' and method 'onClick'");
        target.mTvRetire = Utils.castView(view, R.id.tv_retire, "field 'mTvRetire'", CommonTextView.class);
        tvRetireView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        // The workplace title and value are bound without listeners, so taps on them are not
        // forwarded.
        target.mTvWorkplaceTitle = Utils.findRequiredViewAsType(source, R.id.tv_workplace_title, "field 'mTvWorkplaceTitle'", CommonTextView.class);
        target.mTvWorkplace = Utils.findRequiredViewAsType(source, R.id.tv_workplace, "field 'mTvWorkplace'", CommonTextView.class);

        view = Utils.findRequiredView(source, R.id.tv_quality, "field 'mTvQuality' and method 'onClick'");
        target.mTvQuality = Utils.castView(view, R.id.tv_quality, "field 'mTvQuality'", CommonTextView.class);
        tvQualityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_customer_open_pack_up, "field 'mTvCustomerOpenPackUp' and method 'onClick'");
        target.mTvCustomerOpenPackUp = Utils.castView(view, R.id.tv_customer_open_pack_up, "field 'mTvCustomerOpenPackUp'", CommonTextView.class);
        tvCustomerOpenPackUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        // The share type container and its label are bound as separate fields, with no listener on
        // either.
        target.flShareType = Utils.findRequiredViewAsType(source, R.id.fl_share_type, "field 'flShareType'", FrameLayout.class);
        target.tvShareType = Utils.findRequiredViewAsType(source, R.id.tv_share_type, "field 'tvShareType'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_intention, "field 'tvIntention' and method 'onClick'");
        // Typed as TextView rather than CommonTextView, so it works with any TextView subclass
        // under this id.
        target.tvIntention = Utils.castView(view, R.id.tv_intention, "field 'tvIntention'", TextView.class);
        tvIntentionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        // Despite its fl prefix, the field is cast to LinearLayout, so the layout element under
        // this id must be a LinearLayout.
        target.flOldCusPhone = Utils.findRequiredViewAsType(source, R.id.fl_old_cus_phone, "field 'flOldCusPhone'", LinearLayout.class);
        target.etOldCusPhone = Utils.findRequiredViewAsType(source, R.id.et_old_cus_phone, "field 'etOldCusPhone'", EditText.class);

        // The container is bound as a plain View, while its inner text view below carries the
        // click handler.
        target.flOnlineConsultant = Utils.findRequiredView(source, R.id.fl_online_consultant, "field 'flOnlineConsultant'");
        view = Utils.findRequiredView(source, R.id.tv_online_consultant, "field 'tvOnlineConsultant' and method 'onSelectConsultant'");
        target.tvOnlineConsultant = Utils.castView(view, R.id.tv_online_consultant, "field 'tvOnlineConsultant'", TextView.class);
        tvOnlineConsultantView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSelectConsultant();
            }
        });

        // Found only for its click handler; no fragment field is assigned, so the description
        // mentions just the method.
        view = Utils.findRequiredView(source, R.id.ll_contacts, "method 'onClick'");
        llContactsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EnterCustomerPersonalFragment target = this.target;
        // Nulling the field before clearing anything makes a second unbind call throw here rather
        // than fail on the already nulled view references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each view field set by the constructor so the fragment no longer points at the
        // released view tree.
        target.mDividerAddFromCallRecord = null;
        target.mBtnAddFromCallRecords = null;
        target.mflvCallRecords = null;
        target.mEtOwnName = null;
        target.mEtOwnTelephone = null;
        target.etWechat = null;
        target.mFlvAddContactWay = null;
        target.mBtnAddOtherPhone = null;
        target.mRbOwnSexMale = null;
        target.mRbOwnSexFemale = null;
        target.mRgOwnSex = null;
        target.mllDelegate = null;
        target.mTvDelegateSource = null;
        target.mTvTags = null;
        target.mEtKeyongPriceLow = null;
        target.mEtKeyongPriceHigh = null;
        target.mTvLocalHouseNum = null;
        target.mLlCustomerMoreInfo = null;
        target.mTvSelectMainPhone = null;
        target.mTvOld = null;
        target.mTvMarrige = null;
        target.mTvRetire = null;
        target.mTvWorkplaceTitle = null;
        target.mTvWorkplace = null;
        target.mTvQuality = null;
        target.mTvCustomerOpenPackUp = null;
        target.flShareType = null;
        target.tvShareType = null;
        target.tvIntention = null;
        target.flOldCusPhone = null;
        target.etOldCusPhone = null;
        target.flOnlineConsultant = null;
        target.tvOnlineConsultant = null;

        // Removing each listener breaks the view-to-fragment reference held by the anonymous
        // class; nulling the field then drops this binding's own hold on the view.
        btnAddFromCallRecordsView.setOnClickListener(null);
        btnAddFromCallRecordsView = null;
        btnAddOtherPhoneView.setOnClickListener(null);
        btnAddOtherPhoneView = null;
        tvDelegateSourceView.setOnClickListener(null);
        tvDelegateSourceView = null;
        tvTagsView.setOnClickListener(null);
        tvTagsView = null;
        tvLocalHouseNumView.setOnClickListener(null);
        tvLocalHouseNumView = null;
        tvSelectMainPhoneView.setOnClickListener(null);
        tvSelectMainPhoneView = null;
        tvOldView.setOnClickListener(null);
        tvOldView = null;
        tvMarrigeView.setOnClickListener(null);
        tvMarrigeView = null;
        tvRetireView.setOnClickListener(null);
        tvRetireView = null;
        tvQualityView.setOnClickListener(null);
        tvQualityView = null;
        tvCustomerOpenPackUpView.setOnClickListener(null);
        tvCustomerOpenPackUpView = null;
        tvIntentionView.setOnClickListener(null);
        tvIntentionView = null;
        tvOnlineConsultantView.setOnClickListener(null);
        tvOnlineConsultantView = null;
        // ll_contacts is cleared the same way even though the fragment never held it.
        llContactsView.setOnClickListener(null);
        llContactsView = null;
    }
}
