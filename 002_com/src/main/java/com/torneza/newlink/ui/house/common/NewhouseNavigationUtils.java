/*
 * Offers the user a choice among the supported map apps installed on the device and opens the
 * chosen one with a route to a destination. The constructor finds which of three known packages
 * are installed, builds a dialog with one row per app plus a cancel row, and starts location
 * updates for the caller's listener. The caller sets the end point, and optionally a start point,
 * then calls showNavigationDialog. A row tap logs an analytics click and passes the package to
 * gotoSelectMap, which builds that app's deep link, converting coordinates to GCJ-02 for GAODE_MAP
 * and TENCENT_MAP, and starts it only if some activity can handle it. destroyResource stops the
 * location updates.
 */
package com.torneza.newlink.ui.house.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.util.BDLocationUtil;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialog;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialogInfo;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewhouseNavigationUtils {
    public static final String GAODE_MAP = "com.autonavi.minimap";
    public static final String BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String TENCENT_MAP = "com.tencent.map";
    /**
     * Supported map packages found on the device, in BAIDU, GAODE, TENCENT order; dialog rows map
     * to this list by index.
     */
    private List<String> mNavigationAppList = new ArrayList<>();
    private HashMap<String, String> mNavigationPackageMap = new HashMap<>();
    private Context mContext;
    private ChooseDialog dialog;
    /**
     * May stay null, which makes gotoSelectMap build destination-only links; mEnd has no such
     * fallback and must be set before a row is picked.
     */
    private LocationUtils mStart;
    private LocationUtils mEnd;
    /**
     * Dialog labels, one for each entry of mNavigationAppList in the same order, followed by the
     * cancel label, so its last index is the cancel row.
     */
    private List<String> list = new ArrayList<>();

    private BDLocationUtil mBdLocationUtils;
    private BDLocationUtil.LocationListener locationListener;
    private boolean mNewhouseDetailDig;
    private String mProjectName;
    private String mNewHouseClick;

    public NewhouseNavigationUtils(Context context, BDLocationUtil.LocationListener poiListener) {
        mContext = context;
        locationListener = poiListener;
        initNavigation();
    }

    public void setIsNewhouseDetailDig(boolean newhouseDetailDig) {
        mNewhouseDetailDig = newhouseDetailDig;
    }

    public void setDigProjectName(String projectName) {
        mProjectName = projectName;
    }

    /**
     * dialog exists only when at least one supported map app was installed at construction, so
     * check isInstallNavigationApp first.
     */
    public void showNavigationDialog() {
        dialog.show();
    }

    public void setEndData(LocationUtils end) {
        mEnd = end;
    }

    public void setStartData(LocationUtils start) {
        mStart = start;
    }

    public boolean isInstallNavigationApp() {
        if (CollectionUtil.isNotEmpty(mNavigationAppList)) {
            return true;
        }
        return false;
    }

    private void initNavigation() {
        // The label map must be filled before the loop below looks labels up by package.
        mNavigationPackageMap.put(BAIDU_MAP, mContext.getString(R.string.newhouse_baidu_map));
        mNavigationPackageMap.put(TENCENT_MAP, mContext.getString(R.string.newhouse_tencent_map));
        mNavigationPackageMap.put(GAODE_MAP, mContext.getString(R.string.newhouse_gaode_map));
        mNavigationAppList = getInstallPackage(mContext);
        if (CollectionUtil.isNotEmpty(mNavigationAppList)) {
            for (String str : mNavigationAppList) {
                list.add(mNavigationPackageMap.get(str));
            }
            list.add(UIUtil.getString(mContext, R.string.cancel));
            dialog = new ChooseDialog(mContext);
            dialog.setTitle(mContext.getString(R.string.please_select_navifation_map));
            dialog.setData(perpareData(mNavigationAppList));
            dialog.setOnSingleItemClickListener(new ChooseDialog.OnSingleItemClickListener() {
                @Override
                public void onSingleItemClick(ChooseDialog dialog, int position, ChooseDialogInfo data, boolean isInherit) {
                    // Position is 0-based, so the first row gives "10069_1". The string is never
                    // empty here, so logging depends only on the flag and the project name, and it
                    // happens for the cancel row too.
                    mNewHouseClick = "10069_" + (position + 1);
                    if (mNewhouseDetailDig && !TextUtils.isEmpty(mProjectName) && !TextUtils.isEmpty(mNewHouseClick)) {
                        DigStatisticsManager.saveClickEventWithAction("newh/detail", new DigActionParams.Builder()
                                .put("project_name", mProjectName)
                                .put("linkxinfangapp_click", mNewHouseClick)
                                .build());
                    }
                    // Example: with two apps installed, list has size 3, so positions 0 and 1 open
                    // a map and position 2, the cancel row, does nothing more.
                    if (position != list.size() - 1) {
                        gotoSelectMap(mNavigationAppList.get(position));
                    }
                }
            });
        }
        // Runs once per instance whether or not any map app is installed; the updates go to the
        // caller's listener until destroyResource.
        if (mBdLocationUtils == null) {
            mBdLocationUtils = BDLocationUtil.newInstance(locationListener);
            mBdLocationUtils.start();
        }
    }

    /**
     * 判断手机上安装的应用App
     *
     * @param context 上下文
     * @param pageName 需要判断的包名
     * @return 是否安装
     */
    public static boolean isAvilible(Context context, String pageName) {
        // Lists every installed package and checks membership, so each call is a full scan, and
        // getInstallPackage makes three of them.
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> pageNames = new ArrayList<>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                pageNames.add(packageInfos.get(i).packageName);
            }
        }

        return pageNames.contains(pageName);
    }

    // 获取地图 APP 的包名
    public static List<String> getInstallPackage(Context context) {
        List<String> packageList = new ArrayList<>();
        // This order fixes the order of the dialog rows.
        if (isAvilible(context, BAIDU_MAP)) {
            packageList.add(BAIDU_MAP);
        }

        if (isAvilible(context, GAODE_MAP)) {
            packageList.add(GAODE_MAP);
        }

        if (isAvilible(context, TENCENT_MAP)) {
            packageList.add(TENCENT_MAP);
        }

        return packageList;
    }

    /**
     * 百度坐标系 (BD-09) 与国测局 (GCJ-02) 坐标系之间的转换
     *
     * @param bdStart 百度起点经纬度
     * @param bdEnd 百度终点经纬度
     */
    private static void BD09ToGCJ02(LocationUtils bdStart, LocationUtils bdEnd) {
        // The arguments are changed in place, so afterwards the same objects hold GCJ-02 values
        // and the URI builders read those.
        LatLng oldLocationStart = new LatLng(bdStart.getLatitude(), bdStart.getLongitude());
        LatLng oldLocationEnd = new LatLng(bdEnd.getLatitude(), bdEnd.getLongitude());
        // 百度转国测局
        LatLng newLocationStart = convertBaiduToGPS(oldLocationStart);
        LatLng newLocationEnd = convertBaiduToGPS(oldLocationEnd);

        bdStart.setLatitude(newLocationStart.latitude);
        bdStart.setLongitude(newLocationStart.longitude);
        bdEnd.setLatitude(newLocationEnd.latitude);
        bdEnd.setLongitude(newLocationEnd.longitude);
    }

    private static void BD09ToGCJ02(LocationUtils bdEnd) {
        LatLng oldLocationEnd = new LatLng(bdEnd.getLatitude(), bdEnd.getLongitude());
        // 百度转国测局
        LatLng newLocationEnd = convertBaiduToGPS(oldLocationEnd);

        bdEnd.setLatitude(newLocationEnd.latitude);
        bdEnd.setLongitude(newLocationEnd.longitude);
    }

    private static LatLng convertBaiduToGPS(LatLng tempPoint) {
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.COMMON);
        converter.coord(tempPoint);
        LatLng point = converter.convert();
        // The converter maps a GCJ-02 point p to p + d. Subtracting that offset from the input gives
        // 2p - (p + d) = p - d, which inverts the shift. Example: lat 39.915 converted to 39.921
        // yields 39.909.
        double newLatitude = tempPoint.latitude * 2 - point.latitude;
        double newLongitude = tempPoint.longitude * 2 - point.longitude;

        // 精度完取六位
        BigDecimal bigDecimalLatitude = new BigDecimal(newLatitude);
        BigDecimal bigDecimalLongitude = new BigDecimal(newLongitude);
        BigDecimal roundLatitude = bigDecimalLatitude.setScale(6, BigDecimal.ROUND_HALF_UP);
        BigDecimal roundLongitude = bigDecimalLongitude.setScale(6, BigDecimal.ROUND_HALF_UP);

        return new LatLng(roundLatitude.doubleValue(), roundLongitude.doubleValue());
    }

    private List<ChooseDialogInfo> perpareData(List<String> navigationAppList) {
        List<ChooseDialogInfo> data = new ArrayList<>();
        for (String str : navigationAppList) {
            // Each row carries the app label and its package; the extra last row has the cancel
            // label and null, which keeps indices aligned with list.
            data.add(new ChooseDialogInfo(null, false, mNavigationPackageMap.get(str), str));
        }

        data.add(new ChooseDialogInfo(null, false, UIUtil.getString(mContext, R.string.cancel), null));
        return data;
    }

    private void gotoSelectMap(String packageStr) {
        Intent intent = new Intent();

        // A null mStart selects the destination-only branch below. In both branches, a package
        // matching none of the three constants builds and starts nothing.
        if (null != mStart) { // 有起点
            if (packageStr.equals(BAIDU_MAP)) {
                // The coordinates go in as stored, without the GCJ-02 conversion done for the
                // other two apps: HEAD, origin name|latlng:lat,lng, destination in the same form,
                // then the driving mode.
                intent.setData(Uri.parse(MapUrlInfoVo.BAIDU_HEAD
                        + MapUrlInfoVo.BAIDU_ORIGIN + MapUrlInfoVo.BAIDU_ORIGIN_NAME + mStart.getName() + MapUrlInfoVo.BAIDU_DIVIDER + mStart.getLatitude() + "," + mStart.getLongitude()
                        + MapUrlInfoVo.BAIDU_DESTINATION + MapUrlInfoVo.BAIDU_DESTINATION_NAME + mEnd.getName() + MapUrlInfoVo.BAIDU_DIVIDER + mEnd.getLatitude() + "," + mEnd.getLongitude()
                        + MapUrlInfoVo.BAIDU_MODE));
                // Checking first shows a toast instead of letting startActivity throw
                // ActivityNotFoundException when no activity can handle the link.
                if (isHaveIntent(intent)) {
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.toast(mContext, "请升级百度地图版本");
                }

            } else if (packageStr.equals(GAODE_MAP)) { // 高德地图（起点和终点都是GCJ-02）
                // Must run before the URI is built, because the converted values are written into
                // mStart and mEnd, which the concatenation below reads.
                BD09ToGCJ02(mStart, mEnd);
                intent.setAction(Intent.ACTION_VIEW);
                // setPackage limits resolution to that app, and CATEGORY_DEFAULT lets the
                // MATCH_DEFAULT_ONLY query in isHaveIntent find it.
                intent.setPackage(GAODE_MAP);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse(MapUrlInfoVo.GAODE_HEAD
                        + MapUrlInfoVo.GAODE_SLAT + mStart.getLatitude() + MapUrlInfoVo.GAODE_SLON + mStart.getLongitude() + MapUrlInfoVo.GAODE_SNAME + mStart.getName()
                        + MapUrlInfoVo.GAODE_BGVIS2
                        + MapUrlInfoVo.GAODE_DLAT + mEnd.getLatitude() + MapUrlInfoVo.GAODE_DLON + mEnd.getLongitude() + MapUrlInfoVo.GAODE_DNAME + mEnd.getName()
                        + MapUrlInfoVo.GAODE_MODE));

                if (isHaveIntent(intent)) {
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.toast(mContext, "请升级高德地图版本");
                }

            } else if (packageStr.equals(TENCENT_MAP)) { // 腾讯地图（起点和终点都是GCJ-02）
                BD09ToGCJ02(mStart, mEnd);
                intent.setData(Uri.parse(MapUrlInfoVo.TX_HEAD
                        + MapUrlInfoVo.TX_FROM + mStart.getName() + MapUrlInfoVo.TX_FROMCOORD + mStart.getLatitude() + "," + mStart.getLongitude()
                        + MapUrlInfoVo.TX_TO + mEnd.getName() + MapUrlInfoVo.TX_TOCOORD + mEnd.getLatitude() + "," + mEnd.getLongitude()
                        + MapUrlInfoVo.TX_END));
                if (isHaveIntent(intent)) {
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.toast(mContext, "请升级腾讯地图版本");
                }

            }
        } else {    // 没有起点，只传终点
            if (packageStr.equals(BAIDU_MAP)) {
                // Same link as the two-point case, with every start parameter left out.
                intent.setData(Uri.parse(MapUrlInfoVo.BAIDU_HEAD
                        + MapUrlInfoVo.BAIDU_DESTINATION + MapUrlInfoVo.BAIDU_DESTINATION_NAME + mEnd.getName() + MapUrlInfoVo.BAIDU_DIVIDER + mEnd.getLatitude() + "," + mEnd.getLongitude()
                        + MapUrlInfoVo.BAIDU_MODE));
                if (isHaveIntent(intent)) {
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.toast(mContext, "请升级百度地图版本");
                }

            } else if (packageStr.equals(GAODE_MAP)) { // 高德地图（终点是GCJ-02）
                BD09ToGCJ02(mEnd);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setPackage(GAODE_MAP);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse(MapUrlInfoVo.GAODE_HEAD
                        + MapUrlInfoVo.GAODE_DLAT + mEnd.getLatitude() + MapUrlInfoVo.GAODE_DLON + mEnd.getLongitude() + MapUrlInfoVo.GAODE_DNAME + mEnd.getName()
                        + MapUrlInfoVo.GAODE_MODE));

                if (isHaveIntent(intent)) {
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.toast(mContext, "请升级高德地图版本");
                }

            } else if (packageStr.equals(TENCENT_MAP)) { // 腾讯地图（终点是GCJ-02）
                BD09ToGCJ02(mEnd);
                intent.setData(Uri.parse(MapUrlInfoVo.TX_HEAD
                        + MapUrlInfoVo.TX_TO + mEnd.getName() + MapUrlInfoVo.TX_TOCOORD + mEnd.getLatitude() + "," + mEnd.getLongitude()
                        + MapUrlInfoVo.TX_END));
                if (isHaveIntent(intent)) {
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.toast(mContext, "请升级腾讯地图版本");
                }

            }
        }
    }

    /**
     * Stops the location client that the constructor always creates.
     */
    public void destroyResource() {
        mBdLocationUtils.destroy();
    }

    public boolean isHaveIntent(Intent intent) {
        // MATCH_DEFAULT_ONLY returns only activities that accept CATEGORY_DEFAULT, the same filter
        // that startActivity applies to implicit intents.
        List<ResolveInfo> list = mContext.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (CollectionUtil.isNotEmpty(list)) {
            return true;
        }
        return false;
    }
}
