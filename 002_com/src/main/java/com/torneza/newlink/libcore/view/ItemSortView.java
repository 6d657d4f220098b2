/*
 * Renders a three-item sort bar and turns taps into one packed sort value that both styles the bar
 * and is passed to a listener. Each tap picks a condition from the tapped area. A repeat tap on
 * the same area flips the order, and a tap on a new area starts ascending. SortSpec packs
 * condition and order into one int, and changeSortIdenty unpacks it to recolour the chosen text
 * and pick its icon. Item titles come from layout attributes or the setters and are shortened with
 * an ellipsis on every layout to fit each area beside its icon.
 */
package com.torneza.newlink.libcore.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.ArrayRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.util.ThemeHelper;

public class ItemSortView extends LinearLayout implements View.OnClickListener {
    // 盛放 Sort 信息的变量
    private int mCondition = SortSpec.LEFT_CONDITION;
    /**
     * Starts descending with the left condition, so a first tap on the left area flips to
     * ascending; a first tap elsewhere also yields ascending.
     */
    private int mOrder = SortSpec.ORDER_DES;

    private Context mContext;
    /**
     * Space reserved beside the icon when fitting text, read in pixels from margin_15.
     */
    private int mItemMargin;
    /**
     * Set after the first layout. Until then the areas have no width to measure, so the title
     * setters leave fitting to onLayout.
     */
    private boolean mHasOnLayout;

    // 左侧条件
    private View mLeftLayout;
    private TextView mLeftTextView;
    private ImageView mLeftIconView;

    // 中间条件
    private View mMiddleLayout;
    private TextView mMiddleTextView;
    private ImageView mMiddleIconView;

    // 右侧条件
    private View mRightLayout;
    private TextView mRightTextView;
    private ImageView mRightIconView;

    private SortClickListener mSortClickListener;

    /**
     * 对外的 Sort 的映射值
     */
    public static class SortSpec {
        // 排序条件
        public static final int SORT_CONDITION_MASK = 0x0fff;

        /**
         * Conditions occupy the low 12 bits and orders the top 4 bits of 16, so the two never
         * overlap. makeSort(MIDDLE_CONDITION, ORDER_ASC) gives 0x1002, and the getters mask it
         * back into 0x0002 and 0x1000.
         */
        public static final int LEFT_CONDITION = 0x0001;
        public static final int MIDDLE_CONDITION = 0x0002;
        public static final int RIGHT_CONDITION = 0x0003;

        // 排序方向
        public static final int SORT_ORDER_MASK = 0xf000;

        public static final int ORDER_ASC = 0x1000;
        public static final int ORDER_DES = 0x2000;

        public static int getSortCondition(int sort) {
            return sort & SORT_CONDITION_MASK;
        }

        public static int getSortOrder(int sort) {
            return sort & SORT_ORDER_MASK;
        }

        public static int makeSort(int condition, int order) {
            return condition | order;
        }
    }

    public ItemSortView(Context context) {
        this(context, null);
    }

    public ItemSortView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemSortView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
        initStyle(attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Text is refitted on every layout pass, since area widths may change between passes.
        showText();
        if (!mHasOnLayout) {
            mHasOnLayout = true;
        }
    }

    private void showText() {
        //检测文字在规定的布局内能否完整显示
        if (!TextUtils.isEmpty(mShowTextArray[0])) {
            // Empty titles are skipped, leaving whatever text that view already has.
            String showLeftText = computeCanShowText(mShowTextArray[0], mLeftTextView, mLeftLayout, mLeftIconView,
                    mItemMargin);
            mLeftTextView.setText(showLeftText);
        }
        if (!TextUtils.isEmpty(mShowTextArray[1])) {
            String showMiddleText = computeCanShowText(mShowTextArray[1], mMiddleTextView, mMiddleLayout,
                    mMiddleIconView, mItemMargin);
            mMiddleTextView.setText(showMiddleText);
        }
        if (!TextUtils.isEmpty(mShowTextArray[2])) {
            String showRightText = computeCanShowText(mShowTextArray[2], mRightTextView, mRightLayout,
                    mRightIconView, mItemMargin);
            mRightTextView.setText(showRightText);
        }
    }

