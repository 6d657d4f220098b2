package com.torneza.im.widget.pickerview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;

import com.torneza.im.R;
import com.torneza.im.ui.message.PicSelectActivity;
import com.torneza.model.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

import butterknife.ButterKnife;

/**
 * The bottom dialog that adds pictures: take one with the camera, or pick some from the album.
 * The activity hands its onActivityResult to {@link #onActivityResult}, which gives the pictures.
 */
public class TakePhotoDialog extends Dialog {

    public static final int REQUEST_TAKE_PHOTO = 0x7101;
    public static final int REQUEST_SELECT_PICTURE = 0x7102;
    /** PicSelectActivity's multiple choice. */
    private static final int MULTI_PIC_SELECT = 2;

    /** Where a taken photo is saved (the activity's files). */
    private static File sPhotoDir;

    private final Activity mActivity;

    public TakePhotoDialog(Activity activity) {
        super(activity, R.style.dialog_bottom);
        mActivity = activity;
        sPhotoDir = activity.getExternalFilesDir("photos");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_take_photo);
        getWindow().setGravity(Gravity.BOTTOM);
        ButterKnife.bind(this);
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_take_photo:
                mActivity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
                break;
            case R.id.tv_select_pic:
                mActivity.startActivityForResult(new Intent(mActivity, PicSelectActivity.class)
                        .putExtra("type", MULTI_PIC_SELECT), REQUEST_SELECT_PICTURE);
                break;
            default:
                break;
        }
        dismiss();
    }

    /**
     * The pictures an activity result brings: the photo taken (saved to a file) or those picked;
     * null for another request or none.
     */
    @SuppressWarnings("unchecked")
    public static List<ImageItem> onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SELECT_PICTURE && data != null && data.getSerializableExtra("data") != null) {
            return (List<ImageItem>) data.getSerializableExtra("data");
        }
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK && data != null
                && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap && sPhotoDir != null) {
            File photo = new File(sPhotoDir, "photo_" + System.currentTimeMillis() + ".jpg");
            sPhotoDir.mkdirs();
            try (OutputStream out = new FileOutputStream(photo)) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                return null;
            }
            ImageItem item = new ImageItem();
            item.setImagePath(photo.getPath());
            return Collections.singletonList(item);
        }
        return null;
    }
}
