/*
 * Shows a paged list of contracts narrowed by a search keyword and three popup filters (creation
 * time, business type, contract status), and also runs a QR-code scan flow for house keys.
 * onCreateView builds the title bar and three filter tabs, each holding one placeholder item, then
 * loadQueryVo fetches the real options and fills both the tab labels and parallel arrays of server
 * keys. Picking a filter item or submitting a search calls onRefresh, and each page request is
 * built in getLinkCall from the current selections. The scan button opens CaptureActivity, and
 * onActivityResult either posts a house-tab event or looks up key info and offers borrow or return
 * through a dialog, all sharing one progress bar.
 */
package com.torneza.ui.app.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.io.service.ContractApi;
import com.torneza.io.service.HouseApi;
import com.torneza.model.bean.ContractQueryVo;
import com.torneza.model.bean.ContractVo;
import com.torneza.model.bean.HouseScanKeyInfoVo;
import com.torneza.model.event.HouseTabEvent;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.torneza.newhouse.model.response.BaseResultInfo;
import com.torneza.ui.adapter.BaseDataAdapter;
import com.torneza.ui.adapter.ResourceListAdapter;
import com.torneza.ui.app.message.CaptureActivity;
import com.torneza.ui.base.link.BaseLinkListFragment;
import com.torneza.ui.itf.OnPostResultListener;
import com.torneza.ui.view.HouseKeyDialog;
import com.torneza.ui.view.ListPopWindowFactory;
import com.torneza.ui.view.SelectionTabGroup;
import com.torneza.ui.view.titlebar.SearchTitleBar;
import com.torneza.ui.widget.MyProgressBar;
import com.torneza.util.CydetecImageLoader;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UriUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * 合同列表
 */
