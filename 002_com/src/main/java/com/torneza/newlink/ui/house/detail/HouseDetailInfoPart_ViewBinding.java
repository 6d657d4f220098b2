/*
 * Binds the views of a HouseDetailInfoPart target from a source view tree and routes taps on the
 * album image to the target's onViewClicked. The constructor fills every bound field and attaches
 * the click listener. unbind then clears those fields and detaches the listener. It must be called
 * only once, after the constructor.
 */
package com.torneza.newlink.ui.house.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class HouseDetailInfoPart_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind; null is the marker that bindings were already cleared.
     */
    private HouseDetailInfoPart target;

    /**
     * The one view that gets a click listener, kept so unbind can detach that listener.
     */
    private View view7f0a015f;

    @UiThread
    public HouseDetailInfoPart_ViewBinding(final HouseDetailInfoPart target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is absent from source; the quoted description names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_newhouse_detail_ablam, "field 'ivNewhouseDetailAblam' and method 'onViewClicked'");
        target.ivNewhouseDetailAblam = Utils.castView(view, R.id.iv_newhouse_detail_ablam, "field 'ivNewhouseDetailAblam'", ImageView.class);
        view7f0a015f = view;
        // The debouncing listener drops further clicks while one is still pending, so a quick
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        target.imgHasVr = Utils.findRequiredViewAsType(source, R.id.img_has_vr, "field 'imgHasVr'", ImageView.class);
        target.flVr = Utils.findRequiredViewAsType(source, R.id.fl_vr, "field 'flVr'", FrameLayout.class);
        target.tvDetailTitleAblamSize = Utils.findRequiredViewAsType(source, R.id.tv_detail_title_ablam_size, "field 'tvDetailTitleAblamSize'", CommonTextView.class);
        target.rlNewhouseDetailAblam = Utils.findRequiredViewAsType(source, R.id.rl_newhouse_detail_ablam, "field 'rlNewhouseDetailAblam'", RelativeLayout.class);
        target.tvDetailTitleArea = Utils.findRequiredViewAsType(source, R.id.tv_detail_title_area, "field 'tvDetailTitleArea'", CommonTextView.class);
        target.tvDetailTitleName = Utils.findRequiredViewAsType(source, R.id.tv_detail_title_name, "field 'tvDetailTitleName'", CommonTextView.class);
        target.tvDetailTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_detail_title_content, "field 'tvDetailTitleContent'", CommonTextView.class);
        target.ivDetailAvgPriceTrend = Utils.findRequiredViewAsType(source, R.id.iv_detail_avg_price_trend, "field 'ivDetailAvgPriceTrend'", ImageView.class);
        target.tvDetailTitlePaiming = Utils.findRequiredViewAsType(source, R.id.tv_detail_title_paiming, "field 'tvDetailTitlePaiming'", CommonTextView.class);
        target.tvDetailTitleZongjia = Utils.findRequiredViewAsType(source, R.id.tv_detail_title_zongjia, "field 'tvDetailTitleZongjia'", CommonTextView.class);
        target.llTags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'llTags'", LinearLayout.class);
        // Bound as a plain View with no cast, so any view type under this id is accepted.
        target.btnMarkClose = Utils.findRequiredView(source, R.id.btn_mark_close, "field 'btnMarkClose'");
        target.markVr = Utils.findRequiredViewAsType(source, R.id.mark_vr, "field 'markVr'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HouseDetailInfoPart target = this.target;
        // A second unbind call lands here and throws, because the first call already set target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivNewhouseDetailAblam = null;
        target.imgHasVr = null;
        target.flVr = null;
        target.tvDetailTitleAblamSize = null;
        target.rlNewhouseDetailAblam = null;
        target.tvDetailTitleArea = null;
        target.tvDetailTitleName = null;
        target.tvDetailTitleContent = null;
        target.ivDetailAvgPriceTrend = null;
        target.tvDetailTitlePaiming = null;
        target.tvDetailTitleZongjia = null;
        target.llTags = null;
        target.btnMarkClose = null;
        target.markVr = null;

        // Removing the listener drops the anonymous class's reference to the target, so the view
        // no longer keeps it reachable.
        view7f0a015f.setOnClickListener(null);
        view7f0a015f = null;
    }
}
