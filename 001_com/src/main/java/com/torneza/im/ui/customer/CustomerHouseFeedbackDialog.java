/*
 * Shows a bottom dialog where the user picks feedback labels for one list row, using label groups
 * fetched from the server. When the response arrives, the labels are matched against the caller's
 * `mLabels` and given their selected and enabled flags. Each group then becomes a title plus a
 * four-column grid. Grid clicks edit `mLabels` in place. Save hands that same list to the
 * callback; close clears every flag and the list, then hands back null. The pending request is
 * cancelled when the dialog leaves the window.
 */
package com.torneza.im.ui.customer;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.ui.customer.adapter.FeedbackTagsAdapter;
import com.torneza.im.ui.customer.model.bean.CustomerShowHouseForm;
import com.torneza.im.ui.customer.model.bean.CustomerTagsResponse;
import com.torneza.im.view.OtherGridView;
import com.torneza.itf.OnItemClickListener;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import retrofit2.Response;

public class CustomerHouseFeedbackDialog extends Dialog implements OnItemClickListener<CustomerTagsResponse.tagsBean.LabelsBean>, View.OnClickListener {


    /**
     * Caller-owned selection that this dialog edits in place. It must be set through `setmLabels`
     * before the dialog is attached or the tags arrive, because `initSelectedDatas` and
     * `onItemClick` dereference it.
     */
    List<CustomerShowHouseForm.Label> mLabels;
    /**
     * Row index that is only echoed back to the callback, so the caller knows which row the labels
     * belong to.
     */
    private int currentListItemPos;
    OnItemClickListener<List<CustomerShowHouseForm.Label>> callback;

    CustomerTagsResponse mDatas;


    LinearLayout mContainerLayout;

    /**
     * Kept so `onDetachedFromWindow` can cancel a request that is still in flight.
     */
    HttpCall<Result<CustomerTagsResponse>> mTagsCall;

    public CustomerHouseFeedbackDialog(Context context, OnItemClickListener<List<CustomerShowHouseForm.Label>> callback, int itemPosition) {
        super(context, R.style.dialog_bottom);
        this.callback = callback;
        this.currentListItemPos = itemPosition;
    }

