/*
 * Full-screen browser for a project's floor-plan frames: the user swipes between frame images, and
 * the text, tags and VR entry below the pager follow the current page. initIntentData reads the
 * frame list, starting index, project id and name from the bundle and builds imgUrls alongside the
 * list. onCreate binds the views, feeds imgUrls to the ImageBrowser and draws the first frame.
 * currIndex and mFrameBean are the shared state: onPageSelected moves them and calls setData
 * again, and the click, tap and long-press handlers read them to act on the visible frame.
 */
package com.torneza.newlink.ui.house.frame;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.base.BaseDialog;
import com.torneza.newlink.libbase.common.gallery.GalleryAdapter;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.util.BitmapDownloadHelper;
import com.torneza.im.util.TagUtil;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.view.ImageBrowser;
import com.torneza.newhouse.view.NewHouseTags;
import com.torneza.im.view.photoview.PhotoViewAttacher;
import com.torneza.newlink.ui.house.frame.picdownload.NewHouseTypePicDownloadActivity;
import com.torneza.newlink.ui.house.model.NewHouseFrameBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewHouseFramesActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        PhotoViewAttacher.OnPhotoTapListener, View.OnLongClickListener, PhotoViewAttacher.OnViewTapListener {

    /**
     * Request code used when opening the download screen from the Save button; onActivityResult
     * only forwards to the superclass.
     */
    public static final int REQUEST_TYPE_DOWNLOAD = 200;
    private Runnable mScaleAction;
    private ImageBrowser imageBrowser;
    private CommonTextView tvFrameCount;
    private CommonTextView tvFrameOri;
    private CommonTextView tv_huxing_name;
    private CommonTextView tv_xiaoshou_state;
    private CommonTextView tv_sale_state;
    private CommonTextView tvTypeArea;
    private CommonTextView tvCountOfAll;
    private CommonTextView tvPrice;
    private View titleBar;
    private View bottomBar;
    private String projectId;
    private String projectName;
    private int currIndex;
    /**
     * Frames and imgUrls share indexes, so currIndex from the pager selects the same position in
     * both lists.
     */
    private List<NewHouseFrameBean> listBeans;
    private List<String> imgUrls;
    private LinearLayout container;
    private LinearLayout ll_vr;
    private NewHouseFrameBean mFrameBean;

    @Override
    protected void initIntentData(Bundle bundle) {
        projectId = bundle.getString("id");
        currIndex = bundle.getInt("index");
        try {
            // The list is cast from the serialized extra; if reading it throws, the activity
            // finishes and the remaining fields stay unset.
            listBeans = (List<NewHouseFrameBean>) bundle.getSerializable("data");
        } catch (Exception e) {
            finish();
            return;
        }
        projectName = bundle.getString("name");
        if (listBeans != null) {
            // Precondition: the passed index lies within the list.
            mFrameBean = listBeans.get(currIndex);
            imgUrls = new ArrayList<>();
            for (NewHouseFrameBean bean : listBeans) {
                if (bean.images != null) {
                    imgUrls.add(bean.images);
                } else {
                    // A missing image still gets an empty slot, so imgUrls stays the same length
                    // as listBeans and page positions line up with frames.
                    imgUrls.add("");
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newhouse_frames);
        // The page-view event carries the projectId read in initIntentData.
        DigStatisticsManager.savePvEventWithAction("NewHouseFramesActivity", new DigActionParams.Builder().put("projectid", projectId).build());
        titleBar = findViewById(R.id.title_bar);
        bottomBar = findViewById(R.id.bottom_bar);
        findViewById(R.id.btn_back).setOnClickListener(this);
        setRightTitle(R.string.save);
        mTvRight.setOnClickListener(this);
        findViewById(R.id.layout_root_frames).setOnClickListener(this);
        // Given to the gallery adapter. Because changeBackground toggles, this visibility check
        // means the action can only hide the bars, never bring them back; 8 is View.GONE.
        mScaleAction = new Runnable() {
            @Override
            public void run() {
                //标题栏已经隐藏时不再切换
                if (8 != titleBar.getVisibility()) {
                    changeBackground();
                }
            }
        };
        imageBrowser = (ImageBrowser) findViewById(R.id.imageBrowser);
        imageBrowser.setOnClickListener(this);
        tvFrameCount = (CommonTextView) findViewById(R.id.tv_house_type_count);
        tvFrameOri = (CommonTextView) findViewById(R.id.tv_house_type_orientation);
        tv_huxing_name = (CommonTextView) findViewById(R.id.tv_huxing_name);
        tv_xiaoshou_state = (CommonTextView) findViewById(R.id.tv_xiaoshou_state);
        tv_sale_state = (CommonTextView) findViewById(R.id.tv_sale_state);
        tvTypeArea = (CommonTextView) findViewById(R.id.tv_house_type_area);
        tvPrice = (CommonTextView) findViewById(R.id.tv_house_type_price);
        tvCountOfAll = (CommonTextView) findViewById(R.id.tv_title);
        tvCountOfAll.setVisibility(View.VISIBLE);
        container = (LinearLayout) findViewById(R.id.tag_container);
        ll_vr = (LinearLayout) findViewById(R.id.ll_vr);
        ll_vr.setOnClickListener(this);
        // Both calls read state filled in by initIntentData; setImageBrowserData positions the
        // pager at currIndex before setData draws that frame's details.
        setImageBrowserData(imgUrls);
        setData();
    }

    private void setData() {
        setFrameData();

        setTags();
    }

    private void changeBackground() {
        // The title bar's visibility (8 is View.GONE) is the single state for both bars, so they
        // are always shown or hidden together.
        if (8 != titleBar.getVisibility()) {
            titleBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
        }
    }


    private void setFrameData() {

        // The VR row is shown only when the current frame has a non-empty vrUrl, and it is hidden
        // again when paging to a frame without one.
        if (mFrameBean != null && !TextUtils.isEmpty(mFrameBean.vrUrl)) {
            ll_vr.setVisibility(View.VISIBLE);
        } else {
            ll_vr.setVisibility(View.GONE);
        }

        if (mFrameBean != null) {

            tvFrameCount.setText(StringUtil.trim(mFrameBean.rooms));

            // The counter is one-based: currIndex 0 in a list of 5 shows 1/5.
            tvCountOfAll.setText((currIndex + 1) + "/" + listBeans.size());
            tvFrameOri.setText(StringUtil.trim(mFrameBean.face));
            // Area text needs a positive size, and the size is truncated to an int, so 89.6 is
            // shown as 89.
            if (mFrameBean.size > 0) {
                tvTypeArea.setText(getString(R.string.newhouse_square_new, mFrameBean.areaDesc, (int) mFrameBean.size));
            } else {
                tvTypeArea.setText("");
            }
            //在售套数
            if (TextUtils.isEmpty(mFrameBean.onSaleNum)) {
                tv_sale_state.setText("");
            } else if ("0".equals(mFrameBean.onSaleNum)) {
                tv_sale_state.setText(R.string.no_onsale_house);
            } else {
                tv_sale_state.setText(getString(R.string.surplus_onsale_num, mFrameBean.onSaleNum));
            }
            // Price is shown only for frames with a positive size, in units of ten thousand with
            // the integer part enlarged: totalPrice 1,250,000 gives 125 at 22dp followed by 万,
            // while any total under 10,000 leaves the field blank.
            if (mFrameBean.size > 0) {
                if (mFrameBean.totalPrice / 10000.0 >= 1) {
                    String totalPriceStr = String.valueOf((int) (mFrameBean.totalPrice / 10000.0));
                    tvPrice.setText(SpanBuilder.span(totalPriceStr).
                            absoluteSize(22, true).
                            build().append("万"));
                } else {
                    tvPrice.setText("");
                }
            } else {
                tvPrice.setText("");
            }
            if (StringUtil.isNotEmpty(mFrameBean.name)) {
                tv_huxing_name.setVisibility(View.VISIBLE);
                tv_xiaoshou_state.setVisibility(View.VISIBLE);
                // soldState "0" and "2" each append the separator string to the name and show a
                // state label, tinted with the theme base colour or white respectively; any other
                // value shows the name alone and hides the label.
                if ("0".equals(mFrameBean.soldState)) {
                    tv_huxing_name.setText(mFrameBean.name + getResources().getString(R.string.newhouse_hengxian));
                    tv_xiaoshou_state.setText(getResources().getString(R.string.newhouse_sell_state_zaishou));
                    tv_xiaoshou_state.setTextColor(ThemeHelper.getColor(this,R.attr.theme_color_app_base_color));
                } else if ("2".equals(mFrameBean.soldState)) {
                    tv_huxing_name.setText(mFrameBean.name + getResources().getString(R.string.newhouse_hengxian));
                    tv_xiaoshou_state.setText(getResources().getString(R.string.newhouse_sell_state_shouqing));
                    tv_xiaoshou_state.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tv_huxing_name.setText(mFrameBean.name);
                    tv_xiaoshou_state.setVisibility(View.GONE);
                }
            } else {
                tv_huxing_name.setVisibility(View.GONE);
            }

        }

    }

    private void setImageBrowserData(List<String> imgUrls) {
        // With no urls the browser gets no adapter, so onPageSelected is never registered and the
        // first frame's details stay fixed.
        if (!CollectionUtil.isEmpty(imgUrls)) {
            imageBrowser.setPointsVisible(false);
            // The activity implements the tap and long-click interfaces and is passed into all
            // three listener slots of the adapter.
            GalleryAdapter adapter = new GalleryAdapter(this, imgUrls, this, this, this);
            adapter.setScaleAction(mScaleAction);
            imageBrowser.setPagerAdapter(adapter, imgUrls.size());
            imageBrowser.setPagerIndex(currIndex);
            imageBrowser.setOnPageChangeListener(this);

        }
    }

    private void setTags() {
        if (mFrameBean != null) {
            // An empty tag list clears views left over from the previous frame, because setTags
            // runs again on every page change.
            if (CollectionUtil.isEmpty(mFrameBean.tags)) {
                container.removeAllViews();
            } else {
                int size = mFrameBean.tags.size();
                List<TextView> tags = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    NewHouseTags view = new NewHouseTags(this, 26, 7, 15,
                            R.drawable.bg_newhouse_frames_tag, R.color.white);
                    view.setText(mFrameBean.tags.get(i));
                    tags.add(view);
                }
                // Available row width is the screen width minus 17dp on each side; on a 1080px
                // screen at density 3 that is 1080 - 51 * 2 = 978px.
                int width = DeviceUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 17) * 2;
                TagUtil.initTagsLlyt(this, container, tags, width, false, true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_bar_right: {
                Bundle bundle = new Bundle();
                // The whole frame list is handed to the download screen, not just the current
                // frame.
                bundle.putSerializable("data", (Serializable) listBeans);
                IntentUtil.goToOthersForResult(this, NewHouseTypePicDownloadActivity.class, bundle, REQUEST_TYPE_DOWNLOAD);
                break;
            }
            // vr户型图
            case R.id.ll_vr: {
                // currIndex is kept in step with the pager by onPageSelected, so the VR page
                // opened belongs to the visible frame.
                NewHouseFrameBean bean = listBeans.get(currIndex);
                if (!TextUtils.isEmpty(projectName)) {
                    // The click event is sent only when a project name was passed in; its value
                    // joins a fixed prefix with the one-based frame position, so the third frame
                    // ends in 3.
                    DigStatisticsManager.saveClickEventWithAction("newh/detail/framepic", new DigActionParams.Builder().put("linkxinfangapp_click", "10096_" + (currIndex + 1)).put("project_name", projectName).build());
                }
                BusUtil.goToVrWebActivity(this, bean.vrUrl, bean.vrCover);
                break;
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // A tap on the photo or on the surrounding view flips both bars between shown and hidden.
        changeBackground();
    }

    @Override
    public void onPageSelected(int position) {
        // currIndex and mFrameBean must follow the pager before redrawing, because the save, VR
        // and long-press handlers all read currIndex.
        currIndex = position;
        mFrameBean = listBeans.get(currIndex);
        setData();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onViewTap(View view, float x, float y) {
        changeBackground();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mProgressBar is inherited from the base activity; dismissing it here keeps a dialog from
        // staying attached to the closing window.
        if (mProgressBar.isShowing()) {
            mProgressBar.dismiss();
        }
    }

    @Override
    protected boolean isFull() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public boolean onLongClick(View v) {
        // A long press opens a bottom dialog: its save button downloads the current frame's image,
        // and its cancel button only closes it.
        final BaseDialog dialog = new BaseDialog(this);
        View itemsDialog = getLayoutInflater().inflate(R.layout.dialog_long_click, null);
        TextView tv_save = (TextView) itemsDialog.findViewById(R.id.tv_save);
        TextView tv_cancel = (TextView) itemsDialog.findViewById(R.id.tv_cancel);
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BitmapDownloadHelper.downloadSinglePic(listBeans.get(currIndex).images, new BitmapDownloadHelper.OnDownloadResultListener() {
                    @Override
                    public void onDownloadBegin() {

                    }

                    @Override
                    public void onDownloadResult(boolean isSuccess, String error) {
                        if (isSuccess) {
                            ToastUtil.toast(NewHouseFramesActivity.this, R.string.pic_download_success);
                        } else {
                            ToastUtil.toast(NewHouseFramesActivity.this, R.string.pic_download_failed);
                        }
                    }
                });
                // The dialog closes as soon as the download starts, and the result is reported
                // later as a success or failure toast.
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(itemsDialog);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.show();
        // Returning true consumes the long press, so it is not also handled as a click.
        return true;
    }
}
