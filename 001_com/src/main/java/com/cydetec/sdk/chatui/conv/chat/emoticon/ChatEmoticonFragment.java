/*
 * Shows GIF stickers as a paged grid of four columns by two rows and lets the user send one or
 * preview it. onViewCreated loads the sticker list, derives the page count, builds one
 * EmoticonAdapter per page slice and then the indicator dots. A pager listener keeps
 * mCurrentAdapter and the selected dot matched to the visible page. A tap sends the sticker
 * through the ChatEmoticonInteractions callback. A long press sets mIsMoving, so onTouch follows
 * the finger across the grid and updates a GifPreviewWindow until release or cancel.
 */
package com.cydetec.sdk.chatui.conv.chat.emoticon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.bean.GifEmoticonManageBean;
import com.cydetec.sdk.chatui.conv.bean.GifEmoticonMsgBean;
import com.cydetec.sdk.chatui.view.PageViewPointView;
import com.cydetec.sdk.common.ui.base.BaseFragment;
import com.cydetec.sdk.common.util.ToastTools;
import com.cydetec.sdk.common.util.dynamicproxy.NullSafeCallback;
import com.cydetec.sdk.common.util.view.V;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatEmoticonFragment extends BaseFragment implements View.OnTouchListener {

    /**
     * Together with ROW_COUNT this gives eight stickers per page; the paging, slicing and touch
     * hit-testing all use these two values.
     */
    private static final int COLUMN_COUNT = 4;
    private static final int ROW_COUNT = 2;

    /**
     * Holds one adapter per page, where the list index equals the pager position; the page
     * listener and the pager adapter both look adapters up by that index.
     */
    private final List<EmoticonAdapter> mEmoticonAdapterList = new ArrayList<>();
    private TouchInterceptViewPager mViewPager;
    private PageViewPointView[] mIndicatorDots;
    private LinearLayout mIndicatorDotsView;
    private List<GifEmoticonManageBean> mStickerList;
    private EmoticonAdapter mCurrentAdapter;
    /**
     * Set by a long press and cleared on ACTION_UP or ACTION_CANCEL; while it is false, onTouch
     * consumes nothing.
     */
    private boolean mIsMoving = false;
    private GifPreviewWindow mWindow;
    /**
     * Stays at -1 when no sticker is previewed; updatePreviewEmoticon compares against it so the
     * window is only updated when the finger enters a different cell.
     */
    private int mPreviewEmoticonIndex = -1;
    /**
     * Created once in the constructor; its target is then swapped by update calls: the explicit
     * setter, an attaching context that implements the interface, and null on detach.
     */
    private ChatEmoticonInteractions mActivityCallback;

    public static ChatEmoticonFragment newInstance() {
        return new ChatEmoticonFragment();
    }

    public ChatEmoticonFragment() {
        mActivityCallback = NullSafeCallback.wrap(ChatEmoticonInteractions.class);
    }

    public void setChatEmoticonInteractions(@NonNull ChatEmoticonInteractions activityCallback) {
        // A null argument is ignored despite the annotation, so the current target stays in place.
        if (activityCallback != null) {
            NullSafeCallback.update(mActivityCallback, activityCallback);
        }
    }

    @Override
    public void onAttachCompat(Context context) {
        super.onAttachCompat(context);
        if (context instanceof ChatEmoticonInteractions) {
            NullSafeCallback.update(mActivityCallback, context);
        }
    }

    @Override
    public void onDetach() {
        // The callback target is cleared before the fragment detaches, so a detached fragment no
        // longer refers to the host.
        NullSafeCallback.update(mActivityCallback, null);
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chatui_fragment_chat_emoticon, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewPager = V.findView(view, R.id.vp_face);
        mIndicatorDotsView = V.findView(view, R.id.ll_points);
        // The sticker list must be loaded before the page count is computed. initPoint runs after
        // initViewPager, which is fine because the page listener reads mIndicatorDots only when a
        // page is selected later.
        initStickerList();
        int pageCount = calculatePageCount(mStickerList, ROW_COUNT * COLUMN_COUNT);
        initViewPager(pageCount);
        initPoint(pageCount);
    }

    private void initStickerList() {
        mStickerList = EmoticonManager.getInstance().getStickerList();
        // An empty list only triggers a toast; calculatePageCount still returns 1, so the pager
        // shows one empty page.
        if (mStickerList.isEmpty()) {
            ToastTools.toast(mContextActivity, R.string.chatui_emoticon_data_not_loaded);
        }
    }

    private void initViewPager(int pageCount) {
        for (int i = 0; i < pageCount; ++i) {
            EmoticonAdapter faceAdapter = new EmoticonAdapter(mContextActivity, getSubEmoticonList(i));
            mEmoticonAdapterList.add(faceAdapter);
        }

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentAdapter = mEmoticonAdapterList.get(position);
                // A single page has only one dot, which is already selected by initPoint.
                if (pageCount > 1) {
                    for (int i = 0; i < pageCount; i++) {
                        mIndicatorDots[i].setSelected(i == position);
                    }
                }
            }
        });

        PagerAdapter pagerAdapter = new EmoticonPagerAdapter(pageCount);
        mViewPager.setAdapter(pagerAdapter);
        // At least one adapter exists because the page count is never below 1.
        mCurrentAdapter = mEmoticonAdapterList.get(0);
    }

    private void initPoint(int pageCount) {
        mIndicatorDots = new PageViewPointView[pageCount];
        for (int i = 0; i < pageCount; i++) {
            PageViewPointView pointView = new PageViewPointView(mContextActivity);
            pointView.setSelected(i == 0);
            mIndicatorDots[i] = pointView;
            mIndicatorDotsView.addView(mIndicatorDots[i]);
        }
    }

    /**
     * Uses ceiling division with a minimum of one page. For example, 10 stickers at 8 per page
     * gives 10/8 = 1, and since 10 > 8 the count becomes 2; 16 stickers gives exactly 2. A null or
     * empty list gives 1.
     */
    private static int calculatePageCount(List<GifEmoticonManageBean> emoticonList, int emoticonPerPage) {
        int pageCount = 1;
        if (!CollectionUtil.isEmpty(emoticonList)) {
            int emoticonCount = emoticonList.size();
            pageCount = emoticonCount / emoticonPerPage;
            if (emoticonCount > pageCount * emoticonPerPage) {
                ++pageCount;
            }
            if (pageCount == 0) {
                pageCount = 1;
            }
        }
        return pageCount;
    }

    /**
     * For example, with 10 stickers page 1 starts at 8 and ends at min(16, 10) = 10, giving two
     * items. A page past the end gets an empty list. subList returns a view backed by
     * mStickerList.
     */
    private List<GifEmoticonManageBean> getSubEmoticonList(int pageNum) {
        final int stickerSize = mStickerList.size();
        List<GifEmoticonManageBean> list;
        int fromIndex = pageNum * ROW_COUNT * COLUMN_COUNT;
        if (fromIndex >= stickerSize) {
            list = Collections.emptyList();
        } else {
            int toIndex = Math.min(fromIndex + ROW_COUNT * COLUMN_COUNT, stickerSize);
            list = mStickerList.subList(fromIndex, toIndex);
        }
        return list;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean consume = false;
        if (mIsMoving) {
            int action = event.getActionMasked();
            float x = event.getX();
            float y = event.getY();
            // Cell size comes from the grid's own size, so a view 300 pixels tall has 150-pixel
            // rows and y = 200 falls in row 1. Both indexes are then clamped into the grid so a
            // finger dragged outside still maps to an edge cell.
            int rowIndex = (int) (y / (v.getHeight() / ROW_COUNT));
            int columnIndex = (int) (x / (v.getWidth() / COLUMN_COUNT));
            if (rowIndex <= 0) rowIndex = 0;
            if (rowIndex >= ROW_COUNT) rowIndex = ROW_COUNT - 1;
            if (columnIndex <= 0) columnIndex = 0;
            if (columnIndex >= COLUMN_COUNT) columnIndex = COLUMN_COUNT - 1;
            int listSize = mCurrentAdapter.getCount();
            if (rowIndex >= listSize / COLUMN_COUNT && columnIndex >= listSize % COLUMN_COUNT) {
                columnIndex = listSize % COLUMN_COUNT;
                rowIndex = listSize / COLUMN_COUNT - 1;
            }
            int newEmoticonIndex = rowIndex * COLUMN_COUNT + columnIndex;
            if (newEmoticonIndex >= listSize) newEmoticonIndex = listSize - 1;

            switch (action) {
                // Releasing or cancelling ends the drag: it resets the preview index, hands
                // touches back to the pager and closes the preview window.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    mPreviewEmoticonIndex = -1;
                    mViewPager.setShouldPassTouchEventToChild(false);
                    mIsMoving = false;
                    dismissPreviewWindow();
                    break;
                }
                default:
                    if (mIsMoving) {
                        updatePreviewEmoticon((GridView) v, newEmoticonIndex);
                    } else {
                        mPreviewEmoticonIndex = -1;
                    }
                    break;
            }

            // Every event is consumed while dragging, so the GridView does not also react to these
            // touches.
            consume = true;
        }
        return consume; //消费了，就不要再传递了
    }

    /**
     * The window is created on first use and then reused for every later preview.
     */
    private void showPreview(View anchorView, int position) {
        if (mWindow == null) {
            mWindow = new GifPreviewWindow(mContextActivity);
        }
        mPreviewEmoticonIndex = position;
        GifEmoticonManageBean gifBean = mCurrentAdapter.getItem(position);
        mWindow.showOrUpdate(anchorView, gifBean);
    }

    private void updatePreviewEmoticon(GridView gridView, int newIndex) {
        // A negative index comes from an empty adapter (listSize - 1 = -1) and is skipped.
        if (newIndex != mPreviewEmoticonIndex
                && newIndex >= 0) {
            View anchorView = gridView.getChildAt(newIndex);
            showPreview(anchorView, newIndex);
        }
    }

    private void dismissPreviewWindow() {
        if (mWindow != null) {
            mWindow.dismiss();
        }
    }

    private class EmoticonPagerAdapter extends PagerAdapter {

        private final int mPageCount;
        /**
         * The background color is resolved once per adapter and applied to every page it creates.
         */
        private final int mBackgroundColor;

        public EmoticonPagerAdapter(int pageCount) {
            mPageCount = pageCount;
            mBackgroundColor = ContextCompat.getColor(mContextActivity, R.color.chatui_chat_emoticon_panel_bg);
        }

        @Override
        public int getCount() {
            return mPageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Each page is a new GridView bound to the prebuilt adapter for its position, with the
         * fragment as its touch listener so drag previews work on every page.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GridView gridView = new GridView(mContextActivity);
            gridView.setNumColumns(COLUMN_COUNT);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setBackgroundColor(mBackgroundColor);
            gridView.setAdapter(mEmoticonAdapterList.get(position));
            gridView.setOnTouchListener(ChatEmoticonFragment.this);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AnalyticsEventsBridge.onItemClick(parent, view, position, id);
                    GifEmoticonManageBean gifBean = (GifEmoticonManageBean) parent.getItemAtPosition(position);
                    // The item is read back from the grid's own adapter, so the position is
                    // relative to this page's slice.
                    mActivityCallback.sendGifEmoticon(new GifEmoticonMsgBean(gifBean));
                }
            });

            gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // A long press switches the pager into passing touches to the grid and starts
                    // drag mode; the preview opens at the pressed cell.
                    mViewPager.setShouldPassTouchEventToChild(true);
                    mIsMoving = true;
                    showPreview(view, position);
                    return false;
                }
            });
            container.addView(gridView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return gridView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is removed; its adapter stays in mEmoticonAdapterList and is reused if
            // the page is created again.
            View view = (View) object;
            container.removeView(view);
        }
    }

    /**
     * Implemented by the host context or supplied through setChatEmoticonInteractions, and reached
     * through the mActivityCallback wrapper.
     */
    public interface ChatEmoticonInteractions {

        void sendGifEmoticon(GifEmoticonMsgBean gifEmoticonMsgBean);
    }
}
