/*
 * Supplies ViewPager pages for a list of banners, one inflated view per item showing its image and
 * title. Each page view is its own key: instantiateItem adds it to the container and destroyItem
 * removes it. Replacing the list through setDataAndNotify rebuilds all pages, since
 * getItemPosition always answers POSITION_NONE, and tapping a page opens its url in the web view
 * screen.
 */
package com.torneza.im.ui.content.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.ui.content.model.ContentBannerItemVo;
import com.torneza.im.ui.web.CommonWebviewActivity;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.ImageUtil;

import java.util.List;

public class BannerViewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<ContentBannerItemVo> items;
    /**
     * Fraction of the pager width each page takes, returned for every position; e.g. 0.5 fits two
     * pages side by side.
     */
    private float pageWidth;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BannerViewPagerAdapter(Context context, float pageWidth) {
        this.context = context;
        this.pageWidth = pageWidth;
    }

    @Override
    public int getCount() {
        // With no list yet the pager has zero pages, so no page is built from a null list.
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public float getPageWidth(int position) {
        return pageWidth;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View bannerView = LayoutInflater.from(context).inflate(R.layout.content_banner_viewpager_item, container, false);
        ImageView ivBanner = (ImageView) bannerView.findViewById(R.id.content_banner_item_iv);
        TextView tvBanner=(TextView) bannerView.findViewById(R.id.content_banner_item_tv);

        // A size suffix is appended to the image value, e.g. "abc" becomes "abc.300x190.jpg".
        final String imageUrl = items.get(position).image+".300x190.jpg";
        ImageUtil.loadImageCircleRectange(context, imageUrl, R.drawable.icon_moren,R.drawable.icon_moren, ivBanner);

        tvBanner.setText(items.get(position).title);
        // The page must be added to the container here; the returned view is also the key that
        // isViewFromObject compares by identity.
        container.addView(bannerView);

        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsEventsBridge.onViewClick(view);
                //跳转页面
                ContentBannerItemVo contentItemBannerItemVo = null;
                if (items != null) {
                    contentItemBannerItemVo = items.get(position);
                    if (contentItemBannerItemVo != null) {
                        CommonWebviewActivity.startActivity(view.getContext(), contentItemBannerItemVo.url, null);
                    }
                }
            }
        });
        return bannerView;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt whenever the list is replaced, so no page keeps an old item.
        return POSITION_NONE;
    }


    public void setDataAndNotify(List<ContentBannerItemVo> items) {
        // A null list empties the pager, because getCount then returns 0.
        this.items = items;
        notifyDataSetChanged();
    }


}
