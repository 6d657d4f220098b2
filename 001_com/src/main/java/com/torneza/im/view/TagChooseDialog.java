/*
 * Bottom-sheet dialog that shows the customer tags held in CustomerPresenter.mCustomerTagList as a
 * grid of tiles. Tiles whose names match the LabelVo list passed in start marked. onCreate builds
 * customerTagList before handing it to DragAdapter, and tile taps are forwarded to the adapter's
 * updateItemStatus. The define button opens an InputDialog; the text typed there is sent with
 * CustomerApi.addTag, and on success it is appended as an already selected tile. Confirm collects
 * the names of the tiles whose selected flag is 1, passes them to the IOnTagSelectListener, then
 * dismisses.
 */
package com.torneza.im.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.torneza.adapter.DragAdapter;
import com.torneza.im.R;
import com.torneza.im.ui.customer.CustomerApi;
import com.torneza.im.ui.customer.model.bean.CustomerTagItem;
import com.torneza.im.ui.customer.model.bean.LabelVo;
import com.torneza.im.ui.customer.presenter.CustomerPresenter;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.widget.MyProgressBar;
import com.torneza.model.bean.MapInfoVo;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;

import java.util.ArrayList;

import retrofit2.Response;

public class TagChooseDialog extends Dialog implements
        AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Tiles shown in the grid. They are built in initTagList and grow in showDefineDialog when the
     * server accepts a new tag.
     */
    private ArrayList<CustomerTagItem> customerTagList;
    private GridView gv_custom;
    private DragAdapter cusAdapter;
    private InputDialog mInputDialog;
    /**
     * Tags chosen before the dialog opened, matched to tiles by name only. The one-argument
     * constructor passes an empty list; if null is passed, nothing is pre-marked.
     */
    private ArrayList<LabelVo> mSelectedTags;
    /**
     * Holds the most recent addTag request; each define confirmation replaces it.
     */
    private HttpCall<Result<MapInfoVo<String, String>>> mAddTagCall;
    private Context mContext;
    private MyProgressBar mProgressBar;

    public TagChooseDialog(Context context) {
        this(context, new ArrayList<LabelVo>());
    }

    public TagChooseDialog(Context context, ArrayList<LabelVo> selectedTags) {
        super(context, R.style.dialog_bottom);
        mContext = context;
        mSelectedTags = selectedTags;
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
        // initTagList must run before setData, because it is what creates customerTagList.
        initTagList();
        cusAdapter.setData(customerTagList);
        gv_custom.setAdapter(cusAdapter);
        gv_custom.setOnItemClickListener(this);

    }

    /**
     * Rebuilds customerTagList from the shared static tag list, copying names only. A tile is
     * marked selected (1) when any LabelVo has the same name: presenter tags [A, B, C] with
     * selected [B] give tiles A, B(1), C. Other tiles keep the default selected value of a new
     * CustomerTagItem.
     */
    private void initTagList() {
        customerTagList = new ArrayList<>();
        CustomerTagItem myTag;
        int size = CustomerPresenter.mCustomerTagList.size();
        for (int i = 0; i < size; i++) {
            myTag = new CustomerTagItem();
            myTag.setName(CustomerPresenter.mCustomerTagList.get(i).getName());
            if(mSelectedTags != null && mSelectedTags.size() > 0){
                for(LabelVo labelVo : mSelectedTags){
                    // labelVo.name is dereferenced, so every LabelVo passed in must carry a
                    // non-null name.
                    if(labelVo.name.equals(myTag.getName())){
                        myTag.setSelected(1);
                    }
                }
            }

            customerTagList.add(myTag);
        }

    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                // Tiles are read back from the adapter, so toggles made through updateItemStatus
                // are included; a null selected flag counts as not chosen. Without a listener the
                // dialog only closes.
                if (mTagListener != null && cusAdapter != null) {
                    ArrayList<String> selectedTagList = new ArrayList<>();
                    int size = cusAdapter.getChannnelLst().size();
                    for (int i = 0; i < size; i++) {
                        CustomerTagItem item = cusAdapter.getChannnelLst().get(
                                i);
                        if (item.getSelected() != null
                                && item.getSelected() == 1) {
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
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        AnalyticsEventsBridge.onItemClick(parent, view, position, id);
        // Selection state lives in the adapter; this only forwards the tapped position.
        cusAdapter.updateItemStatus(position);
    }

    /**
     * Each call creates a fresh InputDialog and replaces mInputDialog. When the reply arrives, the
     * progress bar and the input dialog are dismissed whatever the outcome.
     */
    private void showDefineDialog() {
        mInputDialog = new InputDialog(mContext, new InputDialog.IDialog() {

            @Override
            public void inputConfirm(Dialog dialog, final String input) {
                mProgressBar = new MyProgressBar(mContext);
                mProgressBar.show();
                CustomerApi service = ServiceGenerator
                        .createService(CustomerApi.class);
                mAddTagCall = service.addTag(input);
                mAddTagCall
                        .enqueue(new LinkCallbackAdapter<Result<MapInfoVo<String, String>>>() {

                            @Override
                            public void onResponse(
                                    Result<MapInfoVo<String, String>> result,
                                    Response<?> response,
                                    Throwable exception) {
                                super.onResponse(result, response, exception);
                                if (null != mProgressBar
                                        && mProgressBar.isShowing()) {
                                    mProgressBar.dismiss();
                                }

                                if (null != mInputDialog)
                                    mInputDialog.dismiss();
                                // dataCorrect is a field inherited from LinkCallbackAdapter and is
                                // read after super.onResponse has run. When it is false nothing
                                // more happens; a correct reply with null data shows the no-data
                                // toast instead.
                                if (dataCorrect) {
                                    if (result.data != null) {

                                        // The typed text, not anything from the reply, becomes the
                                        // tile name. It starts selected, so a following confirm
                                        // includes it.
                                        CustomerTagItem defineItem = new CustomerTagItem();
                                        defineItem.setName(input);
                                        defineItem.setSelected(1);
                                        customerTagList.add(defineItem);
                                        cusAdapter.notifyDataSetChanged();
                                    } else {
                                        ToastUtil
                                                .toast(R.string.error_no_data);
                                    }
                                }
                            }
                        });
            }
        });

        mInputDialog.show();
    }

    private IOnTagSelectListener mTagListener;

    public interface IOnTagSelectListener {
        void onTagSelected(ArrayList<String> tags);
    }

    public void setOnTagSelectListener(IOnTagSelectListener listener) {
        mTagListener = listener;
    }
}
