/*
 * Fills a LinearLayout with as many tags as fit in a given pixel width. Each tag is measured with
 * UIUtils.getWidth and added only if the running width plus its margin stays within the limit.
 * Every method first clears the layout, so callers pass the full tag list each time. The
 * initTagsLlyt and initNewHouseTagsLlyt variants read each tag's existing
 * LinearLayout.LayoutParams and discount the first tag's margin; initTags builds its own params
 * with a fixed spacing. getDefaultTag builds a single styled rounded tag.
 */
package com.torneza.im.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.torneza.im.view.TagWithColor;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.nuwa.Hack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagUtil {

    private static Map<String, String> tagSchoolMap = new HashMap<>();

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each tag must already hold LinearLayout.LayoutParams, since they are cast. isLeftMargin
     * picks the left margin instead of the right one. isBreak stops at the first tag that does not
     * fit; otherwise later, narrower tags are still tried.
     */
    public static void initTagsLlyt(Context context, LinearLayout ll_tag,
                                    List<TextView> tags, int llytTagsLen, boolean isLeftMargin, boolean isBreak) {
        int sumTagLen = 0;
        int margin;
        ll_tag.removeAllViews();
        // The loop also ends once the used width reaches the limit.
        for (int i = 0; i < tags.size() && sumTagLen < llytTagsLen; i++) {
            TextView tag = tags.get(i);
            int tagLen = UIUtils.getWidth(tag);
            LayoutParams params = (LayoutParams) tag.getLayoutParams();
            margin = params.rightMargin;
            if(isLeftMargin) {
                margin = params.leftMargin;
            }
            // Offsets the first margin so it is not counted: with width 300, margins 10 and tag
            // widths 100, 120, 90, the sums are 100 and 230, and the third needs 330, so it is
            // left out.
            if (sumTagLen == 0) {
                sumTagLen -= margin;
            }

            if (sumTagLen + margin + tagLen <= llytTagsLen) {
                ll_tag.addView(tag);
                sumTagLen = sumTagLen + margin + tagLen;
            } else {
                if(isBreak) {
                    break;
                }
            }
        }
    }

    /**
     * Like the first variant, but it always uses the left margin and never breaks early, skipping
     * tags that do not fit.
     */
    public static void initTagsLlyt(Context context, LinearLayout ll_tag,
                                    List<TextView> tags, int llytTagsLen) {
        int sumTagLen = 0;
        int leftMargin;
        ll_tag.removeAllViews();
        for (int i = 0; i < tags.size() && sumTagLen < llytTagsLen; i++) {
            TextView tag = tags.get(i);
            int tagLen = UIUtils.getWidth(tag);
            LayoutParams params = (LayoutParams) tag.getLayoutParams();
            leftMargin = params.leftMargin;
            if (sumTagLen == 0) {
                sumTagLen -= leftMargin;
            }

            if (sumTagLen + leftMargin + tagLen <= llytTagsLen) {
                ll_tag.addView(tag);
                sumTagLen = sumTagLen + leftMargin + tagLen;
            }
        }
    }

    public static void initTagsLlyt(Context context, LinearLayout ll_tag,
                                    String[] tags, int llytTagsLen) {
        initTagsLlyt(context, tags.length, ll_tag, tags, llytTagsLen);
    }

    /**
     * Creates a TagWithColor for each of the first min(maxSize, tags.length) strings; the cast
     * requires its layout params to be LinearLayout.LayoutParams.
     */
    public static void initTagsLlyt(Context context, int maxSize, LinearLayout ll_tag,
                                    String[] tags, int llytTagsLen) {
        int size = Math.min(maxSize, tags.length);
        int sumTagLen = 0;
        int leftMargin;
        ll_tag.removeAllViews();
        for (int i = 0; i < size && sumTagLen < llytTagsLen; i++) {
            TagWithColor tag = new TagWithColor(context,
                    tags[i]);
            int tagLen = UIUtils.getWidth(tag);
            LayoutParams params = (LayoutParams) tag.getLayoutParams();
            leftMargin = params.leftMargin;
            if (sumTagLen == 0) {
                sumTagLen -= leftMargin;
            }

            if (sumTagLen + leftMargin + tagLen <= llytTagsLen) {
                ll_tag.addView(tag);
                sumTagLen = sumTagLen + leftMargin + tagLen;
            }
        }
    }

    /**
     * Same fitting rule as the first initTagsLlyt, without a Context parameter.
     */
    public static void initNewHouseTagsLlyt(LinearLayout ll_tag,
                                            List<TextView> tags, int llytTagsLen, boolean isLeftMargin, boolean isBreak) {
        int sumTagLen = 0;
        int margin;
        ll_tag.removeAllViews();
        for (int i = 0; i < tags.size() && sumTagLen < llytTagsLen; i++) {
            TextView tag = tags.get(i);
            int tagLen = UIUtils.getWidth(tag);
            LayoutParams params = (LayoutParams) tag.getLayoutParams();
            margin = isLeftMargin?params.leftMargin:params.rightMargin;
            if (sumTagLen == 0) {
                sumTagLen -= margin;
            }

            if (sumTagLen + margin + tagLen <= llytTagsLen) {
                ll_tag.addView(tag);
                sumTagLen = sumTagLen + margin + tagLen;
            } else {
                if(isBreak) {
                    break;
                }
            }

        }
    }

    /**
     * Builds a centered, filled, rounded tag with 7dp side padding, 12dp text and a 9dp corner
     * radius, with the dp values converted to pixels by DensityUtil.
     */
    public static RoundTextView getDefaultTag(Context context, String text) {
        RoundTextView textView = new RoundTextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(DensityUtil.dip2px(context, 7), 0, DensityUtil.dip2px(context, 7), 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setText(text);
        textView.setFill(true).setAutoColor(true)
                .setCornerRadius(DensityUtil.dip2px(context, 9)).setStrokeAlpha(0.17f);
        return textView;
    }

    public static void initTags(LinearLayout container, int containerLen, List<TextView> tags,
                                int margin) {
        container.removeAllViews();

        int sumLen = 0;
        for (int i = 0; i < tags.size(); i++) {
            TextView tag = tags.get(i);
            int tagWidth = UIUtils.getWidth(tag);

            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            // The first tag gets no left margin and every later one gets margin, which is counted
            // into its width.
            params.leftMargin = i == 0 ? 0 : margin;

            tagWidth += params.leftMargin;

            // Uses >=, so a tag that would exactly fill the container is rejected: with
            // containerLen 300, margin 10 and widths 100, 100, 80, the third needs 300 and the
            // loop stops with two tags.
            if (sumLen + tagWidth >= containerLen) {
                break;
            }

            container.addView(tag, params);

            sumLen += tagWidth;
        }
    }
}
