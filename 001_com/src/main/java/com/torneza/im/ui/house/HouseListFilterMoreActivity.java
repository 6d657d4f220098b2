/*
 * Lets the user pick extra house-list filters in a three-level picker and turns the picks into
 * request parameters returned to the calling fragment. The left list shows the filter groups
 * listed in mShowTypes, the middle list shows the options of the chosen group, and the right list
 * appears only for the location group, to pick a business circle. Every pick is kept as a list
 * position in an IndexSelected and, in parallel, as display text in the values map. The values map
 * drives the row of removable tags and its expandable overflow panel. District, label and
 * house-age options are fetched the first time they are needed. On save, saveSelected maps the
 * positions to HouseListInfoParams, and both objects go back in the result intent.
 */
package com.torneza.im.ui.house;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.ui.customer.model.bean.BizcircleInfoVo;
import com.torneza.im.ui.customer.model.bean.DistrictInfoVo;
import com.torneza.im.ui.house.adapter.HouseFilterListAdapter;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.RotationImageView;
import com.torneza.im.view.TagBase;
import com.torneza.model.bean.HouseFilterParams;
import com.torneza.model.bean.HouseListInfoParams;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.view.MyProgressBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * 更多的筛选条件
 */
public class HouseListFilterMoreActivity extends BaseOldActivity implements AdapterView.OnItemClickListener,
        TextView.OnEditorActionListener, View.OnClickListener {

    private static final String TAG = HouseListFilterMoreActivity.class.getSimpleName();
    /**
     * Extra key for the HouseListInfoParams, used both for the incoming object and for the one
     * returned on save.
     */
    public static final String KEY_PARAMS = "params";
    public static SparseArray<String> sTagCheckCollection = new SparseArray<>();

    /**
     * 更多标签列表是否展开的标志
     */
    private boolean MORE_TAGS_SHOW;

    private Button mClearBtn;
    /**
     * 三级列表
     */
    @BindView(R.id.lv_child_third)
    ListView mListThird;
    /**
     * The group list on the left and the option list in the middle share this activity as item
     * listener, and onItemClick tells them apart by view id.
     */
    private ListView lv_group, lv_child;
    private HouseFilterListAdapter groupAdapter;
    private HouseFilterListAdapter childAdapter;
    private HouseFilterListAdapter thirdAdapter;
    /**
     * Request parameters received from the caller. saveSelected writes into this object and it is
     * returned as is, so any field saveSelected leaves alone keeps the value it came in with.
     */
    private HouseListInfoParams mRequestParams;
    /**
     * The current picks, stored as list positions per filter type. It is restored from the caller
     * and returned on save, and clickClearAll replaces it with a fresh instance.
     */
    private IndexSelected mIndexSelected;
    private LinearLayout mMoreTags, mMoreBtn, mTagContainer, mTagBufferLayout;
    private RotationImageView mMoreImg;
    private RelativeLayout mContainer;

    /**
     * mScreenWidth is the row budget of the overflow panel, while llytTagsLen is the smaller
     * budget of the first tag row.
     */
    private int mScreenWidth;
    private int llytTagsLen;
    private HouseFilterListAdapter.ItemHolder multiplyView;
    private int curColumn;

    /**
     * Extra key for the IndexSelected, used in both directions like KEY_PARAMS.
     */
    public static final String KEY_INDEX = "index";

    private String[] houseSortDatas;
    private String[] houseSortParam;
    private String[] houseAreaDatas;
    /**
     * Area bounds as {min, max} for each row of the area list. saveSelected reads this table at
     * the same position as the area list, so row i must describe the i-th area option.
     */
    private Integer[][] houseAreaParam = {{0, 0}, {0, 50}, {50, 70}, {70, 90}, {90, 110},
            {110, 130}, {130, 150}, {150, 200}, {200, 0}};
    /**
     * District names in the same order as houseDistrictParam. Slot 0 is a local 'all' entry, and
     * both arrays stay null until initDistrictDatas gets data.
     */
    private String[] houseDistrictDatas;
    /**
     * District ids in step with the names. Slot 0 holds id 0 for the 'all' entry.
     */
    private int[] houseDistrictParam;
    /**
     * Maps a district id to its business circles. It is built together with the two district
     * arrays, so it is non-null whenever they are.
     */
    private Map<Integer, List<BizcircleInfoVo>> mHouseBizcircleMap;
    private String[] houseOrientationDatas;
    private String[] houseOrientationParam;
    private String[] houseRoleDatas;
    private String[] houseRoleParam;
    private String[] houseOwnershipDatas;
    private String[] houseOwnershipParam;

    private String[] filterMoreDatas;
    private String[] filterMoreParam;

    private String[] houseStatusDatas;
    private String[] houseStatusParam;
    private String[] houseYearParam;

    /**
     * House-age table from the server. Row 0 holds the keys sent in the request and row 1 the
     * texts shown. Column i matches middle-list row i, with no local 'all' column.
     */
    private String[][] mHouseAgeKeyValue;

    private List<Integer> tagCheckedList = new ArrayList<>();
    private SparseArray<String> tagCheckCollection = new SparseArray<>();
    /**
     * First-row tags and tags that did not fit. initLineTagsItem rebuilds both lists on every
     * layout, and moreLineTags feeds the overflow panel.
     */
    private List<TextView> oneLineTags = new ArrayList<>();
    private List<TextView> moreLineTags = new ArrayList<>();

    /**
     * Offset for label tag keys in the values map. A group tag uses its group position as key,
     * while label i uses 100 + i, so the two key ranges stay apart as long as there are fewer than
     * 100 groups. The map holds the text of every visible tag.
     */
    public static final int TAG_LABEL_OFFSET = 100;

    // 放置标签的数据
    private SparseArray<String> values = new SparseArray<>();

    /**
     * Starts the screen from a fragment so the result reaches that fragment's onActivityResult
     * under requestCode. requestParams is cast to Serializable and must be serializable at
     * runtime. A null index makes onCreate build the default picks.
     */
    public static void startActivityForResult(Fragment context, int requestCode, HouseListInfoParams requestParams,
                                              @Nullable IndexSelected index) {
        Intent intent = new Intent(context.getContext(), HouseListFilterMoreActivity.class);
        intent.putExtra(KEY_PARAMS, (Serializable) requestParams);
        intent.putExtra(KEY_INDEX, index);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_filter_more);
        mRequestParams = (HouseListInfoParams) getIntent().getSerializableExtra(KEY_PARAMS);
        mIndexSelected = (IndexSelected) getIntent().getSerializableExtra(KEY_INDEX);
        // With no saved picks, a default IndexSelected is built from buyOrRent, which presets the
        // level filter and its tag. mRequestParams must be non-null here, because it is read right
        // away.
        if (mIndexSelected == null) {
            mIndexSelected = new IndexSelected(mRequestParams.buyOrRent);
        }

        // Rebuilds the tag map from the two arrays that saveSelected wrote. Entry i of
        // mTagSelectedIndex is the key and entry i of mTagStrings is the text, so both arrays must
        // have the same length.
        if (mIndexSelected.mTagSelectedIndex != null) {
            for (int i = 0; i < mIndexSelected.mTagSelectedIndex.length; i++) {
                values.put(mIndexSelected.mTagSelectedIndex[i], mIndexSelected.mTagStrings[i]);
            }
        }
        // initDatas must run before setAdapter because setAdapter iterates mShowTypes. initWidget
        // must run before initTags because initTags uses the tag views that initWidget looks up.
        initView();
        initDatas();
        setAdapter();
        initWidget();
        // Tags are drawn only when there is something to show; otherwise the tag area keeps its
        // layout default.
        if (values.size() > 0) {
            initTags();
        }
    }

    /**
     * Chooses the group list and role options by buyOrRent: 1 gives the buy lists and any other
     * value the rent lists. It then loads the shared option arrays. Each display array is read at
     * the same position as its param array in saveSelected, so each pair must stay aligned.
     */
    private void initDatas() {
        if (mRequestParams.buyOrRent == 1) {
            mShowTypes = FilterParamConstants.BUY_SHOW_LIST;
            houseRoleDatas = UIUtils.getStringArray(R.array.house_filter_role);
            houseRoleParam = UIUtils.getStringArray(R.array.house_param_role);
        } else {
            mShowTypes = FilterParamConstants.RENT_SHOW_LIST;
            houseRoleDatas = UIUtils.getStringArray(R.array.house_filter_role_rental);
            houseRoleParam = UIUtils.getStringArray(R.array.house_param_role_rental);
        }
        houseSortDatas = UIUtils.getStringArray(R.array.house_filter_sort);
        houseAreaDatas = UIUtils.getStringArray(R.array.house_area);
        houseOrientationDatas = UIUtils.getStringArray(R.array.house_filter_oritation);
        houseOwnershipDatas = UIUtils.getStringArray(R.array.house_filter_properties);
        houseStatusDatas = UIUtils.getStringArray(R.array.house_filter_status);

        houseSortParam = UIUtils.getStringArray(R.array.house_param_sort);
        houseOrientationParam = UIUtils.getStringArray(R.array.house_param_face);
        houseYearParam = UIUtils.getStringArray(R.array.house_param_years);
        houseOwnershipParam = UIUtils.getStringArray(R.array.house_param_properties);
        houseStatusParam = UIUtils.getStringArray(R.array.house_param_status);
    }

    /**
     * Filter type code for each position of the group list. setDataInChildAdapter, onItemClick,
     * the tag handlers and saveSelected all switch on these codes, for example 1 for districts
     * with their third list and 5 for the multi-select labels.
     */
    public int[] mShowTypes;

    /**
     * Fetches the districts with their business circles while showing a progress bar. It fills the
     * parallel name and id arrays and the id-to-circles map, then calls back so the middle list
     * can be filled.
     */
    private void initDistrictDatas(final OnDataReturedListener dataReturedListener) {
        final MyProgressBar progressBar = new MyProgressBar(this);
        progressBar.show();
        ServiceGenerator.createService(HouseApi.class).getDistrictInfoVoList()
                .enqueue(new LinkCallbackAdapter<Result<ListVo<DistrictInfoVo>>>() {
                    @Override
                    public void onResponse(Result<ListVo<DistrictInfoVo>> entity, Response<?> response, Throwable throwable) {
                        super.onResponse(entity, response, throwable);
                        // If the activity is already destroyed, the response is dropped entirely:
                        // the bar is not dismissed and the listener is not called, so no view of a
                        // finished activity is touched.
                        if (!HouseListFilterMoreActivity.this.isDestroyed()) {
                            progressBar.dismiss();
                            // When dataCorrect is false the arrays stay as they were but the
                            // listener below still runs, so the callback must accept
                            // houseDistrictDatas being null.
                            if (dataCorrect) {
                                // An empty or missing list returns before the listener runs. The
                                // middle list keeps what it showed and houseDistrictDatas stays
                                // null, so the next visit to this group requests again.
                                if (entity.data == null || CollectionUtil.isEmpty(entity.data.voList)) {
                                    return;
                                }
                                List<DistrictInfoVo> mDistrictDatas = entity.data.voList;
                                mHouseBizcircleMap = new HashMap<>();
                                // Slot 0 is the local 'all' entry with id 0, so list position p
                                // maps straight to houseDistrictParam[p]. For example, two
                                // districts give both arrays a length of 3.
                                houseDistrictDatas = new String[mDistrictDatas.size() + 1];
                                houseDistrictParam = new int[mDistrictDatas.size() + 1];
                                houseDistrictDatas[0] = UIUtils.getString(R.string.tag_all);
                                houseDistrictParam[0] = 0;
                                for (int i = 0; i < mDistrictDatas.size(); i++) {
                                    houseDistrictDatas[i + 1] = mDistrictDatas.get(i).name;
                                    houseDistrictParam[i + 1] = mDistrictDatas.get(i).id;
                                    // Circles are keyed by district id, not by position. The third
                                    // list later puts its own 'all' row first, so its position p
                                    // greater than 0 maps to element p-1 of this list.
                                    mHouseBizcircleMap.put(mDistrictDatas.get(i).id, mDistrictDatas.get(i)
                                            .bizCircleInfoVos);
                                }
                            }
                            dataReturedListener.onDataRetured();
                        }
                    }
                });
    }

    /**
     * Callback run once a filter-data request has finished and the activity is still alive; each
     * caller checks for itself which data actually arrived.
     */
    public interface OnDataReturedListener {
        void onDataRetured();
    }

    /**
     * Fetches the label table and the house-age table for the current buyOrRent in one request.
     * Labels are stored in mIndexSelected so they travel with the result, while ages stay in this
     * activity.
     */
    public void initLabelAndAge(final OnDataReturedListener listener) {
        final MyProgressBar progressBar = new MyProgressBar(this);
        progressBar.show();
        ServiceGenerator.createService(HouseApi.class).getHouseFilterParams(mRequestParams.buyOrRent)
                .enqueue(new LinkCallbackAdapter<Result<HouseFilterParams>>() {

                    @Override
                    public void onSuccess(@NonNull Result<HouseFilterParams> entity, HttpCall<?> linkCall) {
                        // onCompleted dismisses the progress bar, or stops here when the activity
                        // is gone.
                        if (onCompleted()) return;
                        if (entity != null && entity.errno == 0
                                && entity.data != null) {
                            List<HouseFilterParams.KeyValuePair> houseLabelList = entity.data.houseLabel;
                            // The label table gets one extra column for the 'all' row. With 4
                            // labels from the server it is 2 by 5: column 0 holds a null key and
                            // the 'all' text, and columns 1 to 4 hold the server pairs. With no
                            // list it is 2 by 1.
                            mIndexSelected.mHouseLabelKeyValue = new String[2][houseLabelList == null ? 1 :
                                    houseLabelList.size() + 1];
                            mIndexSelected.mHouseLabelKeyValue[0][0] = null;
                            mIndexSelected.mHouseLabelKeyValue[1][0] = getString(R.string.tag_all);
                            if (houseLabelList != null) {
                                for (int i = 0; i < houseLabelList.size(); i++) {
                                    HouseFilterParams.KeyValuePair keyValuePair = houseLabelList.get(i);
                                    mIndexSelected.mHouseLabelKeyValue[0][i + 1] = keyValuePair.key;
                                    mIndexSelected.mHouseLabelKeyValue[1][i + 1] = keyValuePair.value;
                                }

                                // A selection array restored from the caller is kept as is. A new
                                // one is created only when it is missing, with one flag per server
                                // label and none for the 'all' column.
                                if (mIndexSelected.mLabelSelected == null) {
                                    mIndexSelected.mLabelSelected = new boolean[houseLabelList.size()];
                                }
                            } else if (mIndexSelected.mLabelSelected == null) {
                                mIndexSelected.mLabelSelected = new boolean[0];
                            }

                            // Ages get no local 'all' column, so middle-list row 0 is the server's
                            // first age entry. onItemClick and saveSelected treat index 0 as no
                            // age filter.
                            List<HouseFilterParams.KeyValuePair> houseAgeList = entity.data.houseAge;
                            if (houseAgeList != null) {
                                mHouseAgeKeyValue = new String[2][houseAgeList.size()];
                                for (int i = 0; i < houseAgeList.size(); i++) {
                                    HouseFilterParams.KeyValuePair keyValuePair = houseAgeList.get(i);
                                    mHouseAgeKeyValue[0][i] = keyValuePair.key;
                                    mHouseAgeKeyValue[1][i] = keyValuePair.value;
                                }
                            }
                        }

                        // The listener runs even when the result had an error code or no data, so
                        // each caller checks the tables for null itself.
                        listener.onDataRetured();
                    }

                    @Override
                    public void onCanceled(HttpCall<?> linkCall) {
                        // Cancel and error both show a toast and still run the listener, whose
                        // null checks then decide what the middle list shows.
                        if (onCompleted()) return;
                        ToastUtil.toast(R.string.request_data_failed);
                        listener.onDataRetured();
                    }

                    @Override
                    public void onError(Throwable throwable, HttpCall<?> linkCall) {
                        if (onCompleted()) return;
                        ToastUtil.toast(R.string.request_data_failed);
                        listener.onDataRetured();
                    }

                    // Shared guard for the three callbacks. It returns true when the activity is
                    // gone so the callback stops; otherwise it dismisses the progress bar and lets
                    // the callback go on.
                    public boolean onCompleted() {
                        if (HouseListFilterMoreActivity.this.isDestroyed()) return true;
                        progressBar.dismiss();
                        return false;
                    }
                });
    }

    /**
     * ButterKnife.bind must come first because it sets mListThird, which gets its click listener
     * below. All three lists and both buttons use this activity as listener.
     */
    private void initView() {
        ButterKnife.bind(this);
        lv_group = (ListView) findViewByIdExt(R.id.lv_group);
        lv_child = (ListView) findViewByIdExt(R.id.lv_child);
        lv_child.setOnItemClickListener(this);
        lv_group.setOnItemClickListener(this);
        mListThird.setOnItemClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    /**
     * Fills the group list with the names of mShowTypes, opens group 0 to match the initial
     * groupIndex of 0, and attaches the three adapters.
     */
    private void setAdapter() {
        groupAdapter = new HouseFilterListAdapter(this, false, false);
        childAdapter = new HouseFilterListAdapter(this, true);
        thirdAdapter = new HouseFilterListAdapter(this, true, true);
        List<String> firstGroupNames = new ArrayList<>();
        for (int type : mShowTypes) {
            firstGroupNames.add(FilterParamConstants.TYPE_NAME_MAP.get(type));
        }
        groupAdapter.setDatas(firstGroupNames);
        groupAdapter.setCurrentPosition(0);
        setDataInChildAdapter(0);

        lv_group.setAdapter(groupAdapter);
        lv_child.setAdapter(childAdapter);
        mListThird.setAdapter(thirdAdapter);
    }

    /**
     * Shows the options of one group in the middle list and restores that group's earlier pick.
     * Groups whose data come from the server load it on the first visit and fill the list in the
     * callback.
     */
    private void setDataInChildAdapter(int groupListSelection) {
        // The third list is shown only for type 1, the district group.
        mListThird.setVisibility(mShowTypes[groupListSelection] == 1 ? View.VISIBLE : View.GONE);
        // Type 5 turns the middle list into check boxes, because labels are multi-select.
        childAdapter.setCheckBox(mShowTypes[groupListSelection] == 5);
        switch (mShowTypes[groupListSelection]) {
            case 0:
                childAdapter.setDatas(Arrays.asList(houseSortDatas));
                childAdapter.setCurrentPosition(mIndexSelected.mIndexSort);
                break;
            case 1:
                // District data is reused once loaded; otherwise it is requested, and the callback
                // fills the list or passes null when nothing arrived.
                if (houseDistrictDatas != null) {
                    childAdapter.setDatas(Arrays.asList(houseDistrictDatas));
                    adjustLocationData();
                } else {
                    initDistrictDatas(new OnDataReturedListener() {
                        @Override
                        public void onDataRetured() {
                            childAdapter.setDatas(houseDistrictDatas == null ? null : Arrays
                                    .asList(houseDistrictDatas));
                            adjustLocationData();
                        }
                    });
                }
                break;
            case 2:
                childAdapter.setDatas(Arrays.asList(houseAreaDatas),
                        new HouseFilterListAdapter.OnSelfDesignConfirmListener() {
                            @Override
                            public void onSelfDesignComfirmed(int value1, int value2) {
                                // A custom area with a maximum of 0 is refused with a toast, and
                                // nothing is stored.
                                if (value2 == 0) { // 最大值为0
                                    ToastUtil.toast(R.string.max_value_cannot_be_zero);
                                    return;
                                }
                                mIndexSelected.mIndexArea = IndexSelected.INDEX_SELF_DESIGN;
                                mIndexSelected.mAreaMin = value1;
                                mIndexSelected.mAreaMax = value2;

                                // groupIndex is the group on screen when the range is confirmed,
                                // so the tag goes to that group's slot. For example, 60 and 90
                                // show as 60-90 followed by the square-meter unit.
                                values.put(groupIndex, value1 + "-" + value2
                                        + getString(R.string.square_meter));
                                notifyTagChanged();
                            }
                        });
                // A custom range is restored from its two values; otherwise the preset row at the
                // stored index is highlighted.
                if (mIndexSelected.mIndexArea == IndexSelected.INDEX_SELF_DESIGN) {
                    childAdapter.setCurrentPosition(mIndexSelected.mAreaMin, mIndexSelected.mAreaMax);
                } else {
                    childAdapter.setCurrentPosition(mIndexSelected.mIndexArea);
                }

                break;
            case 3:
                childAdapter.setDatas(Arrays.asList(houseOrientationDatas));
                childAdapter.setCurrentPosition(mIndexSelected.mIndexDirection);
                break;
            case 4:
                childAdapter.setDatas(Arrays.asList(FilterParamConstants.FLOOR_PARAMS[0]), true,
                        new HouseFilterListAdapter.OnSelfDesignConfirmListener() {
                            @Override
                            public void onSelfDesignComfirmed(int value1, int value2) {
                                mIndexSelected.mIndexFloor = IndexSelected.INDEX_SELF_DESIGN;
                                mIndexSelected.mFloorMin = value1;
                                mIndexSelected.mFloorMax = value2;
                                values.put(groupIndex, value1 + "-" + value2
                                        + "层");
                                notifyTagChanged();
                            }
                        });
                if (mIndexSelected.mIndexFloor == IndexSelected.INDEX_SELF_DESIGN) {
                    childAdapter.setCurrentPosition(mIndexSelected.mFloorMin, mIndexSelected.mFloorMax);
                } else {
                    childAdapter.setCurrentPosition(mIndexSelected.mIndexFloor);
                }
                break;
            case 5:
                // Middle-list row 0 is the 'all' column, so flag i checks row i+1.
                if (mIndexSelected.mHouseLabelKeyValue != null) {
                    childAdapter.setDatas(Arrays.asList(mIndexSelected.mHouseLabelKeyValue[1]));
                    for (int i = 0; i < mIndexSelected.mLabelSelected.length; i++) {
                        childAdapter.init(i + 1, mIndexSelected.mLabelSelected[i]);
                    }
                } else {
                    // One request fills both the label table and the age table, so visiting either
                    // group first can also spare the other one its request.
                    initLabelAndAge(new OnDataReturedListener() {
                        @Override
                        public void onDataRetured() {
                            if (mIndexSelected.mHouseLabelKeyValue != null) {
                                childAdapter.setDatas(Arrays.asList(mIndexSelected
                                        .mHouseLabelKeyValue[1]));
                                for (int i = 0; i < mIndexSelected.mLabelSelected.length; i++) {
                                    childAdapter.init(i + 1, mIndexSelected.mLabelSelected[i]);
                                }
                            } else {
                                childAdapter.setDatas(null);
                            }
                        }
                    });
                }
                break;
            case 6:
                childAdapter.setDatas(Arrays.asList(houseRoleDatas));
                childAdapter.setCurrentPosition(mIndexSelected.mIndexMyRole);
                break;
            case 7:
                // The constant tables keep display texts in row 0 and request values in row 1, and
                // only row 0 is shown here.
                childAdapter.setDatas(Arrays.asList(FilterParamConstants.KEY_PARAMS[0]));
                childAdapter.setCurrentPosition(mIndexSelected.mIndexKey);
                break;
            case 8:

                childAdapter.setDatas(Arrays.asList(FilterParamConstants.FAST_SALE_PARAMS[0]));
                childAdapter.setCurrentPosition(mIndexSelected.mIndexFastSale);
                break;
            case 9:
                childAdapter.setDatas(Arrays.asList(FilterParamConstants.SURVEY_PARAMS[0]));
                childAdapter.setCurrentPosition(mIndexSelected.mIndexSurvey);
                break;
            case 10:
                childAdapter.setDatas(Arrays.asList(FilterParamConstants.HOUSE_LEVEL_PARAMS[0]));
                childAdapter.setCurrentPosition(mIndexSelected.mIndexLevel);
                break;
            case 11:
                childAdapter.setDatas(Arrays.asList(houseOwnershipDatas));
                childAdapter.setCurrentPosition(mIndexSelected.mIndexOwnerShip);
                break;
            case 12:
                childAdapter.setDatas(Arrays.asList(houseStatusDatas));
                childAdapter.setCurrentPosition(mIndexSelected.mIndexNowState);
                break;
            case 13:
                childAdapter.setDatas(Arrays.asList(FilterParamConstants.HOUSE_BUILD_TYPE[0]));
                childAdapter.setCurrentPosition(mIndexSelected.mIndexBuilding);
                break;
            case 14:
                // The age table is reused once loaded; otherwise it is requested in the same way
                // as the labels.
                if (mHouseAgeKeyValue != null) {
                    childAdapter.setDatas(Arrays.asList(mHouseAgeKeyValue[1]));
                    childAdapter.setCurrentPosition(mIndexSelected.mIndexAge);
                } else {
                    initLabelAndAge(new OnDataReturedListener() {
                        @Override
                        public void onDataRetured() {
                            if (mHouseAgeKeyValue != null) {
                                childAdapter.setDatas(Arrays.asList(mHouseAgeKeyValue[1]));
                                childAdapter.setCurrentPosition(mIndexSelected.mIndexAge);
                            } else {
                                childAdapter.setDatas(null);
                            }
                        }
                    });
                }
                break;
            case 15:
                childAdapter.setDatas(Arrays.asList(FilterParamConstants.HOUSE_RENT_TYPE[0]));
                childAdapter.setCurrentPosition(mIndexSelected.mIndexRent);
                break;
            default:
                break;
        }
    }

    /**
     * Syncs the middle and third lists with the stored district and circle, then updates the
     * district tag. District 0 ('all') removes the tag, and any other district shows its name.
     */
    private void adjustLocationData() {
        childAdapter.setCurrentPosition(mIndexSelected.mIndexLocation);
        List<BizcircleInfoVo> infoVoList = null;
        if (houseDistrictParam != null) {
            // With districts 'all', A and B and mIndexLocation 2, the id in houseDistrictParam[2]
            // selects B's circles. Position 0 looks up id 0, which finds circles only if a
            // district has that id, so normally just the 'all' row is left.
            infoVoList = mHouseBizcircleMap.get(houseDistrictParam[mIndexSelected.mIndexLocation]);
        }
        List<String> thridNames = new ArrayList<>();
        thridNames.add(getString(R.string.tag_all));
        if (infoVoList != null) {
            for (BizcircleInfoVo infoVo : infoVoList) {
                thridNames.add(infoVo.name);
            }
        }
        thirdAdapter.setDatas(thridNames);
        thirdAdapter.setCurrentPosition(mIndexSelected.mIndexLocationSecond);
        if (mIndexSelected.mIndexLocation == 0) {
            values.remove(groupIndex);
        } else if (houseDistrictDatas != null) {
            values.put(groupIndex, houseDistrictDatas[mIndexSelected.mIndexLocation]);
        }
        notifyTagChanged();
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        return false;
    }

    /**
     * Position of the group shown in the middle list. It starts at 0 to match setAdapter and also
     * serves as the values key of that group's tag.
     */
    private int groupIndex = 0;

    /**
     * Handles clicks from the three lists by view id. A group click switches the middle list, a
     * middle click records the pick and its tag, and a third-list click picks a business circle.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AnalyticsEventsBridge.onItemClick(parent, view, position, id);
        switch (parent.getId()) {
            case R.id.lv_group: // 一级
                groupAdapter.setCurrentPosition(position);
                groupIndex = position;
                setDataInChildAdapter(groupIndex);
                break;
            case R.id.lv_child: // 二级
                // Labels set the highlight only after their toggle further down.
                if (mShowTypes[groupIndex] != 5) {
                    childAdapter.setCurrentPosition(position);
                }

                switch (mShowTypes[groupIndex]) {
                    case 0:
                        // Single-select groups act only when the pick changes. Position 0 is the
                        // 'all' row, which removes the group's tag instead of showing one; the
                        // groups below follow the same pattern.
                        if (mIndexSelected.mIndexSort != position) {
                            mIndexSelected.mIndexSort = position;
                            if (position == 0) {
                                values.remove(groupIndex);
                            } else {
                                values.put(groupIndex, houseSortDatas[position]);
                            }
                            notifyTagChanged();
                        }

                        break;
                    case 1:
                        // A new district resets the circle to 'all' before adjustLocationData
                        // rebuilds the third list and the tag.
                        if (mIndexSelected.mIndexLocation != position) {
                            mIndexSelected.mIndexLocation = position;
                            mIndexSelected.mIndexLocationSecond = 0;
                            adjustLocationData();
                        }
                        break;
                    case 2:
                        if (mIndexSelected.mIndexArea != position) {
                            mIndexSelected.mIndexArea = position;
                            if (position == 0) {
                                values.remove(groupIndex);
                            } else {
                                values.put(groupIndex, houseAreaDatas[position]);
                            }
                            notifyTagChanged();
                        }
                        break;
                    case 3:
                        if (mIndexSelected.mIndexDirection != position) {
                            mIndexSelected.mIndexDirection = position;
                            if (position == 0) {
                                values.remove(groupIndex);
                            } else {
                                values.put(groupIndex, houseOrientationDatas[position]);
                            }
                            notifyTagChanged();
                        }

                        break;
                    case 4:
                        if (mIndexSelected.mIndexFloor != position) {
                            mIndexSelected.mIndexFloor = position;
                            if (position == 0) {
                                values.remove(groupIndex);
                            } else {
                                values.put(groupIndex, FilterParamConstants.FLOOR_PARAMS[0][position]);
                            }
                            notifyTagChanged();
                        }
                        break;
                    case 5:
                        // Row 0 ('all') clears every label flag and every label tag, from key 100
                        // upward.
                        if (position == 0) {
                            childAdapter.init(false);
                            if (mIndexSelected.mLabelSelected != null) {
                                for (int i = 0; i < mIndexSelected.mLabelSelected.length; i++) {
                                    mIndexSelected.mLabelSelected[i] = false;
                                    values.remove(i + TAG_LABEL_OFFSET);
                                }
                            }
                        } else {
                            // For example, row 3 flips mLabelSelected[2], then adds or removes the
                            // tag at key 102 with the text mHouseLabelKeyValue[1][3].
                            mIndexSelected.mLabelSelected[position - 1] = !mIndexSelected.mLabelSelected[position - 1];
                            childAdapter.init(position, mIndexSelected.mLabelSelected[position - 1]);

                            if (mIndexSelected.mLabelSelected[position - 1]) {
                                values.put(position + TAG_LABEL_OFFSET - 1, mIndexSelected
                                        .mHouseLabelKeyValue[1][position]);
                            } else {
                                values.remove(position + TAG_LABEL_OFFSET - 1);
                            }
                        }
                        notifyTagChanged();
                        childAdapter.setCurrentPosition(position);
                        break;
                    case 6:
                        if (mIndexSelected.mIndexMyRole != position) {
                            mIndexSelected.mIndexMyRole = position;
                            if (position == 0) {
                                values.remove(groupIndex);
                            } else {
                                values.put(groupIndex, houseRoleDatas[position]);
                            }
                            notifyTagChanged();
                        }
                        break;
                    case 7:
                        if (mIndexSelected.mIndexKey != position) {
                            mIndexSelected.mIndexKey = position;
                            if (position == 0) {
                                values.remove(groupIndex);
                            } else {
                                values.put(groupIndex, FilterParamConstants.KEY_PARAMS[0][position]);
                            }
                            notifyTagChanged();
                        }
                        break;
                    case 8:
                        if (mIndexSelected.mIndexFastSale != position) {
                            mIndexSelected.mIndexFastSale = position;
                            if (position == 0) {
                                values.remove(groupIndex);
                            } else {
                                values.put(groupIndex, FilterParamConstants.FAST_SALE_PARAMS[0][position]);
                            }
                            notifyTagChanged();
                        }
                        break;
                    case 9:
                        if (mIndexSelected.mIndexSurvey != position) {
                            mIndexSelected.mIndexSurvey = position;
                            if (position == 0) {
                                values.remove(groupIndex);
                            } else {
                                values.put(groupIndex, FilterParamConstants.SURVEY_PARAMS[0][position]);
                            }
                            notifyTagChanged();
                        }
                        break;
                    case 10:
                        if (mIndexSelected.mIndexLevel != position) {
                            mIndexSelected.mIndexLevel = position;
                            if (position == 0) {
                                values.remove(groupIndex);
                            } else {
                                values.put(groupIndex, FilterParamConstants.HOUSE_LEVEL_PARAMS[0][position]);
                            }
                            notifyTagChanged();
                        }
                        break;
                    case 11:
                        if (mIndexSelected.mIndexOwnerShip != position) {
                            mIndexSelected.mIndexOwnerShip = position;
                            if (position == 0) {
                                values.remove(groupIndex);
                            } else {
                                values.put(groupIndex, houseOwnershipDatas[position]);
                            }
                            notifyTagChanged();
                        }
                        break;
                    case 12:
                        if (mIndexSelected.mIndexNowState != position) {
                            mIndexSelected.mIndexNowState = position;
                            if (position == 0) {
                                values.remove(groupIndex);
                            } else {
                                values.put(groupIndex, houseStatusDatas[position]);
                            }
                            notifyTagChanged();
                        }
                        break;
                    case 13:
                        if (mIndexSelected.mIndexBuilding != position) {
                            mIndexSelected.mIndexBuilding = position;
                            if (position == 0) {
                                values.remove(groupIndex);
                            } else {
                                values.put(groupIndex, FilterParamConstants.HOUSE_BUILD_TYPE[0][position]);
                            }
                            notifyTagChanged();
                        }
                        break;
                    case 14:
                        if (mIndexSelected.mIndexAge != position) {
                            mIndexSelected.mIndexAge = position;
                            if (position == 0) {
                                values.remove(groupIndex);
                            } else {
                                values.put(groupIndex, mHouseAgeKeyValue[1][position]);
                            }
                            notifyTagChanged();
                        }

                        break;
                    case 15:
                        if (mIndexSelected.mIndexRent != position) {
                            mIndexSelected.mIndexRent = position;
                            if (position == 0) {
                                values.remove(groupIndex);
                            } else {
                                values.put(groupIndex, FilterParamConstants.HOUSE_RENT_TYPE[0][position]);
                            }
                            notifyTagChanged();
                        }
                        break;
                    default:
                        break;
                }
                break;

            // The third list only acts for the district group; for other types just its highlight
            // moves.
            case R.id.lv_child_third: // 三级
                thirdAdapter.setCurrentPosition(position);
                switch (mShowTypes[groupIndex]) {
                    case 1:
                        mIndexSelected.mIndexLocationSecond = position;
                        if (position != 0) {
                            // The third list has an 'all' row first, so position 2 picks element 1
                            // of the district's circle list. Its name replaces the district name
                            // in the same tag slot, and position 0 shows the district name again.
                            BizcircleInfoVo infoVo = mHouseBizcircleMap.get(houseDistrictParam[mIndexSelected
                                    .mIndexLocation]).
                                    get(position - 1);
                            values.put(groupIndex, infoVo.name);
                        } else {
                            values.put(groupIndex, houseDistrictDatas[mIndexSelected.mIndexLocation]);
                        }
                        notifyTagChanged();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the tag row from values when it has entries. When it is empty, it removes the tag
     * views and hides the whole tag area.
     */
    private void notifyTagChanged() {
        if (values.size() > 0) {
            initTags();
        } else {
            mTagContainer.removeAllViews();
            mTagBufferLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                // Back returns RESULT_CANCELED with no data, so the caller keeps its previous
                // filters.
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_save:
                // saveSelected runs first, so the returned params and IndexSelected both carry the
                // latest picks, including the tag snapshot used to restore this screen next time.
                saveSelected();
                Intent intent = new Intent();
                intent.putExtra(KEY_INDEX, (Serializable) mIndexSelected);
                intent.putExtra(KEY_PARAMS, (Serializable) mRequestParams);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.ll_more_columns:
                // The overflow panel opens only when the last layout pushed tags past the first
                // row, while closing it always works.
                if (MORE_TAGS_SHOW) {
                    clickHideMore();
                    MORE_TAGS_SHOW = false;
                } else if (moreLineTags.size() > 0) {
                    clickShowMore();
                    MORE_TAGS_SHOW = true;
                }

                break;
            case R.id.clear_all:
                clickClearAll();
                break;
            default:
                break;
        }

    }

    /**
     * Looks up the tag-area views and wires the 'more' and 'clear all' buttons. It must run before
     * any tag layout, because initTags and notifyTagChanged use these fields.
     */
    private void initWidget() {
        mTagBufferLayout = (LinearLayout) findViewByIdExt(R.id.ll_tag_area);
        mMoreBtn = (LinearLayout) findViewByIdExt(R.id.ll_more_columns);
        mMoreImg = (RotationImageView) findViewByIdExt(R.id.button_more_columns);
        mTagContainer = (LinearLayout) findViewByIdExt(R.id.ll_tag_buffer);
        mClearBtn = (Button) findViewByIdExt(R.id.clear_all);

        mMoreTags = (LinearLayout) findViewByIdExt(R.id.ll_tag_more_container);
        mContainer = (RelativeLayout) findViewByIdExt(R.id.ll_tag_more);

        mMoreBtn.setOnClickListener(this);
        mClearBtn.setOnClickListener(this);

        initMetrc();
    }

    /**
     * The first-row budget is the screen width in pixels minus 30dp. For example, if 30dp is 90px
     * on a 1080px-wide screen, the budget is 990px.
     */
    private void initMetrc() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        llytTagsLen = mScreenWidth - DensityUtil.dip2px(this, 30);
    }

    /**
     * Opens the overflow panel with the arrow rotated and the clear button shown, then lays out
     * the current overflow tags in rows.
     */
    private void clickShowMore() {
        mMoreImg.rotation();
        mContainer.setVisibility(View.VISIBLE);
        mMoreTags.setVisibility(View.VISIBLE);
        mClearBtn.setVisibility(View.VISIBLE);

        // Each row is emptied before the rows are dropped, so every tag view loses its parent.
        // Android refuses to add a view that still has a parent, and these tags are added again
        // below.
        for (int i = 0; i < mMoreTags.getChildCount(); i++) {
            LinearLayout temp = (LinearLayout) mMoreTags.getChildAt(i);
            temp.removeAllViews();
        }
        mMoreTags.removeAllViews();

        setMoreTagsItem(mMoreTags, moreLineTags);

    }

    /**
     * Lays out the given tags in as many rows as needed. Each row is a new horizontal LinearLayout
     * filled by initMoreTagsItem until the next tag does not fit.
     */
    private void setMoreTagsItem(LinearLayout ll_container, List<TextView> tags) {
        List<TextView> temptags = new ArrayList<>();
        // Works on a copy because initMoreTagsItem removes each tag it places, which keeps the
        // caller's overflow list intact for later rebuilds.
        temptags.addAll(tags);

        int line = 0;

        ll_container.removeAllViews();
        while (temptags.size() > 0) {
            LinearLayout ll_tag = new LinearLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only rows after the first get a 7dp top margin.
            if (line != 0)
                params.setMargins(0, DensityUtil.dip2px(this, 7), 0, 0);
            ll_tag.setLayoutParams(params);
            // Overflow rows use the full mScreenWidth as their budget, not llytTagsLen.
            initMoreTagsItem(this, ll_tag, temptags, mScreenWidth);
            line++;
            ll_container.addView(ll_tag);
        }
    }

    /**
     * Collapses the overflow panel: it resets the flag and the arrow, detaches every tag from its
     * row so the views can be placed again by the next layout, and hides the panel and the clear
     * button.
     */
    private void clickHideMore() {

        MORE_TAGS_SHOW = false;
        mMoreImg.restore();

        for (int i = 0; i < mMoreTags.getChildCount(); i++) {
            LinearLayout temp = (LinearLayout) mMoreTags.getChildAt(i);
            temp.removeAllViews();
        }
        mMoreTags.removeAllViews();

        mMoreTags.setVisibility(View.GONE);
        mClearBtn.setVisibility(View.GONE);
    }

    /**
     * Resets every pick. The tag lists, tag map and label checks are cleared, the tag area is
     * hidden, and the middle-list highlight moves to row 0.
     */
    private void clickClearAll() {
        clickHideMore();
        moreLineTags.clear();
        oneLineTags.clear();
        values.clear();
        tags.clear();
        childAdapter.init(false);
        tagCheckCollection.clear();
        mTagContainer.removeAllViews();
        mTagBufferLayout.setVisibility(View.GONE);
        childAdapter.setCurrentPosition(0);
        String[][] houseKeyValue = mIndexSelected.mHouseLabelKeyValue;
        // The no-argument constructor is used, so no default level tag comes back as it does on a
        // fresh launch. The loaded label table is carried over so the label group still shows its
        // options.
        mIndexSelected = new IndexSelected();
        if (houseKeyValue != null) {
            mIndexSelected.mHouseLabelKeyValue = houseKeyValue;
            // One flag per label, leaving out the 'all' column: a 2 by 5 table gives 4 flags, all
            // false.
            mIndexSelected.mLabelSelected = new boolean[houseKeyValue[0].length - 1];
        }
    }

    /**
     * Tag chip for the tag area. It overrides the TagBase hooks to use the filter-tag background
     * and white text, and leaves the no-argument setText empty, since initTags sets the text
     * through TextView.setText.
     */
    public class TagBlue extends TagBase {

        public TagBlue(Context context) {
            super(context);
        }

        @Override
        public void setBackGround() {
            setBackgroundResource(R.drawable.btn_filter_tags);
        }

        @Override
        public void setTextColor() {
            setTextColor(UIUtils.getColor(R.color.white));
            // initLineTagsItem sets this 16sp size back to 14sp whenever it lays out the tags.
            setTextSize(16f);
        }

        @Override
        public void setText() {
        }
    }

    /**
     * Tag views built by the last initTags. initLineTagsItem removes entries from this list as it
     * lays them out, so it is not a full record afterwards.
     */
    private List<TextView> tags;

    /**
     * Builds one TagBlue for each non-null entry of values and gives each a click handler that
     * undoes that pick. It then splits the tags between the first row and the overflow list, and
     * redraws the overflow panel if it is open.
     */
    private void initTags() {
        mTagBufferLayout.setVisibility(View.VISIBLE);
        mTagContainer.setVisibility(View.VISIBLE);
        tags = new ArrayList<>();
        if (values.size() > 0) {
            // SparseArray yields keys in ascending order, so group tags (keys below 100) come
            // first in group order and label tags follow.
            for (int i = 0; i < values.size(); i++) {
                if (values.valueAt(i) != null) {
                    TagBlue tag = new TagBlue(this);

                    tag.setText(values.valueAt(i));

                    // The key is captured for each tag, so the handler later removes exactly this
                    // entry even if values has changed in the meantime.
                    final int key = values.keyAt(i);
                    tag.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            AnalyticsEventsBridge.onViewClick(v);
                            values.remove(key);
                            // Keys below 100 are group positions, and mShowTypes[key] tells which
                            // index to reset to 0 ('all'). Label tags never reach this switch
                            // because their keys are 100 or more.
                            if (key < TAG_LABEL_OFFSET) {
                                switch (mShowTypes[key]) {
                                    case 0:
                                        mIndexSelected.mIndexSort = 0;
                                        break;
                                    case 1:
                                        mIndexSelected.mIndexLocation = 0;
                                        mIndexSelected.mIndexLocationSecond = 0;
                                        break;
                                    case 2:
                                        mIndexSelected.mIndexArea = 0;
                                        break;
                                    case 3:
                                        mIndexSelected.mIndexDirection = 0;
                                        break;
                                    case 4:
                                        mIndexSelected.mIndexFloor = 0;
                                        mIndexSelected.mFloorMin = 0;
                                        mIndexSelected.mFloorMax = 0;
                                        break;
                                    case 6:
                                        mIndexSelected.mIndexMyRole = 0;
                                        break;
                                    case 7:
                                        mIndexSelected.mIndexKey = 0;
                                        break;
                                    case 8:
                                        mIndexSelected.mIndexFastSale = 0;
                                        break;
                                    case 9:
                                        mIndexSelected.mIndexSurvey = 0;
                                        break;
                                    case 10:
                                        mIndexSelected.mIndexLevel = 0;
                                        break;
                                    case 11:
                                        mIndexSelected.mIndexOwnerShip = 0;
                                        break;
                                    case 12:
                                        mIndexSelected.mIndexNowState = 0;
                                        break;
                                    case 13:
                                        mIndexSelected.mIndexBuilding = 0;
                                        break;
                                    case 14:
                                        mIndexSelected.mIndexAge = 0;
                                        break;
                                    case 15:
                                        mIndexSelected.mIndexRent = 0;
                                        break;
                                    default:
                                        break;
                                }

                                // When the tag belongs to the group on screen, its middle list is
                                // reset too. The district group goes through adjustLocationData,
                                // which also rebuilds the tags.
                                if (groupIndex == key) {
                                    if (mShowTypes[groupIndex] == 1) {
                                        adjustLocationData();
                                    } else {
                                        childAdapter.setCurrentPosition(0);
                                        notifyTagChanged();
                                    }
                                } else {
                                    notifyTagChanged();
                                }
                            } else {
                                // A label key maps back to its flag by subtracting 100, and to its
                                // middle-list row by then adding 1 for the 'all' row. For example,
                                // key 102 clears mLabelSelected[2] and unchecks row 3.
                                mIndexSelected.mLabelSelected[key - TAG_LABEL_OFFSET] = false;
                                if (mShowTypes[groupIndex] == 5) {
                                    childAdapter.init(key - TAG_LABEL_OFFSET + 1, false);
                                }
                                childAdapter.notifyDataSetChanged();
                                notifyTagChanged();
                            }
                        }
                    });

                    tags.add(tag);
                }
            }
        }

        // If the overflow panel is open it is rebuilt from the new overflow list; otherwise only
        // the first row is laid out.
        if (MORE_TAGS_SHOW) {
            initLineTagsItem(this, mTagContainer, tags, llytTagsLen);
            setMoreTagsItem(mMoreTags, moreLineTags);
        } else
            initLineTagsItem(this, mTagContainer, tags, llytTagsLen);
    }

    /**
     * Fills the first tag row greedily in list order. A tag that does not fit is collected in
     * moreLineTags without stopping the loop, so a later, shorter tag can still land on the first
     * row.
     */
    private void initLineTagsItem(Context context, LinearLayout ll_tag, List<TextView> tags, int llytTagsLen) {
        int sumTagLen = 0;
        ll_tag.removeAllViews();

        oneLineTags.clear();
        moreLineTags.clear();

        for (Iterator<TextView> it = tags.iterator(); it.hasNext(); ) {
            TextView tag = it.next();
            tag.setTextSize(14f);
            int tagLen = UIUtils.getWidth(tag);
            // Each tag must already carry LinearLayout.LayoutParams, because its left margin is
            // used as the gap between tags.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tag.getLayoutParams();
            int tagGap = params.leftMargin;

            // The running width starts with one gap for the leading margin.
            if (sumTagLen == 0)
                sumTagLen += tagGap;
            // Two gaps are reserved so a trailing gap still fits. With a 600px budget, 10px gaps
            // and tags of 200, 250 and 200px, the sum goes 10, 220, 480, and the third tag needs
            // 480+20+200 = 700, so it overflows.
            if (sumTagLen + tagGap * 2 + tagLen <= llytTagsLen) {
                ll_tag.addView(tag);
                sumTagLen += tagGap + tagLen;
                oneLineTags.add(tag);
            } else {
                moreLineTags.add(tag);
            }

            // Tags are dropped from the input list while the running width stays below the budget.
            // The views themselves remain in oneLineTags or moreLineTags.
            if (sumTagLen < llytTagsLen) {
                it.remove();
            }

        }
    }

    /**
     * Fills one overflow row from the front of the list and removes each tag it places. It stops
     * at the first tag that does not fit, so tag order is kept across rows.
     */
    private void initMoreTagsItem(Context context, LinearLayout ll_tag, List<TextView> tags, int llytTagsLen) {
        int sumTagLen = 0;
        ll_tag.removeAllViews();

        for (Iterator<TextView> it = tags.iterator(); it.hasNext(); ) {
            TextView tag = it.next();
            int tagLen = UIUtils.getWidth(tag);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tag.getLayoutParams();
            int tagGap = params.leftMargin;

            if (sumTagLen == 0)
                sumTagLen += tagGap;
            // Only one gap is reserved per tag here, not two as in the first row. With a 1080px
            // budget, 10px gaps and tags of 500 and 540px, the sum goes 10, 520, and 520+10+540 =
            // 1070 still fits.
            if (sumTagLen + tagGap + tagLen <= llytTagsLen) {
                ll_tag.addView(tag);
                sumTagLen += tagGap + tagLen;

                it.remove();
            } else {
                break;
            }

        }
    }

    /**
     * Turns every stored index into request values by reading the param array at the position of
     * the chosen option. The Datas arrays, or row 0 of a constant table, hold the shown texts,
     * while the Param arrays, or row 1, hold the values sent.
     */
    private void saveSelected() {
        mRequestParams.order = houseSortParam[mIndexSelected.mIndexSort];
        // A custom area uses the typed bounds instead of a preset row.
        if (mIndexSelected.mIndexArea == IndexSelected.INDEX_SELF_DESIGN) {
            mRequestParams.minArea = mIndexSelected.mAreaMin;
            mRequestParams.maxArea = mIndexSelected.mAreaMax;
        } else {
            // For example, index 3 sets minArea 70 and maxArea 90, and index 0 ('all') sets both
            // to 0.
            mRequestParams.minArea = houseAreaParam[mIndexSelected.mIndexArea][0];
            mRequestParams.maxArea = houseAreaParam[mIndexSelected.mIndexArea][1];
        }

        mRequestParams.face = houseOrientationParam[mIndexSelected.mIndexDirection];
        // A custom floor range becomes a min,max string, so 3 and 12 give "3,12".
        if (mIndexSelected.mIndexFloor == IndexSelected.INDEX_SELF_DESIGN) {
            mRequestParams.floor = mIndexSelected.mFloorMin + "," + mIndexSelected.mFloorMax;
        } else {
            mRequestParams.floor = FilterParamConstants.FLOOR_PARAMS[1][mIndexSelected.mIndexFloor];
        }

        // Left untouched when labels were never loaded, so the incoming tags value passes through.
        if (mIndexSelected.mHouseLabelKeyValue != null && mIndexSelected.mLabelSelected != null) {
            StringBuilder sb = new StringBuilder();
            boolean isFirst = true;
            for (int i = 0; i < mIndexSelected.mLabelSelected.length; i++) {
                if (mIndexSelected.mLabelSelected[i]) {
                    if (!isFirst) {
                        sb.append(",");
                    }
                    isFirst = false;
                    // Column i+1 is used because column 0 is the 'all' slot. With flags 0 and 2
                    // set, the keys of columns 1 and 3 are joined with a comma.
                    sb.append(mIndexSelected.mHouseLabelKeyValue[0][i + 1]);
                }
            }

            // No checked label clears the tags filter rather than sending an empty string.
            if (sb.length() == 0) {
                mRequestParams.tags = null;
            } else {
                mRequestParams.tags = sb.toString();
            }
        }

        // Each of these fields reads the value row at the stored position of its option list.
        mRequestParams.role = houseRoleParam[mIndexSelected.mIndexMyRole];
        mRequestParams.haveKey = FilterParamConstants.KEY_PARAMS[1][mIndexSelected.mIndexKey];
        mRequestParams.fastSale = FilterParamConstants.FAST_SALE_PARAMS[1][mIndexSelected.mIndexFastSale];
        mRequestParams.survey = FilterParamConstants.SURVEY_PARAMS[1][mIndexSelected.mIndexSurvey];

        mRequestParams.grade = FilterParamConstants.HOUSE_LEVEL_PARAMS[1][mIndexSelected.mIndexLevel];
        mRequestParams.ownership = houseOwnershipParam[mIndexSelected.mIndexOwnerShip];
        mRequestParams.status = houseStatusParam[mIndexSelected.mIndexNowState];
        mRequestParams.type = FilterParamConstants.HOUSE_BUILD_TYPE[1][mIndexSelected.mIndexBuilding];

        // Age index 0 clears the filter. With no age table loaded, a nonzero index leaves the
        // incoming value as it was.
        if (mIndexSelected.mIndexAge == 0) {
            mRequestParams.age = null;
        } else if (mHouseAgeKeyValue != null) {
            mRequestParams.age = mHouseAgeKeyValue[0][mIndexSelected.mIndexAge];
        }

        mRequestParams.rentMode = FilterParamConstants.HOUSE_RENT_TYPE[1][mIndexSelected.mIndexRent];

        // District 0 ('all') clears the location filter. With no district data loaded, the
        // incoming value is kept.
        if (mIndexSelected.mIndexLocation == 0) {
            mRequestParams.tipUnionIds = null;
        } else if (houseDistrictDatas != null) {
            int regionId = houseDistrictParam[mIndexSelected.mIndexLocation];
            if (mIndexSelected.mIndexLocationSecond == 0) { // 全部
                // Circle 0 is the 'all' row, so it is sent as circle id 0 together with the
                // district id.
                mRequestParams.setTipUnionIds(regionId, 0);
            } else {
                List<BizcircleInfoVo> infoVoList = mHouseBizcircleMap.get(regionId);
                // Third-list position p maps to circle p-1 of the district's list.
                mRequestParams.setTipUnionIds(regionId, infoVoList.get(mIndexSelected.mIndexLocationSecond - 1).id);
            }
        }

        // Snapshots values into two parallel arrays of keys and texts, which onCreate turns back
        // into the tag map on the next launch.
        if (values.size() > 0) {
            mIndexSelected.mTagStrings = new String[values.size()];
            mIndexSelected.mTagSelectedIndex = new int[values.size()];
            for (int i = 0; i < values.size(); i++) {
                mIndexSelected.mTagSelectedIndex[i] = values.keyAt(i);
                mIndexSelected.mTagStrings[i] = values.valueAt(i);
            }
        } else {
            mIndexSelected.mTagStrings = null;
            mIndexSelected.mTagSelectedIndex = null;
        }
    }

    /**
     * Serializable holder of every pick as a list position. It is passed into this screen and back
     * so a reopened filter screen restores its state, and it also carries the label table and the
     * tag snapshot.
     */
    public static class IndexSelected implements Serializable {
        private static final long serialVersionUID = -829158412053498946L;
        /**
         * Every index starts at 0, the 'all' row, which means no filter for that group.
         */
        public int mIndexSort = 0;
        public int mIndexLocation = 0;
        public int mIndexLocationSecond = 0;
        public int mIndexArea = 0;
        public int mIndexDirection = 0;
        public int mIndexFloor = 0;
        public int mIndexMyRole = 0;
        public int mIndexKey = 0;
        public int mIndexFastSale = 0;
        public int mIndexSurvey = 0;
        public int mIndexLevel = 0;
        public int mIndexOwnerShip = 0;
        public int mIndexNowState = 0;
        public int mIndexBuilding = 0;
        public int mIndexAge = 0;
        public int mIndexRent = 0;

        /**
         * Custom area bounds, read only when mIndexArea is INDEX_SELF_DESIGN.
         */
        public int mAreaMin;
        public int mAreaMax;

        /**
         * Custom floor bounds, read only when mIndexFloor is INDEX_SELF_DESIGN.
         */
        public int mFloorMin;
        public int mFloorMax;

        /**
         * One flag per server label; flag i matches label column i+1.
         */
        public boolean[] mLabelSelected;
        /**
         * Tag texts and tag keys in step, written by saveSelected and read back by onCreate.
         */
        public String[] mTagStrings;
        public int[] mTagSelectedIndex;

        /**
         * 标签keyvalue当时，value用于显示
         * [0][0] 返回为null
         */
        private String[][] mHouseLabelKeyValue;

        public static final int INDEX_INVALID = -1;

        public static final int LEVEL_DEFAULT_INDEX = 1;

        /**
         * Marks a range typed by the user instead of a preset row. Its value lies outside every
         * list position.
         */
        public static final int INDEX_SELF_DESIGN = -2;

        public IndexSelected() {
        }

        /**
         * Defaults for a first launch: level is preset to row 1 and a matching tag is prepared.
         * The tag is keyed by the level group's position in the buy list (buyOrRent 1) or in the
         * rent list.
         */
        public IndexSelected(int buyOrRent) {
            mIndexLevel = LEVEL_DEFAULT_INDEX;
            int indexOfTagLevel;
            if (buyOrRent == 1) {
                // Arrays.binarySearch looks for type 10, the level group. It gives a valid
                // position only if the show list is sorted ascending, and the result must equal
                // the group position because it becomes the tag key.
                indexOfTagLevel = Arrays.binarySearch(FilterParamConstants.BUY_SHOW_LIST, 10);
            } else {
                indexOfTagLevel = Arrays.binarySearch(FilterParamConstants.RENT_SHOW_LIST, 10);
            }
            mTagSelectedIndex = new int[]{indexOfTagLevel};
            mTagStrings = new String[]{FilterParamConstants.HOUSE_LEVEL_PARAMS[0][LEVEL_DEFAULT_INDEX]};
        }
    }
}
