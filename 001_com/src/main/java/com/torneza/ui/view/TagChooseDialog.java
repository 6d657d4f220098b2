/*
 * Bottom-styled dialog for picking customer tags. onCreate copies the names from
 * CustomerPresenter.mCustomerTagList into a local list that backs a DragAdapter grid, and tapping
 * a cell toggles it through the adapter. Confirm hands the registered listener the names of cells
 * whose selected value is 1. The define button opens an InputDialog whose text is sent to the
 * server with addTag; on success the text is appended to the grid, already selected.
 */
package com.torneza.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.R;
import com.torneza.io.service.CustomerApi;
import com.torneza.model.bean.CustomerTagItem;
import com.torneza.model.bean.MapInfoVo;
import com.torneza.model.response.Result;
import com.torneza.ui.adapter.DragAdapter;
import com.torneza.ui.app.customer.presenter.CustomerPresenter;
import com.torneza.ui.widget.MyProgressBar;
import com.torneza.util.ToastUtil;

import java.util.ArrayList;

import retrofit2.Response;

public class TagChooseDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Kept for the adapter, the progress bar and the input dialog that are created later.
     */
    private Context mContext;
    private GridView gv_custom;
    private DragAdapter cusAdapter;
    /**
     * The list handed to the adapter in onCreate; new tags from the define flow are appended to
     * this same list.
     */
    private ArrayList<CustomerTagItem> customerTagList;
    private IOnTagSelectListener mTagListener;
    private LinkCall<Result<MapInfoVo<String, String>>> mAddTagCall;
    private MyProgressBar mProgressBar;
    private InputDialog mInputDialog;

    public interface IOnTagSelectListener {
        void onTagSelected(ArrayList<String> tags);
    }

    public TagChooseDialog(Context context) {
        super(context, R.style.dialog_bottom);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tag_list);

        findViewById(R.id.btn_define).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);

        gv_custom = (GridView) findViewById(R.id.gv_custom);
        cusAdapter = new DragAdapter(mContext);
        initTagList();
        cusAdapter.setData(customerTagList);
        gv_custom.setAdapter(cusAdapter);
        gv_custom.setOnItemClickListener(this);
    }

    /**
     * Only names are copied, not selection state.
     */
    private void initTagList() {
        customerTagList = new ArrayList<>();
        // Reads the presenter's static list as it is when the dialog is created.
        int size = CustomerPresenter.mCustomerTagList.size();
        for (int i = 0; i < size; i++) {
            CustomerTagItem myTag = new CustomerTagItem();
            myTag.setName(CustomerPresenter.mCustomerTagList.get(i).getName());
            customerTagList.add(myTag);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                // Without a listener or adapter nothing is reported, but the dialog is still
                // dismissed.
                if (mTagListener != null && cusAdapter != null) {
                    ArrayList<String> selectedTagList = new ArrayList<>();
                    int size = cusAdapter.getChannnelLst().size();
                    for (int i = 0; i < size; i++) {
                        CustomerTagItem item = cusAdapter.getChannnelLst().get(i);
                        // The null check comes first because comparing a null boxed value with 1
                        // would throw on unboxing.
                        if (item.getSelected() != null &&
                                item.getSelected() == 1) {
                            selectedTagList.add(item.getName());
                        }
                    }
                    mTagListener.onTagSelected(selectedTagList);
                }
                dismiss();
                break;
            case R.id.btn_define:
                showDefineDialog();
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Toggling is left to the adapter, keyed by grid position.
        cusAdapter.updateItemStatus(position);
    }

    private void showDefineDialog() {
        mInputDialog = new InputDialog(mContext, new InputDialog.IDialog() {
            @Override
            public void inputConfirm(final String input) {
                // A new progress bar is shown for each request and dismissed in the callback.
                mProgressBar = new MyProgressBar(mContext);
                mProgressBar.show();
                CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
                mAddTagCall = service.addTag(input);
                mAddTagCall.enqueue(new LinkCallbackAdapter<Result<MapInfoVo<String, String>>>() {
                    @Override
                    public void onResponse(Result<MapInfoVo<String, String>> result, Response<?> response, Throwable t) {
                        super.onResponse(result, response, t);
                        // Both dialogs are closed on every callback, before the result is checked.
                        if (mProgressBar != null &&
                                mProgressBar.isShowing()) {
                            mProgressBar.dismiss();
                        }
                        if (mInputDialog != null) {
                            mInputDialog.dismiss();
                        }
                        // dataCorrect comes from LinkCallbackAdapter; a correct reply with null
                        // data shows a no-data toast instead of adding the tag.
                        if (dataCorrect) {
                            if (result.data != null) {
                                CustomerTagItem defineItem = new CustomerTagItem();
                                defineItem.setName(input);
                                // The new tag is added already selected, so confirming right away
                                // includes it.
                                defineItem.setSelected(1);
                                customerTagList.add(defineItem);
                                cusAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.toast(R.string.error_no_data);
                            }
                        }
                    }
                });
            }
        });

        mInputDialog.show();
    }

    /**
     * Replaces any earlier listener; only one listener receives the confirmed names.
     */
    public void setOnTagSelectListener(IOnTagSelectListener listener) {
        mTagListener = listener;
    }
}
