/*
 * Relays a picture choice into the puzzle flow: onCreate opens GalleryActivity asking for one
 * picture, and onActivityResult takes the first ImageItem of the returned "data" list and, when
 * its path points to an existing file, starts PuzzleTemplateActivity with that path. The activity
 * finishes after every result, so it lives for exactly one gallery round trip.
 */
package com.torneza.im.ui.puzzle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.torneza.model.bean.ImageItem;
import com.torneza.im.ui.message.GalleryActivity;
import com.cydetec.nuwa.Hack;

import java.io.File;
import java.util.List;

/**
 * @Package: com.torneza.im.ui.puzzle
 * @Description [选择拍照/图库 回调处理页面]
 */

public class SelectPictureHandlerActivity extends Activity {

    private static final int REQUEST_CODE_PUZZLE = 0;

    static {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only gives the class
        // a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The gallery is opened at once, for one picture ("data" 1).
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra("data", 1);
        startActivityForResult(intent, REQUEST_CODE_PUZZLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code, such as a cancel, skips straight to finish() without opening the
        // template page.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PUZZLE:
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        List<ImageItem> items = (List<ImageItem>) bundle.getSerializable("data");
                        if (items != null && items.size() > 0) {
                            ImageItem item = items.get(0);
                            if (item != null && item.getImagePath() != null && new File(item.getImagePath()).exists()) {
                                PuzzleTemplateActivity.startActivityWithFile(this, item.getImagePath());
                            }
                        }
                    }
                    break;
            }
        }
        finish();
    }
}
