/*
 * Supplies the guide pages to a ViewPager, one page per GuidePageEnum constant in declaration
 * order, each inflated from that constant's layout. Only the last page is bound with ButterKnife.
 * Its go button therefore reaches onGoClick, which passes the click to the Callback the host has
 * set.
 */
package com.torneza.im.ui.guide.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.im.R;
import com.torneza.im.ui.guide.GuidePageEnum;
import com.cydetec.nuwa.Hack;

public class GuidePagerAdapter extends PagerAdapter {
    private Context context;
    private Callback callback;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public GuidePagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        // The position doubles as the enum ordinal, so page order follows the enum's declaration
        // order.
        GuidePageEnum customPagerEnum = GuidePageEnum.values()[position];
        LayoutInflater inflater = LayoutInflater.from(context);
        final View layout = inflater.inflate(customPagerEnum.getLayoutResId(), collection, false);
        collection.addView(layout);
        // Only the last page holds the go button, and binding a page without it would fail to find
        // the required view.
        if(position == GuidePageEnum.values().length - 1 ) {
            ButterKnife.bind(this, layout);
        }
        // The inflated view is itself the page key, which is why isViewFromObject compares by
        // identity.
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        if (position == GuidePageEnum.values().length - 1) {
        }
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return GuidePageEnum.values().length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Nullable
    @OnClick(R.id.guide_5_go_btn)
    void onGoClick() {
        if (null != callback) {
            // With no callback set, the click is ignored.
            callback.onGoClick();
        }
    }

    public void setCallback(@Nullable Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        boolean begin$ = begin$();

        static boolean begin$() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
            return true;
        }

        void onGoClick();
    }
}
