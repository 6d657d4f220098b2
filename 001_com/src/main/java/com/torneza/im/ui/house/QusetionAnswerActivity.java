/*
 * Runs a three-page question-and-answer screen: a view pager holds three AllQuestionFragment pages
 * (all questions, sent to me, my comments) under a tab strip, with a filter bar and a sort bar
 * that act on whichever page is showing. Menu data for each page comes in through setTabDatas,
 * which puts an "all" entry in front of the filter list and stores the menu for page 0, 1 or 2.
 * Each page keeps its own choices in parallel fields: order id and index, plus first-level and
 * second-level filter ids and indices. A click opens a dialog for the current page, writes the
 * pick into that page's fields, hands them to the fragment with setCurrentMenuOpion and calls
 * onRefresh. Switching pages rebuilds both bar labels from the stored indices.
 */
package com.torneza.im.ui.house;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.torneza.adapter.BaseDialogListAdapter;
import com.torneza.im.R;
import com.torneza.im.base.BaseDialog;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.ui.house.adapter.QAViewPagerAdapter;
import com.torneza.im.ui.house.dialog.FAQsMenuDialog;
import com.torneza.im.ui.house.fragment.AllQuestionFragment;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyTextView;
import com.torneza.im.view.MyViewPager;
import com.torneza.im.view.PagerSlidingTabStrip;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.FAQsMenuVo;
import com.torneza.model.bean.FAQsTabMenuVo;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.widget.titlebar.LinkTitleBar;

import java.util.ArrayList;
import java.util.List;

public class QusetionAnswerActivity extends BaseOldActivity implements View.OnClickListener {
    /**
     * Page positions 0, 1 and 2 match the mTab1*, mTab2* and mTab3* fields; every switch on
     * getCurrentItem relies on this mapping.
     */
    private MyViewPager mPager;
    private PagerSlidingTabStrip mTabs;
    /**
     * Display metrics used to turn dp and sp sizes into pixels for the tab strip.
     */
    private DisplayMetrics mDM;
    private MyTextView mSortText;
    private MyTextView mFilterText;
    /**
     * Order id of page 0, passed to the fragment as a string; null until a sort is picked.
     */
    private String mTab1Order;
    /**
     * First-level filter choice of page 0: the id goes to the fragment and the index is a position
     * in filtrates, where 0 is the prepended "all" row.
     */
    private String mTab1Filter1Id;
    private Integer mTab1Filter1Index;
    /**
     * Second-level choice of page 0: the index is a position inside
     * filtrates.get(mTab1Filter1Index).next.
     */
    private String mTab1Filter2Id;
    private Integer mTab1Filter2Index;
    /**
     * Row position of the chosen order, kept as a string and parsed back with Integer.valueOf;
     * null means no order was chosen.
     */
    private String mTab1OrderIndex;
    private AllQuestionFragment mAllQuesFragment;
    private AllQuestionFragment mSend2MeFragment;
    /**
     * Page 1 has only one filter level, so it has no Filter2 fields.
     */
    private String mTab2Order;
    private String mTab2Filter1Id;
    private Integer mTab2Filter1Index;
    private String mTab2OrderIndex;
    private AllQuestionFragment mMyCommentsFragment;
    private String mTab3Order;
    private String mTab3Filter1Id;
    private Integer mTab3Filter1Index;
    private String mTab3Filter2Id;
    private Integer mTab3Filter2Index;
    private String mTab3OrderIndex;

    /**
     * Menus stay null until setTabDatas fills them; while a page's menu is null, its filter and
     * sort clicks return without opening a dialog.
     */
    private FAQsTabMenuVo mAllQuestionMenu;
    private FAQsTabMenuVo mAskMeMenu;
    private FAQsTabMenuVo mCommentsMenu;

