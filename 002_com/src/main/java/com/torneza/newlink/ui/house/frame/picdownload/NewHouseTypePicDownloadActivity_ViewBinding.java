/*
 * Fills the download screen's back button, save label and grid fields from its layout and clears
 * them on unbind. The one-argument constructor searches the window's decor view, so the content
 * view must already be set.
 */
package com.torneza.newlink.ui.house.frame.picdownload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class NewHouseTypePicDownloadActivity_ViewBinding implements Unbinder {
    private NewHouseTypePicDownloadActivity target;

    @UiThread
    public NewHouseTypePicDownloadActivity_ViewBinding(NewHouseTypePicDownloadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewHouseTypePicDownloadActivity_ViewBinding(NewHouseTypePicDownloadActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type makes the lookup throw an exception that names
        // the field.
        target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", LinearLayout.class);
        target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.tv_bar_right, "field 'mBtnSave'", CommonTextView.class);
        target.mGdDownload = Utils.findRequiredViewAsType(source, R.id.gd_download, "field 'mGdDownload'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewHouseTypePicDownloadActivity target = this.target;
        // The target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnBack = null;
        target.mBtnSave = null;
        target.mGdDownload = null;
    }
}
