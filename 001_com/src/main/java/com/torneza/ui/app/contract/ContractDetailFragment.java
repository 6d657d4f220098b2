/*
 * Shows one contract's details, fetched from the server by the id passed in the fragment
 * arguments. onCreateView binds the views and starts performRequest, which moves the progress
 * layout through the loading, content, empty, failed or network-error states. A successful
 * response goes to fillView, which fills the text views, stores the detail and only then registers
 * the click listeners. onClick uses that stored detail, together with the user's current
 * buy-or-rent mode and position code from shared preferences, to either open the related house,
 * customer, upload, accessory or refund screens or show a dialog. An OK result for request code 0
 * triggers a fresh fetch.
 */
package com.torneza.ui.app.contract;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.io.service.ContractApi;
import com.torneza.model.bean.ContractDetailVo;
import com.torneza.model.response.Result;
import com.torneza.ui.app.customer.CustomerDetailActivityNew;
import com.torneza.ui.app.house.HouseSourceDetailActivity;
import com.torneza.ui.view.ProgressLayout;
import com.torneza.ui.view.titlebar.LinkTitleBar;
import com.torneza.util.ContactUtils;
import com.torneza.util.DialogUtils;
import com.torneza.util.CydetecImageLoader;
import com.torneza.util.ToastUtil;
import com.torneza.util.UriUtil;

import retrofit2.Response;

/**
 * 合同详情页面
 * 
 */
public class ContractDetailFragment extends Fragment implements View.OnClickListener {

    /**
     * Argument key under which the caller passes the contract id. performRequest reads it again on
     * every fetch, including retries.
     */
    public static final String KEY_CONTARCT_ID = "contract_id";

    @Bind(R.id.progress_layout) ProgressLayout mProgressLayout;
    @Bind(R.id.title_bar) LinkTitleBar mTitleBar;
    @Bind(R.id.image) ImageView mImage;
    @Bind(R.id.state) TextView mState;
    @Bind(R.id.statement_number) TextView mStatementNumber;
    @Bind(R.id.number) TextView mNumber;
    @Bind(R.id.time) TextView mTime;
    @Bind(R.id.price) TextView mPrice;
    @Bind(R.id.house_number) TextView mHouseNumber;
    @Bind(R.id.owner) TextView mOwnerName;
    @Bind(R.id.owner_call_image) ImageView mOwnerCallImage;
    @Bind(R.id.customer_number) TextView mCustomerNumber;
    @Bind(R.id.customer) TextView mCustomerName;
    @Bind(R.id.customer_call_image) ImageView mCustomerCallImage;
    @Bind(R.id.contract_persion) TextView mContractPersion;
    @Bind(R.id.contract_org) TextView mContractOrg;
    @Bind(R.id.location) TextView mLocation;
    @Bind(R.id.tag) TextView mTag;
    @Bind(R.id.main_contarct) TextView mMainContact;
    @Bind(R.id.back_info) TextView mBackInfo;
    @Bind(R.id.payment_list) TextView mPaymentList;

