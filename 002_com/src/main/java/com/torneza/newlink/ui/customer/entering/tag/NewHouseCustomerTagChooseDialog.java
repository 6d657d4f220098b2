/*
 * Lets the user pick customer tags from two grids, one of system tags and one of custom tags, both
 * rebuilt in onCreate from the name lists held statically on EnterCustomerController. showDialog
 * calls show() first, so the lists and adapters exist before the form's saved choices are applied.
 * In the custom grid the user can remove tags in edit mode or add a tag through an input dialog,
 * and either change sets isTagsChange. On confirm, a change first uploads the full custom tag list
 * and reports the selection when the request returns. Without a change, the selection goes
 * straight to the IOnTagSelectListener.
 */
package com.torneza.newlink.ui.customer.entering.tag;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newhouse.view.InputDialog;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.base.SafeDialog;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.callback.IGetData;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.view.MyProgressBar;
import com.torneza.newlink.ui.customer.entering.EnterCustomerController;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerInfoForm;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerTagInfo;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.List;

/**
 * 新房-添加客户-标签选择弹窗
 */

public class NewHouseCustomerTagChooseDialog extends SafeDialog implements AdapterView.OnItemClickListener, View.OnClickListener, IGetData<List<String>> {

    private Context mContext;
    private TextView editText;
    private GridView gv_system;
    private GridView gv_custom;
    private CustomerTagAdapter sysAdapter;
    private CustomerTagAdapter cusAdapter;
    private InputDialog mInputDialog;
    private IOnTagSelectListener mTagListener;
    /**
     * Working copies of the custom tags; code here treats the last entry as the "add" placeholder
     * when it is one.
     */
    private ArrayList<NewHouseCustomerTagInfo> customTagList;
    private ArrayList<NewHouseCustomerTagInfo> systemTagList;
    /**
     * Names of all selected system and custom tags, rebuilt on every confirm and passed to
     * onTagSelected.
     */
    private ArrayList<String> mSelectTagList = new ArrayList<>();
    /**
     * Pending edit-tags request, kept so a new confirm or detaching from the window can cancel it.
     */
    private HttpCall<Result> mCall;
    /**
     * Set once any custom tag is removed or added; it decides whether confirm goes through the
     * network.
     */
    private boolean isTagsChange = false;
    private MyProgressBar mProgressBar;


    public NewHouseCustomerTagChooseDialog(Context context) {
        super(context, ThemeHelper.getCurrentAppDialogTheme());
        mContext = context;
        // Created in the constructor so confirm, start() and end() can show or hide it at any
        // time.
        this.mProgressBar = new MyProgressBar(mContext);

    }

