/*
 * Plain data holder pairing a menu item id with a title.
 */
package com.torneza.newhouse.view;

import android.content.Intent;

public class MyMenuItem {
    private Intent intent;
    public int itemId;
    public String title;
}
