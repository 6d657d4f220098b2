/*
 * Shows a captured contract photo, read from the path under "data", and lets the user keep it or
 * discard it. Confirming returns the same path under "data" with RESULT_OK, which the camera
 * screen forwards to its own caller. Cancelling closes without a result, which the camera screen
 * ignores.
 */
package com.torneza.ui.app.contract;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.im.R;
import com.torneza.ui.base.BaseActivity;
import com.cydetec.nuwa.Hack;
import com.squareup.picasso.Picasso;

import java.io.File;

public class ContractCameraPreviewActivity extends BaseActivity {
    @Bind(R.id.iv_photo)
    ImageView iv_photo;
    private String mImgPath;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @OnClick(R.id.btn_cancel)
    void onCancelClick(ImageView cancelbtn) {
        // deleteOnExit only marks the file for removal when the VM exits. The screen then closes
        // without setting a result.
        new File(mImgPath).deleteOnExit();
        finish();
    }

    @OnClick(R.id.btn_sure)
    void onSureClick(ImageView surebtn) {
        Bundle bundle = new Bundle();
        bundle.putString("data", mImgPath);
        backForResult(ContractCameraPreviewActivity.class, bundle, RESULT_OK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_camera_preview);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // fit() waits until iv_photo has been measured and scales the image to its bounds. This
        // needs mImgPath to have been set from the bundle first.
        Picasso.with(this).load(new File(mImgPath)).fit().into(iv_photo);
    }

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        super.initIntentData(savedInstanceState);
        // The path is read only when a bundle is supplied.
        if (savedInstanceState != null) {
            mImgPath = savedInstanceState.getString("data");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
