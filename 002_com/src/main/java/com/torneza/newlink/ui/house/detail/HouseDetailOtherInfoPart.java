/*
 * Shows a project's address, discounts, opening date, cooperation period, nearby-project count and
 * datum availability in a title block. Taps on its rows open list screens, web pages, the file
 * list or a navigation dialog. init creates the navigation helper with this part as its location
 * listener. onBindData gives the helper its destination, onReceiveLocation gives it a start point,
 * and onDestroyView releases it. Click handlers read getData(), so they rely on a bean already
 * being bound. A shared-preferences flag remembers that the navigation guide overlay was
 * dismissed.
 */
package com.torneza.newlink.ui.house.detail;

import java.util.Map;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BasePart;
import com.torneza.newlink.libbase.util.BDLocationUtil;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.ui.webview.CommonWebActivity;
import com.torneza.newlink.ui.house.common.LocationUtils;
import com.torneza.newlink.ui.house.common.NewhouseNavigationUtils;
import com.torneza.newlink.ui.house.detail.more.NewHouseInfoActivity;
import com.torneza.newlink.ui.house.file.list.FileTabListActivity;
import com.torneza.newlink.ui.house.list.NewHousesListActivity;
import com.torneza.newlink.ui.house.model.NewHouseResBlockDetailBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.text.SimpleDateFormat;

/**
 * 更多楼盘资料/地址/在售优惠/开盘/合作
 * <p>
 */
public class HouseDetailOtherInfoPart extends BasePart<NewHouseResBlockDetailBean> implements BDLocationUtil.LocationListener {
    /**
     * Preference key for the guide-dismissed flag; the stored key is this exact string.
     */
    public static final String NAVIGATION_GUIDE = "navoigation_guide";
    private NewhouseNavigationUtils mNewhouseNavigationUtils;

    // 时间格式:年/月/日
    public static final SimpleDateFormat sdf = DateUtil.getSafeSimpleDateFormat("yyyy/MM/dd");

    @BindView(R.id.tv_address) CommonTextView tvAddress;
    @BindView(R.id.rl_title_address_layout) RelativeLayout rlTitleAddressLayout;
    /*在售优惠*/
    @BindView(R.id.tv_youhui) CommonTextView tvYouhui;
    @BindView(R.id.rl_title_youhui_layout) RelativeLayout rlTitleYouhuiLayout;
    @BindView(R.id.iv_youhui) ImageView ivYouhui;
    @BindView(R.id.iv_youhui_arrow) ImageView ivYouhuiArrow;
    //开盘时间
    @BindView(R.id.rl_title_kaipan_layout) RelativeLayout rlTitleKaipanLayout;
    @BindView(R.id.tv_open_date) CommonTextView tvOpenDate;
    @BindView(R.id.iv_kaipan_arrow) ImageView ivKaipanArrow;
    //合作时间
    @BindView(R.id.tv_cooperation_time) CommonTextView tvCooperationTime;
    @BindView(R.id.iv_time) ImageView ivTime;
    //附近
    @BindView(R.id.rl_title_junjia_layout) RelativeLayout rlTitleJunjiaLayout;
    @BindView(R.id.tv_title_junjia) CommonTextView tvTitleJunjia;
    @BindView(R.id.iv_title_junjia) ImageView ivTitleJunjia;
    @BindView(R.id.iv_title_junjia_arrow) ImageView ivTitleJunjiaArrow;
    //楼盘资料
    @BindView(R.id.rl_title_file_layout)RelativeLayout rlTitleFileLayout;
    @BindView(R.id.tv_title_file) CommonTextView tvTitleFile;
    @BindView(R.id.iv_title_file) ImageView ivTitleFile;
    @BindView(R.id.iv_title_file_arrow) ImageView ivTitleFileArrow;
    @BindView(R.id.iv_title_file_red) ImageView ivTitleFileRed;
    //更多楼盘信息
    @BindView(R.id.rl_more_houses) RelativeLayout rlMoreHouses;
    @BindView(R.id.tv_more_houses) CommonTextView tvMoreHouses;

    //导航
    @BindView(R.id.iv_address) ImageView ivAddress;
    @BindView(R.id.im_navigation) ImageView imNavigation;
    @BindView(R.id.tv_newhouse_detail_navigate) CommonTextView tvNewhouseDetailNavigate;
    @BindView(R.id.fl_navigation_guide) FrameLayout flGuide;

    @BindView(R.id.btn_navigation) Button btnNavigation;

    @Override
    protected View onCreateView() {
        View view = inflate(R.layout.lib_newhouse_detail_title2);
        return view;
    }

    @Override
    protected void init(View view) {
        // Must run before onBindData, because setNavigation writes into this helper; passing this
        // makes onReceiveLocation the receiver of the current position.
        mNewhouseNavigationUtils = new NewhouseNavigationUtils(getContext(),this);
    }

    @Override
    protected boolean isValid(NewHouseResBlockDetailBean data) {
        // Only a null bean is rejected; its fields may still be empty or zero and are checked one
        // by one below.
        return data != null;
    }

