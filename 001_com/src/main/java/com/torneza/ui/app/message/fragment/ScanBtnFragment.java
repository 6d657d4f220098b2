/*
 * Shows a tappable scan icon whose image depends on the "pageIndex" argument, and turns a tap into
 * a scan that can end in borrowing or returning a house key. A tap starts CaptureActivity for a
 * result. A result carrying SCAN_KEY_RESULT_CODE holds a house code under "id", which is sent to
 * HouseApi for key info. The reply opens HouseKeyDialog, and each of its two buttons starts
 * another HouseApi call. The progress bar is shown before each request and dismissed in its
 * callback, and the latest call of each kind is kept in a field so onDestroyView can cancel it.
 */
package com.torneza.ui.app.message.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.R;
import com.torneza.io.service.HouseApi;
import com.torneza.model.bean.HouseScanKeyInfoVo;
import com.torneza.model.response.Result;
import com.torneza.ui.app.message.CaptureActivity;
import com.torneza.ui.base.BaseFragment;
import com.torneza.ui.view.HouseKeyDialog;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.cydetec.nuwa.Hack;

import retrofit2.Response;

public class ScanBtnFragment extends BaseFragment {
    /**
     * Passed as the third argument to CaptureActivity.startActivityForResult on every tap.
     */
    public static final String IS_FILE_TRANS = "FILE";
    /**
     * The only result code onActivityResult acts on; the request code is not checked.
     */
    public static final int SCAN_KEY_RESULT_CODE = 102;
    ImageView mScanImage;
    /**
     * The three values accepted under "pageIndex"; MAIN_PAGE_SCAN_TOP and RUSHI_MAIN_PAGE_SCAN
     * both show icon_scan.
     */
    public static final int MAIN_PAGE_SCAN = 1;//主界面扫描钥匙
    public static final int MAIN_PAGE_SCAN_TOP = 0;//主界面扫描钥匙顶部icon样式
    public static final int RUSHI_MAIN_PAGE_SCAN = 2;//如适福利界面扫描钥匙
    HouseApi mHouseApi;
    /**
     * Each field holds only the most recent call of its kind, since a new request overwrites it,
     * so only that one can be cancelled.
     */
    LinkCall<Result<HouseScanKeyInfoVo>> mScanKeyCall;
    LinkCall<Result> mBorrowKeyCall;
    LinkCall<Result> mReturnKeyCall;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scan_qr_btn, container, false);

        mHouseApi = ServiceGenerator.createService(HouseApi.class);

        mScanImage = (ImageView) view.findViewById(R.id.iv_scan_qr);
        // Must run after mScanImage is found, because initScanImage writes the image into it.
        initScanImage();

        // The whole root view is the click target, with the fragment as its listener.
        view.setOnClickListener(this);
        return view;
    }

    private void initScanImage() {
        // The arguments exist only when the fragment is built through newInstance. A missing key
        // falls back to MAIN_PAGE_SCAN, and any other value leaves the layout's own image in
        // place.
        int index = getArguments().getInt("pageIndex", MAIN_PAGE_SCAN);
        switch (index) {
            case MAIN_PAGE_SCAN_TOP:
                mScanImage.setImageResource(R.drawable.icon_scan);
                break;
            case MAIN_PAGE_SCAN:
                mScanImage.setImageResource(R.drawable.icon_saomiao);
                break;
            case RUSHI_MAIN_PAGE_SCAN:
                mScanImage.setImageResource(R.drawable.icon_scan);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Request code 4 is passed, but the result is later matched only by result code.
        CaptureActivity.startActivityForResult(this, 4, IS_FILE_TRANS, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each stored call is asked to cancel once the view is gone; null checks cover requests
        // that never started.
        if (mScanKeyCall != null)
            mScanKeyCall.cancel();
        if (mBorrowKeyCall != null)
            mBorrowKeyCall.cancel();
        if (mReturnKeyCall != null)
            mReturnKeyCall.cancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read without a null check, so a result with this code is expected to carry a
        // bundle.
        if (resultCode == SCAN_KEY_RESULT_CODE) {
            final String houseCode = data.getString("id");
            // A null or empty code skips the request entirely and gives no feedback.
            if (!Tools.isEmpty(houseCode)) {
                mProgressBar.show();
                mScanKeyCall = mHouseApi.getHouseScanKeyInfo(houseCode);
                mScanKeyCall.enqueue(new LinkCallbackAdapter<Result<HouseScanKeyInfoVo>>() {
                    @Override
                    public void onResponse(Result<HouseScanKeyInfoVo> result, Response<?> response, Throwable throwable) {
                        super.onResponse(result, response, throwable);
                        // Dismissed before dataCorrect is checked, so the spinner goes away on
                        // failure as well as on success.
                        mProgressBar.dismiss();
                        if (dataCorrect) {
                            if (result.data != null) {
                                // The same houseCode is captured by the dialog's listener, so a
                                // later borrow or return targets the scanned house.
                                showHouseKeyDialog(houseCode, result.data);
                            } else {
                                ToastUtil.toast(R.string.error_no_data);
                            }
                        }
                    }
                });
            }
        }
    }

    private void showHouseKeyDialog(final String houseCode, final HouseScanKeyInfoVo data) {
        HouseKeyDialog dialog = new HouseKeyDialog(getActivity(), houseCode, data);
        dialog.setOnHouseKeyHandleListener(new HouseKeyDialog.IOnHouseKeyHandleListener() {
            @Override
            public void onReturnClick() {
                returnHouseKey(houseCode);
            }

            @Override
            public void onBorrowClick() {
                borrowHouseKey(houseCode);
            }
        });
        dialog.show();
    }

    private void returnHouseKey(String houseCode) {
        // The progress bar opened here is closed only inside the callback.
        mProgressBar.show();
        mReturnKeyCall = mHouseApi.returnHouseKey(houseCode);
        mReturnKeyCall.enqueue(new LinkCallbackAdapter<Result>() {
            @Override
            public void onResponse(Result result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                mProgressBar.dismiss();
                if (dataCorrect)
                    ToastUtil.toast(R.string.remand_house_key_success);
            }
        });

    }

    private void borrowHouseKey(String houseCode) {
        // Mirrors returnHouseKey; only the endpoint and the success text differ.
        mProgressBar.show();
        mBorrowKeyCall = mHouseApi.borrowHouseKey(houseCode);
        mBorrowKeyCall.enqueue(new LinkCallbackAdapter<Result>() {
            @Override
            public void onResponse(Result result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                mProgressBar.dismiss();
                if (dataCorrect)
                    ToastUtil.toast(R.string.recipients_house_key_success);
            }
        });
    }

    /**
     * Stores index under "pageIndex", the key initScanImage reads.
     */
    public static ScanBtnFragment newInstance(int index) {
        ScanBtnFragment fragment = new ScanBtnFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("pageIndex", index);
        fragment.setArguments(bundle);

        return fragment;
    }


}
