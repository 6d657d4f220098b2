/*
 * Fills the view fields of a BenchmarkingAdapter row holder from that row's inflated layout, and
 * clears them again. The constructor looks up each id in the source view and assigns it to the
 * matching holder field. unbind drops the holder reference and nulls every field, so the views can
 * be released. Each instance binds exactly one holder and can be unbound only once.
 */
package com.torneza.newlink.ui.house.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.torneza.newlink.R;
import com.torneza.newlink.libbase.view.AutoSizeLinearLayout;
import com.cydetec.common.ui.view.CommonTextView;

public class BenchmarkingAdapter$ItemHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; it is non-null from construction until the first unbind call, and null
     * afterwards marks the bindings as cleared.
     */
    private BenchmarkingAdapter.ItemHolder target;

    /**
     * Must run on the UI thread because it reads views from the inflated row hierarchy.
     */
    @UiThread
    public BenchmarkingAdapter$ItemHolder_ViewBinding(BenchmarkingAdapter.ItemHolder target, View source) {
        this.target = target;

        // Each lookup finds the view by id in source and casts it to the given class;
        // ButterKnife's findRequiredViewAsType throws if the id is absent or the view has another
        // type. The quoted field name is used only in that error message.
        target.ivNewhouseIcon = Utils.findRequiredViewAsType(source, R.id.iv_newhouse_icon, "field 'ivNewhouseIcon'", ImageView.class);
        target.tvResblockName = Utils.findRequiredViewAsType(source, R.id.tv_resblockName, "field 'tvResblockName'", CommonTextView.class);
        target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", CommonTextView.class);
        target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", PieChart.class);
        target.tvProjectNameFirst = Utils.findRequiredViewAsType(source, R.id.tv_project_name_first, "field 'tvProjectNameFirst'", CommonTextView.class);
        target.tvProjectNameSecond = Utils.findRequiredViewAsType(source, R.id.tv_project_name_second, "field 'tvProjectNameSecond'", CommonTextView.class);
        target.llProjectName = Utils.findRequiredViewAsType(source, R.id.ll_project_name, "field 'llProjectName'", AutoSizeLinearLayout.class);
        target.tvPriceFirst = Utils.findRequiredViewAsType(source, R.id.tv_price_first, "field 'tvPriceFirst'", CommonTextView.class);
        target.tvPriceSecond = Utils.findRequiredViewAsType(source, R.id.tv_price_second, "field 'tvPriceSecond'", CommonTextView.class);
        target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", AutoSizeLinearLayout.class);
        target.tvAreaType = Utils.findRequiredViewAsType(source, R.id.tv_area_type, "field 'tvAreaType'", CommonTextView.class);
        target.tvAreaFirst = Utils.findRequiredViewAsType(source, R.id.tv_area_first, "field 'tvAreaFirst'", CommonTextView.class);
        target.tvAreaSecond = Utils.findRequiredViewAsType(source, R.id.tv_area_second, "field 'tvAreaSecond'", CommonTextView.class);
        target.llArea = Utils.findRequiredViewAsType(source, R.id.ll_area, "field 'llArea'", AutoSizeLinearLayout.class);
        target.tvLocationFirst = Utils.findRequiredViewAsType(source, R.id.tv_location_first, "field 'tvLocationFirst'", CommonTextView.class);
        target.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'llLocation'", AutoSizeLinearLayout.class);
        target.tvSimility = Utils.findRequiredViewAsType(source, R.id.tv_simility, "field 'tvSimility'", CommonTextView.class);
        target.llIntrenalReasons = Utils.findRequiredViewAsType(source, R.id.ll_intrenal_reasons, "field 'llIntrenalReasons'", LinearLayout.class);
        target.llRecommendReason = Utils.findRequiredViewAsType(source, R.id.ll_recommend_reason, "field 'llRecommendReason'", LinearLayout.class);
    }

    /**
     * Subclasses overriding unbind must call through to this method so the fields are still
     * cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        BenchmarkingAdapter.ItemHolder target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The holder reference is cleared before its fields, so the binder keeps nothing once this
        // method returns.
        this.target = null;

        target.ivNewhouseIcon = null;
        target.tvResblockName = null;
        target.tvRank = null;
        target.chart = null;
        target.tvProjectNameFirst = null;
        target.tvProjectNameSecond = null;
        target.llProjectName = null;
        target.tvPriceFirst = null;
        target.tvPriceSecond = null;
        target.llPrice = null;
        target.tvAreaType = null;
        target.tvAreaFirst = null;
        target.tvAreaSecond = null;
        target.llArea = null;
        target.tvLocationFirst = null;
        target.llLocation = null;
        target.tvSimility = null;
        target.llIntrenalReasons = null;
        target.llRecommendReason = null;
    }
}
