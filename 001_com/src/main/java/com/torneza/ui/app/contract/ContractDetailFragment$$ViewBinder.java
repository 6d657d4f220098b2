/*
 * Binds the contract detail screen's views onto a ContractDetailFragment and clears them again.
 * bind looks up each view by id in the source through the ButterKnife finder, casts it to the
 * field's declared type and stores it on the target. unbind sets the same fields back to null. The
 * quoted text passed with each lookup names the field and is used only in the finder's error
 * message. The two methods must cover the same set of fields.
 */
package com.torneza.ui.app.contract;

import android.view.View;

import butterknife.ButterKnife;

import com.torneza.im.R;

/**
 * The type parameter lets a subclass of the fragment reuse this binder, since every field is
 * reached through T.
 */
public class ContractDetailFragment$$ViewBinder<T extends ContractDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each pair of lines finds the view, then
    // casts it and assigns it.
    View view;
    // findRequiredView fails with an exception when the id is absent from the source. The layout
    // must therefore contain every id listed here, or binding stops at the first missing one.
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    // castView converts to whatever type the field declares. A layout view of another class, such
    // as a TextView where an ImageView field is expected, fails here rather than later in the
    // fragment.
    target.mProgressLayout = finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.state, "field 'mState'");
    target.mState = finder.castView(view, R.id.state, "field 'mState'");
    view = finder.findRequiredView(source, R.id.statement_number, "field 'mStatementNumber'");
    target.mStatementNumber = finder.castView(view, R.id.statement_number, "field 'mStatementNumber'");
    view = finder.findRequiredView(source, R.id.number, "field 'mNumber'");
    target.mNumber = finder.castView(view, R.id.number, "field 'mNumber'");
    view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.price, "field 'mPrice'");
    target.mPrice = finder.castView(view, R.id.price, "field 'mPrice'");
    view = finder.findRequiredView(source, R.id.house_number, "field 'mHouseNumber'");
    target.mHouseNumber = finder.castView(view, R.id.house_number, "field 'mHouseNumber'");
    view = finder.findRequiredView(source, R.id.owner, "field 'mOwnerName'");
    target.mOwnerName = finder.castView(view, R.id.owner, "field 'mOwnerName'");
    view = finder.findRequiredView(source, R.id.owner_call_image, "field 'mOwnerCallImage'");
    target.mOwnerCallImage = finder.castView(view, R.id.owner_call_image, "field 'mOwnerCallImage'");
    view = finder.findRequiredView(source, R.id.customer_number, "field 'mCustomerNumber'");
    target.mCustomerNumber = finder.castView(view, R.id.customer_number, "field 'mCustomerNumber'");
    view = finder.findRequiredView(source, R.id.customer, "field 'mCustomerName'");
    target.mCustomerName = finder.castView(view, R.id.customer, "field 'mCustomerName'");
    view = finder.findRequiredView(source, R.id.customer_call_image, "field 'mCustomerCallImage'");
    target.mCustomerCallImage = finder.castView(view, R.id.customer_call_image, "field 'mCustomerCallImage'");
    view = finder.findRequiredView(source, R.id.contract_persion, "field 'mContractPersion'");
    target.mContractPersion = finder.castView(view, R.id.contract_persion, "field 'mContractPersion'");
    view = finder.findRequiredView(source, R.id.contract_org, "field 'mContractOrg'");
    target.mContractOrg = finder.castView(view, R.id.contract_org, "field 'mContractOrg'");
    view = finder.findRequiredView(source, R.id.location, "field 'mLocation'");
    target.mLocation = finder.castView(view, R.id.location, "field 'mLocation'");
    view = finder.findRequiredView(source, R.id.tag, "field 'mTag'");
    target.mTag = finder.castView(view, R.id.tag, "field 'mTag'");
    // The id and the field name differ here (main_contarct to mMainContact), so searching for
    // either name alone will miss the other.
    view = finder.findRequiredView(source, R.id.main_contarct, "field 'mMainContact'");
    target.mMainContact = finder.castView(view, R.id.main_contarct, "field 'mMainContact'");
    view = finder.findRequiredView(source, R.id.back_info, "field 'mBackInfo'");
    target.mBackInfo = finder.castView(view, R.id.back_info, "field 'mBackInfo'");
    view = finder.findRequiredView(source, R.id.payment_list, "field 'mPaymentList'");
    target.mPaymentList = finder.castView(view, R.id.payment_list, "field 'mPaymentList'");
  }

  /**
   * Only the fragment's references are cleared; the views themselves and any listeners set on them
   * are left as they are.
   */
  @Override
  public void unbind(T target) {
    // Every field assigned in bind is cleared here in the same order. A field added to bind but
    // not here keeps its view referenced after unbind.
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
  }
}
