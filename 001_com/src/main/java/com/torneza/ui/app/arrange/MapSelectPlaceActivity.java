/*
 * Lets the user pick a meeting place on a Baidu map and returns it to the viewing-arrangement
 * screen. A location client with a 1000 ms scan span feeds onReceiveLocation, which draws the
 * user's position and centres the map on the first fix only. A place is chosen either by tapping a
 * recent entry in the list or through the search screen, whose result also goes into a
 * recent-places queue of at most ten entries. The queue is loaded from shared preferences in
 * initDatas and written back in onDestroy. The confirm button sends back the place name and a
 * "lat,lng" string.
 */
package com.torneza.ui.app.arrange;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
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
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.ui.adapter.MapHistoryLocationAdapter;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.view.MyTextView;
import com.torneza.util.DataUtil;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;
import com.cydetec.nuwa.Hack;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * 地图选点界面
 */
public class MapSelectPlaceActivity extends BaseActivity implements BDLocationListener, OnGetGeoCoderResultListener,
        BaiduMap.OnMapStatusChangeListener, OnItemClickListener<PoiInfo> {
    private final static String TAG = MapSelectPlaceActivity.class.getSimpleName();
    /**
     * Used both as a preference key name and as the prefix of the per-entry keys
     * "map_recently_point_count_0", "_1" and so on.
     */
    public final static String MAP_RECENTLY_SELECTED_POINT_COUNT = "map_recently_point_count";
    /**
     * Capacity of the recent-places queue; reaching it makes onActivityResult drop the oldest
     * entry.
     */
    private final static int RECENTLY_MAX_COUNT = 10;

    /**
     * MapView 是地图主控件
     */
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private LinearLayout mRightButton;
    private MyTextView mTv_titile_name;
    private MyTextView mRightText;
    private RelativeLayout mSearchBoard;
    /**
     * 定位相关
     */
    private LocationClient mLocClient;
    // 当前定位模式
    private MyLocationConfiguration.LocationMode mCurrentMode;
    /**
     * 是否是第一次定位
     */
    private boolean isFirstLoc = true;
    private ListView poisLL;
    /**
     * Place to return on confirm; stays null until a list item is tapped or a search result
     * arrives, and confirm refuses to proceed while it is null.
     */
    private PoiInfo resultPoi;
    /**
     * 近期地址--选中
     */
    private String mLocation;
    /**
     * 近期地址
     */
    private Queue<PoiInfo> poiInfoQueue;
    /**
     * Shows the recent queue and highlights the entry whose name matches mLocation.
     */
    MapHistoryLocationAdapter poiAdapter;
    private RelativeLayout topRL;
    private GeoCoder geoCoder;
    /**
     * Latest fix; while it is null or has no city, the search screen is opened with the stored
     * city code instead of coordinates.
     */
    private BDLocation mBDLocation;
    private Gson serializationGson = new Gson();

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        // Initializes the map SDK with the application context.
        SDKInitializer.initialize(getApplicationContext());
        // 传递过来的草稿箱地址
        String draft_latitude = bundle.getString("info");
        // The draft's latitude arrives under "info" and its longitude under "data", the same keys
        // used when launching the search screen.
        String draft_longitude = bundle.getString("data");
        // Created here because initDraftLocation and onReceiveLocation both use it.
        geoCoder = GeoCoder.newInstance();
        if (!Tools.isEmpty(draft_latitude) && !Tools.isEmpty(draft_longitude)) {
            // Runs only when both values are non-empty; non-numeric text would make Double.valueOf
            // throw NumberFormatException.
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
    }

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

        // 设置状态
        MapStatus mMapStatus = new MapStatus.Builder().zoom(18).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);

        mBaiduMap.setOnMapStatusChangeListener(this);
        // 定位图层显示方式
        mBaiduMap.setMyLocationEnabled(true);

        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, null));

        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        // Requests bd09ll coordinates, together with address, location description and nearby
        // POIs.
        option.setCoorType("bd09ll");// 坐标类型
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);// 是否需要位置描述
        option.setIsNeedLocationPoiList(true);// 是否需要Poi
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 定位方式(高精度)
        option.setOpenGps(true);// 打开GPS
        // A scan span of 1000 ms asks for repeated fixes every second, not a single one, so
        // onReceiveLocation keeps firing.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);

        // The recent list is filled before location starts, so it shows even with no fix yet.
        initDatas();
        mLocClient.start();
    }

    /**
     * 初始化显示近期地址
     */
    private void initDatas() {
        // ArrayBlockingQueue keeps insertion order, so the oldest entry is at the head; once the
        // queue is full, offer returns false and extra items are dropped.
        poiInfoQueue = new ArrayBlockingQueue<>(RECENTLY_MAX_COUNT);
        // init poiquene
        int size = mSharedPreferencesFactory.getMapRecentlyPointCount();
        for (int i = 0; i < size; i++) {
            // Each stored entry is Gson text read back into a PoiInfo; if the stored count exceeds
            // ten, entries after the tenth are silently lost.
            poiInfoQueue.offer(serializationGson.fromJson(mSharedPreferencesFactory.getMapRecentlyPoint(MAP_RECENTLY_SELECTED_POINT_COUNT + "_" + i), PoiInfo.class));
        }
        // An empty queue gives the adapter null rather than an empty array.
        poiAdapter = new MapHistoryLocationAdapter(this, poiInfoQueue.size() != 0 ? poiInfoQueue.toArray(new PoiInfo[poiInfoQueue.size()]) : null, this, mLocation);
        poisLL.setAdapter(poiAdapter);
    }

    /**
     * 定位SDK监听函数
     */
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // map view 销毁后不在处理新接收的位置
        if (bdLocation == null || mBaiduMap == null) {
            // Fixes that arrive with no location data or after the map is gone are ignored.
            return;
        }
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(bdLocation.getRadius())
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(bdLocation.getDirection())
                .latitude(bdLocation.getLatitude())
                .longitude(bdLocation.getLongitude()).build();
        mBaiduMap.setMyLocationData(locData);

        mBDLocation = bdLocation;
        // Only the first fix moves the camera, so later fixes every second update the dot without
        // pulling the map away from where the user panned.
        if (isFirstLoc) {
            // 第一次定位时，将地图位置移动到当前位置
            isFirstLoc = false;
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()), 18);
            mBaiduMap.animateMapStatus(msu);
        }

        LatLng ptCenter = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        // 城市
        String city = bdLocation.getCity();
        // Registers this activity for geocoder results again on every fix.
        geoCoder.setOnGetGeoCodeResultListener(this);
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    /**
     * 将地址更新为草稿箱内地址
     */
    private void initDraftLocation(double draft_latitude, double draft_longitude) {
        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        option.location(new LatLng(draft_latitude, draft_longitude));
        // Asks for a reverse geocode of the draft coordinates; the result arrives through
        // onGetReverseGeoCodeResult.
        geoCoder.reverseGeoCode(option);
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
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
        // Finishes without setting a result, so the caller gets no place.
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

    @Override
    public void onItemClick(int position, PoiInfo item, View v) {
        // 列表item点击后的回调 获取数据后地图更新
        mLocation = item.name;
        poiAdapter.setLocation(mLocation);
        poiAdapter.notifyDataSetChanged();

        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(item.location);
        // Pans the map to the chosen point with a duration argument of 50 but keeps the zoom
        // level.
        mBaiduMap.animateMapStatus(u, 50);
        resultPoi = item;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.rl_search:
                if (mBDLocation == null || Tools.isEmpty(mBDLocation.getCity())) {
                    Bundle bundle = new Bundle();
                    // With no usable fix, the search runs in the city saved in preferences;
                    // request code 0 is the one onActivityResult handles.
                    bundle.putString("id", MyApplication.getInstance().getSharedPreferencesFactory().getCityCode().name);
                    goToOthersForResult(LocationListActivity.class, bundle, 0);
                } else {
                    Bundle bundle = new Bundle();
                    // With a fix, the search gets its latitude ("info"), longitude ("data") and
                    // city ("id").
                    bundle.putDouble("info", mBDLocation.getLatitude());
                    bundle.putDouble("data", mBDLocation.getLongitude());
                    bundle.putString("id", mBDLocation.getCity());
                    goToOthersForResult(LocationListActivity.class, bundle, 0);
                }
                break;
            case R.id.btn_msg:
                if (resultPoi == null) {
                    ToastUtil.toast("请选择见面地址");
                    // Leaves without closing the screen, so the user can still pick a place.
                    return;
                }
                Bundle result = new Bundle();
                result.putString("id", mLocation);
                // Coordinates are packed as one "latitude,longitude" string under "data"; the name
                // goes under "id".
                result.putString("data", resultPoi.location.latitude + ","
                        + resultPoi.location.longitude);
                backForResult(ArrageSeeHouseActivity.class, result, RESULT_OK);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only search results from request 0 with RESULT_OK update the selection; a cancelled
        // search leaves everything as it was.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            String infotxt = data.getString("data");
            // The search screen returns the chosen place as serialized text under "data".
            resultPoi = new DataUtil().getData(infotxt, PoiInfo.class);
            mLocation = resultPoi.name;
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(resultPoi.location);
            mBaiduMap.animateMapStatus(u, 50);

            //close the pre repeat location
            PoiInfo repeatPoiInfo = null;
            for (PoiInfo poiInfo : poiInfoQueue) {
                // Entries are matched by address; if several match, the last one found is removed,
                // and removing it first keeps the place from appearing twice.
                if (poiInfo.address.equals(resultPoi.address)) {
                    repeatPoiInfo = poiInfo;
                }
            }
            if (repeatPoiInfo != null) {
                poiInfoQueue.remove(repeatPoiInfo);
            }

            // 把选中的地址添加到近期中，最多保存10条记录
            if (poiInfoQueue.toArray().length == RECENTLY_MAX_COUNT)
                poiInfoQueue.poll();
            poiInfoQueue.offer(resultPoi);
            poiAdapter.setLocation(mLocation);
            // Rebuilds the list from the queue, oldest first.
            poiAdapter.updateItems(poiInfoQueue.toArray(new PoiInfo[poiInfoQueue.size()]));
        }
    }

    //serialize queue when the activity is destroyed
    private void serializePointQueue() {
        // The size is read once because each poll in the loop shrinks the queue.
        int size = poiInfoQueue.size();
        mSharedPreferencesFactory.putMapRecentlyPointCount(size);
        for (int i = 0; i < size; i++) {
            // Polling writes entries oldest first under indexes 0 to size-1, so initDatas restores
            // the same order; the queue is empty afterwards.
            mSharedPreferencesFactory.putMapRecentlyPoint(MAP_RECENTLY_SELECTED_POINT_COUNT + "_" + i, serializationGson.toJson(poiInfoQueue.poll()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        // Location is stopped and the location layer turned off before the map view is destroyed.
        mMapView.onDestroy();
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        mMapView = null;

        // The recent places are saved last; the in-memory queue is emptied by this call.
        serializePointQueue();
    }
}
