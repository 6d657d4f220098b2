/*
 * Base activity for screens that switch fragments through a FragmentTabHost found at
 * android.R.id.tabhost in the subclass layout. onCreate sets the layout, sets up the host with the
 * support fragment manager and registers this activity as the tab-change listener. Because of
 * this, addTab and the index accessors work only after super.onCreate has run. Each tab is tagged
 * with its fragment class name and shows either an indicator built from text and an icon or a view
 * the caller supplies.
 */
package com.torneza.ui.base.link;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.ui.base.BaseActivity;
import com.cydetec.nuwa.Hack;

/**
 * tabhost切换页面基类
 *
 */
public abstract class BaseLinkTabsActivity extends BaseActivity implements TabHost.OnTabChangeListener {

    private FragmentTabHost mTabHost;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());

        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must come before any addTab call, since it gives the host its context and fragment
        // manager.
        mTabHost.setup(this, getSupportFragmentManager());
        mTabHost.setOnTabChangedListener(this);
    }

    protected abstract int getLayoutResId();
    /**
     * 添加tab页
     *
     * @param fragmentClass 要替换的fragment
     * @param text          底部tab文字
     * @param res           底部tab图片
     */
    public void addTab(Class<? extends Fragment> fragmentClass, String text, int res) {
        // No arguments Bundle is passed, so each tab's fragment is created without arguments.
        mTabHost.addTab(
                mTabHost.newTabSpec(fragmentClass.getName()).setIndicator(
                        intTabView(text, res)), fragmentClass, null);
    }

    /**
     * 添加tab页
     *
     * @param fragmentClass 要替换的fragment
     * @param tabView       底部tab
     */
    public void addTab(Class<? extends Fragment> fragmentClass, View tabView) {
        mTabHost.addTab(
                mTabHost.newTabSpec(fragmentClass.getName()).setIndicator(tabView), fragmentClass,
                null);
    }

    private View intTabView(String text, int res) {
        // Inflated without a parent; the tab host attaches it as the indicator.
        View view = LayoutInflater.from(this).inflate(
                R.layout.view_tab_bottom, null);

        ImageView iv_tab = (ImageView) view.findViewById(R.id.iv_tab);
        TextView tv_tab = (TextView) view.findViewById(R.id.tv_tab);
        tv_tab.setText(text);
        iv_tab.setImageResource(res);
        return view;
    }

    protected int getCurrentIndex() {
        return mTabHost.getCurrentTab();
    }

    protected void setCurrentIndex(int index) {
        mTabHost.setCurrentTab(index);
    }

    @Override
    public void onTabChanged(String tabId) {
    }

}
