/*
 * Runs a two-pane filter screen for house listings: the left list picks a filter category and the
 * right list shows that category's options, with the first option of each category acting as the
 * default. Category 0 (special) allows multi-select, while every other category is single-select.
 * Each non-default pick is collected in selectFiterBeans and shown as removable tags. Tags that
 * don't fit on one line go into an expandable panel. Save posts the collected filters and mFrom
 * through EventBus and closes the screen; back closes it without posting.
 */
package com.torneza.newlink.ui.house.filtermore;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.model.bean.NewHouseFilterBean;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.im.view.TagBase;
import com.torneza.newlink.libcore.view.filter.NewHouseFilterAdapter;
import com.torneza.newlink.ui.house.model.event.HouseFilterMoreEvent;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HouseFilterMoreActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	public static final int INPUT_PRICE_ERROR_NUMBER = 3; // 自定义价格错误时，对应于groupIndex;
	public static final int INPUT_AREA_ERROR_NUMBER = 4; // 自定义面积错误时，对应于groupIndex;
	/**
	 * Used in two ways: as idValues to build items without a values array, and as the
	 * parentPosition of the category items, which have no parent list.
	 */
	private static final int NULL_VALUE = -1;

	/**
	 * Each constant is both an index into childDatas and the parentPosition stamped on that list's
	 * items. initData must add the lists in this order, and it must match the order of the
	 * category array, because a clicked category position is used directly as a childDatas index.
	 */
	public static final int child_special_index = 0;
	public static final int child_type_index = 1;
	public static final int child_selltype_index = 2;
	public static final int child_sort_index = 3;
	public static final int child_cooperation_index = 4;
	public static final int child_tjf_index = 5;

	private ListView lv_group;
	private ListView lv_child;

	private NewHouseFilterAdapter groupAdapter;
	private NewHouseFilterAdapter childAdapter;
	/**
	 * One option list per category, in the order of the child index constants. The same bean
	 * objects are shown by childAdapter and added to selectFiterBeans, so a selected flag set on
	 * one is seen by the other.
	 */
	private List<List<NewHouseFilterBean>> childDatas = new ArrayList<>();
	/**
	 * Position of the last clicked category. Its initial value of 0 matches the special list that
	 * initData shows first, and filterItemClick uses it to choose between single-select and
	 * multi-select.
	 */
	private int groupIndex;

	private LinearLayout ll_tag_more;
	private LinearLayout ll_tag_more_container;
	private Button mClearBtn;
	private LinearLayout mMoreBtn;
	/**
	 * Tags that did not fit on the single tag line. The expandable panel lays them out in rows.
	 */
	private List<TextView> moreTagList = new ArrayList<>();
	private boolean moreTagsShow;
	private LinearLayout mTagBufferLayout; // 标签区域layout
	private LinearLayout ll_line_tag;
	private int llytTagsLen;	// 标签layout的宽度

	private int mFrom;
	/**
	 * Current non-default picks in selection order. Default items at position 0 are never added.
	 */
	private List<NewHouseFilterBean> selectFiterBeans = new ArrayList<>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newhouse_customer_filtermore);
		initView();
		initTagWidget();
		// initTagWidget must run before initData, because a restored selection makes initData call
		// initTags, which needs the tag views and llytTagsLen.
		initData();
	}

	private void initView() {
		setTitle(R.string.filter_more);
		setRightTitle(R.string.save);

		lv_group = findViewByIdExt(R.id.lv_group);
		lv_group.setOnItemClickListener(this);

		lv_child = findViewByIdExt(R.id.lv_child);
		lv_child.setOnItemClickListener(this);

		findViewByIdExt(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.tv_bar_right).setOnClickListener(this);
	}
	@Override
	protected void initIntentData(Bundle savedInstanceState) {
		// Reads only the saved state. A missing "data" entry or an empty list leaves the empty
		// default selection.
		if (savedInstanceState != null) {
			mFrom = savedInstanceState.getInt("fromType");
			try {
				List<NewHouseFilterBean> selectFiterBeansTemp =
						(List<NewHouseFilterBean>) savedInstanceState.getSerializable("data");
				if (selectFiterBeansTemp != null && selectFiterBeansTemp.size() > 0) {
					selectFiterBeans = selectFiterBeansTemp;
				}
			} catch (Exception e) {
				// If reading or casting the saved list throws, the screen closes instead of
				// showing a partial state.
				finish();
			}
		}
	}

	private void initData() {

		groupAdapter = new NewHouseFilterAdapter(this);
		lv_group.setAdapter(groupAdapter);
		// Category items get no values and a parentPosition of -1; only the name, the position and
		// the default selection of item 0 are used.
		groupAdapter.setDatas(initFilterData(R.array.newhouse_houses_filtermore, NULL_VALUE, NULL_VALUE));

		childAdapter = new NewHouseFilterAdapter(this);
		lv_child.setAdapter(childAdapter);
		//用于区分数据种类的标志位
		if (!AgentConfig.isNewhouseAgent()) { //新房二手房获取的值不一样
			childDatas.add(initFilterData(R.array.newhouse_houses_special_for_second, R.array.newhouse_houses_specialvalue_for_second, child_special_index));
		} else {
			if (AgentConfig.isFromChannel()) {
				childDatas.add(initFilterData(R.array.newhouse_houses_special_for_channel, R.array.newhouse_houses_specialvalue_for_channel, child_special_index));
			} else {
				childDatas.add(initFilterData(R.array.newhouse_houses_special, R.array.newhouse_houses_specialvalue, child_special_index));
			}
		}
		childDatas.add(initFilterData(R.array.newhouse_houses_types, R.array.newhouse_houses_typesvalues, child_type_index));

		childDatas.add(initFilterData(R.array.newhouse_houses_sellstate, R.array.newhouse_houses_sellstatevalue, child_selltype_index));
		childDatas.add(initFilterData(R.array.newhouse_houses_sort, R.array.newhouse_houses_sortvalue, child_sort_index));
		childDatas.add(initFilterData(R.array.cooperation_resblock_arrs, R.array.cooperation_resblock_params, child_cooperation_index));

		childDatas.add(initFilterData(R.array.tejiafang_arrs, R.array.tejiafang_arrs_params, child_tjf_index));

		// Mode 1 is the multi-select mode, used because category 0 (special) is the one shown
		// first.
		childAdapter.setDatas(childDatas.get(child_special_index), 1);

		// Applies restored picks to the freshly built lists. A saved pick at position -1 selects
		// nothing, but it still clears the default item of its parent list.
		if(selectFiterBeans.size() > 0){
			for(NewHouseFilterBean h : selectFiterBeans){
				if(h.position != 0){
					if(h.position != -1) {
						childDatas.get(h.parentPosition).get(h.position).selected = 1;
					}
					childDatas.get(h.parentPosition).get(0).selected = 0;
				}
			}
			initTags();
		}
	}

	/**
	 * idValues must name an array at least as long as the idNames array, or values[i] goes out of
	 * bounds. Item 0 starts selected, so every list opens on its default option.
	 */
	private List<NewHouseFilterBean> initFilterData(int idNames, int idValues, int parentPosition) {
		String[] names = UIUtil.getStringArray(mContext, idNames);
		String[] values = null;
		if (idValues != NULL_VALUE) {
			values = UIUtil.getStringArray(mContext, idValues);
		}
		List<NewHouseFilterBean> datas = new ArrayList<>();
		for (int i = 0; i < names.length; i++) {
			NewHouseFilterBean newHouseFilterBean = new NewHouseFilterBean();
			newHouseFilterBean.name = names[i];
			newHouseFilterBean.position = i;
			newHouseFilterBean.parentPosition = parentPosition;
			if (values != null) {
				newHouseFilterBean.value = values[i];
			}
			if (i == 0) {
				newHouseFilterBean.selected = 1;
			}
			datas.add(newHouseFilterBean);
		}
		return datas;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.lv_group:
		  NewHouseFilterBean groupItem = groupAdapter.getItem(position);
			groupIndex = position;

			// Clicking the category that is already selected does nothing. Otherwise the option
			// list is swapped, in multi-select mode only for the special category.
			if (groupItem.selected == 0) {
				groupAdapter.selectItemRefresh(position);
				//设置点击group不同位置的时候childAdapter的模式
				if (groupIndex == child_special_index) {
					childAdapter.setDatas(childDatas.get(position), 1);
				} else {
					childAdapter.setDatas(childDatas.get(position),0);
				}
			}
			break;
		//针对有联动的情况设置单选或者多选
		case R.id.lv_child:
			NewHouseFilterBean childBean = childAdapter.getItem(position);
			// For the cooperation category, positions 0, 1 and 2 each log their own click event
			// before the filter state changes.
			if (childBean.parentPosition == child_cooperation_index) {
				if (position == 0) {
					digAllHouse();
				} else if (position == 1) {
					digOnlyCooperative();
				} else if (position == 2) {
					digNoCooperative();
				}
			}

			filterItemClick(childBean,position);
			break;

		default:
			break;
		}
	}

	private void digNoCooperative() {
		DigStatisticsManager.saveClickEventWithAction("home", new DigActionParams.Builder()
				.put("linkxinfangapp_click", "10030_3")
				.build());
	}

	private void digOnlyCooperative() {
		DigStatisticsManager.saveClickEventWithAction("home", new DigActionParams.Builder()
				.put("linkxinfangapp_click", "10030_2")
				.build());
	}

	private void digAllHouse() {
		DigStatisticsManager.saveClickEventWithAction("home", new DigActionParams.Builder()
				.put("linkxinfangapp_click", "10030_1")
				.build());
	}

	/**
	 * Updates the bean flags, the adapter and selectFiterBeans for one option click, then rebuilds
	 * the tags. If nothing is left selected, it resets everything instead.
	 */
	private void filterItemClick(NewHouseFilterBean filterItem, int position){
		if (filterItem.selected == 0) {

			// In a single-select category, the new pick replaces the earlier pick from the same
			// parent list.
			if (groupIndex != 0) {
				childAdapter.selectItemRefresh(position);
				for (Iterator<NewHouseFilterBean> iterator = selectFiterBeans.iterator(); iterator.hasNext();){
					NewHouseFilterBean filter = iterator.next();
					if (filter.parentPosition == filterItem.parentPosition){
						selectFiterBeans.remove(filter);
						// The break stops the loop right after the list is removed from directly,
						// so the iterator is never advanced again.
						break;
					}
				}
			} else {
				// In the multi-select category, the default item clears every pick of that
				// category. Any other item just clears the default flag and keeps the other picks.
				if (position == 0) {
					childAdapter.selectItemRefresh(0);
					for (Iterator<NewHouseFilterBean> iterator = selectFiterBeans.iterator(); iterator.hasNext();){
						NewHouseFilterBean tmp = iterator.next();
						if(tmp.parentPosition == filterItem.parentPosition){
							iterator.remove();
						}
					}
				} else {
					childAdapter.getItem(0).selected = 0;
				}
				childAdapter.selectMultiItemRefresh(position);
			}

			// The default item is never stored as a filter, so choosing it only removes picks.
			if (position != 0) {
				selectFiterBeans.add(filterItem);
			}
		} else {
			// Clicking a selected option deselects it only in the multi-select category. In
			// single-select categories a selected option stays put until another one is chosen.
			if(groupIndex == 0 && position != 0) {
				selectFiterBeans.remove(filterItem);
				filterItem.selected = 0;
				childAdapter.notifyDataSetChanged();
			}
		}

		// When the last pick is removed, clickClearAll resets every list to its default item and
		// hides the tag area.
		if(selectFiterBeans.size() > 0){
			initTags();
		}else{
			clickClearAll();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_bar_right:
			// Sends the same list object that holds the picks, together with the caller tag mFrom,
			// then closes the screen.
			EventBus.getDefault().post(new HouseFilterMoreEvent(selectFiterBeans, mFrom));
			finish();
			break;
		case R.id.ll_more_columns:
			// The panel opens only when some tags overflowed; otherwise the click is ignored.
			if (moreTagsShow) {
				clickHideMore();
			} else if (moreTagList.size() > 0){
				showMoreTags();
			}
			break;
		case R.id.clear_all:
			clickClearAll();
			break;
		}
	}



	/**
	 * 选中index对应的项，其余项取消选中
	 *
	 * @param childItem
	 * @param index
	 */
	private void resetChildFilterState(List<NewHouseFilterBean> childItem, int index) {
		for (int i = 0; i < childItem.size(); i++) {
			if (i == index) {
				childItem.get(i).selected = 1;
			} else {
				childItem.get(i).selected = 0;
			}
		}
	}

	/**
	 * 刷新子数据筛选状态
	 */
	private void resetChildDataFilterState() {
		for(List<NewHouseFilterBean> o : childDatas){
			resetChildFilterState(o, 0);
		}
		childAdapter.notifyDataSetChanged();
		// Clearing the picks here keeps selectFiterBeans in step with the lists, which are all
		// back on item 0.
		selectFiterBeans.clear();
	}


	private void initTagWidget() {
		mTagBufferLayout = findViewByIdExt(R.id.ll_linetag_area);
		mMoreBtn = findViewByIdExt(R.id.ll_more_columns);
		ll_line_tag = findViewByIdExt(R.id.ll_line_tag);
		mClearBtn = findViewByIdExt(R.id.clear_all);
		ll_tag_more_container = findViewByIdExt(R.id.ll_tag_more_container); // 显示全部标签的layout
		ll_tag_more = findViewByIdExt(R.id.ll_tag_more); // 显示全部标签的layout

		mMoreBtn.setOnClickListener(this);
		mClearBtn.setOnClickListener(this);

		DisplayMetrics dm = new DisplayMetrics(); // 获取屏幕长度
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		// Width available for one row of tags. For example, a 1080 px screen where 30dp converts
		// to 90 px gives 990.
		llytTagsLen = screenWidth
				- DensityUtil.dip2px(this, 30f);
	}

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

		// Each overflow tag is detached from its old row before the rows are dropped. A view can
		// have only one parent, so the tags can then be added to new rows.
		int childcount = ll_tag_more_container.getChildCount();
		for (int i = 0; i < childcount; i++) {
			((LinearLayout) ll_tag_more_container.getChildAt(i)).removeAllViews();
		}
		ll_tag_more_container.removeAllViews();

		List<TextView> list = new ArrayList<>();
		list.addAll(moreTagList);
		int line = 0;
		// Fills rows greedily in moreTagList order. A tag that would pass llytTagsLen starts the
		// next row.
		while (list.size() > 0) {
			LinearLayout tagLy = new LinearLayout(this);
			LinearLayout.LayoutParams ly = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			if (line != 0) {
				ly.setMargins(0, DensityUtil.dip2px(this, 7f), 0, 0);
			}
			tagLy.setLayoutParams(ly);
			int nowLen = 0;
			for (Iterator<TextView> iterator = list.iterator(); iterator.hasNext();) {
				TextView tag = iterator.next();
				int len = Tools.getWidth(tag);
				int leftMargin = ((LinearLayout.LayoutParams) tag.getLayoutParams()).leftMargin;
				// The first tag in a row counts its left margin twice, as room at the row's start.
				// With a margin of 10 and widths 400, 400 and 300 against 990, the totals are 420
				// and 830, and then 1140 moves the third tag to a new row.
				if (nowLen == 0) {// 开头补齐距离
					nowLen += leftMargin;
				}
				nowLen += leftMargin + len;
				if (nowLen > llytTagsLen) {
					break;
				} else {
					tagLy.addView(tag);
					iterator.remove();
				}
			}
			line++;
			ll_tag_more_container.addView(tagLy);
		}
	}

	/**
	 * Resets the filter data first, then empties the tag line and the overflow rows and hides both
	 * tag areas.
	 */
	private void clickClearAll() {
		resetChildDataFilterState();
		moreTagsShow = false;
		ll_line_tag.removeAllViews();
		mTagBufferLayout.setVisibility(View.GONE);
		int childcount = ll_tag_more_container.getChildCount();
		for (int i = 0; i < childcount; i++) {
			((LinearLayout) ll_tag_more_container.getChildAt(i)).removeAllViews();
		}
		ll_tag_more_container.removeAllViews();
		ll_tag_more.setVisibility(View.GONE);
	}

	/**
	 * Rebuilds all tags from selectFiterBeans on every change; each tag removes its own bean when
	 * clicked.
	 */
	private void initTags() {

		mTagBufferLayout.setVisibility(View.VISIBLE);
		ll_line_tag.setVisibility(View.VISIBLE);
		List<TextView> allTags = new ArrayList<>();

		for (int i = 0,len = selectFiterBeans.size(); i < len; i++) {
			final NewHouseFilterBean bean = selectFiterBeans.get(i);
			TagGreen tag = new TagGreen(this);
			tag.setText(bean.name);
			tag.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickTagItem(bean);
				}
			});
			allTags.add(tag);
		}

		initLineTagsItem(allTags);

		// An open panel is refilled with the new overflow tags, and it is hidden once nothing
		// overflows.
		if (moreTagsShow && moreTagList.size() > 0) {
			showMoreTagsItem();
		} else {
			clickHideMore();
		}
	}

	/**
	 * Undoes one pick from its tag. A single-select list falls back to its default item, while in
	 * the special list only the matching option is deselected.
	 */
	private void clickTagItem(final NewHouseFilterBean bean) {
		selectFiterBeans.remove(bean);
		int parentPosition = bean.parentPosition;
		List<NewHouseFilterBean> groups  = childDatas.get(parentPosition);

		if(parentPosition != child_special_index){
			resetChildFilterState(groups, 0);
		}else{
			for (NewHouseFilterBean group : groups) {
				if (group.position == bean.position) {
					bean.selected = 0;
					group.selected = 0;
				}
			}
		}

		// The adapter only needs a refresh when the affected list is the one on screen.
		if (groupIndex == parentPosition) {
			childAdapter.notifyDataSetChanged();
		}

		if (selectFiterBeans.size()>0) {
			initTags();
		} else {
			clickClearAll();
		}
	}

	private void initLineTagsItem(List<TextView> allTags) {

		ll_line_tag.removeAllViews();
		moreTagList.clear();
		int nowLen = 0;
		for (Iterator<TextView> iterator = allTags.iterator(); iterator.hasNext();) {
			TextView tag = iterator.next();
			// The text size is set before measuring, so the measured width matches the size the
			// tag is shown at.
			tag.setTextSize(14);
			int len = Tools.getWidth(tag);
			int leftMargin = ((LinearLayout.LayoutParams) tag.getLayoutParams()).leftMargin;
			if (nowLen == 0) {// 开头补齐距离
				nowLen += leftMargin;
			}
			// A tag is fitted with one extra margin of room. With a limit of 990, a margin of 10
			// and widths 300, 600 and 50, the running totals are 330 and 940 (both fit), and then
			// 1000 sends the third tag to moreTagList.
			if (nowLen + leftMargin * 2 + len <= llytTagsLen) {
				ll_line_tag.addView(tag);
				nowLen += leftMargin + len;
			} else {// 放入全部标签列表
				// Later, shorter tags can still fit on the line after a longer one overflows, so
				// the line is not always a prefix of the selection order.
				moreTagList.add(tag);
			}
			if (nowLen < llytTagsLen) {
				iterator.remove();
			}
		}
	}

	private boolean isInputValid(String start, String end) {

		boolean valid = false;
		if (!StringUtil.isEmpty(end) && !StringUtil.isEmpty(start)) {
			// Valid only when both values are present, start is non-zero, end is at least start
			// and end is at most 999999. For example, start 0 fails, and start 100 with end 50
			// fails. A non-numeric string makes Long.valueOf throw.
			valid = Long.valueOf(end) >= Long.valueOf(start)
					&& Long.valueOf(start) != 0
					&& (Long.valueOf(end) <= Math.pow(10, 6) - 1);
		}
		if(!valid) {
			// The error toast depends on groupIndex: 3 and 4 each have their own message, and any
			// other category shows none.
			if(groupIndex == INPUT_PRICE_ERROR_NUMBER) {
				ToastUtil.toast(mContext, R.string.newhouse_addcustomerprice_faile);
			}else if(groupIndex == INPUT_AREA_ERROR_NUMBER) {
				ToastUtil.toast(mContext, R.string.newhouse_addcustomerarea_faile);
			}
		}
		return valid;
	}

	/**
	 * Tag view for one selected filter: themed background with white text.
	 */
	public class TagGreen extends TagBase {

		public TagGreen(Context context) {
			super(context);
		}

		@Override
		public void setBackGround() {
			setBackgroundDrawable(ThemeHelper.getDrawable(HouseFilterMoreActivity.this, R.attr.theme_drawable_filter_tags));
		}

		@Override
		public void setTextColor() {
			setTextColor(UIUtil.getColor(mContext, R.color.white));
			setTextSize(16);
		}

		@Override
		public void setText() {
			//空方法
		}

	}

}
