/*
 * Shows one house's owner statement as trimmed text above a four-column grid of images. The house
 * id arrives as an intent extra and is read before the base class starts, and getLinkCall uses it
 * to request the detail. fillView fills the text, then either attaches an image adapter or hides
 * the grid. Tapping an image builds full URLs for the images, keeps at most eight, and opens the
 * gallery at the tapped position.
 */
package com.torneza.ui.app.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.io.service.HouseApi;
import com.torneza.model.bean.OwnerSpeakInfo;
import com.torneza.model.response.Result;
import com.torneza.ui.adapter.HouseOwnerSayingAdapter;
import com.torneza.ui.app.GalleryCommonActivity;
import com.torneza.ui.base.link.BaseLinkActivity;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.view.SpaceItemDecoration;
import com.torneza.util.CollectionUtils;
import com.torneza.util.DownloadImageLoader;
import com.torneza.util.Tools;

import java.util.ArrayList;

/**
 * 业主说详情
 *
 */
public class OwnerSayingActivity extends BaseLinkActivity<OwnerSpeakInfo> implements  OnItemClickListener{
    private RecyclerView mRvOwnerSaying;
    private ImageView mImageViewBack;
    private HouseOwnerSayingAdapter mAdapter;
    private OwnerSpeakInfo mData;
    private GridLayoutManager mManager;
    private String mHouseId;
    private TextView mTvContent;
    private DownloadImageLoader mDownloadImageLoader;
    /**
     * Unlike the other house screens, the id is passed as a plain string extra under "houseId".
     */
    public static void startActivity(Context context, String houseId) {
        Intent intent = new Intent(context, OwnerSayingActivity.class);
        intent.putExtra("houseId",houseId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, so mHouseId is already set if the base class builds its
        // request during onCreate.
        mHouseId = getIntent().getStringExtra("houseId");
        super.onCreate(savedInstanceState);
        mDownloadImageLoader =  MyApplication.getInstance().getDownloadImageLoader();
        // Four columns with margin_5 spacing between items.
        mManager = new GridLayoutManager(this, 4);
        int dimension = this.getResources().getDimensionPixelSize(R.dimen.margin_5);
        mRvOwnerSaying.addItemDecoration(new SpaceItemDecoration(dimension));
        // mRvOwnerSaying is assigned in initView, so this relies on initView having run inside
        // super.onCreate.
        mRvOwnerSaying.setLayoutManager(mManager);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_house_owner_saying ;
    }

    @Override
    protected void initView(View view) {
        mRvOwnerSaying = (RecyclerView) findViewById(R.id.rv_owner_saying);
        mImageViewBack = (ImageView) findViewById(R.id.iv_owner_saying);
        // The back image is hidden on this screen.
        mImageViewBack.setVisibility(View.GONE);
        mTvContent = (TextView) findViewById(R.id.tv_owner_saying_content);

    }

    @Override
    protected LinkCall<Result<OwnerSpeakInfo>> getLinkCall() {
        // The request is built from mHouseId, which is why onCreate reads the id before calling
        // super.
        return ServiceGenerator.createService(HouseApi.class).getHouseOwnerSayingDetail(mHouseId);
    }

    @Override
    protected void fillView(OwnerSpeakInfo data) {
        // Stored so onItemClick can rebuild the image URL list later.
        this.mData = data;
        //如果有内容
        if(!TextUtils.isEmpty(data.content)){
            // When content is empty, the text view keeps whatever the layout gives it.
            mTvContent.setText(Tools.trim(data.content));
        }
        //如果有图片
        if(CollectionUtils.isNotEmpty(mData.imageList)){
            // The adapter gets the whole data object, with this activity as its item click
            // listener.
            mAdapter = new HouseOwnerSayingAdapter(data,R.layout.owner_saying_image_item,this);
            mRvOwnerSaying.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }else{
            // With no images the whole grid is hidden rather than shown empty.
            mRvOwnerSaying.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(int position, Object item, View v) {
        ArrayList<String> urlList = new ArrayList<>();
        for (int i = 0; i < mData.imageList.size(); i++) {
            // Each stored image path is turned into a full URL with the BOOTPAGE type; this
            // happens again on every tap.
            urlList.add(mDownloadImageLoader.getRealImgUrl(mData.imageList.get(i), DownloadImageLoader.ImageType.BOOTPAGE));
        }
        if(urlList.size() > 8){
           // Keeps only the first eight URLs: eleven images give eight entries, while position is
           // passed to the gallery unchanged.
           urlList =  new ArrayList<>(urlList.subList(0,8));
        }
        GalleryCommonActivity.startGalleryActivity(this,null,urlList,position);
    }
}
