/*
 * Shows a paged list of contracts that can be filtered, and runs a scan-based flow for borrowing
 * or returning a house key. onCreateView builds the search bar and three filter dropdowns, each
 * starting with a single "全部" entry. loadQueryVo then fetches the real options and keeps each
 * option's numeric key in a parallel int array. getLinkCall turns the search text, the selected
 * filter keys, the offset and the page size into a JSON query. Searching or choosing a filter
 * calls onRefresh. A scan that returns SCAN_KEY_RESULT_CODE fetches key info and shows a dialog,
 * whose buttons send the borrow or return request; the shared progress bar is shown around each of
 * these requests.
 */
package com.torneza.im.ui.contract.fragment;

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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.adapter.ResourceListAdapter;
import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.config.UriUtil;
import com.torneza.im.ui.contract.ContractApi;
import com.torneza.im.ui.contract.ContractDetailActivity;
import com.torneza.im.ui.contract.ContractListActivity;
import com.torneza.im.ui.house.HouseApi;
import com.torneza.im.ui.message.CaptureActivity;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.view.HouseKeyDialog;
import com.torneza.im.view.ListPopWindowFactory;
import com.torneza.im.view.SelectionTabGroup;
import com.torneza.im.widget.MyProgressBar;
import com.torneza.itf.OnPostResultListener;
import com.torneza.model.bean.ContractQueryVo;
import com.torneza.model.bean.ContractVo;
import com.torneza.model.bean.HouseScanKeyInfoVo;
import com.torneza.model.event.HouseTabEvent;
import com.torneza.newhouse.model.response.BaseResultInfo;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.base.BaseDataAdapter;
import com.prinono.libbusiness.base.BaseLinkListFragment;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.BootTimeUtil;
import com.prinono.libbusiness.util.ImageUtil;
import com.prinono.libbusiness.util.MathUtils;
import com.prinono.libbusiness.widget.titlebar.SearchTitleBar;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 *  合约list
 */
