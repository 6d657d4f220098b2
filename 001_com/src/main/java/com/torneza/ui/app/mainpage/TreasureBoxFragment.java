/*
 * Shows the treasure box items from UIConfig in a horizontal RecyclerView. A tapped item is logged
 * under its hitKey and then opened from its actionUrl. The special-URL handler gets it first, and
 * if that handler declines, the URL is started as a plain URI.
 */
package com.torneza.ui.app.mainpage;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torneza.config.UIConfig;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.model.bean.ConfigItemInfoVo;
import com.torneza.ui.adapter.TreasureBoxListAdapter;
import com.torneza.ui.base.BaseFragment;
import com.torneza.ui.view.layoutmanager.FullyLinearLayoutManager;
import com.torneza.util.UrlSchemeUtils;
import com.cydetec.nuwa.Hack;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class TreasureBoxFragment extends BaseFragment {

    @Bind(R.id.rv_treasure_box)
    RecyclerView mTreaBoxList;
    private TreasureBoxListAdapter mAdapter;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mainpage_treasure_box, container, false);
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getActivity());
        // Horizontal orientation lays the items out in one scrolling row.
        linearLayoutManager.setOrientation(FullyLinearLayoutManager.HORIZONTAL);
        mTreaBoxList.setLayoutManager(linearLayoutManager);
        // The adapter receives UIConfig's list directly; MainPageFragment adds this fragment only
        // when that list holds at least one item.
        mAdapter = new TreasureBoxListAdapter(getActivity(), getBoxData());
        mAdapter.setOnItemClickListener(new TreasureBoxListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConfigItemInfoVo configItemInfoVo) {
                onTreasureBoxClick(configItemInfoVo);
            }
        });
        mTreaBoxList.setAdapter(mAdapter);

    }

    private void onTreasureBoxClick(ConfigItemInfoVo item) {

        // Items without an action URL are ignored and not logged.
        if (item == null || item.actionUrl == null) {
            return;
        }
        MobclickAgent.onEvent(MyApplication.getInstance(), item.hitKey);
        // A false result means the special handler did not take the URL, so it falls back to a
        // generic activity start.
        if (!UrlSchemeUtils.handleSpecialUrl(getActivity(), item.actionUrl, item)) {
            UrlSchemeUtils.startActivityByUri(getActivity(), item.actionUrl);
        }
    }

    private ArrayList<ConfigItemInfoVo> getBoxData() {
        ArrayList<ConfigItemInfoVo> treasureBoxData = UIConfig.getInstance().getTreasureBox();
        return treasureBoxData;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls mTreaBoxList through the view binder once the view is destroyed.
        ButterKnife.unbind(this);
    }
}
