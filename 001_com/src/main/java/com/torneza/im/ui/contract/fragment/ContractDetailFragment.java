/*
 * Loads one contract's detail by the id in the fragment arguments and shows it in the bound views.
 * onCreateView binds the views, wires the retry and back handlers and calls performRequest, whose
 * successful response goes to fillView. fillView stores the record in mContractDetailVo and
 * attaches most click listeners, so those handlers run against a loaded record. onClick routes
 * each tapped view to a phone call, another screen or a dialog, comparing the contract's delType
 * with the user's current buy/rent setting. onActivityResult reloads the whole detail when request
 * code 0 comes back with RESULT_OK.
 */
package com.torneza.im.ui.contract.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.config.UriUtil;
import com.torneza.im.ui.contract.ContractAccessoryActivity;
import com.torneza.im.ui.contract.ContractApi;
import com.torneza.im.ui.contract.ContractDetailActivity;
import com.torneza.im.ui.contract.ContractReceiveRefundMoneyListActivity;
import com.torneza.im.ui.contract.ContractUploadActivity;
import com.torneza.im.ui.contract.SaleReportInputActivity;
import com.torneza.im.ui.customer.CustomerDetailActivityNew;
import com.torneza.im.ui.house.HouseSourceDetailActivity;
import com.torneza.im.ui.web.CommonWebviewActivity;
import com.torneza.im.util.ContactUtils;
import com.torneza.im.util.DialogUtils;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.model.bean.ContractDetailVo;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.BootTimeUtil;
import com.prinono.libbusiness.util.ImageUtil;
import com.prinono.libbusiness.util.MathUtils;
import com.prinono.libbusiness.view.ProgressLayout;
import com.prinono.libbusiness.widget.titlebar.LinkTitleBar;

import retrofit2.Response;

public class ContractDetailFragment extends Fragment implements View.OnClickListener {

	/**
	 * Argument key that performRequest reads the contract id from, so callers must put the id into
	 * the arguments bundle under this key.
	 */
	public static final String KEY_CONTARCT_ID = "contract_id";

