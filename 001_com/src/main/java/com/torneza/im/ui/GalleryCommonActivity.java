/*
 * Shows a swipeable image gallery that can be opened in two ways. startGalleryActivity packs a
 * title, an image list and a start position into Intent extras, while a link URI can carry the
 * list as a JSON array in its imgs query parameter along with an index. initIntentData fills
 * imagePaths, pageIndex and mImageTitle, preferring the URI and otherwise using the bundle. init,
 * run from onCreate after the views are found, needs those fields set first, and it shows nothing
 * when no list was found.
 */
package com.torneza.im.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.torneza.adapter.GalleryAdapter;
import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.util.DataUtil;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.im.view.ImageBrowser;
import com.cydetec.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;

/*
 * 共通画像ギャラリー表示
 */
public class GalleryCommonActivity extends BaseOldActivity {

    private TextView tv_title;

    private ImageBrowser imageBrowser;

    /**
     * 画像ファイル一覧
     */
    private List<String> imagePaths;

    private int pageIndex;

    private String mImageTitle;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The keys info, data and pageIndex must match the ones read back in initIntentData, or the
     * gallery opens empty or at index 0.
     */
    public static void startGalleryActivity(Context context, String title, ArrayList<String> imgList, int pos) {
        Bundle bundle = new Bundle();
        bundle.putString("info", title);
        bundle.putStringArrayList("data", imgList);
        bundle.putInt("pageIndex", pos);
        Intent mIntent = new Intent(context, GalleryCommonActivity.class);
        mIntent.putExtras(bundle);
        context.startActivity(mIntent);
    }

    @Override
    protected void initIntentData(Bundle b) {
        // The URI is used only when imgs is present and parses to a non-null list; in any other
        // case every field comes from the bundle, e.g. a link without imgs still shows the extras'
        // images.
        Uri uri = getIntent().getData();
        if (uri != null) {
            String imgUrlsString = uri.getQueryParameter("imgs");
            if (!TextUtils.isEmpty(imgUrlsString)) {
                imgUrlsString = UrlSchemeUtils.decodeUrl(imgUrlsString);
                imagePaths = DataUtil.mGson.fromJson(imgUrlsString, new TypeToken<List<String>>() {
                }.getType());
                if (imagePaths != null) {
                    // If index is present it must be digits: "2" opens the third image, while
                    // "abc" makes Integer.valueOf throw NumberFormatException.
                    String indexString = uri.getQueryParameter("index");
                    // a link without an index opens the first image
                    pageIndex = TextUtils.isEmpty(indexString) ? 0 : Integer.valueOf(indexString);
                    // Links carry no title, and setting a null text leaves the title TextView
                    // empty.
                    mImageTitle = null;
                    return;
                }
            }
        }
        // getInt falls back to 0 when pageIndex is absent, and a missing data list yields null,
        // which makes init skip the gallery.
        pageIndex = b.getInt("pageIndex", 0);
        mImageTitle = b.getString("info");
        imagePaths = b.getStringArrayList("data");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_common);
        tv_title = (TextView) findViewByIdExt(R.id.tv_title);
        imageBrowser = (ImageBrowser) findViewById(R.id.imageBrowser);
        init();
    }

    private void init() {
        if (imagePaths != null) {
            // The list is given to both the adapter and the browser, and the count passed with it
            // comes from the same list, so the two always agree.
            GalleryAdapter pagerAdapter = new GalleryAdapter(this, imagePaths, null);
            imageBrowser.setPagerAdapter(pagerAdapter, imagePaths.size());
            imageBrowser.setPagerIndex(pageIndex);
            tv_title.setText(mImageTitle);
        }

    }
}
