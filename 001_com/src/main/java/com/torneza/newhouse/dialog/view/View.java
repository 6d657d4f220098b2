/*
 * Empty class; the sibling wrappers import android.view.View explicitly, which takes precedence
 * over it.
 */
package com.torneza.newhouse.dialog.view;

public class View {
}
