/*
 * Shows a filter screen where the user picks price, area and house-type limits from a two-level
 * list, or types a min/max range for price and area, and keeps the saved choice in static fields
 * that other code reads. On create, initData copies the static saved state into instance working
 * copies, and initAdapter shows the price group and rebuilds the top tag strip from the cloned tag
 * buffer. Clicks on the left list, the right list, the tag chips and the typed fields change only
 * the working copies. Only the save button writes them back through saveInputFilter, so leaving by
 * back drops every edit; the static getters then turn the saved indexes into ranges.
 */
package com.torneza.im.ui.customer;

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

import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.customer.adapter.FilterListAdapter;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyEditText;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomerFilterMoreActivity extends BaseOldActivity implements
		AdapterView.OnItemClickListener, TextView.OnEditorActionListener,
		View.OnClickListener {

	/**
	 * Read from shared preferences: 1 selects the sale price array and the "万" tag unit, 2 the
	 * rental price array and "元/月"; callers pass the same code to getPriceResult as currentMode.
	 */
	private int buyOrRent = 0;
	/**
	 * Group shown in the right list (0 price, 1 area, 2 house type); it decides which working
	 * index a child click updates and which typed range the shared footer fields edit.
	 */
	private int mGroupIndex = 0;

	private ListView lv_group, lv_child; /// 一级listview 和二级listview
	private LinearLayout mTagLayout;

	/// 筛选器文字内容
	private String[] mPriceData;
	private String[] mAreaData;
	private String[] mHouseTypeData;

	/**
	 * Working indexes: 0 means no limit, 1 and up a preset row, and Integer.MAX_VALUE a typed
	 * range from the footer.
	 */
	private int mPriceIndex = 0;//0为不限
	private int mAreaIndex = 0;
	private int mHouseTypeIndex = 0;

	/**
	 * Saved copies that outlive the activity until clearFilterCache; the static getters read only
	 * these.
	 */
	public static int sPriceIndex = 0;//0为不限
	public static int sAreaIndex = 0;
	public static int sHouseTypeIndex = 0;
	/**
	 * Only clearFilterCache writes this; getFilterCount counts from the saved indexes instead.
	 */
	public static int sFilterCount = 0;

	/**
	 * groupList entry i titles childList entry i, so both must keep the order price, area, house
	 * type.
	 */
	protected List<String> groupList = new ArrayList<String>();
	protected List<List<String>> childList = new ArrayList<List<String>>();

	/**
	 * The same two fields serve both price and area; updateFootView reloads them whenever the
	 * group changes.
	 */
	private MyEditText typedMinPrice, typedMaxPrice;

	private FilterListAdapter childAdapter, groupAdapter;

	// 自定义输入区域
	private View mFooterView;

	// 顶部筛选标签
	private TextView mTopPriceTag, mTopAreaTag, mTopHouseTypeTag;

	//筛选后显示的标签 price area type对应下标 0 1 2
	private SparseArray<String> mTagsBuffer = new SparseArray<String>();
	/**
	 * The working buffer is cloned from this in initData and cloned back in saveInputFilter, so
	 * edits never reach the saved buffer before save.
	 */
	private static SparseArray<String> sTagsBuffer = new SparseArray<String>();
	
	/**
	 * Working typed texts; null when that group has no typed range.
	 */
	private String mTextMinPrice;
	private String mTextMaxPrice;
	private String mTextMinArea;
	private String mTextMaxArea;
	/**
	 * Set true by saveCustomInput when a typed price is rejected, which stops the save button from
	 * closing the screen.
	 */
	private boolean cantClosed;
	private static String sTextMinPrice;
	private static String sTextMaxPrice;
	private static String sTextMinArea;
	private static String sTextMaxArea;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void initIntentData(Bundle bundle) {
		super.initIntentData(bundle);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter_more);
		init();
	}

	private void init() {
		// Views and adapters must exist before initAdapter, which fills them with the data
		// initData loads.
		lv_group = (ListView) findViewByIdExt(R.id.lv_group);
		lv_child = (ListView) findViewByIdExt(R.id.lv_child);
		
		mTagLayout = (LinearLayout) findViewByIdExt(R.id.ll_tag_area);
		
		mTopPriceTag = (TextView) findViewByIdExt(R.id.filter_tag1);
		mTopAreaTag = (TextView) findViewByIdExt(R.id.filter_tag2);
		mTopHouseTypeTag = (TextView) findViewByIdExt(R.id.filter_tag3);
		
		groupAdapter = new FilterListAdapter(this, false, false, true);
		childAdapter = new FilterListAdapter(this, true, true);
		
		
		lv_child.setOnItemClickListener(this);
		lv_group.setOnItemClickListener(this);
		
		findViewByIdExt(R.id.btn_back).setOnClickListener(this);
		findViewByIdExt(R.id.btn_save).setOnClickListener(this);
		mTopPriceTag.setOnClickListener(this);
		mTopAreaTag.setOnClickListener(this);
		mTopHouseTypeTag.setOnClickListener(this);
		
		// Inflated once and shared by every group; it holds the typed min/max fields.
		mFooterView = View.inflate(this, R.layout.view_filter_list_footer, null);
		typedMinPrice = (MyEditText) mFooterView.findViewById(R.id.et_filter_min_price);
		typedMaxPrice = (MyEditText) mFooterView.findViewById(R.id.et_filter_max_price);
		typedMinPrice.setOnEditorActionListener(this);
		typedMaxPrice.setOnEditorActionListener(this);

		// initData must run first, because initAdapter reads childList and the restored indexes.
		initData();
		initAdapter();
	}

	private void initAdapter() {
		groupAdapter.setDatas(groupList);
		childAdapter.setDatas(childList.get(0));
		groupAdapter.setCurrentPosition(0);
		childAdapter.setCurrentPosition(mPriceIndex);
		
		mFooterView.setVisibility(View.VISIBLE);
		// Older ListView versions accept footers only before setAdapter, so this call comes first.
		lv_child.addFooterView(mFooterView);

		lv_child.setAdapter(childAdapter);
		lv_group.setAdapter(groupAdapter);
		
		///价格、面积、户型筛选中有一个有值
		if (mTagsBuffer.size() == 0) {
			childAdapter.setCurrentPosition(0);
		}else {
			mTagLayout.setVisibility(View.VISIBLE);
			if (mTagsBuffer.get(0) != null) {
				mTopPriceTag.setVisibility(View.VISIBLE);
				// Tag text is padded with three spaces on each side.
				mTopPriceTag.setText("   "+mTagsBuffer.get(0)+"   ");
			}
			if (mTagsBuffer.get(1) != null) {
				mTopAreaTag.setVisibility(View.VISIBLE);
				mTopAreaTag.setText("   "+mTagsBuffer.get(1)+"   ");
			}
			if (mTagsBuffer.get(2) != null) {
				mTopHouseTypeTag.setVisibility(View.VISIBLE);
				mTopHouseTypeTag.setText("   "+mTagsBuffer.get(2)+"   ");
			}
		}

	}

	private void initData() {

		buyOrRent = BaseSharedPreferences.getBuyOrRent();
		if (buyOrRent == 1) {
			mPriceData = UIUtils.getStringArray(R.array.house_price);
		} else if (buyOrRent == 2) {
			mPriceData = UIUtils.getStringArray(R.array.house_rental_price);
		}
		mAreaData = UIUtils.getStringArray(R.array.house_area);
		mHouseTypeData = UIUtils.getStringArray(R.array.house_type);
	
		// The order of these adds sets the group index: price 0, area 1, house type 2.
		childList.add(Arrays.asList(mPriceData));
		childList.add(Arrays.asList(mAreaData));
		childList.add(Arrays.asList(mHouseTypeData));
		
		groupList.addAll(Arrays
				.asList(UIUtils.getStringArray(R.array.filter_tag)));
		// Restoring the saved state makes the screen reopen with the last saved choice.
		mTextMinPrice = sTextMinPrice;
		mTextMaxPrice = sTextMaxPrice;
		mTextMinArea = sTextMinArea;
		mTextMaxArea = sTextMaxArea;
		mPriceIndex = sPriceIndex;
		mAreaIndex =sAreaIndex;
		mHouseTypeIndex = sHouseTypeIndex;
		mTagsBuffer = sTagsBuffer.clone();

	}

	/**
	 * mPriceIndex mAreaIndex mHouseTypeIndex保存当前选择中的下标值，
	 * 保存之后写入sPriceIndex sAreaIndex sHouseTypeIndex
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AnalyticsEventsBridge.onItemClick(parent, view, position, id);
		switch (parent.getId()) {
		case R.id.lv_group:
			// mGroupIndex is set before updateFootView, because that method picks which typed
			// texts to show from it.
			groupAdapter.setCurrentPosition(position);
			mGroupIndex = position;
			childAdapter.setDatas(childList.get(position));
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
				// House type has no typed range, so its footer is hidden.
				mFooterView.setVisibility(View.GONE);
				break;

			}
			break;
		case R.id.lv_child:
			childAdapter.setCurrentPosition(position);
			// Row 0 is "no limit", so only other rows make the tag strip visible.
			if (position!=0) {
				mTagLayout.setVisibility(View.VISIBLE);
			}
			switch (mGroupIndex) {
			case 0:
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

	/**
	 * Picking a row drops any typed range of that group, so a preset and a typed range never
	 * coexist. Example: area group, row 3 shows childList.get(1).get(3) as the area chip and
	 * stores it under key 1.
	 */
	private void resolveItemClick(TextView topTag, int position, int mGroupIndex) {
		clearTypedRange(mGroupIndex);
		if (position == 0) {
			mTagsBuffer.remove(mGroupIndex);
			topTag.setVisibility(View.GONE);
			// The strip hides only after the last chip is gone.
			if(mTagsBuffer.size() == 0)
				mTagLayout.setVisibility(View.GONE);
		}else {
			String text = childList.get(mGroupIndex).get(position);
			topTag.setVisibility(View.VISIBLE);
			topTag.setText("   "+text+"   ");
			mTagsBuffer.put(mGroupIndex, text);
		}
	}

	@Override
	public void onClick(View v) {
		AnalyticsEventsBridge.onViewClick(v);
		switch (v.getId()) {
		case R.id.btn_back: // 返回
			finish();
			break;
			
		case R.id.btn_save: //保存价格、面积筛选条件
			// Typed text is taken by saveCustomInput; empty fields leave the saved ranges as they are.
			String typedMin = typedMinPrice.getText().toString().trim();
			String typedMax = typedMaxPrice.getText().toString().trim();
			if (StringUtil.isEmpty(typedMin) && StringUtil.isEmpty(typedMax)) {
				cantClosed = false;
			}else {
				saveCustomInput();
			}
			// With a rejected price range, the toast from isInputValid stays visible and the
			// screen stays open with nothing saved.
			if (!cantClosed) {
				saveInputFilter();
				setResult(RESULT_OK);
				finish();
			}
			
			break;

		// A chip click resets that group to "no limit"; mTagLayoutController removes its buffer
		// entry and typed texts.
		case R.id.filter_tag1:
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
	 * House type has no typed range, so it returns early.
	 */
	private void clearTypedRange(int groupIndex) {
		if (groupIndex == 0) {
			mTextMinPrice = null;
			mTextMaxPrice = null;
		} else if (groupIndex == 1) {
			mTextMinArea = null;
			mTextMaxArea = null;
		} else {
			return;
		}
		// The footer fields show only the displayed group's texts, so they are emptied only when
		// that group is on screen.
		if (groupIndex == mGroupIndex) {
			typedMinPrice.setText(null);
			typedMaxPrice.setText(null);
		}
	}

	private void mTagLayoutController(int tagGroupIndex) {
		mTagsBuffer.remove(tagGroupIndex);
		clearTypedRange(tagGroupIndex);
		// The displayed list highlights row 0 only when it shows the group being reset.
		if (tagGroupIndex == mGroupIndex) {
			childAdapter.setCurrentPosition(0);
		}
		if (mTagsBuffer.size() == 0) {
			mTagLayout.setVisibility(View.GONE);
		}
		
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The Done key commits the typed range at once, as save would.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			saveCustomInput();
		}

		// Returning false leaves the event unconsumed, so the default editor handling still runs.
		return false;
	}

	/**
	 * 保存有价格判断的输入框面积、价格信息
	 */
	private void saveCustomInput() {
		// Example: sale mode, price group, min "100", max "200" sets mPriceIndex to
		// Integer.MAX_VALUE, a position no preset row has, and shows "   100－200万   ".
		if (mGroupIndex == 0) {

			mTextMinPrice = typedMinPrice.getText().toString().trim();
			mTextMaxPrice = typedMaxPrice.getText().toString().trim();

			if (isInputValid(mTextMinPrice, mTextMaxPrice)) {
				cantClosed = false;
				mPriceIndex = Integer.MAX_VALUE;
				childAdapter.setCurrentPosition(mPriceIndex);
				showPriceTag();
			}else{
				cantClosed = true;
			}
		} else if (mGroupIndex == 1) {

			// Area reuses the price-named fields, because the footer is shared.
			mTextMinArea = typedMinPrice.getText().toString().trim();
			mTextMaxArea = typedMaxPrice.getText().toString().trim();

			if (isInputValid(mTextMinArea, mTextMaxArea)) {
				mAreaIndex = Integer.MAX_VALUE;
				childAdapter.setCurrentPosition(mAreaIndex);

				showAreaTag();
			}
		}

	}
	
	private void updateFootView() {
		// House type leaves the fields untouched; its footer is hidden.
		if (mGroupIndex == 0) {

			typedMinPrice.setText(mTextMinPrice);
			typedMaxPrice.setText(mTextMaxPrice);

		} else if (mGroupIndex == 1) {
			typedMinPrice.setText(mTextMinArea);
			typedMaxPrice.setText(mTextMaxArea);

		}
	}

	/**
	 * 设置筛选价格文字
	 */
	private void showPriceTag() {
		mTagLayout.setVisibility(View.VISIBLE);
		mTopPriceTag.setVisibility(View.VISIBLE);

		// The chip and the buffer get the same padded text; a buyOrRent other than 1 or 2 changes
		// neither.
		if (buyOrRent == 1) {
			mTopPriceTag.setText("   " + mTextMinPrice + "－" + mTextMaxPrice
					+ "万   ");
			mTagsBuffer.put(0, "   " + mTextMinPrice + "－" + mTextMaxPrice
					+ "万   ");
		} else if (buyOrRent == 2) {
			mTopPriceTag.setText("   " + mTextMinPrice + "－" + mTextMaxPrice
					+ "元/月   ");
			mTagsBuffer.put(0, "   " + mTextMinPrice + "－" + mTextMaxPrice
					+ "元/月   ");
		}
	}

	/**
	 * 设置筛选面积文字
	 */
	private void showAreaTag() {
		mTopAreaTag.setVisibility(View.VISIBLE);
		// Unit is square metres (平米); the text goes into buffer key 1.
		mTopAreaTag.setText("   " + mTextMinArea + "－" + mTextMaxArea + "平米   ");
		mTagsBuffer.put(1, "   " + mTextMinArea + "－" + mTextMaxArea + "平米   ");
	}

	/**
	 * 必填的输入框做输入限制
	 */
	private boolean isInputValid(String start, String end) {
		boolean isValid = false;

		// Max is checked before min, so when both are empty only the max message shows.
		if (StringUtil.isEmpty(end)) {
			ToastUtil.toast("最大值输入不能为空");
			isValid = false;
		} else if (StringUtil.isEmpty(start)) {
			ToastUtil.toast("最小值输入不能为空");
			isValid = false;
		} else if (Long.valueOf(end) < Long.valueOf(start)) {
			ToastUtil.toast("开始数字不能大于结束数字");
			isValid = false;
		} else {
			isValid = true;
		}

		return isValid;
	}
	
	// 多层筛选接口
	public static Pair<Integer, Integer> getPriceResult(int currentMode) {
		Pair<Integer, Integer> pricePair = null;
		switch (sPriceIndex) {
		// price single click action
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
		// Typed range; both saved texts must be non-empty. They are parsed as long, as
		// isInputValid compares them, and capped at Integer.MAX_VALUE.
		case Integer.MAX_VALUE:
			if (!TextUtils.isEmpty(sTextMinPrice) && !TextUtils.isEmpty(sTextMaxPrice))
			pricePair = new Pair<Integer, Integer>((int) Math.min(Long.valueOf(sTextMinPrice), Integer.MAX_VALUE), (int) Math.min(Long.valueOf(sTextMaxPrice), Integer.MAX_VALUE));
			break;

		}
        return pricePair;
	}

	/**
	 * Maps the saved area index to square-metre bounds; index 0 or any unlisted index returns
	 * null.
	 */
	public static Pair<Integer, Integer> getAreaResult() {
        Pair<Integer, Integer> areaPair = null;
		switch (sAreaIndex) {
		case 1:
			areaPair = new Pair<Integer,Integer>(0,50);
			break;
		case 2:
			areaPair = new Pair<Integer,Integer>(50,70);
			break;
		case 3:
			areaPair = new Pair<Integer,Integer>(70,90);
			break;
		case 4:
			areaPair = new Pair<Integer,Integer>(90,110);
			break;
		case 5:
			areaPair = new Pair<Integer,Integer>(110,130);
			break;
		case 6:
			areaPair = new Pair<Integer,Integer>(130,150);
			break;
		case 7:
			areaPair = new Pair<Integer,Integer>(150,200);
			break;
		case 8:
			areaPair = new Pair<Integer,Integer>(200,Integer.MAX_VALUE);
			break;
		// Unlike the price case, there is no emptiness check. A null or non-numeric saved text
		// throws here. Parsed as long and capped, as the price is.
		case Integer.MAX_VALUE:
			areaPair = new Pair<Integer,Integer>((int) Math.min(Long.valueOf(sTextMinArea), Integer.MAX_VALUE),(int) Math.min(Long.valueOf(sTextMaxArea), Integer.MAX_VALUE));
			break;

		}
        return areaPair;
	}

	/**
	 * Returns the index itself for 1 to 6, and 0 for anything else, including a typed-range
	 * marker.
	 */
	public static int getHouseTypeResult() {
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
	 * Counts groups whose saved index is above 0, so a typed range (Integer.MAX_VALUE) counts too.
	 * Example: a typed price plus area row 2 gives 2.
	 */
	public static int getFilterCount() {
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
	 * 清除更多筛选的缓存条件
	 */
	public static void clearFilterCache() {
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
	 * 保存筛选结果的信息
	 */
	private void saveInputFilter() {
		sTextMinPrice = mTextMinPrice;
		sTextMaxPrice = mTextMaxPrice;
		sTextMinArea = mTextMinArea;
		sTextMaxArea = mTextMaxArea;
		sPriceIndex = mPriceIndex;
		sAreaIndex = mAreaIndex;
		sHouseTypeIndex = mHouseTypeIndex;
		sTagsBuffer = mTagsBuffer.clone();

	}

}
