/*
 * Shows floor-plan images of a new house in a swipeable gallery, one page per plan bean, with a
 * bottom bar describing the plan on screen. initIntentData reads the plan list and start index and
 * builds one image URL per plan, so that pager positions and list positions stay equal. onCreate
 * wires the views and the pager, then fills the bottom bar. onPageSelected swaps in the selected
 * bean and refreshes the bar. Photo or view taps toggle the title and bottom bars together.
 */
package com.torneza.newhouse.ui.app.houses;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.adapter.GalleryAdapter;
import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.util.TagUtil;
import com.torneza.im.view.ImageBrowser;
import com.torneza.im.view.MyTextView;
import com.torneza.im.view.photoview.PhotoViewAttacher;
import com.torneza.newhouse.model.bean.NewHouseFrameBean;
import com.torneza.newhouse.view.NewHouseTags;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.List;

/**
 * 户型预览图
 */
public class NewHouseFramesActivity extends BaseOldActivity implements ViewPager.OnPageChangeListener,
        PhotoViewAttacher.OnPhotoTapListener, PhotoViewAttacher.OnViewTapListener, View.OnClickListener {

    private View bottomBar;
    private LinearLayout container;
    private MyTextView tvFrameCount, tvFrameOri, tv_huxing_name, tv_xiaoshou_state, tvTypeArea, tvPrice, tvCountOfAll;
    private View titleBar;
    private List<String> imgUrls;
    private ImageBrowser imageBrowser;

    private List<NewHouseFrameBean> listBeans;
    private NewHouseFrameBean mFrameBean;
    private int currIndex;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        // currIndex must be a valid position in the list, as it is used directly with get.
        currIndex = savedInstanceState.getInt("index");
        listBeans = (List<NewHouseFrameBean>) savedInstanceState.getSerializable("data");
        if (listBeans != null) {
            mFrameBean = listBeans.get(currIndex);
            imgUrls = new ArrayList<>();
            // A plan without an image still gets an empty-string entry, which keeps imgUrls the
            // same length and order as listBeans.
            for (NewHouseFrameBean item : listBeans) {
                if (item.images != null) {
                    imgUrls.add(item.images + ".800x.jpg");
                } else {
                    imgUrls.add("");
                }
            }
        }
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newhouse_frames);
        initTitleBar();
        bottomBar = findViewById(R.id.bottom_bar);

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.layout_root_frames).setOnClickListener(this);

        // Created before setImageBrowserData, which hands this Runnable to the adapter; built
        // later, the adapter would receive null.
        mScaleAction = new Runnable() {

            @Override
            public void run() {
                if (View.GONE != titleBar.getVisibility())
                    changeBackground();
            }
        };

        imageBrowser = (ImageBrowser) findViewById(R.id.imageBrowser);
        imageBrowser.setOnClickListener(this);
        tvFrameCount = (MyTextView) findViewById(R.id.tv_house_type_count);
        tvFrameOri = (MyTextView) findViewById(R.id.tv_house_type_orientation);
        tv_huxing_name = (MyTextView) findViewById(R.id.tv_huxing_name);// 户型名字显示
        tv_xiaoshou_state = (MyTextView) findViewById(R.id.tv_xiaoshou_state);// 户型销售状态显示
        tvTypeArea = (MyTextView) findViewById(R.id.tv_house_type_area);
        tvPrice = (MyTextView) findViewById(R.id.tv_house_type_price);
        tvCountOfAll = (MyTextView) findViewById(R.id.tv_house_count_of_all);
        container = (LinearLayout) findViewById(R.id.tag_container);
        setImageBrowserData(imgUrls);
        setData();
    }

    /**
     * Refreshes the plan details and then the tag row from mFrameBean; called once at start and on
     * every page change.
     */
    private void setData() {
        setFrameData();
        setTags();
    }

    /**
     * 切换标题栏和底栏的显示
     */
    private void changeBackground() {
        if (View.GONE != titleBar.getVisibility()) {
            titleBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the bottom bar for mFrameBean. The counter is one-based, e.g. index 2 of 5 shows
     * "3/5". Area shows only when size is positive, with size cast to int.
     */
    private void setFrameData() {
        if (mFrameBean != null) {
            tvFrameCount.setText(StringUtil.trim(mFrameBean.rooms));
            tvCountOfAll.setText((currIndex + 1) + "/" + listBeans.size());
            tvFrameOri.setText(StringUtil.trim(mFrameBean.face));
            if (mFrameBean.size > 0) {
                tvTypeArea.setText(getString(R.string.newhouse_square_new, mFrameBean.areaDesc, (int) mFrameBean.size));
            } else {
                tvTypeArea.setText("");
            }

            // Price needs both a positive size and a positive totalPrice. It is totalPrice divided
            // by 10000 and truncated, e.g. 1234567 gives "123", followed by a unit character. A
            // span enlarges only the digits to 22dp.
            if (mFrameBean.size > 0) {
                if (mFrameBean.totalPrice > 0) {
                    String totalPrice = String.valueOf((int) (mFrameBean.totalPrice / 10000));
                    String tmpStr = totalPrice + "\u4e07";
                    SpannableStringBuilder builder = new SpannableStringBuilder(tmpStr);
                    AbsoluteSizeSpan span = new AbsoluteSizeSpan(DensityUtil.dip2px(this, 22));
                    builder.setSpan(span, 0, totalPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvPrice.setText(builder);

                } else {
                    tvPrice.setText("");
                }
            } else {
                tvPrice.setText("");
            }

            if (StringUtil.isNotEmpty(mFrameBean.name)) {// 方案名字
                tv_huxing_name.setVisibility(View.VISIBLE);
                tv_xiaoshou_state.setVisibility(View.VISIBLE);

                // soldState "0" and "2" each add a separator to the name and show a state text,
                // and only "0" is colored green. Any other value shows the bare name and hides the
                // state view. An empty name hides only the name view.
                if ("0".equals(mFrameBean.soldState)) {
                    tv_huxing_name.setText(mFrameBean.name + this.getResources().getString(R.string.newhouse_hengxian));
                    tv_xiaoshou_state.setText(this.getResources().getString(R.string.newhouse_sell_state_zaishou));
                    tv_xiaoshou_state.setTextColor(getResources().getColor(R.color.data_card_color_green));
                } else if ("2".equals(mFrameBean.soldState)) {
                    tv_huxing_name.setText(mFrameBean.name + this.getResources().getString(R.string.newhouse_hengxian));
                    tv_xiaoshou_state.setText(this.getResources().getString(R.string.newhouse_sell_state_shouqing));
                } else {
                    tv_huxing_name.setText(mFrameBean.name);
                    tv_xiaoshou_state.setVisibility(View.GONE);
                }
            } else {
                tv_huxing_name.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Given to GalleryAdapter; when run it only hides visible bars and never shows them.
     */
    private Runnable mScaleAction;

    /**
     * The page change listener is set after setPagerIndex, and onCreate calls setData itself for
     * the starting plan.
     */
    private void setImageBrowserData(List<String> data) {
        if (!CollectionUtil.isEmpty(data)) {
            imageBrowser.setPointsVisible(false);
            GalleryAdapter mAdapter = new GalleryAdapter(this, data, true, this, this);

            mAdapter.setScaleAction(mScaleAction);
            imageBrowser.setPagerAdapter(mAdapter, data.size());
            imageBrowser.setPagerIndex(currIndex);
            imageBrowser.setOnPageChangeListener(this);
        }
    }

    /**
     * An empty tag list clears the container. Otherwise one styled tag view is made per tag, and
     * TagUtil lays them out within the screen width minus 17dp of margin on each side.
     */
    private void setTags() {
        if (mFrameBean != null) {
            if (CollectionUtil.isEmpty(mFrameBean.tags)) {
                container.removeAllViews();
            } else {
                int size = mFrameBean.tags.size();
                List<TextView> tags = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    NewHouseTags frameTag = new NewHouseTags(this, 26, 7, 15,
                            R.drawable.bg_newhouse_frames_tag, R.color.white);
                    frameTag.setText(mFrameBean.tags.get(i));
                    tags.add(frameTag);
                }
                // 左右margin各17dp
                int screenWidth = DeviceUtil.getScreenWidth(this);
                int len = screenWidth - DensityUtil.dip2px(this, 17) * 2;
                TagUtil.initTagsLlyt(this, container, tags, len, false, true);
            }
        }
    }

    /**
     * Only the back button has an action; clicks on the root layout and the browser reach here
     * only for analytics logging.
     */
    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        changeBackground();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Keeps currIndex and mFrameBean in step with the pager so the counter and details match the
     * visible page.
     */
    @Override
    public void onPageSelected(int position) {
        currIndex = position;
        mFrameBean = listBeans.get(position);
        setData();
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onViewTap(View view, float x, float y) {

        changeBackground();
    }

}
