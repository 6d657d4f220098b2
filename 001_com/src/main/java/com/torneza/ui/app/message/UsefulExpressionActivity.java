/*
 * Lists the user's saved phrases, lets the user pick one to send back, and switches into an edit
 * mode for selecting and deleting several at once. The list is shown first from the
 * shared-preferences cache. getData then fetches from ImApi, rewrites the cache and reloads the
 * adapter from it, and it runs again after a delete or a successful return from
 * UsefulExpressionEditActivity. changeMode switches the isModify flag, the adapter's edit state,
 * the footer and the bottom bar together. Each item's isSelected flag and the Boolean tag on
 * tv_select_all carry the selection, and both network calls are kept in fields so onDestroy can
 * cancel them.
 */
package com.torneza.ui.app.message;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.R;
import com.torneza.io.service.ImApi;
import com.torneza.model.bean.UsefulExpressionInfo;
import com.torneza.model.bean.UsefulExpressionRequestInfo;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.torneza.ui.adapter.UsefulExpressionListAdapter;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.widget.MyAlertDialog;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 常用语
 */
public class UsefulExpressionActivity extends BaseActivity implements OnItemClickListener<UsefulExpressionInfo>, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private LinearLayout ll_modify;
    private LinearLayout ll_bottom_function;
    private LinearLayout ll_delete;

    private ListView lv_useful_expression;
    private TextView tv_modify;
    private TextView tv_select_all;

    private View mFooterView;

    private UsefulExpressionListAdapter mAdapter;
    /**
     * True while in edit mode; only changeMode flips it, and the click handlers branch on it.
     */
    private boolean isModify;

    /**
     * Held so onDestroy can cancel a pending request; getData overwrites it on each refetch.
     */
    private LinkCall<Result<ListVo<UsefulExpressionInfo>>> mExpressionListCall;
    private LinkCall<Result> mDeleteExpressionCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_useful_expression_list);
        init();
        findViewByIdExt(R.id.ll_cancel).setOnClickListener(this);
        ll_modify.setOnClickListener(this);
        ll_delete.setOnClickListener(this);
        tv_select_all.setOnClickListener(this);
        // The select-all state lives in the view's tag as a Boolean; onClick casts it, so it must
        // be set before the first click.
        tv_select_all.setTag(false);
        lv_useful_expression.setOnItemClickListener(this);
        lv_useful_expression.setOnItemLongClickListener(this);
        // The cached list set in init is shown at once so the screen is not empty while this fetch
        // runs; the response replaces it.
        getData();
    }

    @Override
    protected void onDestroy() {
        if (mExpressionListCall != null) {
            mExpressionListCall.cancel();
        }
        if (mDeleteExpressionCall != null) {
            mDeleteExpressionCall.cancel();
        }
        super.onDestroy();
    }

    private void init() {
        ll_modify = (LinearLayout) findViewByIdExt(R.id.ll_modify);
        ll_bottom_function = (LinearLayout) findViewByIdExt(R.id.ll_bottom_function);
        ll_delete = (LinearLayout) findViewByIdExt(R.id.ll_delete);
        lv_useful_expression = (ListView) findViewByIdExt(R.id.lv_useful_expression);
        tv_modify = (TextView) findViewByIdExt(R.id.tv_modify);
        tv_select_all = (TextView) findViewByIdExt(R.id.tv_select_all);

        mAdapter = new UsefulExpressionListAdapter(this, this);
        mAdapter.setDatas(mSharedPreferencesFactory.getUsefulExpression());
        mFooterView = initFooterView();
        // The footer with the add button is added before setAdapter, and changeMode removes and
        // re-adds it as edit mode changes.
        lv_useful_expression.addFooterView(mFooterView);
        lv_useful_expression.setAdapter(mAdapter);

    }

    private View initFooterView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_useful_expression_list_footer, null);
        // The footer root and its add text both use this activity's onClick, but only the add
        // text's id has a case there.
        view.setOnClickListener(this);
        view.findViewById(R.id.tv_add_useful_expression).setOnClickListener(this);
        return view;
    }

    private void getData() {
        ImApi service = ServiceGenerator.createService(ImApi.class);
        mExpressionListCall = service.getUsefulExpression();
        mExpressionListCall.enqueue(new LinkCallbackAdapter<Result<ListVo<UsefulExpressionInfo>>>() {
            @Override
            public void onResponse(Result<ListVo<UsefulExpressionInfo>> result, Response<?> response, Throwable throwable) {
                // dataCorrect is read only after super.onResponse has run, and the null checks
                // also cover a null result when the call fails.
                super.onResponse(result, response, throwable);
                List<UsefulExpressionInfo> data = new ArrayList<>();
                if (dataCorrect && result.data != null && result.data.voList != null && result.data.voList.size() > 0) {
                    data.addAll(result.data.voList);
                }
                // The cache is rewritten on every response, so a failed or empty response stores
                // an empty list; the adapter is then reloaded from the cache rather than from
                // data.
                mSharedPreferencesFactory.setUsefulExpression(data);
                mAdapter.setDatas(mSharedPreferencesFactory.getUsefulExpression());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_cancel:
                finish();
                break;

            case R.id.ll_modify:
                changeMode();
                break;

            case R.id.tv_select_all:
                // Inverts the Boolean tag: false selects every item, true clears them all.
                selectAll(!((boolean) tv_select_all.getTag()));
                break;
            case R.id.ll_delete:
                // getDeleteUsefulExpression gives null or an empty array when nothing is selected,
                // and deleteUsefulExpression answers both with a prompt.
                deleteUsefulExpression(getDeleteUsefulExpression(mAdapter.getDatas()));
                break;
            case R.id.tv_add_useful_expression:
                // A fresh info is passed; the edit screen picks add rather than modify when its id
                // is empty.
                modifyUsefulExpression(new UsefulExpressionInfo());
                break;
            default:
                break;
        }
    }

    /**
     * 全选/全不选
     */
    private void selectAll(boolean isAllSelected) {
        tv_select_all.setCompoundDrawablesWithIntrinsicBounds(isAllSelected ? UIUtils.getDrawable(R.drawable.cb_checked) : UIUtils.getDrawable(R.drawable.cb_unchecked), null, null, null);
        tv_select_all.setTag(isAllSelected);

        List<UsefulExpressionInfo> data = mAdapter.getDatas();
        UsefulExpressionInfo item;
        // Only the flags change in the loop; the adapter redraws all rows once afterwards.
        for (int i = 0; i < data.size(); i++) {
            item = data.get(i);
            item.isSelected = isAllSelected;
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 编辑状态转换
     */
    private void changeMode() {
        // Entering edit mode with no items only shows a prompt; leaving edit mode is always
        // allowed.
        if (!isModify && mAdapter.getCount() == 0) {
            ToastUtil.toast(R.string.add_useful_expression_prompt);
        } else {
            isModify = !isModify;
            // In edit mode the add footer is hidden, so taps only select rows.
            if (!isModify) {
                lv_useful_expression.addFooterView(mFooterView);
            } else {
                lv_useful_expression.removeFooterView(mFooterView);
            }

            ll_bottom_function.setVisibility(isModify ? View.VISIBLE : View.GONE);
            tv_modify.setText(isModify ? R.string.finish : R.string.modify);
            mAdapter.setEdit(isModify);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        // Both codes must equal REQUEST_CODE because the edit screen reports success by passing it
        // as the result code; a cancelled edit triggers no refetch.
        if (requestCode == UsefulExpressionEditActivity.REQUEST_CODE && resultCode == UsefulExpressionEditActivity.REQUEST_CODE) {
            getData();
        }
    }

    @Override
    public void onItemClick(int position, UsefulExpressionInfo item, View v) {
        // Only the edit icon inside a row is handled; it opens the editor with this item's id and
        // phrase.
        switch (v.getId()) {
            case R.id.iv_edit:
                modifyUsefulExpression(item);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The long-press menu appears only outside edit mode; returning true consumes the press in
        // both modes, so no item click follows it.
        if (!isModify) {
            UsefulExpressionInfo item = mAdapter.getItem(position);
            showMenuDialog(item);
        }
        return true;
    }

    /**
     * 编辑
     */
    private void showMenuDialog(final UsefulExpressionInfo info) {
        MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.setIcon(R.drawable.icon_alert_prompt)
                .setItems(R.array.menu_useful_expression_list, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the position in menu_useful_expression_list: 0 deletes this
                        // single item, 1 opens it in the editor.
                        switch (which) {
                            case 0:// 删除
                                deleteUsefulExpression(info);
                                break;
                            case 1:// 修改
                                modifyUsefulExpression(info);
                                break;
                            default:
                                break;
                        }
                    }
                });
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * 获取待删除的常用语
     */
    private UsefulExpressionInfo[] getDeleteUsefulExpression(List<UsefulExpressionInfo> data) {
        // Stays null when data is null or empty. Example: three items with only the second
        // selected yield a one-element array, and none selected yields an empty array.
        UsefulExpressionInfo[] infos = null;
        if (data != null && data.isEmpty() == false) {
            List<UsefulExpressionInfo> temp = new ArrayList<UsefulExpressionInfo>();
            UsefulExpressionInfo item;
            for (int i = 0; i < data.size(); i++) {
                item = data.get(i);
                if (item.isSelected) {
                    temp.add(item);
                }
            }
            infos = temp.toArray(new UsefulExpressionInfo[temp.size()]);
        }
        return infos;
    }

    /**
     * 删除常用语
     */
    private void deleteUsefulExpression(final UsefulExpressionInfo... info) {
        // Varargs receive either one item from the long-press menu or the selected array from the
        // delete button; a null or empty array is treated as nothing selected.
        if (info == null || info.length == 0) {
            ToastUtil.toast(R.string.select_delete_useful_expression_prompt);
        } else {
            MyAlertDialog dialog = new MyAlertDialog(this);
            dialog.setIcon(R.drawable.icon_alert_prompt)
                    .setMessage(R.string.delete_useful_expression_prompt)
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Only the ids are sent to the server.
                            List<String> phraseIDs = new ArrayList<>();
                            for (int i = 0; i < info.length; i++) {
                                phraseIDs.add(info[i].id);
                            }
                            delUsefulExpression(phraseIDs);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            dialog.setCancelable(true);
            dialog.show();
        }
    }

    private void delUsefulExpression(List<String> phraseIDs) {
        mProgressBar.show();

        ImApi service = ServiceGenerator.createService(ImApi.class);
        // The ids are joined into one string by Tools.stringListToString, so a single request
        // deletes all of them.
        mDeleteExpressionCall = service.delUsefulExpression(Tools.stringListToString(phraseIDs));
        mDeleteExpressionCall.enqueue(new LinkCallbackAdapter<Result>() {
            @Override
            public void onResponse(Result result, Response<?> response, Throwable throwable) {
                // The progress bar is dismissed on every response, success or not, before the
                // result is checked.
                mProgressBar.dismiss();
                super.onResponse(result, response, throwable);
                if (dataCorrect) {
                    ToastUtil.toast(R.string.delete_useful_expressions_succeed);
                    // Refetch so the list and the cache reflect the server after the delete.
                    getData();
                }
            }
        });
    }

    /**
     * 添加/修改常用语
     */
    private void modifyUsefulExpression(UsefulExpressionInfo info) {
        // Sends the logged-in user's id with the item's id and phrase; the outcome comes back
        // through onActivityResult.
        UsefulExpressionEditActivity.goToEditUsefulExpression(this, new UsefulExpressionRequestInfo(mSharedPreferencesFactory.getLoginResultInfo().id, info.id, info.phrase));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In edit mode a tap toggles the row's selection and recomputes the select-all box;
        // otherwise the phrase is returned to the caller under the key "data" with RESULT_OK.
        UsefulExpressionInfo item = mAdapter.getItem(position);
        if (isModify) {
            item.isSelected = !item.isSelected;
            mAdapter.notifyDataSetChanged();
            resetAllSelectedButton();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("data", item.phrase);
            backForResult(null, bundle, Activity.RESULT_OK);
        }
    }

    /**
     * 动态设置全选按钮的状态
     */
    private void resetAllSelectedButton() {
        // Re-derives the select-all state from scratch after each toggle. Example: three items
        // with two selected give false, while an empty list gives true because the loop never
        // runs.
        List<UsefulExpressionInfo> data = mAdapter.getDatas();
        UsefulExpressionInfo item;
        boolean isAllSelected = true;
        for (int i = 0; i < data.size(); i++) {
            item = data.get(i);
            if (item.isSelected == false) {
                isAllSelected = false;
            }
        }
        tv_select_all.setCompoundDrawablesWithIntrinsicBounds(isAllSelected ? UIUtils.getDrawable(R.drawable.cb_checked) : UIUtils.getDrawable(R.drawable.cb_unchecked), null, null, null);
        tv_select_all.setTag(isAllSelected);
    }

}
