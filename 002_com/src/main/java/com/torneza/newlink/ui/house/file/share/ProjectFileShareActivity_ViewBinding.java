/*
 * Links the activity's three view fields to the views with matching ids under a root view, and
 * sets those fields back to null on unbind.
 */
package com.torneza.newlink.ui.house.file.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.ImageBrowser;
import com.cydetec.common.ui.view.CommonTextView;

public class ProjectFileShareActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind and used to detect a second call.
	 */
	private ProjectFileShareActivity target;

	@UiThread
	public ProjectFileShareActivity_ViewBinding(ProjectFileShareActivity target) {
		// Looks the ids up in the whole window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ProjectFileShareActivity_ViewBinding(ProjectFileShareActivity target, View source) {
		this.target = target;

		// Each lookup throws, naming the field, if the id is missing or the view has another type.
		target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", LinearLayout.class);
		target.mTvHouseCountOfAll = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvHouseCountOfAll'", CommonTextView.class);
		target.imageBrowser = Utils.findRequiredViewAsType(source, R.id.imageBrowser, "field 'imageBrowser'", ImageBrowser.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ProjectFileShareActivity target = this.target;
		// A second unbind throws instead of doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields drops the activity's references to the views.
		target.mBtnBack = null;
		target.mTvHouseCountOfAll = null;
		target.imageBrowser = null;
	}
}