	@BindView(R.id.progress_layout)
	ProgressLayout mProgressLayout;
	@BindView(R.id.title_bar)
	LinkTitleBar mTitleBar;
    @BindView(R.id.image)
    ImageView mImage;
    @BindView(R.id.state)
    TextView mState;
    @BindView(R.id.statement_number)
    TextView mStatementNumber;
    @BindView(R.id.number)
    TextView mNumber;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.house_number)
    TextView mHouseNumber;
    @BindView(R.id.owner)
    TextView mOwnerName;
    @BindView(R.id.owner_call_image)
    ImageView mOwnerCallImage;
    @BindView(R.id.customer_number)
    TextView mCustomerNumber;
    @BindView(R.id.customer)
    TextView mCustomerName;
    @BindView(R.id.customer_call_image)
    ImageView mCustomerCallImage;
    @BindView(R.id.contract_persion)
    TextView mContractPersion;
    @BindView(R.id.contract_org)
    TextView mContractOrg;
    @BindView(R.id.tv_location)
    TextView mLocation;
    @BindView(R.id.tag)
    TextView mTag;
    @BindView(R.id.main_contarct)
    TextView mMainContact;
    @BindView(R.id.back_info)
    TextView mBackInfo;
    @BindView(R.id.payment_list)
    TextView mPaymentList;
	@BindView(R.id.sale_report)
	TextView mSaleReport;

    /**
     * Last record delivered to fillView; the click handlers that read it are attached only inside
     * fillView, after it is set.
     */
    private ContractDetailVo mContractDetailVo;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_contract_detail, container, false);
		// Must run before any m* view field is used, since it fills them through
		// ContractDetailFragment_ViewBinding.
		ButterKnife.bind(this, view);
		// Retry from the failed or error states re-runs the same request for the same argument id.
		mProgressLayout.setOnRetryClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsEventsBridge.onViewClick(v);
				performRequest();
			}
		});
		// The left title-bar button is handled by this fragment's onClick, which finishes the
		// activity.
		mTitleBar.setOnLeftClickListener(this);
		performRequest();
		return view;
	}

    /**
     * Shows loading, then maps the result to one ProgressLayout state: content on errno 0 with
     * data, none on errno 0 without data or when the fragment is no longer added, failed on a
     * nonzero errno, and net error when no entity arrives.
     */
    private void performRequest() {
        mProgressLayout.showLoading();
        // getArguments() must be non-null here; a missing or empty id skips the network call and
        // goes straight to a toast and the failed state.
        String id = getArguments().getString(KEY_CONTARCT_ID);
        if (!TextUtils.isEmpty(id))
            ServiceGenerator.createService(ContractApi.class)
                    .getContractDetail(id).enqueue(new LinkCallbackAdapter<Result<ContractDetailVo>>() {
                        @Override
                        public void onResponse(Result<ContractDetailVo> entity, Response<?> response, Throwable throwable) {
                            if (entity != null) {
                                if (entity.errno == 0) {
                                    // isAdded keeps fillView from touching views and resources
                                    // after the fragment left its activity while the request was
                                    // in flight; that case falls through to showNone.
                                    if (entity.data != null && isAdded()) {
                                        fillView(entity.data);
                                        mProgressLayout.showContent();
                                    } else {
                                        mProgressLayout.showNone();
                                    }
                                } else {
                                    // Server error text is shown as a toast only when non-empty,
                                    // and the failed state follows either way.
                                    if (!TextUtils.isEmpty(entity.error)) {
                                        ToastUtil.toast(entity.error);
                                    }
                                    mProgressLayout.showFailed();
                                }
                            }
                            else {
                                mProgressLayout.showNetError();
                            }
                            // Runs for every response that reaches the callback, success or not,
                            // and is keyed by the activity class name, not the fragment's.
                            BootTimeUtil.logEndTime(ContractDetailActivity.class.getSimpleName());
                        }
                    });
        else {
            ToastUtil.toast("获取合同订单号失败");
            mProgressLayout.showFailed();
        }
    }

    /**
     * Copies the record's fields into the views and attaches click listeners; each reload after
     * onActivityResult calls it again and reassigns them.
     */
    private void fillView(ContractDetailVo detail) {
		mContractDetailVo = detail;

        if (!TextUtils.isEmpty(detail.houseImg)) {
            // The same pixel size is passed for width and height when building the URL, and the
            // default contract icon is used both as placeholder and as error image.
            int size = getActivity().getResources().getDimensionPixelSize(R.dimen.contract_image_size);
            String imageUrl = UriUtil.getImageUrl(detail.houseImg, size, size);
            ImageUtil.loadCenterCrop(getActivity(), imageUrl, R.drawable.contract_icon_default, R.drawable.contract_icon_default, mImage);
        } else {
            mImage.setImageResource(R.drawable.contract_icon_default);
        }

		mPaymentList.setVisibility(View.GONE);
        mState.setText(detail.statusValue);
        // delType 1 selects the buy-number label; any other value selects the rent-number label.
        mStatementNumber.setText(detail.delType == 1 ? R.string.buy_number : R.string.rent_number);
        mNumber.setText(detail.contractNo);
        mTime.setText(detail.createdTime);
        // The formatted price depends on delType as well as totalPrice.
        mPrice.setText(MathUtils.getPrice(detail.delType, detail.totalPrice));
        mHouseNumber.setText(detail.houseNo);
        mOwnerName.setText(detail.ownerName);
        mCustomerNumber.setText(detail.customerNo);
        mCustomerName.setText(detail.customerName);
        mContractPersion.setText(detail.signUserName);
        mContractOrg.setText(detail.signOrgName);
        mLocation.setText(detail.houseAddress);
        if (!TextUtils.isEmpty(detail.tradeTypeValue)) {
            mTag.setText(detail.tradeTypeValue);
            mTag.setVisibility(View.VISIBLE);
        }

        mCustomerCallImage.setOnClickListener(this);
        mOwnerCallImage.setOnClickListener(this);
        mHouseNumber.setOnClickListener(this);
        mCustomerNumber.setOnClickListener(this);
		// statusKey 4 hides the main-contract entry; any other status makes it open the upload
		// screen via onClick.
		if (detail.statusKey == 4){
			mMainContact.setVisibility(View.GONE);
		} else {
			mMainContact.setOnClickListener(this);
		}
		mPaymentList.setOnClickListener(this);
        // Back info is shown only for delType 2 with statusKey 2, 3 or 5; for example delType 2
        // with statusKey 4 leaves it as the layout defines it.
        if (detail.delType == 2 && (detail.statusKey == 2 || detail.statusKey == 5 || detail.statusKey == 3)){
            mBackInfo.setVisibility(View.VISIBLE);
            mBackInfo.setOnClickListener(this);
        }

		// sale report: 0 = none, 1 = to be entered, 2 = viewable
		switch (detail.jaguarStatus){
			case 0:
				mSaleReport.setVisibility(View.GONE);
				break;
			case 1:
				mSaleReport.setVisibility(View.VISIBLE);
				mSaleReport.setText(UIUtils.getString(R.string.sale_report_input));
				// The input screen receives the id of the stored record.
				mSaleReport.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AnalyticsEventsBridge.onViewClick(v);
						SaleReportInputActivity.startActivity(getActivity(),mContractDetailVo.id);
					}
				});
				break;
			case 2:
				mSaleReport.setVisibility(View.VISIBLE);
				mSaleReport.setText(UIUtils.getString(R.string.sale_report_show));
				// This listener reads detail directly; an empty jaguarUrl shows a toast instead of
				// opening the web view.
				mSaleReport.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AnalyticsEventsBridge.onViewClick(v);
						if (!TextUtils.isEmpty(detail.jaguarUrl)) {
							CommonWebviewActivity.startActivity(getActivity(),detail.jaguarUrl,getString(R.string.sale_report));
						} else {
							ToastUtil.toast(R.string.url_is_empty);
						}

					}
				});
				break;
			// A jaguarStatus outside 0 to 2 leaves the sale-report view as the layout defines it.
			default:
				break;
		}

	}

	/**
	 * Each click reads the current buy/rent mode and the login positionCode before dispatching,
	 * even for the back button, so getLoginResultInfo() must return non-null.
	 */
	@Override
	public void onClick(View v) {
		AnalyticsEventsBridge.onViewClick(v);
		int currentType = BaseSharedPreferences.getBuyOrRent();
		String positionCode = BaseSharedPreferences.getLoginResultInfo().positionCode;
		switch (v.getId()) {
			case R.id.left:
				getActivity().finish();
				break;
            case R.id.house_number:
                // A matching mode opens the house detail when houseNo is non-empty; otherwise in
                // mode 1 codes "784" and "785" get one dialog and others another, and in any other
                // mode codes "761" and "785" get one dialog and others another.
                if (mContractDetailVo.delType == currentType) {
                    if (!TextUtils.isEmpty(mContractDetailVo.houseNo))
                        HouseSourceDetailActivity.startActivity(getActivity(), mContractDetailVo.houseNo);
                }
                else if (currentType == 1){
                    if (TextUtils.equals(positionCode, "784") || TextUtils.equals(positionCode, "785"))
                        DialogUtils.showDialog(getActivity(), "当前为买卖模式, 切换至租赁模式后可查看该房源");
                    else
                        DialogUtils.showDialog(getActivity(), "您为买卖经纪人, 无权查看该房源");
                }
                else {
                    if (TextUtils.equals(positionCode, "761") || TextUtils.equals(positionCode, "785"))
                        DialogUtils.showDialog(getActivity(), "当前为租赁模式, 切换至买卖模式后可查看该房源");
                    else
                        DialogUtils.showDialog(getActivity(), "您为租赁经纪人, 无权查看该房源");
                }
                break;
            case R.id.customer_number:
                // Same mode and positionCode rules as the house case, applied to customerNo and
                // the customer detail screen.
                if (mContractDetailVo.delType == currentType) {
                    if (!TextUtils.isEmpty(mContractDetailVo.customerNo))
                        CustomerDetailActivityNew.startActivity(getActivity(), mContractDetailVo.customerNo);
                }
                else if (currentType == 1){
                    if (TextUtils.equals(positionCode, "784") || TextUtils.equals(positionCode, "785"))
                        DialogUtils.showDialog(getActivity(), "当前为买卖模式, 切换至租赁模式后可查看该客源");
                    else
                        DialogUtils.showDialog(getActivity(), "您为买卖经纪人, 无权查看该客源");
                }
                else {
                    if (TextUtils.equals(positionCode, "761") || TextUtils.equals(positionCode, "785"))
                        DialogUtils.showDialog(getActivity(), "当前为租赁模式, 切换至买卖模式后可查看该客源");
                    else
                        DialogUtils.showDialog(getActivity(), "您为租赁经纪人, 无权查看该客源");
                }
                break;
            case R.id.customer_call_image:
                // Dials with the phone number from the loaded record.
                ContactUtils.goToCall(getActivity(), mContractDetailVo.customerPhone);
                break;
            case R.id.owner_call_image:
                ContactUtils.goToCall(getActivity(), mContractDetailVo.ownerPhone);
                break;
			case R.id.main_contarct:
				// The upload screen gets this fragment plus the record's id, statusKey and
				// contractPageCount.
				ContractUploadActivity.startActivity(getActivity(),this,mContractDetailVo.id,mContractDetailVo.statusKey, mContractDetailVo.contractPageCount);
				break;
            case R.id.back_info:
                ContractAccessoryActivity.startActivity(getActivity(), mContractDetailVo.id);
                break;
			case R.id.payment_list:
				// Opening the payment list requires a non-empty houseNo, but the list screen is
				// keyed by the contract id.
				if (!TextUtils.isEmpty(mContractDetailVo.houseNo))
					ContractReceiveRefundMoneyListActivity.startActivity(getActivity(), mContractDetailVo.id);
				break;
			default:
				break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 0 with RESULT_OK reloads, which resets to the loading state and
		// refills the views.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			performRequest();
		}
	}

}