    /**
     * 传入文字区域和 textView 等参数，返回显示 文字
     */
    private String computeCanShowText(String showText, TextView textView, View layout, View iconView,
                                      int itemMargin) {
        // Usable width is the area width minus its icon and the margin; text strictly narrower
        // than that is kept whole.
        int windowWidth = layout.getWidth() - iconView.getWidth() - itemMargin;
        float computeTextWidth = textView.getPaint().measureText(showText);
        float canUseWidth = windowWidth;
        String dotThreeText = "...";
        if (computeTextWidth < canUseWidth) {
            return showText;
        }
        // Otherwise, characters are dropped from the end one at a time and "..." is appended until
        // the result fits. For "Price" where only "Pri..." fits, it tries "Pric..." and then
        // returns "Pri...". If even one character plus "..." is too wide, just "..." is returned.
        for (int i = showText.length() - 1; i > 0; i--) {
            String tempText = showText.substring(0, i) + dotThreeText;
            computeTextWidth = textView.getPaint().measureText(tempText);
            if (computeTextWidth < canUseWidth) {
                return tempText;
            }
        }
        return dotThreeText;
    }

    private void init() {
        View.inflate(mContext, R.layout.item_sort_layout, this);
        mLeftLayout = findViewById(R.id.left_condition_layout);
        mLeftLayout.setOnClickListener(this);

        mMiddleLayout = findViewById(R.id.middle_condition_layout);
        mMiddleLayout.setOnClickListener(this);

        mRightLayout = findViewById(R.id.right_condition_layout);
        mRightLayout.setOnClickListener(this);

        mLeftIconView = (ImageView) findViewById(R.id.left_identy);
        mMiddleIconView = (ImageView) findViewById(R.id.middle_identy);
        mRightIconView = (ImageView) findViewById(R.id.right_identy);

        mLeftTextView = (TextView) findViewById(R.id.tv_left);
        mMiddleTextView = (TextView) findViewById(R.id.tv_middle);
        mRightTextView = (TextView) findViewById(R.id.tv_right);

        mItemMargin = getResources().getDimensionPixelSize(R.dimen.margin_15);
    }

    /**
     * 布局文件中的自定义属性条目
     */
    private int mBgColor;
    private int mSelectedColor;
    private int mUnSelectedColor;
    private int mSelectedDrawable;
    private int mUnSelectedDrawable;
    /**
     * Three titles for left, middle and right; initStyle turns empty ones into "" and the setters
     * replace the whole array.
     */
    private String[] mShowTextArray;

    private void initStyle(AttributeSet attrs) {
        if (mShowTextArray != null) {
            return;
        }
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.ItemSortView);
        mShowTextArray = new String[3];

        // A string resource reference wins; otherwise the raw attribute string is used, and a
        // missing value becomes "".
        int stringLeftId = typedArray.getResourceId(R.styleable.ItemSortView_text_left, 0);
        String tempLeftText = stringLeftId > 0 ? mContext.getString(stringLeftId) : typedArray.getString(
                R.styleable.ItemSortView_text_left);
        mShowTextArray[0] = TextUtils.isEmpty(tempLeftText) ? "" : tempLeftText;

        int stringMiddleId = typedArray.getResourceId(R.styleable.ItemSortView_text_middle, 0);
        String tempMiddleText = stringMiddleId > 0 ? mContext.getString(stringMiddleId) : typedArray.getString(
                R.styleable.ItemSortView_text_middle);
        mShowTextArray[1] = TextUtils.isEmpty(tempMiddleText) ? "" : tempMiddleText;

        int stringRightId = typedArray.getResourceId(R.styleable.ItemSortView_text_right, 0);
        String tempRightText = stringRightId > 0 ? mContext.getString(stringRightId) : typedArray.getString(
                R.styleable.ItemSortView_text_right);
        mShowTextArray[2] = TextUtils.isEmpty(tempRightText) ? "" : tempRightText;

        // Defaults when unset are a black background, the theme's base colour when selected and a
        // fixed colour when unselected; drawables default to 0.
        mBgColor = typedArray.getColor(R.styleable.ItemSortView_bg_color, Color.BLACK);
        mSelectedColor = typedArray.getColor(R.styleable.ItemSortView_selected_color, ThemeHelper.getColor(mContext, R.attr.theme_color_app_base_color));
        mUnSelectedColor = typedArray.getColor(R.styleable.ItemSortView_unselected_color, Color.parseColor("#b2ffffff"));

        mSelectedDrawable = typedArray.getResourceId(R.styleable.ItemSortView_selected_drawable, 0);
        mUnSelectedDrawable = typedArray.getResourceId(R.styleable.ItemSortView_unselected_drawable, 0);

        typedArray.recycle();

        // The bar starts with the left item shown as selected and the other two as unselected.
        setBackgroundColor(mBgColor);
        mLeftTextView.setTextColor(mSelectedColor);
        mMiddleTextView.setTextColor(mUnSelectedColor);
        mRightTextView.setTextColor(mUnSelectedColor);

