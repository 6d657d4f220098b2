/*
 * Shows a residential block's details from a ResblockInfoVo that was handed in before the view
 * exists. Creating the view finds every label, then fills each one once by appending a black value
 * after three spaces, with "/" when the value is missing. Each school in the list gets its own
 * inflated item, added to a container that is hidden when there are no schools. Setting the data
 * after the view is built does not refresh the labels.
 */
package com.torneza.ui.app.house.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.model.bean.ResblockBaseInfoVo;
import com.torneza.model.bean.ResblockInfoVo;
import com.torneza.model.bean.ResblockSchoolInfoVo;
import com.torneza.ui.base.BaseFragment;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;
import com.cydetec.nuwa.Hack;

public class HouseInformationFragment extends BaseFragment {

    TextView mRegionText;
    TextView mHouseNameText;
    TextView mDistrictNameText;
    TextView mAliasText;
    TextView mCareersRule;
    TextView mHousePropertyCom;

    TextView mYearText;
    TextView mBuildNumText;
    TextView mHeatMethodText;
    TextView mElectricTypeText;
    TextView mOtherText;

    TextView mHouseNumText;
    TextView mPropertyFeesText;
    TextView mHeatingFeesText;
    TextView mWaterTypeText;

    LinearLayout mSchoolInfoLayout;
    ScrollView mInfoScrollView;


    TextView mSchoolNameText;
    TextView mSchoolAdText;
    TextView mSchoolTelText;
    TextView mSchoolRequestText;
    TextView mMatchSchoolText;


    ResblockInfoVo mInfoVo;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * This only stores the reference; labels are filled in initView, so it must be called before
     * onCreateView to have any effect.
     */
    public void setmInfoVo(ResblockInfoVo mInfoVo) {
        this.mInfoVo = mInfoVo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_house_information, container, false);
        initView(view);
        return view;
    }

    private void initView(View view){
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


        // The labels are filled only when data was already set. Otherwise they keep whatever the
        // layout gives them.
        if(mInfoVo != null){
            notifyDatas(mInfoVo);
        }
    }

    /**
     * Every helper appends rather than replaces. That works because each onCreateView inflates
     * fresh labels and an empty school container.
     */
    private void notifyDatas(ResblockInfoVo mInfoVo){

        // With no base info, all block labels stay as inflated; the school section is still
        // handled below.
        if(mInfoVo.resblockInfo != null){
            ResblockBaseInfoVo baseInfoVo = mInfoVo.resblockInfo;
            addText(mRegionText, baseInfoVo.bizcircleName);
            addText(mHouseNameText, baseInfoVo.name);
            addText(mDistrictNameText, baseInfoVo.districtName);
            addText(mAliasText, baseInfoVo.alias);
            addText(mHousePropertyCom, baseInfoVo.propertyCom);
            addText(mCareersRule, baseInfoVo.careersRule);

            // The date is formatted with the DateUtil.sdfyyyy_MM pattern. A null date gets the
            // same "/" placeholder as other missing values.
            if(baseInfoVo.buildEndDate != null){
                addText(mYearText, DateUtil.getDateString(baseInfoVo.buildEndDate, DateUtil.sdfyyyy_MM));
            }else{
                noDataText(mYearText);
            }

            addIntText(mBuildNumText, baseInfoVo.buildingCnt);
            addText(mHeatMethodText, baseInfoVo.heatingType);
            addText(mElectricTypeText, baseInfoVo.electricType);
            addText(mOtherText, baseInfoVo.negative);

            addIntText(mHouseNumText, baseInfoVo.houseCnt);
            addText(mPropertyFeesText, baseInfoVo.tenementFee);
            addText(mHeatingFeesText, baseInfoVo.heatingFee);
            addText(mWaterTypeText, baseInfoVo.waterType);
        }

        // A null or empty list hides the whole school section. Otherwise one item view is added
        // per school, in list order.
        if(mInfoVo.schoolInfoList != null && mInfoVo.schoolInfoList.size() > 0){
            mSchoolInfoLayout.setVisibility(View.VISIBLE);
            for(ResblockSchoolInfoVo temp : mInfoVo.schoolInfoList){
                addSchoolItem(temp);
            }
        }else{
            mSchoolInfoLayout.setVisibility(View.GONE);

        }
    }


    /**
     * Each call inflates a new item with the base activity as context. The school fields are
     * overwritten each time, so after the loop they refer to the last school's views.
     */
    private void addSchoolItem(ResblockSchoolInfoVo schoolInfoVo){
        View view = View.inflate(baseActivity, R.layout.view_school_info_item, null);

        mSchoolNameText = (TextView) view.findViewById(R.id.house_school_name);
        mSchoolAdText = (TextView) view.findViewById(R.id.house_school_address);
        mSchoolTelText = (TextView) view.findViewById(R.id.house_school_tel);
        mSchoolRequestText = (TextView) view.findViewById(R.id.house_school_request);
        mMatchSchoolText = (TextView) view.findViewById(R.id.house_match_school);

        addText(mSchoolNameText, schoolInfoVo.simpleName);
        addText(mSchoolAdText, schoolInfoVo.addr);
        addText(mSchoolTelText, schoolInfoVo.phone);
        addText(mSchoolRequestText, schoolInfoVo.careersRule);
        addText(mMatchSchoolText, schoolInfoVo.alias);

        mSchoolInfoLayout.addView(view);
    }

    /**
     * "Foo" becomes "   Foo", and null or "" becomes "   /". The colour call gets black and the
     * range 0 to the full length, so the whole appended piece is coloured.
     */
    private void addText(TextView textView, String addText){
        String temp = "";
        if(!TextUtils.isEmpty(addText)){
            temp = "   " + addText;
        }else {
            temp = "   /";
        }
        textView.append(Tools.getReleaseColorString(temp, UIUtils.getColor(R.color.black), 0, temp.length()));
    }

    /**
     * Appends three spaces plus one of two fixed labels for true or false, or "   /" for null,
     * without colouring.
     */
    private void addBooleanText(TextView textView, Boolean flag){
        textView.append(flag != null ? (flag ?  "   \u662f"  : "   \u5426"): "   /");
    }

    /**
     * A null Integer gives "   /". Zero is still a value, so 0 shows as "   0".
     */
    private void addIntText(TextView textView, Integer addText){
        String temp = null;
        if(addText != null){
            temp = "   " + addText;
        }else {
            temp = "   /";
        }
        textView.append(Tools.getReleaseColorString(temp, UIUtils.getColor(R.color.black), 0, temp.length()));
    }

    /**
     * Used where the value needs formatting first, such as the date, so the null case is handled
     * before addText.
     */
    private void noDataText(TextView tv){
        String temp = "   /";
        tv.append(Tools.getReleaseColorString(temp, UIUtils.getColor(R.color.black), 0, temp.length()));
    }


}
