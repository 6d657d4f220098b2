/*
 * Lets the user pick a meeting place and returns its name and "lat,lng" coordinates to the caller
 * through the result Intent. The Baidu map centres on the device's fix, which fills a "current
 * location" row. A list shows recently chosen places, and a search screen can supply a new place.
 * onReceiveLocation, onItemClick, the click handler and onActivityResult share the selection state
 * held in mIsCurrentPosiSelected, mIsOtherPosiSelected, resultPoi and mLocation, and the confirm
 * button reads that state. The recent-places queue is loaded from shared preferences in initDatas
 * and written back in onDestroy, oldest first, capped at ten entries.
 */
package com.torneza.im.ui.arrange;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.torneza.adapter.MapHistoryLocationAdapter;
import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.util.DataUtil;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyTextView;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.itf.OnItemClickListener;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.IntentUtils;

import java.util.Iterator;
import java.util.LinkedList;

public class MapSelectPlaceActivity extends BaseOldActivity implements BDLocationListener, OnGetGeoCoderResultListener,
        BaiduMap.OnMapStatusChangeListener, OnItemClickListener<PoiInfo>, View.OnClickListener {

    private static final String TAG = MapSelectPlaceActivity.class.getSimpleName();

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Only the first accepted fix animates the camera to that point at zoom 18; later fixes just
     * update the location layer.
     */
    private boolean isFirstLoc = true; // 是否首次定位
    private LocationClient mLocClient;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private GeoCoder geoCoder;
    private BDLocation mBDLocation;
    /**
     * Place built from the accepted fix, with the location description as name and the full
     * address. It stays null until a fix with an address arrives, and it is what
     * serializePointQueue stores when the current location is selected.
     */
    private PoiInfo mPoiInfoCurrentLoca;
    private String mLocation;
    MapHistoryLocationAdapter poiAdapter;

    /**
     * Recently chosen places, oldest at the head and newest at the tail. New entries are appended
     * with offer/add, and the head is polled when the cap is reached.
     */
    private LinkedList<PoiInfo> poiInfoQueue;
    private ListView poisLL;
    private RelativeLayout topRL;
    private MyTextView mLocaName, mLocaAddrDetail;
    private RelativeLayout mRlLocaPosi;
    private ImageView mLocaSeleState;
    private Gson serializationGson = new Gson();
    /**
     * Number of history entries read from preferences at startup. It is not updated as the queue
     * changes, and it gates the history highlight in the location-failure branch.
     */
    private int mMapRecentlyPointCount;
    private static final int RECENTLY_MAX_COUNT = 10;
    /**
     * Also used as the key prefix for stored entries: entry i is saved under this value plus "_"
     * plus i, for example the prefix followed by "_0" for the oldest.
     */
    public static final String MAP_RECENTLY_SELECTED_POINT_COUNT = "map_recently_point_count";
    private boolean mIsLocaSucessed = false;
    /**
     * Starts as an empty BDLocation so the confirm and toggle handlers have an object to read
     * before any fix arrives. It is replaced by the accepted fix.
     */
    private BDLocation mBDLocationFisrt = new BDLocation();
    private boolean mIsCurrentPosiSelected = false;
    private boolean mIsOtherPosiSelected = false;
    /**
     * Set when a search result without coordinates is chosen. While set, deleteDiyPoi strips every
     * location-less entry from the queue.
     */
    private boolean mIsHasDiyPosi = false;
    private MyTextView mRightText;
    private MyTextView mTv_titile_name;
    private RelativeLayout mSearchBoard;
    private String mMeetAddr;
    private LinearLayout mRightButton;
    /**
     * Limits the "check your location settings" dialog to the first failed fix.
     */
    private boolean mIsFistLocateFail = true;
    /**
     * Place returned on confirm. It starts as a non-null empty PoiInfo and becomes null only if
     * the search result JSON parses to null.
     */
    private PoiInfo resultPoi = new PoiInfo();

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        super.initIntentData(savedInstanceState);
        // The map SDK has to be initialised with the application context before any MapView is
        // created.
        SDKInitializer.initialize(getApplicationContext());

        String draft_latitude = null;
        String draft_longitude = null;
        if (savedInstanceState != null) {
            // Restored draft coordinates: latitude is stored under "info" and longitude under
            // "data", both as strings.
            draft_latitude = savedInstanceState.getString("info");
            draft_longitude = savedInstanceState.getString("data");
            mMeetAddr = savedInstanceState.getString("lasttime_meet_address");
        }
        geoCoder = GeoCoder.newInstance();
        // Both strings must be non-empty. Double.valueOf throws NumberFormatException if either is
        // not numeric text.
        if (!StringUtil.isEmpty(draft_latitude) && !StringUtil.isEmpty(draft_longitude)) {
            initDraftLocation(Double.valueOf(draft_latitude), Double.valueOf(draft_longitude));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_select_place);
        bindViews();
        initView();
    }

    private void bindViews() {
        mTv_titile_name = (MyTextView) findViewById(R.id.tv_titile_name);
        mRightButton = (LinearLayout) findViewById(R.id.btn_msg);
        mSearchBoard = (RelativeLayout) findViewById(R.id.rl_search);
        findViewById(R.id.btn_back).setOnClickListener(this);
        mSearchBoard.setOnClickListener(this);
        mTv_titile_name.setText("见面地点");
        addRightText();
        mLocaName = findViewByIdExt(R.id.tv_loca_name);
        mLocaAddrDetail = findViewByIdExt(R.id.tv_loca_addr_detail);
        mRlLocaPosi = findViewByIdExt(R.id.rl_loca_pois);
        mLocaSeleState = findViewByIdExt(R.id.loca_sele_state);
    }

    /**
     * Builds the green "confirm" label in code and puts it inside the btn_msg container. Clicks on
     * the container reach onClick under R.id.btn_msg.
     */
    private void addRightText() {
        mRightText = new MyTextView(this);
        mRightText.setText("确定");
        mRightText.setTextColor(UIUtils.getColor(R.color.house_detail_green));
        mRightText.setTextSize(16);
        mRightText.setPadding(0, 0, UIUtils.getDimens(R.dimen.margin_15), 0);
        mRightButton.setGravity(Gravity.CENTER);
        mRightButton.addView(mRightText);
        mRightButton.setOnClickListener(this);
    }

    private void initView() {
        mMapView = (MapView) findViewById(R.id.main_bdmap);
        mBaiduMap = mMapView.getMap();
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        poisLL = (ListView) findViewById(R.id.main_pois);
        topRL = (RelativeLayout) findViewById(R.id.main_top_RL);

        // Zoom 18 applies until the first fix animates the camera to the device position.
        MapStatus mMapStatus = new MapStatus.Builder().zoom(18f).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        mBaiduMap.setOnMapStatusChangeListener(this);
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        // NORMAL mode with direction shown and the SDK's default marker icon, since the icon
        // argument is null.
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, null));
        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        // bd09ll gives coordinates in the map's own lat/lng system. Address output is required
        // because onReceiveLocation only accepts fixes that carry an address string.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        // The client reports a fix every 1000 ms until onReceiveLocation stops it.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
        // History loading runs after the client starts. mLocation is normally still null here, so
        // the adapter starts with no highlighted entry unless the loop below finds a match.
        initDatas();
    }

    private void initDatas() {
        poiInfoQueue = new LinkedList<PoiInfo>();
        mMapRecentlyPointCount = BaseSharedPreferences.getMapRecentlyPointCount();
        // Each stored entry is read back with Gson in index order, so the oldest ends up at the
        // head of the queue.
        for (int i = 0; i < mMapRecentlyPointCount; i++) {
            poiInfoQueue.offer(serializationGson.fromJson(
                    BaseSharedPreferences.getMapRecentlyPoint(MAP_RECENTLY_SELECTED_POINT_COUNT + "_" + i),
                    PoiInfo.class));
        }
        // The adapter gets null instead of an empty array when there is no history.
        poiAdapter = new MapHistoryLocationAdapter(this, poiInfoQueue.size() != 0 ? poiInfoQueue
                .toArray(new PoiInfo[poiInfoQueue.size()]) : null, this, mLocation);
        poisLL.setAdapter(poiAdapter);
        Iterator<PoiInfo> iterator = poiInfoQueue.iterator();
        while (iterator.hasNext()) {
            PoiInfo poiInfo = iterator.next();
            // Matches the restored meeting address against history names and selects that entry,
            // panning to it if it has coordinates. If several entries share the name, the last one
            // wins.
            if (mMeetAddr != null && mMeetAddr.equals(poiInfo.name)) {
                mIsOtherPosiSelected = true;
                mLocation = poiInfo.name;
                resultPoi = poiInfo;
                poiAdapter.setLocation(poiInfo.name);
                poiAdapter.notifyDataSetChanged();
                if (poiInfo.location != null) {
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(poiInfo.location);
                    mBaiduMap.animateMapStatus(u, 50);
                }
            }
        }
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // A null fix, or a map not yet built, is ignored outright. The else branch below handles
        // only fixes that arrive without an address string.
        if (bdLocation == null || mBaiduMap == null) {
            return;
        }
        if (bdLocation != null && bdLocation.getAddrStr() != null) {
            // Updates stop once a fix with an address arrives, so at most one such fix is normally
            // processed.
            mLocClient.stop();
            mLocClient.stop();
            mBDLocationFisrt = bdLocation;
            mIsLocaSucessed = true;
            // Does not override a place already chosen from history or search. The
            // current-location tick is shown only when nothing else is selected.
            if (!mIsOtherPosiSelected) {
                mIsCurrentPosiSelected = true;
                mLocaSeleState.setVisibility(View.VISIBLE);
            }
            // The current-location row becomes clickable only after a successful fix. The failure
            // branch removes the listener again.
            mRlLocaPosi.setOnClickListener(this);
            mPoiInfoCurrentLoca = new PoiInfo();
            mPoiInfoCurrentLoca.name = bdLocation.getLocationDescribe();
            mPoiInfoCurrentLoca.address = bdLocation.getAddrStr();
            mPoiInfoCurrentLoca.location = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            mLocaAddrDetail.setText(mBDLocationFisrt.getAddrStr());
            if (mBDLocationFisrt.getLocationDescribe() != null) {
                // The row title is the location description followed by the "current position"
                // suffix string.
                mLocaName.setText(mBDLocationFisrt.getLocationDescribe()
                        + getResources().getString(R.string.current_position));
            }
            // Feeds the location layer with radius, heading and position so the device marker is
            // drawn.
            MyLocationData data = new MyLocationData.Builder().accuracy(bdLocation.getRadius())
                    .direction(bdLocation.getDirection()).latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build();
            mBaiduMap.setMyLocationData(data);
            mBDLocation = bdLocation;
            if (isFirstLoc) {
                isFirstLoc = false;
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(new LatLng(bdLocation.getLatitude(),
                        bdLocation.getLongitude()), 18);
                mBaiduMap.animateMapStatus(msu);
            }
            LatLng ll = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            String citystr = bdLocation.getCity();
            geoCoder.setOnGetGeoCodeResultListener(this);
        } else {
            // No usable address: the row is disabled, its name is hidden and the address line
            // shows the "cannot locate" text.
            mRlLocaPosi.setOnClickListener(null);
            mLocaName.setVisibility(View.GONE);
            mLocaAddrDetail.setText(UIUtils.getString(R.string.can_not_loca_posi));
            mIsLocaSucessed = false;
            if (mIsFistLocateFail) {
                new MyAlertDialog(MapSelectPlaceActivity.this).setIcon(R.drawable.icon_alert_happy)
                        .setMessage(getResources().getString(R.string.check_your_locate))
                        .setPositiveButton(R.string.i_have_know, new DialogInterface.OnClickListener() {
                    static {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                        dialog.dismiss();
                    }
                }).show();
                mIsFistLocateFail = false;
            }
            // With no fix and no selection, the newest history entry (the queue tail) is
            // highlighted. The check uses the count loaded at startup, not the current queue size.
            if (!mIsLocaSucessed && !mIsOtherPosiSelected && mMapRecentlyPointCount > 0) {
                poiAdapter.setLocation(poiInfoQueue.peekLast().name);
                poiAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    /**
     * Starts a reverse-geocode request for the restored draft point on the geocoder created just
     * before.
     */
    private void initDraftLocation(double draft_latitude, double draft_longitude) {
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(new LatLng(draft_latitude, draft_longitude));
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
    }

    @Override
    public void onBackPressed() {
        // Closes without calling setResult, so the caller gets no selection.
        finish();

    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * Selecting a history row clears the current-location tick, highlights the row by name, pans
     * to it if it has coordinates, and makes it the confirm result.
     */
    @Override
    public void onItemClick(int position, PoiInfo item, View v) {
        mLocaSeleState.setVisibility(View.GONE);
        mIsCurrentPosiSelected = false;
        mIsOtherPosiSelected = true;
        mLocation = item.name;
        poiAdapter.setLocation(mLocation);
        poiAdapter.notifyDataSetChanged();
        if (item.location != null) {
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(item.location);
            mBaiduMap.animateMapStatus(u, 50);
        }
        resultPoi = item;
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // Opens the search list for the stored city, passed under "id", with request code 0;
            // onActivityResult checks for that code.
            case R.id.rl_search:
                Bundle bundle = new Bundle();
                bundle.putString("id", BaseSharedPreferences.getCityCode().name);
                IntentUtils.goToActivityForResult(this, LocationListActivity.class, bundle, 0);
                break;
            case R.id.btn_msg:
                if (resultPoi == null) {
                    ToastUtil.toast("请选择见面地址");
                    return;
                }
                Bundle result = new Bundle();
                // The current location is returned from the fix itself: "id" is its description
                // and "data" is "lat,lng". For example, a fix at 31.2, 121.5 gives "31.2,121.5".
                if (mIsCurrentPosiSelected) {
                    result.putString("id", mBDLocationFisrt.getLocationDescribe());
                    result.putString("data", mBDLocationFisrt.getLatitude() + "," + mBDLocationFisrt.getLongitude());
                } else {
                    // Any other selection returns mLocation as the name. "data" is added only when
                    // the place has coordinates, so places without coordinates come back with "id"
                    // alone.
                    result.putString("id", mLocation);
                    if (resultPoi.location != null) {
                        result.putString("data", resultPoi.location.latitude + "," + resultPoi.location.longitude);
                    }
                }
                setResult(RESULT_OK, new Intent().putExtras(result));
                finish();
                break;
            case R.id.rl_loca_pois:
                // Toggles the current-location selection. Selecting it makes the fix's place the
                // result, clears the list highlight and pans to the fix; deselecting only hides
                // the tick and leaves resultPoi unchanged.
                if (mIsCurrentPosiSelected) {
                    mLocaSeleState.setVisibility(View.GONE);
                    mIsCurrentPosiSelected = false;
                } else {
                    mLocaSeleState.setVisibility(View.VISIBLE);
                    mIsCurrentPosiSelected = true;
                    resultPoi = mPoiInfoCurrentLoca;
                    poiAdapter.setLocation(null);
                    poiAdapter.notifyDataSetChanged();
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(mBDLocationFisrt.getLatitude(),
                            mBDLocationFisrt.getLongitude()));
                    mBaiduMap.animateMapStatus(u, 50);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only results from the search screen started with request code 0. The chosen
        // place arrives as PoiInfo JSON under "data".
        if (requestCode == 0 && resultCode == RESULT_OK) {
            mIsOtherPosiSelected = true;
            mIsCurrentPosiSelected = false;
            mLocaSeleState.setVisibility(View.GONE);
            String infotxt = data.getStringExtra("data");
            resultPoi = DataUtil.mGson.fromJson(infotxt, PoiInfo.class);
            if (resultPoi != null) {
                mLocation = resultPoi.name;
                if (resultPoi.location != null) {
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(resultPoi.location);
                    mBaiduMap.animateMapStatus(u, 50);
                } else {
                    // A searched place without coordinates counts as a custom entry, and any
                    // earlier location-less entries are purged before it is added.
                    mIsHasDiyPosi = true;
                    deleteDiyPoi();
                }
                // Removes empty entries and any entry with the same name, so a re-chosen place
                // moves to the tail instead of appearing twice. For example, with 10 entries and
                // no name match, the oldest is polled and the size stays at 10.
                deleteNullPoi();
                deleteRepeatPoi(mLocation);
                if (poiInfoQueue.size() == RECENTLY_MAX_COUNT) {
                    poiInfoQueue.poll();
                }
                poiInfoQueue.offer(resultPoi);
                poiAdapter.setLocation(mLocation);
                poiAdapter.updateItems(poiInfoQueue.toArray(new PoiInfo[poiInfoQueue.size()]));
            }
        }
    }

    /**
     * Persists the queue. If the current location is the selection, it is first appended as the
     * newest entry after removing empty and same-name entries and trimming at the cap. Custom
     * entries are dropped when the flag is set, then the count is written.
     */
    private void serializePointQueue() {
        if (mIsCurrentPosiSelected) {
            deleteNullPoi();
            deleteRepeatPoi(mPoiInfoCurrentLoca.name);
            if (poiInfoQueue.size() >= RECENTLY_MAX_COUNT) {
                poiInfoQueue.poll();
            }
            poiInfoQueue.add(mPoiInfoCurrentLoca);
        }
        deleteDiyPoi();
        int size = poiInfoQueue.size();
        BaseSharedPreferences.putMapRecentlyPointCount(size);
        // Drains the queue with poll while writing, so index 0 holds the oldest entry and the
        // queue is empty afterwards. Keys above the new count from earlier saves are left in place
        // but never read, because loading stops at the stored count.
        for (int i = 0; i < size; i++) {
            BaseSharedPreferences.putMapRecentlyPoint(MAP_RECENTLY_SELECTED_POINT_COUNT + "_" + i,
                    serializationGson.toJson(poiInfoQueue.poll()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        mMapView = null;
        // Persisting runs after the map is torn down. It touches only the queue, the flags and
        // preferences, not the map objects.
        serializePointQueue();
    }

    /**
     * Removes only entries whose name and address are both null. An entry with either field set is
     * kept.
     */
    public void deleteNullPoi() {
        Iterator<PoiInfo> iterator = poiInfoQueue.iterator();
        while (iterator.hasNext()) {
            PoiInfo poiInfo = iterator.next();
            if (poiInfo.name == null && poiInfo.address == null) {
                iterator.remove();
            }
        }
    }

    /**
     * Removes every entry whose name equals the given one. A null name matches nothing, so nothing
     * is removed.
     */
    public void deleteRepeatPoi(String name) {
        Iterator<PoiInfo> iterator = poiInfoQueue.iterator();
        while (iterator.hasNext()) {
            PoiInfo poiInfo = iterator.next();
            if (poiInfo.name != null && poiInfo.name.equals(name)) {
                iterator.remove();
            }
        }
    }

    /**
     * Does nothing until a location-less search result has been chosen. After that it removes
     * every entry without coordinates.
     */
    public void deleteDiyPoi() {
        if (mIsHasDiyPosi) {
            Iterator<PoiInfo> iterator = poiInfoQueue.iterator();
            while (iterator.hasNext()) {
                PoiInfo poiInfo = iterator.next();
                if (poiInfo.location == null) {
                    iterator.remove();
                }
            }
        }
    }
}
