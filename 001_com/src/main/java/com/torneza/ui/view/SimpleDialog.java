/*
 * BaseDialog specialization for BaseDialogBean items; its only added behaviour is supplying a
 * SimpleDialogListAdapter for the list. The three constructors pass the items and the default
 * choice straight to BaseDialog, with no title, a title resource id, or a title string.
 */
package com.torneza.ui.view;

import android.content.Context;

import com.torneza.model.bean.BaseDialogBean;
import com.torneza.ui.adapter.SimpleDialogListAdapter;
import com.torneza.ui.base.BaseDialog;
import com.torneza.ui.base.BaseDialogListAdapter;

import java.util.ArrayList;

public class SimpleDialog extends BaseDialog<BaseDialogBean> {

	public SimpleDialog(Context context, ArrayList<BaseDialogBean> itemProperties, int defaultChoice) {
		super(context, itemProperties, defaultChoice);
	}

	public SimpleDialog(Context context, int dialogTitleId, ArrayList<BaseDialogBean> itemProperties, int defaultChoice) {
		super(context, dialogTitleId, itemProperties, defaultChoice);
	}

	public SimpleDialog(Context context, String dialogTitle, ArrayList<BaseDialogBean> itemProperties, int defaultChoice) {
		super(context, dialogTitle, itemProperties, defaultChoice);
	}

	@Override
	protected BaseDialogListAdapter<BaseDialogBean> initAdapter() {
		return new SimpleDialogListAdapter(getContext());
	}

}
