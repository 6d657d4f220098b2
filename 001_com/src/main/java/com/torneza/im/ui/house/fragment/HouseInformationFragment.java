/*
 * Shows a residential block's details and nearby schools from a ResblockInfoVo passed in before
 * the view exists. onCreateView inflates the layout, and initView looks up the text views and, if
 * data is present, calls notifyDatas. notifyDatas appends each value to the text already in its
 * view, coloured black and prefixed by three spaces, with "/" for missing values. Each school gets
 * an inflated row added to one container, which is hidden when there are none. Data set after the
 * view is created is not shown, since only initView renders it.
 */
package com.torneza.im.ui.house.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.util.UIUtils;
import com.torneza.model.bean.ResblockBaseInfoVo;
import com.torneza.model.bean.ResblockInfoVo;
import com.torneza.model.bean.ResblockSchoolInfoVo;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.base.BaseFragment;

public class HouseInformationFragment extends BaseFragment {
    ResblockInfoVo mInfoVo;
    TextView mRegionText;
    TextView mHouseNumText;
    TextView mPropertyFeesText;
    TextView mHeatingFeesText;
    TextView mWaterTypeText;
    TextView mBuildNumText;
    TextView mCareersRule;
    TextView mElectricTypeText;
    TextView mHeatMethodText;
    TextView mHousePropertyCom;
    TextView mYearText;
    TextView mHouseNameText;
    TextView mDistrictNameText;
    TextView mAliasText;
    TextView mOtherText;

    ScrollView mInfoScrollView;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Takes effect only if called before onCreateView; no later call re-renders the views.
     */
    public void setmInfoVo(ResblockInfoVo mInfoVo) {
        this.mInfoVo = mInfoVo;
    }

    TextView mSchoolNameText;
    TextView mSchoolAdText;
    TextView mSchoolTelText;
    TextView mSchoolRequestText;
    TextView mMatchSchoolText;