public class ContractListFragment extends BaseLinkListFragment<ContractVo> implements
        SearchTitleBar.OnEditorSearchListener, SearchTitleBar.LinkTitleBarCapture {

    static {if(Boolean.FALSE) {System.out.println(Hack.class);}}

    /**
     * Search bar whose text becomes "key" in the query and whose capture button opens the scanner.
     */
    private SearchTitleBar mTitleBar;
    /**
     * Shared progress indicator, shown before each key-related request and dismissed in that
     * request's callback.
     */
    private MyProgressBar mProgressBar;
    private ListPopWindowFactory mTimeFactory;
    /**
     * One listener serves all three dropdowns, so any selection reloads the list through
     * onRefresh, and getLinkCall then reads the new selection.
     */
    private ListPopWindowFactory.OnItemClickListener mPopWindowItemClickListener = new ListPopWindowFactory.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            onRefresh();
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_contract_list;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mProgressBar = new MyProgressBar(getActivity());
        // The base class inflates the layout from getLayoutResId, and title_bar and tab_group are
        // looked up in the view it returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        mTitleBar = (SearchTitleBar) view.findViewById(R.id.title_bar);
        mTitleBar.setOnEditorSearchListener(this);
        mTitleBar.setCaptureListener(this);

        SelectionTabGroup tabGroup = (SelectionTabGroup) view.findViewById(R.id.tab_group);
        // Each dropdown starts with only "全部"; loadQueryVo replaces the items once the server
        // options arrive. The tabs are added in time, type, state order.
        mTimeFactory = new ListPopWindowFactory(getActivity(), new String[]{"全部"}, "创建时间", mPopWindowItemClickListener);
        mTypeFactory = new ListPopWindowFactory(getActivity(), new String[]{"全部"}, "业务类型", mPopWindowItemClickListener);
        mStateFactory = new ListPopWindowFactory(getActivity(), new String[]{"全部"}, "合同状态", mPopWindowItemClickListener);
        tabGroup.addTab(mTimeFactory);
        tabGroup.addTab(mTypeFactory);
        tabGroup.addTab(mStateFactory);

        // The request is asynchronous. Until it succeeds the key arrays stay null, so getLinkCall
        // sends no filter fields.
        loadQueryVo();

        return view;
    }

    @Override
    protected HttpCall<Result<ListVo<ContractVo>>> getLinkCall(int offset, int pageSize) {
        JSONObject js = new JSONObject();
        try {
            // Only non-empty search text is sent; an empty box leaves out "key".
            if (mTitleBar != null && !TextUtils.isEmpty(mTitleBar.getEditText())) {
                js.put("key", mTitleBar.getEditText());
            }
            // A filter is added only when its key array has loaded and its selected position is
            // not negative. The position indexes the key array, which loadQueryVo builds in the
            // same order as the labels. For example, choosing the second label sends the key at
            // index 1.
            if (mStateInfoList != null && mStateFactory.getSelectPosition() >= 0) {
                js.put("contractStatus", mStateInfoList[mStateFactory.getSelectPosition()]);
            }
            if (mTypeInfoList != null && mTypeFactory.getSelectPosition() >= 0) {
                js.put("bizType", mTypeInfoList[mTypeFactory.getSelectPosition()]);
            }
            if (mTimeInfoList != null && mTimeFactory.getSelectPosition() >= 0) {
                js.put("createTimeType", mTimeInfoList[mTimeFactory.getSelectPosition()]);
            }
            // Offset and limit are always added, so every request is paged.
            js.put("offset", offset);
            js.put("limit", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The buy-or-rent mode stored in preferences travels beside the JSON query as a separate
        // argument.
        int buyOrRent = BaseSharedPreferences.getBuyOrRent();
        return ServiceGenerator.createService(ContractApi.class).getContractList(js.toString(), buyOrRent);
    }

    @Override
    protected BaseDataAdapter createAdapter() {
        // A blank header row with the listview_padding height adds space above the first contract.
        // It is attached to the list here, as the adapter is created.
        View headerPaddingView = new View(getActivity());
        headerPaddingView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.listview_padding)));
        getListView().addHeaderView(headerPaddingView);
        return new ContractListAdapter(getActivity());
    }

    @Override
    protected void onItemClick(View view, int position, ContractVo data) {
        // Rows with an empty id do nothing when tapped.
        if (!TextUtils.isEmpty(data.id)) {
            ContractDetailActivity.startActivity(getActivity(), data.id);
        }
    }

    private ListPopWindowFactory mTypeFactory;
    private ListPopWindowFactory mStateFactory;
    /**
     * Server keys for each dropdown option, parallel to the labels given to its factory: index i
     * holds the key of label i. Each stays null until loadQueryVo receives a non-empty list for
     * it.
     */
    private int[] mTypeInfoList;
    private int[] mTimeInfoList;
    private int[] mStateInfoList;

    private void loadQueryVo() {
        ServiceGenerator.createService(ContractApi.class).getQueryVo().enqueue(new LinkCallbackAdapter<Result<ContractQueryVo>>() {
            @Override
            public void onResponse(Result<ContractQueryVo> entity, Response<?> response, Throwable throwable) {
                // The base callback runs first. dataCorrect, checked next, decides whether the
                // result is used at all.
                super.onResponse(entity, response, throwable);
                if (dataCorrect) {
                    if (entity.data != null) {
                        ContractQueryVo queryVo = entity.data;
                        // Each of the three lists is handled on its own. A missing or empty list
                        // leaves that dropdown's items and key array untouched. For example, two
                        // entries {1,"A"} and {2,"B"} give mTimeInfoList [1,2] and items
                        // ["A","B"].
                        if (queryVo.createTime != null && queryVo.createTime.size() > 0) {
                            int size = queryVo.createTime.size();
                            mTimeInfoList = new int[size];
                            String[] items = new String[size];
                            for (int i = 0; i < size; i++) {
                                mTimeInfoList[i] = queryVo.createTime.get(i).key.intValue();
                                items[i] = queryVo.createTime.get(i).val;
                            }
                            mTimeFactory.updateItems(items);
                        }
                        if (queryVo.bizType != null && queryVo.bizType.size() > 0) {
                            int size = queryVo.bizType.size();
                            mTypeInfoList = new int[size];
                            String[] items = new String[size];
                            for (int i = 0; i < size; i++) {
                                mTypeInfoList[i] = queryVo.bizType.get(i).key.intValue();
                                items[i] = queryVo.bizType.get(i).val;
                            }
                            mTypeFactory.updateItems(items);
                        }
                        if (queryVo.contractStatus != null && queryVo.contractStatus.size() > 0) {
                            int size = queryVo.contractStatus.size();
                            mStateInfoList = new int[size];
                            String[] items = new String[size];
                            for (int i = 0; i < size; i++) {
                                mStateInfoList[i] = queryVo.contractStatus.get(i).key.intValue();
                                items[i] = queryVo.contractStatus.get(i).val;
                            }
                            mStateFactory.updateItems(items);
                        }
                    } else {
                        // This toast shows only when the response passed the check but carried no
                        // data.
                        ToastUtil.toast(R.string.no_data);
                    }
                }
                // Runs on every response, success or not, and logs the end time under the
                // activity's simple name.
                BootTimeUtil.logEndTime(ContractListActivity.class.getSimpleName());
            }
        });
    }

    @Override
    public void onSearch(String key) {
        // The key argument is not used; getLinkCall reads the search text straight from the title
        // bar.
        onRefresh();
    }

    @Override
    public void startActivityForResult() {
        // Opens the scanner with request code 4 and "isForwardCard" set to true.
        startActivityForResult(new Intent(getActivity(), CaptureActivity.class).putExtra("isForwardCard", true), 4);
    }

    /**
     * Result code, not request code, that the scanner returns to signal a house-key scan.
     */
    public static final int SCAN_KEY_RESULT_CODE = 102;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data may be null, and extras is then null too.
        Bundle extras = data == null ? null : data.getExtras();

        if (resultCode == Activity.RESULT_OK) {
            // On RESULT_OK with request code 100, the returned text and ids are reposted as a
            // HouseTabEvent on the default event bus.
            if (requestCode == 100) {
                String mSearchKey = extras.getString("data");
                String tipUnionIds = extras.getString("id");
                EventBus.getDefault().post(new HouseTabEvent(mSearchKey, tipUnionIds));
            }
        } else if (resultCode == SCAN_KEY_RESULT_CODE) {
            final String houseCode = extras.getString("id");

            // An empty house code does nothing, and no progress bar is shown.
            if (!StringUtil.isEmpty(houseCode)) {
                mProgressBar.show();
                HouseApi service = ServiceGenerator.createService(HouseApi.class);
                mScanKeyCall = service.getHouseScanKeyInfo(houseCode);
                mScanKeyCall.enqueue(new LinkCallbackAdapter<Result<HouseScanKeyInfoVo>>() {
                    @Override
                    public void onResponse(Result<HouseScanKeyInfoVo> result, Response<?> response, Throwable throwable) {
                        super.onResponse(result, response, throwable);
                        // Dismissed on every response before dataCorrect is checked, so the
                        // indicator also closes after a failure.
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
     * houseCode is final so the dialog listener can pass it on to the return or borrow request.
     */
    private void showHouseKeyDialog(final String houseCode, HouseScanKeyInfoVo data) {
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
     * The most recent call of each kind; each new request overwrites the earlier reference.
     */
    private HttpCall<Result<HouseScanKeyInfoVo>> mScanKeyCall;
    private HttpCall<Result> mBorrowKeyCall;
    private HttpCall<Result> mReturnKeyCall;
    /**
     * Same shape as returnHouseKey, differing only in the endpoint and the success message. On
     * failure this callback shows no toast of its own.
     */
    private void borrowHouseKey(String houseCode) {
        mProgressBar.show();
        HouseApi service = ServiceGenerator.createService(HouseApi.class);
        mBorrowKeyCall = service.borrowHouseKey(houseCode);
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

    private void returnHouseKey(String houseCode) {
        mProgressBar.show();
        HouseApi service = ServiceGenerator.createService(HouseApi.class);
        mReturnKeyCall = service.returnHouseKey(houseCode);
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
     * Turns a BaseResultInfo into a toast. Null shows the load-failed message; errorno 0 shows the
     * borrow or return success message, chosen by isBorrow; any other errorno shows the server's
     * error text, trimmed.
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
                    ToastUtil.toast(StringUtil.trim(result.error));
                }
            } else {
                ToastUtil.toast(R.string.error_load_data_failed);
            }
        }
    }

    public class ContractListAdapter extends ResourceListAdapter<ContractVo> {
        /**
         * Pixel size used for both the width and the height of the requested thumbnail.
         */
        private final int mImageSize;

        public ContractListAdapter(Context context) {
            super(context, R.layout.contract_item_layout);
            mImageSize = context.getResources().getDimensionPixelSize(R.dimen.contract_image_size);
        }

        @Override
        public void bindView(View convertView, int position, ContractVo item) {
            ViewHolder vh;
            // A holder is created once per row view and cached in its tag, and recycled views
            // reuse it.
            if (convertView.getTag() == null) {
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            // delType 1 shows the buy-number label and any other value the rent-number label. The
            // same delType decides how getPrice formats the total.
            vh.mStatementNumber.setText(item.delType == 1 ? R.string.buy_number : R.string.rent_number);
            vh.mContractNumber.setText(item.contractNo);
            vh.mLocation.setText(item.houseAddress);
            vh.mOwner.setText(item.ownerName);
            vh.mCustomer.setText(item.customerName);
            vh.mTime.setText(item.createdTime);
            vh.mPrice.setText(MathUtils.getPrice(item.delType,item.totalPrice));
            vh.mState.setText(item.statusValue);
            // Cancels any pending load on a recycled image view, so an image for an earlier row
            // cannot land after this row's image is set.
            ImageUtil.getInstance(getActivity()).cancelRequest(vh.mImageView);
            if (!TextUtils.isEmpty(item.houseImg)) {
                String imageUrl = UriUtil.getImageUrl(item.houseImg, mImageSize,mImageSize);
                ImageUtil.loadCenterCrop(getActivity(), imageUrl, R.drawable.contract_icon_default, R.drawable.contract_icon_default, vh.mImageView);
            } else {
                vh.mImageView.setImageResource(R.drawable.contract_icon_default);
            }

            // The background follows the row's position. With one row it is a full card. Otherwise
            // the first row gets the top piece, the last the bottom piece and the rest the middle
            // piece; with three rows that is top, middle, bottom.
            if (position == 0) {
                if (getCount() == 1) {
                    convertView.setBackgroundResource(R.drawable.bg_content);
                } else {
                    convertView.setBackgroundResource(R.drawable.bg_content_top_1px);
                }
            } else if (position == getCount() - 1) {
                convertView.setBackgroundResource(R.drawable.bg_content_bottom_1px);
            } else {
                convertView.setBackgroundResource(R.drawable.bg_content_middle_1px);
            }

            // Status keys 4 and 5 show the mask overlay, and every other status hides it. Both
            // branches are needed because a recycled view may still show the previous row's state.
            if (item.statusKey == 4 || item.statusKey == 5) {
                vh.mMask.setVisibility(View.VISIBLE);
            } else {
                vh.mMask.setVisibility(View.GONE);
            }
        }

        public class ViewHolder {
            @BindView(R.id.image)
            ImageView mImageView;
            @BindView(R.id.number)
            TextView mContractNumber;
            @BindView(R.id.tv_location)
            TextView mLocation;
            @BindView(R.id.owner)
            TextView mOwner;
            @BindView(R.id.customer)
            TextView mCustomer;
            @BindView(R.id.price)
            TextView mPrice;
            @BindView(R.id.time)
            TextView mTime;
            @BindView(R.id.state)
            TextView mState;
            @BindView(R.id.statement_number)
            TextView mStatementNumber;
            @BindView(R.id.mask)
            View mMask;

            ViewHolder(View root) {
                // Fills the annotated fields from the row view through Butter Knife's binding.
                ButterKnife.bind(this, root);
            }
        }
    }
}
