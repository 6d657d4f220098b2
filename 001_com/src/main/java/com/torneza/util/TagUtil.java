/*
 * Fills a LinearLayout with as many tag views as fit a given width. Each method clears the layout
 * and then walks the tags in order, keeping a running total of width plus margin. The total starts
 * at minus the first tag's margin, so the leading margin is not counted. The variants differ in
 * which margin they use and in whether a tag that does not fit ends the walk or is skipped so that
 * narrower later tags can still fit. They also differ in whether the tags come as ready-made
 * TextViews or are built from strings as TagWithColor views.
 */
package com.torneza.util;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.ui.view.TagWithColor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagUtil {

    /**
     * 依次添加能放下的标签，isDrop 为 true 时遇到放不下的标签即停止
     *
     * @param context
     * @param ll_tag
     * @param tags
     * @param llyt_width
     */
    public static void initTagsLlyt(Context context, LinearLayout ll_tag,
                                    List<TextView> tags, int llyt_width, boolean isLeftMargin,
                                    boolean isDrop) {
        // Clearing first lets the method be called again on the same row without duplicating tags.
        ll_tag.removeAllViews();
        // tag 的总长度
        int sumTagW = 0;
        // The walk also stops once the total reaches the width, even if tags remain.
        for (int i = 0; i < tags.size() && sumTagW < llyt_width; i++) {
            TextView tag = tags.get(i);
            int tag_width = Tools.getWidth(tag);
            // 获得存在tag左右边距
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tag
                    .getLayoutParams();
            int tagmargin = params.rightMargin;
            // The right margin is used by default; isLeftMargin switches to the left margin.
            if (isLeftMargin) {
                tagmargin = params.leftMargin;
            }
            // Worked example: width 100, margin 10, widths 30/40/50. The sum starts at -10; 30
            // fits (sum 30), then 40 fits (sum 80); 50 would reach 140 and does not fit.
            if (sumTagW == 0) {
                sumTagW -= tagmargin;
            }
            if (sumTagW + tagmargin + tag_width <= llyt_width) {
                ll_tag.addView(tag);
                sumTagW += tagmargin + tag_width;
            } else if (isDrop) {
                break;
            }
        }

    }

    /**
     * @param context
     * @param ll_tag
     * @param tags
     * @param llyt_width
     */
    public static void initTagsLlyt(Context context, LinearLayout ll_tag,
                                    List<TextView> tags, int llyt_width) {
        ll_tag.removeAllViews();
        // tag 的总长度
        int sumTagW = 0;
        for (int i = 0; i < tags.size() && sumTagW < llyt_width; i++) {
            TextView tag = tags.get(i);
            int tag_width = Tools.getWidth(tag);
            // 获得存在tag左右边距
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tag
                    .getLayoutParams();
            // This variant always uses the left margin and never stops early; tags that do not fit
            // are skipped.
            int tagmargin = params.leftMargin;
            if (sumTagW == 0) {
                sumTagW -= tagmargin;
            }
            if (sumTagW + tagmargin + tag_width <= llyt_width) {
                ll_tag.addView(tag);
                sumTagW += tagmargin + tag_width;
            }
        }
    }

    private static Map<String, String> tagSchoolMap = new HashMap<String, String>();

    /**
     * 以字符串数组生成标签
     *
     * @param context
     * @param ll_tag
     * @param tagarr
     * @param llyt_width
     */
    public static void initTagsLlyt(Context context, LinearLayout ll_tag,
                                    String[] tagarr, int llyt_width) {
        // Delegates with the array length as the cap, so every string is a candidate.
        initTagsLlyt(context, tagarr.length, ll_tag, tagarr, llyt_width);
    }

    /**
     * 最多显示 maxSize 个标签
     *
     * @param context
     * @param maxSize
     * @param ll_tag
     * @param tagarr
     * @param llyt_width
     */
    public static void initTagsLlyt(Context context, int maxSize,
                                    LinearLayout ll_tag, String[] tagarr, int llyt_width) {
        int size = tagarr.length;
        // A maxSize of zero or less gives a size of zero or less, so no tags are added.
        size = Math.min(maxSize, size);
        ll_tag.removeAllViews();
        // tag 的总长度
        int sumTagW = 0;
        for (int i = 0; i < size && sumTagW < llyt_width; i++) {
            // A new TagWithColor is built for each string; the width check uses this fresh,
            // unattached view.
            TagWithColor tag = new TagWithColor(context, tagarr[i]);
            int tag_width = Tools.getWidth(tag);
            // 获得存在tag左右边距
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tag
                    .getLayoutParams();
            int tagmargin = params.leftMargin;
            if (sumTagW == 0) {
                sumTagW -= tagmargin;
            }
            if (sumTagW + tagmargin + tag_width <= llyt_width) {
                ll_tag.addView(tag);
                sumTagW += tagmargin + tag_width;
            }
        }
    }

    /**
     * 新房列表标签，isDrop 为 true 时遇到放不下的标签即停止
     *
     * @param ll_tag
     * @param tags
     * @param llyt_width
     */
    public static void initNewHouseTagsLlyt(LinearLayout ll_tag,
                                            List<TextView> tags, int llyt_width, boolean isLeftMargin,
                                            boolean isDrop) {
        // Same walk as the first initTagsLlyt, but it takes no Context; isLeftMargin chooses the
        // margin side explicitly.
        ll_tag.removeAllViews();
        // tag 的总长度
        int sumTagW = 0;
        for (int i = 0; i < tags.size() && sumTagW < llyt_width; i++) {
            TextView tag = tags.get(i);
            int tag_width = Tools.getWidth(tag);
            // 获得存在tag左右边距
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tag
                    .getLayoutParams();
            int tagmargin;
            if (isLeftMargin) {
                tagmargin = params.leftMargin;
            } else {
                tagmargin = params.rightMargin;
            }
            if (sumTagW == 0) {
                sumTagW -= tagmargin;
            }
            if (sumTagW + tagmargin + tag_width <= llyt_width) {
                ll_tag.addView(tag);
                sumTagW += tagmargin + tag_width;
            } else if (isDrop) {
                break;
            }
        }
    }
}
