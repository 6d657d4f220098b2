/*
 * Builds a full-screen tag filter popup with two grids, system tags and customer tags, both filled
 * from the static tag lists on CustomerPresenter. Tapping a grid item changes the selection state
 * kept inside the two DragAdapters and then calls OnItemChanged on the listener, which also
 * receives the dismiss event. Choosing the first system tag clears every other selection, while
 * choosing any other tag clears that first one. A tap on the root layout, an outside touch or Back
 * closes the popup.
 */
package com.torneza.im.ui.customer;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.torneza.adapter.DragAdapter;
import com.torneza.im.R;
import com.torneza.im.ui.customer.presenter.CustomerPresenter;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;

/**
 * 客户标签筛选条件
 */
public class CustomerTagsPopupWindow implements AdapterView.OnItemClickListener {
    private static final String TAG = CustomerTagsPopupWindow.class
            .getSimpleName();

    private Activity mContext;
    private PopupWindow mPopupWindow;
    private GridView gv_system;    //系统标签
    private GridView gv_custom;   //客户标签

    private DragAdapter sysAdapter;   //系统标签适配器
    private DragAdapter cusAdapter;   //客户标签适配器

    private View mViewGroup;
    /**
     * Receives both the dismiss callback and OnItemChanged after each tag tap.
     */
    private IPopupWindow mIOnDismissListener;
    private LinearLayout ll_customer_layout;
    /**
     * Still true when the constructor runs initData, so the customer grid and its adapter are
     * always built; setCustomerVisible later only changes visibility.
     */
    private boolean mCustomerVisible = true;    //显示客户标签
    ArrayList<String> userChannelList = new ArrayList<String>();


    /**
     * The popup is inflated and configured here, so the CustomerPresenter tag lists are handed to
     * the adapters at construction.
     */
    public CustomerTagsPopupWindow(Activity context, IPopupWindow iOnDismissListener) {
        this.mContext = context;
        mIOnDismissListener = iOnDismissListener;
        initView();
    }

    public void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mViewGroup = inflater.inflate(R.layout.customer_tags_filter, null);
        initData(mViewGroup);
        // Width and height of -1 mean match parent; the last argument makes the popup focusable.
        mPopupWindow = new PopupWindow(mViewGroup, -1, -1, true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED); // 这样key back，会关闭popwindow，而不是软键盘
        mPopupWindow.setFocusable(true);
        mViewGroup.setFocusableInTouchMode(true);
        // A background drawable is set so that outside touches and Back can close the popup.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOnDismissListener(mIOnDismissListener);

        LinearLayout rootLayout = (LinearLayout) mViewGroup
                .findViewById(R.id.ll_tagwindow);
        // A tap on the root layout itself, outside the grids, closes the popup.
        rootLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Shows the popup directly below the anchor; does nothing if no popup exists.
     */
    public void showAsDropDown(View anchor) {
        if (mPopupWindow != null) {
            int[] initLocation = new int[2];
            anchor.getLocationInWindow(initLocation);
            mPopupWindow.showAsDropDown(anchor);
        }
    }

    /**
     * Only shows or hides the customer tag section; its grid and adapter already exist from
     * initData.
     */
    public void setCustomerVisible(boolean isShow) {
        mCustomerVisible = isShow;
        if (isShow) {
            ll_customer_layout.setVisibility(View.VISIBLE);
        } else {
            ll_customer_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 该 PopupWindow 是否正在显示给用户.
     *
     * @return true 显示 false 不显示
     */
    public boolean isShowing() {
        return null != mPopupWindow ? mPopupWindow.isShowing() : false;
    }

    /**
     * 隐藏该 PopupWindow.
     */
    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 初始化标签列表信息
     */
    private void initData(View view) {
        gv_system = (GridView) view.findViewById(R.id.gv_system);
        sysAdapter = new DragAdapter(mContext);
        // The adapter receives the static system tag list held by CustomerPresenter.
        sysAdapter.setData(CustomerPresenter.mSystemTagList);
        gv_system.setAdapter(sysAdapter);
        gv_system.setOnItemClickListener(this);

        ll_customer_layout = (LinearLayout) view.findViewById(R.id.ll_customer_layout);
        if (mCustomerVisible) {
            ll_customer_layout.setVisibility(View.VISIBLE);
            gv_custom = (GridView) view.findViewById(R.id.gv_custom);
            cusAdapter = new DragAdapter(mContext);
            cusAdapter.setData(CustomerPresenter.mCustomerTagList);
            gv_custom.setAdapter(cusAdapter);
            gv_custom.setOnItemClickListener(this);
        } else {
            ll_customer_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 项目点击监听
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        AnalyticsEventsBridge.onItemClick(parent, view, position, id);
        if (parent.getId() == R.id.gv_system) {
            // Tapping the first system tag clears the other system tags and every customer tag;
            // any other system tag clears the first one and then updates its own state.
            if (position == 0) {
                sysAdapter.clearOtherItemStatus();
                cusAdapter.clearAllItemStatus();
            } else {
                sysAdapter.clearFirstStatus();
                sysAdapter.updateItemStatus(position);
            }
        } else if (parent.getId() == R.id.gv_custom) {
            // A customer tag tap also clears the first system tag, so that tag cannot stay
            // selected next to customer tags.
            sysAdapter.clearFirstStatus();
            cusAdapter.updateItemStatus(position);
        }

        // The listener is told after every tap, whichever grid it came from.
        if (mIOnDismissListener != null) {
            mIOnDismissListener.OnItemChanged();
        }
    }

    /**
     * Joins the dismiss callback with a change callback so that one object can follow the popup.
     */
    public interface IPopupWindow extends PopupWindow.OnDismissListener {
        void OnItemChanged();
    }
}
