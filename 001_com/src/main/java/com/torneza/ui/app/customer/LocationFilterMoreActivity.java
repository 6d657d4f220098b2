/*
 * Lets the user pick one district and up to three of its business circles, then returns that
 * choice to the calling fragment. A fragment launches it through startActivity with the district
 * response and the previous selection in a Bundle under the "data" extra, and setDatas flattens
 * the response into parallel district and circle name lists. Item clicks, tag clicks, the clear
 * button and the switch dialog all update the same state together: mHasChoosedGroupIndex,
 * mHasChoosedChildIndex and mTagShowValues. Each chosen circle is shown as a removable tag;
 * initTags rebuilds the tags and initLineTagsItem fits them into one row, putting the rest in a
 * list for the expandable panel. Saving returns the chosen indices and the filter position as the
 * result.
 */
package com.torneza.ui.app.customer;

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
import com.torneza.model.bean.DistrictInfoVo;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.torneza.ui.adapter.LocationListAdapter;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.view.TagBase;
import com.torneza.ui.widget.MyAlertDialog;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LocationFilterMoreActivity extends BaseActivity implements
        AdapterView.OnItemClickListener,TextView.OnEditorActionListener {

    /**
     * Bundle keys used both for launching and for the result, so the caller reads the result under
     * the same names it wrote.
     */
    public static final String KEY_SOURCE_DATA = "com.torneza.ui.app.customer.KEY_SOURCE_DATA";
    public static final String KEY_GROUP_INDEX = "com.torneza.ui.app.customer.KEY_GROUP_INDEX";
    public static final String KEY_CHILD_INDEX = "com.torneza.ui.app.customer.KEY_CHILD_INDEX";
    public static final String KEY_SOURCE_POSITION = "com.torneza.ui.app.customer.KEY_SOURCE_POSITION";

    private static final String TAG = LocationFilterMoreActivity.class.getSimpleName();
    public static final int REQUEST_ACTIVITY_KEY = 101;
    /**
     * District whose circles the child list is showing; it can differ from mHasChoosedGroupIndex
     * while the user browses a district without selecting in it.
     */
    private int groupIndex = 0;
    //已选街道位置
    private int mHasChoosedGroupIndex = 0;
    //已选街道子选项位置
    private ArrayList<Integer> mHasChoosedChildIndex;
    //所在筛选类型的坐标
    private int mPosition;

    private ListView lv_group;
    private ListView lv_child;
    /**
     * groupList and childList are parallel: childList.get(i) holds the circle names of
     * groupList.get(i), and is an empty list when that district has none.
     */
    private List<String> groupList = new ArrayList<String>();
    private List<ArrayList<String>> childList = new ArrayList<ArrayList<String>>();
    private TextView tv_title;

    private LocationListAdapter groupAdapter;
    private LocationListAdapter childAdapter;
    private LinearLayout ll_more_columns;

    // 标签包装一层
    private LinearLayout mTagBufferLayout;
    // 放置cb标签的容器布局
    private LinearLayout mTagContainer;
    // 收起之后的按钮栏
    private LinearLayout mMoreBtn;
    // 展开时的Cb按钮列
    private LinearLayout mMoreTags;
    // 显示展开标签完成布局容器
    private RelativeLayout mContainer;
    //清空按钮
    private Button mClearBtn;

    private static final int LIMIT = 3;
    /**
     * True while the overflow tag panel is expanded; showItemTag reads it to decide whether the
     * overflow rows must be laid out again.
     */
    private boolean MORE_TAGS_SHOW;
    private int mScreenWidth;
    /**
     * Pixel width allowed for the single visible tag row, set in initMetrc.
     */
    private int llytTagsLen;

    private List<Integer> tagCheckedList = new ArrayList<Integer>();
    private SparseArray<String> tagCheckCollection = new SparseArray<String>();

    /**
     * Filled by initLineTagsItem on every layout: oneLineTags are the tags placed in the visible
     * row, moreLineTags the ones that did not fit.
     */
    private List<TextView> oneLineTags = new ArrayList<TextView>();
    private List<TextView> moreLineTags = new ArrayList<TextView>();
    /**
     * Maps a circle index within the selected district to its name; its keys follow
     * mHasChoosedChildIndex, and initTags builds one tag per entry.
     */
    private SparseArray<String> mTagShowValues = new SparseArray<String>();
    private int curColumn;
    private LocationListAdapter.ItemHolder multiplyView;
    /**
     * Tag views from the latest initTags call; initLineTagsItem removes tags from this list as it
     * places them.
     */
    private List<TextView> tags;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_filter_more);

        // The order matters: setAdapter needs the list views from initView and the name lists from
        // setDatas, and initTags needs the layouts and llytTagsLen that initWidget sets up.
        initView();
        setDatas(getIntent());
        setAdapter();
        initWidget();
        // Tags are built here only when the incoming selection restored at least one circle name.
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
     * This overload stores no position, so setDatas reads KEY_SOURCE_POSITION with Bundle.getInt's
     * default of 0.
     */
    public static void startActivity(Fragment mContext, int groupIndex, ArrayList<Integer> childIndex,
                                     int request, Result<ListVo<DistrictInfoVo>> response) {
        Intent mIntent = new Intent();
        mIntent.setClass(mContext.getActivity(), LocationFilterMoreActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putInt(KEY_GROUP_INDEX, groupIndex);
        mBundle.putIntegerArrayList(KEY_CHILD_INDEX, childIndex);
        mBundle.putSerializable(KEY_SOURCE_DATA, response);
        mIntent.putExtra("data", mBundle);
        mContext.startActivityForResult(mIntent, request);
    }

    public static void startActivity(Fragment mContext , int postion, int groupIndex, ArrayList<Integer> childIndex,
                                     int request, Result<ListVo<DistrictInfoVo>> response) {
        Intent mIntent = new Intent();
        mIntent.setClass(mContext.getActivity(), LocationFilterMoreActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putInt(KEY_GROUP_INDEX, groupIndex);
        mBundle.putIntegerArrayList(KEY_CHILD_INDEX, childIndex);
        mBundle.putSerializable(KEY_SOURCE_DATA, response);
        // The position is stored as a boxed Integer; setDatas can still read it with getInt
        // because Bundle unboxes the stored Integer.
        mBundle.putSerializable(KEY_SOURCE_POSITION,postion);
        mIntent.putExtra("data", mBundle);
        mContext.startActivityForResult(mIntent, request);
    }

    private void setDatas(Intent intent) {
        // This assumes the launch intent carries the "data" Bundle that both startActivity
        // overloads put there.
        Bundle mBundle = intent.getBundleExtra("data");
        Result<ListVo<DistrictInfoVo>> response = (Result<ListVo<DistrictInfoVo>>) mBundle
                .getSerializable(KEY_SOURCE_DATA);
        mHasChoosedGroupIndex = mBundle.getInt(KEY_GROUP_INDEX,0);
        mHasChoosedChildIndex = mBundle.getIntegerArrayList(KEY_CHILD_INDEX);
        mPosition = mBundle.getInt(KEY_SOURCE_POSITION);

        // An absent list becomes an empty one, so the later size, add and remove calls never see
        // null.
        if(mHasChoosedChildIndex == null){
            mHasChoosedChildIndex = new ArrayList<Integer>();
        }

        // errno 0 counts as success. On any other result the lists stay empty, and setAdapter's
        // isEmpty checks handle that case.
        if(response != null && response.errno == 0){

            if(response.data != null && response.data.voList != null && response.data.voList.size() > 0){

                int size = response.data.voList.size();
                for (int i = 0; i < size; i++) {

                    DistrictInfoVo districtInfoVo = response.data.voList.get(i);
                    // A child list is added for every district, even an empty one, so
                    // childList.get(position) in onItemClick is valid for every district row.
                    groupList.add(districtInfoVo.name);

                    ArrayList<String> childListItem = new ArrayList<String>();
                    if(districtInfoVo.bizCircleInfoVos != null && districtInfoVo.bizCircleInfoVos.size() > 0){

                        int bizCircleInfosSize = districtInfoVo.bizCircleInfoVos.size();
                        for (int j = 0; j < bizCircleInfosSize; j++) {
                            childListItem.add(districtInfoVo.bizCircleInfoVos.get(j).name);
                        }
                    }
                    childList.add(childListItem);
                }
            }
        }else{
            ToastUtil.toast(R.string.error_load_data_failed);
        }
    }

    private void setAdapter() {
        groupAdapter = new LocationListAdapter(this,false,false);
        childAdapter = new LocationListAdapter(this,true);

        groupAdapter.setDatas(groupList);
        // groupIndex starts at the restored district, so a first circle tap counts as a selection
        // within the same district and not as a switch.
        groupAdapter.setCurrentPosition(mHasChoosedGroupIndex);
        groupIndex = mHasChoosedGroupIndex;

        childAdapter.setDatas(childList.isEmpty() ? new ArrayList<String>() : childList.get(mHasChoosedGroupIndex));
        // -1 means no row is highlighted; the checked rows are set through init instead.
        childAdapter.setCurrentPosition(-1);
        childAdapter.setCheckBox(true);
        // With no circle data, the restored indices are skipped so childList.get is never called
        // on an empty list.
        int size = childList.isEmpty() ? 0 : mHasChoosedChildIndex.size();
        for (int j = 0; j < size; j++) {
            childAdapter.init(mHasChoosedChildIndex.get(j),true);
            // For example, restored district 2 with indices [0, 3] puts the names of circles 0 and
            // 3 of district 2 under keys 0 and 3, and onCreate then builds two tags.
            mTagShowValues.put(mHasChoosedChildIndex.get(j),childList.get(mHasChoosedGroupIndex).get(mHasChoosedChildIndex.get(j)));
        }

        lv_group.setAdapter(groupAdapter);
        lv_child.setAdapter(childAdapter);
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        switch (parent.getId()) {

            // A district click only changes which circles are shown; the selected district stays
            // the same until a circle is chosen in the new one.
            case R.id.lv_group:
                groupAdapter.setCurrentPosition(position);
                groupIndex = position;

                childAdapter.setDatas(childList.get(position));
                childAdapter.setCurrentPosition(-1);
                childAdapter.setCheckBox(true);

                // Saved circles are checked again only when the user comes back to the selected
                // district; in any other district every row starts unchecked.
                if(mHasChoosedGroupIndex == position){

                    int size = mHasChoosedChildIndex.size();
                    for (int j = 0; j < size; j++) {
                        childAdapter.init(mHasChoosedChildIndex.get(j),true);
                    }
                }else{
                    childAdapter.init(false);
                }

                break;

            case R.id.lv_child:
                // multipleDispatch updates the selection, then initTags redraws the tags. In the
                // dialog path this redraw still shows the old selection, and the confirm handler
                // calls initTags again after the selection is replaced.
                multipleDispatch(position, view, tagCheckCollection,childList.get(groupIndex));
                initTags();
                break;

            default:
                break;
        }
    }

    private void multipleDispatch(final int position, View view, SparseArray<String> collection , final ArrayList<String> repo) {

        // The row's checkbox state decides whether this tap removes or adds a selection.
        final LocationListAdapter.ItemHolder holder = (LocationListAdapter.ItemHolder) view.getTag();
        if (holder.cb_labels.isChecked()) {
            holder.cb_labels.toggle();
            // Boxing selects ArrayList.remove(Object), which removes the value and not the element
            // at that index: with [4, 7], tapping row 7 removes 7, whereas remove(int 7) would be
            // out of range.
            mHasChoosedChildIndex.remove(new Integer(position));
            mTagShowValues.remove(new Integer(position));

        } else {
            // choosing in another district replaces the current selection
            if (mHasChoosedGroupIndex != -1
                    && groupIndex != mHasChoosedGroupIndex && mHasChoosedChildIndex.size() > 0) {
                // The switch happens at once when no tags are shown, which can happen after the
                // clear button has emptied mTagShowValues but left the chosen indices in place;
                // otherwise the user must confirm.
                if(mTagShowValues.size() == 0){
                    // Clearing first unchecks every row and drops the old tags, so the tapped
                    // circle becomes the only selection in the new district.
                    clickClearAll();
                    mHasChoosedChildIndex.clear();
                    mHasChoosedGroupIndex = groupIndex;
                    mTagShowValues.put(new Integer(position), repo.get(position));
                    // The checkbox is toggled before init so the adapter records the new checked
                    // state.
                    holder.cb_labels.toggle();
                    mHasChoosedChildIndex.add(position);
                    childAdapter.init(position, holder.cb_labels.isChecked());
                    initTags();
                }else{
                    // Confirm does the same replacement as the branch above; cancel leaves the old
                    // selection and this row unchecked.
                    new MyAlertDialog(this).setMessage(R.string.switch_distrint_alert)
                            .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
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
                            dialog.cancel();
                        }
                    }).show();
                }
            } else {
                // At most three circles can be chosen: a fourth tap shows a toast and the row
                // stays unchecked.
                if(mHasChoosedChildIndex.size() >= 3){
                    ToastUtil.toast(R.string.choose_buscycle_limit);
                }else{
                    // This tap also makes the shown district the selected one, which covers the
                    // very first selection.
                    mHasChoosedGroupIndex = groupIndex;
                    mTagShowValues.put(new Integer(position), repo.get(position));
                    holder.cb_labels.toggle();
                    mHasChoosedChildIndex.add(position);
                    childAdapter.init(position, holder.cb_labels.isChecked());
                }

            }

        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                setResult(RESULT_CANCELED);
                break;
            case R.id.btn_save:
                backDeliver();
                finish();
                break;
            // The expand button opens the overflow panel only when some tags did not fit in the
            // visible row; a second tap closes it.
            case R.id.ll_more_columns:
                if (MORE_TAGS_SHOW) {
                    clickHideMore();
                    MORE_TAGS_SHOW = false;
                } else {
                    if (moreLineTags.size() > 0) {
                        clickShowMore();
                        MORE_TAGS_SHOW = true;
                    }
                }
                break;
            case R.id.clear_all:
                clickClearAll();

                break;
            default:
                break;
        }
    }

    private void backDeliver() {
        Bundle mBundle = new Bundle();
        // The result holds the chosen district, its circle indices and the filter position
        // received at launch, so the caller knows which filter to update.
        mBundle.putInt(KEY_GROUP_INDEX, mHasChoosedGroupIndex);
        mBundle.putIntegerArrayList(KEY_CHILD_INDEX,  mHasChoosedChildIndex);
        mBundle.putInt(KEY_SOURCE_POSITION,  mPosition);
        backForResult(LocationFilterMoreActivity.class, mBundle, RESULT_OK);
    }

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

    private void initMetrc() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mScreenWidth = metrics.widthPixels;
        // The tag row may use the screen width less 30dp, as converted by Tools.dip2px.
        llytTagsLen = mScreenWidth - Tools.dip2px(this, 30f);
    }

    private void clickShowMore() {
        mContainer.setVisibility(View.VISIBLE);
        mMoreTags.setVisibility(View.VISIBLE);
        mClearBtn.setVisibility(View.VISIBLE);
        // Each row's tags are removed before the rows themselves so those tag views have no parent
        // and can be added to new rows; Android refuses to add a view that still has a parent.
        for (int i = 0; i < mMoreTags.getChildCount(); i++) {
            LinearLayout temp = (LinearLayout) mMoreTags.getChildAt(i);
            temp.removeAllViews();
        }
        mMoreTags.removeAllViews();
        setMoreTagsItem(mMoreTags, moreLineTags);

    }

    private void setMoreTagsItem(LinearLayout ll_container, List<TextView> tags) {
        // The copy keeps the caller's list intact while rows use up tags. Each loop pass builds
        // one row, and rows after the first get a 7dp top margin.
        List<TextView> temptags = new ArrayList<TextView>();
        temptags.addAll(tags);
        int line = 0;
        ll_container.removeAllViews();
        while (temptags.size() > 0) {
            LinearLayout ll_tag = new LinearLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if (line != 0) {
                params.setMargins(0, Tools.dip2px(this, 7f), 0, 0);
            }
            ll_tag.setLayoutParams(params);
            // Rows are measured against the full screen width, not llytTagsLen.
            initMoreTagsItem(this, ll_tag, temptags, mScreenWidth);
            line++;
            ll_container.addView(ll_tag);
        }

    }

    private void clickHideMore() {
        MORE_TAGS_SHOW = false;
        // The tags are detached from their rows here for the same reason as in clickShowMore, so a
        // later layout can add them again.
        for (int i = 0; i < mMoreTags.getChildCount(); i++) {
            LinearLayout temp = (LinearLayout) mMoreTags.getChildAt(i);
            temp.removeAllViews();
        }
        mMoreTags.removeAllViews();
        mMoreTags.setVisibility(View.GONE);
        mClearBtn.setVisibility(View.GONE);
    }

    private void clickClearAll() {
        // Resets the tag area: closes the overflow panel, drops all tag views and names, and
        // unchecks every circle row.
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

    private void initTags() {

        mTagBufferLayout.setVisibility(View.VISIBLE);
        mTagContainer.setVisibility(View.VISIBLE);

        int len = mTagShowValues.size();


        // SparseArray keeps its keys in ascending order, so tags appear in circle-index order.
        tags = new ArrayList<TextView>();
        for (int i = 0; i < len; i++) {
            final  int index = mTagShowValues.keyAt(i);
            String tagName = mTagShowValues.get(mTagShowValues.keyAt(i));
            // An entry with an empty name gets no tag.
            if (TextUtils.isEmpty(tagName)) {
                continue;
            }
            TagBlue tag = new TagBlue(this);
            tag.setText(tagName);
            tag.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Removing a tag removes that circle from both the tag map and the chosen
                    // indices. Its checkbox is unticked only when the selected district is on
                    // screen and the row is visible, since getChildAt counts from the first
                    // visible row and returns null outside the visible range.
                    mTagShowValues.remove(index);
                    initTags();
                    mHasChoosedChildIndex.remove(new Integer(index));

                    View view = groupIndex == mHasChoosedGroupIndex
                            ? lv_child.getChildAt(index - lv_child.getFirstVisiblePosition()) : null;
                    if(view != null){
                        multiplyView = (LocationListAdapter.ItemHolder) view.getTag();
                        multiplyView.cb_labels.toggle();
                    }

                }
            });
            tags.add(tag);
        }
        // With nothing selected, clearing hides the tag area that was just made visible above.
        if (len == 0) {
            clickClearAll();
        }
        showItemTag();
    }

    private void showItemTag() {

        // The visible row is always laid out again; when the panel is expanded, the overflow rows
        // are rebuilt from the moreLineTags that this layout just produced.
        if (MORE_TAGS_SHOW) {
            initLineTagsItem(this, mTagContainer, tags, llytTagsLen);
            setMoreTagsItem(mMoreTags, moreLineTags);
        } else {
            initLineTagsItem(this, mTagContainer, tags, llytTagsLen);
        }
    }

    private void tagItemClick(int index, int position) {
        mTagShowValues.remove(position);
        if (position == groupIndex) {
            childAdapter.setCurrentPosition(0);

        }
    }

    /**
     * Places tags greedily: a tag goes in the row when the running width plus twice its left
     * margin plus its width fits the limit. With a limit of 990, a margin of 10 and tags 300 wide,
     * the sums go 10, 320, 630 and 940; a fourth tag needs 940+20+300=1260, so it goes to
     * moreLineTags.
     */
    private void initLineTagsItem(Context context, LinearLayout ll_tag,
                                  List<TextView> tags, int llytTagsLen) {
        int sumTagLen = 0;
        ll_tag.removeAllViews();
        oneLineTags.clear();
        moreLineTags.clear();
        for (Iterator<TextView> it = tags.iterator(); it.hasNext(); ) {
            TextView tag = it.next();
            // The text size is set before measuring so the measured width matches the displayed
            // tag. A later, narrower tag can still fit after a wider one has overflowed.
            tag.setTextSize(14f);
            int tagLen = Tools.getWidth(tag);
            LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) tag
                    .getLayoutParams();
            int leftMargin = params.leftMargin;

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
            // Tags are removed from the caller's list while the running width stays under the
            // limit.
            if (sumTagLen < llytTagsLen) {
                it.remove();
            }

        }

    }

    /**
     * Fills one overflow row and stops at the first tag that does not fit, leaving it in the list
     * for the next row. This check counts the margin only once, and only placed tags are removed
     * from the list.
     */
    private void initMoreTagsItem(Context context, LinearLayout ll_tag,
                                  List<TextView> tags, int llytTagsLen) {
        int sumTagLen = 0;
        ll_tag.removeAllViews();
        for (Iterator<TextView> it = tags.iterator(); it.hasNext(); ) {
            TextView tag = it.next();
            int tagLen = Tools.getWidth(tag);
            android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) tag.getLayoutParams();
            int leftMargin = params.leftMargin;

            if (sumTagLen == 0) {
                sumTagLen += leftMargin;
            }
            if (sumTagLen + leftMargin + tagLen <= llytTagsLen) {
                ll_tag.addView(tag);
                sumTagLen += leftMargin + tagLen;
            } else {
                break;
            }
            it.remove();
        }

    }


    /**
     * A TagBase with the filter-tag background and white text. Its 16sp size is replaced by the
     * 14sp that initLineTagsItem sets before measuring.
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
            setTextSize(16f);
        }


        @Override
        public void setText() {
        }
    }
}
