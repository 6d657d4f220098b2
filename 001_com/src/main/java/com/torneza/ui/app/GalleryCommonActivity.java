/*
 * Shows a swipeable image viewer with an optional caption. The image paths and start index come
 * either from the launching Intent's data URI, as a JSON array in the "imgs" query parameter plus
 * "index", or from the Bundle that startGalleryActivity stores under "intentData". initIntentData
 * fills imagePaths, pageIndex and mImageTitle. onCreate reads those fields after super.onCreate
 * returns, so they must be filled by then.
 */
package com.torneza.ui.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torneza.im.R;
import com.torneza.ui.adapter.GalleryAdapter;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.view.ImageBrowser;
import com.torneza.util.UrlSchemeUtils;
import com.cydetec.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 检视 
 * 可从数据初始化，也可从extra初始化
 */
public class GalleryCommonActivity extends BaseActivity {
    
    private String mImageTitle;
    
    private TextView tv_title;
    
    private ImageBrowser imageBrowser;
    
    private int pageIndex;
    
    private List<String> imagePaths;
    
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * 启动检视界面
     * @param info 显示阐述语
     * @param data 图片路径list
     * @param pageIndex 初始加载的图片索引
     */
    public static void startGalleryActivity(Context context, String info, ArrayList<String> data, int pageIndex) {
        
        Bundle bundle = new Bundle();
        bundle.putString("info", info);
        bundle.putStringArrayList("data", data);
        bundle.putInt("pageIndex", pageIndex);
        Intent it  = new Intent(context, GalleryCommonActivity.class);
        it.putExtra("intentData", bundle);
        context.startActivity(it);
    }
    
    @Override
    protected void initIntentData(Bundle data) {
        
        // 通过url解析图片资源
        Uri seturi = getIntent().getData();
        if (seturi != null) {
            
            String imgsString = seturi.getQueryParameter("imgs");
            if (!TextUtils.isEmpty(imgsString)) {
                
                // The parameter is URL-decoded, then parsed as a JSON string array, so
                // ["a.jpg","b.jpg"] gives two paths; a null result falls through to the Bundle
                // branch.
                imagePaths = JSON.parseArray(UrlSchemeUtils.decodeUrl(imgsString), String.class);
                if (imagePaths != null) {
                    String index = seturi.getQueryParameter("index");
                    // A missing index starts at page 0; a non-numeric one makes Integer.valueOf
                    // throw NumberFormatException.
                    pageIndex = TextUtils.isEmpty(index) ? 0 : Integer.valueOf(index);
                    // A URI launch carries no caption, so the title view is set to null.
                    mImageTitle = null;
                    return;
                }
            }
        }
        
        // 通过数据赋值
        pageIndex = data.getInt("pageIndex", 0);
        // Reached when there is no URI or "imgs" is empty or unparsable; data must be non-null
        // here.
        mImageTitle = data.getString("info");
        imagePaths = data.getStringArrayList("data");
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class sees it during creation.
        super.mIsHasContainer = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_common);
        tv_title = (TextView) findViewByIdExt(R.id.tv_title);
        imageBrowser = (ImageBrowser) findViewById(R.id.imageBrowser);
        
        // With no paths, the pager gets no adapter and the title stays unset.
        if (imagePaths != null) {
            
            // Page count equals the list size; pageIndex is passed on without a range check here.
            imageBrowser.setPagerAdapter(new GalleryAdapter(this, imagePaths, null), imagePaths.size());
            imageBrowser.setPagerIndex(pageIndex);
            tv_title.setText(mImageTitle);
        }
        
    }
}
