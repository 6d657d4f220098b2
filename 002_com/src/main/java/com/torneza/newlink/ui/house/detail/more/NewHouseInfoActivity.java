/*
 * Shows the full detail sheet for one new-housing project and lets the user start driving
 * directions to the project or its sales office in an installed map app. The project bean arrives
 * serialized in the launch bundle, and onCreate finishes at once when it is missing. Otherwise
 * init fills every row, showing placeholder strings for empty, "0" or non-positive values, and
 * then calls initNavigation. initNavigation builds a map chooser from the installed map packages
 * and starts a Baidu location request; its callback stores the user's position as the route
 * origin. A navigate tap sets the destination and opens the chooser, and the chosen package gets a
 * route deep link that includes the origin only once a location fix has arrived.
 */
package com.torneza.newlink.ui.house.detail.more;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.util.BDLocationUtil;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialog;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialogInfo;
import com.torneza.newlink.ui.house.common.LocationUtils;
import com.torneza.newlink.ui.house.common.NewhouseNavigationUtils;
import com.torneza.newlink.ui.house.model.NewHouseResBlockDetailBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements BDLocationUtil.LocationListener so that the location request started in
 * initNavigation reports back to onReceiveLocation in this activity.
 */
public class NewHouseInfoActivity extends BaseActivity implements BDLocationUtil.LocationListener {

    /**
     * The navigation icon and text for the project address are shown or hidden together in init
     * based on resblockAddr; the sales-office icon and text form the same kind of pair, based on
     * salesAddr.
     */
    @BindView(R.id.im_navigation)
    ImageView mIMNaigationIv;

    @BindView(R.id.im_navigation_seal_house)
    ImageView mIMNavigateSealHouseIv;

    @BindView(R.id.tv_title)
    CommonTextView mTitleView;

    @BindView(R.id.tv_newhouse_detail_navigate)
    CommonTextView mNewHouseDetailNavigateTv;

    @BindView(R.id.tv_newhouse_detail_navigate_seal_house)
    CommonTextView mNewHouseDetailNavigateSealHouseTv;

    @BindView(R.id.tv_kaifashang)
    CommonTextView mKaifashangTv;

    @BindView(R.id.tv_open_date)
    CommonTextView mOpenDateView;

    @BindView(R.id.tv_close_date)
    CommonTextView mCloseDateView;

    @BindView(R.id.tv_status)
    CommonTextView mStateTv;

    @BindView(R.id.tv_cankao_price_new)
    CommonTextView mCankaoPriceTv;

    @BindView(R.id.tv_decoration_price)
    CommonTextView mDecorationPriceTv;

    @BindView(R.id.tv_location)
    CommonTextView mLocationTv;

    @BindView(R.id.tv_address)
    CommonTextView mAddressTv;

    @BindView(R.id.tv_shoulouchu)
    CommonTextView mShoulouchuTv;

    @BindView(R.id.tv_type)
    CommonTextView mTypeTv;

    @BindView(R.id.tv_nianxian)
    CommonTextView mNianxianTv;

    @BindView(R.id.tv_standard)
    CommonTextView mStandardTv;

    @BindView(R.id.tv_decoration_information)
    CommonTextView mDecorationInformationTv;

    /**
     * Bound by a raw numeric id instead of an R.id constant; init writes the cubage value with its
     * percentage suffix here.
     */
    @BindView(2131494354)
    CommonTextView mRongJiTv;

    @BindView(R.id.tv_lvhua)
    CommonTextView mLvhuaTv;

    @BindView(R.id.tv_hushu)
    CommonTextView mHuShuTv;

    @BindView(R.id.tv_chewei)
    CommonTextView mCheweiTv;

    @BindView(R.id.tv_wuye_leixing)
    CommonTextView mWuyeleixingTv;

    @BindView(R.id.tv_wuye_company)
    CommonTextView mWuyeCompanyTv;

    @BindView(R.id.tv_wuyefei)
    CommonTextView mWuyefeiTv;

    @BindView(R.id.tv_gongnuan)
    CommonTextView mGongnuanTv;

