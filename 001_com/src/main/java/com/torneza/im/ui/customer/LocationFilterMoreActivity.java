/*
 * Lets the user pick up to three child entries (each district's bizCircleInfoVos names) inside one
 * parent entry (the district list in the passed Result), shows the picks as removable tag chips,
 * and returns them to the calling fragment. The static startActivity overloads pack indices and
 * data into a "data" bundle; onCreate then runs setDatas, setAdapter, initWidget and initTags in
 * that order. Clicks flow through onItemClick to multipleDispatch, which edits the shared state
 * mHasChoosedGroupIndex, mHasChoosedChildIndex and mTagShowValues, and then initTags redraws the
 * chips. Save hands the choice back through backDeliver as flat result extras.
 */
package com.torneza.im.ui.customer;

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

import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.ui.customer.adapter.LocationListAdapter;
import com.torneza.im.ui.customer.model.bean.DistrictInfoVo;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.TagBase;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 主营区属筛选
 *
 */
public class LocationFilterMoreActivity extends BaseOldActivity implements AdapterView.OnItemClickListener,
        TextView.OnEditorActionListener, View.OnClickListener {
    /**
     * Keys are shared by the launch bundle and by the result extras that backDeliver writes.
     */
    public static final String KEY_GROUP_INDEX = "com.torneza.im.app.customer.KEY_GROUP_INDEX";
    public static final String KEY_CHILD_INDEX = "com.torneza.im.app.customer.KEY_CHILD_INDEX";
    public static final String KEY_SOURCE_POSITION = "com.torneza.im.app.customer.KEY_SOURCE_POSITION";
    public static final String KEY_SOURCE_DATA = "com.torneza.im.app.customer.KEY_SOURCE_DATA";

    public static final int REQUEST_ACTIVITY_KEY = 0x65;

    private static final String TAG = LocationFilterMoreActivity.class.getSimpleName();

    /**
     * Most child entries that may be chosen at once; multipleDispatch refuses a fourth with a
     * toast.
     */
    private static final int LIMIT = 3;

    private TextView tv_title;
    private ListView lv_group, lv_child;

    /**
     * groupIndex is the group currently shown in lv_child, and mHasChoosedGroupIndex is the group
     * that the chosen children belong to. They differ while the user browses another group.
     */
    private int groupIndex = 0, mHasChoosedGroupIndex = 0;
    /**
     * Chosen child indices within mHasChoosedGroupIndex; entries are removed by value via
     * remove(Integer), not by list position.
     */
    private ArrayList<Integer> mHasChoosedChildIndex;
    /**
     * groupList and childList are parallel: childList.get(i) holds the child names of
     * groupList.get(i), and an empty list is stored when a group has none.
     */
    private List<String> groupList = new ArrayList<String>();
    private List<ArrayList<String>> childList = new ArrayList<ArrayList<String>>();
    private List<Integer> tagCheckedList = new ArrayList<Integer>();

    private LocationListAdapter groupAdapter, childAdapter;

    private LinearLayout ll_more_columns;
    private int curColumn;
    private int mScreenWidth;
    private LinearLayout mTagBufferLayout;
    private List<TextView> tags;

    private LinearLayout mMoreBtn;
    private LinearLayout mTagContainer;
    private Button mClearBtn;
    private LinearLayout mMoreTags;
    private RelativeLayout mContainer;
    private int llytTagsLen;
    private List<TextView> oneLineTags;
    private List<TextView> moreLineTags;
    /**
     * True while the extra tag rows below the first line are expanded.
     */
    private boolean MORE_TAGS_SHOW;
    /**
     * Echoed back unchanged in the result so the caller can match the answer to its request; it is
     * 0 when the short startActivity overload was used.
     */
    private int mPosition;

    private LocationListAdapter.ItemHolder multiplyView;
    private SparseArray<String> tagCheckCollection;
    /**
     * Maps chosen child index to its display name. SparseArray keeps keys sorted, so chips appear
     * in ascending child index order.
     */
    private SparseArray<String> mTagShowValues;

    static {
        // Boolean.FALSE unboxes to false, so the body never runs; it only references Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Order matters: setAdapter needs the lists that initView and setDatas fill, and initTags
     * needs the tag views that initWidget looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_filter_more);

        tagCheckCollection = new SparseArray<String>();
        oneLineTags = new ArrayList<TextView>();
        moreLineTags = new ArrayList<TextView>();
        mTagShowValues = new SparseArray<String>();

        initView();
        setDatas(getIntent());
        setAdapter();
        initWidget();
        // The first chip draw happens only when a previous choice was restored in setAdapter.
        if (mTagShowValues.size() > 0) {
            initTags();
        }
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.choose_location);

        ll_more_columns = (LinearLayout) findViewById(R.id.ll_more_columns);
        ll_more_columns.setVisibility(View.GONE);

        lv_group = (ListView) findViewByIdExt(R.id.lv_group);
        lv_child = (ListView) findViewByIdExt(R.id.lv_child);
        lv_child.setOnItemClickListener(this);
        lv_group.setOnItemClickListener(this);

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }


    /**
     * Writes no KEY_SOURCE_POSITION, so the screen reads 0 for it.
     */
    public static void startActivity(Fragment fragment, int groupIndex, ArrayList<Integer> childIndex, int request, Result<ListVo<DistrictInfoVo>> response) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), LocationFilterMoreActivity.class);

        Bundle bundle = new Bundle();
        bundle.putInt(KEY_GROUP_INDEX, groupIndex);
        bundle.putIntegerArrayList(KEY_CHILD_INDEX, childIndex);
        bundle.putSerializable(KEY_SOURCE_DATA, response);
        intent.putExtra("data", bundle);

        fragment.startActivityForResult(intent, request);
    }

    public static void startActivity(Fragment fragment, int postion, int groupIndex, ArrayList<Integer> childIndex, int request, Result<ListVo<DistrictInfoVo>> response) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), LocationFilterMoreActivity.class);

        Bundle bundle = new Bundle();
        bundle.putInt(KEY_GROUP_INDEX, groupIndex);
        bundle.putIntegerArrayList(KEY_CHILD_INDEX, childIndex);
        bundle.putSerializable(KEY_SOURCE_DATA, response);
        // Stored as an autoboxed Integer through putSerializable; Bundle.getInt still reads it
        // back as an int.
        bundle.putSerializable(KEY_SOURCE_POSITION, postion);
        intent.putExtra("data", bundle);

        fragment.startActivityForResult(intent, request);
    }

    /**
     * 设置传递进来的数据
     *
     * @param intent
     */
    private void setDatas(Intent intent) {

        // Assumes the launch intent carries the "data" bundle built by one of the startActivity
        // overloads.
        Bundle bundle = intent.getBundleExtra("data");
        Result<ListVo<DistrictInfoVo>> response = (Result<ListVo<DistrictInfoVo>>) bundle.getSerializable(KEY_SOURCE_DATA);
        mHasChoosedGroupIndex = bundle.getInt(KEY_GROUP_INDEX, 0);
        mHasChoosedChildIndex = bundle.getIntegerArrayList(KEY_CHILD_INDEX);
        mPosition = bundle.getInt(KEY_SOURCE_POSITION);
        // Keeps the list non-null so that later add, remove and size calls need no null checks.
        if (mHasChoosedChildIndex == null) {
            mHasChoosedChildIndex = new ArrayList<>();
        }

        // On failure the toast is shown and both lists stay empty, so the screen opens with
        // nothing to choose.
        if (response == null || response.errno != 0) {
            ToastUtil.toast(R.string.error_load_data_failed);
            return;
        }

        if (response.data == null || response.data.voList == null || response.data.voList.size() <= 0) {
            return;
        }

        int i, j;
        for (i = 0, j = response.data.voList.size(); i < j; i++) {
            DistrictInfoVo vo = response.data.voList.get(i);
            groupList.add(vo.name);
            ArrayList<String> childListItem = new ArrayList<String>();
            // An empty child list is still added so that childList stays index-aligned with
            // groupList.
            if (vo.bizCircleInfoVos == null || vo.bizCircleInfoVos.size() <= 0) {
                childList.add(childListItem);
                continue;
            }
            for (int k = 0, l = vo.bizCircleInfoVos.size(); k < l; k++) {
                childListItem.add(vo.bizCircleInfoVos.get(k).name);
            }
            childList.add(childListItem);
        }

    }

    /**
     * When childList is not empty, this requires it to hold the chosen group and every chosen
     * child index to be in range; otherwise get() throws.
     */
    private void setAdapter() {
        groupAdapter = new LocationListAdapter(this, false, false);
        childAdapter = new LocationListAdapter(this, true);
        groupAdapter.setDatas(groupList);
        groupAdapter.setCurrentPosition(mHasChoosedGroupIndex);
        groupIndex = mHasChoosedGroupIndex;

        // Restores the earlier choice: each saved index is checked in the adapter and given a chip
        // value, for example child 2 of group 1 puts key 2 with childList.get(1).get(2).
        childAdapter.setDatas(childList.isEmpty() ? new ArrayList<String>() : childList.get(mHasChoosedGroupIndex));
        childAdapter.setCurrentPosition(-1);
        childAdapter.setCheckBox(true);
        for (int i = 0, j = childList.isEmpty() ? 0 : mHasChoosedChildIndex.size(); i < j; i++) {
            childAdapter.init(mHasChoosedChildIndex.get(i), true);
            mTagShowValues.put(mHasChoosedChildIndex.get(i), childList.get(mHasChoosedGroupIndex).get(mHasChoosedChildIndex.get(i)));
        }

        lv_group.setAdapter(groupAdapter);
        lv_child.setAdapter(childAdapter);

    }

    /**
     * Returning false leaves the editor action unconsumed, so default handling goes on.
     */
    @Override
    public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
        return false;
    }

    /**
     * A group click swaps the child list; a child click toggles a pick and then redraws the chips
     * right away.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AnalyticsEventsBridge.onItemClick(parent, view, position, id);
        switch (parent.getId()) {
            case R.id.lv_group: {
                groupAdapter.setCurrentPosition(position);
                groupIndex = position;
                childAdapter.setDatas(childList.get(position));
                childAdapter.setCurrentPosition(-1);
                childAdapter.setCheckBox(true);

                // Only the group that owns the chosen children shows them checked; any other group
                // is shown fully unchecked.
                if (mHasChoosedGroupIndex == position) {
                    for (int i = 0, j = mHasChoosedChildIndex.size(); i < j; i++) {
                        childAdapter.init(mHasChoosedChildIndex.get(i), true);
                    }
                    break;
                } else {
                    childAdapter.init(false);
                }
            }
            break;
            case R.id.lv_child: {
                // initTags runs right after, even when multipleDispatch only opened the confirm
                // dialog or refused a pick.
                multipleDispatch(position, view, tagCheckCollection, childList.get(groupIndex));
                initTags();
            }
            break;
            default:
                break;
        }
    }

    /**
     * 多选处理
     *
     * @param position
     * @param view
     * @param collection
     */
    private void multipleDispatch(final int position, View view, SparseArray<String> collection, final ArrayList<String> repo) {
        // The row's ItemHolder is read from the view tag, and its checkbox is toggled by hand
        // alongside the adapter state.
        final LocationListAdapter.ItemHolder holder = (LocationListAdapter.ItemHolder) view.getTag();

        // An already checked row is unchecked: the index leaves the chosen list and its chip value
        // is dropped.
        if (holder.cb_labels.isChecked()) {
            holder.cb_labels.toggle();
            childAdapter.init(position, false);
            mHasChoosedChildIndex.remove(new Integer(position));
            mTagShowValues.remove(new Integer(position));
        } else if (mHasChoosedGroupIndex == -1 || groupIndex == mHasChoosedGroupIndex || mHasChoosedChildIndex.size() <= 0) {
            // Reached when no group is chosen yet, when this is the chosen group, or when nothing
            // is chosen; with three picks already held the fourth is refused here.
            if (mHasChoosedChildIndex.size() >= LIMIT) {
                ToastUtil.toast(R.string.choose_buscycle_limit);
                return;
            }
            // The first pick fixes which group the following picks must come from.
            mHasChoosedGroupIndex = groupIndex;
            mTagShowValues.put(new Integer(position), repo.get(position));
            holder.cb_labels.toggle();
            mHasChoosedChildIndex.add(position);
            childAdapter.init(position, holder.cb_labels.isChecked());

        } else if (mTagShowValues.size() != 0) {
            // A pick from another group while chips exist asks for confirmation; confirming clears
            // every earlier pick and starts over with this one.
            new MyAlertDialog(this).setMessage(R.string.switch_distrint_alert)
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                            dialog.dismiss();
                            clickClearAll();
                            mHasChoosedChildIndex.clear();
                            mHasChoosedGroupIndex = groupIndex;
                            mTagShowValues.put(new Integer(position), repo.get(position));
                            holder.cb_labels.toggle();
                            mHasChoosedChildIndex.add(position);
                            childAdapter.init(position, holder.cb_labels.isChecked());
                            initTags();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                    dialog.cancel();
                }
            }).show();
            // Returns at once; the state changes only happen later inside the positive button
            // callback.
            return;
        } else {
            // Another group while chosen indices remain but no chip values exist: the choice is
            // replaced without asking.
            clickClearAll();
            mHasChoosedChildIndex.clear();
            mHasChoosedGroupIndex = groupIndex;
            mTagShowValues.put(new Integer(position), repo.get(position));
            holder.cb_labels.toggle();
            mHasChoosedChildIndex.add(position);
            childAdapter.init(position, holder.cb_labels.isChecked());
            initTags();
        }
    }

    /**
     * Dispatches the back, save, more-rows and clear-all buttons.
     */
    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                // The result is set after finish() has already been called.
                setResult(RESULT_CANCELED);
                break;
            case R.id.btn_save:
                // backDeliver also calls finish(), so save finishes twice.
                backDeliver();
                finish();
                break;
            case R.id.ll_more_columns:
                if (MORE_TAGS_SHOW) {
                    clickHideMore();
                    MORE_TAGS_SHOW = false;
                } else {
                    // Expands only when initLineTagsItem pushed at least one chip past the first
                    // line.
                    if (moreLineTags.size() > 0) {
                        clickShowMore();
                        MORE_TAGS_SHOW = true;
                    }
                }
                break;
            case R.id.clear_all:
                clickClearAll();
                // clickClearAll does not touch the chosen list, so it is emptied here;
                // mHasChoosedGroupIndex keeps its value.
                mHasChoosedChildIndex.clear();
                break;
            default:
                break;
        }
    }

    /**
     * 回传答案
     */
    private void backDeliver() {

        // Extras are put straight on the result intent, not inside a "data" bundle as at launch.
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_GROUP_INDEX, mHasChoosedGroupIndex);
        bundle.putIntegerArrayList(KEY_CHILD_INDEX, mHasChoosedChildIndex);
        bundle.putInt(KEY_SOURCE_POSITION, mPosition);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Looks up the chip area views, wires the more and clear buttons, then works out the widths.
     */
    private void initWidget() {
        mTagBufferLayout = (LinearLayout) findViewByIdExt(R.id.ll_tag_area);

        mMoreBtn = (LinearLayout) findViewByIdExt(R.id.ll_more_columns);

        mTagContainer = (LinearLayout) findViewByIdExt(R.id.ll_tag_buffer);
        mClearBtn = (Button) findViewByIdExt(R.id.clear_all);
        mMoreTags = (LinearLayout) findViewByIdExt(R.id.ll_tag_more_container);
        mContainer = (RelativeLayout) findViewByIdExt(R.id.ll_tag_more);

        mMoreBtn.setOnClickListener(this);
        mClearBtn.setOnClickListener(this);

        initMetrc();

    }

    /**
     * llytTagsLen is the screen width less 30 dip as converted by DensityUtil.dip2px, and it
     * limits the first chip line.
     */
    private void initMetrc() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        llytTagsLen = mScreenWidth - DensityUtil.dip2px(LocationFilterMoreActivity.this, 30);

    }

    /**
     * Expands the extra rows and rebuilds them from moreLineTags.
     */
    private void clickShowMore() {
        // 处理更多按钮的事件
        mContainer.setVisibility(View.VISIBLE);
        mMoreTags.setVisibility(View.VISIBLE);

        mClearBtn.setVisibility(View.VISIBLE);

        // Each row is emptied first so the chip views lose their old parent; adding a view that
        // still has a parent throws IllegalStateException.
        for (int i = 0; i < mMoreTags.getChildCount(); i++) {
            LinearLayout ll_ = (LinearLayout) mMoreTags.getChildAt(i);
            ll_.removeAllViews();
        }
        mMoreTags.removeAllViews();
        setMoreTagsItem(mMoreTags, moreLineTags);
    }

    /**
     * Splits tags into as many rows as needed, using the full screen width and not llytTagsLen.
     */
    private void setMoreTagsItem(LinearLayout ll_tags, List<TextView> tags) {
        int line = 0;
        List<TextView> temptags = new ArrayList<TextView>();
        // Works on a copy because initMoreTagsItem removes every tag it places, and moreLineTags
        // must keep its contents.
        temptags.addAll(tags);
        ll_tags.removeAllViews();
        while (temptags.size() > 0) {
            LinearLayout ll_tag = new LinearLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Rows after the first get a 7 dip top margin.
            if (line != 0) {
                params.setMargins(0, DensityUtil.dip2px(LocationFilterMoreActivity.this, 7), 0, 0);

            }
            ll_tag.setLayoutParams(params);
            initMoreTagsItem((Context) this, ll_tag, temptags, mScreenWidth);
            line++;
            ll_tags.addView(ll_tag);

        }

    }

    /**
     * Collapses the extra rows and detaches their chips, and also hides the clear button.
     */
    private void clickHideMore() {
        // 处理更多按钮的事件
        MORE_TAGS_SHOW = false;
        for (int i = 0; i < mMoreTags.getChildCount(); i++) {
            LinearLayout ll_ = (LinearLayout) mMoreTags.getChildAt(i);
            ll_.removeAllViews();
        }
        mMoreTags.removeAllViews();
        mMoreTags.setVisibility(View.GONE);
        mClearBtn.setVisibility(View.GONE);

    }

    /**
     * Resets all chip state and unchecks every child in the adapter; callers clear
     * mHasChoosedChildIndex themselves when needed.
     */
    private void clickClearAll() {
        clickHideMore();
        moreLineTags.clear();
        oneLineTags.clear();
        mTagShowValues.clear();
        if (tags != null) {
            tags.clear();
        }
        childAdapter.init(false);
        tagCheckCollection.clear();
        mTagContainer.removeAllViews();
        mTagBufferLayout.setVisibility(View.GONE);
        childAdapter.setCurrentPosition(-1);

    }

    /**
     * 重新绘制Tags（移除已选择的Tag,重新)
     */
    private void initTags() {
        mTagBufferLayout.setVisibility(View.VISIBLE);
        mTagContainer.setVisibility(View.VISIBLE);
        int len = mTagShowValues.size();
        // A fresh chip is made for each value on every redraw; the old chip views are dropped.
        tags = new ArrayList<TextView>();
        for (int i = 0; i < len; i++) {
            // index is the child position, captured so the chip's click handler can undo that
            // pick.
            final int index = mTagShowValues.keyAt(i);
            String tagName = mTagShowValues.get(mTagShowValues.keyAt(i));
            if (!TextUtils.isEmpty(tagName)) {
                TagBlue tag = new TagBlue(this);
                tag.setText(tagName);
                tag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsEventsBridge.onViewClick(v);
                        // Removing a chip drops its value, redraws, then removes the index from
                        // the chosen list.
                        mTagShowValues.remove(index);
                        initTags();
                        mHasChoosedChildIndex.remove(new Integer(index));

                        if (groupIndex == mHasChoosedGroupIndex) {
                            childAdapter.init(index, false);
                            // Only on-screen rows have a view; getChildAt takes the index relative
                            // to the first visible row, and off-screen rows rely on the adapter
                            // state set just before.
                            View view = lv_child.getChildAt(index - lv_child.getFirstVisiblePosition());
                            if (view != null) {
                                multiplyView = (LocationListAdapter.ItemHolder) view.getTag();
                                multiplyView.cb_labels.toggle();
                            }
                        }
                    }
                });
                tags.add(tag);
            }
        }
        // With no values left, the whole chip area is reset and hidden.
        if (len == 0) {
            clickClearAll();
        }
        showItemTag();
    }

    /**
     * Both branches lay out the first line; when the extra rows are open they are rebuilt too,
     * from the new overflow.
     */
    private void showItemTag() {
        if (MORE_TAGS_SHOW) {
            initLineTagsItem((Context) this, mTagContainer, tags, llytTagsLen);
            setMoreTagsItem(mMoreTags, moreLineTags);
        } else {
            initLineTagsItem((Context) this, mTagContainer, tags, llytTagsLen);
        }
    }

    private void tagItemClick(int index, int position) {
        mTagShowValues.remove(position);
        if (position == groupIndex) {
            childAdapter.setCurrentPosition(0);
        }

    }

    /**
     * Greedy first line: a chip fits when total + 2 * leftMargin + width <= llytTagsLen. Example,
     * limit 990, margin 10, widths 300, 400, 350: total starts at 10, 330 fits (total 320), 740
     * fits (total 730), 1100 overflows into moreLineTags.
     */
    private void initLineTagsItem(Context context, LinearLayout ll_tag, List<TextView> tags, int llytTagsLen) {
        int sumTagLen = 0;
        ll_tag.removeAllViews();
        oneLineTags.clear();
        moreLineTags.clear();
        for (Iterator<TextView> iterator = tags.iterator(); iterator.hasNext(); ) {
            TextView tag = iterator.next();
            // The size is set before measuring so that the width is taken at the size shown.
            tag.setTextSize(14);
            int tagLen = UIUtils.getWidth(tag);
            // Relies on each chip carrying LinearLayout.LayoutParams.
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) tag.getLayoutParams();
            int leftMargin = params2.leftMargin;
            if (sumTagLen == 0) {
                sumTagLen += leftMargin;
            }
            if (sumTagLen + leftMargin * 2 + tagLen <= llytTagsLen) {
                ll_tag.addView(tag);
                sumTagLen += leftMargin + tagLen;
                oneLineTags.add(tag);
            } else {
                moreLineTags.add(tag);
            }
            // Drops the tag from the passed list whenever the running total is still under the
            // limit.
            if (sumTagLen < llytTagsLen) {
                iterator.remove();
            }
        }

    }

    /**
     * Fills one row and consumes the placed tags from the list; the first tag that does not fit
     * ends the row. Example, limit 1080, margin 10, widths 500, 600: total 10, then 520 fits, then
     * 520 + 10 + 600 = 1130 stops.
     */
    private void initMoreTagsItem(Context context, LinearLayout ll_tag, List<TextView> tags, int llytTagsLen) {
        int sumTagLen = 0;
        ll_tag.removeAllViews();
        for (Iterator<TextView> iterator = tags.iterator(); iterator.hasNext(); ) {
            TextView tag = iterator.next();
            int tagLen = UIUtils.getWidth(tag);
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) tag.getLayoutParams();
            int leftMargin = params2.leftMargin;
            if (sumTagLen == 0) {
                sumTagLen += leftMargin;
            }
            if (sumTagLen + leftMargin + tagLen <= llytTagsLen) {
                ll_tag.addView(tag);
                sumTagLen += leftMargin + tagLen;
                iterator.remove();
            } else {
                break;
            }
        }

    }

    /**
     * The chip view: the background and text colour hooks overridden from TagBase give the
     * filter-tag drawable and white text.
     */
    public class TagBlue extends TagBase {

        public TagBlue(Context context) {
            super(context);

        }

        /**
         * The no-argument hook does nothing; the text is set through setText(CharSequence) in
         * initTags.
         */
        @Override
        public void setText() {
        }

        @Override
        public void setBackGround() {
            setBackgroundResource(R.drawable.btn_filter_tags);
        }

        @Override
        public void setTextColor() {
            setTextColor(UIUtils.getColor(R.color.white));
            // initLineTagsItem sets the size back to 14 before measuring.
            setTextSize(16);
        }

    }

}
