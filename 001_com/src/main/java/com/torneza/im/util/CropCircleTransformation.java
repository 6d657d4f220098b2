package com.torneza.im.util;

/**
 * Picasso transformation that crops an image to a circle (avatars); hands on to
 * picasso-transformations' CropCircleTransformation.
 */
public class CropCircleTransformation extends jp.wasabeef.picasso.transformations.CropCircleTransformation {
}
