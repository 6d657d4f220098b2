/*
 * Shows the paged list of handled delegations and lets the user act on a row again. getDatas asks
 * OwnerDelegationApi for 20 rows at a time and passes each page to setDatas. setDatas clears the
 * list on refresh, appends the page and toggles the empty placeholder. The accept and modify
 * buttons open a ResetHouseStateDialog, whose choices lead either to a reject dialog or to a
 * house-code dialog. Both dialogs end in a handleDelegationStates call built from a
 * ChangeDelegationsRequest, and a reply judged correct triggers onRefresh.
 */
package com.torneza.ui.app.owner.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.R;
import com.torneza.io.service.OwnerDelegationApi;
import com.torneza.model.bean.DelegationItem;
import com.torneza.model.request.ChangeDelegationsRequest;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.torneza.ui.adapter.BaseListAdapter;
import com.torneza.ui.adapter.HandedEntrustListAdapter;
import com.torneza.ui.app.message.HouseWapActivity;
import com.torneza.ui.base.BaseListWithAnimFragment;
import com.torneza.ui.itf.IResetActionListener;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.itf.RejectDialogListener;
import com.torneza.ui.widget.MyAlertDialog;
import com.torneza.ui.widget.ResetHouseStateDialog;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.cydetec.nuwa.Hack;

import java.util.List;

import retrofit2.Response;

/**
 * 已经成交的委托
 */
