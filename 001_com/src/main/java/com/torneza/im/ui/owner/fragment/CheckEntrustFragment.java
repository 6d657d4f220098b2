/*
 * Shows a paged list of owner delegations with status "to_verify" and lets the user act on each
 * row. getDatas requests one page from OwnerDelegationApi, and its callback hands the result to
 * setDatas, which fills mItems and shows or hides the empty view. Row button taps reach
 * onItemClick, which opens chat or call or one of two dialogs. Confirming a dialog posts a state
 * change through doRepeat or doReject; on success the row is animated, the list is reloaded and a
 * tab-change broadcast is sent. The adapter is started in getAdapter and must be stopped in
 * onDestroy.
 */
package com.torneza.im.ui.owner.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.base.BaseListWithAnimFragment;
import com.torneza.im.ui.owner.OwnerDelegationApi;
import com.torneza.im.ui.owner.adapter.CheckEntrustListAdapter;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.itf.OnItemClickListener;
import com.torneza.itf.RejectDialogListener;
import com.torneza.model.bean.DelegationItem;
import com.torneza.model.request.ChangeDelegationsRequest;
import com.cydetec.common.utils.base.BusinessUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;

import java.util.List;

import retrofit2.Response;

public class CheckEntrustFragment extends BaseListWithAnimFragment<DelegationItem, Result<ListVo<DelegationItem>>> implements OnItemClickListener<DelegationItem> {

