/*
 * Shows a new-house photo album as one swipeable gallery, with a scrollable row of category titles
 * that tracks which category the current photo belongs to. initIntentData groups the serialized
 * image beans by category and flattens them into one URL list, and onCreate needs those fields
 * already set, since it builds one title view per category and the pager from them. Tapping a
 * title jumps the pager to that category's first photo, and swiping selects the title of the
 * page's category. The isClickTitle flag is shared between clickTitle and onPageSelected so that a
 * jump made by a title tap does not recompute the title. Tapping a photo or the browser toggles
 * the title bar and the title row.
 */
package com.torneza.newhouse.ui.app.houses;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.torneza.adapter.GalleryAdapter;
import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.ImageBrowser;
import com.torneza.im.view.MyTextView;
import com.torneza.im.view.photoview.PhotoViewAttacher;
import com.torneza.newhouse.model.bean.NewHouseAlbumImageBean;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NewHouseAlbumActivity extends BaseOldActivity implements ViewPager.OnPageChangeListener,
        PhotoViewAttacher.OnPhotoTapListener, View.OnClickListener {

    /**
     * Category name to its photo URLs, in the order each category first appears in the data.
     */
    private LinkedHashMap<String, ArrayList<String>> mImageUrlMap;
    /**
     * 大标题的list
     */
    private ArrayList<String> mImageTitleList;

    private LinearLayout mTitlesLayout;
    /**
     * Title views in the same order as mImageTitleList, so an index into one is an index into the
     * other.
     */
    private List<MyTextView> tv_titles;
    private ImageBrowser imageBrowser;
    private View mTitlebarLayout, mBackView, mScrollView;
    private MyTextView mCurrentSelectedView;
    private int mDividerWidth, mDividerHeight;
    private boolean isClickTitle;
    Runnable mHideTitleAction;

    private List<String> allUrl;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        @SuppressWarnings("unchecked")
        List<NewHouseAlbumImageBean> data = (ArrayList<NewHouseAlbumImageBean>) savedInstanceState
                .getSerializable("data");
        initAlbumData(data);
    }

    /**
     * Groups photos by typeName and appends the ".800x.jpg" suffix to each URL, e.g. types A, B, A
     * give A:[a1, a2], B:[b1]. allUrl then holds [a1, a2, b1], so each category's pages are
     * contiguous in the pager. Empty input leaves all three fields null.
     */
    private void initAlbumData(List<NewHouseAlbumImageBean> data) {
        if (!CollectionUtil.isNotEmpty(data)) {
            return;
        }
        mImageUrlMap = new LinkedHashMap<>();
        mImageTitleList = new ArrayList<>();
        allUrl = new ArrayList<>();

        for (NewHouseAlbumImageBean item : data) {
            if (!mImageUrlMap.containsKey(item.typeName)) {
                ArrayList<String> temlist = new ArrayList<>();
                temlist.add(item.imageUrl + ".800x.jpg");
                mImageTitleList.add(item.typeName);
                mImageUrlMap.put(item.typeName, temlist);
            } else {
                ArrayList<String> list2 = mImageUrlMap.get(item.typeName);
                list2.add(item.imageUrl + ".800x.jpg");
            }
        }

        for (String item : mImageTitleList) {
            allUrl.addAll(mImageUrlMap.get(item));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newhouse_album);

        // If the intent held no photos, the screen stops after inflating the layout.
        if (mImageUrlMap == null || mImageTitleList == null) {
            return;
        }

        mDividerWidth = UIUtils.getDimens(R.dimen.newhouse_dimens_45);
        mDividerHeight = UIUtils.getDimens(R.dimen.newhouse_dimens_16);
        tv_titles = new ArrayList<>();

        mBackView = findViewById(R.id.btn_back);
        mBackView.setOnClickListener(this);

        mTitlesLayout = (LinearLayout) findViewById(R.id.pic_list_layout);
        mTitlebarLayout = findViewById(R.id.title_bar);
        // Every title shares one view id so onClick can route all title taps through a single
        // case; a fixed-size divider view follows each title as spacing.
        for (String title : mImageTitleList) {

            View dividerView = new View(this);
            MyTextView view = new MyTextView(this);
            view.setText(title);
            view.setId(R.id.newhouse_detail_album_item);
            view.setOnClickListener(this);
            view.setTextAppearance(this, R.style.newhouse_detail_album_type_style);

            mTitlesLayout.addView(view);
            mTitlesLayout.addView(dividerView, mDividerWidth, mDividerHeight);
            tv_titles.add(view);

        }
        mHideTitleAction = new Runnable() {
            @Override
            public void run() {
                if (View.GONE != mTitlebarLayout.getVisibility())
                    changeBackground();
            }
        };

        // The first category starts highlighted (green, 20sp); the other titles keep the style's
        // default look.
        mCurrentSelectedView = tv_titles.get(0);
        mCurrentSelectedView.setTextColor(UIUtils.getColor(R.color.color_green));
        mCurrentSelectedView.setTextSize(20);
        mScrollView = findViewById(R.id.type_scrollview);

        imageBrowser = (ImageBrowser) findViewById(R.id.imageBrowser);
        imageBrowser.setOnClickListener(this);

        if (CollectionUtil.isNotEmpty(allUrl)) {
            imageBrowser.setPointsVisible(false);

            imageBrowser.setOnPageChangeListener(this);
            imageBrowser.setPagerAdapter(new GalleryAdapter(this, allUrl, this), allUrl.size());

        }

    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        changeBackground();
    }

    private void changeBackground() {

        if (View.GONE != mTitlebarLayout.getVisibility()) {
            mTitlebarLayout.setVisibility(View.GONE);
            mScrollView.setVisibility(View.GONE);
        } else {
            mTitlebarLayout.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Highlights v and restores the previous title to white 16sp. It then scrolls the title row so
     * the title before v sits at the left edge, estimating each slot as divider plus v's own
     * width. For example, index 3 with width 100 and divider 45 gives scrollTo(290, 0).
     */
    private void resetBrowser(MyTextView v) {

        v.setTextColor(UIUtils.getColor(R.color.color_green));
        v.setTextSize(20);

        if (mCurrentSelectedView != null && v != mCurrentSelectedView) {
            mCurrentSelectedView.setTextColor(UIUtils.getColor(R.color.white));
            mCurrentSelectedView.setTextSize(16);
            int index = tv_titles.indexOf(v);

            int w = mDividerWidth + v.getWidth();

            mScrollView.scrollTo((index - 1) * w, 0);
        }
        mCurrentSelectedView = v;
    }

    /**
     * Finds the first category whose running total of photo counts passes pageIndex. With sizes
     * [2, 1], page 2 gives 2-2+1=1 after A, then 2-3+1=0 after B, so title 1 is selected.
     */
    private void setImageTitle(int pageIndex) {

        int totleLen = 0;
        final Set<Map.Entry<String, ArrayList<String>>> tSet = mImageUrlMap.entrySet();
        List<String> titleTyps = new ArrayList<>();
        for (Map.Entry<String, ArrayList<String>> tdata : tSet) {
            titleTyps.add(tdata.getKey());
        }
        int len = tSet.size();
        for (int i = 0; i < len; i++) {
            ArrayList<String> tDatas = mImageUrlMap.get(titleTyps.get(i));
            totleLen += tDatas.size();
            if (pageIndex - totleLen + 1 <= 0) {
                MyTextView tv = tv_titles.get(i);
                resetBrowser(tv);
                break;
            }
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.newhouse_detail_album_item:
                resetBrowser((MyTextView) v);
                clickTitle((MyTextView) v);
                break;

            case R.id.btn_back:
                finish();
                break;
            case R.id.imageBrowser:

                changeBackground();
                break;
            default:

                break;
        }
    }

    /**
     * Sums the photo counts of all earlier categories to get the first page of the tapped
     * category, e.g. the second of sizes [2, 1] starts at page 2. Lookup is by title text, which
     * is unique because titles are map keys.
     */
    private void clickTitle(MyTextView v) {

        mCurrentSelectedView = v;
        isClickTitle = true;
        String title = v.getText().toString();
        int index = mImageTitleList.indexOf(title);
        int count = 0;
        for (int i = 0; i < index; i++) {
            ArrayList<String> list = mImageUrlMap.get(mImageTitleList.get(i));
            count += list.size();
        }
        imageBrowser.setPagerIndex(count);
    }

    @Override
    public void onPageSelected(int position) {
        if (!isClickTitle)
            setImageTitle(position);
        isClickTitle = false;
    }

}
