/*
 * Lets the user pick subway stations for a city and returns them as a list of SubwayBean.
 * buildRequest fetches the city's lines using the cityId read in initIntentData. onUpdateUI turns
 * them into line names (groupList) and per-line station names (childList), and maps preselected
 * beans from the intent into mHasChoosedChildren (line index to station positions). Clicks on the
 * two lists keep that map and the tag labels in mTagShow in step; initTags draws the labels as
 * removable tags split into a first row and overflow rows. save turns the map back into beans and
 * finishes.
 */
package com.torneza.newlink.ui.customer.entering.subway;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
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

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.base.BaseLoadActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.net.server.CallManager;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.im.view.TagBase;
import com.torneza.newlink.ui.customer.entering.location.LocationListAdapter;
import com.torneza.newlink.ui.customer.model.DistrictInfoVo;
import com.torneza.newlink.ui.customer.model.DistrictInfoVoListResponse;
import com.torneza.newlink.ui.customer.model.SubwayBean;
import com.torneza.newlink.ui.customer.model.SubwayInfo;
import com.torneza.newlink.ui.customer.model.VoListBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChooseSubwayActivity extends BaseLoadActivity<List<SubwayInfo>> implements AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

    /**
     * Extra key for the raw selection map, read in initIntentData2 and written in backDeliver.
     */
    public static final String KEY_CHILDREN = "children";
    public static final String KEY_SOURCE_DATA = "com.torneza.ui.app.customer.KEY_SOURCE_DATA";

    /**
     * When group 0 has this name it counts as an "any" line, and a pick there is kept apart from
     * every other pick (see isMutex and anyIsSelected).
     */
    private static String sAny = "不限";

    private ListView lv_group;
    private ListView lv_child;

    private LocationListAdapter groupAdapter;
    private LocationListAdapter childAdapter;
    /**
     * When true, each new pick replaces all earlier ones and the LIMIT check is skipped; the shown
     * code never sets it, so multi-check mode is used.
     */
    private boolean singleChoice = false;

    /**
     * Index of the line whose stations are shown in the right list; every child click and tag
     * removal is applied to this group.
     */
    private int groupIndex = 0;
    /**
     * Line shown first when the lists are built: the line of the first preselected bean, or the
     * line of the latest pick.
     */
    private int mHasChoosedGroupIndex = 0;
    /**
     * Source of truth for the result: line index to the positions of chosen stations. After
     * removals a line may map to an empty list, which getChoosedParents and save both treat as no
     * choice.
     */
    private HashMap<Integer, List<Integer>> mHasChoosedChildren = new HashMap<>();
    private List<String> groupList = new ArrayList<>();
    private List<List<String>> childList = new ArrayList<>();

    private TextView tv_save;
    private LinearLayout mTagBufferLayout;
    private LinearLayout mMoreBtn;
    private LinearLayout mTagContainer;
    private RelativeLayout mContainer;
    private Button mClearBtn;
    private LinearLayout mMoreTags;
    /**
     * True while the overflow tag panel is open; showItemTag then re-lays both the first row and
     * the overflow rows.
     */
    private boolean MORE_TAGS_SHOW = false;
    /**
     * Tag views rebuilt by initTags; initLineTagsItem removes entries from this list as it places
     * them.
     */
    private List<TextView> tags;
    /**
     * Width budget for the first tag row: screen width less 30dp.
     */
    private int llytTagsLen;
    private int mScreenWidth;
    private LocationListAdapter.ItemHolder multiplyView;

    private CallManager callManager = new CallManager();

    /**
     * Cap on chosen stations summed over all lines, not per line.
     */
    private static final int LIMIT = 5;
    /**
     * Tags that fit the first row and tags pushed to overflow rows, both refilled on each layout
     * pass.
     */
    private List<TextView> oneLineTags = new ArrayList<>();
    private List<TextView> moreLineTags = new ArrayList<>();

    private String cityId;
    /**
     * Lines from the server. save indexes this with the same group indices as groupList, which
     * works because onUpdateUI adds exactly one group per entry, in order.
     */
    private List<SubwayInfo> data;
    private List<SubwayBean> subwayBeans;
    /**
     * Tag labels mirroring the selection: line index to (station position to station name).
     * Any-line picks are never put here, so they show no tag.
     */
    private SparseArray<SparseArray<String>> mTagShow = new SparseArray<>();

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_choose_subway);
    }

    @Override
    protected void init() {
        setTitle("选择地铁");

        lv_group = (ListView) findViewByIdExt(R.id.lv_group);
        lv_child = (ListView) findViewByIdExt(R.id.lv_child);
        lv_child.setOnItemClickListener(this);
        lv_group.setOnItemClickListener(this);

        tv_save = (TextView) findViewById(R.id.tv_bar_right);
        tv_save.setVisibility(View.VISIBLE);
        tv_save.setText(R.string.save);
        tv_save.setOnClickListener(this);

        mTagBufferLayout = (LinearLayout) findViewByIdExt(R.id.ll_tag_area);
        mMoreBtn = (LinearLayout) findViewByIdExt(R.id.ll_more_columns);
        mTagContainer = (LinearLayout) findViewByIdExt(R.id.ll_tag_buffer);
        mClearBtn = (Button) findViewByIdExt(R.id.clear_all);
        mMoreTags = (LinearLayout) findViewByIdExt(R.id.ll_tag_more_container);
        mContainer = (RelativeLayout) findViewByIdExt(R.id.ll_tag_more);

        mMoreBtn.setOnClickListener(this);
        mClearBtn.setOnClickListener(this);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mScreenWidth = metrics.widthPixels;
        // For example, if 30dp converts to 90px on a 1080px-wide screen, the first tag row gets
        // 990px.
        llytTagsLen = mScreenWidth - DensityUtil.dip2px(this, 30);


    }

    @Override
    protected void buildRequest() {
        // The call is registered with callManager, and cityId comes from the "id" extra.
        callManager.addCall(ApiClient.create(CustomerApi.EnterCustomerApi.class)
                .getSubways(cityId))
                .enqueue(new SimpleCallback<Result<List<SubwayInfo>>>(){

                    @Override
                    protected void onNetworkError(HttpCall<Result<List<SubwayInfo>>> httpCall, Throwable t) {
                        onUpdateStateLayout(false, true);
                    }

                    @Override
                    public void onResponse(HttpCall<Result<List<SubwayInfo>>> call, Result<List<SubwayInfo>> response) {
                        // Only a non-empty list reaches onUpdateUI; a null or empty list takes the
                        // no-data state, while network errors pass true as the second flag
                        // instead.
                        if(hasData() && response.data!=null && response.data.size()>0){
                            onUpdateStateLayout(true, false);
                            onUpdateUI(response.data);
                        }else{
                            onUpdateStateLayout(false, false);
                        }
                    }
                });
    }

    /**
     * Rebuilds tag labels from mHasChoosedChildren by looking up each position's station name in
     * childList. childList must already hold every key's line, with positions in range, or get
     * throws. A line with an empty list still gets an empty entry, which getTagCount counts as
     * zero. Entries already in mTagShow for the same keys are replaced, not merged.
     */
    private void initTagsByChildren() {
        Set<Integer> set = mHasChoosedChildren.keySet();
        for (Integer key : set) {
            SparseArray<String> tmpMap = new SparseArray<>();
            List<Integer> children = mHasChoosedChildren.get(key);
            if (children != null && children.size() > 0) {
                for (int i =0; i < children.size(); i++) {
                    tmpMap.put(children.get(i), childList.get(key).get(children.get(i)));
                }
            }
            mTagShow.put(key, tmpMap);
        }
    }

    @Override
    protected void initIntentData(Bundle intentData) {
        // "data" may be absent, leaving subwayBeans null; onUpdateUI then marks nothing as
        // preselected.
        cityId = intentData.getString("id");
        subwayBeans = (List<SubwayBean>) intentData.getSerializable("data");
    }

    /**
     * Builds both adapters once onUpdateUI has filled groupList and childList. childList.get would
     * throw on an empty list, which onUpdateUI avoids by finishing early on empty data.
     */
    private void initData() {
        groupAdapter = new LocationListAdapter(this, false, false);
        childAdapter = new LocationListAdapter(this, true);
        groupAdapter.setDatas(groupList);
        groupAdapter.setCurrentPosition(mHasChoosedGroupIndex);
        // Sets the current line first, then passes every line index with a non-empty choice list
        // from getChoosedParents.
        groupAdapter.setCurrentPosition(getChoosedParents());
        groupIndex = mHasChoosedGroupIndex;

        List<String> child = childList.get(mHasChoosedGroupIndex);
        childAdapter.setDatas(child);
        // -1 clears the single current row; checked rows come only from init(position, true)
        // below.
        childAdapter.setCurrentPosition(-1);

        if (singleChoice) {
            childAdapter.setMultiCheck(false);
        } else {
            childAdapter.setMultiCheck(true);
        }


        // Positions beyond the line's station count are skipped, so a stale preselection cannot
        // index past the list.
        List<Integer> tmpList = mHasChoosedChildren.get(new Integer(mHasChoosedGroupIndex));
        if (tmpList != null && tmpList.size() > 0) {
            for (int i = 0; i < tmpList.size(); i++) {
                if (tmpList.get(i) < child.size()) {
                    childAdapter.init(tmpList.get(i), true);
                }
            }
        }

        lv_group.setAdapter(groupAdapter);
        lv_child.setAdapter(childAdapter);

        // Tags are built only after the lists exist, because initTagsByChildren reads station
        // names from childList.
        initTagsByChildren();
        if (mTagShow.size() > 0) {
            initTags();
        }
    }

    @Override
    public void onUpdateUI(@NonNull List<SubwayInfo> data) {

        // An empty list closes the screen with a toast and never builds the adapters.
        if(data.isEmpty()){
            ToastUtil.toast(mContext, "当前城市没有地铁信息");
            finish();
            return;
        }

        this.data = data;

        for (int i = 0; i < data.size(); i++) {
            SubwayInfo bean = data.get(i);
            groupList.add(bean.line_name);
            List<SubwayInfo.StationsInfo> stations = bean.stations;
            // A line without stations closes the screen mid-loop, leaving groupList and childList
            // partly filled.
            if (stations == null) {
                finish();
                return;
            }

            //查询已选信息
            List<SubwayBean> infos = null;
            // Every preselected bean whose subway equals this line's id is gathered for matching
            // against its stations.
            if (subwayBeans != null) {
                for (int j = 0; j < subwayBeans.size(); j++) {
                    SubwayBean info = subwayBeans.get(j);
                    if (TextUtils.equals(info.subway, bean.line_id)) {
                        // Only the first bean in the list decides the opening line: if
                        // subwayBeans[0] belongs to the line at index 2, mHasChoosedGroupIndex
                        // becomes 2.
                        if (j == 0) {
                            mHasChoosedGroupIndex = i;
                        }
                        if (infos == null) {
                            infos = new ArrayList<>();
                        }
                        infos.add(info);
                    }
                }
            }
            List<String> childGroup = new ArrayList<>();
            for (int j = 0; j < stations.size(); j++) {
                SubwayInfo.StationsInfo station = stations.get(j);
                childGroup.add(station.station_name);
                //是否已选
                if (infos == null) {
                    continue;
                }
                for (int x = 0; x < infos.size(); x++) {
                    SubwayBean info = infos.get(x);
                    if (info == null) {
                        continue;
                    }
                    if (TextUtils.equals(station.station_id, info.station)) {
                        List<Integer> ints = mHasChoosedChildren.get(i);
                        if (ints == null) {
                            ints = new ArrayList<Integer>();
                            mHasChoosedChildren.put(i, ints);
                        }
                        ints.add(j);
                    }
                }
            }
            // Added even when empty, so childList index i always matches groupList index i.
            childList.add(childGroup);
        }

        initData();
    }

    /**
     * Fills the lists from a district response instead: each district becomes a group and its
     * business circles its children. A district with none still gets an empty child list, keeping
     * indices aligned.
     */
    protected void initIntentData2(Bundle intentData) {
        DistrictInfoVoListResponse response = (DistrictInfoVoListResponse) intentData.getSerializable(KEY_SOURCE_DATA);
        mHasChoosedChildren = (HashMap<Integer, List<Integer>>) intentData.getSerializable(KEY_CHILDREN);

        if (mHasChoosedChildren != null && mHasChoosedChildren.size() > 0) {
            // The opening group is the first key in the map's iteration order, which HashMap does
            // not tie to the order keys were added.
            Object[] gArray = mHasChoosedChildren.keySet().toArray();
            if (gArray.length > 0){
                mHasChoosedGroupIndex = (Integer) gArray[0];
            }
        }

        // The selection map is already assigned before this check, so a failed response still
        // leaves it set.
        if (response == null || response.errno != 0) {
            ToastUtil.toast(this, R.string.something_wrong);
            return;
        }
        if (response.data == null) {
            return;
        }
        if (((VoListBean) response.data).voList != null && ((VoListBean) response.data).voList.size() > 0) {
            int num = ((VoListBean) response.data).voList.size();
            for (int i = 0; i < num; i++) {
                DistrictInfoVo bean = (DistrictInfoVo) ((VoListBean) response.data).voList.get(i);
                groupList.add(bean.name);
                List<String> childGroup = new ArrayList<String>();
                if (bean.bizCircleInfoVos != null && bean.bizCircleInfoVos.size() > 0) {
                    int childNum = bean.bizCircleInfoVos.size();
                    for (int j = 0; j < childNum; j++) {
                        childGroup.add(bean.bizCircleInfoVos.get(j).name);
                    }
                }
                childList.add(childGroup);
            }
        }
    }


    /**
     * Returns the line indices with at least one chosen station, in HashMap iteration order.
     */
    private List<Integer> getChoosedParents() {
        List<Integer> groupToBeFilled = new ArrayList<>();

        Set<Integer> keySet = mHasChoosedChildren.keySet();
        for (int key : keySet) {
            List<Integer> children = mHasChoosedChildren.get(key);
            if (!CollectionUtil.isEmpty(children)) {
                groupToBeFilled.add(key);
            }
        }

        return groupToBeFilled;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {

            case R.id.lv_group:
                // Marks the clicked line, then passes every line that has choices.
                groupAdapter.setCurrentPosition(position);
                groupAdapter.setCurrentPosition(getChoosedParents());
                groupIndex = position;
                childAdapter.setDatas(childList.get(position));
                // Clears all checks in the child adapter before restoring this line's saved picks,
                // so checks from the previous line do not carry over.
                childAdapter.init(false);
                childAdapter.setCurrentPosition(-1);

                if (mHasChoosedChildren.containsKey(new Integer(this.groupIndex))) {
                    List<Integer> children = mHasChoosedChildren.get(new Integer(this.groupIndex));
                    if (children != null && children.size() >0) {
                        for (int i = 0; i < children.size(); i++) {
                            if (children.get(i) < childList.get(this.groupIndex).size()) {
                                childAdapter.init(children.get(i), true);
                            }
                        }
                    }
                }
            break;
            case R.id.lv_child:
                // A child click acts on groupIndex, the line shown when the click arrived.
                multipleDispatch(position, view);
            break;
            default:
            break;
        }
    }

    private void multipleDispatch(int position, View view) {
        // The row view's tag holds its ItemHolder, whose checkbox is toggled directly so the
        // visible row updates at once.
        LocationListAdapter.ItemHolder holder = (LocationListAdapter.ItemHolder) view.getTag();
        // 已经选中。设置为取消
        if (childAdapter.isSelectedByPosiion(position)) {
            holder.cb_labels.toggle();
            childAdapter.init(position, holder.cb_labels.isChecked());
            if (mHasChoosedChildren.get(groupIndex) != null) {
                mHasChoosedChildren.get(groupIndex).remove(new Integer(position));
            }
            if (mTagShow.get(groupIndex) != null) {
                mTagShow.get(groupIndex).remove(new Integer(position));
            }
            // If that was the last tag, initTags calls clickClearAll, which also empties
            // mHasChoosedChildren.
            initTags();
        } else {
            // Pick on the any line: it must replace every other choice.
            if (isMutex()) {
                //不限互斥处理
                if (getTagCount() > 0) {
                    //之前已有选择
                    new MyAlertDialog(ChooseSubwayActivity.this)
                            .setMessage("切换成不限后，之前选择的都将清空")
                            .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    clearTags();
                                    mHasChoosedChildren.clear();
                                    holder.cb_labels.toggle();
                                    List<Integer> temp = new ArrayList<>();
                                    temp.add(position);
                                    mHasChoosedChildren.put(groupIndex, temp);
                                    childAdapter.init(position, holder.cb_labels.isChecked());
                                    childAdapter.notifyDataSetChanged();
                                    // Only the group highlight is refreshed; initTags is not
                                    // called, since an any pick has no tag.
                                    groupAdapter.setCurrentPosition(getChoosedParents());
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.cancel();
                                }
                            })
                            .show();
                } else {
                    // With no tags shown, the any pick replaces the selection at once, without
                    // asking.
                    clearTags();
                    mHasChoosedGroupIndex = groupIndex;
                    holder.cb_labels.toggle();      //切换之前选择的，之前选择的会被唯一覆盖

                    List<Integer> temp = new ArrayList<>();
                    temp.add(position);
                    mHasChoosedChildren.put(groupIndex, temp);
                    childAdapter.init(position, holder.cb_labels.isChecked());
                    childAdapter.notifyDataSetChanged();

                }
            } else {
                // A real station pick drops any earlier any-line choice stored under group 0
                // before counting toward LIMIT.
                if (anyIsSelected()) {
                    mHasChoosedChildren.remove(new Integer(0));
                }
                // With five stations already chosen on any lines, a sixth pick only shows the
                // toast and changes nothing.
                if (!singleChoice && getChoosedChildren() >= LIMIT) {
                    ToastUtil.toast(ChooseSubwayActivity.this, String.format("最多只能选择%d个", LIMIT));
                } else {
                    mHasChoosedGroupIndex = groupIndex;
                    if (!isMutex()) {
                        //去除上次选择在标签区的状态
                        if (singleChoice) {
                            mTagShow.clear();
                        }

                        // The tag label is stored first, then the selection list, so both maps
                        // hold the same position.
                        SparseArray<String> temp1 = mTagShow.get(new Integer(groupIndex).intValue());
                        if (temp1 != null) {
                            //如果上面为空了，则不需要这个代码块
                            if (singleChoice) {
                                temp1.clear();
                            }
                            temp1.put(position, childList.get(groupIndex).get(position));
                        } else {
                            //添加到标签区
                            SparseArray<String> temp2 = new SparseArray<>();
                            temp2.put(position, childList.get(groupIndex).get(position));
                            mTagShow.put(groupIndex, temp2);
                        }
                    }

                    holder.cb_labels.toggle();
                    //去除上次选择在子列表的状态，此时实际上之前的if条件不满足
                    if (singleChoice) {
                        mHasChoosedChildren.clear();
                    }
                    List<Integer> temp = mHasChoosedChildren.get(groupIndex);
                    if (temp != null) {
                        //如果上面为空了，则不需要这个代码块
                        if (singleChoice) {
                            temp.clear();
                        }
                        temp.add(position);
                    } else {
                        List<Integer> list = new ArrayList<>();
                        list.add(position);
                        mHasChoosedChildren.put(groupIndex, list);
                    }

                    childAdapter.init(position, holder.cb_labels.isChecked());
                }
                // Refreshed even when LIMIT refused the pick; initTags then redraws from mTagShow.
                groupAdapter.setCurrentPosition(getChoosedParents());
                initTags();
            }

        }
    }

    /**
     * True only while group 0 is shown and its name equals sAny. groupList must be non-empty,
     * which holds once onUpdateUI has run.
     */
    private boolean isMutex() {
        return groupIndex == 0 && groupList.get(groupIndex).equals(sAny);
    }

    /**
     * True when group 0 is the any line and has a non-empty choice list.
     */
    private boolean anyIsSelected() {
        return mHasChoosedChildren.containsKey(new Integer(0))
                && !CollectionUtil.isEmpty(mHasChoosedChildren.get(new Integer(0)))
                && sAny.equals(groupList.get(new Integer(0)));
    }

    /**
     * Sums list sizes across all lines, counting duplicate positions each time; any-line picks
     * count too.
     */
    private int getChoosedChildren() {
        int total = 0;
        for (List<Integer> ints : mHasChoosedChildren.values()) {
            if (ints != null) {
                total += ints.size();
            }
        }
        return total;
    }

    /**
     * Counts labels with non-empty text. Any-line picks never get labels, so this can be 0 while
     * getChoosedChildren is not.
     */
    private int getTagCount() {
        int count = 0;
        int groupSize = mTagShow.size();
        for (int i = 0; i < groupSize; i++) {
            SparseArray<String> children = mTagShow.valueAt(i);
            if (children != null) {
                int childSize = children.size();
                for (int j = 0; j < childSize; j++) {
                    String value = children.valueAt(j);
                    if (!TextUtils.isEmpty(value)) {
                        count++;
                    }
                }
            }

        }
        return count;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Returning false leaves editor actions to default handling.
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                setResult(RESULT_CANCELED);
                break;
            case R.id.tv_bar_right:
                save();
                break;
            case R.id.ll_more_columns:
                // The overflow panel opens only when the last layout pushed tags past the first
                // row.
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
     * Converts each (line, position) pair in mHasChoosedChildren into a bean through data and the
     * line's station list. For example, {2: [0, 3]} yields two beans for data[2]'s line with its
     * stations 0 and 3. Output order follows HashMap iteration.
     */
    private void save() {
        Intent intent = new Intent();
        List<SubwayBean> beans = new ArrayList<>();
        //根据mHasChoosedChildren查出已选中的地铁
        Set<Map.Entry<Integer, List<Integer>>> entries = mHasChoosedChildren.entrySet();
        for (Map.Entry<Integer, List<Integer>> entry : entries) {
            Integer key = entry.getKey();
            List<Integer> value = entry.getValue();
            SubwayInfo info = data.get(key);
            for (int i = 0; i < value.size(); i++) {
                int pos = value.get(i);
                SubwayBean bean = new SubwayBean();
                bean.subway = info.line_id;
                bean.subway_name = info.line_name;
                SubwayInfo.StationsInfo stationsInfo = info.stations.get(pos);
                bean.station = stationsInfo.station_id;
                bean.station_name = stationsInfo.station_name;
                beans.add(bean);
            }
        }

        // With no picks the "data" extra is left out, but RESULT_OK is still sent, so the caller
        // receives an empty choice rather than a cancel.
        if (!beans.isEmpty()) {
            intent.putExtra("data", (Serializable) beans);
        }

        //发送result
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Sends the raw map under KEY_CHILDREN with RESULT_OK but does not finish the screen.
     */
    private void backDeliver() {
        Intent intent = new Intent();
        intent.putExtra(KEY_CHILDREN, (Serializable) mHasChoosedChildren);
        setResult(RESULT_OK, intent);
    }

    private void clickShowMore() {
        mContainer.setVisibility(View.VISIBLE);
        mMoreTags.setVisibility(View.VISIBLE);
        mClearBtn.setVisibility(View.VISIBLE);
        // Each row is emptied before the rows are dropped, so every tag view is detached; Android
        // throws when a view that still has a parent is added to another layout.
        for (int i = 0; i < mMoreTags.getChildCount(); i++) {
            ((LinearLayout)mMoreTags.getChildAt(i)).removeAllViews();
        }
        mMoreTags.removeAllViews();
        setMoreTagsItem(mMoreTags, moreLineTags);
    }

    /**
     * Works on a copy because initMoreTagsItem removes each tag it places; each loop pass builds
     * one row until all tags are placed. Every row after the first gets a 7dp top margin.
     */
    private void setMoreTagsItem(LinearLayout llytTagContainer, List<TextView> moreLineTags) {
        List<TextView> tmpLists = new ArrayList<TextView>();
        tmpLists.addAll(moreLineTags);
        int sum = 0;
        llytTagContainer.removeAllViews();
        while (tmpLists.size() > 0){
            LinearLayout tmpLayout = new LinearLayout(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if (sum != 0) {
                //行距上间距 dp值转像素值
                int lineheiht = DensityUtil.dip2px(this, 7);
                layoutParams.setMargins(0,lineheiht, 0, 0);
            }
            tmpLayout.setLayoutParams(layoutParams);
            // Rows measure against the full screen width, not llytTagsLen.
            initMoreTagsItem(this, tmpLayout, tmpLists, mScreenWidth);
            sum++;
            llytTagContainer.addView(tmpLayout);
        }
    }

    private void clickHideMore() {
        MORE_TAGS_SHOW = false;
        for (int i = 0; i < mMoreTags.getChildCount(); i++) {
            ((LinearLayout)mMoreTags.getChildAt(i)).removeAllViews();
        }
        mMoreTags.removeAllViews();
        mMoreTags.setVisibility(View.GONE);
        mClearBtn.setVisibility(View.GONE);
    }

    private void clickClearAll() {
        // Clears tags and selections and unchecks every child row.
        clearTags();
        mHasChoosedChildren.clear();
        childAdapter.init(false);
        childAdapter.setCurrentPosition(-1);
    }

    /**
     * Removes only tag views and labels; callers that also drop choices clear mHasChoosedChildren
     * themselves.
     */
    private void clearTags() {
        clickHideMore();
        moreLineTags.clear();
        oneLineTags.clear();
        mTagShow.clear();
        if (tags != null) {
            tags.clear();
        }
        mTagContainer.removeAllViews();
        mTagBufferLayout.setVisibility(View.GONE);
    }


    /**
     * Tag view with the themed filter-tag background and white 16sp text. The no-argument setText
     * does nothing; labels come from TextView.setText(value).
     */
    public class TagBlue extends TagBase {

        public TagBlue(Context context) {
            super(context);
        }

        @Override
        public void setText() {

        }

        @Override
        public void setBackGround() {
            setBackgroundDrawable(ThemeHelper.getDrawable(ChooseSubwayActivity.this, R.attr.theme_drawable_filter_tags));
        }

        @Override
        public void setTextColor() {
            setTextColor(UIUtil.getColor(ChooseSubwayActivity.this, R.color.white));
            setTextSize(16);
        }
    }

    private void initTags() {

        // With no labels left, the whole selection is cleared, including any any-line pick that
        // has no label.
        if (getTagCount() == 0) {
            clickClearAll();
            return;
        }

        mTagBufferLayout.setVisibility(View.VISIBLE);
        mTagContainer.setVisibility(View.VISIBLE);

        tags = new ArrayList<>();

        int groupSize = mTagShow.size();

        for (int i = 0; i < groupSize; i++) {
            final int groupId = mTagShow.keyAt(i);
            SparseArray<String> children = mTagShow.valueAt(i);
            int childSize = children.size();
            for (int j = 0; j < childSize; j++) {
                final int childId = children.keyAt(j);
                String value = children.valueAt(j);
                if (!TextUtils.isEmpty(value)) {
                    TagBlue tag = new TagBlue(this);
                    tag.setText(value);
                    // Removing a tag drops its position from both maps and redraws. The captured
                    // groupId and childId locate it even if the shown line has changed since.
                    tag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //删除点击的
                            mTagShow.get(groupId).remove(childId);
                            List<Integer> tmp = mHasChoosedChildren.get(groupId);
                            if (tmp != null) {
                                tmp.remove(new Integer(childId));
                            }
                            // Converts the adapter position to a visible row index: childId 12
                            // with first visible position 8 gives child 4. An off-screen row
                            // yields null, so only the adapter state changes.
                            View childView = lv_child.getChildAt(childId - lv_child.getFirstVisiblePosition());
                            // Rows of the right list are touched only when the tag's line is the
                            // one shown.
                            if (groupId == groupIndex) {
                                if (childView != null) {
                                    multiplyView = (LocationListAdapter.ItemHolder) childView.getTag();
                                    multiplyView.cb_labels.toggle();
                                }
                                childAdapter.init(childId, false);
                            }
                            groupAdapter.setCurrentPosition(getChoosedParents());
                            initTags();
                        }
                    });
                    tags.add(tag);
                }
            }
        }

        showItemTag();
    }

    /**
     * The first row is always re-laid; the overflow rows are rebuilt only while their panel is
     * open.
     */
    private void showItemTag() {
        if (MORE_TAGS_SHOW) {
            initLineTagsItem(this, mTagContainer, tags, llytTagsLen);
            setMoreTagsItem(mMoreTags, moreLineTags);

        } else {
            initLineTagsItem(this, mTagContainer, tags, llytTagsLen);

        }
    }

    /**
     * Splits tags between the first row and moreLineTags. Each tag's layout params must be
     * LinearLayout.LayoutParams, or the cast fails. A later, shorter tag can still join the first
     * row after a longer one overflowed.
     */
    private void initLineTagsItem(Context context, LinearLayout llytTagContainer, List<TextView> tags, int maxWidth) {
        llytTagContainer.removeAllViews();
        oneLineTags.clear();
        moreLineTags.clear();
        int itemWidth = 0;
        int realWidth = 0;
        for (Iterator<TextView> textView = tags.iterator(); textView.hasNext();) {
            TextView tag = textView.next();
            tag.setTextSize(14);
            itemWidth = Tools.getWidth(tag);
            //标签间距
            int margin = ((LinearLayout.LayoutParams) tag.getLayoutParams()).leftMargin;
            if (realWidth == 0) {
                realWidth += margin;
            }
            // Two margins are kept free. For example, with a 10px margin and maxWidth 990, a 300px
            // first tag checks 10+300+20=330≤990 and leaves realWidth at 320.
            if (realWidth + itemWidth + margin*2 <= maxWidth) {
                llytTagContainer.addView(tag);
                realWidth = realWidth + margin + itemWidth;
                oneLineTags.add(tag);
            } else {
                moreLineTags.add(tag);
            }
            // With a positive margin realWidth stays below maxWidth, so each tag is removed; the
            // caller's list ends empty once split.
            if (realWidth < maxWidth) {
                textView.remove();
            }
        }

    }


    /**
     * Fills one row, in order, until a tag does not fit. That tag stays in the list to start the
     * next row, while placed tags are removed. Unlike the first row, only one margin is reserved.
     */
    private void initMoreTagsItem(Context context, LinearLayout llytTagContainer, List<TextView> tags, int maxWidth) {
        llytTagContainer.removeAllViews();
        int itemWidth = 0;
        int realWidth = 0;
        for (Iterator<TextView> textView = tags.iterator(); textView.hasNext();) {
            TextView tag = textView.next();
            itemWidth = Tools.getWidth(tag);
            //标签间距
            int margin = ((LinearLayout.LayoutParams) tag.getLayoutParams()).leftMargin;
            if (realWidth == 0) {
                realWidth += margin;
            }
            if (realWidth+itemWidth+margin <= maxWidth) {
                llytTagContainer.addView(tag);
                realWidth = realWidth + margin + itemWidth;
            } else {
                break;
            }
            textView.remove();
        }

    }

    private void initWidget() {
    }

    private void initMetrc() {
    }

}