    @BindView(R.id.tv_ranqi)
    CommonTextView mRanqiTv;

    /**
     * Stays null until a location callback arrives with regeocodeAddress true; gotoSelectMap
     * builds origin-aware links only when it is set.
     */
    private LocationUtils mStart; // 出发地
    /**
     * Rebuilt on every navigate tap, so the in-place coordinate conversion in gotoSelectMap starts
     * again from the bean's coordinates each time.
     */
    private LocationUtils mEnd;   // 目的地
    private NewHouseResBlockDetailBean mInfoBean;

    private BDLocationUtil mBdLocationUtils;

    /**
     * Replaced in initNavigation by the installed map packages; its order defines the row order in
     * the chooser.
     */
    private List<String> mNavigationAppList = new ArrayList<>();

    /**
     * Maps each supported map package name to the display label used in the chooser.
     */
    private HashMap<String, String> mNavigationPackageMap = new HashMap<>();

    /**
     * Created only when at least one map package is installed; onClick calls show only under the
     * same condition, so it is non-null whenever it is shown.
     */
    private ChooseDialog dialog;
    /**
     * Chooser labels in the same order as mNavigationAppList, with the cancel label appended last,
     * so index list.size() - 1 is always the cancel row.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Formatted open and handover date strings, written by init.
     */
    private String newopen;
    private String jiaofang;

    @Override
    protected void initIntentData(Bundle bundle) {
        try {
            // If the bundle lacks the bean or the cast fails, the exception is swallowed and
            // mInfoBean stays null, which onCreate treats as a reason to finish.
            mInfoBean = (NewHouseResBlockDetailBean) bundle.getSerializable("data");
        } catch (Exception e) {
            // 防止crash
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newhouse_info_activity);
        // Binding must come before init, because init and the click handlers use the bound views.
        ButterKnife.bind(this);

        // Without a bean there is nothing to show, and init would dereference null on its first
        // field read.
        if (mInfoBean == null) {
            finish();
            return;
        }

        // Records a page-view event tagged with the project id before the UI is filled.
        DigStatisticsManager.savePvEventWithAction("newh/detail/more", new DigActionParams.Builder()
                .put("projectid", mInfoBean.projectId).build());

        init();
    }

    private void init() {

        mTitleView.setVisibility(View.VISIBLE);

        // Navigation controls for a destination appear only when its address text is non-empty, so
        // a navigate tap is only possible when an address exists.
        if (!TextUtils.isEmpty(mInfoBean.resblockAddr)) {
            mNewHouseDetailNavigateTv.setVisibility(View.VISIBLE);
            mIMNaigationIv.setVisibility(View.VISIBLE);
        } else {
            mNewHouseDetailNavigateTv.setVisibility(View.GONE);
            mIMNaigationIv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mInfoBean.salesAddr)) {
            mNewHouseDetailNavigateSealHouseTv.setVisibility(View.VISIBLE);
            mIMNavigateSealHouseIv.setVisibility(View.VISIBLE);
        } else {
            mNewHouseDetailNavigateSealHouseTv.setVisibility(View.GONE);
            mIMNavigateSealHouseIv.setVisibility(View.GONE);
        }