    @Override
    protected void onBindData(NewHouseResBlockDetailBean data) {
        // Runs first so the helper has its destination before any navigation tap.
        setNavigation(data);

        // The guide shows only when an address exists and the flag is unset. A first visit with an
        // address shows it; after btn_navigation is tapped, later binds hide it.
        if (!TextUtils.isEmpty(data.locationInfo) &&
                !BaseSharedPreferences.getInstance().getSpHelper().getBoolean(NAVIGATION_GUIDE,false)){
            flGuide.setVisibility(View.VISIBLE);
        } else {
            flGuide.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.locationInfo)) {
            rlTitleAddressLayout.setVisibility(View.VISIBLE);
            tvAddress.setText(data.locationInfo);
            imNavigation.setVisibility(View.VISIBLE);
            tvNewhouseDetailNavigate.setVisibility(View.VISIBLE);
        } else {
            // With no address, the navigation icon and label are hidden and the row's listener is
            // removed, so onClickAddress can no longer fire.
            tvAddress.setText("暂无地址");
            imNavigation.setVisibility(View.GONE);
            tvNewhouseDetailNavigate.setVisibility(View.GONE);
            rlTitleAddressLayout.setOnClickListener(null);
        }

        if (CollectionUtil.isNotEmpty(data.discountTags)) {
            ivYouhuiArrow.setVisibility(View.VISIBLE);
            // Tags are joined with no separator, for example ["A","B"] gives "AB".
            StringBuilder sb = new StringBuilder();
            int index;
            for (index = 0; index < data.discountTags.size(); index++) {
                sb.append(data.discountTags.get(index));
            }
            tvYouhui.setText(sb);
        } else {
            rlTitleYouhuiLayout.setOnClickListener(null);
            ivYouhuiArrow.setVisibility(View.GONE);
            tvYouhui.setText("暂无优惠");
        }

        // openDate is in seconds; multiplying by 1000L gives milliseconds as a long. The result is
        // used only when openDate > 0.
        String time = DateUtil.getDateString(data.openDate * 1000L,sdf,"今日");
        String openStatus;
        // Only the value 1 selects the expected-opening label; any other value selects the
        // latest-opening label.
        if (data.openExpectSign == 1){
            openStatus = getContext().getResources().getString(R.string.newhouse_yuji_kaipan);
        } else {
            openStatus = getContext().getResources().getString(R.string.newhouse_zuixin_kaipan);
        }
        // For example, openDate 0 shows the date-pending string and discards time.
        if (data.openDate > 0) {
            tvOpenDate.setText(openStatus+time);
        } else {
            tvOpenDate.setText(getContext().getResources().getString(R.string.newhouse_kaipan_time_daiding));
        }

        // The arrow matches the check in onClickOpening: it shows only when tapping will open a
        // list.
        if (data.sameOpenCount > 0) {
            ivKaipanArrow.setVisibility(View.VISIBLE);
        } else {
            ivKaipanArrow.setVisibility(View.GONE);
        }
        // A non-empty sales office phone hides the cooperation line entirely; the period is
        // formatted only when no phone is set.
        if(!TextUtils.isEmpty(data.salesOfficePhone)){
            tvCooperationTime.setVisibility(View.GONE);
        }else{
            if(data.cooperateDateStart > 0 || data.cooperateDateEnd > 0){
                String startTime = DateUtil.getDateString(data.cooperateDateStart * 1000L,sdf,"今日");
                String endTime = DateUtil.getDateString(data.cooperateDateEnd * 1000L,sdf,"今日");
                // Text is built if either formatted date is non-empty and not "0". Equal start and
                // end give one date, otherwise "start-end"; if neither passes, the pending string
                // is shown.
                if((endTime != null && endTime.length() > 0 && !"0".equals(endTime)) ||
                        (startTime != null && startTime.length() > 0 && !"0".equals(startTime))){
                    if(startTime.equals(endTime)){
                        tvCooperationTime.setText(getContext().getResources().getString(R.string.newhouse_hezuo_time)+startTime);
                    }else{
                        tvCooperationTime.setText(getContext().getResources().getString(R.string.newhouse_hezuo_time)+startTime + "-"+ endTime);
                    }
                } else {
                    tvCooperationTime.setText(getContext().getResources().getString(R.string.newhouse_hezuo_time_daiding));
                }
            }else{
                tvCooperationTime.setText(getContext().getResources().getString(R.string.newhouse_hezuo_time_daiding));
            }

        }


        // A zero count shows the no-projects text and removes the row's listener; any other value,
        // including a negative one, shows the normal text.
        if(data.nearByCount == 0){
            tvTitleJunjia.setText(getContext().getResources().getString(R.string.newhouse_shigonglinei_zanwu_qita_loupan));
            rlTitleJunjiaLayout.setOnClickListener(null);
            ivTitleJunjiaArrow.setVisibility(View.GONE);
        }else{
            tvTitleJunjia.setText(getContext().getResources().getString(R.string.newhouse_shigonglinei_qita_loupan));
        }

