/*
 * Test screen with an upload button that opens PhotoTaker for up to four photos, without limiting
 * it to the camera. When paths come back, the last one is loaded center-cropped into the bound
 * image view. The button and image view are connected by the generated binding class.
 */
package com.torneza.newlink.ui.house;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.common.uploadimage.PhotoTaker;
import com.torneza.newlink.libcore.util.CydetecImageLoader;

public class TestActivity extends BaseActivity {


    @BindView(R.id.imageview)
    ImageView imageview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_upload)
    public void onViewClicked() {

        // The callback receives every chosen path. With four picks, only paths[3] ends up
        // displayed.
        PhotoTaker photoTaker = new PhotoTaker(this, new PhotoTaker.Callback() {
            @Override
            public void onResult(@NonNull String... paths) {
                int length = paths.length;

                String s = paths[0];

                // Each new result replaces the previous image in the view.
                CydetecImageLoader.loadCenterCrop(mContext, paths[paths.length - 1], imageview);
            }
        }).setMaxCount(4)
                .setOnlyTakePhoto(false);
        photoTaker.show();

    }
}
