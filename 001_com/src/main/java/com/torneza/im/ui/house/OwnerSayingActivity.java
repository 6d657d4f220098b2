/*
 * Shows what the owner said about a house: a text passage and a grid of images, where tapping an
 * image opens a gallery. BaseLinkActivity drives the screen: it takes the layout from
 * getLayoutResId, finds views in initView, makes the request from getLinkCall and passes the
 * result to fillView. The data stored in fillView is used again on each image tap to build the
 * gallery's URL list.
 */
package com.torneza.im.ui.house;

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

import com.torneza.im.R;
import com.torneza.im.ui.GalleryCommonActivity;
import com.torneza.im.ui.house.adapter.HouseOwnerSayingAdapter;
import com.torneza.im.view.SpaceItemDecoration;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.OwnerSpeakInfo;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.base.BaseLinkActivity;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.util.ImageUtil;

import java.util.ArrayList;

public class OwnerSayingActivity extends BaseLinkActivity<OwnerSpeakInfo> implements OnItemClickListener {
    private ImageView mImageViewBack;
    private RecyclerView mRvOwnerSaying;
    private HouseOwnerSayingAdapter mAdapter;
    private GridLayoutManager mManager;
    private String mHouseId;
    private OwnerSpeakInfo mData;
    private TextView mTvContent;

    public static void startActivity(Context context, String houseId) {
        Intent intent = new Intent(context, OwnerSayingActivity.class);
        intent.putExtra("houseId", houseId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The house id is stored before super.onCreate, so it is already set if the base class
        // calls getLinkCall during creation.
        mHouseId = getIntent().getStringExtra("houseId");
        super.onCreate(savedInstanceState);
        // mRvOwnerSaying is used right after super.onCreate, so this relies on the base class
        // having already called initView; the grid has 4 columns, with margin_5 converted to
        // pixels as the item spacing.
        mManager = new GridLayoutManager(this, 4);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.margin_5);
        mRvOwnerSaying.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        mRvOwnerSaying.setLayoutManager(mManager);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_house_owner_saying;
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
    protected HttpCall<Result<OwnerSpeakInfo>> getLinkCall() {
        return ServiceGenerator.createService(HouseApi.class).getHouseOwnerSayingDetail(mHouseId);
    }

    @Override
    protected void fillView(OwnerSpeakInfo data) {
        mData = data;
        // Empty content leaves the text view as the layout defines it.
        if (!TextUtils.isEmpty(data.content)) {
            mTvContent.setText(StringUtil.trim(data.content));
        }
        // With images present, the adapter gets the whole OwnerSpeakInfo; without them, the grid
        // is hidden.
        if (CollectionUtil.isNotEmpty(mData.imageList)) {
            mAdapter = new HouseOwnerSayingAdapter(data, R.layout.owner_saying_image_item, this);
            mRvOwnerSaying.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        } else {
            mRvOwnerSaying.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(int position, Object item, View v) {
        ArrayList<String> imgUrls = new ArrayList<>();
        // Each image reference is turned into a full URL of the BOOTPAGE type, rebuilt from mData
        // on every tap.
        for (int i = 0; i < mData.imageList.size(); i++) {
            imgUrls.add(ImageUtil.getRealImgUrl(mData.imageList.get(i), ImageUtil.ImageType.BOOTPAGE));
        }
        // the gallery shows at most 8 images
        if (imgUrls.size() > 8) {
            // With 11 images, for example, only indices 0 to 7 are passed on.
            imgUrls = new ArrayList<>(imgUrls.subList(0, 8));
        }
        // The tapped position is passed on as the gallery's starting index.
        GalleryCommonActivity.startGalleryActivity(this, null, imgUrls, position);
    }
}
