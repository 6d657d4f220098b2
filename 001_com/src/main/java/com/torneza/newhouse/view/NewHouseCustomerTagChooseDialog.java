/*
 * Bottom dialog for choosing customer tags from two grids: fixed system tags and user-defined
 * custom tags, which can be added through an InputDialog or removed in edit mode. Both lists are
 * rebuilt from EnterCustomerController's static name lists in onCreate, and showDialog then marks
 * the names already on a customer form as selected. On confirm, the selected names from both
 * adapters are collected. If the custom list was edited, the full custom list is uploaded on an
 * AsyncTask before the listener is told, and the controller's lists are refreshed on success.
 * Otherwise the dialog closes and reports the selection straight away.
 */
package com.torneza.newhouse.view;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.widget.MyProgressBar;
import com.torneza.itf.IGetData;
import com.torneza.newhouse.io.net.NewHouseLinkApi;
import com.torneza.newhouse.model.bean.NewHouseCustomerInfoForm;
import com.torneza.newhouse.model.bean.NewHouseCustomerTagInfo;
import com.torneza.newhouse.model.response.BaseResultInfo;
import com.torneza.newhouse.ui.adapter.CustomerTagAdapter;
import com.torneza.newhouse.ui.app.customer.iview.EnterCustomerController;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.List;

public class NewHouseCustomerTagChooseDialog extends Dialog implements AdapterView.OnItemClickListener,View.OnClickListener, IGetData<List<String>>{
    private GridView gv_system;
    private GridView gv_custom;
    private TextView editText;
    private CustomerTagAdapter cusAdapter;
    private CustomerTagAdapter sysAdapter;
    private ArrayList<NewHouseCustomerTagInfo> systemTagList;//系统标签
    private ArrayList<NewHouseCustomerTagInfo> customTagList;//用户自定义的标签
    private Context mContext;
    /**
     * Rebuilt by getSelectTags on each confirm, in system-then-custom order; the same list object
     * is handed to onTagSelected.
     */
    private ArrayList<String> mSelectTagList = new ArrayList<>();
    private MyProgressBar mProgressBar;
    private InputDialog mInputDialog;
    private IOnTagSelectListener mTagListener;

    public interface IOnTagSelectListener {

        void onTagSelected(ArrayList<String> select);

        void getSelectedTags(ArrayList<String> sysTags, ArrayList<String> cusTags);
    }

    private ArrayList<String> mCustomTags = new ArrayList<>();
    /**
     * Set when a custom tag is added or removed; on confirm it decides between uploading and
     * closing directly.
     */
    private boolean isTagsChange = false;

    public NewHouseCustomerTagChooseDialog(Context context) {
        super(context, R.style.dialog_bottom);
        mContext = context;
        mProgressBar = new MyProgressBar(mContext);
    }

