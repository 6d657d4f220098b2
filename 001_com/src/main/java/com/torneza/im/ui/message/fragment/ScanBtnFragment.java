/*
 * Shows a scan icon; a tap on its view opens CaptureActivity, and a return with result code 102
 * and a non-empty "id" extra looks up that house's key info. A dialog built from the reply lets
 * the user borrow or return the key, and each is sent as its own request. All three requests share
 * one progress bar created in onCreate, each is kept in its own field, and onDestroyView cancels
 * whichever were started. newInstance stores the page index that picks the icon.
 */
package com.torneza.im.ui.message.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torneza.im.R;
import com.torneza.im.ui.house.HouseApi;
import com.torneza.im.ui.message.CaptureActivity;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.view.HouseKeyDialog;
import com.torneza.model.bean.HouseScanKeyInfoVo;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseFragment;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.view.MyProgressBar;

import retrofit2.Response;

public class ScanBtnFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Page index values read by initScanImage: 0 and 2 both show icon_scan, and 1 shows
     * icon_saomiao.
     */
    public static final int MAIN_PAGE_SCAN_TOP = 0;
    public static final int MAIN_PAGE_SCAN = 1;
    public static final int RUSHI_MAIN_PAGE_SCAN = 2;

    /**
     * Only this result code is acted on in onActivityResult; other result codes are ignored, and
     * the request code is not checked.
     */
    public static final int SCAN_KEY_RESULT_CODE = 102;

    ImageView mScanImage;

    private MyProgressBar mProgressBar;

    HouseApi mHouseApi;

    /**
     * Each field keeps only the latest call of its kind, so a second borrow or return replaces the
     * earlier reference and only the last one is cancelled in onDestroyView.
     */
    HttpCall<Result<HouseScanKeyInfoVo>> mScanKeyCall;
    HttpCall<Result> mBorrowKeyCall;
    HttpCall<Result> mReturnKeyCall;

    static {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only leaves a
        // reference to Hack in this class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate rather than onCreateView, so one progress bar serves every view this
        // fragment creates.
        mProgressBar = new MyProgressBar(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scan_qr_btn, container, false);
        // The service is created with each view, before any click can start a request that uses
        // it.
        mHouseApi = ServiceGenerator.createService(HouseApi.class);
        mScanImage = (ImageView)view.findViewById(R.id.iv_scan_qr);
        initScanImage();
        // The listener is set on the root view, so a tap anywhere in the layout starts a scan, not
        // only a tap on the image.
        view.setOnClickListener(this);
        return view;
    }

    private void initScanImage() {
        // A missing key falls back to MAIN_PAGE_SCAN; an index outside 0 to 2 matches no case and
        // leaves whatever image the layout set.
        int pageIndex = getArguments().getInt("pageIndex", MAIN_PAGE_SCAN);
        switch(pageIndex) {
            case MAIN_PAGE_SCAN:
                mScanImage.setImageResource(R.drawable.icon_saomiao);
                break;
            case MAIN_PAGE_SCAN_TOP:
                mScanImage.setImageResource(R.drawable.icon_scan);
                break;
            case RUSHI_MAIN_PAGE_SCAN:
                mScanImage.setImageResource(R.drawable.icon_scan);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        // Passing this fragment makes the scan result come back to its onActivityResult; 4 is the
        // request code.
        CaptureActivity.startActivityForResult(this, 4, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels whichever of the three requests was started, so none completes against a view
        // that is gone.
        if(mScanKeyCall != null) {
            mScanKeyCall.cancel();
        }
        if(mBorrowKeyCall != null) {
            mBorrowKeyCall.cancel();
        }
        if(mReturnKeyCall != null) {
            mReturnKeyCall.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent becomes an empty bundle, so getString below returns null and the empty
        // check skips the lookup.
        Bundle bundle = (data == null) ? new Bundle() : data.getExtras();

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == SCAN_KEY_RESULT_CODE) {
            final String houseCode = bundle.getString("id");
            // An empty or missing id does nothing, and no progress bar is shown.
            if (!StringUtil.isEmpty(houseCode)) {
                mProgressBar.show();
                mScanKeyCall = mHouseApi.getHouseScanKeyInfo(houseCode);
                mScanKeyCall.enqueue(new LinkCallbackAdapter<Result<HouseScanKeyInfoVo>>() {
                    @Override
                    public void onResponse(Result<HouseScanKeyInfoVo> result, Response<?> response, Throwable throwable) {
                        // super.onResponse runs before dataCorrect is read, so the flag inherited
                        // from LinkCallbackAdapter reflects this reply.
                        super.onResponse(result, response, throwable);
                        // Dismissed for every reply, correct or not, so the bar shown above does
                        // not stay up after a failed reply.
                        mProgressBar.dismiss();
                        if (dataCorrect) {

                            // A correct reply with no data shows error_no_data instead of opening
                            // an empty dialog.
                            if (result.data != null) {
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

    private void showHouseKeyDialog(final String houseCode, HouseScanKeyInfoVo data) {
        // The listener captures this houseCode, so borrow and return act on the code that was
        // scanned for this dialog.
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

    /**
     * Shows remand_house_key_success only when the reply is correct; the progress bar is dismissed
     * either way.
     */
    private void returnHouseKey(String houseCode) {
        mProgressBar.show();
        mReturnKeyCall = mHouseApi.returnHouseKey(houseCode);
        mReturnKeyCall.enqueue(new LinkCallbackAdapter<Result>() {
            @Override
            public void onResponse(Result result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                mProgressBar.dismiss();
                if (dataCorrect) {
                    ToastUtil.toast(R.string.remand_house_key_success);
                }
            }
        });
    }

    /**
     * Shows recipients_house_key_success only when the reply is correct; the progress bar is
     * dismissed either way.
     */
    private void borrowHouseKey(String houseCode) {
        mProgressBar.show();
        mBorrowKeyCall = mHouseApi.borrowHouseKey(houseCode);
        mBorrowKeyCall.enqueue(new LinkCallbackAdapter<Result>() {
            @Override
            public void onResponse(Result result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                mProgressBar.dismiss();
                if (dataCorrect) {
                    ToastUtil.toast(R.string.recipients_house_key_success);
                }
            }
        });
    }

    /**
     * Use this rather than the constructor, because initScanImage reads pageIndex from the
     * arguments set here.
     */
    public static ScanBtnFragment newInstance(int pageIndex) {
        ScanBtnFragment scanBtnFragment = new ScanBtnFragment();
        Bundle args = new Bundle();
        args.putInt("pageIndex", pageIndex);
        scanBtnFragment.setArguments(args);
        return scanBtnFragment;
    }
}
