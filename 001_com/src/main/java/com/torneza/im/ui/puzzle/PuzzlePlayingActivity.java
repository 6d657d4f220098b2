package com.torneza.im.ui.puzzle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.torneza.im.R;
import com.torneza.im.ui.puzzle.model.PuzzleTemplateVo;
import com.torneza.model.bean.ImageItem;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Puts the chosen house pictures together, one under the other at one width, and hands the
 * picture with the house on to the house template.
 */
public class PuzzlePlayingActivity extends Activity implements View.OnClickListener {

    private static final int PUZZLE_WIDTH = 720;

    private ImageView mIvPuzzle;
    private TextView mTvNext;
    private Bitmap mPuzzle;
    private PuzzleTemplateVo mTemplate;

    public static void start(Activity activity, List<ImageItem> images, PuzzleTemplateVo template) {
        Intent intent = new Intent(activity, PuzzlePlayingActivity.class);
        intent.putExtra("data", images instanceof Serializable ? (Serializable) images : new ArrayList<>(images));
        intent.putExtra("info", template);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle_playing);
        mIvPuzzle = (ImageView) findViewById(R.id.iv_puzzle);
        mTvNext = (TextView) findViewById(R.id.tv_next);
        mTvNext.setOnClickListener(this);
        mTvNext.setEnabled(false);
        mTemplate = (PuzzleTemplateVo) getIntent().getSerializableExtra("info");
        final List<ImageItem> images = (List<ImageItem>) getIntent().getSerializableExtra("data");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap puzzle = makePuzzle(images);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPuzzle = puzzle;
                        mIvPuzzle.setImageBitmap(puzzle);
                        mTvNext.setEnabled(puzzle != null);
                    }
                });
            }
        }).start();
    }

    /** The pictures that load, scaled to one width and put one under the other; null if none. */
    private Bitmap makePuzzle(List<ImageItem> images) {
        List<Bitmap> bitmaps = new ArrayList<>();
        int height = 0;
        if (images != null) {
            for (ImageItem item : images) {
                Bitmap bitmap = load(item);
                if (bitmap != null) {
                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, PUZZLE_WIDTH,
                            Math.max(1, bitmap.getHeight() * PUZZLE_WIDTH / bitmap.getWidth()), true);
                    if (scaled != bitmap && !TextUtils.isEmpty(item.getImagePath())) {
                        bitmap.recycle();
                    }
                    bitmaps.add(scaled);
                    height += scaled.getHeight();
                }
            }
        }
        if (bitmaps.isEmpty()) {
            return null;
        }
        Bitmap puzzle = Bitmap.createBitmap(PUZZLE_WIDTH, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(puzzle);
        canvas.drawColor(Color.WHITE);
        int top = 0;
        for (Bitmap bitmap : bitmaps) {
            int bottom = top + bitmap.getHeight() * PUZZLE_WIDTH / bitmap.getWidth();
            canvas.drawBitmap(bitmap, null, new Rect(0, top, PUZZLE_WIDTH, bottom), null);
            top = bottom;
        }
        return puzzle;
    }

    private Bitmap load(ImageItem item) {
        if (item == null) {
            return null;
        }
        if (!TextUtils.isEmpty(item.getImagePath())) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(item.getImagePath(), options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= PUZZLE_WIDTH) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            return BitmapFactory.decodeFile(item.getImagePath(), options);
        }
        if (TextUtils.isEmpty(item.getImageUrl())) {
            return null;
        }
        try {
            return Picasso.with(this).load(item.getImageUrl()).get();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_next && mPuzzle != null) {
            PuzzleTemplateActivity.startActivityWithBitmap(this, mPuzzle, mTemplate);
            finish();
        }
    }
}
