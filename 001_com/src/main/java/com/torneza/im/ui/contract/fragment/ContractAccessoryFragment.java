/*
 * Shows a contract's accessories grouped by subject. initData builds one titled block for each
 * AccessorySubjectVo, with an upload holder row for each accessory type, into a container bound in
 * onCreateView. initData therefore needs onCreateView to have run and the fragment to be attached
 * to an activity. Thin dividers separate the type rows, and larger background-coloured gaps
 * separate the subject blocks.
 */
package com.torneza.im.ui.contract.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.im.R;
import com.torneza.im.ui.contract.ContractUploadHolder;
import com.torneza.model.bean.AccessorySubjectVo;
import com.torneza.model.bean.AccessoryTypeVo;
import com.torneza.model.bean.AccessoryUploadForm;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ContractAccessoryFragment extends BaseFragment {


    /**
     * Bound by ButterKnife in onCreateView; it is null before that point, so initData cannot run
     * earlier.
     */
    @BindView(R.id.ll_main_layout)
    LinearLayout mainLayout;

    /**
     * Overwritten for each subject in initData, so it ends up holding the contract id of the last
     * subject processed.
     */
    String mContractId;

    List<ContractUploadHolder> mContractUploadHolders;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contract_accessory, container, false);
        ButterKnife.bind(this, view);
        // A fresh list is created each time the view is created.
        mContractUploadHolders = new ArrayList<>();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Accepts several subject lists and renders them in order; null lists are skipped. Each call
     * appends to mainLayout without clearing it, so calling it twice shows the blocks twice. Every
     * holder receives the same status.
     */
    public void initData(int status, List<AccessorySubjectVo>... accessorySubjectVos) {
        for (List<AccessorySubjectVo> accessorySubjectVoList : accessorySubjectVos) {
            if (accessorySubjectVoList != null) {
                for (AccessorySubjectVo vo : accessorySubjectVoList) {
                    mContractId = vo.contractId;
                    // Inflating against mainLayout with attachToRoot false gives the view matching
                    // layout params without adding it yet; it is added after its rows are built.
                    View subjectView = getActivity().getLayoutInflater().inflate(R.layout.view_accessory_subject, mainLayout, false);
                    ((TextView) subjectView.findViewById(R.id.tv_title)).setText(vo.subjectDisName);
                    ViewGroup itemLayout = (ViewGroup) subjectView.findViewById(R.id.ll_main_layout);

                    // A null typeList makes this loop throw a NullPointerException. Each type row
                    // is followed by a thin divider, including the last row.
                    for (AccessoryTypeVo typeVo : vo.typeList) {
                        View view = getActivity().getLayoutInflater().inflate(R.layout.view_accessory_type, itemLayout, false);
                        ContractUploadHolder holder = new ContractUploadHolder(getActivity(), view);
                        holder.mTvTitle.setText(typeVo.typeDisName);
                        // The upload form combines this subject's contract id, subject id and
                        // subject type with the row's accessory type, so each row targets one
                        // subject and type pair.
                        holder.initData(status, AccessoryUploadForm.makeAccessoryForm(mContractId, vo.subjectId, vo
                                .subjectType, typeVo.accessoryType), typeVo.items);
                        itemLayout.addView(view);
                        itemLayout.addView(createDivView());
                    }
                    // The gap is added before each subject, so the first block is also preceded by
                    // a gap.
                    mainLayout.addView(createLargeDivView());
                    mainLayout.addView(subjectView);
                }
            }
        }
    }

    public View createDivView() {
        View view = new View(getContext());
        view.setBackgroundColor(getResources().getColor(R.color.list_divider));
        LinearLayout.MarginLayoutParams params = new LinearLayout.MarginLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(getContext(), 0.6f));
        params.leftMargin = DensityUtil.dip2px(getContext(), 15f);
        params.rightMargin = DensityUtil.dip2px(getContext(), 15f);
        params.topMargin = DensityUtil.dip2px(getContext(), 15f);

        view.setLayoutParams(params);
        return view;
    }

    /**
     * Builds a full-width 15 dp block in the background colour, used as spacing before each
     * subject block.
     */
    public View createLargeDivView() {
        View view = new View(getContext());
        view.setBackgroundColor(getResources().getColor(R.color.background));
        LinearLayout.MarginLayoutParams params = new LinearLayout.MarginLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(getContext(), 15f));
        view.setLayoutParams(params);
        return view;
    }

}
