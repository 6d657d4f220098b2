/*
 * Shows the first item of a housing block's dynamic feed together with the feed's total count, and
 * opens the full feed in a web page when tapped. isValid demands a non-empty list, which lets
 * onBindData read element 0 without checks. Each field of that item is applied only when present,
 * so a missing value leaves whatever text the view already had. The tap handler reads
 * getData().scheme when it fires.
 */
package com.torneza.newlink.ui.house.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BasePart;
import com.torneza.newlink.libcore.ui.webview.CommonWebActivity;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.im.view.roundedimageview.RoundedImageView;
import com.torneza.newlink.ui.house.model.NewHouseResBlockDetailBean;
import com.torneza.newlink.ui.house.model.NewHouseResblocDynamicBean;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

public class DynamicPart extends BasePart<NewHouseResBlockDetailBean.NewDynamic> {


    @BindView(R.id.tv_dongtai)
    CommonTextView tvDongtai;
    @BindView(R.id.tv_dongtai_news_count)
    CommonTextView tvDongtaiNewsCount;
    @BindView(R.id.iv_dynamic_arrow)
    ImageView ivDynamicArrow;
    @BindView(R.id.dynamic_more_info_layout)
    RelativeLayout dynamicMoreInfoLayout;
    @BindView(R.id.iv_dynamic)
    RoundedImageView ivDynamic;
    @BindView(R.id.tv_dynamic_tiaojia)
    CommonTextView tvDynamicTiaojia;
    @BindView(R.id.tv_dynamic_new_housetype_title)
    CommonTextView tvDynamicNewHousetypeTitle;
    @BindView(R.id.tv_dynamic_housetype_detail)
    CommonTextView tvDynamicHousetypeDetail;
    @BindView(R.id.tv_dynamic_time)
    CommonTextView tvDynamicTime;
    @BindView(R.id.dynamic_detail)
    RelativeLayout dynamicDetail;

    @Override
    protected boolean isValid(NewHouseResBlockDetailBean.NewDynamic data) {
        return data != null && data.list != null && data.list.size() > 0;
    }

    @Override
    protected View onCreateView() {
        return inflate(R.layout.lib_newhouse_detail_dynamic);
    }

    @Override
    protected void init(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no scheme the tap is ignored. Otherwise the scheme is opened as the web
                // page address, titled with newhouse_block_dynamic_title.
                if(!TextUtils.isEmpty(getData().scheme))
                CommonWebActivity.startActivity(getContext(), getData().scheme, getContext().getString(R.string.newhouse_block_dynamic_title));

            }
        });

    }

    @Override
    protected void onBindData(NewHouseResBlockDetailBean.NewDynamic data) {
        // The count line is a prefix string, the total, and a suffix string; for example, a total
        // of 12 gives the prefix, then "12", then the suffix.
        tvDongtaiNewsCount.setText(getContext().getResources().getString(R.string.newhouse_gong) + String.valueOf(data.total) + getContext().getResources().getString(R.string.newhouse_tiao));
        NewHouseResblocDynamicBean newHouseResblocDynamicBean = data.list.get(0);

        if (newHouseResblocDynamicBean.content != null) {
            tvDynamicHousetypeDetail.setText(newHouseResblocDynamicBean.content);
        }
        // Only the first image is loaded, with a fixed suffix appended to its URL. When there are
        // no images, the image view is hidden.
        if (CollectionUtil.isNotEmpty(newHouseResblocDynamicBean.imageUrl)) {
            CydetecImageLoader.loadCenterCrop(getContext(), newHouseResblocDynamicBean.imageUrl.get(0) + ".327x.jpg", ivDynamic);
        } else {
            ivDynamic.setVisibility(View.GONE);
        }
        if (newHouseResblocDynamicBean.type != null) {
            // The type text is placed between the newhouse_zuokuang and newhouse_youkuang strings.
            tvDynamicTiaojia.setText(getContext().getResources().getString(R.string.newhouse_zuokuang) + newHouseResblocDynamicBean.type + getContext().getResources().getString(R.string.newhouse_youkuang));
        }
        if (newHouseResblocDynamicBean.title != null) {
            tvDynamicNewHousetypeTitle.setText(newHouseResblocDynamicBean.title);
        }
        if (newHouseResblocDynamicBean.ctime != null) {
            // ctime is taken as seconds and scaled to milliseconds. The 1000L literal forces long
            // arithmetic so large values do not overflow int; for example, 1,500,000,000 s becomes
            // 1,500,000,000,000 ms.
            String time = DateUtil.getDateString(newHouseResblocDynamicBean.ctime * 1000L, "");
            tvDynamicTime.setText(time);
        }
    }
}
