/*
 * Supplies ViewPager pages that each show one center-cropped ImageView from a list of image paths,
 * repeating the list by reducing page indices modulo its size. Every page shares the one click
 * listener set beforehand. Each page's tag holds its real list index, so that listener can tell
 * which image was tapped.
 */
package com.torneza.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torneza.im.R;
import com.prinono.libbusiness.util.ImageUtil;

import java.util.List;

public class GalleryCommonAdapter extends PagerAdapter {

    private Context context;
    private List<String> imagePaths;

    private View.OnClickListener onClickListener;

    public GalleryCommonAdapter(Context context, List<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    /**
     * Must be called before pages are created; pages already built keep the listener they were
     * given.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        // No images give no pages and a single image gives one page. Otherwise Integer.MAX_VALUE
        // virtual pages, mapped back by modulo.
        return imagePaths != null && !imagePaths.isEmpty() ? (imagePaths.size() == 1 ? 1 : Integer.MAX_VALUE) : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView photoView = new ImageView(container.getContext());
        photoView.setId(R.id.iv_pic);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Example: with four images, page 10 gets tag and image index 10 % 4 = 2.
        photoView.setTag(position % imagePaths.size());
        if (onClickListener != null) {
            photoView.setOnClickListener(onClickListener);
        }
        String picturePath = imagePaths.get(position % imagePaths.size());
        ImageUtil.loadCenterCrop(context, picturePath, R.drawable.img_defult, R.drawable.img_defult, photoView);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view, which is the same object instantiateItem returned.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
