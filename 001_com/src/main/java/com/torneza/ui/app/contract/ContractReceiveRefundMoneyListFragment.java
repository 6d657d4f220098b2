/*
 * Shows a contract's receive and refund payment records in a list under a title bar, and opens an
 * upload screen for a chosen record. The base list fragment calls onDataLoading, which fetches the
 * whole list for the contract id in the arguments and hands it back through setDataLoadFinish or
 * setLoadError. The inner adapter binds each PaidUpVo to a row through a tagged ViewHolder. A
 * row's detail label routes taps to this fragment's onItemClick(int, Object, View), which starts
 * ContractReceiveUploadActivity with the record.
 */
package com.torneza.ui.app.contract;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.R;
import com.torneza.io.service.ContractApi;
import com.torneza.model.bean.PaidUpVo;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.torneza.newhouse.ui.itf.SubItemClickListener;
import com.torneza.ui.adapter.BaseDataAdapter;
import com.torneza.ui.adapter.ResourceListAdapter;
import com.torneza.ui.base.BaseLinkListViewFragment;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.view.titlebar.LinkTitleBar;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

import retrofit2.Response;

public class ContractReceiveRefundMoneyListFragment extends BaseLinkListViewFragment<PaidUpVo>
        implements OnItemClickListener{
    /**
     * Argument key for the contract id. onDataLoading needs a non-empty value here, or it shows a
     * toast and finishes with no rows.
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
        // The layout from getContentView must contain R.id.title_bar, or the cast-and-call below
        // fails. Its back button is routed to onClick.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mTitleBar=(LinkTitleBar) view.findViewById(R.id.title_bar);
        mTitleBar.setOnBackClickListener(this);
        return view;
    }

    @Override
    protected BaseDataAdapter<PaidUpVo> createAdapter() {
        // Passing this as the click listener lets taps on a row's detail label reach
        // onItemClick(int, Object, View) below.
        mAdatpter=new ContractReceiveRefundMoneyListAdapter(getActivity(),this);
        return mAdatpter;
    }

    @Override
    protected void onItemClick(View view, int position,PaidUpVo data) {

    }

    @Override
    protected void onDataLoading(boolean append, int offset, int pageSize) {
        // append, offset and pageSize are not used: one request returns the full list for the
        // contract.
        String contractId=getArguments().getString(KEY_CONTARCT_ID_RECEIVE_REFUND);
        if(!TextUtils.isEmpty(contractId)){
            ServiceGenerator
                    .createService(ContractApi.class)
                    .getContractReceivesRefundMoneyList(contractId)
                    .enqueue(new LinkCallbackAdapter<Result<ListVo<PaidUpVo>>>() {
                        @Override
                        public void onResponse(Result<ListVo<PaidUpVo>> entity, Response<?> response, Throwable throwable) {
                            // The superclass handler runs before dataCorrect is read here.
                            super.onResponse(entity, response, throwable);
                            if (dataCorrect) {
                                // errno 0 means success; a null data body still ends loading, with
                                // no rows.
                                if (entity.errno == 0) {
                                    if (entity.data != null) {
                                        setDataLoadFinish(entity.data.voList);
                                    } else {
                                        setDataLoadFinish(null);
                                    }

                                } else {
                                    // The server's error text is toasted only when non-empty, and
                                    // loading is finished either way so the list leaves its
                                    // loading state.
                                    if (!TextUtils.isEmpty(entity.error)) {
                                        ToastUtil.toast(entity.error);
                                    }
                                    setDataLoadFinish(null);
                                }
                            } else {
                                // Any response that fails the dataCorrect check is shown as a load
                                // error rather than an empty list.
                                setLoadError();
                            }
                        }
                    });
        }else {
            ToastUtil.toast("获取合同订单号失败");
            setDataLoadFinish(null);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the title bar's back button is handled; it closes the hosting activity.
            case R.id.back:
                getActivity().finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(int position, Object item, View v) {
        // item comes from the SubItemClickListener set in bindView, so it is the row's PaidUpVo.
        // It travels to the upload screen under the key "data".
        PaidUpVo bean=(PaidUpVo) item;
        Bundle bundle=new Bundle();
        bundle.putSerializable("data",bean);
        goToOthers(ContractReceiveUploadActivity.class,bundle);
    }

    public class ContractReceiveRefundMoneyListAdapter extends ResourceListAdapter<PaidUpVo> {
        private OnItemClickListener onItemClickListener;
        /**
         * Both label arrays are loaded again from resources on every bindView call.
         */
        private String[] mCheckAccountState;
        private String[] mCheckAccountName;

        public ContractReceiveRefundMoneyListAdapter(Context context, OnItemClickListener onItemClickListener) {
            super(context, R.layout.activity_contract_receive_refund_money_list_item);
            this.onItemClickListener=onItemClickListener;
        }

        @Override
        public void bindView(View convertView, int position, PaidUpVo item) {
            ViewHolder holder;
            // A row view without a tag is new, so its holder is built and stored once. Reused rows
            // take their holder back from the tag.
            if (convertView.getTag() == null) {
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();


            }
            holder.tv_receive_money_id.setText("收款ID:"+ Tools.trim(item.id));
            // Only a dataType equal to that literal shows tv_contact_shou. Any other value, null
            // included, shows tv_contact_tui, so exactly one of the two is visible.
            if(item.dataType!=null&&"收".equals(item.dataType)){
                holder.tv_contact_shou.setVisibility(View.VISIBLE);
                holder.tv_contact_tui.setVisibility(View.GONE);
            }else {
                holder.tv_contact_tui.setVisibility(View.VISIBLE);
                holder.tv_contact_shou.setVisibility(View.GONE);
            }
            holder.tv_money_content.setText(Tools.getbigDecimalDouble(item.amount));
            holder.tv_custom_type_content.setText(Tools.trim(item.payOrReceiveType));
            holder.tv_payment_type_content.setText(Tools.trim(item.payType));

            mCheckAccountState= UIUtils.getStringArray(R.array.check_account_state);
            mCheckAccountName=UIUtils.getStringArray(R.array.check_account_name);
            // states 0-3 have a label; only states 1-3 have a detail action name
            if (item.checkAccount >= 0 && item.checkAccount<4) {
                holder.tv_flow_state.setVisibility(View.VISIBLE);
                holder.tv_flow_state.setText(mCheckAccountState[item.checkAccount]);
            }else {
                holder.tv_flow_state.setVisibility(View.GONE);
            }
            // For example, checkAccount 2 shows label mCheckAccountState[2] and detail text
            // mCheckAccountName[1]. checkAccount 0 shows a label but hides the detail, and 4 or -1
            // hide both.
            if (item.checkAccount>0&&item.checkAccount < 4) {
                holder.tv_see_detail.setVisibility(View.VISIBLE);
                holder.tv_see_detail.setText(mCheckAccountName[item.checkAccount-1]);
            }else{
                holder.tv_see_detail.setVisibility(View.GONE);
            }
            // The listener is set again on each bind so that, after a row view is reused, position
            // and item match the record now shown.
            holder.tv_see_detail.setOnClickListener(new SubItemClickListener(position, item,onItemClickListener));
            // The commit, pay and check dates go to the three timeline fields in that order, each
            // passed through Tools.trim.
            holder.tv_flow_time_year_month1.setText(Tools.trim(item.commitDate));
            holder.tv_flow_time_year_month2.setText(Tools.trim(item.payDate));
            holder.tv_flow_time_year_month3.setText(Tools.trim(item.checkDate));


        }

        public class ViewHolder{
            @Bind(R.id.tv_receive_money_id)
            TextView tv_receive_money_id;
            @Bind(R.id.tv_contact_tui)
            TextView tv_contact_tui;
            @Bind(R.id.tv_contact_shou)
            TextView tv_contact_shou;
            @Bind(R.id.tv_flow_state)
            TextView tv_flow_state;
            @Bind(R.id.tv_money_content)
            TextView tv_money_content;
            @Bind(R.id.tv_payment_type_content)
            TextView tv_payment_type_content;
            @Bind(R.id.tv_custom_type_content)
            TextView tv_custom_type_content;
            @Bind(R.id.tv_see_detail)
            TextView tv_see_detail;
            @Bind(R.id.tv_flow_time_year_month1)
            TextView tv_flow_time_year_month1;
            @Bind(R.id.tv_flow_time_year_month2)
            TextView tv_flow_time_year_month2;
            @Bind(R.id.tv_flow_time_year_month3)
            TextView tv_flow_time_year_month3;
            ViewHolder(View root) {
                ButterKnife.bind(this,root);
            }
        }
    }

}
