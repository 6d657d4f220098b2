/*
 * Declares an empty package-private class with no members.
 */
package com.torneza.ui.adapter;

class ImageGridAdapter$1
{
}