    /**
     * Compares through a new NewHouseCustomerTagInfo, so matching depends on that class's
     * equality. System tags are checked first. The custom branch reads the last element, so
     * customTagList is expected to be non-empty here. If the text equals the add button's label
     * and the last entry is the add placeholder, the method returns false before searching the
     * custom list.
     */
    public boolean isTagExists(String tag) {
        NewHouseCustomerTagInfo newHouseCustomerTagForm = new NewHouseCustomerTagInfo(tag);
        if (systemTagList != null && systemTagList.contains(newHouseCustomerTagForm)) {
            return true;
        }
        if (customTagList != null) {
            // 判断添加按钮 + 添加
            if ("+添加".equals(tag) && customTagList.get(customTagList.size() - 1).isAddTag()) {
                return false;
            }
            if (customTagList.contains(newHouseCustomerTagForm)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_newhouse_customer_tag_grid);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        editText = (TextView) findViewById(R.id.btn_edit);
        editText.setOnClickListener(this);
        gv_system = (GridView) findViewById(R.id.gv_system);
        gv_custom = (GridView) findViewById(R.id.gv_custom);
        cusAdapter = new CustomerTagAdapter(mContext);
        sysAdapter = new CustomerTagAdapter(mContext);
        // The tag lists must exist before they are given to the adapters, so initTagList runs
        // first on every onCreate.
        initTagList();
        cusAdapter.setData(customTagList);
        sysAdapter.setData(systemTagList);
        cusAdapter.isShowDefaultAddTag();
        gv_custom.setAdapter(cusAdapter);
        gv_custom.setOnItemClickListener(this);
        gv_system.setAdapter(sysAdapter);
        gv_system.setOnItemClickListener(this);

    }


    /**
     * show() comes first because it triggers onCreate on first display, which creates the lists
     * and adapters that initTagState needs. customerInfoForm must not be null.
     */
    public void showDialog(NewHouseCustomerInfoForm customerInfoForm) {
        NewHouseCustomerTagChooseDialog.this.show();
        initTagState(systemTagList, customerInfoForm.sysTags, sysAdapter);
        initTagState(customTagList, customerInfoForm.customTags, cusAdapter);
    }

    /**
     * Only ever sets selected to true and never clears it. For example, list names [A, B, C] and
     * tags [B] select B alone. An empty list or empty tag names leave everything untouched.
     */
    private void initTagState(ArrayList<NewHouseCustomerTagInfo> list, List<String> tags, CustomerTagAdapter adapter) {
        if (CollectionUtil.isEmpty(list) || CollectionUtil.isEmpty(tags)) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (tags.contains(list.get(i).getName())) {
                list.get(i).setSelected(true);
            }
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Wraps each controller name in a new NewHouseCustomerTagInfo, so selection state lives in
     * this dialog's objects.
     */
    private void initTagList() {
        // 系统标签
        systemTagList = new ArrayList<>();
        if (EnterCustomerController.mSystemTagList != null) {
            for (int i = 0; i < EnterCustomerController.mSystemTagList.size(); i++) {
                systemTagList.add(new NewHouseCustomerTagInfo(EnterCustomerController.mSystemTagList
                        .get(i)));
            }
        }

        // 自定义标签
        customTagList = new ArrayList<>();
        if (EnterCustomerController.mCustomTagList != null) {
            for (int i = 0; i < EnterCustomerController.mCustomTagList.size(); i++) {
                customTagList.add(new NewHouseCustomerTagInfo(EnterCustomerController.mCustomTagList
                        .get(i)));
            }
        }
    }

    /**
     * Names of every custom tag except the add placeholder, selected or not; this full list is
     * what the confirm upload sends.
     */
    private ArrayList<String> getCustomTags() {
        ArrayList<String> cusTagList = new ArrayList<>();
        for (NewHouseCustomerTagInfo tagItem : customTagList) {
            if (!tagItem.isAddTag()) {
                cusTagList.add(tagItem.getName());
            }
        }
        return cusTagList;
    }

    /**
     * Same filter as getCustomTags; after a successful upload its result replaces
     * EnterCustomerController.mCustomTagList.
     */
    private ArrayList<String> getRealCusTags() {
        ArrayList<String> cusTagList = new ArrayList<>();
        for (NewHouseCustomerTagInfo tagItem : customTagList) {
            if (!tagItem.isAddTag()) {
                cusTagList.add(tagItem.getName());
            }
        }
        return cusTagList;
    }

    /**
     * Same filter, but returns the tag objects instead of their names.
     */
    private ArrayList<NewHouseCustomerTagInfo> getRealCusTags2() {
        ArrayList<NewHouseCustomerTagInfo> cusTagList = new ArrayList<>();
        for (NewHouseCustomerTagInfo tagItem : customTagList) {
            if (!tagItem.isAddTag()) {
                cusTagList.add(tagItem);
            }
        }
        return cusTagList;
    }

    /**
     * Custom tags that are selected and not the add placeholder.
     */
    private ArrayList<String> getSelectCusTags() {
        ArrayList<String> cusTagList = new ArrayList<>();
        for (NewHouseCustomerTagInfo tagItem : customTagList) {
            if (!tagItem.isAddTag() && tagItem.isSelected()) {
                cusTagList.add(tagItem.getName());
            }
        }
        return cusTagList;
    }

    /**
     * System tags have no placeholder, so only the selected flag is checked.
     */
    private ArrayList<String> getSelectSysTags() {
        ArrayList<String> cusTagList = new ArrayList<>();
        for (NewHouseCustomerTagInfo tagItem : systemTagList) {
            if (tagItem.isSelected()) {
                cusTagList.add(tagItem.getName());
            }
        }
        return cusTagList;
    }

    /**
     * Reads through the adapters' getTags rather than the fields. For example, system B selected
     * and custom X selected give [B, X].
     */
    private void getSelectTags() {
        mSelectTagList.clear();
        for (int i = 0; i < sysAdapter.getTags().size(); i++) {
            NewHouseCustomerTagInfo item = sysAdapter.getTags().get(i);
            if (item.isSelected()) {
                mSelectTagList.add(item.getName());
            }
        }
        for (int i = 0; i < cusAdapter.getTags().size(); i++) {
            NewHouseCustomerTagInfo item = cusAdapter.getTags().get(i);
            if (item.isSelected()) {
                mSelectTagList.add(item.getName());
            }
        }
    }

    /**
     * Without a listener nothing is reported. onTagSelected gets the combined list, while
     * getSelectedTags recomputes the per-grid selections from this dialog's lists.
     */
    private void selectTags() {
        if (mTagListener != null) {
            mTagListener.onTagSelected(mSelectTagList);
            mTagListener.getSelectedTags(getSelectSysTags(), getSelectCusTags());
        }
    }

    @Override
    public void onClick(View view) {
        AnalyticsEventsBridge.onViewClick(view);
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_edit:
                changeState(editText);
                break;
            case R.id.btn_confirm:
                getSelectTags();
                if (isTagsChange) {
                    mProgressBar.show();
                    // The upload runs off the main thread while the progress bar blocks the
                    // dialog.
                    new AsyncTask<Void, Void, BaseResultInfo>() {

                        @Override
                        protected BaseResultInfo doInBackground(Void... arg0) {
                            BaseResultInfo info = null;
                            // Any exception leaves info null, which onPostExecute treats the same
                            // as a failed result.
                            try {
                                NewHouseLinkApi api = new NewHouseLinkApi();
                                info = api.doNewHouseCustomerEditTags(getCustomTags());
                            } catch (Exception e) {

                            }
                            return info;
                        }

                        @Override
                        protected void onPostExecute(BaseResultInfo result) {
                            mProgressBar.dismiss();
                            // errorno 0 counts as success: close, notify, then store the current
                            // custom names in the controller and ask it to reload its tag lists.
                            if (result != null && result.errorno == 0) {
                                dismiss();
                                ToastUtil.toast(UIUtils.getString(R.string.tags_edit_ture));
                                selectTags();
                                EnterCustomerController.mCustomTagList = getRealCusTags();
                                EnterCustomerController.getInstance().getTagsList();
                            } else {
                                ToastUtil.toast(UIUtils.getString(R.string.tags_edit_fail));
                                // On failure the dialog stays open, and the combined list is
                                // cleared first, so onTagSelected receives an empty list while
                                // getSelectedTags still reports each grid's selection.
                                mSelectTagList.clear();
                                selectTags();
                            }
                        }

                    }.execute(null, null, null);
                } else {
                    // With the custom list unchanged, no request is made.
                    dismiss();
                    selectTags();
                }
                break;
        }
    }

    private void changeState(TextView textView) {
        cusAdapter.changeState(textView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AnalyticsEventsBridge.onItemClick(parent, view, position, id);
        switch (parent.getId()) {
            case R.id.gv_system:
                sysAdapter.updateItemStatus(position);
                break;
            case R.id.gv_custom:
                final NewHouseCustomerTagInfo tagInfo = cusAdapter.getItem(position);
                // In edit state a tap removes the tag instead of toggling it, and that removal
                // marks the list as changed for the next confirm.
                if (cusAdapter.isEditState()) {
                    isTagsChange = true;
                    cusAdapter.removeTag(position);
                    break;
                }
                if (tagInfo.isAddTag()) {
                    showDefineTagDialog();
                    break;
                } else {
                    cusAdapter.updateItemStatus(position);
                }
                break;
        }
    }

    /**
     * A new InputDialog is built on each call, limited to 6 characters. A duplicate name shows a
     * toast and leaves the input open. Otherwise the last custom entry is removed, the new tag is
     * appended, and isShowDefaultAddTag runs before the grid refreshes.
     */
    private void showDefineTagDialog() {
        mInputDialog = new InputDialog(mContext, new InputDialog.IDialog() {
            @Override
            public void inputConfirm(String tag) {
                if (isTagExists(tag)) {
                    ToastUtil.toast(String.format("标签\"%s\"已存在", tag));
                    return;
                }
                mInputDialog.dismiss();
                isTagsChange = true;
                customTagList.remove(customTagList.size() - 1);
                customTagList.add(new NewHouseCustomerTagInfo(tag, true));
                cusAdapter.isShowDefaultAddTag();
                cusAdapter.notifyDataSetChanged();
            }
        });
        // Must come before show(), because InputDialog applies the limit in its onCreate.
        mInputDialog.setMaxLen(6);
        mInputDialog.show();
    }

    @Override
    public void start() {
        if (mProgressBar != null) {
            mProgressBar.show();
        }
    }

    @Override
    public void end(List<String> tagName, boolean isSuccess) {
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
     * Needed before confirm, since selectTags reports nothing without a listener.
     */
    public void setOnTagSelectListener(IOnTagSelectListener listener) {
        mTagListener = listener;
    }
}
