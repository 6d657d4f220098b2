/*
 * Lets the user pick pictures from a grid filled by GetPhotosTask, which returns its list through
 * onPostResult. The "type" extra chooses single mode, with a limit of one, or multi mode, with a
 * limit of nine. Each tap toggles an item's selected flag and keeps selectedImageList and
 * selectedMap in step. Preview opens the gallery with the current selection; a bundle returned to
 * onActivityResult removes the items deselected there. Sending returns the selection to the caller
 * and posts the first image on the EventBus if it is a photo under 5 MB.
 */
package com.torneza.ui.app.message;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.torneza.im.R;
import com.torneza.io.net.GetPhotosTask;
import com.torneza.model.bean.ImageItem;
import com.torneza.ui.adapter.ImageGridAdapter;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.itf.OnPostResultListener;
import com.torneza.util.CydetecImageLoader;
import com.torneza.util.MediaFileHelper;
import com.torneza.util.ToastUtil;
import com.torneza.util.UIUtils;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PicSelectActivity extends BaseActivity implements OnPostResultListener<List<ImageItem>> {
    private static final String TAG = PicSelectActivity.class.getSimpleName();
    /**
     * Value of the "type" extra that selects single mode: limit one, save label, hidden count.
     */
    private static final int SINGLE_PIC_SELECT = 1;
    @NonNull
    @Bind(R.id.select_layout_preview_tv)
    TextView previewTv;
    @NonNull
    @Bind(R.id.select_layout_count_tv)
    TextView countTv;
    @NonNull
    @Bind(R.id.select_layout_send_tv)
    TextView sendTv;
    @NonNull
    @Bind(R.id.select_layout_img_gv)
    GridView imgGridView;

    private static final int SEND_NUMBER_LIMIT = 9;
    /**
     * Selected items in tap order; sendSelectImg works on element 0.
     */
    private List<ImageItem> selectedImageList = new ArrayList<>();
    /**
     * Maps image id to grid position so updateSelectImg can find the grid item for a deselected
     * id. It must change together with selectedImageList.
     */
    private Map<String, Integer> selectedMap = new HashMap<>();
    private ImageGridAdapter picGridAdapter;
    private GetPhotosTask photosTask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_picture);
        ButterKnife.bind(this);
        // The adapter must exist before initData starts the task, since onPostResult hands the
        // loaded list to it.
        initAdapter();
        initData();
        initView();
    }

    private void initAdapter() {
        picGridAdapter = new ImageGridAdapter(PicSelectActivity.this);
        imgGridView.setAdapter(picGridAdapter);
        imgGridView.setOnScrollListener(onScrollListener);
    }

    private void initData() {
        mProgressBar.show();
        photosTask = new GetPhotosTask(this);
        photosTask.execute();
    }


    private void initView() {
        // Callers must pass an extras bundle; any type other than SINGLE_PIC_SELECT means multi
        // mode.
        if (getIntent().getExtras().getInt("type") == SINGLE_PIC_SELECT) {
            sendTv.setText(UIUtils.getString(R.string.save));
            countTv.setVisibility(View.GONE);
        }
    }

    @Nullable
    @OnClick({R.id.select_layout_back_ll, R.id.select_layout_cancel_ll})
    void onBackAndCancelClick() {
        finish();
        // Zero animation ids suppress the closing transition.
        overridePendingTransition(0, 0);
    }

    @Nullable
    @OnClick(R.id.select_layout_preview_tv)
    void onPreviewClick() {
        // The gallery receives the current list and the single-mode flag.
        GalleryPreviewIMActivity.navigateToGallery(this, selectedImageList, getIntent().getExtras().getInt("type") == SINGLE_PIC_SELECT);
    }

    @Nullable
    @OnClick(R.id.select_layout_send_tv)
    void onSendClick() {
        sendSelectImg();
    }

    @OnItemClick(R.id.select_layout_img_gv)
    void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a selected item clears its flag, list entry and map entry; tapping an unselected
        // one goes through the limit check in dispatchPhotoNum.
        ImageItem pictureItem = picGridAdapter.getItem(position);
        if (pictureItem.isSelected()) {
            pictureItem.setSelected(false);
            selectedImageList.remove(pictureItem);
            selectedMap.remove(pictureItem.getImageId());
        } else {
            dispatchPhotoNum(pictureItem, position);
        }
        updateSelectedCount();
        picGridAdapter.onSelectedChange(position, view);
    }

    private void dispatchPhotoNum(ImageItem pictureItem, int position) {
        int maxNum;
        if (getIntent().getExtras().getInt("type") == SINGLE_PIC_SELECT) {
            maxNum = 1;
        } else {
            maxNum = SEND_NUMBER_LIMIT;
        }

        // Example: in multi mode with 9 already picked, a tenth tap only shows a toast, and the
        // item stays unselected.
        if (selectedImageList.size() == maxNum) {
            if (maxNum == 1) {
                ToastUtil.toast("只能选择一张图片");
            } else {
                ToastUtil.toast(R.string.send_pic_number_limit);
            }
        } else {
            pictureItem.setSelected(true);
            selectedImageList.add(pictureItem);
            selectedMap.put(pictureItem.getImageId(), position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Bundle data) {
        // Code 0 only prunes the selection; code 1 prunes and then sends at once; other codes are
        // ignored.
        switch (resultCode) {
            case 0:
                if (data != null) {
                    updateSelectImg(data);
                }
                break;
            case 1:
                if (data != null) {
                    updateSelectImg(data);
                    sendSelectImg();
                }
                break;
        }
    }

    private void sendSelectImg() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) selectedImageList);
        // The whole list goes back under "data" with code 1 before the first image is checked.
        backForResult(PicSelectActivity.class, bundle, 1);
        // Only the first selected image is checked. It is posted only if its file type is a photo
        // and isFileSizeMatch accepts its size; otherwise a toast is shown.
        if (MediaFileHelper.isPhotoFileType( selectedImageList.get(0).getImagePath())) {
            if (isFileSizeMatch( selectedImageList.get(0).getImagePath())) {
                EventBus.getDefault().post(selectedImageList.get(0));
            } else {
                ToastUtil.toast(R.string.change_portrait_prompt_size);
            }
        } else {
            ToastUtil.toast("格式不正确");
        }
    }

    private boolean isFileSizeMatch(String filePath) {
        File f = new File(filePath);
        // Size is compared in megabytes as a double. A file of 5,242,880 bytes (exactly 5 MB)
        // fails and one of 5,242,879 bytes passes. A missing path or a directory fails too.
        return f.exists() && f.isFile() && ((double) f.length() / 1024 / 1024) < 5;
    }

    /**
     * 更新选中的图片，删除用户已取消选中的图片
     *
     * @param data 用户已经编辑过相册选择
     */
    private void updateSelectImg(@NonNull Bundle data) {

        ArrayList<ImageItem> selectedImageListOld = (ArrayList<ImageItem>) data.getSerializable("data");
        // A null list counts as empty.
        for (int i = 0; i < (selectedImageListOld != null ? selectedImageListOld.size() : 0); i++) {
            ImageItem item = selectedImageListOld.get(i);
            if (!item.isSelected()) {
                // Only ids still in selectedMap are handled; a missing entry means the id was not
                // selected on this screen.
                Integer positionInteger = selectedMap.remove(item.getImageId());
                if (positionInteger != null) {
                    int position = positionInteger;
                    ImageItem picGridItem = picGridAdapter.getItem(position);
                    // Removal goes by the grid's item at that position, the instance that
                    // onItemClick added to the list.
                    selectedImageList.remove(picGridItem);
                    picGridAdapter.getItem(position).setSelected(item.isSelected());
                }
            }
        }
        updateSelectedCount();
        picGridAdapter.notifyDataSetChanged();

    }

    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Pauses Picasso requests tagged with this activity while the finger drags or the grid
            // flings, and resumes them when scrolling stops.
            Picasso picasso = CydetecImageLoader.getInstance(PicSelectActivity.this);
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    picasso.resumeTag(PicSelectActivity.this);
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    picasso.pauseTag(PicSelectActivity.this);
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    picasso.pauseTag(PicSelectActivity.this);
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    @Override
    public void onPostResult(List<ImageItem> result) {
        mProgressBar.dismiss();
        // A null result leaves the grid unchanged; the progress bar is dismissed either way.
        if (result != null) {
            picGridAdapter.setDatas(result);
        }
    }

    /**
     * 更新选中数量，以及相应的按钮的状态
     */
    private void updateSelectedCount() {

        if (selectedImageList.isEmpty()) {
            countTv.setVisibility(View.GONE);
            sendTv.setEnabled(false);
            previewTv.setEnabled(false);
        } else {
            sendTv.setEnabled(true);
            previewTv.setEnabled(true);
            // In single mode the count stays hidden even when something is selected.
            if (getIntent().getExtras().getInt("type") != SINGLE_PIC_SELECT) {
                countTv.setVisibility(View.VISIBLE);
                countTv.setText(String.valueOf(selectedImageList.size()));
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A photo load that is still running is cancelled when the screen is destroyed.
        if (photosTask != null && !photosTask.isCancelled()) {
            photosTask.cancel(true);
        }
        imgGridView.setOnItemClickListener(null);
        imgGridView.setOnScrollListener(null);
        // Runs last, after the grid listeners are cleared, and releases the bound view fields.
        ButterKnife.unbind(this);
    }
}
