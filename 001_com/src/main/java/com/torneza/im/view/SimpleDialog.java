/*
 * A BaseDialog over BaseDialogBean items whose only addition is the list adapter. The three
 * constructors differ only in the title they pass on (none, a string resource id, or a string),
 * together with the data list and the first selected index.
 */
package com.torneza.im.view;

import android.content.Context;

import com.torneza.adapter.BaseDialogListAdapter;
import com.torneza.adapter.SimpleDialogListAdapter;
import com.torneza.im.base.BaseDialog;
import com.torneza.model.bean.BaseDialogBean;
import com.cydetec.nuwa.Hack;

import java.util.ArrayList;

public class SimpleDialog extends BaseDialog<BaseDialogBean> {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SimpleDialog(Context context, ArrayList<BaseDialogBean> mDataList, int selectIndex) {
        super(context, mDataList, selectIndex);
    }

    public SimpleDialog(Context context, int dialogTitleId, ArrayList<BaseDialogBean> dataList, int selectIndex) {
        super(context, dialogTitleId, dataList, selectIndex);
    }

    public SimpleDialog(Context context, String dialogTitle, ArrayList<BaseDialogBean> dataList, int selectIndex) {
        super(context, dialogTitle, dataList, selectIndex);
    }

    /**
     * Hook through which BaseDialog gets its list adapter; this one builds a
     * SimpleDialogListAdapter for the dialog's context.
     */
    @Override
    protected BaseDialogListAdapter<BaseDialogBean> initAdapter() {
        return new SimpleDialogListAdapter(getContext());
    }
}