    static {
        // Boolean.FALSE unboxes to false, so the print never runs; the line only makes this class
        // refer to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qusetion_answer);
        mDM = getResources().getDisplayMetrics();
        mPager = (MyViewPager) findViewById(R.id.pager);
        LinkTitleBar titleBar = (LinkTitleBar) findViewById(R.id.title_bar);
        // Sets only the title bar's top padding to zero and keeps the other three sides.
        titleBar.setPadding(titleBar.getPaddingLeft(), 0, titleBar.getPaddingRight(), titleBar.getPaddingBottom());

        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        // The order these fragments are added fixes the page indices used everywhere else: 0 all
        // questions, 1 sent to me, 2 my comments.
        mAllQuesFragment = AllQuestionFragment.newInstance(AllQuestionFragment.ALL_QUESTION);
        mSend2MeFragment = AllQuestionFragment.newInstance(AllQuestionFragment.SEND_TO_ME);
        mMyCommentsFragment = AllQuestionFragment.newInstance(AllQuestionFragment.MY_COMMENTS);
        fragments.add(mAllQuesFragment);
        fragments.add(mSend2MeFragment);
        fragments.add(mMyCommentsFragment);

        QAViewPagerAdapter pagerAdapter = new QAViewPagerAdapter(getSupportFragmentManager(), fragments);
        mPager.setAdapter(pagerAdapter);
        mTabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        mTabs.setViewPager(mPager);
        // Styling is applied after setViewPager so that it covers the tabs built from the pager.
        setTabsValue();

        // The page listener is registered here, before the pager is moved to page 1 below.
        initTabMenu();

        //page从向自己提问开始
        mPager.setCurrentItem(1);
    }

