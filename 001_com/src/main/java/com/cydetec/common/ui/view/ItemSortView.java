/*
 * A row of three clickable sort conditions, left, middle and right, each with a label and an order
 * icon. A click picks a condition: clicking the active one again flips between ascending and
 * descending, while switching to another one starts at ascending. The chosen condition and order
 * are packed into one int by SortSpec. That value redraws the labels and icons and is passed to
 * the registered listener. The view starts on the left condition in descending order with the left
 * label highlighted, so the first click on any condition yields ascending.
 */
package com.cydetec.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetec.common.ui.R;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

/**
 * 列表排序界面(升序降序三个条件的选择)
 */
@SuppressWarnings("unused")
public class ItemSortView extends LinearLayout implements View.OnClickListener {

    private TextView mTVLeft, mTVMiddle, mTVRight;
    private ImageView mLeftIdenty, mMiddleIdenty, mRightIdenty;
    private SortClickListener mSortClickListener;
    private Context mContext;

    /**
     * Starts as left, so a first click on the left condition counts as a repeat and toggles
     * descending to ascending.
     */
    private int mCondition = SortSpec.LEFT_CONDITION;
    private int mLastCondition;

    private int mOrder = SortSpec.ORDER_DES; // 默认降序

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Analytics sees the click before any sort state changes.
        AnalyticsEventsBridge.onViewClick(v);

        // Kept so the click can tell a repeat of the current condition from a switch.
        mLastCondition = mCondition;

        final int vId = v.getId();
        if (vId == R.id.left_condition_layout) {
            mCondition = SortSpec.LEFT_CONDITION;
        } else if (vId == R.id.middle_condition_layout) {
            mCondition = SortSpec.MIDDLE_CONDITION;
        } else if (vId == R.id.right_condition_layout) {
            mCondition = SortSpec.RIGHT_CONDITION;
        } else {
            // Any other id is treated as the left condition.
            mCondition = SortSpec.LEFT_CONDITION;
        }

        if (mCondition == mLastCondition) {
            mOrder = mOrder == SortSpec.ORDER_ASC ? SortSpec.ORDER_DES : SortSpec.ORDER_ASC;
        } else {
            // 切换条件时改为升序
            mOrder = SortSpec.ORDER_ASC;
        }

        // 换图标样式
        changeSortIdenty(SortSpec.makeSort(mCondition, mOrder));

