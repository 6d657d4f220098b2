/*
 * Displays a horizontally scrolling row of text tags. The constructor puts one horizontal
 * LinearLayout inside the scroll view, and setData or updateTagList fill it with one styled,
 * single-line TextView per string. A null or empty list produces a single tag showing the default
 * key instead. Each tag's click listener only passes the view to an event bridge call and changes
 * no state here.
 */
package com.torneza.im.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class MyHorizontalScrollView extends HorizontalScrollView {
	// @formatter:off
	private int leftPadding = 42;
    private int topPadding = 15;
    private LinearLayout tabsContainer;
    // @formatter:on

    public MyHorizontalScrollView(Context context) {
        this(context, null);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Stretches the container to at least the viewport width when the tags are narrower than
        // the view.
        setFillViewport(true);
        setWillNotDraw(false);

        // A HorizontalScrollView holds one direct child, so every tag goes into this container.
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
    }
    /**
     * Clears the old tags first, because setData on its own only adds.
     */
    public void updateTagList(ArrayList<String> tabList,String defaultkey){
    	tabsContainer.removeAllViews();
    	setData(tabList,defaultkey);
    }
    /**
     * Adds tags without removing existing ones; use updateTagList to replace the whole row.
     */
    public void setData( ArrayList<String> tabList,String defaultkey) {
    	if (tabList != null && tabList.size() > 0) {
    		int size = tabList.size();
    		for (int i = 0; i < size; i++) {
    			addTextTab(i, tabList.get(i),true);
    		}
    	}else{
    		addTextTab(0, defaultkey,true);
    	}
    }
    
    private TextView getTab(String title) {
        TextView tab = new TextView(getContext());
        // All tags use the typeface held by the application singleton.
        tab.setTypeface(MyApplication.getInstance().getTypeface());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(); 
        return tab;
    }

    private void setNormalTabColor(TextView tab) {
    	tab.setTextColor(getResources().getColor(android.R.color.white));
    	tab.setBackgroundResource(R.drawable.btn_customer_top_gray_tags);
    }

    private void addTextTab(final int position, String title, boolean isNormal) {
        TextView tab = getTab(title);
        setNormalTabColor(tab);
        addTab(position, tab);
    }

    private void addTab(final int position, View tab) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        // A 30 px gap separates each tag from the one to its left, and the first tag from the
        // edge.
        layoutParams.leftMargin = 30;
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
               AnalyticsEventsBridge.onViewClick(v);
            }
        });

        tab.setPadding(leftPadding, topPadding, leftPadding, topPadding);
        // Inserts the tag at the given index in the container, so position must not exceed the
        // current child count.
        tabsContainer.addView(tab, position, layoutParams);
    }
}
