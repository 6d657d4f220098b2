/*
 * Binds widgets of RecordVisationItemView's layout to that view's own fields with ButterKnife and
 * wires one click handler. The constructor looks up each id under the source view and assigns the
 * result straight into the target's fields, so the layout must already be inflated when it runs.
 * Only the resblock row gets a listener, and that listener opens the house-type dialog. unbind
 * reverses this once: it nulls the same fields and removes the listener, and a second call throws.
 */
package com.torneza.newlink.ui.work.visit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class RecordVisationItemView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private RecordVisationItemView target;

  /**
   * Kept apart from target.mHouseType because unbind nulls that field before it removes the click
   * listener, so this reference is what still reaches the view at that point.
   */
  private View mHouseTypeView;

  @UiThread
  public RecordVisationItemView_ViewBinding(RecordVisationItemView target) {
    // Uses the item view itself as the root to search, so every bound id must lie inside its own
    // hierarchy.
    this(target, target);
  }

  @UiThread
  public RecordVisationItemView_ViewBinding(final RecordVisationItemView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws at once if the id is absent under source or the view is not of the given
    // type; the quoted string names the field in that error.
    target.mTvFragmentRecordDetailProjectName = Utils.findRequiredViewAsType(source, R.id.tv_fragment_record_detail_project_name, "field 'mTvFragmentRecordDetailProjectName'", CommonTextView.class);
    target.mTvFragmentRecordDetailProjectDelete = Utils.findRequiredViewAsType(source, R.id.tv_fragment_record_detail_project_delete, "field 'mTvFragmentRecordDetailProjectDelete'", CommonTextView.class);
    target.mTvRecordDetailCustomer = Utils.findRequiredViewAsType(source, R.id.tv_record_detail_customer, "field 'mTvRecordDetailCustomer'", CommonTextView.class);
    target.mRecordCustomerAddLayout = Utils.findRequiredViewAsType(source, R.id.record_customer_add_layout, "field 'mRecordCustomerAddLayout'", LinearLayout.class);
    target.mTvFragmentRecordDetailCustomerAdd = Utils.findRequiredViewAsType(source, R.id.tv_fragment_record_detail_customer_add, "field 'mTvFragmentRecordDetailCustomerAdd'", CommonTextView.class);
    target.mCustomerAddRelative = Utils.findRequiredViewAsType(source, R.id.customer_add_relative, "field 'mCustomerAddRelative'", RelativeLayout.class);
    target.mTvRecordDetailDataSelect = Utils.findRequiredViewAsType(source, R.id.tv_record_detail_data_select, "field 'mTvRecordDetailDataSelect'", CommonTextView.class);
    target.mTvRecordDetailDaikanName = Utils.findRequiredViewAsType(source, R.id.tv_record_detail_daikan_name, "field 'mTvRecordDetailDaikanName'", CommonTextView.class);
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
    target.mTvUploadImgOption = Utils.findRequiredViewAsType(source, R.id.tv_upload_img_option, "field 'mTvUploadImgOption'", TextView.class);
    target.mTvPhotoNo = Utils.findRequiredViewAsType(source, R.id.tv_photo_no, "field 'mTvPhotoNo'", TextView.class);
    target.mTvRecordDetailByPeople = Utils.findRequiredViewAsType(source, R.id.tv_record_detail_by_people, "field 'mTvRecordDetailByPeople'", CommonTextView.class);
    target.mTvRecordDetailByPeopleSelect = Utils.findRequiredViewAsType(source, R.id.tv_record_detail_by_people_select, "field 'mTvRecordDetailByPeopleSelect'", CommonTextView.class);
    target.mRecordByPeopleAddLayout = Utils.findRequiredViewAsType(source, R.id.record_by_people_add_layout, "field 'mRecordByPeopleAddLayout'", LinearLayout.class);
    target.mTvRecordDetailZhiye = Utils.findRequiredViewAsType(source, R.id.tv_record_detail_zhiye, "field 'mTvRecordDetailZhiye'", CommonTextView.class);
    target.mTvRecordDetailZhiyeSelect = Utils.findRequiredViewAsType(source, R.id.tv_record_detail_zhiye_select, "field 'mTvRecordDetailZhiyeSelect'", CommonTextView.class);
    target.mRlChannel = Utils.findRequiredViewAsType(source, R.id.rl_channel, "field 'mRlChannel'", RelativeLayout.class);
    target.mTvRecordDetailChannelSelect = Utils.findRequiredViewAsType(source, R.id.tv_record_detail_channel_select, "field 'mTvRecordDetailChannelSelect'", CommonTextView.class);
    target.mTvShowLastThree = Utils.findRequiredViewAsType(source, R.id.tv_show_last_three, "field 'mTvShowLastThree'", CommonTextView.class);
    // No type check here: the found view is assigned as a plain View.
    target.mByPeopleViewId = Utils.findRequiredView(source, R.id.by_people_view_id, "field 'mByPeopleViewId'");
    target.mRelativeRecordDetailDataSelect = Utils.findRequiredViewAsType(source, R.id.relative_record_detail_data_select, "field 'mRelativeRecordDetailDataSelect'", RelativeLayout.class);
    target.mRelativeByPeople = Utils.findRequiredViewAsType(source, R.id.relative_by_people, "field 'mRelativeByPeople'", RelativeLayout.class);
    target.mRelativeRecordZhiye = Utils.findRequiredViewAsType(source, R.id.relative_record_zhiye, "field 'mRelativeRecordZhiye'", RelativeLayout.class);
    target.mEtRemarkContent = Utils.findRequiredViewAsType(source, R.id.et_remark_content, "field 'mEtRemarkContent'", EditText.class);
    target.mtvRemarkNum = Utils.findRequiredViewAsType(source, R.id.tv_remark_num, "field 'mtvRemarkNum'", TextView.class);
    target.mTvRecordDetailCoperation = Utils.findRequiredViewAsType(source, R.id.tv_record_detail_coperation, "field 'mTvRecordDetailCoperation'", CommonTextView.class);
    target.mTvRecordCoperationSelect = Utils.findRequiredViewAsType(source, R.id.tv_record_coperation_select, "field 'mTvRecordCoperationSelect'", CommonTextView.class);
    target.mCooperationViewId = Utils.findRequiredView(source, R.id.cooperation_view_id, "field 'mCooperationViewId'");
    target.mRelativeCoperation = Utils.findRequiredViewAsType(source, R.id.relative_coperation, "field 'mRelativeCoperation'", RelativeLayout.class);
    target.mRecordCoopearationAddLayout = Utils.findRequiredViewAsType(source, R.id.record_coopearation_add_layout, "field 'mRecordCoopearationAddLayout'", LinearLayout.class);
    target.mTvRecordFeedbackTitle = Utils.findRequiredViewAsType(source, R.id.tv_record_feedback_title, "field 'mTvRecordFeedbackTitle'", CommonTextView.class);
    target.mLlFeedbackList = Utils.findRequiredViewAsType(source, R.id.ll_feedback_list, "field 'mLlFeedbackList'", LinearLayout.class);
    target.mTvFeedbackNo = Utils.findRequiredViewAsType(source, R.id.tv_feedback_no, "field 'mTvFeedbackNo'", CommonTextView.class);
    target.mLlRecordFeedback = Utils.findRequiredViewAsType(source, R.id.ll_record_feedback, "field 'mLlRecordFeedback'", LinearLayout.class);
    target.ll_framessss = Utils.findRequiredViewAsType(source, R.id.ll_framessss, "field 'll_framessss'", LinearLayout.class);
    // One lookup serves both the mHouseType field and the click handler, which is why the error
    // text names both.
    view = Utils.findRequiredView(source, R.id.resblock, "field 'mHouseType' and method 'initHouseTypeDialog'");
    // castView performs the type check that findRequiredView skipped, so a resblock view that is
    // not a RelativeLayout throws here.
    target.mHouseType = Utils.castView(view, R.id.resblock, "field 'mHouseType'", RelativeLayout.class);
    mHouseTypeView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap opens the house-type dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.initHouseTypeDialog();
      }
    });
    target.mResblock_select = Utils.findRequiredViewAsType(source, R.id.resblock_select, "field 'mResblock_select'", TextView.class);
  }

  /**
   * Marked CallSuper, so a subclass that overrides unbind must still call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    RecordVisationItemView target = this.target;
    // The target is cleared on the first call, so any later call throws here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above trips on any later call even while
    // the local copy is still in use below.
    this.target = null;

    // Nulling each field lets the target drop its references to the widgets; code in the target
    // that reads them after unbind sees null.
    target.mTvFragmentRecordDetailProjectName = null;
    target.mTvFragmentRecordDetailProjectDelete = null;
    target.mTvRecordDetailCustomer = null;
    target.mRecordCustomerAddLayout = null;
    target.mTvFragmentRecordDetailCustomerAdd = null;
    target.mCustomerAddRelative = null;
    target.mTvRecordDetailDataSelect = null;
    target.mTvRecordDetailDaikanName = null;
    target.rvImages = null;
    target.mTvUploadImgOption = null;
    target.mTvPhotoNo = null;
    target.mTvRecordDetailByPeople = null;
    target.mTvRecordDetailByPeopleSelect = null;
    target.mRecordByPeopleAddLayout = null;
    target.mTvRecordDetailZhiye = null;
    target.mTvRecordDetailZhiyeSelect = null;
    target.mRlChannel = null;
    target.mTvRecordDetailChannelSelect = null;
    target.mTvShowLastThree = null;
    target.mByPeopleViewId = null;
    target.mRelativeRecordDetailDataSelect = null;
    target.mRelativeByPeople = null;
    target.mRelativeRecordZhiye = null;
    target.mEtRemarkContent = null;
    target.mtvRemarkNum = null;
    target.mTvRecordDetailCoperation = null;
    target.mTvRecordCoperationSelect = null;
    target.mCooperationViewId = null;
    target.mRelativeCoperation = null;
    target.mRecordCoopearationAddLayout = null;
    target.mTvRecordFeedbackTitle = null;
    target.mLlFeedbackList = null;
    target.mTvFeedbackNo = null;
    target.mLlRecordFeedback = null;
    target.ll_framessss = null;
    target.mHouseType = null;
    target.mResblock_select = null;

    // Removing the listener stops a late click from calling initHouseTypeDialog on a target whose
    // fields are now null.
    mHouseTypeView.setOnClickListener(null);
    mHouseTypeView = null;
  }
}
