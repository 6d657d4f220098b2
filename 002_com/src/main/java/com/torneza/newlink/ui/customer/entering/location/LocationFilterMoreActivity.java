/*
 * Lets the user pick entries from a two-level list, with groups taken from the names in the
 * response's voList and children from each group's bizCircleInfoVos names, and returns the picks
 * to the calling fragment. The caller packs the source data, the earlier picks and a limit through
 * startActivity. onCreate then reads them, builds two parallel string lists and binds one adapter
 * per ListView. Every pick lives in mHasChoosedChildren, a map from group index to child indices,
 * and is mirrored in mTagShow, which holds the label text behind the removable tag row above the
 * lists. Saving puts the map in the result intent.
 */
package com.torneza.newlink.ui.customer.entering.location;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.im.view.TagBase;
import com.torneza.newlink.ui.customer.model.DistrictInfoVo;
import com.torneza.newlink.ui.customer.model.DistrictInfoVoListResponse;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * setOnClickListener(this) compiles only because BaseActivity is a View.OnClickListener, so the
 * onClick override below gets the back, save, more and clear-all clicks; both ListViews share
 * onItemClick.
 */
public class LocationFilterMoreActivity extends BaseActivity implements AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
    private ListView lv_group;
    private ListView lv_child;
    private TextView tv_save;

    /**
     * The group whose children the child list currently shows; child clicks and tag removals
     * compare against it.
     */
    private int groupIndex = 0;            //两个listview共用一个
    /**
     * Starts as the first key of the incoming map, in its iteration order, and is moved to
     * groupIndex whenever a child is picked.
     */
    private int mHasChoosedGroupIndex = 0;            //已选位置 (区域位置）
    /**
     * Key is an index into groupList, value the picked indices into childList.get(key); initDatas
     * replaces this instance with the map passed in by the caller.
     */
    private HashMap<Integer, List<Integer>> mHasChoosedChildren = new HashMap<Integer, List<Integer>>(); //已选位置 (商圈)
    private TextView tv_title;
    /**
     * groupList and childList are index-aligned: childList.get(i) holds the child names of
     * groupList.get(i), so both must be trimmed together.
     */
    private List<String> groupList = new ArrayList<String>();
    private List<ArrayList<String>> childList = new ArrayList<ArrayList<String>>();

    private LocationListAdapter groupAdapter;
    private LocationListAdapter childAdapter;

    /************* Tag相关 ***************/
    private int llytTagsLen; //第一行标签可用的最大宽度
    /**
     * Rebuilt on every initLineTagsItem call: tags that fit the first row go into oneLineTags, the
     * rest into moreLineTags, which clickShowMore lays out as extra rows.
     */
    private List<TextView> oneLineTags = new ArrayList<TextView>();//从名字就可以看出，这里面装的是第一行
    private List<TextView> moreLineTags = new ArrayList<TextView>();//从第二行开始，都是在这里
    //共享属性Tag容器
    private LinearLayout mTagContainer;
    /**
     * The whole tag area; clearTags hides it and initTags shows it again.
     */
    private LinearLayout mTagBufferLayout;
    /**
     * Outer box of the overflow rows, made visible by clickShowMore.
     */
    private RelativeLayout mContainer;

    //更多按钮
    private LinearLayout mMoreBtn;

    /**
     * Clear-all is shown only while the overflow rows are expanded and hidden again by
     * clickHideMore.
     */
    private Button mClearBtn;
    /**
     * Holder of a visible child row, read when a tag is removed so its checkbox can be toggled
     * off.
     */
    private LocationListAdapter.ItemHolder multiplyView;
    //屏幕宽度
    private int mScreenWidth;
    //声明一个List，添加所有的属性Tag
    private List<TextView> tags;

    /**
     * Holds one LinearLayout per overflow row; each row's tags are detached before the rows are
     * dropped.
     */
    private LinearLayout mMoreTags;
    private int from;
    /**
     * A group named like this at index 0 makes its picks exclusive of every other group; see
     * isMutex and anyIsSelected.
     */
    private static String sAny = "不限";
    /**
     * Upper bound on the total number of picked children across all groups, applied only in
     * multi-choice mode.
     */
    private int limit;
    private boolean singleChoice;

    /**
     * KEY_CHILDREN is used both in the incoming bundle and in the result intent, so a result can
     * be passed straight back into startActivity.
     */
    public static final String KEY_FROM = "from";
    public static final String KEY_CHILDREN = "children";
    public static final String KEY_SOURCE_DATA = "com.torneza.ui.app.customer.KEY_SOURCE_DATA";

    private static final String TAG = LocationFilterMoreActivity.class.getSimpleName();

    // 从Location上级页面过来
    public static final int FROM_LOCATION = 0x02;

    // 从Workplace上级页面过来
    public static final int FROM_WORKPLACE = 0x01;
    public static final int REQUEST_ACTIVITY_KEY = 101;
    /**
     * Default for the "limit" extra when the caller did not set it.
     */
    public static final int LIMIT = 3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_filter_more);
        initView();
        // Must run before setAdapter, which binds groupList, childList and the restored selection
        // to the adapters.
        initDatas(getIntent());
        setAdapter();
        // Must run before any initTags call, since tag layout needs the tag views and llytTagsLen
        // set here.
        initWidget();
        initTagsByChildren();

        // Tags are built only when something was restored, because initTags on zero tags would run
        // clickClearAll and wipe the restored map.
        if (mTagShow.size() > 0) {
            initTags();
        }
    }

    // 根据已选商圈生成标签数据（跳过第0组）
    private void initTagsByChildren() {
        // Copies the restored picks into mTagShow as label text. For example, {0:[0], 2:[1,3]}
        // gives {2:{1:childList[2][1], 3:childList[2][3]}}, and group 0 gets no tag.
        Iterator iterator = mHasChoosedChildren.keySet().iterator();
        int key;
        while (iterator.hasNext()) {
            key = (Integer) iterator.next();
            if (key == 0) continue;
            SparseArray<String> childTag = new SparseArray<>();
            List<Integer> items = mHasChoosedChildren.get(key);

            if (items != null && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    // Expects each stored child index to be within childList.get(key).
                    childTag.put(items.get(i), childList.get(key).get(items.get(i)));
                }
            }

            // A group with an empty pick list still gets an empty entry, which getTagCount counts
            // as zero.
            mTagShow.put(key, childTag);
        }
    }

    /**
     * first:groupIndex; second: childIndex
     */
    private SparseArray<SparseArray<String>> mTagShow = new SparseArray<>();

    /**
     * Both lists share this activity as item-click listener; onItemClick tells them apart by the
     * parent's id.
     */
    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.choose_location);
        lv_group = findViewByIdExt(R.id.lv_group);
        lv_child = findViewByIdExt(R.id.lv_child);
        lv_child.setOnItemClickListener(this);
        lv_group.setOnItemClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        tv_save = (TextView) findViewById(R.id.tv_bar_right);
        tv_save.setVisibility(View.VISIBLE);
        tv_save.setText(R.string.save);
        tv_save.setOnClickListener(this);
    }

    /**
     * Packs from, the picks and the source response into a Bundle under "data", with limit as a
     * separate extra, matching what initDatas reads back. The picks must be a HashMap because
     * initDatas casts the deserialized value to one.
     */
    public static void startActivity(Fragment fragment, int from, HashMap<Integer, List<Integer>> children, int requestCode, DistrictInfoVoListResponse districtInfo, int limit) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), LocationFilterMoreActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FROM, from);
        bundle.putSerializable(KEY_CHILDREN, children);
        bundle.putSerializable(KEY_SOURCE_DATA, districtInfo);
        intent.putExtra("data", bundle);
        intent.putExtra("limit", limit);
        fragment.startActivityForResult(intent, requestCode);
    }

    private void initDatas(Intent intent) {
        Bundle bundle = intent.getBundleExtra("data");
        // Without the "data" bundle there is nothing to show, so the screen closes at once.
        if (bundle == null) {
            finish();
            return;
        }
        from = bundle.getInt(KEY_FROM);
        // Workplace mode allows one pick and location mode many; any other value keeps the field
        // default of false, which means multi-choice.
        if (from == FROM_WORKPLACE) {
            singleChoice = true;
        } else if (from == FROM_LOCATION) {
            singleChoice = false;
        }
        this.limit = intent.getIntExtra("limit", LIMIT);

        DistrictInfoVoListResponse response = (DistrictInfoVoListResponse) bundle.getSerializable(KEY_SOURCE_DATA);
        mHasChoosedChildren = (HashMap<Integer, List<Integer>>) bundle.getSerializable(KEY_CHILDREN);

        if (mHasChoosedChildren != null && mHasChoosedChildren.size() > 0) {
            // When several groups carry picks, only the first key in this order becomes the
            // initially shown group.
            Object[] param = mHasChoosedChildren.keySet().toArray();
            if (param.length > 0) {
                mHasChoosedGroupIndex = (int) param[0];
            }
        }

        // Only errno 0 counts as success; otherwise a toast is shown and both lists stay empty.
        if (response != null && response.errno == 0) {
            if ((response.data != null) && (response.data.voList != null) && (response.data.voList.size() > 0)) {
                DistrictInfoVo item;
                int size = response.data.voList.size();
                for (int i = 0; i < size; i++) {
                    item = response.data.voList.get(i);
                    groupList.add(item.name);
                    // Each group gets a child list, even an empty one, so groupList and childList
                    // stay index-aligned.
                    ArrayList<String> childs = new ArrayList<String>();
                    if ((item.bizCircleInfoVos != null) && (item.bizCircleInfoVos.size() > 0)) {
                        int childSize = item.bizCircleInfoVos.size();
                        for (int j = 0; j < childSize; j++) {
                            childs.add(item.bizCircleInfoVos.get(j).name);
                        }
                    }
                    childList.add(childs);
                }
                // Workplace mode drops the first group together with its children, so every index
                // shifts down by one. For example, voList [A,B,C] gives groups [B,C], and the
                // caller's stored indices must refer to this trimmed list.
                if (from == FROM_WORKPLACE) {
                    if (CollectionUtil.isNotEmpty(groupList)) {
                        groupList.remove(0);
                    }
                    if (CollectionUtil.isNotEmpty(childList)) {
                        childList.remove(0);
                    }
                }
            }
        } else {
            ToastUtil.toast(this, R.string.something_wrong);
        }
    }

    /**
     * Builds both adapters and restores the checked state for the initially shown group only.
     */
    private void setAdapter() {
        groupAdapter = new LocationListAdapter(this, false, false);
        childAdapter = new LocationListAdapter(this, true);

        groupAdapter.setDatas(groupList);
        groupAdapter.setCurrentPosition(mHasChoosedGroupIndex);
        // After highlighting the restored group, marks every group that has a non-empty pick list,
        // using the list overload.
        groupAdapter.setCurrentPosition(getChoosedParents());
        groupIndex = mHasChoosedGroupIndex;
        // An empty or failed response leaves no groups, so the child list starts empty then.
        List<String> childs = mHasChoosedGroupIndex < childList.size() ? childList.get(mHasChoosedGroupIndex) : new ArrayList<String>();
        childAdapter.setDatas(childs);
        childAdapter.setCurrentPosition(-1);
        if (singleChoice) {

            // 单选
            childAdapter.setMultiCheck(false);
        } else {

            // 多选地址
            childAdapter.setMultiCheck(true);
        }

        // Skips stored indices past the child count. With four children and stored [1,5], only row
        // 1 is checked.
        List<Integer> indexes = mHasChoosedChildren.get(new Integer(mHasChoosedGroupIndex));
        if (indexes != null && indexes.size() > 0) {
            for (int i = 0; i < indexes.size(); i++) {
                if (indexes.get(i) < childs.size()) {
                    childAdapter.init(indexes.get(i), true);
                }
            }
        }
        lv_group.setAdapter(groupAdapter);
        lv_child.setAdapter(childAdapter);


    }

    /**
     * Returns the keys whose pick lists are non-empty; the group adapter uses them to mark groups
     * that hold picks.
     */
    private List<Integer> getChoosedParents() {
        List<Integer> list = new ArrayList<>();
        Iterator iterator = mHasChoosedChildren.keySet().iterator();
        int key;
        List<Integer> values;
        while (iterator.hasNext()) {
            key = (Integer) iterator.next();
            values = mHasChoosedChildren.get(key);
            if (!CollectionUtil.isEmpty(values)) {
                list.add(key);
            }
        }
        return list;
    }

    /**
     * A group click swaps the child list to that group, clears all checks, then re-checks the
     * stored picks for it; a child click goes to multipleDispatch.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int i1 = parent.getId();
        if (i1 == R.id.lv_group) {
            groupAdapter.setCurrentPosition(position);
            groupAdapter.setCurrentPosition(getChoosedParents());
            groupIndex = position;
            childAdapter.setDatas(childList.get(position));
            // Checked state is cleared before the stored picks are re-applied, so checks from the
            // previously shown group do not carry over.
            childAdapter.init(false);
            childAdapter.setCurrentPosition(-1);
            if (mHasChoosedChildren.containsKey(new Integer(groupIndex))) {
                List<Integer> indexes = mHasChoosedChildren.get(new Integer(groupIndex));
                if (indexes != null && indexes.size() > 0) {
                    for (int i = 0; i < indexes.size(); i++) {
                        if (indexes.get(i) < childList.get(groupIndex).size()) {
                            childAdapter.init(indexes.get(i), true);
                        }

                    }
                }
            }
        } else if (i1 == R.id.lv_child) {
            multipleDispatch(position, view);
        }
    }

    /**
     * 处理二级列表（商圈）的点击：取消选择、“不限”互斥或追加选择
     */
    private void multipleDispatch(final int position, View view) {
        // The row's ItemHolder is read from the clicked view's tag, so the checkbox can be toggled
        // directly without a full list refresh.
        final LocationListAdapter.ItemHolder holder = (LocationListAdapter.ItemHolder) view.getTag();
        // Clicking a picked row un-picks it: the checkbox flips off, and the index leaves both the
        // pick map and the tag map.
        if (childAdapter.isSelectedByPosiion(position)) {
            holder.cb_labels.toggle();
            childAdapter.init(position, holder.cb_labels.isChecked());
            if (mHasChoosedChildren.get(groupIndex) != null) {
                // Passing an Integer selects List.remove(Object), which removes the matching value
                // and not the element at that position.
                mHasChoosedChildren.get(groupIndex).remove(new Integer(position));
            }
            if (mTagShow.get(groupIndex) != null) {
                mTagShow.get(groupIndex).remove(new Integer(position));
            }
            // Rebuilds the tag rows; if this removed the last tag, initTags falls through to
            // clickClearAll.
            initTags();
        } else {
            // In the exclusive first group, a pick replaces all picks elsewhere, after a
            // confirmation dialog when tags exist. Only the pick map gains the entry; mTagShow
            // stays empty, so no tag appears for it.
            if (isMutex()) {
                if (getTagCount() > 0) {
                    new MyAlertDialog(LocationFilterMoreActivity.this).setMessage(R.string.switch_distrint_alert)
                                                                      .setPositiveButton(R.string.sure,
                                                                              new DialogInterface.OnClickListener() {

                                                                                  @Override
                                                                                  public void onClick(DialogInterface dialog, int which) {
                                                                                      dialog.dismiss();
                                                                                      clearTags();
                                                                                      mHasChoosedChildren.clear();
                                                                                      holder.cb_labels.toggle();
                                                                                      List<Integer> indexes = new ArrayList<Integer>();
                                                                                      indexes.add(position);
                                                                                      mHasChoosedChildren.put(groupIndex, indexes);
                                                                                      childAdapter.init(position, holder.cb_labels.isChecked());
                                                                                      childAdapter.notifyDataSetChanged();
                                                                                      groupAdapter.setCurrentPosition(getChoosedParents());

                                                                                  }
                                                                              })
                                                                      .setNegativeButton(R.string.cancel,
                                                                              new DialogInterface.OnClickListener() {
                                                                                  @Override
                                                                                  public void onClick(DialogInterface dialog, int which) {
                                                                                      dialog.cancel();
                                                                                  }
                                                                              })
                                                                      .show();

                } else {
                    // With no tags showing, the exclusive pick is applied without asking.
                    clearTags();
                    mHasChoosedGroupIndex = groupIndex;
                    holder.cb_labels.toggle();
                    List<Integer> indexes = new ArrayList<Integer>();
                    indexes.add(position);
                    mHasChoosedChildren.put(groupIndex, indexes);
                    childAdapter.init(position, holder.cb_labels.isChecked());
                    childAdapter.notifyDataSetChanged();
                }
            } else {
                // Picking in any other group drops an existing pick in the exclusive first group.
                if (anyIsSelected()) {
                    mHasChoosedChildren.remove(new Integer(0));
                }
                // The limit counts picks over all groups. With limit 3 and three picks already
                // held, a fourth click only shows a toast and changes nothing.
                if (!singleChoice && getChoosedChildren() >= limit) {
                    ToastUtil.toast(LocationFilterMoreActivity.this, String.format("最多只能选择%d个购房位置", limit));
                } else {
                    mHasChoosedGroupIndex = groupIndex;
                    if (!isMutex()) {
                        if (singleChoice) {
                            // Single-choice mode keeps at most one tag, so the whole tag map is
                            // reset before the new label is stored.
                            mTagShow.clear();
                        }
                        SparseArray<String> tag = mTagShow.get(new Integer(groupIndex));
                        if (tag != null) {
                            if (singleChoice)
                                tag.clear();
                            tag.put(position, childList.get(groupIndex).get(position));
                        } else {
                            tag = new SparseArray<String>();
                            tag.put(position, childList.get(groupIndex).get(position));
                            mTagShow.put(groupIndex, tag);
                        }
                    }

                    holder.cb_labels.toggle();
                    // Single-choice mode likewise empties the pick map, leaving exactly one group
                    // with one index.
                    if (singleChoice)
                        mHasChoosedChildren.clear();
                    List<Integer> indexes = mHasChoosedChildren.get(groupIndex);
                    if (indexes != null) {
                        if (singleChoice)
                            indexes.clear();
                        indexes.add(position);
                    } else {
                        indexes = new ArrayList<Integer>();
                        indexes.add(position);
                        mHasChoosedChildren.put(groupIndex, indexes);
                    }
                    childAdapter.init(position, holder.cb_labels.isChecked());
                }
                // Runs even when the limit toast was shown, so group marks and tags always match
                // the current map.
                groupAdapter.setCurrentPosition(getChoosedParents());
                initTags();
            }
        }
    }

    private boolean isMutex() {

        // True only while the first group is shown and its name equals sAny; after workplace
        // trimming that first group is the response's second entry.
        return (groupIndex == 0) && groupList.get(groupIndex).equals(sAny);
    }

    /********
     * @return boolean
     * @Description: 判断一级中,“不限”是否已经被选择
     */
    private boolean anyIsSelected() {
        // True when group 0 has a non-empty pick list and group 0's name equals sAny.
        return (mHasChoosedChildren.containsKey(new Integer(0)) && !CollectionUtil.isEmpty(mHasChoosedChildren.get(new Integer(0)))) &&
                sAny.equals(groupList.get(new Integer(0)));
    }

    /**
     * Sums the sizes of all pick lists, the exclusive group included; {1:[0,2], 3:[4]} gives 3.
     */
    private int getChoosedChildren() {
        int size = 0;
        Collection<List<Integer>> collection = mHasChoosedChildren.values();
        Iterator<List<Integer>> iterator = collection.iterator();
        List<Integer> items = null;

        while (iterator.hasNext()) {
            items = iterator.next();
            if (items != null) {
                size += items.size();
            }
        }
        return size;
    }

    /**
     * Counts labels with non-empty text across all groups, so empty entries left by
     * initTagsByChildren add nothing.
     */
    private int getTagCount() {
        int size = mTagShow.size();
        int count = 0;
        for (int i = 0; i < size; i++) {
            SparseArray<String> childTag = mTagShow.valueAt(i);
            if (childTag != null) {
                int childLen = childTag.size();

                for (int j = 0; j < childLen; j++) {
                    if (!TextUtils.isEmpty(childTag.valueAt(j))) {
                        count++;
                    }

                }
            }
        }

        return count;
    }

    /**
     * Save stores the result before finishing. The more button collapses the rows when they are
     * expanded, and expands them only when there are overflow tags.
     */
    @Override
    public void onClick(View v) {
        int i1 = v.getId();
        if (i1 == R.id.btn_back) {
            finish();
            setResult(RESULT_CANCELED);
        } else if (i1 == R.id.tv_bar_right) {
            backDeliver();
            finish();
        } else if (i1 == R.id.ll_more_columns) {
            if (MORE_TAGS_SHOW) {
                clickHideMore();
                MORE_TAGS_SHOW = false;
            } else {
                if (moreLineTags.size() > 0) {
                    clickShowMore();
                    MORE_TAGS_SHOW = true;
                }
            }

        } else if (i1 == R.id.clear_all) {
            clickClearAll();

        }
    }

    /**
     * Returns the pick map under the same key used for input, so the caller reads it the same way
     * it passed it in.
     */
    private void backDeliver() {
        Intent data = new Intent();
        data.putExtra(KEY_CHILDREN, mHasChoosedChildren);
        setResult(RESULT_OK, data);
    }

    /**
     * Whether the overflow rows are expanded; showItemTag re-lays them only while this is true.
     */
    private boolean MORE_TAGS_SHOW;

    private void initWidget() {
        mTagBufferLayout = findViewByIdExt(R.id.ll_tag_area);
        mMoreBtn = findViewByIdExt(R.id.ll_more_columns);
        mTagContainer = findViewByIdExt(R.id.ll_tag_buffer);
        mClearBtn = findViewByIdExt(R.id.clear_all);
        mMoreTags = findViewByIdExt(R.id.ll_tag_more_container);
        mContainer = findViewByIdExt(R.id.ll_tag_more);
        mMoreBtn.setOnClickListener(this);
        mClearBtn.setOnClickListener(this);
        // Sets the tag row widths, which initTags needs before it lays out any tags.
        initMetrc();

    }

    private void initMetrc() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 获取当前屏幕宽度
        mScreenWidth = dm.widthPixels;
        // Leaves a 30dp allowance for the first tag row; if 30dp is 90px on a 1080px-wide screen,
        // the first row gets 990px.
        llytTagsLen = mScreenWidth - DensityUtil.dip2px(this, 30);
    }

    private void clickShowMore() {
        mContainer.setVisibility(View.VISIBLE);
        mMoreTags.setVisibility(View.VISIBLE);
        mClearBtn.setVisibility(View.VISIBLE);
        // Each old row's tags are detached first, because a view that still has a parent cannot be
        // added to a new row.
        for (int i = 0; i < mMoreTags.getChildCount(); i++) {
            ((LinearLayout) mMoreTags.getChildAt(i)).removeAllViews();

        }
        mMoreTags.removeAllViews();
        setMoreTagsItem(mMoreTags, moreLineTags);

    }

    /**
     * 把tags按行排进container，每行是一个新建的线性布局
     */
    private void setMoreTagsItem(LinearLayout container, List<TextView> tags) {
        // Works on a copy because initMoreTagsItem removes each placed tag from the list it is
        // given, and moreLineTags must survive for later re-layouts.
        List<TextView> moreTagsBuffer = new ArrayList<TextView>();
        moreTagsBuffer.addAll(tags);
        container.removeAllViews();
        // 往容器tag中不断添加行(线性布局),直到没有tag,moretagsBuffer被清空。
        //按行创造tag线性布局
        int lines = 0;
        // Each pass builds one row and consumes the tags that fit it; the loop ends once the copy
        // is empty.
        while (moreTagsBuffer.size() > 0) {
            LinearLayout layout = new LinearLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // 第一行以上，外面的margdinTop:7dp
            if (lines != 0) {
                params.setMargins(0, DensityUtil.dip2px(this, 7), 0, 0);
            }
            layout.setLayoutParams(params);
            // Overflow rows are measured against the full screen width, not the narrower first-row
            // width.
            initMoreTagsItem(this, layout, moreTagsBuffer, mScreenWidth);
            lines++;
            container.addView(layout);

        }

    }

    /**
     * Detaches every tag from its overflow row before dropping the rows, so the same TextViews can
     * be laid out again later.
     */
    private void clickHideMore() {
        MORE_TAGS_SHOW = false;
        for (int i = 0; i < mMoreTags.getChildCount(); i++) {
            ((LinearLayout) mMoreTags.getChildAt(i)).removeAllViews();

        }
        mMoreTags.removeAllViews();
        mMoreTags.setVisibility(View.GONE);
        mClearBtn.setVisibility(View.GONE);
    }

    /**
     * Resets all picks and checks; initTags also calls it once no tags remain.
     */
    private void clickClearAll() {
        clearTags();
        mHasChoosedChildren.clear();
        childAdapter.init(false);
        childAdapter.setCurrentPosition(-1);
    }

    /**
     * Empties both tag lists and mTagShow and hides the tag area, but leaves the pick map alone;
     * callers clear it themselves when needed.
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
     * 生成Tag
     */
    private void initTags() {
        // With no label left, everything is reset instead of showing an empty tag area.
        if (getTagCount() == 0) {
            clickClearAll();
            return;
        }
        mTagBufferLayout.setVisibility(View.VISIBLE);
        mTagContainer.setVisibility(View.VISIBLE);
        // Fresh tag views are made on each rebuild, each capturing its own group and child index
        // for removal.
        tags = new ArrayList<TextView>();
        TextView tv;
        int size = mTagShow.size();
        for (int i = 0; i < size; i++) {

            final int groupId = mTagShow.keyAt(i);
            SparseArray<String> childTag = mTagShow.valueAt(i);
            for (int j = 0; j < childTag.size(); j++) {
                final int childId = childTag.keyAt(j);
                String content = childTag.valueAt(j);
                if (!TextUtils.isEmpty(content)) {

                    tv = new TagBlue(this);
                    tv.setText(content);
                    tv.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Removing a tag drops the pick from both maps. If its group is the
                            // one shown, the adapter state is unchecked as well.
                            mTagShow.get(groupId).remove(childId);
                            List<Integer> indexes = mHasChoosedChildren.get(groupId);
                            if (indexes != null) {
                                indexes.remove(new Integer(childId));
                            }
                            // ListView reuses row views, so the visible child is found by
                            // subtracting the first visible position; a row scrolled out of view
                            // gives null, and only the adapter state changes then.
                            View childView = lv_child.getChildAt(childId - lv_child.getFirstVisiblePosition());
                            if (groupId == groupIndex) {
                                childAdapter.init(childId, false);
                                if (childView != null) {
                                    multiplyView = (LocationListAdapter.ItemHolder) childView.getTag();
                                    multiplyView.cb_labels.toggle();
                                }
                            }

                            groupAdapter.setCurrentPosition(getChoosedParents());
                            initTags();

                        }
                    });

                    tags.add(tv);
                }
            }
        }

        showItemTag();

    }

    /**
     * Both branches refill the first row; when expanded, the overflow rows are also rebuilt from
     * the new moreLineTags.
     */
    private void showItemTag() {
        // 控制添加行的方法
        if (MORE_TAGS_SHOW) {
            // 添加到第一行中
            initLineTagsItem(this, mTagContainer, tags, llytTagsLen);

            // 其它全部添加到“更多”中
            setMoreTagsItem(mMoreTags, moreLineTags);
        } else {
            // 只放在第一行中
            initLineTagsItem(this, mTagContainer, tags, llytTagsLen);
        }
    }

    /**
     * 能放下的tag放进第一行container，其余放入moreLineTags
     */
    private void initLineTagsItem(Context context,
                                  LinearLayout container, List<TextView> tags, int fl_max_width) {
        // Places tags greedily: a tag that overflows goes to moreLineTags, but a later narrower
        // tag can still fill the gap. Example with max 990, margin 10 and widths 300, 400, 350:
        // start 10, then 330≤990 gives 320, then 740 gives 730, then 1100 overflows.
        container.removeAllViews();
        oneLineTags.clear();
        moreLineTags.clear();
        int li_total_width = 0;
        for (Iterator<TextView> iterator = tags.iterator(); iterator
                .hasNext(); ) {
            TextView tag = iterator.next();
            // The size is set before Tools.getWidth measures the tag, so the measured width
            // matches the displayed text.
            tag.setTextSize(14);
            // tag 自身宽度
            int tag_width = Tools.getWidth(tag);
            // Expects each tag's layout params to be LinearLayout.LayoutParams, or the cast
            // throws.
            int margin_tag_left = ((LinearLayout.LayoutParams) tag.getLayoutParams()).leftMargin;

            if (li_total_width == 0) {
                li_total_width = li_total_width + margin_tag_left;
            }
            if (li_total_width + margin_tag_left * 2 + tag_width <= fl_max_width) {
                container.addView(tag);
                li_total_width = li_total_width + margin_tag_left
                        + tag_width;
                oneLineTags.add(tag);
            } else {
                moreLineTags.add(tag);
            }
            // Removes the tag from the caller's list whenever the first-row running width is still
            // below fl_max_width, whether it was placed or moved to moreLineTags.
            if (li_total_width < fl_max_width) {
                iterator.remove();
            }
        }
    }

    /**
     * 从tags中取出一行能放下的tag放进container
     */
    private void initMoreTagsItem(Context context,
                                  LinearLayout container, List<TextView> tags, int fl_max_width) {
        // Unlike the first row, this stops at the first tag that does not fit and leaves it in the
        // list to start the next row. With max 1080, margin 10 and widths 500, 600: 10+10+500=520
        // fits, then 520+10+600=1130 breaks.
        container.removeAllViews();
        int li_total_width = 0;
        for (Iterator<TextView> iterator = tags.iterator(); iterator
                .hasNext(); ) {
            TextView tag = iterator.next();
            int tag_width = Tools.getWidth(tag);
            int margin_tag_left = ((LinearLayout.LayoutParams) tag.getLayoutParams()).leftMargin;

            if (li_total_width == 0) {
                li_total_width = li_total_width + margin_tag_left;
            }
            li_total_width = li_total_width + margin_tag_left + tag_width;
            if (li_total_width <= fl_max_width) {
                container.addView(tag);
                iterator.remove();
            } else {
                break;
            }

        }

    }

    /**
     * TagBase subclass whose overridden hooks give the themed background, white text and 16sp
     * size; the text itself comes from setText(CharSequence) in initTags.
     */
    public class TagBlue extends TagBase {

        public TagBlue(Context context) {
            super(context);
        }

        @Override
        public void setBackGround() {
            // Resolves the background through a theme attribute, so it follows the active theme.
            setBackgroundDrawable(ThemeHelper.getDrawable(LocationFilterMoreActivity.this, R.attr.theme_drawable_filter_tags));
        }

        @Override
        public void setTextColor() {
            setTextColor(UIUtil.getColor(LocationFilterMoreActivity.this, R.color.white));
            setTextSize(16);
        }

        @Override
        public void setText() {

        }
    }

    /**
     * Returning false leaves the editor action unconsumed, so the default handling runs.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

}
