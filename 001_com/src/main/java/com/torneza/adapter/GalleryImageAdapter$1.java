/*
 * Declares an empty package-private class with no members.
 */
package com.torneza.adapter;

class GalleryImageAdapter$1 {
}
