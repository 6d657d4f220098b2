/*
 * Fills a ViewHolder's view fields by looking up each id inside the given row view, and clears
 * them again on unbind. Each typed lookup fails with an exception naming the field when the id is
 * missing or the view has a different type.
 */
package com.torneza.newlink.ui.house.frame.picdownload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.view.SquareFrameLayout;

public class NewHouseTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
    private NewHouseTypeAdapter.ViewHolder target;

    @UiThread
    public NewHouseTypeAdapter$ViewHolder_ViewBinding(NewHouseTypeAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mAlbumCover = Utils.findRequiredViewAsType(source, R.id.album_cover, "field 'mAlbumCover'", ImageView.class);
        target.mIvSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'mIvSelect'", ImageView.class);
        target.mFlAlbumCover = Utils.findRequiredViewAsType(source, R.id.fl_album_cover, "field 'mFlAlbumCover'", SquareFrameLayout.class);
        target.mTvNumberTotal = Utils.findRequiredViewAsType(source, R.id.tv_number_total, "field 'mTvNumberTotal'", TextView.class);
        target.mIvPanorama = Utils.findRequiredViewAsType(source, R.id.iv_panorama, "field 'mIvPanorama'", ImageView.class);
        // Kept as a plain View, so only the id is checked, not the type.
        target.mVrLayer = Utils.findRequiredView(source, R.id.vr_layer, "field 'mVrLayer'");
        target.mAlbumTitle = Utils.findRequiredViewAsType(source, R.id.album_title, "field 'mAlbumTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewHouseTypeAdapter.ViewHolder target = this.target;
        // Because target is nulled after the first unbind, a second call throws instead of
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAlbumCover = null;
        target.mIvSelect = null;
        target.mFlAlbumCover = null;
        target.mTvNumberTotal = null;
        target.mIvPanorama = null;
        target.mVrLayer = null;
        target.mAlbumTitle = null;
    }
}