    public void setCurrentListItemPos(int currentListItemPos) {
        this.currentListItemPos = currentListItemPos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_house_feedback);
        initContainer();
        initDatas();
    }


    public void setmLabels(List<CustomerShowHouseForm.Label> mLabels) {
        this.mLabels = mLabels;
    }


    private void initContainer() {
        mContainerLayout = (LinearLayout) this.findViewById(R.id.ll_container_layout);

    }


    private void initDatas() {
        CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
        mTagsCall = service.getFeedBackLabels();
        mTagsCall.enqueue(new LinkCallbackAdapter<Result<CustomerTagsResponse>>() {
            @Override
            public void onResponse(Result<CustomerTagsResponse> entity, Response<?> response, Throwable throwable) {
                // Called before reading `dataCorrect`, which this method never assigns, so the
                // flag comes from the adapter's own handling of the response.
                super.onResponse(entity, response, throwable);
                // Views and button listeners are built only when at least one group arrives. On
                // failure or an empty list the container stays empty and close/save get no
                // listener here.
                if (dataCorrect && entity.data != null && CollectionUtil.isNotEmpty(entity.data.list)) {
                    mDatas = entity.data;
                    // Flags are set before `notifyView` so each adapter starts from the restored
                    // selection.
                    initSelectedDatas();
                    notifyView(mDatas);
                }
            }
        });

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Also runs on attach, but the request normally has not answered yet, so the `mDatas`
        // guard returns early and the response path does the real work.
        initSelectedDatas();

    }

    private void initSelectedDatas() {
        if (mDatas == null || !CollectionUtil.isNotEmpty(mDatas.list)) return;
        int n = mDatas.list.size();
        for (int i = 0; i < n; i++) {
            CustomerTagsResponse.tagsBean tagsBean = mDatas.list.get(i);
            // With no prior selection, every label in the group is reset to enabled and
            // unselected.
            if (mLabels.size() == 0) {
                for (CustomerTagsResponse.tagsBean.LabelsBean label : tagsBean.labels) {
                    label.isEnable = true;
                    label.isSelected = false;
                }
            } else {
                // Copies of the selected labels, built from `id` and `name`. Matching relies on
                // `LabelsBean`'s `equals`/`hashCode`.
                Set<CustomerTagsResponse.tagsBean.LabelsBean> temp = new HashSet<>();
                for (CustomerShowHouseForm.Label selected : mLabels) {
                    CustomerTagsResponse.tagsBean.LabelsBean labelsBean = new CustomerTagsResponse.tagsBean.LabelsBean();
                    labelsBean.code = selected.id;
                    labelsBean.name = selected.name;
                    temp.add(labelsBean);
                }
                for (CustomerTagsResponse.tagsBean.LabelsBean label : tagsBean.labels) {
                    // `add` returns false when an equal bean is already in the set, which is how a
                    // server label is recognised as previously selected.
                    if (!temp.add(label)) {
                        label.isSelected = true;
                        if (!StringUtil.isBlanks(label.exclusive)) {
                            // A selected label with an `exclusive` code disables every label in
                            // its group except the one whose code equals that value. Labels
                            // handled later in the loop that are not selected are re-enabled by
                            // the else branch. Example: labels A, B, C, with A selected and
                            // exclusive "C": A and B are disabled and C is enabled, then B is
                            // reset to enabled.
                            for (CustomerTagsResponse.tagsBean.LabelsBean bean : tagsBean.labels) {
                                if (!bean.code.equals(label.exclusive)) {
                                    bean.isEnable = false;
                                } else {
                                    bean.isEnable = true;
                                }
                            }
                        }
                    } else {
                        label.isSelected = false;
                        label.isEnable = true;
                    }
                }

            }
        }

    }



    private void notifyView(CustomerTagsResponse customerFeedBackTags) {

        int n = customerFeedBackTags.list.size();
        for (int i = 0; i < n; i++) {
            addView(customerFeedBackTags.list.get(i));
        }
        // Close/save listeners are attached only after the grids exist.
        initListener();
    }


    private void initListener() {
        this.findViewById(R.id.btn_close).setOnClickListener(this);
        this.findViewById(R.id.btn_save).setOnClickListener(this);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(mTagsCall != null){
            mTagsCall.cancel();
        }

    }

    private void addView(CustomerTagsResponse.tagsBean listBean) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(16);
        textView.setTextColor(UIUtil.getColor(getContext(), R.color.new_light_black));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        textView.setText(listBean.className);
        textView.setLayoutParams(params);

        OtherGridView gridView = new OtherGridView(getContext());
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(layoutParams);
        gridView.setNumColumns(4);
        // The dialog itself is the item listener, so every grid reports clicks to `onItemClick`.
        FeedbackTagsAdapter priceAdapter = new FeedbackTagsAdapter(getContext(), this);
        priceAdapter.setmDatas(listBean.labels);
        gridView.setAdapter(priceAdapter);
        mContainerLayout.addView(textView);
        mContainerLayout.addView(gridView);
    }

    @Override
    public void onItemClick(int position, CustomerTagsResponse.tagsBean.LabelsBean item, View v) {
        // The item's current `isSelected` flag decides the action. True appends a new Label from
        // `code`/`name`; false removes every Label whose id equals the code.
        if (item.isSelected) { //选中
            CustomerShowHouseForm.Label label = new CustomerShowHouseForm.Label();
            label.id = item.code;
            label.name = item.name;
            mLabels.add(label);
        } else {
            Iterator<CustomerShowHouseForm.Label> it = mLabels.iterator();
            while (it.hasNext()) {
                CustomerShowHouseForm.Label label = it.next();
                if (label.id.equals(item.code)) {
                    it.remove();
                }
            }
        }

    }



    private void clearSelected(){
        // Close path only. `mDatas` is non-null here because the buttons are wired only after a
        // successful load.
        int n = mDatas.list.size();
        for (int i = 0; i < n; i++) {
            for (CustomerTagsResponse.tagsBean.LabelsBean label : mDatas.list.get(i).labels) {
                label.isSelected = false;
                label.isEnable = true;
            }
        }
        mLabels.clear();
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_save:
                // Passes the same `mLabels` instance, so the caller sees all edits made in this
                // dialog.
                callback.onItemClick(currentListItemPos, mLabels, v);
                dismiss();
                break;
            case R.id.btn_close:
                clearSelected();
                // Selection is wiped before reporting null, so reopening with this list starts
                // from an empty selection.
                callback.onItemClick(currentListItemPos, null, v);
                dismiss();
                break;

        }
    }
}
