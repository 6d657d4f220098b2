/*
 * Grid screen where the user ticks images from the bean list passed in under "data" and downloads
 * the ticked ones. Tick changes come back through onPicSelect and relabel the save button with the
 * selected count. A cover tap opens NewHouseFrameSelectActivity with the list and position, and
 * onActivityResult then either takes the list that screen returns or, when that screen has already
 * downloaded, finishes. Both ways out after a download return RESULT_OK to this screen's caller.
 */
package com.torneza.newlink.ui.house.frame.picdownload;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.util.BitmapDownloadHelper;
import com.torneza.newlink.ui.house.album.OnSelectPicListener;
import com.torneza.newlink.ui.house.model.NewHouseFrameBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewHouseTypePicDownloadActivity extends BaseActivity implements OnSelectPicListener {

    public static final String STATUS_KEY = "statusKey";
    public static final String DOWNLOAD_EDIT = "downloadEdit";
    /**
     * Status value that makes the adapter hide the tick icon on every cell.
     */
    public static final String DOWNLOAD_DISPLAY = "downloadDisplay";
    /**
     * Key that the preview screen reads for the position to open at.
     */
    public static final String VIEW_INDEX = "viewIndex";
    public static final int REQUEST_FRAME_SELECT = 300;
    /**
     * Result code from the preview meaning it has already downloaded; it must differ from
     * RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    public static final int RESULT_FRAME_SELECT = 301;
    private NewHouseTypeAdapter adapter;
    private List<NewHouseFrameBean> listBeans;
    private String status = DOWNLOAD_EDIT;
    @BindView(R.id.btn_back)
    LinearLayout mBtnBack;
    @BindView(R.id.tv_bar_right)
    CommonTextView mBtnSave;
    @BindView(R.id.gd_download)
    GridView mGdDownload;

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        super.initIntentData(savedInstanceState);
        // The list must be present before onCreate, because the adapter and the counting use it.
        listBeans = (List<NewHouseFrameBean>) savedInstanceState.getSerializable("data");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newhouse_type_download);
        // Binding has to come after setContentView, because the lookups search the window's views.
        ButterKnife.bind(this);
        setTitle(R.string.album_house_type_select);
        mBtnSave.setVisibility(View.VISIBLE);
        mBtnSave.setText(getResources().getString(R.string.album_select_save, 0));
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no bean selected, the screen only shows a toast and stays open.
                if (countselectFramePic(listBeans) == 0) {
                    ToastUtil.toast(NewHouseTypePicDownloadActivity.this, R.string.album_zero_toast);
                } else {
                    BitmapDownloadHelper.downloadPic(getPicUrlList(listBeans));
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        adapter = new NewHouseTypeAdapter(this, this);
        adapter.setDatas(listBeans);
        mGdDownload.setAdapter(adapter);

    }

    @Override
    public void onPicSelect(int from, int position, boolean isVRPanorama) {
        if (from == NewHouseTypeAdapter.FROM_SELECT) {
            mBtnSave.setText(getResources().getString(R.string.album_select_save,
                    countselectFramePic(listBeans)));
        } else if (from == NewHouseTypeAdapter.FROM_SHOW) {
            Bundle bundle = new Bundle();
            bundle.putInt(VIEW_INDEX, position);
            // The whole list is passed, not just one bean, so the preview can edit every selection
            // and page across all images.
            bundle.putSerializable("data", (Serializable) listBeans);
            IntentUtil.goToOthersForResult(this, NewHouseFrameSelectActivity.class, bundle, REQUEST_FRAME_SELECT);
        }
    }

    private int countselectFramePic(List<NewHouseFrameBean> listBeans) {
        int i = 0;
        for (NewHouseFrameBean listBean : listBeans) {
            if (listBean.selected) {
                i++;
            }
        }
        return i;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FRAME_SELECT) {
            if (resultCode == RESULT_OK) {
                // RESULT_OK comes from the preview's back button along with the edited list; it
                // replaces the grid's data and the label so the ticks match. Any other result code
                // leaves the grid unchanged.
                listBeans = (List<NewHouseFrameBean>) data.getSerializableExtra("data");
                adapter.setDatas(listBeans);
                adapter.notifyDataSetChanged();
                mBtnSave.setText(getResources().getString(R.string.album_select_save, countselectFramePic(listBeans)));
            } else if (resultCode == RESULT_FRAME_SELECT) {
                // The preview screen already started the download
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Collects the image URL of each selected bean in list order for the download helper.
     */
    private List<String> getPicUrlList(List<NewHouseFrameBean> listBeans) {
        List<String> list = new ArrayList<>();
        for (NewHouseFrameBean listBean : listBeans) {
            if (listBean.selected) {
                list.add(listBean.images);
            }
        }
        return list;
    }
}
