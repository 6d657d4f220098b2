/*
 * Lets the user pick new-house filters in two side-by-side lists and returns them to the caller.
 * The left list holds the group names. Picking a group swaps the right list to that group's
 * options from childDatas. The special-features group (index 0) allows several picks and the other
 * three allow one. Every chosen option is kept in selectFiterBeans, which is seeded from the
 * "data" extra, shown as removable green tags and returned under "data" on save. Tags that don't
 * fit on one line go to moreTagList and appear in a wrapped panel that the more button toggles;
 * emptying the selection resets every group to its first item.
 */
package com.torneza.newhouse.ui.app.houses;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.TagBase;
import com.torneza.newhouse.model.bean.NewHouseFilterBean;
import com.torneza.newhouse.ui.adapter.NewHouseFilterAdapter;
import com.torneza.newhouse.utils.NewHouseConstantUtils;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 新房筛选-更多
 */

public class NewHouseHousesFilterMoreActivity extends BaseOldActivity implements ListView.OnItemClickListener, View.OnClickListener {
    /**
     * The left list shows the filter groups; the right list shows the options of the group at
     * groupIndex.
     */
    private ListView
            lv_group,
            lv_child;

    private NewHouseFilterAdapter groupAdapter;
    private NewHouseFilterAdapter childAdapter;

    /**
     * Holds one option list per group, in the order initData adds them, so the outer index equals
     * each option's parentPosition and the child_*_index constants.
     */
    private List<List<NewHouseFilterBean>> childDatas = new ArrayList<>();

    private LinearLayout
            mTagBufferLayout,       // 最底层的ViewGroup
            ll_line_tag,            // 只添加一行TAG的View
            ll_tag_more_container;  // 添加多行TAG的ViewGroup

    private LinearLayout mMoreBtn;
    private Button mClearBtn;

    /**
     * Passed as both the values-array id and the parent position for the group list, so
     * initFilterData reads no values for it and group beans get parentPosition -1.
     */
    private int NULL_VALUE = -1;    // tag值为0，配置文件读取为null时候，判断为空
    /**
     * Starts at 0, matching the special-features options that initData shows in the right list
     * first.
     */
    private int groupIndex;         // 左边列表当前选中项

    /**
     * These must match the order in which initData appends to childDatas; filterItemClick and
     * clickTagItem compare groupIndex and parentPosition with child_special_index to choose multi-
     * or single-select rules.
     */
    public static final int
            child_special_index = 0,
            child_type_index = 1,
            child_selltype_index = 2,
            child_sort_index = 3;

