/*
 * Connects the house-info activity's view fields to views found in a layout, and connects five
 * clickable views to the activity's single onClick method. The constructor looks up each view by
 * resource id, stores it in the activity's field, and attaches a listener where one is needed.
 * unbind undoes this work: it nulls every field it set, then detaches the listeners. The five View
 * fields in this class exist only so that unbind can still reach the clickable views after the
 * activity's fields are nulled. unbind can run once per binding, because a second call throws.
 */
package com.torneza.newlink.ui.house.detail.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class NewHouseInfoActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind; unbind uses a null value here to detect that
   * the bindings are already cleared.
   */
  private NewHouseInfoActivity target;

  /**
   * Holds the same view as the activity's navigate text field, so its listener can still be
   * removed after that field is nulled.
   */
  private View navigateTvView;

  private View navigateSealHouseTvView;

  private View navigateSealHouseIvView;

  private View navigateIvView;

  private View backView;

  /**
   * Uses the window's decor view as the search root, so an id anywhere in the activity's content
   * hierarchy is found.
   */
  @UiThread
  public NewHouseInfoActivity_ViewBinding(NewHouseInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws when its id is missing or the view has the wrong type, so every id
   * used here must exist in the layout the activity inflates.
   */
  @UiThread
  public NewHouseInfoActivity_ViewBinding(final NewHouseInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mOpenDateView = Utils.findRequiredViewAsType(source, R.id.tv_open_date, "field 'mOpenDateView'", CommonTextView.class);
    target.mCloseDateView = Utils.findRequiredViewAsType(source, R.id.tv_jiaofang, "field 'mCloseDateView'", CommonTextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", CommonTextView.class);
    // The view is fetched untyped first, because it is needed both for the typed field and for
    // attaching the listener; the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_newhouse_detail_navigate, "field 'mNewHouseDetailNavigateTv' and method 'onClick'");
    target.mNewHouseDetailNavigateTv = Utils.castView(view, R.id.tv_newhouse_detail_navigate, "field 'mNewHouseDetailNavigateTv'", CommonTextView.class);
    navigateTvView = view;
    // All five listeners forward to the same target.onClick, so the activity must tell the clicks
    // apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_newhouse_detail_navigate_seal_house, "field 'mNewHouseDetailNavigateSealHouseTv' and method 'onClick'");
    target.mNewHouseDetailNavigateSealHouseTv = Utils.castView(view, R.id.tv_newhouse_detail_navigate_seal_house, "field 'mNewHouseDetailNavigateSealHouseTv'", CommonTextView.class);
    navigateSealHouseTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_navigation_seal_house, "field 'mIMNavigateSealHouseIv' and method 'onClick'");
    target.mIMNavigateSealHouseIv = Utils.castView(view, R.id.im_navigation_seal_house, "field 'mIMNavigateSealHouseIv'", ImageView.class);
    navigateSealHouseIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_navigation, "field 'mIMNaigationIv' and method 'onClick'");
    target.mIMNaigationIv = Utils.castView(view, R.id.im_navigation, "field 'mIMNaigationIv'", ImageView.class);
    navigateIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mKaifashangTv = Utils.findRequiredViewAsType(source, R.id.tv_kaifashang, "field 'mKaifashangTv'", CommonTextView.class);
    target.mStateTv = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mStateTv'", CommonTextView.class);
    target.mCankaoPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_cankao_price, "field 'mCankaoPriceTv'", CommonTextView.class);
    target.mLocationTv = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mLocationTv'", CommonTextView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddressTv'", CommonTextView.class);
    target.mShoulouchuTv = Utils.findRequiredViewAsType(source, R.id.tv_shoulouchu, "field 'mShoulouchuTv'", CommonTextView.class);
    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTypeTv'", CommonTextView.class);
    target.mNianxianTv = Utils.findRequiredViewAsType(source, R.id.tv_nianxian, "field 'mNianxianTv'", CommonTextView.class);
    target.mStandardTv = Utils.findRequiredViewAsType(source, R.id.tv_standard, "field 'mStandardTv'", CommonTextView.class);
    target.mDecorationInformationTv = Utils.findRequiredViewAsType(source, R.id.tv_decoration_infomation, "field 'mDecorationInformationTv'", CommonTextView.class);
    target.mDecorationPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_decoration_price, "field 'mDecorationPriceTv'", CommonTextView.class);
    target.mRongJiTv = Utils.findRequiredViewAsType(source, R.id.tv_rongjilv, "field 'mRongJiTv'", CommonTextView.class);
    target.mLvhuaTv = Utils.findRequiredViewAsType(source, R.id.tv_lvhua, "field 'mLvhuaTv'", CommonTextView.class);
    target.mHuShuTv = Utils.findRequiredViewAsType(source, R.id.tv_hushu, "field 'mHuShuTv'", CommonTextView.class);
    target.mCheweiTv = Utils.findRequiredViewAsType(source, R.id.tv_chewei, "field 'mCheweiTv'", CommonTextView.class);
    target.mWuyeleixingTv = Utils.findRequiredViewAsType(source, R.id.tv_wuyeleixing, "field 'mWuyeleixingTv'", CommonTextView.class);
    target.mWuyeCompanyTv = Utils.findRequiredViewAsType(source, R.id.tv_wuyegongsi, "field 'mWuyeCompanyTv'", CommonTextView.class);
    target.mWuyefeiTv = Utils.findRequiredViewAsType(source, R.id.tv_wuyefei, "field 'mWuyefeiTv'", CommonTextView.class);
    target.mGongnuanTv = Utils.findRequiredViewAsType(source, R.id.tv_gongnuan, "field 'mGongnuanTv'", CommonTextView.class);
    target.mRanqiTv = Utils.findRequiredViewAsType(source, R.id.tv_ranqi, "field 'mRanqiTv'", CommonTextView.class);
    // The back button is bound only to the click method and has no field on the activity, so
    // backView is its only retained reference.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHouseInfoActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the nulled click views
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the target before the fields are nulled, so any later unbind fails fast at the null
    // check.
    this.target = null;

    target.mOpenDateView = null;
    target.mCloseDateView = null;
    target.mTitleView = null;
    target.mNewHouseDetailNavigateTv = null;
    target.mNewHouseDetailNavigateSealHouseTv = null;
    target.mIMNavigateSealHouseIv = null;
    target.mIMNaigationIv = null;
    target.mKaifashangTv = null;
    target.mStateTv = null;
    target.mCankaoPriceTv = null;
    target.mLocationTv = null;
    target.mAddressTv = null;
    target.mShoulouchuTv = null;
    target.mTypeTv = null;
    target.mNianxianTv = null;
    target.mStandardTv = null;
    target.mDecorationInformationTv = null;
    target.mDecorationPriceTv = null;
    target.mRongJiTv = null;
    target.mLvhuaTv = null;
    target.mHuShuTv = null;
    target.mCheweiTv = null;
    target.mWuyeleixingTv = null;
    target.mWuyeCompanyTv = null;
    target.mWuyefeiTv = null;
    target.mGongnuanTv = null;
    target.mRanqiTv = null;

    // Removing each listener drops the anonymous listener's captured reference to the activity,
    // after which the stored view reference is released.
    navigateTvView.setOnClickListener(null);
    navigateTvView = null;
    navigateSealHouseTvView.setOnClickListener(null);
    navigateSealHouseTvView = null;
    navigateSealHouseIvView.setOnClickListener(null);
    navigateSealHouseIvView = null;
    navigateIvView.setOnClickListener(null);
    navigateIvView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