    /**
     * 检测标签是否存在
     */
    public boolean isTagExists(String tag) {
        // Matching relies on contains(), and so on the tag info's equals, against a new instance
        // built from the name.
        NewHouseCustomerTagInfo info = new NewHouseCustomerTagInfo(tag);
        if (systemTagList != null && systemTagList.contains(info)) {
            return true;
        } else if (customTagList != null) {
            // When the custom list ends in the add placeholder, the placeholder's own label does
            // not count as an existing tag.
            if ("+添加".equals(tag) && customTagList.get(customTagList.size() - 1).isAddTag()) {
                return false;
            } else if (customTagList.contains(info)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_newhouse_customer_tag_grid);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        editText = (TextView) findViewById(R.id.btn_edit);
        editText.setOnClickListener(this);

        gv_system = (GridView) findViewById(R.id.gv_system);
        gv_custom = (GridView) findViewById(R.id.gv_custom);
        cusAdapter = new CustomerTagAdapter(mContext);
        sysAdapter = new CustomerTagAdapter(mContext);
        // The lists must be built before setData hands them to the adapters.
        initTagList();
        cusAdapter.setData(customTagList);
        sysAdapter.setData(systemTagList);
        cusAdapter.isShowDefaultAddTag();
        gv_custom.setAdapter(cusAdapter);
        gv_custom.setOnItemClickListener(this);
        gv_system.setAdapter(sysAdapter);
        gv_system.setOnItemClickListener(this);

    }

    public void showDialog(NewHouseCustomerInfoForm form) {
        // show() runs onCreate on the first call, so the lists and adapters exist before
        // initTagState marks the form's tags.
        show();
        //根据用户选择的已选择的标签进行展示
        initTagState(systemTagList, form.sysTags, sysAdapter);
        initTagState(customTagList, form.customTags, cusAdapter);

    }

    /**
     * Sets each tag's flag from whether its name is in selectTags; for example, tags [A, B, C]
     * with selection [B] leave only B selected. If either list is empty, it returns early and
     * keeps the existing flags.
     */
    private void initTagState(ArrayList<NewHouseCustomerTagInfo> tagList, List<String> selectTags, CustomerTagAdapter customerTagAdapter) {
        if (CollectionUtil.isEmpty(tagList) || CollectionUtil.isEmpty(selectTags)) {
            return;
        }
        for (int i = 0; i < tagList.size(); i++) {
            String tagName = tagList.get(i).getName();
            if (selectTags.contains(tagName)) {
                tagList.get(i).setSelected(true);
            } else {
                tagList.get(i).setSelected(false);
            }
        }
        if (null != customerTagAdapter) {
            customerTagAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds new tag objects from the controller's name lists, so selection flags set here stay
     * out of the controller's data.
     */
    private void initTagList() {
        systemTagList = new ArrayList<>();
        if (EnterCustomerController.mSystemTagList != null) {
            for (int i = 0; i < EnterCustomerController.mSystemTagList.size(); i++) {
                systemTagList.add(new NewHouseCustomerTagInfo(EnterCustomerController.mSystemTagList.get(i)));
            }
        }
        customTagList = new ArrayList<>();
        if (EnterCustomerController.mCustomTagList != null) {
            for (int i = 0; i < EnterCustomerController.mCustomTagList.size(); i++) {
                customTagList.add(new NewHouseCustomerTagInfo(EnterCustomerController.mCustomTagList.get(i)));
            }
        }
    }

    /**
     * Names of every custom tag except the placeholder, selected or not; confirm uploads this full
     * set.
     */
    private ArrayList<String> getCustomTags() {

        ArrayList<String> tempList = new ArrayList<>();
        for (NewHouseCustomerTagInfo customTagInfo : customTagList) {
            if (!customTagInfo.isAddTag()) {
                tempList.add(customTagInfo.getName());
            }
        }
        return tempList;
    }

    /**
     * Same names as getCustomTags; after a successful upload they replace the controller's static
     * custom list.
     */
    private ArrayList<String> getRealCusTags() {

        ArrayList<String> tempList = new ArrayList<>();
        for (NewHouseCustomerTagInfo customTagInfo : customTagList) {
            if (!customTagInfo.isAddTag()) {
                tempList.add(customTagInfo.getName());
            }
        }
        return tempList;
    }

    private ArrayList<NewHouseCustomerTagInfo> getRealCusTags2() {

        ArrayList<NewHouseCustomerTagInfo> tempList = new ArrayList<>();
        for (NewHouseCustomerTagInfo customTagInfo : customTagList) {
            if (!customTagInfo.isAddTag()) {
                tempList.add(customTagInfo);
            }
        }
        return tempList;
    }

    /**
     * Selected custom tag names, skipping the placeholder.
     */
    private ArrayList<String> getSelectCusTags() {
        ArrayList<String> tempList = new ArrayList<>();
        for (NewHouseCustomerTagInfo customTagInfo : customTagList) {
            if (!customTagInfo.isAddTag() && customTagInfo.isSelected()) {
                tempList.add(customTagInfo.getName());
            }
        }
        return tempList;
    }

    private ArrayList<String> getSelectSysTags() {
        ArrayList<String> tempList = new ArrayList<>();
        for (NewHouseCustomerTagInfo customTagInfo : systemTagList) {
            if (customTagInfo.isSelected()) {
                tempList.add(customTagInfo.getName());
            }
        }
        return tempList;
    }


    /**
     * Reads the adapters' own lists, system tags first and then custom tags, into mSelectTagList.
     */
    private void getSelectTags() {
        mSelectTagList.clear();
        for (int i = 0; i < sysAdapter.getTags().size(); i++) {
            NewHouseCustomerTagInfo customTagInfo = sysAdapter.getTags().get(i);
            if (customTagInfo.isSelected()) {
                mSelectTagList.add(customTagInfo.getName());
            }
        }
        for (int i = 0; i < cusAdapter.getTags().size(); i++) {
            NewHouseCustomerTagInfo customTagInfo = cusAdapter.getTags().get(i);
            if (customTagInfo.isSelected()) {
                mSelectTagList.add(customTagInfo.getName());
            }
        }

    }

    /**
     * Sends the combined list first, then separate system and custom selections taken fresh from
     * the tag lists.
     */
    private void selectTags() {
        if (null != mTagListener) {
            mTagListener.onTagSelected(mSelectTagList);
            mTagListener.getSelectedTags(getSelectSysTags(), getSelectCusTags());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Computed before branching so that every path reports the same combined
                // selection.
                getSelectTags();
                if (isTagsChange) {
                    mProgressBar.show();
                    // Only one edit request stays in flight; an earlier one is cancelled before
                    // the new one is sent.
                    if (null != mCall) {
                        mCall.cancel();
                    }
                    // The whole custom list is joined by StringUtil and sent, not just the
                    // changes.
                    mCall = ApiClient.create(CustomerApi.EnterCustomerApi.class).doNewHouseCustomerEditTags(StringUtil.stringListToString(getCustomTags()));
                    mCall.enqueue(new SimpleCallback<Result>() {
                        @Override
                        public void onResponse(HttpCall<Result> call, Result response) {
                            mProgressBar.dismiss();
                            if (isSuccess()) {
                                // On success the dialog closes and the listener is told. The
                                // controller's custom list is then overwritten and reloaded, so
                                // dialogs opened later see the new tags.
                                dismiss();
                                ToastUtil.toast(mContext, R.string.tags_edit_ture);
                                selectTags();
                                EnterCustomerController.mCustomTagList = getRealCusTags();
                                EnterCustomerController.getInstance().getTagsList();
                            } else {
                                ToastUtil.toast(mContext, R.string.tags_edit_fail);
                                // On failure the dialog stays open. onTagSelected gets an empty
                                // list, while getSelectedTags still receives the current split
                                // selections.
                                mSelectTagList.clear();
                                selectTags();
                            }
                        }
                    });
                } else {
                    // Nothing was edited, so the selection is reported without a request.
                    dismiss();
                    selectTags();
                }
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_edit:
                changeState(editText);
                break;
            default:
                break;
        }
    }

    private void changeState(TextView button) {
        cusAdapter.changeState(button);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A system tag tap only toggles that tag. A custom tag tap removes the tag in edit mode,
        // opens the input dialog on the placeholder, and otherwise toggles the tag.
        switch (parent.getId()) {
            case R.id.gv_system:
                sysAdapter.updateItemStatus(position);
                break;
            case R.id.gv_custom:
                NewHouseCustomerTagInfo info = cusAdapter.getItem(position);
                if (cusAdapter.isEditState()) {
                    isTagsChange = true;
                    cusAdapter.removeTag(position);
                } else if (info.isAddTag()) {
                    //add tag
                    showDefineTagDialog();
                } else {
                    cusAdapter.updateItemStatus(position);
                }
                break;
            default:
                break;

        }
    }


    /**
     * Builds a new input dialog on each call, with names limited to 6 characters. A duplicate name
     * shows a toast and leaves the input open. A new name replaces the last entry (the
     * placeholder) with the new tag, then isShowDefaultAddTag and a refresh redraw the grid.
     */
    private void showDefineTagDialog() {
        mInputDialog = new InputDialog(mContext, new InputDialog.IDialog() {
            @Override
            public void inputConfirm(final String addition) {
                if (isTagExists(addition)) {
                    ToastUtil.toast(mContext, String.format("标签\"%s\"已存在", addition));
                } else {
                    mInputDialog.dismiss();
                    isTagsChange = true;
                    customTagList.remove(customTagList.size() - 1);
                    customTagList.add(new NewHouseCustomerTagInfo(addition, true));
                    cusAdapter.isShowDefaultAddTag();
                    cusAdapter.notifyDataSetChanged();
                }

            }
        });
        mInputDialog.setMaxLen(6);
        mInputDialog.show();

    }

    @Override
    public void start() {
        if (mProgressBar != null) {
            mProgressBar.show();
        }
    }

    /**
     * Hides the progress bar and input dialog when an IGetData load ends, and redraws the custom
     * grid on success.
     */
    @Override
    public void end(List<String> data, boolean isSuccess) {
        if (mProgressBar != null && mProgressBar.isShowing()) {
            mProgressBar.dismiss();
        }
        if (mInputDialog != null) {
            mInputDialog.dismiss();
        }
        if (isSuccess) {
            new NewHouseCustomerTagInfo().setSelected(true);
            cusAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Callback for the confirm result: the combined names, then the system and custom selections
     * separately.
     */
    public interface IOnTagSelectListener {
        void onTagSelected(ArrayList<String> tagsList);

        void getSelectedTags(ArrayList<String> selectedSysTags, ArrayList<String> selectedCusTags);
    }

    public void setOnTagSelectListener(IOnTagSelectListener mTagListener) {
        this.mTagListener = mTagListener;
    }


    @Override
    public void onDetachedFromWindow() {
        // Cancels any pending edit request so its callback does not run after the dialog has left
        // the window.
        if (mCall != null) {
            mCall.cancel();
        }
        super.onDetachedFromWindow();
    }
}
