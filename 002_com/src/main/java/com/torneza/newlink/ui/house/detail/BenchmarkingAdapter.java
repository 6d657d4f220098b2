/*
 * Lists recommended comparison blocks in a RecyclerView. Each row shows a recommended block's
 * name, price, area and distance beside the values of the reference block in info.self, plus a
 * donut chart of similarity and a numbered list of highlight reasons. While collapsed the list
 * shows at most two rows, and setExpanded announces the insertion or removal of the rest. For each
 * row, convert calls prepareData to build chart entries, labels and colors, then initChartView to
 * style the chart; initChartView calls setData, which attaches the data after a short delay. The
 * info object passed to the constructor is shared by every row.
 */
package com.torneza.newlink.ui.house.detail;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.torneza.newlink.R;
import com.torneza.newlink.libbase.recyclerview.BaseRecyclerViewAdapter;
import com.torneza.newlink.libbase.view.AutoSizeLinearLayout;
import com.torneza.newlink.ui.house.model.NewHouseRecommendResblockInfo;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.math.DecimalUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BenchmarkingAdapter extends BaseRecyclerViewAdapter<NewHouseRecommendResblockInfo.ResblockRecommendationItem, BenchmarkingAdapter.ItemHolder> {

    /**
     * Starts false, so a new adapter shows at most MAX_VISIBLE_COUNT rows until setExpanded(true)
     * is called.
     */
    private boolean expanded;
    public static final int MAX_VISIBLE_COUNT = 2;
    /**
     * Delay in milliseconds before built chart data is attached to the chart in setData.
     */
    public static final int CHART_POST_DELAY = 200;
    /**
     * Duration in milliseconds of the chart's vertical build-up animation.
     */
    public static final int ANIMAL_DURATION_MILLS = 1400;

    private NewHouseRecommendResblockInfo info;

    /**
     * Flips the flag first, so getItemCount already reports the new size when RecyclerView is
     * notified. For example, with 5 items, expanding inserts 3 rows starting at position 2, and
     * collapsing removes those same 3 rows.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        if (expanded) {
            notifyItemRangeInserted(MAX_VISIBLE_COUNT, getItemCount() - MAX_VISIBLE_COUNT);
        } else {
            // super.getItemCount is used here because getItemCount now caps the result at two and
            // would give a removal count of zero.
            notifyItemRangeRemoved(MAX_VISIBLE_COUNT, super.getItemCount() - MAX_VISIBLE_COUNT);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * info provides the source flag and the reference block (info.self) that every row compares
     * against; convert dereferences both without a null check.
     */
    public BenchmarkingAdapter(NewHouseRecommendResblockInfo info) {
        this.info = info;

    }

    @Override
    public ItemHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(getItemView(R.layout.item_recommemd_resblock, parent));
    }

    @Override
    public int getItemCount() {
        // Collapsed, the count is capped: 5 items give 2 rows, while 1 item gives 1 row.
        return expanded ? super.getItemCount() : Math.min(MAX_VISIBLE_COUNT, super.getItemCount());
    }

    /**
     * Rebinds every field of the row, because holders are recycled between positions. Fields taken
     * from the recommended item fall back to empty text, while fields taken from info.self are
     * only written when they are non-empty.
     */
    @Override
    protected void convert(ItemHolder holder, int position, NewHouseRecommendResblockInfo.ResblockRecommendationItem item) {
        if (!TextUtils.isEmpty(item.areaType)) {
            // A full-width colon follows the area type, for example "Type" becomes "Type：".
            holder.tvAreaType.setText(item.areaType + "：");
        } else {
            holder.tvAreaType.setText("");
        }
        // These three lists start empty and are filled in place by prepareData before the chart
        // uses them.
        List<Entry> plotData = new ArrayList<Entry>();
        List<String> groupData = new ArrayList<String>();
        List<Integer> colors = new ArrayList<Integer>();
        prepareData(info, item, plotData, groupData, colors);
        PieChart chart = holder.chart;

        initChartView(info, item, chart, plotData, groupData, colors);
        // The similarity label is hidden unless the source flag is "1" and the similarity is
        // known; -1 marks an unknown similarity.
        if (!info.source.equals("1") || item.similarity == -1) {
            holder.tvSimility.setVisibility(View.GONE);
        }
        String projectName = null;
        if (!TextUtils.isEmpty(item.resblockName)) {
            // The row number is 1-based: position 0 with name "Park" gives "1.Park".
            projectName = position + 1 + "." + item.resblockName;
        }

        // The property type is appended only when a name was built, so "1.Park" with type "Villa"
        // becomes "1.Park-Villa".
        if (!TextUtils.isEmpty(item.propertyType) && projectName != null) {
            projectName += "-" + item.propertyType;
        }
        if (!TextUtils.isEmpty(projectName)) {
            holder.tvResblockName.setText(projectName);
        } else {
            holder.tvResblockName.setText("");
        }
        // An empty ranking is shown as "--" inside the formatted rank string.
        String ranking = getFormatValue(item.ranking);
        holder.tvRank.setText(mContext.getString(R.string.recommend_house_rank, ranking));
        if (!TextUtils.isEmpty(item.resblockName)) {
            holder.tvProjectNameFirst.setText(item.resblockName);
        } else {
            holder.tvProjectNameFirst.setText("");
        }
        if (!TextUtils.isEmpty(info.self.resblockName)) {
            holder.tvProjectNameSecond.setText(info.self.resblockName);
        }
        if (!TextUtils.isEmpty(item.price)) {
            holder.tvPriceFirst.setText(item.price);
        } else {
            holder.tvPriceFirst.setText("");
        }
        if (!TextUtils.isEmpty(info.self.price)) {
            holder.tvPriceSecond.setText(info.self.price);
        }
        if (!TextUtils.isEmpty(item.area)) {
            holder.tvAreaFirst.setText(item.area);
        } else {
            holder.tvAreaFirst.setText("");
        }
        if (!TextUtils.isEmpty(info.self.area)) {
            holder.tvAreaSecond.setText(info.self.area);
        }
        if (!TextUtils.isEmpty(item.distance)) {
            holder.tvLocationFirst.setText(item.distance);
        } else {
            holder.tvLocationFirst.setText("");
        }
        // Old reason views are removed first; otherwise a recycled holder would pile up the
        // reasons of every item it has shown.
        holder.llIntrenalReasons.removeAllViews();
        if (!CollectionUtil.isEmpty(item.highlights)) {
            holder.llRecommendReason.setVisibility(View.VISIBLE);
            for (int i = 0; i < item.highlights.size(); i++) {
                // Reasons are numbered from 1, for example "1.Near metro".
                String reason = (i + 1) + "." + item.highlights.get(i);
                // The reason row is inflated without a parent and then added to llIntrenalReasons.
                LinearLayout llItemReason = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_recommend_reason, null);
                CommonTextView reasonTxt = (CommonTextView) llItemReason.findViewById(R.id.tv_reason);
                reasonTxt.setText(reason);
                holder.llIntrenalReasons.addView(llItemReason);
            }
        } else {
            holder.llRecommendReason.setVisibility(View.GONE);
        }
        // The new-house badge is set both ways because the holder may still carry the state of its
        // previous item.
        if (item.isNew) {
            holder.ivNewhouseIcon.setVisibility(View.VISIBLE);
        } else {
            holder.ivNewhouseIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Styles the chart as a donut: a white hole at 70 percent of the radius, drawing starting at
     * 270 degrees, and no rotation, tap highlighting, slice labels or legend. The center text
     * depends on the source flag and the similarity. It then hands the data to setData and starts
     * the animation.
     */
    @SuppressLint("StringFormatMatches")
    private void initChartView(NewHouseRecommendResblockInfo info, NewHouseRecommendResblockInfo.ResblockRecommendationItem item, PieChart chart, List<Entry> plotData, List<String> groupData, List<Integer> colors) {
        chart.setDescription("");
        chart.setNoDataText("");
        chart.setNoDataTextDescription("");

        chart.setExtraOffsets(0, 0, 0, 0);

        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);

        chart.setHoleRadius(70f);
        chart.setTransparentCircleRadius(70f);

        chart.setRotationAngle(270);
        chart.setRotationEnabled(false);
        chart.setHighlightPerTapEnabled(false);

        chart.highlightValues(null);
        chart.setDrawCenterText(true);

        // Only source "1" with a known similarity shows a green percentage; every other case shows
        // the gray no-data string.
        if (info.source.equals("1")) {
            if (item.similarity == -1) {
                chart.setCenterText(mContext.getResources().getString(R.string.recommend_no_center_text));
                chart.setCenterTextColor(Color.GRAY);
                chart.setCenterTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.dimen_15));
            } else {
                // The similarity is passed as a format argument, and "%" is appended after
                // formatting.
                chart.setCenterText(mContext.getResources().getString(R.string.recommend_percent, item.similarity) + "%");
                chart.setCenterTextColor(Color.parseColor("#37CD8B"));
                chart.setCenterTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.dimen_15));
            }
        } else {
            chart.setCenterText(mContext.getResources().getString(R.string.recommend_no_center_text));
            chart.setCenterTextColor(Color.GRAY);
            chart.setCenterTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.dimen_15));
        }
        // This runs after every branch, so the center text size ends at 10 whatever size the
        // branches set.
        chart.setCenterTextSize(10);

        chart.setDrawSliceText(false);

        setData(chart, plotData, groupData, colors);

        chart.animateY(ANIMAL_DURATION_MILLS, Easing.EasingOption.EaseInOutQuad);

        Legend l = chart.getLegend();
        l.setEnabled(false);
    }

    /**
     * Builds a PieDataSet with one color per slice, in the same order as the entries. Value labels
     * are turned off, so the line, position and formatter settings only matter if that is changed.
     * The PieData is then attached to the chart on a delayed post.
     */
    private void setData(final PieChart chart, List<Entry> plotData, List<String> groupData, List<Integer> colors) {


        final PieDataSet dataSet = new PieDataSet(plotData, "Election Results");
        dataSet.setColors(colors);
        dataSet.setValueLinePart1OffsetPercentage(120);
        dataSet.setValueLinePart1Length(0.52f);
        dataSet.setValueLinePart2Length(0f);
        dataSet.setValueLineColor(mContext.getResources().getColor(R.color.color_e6e6e6));
        dataSet.setDrawValues(false);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setValueFormatter(
                new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, Entry entry,
                                                    int dataSetIndex,
                                                    ViewPortHandler viewPortHandler) {
                        return DecimalUtil.getValid(value);
                    }

                });


        // PieData pairs the label list with the data set by index; groupData and plotData
        // therefore must line up.
        final PieData data = new PieData(groupData, dataSet);
        data.setValueTextSize(11f);
        data.setValueTypeface(Typeface.DEFAULT_BOLD);
        data.setValueTextColors(colors);
        // The data is assigned CHART_POST_DELAY ms later on the chart's message queue, so the
        // invalidate below runs before it and redraws the chart without this data.
        chart.postDelayed(new Runnable() {
            @Override
            public void run() {
                chart.setData(data);
            }
        }, CHART_POST_DELAY);
        chart.invalidate();
    }


    /**
     * Builds two slices: first the remainder (100 - similarity) in light gray, then the similarity
     * in green. For example, similarity 85 gives counts [15, 85], labels ["15%", "85%"] and
     * entries (15, x 0), (85, x 1). An unknown similarity (-1) gives 100 and 0 with labels "100%"
     * and "0%".
     */
    private void prepareData(NewHouseRecommendResblockInfo info, NewHouseRecommendResblockInfo.ResblockRecommendationItem item, List<Entry> plotData, List<String> groupData, List<Integer> colors) {
        List<Integer> counts = new ArrayList<>();
        if (item.similarity > -1) {
            counts.add(100 - item.similarity);

            counts.add(item.similarity);
            groupData.add((100 - item.similarity) + "%");
            groupData.add(item.similarity + "%");
        } else {
            counts.add(100);

            counts.add(0);
            groupData.add("100%");
            groupData.add("0%");
        }
        colors.add(Color.parseColor("#e5e5e5"));
        colors.add(Color.parseColor("#03BF6D"));

        if (counts.size() == 0) {
            return;
        }
        // Sorting a copy finds the smallest and largest counts without reordering the slices: [15,
        // 85] gives percent1 15 and percent2 85.
        Integer[] array = counts.toArray(new Integer[]{});
        Arrays.sort(array);
        int percent1 = array[0];
        int percent2 = array[array.length - 1];
        for (int i = 0; i < counts.size(); i++) {
            plotData.add(new Entry(counts.get(i), i));
            // counts.get(i) is unboxed for comparison with an int, so values are compared. A label
            // is blanked only when its count is neither the minimum nor the maximum, which cannot
            // happen with two slices.
            if (counts.get(i) != percent1 && counts.get(i) != percent2) {
                groupData.set(i, "");
            }
        }
    }

    /**
     * Returns "--" for null or empty input, and the value unchanged otherwise.
     */
    public static String getFormatValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return "--";
        }
        return value;
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_newhouse_icon)
        ImageView ivNewhouseIcon;
        @BindView(R.id.tv_resblockName)
        CommonTextView tvResblockName;
        @BindView(R.id.tv_rank)
        CommonTextView tvRank;
        @BindView(R.id.chart)
        PieChart chart;
        @BindView(R.id.tv_project_name_first)
        CommonTextView tvProjectNameFirst;
        @BindView(R.id.tv_project_name_second)
        CommonTextView tvProjectNameSecond;
        @BindView(R.id.ll_project_name)
        AutoSizeLinearLayout llProjectName;
        @BindView(R.id.tv_price_first)
        CommonTextView tvPriceFirst;
        @BindView(R.id.tv_price_second)
        CommonTextView tvPriceSecond;
        @BindView(R.id.ll_price)
        AutoSizeLinearLayout llPrice;
        @BindView(R.id.tv_area_type)
        CommonTextView tvAreaType;
        @BindView(R.id.tv_area_first)
        CommonTextView tvAreaFirst;
        @BindView(R.id.tv_area_second)
        CommonTextView tvAreaSecond;
        @BindView(R.id.ll_area)
        AutoSizeLinearLayout llArea;
        @BindView(R.id.tv_location_first)
        CommonTextView tvLocationFirst;
        @BindView(R.id.ll_location)
        AutoSizeLinearLayout llLocation;

        @BindView(R.id.tv_simility)
        CommonTextView tvSimility;
        @BindView(R.id.ll_intrenal_reasons)
        LinearLayout llIntrenalReasons;
        @BindView(R.id.ll_recommend_reason)
        LinearLayout llRecommendReason;

        ItemHolder(View itemView) {
            super(itemView);
            // 绑定 View
            ButterKnife.bind(this, itemView);
        }
    }
}
