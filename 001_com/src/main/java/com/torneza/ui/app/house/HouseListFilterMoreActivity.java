/*
 * Lets the user pick house-list filters in up to three columns: groups on the left, the chosen
 * group's options in the middle, and, for the district group only, its business circles on the
 * right. Choices are held in per-instance indexes and in the values map of display labels, and
 * that map drives the removable tag strip at the top. The static s-fields carry the last saved
 * choices between openings; initIndex copies them in and saveSelected writes them back. District
 * options come from an asynchronous request started in onCreate and are inserted as the second
 * child list when it answers. Saving turns each non-zero index into a request parameter in a
 * Bundle, posts it as a FilterUpdateEvent on the default EventBus and finishes.
 */
package com.torneza.ui.app.house;

import android.content.Context;
import android.os.Bundle;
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.io.service.HouseApi;
import com.torneza.model.bean.BizcircleInfoVo;
import com.torneza.model.bean.DistrictInfoVo;
import com.torneza.model.event.FilterUpdateEvent;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.torneza.ui.adapter.HouseFilterListAdapter;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.view.RotationImageView;
import com.torneza.ui.view.TagBase;
import com.torneza.util.CollectionUtils;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;
import com.cydetec.nuwa.Hack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * 房源更多筛选页
 */
public class HouseListFilterMoreActivity extends BaseActivity implements
AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

	private static final String TAG = HouseListFilterMoreActivity.class.getSimpleName();

	private LinearLayout mTagBufferLayout;
	private ListView lv_group, lv_child; //左列筛选条件、右列筛选条件
	@Bind(R.id.lv_child_third) ListView mListThird; // 更多筛选中，右列最侧的筛选条件;
	private String[] groupDatas; //一级筛选条件
	private String[] houseSortDatas; //排序方式
	private String[] houseAreaDatas; //建筑面积
	private String[] houseOrientationDatas; //房屋朝向
	private String[] filterMoreDatas;
	private String[] houseYearDatas; //建筑年代
	private String[] housePaymentDatas; //房屋产权
	private String[] houseStatusDatas; //房屋状态
	private String[] houseRoleDatas; //委托方角色
	private String[] houseDistrictDatas; //所属城区
	/**
	 * groupIndex selects the branch taken in onItemClick and in the tag click handler: 0 sort, 1
	 * district, 2 area, 3 orientation, 4 option tags, 5 year, 6 role, 7 payment, 8 status.
	 */
	private int groupIndex = 0, childIndex = 0; //一级筛选条件序号，二级筛选条件序号

	private List<String> groupList = new ArrayList<String>();
	/**
	 * One option list per group, indexed like groupIndex; setDatas adds eight lists, and the
	 * district callback inserts the ninth at index 1, which moves area and every later group up by
	 * one.
	 */
	private List<List<String>> childList = new ArrayList<List<String>>();
	private HouseFilterListAdapter.ItemHolder multiplyView;
	private HouseFilterListAdapter groupAdapter;
	private HouseFilterListAdapter childAdapter;
	private HouseFilterListAdapter thirdAdapter;

	private String[] houseSortParam;
	private String[] houseOrientationParam; //房屋朝向
	private String[] filterMoreParam;
	private Integer[][] houseAreaParam; //建筑面积
	private String[] houseYearParam;
	private String[] housePaymentParam;
	private String[] houseStatusParam;
	private String[] houseRoleParam; //委托方角色
	private String[] houseDistrictParam; //所属城区
	/**
	 * Keyed by district id, so the right column can be rebuilt from houseDistrictParam without
	 * another request.
	 */
	private Map<Integer, List<BizcircleInfoVo>> mHouseBizcircleMap; //所属商圈

	private List<Integer> tagCheckedList = new ArrayList<Integer>();
	/**
	 * Checked option-tag rows: the key is the row in the tag list and the value is the matching
	 * filterMoreParam entry, which is sent as "tags".
	 */
	private SparseArray<String> tagCheckCollection = new SparseArray<String>();
	/**
	 * Saved copy of tagCheckCollection; initIndex and saveSelected exchange it by clone, so edits
	 * on screen stay local until saved.
	 */
	public static SparseArray<String> sTagCheckCollection = new SparseArray<String>();

	private int houseRoleIndex = 0; //委托方角色
	private int housePaymentIndex = 0, houseStatusIndex = 0;
	private int houseSortIndex = 0, houseOrientationIndex = 0; //排序方式，房屋朝向
	private int houseDistrictIndex = 0, houseBizcircleIndex = 0; //城区的序号，商圈的序号
	private int houseAreaIndex = 0, houseYearIndex = 0;

	/**
	 * These statics outlive the activity and restore the last confirmed selection on the next
	 * open; clearAllIndex resets them to 0.
	 */
	public static int sHouseSortIndex = 0, sHouseOrientationIndex = 0;
	public static int sHouseAreaIndex = 0, sHouseYearIndex = 0;
	public static int sHouseRoleIndex = 0;
	public static int sHousePaymentIndex = 0, sHouseStatusIndex = 0;
	public static int sHouseDistrictIndex = 0, sHouseBizcircleIndex = 0;
	private int curColumn;
	public static SparseArray<String> sValues = new SparseArray<String>();
	/**
	 * Labels of the current choices. Single-choice groups use their group position 0 to 8 as the
	 * key, and option tags use "1" plus the row (row 3 gives key 13). initTags makes a tag for
	 * each key below 30.
	 */
	private SparseArray<String> values = new SparseArray<String>();
	private RelativeLayout mContainer;
	private LinearLayout mMoreTags;
	private Button mClearBtn;
	private LinearLayout mMoreBtn;
	private RotationImageView mMoreImg;
	private LinearLayout mTagContainer;
	private int mScreenWidth;
	private List<TextView> tags;
	/**
	 * Pixel width allowed for the single visible tag line, set by initMetrc.
	 */
	private int llytTagsLen;
	private boolean MORE_TAGS_SHOW;// 更多标签展示隐藏的标志，默认(false)隐藏

	/**
	 * Output of the last initLineTagsItem pass: tags placed on the one line, and tags that
	 * overflow into the expandable area.
	 */
	private List<TextView> oneLineTags = new ArrayList<TextView>();
	private List<TextView> moreLineTags = new ArrayList<TextView>();

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void initIntentData(Bundle savedInstanceState) {
		super.initIntentData(savedInstanceState);
	}

	/**
	 * Order matters: setDatas needs the arrays from initDatas, setAdapter needs childList and the
	 * indexes restored by initIndex, and initTags needs the views found by initWidget. The
	 * district request started inside initDatas answers later and inserts its list at index 1.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_house_filter_more);
		initDatas();
		initView();
		setDatas();
		initIndex();
		setAdapter();
		initWidget(); //设置更多标签
		if (values.size() > 0) {
			initTags();
		}
	}

	/**
	 * Copies the saved selection into instance state; the SparseArrays are cloned so changes made
	 * here do not reach the statics before saveSelected.
	 */
	private void initIndex() {
		houseSortIndex = sHouseSortIndex;
		houseOrientationIndex = sHouseOrientationIndex;
		houseYearIndex = sHouseYearIndex;
		houseAreaIndex = sHouseAreaIndex;
		tagCheckCollection = sTagCheckCollection.clone();

		houseRoleIndex = sHouseRoleIndex;
		housePaymentIndex = sHousePaymentIndex;
		houseStatusIndex = sHouseStatusIndex;

		houseDistrictIndex = sHouseDistrictIndex;
		houseBizcircleIndex = sHouseBizcircleIndex;
		values = sValues.clone();
	}

	/**
	 * 清除上次搜索的所有筛选索引
	 */
	public static void clearAllIndex() {
		sHouseSortIndex = 0;
		sHouseOrientationIndex = 0;
		sHouseAreaIndex = 0;
		sHouseYearIndex = 0;
		sHouseRoleIndex = 0;
		sTagCheckCollection.clear();
		sHousePaymentIndex = 0;
		sHouseStatusIndex = 0;
		sHouseDistrictIndex = 0;
		sHouseBizcircleIndex = 0;
		sValues.clear();
	}

	private void initDatas() {
		groupDatas = UIUtils.getStringArray(R.array.house_filter_items);
		houseSortDatas = UIUtils.getStringArray(R.array.house_filter_sort);
		houseAreaDatas = UIUtils.getStringArray(R.array.house_area);
		houseOrientationDatas = UIUtils.getStringArray(R.array.house_filter_oritation);
		houseYearDatas = UIUtils.getStringArray(R.array.house_filter_year);
		housePaymentDatas = UIUtils.getStringArray(R.array.house_filter_properties);
		houseStatusDatas = UIUtils.getStringArray(R.array.house_filter_status);

		houseSortParam = UIUtils.getStringArray(R.array.house_param_sort);
		houseOrientationParam = UIUtils.getStringArray(R.array.house_param_face);
		houseYearParam = UIUtils.getStringArray(R.array.house_param_years);
		housePaymentParam = UIUtils.getStringArray(R.array.house_param_properties);
		houseStatusParam = UIUtils.getStringArray(R.array.house_param_status);

		// Area bounds by row, read with the same index as houseAreaDatas; null means open-ended
		// and row 0 means no area filter. Row 8 {200, null} is sent as minarea "200" and maxarea
		// "".
		houseAreaParam = new Integer[][]{{null, null}, {0, 50}, {50, 70}, {70, 90}, {90, 110}, {110, 130}, {130, 150}, {150, 200}, {200, null}};

		initHouseRoleDatas();
		initFilterTagDatas();

		initDistrictDatas();
	}


	/**
	 * 缓存并初始化城区 数据
	 */
	private void initDistrictDatas() {

		mProgressBar.show();
		// The callback fills childList and thirdAdapter, so it depends on setDatas and setAdapter
		// having run in onCreate.
		ServiceGenerator.createService(HouseApi.class).getDistrictInfoVoList().enqueue(new LinkCallbackAdapter<Result<ListVo<DistrictInfoVo>>>() {
			@Override
			public void onResponse(Result<ListVo<DistrictInfoVo>> entity, Response<?> response, Throwable throwable) {
				super.onResponse(entity, response, throwable);

				if (mProgressBar != null && mProgressBar.isShowing()) {
					mProgressBar.dismiss();
				}

				// Both failure branches still insert an empty list at index 1, so later groups
				// keep their positions and the district group shows the no-data toast.
				if (dataCorrect) {
					if (entity.data == null || CollectionUtils.isEmpty(entity.data.voList)) {
						childList.add(1, new ArrayList<String>());
						return;
					}

					List<DistrictInfoVo> mDistrictDatas = entity.data.voList;

					mHouseBizcircleMap = new HashMap<>();
					// Slot 0 holds "all" with parameter "0". With three districts both arrays have
					// length 4, and district i is stored at i + 1.
					houseDistrictDatas = new String[mDistrictDatas.size() + 1];
					houseDistrictParam = new String[mDistrictDatas.size() + 1];

					houseDistrictDatas[0] = UIUtils.getString(R.string.tag_all);
					houseDistrictParam[0] = "0";

					for (int i = 0; i < mDistrictDatas.size(); i++) {

						houseDistrictDatas[i + 1] = mDistrictDatas.get(i).name;
						houseDistrictParam[i + 1] = mDistrictDatas.get(i).id + "";

						mHouseBizcircleMap.put(mDistrictDatas.get(i).id, mDistrictDatas.get(i).bizCircleInfoVos);
					}

					childList.add(1, Arrays.asList(houseDistrictDatas));

					List<String> tempList = new ArrayList<>();

					// Parameter "0" finds no circles unless some district has id 0, so the right
					// column starts with only the "all" row.
					List<BizcircleInfoVo> bizcircleList = mHouseBizcircleMap.get(Integer.valueOf(houseDistrictParam[0]));
					if (bizcircleList == null)
						bizcircleList = new ArrayList<>();

					tempList.add(UIUtils.getString(R.string.tag_all));

					for (BizcircleInfoVo bizcircle : bizcircleList) {
						tempList.add(bizcircle.name);
					}

					thirdAdapter.setDatas(tempList);
					thirdAdapter.setCurrentPosition(0);

				} else childList.add(1, new ArrayList<String>());
			}

		});
	}


	/**
	 * flag 1 picks house_filter_tags and flag 2 picks the _rent arrays; any other value leaves
	 * filterMoreDatas and filterMoreParam null.
	 */
	private void initFilterTagDatas() {

		int flag = MyApplication.getInstance().getSharedPreferencesFactory().getBuyOrRent();

		if (flag == 1) {
			filterMoreDatas = UIUtils.getStringArray(R.array.house_filter_tags);
			filterMoreParam = UIUtils.getStringArray(R.array.house_param_tags);
		} else if (flag == 2) {
			filterMoreDatas = UIUtils.getStringArray(R.array.house_filter_tags_rent);
			filterMoreParam = UIUtils.getStringArray(R.array.house_param_tags_rent);
		}

	}

	/**
	 * Unlike initFilterTagDatas, any flag other than 2 falls back to the default role arrays.
	 */
	private void initHouseRoleDatas() {
		int flag = MyApplication.getInstance().getSharedPreferencesFactory().getBuyOrRent();

		if (flag == 2) {
			houseRoleDatas = UIUtils.getStringArray(R.array.house_filter_role_rental);
			houseRoleParam = UIUtils.getStringArray(R.array.house_param_role_rental);
		} else {
			houseRoleDatas = UIUtils.getStringArray(R.array.house_filter_role);
			houseRoleParam = UIUtils.getStringArray(R.array.house_param_role);
		}
	}

	private void initView() {
		// bind fills mListThird before its listener is set below.
		ButterKnife.bind(this);
		lv_group = (ListView) findViewByIdExt(R.id.lv_group);
		lv_child = (ListView) findViewByIdExt(R.id.lv_child);
		lv_child.setOnItemClickListener(this);
		lv_group.setOnItemClickListener(this);
		mListThird.setOnItemClickListener(this);

		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_save).setOnClickListener(this);
	}

	private void setDatas() {
		groupList = Arrays.asList(groupDatas);

		childList.add(Arrays.asList(houseSortDatas));
		childList.add(Arrays.asList(houseAreaDatas));
		childList.add(Arrays.asList(houseOrientationDatas));
		childList.add(Arrays.asList(filterMoreDatas));
		childList.add(Arrays.asList(houseYearDatas));
		childList.add(Arrays.asList(houseRoleDatas));
		childList.add(Arrays.asList(housePaymentDatas));
		childList.add(Arrays.asList(houseStatusDatas));
	}

	private void setAdapter() {
		groupAdapter = new HouseFilterListAdapter(this, false, false);
		childAdapter = new HouseFilterListAdapter(this, true);
		thirdAdapter = new HouseFilterListAdapter(this, true, true);

		groupAdapter.setDatas(groupList);
		groupAdapter.setCurrentPosition(0);

		childAdapter.setDatas(childList.get(0));
		// Group 0 is preselected, so the middle column opens on the sort options at the restored
		// sort row.
		childAdapter.setCurrentPosition(houseSortIndex);

		lv_group.setAdapter(groupAdapter);
		lv_child.setAdapter(childAdapter);
		mListThird.setAdapter(thirdAdapter);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	/**
	 * One handler serves all three lists, and the parent id tells them apart.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		List<BizcircleInfoVo> bizcircleList;
		switch (parent.getId()) {
			case R.id.lv_group:
				groupAdapter.setCurrentPosition(position);
				groupIndex = position;

				List<String> childData = childList.get(position);
				// This is empty for the district group when the request failed or returned no
				// districts.
				if (childData == null || childData.size() == 0) {
					ToastUtil.toast(R.string.no_filter_data);

					childAdapter.setDatas(null);
					thirdAdapter.setDatas(null);
					break;
				}

				childAdapter.setDatas(childData);
				// doFunction chooses the highlighted row: the stored index if values still holds a
				// label for the group, otherwise 0.
				switch (position) {
					case 0:
						houseSortIndex = doFunction(position, houseSortIndex);
						break;

					case 1:
						houseDistrictIndex = doFunction(position, houseDistrictIndex);
						break;

					case 2:
						houseAreaIndex = doFunction(position, houseAreaIndex);
						break;

					case 3:
						houseOrientationIndex = doFunction(position, houseOrientationIndex);
						break;

					case 5:
						houseYearIndex = doFunction(position, houseYearIndex);
						break;

					case 6:
						houseRoleIndex = doFunction(position, houseRoleIndex);
						break;

					case 7:
						housePaymentIndex = doFunction(position, housePaymentIndex);
						break;

					case 8:
						houseStatusIndex = doFunction(position, houseStatusIndex);
						break;

					// 选项标签（带选择框）
					case 4:
						// Option tags switch the adapter to checkbox mode. All boxes are cleared,
						// rows found in tagCheckCollection are checked again, and the single
						// highlight is set to -1 when any row is checked.
						childAdapter.init(false);
						childAdapter.setCheckBox(true);
						if (tagCheckCollection.size() > 0) {
							for (int i = 0; i < filterMoreDatas.length; i++) {
								if (tagCheckCollection.get(i) != null) {
									childAdapter.init(i, true);
								}
							}
							childAdapter.setCurrentPosition(-1);
						} else {
							childAdapter.setCurrentPosition(0);
						}
						break;
				}

				// Only the district group shows the third column, listing "all" plus the circles
				// of the current district.
				if (position == 1) {
					mListThird.setVisibility(View.VISIBLE);
					List<String> tempList = new ArrayList<>();
					tempList.add(UIUtils.getString(R.string.tag_all));
					bizcircleList = mHouseBizcircleMap.get(Integer.valueOf(houseDistrictParam[houseDistrictIndex]));
					if (bizcircleList == null)
						bizcircleList = new ArrayList<>();

					for (BizcircleInfoVo bizcircle : bizcircleList) {
						tempList.add(bizcircle.name);
					}

					thirdAdapter.setDatas(tempList);
					thirdAdapter.setCurrentPosition(houseBizcircleIndex);

				} else {
					mListThird.setVisibility(View.GONE);
				}

				break;

			case R.id.lv_child:
				childAdapter.setCurrentPosition(position);
				childIndex = position;

				// Each single-choice group stores the row and then, through itemclick, records its
				// label under key groupIndex.
				switch (groupIndex) {
					case 0:
						houseSortIndex = position;
						itemclick(position, houseSortIndex, houseSortDatas, groupIndex);
						break;

					case 1:
						// Choosing a new district resets the circle choice to "all" and rebuilds
						// the right column from that district's circles.
						houseDistrictIndex = position;
						itemclick(position, houseDistrictIndex, houseDistrictDatas, groupIndex);

						List<String> tempList = new ArrayList<>();
						tempList.add(UIUtils.getString(R.string.tag_all));

						bizcircleList = mHouseBizcircleMap.get(Integer.valueOf(houseDistrictParam[position]));
						if (bizcircleList == null)
							bizcircleList = new ArrayList<>();

						for (BizcircleInfoVo bizcircle : bizcircleList) {
							tempList.add(bizcircle.name);
						}

						thirdAdapter.setDatas(tempList);
						thirdAdapter.setCurrentPosition(0);
						houseBizcircleIndex = 0;
						break;

					case 2:
						houseAreaIndex = position;
						itemclick(position, houseAreaIndex, houseAreaDatas, groupIndex);
						break;

					case 3:
						houseOrientationIndex = position;
						itemclick(position, houseOrientationIndex, houseOrientationDatas, groupIndex);
						break;

					case 4:
						// Option tags are multi-select: multipleDispatch toggles the row and
						// updates tagCheckCollection and values, and then the tag strip is
						// rebuilt.
						multipleDispatch(position, view, tagCheckCollection, filterMoreParam, "1", filterMoreDatas);
						initTags();

						break;

					case 5:
						houseYearIndex = position;
						itemclick(position, houseYearIndex, houseYearDatas, groupIndex);
						break;

					case 6:
						houseRoleIndex = position;
						itemclick(position, houseRoleIndex, houseRoleDatas, groupIndex);
						break;

					case 7:
						housePaymentIndex = position;
						itemclick(position, housePaymentIndex, housePaymentDatas, groupIndex);
						break;

					case 8:
						houseStatusIndex = position;
						itemclick(position, houseStatusIndex, houseStatusDatas, groupIndex);
						break;
				}
				break;

			case R.id.lv_child_third:
				thirdAdapter.setCurrentPosition(position);

				switch (groupIndex) {
					case 1:
						// Row 0 is "all", so circle rows are offset by one: row 2 reads element 1
						// of the district's circle list. The circle label replaces the district
						// label under key 1.
						houseBizcircleIndex = position;

						if (position != 0) {
							values.put(1, mHouseBizcircleMap.get(Integer.valueOf(houseDistrictParam[houseDistrictIndex])).get(position - 1).name);
						} else {
							values.put(1, houseDistrictDatas[houseDistrictIndex]);
						}

						if (values.size() > 0) {
							initTags();
						} else {
							mTagContainer.removeAllViews();
							mTagBufferLayout.setVisibility(View.GONE);
						}

						break;
				}
				break;

		}
	}

	/**
	 * Row 0 is the "all" choice, so it removes the group's label instead of storing it. The strip
	 * is then rebuilt, or hidden when no labels remain.
	 */
	private void itemclick(int position, int curIndex, String[] datas, int place) {
		if (curIndex != 0) {
			values.put(place, datas[curIndex]);
		} else {
			values.remove(place);
		}
		if (values.size() > 0) {
			initTags();
		} else {
			mTagContainer.removeAllViews();
			mTagBufferLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Row 0 clears every checked option and removes values keys column+0 through column+9, which
	 * are 10 to 19 for column "1". Any other row flips its checkbox and mirrors the new state:
	 * checking row 4 stores datas[4] at collection key 4 and repo[4] at values key 14.
	 */
	private void multipleDispatch(int position, View view, SparseArray<String> collection, String[] datas, String column, String[] repo) {
		if (position == 0) {
			childAdapter.init(false);
			collection.clear();
			for (int i = 0; i < 10; i++) {
				values.remove(Integer.parseInt(column + i));
			}
			if (values.size() == 0) {
				mTagContainer.removeAllViews();
				mTagBufferLayout.setVisibility(View.GONE);
			}
		} else {
			HouseFilterListAdapter.ItemHolder holder = (HouseFilterListAdapter.ItemHolder) view.getTag();
			holder.cb_labels.toggle();
			childAdapter.init(position, holder.cb_labels.isChecked());
			if (holder.cb_labels.isChecked()) {
				collection.append(position, datas[position]);
				values.put(Integer.parseInt(column + position), repo[position]);
			} else {
				collection.remove(position);
				values.remove(Integer.parseInt(column + position));
			}
		}
	}

	/**
	 * Returns the index the caller must store. For the district group it also rebuilds the right
	 * column and highlights houseBizcircleIndex.
	 */
	private int doFunction(int position, int index) {
		childAdapter.setCheckBox(false);
		// values is keyed by group position, so a group with no label is reset to row 0 even if
		// its index field is non-zero.
		if (values.get(position) == null) {
			childAdapter.setCurrentPosition(0);
			index = 0;
		} else {
			childAdapter.setCurrentPosition(index);
			if (position == 1) {
				List<String> tempList = new ArrayList<>();
				List<BizcircleInfoVo> bizcircleList = mHouseBizcircleMap.get(Integer.valueOf(houseDistrictParam[index]));
				if (bizcircleList == null)
					bizcircleList = new ArrayList<>();
				tempList.add(UIUtils.getString(R.string.tag_all));
				for (BizcircleInfoVo bizcircle : bizcircleList) {
					tempList.add(bizcircle.name);
				}
				thirdAdapter.setDatas(tempList);
				thirdAdapter.setCurrentPosition(houseBizcircleIndex);
			}
		}
		return index;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				// With no labels, back still delivers a result without filters. With labels it
				// only finishes, so unsaved changes are dropped and the statics keep the last
				// saved state.
				if (values.size() == 0) {
					backDeliver();
				} else {
					finish();
				}

				break;

			case R.id.btn_save:
				backDeliver();
				break;
			// The overflow area expands only when some tags did not fit on the single line.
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

		}
	}

	/**
	 * A filter is sent only when its index is non-zero, because row 0 means "all"; a key missing
	 * from the Bundle means no constraint.
	 */
	private void backDeliver() {
		Bundle bundle = new Bundle();
		if (houseSortIndex != 0) {
			bundle.putString("sort", houseSortParam[houseSortIndex]);
		}

		if (houseOrientationIndex != 0) {
			bundle.putString("face", houseOrientationParam[houseOrientationIndex]);
		}

		if (houseAreaIndex != 0) {
			// For example, area row 3 sends minarea "70" and maxarea "90".
			bundle.putString("minarea", houseAreaParam[houseAreaIndex][0].toString());
			Integer max = houseAreaParam[houseAreaIndex][1];
			bundle.putString("maxarea", max == null ? "" : max.toString());
		}

		if (houseYearIndex != 0) {
			bundle.putString("year", houseYearParam[houseYearIndex]);
		}
		if (tagCheckCollection.size() > 0) {
			bundle.putString("tags", parseCollection(tagCheckCollection, tagCheckedList));
		}

		if (houseRoleIndex != 0) {
			bundle.putString("role", houseRoleParam[houseRoleIndex]);
		}

		if (housePaymentIndex != 0) {
			bundle.putString("payment", housePaymentParam[housePaymentIndex]);
		}

		if (houseStatusIndex != 0) {
			bundle.putString("status", houseStatusParam[houseStatusIndex]);
		}

		if (houseDistrictIndex != 0) {
			bundle.putString("district", houseDistrictParam[houseDistrictIndex]);
		}

		if (houseBizcircleIndex != 0) {
			// Circle row n maps to element n - 1 of the current district's list because row 0 is
			// "all".
			int id = mHouseBizcircleMap.get(Integer.valueOf(houseDistrictParam[houseDistrictIndex])).get(houseBizcircleIndex - 1).id;
			bundle.putString("bizcircle", id + "");

		}

		// info tells the receiver whether any label is active.
		if (values.size() > 0) {
			bundle.putBoolean("info", true);
		} else {
			bundle.putBoolean("info", false);
		}

		// Saved before posting so the statics match what the event carries.
		saveSelected();
		EventBus.getDefault().post(new FilterUpdateEvent(bundle));
		finish();
	}

	private void saveSelected() {
		sHouseSortIndex = houseSortIndex;
		sHouseOrientationIndex = houseOrientationIndex;
		sHouseYearIndex = houseYearIndex;
		sTagCheckCollection = tagCheckCollection.clone();

		sHouseRoleIndex = houseRoleIndex;
		sHousePaymentIndex = housePaymentIndex;
		sHouseStatusIndex = houseStatusIndex;

		sHouseAreaIndex = houseAreaIndex;
		sHouseDistrictIndex = houseDistrictIndex;
		sHouseBizcircleIndex = houseBizcircleIndex;
		sValues = values.clone();


	}

	/**
	 * Joins the values in ascending key order with commas, so {2: "a", 5: "b"} gives "a,b", and
	 * adds each position 0..size-1 to list. A null or empty collection gives "".
	 */
	private String parseCollection(SparseArray<String> collection, List<Integer> list) {
		String tagsParam = "";
		if (collection != null && collection.size() > 0) {
			int nsize = collection.size();
			for (int i = 0; i < nsize; i++) {
				if (i == nsize - 1) {
					tagsParam += collection.valueAt(i);
				} else {
					tagsParam += collection.valueAt(i) + ",";
				}
				list.add(i);
			}
		}

		return tagsParam;
	}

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
	 * 初始化标签应该填充的长度
	 */
	private void initMetrc() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		// For example, on a 1080-pixel-wide screen where dip2px(this, 30) returns 90, tags may use
		// 990 pixels.
		llytTagsLen = mScreenWidth - Tools.dip2px(this, 30);
	}

	/**
	 * 点击显示更多
	 */
	private void clickShowMore() {
		mMoreImg.rotation();
		mContainer.setVisibility(View.VISIBLE);
		mMoreTags.setVisibility(View.VISIBLE);
		mClearBtn.setVisibility(View.VISIBLE);

		// Tag views are detached from the old rows first, because Android refuses to add a view
		// that still has a parent.
		for (int i = 0; i < mMoreTags.getChildCount(); i++) {
			LinearLayout temp = (LinearLayout) mMoreTags.getChildAt(i);
			temp.removeAllViews();
		}

		mMoreTags.removeAllViews();
		setMoreTagsItem(mMoreTags, moreLineTags);
	}

	/**
	 * Works on a copy of the list. Each pass builds one row through initMoreTagsItem, which
	 * removes the tags it places, and every row after the first gets a top margin of dip2px(this,
	 * 7). Rows are packed against mScreenWidth, not llytTagsLen.
	 */
	private void setMoreTagsItem(LinearLayout ll_container, List<TextView> tags) {
		List<TextView> temptags = new ArrayList<TextView>();
		temptags.addAll(tags);
		int line = 0;
		ll_container.removeAllViews();
		while (temptags.size() > 0) {
			LinearLayout ll_tag;
			ll_tag = new LinearLayout(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			if (line != 0) {
				params.setMargins(0, Tools.dip2px(this, 7), 0, 0);
			}
			ll_tag.setLayoutParams(params);
			initMoreTagsItem(this, ll_tag, temptags,
					mScreenWidth);
			line++;
			ll_container.addView(ll_tag);
		}
	}

	/**
	 * 点击隐藏更多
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
	 * 点击清除所有选择
	 */
	private void clickClearAll() {
		// Resets only instance state and views; the statics keep the last saved selection until
		// backDeliver saves the cleared state.
		clickHideMore();
		moreLineTags.clear();
		oneLineTags.clear();
		values.clear();
		tags.clear();
		childAdapter.init(false);

		houseSortIndex = 0;
		houseAreaIndex = 0;
		houseOrientationIndex = 0;
		houseYearIndex = 0;
		housePaymentIndex = 0;
		houseStatusIndex = 0;
		houseDistrictIndex = 0;
		houseBizcircleIndex = 0;

		houseRoleIndex = 0;
		tagCheckCollection.clear();

		mTagContainer.removeAllViews();
		mTagBufferLayout.setVisibility(View.GONE);

		childAdapter.setCurrentPosition(0);

	}

	/**
	 * 初始化标签数据
	 */
	private void initTags() {
		// Rebuilds the strip from values with one TagBlue per key from 0 to 29 in key order;
		// initLineTagsItem then splits the tags between the line and the overflow list.
		mTagBufferLayout.setVisibility(View.VISIBLE);
		mTagContainer.setVisibility(View.VISIBLE);
		int len = values.size();
		tags = new ArrayList<TextView>();
		if (len > 0) {
			for (int i = 0; i < 30; i++) {
				if (values.get(i) != null) {
					TagBlue tag = new TagBlue(this);
					tag.setText(values.get(i));
					// The handler finds the key by comparing labels, so every key whose label
					// equals the tapped text is cleared.
					tag.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							TextView tv = (TextView) view;
							for (int i = 0; i < 30; i++) {
								if (values.get(i) != null) {
									String temp = values.get(i);
									String aid = tv.getText().toString();
									if (temp.equals(aid)) {

										// For group 3 the first reset is skipped; keys of 10 or
										// less are still cleared by the else branch below.
										switch (groupIndex) {
											case 0:
											case 1:
											case 2:
											case 4:
											case 5:
											case 6:
											case 7:
											case 8:
												tagItemClick(i);
												break;
											case 3:
												break;
											default:
												continue;
										}

										//选项标签（带复选框）
										if (i > 10) {
											values.remove(i);
											tagCheckCollection.remove(i - 10);

											if (i > 10 && i < 20 && groupIndex == 4) {
												// Turns the list row into a child index of the
												// visible ListView; a row scrolled off screen gives
												// null, and then only the adapter state is updated.
												View vi = lv_child.getChildAt(i - 10 - lv_child.getFirstVisiblePosition());
												if (vi != null) {
													multiplyView = (HouseFilterListAdapter.ItemHolder) vi.getTag();
													multiplyView.cb_labels.toggle();
													multiplyView.tv_filter.setTextColor(UIUtils.getColor(R.color.light_black));
												}
												childAdapter.init(i - 10, false);
											}

										} else {
											tagItemClick(i);
										}
									}
								}
							}
							// When the last label goes, clickClearAll also resets the indexes and
							// hides the strip.
							initTags();
							if (values.size() == 0) {
								clickClearAll();
							}
						}

					});
					tags.add(tag);
				}
			}
		}
		// While the overflow area is open, it is refilled from the new moreLineTags.
		if (MORE_TAGS_SHOW) {
			initLineTagsItem(this, mTagContainer, tags,
					llytTagsLen);
			setMoreTagsItem(mMoreTags, moreLineTags);
		} else {
			initLineTagsItem(this, mTagContainer, tags,
					llytTagsLen);
		}
	}

	/**
	 * Clears one label and the index behind it. If the key is the group shown now, the middle and
	 * right columns go back to their "all" row. Key 1 clears both the district and the circle.
	 */
	private void tagItemClick(int position) {
		values.remove(position);
		if (position == groupIndex) {
			childAdapter.setCurrentPosition(0);
			thirdAdapter.setCurrentPosition(0);
			ArrayList<String> tempList = new ArrayList<>();
			tempList.add(UIUtils.getString(R.string.tag_all));
			thirdAdapter.setDatas(tempList);
		}
		switch (position) {
			case 0:
				houseSortIndex = 0;
				break;

			case 1:
				houseDistrictIndex = 0;
				houseBizcircleIndex = 0;
				break;

			case 2:
				houseAreaIndex = 0;
				break;

			case 3:
				houseOrientationIndex = 0;
				break;

			case 5:
				houseYearIndex = 0;
				break;

			case 6:
				houseRoleIndex = 0;
				break;

			case 7:
				housePaymentIndex = 0;
				break;

			case 8:
				houseStatusIndex = 0;
				break;
		}

		// For example, key 14 unchecks row 4 in tagCheckCollection.
		if (position > 10) {
			tagCheckCollection.remove(position - 10);
		}
	}

	/**
	 * Fills the single line greedily. The first tag's left margin is counted once, and a tag fits
	 * while the running width plus two margins plus its own width stays within llytTagsLen. With
	 * budget 990, margin 10 and widths 300, 300, 300 and 100, the running width goes 320, 630,
	 * 940, and the fourth tag would need 1060, so it goes to moreLineTags.
	 */
	private void initLineTagsItem(Context context, LinearLayout ll_tag,
	                              List<TextView> tags, int llytTagsLen) {
		int sumTagLen = 0;
		ll_tag.removeAllViews();
		oneLineTags.clear();
		moreLineTags.clear();
		for (Iterator<TextView> it = tags.iterator(); it.hasNext(); ) {
			TextView tag = it.next();
			// Size is set before measuring so Tools.getWidth sees the 14 text size rather than the
			// 16f set in TagBlue.setTextColor.
			tag.setTextSize(14);
			int tagLen = Tools.getWidth(tag);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tag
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
			// While the line still has room the tag is removed from the caller's list; this does
			// not change oneLineTags or moreLineTags.
			if (sumTagLen < llytTagsLen) {
				it.remove();
			}
		}
	}

	/**
	 * Fills one row from the front of the list, counting one margin per tag, and stops at the
	 * first tag that does not fit so that the next row starts with it.
	 */
	private void initMoreTagsItem(Context context, LinearLayout ll_tag,
	                              List<TextView> tags, int llytTagsLen) {
		int sumTagLen = 0;
		ll_tag.removeAllViews();
		for (Iterator<TextView> it = tags.iterator(); it.hasNext(); ) {
			TextView tag = it.next();
			int tagLen = Tools.getWidth(tag);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tag
					.getLayoutParams();
			int leftMargin = params.leftMargin;
			if (sumTagLen == 0) {
				sumTagLen += leftMargin;
			}
			if (sumTagLen + leftMargin + tagLen <= llytTagsLen) {
				ll_tag.addView(tag);
				sumTagLen += leftMargin + tagLen;
				it.remove();
			} else {
				break;
			}
		}
	}


	/**
	 * The no-argument setText is left empty; labels are set with the inherited TextView
	 * setText(CharSequence) in initTags.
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
			setBackgroundResource(R.drawable.btn_filter_tags);
		}

		@Override
		public void setTextColor() {
			setTextColor(UIUtils.getColor(R.color.white));
			setTextSize(16f);
		}
	}

}