public class ContractListFragment extends BaseLinkListFragment<ContractVo> implements
        SearchTitleBar.OnEditorSearchListener, View.OnClickListener, SearchTitleBar.LinkTitleBarCapture {

    /**
     * Its edit text is read by getLinkCall as the search keyword.
     */
    private SearchTitleBar mTitleBar;

    /**
     * One popup per filter tab; getLinkCall reads each factory's selected position.
     */
    private ListPopWindowFactory mTimeFactory;
    private ListPopWindowFactory mTypeFactory;
    private ListPopWindowFactory mStateFactory;

    /**
     * Parallel to the popup items: index i holds the server key for the item shown at position i.
     * Each array stays null until loadQueryVo receives a non-empty option list, and while null
     * that filter is left out of the query.
     */
    private int[] mTimeInfoList;
    private int[] mTypeInfoList;
    private int[] mStateInfoList;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_contract_list;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // 进度条
        mProgressBar = new MyProgressBar(getActivity());

        // The base fragment inflates the layout from getLayoutResId, so the title bar and tab
        // group are looked up in the returned view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mTitleBar = (SearchTitleBar) view.findViewById(R.id.title_bar);
        // Back clicks reach onClick, which finishes the hosting activity for R.id.back.
        mTitleBar.setOnBackClickListener(this);
        mTitleBar.setOnEditorSearchListener(this);
        mTitleBar.setCaptureListener(this);
        SelectionTabGroup tab = (SelectionTabGroup) view.findViewById(R.id.tab_group);

        // Each tab starts with a single placeholder item so it can be shown before the server
        // options arrive, and all three share one listener.
        mTimeFactory = new ListPopWindowFactory(getActivity(), new String[]{"全部"}, "创建时间",
                mPopWindowItemClickListener);
        mTypeFactory = new ListPopWindowFactory(getActivity(), new String[]{"全部"}, "业务类型",
                mPopWindowItemClickListener);
        mStateFactory = new ListPopWindowFactory(getActivity(), new String[]{"全部"}, "合同状态",
                mPopWindowItemClickListener);

        tab.addTab(mTimeFactory);
        tab.addTab(mTypeFactory);
        tab.addTab(mStateFactory);

        // 获取筛选器选项
        loadQueryVo();
        // loadQueryVo is asynchronous, so the view is returned before the filter options are
        // filled in.
        return view;
    }

    /**
     * Any pick in any of the three popups reloads the list so the new selection goes into the next
     * request.
     */
    private AdapterView.OnItemClickListener mPopWindowItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            onRefresh();
        }
    };

    @Override
    protected LinkCall<Result<ListVo<ContractVo>>> getLinkCall(int offset, int pageSize) {
        // Builds the query JSON, adding the keyword and each filter only when it has a value;
        // offset and limit are always sent.
        JSONObject js = new JSONObject();
        try {
            if (mTitleBar != null && !TextUtils.isEmpty(mTitleBar.getEditText())) {
                js.put("key", mTitleBar.getEditText());
            }
            // The selected position indexes the key array directly. Example: if the status options
            // arrive with keys {0, 3, 4}, picking position 2 sends contractStatus 4. This only
            // works because loadQueryVo fills the key array and the popup labels from the same
            // list, so both have the same length.
            if (mStateInfoList != null && mStateFactory.getSelectPosition() >= 0) {
                js.put("contractStatus", mStateInfoList[mStateFactory.getSelectPosition()]);
            }
            if (mTypeInfoList != null && mTypeFactory.getSelectPosition() >= 0) {
                js.put("bizType", mTypeInfoList[mTypeFactory.getSelectPosition()]);
            }
            if (mTimeInfoList != null && mTimeFactory.getSelectPosition() >= 0) {
                js.put("createTimeType", mTimeInfoList[mTimeFactory.getSelectPosition()]);
            }
            js.put("offset", offset);//偏移量
            js.put("limit", pageSize);

        } catch (JSONException e) {
            // If a put fails, the partly built object is still sent below.
            e.printStackTrace();
        }

        // The buy-or-rent setting from shared preferences is sent as a separate argument beside
        // the JSON query.
        int bizType = MyApplication.getInstance().getSharedPreferencesFactory().getBuyOrRent();
        ContractApi contractApi = ServiceGenerator.createService(ContractApi.class);
        return contractApi.getContractList(js.toString(), bizType);
    }

    @Override
    protected BaseDataAdapter createAdapter() {
        // A blank header of listview_padding height gives the list top spacing; it is added here,
        // when the adapter is created.
        View headerPaddingView = new View(getActivity());
        headerPaddingView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.listview_padding)));
        getListView().addHeaderView(headerPaddingView);
        return new ContractListAdapter(getActivity());
    }

    @Override
    protected void onItemClick(View view, int position, ContractVo data) {
        // Rows whose contract id is empty do not open the detail screen.
        if (!TextUtils.isEmpty(data.id)) {
            ContractDetailActivity.startActivity(getActivity(), data.id);
        }
    }

    /**
     * Turns a key operation result into a toast: errorno 0 shows the borrow or return success text
     * chosen by isBorrow, any other errorno shows the trimmed server error, and a null result
     * shows the load-failure text.
     */
    private class BorrowOrReturnListener implements OnPostResultListener<BaseResultInfo> {

        private boolean isBorrow;

        public BorrowOrReturnListener(boolean isBorrow) {
            this.isBorrow = isBorrow;
        }

        @Override
        public void onPostResult(BaseResultInfo result) {
            if (result != null) {
                if (result.errorno == 0) {
                    ToastUtil.toast(isBorrow ? R.string.recipients_house_key_success : R.string.remand_house_key_success);
                } else {
                    ToastUtil.toast(Tools.trim(result.error));
                }
            } else {
                ToastUtil.toast(R.string.error_load_data_failed);
            }
        }
    }

    /**
     * Fetches the filter options. Each of the three option lists becomes a key array plus a label
     * array, and the labels replace the tab's placeholder item.
     */
    private void loadQueryVo() {
        LinkCall<Result<ContractQueryVo>> call = ServiceGenerator.createService(ContractApi.class).getQueryVo();
        call.enqueue(new LinkCallbackAdapter<Result<ContractQueryVo>>() {
            @Override
            public void onResponse(Result<ContractQueryVo> entity, Response<?> response, Throwable error) {
                super.onResponse(entity, response, error);
                // dataCorrect is read only after super.onResponse has run; a correct response
                // without data shows the no-data toast and leaves all filters unchanged.
                if (dataCorrect) {
                    if (entity.data != null) {

                        ContractQueryVo queryVo = entity.data;

                        // 初始化创建时间
                        if (queryVo.createTime != null && queryVo.createTime.size() > 0) {
                            // A null or empty list skips this block, so the tab keeps its
                            // placeholder and mTimeInfoList keeps its previous value.
                            int size = queryVo.createTime.size();
                            mTimeInfoList = new int[size];
                            String[] filterItem = new String[size];
                            for (int i = 0; i < size; i++) {
                                mTimeInfoList[i] = queryVo.createTime.get(i).key.intValue();
                                filterItem[i] = queryVo.createTime.get(i).val;
                            }
                            // Labels are passed in the same order as the keys, so popup item i
                            // maps to mTimeInfoList[i].
                            mTimeFactory.updateItems(filterItem);
                        }

                        // 初始化业务类型
                        if (queryVo.bizType != null && queryVo.bizType.size() > 0) {
                            int size = queryVo.bizType.size();
                            mTypeInfoList = new int[size];
                            String[] filterItem = new String[size];
                            for (int i = 0; i < size; i++) {
                                mTypeInfoList[i] = queryVo.bizType.get(i).key.intValue();
                                filterItem[i] = queryVo.bizType.get(i).val;
                            }
                            // Same mapping for business type: item i maps to mTypeInfoList[i].
                            mTypeFactory.updateItems(filterItem);
                        }

                        // 初始化合同状态
                        if (queryVo.contractStatus != null && queryVo.contractStatus.size() > 0) {
                            int size = queryVo.contractStatus.size();
                            mStateInfoList = new int[size];
                            String[] filterItem = new String[size];
                            for (int i = 0; i < size; i++) {
                                mStateInfoList[i] = queryVo.contractStatus.get(i)
                                        .key.intValue();
                                filterItem[i] = queryVo.contractStatus.get(i).val;
                            }
                            // Same mapping for contract status: item i maps to mStateInfoList[i].
                            mStateFactory.updateItems(filterItem);
                        }
                    } else {
                        ToastUtil.toast(R.string.no_data);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                getActivity().finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onSearch(String keyword) {
        onRefresh();
    }

    /*--------------------------------------实现二维码跳转逻辑--------------------------*/
    public static final int SCAN_KEY_RESULT_CODE = 102;
    private MyProgressBar mProgressBar;
    private LinkCall<Result<HouseScanKeyInfoVo>> mScanKeyCall;
    private LinkCall<Result> mBorrowKeyCall;
    private LinkCall<Result> mReturnKeyCall;

    /**
     * Opens the scanner with request code 4, passing a bundle under "intentData" whose "HOUSE"
     * entry is "FILE".
     */
    @Override
    public void startActivityForResult() {
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        Bundle djParam = new Bundle();
        djParam.putString("HOUSE", "FILE");
        startActivityForResult(
                new Intent(getActivity(), CaptureActivity.class).putExtra("intentData",
                        djParam), 4);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Prefers the bundle under "intentData" and falls back to the intent's whole extras; it
        // stays null when no intent is returned.
        Bundle bundle = null;
        if (data != null) {
            bundle = data.getBundleExtra("intentData");

            if (bundle == null) {
                bundle = data.getExtras();
            }
        }

        // A successful scan with request code 100 posts a HouseTabEvent carrying the scanned
        // "data" text and "id", so subscribers on the event bus receive the search.
        if (resultCode == Activity.RESULT_OK) {
            // 扫码结果
            if (requestCode == 100) {
                String mSearchKey = bundle.getString("data");
                String tipUnionIds = bundle.getString("id");
                EventBus.getDefault().post(new HouseTabEvent(mSearchKey, tipUnionIds));
            }

        } else {
            // 扫描钥匙
            if (resultCode == SCAN_KEY_RESULT_CODE) {
                // 二维码解析结果
                final String houseCode = bundle.getString("id");
                // An empty house code stops here, before the progress bar is shown or any request
                // is made.
                if (Tools.isEmpty(houseCode)) {
                    return;
                }

                // 从服务端获取钥匙信息
                mProgressBar.show();
                HouseApi houseApi = ServiceGenerator.createService(HouseApi.class);
                mScanKeyCall = houseApi.getHouseScanKeyInfo(houseCode);
                // The progress bar shown above is dismissed in onResponse whatever the outcome;
                // only a correct response with data opens the key dialog.
                mScanKeyCall.enqueue(new LinkCallbackAdapter<Result<HouseScanKeyInfoVo>>() {

                    @Override
                    public void onResponse(Result<HouseScanKeyInfoVo> result, Response<?> response,
                                           Throwable error) {
                        super.onResponse(result, response, error);
                        mProgressBar.dismiss();
                        if (dataCorrect) {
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

    /**
     * 显示还钥匙、借钥匙对话框
     */
    private void showHouseKeyDialog(final String houseCode, HouseScanKeyInfoVo data) {
        // Both dialog buttons act on the same house code that was scanned.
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
     * 借钥匙
     */
    private void borrowHouseKey(String houseCode) {
        // Shows progress, sends the borrow request and keeps the call in mBorrowKeyCall. The
        // success toast appears only when dataCorrect is set, and progress is dismissed in every
        // case.
        mProgressBar.show();
        HouseApi houseApi = ServiceGenerator.createService(HouseApi.class);
        mBorrowKeyCall = houseApi.borrowHouseKey(houseCode);
        mBorrowKeyCall.enqueue(new LinkCallbackAdapter<Result>() {
            @Override
            public void onResponse(Result result, Response<?> response, Throwable error) {
                super.onResponse(result, response, error);
                mProgressBar.dismiss();
                if (dataCorrect) {
                    ToastUtil.toast(R.string.recipients_house_key_success);
                }
            }
        });
    }

    /**
     * 还钥匙
     */
    private void returnHouseKey(String houseCode) {
        // Same steps as borrowHouseKey, but sends the return request, keeps the call in
        // mReturnKeyCall and shows the return success text.
        mProgressBar.show();
        HouseApi houseApi = ServiceGenerator.createService(HouseApi.class);
        mReturnKeyCall = houseApi.returnHouseKey(houseCode);
        mReturnKeyCall.enqueue(new LinkCallbackAdapter<Result>() {
            @Override
            public void onResponse(Result result, Response<?> response, Throwable error) {
                super.onResponse(result, response, error);
                mProgressBar.dismiss();
                if (dataCorrect) {
                    ToastUtil.toast(R.string.remand_house_key_success);
                }
            }
        });

    }

    /**
     * Fills each contract_item_layout row; mImageSize is the thumbnail size in pixels, used as
     * both width and height when building image URLs.
     */
    public class ContractListAdapter extends ResourceListAdapter<ContractVo> {

        private final int mImageSize;

        public ContractListAdapter(Context context) {
            super(context, R.layout.contract_item_layout);
            mImageSize = context.getResources().getDimensionPixelSize(R.dimen.contract_image_size);
        }

        @Override
        public void bindView(View convert, int position, ContractVo item) {

            ViewHolder vh;
            // The holder is created once per row view and cached in its tag, so recycled rows skip
            // the view lookups.
            if (convert.getTag() == null) {
                vh = new ViewHolder(convert);
                convert.setTag(vh);
            } else {
                vh = (ViewHolder) convert.getTag();
            }

            // 业务类型：1=>买卖；其他=>租赁
          vh.mStatementNumber.setText(item.bizTypeKey==1?R.string.buy_number:R.string.rent_number);
            // Every text field is set on each bind because row views are reused for other items.
            vh.mContractNumber.setText(item.contractNo);
            vh.mLocation.setText(item.houseAddress);
            vh.mOwner.setText(item.ownerName);
            vh.mCustomer.setText(item.customerName);
            vh.mTime.setText(item.createdTime);
            vh.mPrice.setText(item.realPrice);
            vh.mState.setText(item.statusValue);

            // Cancels any pending load on this recycled image view, so an image requested for an
            // earlier item cannot arrive after this item's image.
            CydetecImageLoader.getInstance(ContractListFragment.this.getActivity()).cancelRequest(vh.mImageView);
            if (!TextUtils.isEmpty(item.houseImg)) {
                // The default contract icon serves as both placeholder and error image, and is
                // also used directly when there is no image.
                String houseImage = UriUtil.getImageUrl(item.houseImg, mImageSize, mImageSize);
                CydetecImageLoader.loadCenterCrop(ContractListFragment.this.getActivity(), houseImage,
                        R.drawable.contract_icon_default, R.drawable.contract_icon_default,
                        vh.mImageView);
            } else {
                vh.mImageView.setImageResource(R.drawable.contract_icon_default);
            }

            // 设置背景
            if (position == 0) {
                // Background depends on the row's place in the list: a single row gets the full
                // background, and with 3 rows position 0 gets the top style, 1 the middle style
                // and 2 the bottom style.
                if (getCount() == 1) {
                    convert.setBackgroundResource(R.drawable.bg_content);
                } else {
                    convert.setBackgroundResource(R.drawable.bg_content_top_1px);
                }
            } else if (position == getCount() - 1) {
                convert.setBackgroundResource(R.drawable.bg_content_bottom_1px);
            } else {
                convert.setBackgroundResource(R.drawable.bg_content_middle_1px);
            }

            // 合同状态为4或5时显示遮罩
            if (item.statusKey == 4 || item.statusKey == 5) {
                // Statuses 4 and 5 show the overlay; the GONE branch is needed so a recycled row
                // does not keep a mask from an earlier item.
                vh.mMask.setVisibility(View.VISIBLE);
            } else {
                vh.mMask.setVisibility(View.GONE);
            }
        }

        /**
         * Its fields are filled by the generated ViewBinder when ButterKnife.bind runs.
         */
        public class ViewHolder {
            @Bind(R.id.image)
            ImageView mImageView;
            @Bind(R.id.number)
            TextView mContractNumber;
            @Bind(R.id.location)
            TextView mLocation;
            @Bind(R.id.owner)
            TextView mOwner;
            @Bind(R.id.customer)
            TextView mCustomer;
            @Bind(R.id.price)
            TextView mPrice;
            @Bind(R.id.time)
            TextView mTime;
            @Bind(R.id.state)
            TextView mState;
            @Bind(R.id.statement_number)
            TextView mStatementNumber;
            @Bind(R.id.mask)
            View mMask;

            ViewHolder(View root) {
                // Binding fails if any annotated id is missing from the row view.
                ButterKnife.bind(this, root);
            }
        }
    }
}
