/*
 * Lets the user pick images from a grid, either one image (intent extra "type" equal to 1) or up
 * to nine. GetPhotosTask loads the images and hands them back through onPostResult. Each tap
 * toggles an item, keeping selectedImageList and selectedMap in step and refreshing the counter
 * and buttons. Preview opens GalleryPreviewIMActivity, whose result can deselect items or finish
 * the selection. Sending returns the list as the activity result and, for a photo under 5 MB,
 * posts the first item on EventBus.
 */
package com.torneza.im.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.torneza.adapter.ImageGridAdapter;
import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.ui.message.presenter.GetPhotosTask;
import com.torneza.im.util.MediaFileHelper;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.itf.OnPostResultListener;
import com.torneza.model.bean.ImageItem;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.util.ImageUtil;
import com.prinono.libbusiness.view.MyProgressBar;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择图片界面
 *
 */
public class PicSelectActivity extends BaseOldActivity implements OnPostResultListener<List<ImageItem>> {
    private static final String TAG = PicSelectActivity.class.getSimpleName();
    private GetPhotosTask photosTask;
    private static final int SINGLE_PIC_SELECT = 1;
    /**
     * Upper bound on selections in multi-select mode.
     */
    private static final int SEND_NUMBER_LIMIT = 9;
    @NonNull
    @BindView(R.id.select_layout_img_gv)
    GridView imgGridView;
    @NonNull
    @BindView(R.id.select_layout_preview_tv)
    TextView previewTv;
    @NonNull
    @BindView(R.id.select_layout_count_tv)
    TextView countTv;
    @NonNull
    @BindView(R.id.select_layout_send_tv)
    TextView sendTv;
    private List<ImageItem> selectedImageList;//储存选中的照片
    /**
     * Maps image id to grid position, so updateSelectImg can find the grid item for an id returned
     * by the preview.
     */
    private Map<String, Integer> selectedMap;//记录已选照片在图片列表中的位置
    private ImageGridAdapter picGridAdapter = null;
    private MyProgressBar mProgressBar;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PicSelectActivity() {
        selectedImageList = new ArrayList<>();
        selectedMap = new HashMap<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProgressBar = new MyProgressBar(this);
        setContentView(R.layout.activity_select_picture);
        // Binding must follow setContentView. The adapter must exist before initData starts
        // loading, since onPostResult feeds it.
        ButterKnife.bind(this);
        initAdapter();
        initData();
        initView();
    }

    private void initAdapter() {
        picGridAdapter = new ImageGridAdapter(this);
        imgGridView.setAdapter(picGridAdapter);
        imgGridView.setOnScrollListener(onScrollListener);
    }

    private void initData() {
        // 打开进度条
        mProgressBar.show();
        // The activity passes itself as the listener that receives the loaded list in
        // onPostResult.
        photosTask = new GetPhotosTask(this);
        photosTask.execute();
    }


    private void initView() {
        // The launch Intent must carry extras, and a missing "type" reads as 0, which gives
        // multi-select mode. Single mode relabels send as save and hides the counter.
        if (getIntent().getExtras().getInt("type") == SINGLE_PIC_SELECT) {
            sendTv.setText(UIUtils.getString(R.string.save));
            countTv.setVisibility(View.GONE);
        }
    }

    @Nullable
    @OnClick({R.id.select_layout_back_ll, R.id.select_layout_cancel_ll})
    void onBackAndCancelClick() {
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * 进入预览界面
     */
    @Nullable
    @OnClick(R.id.select_layout_preview_tv)
    void onPreviewClick() {
        // The last argument tells the preview it is in single-select mode; its result comes back
        // in onActivityResult.
        GalleryPreviewIMActivity.startFromLocalImages(PicSelectActivity.this, selectedImageList, getIntent().getExtras().getInt("type") == SINGLE_PIC_SELECT);
    }

    /**
     * 完成照片的选择
     */
    @Nullable
    @OnClick(R.id.select_layout_send_tv)
    void onSendClick() {
        sendSelectImg();
    }


    /**
     * 点击选中
     */
    @OnItemClick(R.id.select_layout_img_gv)
    void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a selected item always deselects it, while tapping an unselected one goes
        // through the limit check and may be refused. The count and the cell are refreshed either
        // way.
        ImageItem itemObject = picGridAdapter.getItem(position);

        if (itemObject.isSelected()) {
            itemObject.setSelected(false);
            selectedImageList.remove(itemObject);
            selectedMap.remove(itemObject.getImageId());
        } else {
            //判断已选张数是否达到限制
            dispatchPhotoNum(itemObject, position);
        }
        updateSelectedCount();
        picGridAdapter.onSelectedChange(position, view);
    }

