package com.ke.decorate.live.component.utils

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.CropCircleTransformation

/**
 * Image loading of the live room's components, on Picasso.
 */
object ImageUtils {

    /**
     * Loads the picture at url into the view, filling it and cropped to a circle; the placeholder
     * shows while it loads and, where url is empty, instead of it; error where loading fails.
     */
    fun loadCenterCropWithCircle(context: Context, url: String?, placeholder: Int, error: Int, imageView: ImageView) {
        Picasso.with(context)
            .load(if (TextUtils.isEmpty(url)) null else url)
            .placeholder(placeholder)
            .error(error)
            .fit()
            .centerCrop()
            .transform(CropCircleTransformation())
            .into(imageView)
    }
}
