/*
 * Lets the user choose which houses belong to one accompany entry of a house showing. onCreate
 * binds the views, then reads three extras: the house list, a map from each accompany entry to its
 * houses, and the entry being edited. Houses already stored for that entry are marked selected
 * before the RecyclerView adapter is created. Tapping a row toggles one house and the title bar's
 * right button selects all of them. The commit button stores the selected houses under the entry
 * and returns the whole map as the result.
 */
package com.torneza.im.ui.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torneza.im.R;
import com.torneza.im.ui.customer.adapter.AccompanyHousesListAdapter;
import com.torneza.im.ui.customer.fragment.CustomerAccompanyFragment;
import com.torneza.im.ui.customer.model.bean.CustomerShowHouseForm;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.view.MyTextView;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseActivity;
import com.prinono.libbusiness.widget.titlebar.LinkTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectAccompanyHousesAcitivity extends BaseActivity implements OnItemClickListener<HouseDetailInfoVo>, View.OnClickListener {
    private AccompanyHousesListAdapter mAdapter;
    private LinkTitleBar mTitleBar;
    private RecyclerView mHousesList;
    private List<HouseDetailInfoVo> housesData;
    private HashMap<CustomerShowHouseForm.ShowingAccompany, List<HouseDetailInfoVo>> brokersData;
    private CustomerShowHouseForm.ShowingAccompany mAccompanyInfo;
    private MyTextView mTitleText;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_accompany);
        // Order matters: initViews must run first because initIntentData writes into mTitleText.
        // initIntentData must then fill housesData before initRecyclerView hands it to the
        // adapter.
        initViews();
        initIntentData();
        initRecyclerView();
    }

    private void initRecyclerView() {
        mAdapter = new AccompanyHousesListAdapter(this, this, housesData);
        mHousesList.setAdapter(mAdapter);
        mHousesList.setLayoutManager(new LinearLayoutManager(this));
    }

    @SuppressWarnings("unchecked")
    private void initIntentData() {
        Bundle mBundle = getIntent().getExtras();
        // The "info" extra is a list whose first element is itself the house list; it is cast
        // without checks, so callers must supply exactly that shape.
        ArrayList mDataList = mBundle.getParcelableArrayList("info");
        housesData = (List<HouseDetailInfoVo>) mDataList.get(0);
        // This is the map the screen edits and sends back, and entries for other accompany entries
        // pass through untouched.
        brokersData = (HashMap<CustomerShowHouseForm.ShowingAccompany, List<HouseDetailInfoVo>>) mBundle.get("data");
        mAccompanyInfo = mBundle.getParcelable("id");
        // Fills the prompt string with the name of the accompany entry being edited.
        mTitleText.setText(StringUtil.getFromHtmlString(UIUtil.getString(this, R.string.select_accompany_houses_prompt), mAccompanyInfo.name).toString());
        initCheckedStatus();
    }

    private void initCheckedStatus() {
        // The lookup relies on equals and hashCode, so the entry from the "id" extra must equal
        // the key the caller stored.
        if (brokersData.get(mAccompanyInfo) != null) {
            Set<HouseDetailInfoVo> temp = new HashSet<HouseDetailInfoVo>();
            for (HouseDetailInfoVo infoVo : brokersData.get(mAccompanyInfo)) {
                temp.add(infoVo);
            }
            for (HouseDetailInfoVo accompanyHouse : housesData) {
                // Set.add returns false when an equal house is already in the set, meaning it was
                // stored for this entry earlier. With stored {A} and houses [A, B], A ends up
                // selected and B does not.
                if (!temp.add(accompanyHouse)) {
                    accompanyHouse.isSelected = true;
                } else {
                    accompanyHouse.isSelected = false;
                }
            }
        } else {
            // With nothing stored for this entry, all houses start unselected, clearing any flags
            // they arrived with.
            for (HouseDetailInfoVo infoVo : housesData) {
                infoVo.isSelected = false;
            }
        }
    }

    private void initViews() {
        mTitleBar = (LinkTitleBar) findViewById(R.id.accompany_titlebar);
        mHousesList = (RecyclerView) findViewById(R.id.rv_house_list);
        mTitleText = (MyTextView) findViewById(R.id.tv_accompany_prompt);
        mTitleBar.setOnRightClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                // Marks every house selected; houses that are already selected stay as they are.
                for (HouseDetailInfoVo infoVo : housesData) {
                    if (!infoVo.isSelected) {
                        infoVo.isSelected = true;
                    }
                }
                // The same list is handed back before the notify call so the adapter redraws with
                // the changed flags.
                mAdapter.setDatas(housesData);
                mAdapter.notifyDataSetChanged();
            }
        });
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                finish();
            }
        });
        findViewById(R.id.btn_commit_accompany).setOnClickListener(this);
    }

    @Override
    public void onItemClick(int position, HouseDetailInfoVo item, View v) {
        // Flips the flag of the house at the tapped position, based on the item's current state.
        housesData.get(position).isSelected = !item.isSelected;
        mAdapter.setDatas(housesData);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
        case R.id.btn_commit_accompany:
            List<HouseDetailInfoVo> housesList = new ArrayList<HouseDetailInfoVo>();
            for (HouseDetailInfoVo houseInfo : housesData) {
                if (houseInfo.isSelected) {
                    housesList.add(houseInfo);
                }
            }
            // The map is updated even when nothing is selected. The result is only set, and the
            // screen only closed, when at least one house is picked; otherwise a toast asks for a
            // choice.
            brokersData.put(mAccompanyInfo, housesList);
            if (housesList.size() > 0) {
                Intent intentData = new Intent();
                intentData.putExtra("data", brokersData);
                // The requestCode extra chooses the result code: the fragment's REQUEST_CODE gets
                // its RESULT_CODE, and any other value gets 1002.
                if (getIntent().getExtras().getInt("requestCode") == CustomerAccompanyFragment.REQUEST_CODE) {
                    setResult(CustomerAccompanyFragment.RESULT_CODE, intentData);
                } else {
                    setResult(1002, intentData);
                }
                finish();
            } else {
                ToastUtil.toast(R.string.select_accompany_houses);
            }
            break;
        default:
            break;
        }
    }
}
