/*
 * Opens the system camera once on first creation, then takes the returned bitmap and tries to
 * decode a QR code from it with GalleryIMActivity.syncDecodeQRCode. The static helper launches it
 * from a fragment with a caller-chosen request code.
 */
package com.torneza.im.ui.message;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.util.ToastUtil;

/**
 * 扫一扫: takes a picture of a house key's QR code with the phone's camera and hands back the
 * code it holds: result SCAN_KEY_RESULT_CODE, the code under "id". No code: nothing comes back.
 */
public class CaptureActivity extends BaseOldActivity {
    public static final int SCAN_KEY_RESULT_CODE = 102;
    private static final int REQUEST_CAMERA = 1;

    public static void startActivityForResult(Fragment fragment, int requestCode, boolean isForwardCard) {
        Intent intent = new Intent(fragment.getActivity(), CaptureActivity.class);
        intent.putExtra("isForwardCard", isForwardCard);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launches only on a fresh start. After recreation the camera request is already pending,
        // and its result still arrives in onActivityResult.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ACTION_IMAGE_CAPTURE without an output URI returns a small bitmap under "data". A cancel
        // or a missing extra gives null here.
        Bitmap picture = resultCode == RESULT_OK && data != null && data.getExtras() != null
                ? (Bitmap) data.getExtras().get("data") : null;
        String code = picture == null ? null : GalleryIMActivity.syncDecodeQRCode(picture);
        if (code != null) {
            setResult(SCAN_KEY_RESULT_CODE, new Intent().putExtra("id", code));
        } else if (picture != null) {
            ToastUtil.toast(R.string.scan_no_qr_code);
        }
        // Finishes in every case, so the caller gets RESULT_CANCELED unless a code was found.
        finish();
    }
}
