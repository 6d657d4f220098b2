/*
 * Two-column filter screen for price, area and house type: the left list picks a group, the right
 * list picks a preset row for that group, and a footer with two fields takes a custom min/max
 * range for price or area. initData copies the static cache into working fields, and clicks, tag
 * taps and editor actions change only those working fields. On save, saveInputFilter writes them
 * back to the static cache and the screen closes with RESULT_OK. The static getters turn the
 * cached indexes into numeric ranges for the caller.
 */
package com.torneza.ui.app.customer;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.ui.adapter.FilterListAdapter;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.view.MyEditText;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;
import com.cydetec.nuwa.Hack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 更多筛选界面
 */
public class CustomerFilterMoreActivity extends BaseActivity implements AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

	private ListView lv_group, lv_child;
	private FilterListAdapter groupAdapter, childAdapter;
	private LinearLayout mTagLayout;
	private TextView mTopPriceTag, mTopAreaTag, mTopHouseTypeTag;
	/**
	 * 1 selects the sale price list with the 万 unit, 2 the rental price list with 元/月; read from
	 * shared preferences in initData.
	 */
	private int buyOrRent = 0;

	/**
	 * Selected group row: 0 price, 1 area, 2 house type; it decides which child list is shown and
	 * which values the footer fields edit.
	 */
	private int mGroupIndex = 0;
	/**
	 * Working selections: 0 is the first row and clears the condition, Integer.MAX_VALUE marks a
	 * typed custom range, other values are preset rows.
	 */
	private int mPriceIndex = 0, mAreaIndex = 0, mHouseTypeIndex = 0;
	/**
	 * Cache kept across openings of the screen; only saveInputFilter and clearFilterCache write
	 * the indexes, and the static getters read them.
	 */
	public static int sPriceIndex = 0, sAreaIndex = 0, sHouseTypeIndex = 0,
			sFilterCount = 0;// 单例缓存

	private String[] mPriceData, mAreaData, mHouseTypeData;
	protected List<String> groupList = new ArrayList<String>();
	protected List<List<String>> childList = new ArrayList<List<String>>();
	/**
	 * The same two fields serve both the price and the area group, chosen by mGroupIndex.
	 */
	private MyEditText typedMinPrice, typedMaxPrice;
	private String mTextMinPrice, mTextMaxPrice, mTextMinArea, mTextMaxArea;
	private static String sTextMinPrice, sTextMaxPrice, sTextMinArea, sTextMaxArea;
	private View mFooterView;
	/**
	 * Set when typed input fails isInputValid, so the save button keeps the screen open.
	 */
	private boolean cantClosed;
	/**
	 * Tag text keyed by group index 0, 1, 2; the instance copy is cloned from and back to this, so
	 * unsaved edits never touch the cache.
	 */
	private static SparseArray<String> sTagsBuffer = new SparseArray<String>();
	private SparseArray<String> mTagsBuffer = new SparseArray<String>();

	static {
		// 仅用于引用 Hack 类，不会执行
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void initIntentData(Bundle savedInstanceState) {
		super.initIntentData(savedInstanceState);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter_more);
		init();
	}

	private void init() {
		lv_group = (ListView) findViewByIdExt(R.id.lv_group);
		lv_child = (ListView) findViewByIdExt(R.id.lv_child);
		mTagLayout = (LinearLayout) findViewByIdExt(R.id.ll_tag_area);
		mTopPriceTag = (TextView) findViewByIdExt(R.id.filter_tag1);
		mTopAreaTag = (TextView) findViewByIdExt(R.id.filter_tag2);
		mTopHouseTypeTag = (TextView) findViewByIdExt(R.id.filter_tag3);
		groupAdapter = new FilterListAdapter(this, false, false,true);
		childAdapter = new FilterListAdapter(this, true, true);

		lv_child.setOnItemClickListener(this);
		lv_group.setOnItemClickListener(this);
		findViewByIdExt(R.id.btn_back).setOnClickListener(this);
		findViewByIdExt(R.id.btn_save).setOnClickListener(this);

		mTopPriceTag.setOnClickListener(this);
		mTopAreaTag.setOnClickListener(this);
		mTopHouseTypeTag.setOnClickListener(this);

		// 最大最小价格自定义输入框处理
		mFooterView = View.inflate(this, R.layout.view_filter_list_footer,
				null);
		typedMinPrice = (MyEditText) mFooterView
				.findViewById(R.id.et_filter_min_price);
		typedMaxPrice = (MyEditText) mFooterView
				.findViewById(R.id.et_filter_max_price);
		typedMinPrice.setOnEditorActionListener(this);
		typedMaxPrice.setOnEditorActionListener(this);
		// initData must run before initAdapter, which reads childList.get(0) and mTagsBuffer.
		initData();
		initAdapter();
	}

	private void initAdapter() {
		groupAdapter.setDatas(groupList);
		// The child column starts on the price group, matching mGroupIndex 0.
		childAdapter.setDatas(childList.get(0));
		groupAdapter.setCurrentPosition(0);
		childAdapter.setCurrentPosition(mPriceIndex);// 初始时默认显示第一组的"价格"
		mFooterView.setVisibility(View.VISIBLE);
		lv_child.addFooterView(mFooterView);
		lv_child.setAdapter(childAdapter);
		lv_group.setAdapter(groupAdapter);
		// Restores the top tags from the cloned buffer: key 0 is price, 1 area, 2 house type.
		if (mTagsBuffer.size() == 0) {
			childAdapter.setCurrentPosition(0);
		} else {
			mTagLayout.setVisibility(View.VISIBLE);
			if (mTagsBuffer.get(0) != null) {
				mTopPriceTag.setVisibility(View.VISIBLE);
				mTopPriceTag.setText("   " + mTagsBuffer.get(0) + "   ");
			}
			if (mTagsBuffer.get(1) != null) {
				mTopAreaTag.setVisibility(View.VISIBLE);
				mTopAreaTag.setText("   " + mTagsBuffer.get(1) + "   ");
			}
			if (mTagsBuffer.get(2) != null) {
				mTopHouseTypeTag.setVisibility(View.VISIBLE);
				mTopHouseTypeTag.setText("   " + mTagsBuffer.get(2) + "   ");
			}
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		buyOrRent = MyApplication.getInstance().getSharedPreferencesFactory()
				.getBuyOrRent();
		if (buyOrRent == 1) {
			mPriceData = UIUtils.getStringArray(R.array.house_price);
		} else if (buyOrRent == 2) {
			mPriceData = UIUtils.getStringArray(R.array.house_rental_price);
		}
		mAreaData = UIUtils.getStringArray(R.array.house_area);
		mHouseTypeData = UIUtils.getStringArray(R.array.house_type);

		// The order of these adds must match the group rows, since group position is used directly
		// as the childList index.
		childList.add(Arrays.asList(mPriceData));
		childList.add(Arrays.asList(mAreaData));
		childList.add(Arrays.asList(mHouseTypeData));

		groupList
				.addAll(Arrays.asList(UIUtils.getStringArray(R.array.filter_tag)));
		
		// Working copies start from the cache; changes stay here until save.
		mTextMinPrice = sTextMinPrice;
		mTextMaxPrice = sTextMaxPrice;
		mTextMinArea = sTextMinArea;
		mTextMaxArea = sTextMaxArea;
		mPriceIndex = sPriceIndex;
		mAreaIndex = sAreaIndex;
		mHouseTypeIndex = sHouseTypeIndex;

		// Cloned so removing or adding tags here does not alter sTagsBuffer before save.
		mTagsBuffer = sTagsBuffer.clone();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// One listener serves both lists, told apart by view id.
		switch (parent.getId()) {
		case R.id.lv_group:
			groupAdapter.setCurrentPosition(position);
			mGroupIndex = position;
			childAdapter.setDatas(childList.get(position));
			// updateFootView reads mGroupIndex, so it must be set first, as on the line above.
			updateFootView();
			switch (position) {
			case 0:
				childAdapter.setCurrentPosition(mPriceIndex);
				mFooterView.setVisibility(View.VISIBLE);
				break;
			case 1:
				childAdapter.setCurrentPosition(mAreaIndex);
				mFooterView.setVisibility(View.VISIBLE);
				break;
			case 2:
				childAdapter.setCurrentPosition(mHouseTypeIndex);
				// House type has no custom range, so the footer is hidden.
				mFooterView.setVisibility(View.GONE);
				break;
			}
			break;
		case R.id.lv_child:
			childAdapter.setCurrentPosition(position);
			// Row 0 is the clearing row; it does not show the tag bar, and resolveItemClick hides
			// the bar once no tags remain.
			if (position != 0) {
				mTagLayout.setVisibility(View.VISIBLE);
			}
			switch (mGroupIndex) {
			case 0:
				// Example: group 1, row 3 puts childList.get(1).get(3) into the area tag and
				// buffer key 1, and mAreaIndex becomes 3.
				resolveItemClick(mTopPriceTag, position, mGroupIndex);
				mPriceIndex = position;
				break;
			case 1:
				resolveItemClick(mTopAreaTag, position, mGroupIndex);
				mAreaIndex = position;
				break;
			case 2:
				resolveItemClick(mTopHouseTypeTag, position, mGroupIndex);
				mHouseTypeIndex = position;
				break;
			}
			break;
		}

	}

	private void resolveItemClick(TextView topTag, int position,
			int mGroupIndex) {
		// The passed group index is the buffer key; row 0 removes that group's tag, any other row
		// stores the row's text.
		if (position == 0) {
			mTagsBuffer.remove(mGroupIndex);
			topTag.setVisibility(View.GONE);
			if (mTagsBuffer.size() == 0) {
				mTagLayout.setVisibility(View.GONE);
			}
		} else {
			String text = childList.get(mGroupIndex).get(position);
			topTag.setVisibility(View.VISIBLE);
			topTag.setText("   " + text + "   ");
			mTagsBuffer.put(mGroupIndex, text);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_save:
			// 保存自定义筛选条件
			String typedMin = typedMinPrice.getText().toString().trim();
			String typedMax = typedMaxPrice.getText().toString().trim();
			if (Tools.isEmpty(typedMin) && Tools.isEmpty(typedMax)) {
				cantClosed = false;
			}else{
				saveCustomInput();
			}
			if (!cantClosed) {
				// 返回界面
				saveInputFilter();
				backForResult(CustomerFilterMoreActivity.class, new Bundle(), Activity.RESULT_OK);
			}
			break;
		case R.id.filter_tag1:
			// Tapping a top tag clears that condition: the tag is hidden and its index reset to
			// the clearing row.
			mTopPriceTag.setVisibility(View.GONE);
			mPriceIndex = 0;
			mTagLayoutController(0);
			break;
		case R.id.filter_tag2:
			mTopAreaTag.setVisibility(View.GONE);
			mAreaIndex = 0;
			mTagLayoutController(1);
			break;
		case R.id.filter_tag3:
			mTopHouseTypeTag.setVisibility(View.GONE);
			mHouseTypeIndex = 0;
			mTagLayoutController(2);
			break;
		}
	}

	/**
	 * If the cleared group is the one on screen, the child highlight moves to row 0 as well; the
	 * bar hides when no tags are left.
	 */
	private void mTagLayoutController(int tagGroupIndex) {
		mTagsBuffer.remove(tagGroupIndex);
		if (tagGroupIndex == mGroupIndex) {
			childAdapter.setCurrentPosition(0);
		}
		if (mTagsBuffer.size() == 0) {
			mTagLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The Done key runs the same check as save; returning false leaves the default keyboard
		// handling in place.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			saveCustomInput();
		}
		return false;
	}

	private void saveCustomInput() {
		// Price or area input that fails the check sets cantClosed; house type has no custom
		// input and never blocks closing.
		if (mGroupIndex == 0) {
			mTextMinPrice = typedMinPrice.getText().toString().trim();
			mTextMaxPrice = typedMaxPrice.getText().toString().trim();
			if (isInputValid(mTextMinPrice, mTextMaxPrice)) {
				cantClosed = false;
				// Integer.MAX_VALUE marks a custom price; getPriceResult then parses sTextMinPrice
				// and sTextMaxPrice.
				mPriceIndex = Integer.MAX_VALUE;
				childAdapter.setCurrentPosition(mPriceIndex);
				showPriceTag();
			} else {
				cantClosed = true;
			}
		} else if (mGroupIndex == 1) {
			mTextMinArea = typedMinPrice.getText().toString().trim();
			mTextMaxArea = typedMaxPrice.getText().toString().trim();
			if (isInputValid(mTextMinArea, mTextMaxArea)) {
				cantClosed = false;
				mAreaIndex = Integer.MAX_VALUE;
				childAdapter.setCurrentPosition(mAreaIndex);
				showAreaTag();
			} else {
				cantClosed = true;
			}
		} else {
			cantClosed = false;
		}
	}

	/**
	 * Refills the fields with the stored text of the newly chosen group; for group 2 the fields
	 * keep their text but are hidden.
	 */
	private void updateFootView() {
		if (mGroupIndex == 0) {
			typedMinPrice.setText(mTextMinPrice);
			typedMaxPrice.setText(mTextMaxPrice);
		} else if (mGroupIndex == 1) {
			typedMinPrice.setText(mTextMinArea);
			typedMaxPrice.setText(mTextMaxArea);
		}
	}

	private void showPriceTag() {
		mTagLayout.setVisibility(View.VISIBLE);
		mTopPriceTag.setVisibility(View.VISIBLE);
		if (buyOrRent == 1) {
			// Example: buy mode, min 100, max 200 gives the tag "100－200万".
			mTopPriceTag.setText("   " + mTextMinPrice + "－" + mTextMaxPrice
					+ "万   ");
			mTagsBuffer.put(0, "   " + mTextMinPrice + "－" + mTextMaxPrice + "万   ");
		} else if (buyOrRent == 2) {
			mTopPriceTag.setText("   " + mTextMinPrice + "－" + mTextMaxPrice
					+ "元/月   ");
			mTagsBuffer.put(0, "   " + mTextMinPrice + "－" + mTextMaxPrice + "元/月   ");
		}
	}

	private void showAreaTag() {
		mTopAreaTag.setVisibility(View.VISIBLE);
		mTopAreaTag.setText("   " + mTextMinArea + "－" + mTextMaxArea + "平米   ");
		mTagsBuffer.put(1, "   " + mTextMinArea + "－" + mTextMaxArea + "平米   ");
	}

	/**
	 * 自定义输入有效性检验
	 * 
	 * @param min 最小值
	 * @param max 最大值
	 * @return 输入是否有效
	 */
	private boolean isInputValid(String min, String max) {
		// Checks max emptiness first, then min, then numeric order; returns true only when all
		// pass, so equal values pass and min "300" with max "200" shows a toast and returns false.
		boolean isInvalid = false;
		if (Tools.isEmpty(max)) {
			ToastUtil.toast("最大值输入不能为空");
		} else if (Tools.isEmpty(min)) {
			ToastUtil.toast("最小值输入不能为空");
		} else if (Long.valueOf(max) < Long.valueOf(min)) {
			ToastUtil.toast("开始数字不能大于结束数字");
		} else {
			isInvalid = true;
		}
		return isInvalid;
	}
	
	/**
	 * 价格筛选结果
	 */
	public static Pair<Integer, Integer> getPriceResult(int currentMode) {
		// Maps the cached price index to a range using the sale table for mode 1 or the rental
		// table for mode 2, e.g. index 3 in mode 2 gives (1500, 2000). Open upper bounds use
		// Integer.MAX_VALUE. Null results come from index 0, index 8 in mode 2, an unknown mode,
		// or a custom index with empty text.
		Pair<Integer, Integer> pricePair = null;
		switch (sPriceIndex) {
		case 1:
			if (currentMode == 1) {
				pricePair = new Pair<Integer, Integer>(0, 100);
			} else if (currentMode == 2) {
				pricePair = new Pair<Integer, Integer>(0, 800);
			}
			break;
		case 2:
			if (currentMode == 1) {
				pricePair = new Pair<Integer, Integer>(100, 150);
			} else if (currentMode == 2) {
				pricePair = new Pair<Integer, Integer>(800, 1500);
			}
			break;
		case 3:
			if (currentMode == 1) {
				pricePair = new Pair<Integer, Integer>(150, 200);
			} else if (currentMode == 2) {
				pricePair = new Pair<Integer, Integer>(1500, 2000);
			}
			break;
		case 4:
			if (currentMode == 1) {
				pricePair = new Pair<Integer, Integer>(200, 250);
			} else if (currentMode == 2) {
				pricePair = new Pair<Integer, Integer>(2000, 3000);
			}
			break;
		case 5:
			if (currentMode == 1) {
				pricePair = new Pair<Integer, Integer>(250, 300);
			} else if (currentMode == 2) {
				pricePair = new Pair<Integer, Integer>(3000, 5000);
			}
			break;
		case 6:
			if (currentMode == 1) {
				pricePair = new Pair<Integer, Integer>(300, 500);
			} else if (currentMode == 2) {
				pricePair = new Pair<Integer, Integer>(5000, 8000);
			}
			break;
		case 7:
			if (currentMode == 1) {
				pricePair = new Pair<Integer, Integer>(500, 1000);
			} else if (currentMode == 2) {
				pricePair = new Pair<Integer, Integer>(8000, Integer.MAX_VALUE);
			}
			break;
		case 8:
			if (currentMode == 1) {
				pricePair = new Pair<Integer, Integer>(1000, Integer.MAX_VALUE);
			}
			break;
		case Integer.MAX_VALUE:
			if (!TextUtils.isEmpty(sTextMinPrice) && !TextUtils.isEmpty(sTextMaxPrice)) {
				pricePair = new Pair<Integer, Integer>(Integer.valueOf(sTextMinPrice), Integer.valueOf(sTextMaxPrice));
			}
			break;
		}
		return pricePair;
	}

	/**
	 * 面积筛选结果
	 */
	public static Pair<Integer, Integer> getAreaResult() {
		// Maps the cached area index to a square-meter range, e.g. index 4 gives (90, 110); index
		// 0 gives null and a custom index parses the cached text.
		Pair<Integer, Integer> areaPair = null;
		switch (sAreaIndex) {
		case 1:
			areaPair = new Pair<Integer, Integer>(0, 50);
			break;
		case 2:
			areaPair = new Pair<Integer, Integer>(50, 70);
			break;
		case 3:
			areaPair = new Pair<Integer, Integer>(70, 90);
			break;
		case 4:
			areaPair = new Pair<Integer, Integer>(90, 110);
			break;
		case 5:
			areaPair = new Pair<Integer, Integer>(110, 130);
			break;
		case 6:
			areaPair = new Pair<Integer, Integer>(130, 150);
			break;
		case 7:
			areaPair = new Pair<Integer, Integer>(150, 200);
			break;
		case 8:
			areaPair = new Pair<Integer, Integer>(200, Integer.MAX_VALUE);
			break;
		case Integer.MAX_VALUE:
			areaPair = new Pair<Integer, Integer>(Integer.valueOf(sTextMinArea), Integer.valueOf(sTextMaxArea));
			break;
		}
		return areaPair;
	}

	/**
	 * 类型筛选结果
	 */
	public static int getHouseTypeResult() {
		// Indexes 1 to 6 are returned unchanged; 0 and any other value, including the custom
		// marker, give 0.
		Integer houseTypeValue = 0;
		switch (sHouseTypeIndex) {
		case 1:
			houseTypeValue = 1;
			break;
		case 2:
			houseTypeValue = 2;
			break;
		case 3:
			houseTypeValue = 3;
			break;
		case 4:
			houseTypeValue = 4;
			break;
		case 5:
			houseTypeValue = 5;
			break;
		case 6:
			houseTypeValue = 6;
			break;
		}
		return houseTypeValue;
	}
	
	/**
	 * 已选筛选条件的数量
	 */
	public static int getFilterCount() {
		// Any index above 0 counts, so a custom range counts too; e.g. custom price, area 0 and
		// type 2 give 2.
		int count = 0;
		if (sHouseTypeIndex > 0) {
			count++;
		}
		if (sAreaIndex > 0) {
			count++;
		}
		if (sPriceIndex > 0) {
			count++;
		}
		return count;
	}

	/**
	 * 清空所有筛选条件
	 */
	public static void clearFilterCache() {
		// Resets only the static cache; an open screen keeps its working copy until it saves
		// again.
		sTextMinPrice = null;
		sTextMaxPrice = null;
		sTextMinArea = null;
		sTextMaxArea = null;
		sPriceIndex = 0;
		sAreaIndex = 0;
		sHouseTypeIndex = 0;
		sFilterCount = 0;
		sTagsBuffer.clear();
	}
	
	/**
	 * 保存筛选条件
	 */
	private void saveInputFilter() {
		sTextMinPrice = mTextMinPrice;
		sTextMaxPrice = mTextMaxPrice;
		sTextMinArea = mTextMinArea;
		sTextMaxArea = mTextMaxArea;
		sPriceIndex = mPriceIndex;
		sAreaIndex = mAreaIndex;
		sHouseTypeIndex = mHouseTypeIndex;
		// Cloned so a later session editing its own copy does not change the saved tags.
		sTagsBuffer = mTagsBuffer.clone();
	}
}
