package com.torneza.im.ui.puzzle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @Package: com.torneza.im.ui.puzzle
 * @Description [拍照 回调处理页面]
 */
public class TakePhotoHandlerActivity extends Activity {

    /**
     * Plain Activity with no layout, like SelectPictureHandlerActivity: it opens the camera,
     * hands the photo to the puzzle template and closes.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_TAKE_PHOTO
                && data != null && data.getExtras() != null) {
            // Without an output file the camera returns the photo itself under "data".
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            if (photo != null) {
                File file = new File(getCacheDir(), "puzzle_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    PuzzleTemplateActivity.startActivityWithFile(this, file.getAbsolutePath());
                } catch (IOException e) {
                    file.delete();
                }
            }
        }
        // Runs for every result, including cancel, so this activity never stays on screen.
        finish();
    }
}
