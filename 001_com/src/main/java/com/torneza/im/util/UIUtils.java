package com.torneza.im.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prinono.libbusiness.config.BaseConfig;
import com.prinono.libbusiness.util.IntentUtils;
import com.torneza.im.R;
import com.torneza.newhouse.model.response.BaseResultInfo;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * UI 相关工具类: the app's resources, screen sizes, the soft keyboard, coloured text and tags.
 */
public class UIUtils {

    public static android.content.res.AssetManager getAssets() {
        return getResources().getAssets();
    }

    public static Resources getResources() {
        return BaseConfig.getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return getResources().getStringArray(resId);
    }

    public static int[] getIntArray(int resId) {
        return getResources().getIntArray(resId);
    }

    public static int getColor(int resId) {
        return getResources().getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        return getResources().getDrawable(resId);
    }

    public static int getDimens(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    public static int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The system status bar's height, or 0 where the system gives none.
     */
    public static int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The room for a list row's tags: the screen less the row's picture and its margins.
     */
    public static int getTagWidth() {
        float density = getResources().getDisplayMetrics().density;
        return getScreenWidth() - (int) (145 * density);
    }

    /**
     * The width the view takes when measured unbounded (before it is laid out).
     */
    public static int getWidth(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }

    /**
     * Fills the row with the tags that fit in its length, in order; a tag that doesn't fit is
     * left out and later, narrower ones may still go in. Each tag's margin (its left one, or its
     * right one) counts, but the first tag's.
     */
    public static void initTagsContent(Context context, LinearLayout layout, List<? extends TextView> tags,
                                       int length, boolean isLeftMargin) {
        layout.removeAllViews();
        int used = 0;
        for (TextView tag : tags) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tag.getLayoutParams();
            int margin = params == null ? 0 : (isLeftMargin ? params.leftMargin : params.rightMargin);
            int width = getWidth(tag) + (layout.getChildCount() == 0 ? 0 : margin);
            if (used + width <= length) {
                layout.addView(tag);
                used += width;
            }
        }
    }

    public static void hideInputWindow(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void showInputWindow(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * prefix, then colored in the color, then suffix.
     */
    public static CharSequence getColorCharSequence(String prefix, String colored, String suffix, int color) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(prefix);
        getColorCharSequence(ssb, colored, color);
        return ssb.append(suffix);
    }

    /**
     * Appends text to ssb in the color.
     */
    public static CharSequence getColorCharSequence(SpannableStringBuilder ssb, String text, int color) {
        int start = ssb.length();
        ssb.append(text);
        ssb.setSpan(new ForegroundColorSpan(color), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Appends text to ssb as a link that opens the schema URI (logKey names the click for
     * analytics).
     */
    public static CharSequence getColorCharSequence(SpannableStringBuilder ssb, String text, final String schema,
                                                    final String logKey) {
        int start = ssb.length();
        ssb.append(text);
        ssb.setSpan(new MyClickableSpan(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivityFromUri(v.getContext(), Uri.parse(schema));
            }
        }), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Adds extra pixels and a multiplier to the text's line spacing.
     */
    public static void setTextViewLineExtra(TextView textView, int extra, float multiplier) {
        textView.setLineSpacing(extra, multiplier);
    }

    public static boolean isResponseSuc(BaseResultInfo response) {
        return response != null && response.errorno == 0;
    }

    public static long transStringToLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The avatar shown where a person has none.
     */
    public static int getDefaultAvator(String sex, int type) {
        return R.drawable.img_avatar_new;
    }

    /**
     * A black-on-white QR code of the text, size pixels square; null when it can't be encoded.
     */
    public static Bitmap syncEncodeQRCode(String content, int size) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }
}
