/*
 * Shows a contract's receipt and refund records as a list, and opens a record's detail screen from
 * a button on its row. The base list fragment calls onDataLoading, which reads the contract id
 * from the arguments and requests the whole list through ContractApi. It then ends the load with
 * setDataLoadFinish, passing the records or null, or with setLoadError. createAdapter builds the
 * nested adapter with this fragment as its click listener. bindView fills each row and wires its
 * detail button to onItemClick(int, Object, View). That method puts the record in a Bundle under
 * "data" and starts ContractReceiveUploadActivity.
 */
package com.torneza.im.ui.contract.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.adapter.ResourceListAdapter;
import com.torneza.im.R;
import com.torneza.im.base.BaseLinkListViewFragment;
import com.torneza.im.ui.contract.ContractApi;
import com.torneza.im.ui.contract.ContractReceiveUploadActivity;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.PaidUpVo;
import com.torneza.newhouse.ui.itf.SubItemClickListener;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.math.DecimalUtil;
import com.prinono.libbusiness.base.BaseDataAdapter;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.widget.titlebar.LinkTitleBar;

import retrofit2.Response;

/**
 * 收款和退款列表
 */
public class ContractReceiveRefundMoneyListFragment extends BaseLinkListViewFragment<PaidUpVo> implements OnItemClickListener{

    /**
     * Argument key under which the caller must store the contract id. onDataLoading reads it with
     * getArguments(), so the fragment must be created with arguments set.
     */
    public static final String KEY_CONTARCT_ID_RECEIVE_REFUND="contract_id";
    private LinkTitleBar mTitleBar;

    private ContractReceiveRefundMoneyListAdapter mAdatpter;

    @Override
    protected int getContentView() {
        return R.layout.fragment_contract_receives_refund_money_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The title bar is looked up in the root view returned by the base class, after that view
        // has been inflated.
        mTitleBar = (LinkTitleBar) root.findViewById(R.id.title_bar);
        return root;
    }
    @Override
    protected BaseDataAdapter<PaidUpVo> createAdapter() {
        // Passing this as the listener sends detail-button clicks from each row to
        // onItemClick(int, Object, View).
        mAdatpter = new ContractReceiveRefundMoneyListAdapter(getActivity(),this);
        return mAdatpter;
    }

    @Override
    protected void onDataLoading(boolean isRefresh, int start, int pageSize) {
        String contractId=getArguments().getString(KEY_CONTARCT_ID_RECEIVE_REFUND);
        if (!TextUtils.isEmpty(contractId))
        {
            ServiceGenerator.createService(ContractApi.class).getContractReceivesRefundMoneyList(contractId).enqueue(new LinkCallbackAdapter<Result<ListVo<PaidUpVo>>>() {
                @Override
                public void onResponse(Result<ListVo<PaidUpVo>> entity, Response<?> response, Throwable throwable) {
                    super.onResponse(entity, response, throwable);
                    // dataCorrect is read after super.onResponse has run. When it is false, the
                    // load ends with setLoadError instead of going through the result branches.
                    if (dataCorrect) {
                        // errno 0 marks success. A success with null data still calls
                        // setDataLoadFinish(null), so the list never stays in the loading state.
                        if (entity.errno == 0) {
                            if (entity.data != null) {
                                setDataLoadFinish(entity.data.voList);
                            } else {
                                setDataLoadFinish(null);
                            }
                        } else {
                            // The server's error text is shown only when it is non-empty. Either
                            // way the load is finished with null.
                            if (!TextUtils.isEmpty(entity.error)) {
                                ToastUtil.toast(entity.error);
                            }
                            setDataLoadFinish(null);
                        }
                    } else {
                        setLoadError();
                    }
                }
            });
        }else{
            // Without a contract id no request is made. The user sees a toast, and the load is
            // finished with null so the loading state ends.
            ToastUtil.toast("获取合同订单号失败");
            setDataLoadFinish(null);
        }
    }

    @Override
    protected void onItemClick(View view, int position, PaidUpVo paidUpVo) {
    }