        mTitleView.setText(mInfoBean.name);
        // A null developer shows the newhouse_zanwu placeholder, while an empty or "0" developer
        // goes through trim1 and shows the daiding placeholder instead.
        if (mInfoBean.develop != null) {
            mKaifashangTv.setText(trim1(mInfoBean.develop));
        } else {
            // 开发商为空时显示【暂无】
            mKaifashangTv.setText(getString(R.string.newhouse_zanwu));
        }
        mStateTv.setText(trim1(mInfoBean.state));
        // A positive price such as 25000 becomes "25000" followed by the per-square-meter suffix;
        // zero or a negative value shows the placeholder.
        String referenceAvgPriceStr = mInfoBean.referenceAvgPrice <= 0 ? getString(R.string.newhouse_zanwu):
                mInfoBean.referenceAvgPrice + getString(R.string.newhouse_square_meter);
        mCankaoPriceTv.setText(referenceAvgPriceStr);
        // 开盘时间
        String openDate = "";
        // The value is turned into text, trimmed and cut at the first space, so "1500000000 x"
        // yields "1500000000"; the string "0" means no open date.
        if (!TextUtils.isEmpty(StringUtil.trim(String.valueOf(mInfoBean.openDate)))) {
            openDate = StringUtil.trim(String.valueOf(mInfoBean.openDate)).split(" ")[0];
        }
        if (!TextUtils.equals("0", openDate)) {
            if (1 != mInfoBean.openExpectSign) {
                // The token is in seconds; multiplying by 1000 gives milliseconds, so 1500000000
                // becomes 1500000000000. When openExpectSign is not 1, the full year-month-day
                // pattern is used.
                newopen = DateUtil.getDateString(Long.valueOf(openDate) * 1000, DateUtil.getSafeSimpleDateFormat("yyyy年MM月dd日"), "今日");
                mOpenDateView.setText(newopen);
            } else {
                // A sign of 1 marks the date as expected, so only year and month are shown,
                // prefixed with the newhouse_yuji string.
                newopen = DateUtil.getDateString(Long.valueOf(openDate) * 1000, DateUtil.getSafeSimpleDateFormat("yyyy年MM月"), "今日");
                mOpenDateView.setText(getResources().getString(R.string.newhouse_yuji) + newopen);
            }
        } else {
            mOpenDateView.setText(getResources().getString(R.string.newhouse_zanwu));
        }

        // 交房时间
        if (((String.valueOf(mInfoBean.mostEarlyLauch) == null) || (TextUtils.equals("0", String.valueOf(mInfoBean.mostEarlyLauch))))) {
            // A mostEarlyLauch whose text is "0" means no handover date and shows the placeholder.
            mCloseDateView.setText(getResources().getString(R.string.newhouse_zanwu));
        } else {
            // Follows the same seconds-to-milliseconds and expected-sign rules as the open date,
            // with handOverExpectSign choosing between the day and month patterns.
            if (1 != mInfoBean.handOverExpectSign) {
                jiaofang = DateUtil.getDateString(Long.valueOf(String.valueOf(mInfoBean.mostEarlyLauch)) * 1000, DateUtil.getSafeSimpleDateFormat("yyyy年MM月dd日"), "今日");
                mCloseDateView.setText(jiaofang);
            } else {
                jiaofang = DateUtil.getDateString(Long.valueOf(String.valueOf(mInfoBean.mostEarlyLauch)) * 1000, DateUtil.getSafeSimpleDateFormat("yyyy年MM月"), "今日");
                mCloseDateView.setText(getResources().getString(R.string.newhouse_yuji) + jiaofang);
            }
        }
        // Text rows from here on use trim2, which shows the zhanwu placeholder for empty or "0"
        // values.
        mLocationTv.setText(trim2(mInfoBean.area));
        mAddressTv.setText(trim2(mInfoBean.resblockAddr));
        mShoulouchuTv.setText(trim2(mInfoBean.salesAddr));
        mTypeTv.setText(trim2(mInfoBean.buildTypeName));
        mNianxianTv.setText(trim2(mInfoBean.propertyYear));
        mStandardTv.setText(trim2(mInfoBean.fitmentType));
        mDecorationInformationTv.setText(trim2(mInfoBean.fitmentRemark));
        // Numeric rows show the placeholder when the value is zero or below; otherwise they show
        // the number, some with a unit suffix appended.
        String fitmentPrice = mInfoBean.fitmentPrice <= 0 ? getString(R.string.newhouse_zanwu): String.valueOf(mInfoBean.fitmentPrice);
        mDecorationPriceTv.setText(fitmentPrice);
        // A cubage of 2.5 becomes "2.5" followed by the percentage string; 0 becomes the
        // placeholder.
        String cubage = mInfoBean.cubage <= 0 ? getString(R.string.newhouse_zanwu) : mInfoBean.cubage + getString(R.string.newhouse_percentage);
        mRongJiTv.setText(cubage);
        String greenRate = mInfoBean.greenRate <=0 ? getString(R.string.newhouse_zanwu) : mInfoBean.greenRate + getString(R.string.newhouse_percentage);
        mLvhuaTv.setText(greenRate);

