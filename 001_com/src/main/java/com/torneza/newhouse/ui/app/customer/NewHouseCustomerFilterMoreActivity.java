/*
 * Lets the user pick customer filters in five groups and hands the picks back to the caller,
 * restoring any list passed in under "data". The left list chooses a group, which swaps the right
 * list to that group's entries in childDatas. Each pick goes into selectFiterBeans, which holds at
 * most one bean per group, and is drawn as a removable tag on one line with an overflow panel.
 * Groups 3 (price) and 4 (area) also take a typed min/max range that becomes a custom pick. Save
 * returns selectFiterBeans in the result Intent and closes the screen.
 */
package com.torneza.newhouse.ui.app.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyEditText;
import com.torneza.im.view.TagBase;
import com.torneza.newhouse.model.bean.NewHouseFilterBean;
import com.torneza.newhouse.ui.adapter.NewHouseFilterAdapter;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 添加新房客户过滤
 *
 */
public class NewHouseCustomerFilterMoreActivity extends BaseOldActivity implements AdapterView.OnItemClickListener,
        TextView.OnEditorActionListener, View.OnClickListener{

    /**
     * Passed to setResult as 256, so the caller has to check for this code rather than RESULT_OK.
     */
    private static final int RESULT_CODE = 0x100;
    private ListView lv_group;
    private ListView lv_child;
    private NewHouseFilterAdapter groupAdapter;
    private NewHouseFilterAdapter childAdapter;
    /**
     * Index of the group clicked last, starting at 0. updateFootView, saveCustomInput and
     * isInputValid act only when it is 3 (price) or 4 (area).
     */
    private int groupIndex;
    /**
     * One entry list per group, where the list index equals the group position and each bean's
     * parentPosition. The selected flags here drive the child list's highlighting.
     */
    private List<List<NewHouseFilterBean>> childDatas = new ArrayList<>();

    private LinearLayout ll_tag_more;
    private LinearLayout ll_tag_more_container;
    private LinearLayout ll_line_tag;
    /**
     * Tags that did not fit on the single visible line; showMoreTagsItem wraps them into rows of
     * the overflow panel.
     */
    private List<TextView> moreTagList = new ArrayList<>();
    private LinearLayout mTagBufferLayout;
    private LinearLayout mMoreBtn;
    private Button mClearBtn;
    private int mScreenWidth;
    /**
     * Pixel width budget for one tag row: screen width minus 30dp.
     */
    private int llytTagsLen;
    private boolean moreTagsShow;
    /**
     * Current picks, returned on save. filterItemClick and addCustmerFilterItem replace any bean
     * with the same parentPosition, so each group has at most one. Entry 0 of a group is never
     * stored.
     */
    private List<NewHouseFilterBean> selectFiterBeans = new ArrayList<>();
    private View mFooterView;
    private MyEditText minEditText;
    private MyEditText maxEditText;
    /**
     * Typed range texts per group, kept here because both groups share the same two edit fields.
     * updateFootView puts them back when the group changes.
     */
    private String mTextMinPrice;
    private String mTextMaxPrice;
    private String mTextMinArea;
    private String mTextMaxArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newhouse_customer_filtermore);
        // initTagWidget must run before initData, because initData can call initTags, which uses
        // the tag layouts and llytTagsLen.
        initView();
        initTagWidget();
        initData();
    }

    private void initView() {
        lv_group = (ListView) findViewByIdExt(R.id.lv_group);
        lv_group.setOnItemClickListener(this);
        lv_child = (ListView) findViewByIdExt(R.id.lv_child);
        lv_child.setOnItemClickListener(this);
        // The footer stays hidden until group 3 or 4 is chosen. Being a list footer, it takes a
        // position after the adapter's rows.
        mFooterView = View.inflate(this, R.layout.newhouse_filter_list_footer, null);
        lv_child.addFooterView(mFooterView);
        mFooterView.setVisibility(View.GONE);
        minEditText = (MyEditText) findViewByIdExt(R.id.et_filter_min);
        maxEditText = (MyEditText) findViewByIdExt(R.id.et_filter_max);
        findViewByIdExt(R.id.btn_back).setOnClickListener(this);
        minEditText.setOnEditorActionListener(this);
        maxEditText.setOnEditorActionListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        if (bundle != null) {
            // An unchecked cast of the caller's list. A null or empty list keeps the empty
            // default, and a non-empty one is used as is and changed in place.
            List<NewHouseFilterBean> beanList = (List<NewHouseFilterBean>) bundle.getSerializable("data");
            if (beanList != null && beanList.size() > 0) {
                selectFiterBeans = beanList;
            }
        }
    }

    private void initData() {
        groupAdapter = new NewHouseFilterAdapter(this);
        lv_group.setAdapter(groupAdapter);
        // Group titles have no value arrays, so -1 skips them. The group beans get parentPosition
        // -1.
        groupAdapter
                .setDatas(initFilterData(R.array.newhouse_customer_highgrade_filter, -1, -1));
        childAdapter = new NewHouseFilterAdapter(this);
        lv_child.setAdapter(childAdapter);
        // The last argument of each call equals its index in childDatas, which lets
        // bean.parentPosition index back into childDatas. Price and area use the overload that
        // reads min and max arrays.
        childDatas.add(initFilterData(R.array.newhouse_tag, R.array.newhouse_tagvalue, 0));
        childDatas.add(initFilterData(R.array.newhouse_service_time, R.array.newhouse_service_timevalue, 1));
        childDatas.add(initFilterData(R.array.newhouse_house_type, R.array.newhouse_house_typevalue, 2));
        childDatas.add(initFilterData(R.array.newhouse_house_price, R.array.newhouse_house_priceminvalue, R.array.newhouse_house_pricemaxvalue, 3));
        childDatas.add(initFilterData(R.array.newhouse_house_area, R.array.newhouse_house_areaminvalue, R.array.newhouse_house_areamaxvalue, 4));
        // Group 0 is shown first, matching groupIndex's start value of 0.
        childAdapter.setDatas(childDatas.get(0));
        if (selectFiterBeans.size() > 0) {
            for (NewHouseFilterBean bean:selectFiterBeans) {
                // Restores the incoming picks. A bean at parentPosition 2, position 3 sets
                // childDatas[2][3] as selected and clears childDatas[2][0]. A custom range bean
                // (position -1) only clears entry 0.
                if (bean.position != 0) {
                    if(bean.position != -1 && bean.position < childDatas.get(bean.parentPosition).size()){
                        childDatas.get(bean.parentPosition).get(bean.position).selected = 1;
                    }
                    childDatas.get(bean.parentPosition).get(0).selected = 0;
                }
            }
            initTags();
        }
    }

    /**
     * Reads the labels plus parallel min and max arrays by the same index, so both value arrays
     * must be at least as long as the labels. Entry 0 starts selected, as the group's default.
     */
    private List<NewHouseFilterBean> initFilterData(int keyId, int minValueId, int maxValueId, int parentPosition) {
        final String[] keys = UIUtils.getStringArray(keyId);
        final String[] minvalues = UIUtils.getStringArray(minValueId);
        final String[] maxvalues = UIUtils.getStringArray(maxValueId);
        List<NewHouseFilterBean> filters = new ArrayList<>();
        for (int i = 0; i < keys.length; i++) {
            NewHouseFilterBean bean = new NewHouseFilterBean();
            bean.name = keys[i];
            bean.position = i;
            bean.parentPosition = parentPosition;
            bean.minValue = minvalues[i];
            bean.maxValue = maxvalues[i];
            if(i == 0){
                bean.selected = 1;
            }
            filters.add(bean);
        }
        return filters;
    }
    
    /**
     * The same as the four-argument overload but with one optional value array. With vauleId of
     * -1, value stays unset and only names and positions are filled.
     */
    private List<NewHouseFilterBean> initFilterData(int keyId, int vauleId,  int parentPosition) {
        final String[] keys = UIUtils.getStringArray(keyId);
        String[] values = null;
        if(vauleId != -1){
            values = UIUtils.getStringArray(vauleId);
        }
        List<NewHouseFilterBean> filters = new ArrayList<>();
        for (int i = 0; i < keys.length; i++) {
            NewHouseFilterBean bean = new NewHouseFilterBean();
            bean.name = keys[i];
            bean.position = i;
            bean.parentPosition = parentPosition;
            if(values !=null){
                bean.value = values[i];
            }
            if(i == 0){
                bean.selected = 1;
            }
            filters.add(bean);
        }
        return filters;
    }

    /**
     * @see AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        AnalyticsEventsBridge.onItemClick(adapterView, view, position, id);
        switch (adapterView.getId()) {
            case R.id.lv_group:
                NewHouseFilterBean groupItem = groupAdapter.getItem(position);
                groupIndex = position;
                // Clicking the group that is already selected changes no list. Only the edit
                // fields are refreshed.
                if (groupItem.selected == 0) {
                    groupAdapter.selectItemRefresh(position);
                    childAdapter.setDatas(childDatas.get(position));
                    // Positions 3 and 4 are the price and area groups, which take a typed range.
                    if (position == 3 || position == 4) {
                        mFooterView.setVisibility(View.VISIBLE);
                    } else {
                        mFooterView.setVisibility(View.GONE);
                    }

                }
                // Loads the stored range texts for the new groupIndex. For other groups, the
                // fields keep whatever they held.
                updateFootView();
                break;
            case R.id.lv_child:
                // A click on the footer row has a position equal to getCount(), so it is skipped
                // here.
                if (position < childAdapter.getCount()) {
                    NewHouseFilterBean childAdapterItembean = childAdapter.getItem(position);
                    filterItemClick(childAdapterItembean, position);
                }
                break;
        }
    }

    /**
     * When a row that is not yet selected is clicked, it is marked, the group's previous pick is
     * replaced, and the tag bar is redrawn. Entry 0 only removes the pick. If no picks remain,
     * everything is cleared. Whether or not the selection changed, clicking any price or area
     * entry throws away that group's typed range.
     */
    private void filterItemClick(NewHouseFilterBean childAdapterItembean, int position) {
        if (childAdapterItembean.selected == 0) {
            childAdapter.selectItemRefresh(position);
            for (NewHouseFilterBean bean : selectFiterBeans) {
                if (bean.parentPosition == childAdapterItembean.parentPosition) {
                    // The break is required: removing inside a for-each and then iterating on
                    // would throw ConcurrentModificationException.
                    selectFiterBeans.remove(bean);
                    break;
                }
            }
            if (position != 0) {
                selectFiterBeans.add(childAdapterItembean);
            }
            if (selectFiterBeans.size() > 0) {
                initTags();
            } else {
                clickClearAll();
            }
        }
        if (childAdapterItembean.parentPosition == 3) {
            mTextMinPrice = "";
            mTextMaxPrice = "";
        } else if (childAdapterItembean.parentPosition == 4) {
            mTextMinArea = "";
            mTextMaxArea = "";
        }
        updateFootView();
    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_save:
                // A custom range is tried only when a field is non-blank, and only for groups 3
                // and 4. If the range fails validation, a toast is shown, but the result is still
                // returned without it.
                if (!TextUtils.isEmpty(minEditText.getText().toString().trim()) ||
                        !TextUtils.isEmpty(maxEditText.getText().toString().trim())) {
                    saveCustomInput();
                }
                Bundle mBundle = new Bundle();
                // The cast relies on the list being Serializable, as the ArrayList default is.
                mBundle.putSerializable("data", (Serializable) selectFiterBeans);
                setResult(RESULT_CODE, new Intent().putExtras(mBundle));
                finish();
                break;
            case R.id.ll_more_columns:
                if (moreTagsShow) {
                    clickHideMore();
                } else {
                    // The overflow panel opens only when some tags overflowed the visible line.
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
     * 重置过滤状态为未选中
     * @param beanList 需要重置的数组
     * @param position 选中的position
     */
    private void resetChildFilterState(List<NewHouseFilterBean> beanList, int position) {
        // Selects exactly the row at position and clears every other row. A position outside the
        // list, such as -1, clears them all.
        for (int i = 0; i < beanList.size(); i++) {
            if(i == position){
                beanList.get(i).selected = 1;
            }else {
                beanList.get(i).selected = 0;
            }
        }
    }

    /**
     * 重置所有过滤状态并清空已选项
     */
    private void resetChildDataFilterState() {
        // Every group goes back to entry 0. Only the shown child list is notified, because other
        // groups are rebound through setDatas when they are opened.
        for (List<NewHouseFilterBean> beanList : childDatas) {
            resetChildFilterState(beanList,0);
        }
        childAdapter.notifyDataSetChanged();
        selectFiterBeans.clear();
    }

    private void initTagWidget() {
        mTagBufferLayout = (LinearLayout) findViewByIdExt(R.id.ll_linetag_area);
        mMoreBtn = (LinearLayout) findViewByIdExt(R.id.ll_more_columns);
        ll_line_tag = (LinearLayout) findViewByIdExt(R.id.ll_line_tag);
        mClearBtn = (Button) findViewByIdExt(R.id.clear_all);
        ll_tag_more_container = (LinearLayout) findViewByIdExt(R.id.ll_tag_more_container);
        ll_tag_more = (LinearLayout) findViewByIdExt(R.id.ll_tag_more);
        mMoreBtn.setOnClickListener(this);
        mClearBtn.setOnClickListener(this);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mScreenWidth = metrics.widthPixels;
        // Row budget example: at a screen width of 1080px and a density of 3, llytTagsLen = 1080 -
        // 90 = 990.
        llytTagsLen = mScreenWidth - DensityUtil.dip2px(this, 30);
    }

    /*
     * show all more tags
     */
    private void showMoreTags() {
        ll_tag_more.setVisibility(View.VISIBLE);
        showMoreTagsItem();
        moreTagsShow = true;
    }

    private void clickHideMore() {
        moreTagsShow = false;
        ll_tag_more.setVisibility(View.GONE);
    }

    private void showMoreTagsItem() {
        // The tag views in moreTagList are reused. They are detached from their old rows first,
        // because a View with a parent cannot be added again, and addView would throw
        // IllegalStateException.
        for (int i = 0, childCount = ll_tag_more_container.getChildCount(); i < childCount; i++) {
            LinearLayout temp = (LinearLayout) ll_tag_more_container.getChildAt(i);
            temp.removeAllViews();
        }
        ll_tag_more_container.removeAllViews();
        int line = 0;
        List<TextView> temptags = new ArrayList<>();
        temptags.addAll(moreTagList);
        // Fills rows greedily in list order. Take a budget of 1000, margins of 10 and widths 400,
        // 400, 300. The first check is 10+10+400=420, leaving sum at 420. The second is
        // 420+10+400=830. The third is 830+10+300=1140, which exceeds the budget, so it starts the
        // next row.
        while (temptags.size() > 0) {
            LinearLayout ll_tag = new LinearLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (line != 0) {
                // Rows after the first get a 7dp top gap.
                params.setMargins(0, DensityUtil.dip2px(this, 7), 0, 0);
            }
            ll_tag.setLayoutParams(params);
            int sumTagLen = 0;
            for (Iterator<TextView>  it = temptags.iterator(); it.hasNext();) {
                TextView tag = it.next();
                int tagLen = UIUtils.getWidth(tag);
                LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) tag.getLayoutParams();
                int leftMargin = textParams.leftMargin;
                if (sumTagLen == 0) {
                    sumTagLen += leftMargin;
                }
                if ((sumTagLen + leftMargin + tagLen) > llytTagsLen) {
                    break;
                } else {
                    ll_tag.addView(tag);
                    sumTagLen += leftMargin + tagLen;
                    it.remove();
                }
            }
            line++;
            ll_tag_more_container.addView(ll_tag);
        }
    }

    /**
     * Full reset: picks and selections, typed ranges, the edit fields, both tag areas and the
     * overflow flag. The tag bar is hidden.
     */
    private void clickClearAll() {
        resetChildDataFilterState();
        mTextMinPrice = "";
        mTextMaxPrice = "";
        mTextMinArea = "";
        mTextMaxArea = "";
        updateFootView();
        moreTagsShow = false;
        ll_line_tag.removeAllViews();
        mTagBufferLayout.setVisibility(View.GONE);
        // Detaches the reused tag views from their rows, as in showMoreTagsItem.
        for (int i = 0, childCount = ll_tag_more_container.getChildCount(); i < childCount; i++) {
            LinearLayout temp = (LinearLayout) ll_tag_more_container.getChildAt(i);
            temp.removeAllViews();
        }
        ll_tag_more_container.removeAllViews();
        ll_tag_more.setVisibility(View.GONE);
    }

    /**
     * init tags widget
     */
    private void initTags() {
        // Rebuilds a new tag for each pick on every call, then splits them between the line and
        // moreTagList.
        mTagBufferLayout.setVisibility(View.VISIBLE);
        ll_line_tag.setVisibility(View.VISIBLE);
        final List<TextView> tags = new ArrayList<>();
        for (int i = 0, size = selectFiterBeans.size(); i<size; i++) {
            final NewHouseFilterBean bean = selectFiterBeans.get(i);
            TagGreen tag = new TagGreen(this);
            tag.setText(bean.name);
            tag.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AnalyticsEventsBridge.onViewClick(v);
                    // Tapping a tag removes that pick.
                    clickTagItem(bean);

                }
            });
            tags.add(tag);
        }
        initLineTagsItem(tags);
        // Keeps an open overflow panel in step with the new tags, or hides it.
        if (moreTagsShow && moreTagList.size() > 0) {
            showMoreTagsItem();
        } else {
            clickHideMore();
        }

    }

    /**
     * Removes the pick and puts its group back to entry 0. For price or area, the typed range is
     * also cleared.
     */
    private void clickTagItem(NewHouseFilterBean bean) {
        selectFiterBeans.remove(bean);
        int groupId = bean.parentPosition;
        List<NewHouseFilterBean> child = childDatas.get(groupId);
        resetChildFilterState(child,0);
        if(groupId == 3){
            mTextMinPrice = "";
            mTextMaxPrice = "";
        } else if (groupId == 4) {
            mTextMinArea = "";
            mTextMaxArea = "";
        }
        updateFootView();
        // Only the group on screen needs a redraw. Others refresh through setDatas when opened.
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
     * Places tags on the single visible line and sends those that do not fit to moreTagList. A
     * later, narrower tag can still take the line after a wider one overflowed.
     */
    private void initLineTagsItem(List<TextView> tags) {
        int sumTagLen = 0;
        ll_line_tag.removeAllViews();
        moreTagList.clear();
        for (Iterator<TextView>  it = tags.iterator(); it.hasNext();) {
            TextView tag = it.next();
            // The text size is set before measuring, so the measured width matches the drawn text.
            tag.setTextSize(14);
            int tagLen = UIUtils.getWidth(tag);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tag.getLayoutParams();
            int leftMargin = params.leftMargin;
            if (sumTagLen == 0) {
                sumTagLen += leftMargin;
            }
            // Reserves one extra margin. With a budget of 1000 and a margin of 10, a 500px tag
            // gives 10+20+500=530 and fits, leaving sum at 520. A 480px tag then gives
            // 520+20+480=1020, so it overflows.
            if ((sumTagLen + leftMargin * 2 + tagLen) <= llytTagsLen) {
                ll_line_tag.addView(tag);
                sumTagLen += leftMargin + tagLen;
            } else {
                moreTagList.add(tag);
            }
            if (sumTagLen < llytTagsLen) {
                it.remove();
            }
        }
    }

    /**
     * Tag style for a selected filter, set through the TagBase hooks. The label comes from the
     * TextView setText(CharSequence) called in initTags.
     */
    public class TagGreen extends TagBase {

        public TagGreen(Context context) {
            super(context);
        }

        @Override
        public void setBackGround() {
            setBackgroundResource(R.drawable.btn_filter_tags);
        }

        @Override
        public void setText() {
        }

        @Override
        public void setTextColor() {
            // Calls the inherited TextView setTextColor(int) overload, not this hook.
            setTextColor(UIUtils.getColor(R.color.white));
            setTextSize(16);
        }

    };

    /**
     * 校验输入
     * @param min 最小值
     * @param max 最大值
     * @return true 输入合法
     */
    private boolean isInputValid(String min, String max) {
        // Returns true only if both values are given, max >= min, min is non-zero and max <=
        // 999999. For example, "50","30", "0","100" and "1","1000000" all fail. A failure shows a
        // toast for the current group.
        boolean isInvalid = false;
        if (!StringUtil.isEmpty(max) && !StringUtil.isEmpty(min) && Long.valueOf(max) >= Long.valueOf(min) && Long.valueOf(min) != 0
                && Long.valueOf(max) <= Math.pow(10, 6) - 1){
            isInvalid = true;
        }
        if (!isInvalid) {
            if (groupIndex == 3) {
                ToastUtil.toast(R.string.newhouse_addcustomerprice_faile);
            } else if (groupIndex == 4) {
                ToastUtil.toast(R.string.newhouse_addcustomerarea_faile);
            }
        }
        return isInvalid;
    }

    /**
     * 保存自定义输入
     */
    private void saveCustomInput() {
        // The typed text is stored even when invalid, so it is shown again when this group is
        // reopened.
        if (groupIndex == 3) {
            mTextMinPrice = minEditText.getText().toString().trim();
            mTextMaxPrice = maxEditText.getText().toString().trim();
            if (isInputValid(mTextMinPrice, mTextMaxPrice)) {
                NewHouseFilterBean priceFilterBean = new NewHouseFilterBean();
                priceFilterBean.parentPosition = 3;
                // Builds the tag label from the range, for example "80-120万".
                priceFilterBean.name = mTextMinPrice + "-" + mTextMaxPrice + "万";
                priceFilterBean.minValue = mTextMinPrice;
                priceFilterBean.maxValue = mTextMaxPrice;
                // Position -1 marks a custom range. initData will not use it as a row index.
                priceFilterBean.position = -1;
                addCustmerFilterItem(priceFilterBean);
            }
        } else if (groupIndex == 4) {
            mTextMinArea = minEditText.getText().toString().trim();
            mTextMaxArea = maxEditText.getText().toString().trim();
            if (isInputValid(mTextMinArea, mTextMaxArea)) {
                NewHouseFilterBean areaFilterBean = new NewHouseFilterBean();
                areaFilterBean.parentPosition = 4;
                areaFilterBean.name = mTextMinArea + "-" + mTextMaxArea + "平米";
                areaFilterBean.minValue = mTextMinArea;
                areaFilterBean.maxValue = mTextMaxArea;
                areaFilterBean.position = -1;
                addCustmerFilterItem(areaFilterBean);
            }
        }
    }

    /**
     * 添加自定输入
     *
     * @param item 需要添加的对象
     */
    private void addCustmerFilterItem(NewHouseFilterBean item) {
        // Replaces the group's previous pick, whether a list entry or an earlier range. The break
        // avoids ConcurrentModificationException.
        for (NewHouseFilterBean bean : selectFiterBeans) {
            if (bean.parentPosition == item.parentPosition) {
                selectFiterBeans.remove(bean);
                break;
            }
        }
        selectFiterBeans.add(item);
        // Passes -1, an index that no row has, then redraws the tags.
        childAdapter.selectItemRefresh(-1);
        initTags();
    }

    /**
     * Both groups share the two fields, so they are rewritten from the per-group texts.
     */
    private void updateFootView() {
        if (groupIndex == 3) {
            minEditText.setText(mTextMinPrice);
            maxEditText.setText(mTextMaxPrice);
        }else if (groupIndex == 4) {
            minEditText.setText(mTextMinArea);
            maxEditText.setText(mTextMaxArea);
        }
    }

    /**
     * @see TextView.OnEditorActionListener#onEditorAction(TextView, int, KeyEvent)
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Done in either field saves the range. Returning false lets the framework still run its
        // default handling for the action.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            saveCustomInput();
        }
        return false;
    }
}