        if(data.hasDatum){
            rlTitleFileLayout.setVisibility(View.VISIBLE);
            if(data.hasNewDatum){
                ivTitleFileRed.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE rather than GONE keeps the dot's space, so the row layout does not
                // shift.
                ivTitleFileRed.setVisibility(View.INVISIBLE);
            }
        } else {
            rlTitleFileLayout.setVisibility(View.GONE);
        }
    }

    private void setNavigation(NewHouseResBlockDetailBean data){
        LocationUtils locationUtils =new LocationUtils();
        locationUtils.setName(data.locationInfo);
        locationUtils.setLatitude(data.latitude);
        locationUtils.setLongitude(data.longtitude);
        mNewhouseNavigationUtils.setEndData(locationUtils);
        mNewhouseNavigationUtils.setIsNewhouseDetailDig(true);
        if (!TextUtils.isEmpty(data.projectName)){
            mNewhouseNavigationUtils.setDigProjectName(data.projectName);
        }
    }

    @OnClick(R.id.rl_title_kaipan_layout) public void onClickOpening() {
        // Opens the same-opening list only when there are such projects. It passes type 1,
        // openDate in seconds as yearMonth, and the project id.
        if(getData().sameOpenCount > 0){
            Bundle mBundle = new Bundle();
            mBundle.putInt("type",1);
            mBundle.putLong("yearMonth", getData().openDate);
            mBundle.putString("id",getData().projectId);
            IntentUtil.goToOthers(getContext(), NewHousesListActivity.class,mBundle);
        }
    }


    @OnClick(R.id.rl_title_address_layout) void onClickAddress() {
        // With an empty URL the tap does nothing.
        if (!TextUtils.isEmpty(this.getData().locationInfoUrl)) {
            CommonWebActivity.startActivity(getContext(), getData().locationInfoUrl, "");
        }
    }

    @OnClick(R.id.btn_navigation) void onClickNavigationGuide(){
        // The persisted flag keeps the guide hidden on every later bind, not just for this view.
        BaseSharedPreferences.getInstance().getSpHelper().put(NAVIGATION_GUIDE,true);
        flGuide.setVisibility(View.GONE);
    }

    @OnClick({R.id.im_navigation,R.id.tv_newhouse_detail_navigate})
    void onClickNavigation() {
        // The click event is recorded before the app check, so it is logged even when no map app
        // is installed.
        Map<String, Object> params = new DigActionParams.Builder()
                .put("project_name",getData().projectName)
                .put("linkxinfangapp_click","10068")
                .build();

        DigStatisticsManager.saveClickEventWithAction("newh/detail",params);

        // The dialog opens only when a navigation app is installed; otherwise a toast reports that
        // no map is available.
        if (mNewhouseNavigationUtils.isInstallNavigationApp()){
            mNewhouseNavigationUtils.showNavigationDialog();
        } else {
            ToastUtil.toast(getContext(), R.string.error_no_map);
        }
    }


    @OnClick(R.id.rl_title_junjia_layout) void onClickNearby(){
        Bundle bundle = new Bundle();
        // Type 2 with the project's coordinates; the key "longtitude" is spelled as the field is.
        bundle.putInt("type", 2);
        bundle.putDouble("latitude",getData().latitude);
        bundle.putDouble("longtitude",getData().longtitude);
        // Navigation happens only for a non-zero count; with zero, the row's icon is hidden
        // instead.
        if(this.getData().nearByCount != 0){
            IntentUtil.goToOthers(getContext(), NewHousesListActivity.class,bundle);
        }else{
            ivTitleJunjia.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.rl_title_youhui_layout) void onClickDiscounts() {
        if (!TextUtils.isEmpty(getData().discountInfoUrl)) {
            CommonWebActivity.startActivity(getContext(), getData().discountInfoUrl, "优惠信息");
        }
    }


    @OnClick(R.id.rl_title_file_layout) void onClickProjectDatum() {

        // The new-datum dot is cleared only in this view; nothing here persists that the files
        // were seen.
        ivTitleFileRed.setVisibility(View.INVISIBLE);
        Intent intent = new Intent(getContext(), FileTabListActivity.class);
        intent.putExtra("id", this.getData().projectId);
        getContext().startActivity(intent);
    }

    @OnClick(R.id.rl_more_houses) void onClickMoreResblock() {
        Bundle bundle = new Bundle();
        // The whole bean is passed as a Serializable extra, so the next screen gets every detail
        // field.
        bundle.putSerializable("data", this.getData());
        IntentUtil.goToOthers(getContext(), NewHouseInfoActivity.class, bundle);
    }

    @Override
    public void onReceiveLocation(BDLocation location, boolean isSuccess) {
        // Only successful fixes update the start point; a failed fix leaves the previous start in
        // place.
        if (isSuccess) {
            mNewhouseNavigationUtils.setStartData(new LocationUtils(location.getLongitude(),location.getLatitude(),getContext().getResources().getString(R.string.rs_order_mylocation)));
        }
    }
    @Override
    public void onLocationStart() {

    }

    @Override
    protected void onDestroyView() {
        super.onDestroyView();
        // Releases the helper created in init once the base view teardown has run.
        mNewhouseNavigationUtils.destroyResource();
    }
}