    /**
     * Holds the most recent adapter built by getAdapter, so that onDestroy can stop the one that
     * was started.
     */
    private CheckEntrustListAdapter mCheckEntrustListAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lib_list_content, container, false);
        initViews(view);
        // When isFirst is false, the list is reloaded as soon as the view is built, because the
        // view and its list were just recreated.
        if (!isFirst) {
            onRefresh();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Null when getAdapter was never called, for example if the fragment is destroyed before
        // its list is set up.
        if (mCheckEntrustListAdapter != null) {
            mCheckEntrustListAdapter.stop();
        }
        super.onDestroy();
    }

    @Override
    protected BaseListAdapter<DelegationItem> getAdapter() {
        // Each call builds and starts a new adapter and overwrites the field, so only the latest
        // adapter is stopped later.
        mCheckEntrustListAdapter = new CheckEntrustListAdapter(getActivity(), this);
        mCheckEntrustListAdapter.start();
        return mCheckEntrustListAdapter;
    }

    @Override
    protected void getDatas() {
        // Pages are fixed at 20 items, so page index 2 asks for offset 40, limit 20.
        int offset = getPageIndex() * 20;
        HttpCall<Result<ListVo<DelegationItem>>> mListCall = ServiceGenerator.createService(OwnerDelegationApi.class).getDelegationList("to_verify", offset, 20);
        mListCall.enqueue(new LinkCallbackAdapter<Result<ListVo<DelegationItem>>>() {
            @Override
            public void onResponse(Result<ListVo<DelegationItem>> result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                // dataCorrect is read after super.onResponse has run. Any failure or missing data
                // is passed on as null, so setDatas can decide whether to show the empty view.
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
        // The position indexes straight into getItems(). Returning true consumes the long press so
        // no normal click follows.
        showDelDialog(getItems().get(position).delegation_id);
        return true;
    }

    @Override
    public void onItemClick(int position, DelegationItem item, View v) {
        switch (v.getId()) {
            case R.id.iv_chat:
                goToChat(item.owner_name, item.owner_ucid);
                break;
            case R.id.iv_call:
                goToCall(item.mobile, item.owner_name);
                break;
            case R.id.btn_entrusted:
                // Both buttons open the same dialog. The action string chooses the title and hint
                // there and is sent to the server as the action in doRepeat.
                showRepreatDialog("recorded", item, position);
                break;
            case R.id.btn_repeat:
                showRepreatDialog("duplicate", item, position);
                break;
            case R.id.btn_pendding:
                showRejectDialog(item, position);
                break;
            default:
                break;
        }
    }

    private void showRejectDialog(final DelegationItem item, final int position) {
        View view_remark = View.inflate(getActivity(), R.layout.view_pendding_entrust, null);
        final EditText et_remark = (EditText) view_remark.findViewById(R.id.et_remark);
        final CheckBox reasonOne = (CheckBox) view_remark.findViewById(R.id.rb_reason_one);
        final CheckBox reasonTwo = (CheckBox) view_remark.findViewById(R.id.rb_reason_two);
        // One listener object is shared by both checkboxes and the text field, so their check,
        // text and focus events are handled together.
        RejectDialogListener rejectDialogListener = new RejectDialogListener(et_remark, reasonOne, reasonTwo);
        reasonOne.setOnCheckedChangeListener(rejectDialogListener);
        reasonTwo.setOnCheckedChangeListener(rejectDialogListener);
        et_remark.addTextChangedListener(rejectDialogListener);
        et_remark.setOnFocusChangeListener(rejectDialogListener);
        et_remark.setSelection(et_remark.getText().length());
        MyAlertDialog dialog = new MyAlertDialog(getActivity()).setView(view_remark)
                .setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                        // A preset reason wins over typed text, and reason one is checked before
                        // reason two. Typed text is used only when neither box is ticked.
                        if (reasonOne.isChecked()) {
                            String reason = getResources().getString(R.string.owner_pendding_reason_one);
                            doReject(item, reason, position);
                        } else if (reasonTwo.isChecked()) {
                            String reason = getResources().getString(R.string.owner_pendding_reason_two);
                            doReject(item, reason, position);
                        } else {
                            String reason = StringUtil.trim(et_remark.getText().toString());
                            // Blank input or input that fails isValidLength with limit 18 shows a
                            // toast and returns before dismiss, so the dialog stays open for
                            // correction.
                            if (StringUtil.isEmpty(reason)) {
                                ToastUtil.toast(R.string.input_not_empty);
                                return;
                            }
                            if (!StringUtil.isValidLength(reason, 18)) {
                                ToastUtil.toast(R.string.input_out_of_range);
                                return;
                            }
                            doReject(item, reason, position);
                        }
                        // The dialog closes right after the request is queued, without waiting for
                        // the server response.
                        dialog.dismiss();
                    }
                });
        // Auto-dismiss is off so that the early returns above keep the dialog on screen. Closing
        // happens only through the explicit dismiss call.
        dialog.setAutoDismiss(false);
        dialog.show();
    }

    private void showRepreatDialog(final String action, final DelegationItem item, final int position) {
        String title = null;
        String hintText = null;
        if (!TextUtils.isEmpty(item.house_code)) {
            // The existing house code is offered as the hint only for "duplicate". For "recorded"
            // the hint is reset to an empty string below.
            hintText = item.house_code;
        }
        if (action.equals("recorded")) {
            title = getResources().getString(R.string.repeat_dialog_title);
            hintText = "";
        } else if (action.equals("duplicate")) {
            title = getResources().getString(R.string.duplicate_dialog_title);
        }
        View view_remark = View.inflate(getActivity(), R.layout.view_input_edit, null);
        final EditText et_remark = (EditText) view_remark.findViewById(R.id.et_remark);
        et_remark.setHint(hintText);
        et_remark.setSelection(et_remark.getText().length());
        new MyAlertDialog(getActivity()).setIcon(R.drawable.icon_alert_prompt).setSubTitle(title).setView(view_remark)
                .setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                        // The typed text is passed untrimmed. doRepeat validates it and shows a
                        // toast on bad input. This dialog keeps default dismiss behaviour, so it
                        // closes even then.
                        doRepeat(action, item, et_remark.getEditableText().toString(), position);
                    }
                }).show();
    }

    @Override
    protected View initNoDataView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.progresslayout_no_data, null);
        TextView nodataTextView = (TextView) view.findViewById(R.id.tv_no_data);
        Drawable emptyDrawable = getResources().getDrawable(R.drawable.entrust_empty_icon);
        // setPaddingRelative needs API 17
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            nodataTextView.setCompoundDrawablesWithIntrinsicBounds(null, emptyDrawable, null, null);
            nodataTextView.setPaddingRelative(0, 20, 0, 0);
        } else {
            nodataTextView.setCompoundDrawablesWithIntrinsicBounds(null, emptyDrawable, null, null);
        }
        nodataTextView.setText(R.string.empty_check_entrust);
        return view;
    }

    private void doRepeat(String action, DelegationItem item, String newHouseCode, final int position) {
        // The typed text is sent as the new house code only if it passes the format check.
        // Otherwise no request is made and only a toast appears.
        if (BusinessUtil.isValidHouseCode(newHouseCode)) {
            ChangeDelegationsRequest requestInfo = new ChangeDelegationsRequest(item.delegation_id, action, newHouseCode, "repeat reason");
            OwnerDelegationApi service = ServiceGenerator.createService(OwnerDelegationApi.class);
            HttpCall<Result> mStatesCall = service.handleDelegationStates(CollectionUtil.parseBean2Map(requestInfo));
            mStatesCall.enqueue(new LinkCallbackAdapter<Result>() {
                @Override
                public void onResponse(Result result, Response<?> response, Throwable throwable) {
                    super.onResponse(result, response, throwable);
                    // The getActivity() check skips the UI work when the fragment has been
                    // detached while the request was in flight.
                    if (dataCorrect && getActivity() != null) {
                        // The row animates at the position captured when the dialog opened, and
                        // the list is then reloaded from the first page.
                        startAnimation(position, 3);
                        onRefresh();
                        // Tells the owner screen, through a local broadcast, to switch to the tab
                        // with key value 2.
                        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(
                                new Intent("com.torneza.im.owner.fragment.OwnerFragment.TAB_CHANGE_ACTION").putExtra("com.torneza.im.owner.fragment.OwnerFragment.TAB_CHANGE_KEY", 2));
                    }
                }
            });
        } else {
            ToastUtil.toast(R.string.house_code_format_error_tips);
        }

    }

    private void doReject(final DelegationItem item, String reason, final int position) {
        // A rejection keeps the item's current house code and sends only the chosen or typed
        // reason.
        ChangeDelegationsRequest requestInfo = new ChangeDelegationsRequest(item.delegation_id,
                "reject", item.house_code, reason);
        OwnerDelegationApi service = ServiceGenerator.createService(OwnerDelegationApi.class);
        HttpCall<Result> mStatesCall = service.handleDelegationStates(CollectionUtil.parseBean2Map(requestInfo));
        mStatesCall.enqueue(new LinkCallbackAdapter<Result>() {
            @Override
            public void onResponse(Result result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                // The success path matches doRepeat: animate the row, reload the list and
                // broadcast the tab change.
                if (dataCorrect && getActivity() != null) {
                    startAnimation(position, 3);
                    onRefresh();
                    LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(
                            new Intent("com.torneza.im.owner.fragment.OwnerFragment.TAB_CHANGE_ACTION").putExtra("com.torneza.im.owner.fragment.OwnerFragment.TAB_CHANGE_KEY", 2));
                }
            }
        });
    }

    @Override
    protected void setDatas(List<DelegationItem> items) {
        // After a refresh the old rows are dropped once, before the new page is appended. Later
        // pages are then added to the same list.
        if (isRefresh) {
            mItems.clear();
            isRefresh = false;
        }
        // A failed or empty load on an empty list shows the empty view and stops loading without
        // calling setDatas on the adapter.
        if (items == null  && mAdapter.getDatas().size() == 0) {
            initNoDataContainer();
            ll_no_data.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
            dataLoadFinish();
        } else {
            // The empty view depends on the adapter's current data, not on mItems. A failed later
            // page keeps the rows already shown and hides the empty view.
            if ((items == null || items.size() == 0) && mAdapter.getDatas().size() == 0) {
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
            // mItems holds every page loaded since the last refresh and is handed to the adapter
            // in full each time.
            mAdapter.setDatas(mItems);
            dataLoadFinish();
        }


    }
}