        mLeftIconView.setBackgroundResource(mSelectedDrawable);
        mMiddleIconView.setBackgroundResource(mUnSelectedDrawable);
        mRightIconView.setBackgroundResource(mUnSelectedDrawable);

    }

    /**
     * 设置动态字符串信息
     */
    public void setTitleStringArray(@NonNull String[] titleStringArray) {
        // Arrays of any length other than 3 are ignored; the given array itself is stored, not
        // copied.
        if (titleStringArray.length == 3) {
            mShowTextArray = titleStringArray;
            if (mHasOnLayout) {
                showText();
            }
        }
    }

    /**
     * 通过资源文件修改显示信息
     */
    public void setTitleResArray(@ArrayRes @NonNull int[] titleIdArray) {
        // Follows the same rule as setTitleStringArray, but each id is resolved through
        // getResources().getString.
        if (titleIdArray.length == 3) {
            mShowTextArray = new String[3];
            mShowTextArray[0] = getResources().getString(titleIdArray[0]);
            mShowTextArray[1] = getResources().getString(titleIdArray[1]);
            mShowTextArray[2] = getResources().getString(titleIdArray[2]);
            if (mHasOnLayout) {
                showText();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Remembered so a repeat tap on the same area can be told apart from a switch to a new
        // one.
        int lastCondition = mCondition;
        int id = v.getId();
        if (id == R.id.left_condition_layout) {
            mCondition = SortSpec.LEFT_CONDITION;

        } else if (id == R.id.middle_condition_layout) {
            mCondition = SortSpec.MIDDLE_CONDITION;

        } else if (id == R.id.right_condition_layout) {
            mCondition = SortSpec.RIGHT_CONDITION;

        } else {
            // Any other view id falls back to the left condition.
            mCondition = SortSpec.LEFT_CONDITION;
        }

        // For example, with left ascending, tapping left again gives 0x2001 (descending left), and
        // then tapping right gives 0x1003 (ascending right).
        if (mCondition == lastCondition) {
            if (mOrder == SortSpec.ORDER_ASC) {
                mOrder = SortSpec.ORDER_DES;
            } else {
                mOrder = SortSpec.ORDER_ASC;
            }
        } else {
            mOrder = SortSpec.ORDER_ASC;
        }
        // The bar is restyled before the listener is told, and both get the same packed value.
        changeSortIdenty(SortSpec.makeSort(mCondition, mOrder));

        if (mSortClickListener != null) {
            mSortClickListener.onSortClicked(SortSpec.makeSort(mCondition, mOrder));
        }
    }

    /**
     * 修改 标识条信息
     * 画出对应区域的 游标
     */
    private void changeSortIdenty(int tempSort) {
        TextView currentTextView;
        View currentIdentyView;

        // Unknown conditions fall back to the left item.
        switch (SortSpec.getSortCondition(tempSort)) {
            case SortSpec.LEFT_CONDITION:
                currentTextView = mLeftTextView;
                currentIdentyView = mLeftIconView;
                break;
            case SortSpec.MIDDLE_CONDITION:
                currentTextView = mMiddleTextView;
                currentIdentyView = mMiddleIconView;
                break;
            case SortSpec.RIGHT_CONDITION:
                currentTextView = mRightTextView;
                currentIdentyView = mRightIconView;
                break;
            default:
                currentTextView = mLeftTextView;
                currentIdentyView = mLeftIconView;
                break;
        }

        // Everything is reset first so only the chosen item ends up highlighted.
        resetIdenty();

        currentTextView.setTextColor(mSelectedColor);
        // The chosen item shows the selected drawable when ascending and the unselected drawable
        // when descending; its text always takes the selected colour.
        currentIdentyView.setBackgroundResource(SortSpec.getSortOrder(tempSort) == SortSpec.ORDER_ASC
                ? mSelectedDrawable : mUnSelectedDrawable);
    }

    /**
     * 重置各个点击区域样式
     */
    private void resetIdenty() {
        //设置所有字体未选中
        mLeftTextView.setTextColor(mUnSelectedColor);
        mMiddleTextView.setTextColor(mUnSelectedColor);
        mRightTextView.setTextColor(mUnSelectedColor);
        // 设置到默认状态
        mLeftIconView.setBackgroundResource(mUnSelectedDrawable);
        mMiddleIconView.setBackgroundResource(mUnSelectedDrawable);
        mRightIconView.setBackgroundResource(mUnSelectedDrawable);
    }

    // 设置排序的点击事件监听
    public void setSortCick(SortClickListener tempClick) {
        mSortClickListener = tempClick;
    }

    // 排序点击事件回调接口
    public interface SortClickListener {
        /**
         * Receives the packed sort value, which SortSpec.getSortCondition and getSortOrder split
         * apart.
         */
        void onSortClicked(int sort);
    }
}