    private int mScreenWidth;       // 屏幕宽度
    private int llytTagsLen;        // 多加过行TAG区域可装tag的总长度
    private List<TextView> moreTagList = new ArrayList<>();     // 放置多加过行TAG
    private boolean moreTagsShow;                               // 更多的TAG是否已展示
    /**
     * Holds the chosen options in the order picked; the tags are rebuilt from it and it is what
     * save returns. Position-0 ("all") entries are never added by filterItemClick.
     */
    private List<NewHouseFilterBean> selectFiterBeans = new ArrayList<>();
    private LinearLayout ll_tag_more;                           // 一行TAG虚拟按钮的ViewGroup

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newhouse_customer_filtermore);
        // initView and initTagWidget run before initData because initData may call initTags, which
        // needs the tag layouts and llytTagsLen.
        initView();
        initTagWidget();
        initData();
    }

    private void initView() {
        lv_group = (ListView) findViewByIdExt(R.id.lv_group);
        lv_group.setOnItemClickListener(this);
        lv_child = (ListView) findViewByIdExt(R.id.lv_child);
        lv_child.setOnItemClickListener(this);
        findViewByIdExt(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        if (bundle != null) {
            // An empty or missing list leaves selectFiterBeans as the fresh empty list.
            List<NewHouseFilterBean> beanList = (List<NewHouseFilterBean>) bundle.getSerializable("data");
            if (beanList != null && beanList.size() > 0) {
                selectFiterBeans = beanList;
            }
        }
    }

    private void initData() {
        groupAdapter = new NewHouseFilterAdapter(this);
        lv_group.setAdapter(groupAdapter);
        groupAdapter.setDatas(initFilterData(R.array.newhouse_houses_filtermore, NULL_VALUE, NULL_VALUE));
        childAdapter = new NewHouseFilterAdapter(this);
        lv_child.setAdapter(childAdapter);

        //具体筛选-项目特色
        childDatas.add(initFilterData(R.array.newhouse_houses_special, R.array.newhouse_houses_specialvalue, child_special_index));
        //具体筛选-项目类别
        childDatas.add(initFilterData(R.array.newhouse_houses_types, R.array.newhouse_houses_typesvalues, child_type_index));
        //具体筛选-销售状态
        childDatas.add(initFilterData(R.array.newhouse_houses_sellstate, R.array.newhouse_houses_sellstatevalue, child_selltype_index));
        //具体筛选-排序方式
        childDatas.add(initFilterData(R.array.newhouse_houses_sort, R.array.newhouse_houses_sortvalue, child_sort_index));

        // Shows group 0 first, passing flag 1 just as onItemClick does for the special-features
        // group.
        childAdapter.setDatas(childDatas.get(0), 1);

        // Re-marks restored picks in the option lists. A restored bean with a non-zero position
        // unchecks its group's first ("all") entry, and one whose position is also not -1 checks
        // the entry at that index. The restored beans themselves, not these new list entries, stay
        // in selectFiterBeans.
        if (selectFiterBeans.size() > 0) {
            for (NewHouseFilterBean bean : selectFiterBeans) {
                if (bean.position != 0) {//排除默认选中项(全部)
                    if (bean.position != -1) {
                        childDatas.get(bean.parentPosition).get(bean.position).selected = 1;
                    }
                    childDatas.get(bean.parentPosition).get(0).selected = 0;
                }
            }
            initTags();
        }
    }

    /**
     * Builds one bean per key string, with its index as position and the given parentPosition. A
     * value is taken from the parallel array at the same index, so that array must be at least as
     * long as the keys. Item 0 starts checked; e.g. keys {"A","B","C"} give positions 0 to 2 with
     * only A checked.
     */
    private List<NewHouseFilterBean> initFilterData(int keyId, int vauleId, int parentPosition) {
        String[] keys = UIUtil.getStringArray(this, keyId);
        String[] values = null;
        if (vauleId != -1) {
            values = UIUtil.getStringArray(this, vauleId);
        }
        List<NewHouseFilterBean> filters = new ArrayList<>();
        for (int i = 0; i < keys.length; i++) {
            NewHouseFilterBean bean = new NewHouseFilterBean();
            bean.name = keys[i];
            bean.position = i;
            bean.parentPosition = parentPosition;
            if (values != null) {
                bean.value = values[i];
            }
            if (i == 0) {
                bean.selected = 1;//第一项默认选中
            }
            filters.add(bean);
        }
        return filters;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        AnalyticsEventsBridge.onItemClick(adapterView, view, position, id);
        switch (adapterView.getId()) {
            case R.id.lv_group:
                NewHouseFilterBean groupItem = groupAdapter.getItem(position);
                groupIndex = position;
                if (groupItem.selected == 0) {
                    groupAdapter.selectItemRefresh(position);
                    if (groupIndex == child_special_index) {//特色只能多选
                        childAdapter.setDatas(childDatas.get(position), 1);
                    } else {
                        childAdapter.setDatas(childDatas.get(position), 0);
                    }

                }
                break;
            case R.id.lv_child:
                NewHouseFilterBean childAdapterItembean = childAdapter.getItem(position);
                filterItemClick(childAdapterItembean, position);
                break;
        }
    }

    private void filterItemClick(NewHouseFilterBean childAdapterItembean, int position) {
        // For an unchecked item, apply the group's pick rule, then record the item unless it is
        // the "all" entry.
        if (childAdapterItembean.selected == 0) {
            // Special features allow several picks. Picking "all" drops every recorded pick of
            // this group, while any other item first unchecks "all" and is then checked.
            if (groupIndex == child_special_index) {
                if (position == 0) {
                    childAdapter.selectItemRefresh(0);
                    //选中全部项目时清除选中
                    Iterator<NewHouseFilterBean> it = selectFiterBeans.iterator();
                    while (it.hasNext()) {
                        NewHouseFilterBean bean = it.next();
                        if (bean.parentPosition == childAdapterItembean.parentPosition) {
                            it.remove();   //使用迭代器的删除方法删除
                        }
                    }
                } else { //选中其他项目时清除全部选中
                    childAdapter.getItem(0).selected = 0;
                }
                childAdapter.selectMultiItemRefresh(position);
            } else {//单选条件，替换同组已选项
                childAdapter.selectItemRefresh(position);
                // Only the first match is removed, and the break ends the loop right after remove,
                // so the for-each iterator never steps over the changed list.
                for (NewHouseFilterBean bean : selectFiterBeans) {
                    if (bean.parentPosition == childAdapterItembean.parentPosition) {
                        selectFiterBeans.remove(bean);
                        break;
                    }
                }
            }
            if (position != 0) {
                selectFiterBeans.add(childAdapterItembean);
            }
        } else {
            //特色中取消选中的非全部项
            if (groupIndex == child_special_index && position != 0) {
                // A checked special option is unchecked when tapped again; tapping a checked
                // single-select option or the checked "all" entry changes nothing.
                selectFiterBeans.remove(childAdapterItembean);
                childAdapterItembean.selected = 0;
                childAdapter.notifyDataSetChanged();
            }
        }
        // An empty selection goes through clickClearAll, which puts every group back on its "all"
        // entry; e.g. unchecking the last special feature re-checks that group's "all".
        if (selectFiterBeans.size() > 0) {
            initTags();
        } else {
            clickClearAll();
        }
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_save:
                Bundle mBundle = new Bundle();
                // The caller receives the list under "data", the key initIntentData reads, so
                // passing it back in on a later launch restores the picks.
                mBundle.putSerializable("data", (Serializable) selectFiterBeans);
                setResult(NewHouseConstantUtils.KEY_HOUSELIST_MORE_CODE, new Intent().putExtras(mBundle));
                finish();
                break;
            case R.id.ll_more_columns:
                if (moreTagsShow) {
                    clickHideMore();
                } else {
                    // The panel opens only when some tags overflowed the single line.
                    if (moreTagList.size() > 0) {
                        showMoreTags();
                    }
                }
                break;
            case R.id.clear_all:
                clickClearAll();
                break;
        }
    }

    /**
     * Leaves exactly one item checked, the one at position; a position outside the list leaves
     * every item unchecked.
     */
    private void resetChildFilterState(List<NewHouseFilterBean> beanList, int position) {
        for (int i = 0; i < beanList.size(); i++) {
            if (i == position) {
                beanList.get(i).selected = 1;
            } else {
                beanList.get(i).selected = 0;
            }
        }
    }

    /**
     * Returns every group to its "all" entry and empties the selection; only the right list is
     * refreshed, since the group list isn't touched.
     */
    private void resetChildDataFilterState() {
        for (List<NewHouseFilterBean> beanList : childDatas) {
            resetChildFilterState(beanList, 0);
        }
        childAdapter.notifyDataSetChanged();
        selectFiterBeans.clear();
    }

    /*----------------------添加TAG start----------------------*/
    private void initTagWidget() {
        mTagBufferLayout = (LinearLayout) findViewByIdExt(R.id.ll_linetag_area);
        mMoreBtn = (LinearLayout) findViewByIdExt(R.id.ll_more_columns);
        ll_line_tag = (LinearLayout) findViewByIdExt(R.id.ll_line_tag);
        mClearBtn = (Button) findViewByIdExt(R.id.clear_all);
        ll_tag_more_container = (LinearLayout) findViewByIdExt(R.id.ll_tag_more_container);
        ll_tag_more = (LinearLayout) findViewByIdExt(R.id.ll_tag_more);

        mMoreBtn.setOnClickListener(this);
        mClearBtn.setOnClickListener(this);

        // 获取屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;

        // 预设的ViewGroup可埋置TAG的长度
        llytTagsLen = mScreenWidth - DensityUtil.dip2px(this, 30);
    }

    /**
     * 更多列表显示
     */
    private void showMoreTags() {
        ll_tag_more.setVisibility(View.VISIBLE);
        showMoreTagsItem();
        moreTagsShow = true;
    }

    /**
     * 更多列表隐藏
     */
    private void clickHideMore() {
        moreTagsShow = false;
        ll_tag_more.setVisibility(View.GONE);
    }

    /**
     * 更多TAG的动态添加
     */
    private void showMoreTagsItem() {
        // 移除Tag
        int childCount = ll_tag_more_container.getChildCount();
        // Each row is emptied before the container so the TextViews in moreTagList lose their old
        // parent; Android won't add a view that still has one, and these same views are added
        // again below.
        for (int i = 0; i < childCount; i++) {
            LinearLayout temp = (LinearLayout) ll_tag_more_container.getChildAt(i);
            temp.removeAllViews();
        }
        ll_tag_more_container.removeAllViews();

        int line = 0;
        List<TextView> temptags = new ArrayList<>();
        // Works on a copy so moreTagList keeps every overflow tag for later redraws.
        temptags.addAll(moreTagList);
        while (temptags.size() > 0) {

            LinearLayout ll_tag = new LinearLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Rows after the first get a 7dp top gap.
            if (line != 0) {
                params.setMargins(0, DensityUtil.dip2px(this, 7), 0, 0);
            }
            ll_tag.setLayoutParams(params);

            int sumTagLen = 0;
            // Greedy fill: the row's first tag adds its left margin one extra time, and the first
            // tag that doesn't fit ends the row. With a 990 px limit, 10 px margins and 300 px
            // tags, the sums are 320, 630 and 940; a fourth tag would reach 1250, so three fit per
            // row.
            for (Iterator<TextView> it = temptags.iterator(); it.hasNext(); ) {
                TextView tag = it.next();
                int tagLen = UIUtils.getWidth(tag);
                LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) tag.getLayoutParams();
                int leftMargin = textParams.leftMargin;
                if (sumTagLen == 0) {
                    sumTagLen += leftMargin;
                }
                if ((sumTagLen + leftMargin + tagLen) > llytTagsLen) {
                    break;
                }

                ll_tag.addView(tag);
                sumTagLen += leftMargin + tagLen;
                it.remove();
            }
            line++;
            ll_tag_more_container.addView(ll_tag);
        }
    }


    /**
     * 清除全部按钮事件
     */
    private void clickClearAll() {
        //清除全部并重置数据源
        resetChildDataFilterState();
        // moreTagsShow is cleared together with hiding the panel, so the next more-button tap
        // tries to open it again.
        moreTagsShow = false;
        ll_line_tag.removeAllViews();
        // 移除Tag
        mTagBufferLayout.setVisibility(View.GONE);
        int childCount = ll_tag_more_container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            LinearLayout temp = (LinearLayout) ll_tag_more_container.getChildAt(i);
            temp.removeAllViews();
        }
        ll_tag_more_container.removeAllViews();
        ll_tag_more.setVisibility(View.GONE);
    }

    /**
     * 初始化TAG标签颜色
     */

    private void initTags() {
        // A fresh tag is built for every selected bean on each call, so tag order follows
        // selectFiterBeans; tapping a tag removes its bean through clickTagItem.
        mTagBufferLayout.setVisibility(View.VISIBLE);
        ll_line_tag.setVisibility(View.VISIBLE);
        List<TextView> tags = new ArrayList<>();

        int size = selectFiterBeans.size();

        for (int i = 0; i < size; i++) {
            final NewHouseFilterBean bean = selectFiterBeans.get(i);
            TagGreen tag = new TagGreen(this);
            tag.setText(bean.name);
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsEventsBridge.onViewClick(v);
                    clickTagItem(bean);
                }
            });
            tags.add(tag);
        }
        initLineTagsItem(tags);

        // An open panel is redrawn with the new overflow; when nothing overflows any more, it is
        // hidden.
        if (moreTagsShow && moreTagList.size() > 0) {
            showMoreTagsItem();
        } else {
            clickHideMore();
        }
    }

    /**
     * 点击TAG删除物件
     */
    private void clickTagItem(NewHouseFilterBean bean) {
        // Undoes one pick: single-select groups fall back to their "all" entry, while the special
        // group only unchecks the matching option.
        selectFiterBeans.remove(bean);
        int groupId = bean.parentPosition;
        List<NewHouseFilterBean> child = childDatas.get(groupId);
        // The branch depends on groupId, the tag's own group. Single-clear sets both
        // the bean and its list entry to unselected.
        if (groupId != child_special_index) { //非多选补充条件 赋为未选中状态
            resetChildFilterState(child, 0);
        } else {
            for (NewHouseFilterBean listBean : child) {
                if (listBean.position == bean.position) {
                    bean.selected = 0;
                    listBean.selected = 0;
                }
            }
        }
        // The right list is redrawn only if it shows the tag's group; otherwise the changed
        // entries are shown when that group is next opened.
        if (groupIndex == groupId) {
            childAdapter.notifyDataSetChanged();
        }

        if (selectFiterBeans.size() > 0) {
            initTags();
        } else {
            clickClearAll();
        }
    }

    /**
     * 初始化一行显示TAG,多出则将显示为更多
     */
    private void initLineTagsItem(List<TextView> tags) {
        // Places tags in list order but does not stop at the first misfit. A tag fits when the sum
        // plus twice its left margin plus its width stays within llytTagsLen. With 990 px and 10
        // px margins, three 300 px tags bring the sum to 320, 630 and 940; a fourth 300 px tag
        // needs 1260 and overflows, but a later 30 px tag needs exactly 990 and still joins the
        // line.
        int sumTagLen = 0;
        ll_line_tag.removeAllViews();
        moreTagList.clear();
        for (Iterator<TextView> it = tags.iterator(); it.hasNext(); ) {
            TextView tag = it.next();
            // Text size is set before measuring so the width matches the size the line shows.
            tag.setTextSize(14);
            int tagLen = UIUtils.getWidth(tag);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tag.getLayoutParams();
            int leftMargin = params.leftMargin;
            if (sumTagLen == 0) {
                sumTagLen += leftMargin;
            }         // 判断长度是否溢出
            if (sumTagLen + leftMargin * 2 + tagLen <= llytTagsLen) {
                ll_line_tag.addView(tag);
                sumTagLen += leftMargin + tagLen;
            } else {
                moreTagList.add(tag);
            }
            if (sumTagLen < llytTagsLen) {
                // This only edits the caller's temporary list; where the tag goes is already
                // decided above.
                it.remove();
            }
        }
    }

    /*----------------------添加TAG end----------------------*/

    /**
     * 判断输入的是否有效
     **/
    private boolean isInputValid(String min, String max) {
        // Despite its name, isInvalid becomes true when the range is valid: both strings are
        // non-empty, max is at least min, min isn't 0 and max is at most 999999 (10^6 - 1). E.g.
        // min "100" with max "1000000" fails on the cap, and a non-numeric string makes
        // Long.valueOf throw NumberFormatException.
        boolean isInvalid = false;
        if (!StringUtil.isEmpty(max) && !StringUtil.isEmpty(min) && Long.valueOf(max) >= Long.valueOf(min) && Long.valueOf(min) != 0
                && !(Long.valueOf(max) > Math.pow(10, 6) - 1)) {
            isInvalid = true;
        }
        if (!isInvalid) {
            // On failure, groupIndex 3 shows the price-named message and 4 the area-named one; any
            // other group fails without a message.
            if (groupIndex == 3) {
                ToastUtil.toast(R.string.newhouse_addcustomerprice_faile);
            } else if (groupIndex == 4) {
                ToastUtil.toast(R.string.newhouse_addcustomerarea_faile);
            }
        }
        return isInvalid;
    }


    // 绿色TAG
    public class TagGreen extends TagBase {

        public TagGreen(Context context) {
            super(context);
        }

        @Override
        public void setBackGround() {
            this.setBackgroundResource(R.drawable.btn_filter_tags);
        }

        @Override
        public void setTextColor() {
            this.setTextColor(UIUtils.getColor(R.color.white));
            this.setTextSize(16);
        }

        @Override
        public void setText() {

        }
    }
}
