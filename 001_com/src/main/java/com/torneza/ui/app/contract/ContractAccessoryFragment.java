/*
 * Builds one attachment tab: for every subject in the lists passed to initData it inflates a
 * titled section, fills it with one upload row per attachment type, each driven by its own
 * ContractUploadHolder, and appends a spacer and the section to mainLayout. onCreateView must run
 * first, since it binds mainLayout.
 */
package com.torneza.ui.app.contract;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torneza.im.R;
import com.torneza.model.bean.AccessorySubjectVo;
import com.torneza.model.bean.AccessoryTypeVo;
import com.torneza.model.bean.AccessoryUploadForm;
import com.torneza.ui.base.BaseFragment;
import com.torneza.ui.widget.pickerview.lib.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * viewpage页面
 */

public class ContractAccessoryFragment extends BaseFragment {
	@Bind(R.id.ll_main_layout)
	LinearLayout mainLayout;
	/**
	 * Set from each subject in turn, so after initData it holds the id of the last subject seen.
	 */
	String mContractId;
	List<ContractUploadHolder> mContractUploadHolders;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_contract_accessory, container, false);
		ButterKnife.bind(this, view);
		mContractUploadHolders = new ArrayList<ContractUploadHolder>();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Each call appends; earlier sections are not removed. Null lists are skipped.
	 */
	public void initData(List<AccessorySubjectVo>... data) {
		for (List<AccessorySubjectVo> lists : data) {
			if (lists != null) {
				for (AccessorySubjectVo accessorySubjectVo : lists) {
					mContractId = accessorySubjectVo.contractId;
					// Here mainLayout is still the bound field, used only for layout parameters;
					// the local of the same name declared below shadows it.
					View view = baseActivity.getLayoutInflater().inflate(R.layout.view_accessory_subject, mainLayout, false);
					TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
					tv_title.setText(accessorySubjectVo.subjectDisName);
					// From here on mainLayout means the section's own container, and
					// this.mainLayout the fragment's.
					ViewGroup mainLayout = (ViewGroup) view.findViewById(R.id.ll_main_layout);
					for (AccessoryTypeVo accessoryTypeVo : accessorySubjectVo.typeList) {
						View subView = baseActivity.getLayoutInflater().inflate(R.layout.view_accessory_type, mainLayout, false);
						ContractUploadHolder contractUploadHolder = new ContractUploadHolder(baseActivity, subView);
						contractUploadHolder.mTvTitle.setText(accessoryTypeVo.typeDisName);
						// The upload form carries contract id, subject id, subject type and
						// accessory type, followed by the type's existing items.
						contractUploadHolder.initData(AccessoryUploadForm.makeAccessoryForm(mContractId, accessorySubjectVo.subjectId, accessorySubjectVo.subjectType, accessoryTypeVo.accessoryType), accessoryTypeVo.items);
						mainLayout.addView(subView);
						mainLayout.addView(createDivView());
					}

					// The spacer goes before each section, so the list starts with one.
					this.mainLayout.addView(createLargeDivView());
					this.mainLayout.addView(view);
				}
			}
		}
	}

	public View createDivView() {
		View divView = new View(baseActivity);
		divView.setBackgroundColor(getResources().getColor(R.color.list_divider));
		// A 0.6 dp line indented 15 dp on both sides with 15 dp above it, each converted to pixels
		// for this screen.
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(baseActivity, 0.6f));
		params.leftMargin = DensityUtil.dip2px(baseActivity,15f);
		params.rightMargin = DensityUtil.dip2px(baseActivity,15f);
		params.topMargin = DensityUtil.dip2px(baseActivity,15f);
		divView.setLayoutParams(params);
		return divView;
	}

	public View createLargeDivView() {
		View divView = new View(baseActivity);
		divView.setBackgroundColor(getResources().getColor(R.color.background));
		// A full-width block 15 dp tall in the background colour, separating sections.
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(baseActivity, 15f));
		divView.setLayoutParams(params);
		return divView;
	}
}