    @Override
    public void onItemClick(int position, Object data, View v) {
        // The cast throws ClassCastException if the data passed in is not a PaidUpVo.
        PaidUpVo bean = (PaidUpVo) data;
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bean);
        IntentUtils.goToActivity(getContext(), ContractReceiveUploadActivity.class,bundle);
    }


    public class ContractReceiveRefundMoneyListAdapter extends ResourceListAdapter<PaidUpVo> {
        /**
         * Both arrays are reloaded from resources on every bindView call. They are indexed by the
         * record's checkAccount value.
         */
        private String[] mCheckAccountState;
        private String[] mCheckAccountName;
        private OnItemClickListener onItemClickListener;
        public ContractReceiveRefundMoneyListAdapter(Context context,OnItemClickListener onItemClickListener) {
            super(context, R.layout.activity_contract_receive_refund_money_list_item);
            this.onItemClickListener=onItemClickListener;
        }

        @Override
        public void bindView(View contentView, int position, final PaidUpVo item) {
            final ViewHolder holder;

            // The holder is cached in the view's tag, so each reused row view is bound only once.
            if (contentView.getTag() == null) {
                holder = new ViewHolder(contentView);
                contentView.setTag(holder);
            } else {
                holder = (ViewHolder) contentView.getTag();
            }
            holder.tv_receive_money_id.setText("收款ID:" + StringUtil.trim(item.id));//收款ID
            // A dataType of exactly "收" shows the receive contact label. Any other value,
            // including null, shows the refund label. Only one of the two labels is visible at a
            // time.
            if (item.dataType != null && "收".equals(item.dataType)) {//联系人
                holder.tv_contact_shou.setVisibility(View.VISIBLE);
                holder.tv_contact_tui.setVisibility(View.GONE);
            } else {
                holder.tv_contact_tui.setVisibility(View.VISIBLE);
                holder.tv_contact_shou.setVisibility(View.GONE);
            }
            // The amount is rounded to two decimal places by DecimalUtil, and a space is appended
            // after it.
            holder.tv_money_content.setText(DecimalUtil.round(item.amount, 2) + " ");//金额
            holder.tv_custom_type_content.setText(StringUtil.trim(item.payOrReceiveType));//自定义类型
            holder.tv_payment_type_content.setText(StringUtil.trim(item.payType));//付款类型
            mCheckAccountState = UIUtils.getStringArray(R.array.check_account_state);
            mCheckAccountName = UIUtils.getStringArray(R.array.check_account_name);
            // The state text is shown only for checkAccount 0 to 3, using the value directly as
            // the index; for example, 2 shows element 2 of check_account_state. This relies on
            // that array having at least four entries.
            if (item.checkAccount < 0 || item.checkAccount >= 4) {
                holder.tv_flow_state.setVisibility(View.GONE); //流程状态
            } else {
                holder.tv_flow_state.setVisibility(View.VISIBLE); //流程状态
                holder.tv_flow_state.setText(mCheckAccountState[item.checkAccount]);
            }
            // The detail button appears only for checkAccount 1 to 3, and its label index is
            // checkAccount minus 1, so 1 maps to 0 and 3 maps to 2. A value of 0 shows a state but
            // no button.
            if (item.checkAccount <= 0 || item.checkAccount >= 4) {
                holder.tv_see_detail.setVisibility(View.GONE);   //查看详情
            } else {
                holder.tv_see_detail.setVisibility(View.VISIBLE); //查看详情
                holder.tv_see_detail.setText(mCheckAccountName[item.checkAccount - 1]);
            }
            // The listener is replaced on every bind, so a reused row view reports its current
            // position and item rather than those of an earlier row.
            holder.tv_see_detail.setOnClickListener(new SubItemClickListener(position, item, onItemClickListener));
            holder.tv_flow_time_year_month1.setText(StringUtil.trim(item.commitDate));//年月日
            holder.tv_flow_time_year_month2.setText(StringUtil.trim(item.payDate));
            holder.tv_flow_time_year_month3.setText(StringUtil.trim(item.checkDate));
        }

        /**
         * The fields are package-private so that the ViewBinding class can assign them when
         * ButterKnife.bind runs in the constructor.
         */
        public class ViewHolder {
            @BindView(R.id.tv_receive_money_id)
            TextView tv_receive_money_id;
            @BindView(R.id.tv_contact_tui)
            TextView tv_contact_tui;
            @BindView(R.id.tv_contact_shou)
            TextView tv_contact_shou;
            @BindView(R.id.tv_flow_state)
            TextView tv_flow_state;
            @BindView(R.id.tv_money_content)
            TextView tv_money_content;
            @BindView(R.id.tv_payment_type_content)
            TextView tv_payment_type_content;
            @BindView(R.id.tv_custom_type_content)
            TextView tv_custom_type_content;
            @BindView(R.id.tv_see_detail)
            TextView tv_see_detail;
            @BindView(R.id.tv_flow_time_year_month1)
            TextView tv_flow_time_year_month1;
            @BindView(R.id.tv_flow_time_year_month2)
            TextView tv_flow_time_year_month2;
            @BindView(R.id.tv_flow_time_year_month3)
            TextView tv_flow_time_year_month3;

            ViewHolder(View view) {
                // Binding fails if the row layout lacks any of the required view ids.
                ButterKnife.bind(this, view);
            }
        }
    }
}