    /**
     * Converts sizes with the screen density and truncates them to int. For example, 2 dp at
     * density 3.0 gives a 6-pixel indicator, and 16 sp at scaled density 2.0 gives 32-pixel text.
     */
    private void setTabsValue() {
        // 设置Tab是自动填充满屏幕的
        mTabs.setShouldExpand(true);
        // 设置分割线颜色为透明
        mTabs.setDividerColor(Color.TRANSPARENT);
        // 设置Tab标题下划线的高度
        mTabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, mDM));
        // 设置底部游标的高度
        mTabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, mDM));
        // 设置Tab标题文字的大小
        mTabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, mDM));
        // 设置游标的颜色
        mTabs.setIndicatorColor(UIUtils.getColor(R.color.new_light_green));
        // 设置选中Tab的文字颜色
        mTabs.setSelectedTextColor(UIUtils.getColor(R.color.new_light_green));
        // 取消点击Tab时的背景色
        mTabs.setTabBackground(0);
        // Thin underline in the divider color, with normal tab text in dark.
        mTabs.setUnderlineColor(UIUtils.getColor(R.color.list_divider));
        mTabs.setTextColor(UIUtils.getColor(R.color.new_light_black));
    }

    /**
     * Sends clicks on both bars to onClick and keeps the bar labels in step with the page that is
     * shown.
     */
    private void initTabMenu() {
        findViewById(R.id.fl_filter).setOnClickListener(this);
        findViewById(R.id.fl_sort).setOnClickListener(this);
        mFilterText = (MyTextView) findViewById(R.id.tv_filter);
        mSortText = (MyTextView) findViewById(R.id.tv_sort);

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (mPager.getCurrentItem()) {
                case 0:
                    // A label is redrawn only once the page's menu and the matching list are
                    // loaded; until then the bar keeps the text left by the previous page.
                    if (mAllQuestionMenu != null && mAllQuestionMenu.orders != null)
                        setPageOrderText(mTab1OrderIndex);
                    if (mAllQuestionMenu != null && mAllQuestionMenu.filtrates != null)
                        setPageFilterText(mTab1Filter1Index, mTab1Filter2Index, mAllQuestionMenu.filtrates);
                    break;

                case 1:
                    if (mAskMeMenu != null && mAskMeMenu.orders != null)
                        setPageOrderText(mTab2OrderIndex);
                    if (mAskMeMenu != null && mAskMeMenu.filtrates != null) {
                        // Page 1 indexes filtrates directly. For example, a stored index of 2
                        // shows filtrates.get(2).desc, and a null index restores the default
                        // filter label in dark.
                        if (mTab2Filter1Index != null) {
                            mFilterText.setText(mAskMeMenu.filtrates.get(mTab2Filter1Index).desc);
                            mFilterText.setTextColor(UIUtils.getColor(R.color.new_light_green));
                        } else {
                            mFilterText.setText(UIUtils.getString(R.string.qa_action_filter));
                            mFilterText.setTextColor(UIUtils.getColor(R.color.new_light_black));
                        }
                    }
                    break;

                case 2:
                    if (mCommentsMenu != null && mCommentsMenu.orders != null)
                        setPageOrderText(mTab3OrderIndex);
                    if (mCommentsMenu != null && mCommentsMenu.filtrates != null)
                        setPageFilterText(mTab3Filter1Index, mTab3Filter2Index, mCommentsMenu.filtrates);
                    break;
                default:
                    break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 设置页面排序栏的标题
     *
     * @param currentOrderIndex
     */
    private void setPageOrderText(String currentOrderIndex) {
        if (currentOrderIndex != null) {
            mSortText.setText(UIUtils.getString(R.string.qa_action_sort));
            mSortText.setTextColor(UIUtils.getColor(R.color.new_light_green));
        } else {
            mSortText.setText(UIUtils.getString(R.string.qa_action_sort));
            mSortText.setTextColor(UIUtils.getColor(R.color.new_light_black));
        }
    }

    /**
     * 设置页面筛选栏的标题
     *
     * @param filter1Index
     * @param filter2Index
     * @param filterDatas
     */
    private void setPageFilterText(Integer filter1Index, Integer filter2Index, List<FAQsMenuVo> filterDatas) {
        if (filter1Index != null && filter2Index != null) {
            mFilterText.setText(filterDatas.get(filter1Index).next.get(filter2Index).desc);
            mFilterText.setTextColor(UIUtils.getColor(R.color.new_light_green));
        } else {
            mFilterText.setText(UIUtils.getString(R.string.qa_action_filter));
            mFilterText.setTextColor(UIUtils.getColor(R.color.new_light_black));
        }
    }

    /**
     * 设置问答排序、筛选数据
     *
     * @param index
     * @param datas
     */
    public void setTabDatas(int index, FAQsTabMenuVo datas) {
        ArrayList<FAQsMenuVo> templist = new ArrayList<FAQsMenuVo>();
        FAQsMenuVo allBtn = new FAQsMenuVo();
        allBtn.desc = UIUtils.getString(R.string.owner_all);
        templist.add(allBtn);
        templist.addAll(datas.filtrates);
        datas.filtrates = templist;
        switch (index) {
        case 0:
            mAllQuestionMenu = datas;
            break;
        case 1:
            mAskMeMenu = datas;
            break;
        case 2:
            mCommentsMenu = datas;
            break;
        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {
        // The click is reported to analytics before it is handled.
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
        case R.id.fl_filter:
            // 筛选按钮
            List<FAQsMenuVo> filterDatas = null;
            // Both indices start at 0, so a dialog opened with nothing chosen highlights the first
            // row.
            int filter1Index = 0;
            int filter2Index = 0;
            switch (mPager.getCurrentItem()) {
            case 0:
                // An index is read only when its matching id is non-null; otherwise position 0
                // stays preselected.
                if (mTab1Filter1Id != null)
                    filter1Index = mTab1Filter1Index;
                if (mTab1Filter2Id != null)
                    filter2Index = mTab1Filter2Index;
                // The menu check comes after the indices are read, but no dialog opens until the
                // page's menu has arrived.
                if (mAllQuestionMenu == null)
                    return;
                filterDatas = mAllQuestionMenu.filtrates;
                break;

            case 1:
                if (mTab2Filter1Id != null)
                    filter1Index = mTab2Filter1Index;
                if (mAskMeMenu == null)
                    return;
                filterDatas = mAskMeMenu.filtrates;
                break;
            case 2:
                if (mTab3Filter1Id != null)
                    filter1Index = mTab3Filter1Index;
                if (mTab3Filter2Id != null)
                    filter2Index = mTab3Filter2Index;
                if (mCommentsMenu == null)
                    return;
                filterDatas = mCommentsMenu.filtrates;
                break;
            default:
                break;
            }

            // Page 1 gets a single-list dialog with only the first index; break leaves the outer
            // switch so FAQsMenuDialog is not built.
            if (mPager.getCurrentItem() == 1) {
                showSendToMeFilterDialog(filterDatas, filter1Index);
                break;
            }

            // This dialog reports taps on both levels to one listener; an item with a non-null
            // next list is a first-level entry.
            FAQsMenuDialog menuDialog = new FAQsMenuDialog(this, filterDatas, filter1Index, filter2Index);
            menuDialog.setDialogItemClickListener(new OnItemClickListener<FAQsMenuVo>() {
                @Override
                public void onItemClick(int position, FAQsMenuVo item, View v) {
                    switch (mPager.getCurrentItem()) {
                    case 0:
                        // A first-level tap only records the choice and does not refresh. Moving
                        // to a different first-level position clears the second level so its index
                        // does not point into another entry's next list. For example, with levels
                        // 2 and 1 stored, tapping 3 clears level 2, while tapping 2 again keeps
                        // it.
                        if (item.next != null) {
                            if (!Integer.valueOf(position).equals(mTab1Filter1Index)) {
                                mTab1Filter2Id = null;
                                mTab1Filter2Index = null;
                            }
                            mTab1Filter1Id = item.id;
                            mTab1Filter1Index = position;
                        } else {
                            mTab1Filter2Id = item.id;
                            mTab1Filter2Index = position;

                            // The second-level "all" row is found by comparing its desc with the
                            // owner_all string. clearAllFilter then nulls all four page-0 fields,
                            // including the ones just set, so the fragment receives null filter
                            // ids.
                            if (item.desc.equals(UIUtils.getString(R.string.owner_all))) {
                                clearAllFilter(0);

                            } else {
                                mFilterText.setText(item.desc);
                                mFilterText.setTextColor(UIUtils.getColor(R.color.new_light_green));
                            }

                            // The page is refreshed with its current order and both filter ids
                            // only after a second-level pick.
                            mAllQuesFragment.setCurrentMenuOpion(0, mTab1Order, mTab1Filter1Id, mTab1Filter2Id);
                            mAllQuesFragment.onRefresh();

                        }
                        break;
                    // Page 2 follows the same two-level rules as page 0, using the mTab3 fields
                    // and clearAllFilter(2).
                    case 2:
                        if (item.next != null) {
                            if (!Integer.valueOf(position).equals(mTab3Filter1Index)) {
                                mTab3Filter2Id = null;
                                mTab3Filter2Index = null;
                            }
                            mTab3Filter1Id = item.id;
                            mTab3Filter1Index = position;
                        } else {
                            mTab3Filter2Id = item.id;
                            mTab3Filter2Index = position;

                            if (item.desc.equals(UIUtils.getString(R.string.owner_all))) {
                                clearAllFilter(2);
                            } else {
                                mFilterText.setText(item.desc);
                                mFilterText.setTextColor(UIUtils.getColor(R.color.new_light_green));
                            }

                            mMyCommentsFragment
                                    .setCurrentMenuOpion(2, mTab3Order, mTab3Filter1Id, mTab3Filter2Id);
                            mMyCommentsFragment.onRefresh();
                        }
                        break;
                    default:
                        break;
                    }
                }
            });
            menuDialog.show();
            break;
        case R.id.fl_sort:
            // 排序按钮
            List<FAQsMenuVo> orderDatas = null;
            // Defaults to the first order row when this page has no stored order index.
            int orderSelectedIndex = 0;
            switch (mPager.getCurrentItem()) {
            case 0:
                if (mAllQuestionMenu == null)
                    return;
                orderDatas = mAllQuestionMenu.orders;
                if (mTab1OrderIndex != null)
                    orderSelectedIndex = Integer.valueOf(mTab1OrderIndex);
                break;
            case 1:
                if (mAskMeMenu == null)
                    return;
                orderDatas = mAskMeMenu.orders;
                if (mTab2OrderIndex != null)
                    orderSelectedIndex = Integer.valueOf(mTab2OrderIndex);
                break;
            case 2:
                if (mCommentsMenu == null)
                    return;
                orderDatas = mCommentsMenu.orders;
                if (mTab3OrderIndex != null)
                    orderSelectedIndex = Integer.valueOf(mTab3OrderIndex);
                break;

            default:
                break;
            }

            // Anonymous dialog whose adapter shows each order entry's desc as the row text.
            BaseDialog<FAQsMenuVo> orderDialog = new BaseDialog<FAQsMenuVo>(this, orderDatas, orderSelectedIndex) {
                @Override
                protected BaseDialogListAdapter<FAQsMenuVo> initAdapter() {
                    return new BaseDialogListAdapter<FAQsMenuVo>(getContext()) {
                        @Override
                        protected String getItemData(FAQsMenuVo data) {
                            return data.desc;
                        }
                    };
                }
            };
            orderDialog.setDialogItemClickListener(new OnItemClickListener<FAQsMenuVo>() {

                @Override
                public void onItemClick(int position, FAQsMenuVo item, View v) {

                    // Row 0 is treated as the default order and drawn dark; any other row marks
                    // the sort label green.
                    if (position == 0) {
                        mSortText.setTextColor(UIUtils.getColor(R.color.new_deep_black));
                    } else {
                        mSortText.setTextColor(UIUtils.getColor(R.color.new_light_green));
                    }

                    switch (mPager.getCurrentItem()) {
                    case 0:
                        // Both the order id and its row position are stored so that the dialog can
                        // preselect the row on reopening and the page switch can recolor the
                        // label.
                        mTab1Order = String.valueOf(item.id);
                        mTab1OrderIndex = String.valueOf(position);

                        mAllQuesFragment.setCurrentMenuOpion(0, mTab1Order, mTab1Filter1Id, mTab1Filter2Id);
                        mAllQuesFragment.onRefresh();
                        break;
                    case 1:
                        mTab2Order = String.valueOf(item.id);
                        mTab2OrderIndex = String.valueOf(position);

                        // Page 1 has no second filter level, so null is passed for it.
                        mSend2MeFragment.setCurrentMenuOpion(1, mTab2Order, mTab2Filter1Id, null);
                        mSend2MeFragment.onRefresh();
                        break;
                    case 2:
                        mTab3Order = String.valueOf(item.id);
                        mTab3OrderIndex = String.valueOf(position);

                        mMyCommentsFragment.setCurrentMenuOpion(2, mTab3Order, mTab3Filter1Id, mTab3Filter2Id);
                        mMyCommentsFragment.onRefresh();
                        break;

                    default:
                        break;
                    }
                }
            });
            orderDialog.show();
            break;
        default:
            break;
        }
    }

    /**
     * 清除所有筛选条件
     *
     * @param currentPage
     */
    private void clearAllFilter(int currentPage) {
        mFilterText.setText(UIUtils.getString(R.string.owner_all));
        mFilterText.setTextColor(UIUtils.getColor(R.color.new_light_black));
        if (currentPage == 0) {
            mTab1Filter1Index = null;
            mTab1Filter2Index = null;
            mTab1Filter1Id = null;
            mTab1Filter2Id = null;
        } else {
            mTab3Filter1Index = null;
            mTab3Filter2Index = null;
            mTab3Filter1Id = null;
            mTab3Filter2Id = null;
        }
    }

    /**
     * 向我提问页 显示单筛选对话框
     *
     * @param filterDatas
     * @param filter1Index
     */
    private void showSendToMeFilterDialog(List<FAQsMenuVo> filterDatas, int filter1Index) {
        BaseDialog<FAQsMenuVo> singleFilterDialog = new BaseDialog<FAQsMenuVo>(this, filterDatas, filter1Index) {
            @Override
            protected BaseDialogListAdapter<FAQsMenuVo> initAdapter() {
                return new BaseDialogListAdapter<FAQsMenuVo>(getContext()) {

                    @Override
                    protected String getItemData(FAQsMenuVo data) {
                        return data.desc;
                    }
                };
            }
        };
        singleFilterDialog.setHeightWrapContent(true);
        singleFilterDialog.setDialogItemClickListener(new OnItemClickListener<FAQsMenuVo>() {

            @Override
            public void onItemClick(int position, FAQsMenuVo item, View v) {
                mFilterText.setText(item.desc);
                if (item.desc.equals(UIUtils.getString(R.string.owner_all))) {
                    mFilterText.setTextColor(UIUtils.getColor(R.color.new_light_black));
                } else {
                    mFilterText.setTextColor(UIUtils.getColor(R.color.new_light_green));
                }

                mTab2Filter1Id = item.id;
                mTab2Filter1Index = position;
                mSend2MeFragment.setCurrentMenuOpion(1, mTab2Order, mTab2Filter1Id, null);
                mSend2MeFragment.onRefresh();
            }
        });
        singleFilterDialog.show();
    }

}
