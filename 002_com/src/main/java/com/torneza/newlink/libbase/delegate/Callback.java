package com.torneza.newlink.libbase.delegate;

import android.content.Intent;

/**
 * The result of an ActivityRequest.
 */
public interface Callback {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
