/*
 * Header part of the house detail page. onBindData fills the price trend icon, either the area
 * rank or the price update time, the bold average price, the city/area/name title, the album cover
 * and image count, the tag row, the total price range, and the VR badge with its one-time guide
 * overlay. Tapping the album cover groups the images by typeName into an ordered title list and
 * map, then opens picture selection. init computes the tag row width and creates the album
 * containers only when images exist; the click handler checks the same condition before it refills
 * them.
 */
package com.torneza.newlink.ui.house.detail;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BasePart;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.im.util.PriceUtil;
import com.torneza.im.util.TagUtil;
import com.torneza.newhouse.utils.TextSpanUtils;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.ui.house.album.NewHouseSelectPicActivity;
import com.torneza.newlink.ui.house.model.NewHouseAlbumImageBean;
import com.torneza.newlink.ui.house.model.NewHouseResBlockDetailBean;
import com.torneza.newlink.ui.house.model.event.CloseVrMarkEvent;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HouseDetailInfoPart extends BasePart<NewHouseResBlockDetailBean> {
    /**
     * Exclusive upper bound for areaTotalCount; at this value or above, the rank line is hidden.
     */
    public static final int MAX_AREA_TOTAL_COUNT = 999;
    public static final int MAX_AVG_PRICE_AREA_RANK = 999;
    /**
     * Album titles in order of first appearance; they stay parallel to mAlbumMap's keys.
     */
    private ArrayList<String> mImageTitleList;
    /**
     * Insertion order is kept, so iterating the map gives the same order as mImageTitleList.
     */
    private LinkedHashMap<String, ArrayList<NewHouseAlbumImageBean>> mAlbumMap;
    @BindView(R.id.img_hasVr)
    ImageView imgHasVr;
    @BindView(R.id.iv_detail_avg_price_trend)
    ImageView ivDetailAvgPriceTrend;
    @BindView(R.id.tv_detail_title_paiming)
    CommonTextView tvDetailTitlePaiming;
    @BindView(R.id.tv_detail_title_content)
    CommonTextView tvDetailTitleContent;
    @BindView(R.id.tv_detail_title_area)
    CommonTextView tvDetailTitleArea;
    @BindView(R.id.tv_detail_title_name)
    CommonTextView tvDetailTitleName;
    @BindView(R.id.rl_newhouse_detail_ablam)
    RelativeLayout rlNewhouseDetailAblam;
    @BindView(R.id.tv_detail_title_ablam_size)
    CommonTextView tvDetailTitleAblamSize;
    @BindView(R.id.iv_newhouse_detail_ablam)
    ImageView ivNewhouseDetailAblam;
    @BindView(R.id.llyt_tags)
    LinearLayout llTags;
    @BindView(R.id.tv_detail_title_zongjia)
    CommonTextView tvDetailTitleZongjia;
    @BindView(R.id.btnMarkClose)
    View btnMarkClose;
    @BindView(R.id.flVr)
    FrameLayout flVr;
    @BindView(R.id.markVr)
    FrameLayout markVr;
    /**
     * Width in pixels available to the tag row: the screen width minus four times
     * newhouse_dimens_17.
     */
    private int llytTagsLen = 0;

    @Override
    protected View onCreateView() {
        return inflate(R.layout.lib_newhouse_detail_title1);
    }

    @Override
    protected void init(View partView) {
        llytTagsLen = DeviceUtil.getScreenWidth(getContext()) - getContext().getResources().getDimensionPixelSize(R.dimen.newhouse_dimens_17) * 4;

        // The containers are allocated only when images exist; onViewClicked checks the same
        // condition, so they are non-null whenever generatePicMap runs on the same data.
        if (!CollectionUtil.isEmpty(getData().images)) {
            mImageTitleList = new ArrayList<>();
            mAlbumMap = new LinkedHashMap<>();
        }
    }

    @OnClick(R.id.iv_newhouse_detail_ablam)
    public void onViewClicked() {
        if (!CollectionUtil.isEmpty(getData().images)) {
            generatePicMap(getData().images);
            Bundle bundle = new Bundle();
            bundle.putSerializable("titles", mImageTitleList);
            bundle.putSerializable("albums", mAlbumMap);
            bundle.putString("dig_project_name",getData().projectName);
            IntentUtil.goToOthers(getContext(), NewHouseSelectPicActivity.class,bundle);
        }
    }

    private void generatePicMap(List<NewHouseAlbumImageBean> images) {
        if (CollectionUtil.isNotEmpty(images)) {
            // Clearing first means repeated taps rebuild the grouping instead of appending
            // duplicates. For image types A, B, A the result is titles [A, B], with A mapped to
            // the first and third images and B to the second.
            mImageTitleList.clear();
            mAlbumMap.clear();
            for (NewHouseAlbumImageBean data : images) {
                if (!mAlbumMap.containsKey(data.typeName)) {
                    ArrayList<NewHouseAlbumImageBean> imageBeans = new ArrayList<>();
                    imageBeans.add(data);
                    mImageTitleList.add(data.typeName);
                    mAlbumMap.put(data.typeName, imageBeans);
                } else {
                    mAlbumMap.get(data.typeName).add(data);
                }
            }
        }
    }

    @Override
    protected void onBindData(final NewHouseResBlockDetailBean data) {
        // avgPriceTrend 1 shows the up icon, 2 shows the down icon, and any other value hides the
        // icon.
        if (data.avgPriceTrend == 1) {
            ivDetailAvgPriceTrend.setVisibility(View.VISIBLE);
            ivDetailAvgPriceTrend.setImageDrawable(ThemeHelper.getDrawable(getContext(), R.attr.theme_drawable_newhouse_detail_price_up));
        } else if (data.avgPriceTrend == 2) {
            ivDetailAvgPriceTrend.setVisibility(View.VISIBLE);
            ivDetailAvgPriceTrend.setImageDrawable(ThemeHelper.getDrawable(getContext(), R.attr.theme_drawable_newhouse_detail_price_down));
        } else {
            ivDetailAvgPriceTrend.setVisibility(View.GONE);
        }
        //排序做特殊标记
        if (data.avgPriceAreaRank > 0 && data.areaTotalCount > 0 && data.avgPriceAreaRank < MAX_AVG_PRICE_AREA_RANK && data.areaTotalCount < MAX_AREA_TOTAL_COUNT && data.avgPriceAreaRank <= data.areaTotalCount) {
            // The rank shows only when 0 < rank <= total and both are below 999; for example, rank
            // 3 of 20 renders as the rank label, 3, the separator string, and 20.
            tvDetailTitlePaiming.setVisibility(View.VISIBLE);
            tvDetailTitlePaiming.setText(getContext().getResources().getString(R.string.newhouse_junjia_quyu_paiming) + String.valueOf(data.avgPriceAreaRank) +
                    getContext().getResources().getString(R.string.newhouse_chuhao) + String.valueOf(data.areaTotalCount));
        } else {
            tvDetailTitlePaiming.setVisibility(View.GONE);
        }
        //最新更新的时间
        if(data.priceUpdateTime>0L && tvDetailTitlePaiming.getVisibility() != View.VISIBLE) {
            // The update time uses the same text view only when no rank is shown. priceUpdateTime
            // is in seconds, and multiplying by the long 1000L converts it to milliseconds without
            // int overflow.
            tvDetailTitlePaiming.setVisibility(View.VISIBLE);
            tvDetailTitlePaiming.setText(getContext().getString(R.string.house_update_time, DateUtil.getDateString(data.priceUpdateTime * 1000L, new SimpleDateFormat("yyyy.MM.dd"))));
        } else if (tvDetailTitlePaiming.getVisibility() != View.VISIBLE) {
            // With neither rank nor update time, the text is cleared and the view stays hidden.
            tvDetailTitlePaiming.setText("");
        }
        if (data.showPrice > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            // start and end mark the price digits inside the built string. With a 2-character
            // description and price text "12222", start is 2 and end is 7, so only the number gets
            // the size and bold spans; the unit after it stays plain.
            int start = 0;
            int end = 0;
            //例如：均价 12222 元
            if (!TextUtils.isEmpty(data.showPriceDesc)) {
                start = start + data.showPriceDesc.length();
                stringBuilder.append(data.showPriceDesc);
            }
            stringBuilder.append(String.valueOf(data.showPrice));
            end = start + String.valueOf(data.showPrice).length();
            if (!TextUtils.isEmpty(data.showPriceUnit)) {
                stringBuilder.append(data.showPriceUnit);
            }
            SpannableString span = new SpannableString(stringBuilder.toString());
            // The true flag makes 20 a dip size rather than pixels.
            span.setSpan(new AbsoluteSizeSpan(20, true), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            span.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvDetailTitleContent.setText(span);
        } else {
            // Without a price, the trend icon is hidden even if the branch above showed it, and a
            // bold pending-price text replaces the number.
            ivDetailAvgPriceTrend.setVisibility(View.GONE);
            TextSpanUtils.bold(tvDetailTitleContent, UIUtil.getString(getContext(), R.string.newhouse_price_daiding));
        }

        StringBuilder areaBuilder = new StringBuilder();
        areaBuilder.append(data.cityName);
        // The "/" separator is added only when both the city and the area text are non-empty.
        if (!TextUtils.isEmpty(areaBuilder.toString()) && !TextUtils.isEmpty(data.area)) {
            areaBuilder.append("/");
            areaBuilder.append(data.area);
        } else {
            areaBuilder.append(data.area);
        }

        tvDetailTitleArea.setText(areaBuilder.toString());
        // The name gets a leading "-" only when area text precedes it, so a lone name shows
        // without the dash.
        if (!TextUtils.isEmpty(areaBuilder.toString()) && !TextUtils.isEmpty(data.name)) {
            tvDetailTitleName.setText("-" + data.name);
        } else if (!TextUtils.isEmpty(data.name)) {
            tvDetailTitleName.setText(data.name);
        } else {
            tvDetailTitleName.setText("");
        }

        // With no images, image stays null and the count text is not updated.
        String image = null;
        if (data.images != null && data.images.size() > 0) {
            tvDetailTitleAblamSize.setText(data.images.size() + getContext().getResources().getString(R.string.newhouse_zhangtu));
            image = data.images.get(0).imageUrl;
        }
        CydetecImageLoader.loaderRoundConnerCenterCrop(getContext(), image, R.drawable.album_default, R.drawable.album_default, ivNewhouseDetailAblam, 3, 0);
        if (CollectionUtil.isNotEmpty(data.tags)) {
            llTags.setVisibility(View.VISIBLE);
            List<TextView> views = new ArrayList<>();
            for (String tag : data.tags) {
                // Each tag string becomes a themed rounded label; initTags lays them out within
                // llytTagsLen with a 6dp gap.
                RoundTextView textView = TagUtil.getDefaultTag(getContext(), tag);
                textView.setTextColor(ThemeHelper.getColor(getContext(), R.attr.theme_color_tag));
                views.add(textView);
            }
            TagUtil.initTags(llTags, llytTagsLen, views, DensityUtil.dip2px(getContext(), 6));
        } else {
            llTags.setVisibility(View.GONE);
        }

        String strMinTotalPrice = PriceUtil.getNewHousePrice2(getContext(), data.minTotalPrice);
        String strMaxTotalPrice = PriceUtil.getNewHousePrice2(getContext(), data.maxTotalPrice);
        // The casts truncate, and only the comparison uses them; the shown strings come from the
        // original values. For example, 300.7 and 300.2 both become 300, so only the minimum is
        // shown. If both are 0, the total price text is left unchanged.
        int totalPriceMin = (int) data.minTotalPrice;
        int totalPriceMax = (int) data.maxTotalPrice;
        if (totalPriceMin != 0 || totalPriceMax != 0) {
            if (totalPriceMin >= totalPriceMax) {//最小总价不小于最大总价
                tvDetailTitleZongjia.setText("总" + strMinTotalPrice);
            } else {
                tvDetailTitleZongjia.setText("总" + strMinTotalPrice + "-" + strMaxTotalPrice);
            }
        }

        if (data.hasVr == 1) {
            flVr.setVisibility(View.VISIBLE);
        } else {
            flVr.setVisibility(View.GONE);
        }
        //是否显示VR标签引导
        if (data.hasVr == 1 && BaseSharedPreferences.getInstance().isShowVrGuide()) {
            // The guide appears only while the preference still allows it. Closing it saves false,
            // so later binds skip it, and posts CloseVrMarkEvent for any other subscribers.
            markVr.setVisibility(View.VISIBLE);
            btnMarkClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    markVr.setVisibility(View.GONE);
                    BaseSharedPreferences.getInstance().setShowGuideVr(false);
                    EventBus.getDefault().post(new CloseVrMarkEvent());
                }
            });
        } else {
            markVr.setVisibility(View.GONE);
        }

    }

    @Override
    protected boolean isValid(NewHouseResBlockDetailBean data) {
        // Only a null bean is rejected; every field is read without further checks.
        return data != null;
    }

}
