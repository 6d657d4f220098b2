/*
 * Fills each view field of ContractDetailFragment from the inflated layout by id and clears them
 * again on unbind. ButterKnife.bind in the fragment's onCreateView creates this binding. The
 * constructor resolves every id with findRequiredViewAsType, then unbind sets the same fields to
 * null and drops the target, so the binding is single-use.
 */
package com.torneza.im.ui.contract.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.view.ProgressLayout;
import com.prinono.libbusiness.widget.titlebar.LinkTitleBar;

public class ContractDetailFragment_ViewBinding<T extends ContractDetailFragment> implements Unbinder {
	/**
	 * Fragment whose fields are assigned; set to null by unbind, which is how a repeated unbind is
	 * detected.
	 */
	protected T target;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@UiThread
	public ContractDetailFragment_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup throws if the id is absent from the layout or the view is not of the given
		// class, and the quoted string names the field in that error.
		target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", ProgressLayout.class);
		target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", LinkTitleBar.class);
		target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
		target.mState = Utils.findRequiredViewAsType(source, R.id.state, "field 'mState'", TextView.class);
		target.mStatementNumber = Utils.findRequiredViewAsType(source, R.id.statement_number, "field 'mStatementNumber'", TextView.class);
		target.mNumber = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", TextView.class);
		target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
		target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
		target.mHouseNumber = Utils.findRequiredViewAsType(source, R.id.house_number, "field 'mHouseNumber'", TextView.class);
		target.mOwnerName = Utils.findRequiredViewAsType(source, R.id.owner, "field 'mOwnerName'", TextView.class);
		target.mOwnerCallImage = Utils.findRequiredViewAsType(source, R.id.owner_call_image, "field 'mOwnerCallImage'", ImageView.class);
		target.mCustomerNumber = Utils.findRequiredViewAsType(source, R.id.customer_number, "field 'mCustomerNumber'", TextView.class);
		target.mCustomerName = Utils.findRequiredViewAsType(source, R.id.customer, "field 'mCustomerName'", TextView.class);
		target.mCustomerCallImage = Utils.findRequiredViewAsType(source, R.id.customer_call_image, "field 'mCustomerCallImage'", ImageView.class);
		target.mContractPersion = Utils.findRequiredViewAsType(source, R.id.contract_persion, "field 'mContractPersion'", TextView.class);
		target.mContractOrg = Utils.findRequiredViewAsType(source, R.id.contract_org, "field 'mContractOrg'", TextView.class);
		target.mLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mLocation'", TextView.class);
		target.mTag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'mTag'", TextView.class);
		target.mMainContact = Utils.findRequiredViewAsType(source, R.id.main_contarct, "field 'mMainContact'", TextView.class);
		target.mBackInfo = Utils.findRequiredViewAsType(source, R.id.back_info, "field 'mBackInfo'", TextView.class);
		target.mPaymentList = Utils.findRequiredViewAsType(source, R.id.payment_list, "field 'mPaymentList'", TextView.class);
		target.mSaleReport = Utils.findRequiredViewAsType(source, R.id.sale_report, "field 'mSaleReport'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind throws because target was cleared at the end of the first one.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// After this, any fragment code touching these fields sees null.
		target.mProgressLayout = null;
		target.mTitleBar = null;
		target.mImage = null;
		target.mState = null;
		target.mStatementNumber = null;
		target.mNumber = null;
		target.mTime = null;
		target.mPrice = null;
		target.mHouseNumber = null;
		target.mOwnerName = null;
		target.mOwnerCallImage = null;
		target.mCustomerNumber = null;
		target.mCustomerName = null;
		target.mCustomerCallImage = null;
		target.mContractPersion = null;
		target.mContractOrg = null;
		target.mLocation = null;
		target.mTag = null;
		target.mMainContact = null;
		target.mBackInfo = null;
		target.mPaymentList = null;
		target.mSaleReport = null;

		// Clearing target last makes this binding single-use.
		this.target = null;
	}
}