    LinearLayout mSchoolInfoLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_house_information, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mRegionText = (TextView) view.findViewById(R.id.house_region);
        mHouseNameText = (TextView) view.findViewById(R.id.house_name);
        mDistrictNameText = (TextView) view.findViewById(R.id.house_district_name);
        mAliasText = (TextView) view.findViewById(R.id.house_alias);
        mCareersRule = (TextView) view.findViewById(R.id.house_careers_rule);
        mHousePropertyCom = (TextView) view.findViewById(R.id.house_property_com);
        mYearText = (TextView) view.findViewById(R.id.house_build_year);
        mBuildNumText = (TextView) view.findViewById(R.id.house_build_num);
        mHeatMethodText = (TextView) view.findViewById(R.id.house_heating_method);
        mElectricTypeText = (TextView) view.findViewById(R.id.house_electric_type);
        mOtherText = (TextView) view.findViewById(R.id.house_build_other);
        mHouseNumText = (TextView) view.findViewById(R.id.house_total_num);
        mPropertyFeesText = (TextView) view.findViewById(R.id.house_property_fees);
        mHeatingFeesText = (TextView) view.findViewById(R.id.house_heating_fees);
        mWaterTypeText = (TextView) view.findViewById(R.id.house_water_type);
        mSchoolInfoLayout = (LinearLayout) view.findViewById(R.id.ll_house_info);
        mInfoScrollView = (ScrollView) view.findViewById(R.id.sv_information);
        // With no data, the views keep only their layout text.
        if (mInfoVo != null) {
            notifyDatas(mInfoVo);
        }
    }

    /**
     * The parameter shadows the field of the same name. The block info and the school list are
     * handled independently, so either may be null.
     */
    private void notifyDatas(ResblockInfoVo mInfoVo) {
        if (mInfoVo.resblockInfo != null) {
            ResblockBaseInfoVo baseInfoVo = mInfoVo.resblockInfo;

            addText(mRegionText, baseInfoVo.bizcircleName);
            addText(mHouseNameText, baseInfoVo.name);
            addText(mDistrictNameText, baseInfoVo.districtName);
            addText(mAliasText, baseInfoVo.alias);
            addText(mHousePropertyCom, baseInfoVo.propertyCom);
            addText(mCareersRule, baseInfoVo.careersRule);
            // The build date is shown as year and month only; a null date gets the same "/" as
            // other missing values.
            if (baseInfoVo.buildEndDate != null) {
                addText(mYearText, DateUtil.getDateString(baseInfoVo.buildEndDate, DateUtil.getSafeSimpleDateFormat("yyyy-MM")));
            } else {
                noDataText(mYearText);
            }

            // Building and household counts are Integers, so a null count shows "/" rather than 0.
            addIntText(mBuildNumText, baseInfoVo.buildingCnt);
            addText(mHeatMethodText, baseInfoVo.heatingType);
            addText(mElectricTypeText, baseInfoVo.electricType);
            addText(mOtherText, baseInfoVo.negative);
            addIntText(mHouseNumText, baseInfoVo.houseCnt);
            addText(mPropertyFeesText, baseInfoVo.tenementFee);
            addText(mHeatingFeesText, baseInfoVo.heatingFee);
            addText(mWaterTypeText, baseInfoVo.waterType);
        }
        // Rows are added after any existing children of the container, and a null or empty list
        // hides the container.
        if (mInfoVo.schoolInfoList != null && mInfoVo.schoolInfoList.size() > 0) {
            mSchoolInfoLayout.setVisibility(View.VISIBLE);
            for (ResblockSchoolInfoVo temp : mInfoVo.schoolInfoList) {
                addSchoolItem(temp);
            }
        } else {
            mSchoolInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each call reassigns the school text fields to the new row's views, so after the loop they
     * refer only to the last row.
     */
    private void addSchoolItem(ResblockSchoolInfoVo temp) {
        View view = View.inflate(getContext(), R.layout.view_school_info_item, null);
        mSchoolNameText = (TextView) view.findViewById(R.id.house_school_name);
        mSchoolAdText = (TextView) view.findViewById(R.id.house_school_address);
        mSchoolTelText = (TextView) view.findViewById(R.id.house_school_tel);
        mSchoolRequestText = (TextView) view.findViewById(R.id.house_school_request);
        mMatchSchoolText = (TextView) view.findViewById(R.id.house_match_school);
        addText(mSchoolNameText, temp.simpleName);
        addText(mSchoolAdText, temp.addr);
        addText(mSchoolTelText, temp.phone);
        addText(mSchoolRequestText, temp.careersRule);
        addText(mMatchSchoolText, temp.alias);
        mSchoolInfoLayout.addView(view);

    }

    /**
     * Appends rather than replaces, keeping any label the layout already put in the view. Example:
     * "East Gate" becomes "   East Gate"; null or "" becomes "   /". The black colour spans the
     * whole appended string.
     */
    private void addText(TextView textView, String addText) {
        String temp;
        if (!TextUtils.isEmpty(addText)) {
            temp = ("   " + addText);
        } else {
            temp = "   /";
        }
        textView.append(StringUtil.getColorString(temp, UIUtils.getColor(R.color.black), 0, temp.length()));
    }

    /**
     * null appends "   /", true "   是" and false "   否", as plain text without the black colour
     * span the other helpers use.
     */
    private void addBooleanText(TextView textView, Boolean flag) {
        textView.append(flag != null ? (flag ? "   是" : "   否") : "   /");
    }

    /**
     * The number is appended with no unit: 12 becomes "   12", and null becomes "   /".
     */
    private void addIntText(TextView textView, Integer addText) {
        String temp = "   /";
        if (addText != null) {
            temp = "   " + addText;
        }
        textView.append(StringUtil.getColorString(temp, UIUtils.getColor(R.color.black), 0, temp.length()));
    }

    /**
     * Used where the source value is missing before any formatting, giving the same black "   /"
     * that addText gives.
     */
    private void noDataText(TextView tv) {
        String temp = "   /";
        tv.append(StringUtil.getColorString(temp, UIUtils.getColor(R.color.black), 0, temp.length()));
    }
}
