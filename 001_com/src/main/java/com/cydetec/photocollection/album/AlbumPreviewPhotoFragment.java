/*
 * Shows a swipeable full-screen preview of a list of image items. The user can toggle whether each
 * item is selected, and the selected items are reported back through a listener. newInstance packs
 * the items and the start index into the arguments, and onCreate unpacks them and marks every item
 * selected. initView binds the views and init then wires the pager and buttons to them, so
 * initView has to run before init. mPageIndex is shared by the pager callback and the selector
 * button so that a toggle always targets the page on screen.
 */
package com.cydetec.photocollection.album;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetec.nuwa.Hack;
import com.cydetec.photocollection.BasePhotoFragment;
import com.cydetec.photocollection.R;
import com.cydetec.photocollection.album.model.ImageItem;
import com.torneza.im.view.MyViewPager;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.List;

public class AlbumPreviewPhotoFragment extends BasePhotoFragment implements ViewPager.OnPageChangeListener {

    private static final String INDEX = "index";
    private static final String DATA = "data";

    private List<String> mImagePaths;
    private ArrayList<ImageItem> mImageList;
    private MyViewPager mImageBrowser;
    private LinearLayout mBackBtn;
    private ImageView mSelectorBtn;
    private TextView mImageIndex;
    private TextView mImageNum;
    private TextView mSendNum;
    private TextView mSendBtn;
    private int mPageIndex;
    private ArrayList<ImageItem> mSelectedImageList;
    private OnPreviewChangeListener mPreviewChangeListener;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The index is the 0-based page shown first; both values are stored as arguments and read back
     * in onCreate.
     */
    public static AlbumPreviewPhotoFragment newInstance(ArrayList<ImageItem> data, int index) {
        Bundle bundle = new Bundle();
        bundle.putInt(INDEX, index);
        bundle.putParcelableArrayList(DATA, data);
        AlbumPreviewPhotoFragment fragment = new AlbumPreviewPhotoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to page 0 when no index was stored.
        mPageIndex = getArguments().getInt(INDEX, 0);
        mImageList = getArguments().getParcelableArrayList(DATA);
        mImagePaths = new ArrayList<>();
        mSelectedImageList = new ArrayList<>();
        // Every passed item starts selected, in the selected list and by its own flag. The send
        // count therefore starts at the full list size.
        if (mImageList != null && !mImageList.isEmpty()) {
            mSelectedImageList.addAll(mImageList);
            for (ImageItem item : mImageList) {
                item.setSelected(true);
                mImagePaths.add("file:///" + item.getImagePath());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.lib_photo_fragment_preview_album;
    }

    @Override
    public void init() {
        // mImagePaths is always created in onCreate, so this block runs whenever init runs after
        // it. The page label is 1-based: index 2 of five paths shows 3 and /5.
        if (mImagePaths != null) {
            mImageBrowser.setAdapter(new ImagePagerAdapter(getActivity(), mImagePaths));
            mImageBrowser.addOnPageChangeListener(this);
            // Jumps to the start page without animation, after this fragment is registered as the
            // page listener.
            mImageBrowser.setCurrentItem(mPageIndex, false);
            mImageNum.setText("/" + mImagePaths.size());
            mImageIndex.setText(String.valueOf(mPageIndex + 1));
            mSendNum.setVisibility(View.VISIBLE);
            mSendNum.setText(String.valueOf(mSelectedImageList.size()));
            mSendBtn.setEnabled(true);
        }

        mBackBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                back(OnPreviewChangeListener.BACK);
            }
        });

        mSendBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                back(OnPreviewChangeListener.SEND);
            }
        });

        mSelectorBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                // Toggles the item on the page currently shown, whose position onPageSelected
                // keeps in mPageIndex.
                final ImageItem imageItem = mImageList.get(mPageIndex);
                if (imageItem.isSelected()) {
                    imageItem.setSelected(false);
                    // remove drops the first element equal to the item. An item selected again
                    // later is appended at the end, so the list order follows the user's toggles
                    // rather than the page order.
                    mSelectedImageList.remove(imageItem);
                    mSelectorBtn.setImageResource(R.drawable.lib_photo_ic_album_unselected);
                } else {
                    imageItem.setSelected(true);
                    mSelectedImageList.add(imageItem);
                    mSelectorBtn.setImageResource(R.drawable.lib_photo_ic_album_selected);
                }

                // With nothing selected, the count is hidden and sending is disabled; otherwise
                // the count is refreshed and sending is enabled again.
                if (mSelectedImageList.isEmpty()) {
                    mSendNum.setVisibility(View.GONE);
                    mSendBtn.setEnabled(false);
                } else {
                    mSendNum.setVisibility(View.VISIBLE);
                    mSendNum.setText(mSelectedImageList.size() + "");
                    mSendBtn.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void initView(View view) {
        mImageBrowser = (MyViewPager) view.findViewById(R.id.imageBrowser);
        mBackBtn = (LinearLayout) view.findViewById(R.id.btn_back);
        mSelectorBtn = (ImageView) view.findViewById(R.id.btn_select);
        mImageIndex = (TextView) view.findViewById(R.id.tv_index);
        mImageNum = (TextView) view.findViewById(R.id.tv_number);
        mSendNum = (TextView) view.findViewById(R.id.tv_selected_num);
        mSendBtn = (TextView) view.findViewById(R.id.tv_send);
    }

    /**
     * Hands the shared selected list and the BACK or SEND code to the listener, then pops this
     * fragment. With no listener set, neither step happens and the click has no effect.
     */
    private void back(int type) {
        if (mPreviewChangeListener != null) {
            mPreviewChangeListener.onPreviewChange(mSelectedImageList, type);
            popBack();
        }
    }

    public void setPreviewChangeListener(OnPreviewChangeListener previewChangeListener) {
        mPreviewChangeListener = previewChangeListener;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Keeps the index in step with the visible page. It also redraws the selector icon from
        // that item's own flag, because one icon serves every page.
        mPageIndex = i;
        mImageIndex.setText(String.valueOf(i + 1));
        final ImageItem imageItem = mImageList.get(i);
        if (imageItem.isSelected()) {
            mSelectorBtn.setImageResource(R.drawable.lib_photo_ic_album_selected);
        } else {
            mSelectorBtn.setImageResource(R.drawable.lib_photo_ic_album_unselected);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Callback for leaving the preview; type is BACK (100) or SEND (101), and the list passed is
     * the fragment's own selected list.
     */
    interface OnPreviewChangeListener {
        int BACK = 100;
        int SEND = 101;
        boolean begin$ = begin$();

        static boolean begin$() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
            return true;
        }

        void onPreviewChange(ArrayList<ImageItem> selectedImageList, int type);
    }
}