public class HandedEntrustFragment extends BaseListWithAnimFragment<DelegationItem, Result<ListVo<DelegationItem>>> implements OnItemClickListener<DelegationItem> {
    private static final String TAG = HandedEntrustFragment.class.getSimpleName();

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lib_list_content, container, false);
        initViews(view);
        // isFirst comes from the base class; when it is set, this method starts no load of its
        // own, and the layout has already gone through initViews before any refresh starts here.
        if (!isFirst) {
            //不是第一次加载才去主动刷新
            onRefresh();
        }
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected View initNoDataView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.lib_no_data, null);
        TextView nodataTextView = (TextView) view.findViewById(R.id.tv_no_data);
        Drawable emptyDrawable = getResources().getDrawable(R.drawable.entrust_empty_icon);
        // setPaddingRelative exists only from API 17, so older devices get the same top drawable
        // without the 20 px top padding.
        if (Build.VERSION.SDK_INT >= 17) {
            nodataTextView.setCompoundDrawablesWithIntrinsicBounds(null, emptyDrawable, null, null);
            nodataTextView.setPaddingRelative(0, 20, 0, 0);
        } else {
            nodataTextView.setCompoundDrawablesWithIntrinsicBounds(null, emptyDrawable, null, null);
        }
        nodataTextView.setText(R.string.empty_handed_entrust);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected BaseListAdapter<DelegationItem> getAdapter() {
        return new HandedEntrustListAdapter(getActivity(), this);
    }

    @Override
    protected void getDatas() {
        // The offset is the page index times the page size of 20; for page index 2 the request
        // asks for 20 rows starting at offset 40.
        int limit_offset = (getPageIndex()) * 20;

        // The list type "handled" picks this tab's delegations; the new-delegation tab makes the
        // same call with a different type.
        LinkCall<Result<ListVo<DelegationItem>>> mListCall = ServiceGenerator.createService(OwnerDelegationApi.class)
                .getDelegationList("handled", limit_offset, 20);

        mListCall.enqueue(new LinkCallbackAdapter<Result<ListVo<DelegationItem>>>() {
            @Override
            public void onResponse(Result<ListVo<DelegationItem>> result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                // dataCorrect is read only after super.onResponse has run. When it is false or the
                // body has no data, setDatas(null) still runs, so the load is finished and the
                // placeholder can show.
                if (dataCorrect && result.data != null) {
                    setTotalPages(getTotalPages(result.data.total));
                    setDatas(result.data.voList);
                } else {
                    setDatas(null);
                }
            }
        });

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The delegation_id of the pressed row, looked up in getItems() by position, goes to the
        // inherited delete dialog; returning true consumes the long press.
        showDelDialog(getItems().get(position).delegation_id);
        return true;
    }

    @Override
    public Loader<Result<ListVo<DelegationItem>>> onCreateLoader(int id, Bundle args) {
        return null;
    }

    @Override
    public void onItemClick(int position, DelegationItem item, View v) {
        // btn_accept and btn_modify both open the same reset dialog; ids not listed are ignored.
        switch (v.getId()) {
            case R.id.iv_chat:
                goToChat(item.owner_name, item.owner_ucid);
                break;
            case R.id.iv_call:
                goToCall(item.mobile, item.owner_name);
                break;
            case R.id.btn_accept:
                showResetDialog(item);
                break;
            case R.id.btn_modify:
                showResetDialog(item);
                break;
            case R.id.btn_detail:
                goToWapHouseActivity(item);
                break;
            default:
                break;
        }
    }

    private void goToWapHouseActivity(DelegationItem item) {
        // A non-empty message on the item blocks the detail page and is shown as a toast instead.
        // Otherwise house_url is passed under both the url and info keys.
        if (!TextUtils.isEmpty(item.message)) {
            ToastUtil.toast(item.message);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("url", item.house_url);
            bundle.putString("info", item.house_url);
            goToOthers(HouseWapActivity.class, bundle);
        }
    }

    private void showResetDialog(final DelegationItem item) {
        // The dialog's choices map as follows: pendding opens the reject dialog, repeatSE opens a
        // house-code dialog with action duplicate, recordedSE opens one with action recorded, and
        // cancel does nothing.
        new ResetHouseStateDialog(getActivity(), new IResetActionListener() {
            @Override
            public void pendding() {
                showRejectDialog(item);
            }

            @Override
            public void repeatSE() {
                showRepreatDialog("duplicate", item);
            }

            @Override
            public void recordedSE() {
                showRepreatDialog("recorded", item);
            }

            @Override
            public void cancel() {
            }
        }).show();
    }

    private void showRejectDialog(final DelegationItem item) {
        // Builds the reject form from two preset reason boxes and a free-text remark, all wired to
        // one shared RejectDialogListener.
        final View view_remark = View.inflate(getActivity(), R.layout.view_pendding_entrust, null);
        final EditText et_remark = (EditText) view_remark.findViewById(R.id.et_remark);
        final CheckBox reasonOne = (CheckBox) view_remark.findViewById(R.id.rb_reason_one);
        final CheckBox reasonTwo = (CheckBox) view_remark.findViewById(R.id.rb_reason_two);
        // Puts the cursor at the end of any text already in the remark field.
        et_remark.setSelection(et_remark.getText().length());
        RejectDialogListener rejectDialogListener = new RejectDialogListener(et_remark, reasonOne, reasonTwo);
        reasonOne.setOnCheckedChangeListener(rejectDialogListener);
        reasonTwo.setOnCheckedChangeListener(rejectDialogListener);
        et_remark.addTextChangedListener(rejectDialogListener);
        et_remark.setOnFocusChangeListener(rejectDialogListener);

        MyAlertDialog alertDialog = new MyAlertDialog(getActivity())
                .setView(view_remark)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String reason;
                        // Reasons are taken in a fixed order: the first box wins over the second,
                        // and the typed remark is used only when neither box is checked.
                        if (reasonOne.isChecked()) {
                            reason = getResources().getString(R.string.owner_pendding_reason_one);
                            doReject(item, reason);
                        } else if (reasonTwo.isChecked()) {
                            reason = getResources().getString(R.string.owner_pendding_reason_two);
                            doReject(item, reason);
                        } else {
                            // The typed remark is trimmed, then it must be non-empty and pass
                            // isValidRejectReason. Each failure shows its own toast and returns
                            // before the dismiss call below, so no request is sent.
                            String et_reason = Tools.trim(et_remark.getText().toString());
                            if (Tools.isEmpty(et_reason)) {
                                ToastUtil.toast(R.string.input_not_empty);
                                return;
                            } else if (!Tools.isValidRejectReason(et_reason)) {
                                ToastUtil.toast(R.string.input_out_of_range);
                                return;
                            }
                            doReject(item, et_reason);
                        }
                        // Dismiss runs right after the reject request is queued, not after the
                        // server replies.
                        dialog.dismiss();
                    }
                });
        alertDialog.setAutoDismiss(false);
        alertDialog.show();
    }

    private void showRepreatDialog(final String action, final DelegationItem item) {
        String title = null;
        String hintText = null;
        // The hint starts as the item's house_code when it has one. The recorded action then
        // clears it to an empty string, while duplicate keeps it. Any other action leaves the
        // title null.
        if (!TextUtils.isEmpty(item.house_code)) {
            hintText = item.house_code;
        }

        if (action.equals("recorded")) {
            title = getResources().getString(R.string.repeat_dialog_title);
            hintText = "";
        } else if (action.equals("duplicate")) {
            title = getResources().getString(R.string.duplicate_dialog_title);
        }

        final View view_remark = View.inflate(getActivity(), R.layout.view_input_edit, null);
        final EditText et_remark = (EditText) view_remark.findViewById(R.id.et_remark);
        et_remark.setHint(hintText);
        et_remark.setSelection(et_remark.getText().length());
        new MyAlertDialog(getActivity())
                .setIcon(R.drawable.icon_alert_prompt)
                .setSubTitle(title)
                .setView(view_remark)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The typed text, not the hint, must pass isValidHouseCode; on failure
                        // only a format toast is shown and no request is sent.
                        if (Tools.isValidHouseCode(et_remark.getEditableText().toString())) {
                            doRepeat(action, item, et_remark.getEditableText().toString());
                        } else {
                            ToastUtil.toast(R.string.house_code_format_error_tips);
                        }
                    }
                })
                .show();

    }

    /**
     * Sends the chosen action (duplicate or recorded) with the typed house code and a fixed reason
     * text. parseBean2Map flattens the request bean into the map that handleDelegationStates
     * takes.
     */
    private void doRepeat(String action, DelegationItem item, String newHouseCode) {
        ChangeDelegationsRequest requestInfo = new ChangeDelegationsRequest(item.delegation_id, action, newHouseCode, "repeat reason");
        OwnerDelegationApi service = ServiceGenerator.createService(OwnerDelegationApi.class);
        LinkCall<Result> mStatesCall = service.handleDelegationStates(Tools.parseBean2Map(requestInfo));

        mStatesCall.enqueue(new LinkCallbackAdapter<Result>() {

            @Override
            public void onResponse(Result result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                // Only a reply judged correct reloads the list; otherwise the rows stay as they
                // were.
                if (dataCorrect) {
                    onRefresh();
                }
            }
        });
    }

    /**
     * Unlike doRepeat, this keeps the item's own house_code and sends action reject with the
     * chosen or typed reason.
     */
    private void doReject(DelegationItem item, String reason) {
        ChangeDelegationsRequest requestInfo = new ChangeDelegationsRequest(item.delegation_id, "reject", item.house_code, reason);
        OwnerDelegationApi service = ServiceGenerator.createService(OwnerDelegationApi.class);
        LinkCall<Result> mStatesCall = service.handleDelegationStates(Tools.parseBean2Map(requestInfo));

        mStatesCall.enqueue(new LinkCallbackAdapter<Result>() {

            @Override
            public void onResponse(Result result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                if (dataCorrect) {
                    onRefresh();
                }
            }
        });
    }

    @Override
    protected void loadFinished(int action, Result<ListVo<DelegationItem>> result) {
        if (result != null && result.data != null) {
            setTotalPages(getTotalPages(result.data.total));
            setDatas(result.data.voList);
        } else {
            setDatas(null);
        }
    }

    @Override
    protected void setDatas(List<DelegationItem> items) {
        // A refresh clears the collected rows once and resets the flag, so the pages that follow
        // are appended instead of replacing the list.
        if (isRefresh) {
            mItems.clear();
            isRefresh = false;
        }

        // Null items with an empty adapter, as after a failed load, show the placeholder and
        // notify the adapter without appending anything.
        if (items == null && mAdapter.getDatas().size() == 0) {
            initNoDataContainer();
            ll_no_data.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
            dataLoadFinish();
        } else {
            // An empty but non-null page shows the placeholder only when the adapter also holds
            // nothing; any other case hides it. For example, a refresh that returns 3 rows hides
            // it and leaves mItems holding those 3 rows.
            if (items != null && items.size() == 0 && mAdapter.getDatas().size() == 0) {
                initNoDataContainer();
                ll_no_data.setVisibility(View.VISIBLE);
            } else {
                ll_no_data.setVisibility(View.GONE);
            }

            if (items != null) {
                for (DelegationItem item : items) {
                    mItems.add(item);
                }
            }
            // The whole accumulated list is handed to the adapter each time, not just the new
            // page.
            mAdapter.setDatas(mItems);
            dataLoadFinish();
        }

    }


}