        if (mSortClickListener != null) {
            // Example: clicking the middle twice from the start gives ascending and then
            // descending, so the listener receives 0x1002 and then 0x2002.
            mSortClickListener.onSortClicked(SortSpec.makeSort(mCondition, mOrder));
        }
    }

    /**
     * The one- and two-argument constructors chain into this one with null attributes and a
     * default style of 0.
     */
    public ItemSortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // mContext must be set before init, which inflates with it.
        init();
    }

    public ItemSortView(Context context) {
        this(context, null);
    }

    public ItemSortView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化Item
     */
    private void init() {
        // The layout is inflated directly into this LinearLayout, so the ids below are found among
        // its children.
        View.inflate(mContext, R.layout.common_ui_item_sort_layout, this);

        // 将左中右按钮点击事件设置
        View leftLayout = findViewById(R.id.left_condition_layout);
        // All three regions share this view as their click handler, and onClick tells them apart
        // by id.
        leftLayout.setOnClickListener(this);
        View middleLayout = findViewById(R.id.middle_condition_layout);
        middleLayout.setOnClickListener(this);
        View rightLayout = findViewById(R.id.right_condition_layout);
        rightLayout.setOnClickListener(this);

        // 将图标、文字等View引入
        mLeftIdenty = (ImageView) findViewById(R.id.left_identy);
        mMiddleIdenty = (ImageView) findViewById(R.id.middle_identy);
        mRightIdenty = (ImageView) findViewById(R.id.right_identy);

        mTVLeft = (TextView) findViewById(R.id.tv_left);
        mTVMiddle = (TextView) findViewById(R.id.tv_middle);
        mTVRight = (TextView) findViewById(R.id.tv_right);

        // 默认选中左侧按钮
        mTVLeft.setTextColor(getResources().getColor(R.color.color_41bc6a));
    }

    /**
     * 改变图示标识
     */
    private void changeSortIdenty(int sortSpec) {
        TextView tv;
        View v;
        // The condition is read back from the packed value, and an unknown one falls back to the
        // left label and icon.
        switch (SortSpec.getSortCondition(sortSpec)) {
            case SortSpec.LEFT_CONDITION: {
                tv = mTVLeft;
                v = mLeftIdenty;
            }
            break;
            case SortSpec.MIDDLE_CONDITION: {
                tv = mTVMiddle;
                v = mMiddleIdenty;
            }
            break;
            case SortSpec.RIGHT_CONDITION: {
                tv = mTVRight;
                v = mRightIdenty;
            }
            break;
            default: {
                tv = mTVLeft;
                v = mLeftIdenty;
            }
        }
        // Everything is reset first, so only the chosen label and icon differ from the defaults.
        resetIdenty();
        tv.setTextColor(getResources().getColor(R.color.color_41bc6a));
        // Only ascending gets the up icon. Descending keeps the same icon as the unselected
        // conditions, so the highlighted label is what marks the active one.
        v.setBackgroundResource(SortSpec.getSortOrder(sortSpec) == SortSpec.ORDER_ASC ? R.drawable.icon_paixu_up :
                R.drawable.icon_paixu);
    }

    /**
     * 重置图示标识（全部设成默认）
     */
    private void resetIdenty() {
        mTVLeft.setTextColor(getResources().getColor(R.color.color_b2ffffff));
        mTVMiddle.setTextColor(getResources().getColor(R.color.color_b2ffffff));
        mTVRight.setTextColor(getResources().getColor(R.color.color_b2ffffff));

        mLeftIdenty.setBackgroundResource(R.drawable.icon_paixu);
        mMiddleIdenty.setBackgroundResource(R.drawable.icon_paixu);
        mRightIdenty.setBackgroundResource(R.drawable.icon_paixu);
    }

    /**
     * 对外设置点击之后的回调
     */
    public void setSortCick(SortClickListener sortClickListener) {
        mSortClickListener = sortClickListener;
    }

    /**
     * 对外响应Item按钮点击回调
     */
    public interface SortClickListener {
        boolean begin$ = begin$();

        static boolean begin$() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
            return true;
        }

        /**
         * The argument is a packed SortSpec value; split it with getSortCondition and
         * getSortOrder.
         */
        void onSortClicked(int sort);
    }

    /**
     * 排序条件(位运算)
     */
    public static class SortSpec {

        /**
         * The order uses the top four of the low sixteen bits and the condition the low twelve, so
         * the two parts never overlap.
         */
        public static final int SORT_ORDER_MASK = 0xf000; // 排序方式掩码
        public static final int SORT_CONDITION_MASK = 0x0fff; // 查询条件掩码
        public static final int ORDER_ASC = 0x1 << 12; // 升序
        public static final int ORDER_DES = 0x1 << 13; // 降序

        public static final int LEFT_CONDITION = 0x1; // 左边
        public static final int MIDDLE_CONDITION = 0x1 << 1; // 中间
        /**
         * Conditions are compared by equality, not as flags, so 0x3 is a distinct value even
         * though it shares bits with left and middle.
         */
        public static final int RIGHT_CONDITION = 0x3; // 右边

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 生成排序条件
         *
         * @param condition 每个项目各自的判断条件（见上面的具体条件值）
         * @param order     排序方式 升序/降序
         * @return 返回生成一个不可更改的排序条件(使用位运算)
         */
        public static int makeSort(int condition, int order) {
            // Example: makeSort(RIGHT_CONDITION, ORDER_ASC) is 0x3 | 0x1000 = 0x1003.
            return condition | order;
        }

        /**
         * 获取排序条件
         */
        public static int getSortCondition(int sort) {
            // Example: 0x1003 & 0x0fff gives back 0x3.
            return sort & SORT_CONDITION_MASK;
        }

        /**
         * 获取排序方式
         */
        public static int getSortOrder(int sort) {
            // Example: 0x1003 & 0xf000 gives back 0x1000, which is ORDER_ASC.
            return sort & SORT_ORDER_MASK;
        }
    }
}