    /**
     * Last detail shown. It is set in fillView before any data click listener is registered, so
     * the onClick cases that read it only run after a successful load.
     */
    private ContractDetailVo mContractDetailVo;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it. Binding must happen before the listener calls
        // below touch mProgressLayout and mTitleBar.
        View view = inflater.inflate(R.layout.fragment_contract_detail, container, false);
        ButterKnife.bind(this, view);
        // The retry button reruns the whole fetch with the same argument id.
        mProgressLayout.setOnRetryClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                performRequest();
            }
        });
        mTitleBar.setOnBackClickListener(this);
        // The first fetch starts as soon as the view exists, so the loading state is the first
        // thing the user sees.
        performRequest();
        return view;
    }

    private void performRequest() {
        // Loading is shown before the id check, so both the request path and the empty-id path end
        // in a visible state.
        mProgressLayout.showLoading();
        String id = getArguments().getString(KEY_CONTARCT_ID);
        // An empty or missing id skips the network call and goes straight to the failed state with
        // a toast.
        if (!TextUtils.isEmpty(id)) {
            ServiceGenerator.createService(ContractApi.class).getContractDetail(id)
                    .enqueue(new LinkCallbackAdapter<Result<ContractDetailVo>>() {

                        @Override
                        public void onResponse(Result<ContractDetailVo> entity, Response<?> response, Throwable throwable) {
                            // A null entity is treated as a network error. An entity with a
                            // nonzero errno is a server-side failure, and its error text is
                            // toasted when present.
                            if (entity != null) {
                                if (entity.errno == 0) {
                                    // isAdded guards fillView, which calls getActivity. A response
                                    // that arrives after the fragment is detached, or one with no
                                    // data, ends in the empty state instead.
                                    if (entity.data != null && isAdded()) {
                                        fillView(entity.data);
                                        mProgressLayout.showContent();
                                    } else {
                                        mProgressLayout.showNone();
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(entity.error)) {
                                        ToastUtil.toast(entity.error);
                                    }
                                    mProgressLayout.showFailed();
                                }
                            } else {
                                mProgressLayout.showNetError();
                            }
                        }
                    });
        } else {
            ToastUtil.toast("获取合同订单号失败");
            mProgressLayout.showFailed();
        }
    }

    /**
     * Visibility is switched one way only here: tag and back info to visible, upload entry and
     * payment list to gone. In each other case the layout's own default decides.
     */
    private void fillView(ContractDetailVo detail) {
        this.mContractDetailVo = detail;
        if (!TextUtils.isEmpty(detail.houseImg)) {
            // The image is requested at the contract_image_size dimension in pixels for both width
            // and height, then center-cropped. The default icon covers loading and failure, and it
            // is set directly when there is no image.
            int imageSize = getActivity().getResources().getDimensionPixelSize(R.dimen.contract_image_size);
            String imageUrl = UriUtil.getImageUrl(detail.houseImg, imageSize, imageSize);
            CydetecImageLoader.loadCenterCrop(getActivity(), imageUrl, R.drawable.contract_icon_default,
                    R.drawable.contract_icon_default, mImage);
        } else {
            mImage.setImageResource(R.drawable.contract_icon_default);
        }
        //不显示收退款列表
        mPaymentList.setVisibility(View.GONE);
        mState.setText(detail.statusValue);
        // bizTypeKey 1 selects the buy_number label. Any other value, including 2, selects
        // rent_number.
        mStatementNumber.setText(detail.bizTypeKey == 1 ? R.string.buy_number : R.string.rent_number);
        mNumber.setText(detail.contractNo);
        mTime.setText(detail.createdTime);
        mPrice.setText(detail.realPrice);
        mHouseNumber.setText(detail.houseNo);
        mOwnerName.setText(detail.ownerName);
        mCustomerNumber.setText(detail.customerNo);
        mCustomerName.setText(detail.customerName);
        mContractPersion.setText(detail.signUserName);
        mContractOrg.setText(detail.signOrgName);
        mLocation.setText(detail.houseAddress);
        // An empty tradeTypeValue leaves mTag at its layout visibility.
        if (!TextUtils.isEmpty(detail.tradeTypeValue)) {
            mTag.setText(detail.tradeTypeValue);
            mTag.setVisibility(View.VISIBLE);
        }
        // Listeners are registered only here, after mContractDetailVo is set, which keeps onClick
        // from reading a null detail.
        mCustomerCallImage.setOnClickListener(this);
        mOwnerCallImage.setOnClickListener(this);
        mHouseNumber.setOnClickListener(this);
        mCustomerNumber.setOnClickListener(this);
        //状态为4时不显示上传入口
        if (detail.statusKey == 4) {
            mMainContact.setVisibility(View.GONE);
        } else {
            mMainContact.setOnClickListener(this);
        }
        mPaymentList.setOnClickListener(this);
        // Back info appears only for bizTypeKey 2 with statusKey 2, 3 or 5. For example,
        // bizTypeKey 2 with statusKey 4 leaves it at the layout default.
        if (detail.bizTypeKey == 2 && (detail.statusKey == 2 || detail.statusKey == 5|| detail.statusKey == 3)) {
            mBackInfo.setVisibility(View.VISIBLE);
            mBackInfo.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The mode and position code are read from preferences on every click, so a mode switch
        // made elsewhere takes effect without reloading this screen.
        int buyOrRent = MyApplication.getInstance().getSharedPreferencesFactory().getBuyOrRent();
        String positionCode = MyApplication.getInstance().getSharedPreferencesFactory().getLoginResultInfo().positionCode;
        switch (v.getId()) {
        // Finishes the host activity. This case does not read mContractDetailVo, so it works
        // before the detail has loaded.
        case R.id.back:
            getActivity().finish();
            break;
        case R.id.house_number:
            // When the contract's bizTypeKey differs from the current mode, a dialog is shown
            // instead of navigating. In mode 1, position codes "784" and "785" get the switch-mode
            // message and all others get the no-permission one. In any other mode, "761" and "785"
            // get the switch-mode message. So "785" always gets the switch-mode text. Example:
            // mode 1, bizTypeKey 2, position "761" shows the no-permission message.
            if (mContractDetailVo.bizTypeKey != buyOrRent) {
                if (buyOrRent == 1) {
                    if (TextUtils.equals(positionCode, "784") || TextUtils.equals(positionCode, "785")) {
                        DialogUtils.showDialog(getActivity(), "当前为买卖模式, 切换至租赁模式后可查看该房源");
                    } else {
                        DialogUtils.showDialog(getActivity(), "您为买卖经纪人, 无权查看该房源");
                    }
                } else {
                    if (TextUtils.equals(positionCode, "761") || TextUtils.equals(positionCode, "785")) {
                        DialogUtils.showDialog(getActivity(), "当前为租赁模式, 切换至买卖模式后可查看该房源");
                    } else {
                        DialogUtils.showDialog(getActivity(), "您为租赁经纪人, 无权查看该房源");
                    }
                }
            } else {
                // Even with matching modes, navigation still needs a nonempty house number.
                if (!TextUtils.isEmpty(mContractDetailVo.houseNo)) {
                    HouseSourceDetailActivity.startActivity(getActivity(), mContractDetailVo.houseNo);
                }
            }
            break;
        case R.id.owner_call_image:
            // Dials the phone number stored in the loaded detail. The owner and customer call
            // icons each pass their own number.
            ContactUtils.goToCall(getActivity(), mContractDetailVo.ownerPhone);
            break;
        case R.id.customer_number:
            // Same mode and position rule as the house number case, with customer texts and
            // customerNo.
            if (mContractDetailVo.bizTypeKey != buyOrRent) {
                if (buyOrRent == 1) {
                    if (TextUtils.equals(positionCode, "784") || TextUtils.equals(positionCode, "785")) {
                        DialogUtils.showDialog(getActivity(), "当前为买卖模式, 切换至租赁模式后可查看该客源");
                    } else {
                        DialogUtils.showDialog(getActivity(), "您为买卖经纪人, 无权查看该客源");
                    }
                } else {
                    if (TextUtils.equals(positionCode, "761") || TextUtils.equals(positionCode, "785")) {
                        DialogUtils.showDialog(getActivity(), "当前为租赁模式, 切换至买卖模式后可查看该客源");
                    } else {
                        DialogUtils.showDialog(getActivity(), "您为租赁经纪人, 无权查看该客源");
                    }
                }
            } else {
                if (!TextUtils.isEmpty(mContractDetailVo.customerNo)) {
                    CustomerDetailActivityNew.startActivity(getActivity(), mContractDetailVo.customerNo);
                }
            }
            break;
        case R.id.customer_call_image:
            ContactUtils.goToCall(getActivity(), mContractDetailVo.customerPhone);
            break;
        case R.id.main_contarct:
            // Hands this fragment to the upload screen along with the contract's id, status key
            // and page count.
            ContractUploadActivity.startActivity(getActivity(), this, mContractDetailVo.id, mContractDetailVo.statusKey, mContractDetailVo.contractPageCount);
            break;
        case R.id.back_info:
            ContractAccessoryActivity.startActivity(getActivity(), mContractDetailVo.id);
            break;
        case R.id.payment_list:
            // Opens the refund list with the contract id, but only when the house number is
            // nonempty.
            if (!TextUtils.isEmpty(mContractDetailVo.houseNo)) {
                ContractReceiveRefundMoneyListActivity.startActivity(getActivity(), mContractDetailVo.id);
            }
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 with RESULT_OK reloads. The reload reads the id from the arguments
        // again and refills every view, while visibility already switched by fillView stays as it
        // is.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            performRequest();
        }
    }

}
