/*
 * Shows a project's album as a grid with section headers and a tab strip, and lets the user pick
 * images to download. Intent extras give section titles and a title-to-images map, which are
 * flattened into one list whose items carry their section index. That shared list drives the grid
 * adapter, the selection counts and the downloads. A mode string switches between browsing and
 * selecting: the right button enters select mode and then downloads the selected URLs, while the
 * left button exits or cancels. VR image taps open a web view; other taps update the count or open
 * a preview whose result replaces the list.
 */
package com.torneza.newlink.ui.house.album;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.util.BitmapDownloadHelper;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.view.stickygridheaders.StickyGridHeadersBaseAdapter;
import com.torneza.newlink.libcore.view.stickygridheaders.StickyGridHeadersBaseAdapterWrapper;
import com.torneza.newlink.libcore.view.stickygridheaders.StickyGridHeadersGridView;
import com.torneza.newlink.ui.house.model.NewHouseAlbumImageBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class NewHouseSelectPicActivity extends BaseActivity implements View.OnClickListener, OnTabSelectListener, OnSelectHeaderListener, OnSelectPicListener {

    /**
     * Result code the preview screen may return; onActivityResult then restores the VR items and
     * leaves select mode.
     */
    public static final int RESULT_PREVIEW_DOWNLOAD = 100;
    /**
     * Request code for the preview screen; onActivityResult handles only results carrying this
     * code.
     */
    public static final int REQUEST_PREVIEW_DOWNLOAD = 300;
    
    private StickySelectGridAdapter mGridAdapter;
    private StickyGridHeadersGridView mGridView;
    private List<NewHouseAlbumImageBean> albums;
    private ArrayList<String> titleList;
    /**
     * One-shot flag read by the grid's data-changed callback, which jumps to the top only while it
     * is true and then sets it back to true. Actions that only change selection clear it first, so
     * the grid keeps its scroll position.
     */
    private boolean isBackTop = true;
    
    public static final String STATUS_KEY = "statusKey";
    public static final String DOWNLOAD_DISPLAY = "downloadDisplay";
    public static final String DOWNLOAD_EDIT = "downloadEdit";
    
    public static final String VIEW_INDEX = "viewIndex";
    
    @BindView(R.id.btn_back)
    View mBtnBack;
    @BindView(R.id.tv_bar_left)
    CommonTextView mBtnLeft;
    @BindView(R.id.img_bar_back)
    View mBarBack;
    @BindView(R.id.tv_bar_right)
    CommonTextView mBtnSave;
    @BindView(R.id.tl_2)
    SlidingTabLayout mTabLayout;
    
    /**
     * Current mode, either DOWNLOAD_DISPLAY (browsing) or DOWNLOAD_EDIT (selecting). The save and
     * back handlers, the adapter and onActivityResult all branch on it.
     */
    private String mStatus = DOWNLOAD_DISPLAY;
    private List<SlidingTabLayout.DataSet> setList = new ArrayList<>();
    /**
     * Set when a tab is tapped so the scroll listener stops moving the tab while the grid jumps.
     * It is cleared when scrolling goes idle.
     */
    private boolean mInterupt = false;
    /**
     * VR items taken out of albums before the preview opens, so they can be put back at the front
     * when the preview returns.
     */
    private List<NewHouseAlbumImageBean> vrBeanList = new ArrayList<>();
    public static final String DIG_PROJECT_NAME = "dig_project_name";
    private String mProjectName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_select_pic);
        ButterKnife.bind(this);

        init();
        DigStatisticsManager.savePvEvent("newh/detail/project_pic");
    }

    @Override
    protected void initIntentData(Bundle state) {
        super.initIntentData(state);
        titleList = state.getStringArrayList("titles");
        if (titleList != null) {
            // Moves the VR title to the front so that its items get section 0 and lead the
            // flattened list.
            changeOrder();
            for (int i = 0;i<titleList.size();i++){
                final String s = titleList.get(i);
                SlidingTabLayout.DataSet set = new SlidingTabLayout.DataSet() {
                    @Override
                    public String getTitle() {
                        return s;
                    }
                };
                setList.add(set);
            }
        }
        
        // The album map is a Serializable extra, so it has to be cast back to its generic type
        // without a check.
        @SuppressWarnings("unchecked")
        HashMap<String, ArrayList<NewHouseAlbumImageBean>> albumMap = (HashMap<String, ArrayList<NewHouseAlbumImageBean>>) state
        .getSerializable("albums");
        albums = getAlbums(titleList, albumMap);
        mProjectName = state.getString(DIG_PROJECT_NAME);
    }

    private void init() {
        mBarBack.setVisibility(View.GONE);
        setTitle(R.string.album_select_title);
        initTvLeft();
        mBtnSave.setVisibility(View.VISIBLE);
        mBtnSave.setText(R.string.save);
        
        mGridAdapter = new StickySelectGridAdapter(this);
        mGridAdapter.setOnSelectHeaderListener(this);
        mGridAdapter.setSelectPicListener(this);
        mGridAdapter.setStatus(DOWNLOAD_DISPLAY);
        mGridAdapter.setDatas(albums);
        mGridView = (StickyGridHeadersGridView) findViewById(R.id.grid_album);
        
        mGridView.setAdapter(mGridAdapter);
        mGridView.setAreHeadersSticky(false);
        mGridView.setDataChangedListener(new StickyGridHeadersGridView.DataChangedListener() {
                @Override
                public void onSuccess() {
                    // Runs after each data change and scrolls to the first cell unless the change
                    // was a selection edit.
                    if (isBackTop && mStatus != DOWNLOAD_EDIT) {
                        mGridView.setSelection(0);
                    }
                    isBackTop = true;
                }
        });
        
        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    mInterupt = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Highlights the tab that matches the header of the first visible cell. A tab tap
                // suppresses this until the scroll comes to rest.
                if (!mInterupt) {
                    StickyGridHeadersBaseAdapterWrapper adapter = (StickyGridHeadersBaseAdapterWrapper) mGridView.getAdapter();
                    
                    // The wrapper's header id is the section index, which matches the tab index
                    // because both come from titleList order.
                    int index = (int) adapter.getHeaderId(firstVisibleItem);
                    mTabLayout.setCurrentTab(index);
                }

            }
        });
        
        if (mStatus.equals(DOWNLOAD_DISPLAY)) {
            mBtnSave.setText(getResources().getString(R.string.save));
        }
        
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap enters select mode with a zero count. Later taps download the
                // selected images if there are any and otherwise show a toast.
                if (mStatus.equals(DOWNLOAD_DISPLAY)) {
                    isBackTop = false;
                    mStatus = DOWNLOAD_EDIT;
                    mBtnSave.setText(getResources().getString(R.string.album_select_save, 0));
                    mBtnLeft.setText("取消");
                    mBtnLeft.setCompoundDrawables(null, null, null, null);
                    mGridAdapter.setStatus(mStatus);
                    mGridAdapter.notifyDataSetChanged();
                } else if (mStatus.equals(DOWNLOAD_EDIT)) {
                    if (countselectPic(albums) > 0) {
                        List<String> urlList = getPicUrlList(albums);
                        BitmapDownloadHelper.downloadPic(urlList);
                        resetState();
                    } else {
                        ToastUtil.toast(NewHouseSelectPicActivity.this, R.string.album_zero_toast);
                    }
                }
            }
        });
        
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside select mode this closes the screen. In select mode it cancels: all
                // selections are cleared and both buttons are restored.
                if (mStatus.equals(DOWNLOAD_DISPLAY)) {
                    finish();
                } else if (mStatus.equals(DOWNLOAD_EDIT)) {
                    isBackTop = false;
                    mStatus = DOWNLOAD_DISPLAY;
                    resetBtnBack();
                    resetSelectPic(albums);
                    resetBtnSave();
                    mGridAdapter.setStatus(mStatus);
                    mGridAdapter.notifyDataSetChanged();
                }
                
            }
        });
        mTabLayout.setData(setList);
        mTabLayout.setOnTabSelectListener(this);
    }
    
    private void initTvLeft() {
        resetBtnBack();
    }

    private void resetBtnBack() {
        mBtnLeft.setText("");
        Drawable back = ThemeHelper.getDrawable(this, R.attr.theme_icon_title_bar_back);
        // setCompoundDrawables needs explicit bounds, so the drawable is given its minimum size.
        back.setBounds(0, 0, back.getMinimumWidth(), back.getMinimumHeight());
        mBtnLeft.setCompoundDrawables(back, null, null, null);
    }
    
    /**
     * Moves only the first "VR实景" title to index 0 and leaves the order of the other titles
     * unchanged.
     */
    private void changeOrder(){
        String vrTitle = null;
        Iterator<String> iterator = titleList.iterator();
        while (iterator.hasNext()){
            String next = iterator.next();
            if ("VR实景".equals(next)){
                vrTitle = next;
                iterator.remove();
                break;
            }
        }
        if (!TextUtils.isEmpty(vrTitle)){
            titleList.add(0,vrTitle);
        }
    }

    /**
     * Flattens the map in title order and stamps each kept item with its section index and title.
     * Items with an empty imageUrl are dropped. A null title list or a null or empty map gives an
     * empty list.
     */
    private List<NewHouseAlbumImageBean> getAlbums(ArrayList<String> titles,
            HashMap<String, ArrayList<NewHouseAlbumImageBean>> map) {
        List<NewHouseAlbumImageBean> list = new ArrayList<>();
        if (titles == null || map == null || map.size() <= 0) {
            return list;
        } else {
            for (int j = 0,titleCount = titles.size(); j < titleCount; j++) {
                String title = titles.get(j);
                List<NewHouseAlbumImageBean> items = map.get(title);
                for (NewHouseAlbumImageBean item : items) {
                    if (!TextUtils.isEmpty(item.imageUrl)) {
                        item.section = j;
                        item.typeName = title;
                        list.add(item);
                    }
                }
            }
            return list;
        }
    }
    
    /**
     * 重置状态
     */
    private void resetState() {
        // Returns to browsing: clears every selection, restores both buttons and pushes the list
        // to the adapter again.
        mStatus = DOWNLOAD_DISPLAY;
        mGridAdapter.setStatus(mStatus);
        resetBtnSave();
        resetBtnBack();
        resetSelectPic(albums);
        mGridAdapter.setDatas(albums);
    }

    @Override
    public void onTabSelect(int position) {
        // Set before jumping so the scroll callbacks caused by setSelection do not move the
        // highlighted tab.
        mInterupt = true;
        mTabLayout.setCurrentTab(position);
        mGridView.setSelection(getRealPositionByIndex(position));

    }
    
    /**
     * Converts a section index into the grid position of its header. The wrapper gives each header
     * a full row and pads each section to whole rows. With 3 columns and 7 items in section 0,
     * index 1 counts 1 header row plus ceil(7/3) = 3 rows, so it returns 4 * 3 = 12.
     */
    private int getRealPositionByIndex(int index) {
    	StickyGridHeadersBaseAdapterWrapper adapter = (StickyGridHeadersBaseAdapterWrapper) mGridView.getAdapter();
    	StickyGridHeadersBaseAdapter wrappedAdapter = adapter.getWrappedAdapter();
        // number of headers
        int count = wrappedAdapter.getNumHeaders();
        // An index above the header count is clamped to that count.
        if(index > count) {
        	index = count;
        }
        int columnNums = mGridView.getNumColumns();
        int realPosition = 0;
        for (int j = 0 ; j<= index ;j++){
        	if (j > 0) {
        		realPosition ++;
                int itemCountForHeader = wrappedAdapter.getCountForHeader(j - 1);
                if (itemCountForHeader % columnNums == 0) {
                    realPosition += itemCountForHeader / columnNums;
                } else {
                    realPosition += itemCountForHeader / columnNums + 1;
                }
        	}
        }
        // Rows times columns gives the first cell of the target row in the wrapped adapter.
        return realPosition * columnNums;
    }

    @Override
    public void onHeaderSelect(int position) {
        // Tapping a header toggles its whole section: if every item in it is selected they are all
        // cleared, otherwise they are all selected.
        isBackTop = false;
        if (isSectionSelected(position)) {
            updateSection(position, false);
        } else {
            updateSection(position, true);
        }
        
        mBtnSave.setText(getResources().getString(R.string.album_select_save, countselectPic(albums)));
        mGridAdapter.setDatas(albums);

    }

    @Override
    public void onPicSelect(int sourceCode, int index, boolean isVRImage) {
        // A VR tap opens the VR web page and, when a project name is known, logs a click with a
        // 1-based position.
        if (isVRImage) {
            NewHouseAlbumImageBean bean = albums.get(index);
            BusUtil.goToVrWebActivity(this, bean.vrUrl, bean.imageUrl);
            if (!TextUtils.isEmpty(mProjectName)) {
                DigStatisticsManager.saveClickEventWithAction("newh/detail/project_pic", new DigActionParams.Builder()
                .put("linkxinfangapp_click", "10095" + "_" + (index + 1))
                .put("project_name", mProjectName)
                .build());
            }
        } else {
            int count = countselectPic(albums);
            // Source 1 means a selection toggle and only refreshes the count. Source 2 opens the
            // preview without the VR items.
            if (sourceCode == 1) {
                mBtnSave.setText(getResources().getString(R.string.album_select_save, count));
            } else if (sourceCode == 2) {
                Bundle bundle = new Bundle();
                bundle.putString(STATUS_KEY, mStatus);
                // removeVr and removeVrBean change titleList and albums in place, so the VR items
                // must be added back once the preview returns.
                bundle.putSerializable("titles", removeVr());
                bundle.putSerializable("data", (Serializable) removeVrBean());
                // The VR items sit at the front of the list, so subtracting their count turns the
                // grid index into an index in the list sent to the preview.
                bundle.putInt(VIEW_INDEX, index - vrBeanList.size());
                IntentUtil.goToOthersForResult(this, NewHousePreViewDownloadActivityL.class, bundle,
                        REQUEST_PREVIEW_DOWNLOAD);
            }
        }
    }

    private List<NewHouseAlbumImageBean> removeVrBean() {
        vrBeanList.clear();
        // Collects every item of the VR section into vrBeanList and removes it from albums. The
        // list is cleared first so repeated previews do not pile up duplicates.
        Iterator<NewHouseAlbumImageBean> iterator = albums.iterator();
        while (iterator.hasNext()){
            NewHouseAlbumImageBean next = iterator.next();
            if ("VR实景".equals(next.typeName)){
                vrBeanList.add(next);
                iterator.remove();
            }
        }
        return albums;
    }
    
    private ArrayList<String> removeVr(){
        Iterator<String> iterator = titleList.iterator();
        while (iterator.hasNext()){
            String next = iterator.next();
            if ("VR实景".equals(next)){
                iterator.remove();
                break;
            }
        }
        return titleList;
    }

    private void resetBtnSave() {
        mBtnSave.setText(getResources().getString(R.string.save));
    }
    
    private void resetSelectPic(List<NewHouseAlbumImageBean> albums) {
        Iterator<NewHouseAlbumImageBean> iterator = albums.iterator();
        while(iterator.hasNext()){
            NewHouseAlbumImageBean item = iterator.next();
            item.selected = false;
        }
    }
    private int countselectPic(List<NewHouseAlbumImageBean> albums) {
        int count = 0;
        for (NewHouseAlbumImageBean bean : albums) {
            if (bean.selected) {
                count++;
            }
        }
        return count;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PREVIEW_DOWNLOAD) {
            // In select mode an OK result replaces albums with the preview's edited list. The
            // count is taken before the VR items are put back in front.
            if (resultCode == RESULT_OK && DOWNLOAD_EDIT.equals(mStatus)) {
                isBackTop = false;
                albums = (List<NewHouseAlbumImageBean>) data.getSerializableExtra("data");
                mBtnSave.setText(getResources().getString(R.string.album_select_save, countselectPic(albums)));
                albums.addAll(0,vrBeanList);
                mGridAdapter.setDatas(albums);
            } else if (resultCode == RESULT_PREVIEW_DOWNLOAD) {
                albums.addAll(0,vrBeanList);
                resetState();
            } else {
                // For any other result the VR items are restored and the mode stays as it was.
                albums.addAll(0,vrBeanList);
            }

        }
    }
    
    /**
     * Returns true only when every item in the tapped header's section is selected. A section with
     * no items also counts as selected.
     */
    private boolean isSectionSelected(int position) {
        int section = (int) mGridAdapter.getHeaderId(position);
        boolean selected = true;
        for (NewHouseAlbumImageBean item : albums) {
            if (item.section == section) {
                selected = item.selected && selected;
                if (!selected) {
                    return selected;
                }
            }
        }
        return selected;
    }
    
    private void updateSection(int position, boolean isSelect) {
        // The adapter's header id for the position gives the section index that is matched against
        // each item's section.
        int section = (int) mGridAdapter.getHeaderId(position);
        for (NewHouseAlbumImageBean item : albums) {
            if (item.section == section) {
                item.selected = isSelect;
            }
        }
    }
    
    private List<String> getPicUrlList(List<NewHouseAlbumImageBean> data) {
        List<String> urlList = new ArrayList<String>();
        for (NewHouseAlbumImageBean item : data) {
            if (item.selected) {
                urlList.add(item.imageUrl);
            }
        }
        return urlList;
    }

    @Override
    public void onTabReselect(int position) {

    }
}
