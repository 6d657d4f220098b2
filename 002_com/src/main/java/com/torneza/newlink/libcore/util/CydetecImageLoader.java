/*
 * Loads images into views with Picasso. Every public method goes through request, which turns an
 * empty address into a null load and adds the placeholder and error images when they are not 0.
 * Each method then adds its own fitting and shape before into.
 */
package com.torneza.newlink.libcore.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

/**
 * The plug-in's images (Picasso): fitted to their view, cropped or inside it, round or with
 * round corners; the placeholder shows until the image comes, the error image where it can't.
 */
public class CydetecImageLoader {

    private static RequestCreator request(Context context, String url, int placeholder, int error) {
        // A null path makes Picasso show the placeholder instead of trying the address, so an
        // empty address gets the placeholder and not the error image.
        RequestCreator creator = Picasso.with(context).load(TextUtils.isEmpty(url) ? null : url);
        // 0 stands for no resource, so nothing is set.
        if (placeholder != 0) {
            creator.placeholder(placeholder);
        }
        if (error != 0) {
            creator.error(error);
        }
        return creator;
    }

    public static void load(Context context, String url, int defaultRes, ImageView imageView) {
        // One resource serves as both placeholder and error image, and the image is not fitted to
        // the view.
        request(context, url, defaultRes, defaultRes).into(imageView);
    }

    public static void loadCenterCrop(Context context, String url, ImageView imageView) {
        // fit waits for the view's size, then centerCrop fills the view and trims the overflow.
        request(context, url, 0, 0).fit().centerCrop().into(imageView);
    }

    public static void loaderCenterInside(Context context, String url, int placeholder, int error, ImageView imageView) {
        request(context, url, placeholder, error).fit().centerInside().into(imageView);
    }

    public static void loaderCircleCenterCrop(Context context, String url, int placeholder, int error, ImageView imageView) {
        // The circle is cut after the centre crop, so a view that is not square shows a circle as
        // wide as its shorter side.
        request(context, url, placeholder, error).fit().centerCrop().transform(new CropCircleTransformation()).into(imageView);
    }

    /** Corners of radius dp, the image margin dp inside its bounds. */
    public static void loaderRoundConnerCenterCrop(Context context, String url, int placeholder, int error, ImageView imageView, int radius, int margin) {
        // Converts dp to pixels, and the casts drop fractions: a radius of 4 at density 3 gives 12
        // px, and 3 dp at density 1.5 gives 4 px.
        float density = context.getResources().getDisplayMetrics().density;
        request(context, url, placeholder, error).fit().centerCrop()
                .transform(new RoundedCornersTransformation((int) (radius * density), (int) (margin * density)))
                .into(imageView);
    }
}
