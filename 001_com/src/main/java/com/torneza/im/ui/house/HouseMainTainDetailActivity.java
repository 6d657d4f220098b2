/*
 * Full-screen image pager for house pictures. initIntentData turns the "data" list of image
 * references into URLs sized 1080 by 1045, reads the start page from "id" and the title from
 * "name". initView hands these to an ImageBrowser with a GalleryAdapter and keeps pageIndex in
 * step with the visible page through onPageSelected.
 */
package com.torneza.im.ui.house;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.torneza.adapter.GalleryAdapter;
import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.config.UriUtil;
import com.torneza.im.view.ImageBrowser;
import com.torneza.im.view.MyTextView;
import com.torneza.im.view.photoview.PhotoViewAttacher;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;

public class HouseMainTainDetailActivity extends BaseOldActivity implements ViewPager.OnPageChangeListener, PhotoViewAttacher.OnPhotoTapListener {
    List<String>          imagePaths;
    ImageBrowser          imageBrowser;
    /**
     * Starting page from the "id" extra, then the currently selected page.
     */
    int                   pageIndex;
    MyTextView            mImageNameTV;

    String imgsName;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);

        List< String > list=new ArrayList<>();
        imgsName=bundle.getString("name");
        pageIndex = bundle.getInt("id");
        list=bundle.getStringArrayList("data");
        imagePaths= new ArrayList< String >();
        for(int i=0;i<list.size();i++){
            // Each reference becomes an image URL built by UriUtil at 1080 by 1045, keeping the
            // original order.
            imagePaths.add(UriUtil.getImageUrl(list.get(i), 1080, 1045));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_maintain_detail);
        initView();
    }

    private void initView(){
        mImageNameTV=(MyTextView)findViewById(R.id.tv_house_name);
        imageBrowser = (ImageBrowser) findViewById(R.id.image_browser);
        imageBrowser = (ImageBrowser) findViewById(R.id.image_browser);
        imageBrowser.setPointsVisible(true);
        if (imagePaths != null) {
            imageBrowser.setOnPageChangeListener(this);
            // The start index is set before the adapter is attached, together with the page count.
            imageBrowser.setPagerIndex(pageIndex);
            imageBrowser.setPagerAdapter(new GalleryAdapter(this, imagePaths, this), imagePaths.size());
        }
        mImageNameTV.setText(StringUtil.trim(imgsName));
    }
    @Override
    public void onPhotoTap(View view, float x, float y) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int position, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only the selected page is tracked. Scroll and tap callbacks do nothing.
        pageIndex = position;
    }
}