    /**
     * 判断已选张数是否达到限制
     */
    private void dispatchPhotoNum(ImageItem itemObject, int position) {
        // The limit is 1 in single mode and 9 otherwise. When the list is already at the limit the
        // tap is refused with a toast; for example, a tenth tap with nine selected leaves the
        // selection unchanged.
        int limit = 0;
        if (getIntent().getExtras().getInt("type") == SINGLE_PIC_SELECT) {
            limit = 1;
        } else {
            limit = SEND_NUMBER_LIMIT;
        }
        if (selectedImageList.size() == limit) {
            if (limit == 1) {
                ToastUtil.toast("只能选择一张图片");
            } else
                ToastUtil.toast(R.string.send_pic_number_limit);
        } else {
            itemObject.setSelected(true);
            selectedImageList.add(itemObject);
            selectedMap.put(itemObject.getImageId(), position);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data Intent becomes an empty bundle, but both cases below still skip the update
        // when data is null.
        Bundle bundle = data == null ? new Bundle() : data.getExtras();
        // Result 0 means the preview was left with back and 1 means it was finished with done.
        // Result 0 only syncs deselections, while 1 syncs and then sends.
        switch (resultCode) {
            // 预览点了返回
            case 0:
                if (data != null) {
                    updateSelectImg(bundle);
                }
                break;
            // 预览点了完成
            case 1:
                if (data != null) {
                    updateSelectImg(bundle);
                    sendSelectImg();
                }
                break;
            default:
                break;
        }

    }

    /**
     * 完成选择图片
     */
    private void sendSelectImg() {
        // Expects at least one selected image. The whole list is returned under "data" with result
        // code 1 and the activity finishes. After that only the first image is checked: a
        // non-photo file gives a format toast, a photo under 5 MB is posted on EventBus, and a
        // larger one gives the size toast.
        Bundle b = new Bundle();
        b.putSerializable("data", (Serializable) selectedImageList);
        setResult(1, new Intent().putExtras(b));
        finish();
        if (!MediaFileHelper.isPhotoFileType(selectedImageList.get(0).getImagePath())) {
            ToastUtil.toast("格式不正确");
        } else if (isFileSizeMatch(selectedImageList.get(0).getImagePath())) {
            EventBus.getDefault().post(selectedImageList.get(0));
        } else {
            ToastUtil.toast(R.string.change_portrait_prompt_size);
        }
    }

    private boolean isFileSizeMatch(String filePath) {
        File file = new File(filePath);
        boolean isMatch = false;
        if (file != null && file.exists() && file.isFile()) {
            // Bytes are converted to MiB: 5,242,880 bytes gives exactly 5.0, which fails the
            // strict < 5 test, while 4,194,304 bytes gives 4.0 and passes. A missing path or a
            // directory returns false.
            double length = file.length() / 1024.0 / 1024.0;
            if (length < 5) {
                isMatch = true;
            }
        }
        return isMatch;
    }

    /**
     * 更新未发送的图片
     */
    private void updateSelectImg(@NonNull Bundle bundle) {
        // Only items the preview marked unselected matter. Each is found through selectedMap,
        // removed from the selection and cleared on its grid item. Ids not in the map are skipped,
        // and a null list only refreshes the count and grid.
        ArrayList<ImageItem> picList = (ArrayList<ImageItem>) bundle.getSerializable("data");
        int len = picList != null ? picList.size() : 0;
        for (int i = 0; i < len; i++) {
            ImageItem picItem = picList.get(i);
            if (!picItem.isSelected()) {
                Integer position = selectedMap.remove(picItem.getImageId());
                if (position != null) {
                    int pos = position;
                    ImageItem pictureItem = picGridAdapter.getItem(pos);
                    selectedImageList.remove(pictureItem);
                    picGridAdapter.getItem(pos)
                            .setSelected(picItem.isSelected());
                }
            }
        }

        updateSelectedCount();
        picGridAdapter.notifyDataSetChanged();
    }

    /**
     * 得到图片的回调方法
     */
    @Override
    public void onPostResult(List<ImageItem> list) {
        // The progress bar is dismissed even when the list is null, in which case the grid keeps
        // its current data.
        mProgressBar.dismiss();
        if (list != null) {
            picGridAdapter.setDatas(list);
        }
    }


    /**
     * 更新照片数量
     */
    private void updateSelectedCount() {
        // An empty selection hides the counter and disables send and preview. Otherwise both are
        // enabled, and in multi mode only the counter shows the size.
        if (selectedImageList.isEmpty()) {
            countTv.setVisibility(View.GONE);
            sendTv.setEnabled(false);
            previewTv.setEnabled(false);
        } else {
            sendTv.setEnabled(true);
            previewTv.setEnabled(true);
            if (getIntent().getExtras().getInt("type") != SINGLE_PIC_SELECT) {
                countTv.setVisibility(View.VISIBLE);
                countTv.setText(String.valueOf(selectedImageList.size()));
            }
        }
    }

    /**
     * 当Activity被销毁时,要把异步任务取消
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the loading task unless it is already cancelled; true allows its running thread
        // to be interrupted.
        if (photosTask != null && !photosTask.isCancelled())
            photosTask.cancel(true);

        imgGridView.setOnItemClickListener(null);
        imgGridView.setOnScrollListener(null);
    }

    /**
     * 图片列表，滚动时暂停加载
     */
    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            Picasso picasso = ImageUtil.getInstance(PicSelectActivity.this);
            // Picasso requests tagged with this activity pause during touch scroll or fling and
            // resume once the list is idle.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING ||
                    scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                picasso.pauseTag(PicSelectActivity.this);
            } else {
                picasso.resumeTag(PicSelectActivity.this);

            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
        }
    };
}