        String planRoom = mInfoBean.planRoom <= 0 ? getString(R.string.newhouse_zanwu) : String.valueOf(mInfoBean.planRoom);
        mHuShuTv.setText(planRoom);
        String planParking = mInfoBean.planParking <= 0 ? getString(R.string.newhouse_zanwu): String.valueOf(mInfoBean.planParking);
        mCheweiTv.setText(planParking);

        mWuyeleixingTv.setText(trim2(mInfoBean.stateFunctionName));
        mWuyeCompanyTv.setText(trim2(mInfoBean.propertyCompany));
        // A fee of 3.2 becomes "3.2" followed by the per-square-meter-per-month suffix.
        String propertyFee = mInfoBean.propertyFee <= 0 ? getString(R.string.newhouse_zanwu) : mInfoBean.propertyFee + getString(R.string.newhouse_square_meter_month);
        mWuyefeiTv.setText(propertyFee);
        mGongnuanTv.setText(trim2(mInfoBean.warmType));
        mRanqiTv.setText(trim2(mInfoBean.otherFee));

        // 初始化导航选择和定位
        initNavigation();
    }

    /**
     * Returns the value unchanged, not trimmed; trimming is used only to test for "0". Empty, null
     * or "0" values give the daiding placeholder.
     */
    public String trim1(String value) {
        return TextUtils.isEmpty(value) || StringUtil.trim(value).equals("0") ? getString(R.string.newhouse_detail_daiding) : value;
    }

    /**
     * Same test as trim1, but the fallback is the zhanwu placeholder; for example " 0 " gives the
     * placeholder, while " 12 " is returned with its spaces.
     */
    public String trim2(String value) {
        return TextUtils.isEmpty(value) || StringUtil.trim(value).equals("0") ? getString(R.string.newhouse_detail_zhanwu) : value;
    }

    @OnClick({R.id.btn_back, R.id.tv_newhouse_detail_navigate, R.id.tv_newhouse_detail_navigate_seal_house,
                R.id.im_navigation_seal_house, R.id.im_navigation})
    @Override
    public void onClick(View v) {
        // The text and icon for each destination do the same work: the project address pair sends
        // one click value and the sales-office pair sends the other.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_newhouse_detail_navigate:
                // The click event is recorded only when the project has a name.
                if (!TextUtils.isEmpty(mInfoBean.projectName)) {
                    DigStatisticsManager.saveClickEventWithAction("newh/detail/more", new DigActionParams.Builder()
                            .put("project_name", mInfoBean.projectName)
                            .put("linkxinfangapp_click", "10071").build());
                }
                // The destination uses the trimmed address as its name and the bean's numeric
                // coordinates as they are.
                mEnd = new LocationUtils();
                mEnd.setName(StringUtil.trim(mInfoBean.resblockAddr));
                mEnd.setLatitude(mInfoBean.latitude);
                mEnd.setLongitude(mInfoBean.longtitude);
                // If no map package is installed, the dialog was never built, so a toast is shown
                // instead.
                if (CollectionUtil.isNotEmpty(mNavigationAppList)) {
                    dialog.show();
                } else {
                    ToastUtil.toast(this, getResources().getString(R.string.error_no_map));
                }
                break;
            // The sales-office destination takes its coordinates from string fields, parsed to
            // double here.
            case R.id.tv_newhouse_detail_navigate_seal_house:
                if (!TextUtils.isEmpty(mInfoBean.projectName)) {
                    DigStatisticsManager.saveClickEventWithAction("newh/detail/more", new DigActionParams.Builder()
                            .put("project_name", mInfoBean.projectName)
                            .put("linkxinfangapp_click", "10072").build());
                }
                mEnd = new LocationUtils();
                mEnd.setName(mInfoBean.salesAddr);
                mEnd.setLatitude(Double.parseDouble(mInfoBean.storeLatitude));
                mEnd.setLongitude(Double.parseDouble(mInfoBean.storeLongitude));
                if (CollectionUtil.isNotEmpty(mNavigationAppList)) {
                    dialog.show();
                } else {
                    ToastUtil.toast(this, getResources().getString(R.string.error_no_map));
                }
                break;
            // Mirrors the sales-office text tap above.
            case R.id.im_navigation_seal_house:
                if (!TextUtils.isEmpty(mInfoBean.projectName)) {
                    DigStatisticsManager.saveClickEventWithAction("newh/detail/more", new DigActionParams.Builder()
                            .put("project_name", mInfoBean.projectName)
                            .put("linkxinfangapp_click", "10072").build());
                }
                mEnd = new LocationUtils();
                mEnd.setName(mInfoBean.salesAddr);
                mEnd.setLatitude(Double.parseDouble(mInfoBean.storeLatitude));
                mEnd.setLongitude(Double.parseDouble(mInfoBean.storeLongitude));
                if (CollectionUtil.isNotEmpty(mNavigationAppList)) {
                    dialog.show();
                } else {
                    ToastUtil.toast(this, getResources().getString(R.string.error_no_map));
                }
                break;
            // Mirrors the project-address text tap, except that the address is used without
            // trimming.
            case R.id.im_navigation:
                if (!TextUtils.isEmpty(mInfoBean.projectName)) {
                    DigStatisticsManager.saveClickEventWithAction("newh/detail/more", new DigActionParams.Builder()
                            .put("project_name", mInfoBean.projectName)
                            .put("linkxinfangapp_click", "10071").build());
                }
                mEnd = new LocationUtils();
                mEnd.setName(mInfoBean.resblockAddr);
                mEnd.setLatitude(mInfoBean.latitude);
                mEnd.setLongitude(mInfoBean.longtitude);
                if (CollectionUtil.isNotEmpty(mNavigationAppList)) {
                    dialog.show();
                } else {
                    ToastUtil.toast(this, getResources().getString(R.string.error_no_map));
                }
                break;

        }
    }


    /**
     * Must run after the layout is set up, because it fills the chooser that the navigate taps
     * depend on.
     */
    private void initNavigation() {
        mNavigationPackageMap.put("com.baidu.BaiduMap", getString(R.string.newhouse_baidu_map));
        mNavigationPackageMap.put("com.tencent.map", getString(R.string.newhouse_tencent_map));
        mNavigationPackageMap.put("com.autonavi.minimap", getString(R.string.newhouse_gaode_map));

        // Labels come from mNavigationPackageMap, so each package in this list is shown by its
        // mapped label in the chooser.
        mNavigationAppList = NewhouseNavigationUtils.getInstallPackage(this);

        if (CollectionUtil.isNotEmpty(mNavigationAppList)) {
            for (String s : mNavigationAppList) {
                list.add(mNavigationPackageMap.get(s));
            }
            // Cancel goes last to match the extra row that perpareData appends.
            list.add(UIUtil.getString(this, R.string.cancel));

            dialog = new ChooseDialog(this);
            dialog.setTitle("请选择地图");
            dialog.setData(perpareData(mNavigationAppList));
            dialog.setOnSingleItemClickListener(new ChooseDialog.OnSingleItemClickListener() {
                @Override
                public void onSingleItemClick(ChooseDialog dialogLocal, int position, ChooseDialogInfo item, boolean otherClicked) {
                    // With two maps installed, list holds three labels: position 2 is cancel and
                    // does nothing, while positions 0 and 1 index mNavigationAppList directly.
                    if (position == list.size() - 1) {//点击取消
                        //do nothing
                    } else {
                        gotoSelectMap(mNavigationAppList.get(position));
                    }
                }
            });
        }
        // The null check ensures the location request is created and started only once for this
        // activity.
        if (mBdLocationUtils == null) {
            mBdLocationUtils = BDLocationUtil.newInstance(this);
            mBdLocationUtils.start();
        }
    }

    /**
     * Builds one dialog row per package, in list order, with the mapped label and the package name
     * as the last argument, then adds a cancel row carrying null. This keeps row positions aligned
     * with mNavigationAppList.
     */
    private List<ChooseDialogInfo> perpareData(List<String> list) {
        List<ChooseDialogInfo> result = new ArrayList<>();
        for (String str : list) {
            ChooseDialogInfo item = new ChooseDialogInfo(null, false, mNavigationPackageMap.get(str), str);
            result.add(item);
        }
        result.add(new ChooseDialogInfo(null, false, UIUtil.getString(this, R.string.cancel), null));
        return result;
    }

    // 打开地图
    private void gotoSelectMap(String naviPackage) {
        // The same Intent object is configured by whichever branch matches the package; a package
        // that matches no branch leaves it unused.
        Intent intent = new Intent();
        // With an origin, every link carries a start point; without one, each branch sends only
        // the destination and leaves the start to the map app.
        if (mStart != null) {
            if (naviPackage.equals("com.baidu.BaiduMap")) {
                // The Baidu link passes the destination coordinates unconverted, with each point
                // written as name followed by latitude,longitude.
                intent.setData(Uri.parse("baidumap://map/direction?region=0" + "&origin=name:" + mStart.getName() + "|latlng:" + mStart.getLatitude() + "," + mStart.getLongitude() + "&destination=name:" + mEnd.getName() + "|latlng:" + mEnd.getLatitude() + "," + mEnd.getLongitude() + "&mode=driving"));
                // Checking for a resolvable activity first avoids an exception from startActivity;
                // when nothing resolves, a toast is shown instead.
                if (isHaveIntent(intent)) {
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.toast(mContext, "请升级百度地图版本");
                }
            } else if (naviPackage.equals("com.autonavi.minimap")){
                // Converts mEnd in place before the link is built, so this branch sends the
                // estimated converted coordinates rather than the bean's values.
                BD09ToGCJ02(mEnd);
                intent.setAction("android.intent.action.VIEW");

                intent.setPackage("com.autonavi.minimap");

                intent.addCategory("android.intent.category.DEFAULT");

                // Start and destination are passed as separate latitude and longitude parameters,
                // each with its own name.
                intent.setData(Uri.parse("amapuri://route/plan/?sid=BGVIS1&slat=" + mStart.getLatitude() + "&slon=" + mStart.getLongitude() + "&sname=" + mStart.getName() + "&dlat=" + mEnd.getLatitude() + "&dlon=" + mEnd.getLongitude() + "&dname=" + mEnd.getName() + "&dev=0&t=0"));

                if (isHaveIntent(intent)) {
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.toast(mContext, "请升级高德地图版本");
                }
            } else if (naviPackage.equals("com.tencent.map")) {
                // The same in-place conversion as the com.autonavi.minimap branch, applied before
                // the link text is built.
                BD09ToGCJ02(mEnd);
                String url = "qqmap://map/routeplan?type=drive&from="+mStart.getName()+"&fromcoord="+
                        mStart.getLatitude()+","+mStart.getLongitude()+"&to="+mEnd.getName()
                        + "&tocoord="
                        + mEnd.getLatitude() + ","
                        + mEnd.getLongitude()
                        + "&policy=1&referer=myapp";

                intent.setData(Uri.parse(url));
                if (isHaveIntent(intent)) {
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.toast(mContext, "请升级腾讯地图版本");
                }
            }
        } else {
            if (naviPackage.equals("com.baidu.BaiduMap")) {
                // Destination-only form of the Baidu link, used while no location fix has arrived.
                intent.setData(Uri.parse("baidumap://map/direction?region=0" + "&destination=name:" + mEnd.getName() + "|latlng:" + mEnd.getLatitude() + "," + mEnd.getLongitude() + "&mode=driving"));
                if (isHaveIntent(intent)) {
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.toast(mContext, "请升级百度地图版本");
                }
            } else if (naviPackage.equals("com.autonavi.minimap")){
                // Converts the destination even without an origin, matching the origin-aware
                // branch.
                BD09ToGCJ02(mEnd);
                intent.setAction("android.intent.action.VIEW");
                intent.setPackage("com.autonavi.minimap");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse("amapuri://route/plan/?sid=BGVIS1&dlat=" + mEnd.getLatitude() + "&dlon=" + mEnd.getLongitude() + "&dname=" + mEnd.getName() + "&dev=0&t=0"));
                if (isHaveIntent(intent)) {
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.toast(mContext, "请升级高德地图版本");
                }
            } else if (naviPackage.equals("com.tencent.map")) {
                BD09ToGCJ02(mEnd);
                String url = "qqmap://map/routeplan?type=drive" + "&to=" + mEnd.getName()
                        + "&tocoord="
                        + mEnd.getLatitude() + ","
                        + mEnd.getLongitude()
                        + "&policy=1&referer=myapp";

                intent.setData(Uri.parse(url));
                if (isHaveIntent(intent)) {
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.toast(mContext, "请升级腾讯地图版本");
                }
            }
        }
    }

    // 将百度地图坐标转换为国测局坐标
    private static void BD09ToGCJ02(LocationUtils coordinate) {
        // Writes the estimated result back into the passed object, which is why callers see mEnd
        // change.
        LatLng conLatLng = convertBaiduToGPS(new LatLng(coordinate.getLatitude(), coordinate.getLongitude()));
        coordinate.setLatitude(conLatLng.latitude);
        coordinate.setLongitude(conLatLng.longitude);
    }

    /**
     * Estimates the inverse of the SDK's GCJ-02-to-Baidu conversion. The input is treated as already
     * shifted, its shift is measured, and that shift is subtracted once more. For example, an
     * input latitude of 39.915 that converts to 39.921 gives 2 × 39.915 − 39.921 = 39.909. This
     * assumes the shift barely changes between nearby points, so the result is an estimate.
     */
    private static LatLng convertBaiduToGPS(LatLng latLng) {
        // 将国测局坐标转换成百度坐标
        CoordinateConverter converter = new CoordinateConverter();
        // COMMON tells the converter that the input is in the common coordinate type, so convert
        // returns the shifted output that the shift is measured from.
        converter.from(CoordinateConverter.CoordType.COMMON);
        // latLng待转换坐标
        converter.coord(latLng);
        LatLng desLatLng = converter.convert();

        // 根据转换偏移量反推出原始坐标
        double resultLat = latLng.latitude * 2 - desLatLng.latitude;
        double resultLon = latLng.longitude * 2 - desLatLng.longitude;

        // Rounds to six decimals, half up, so 39.9091234567 becomes 39.909123; the constructor
        // takes the exact binary value of the double.
        BigDecimal bdresultLat = new BigDecimal(resultLat);
        bdresultLat = bdresultLat.setScale(6, BigDecimal.ROUND_HALF_UP);

        BigDecimal bdresultLon = new BigDecimal(resultLon);
        bdresultLon = bdresultLon.setScale(6, BigDecimal.ROUND_HALF_UP);

        return new LatLng(bdresultLat.doubleValue(), bdresultLon.doubleValue());
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation, boolean regeocodeAddress) {
        // Only callbacks with regeocodeAddress true replace the origin; others leave mStart as it
        // was, possibly null.
        if (regeocodeAddress) {
            // Longitude is passed before latitude here, and the origin is named with the
            // rs_order_mylocation string.
            mStart = new LocationUtils(bdLocation.getLongitude(), bdLocation.getLatitude(), getResources().getString(R.string.rs_order_mylocation));
        }
    }

    /**
     * No work is needed when location starts; the origin is set only on receipt.
     */
    @Override
    public void onLocationStart() {

    }

    public boolean isHaveIntent(Intent intent) {
        // MATCH_DEFAULT_ONLY limits the result to activities that accept the default category,
        // which are the ones an implicit startActivity can reach; a non-empty list means launching
        // will resolve.
        List<ResolveInfo> list = mContext.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return CollectionUtil.isNotEmpty(list);
    }
}
