package com.torneza.newhouse.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.prinono.libbusiness.util.ImageUtil;
import com.squareup.picasso.Picasso;

import java.util.regex.Pattern;

/**
 * The new-house module's images (Picasso): the app's one Picasso, URLs made safe for it, and the
 * size postfix ("a/b.400x200.jpg") that the image server serves.
 */
public class CydetecImageLoader {

    private static final Pattern IMAGE_POSTFIX = Pattern.compile("\\.\\d*x\\d*\\.");

    public static Picasso getInstance(Context context) {
        return ImageUtil.getInstance(context);
    }

    /** Picasso refuses an empty path; null shows the placeholder instead. */
    public static String checkAndHandleUrl(String url) {
        return TextUtils.isEmpty(url) ? null : url.trim();
    }

    public static boolean hasImagePostfix(String url) {
        return url != null && IMAGE_POSTFIX.matcher(url).find();
    }

    public static void loadCenterCrop(Context context, String url, ImageView imageView) {
        getInstance(context).load(checkAndHandleUrl(url)).fit().centerCrop().into(imageView);
    }
}
