/*
 * Shows a full-screen popup with two grids of customer tags, system tags and custom tags, filled
 * from the static lists held in CustomerPresenter. Tapping a tag updates the selection in the
 * matching DragAdapter and then calls OnItemChanged on the listener. The same listener also
 * receives the popup's dismiss event. Tapping the layout root closes the window. The window is
 * built once in the constructor, so it exists before showAsDropDown, isShowing or dismiss can be
 * called.
 */
package com.torneza.ui.app.customer;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.torneza.im.R;
import com.torneza.ui.adapter.DragAdapter;
import com.torneza.ui.app.customer.presenter.CustomerPresenter;

import java.util.ArrayList;

/**
 *  客户标签筛选器
 */
public class CustomerTagsPopupWindow implements OnItemClickListener{
    private static final String             TAG                = CustomerTagsPopupWindow.class.getSimpleName();
    /**
     * A listener that is told of every tag tap through OnItemChanged and of closing through
     * onDismiss.
     */
    public interface IPopupWindow extends OnDismissListener {
        void OnItemChanged();
    }

    private View                            mViewGroup;
    private Activity                        mContext;
    private PopupWindow                     mPopupWindow;
    private IPopupWindow                    mIOnDismissListener;
    private DragAdapter                     sysAdapter, cusAdapter;
    private GridView                        gv_system, gv_custom;
    private LinearLayout                    ll_customer_layout;
    ArrayList<String>                       userChannelList    = new ArrayList<String>();

    /**
     * Only initData reads this, and the constructor runs initData while the value is still true,
     * so the custom grid and its adapter are always set up. setCustomerVisible later only shows or
     * hides their layout.
     */
    private boolean                         mCustomerVisible   = true;	// 是否显示自定标签
    public CustomerTagsPopupWindow(Activity context, IPopupWindow listener){
        mContext = context;
        mIOnDismissListener = listener;
        initView();
    }

    /**
     * 初始化筛选器视图
     */
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mViewGroup = inflater.inflate(R.layout.customer_tags_filter, null);

        initData(mViewGroup);

        // The window fills the full width and height and takes focus, so it receives the touch and
        // key events.
        mPopupWindow = new PopupWindow(mViewGroup, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        mPopupWindow.setFocusable(true);
        mViewGroup.setFocusableInTouchMode(true);
        // On older Android versions, PopupWindow handles outside touches and the back key only
        // when a background drawable is set.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOnDismissListener(mIOnDismissListener);
        
        LinearLayout rootLayout = (LinearLayout)mViewGroup.findViewById(R.id.ll_tagwindow);
        // The root fills the whole window, so a tap on any area not handled by a child view closes
        // the filter.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
    }

    /**
     * 显示筛选器
     */
    public void showAsDropDown(View anchor) {
        if (mPopupWindow != null) {
            int[] initLocation = new int[2];
            anchor.getLocationInWindow(initLocation);
            mPopupWindow.showAsDropDown(anchor);
        }
    }
    
    /**
     * 设置是否显示自定义客户标签
     */
    public void setCustomerVisible(boolean isShow){
    	mCustomerVisible = isShow;
    	if(isShow)
    		ll_customer_layout.setVisibility(View.VISIBLE);
    	else
    		ll_customer_layout.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return mPopupWindow != null ? mPopupWindow.isShowing() : false;
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private void initData(View view) {
    	//系统标签
		gv_system = (GridView) view.findViewById(R.id.gv_system);
		sysAdapter = new DragAdapter(mContext);
		sysAdapter.setData(CustomerPresenter.mSystemTagList);
		gv_system.setAdapter(sysAdapter);
		gv_system.setOnItemClickListener(this);
		//自定标签
		ll_customer_layout = (LinearLayout) view.findViewById(R.id.ll_customer_layout);
		if(mCustomerVisible){
			ll_customer_layout.setVisibility(View.VISIBLE);
			gv_custom = (GridView) view.findViewById(R.id.gv_custom);
			cusAdapter = new DragAdapter(mContext);
			cusAdapter.setData(CustomerPresenter.mCustomerTagList);
			gv_custom.setAdapter(cusAdapter);
			gv_custom.setOnItemClickListener(this);
		}else{
			ll_customer_layout.setVisibility(View.GONE);
		}
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// Picking "all" clears every specific tag, while picking any other system tag or any
    	// custom tag first clears "all", so the two are never chosen together. Position 0 of the
    	// system grid is the "all" option.
    	if(parent.getId() == R.id.gv_system){
    		if(position == 0){
    			//"全部" 选中状态
    			sysAdapter.clearOtherItemStatus();
    			cusAdapter.clearAllItemStatus();
    		}else{
    			//其余的选中状态，都为多选
    			sysAdapter.clearFirstStatus();
    			//设置单个
    			sysAdapter.updateItemStatus(position);
    		}
    	}else if(parent.getId() == R.id.gv_custom){
    		//是否选中来设定
    		sysAdapter.clearFirstStatus();
    		cusAdapter.updateItemStatus(position);
    	}
    	
    	// The listener is told after every tap in either grid, while the popup is still open.
    	if(mIOnDismissListener != null){
    		mIOnDismissListener.OnItemChanged();
    	}
    }
    
}
