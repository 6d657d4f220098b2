/*
 * Hosts a house-picking list fragment, keeps a running count of picked houses and sends the final
 * choice out as a HouseSelectEvent. initIntentData works out the entry point and stores it in the
 * static FLAG_CAME_FROM, which HouseAddDelActivity also reads. The fragment reports picks through
 * setCheckedNumber and setSelectHouse. The count button opens HouseAddDelActivity with request
 * 500, whose result either closes this screen or refreshes the count and the fragment. Each exit
 * path shown clears the shared keyword and selection map in OwnerHouseListFragment, so the next
 * visit starts empty.
 */
package com.torneza.ui.app.customer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.torneza.im.R;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.torneza.model.event.HouseSelectEvent;
import com.torneza.ui.app.customer.iview.IHouseSelectedActivity;
import com.torneza.ui.app.house.HouseSourceListFragment;
import com.torneza.ui.app.house.fragment.OwnerHouseListFragment;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.view.MyTextView;
import com.torneza.util.ToastUtil;
import com.cydetec.nuwa.Hack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 筛选房源
 */
public class HouseSelectedActivity extends BaseActivity implements IHouseSelectedActivity {
    /**
     * 标志是通过哪个入口进来的(HOUSE:房源,HOUSE_CARD:发送房源卡片,ARRANGE:带看）
     */
    public static String FLAG_CAME_FROM;

    public static final String EXTRA_BUY_OR_RENT = "com.torneza.im.BUNDLE_BUY_OR_RENT";

    private Button btn_select_house, btn_commit;

    private MyTextView mTv_titile_name, mRightText;// 标题
    private ArrayList<HouseDetailInfoVo> mHouseSelectedList;

    private HouseSourceListFragment mContent;

    /**
     * Count shown on the select button at start; only the "ARRANGE" entry sets it, from
     * "pageIndex".
     */
    private int draftSize = 0;

    private int mBuyOrRent;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        mBuyOrRent = bundle.getInt(EXTRA_BUY_OR_RENT);

        Uri uri = getIntent().getData();

        // A link with host "ershou" and path "/selecthouselist" counts as the "HOUSE" entry
        // without reading "id". Otherwise "id" must be present, since equals is called on it.
        // "Customer_House" maps to "HOUSE", "HouseCard" to "HOUSE_CARD", and anything else to
        // "ARRANGE".
        if (uri != null && TextUtils.equals("ershou", uri.getHost()) && TextUtils.equals("/selecthouselist", uri.getPath())) {
            FLAG_CAME_FROM = "HOUSE";
        } else {
            if (bundle.getString("id").equals("Customer_House")) {
                FLAG_CAME_FROM = "HOUSE";
            } else if (bundle.getString("id").equals("HouseCard")) {
                FLAG_CAME_FROM = "HOUSE_CARD";
            } else {
                FLAG_CAME_FROM = "ARRANGE";
                draftSize = bundle.getInt("pageIndex");
            }
        }
    }

    /**
     * Packs the buy-or-rent type, the entry id and the page index into one bundle stored under
     * "intentData"; pageIndex only matters for the "ARRANGE" entry.
     */
    public static void startActivity(Context context, String FROM, int pageIndex, int buyOrRent) {
        Intent intent = new Intent(context, HouseSelectedActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_BUY_OR_RENT, buyOrRent);
        bundle.putString("id", FROM);
        bundle.putInt("pageIndex", pageIndex);
        intent.putExtra("intentData", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_select);
        bindViews();
        initViews();
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        mTv_titile_name = (MyTextView) findViewById(R.id.tv_titile_name);
        btn_select_house = (Button) findViewById(R.id.btn_select_house);
        btn_select_house.setOnClickListener(this);
        btn_commit = (Button) findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(this);

    }

    private void initViews() {
        mTv_titile_name.setText("选择房源");
        btn_select_house.setText(this.getString(R.string.select_num_houses, draftSize));

        // Registering this activity as the fragment's filter listener is what lets the fragment
        // call setCheckedNumber and setSelectHouse.
        mContent = HouseSourceListFragment.newInstance(mBuyOrRent);
        mContent.setFilterListener(this);
        replaceFragment(R.id.rl_content, mContent, false);

        findViewById(R.id.btn_back).setOnClickListener(this);

        // Only the card entry relabels the commit button.
        if (FLAG_CAME_FROM.equals("HOUSE_CARD")) {
            btn_commit.setText(R.string.send_to_customer);
        }
    }

    @Override
    public void setCheckedNumber(int num) {
        btn_select_house.setText(this.getString(R.string.select_num_houses, num));
    }

    @Override
    public void setSelectHouse(ArrayList<HouseDetailInfoVo> houseSelectedList) {
        mHouseSelectedList = houseSelectedList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                clearSearchKey();
                finish();
                break;
            case R.id.btn_select_house:
                // 500 is the request code that onActivityResult checks.
                goToOthersForResult(HouseAddDelActivity.class, null, 500);
                break;
            case R.id.btn_commit:
                // Only the card entry refuses an empty pick. Other entries post the event even
                // when mHouseSelectedList is still null.
                if (FLAG_CAME_FROM.equals("HOUSE_CARD")
                        && (mHouseSelectedList == null || mHouseSelectedList.size() == 0)) {
                    ToastUtil.toast(R.string.select_house_tips);
                } else {
                    EventBus.getDefault().post(new HouseSelectEvent(mHouseSelectedList));
                    clearSearchKey();
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle bundle) {
        // RESULT_OK means HouseAddDelActivity has already posted the chosen houses, so this screen
        // only clears state and closes. RESULT_CANCELED with a bundle carries the remaining count
        // under "data"; the counter is updated and the fragment is asked to refresh its data.
        if (requestCode == 500) {
            if (resultCode == RESULT_OK) {
                clearSearchKey();
                finish();
            } else if (resultCode == RESULT_CANCELED && bundle != null) {
                setCheckedNumber(bundle.getInt("data"));
                mContent.requestListener.iNotifyDatas();
            }
        }
    }

    /**
     * 清除搜索条件，已选房源缓存
     */
    private void clearSearchKey() {
        // Both fields are static and shared with the list fragment, and mSelected is also shared
        // with HouseAddDelActivity. Leaving without clearing them would carry the old keyword and
        // picks into the next visit.
        OwnerHouseListFragment.requestInfo.keyWord = null;
        OwnerHouseListFragment.mSelected.clear();
    }

    @Override
    public void onBackPressed() {
        // super runs first and the cleanup follows, so the shared state is also reset when the
        // system back key is used.
        super.onBackPressed();
        clearSearchKey();
    }
}
