/*
 * Runs a three-tab list screen where the current tab decides which list the presenter loads and
 * how the adapter shows it. Each page load first asks the server whether this agent may grab
 * orders, which sets the banner text and the adapter flag. It then has the presenter fetch the
 * page, and the presenter reports back through onResponseSuccess or onResponseFail. Row actions
 * from the adapter (grab, call, add to private, mark invalid) each send one request and refresh
 * the list when errno is 0. mCurrentTabIndex is shared by tab selection, the adapter type and the
 * request type.
 */
package com.torneza.newlink.ui.shangji.qiangdan;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.torneza.newlink.R;
import com.torneza.newlink.api.ShangjiApi;
import com.torneza.newlink.libbase.analytics.compass.ClickEvent;
import com.torneza.newlink.libbase.base.BaseListActivity;
import com.torneza.newlink.libbase.model.TextTabEntity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libbase.recyclerview.decoration.ListItemDecoration;
import com.torneza.newlink.libbase.util.ToastUtil;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.ui.customer.dialog.ContactUtils;
import com.torneza.newlink.ui.shangji.qiangdan.bean.QiangdanListItemBean;
import com.torneza.newlink.ui.shangji.qiangdan.bean.QiangdanListResponseBean;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.Route;

import java.util.ArrayList;

/**
 * Opened through this router path; an optional "type" extra in the launch data picks the first
 * tab, as handled in init.
 */
@Route("lianjialink://xinxuan/panningList")
public class QiangdanActivity extends BaseListActivity<QiangdanListItemBean>
        implements OnTabSelectListener, QiangdanLibraryContract.View, QiangdanAdapter.OnItemEventListener {

    /**
     * These four views are filled by ButterKnife.bind in setContentView, so they are null before
     * that call.
     */
    @BindView(R.id.taojin_tablayout_fl)
    FrameLayout mTaojinTabLayoutFl;

    @BindView(R.id.taojin_tablayout_ctl)
    CommonTabLayout mTaojinTabLayout;

    @BindView(R.id.taojin_tablayout_divider)
    View mTabLayoutDivider;

    @BindView(R.id.tv_isgrab)
    TextView tv_isgrab;

    /**
     * Created and attached in init, detached in onDestroy; it loads each tab's page and calls back
     * into this view.
     */
    private QiangdanLibraryPresenter mQiangdanLibraryPresenter;
    private QiangdanAdapter mQiangdanAdapter;
    int isCanGrab = -1;//是否能抢单

    //当前tab页
    private int mCurrentTabIndex = 0;
    //不能重复抢单
    private boolean mCanGrab = true;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_taojin_library_layout);
        setTitle(R.string.taojin_activity_title2);
        // Binding must come after the layout is set, because the views are looked up inside it.
        ButterKnife.bind(this);
    }

    @Override
    protected BaseListPageAdapter<QiangdanListItemBean, ? extends RecyclerView.ViewHolder> getAdapter() {
        // init calls setType on this adapter when the launch data names a tab, so the adapter must
        // already exist by then.
        mQiangdanAdapter = new QiangdanAdapter();
        // The adapter type mirrors mCurrentTabIndex (0 to 2) and is updated again in init and
        // onTabSelect.
        mQiangdanAdapter.setType(mCurrentTabIndex);
        mQiangdanAdapter.setOnEventListener(this);
        return mQiangdanAdapter;
    }

    @Override
    protected void init() {
        mQiangdanLibraryPresenter = new QiangdanLibraryPresenter();
        mQiangdanLibraryPresenter.onAttach(this);

        mTaojinTabLayout.setOnTabSelectListener(this);
        // Tab order 0, 1, 2 matches request types 1, 2, 3, since requests send the index plus one.
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TextTabEntity(getString(R.string.taojing_loading_tab_default)));
        tabEntities.add(new TextTabEntity(getString(R.string.taojing_history_tab)));
        tabEntities.add(new TextTabEntity(getString(R.string.taojing_mine_tab)));
        mTaojinTabLayout.setTabData(tabEntities);
        // Adds a 10 dp gap between list items.
        getListDelegate().getRecyclerView().addItemDecoration(new ListItemDecoration.Builder()
                .space(DensityUtil.dip2px(mContext, 10)).build());
        // With the Link theme the tab bar uses the title background and hides the divider; any
        // other theme gets white with the divider shown.
        if (ThemeHelper.getCurrentAppTheme() == R.style.AppTheme_Link) {
            // link 主题
            mTaojinTabLayoutFl.setBackgroundColor(mContext.getResources().getColor(R.color.bg_title));
            mTabLayoutDivider.setVisibility(View.GONE);
        } else {
            // cydetec
            mTaojinTabLayoutFl.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            mTabLayoutDivider.setVisibility(View.VISIBLE);
        }
        // 处理 intent 启动跳转, 选择指定 tab
        if (mIntentData != null) {
            // The extra is 1-based and defaults to "1"; for example, "3" gives pos 2, the third
            // tab.
            final int pos = SafeParseUtil.parseInt(mIntentData.getString("type", "1")) - 1;
            // Only indexes 0 to 2 that differ from the current tab are applied.
            if (pos != mCurrentTabIndex && pos > -1 && pos < 3) {
                mCurrentTabIndex = pos;
                mQiangdanAdapter.setType(mCurrentTabIndex);

                // The index and adapter type change at once, so the first load already targets
                // that tab; only the visible tab highlight waits 1000 ms.
                mTaojinTabLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTaojinTabLayout.setCurrentTab(pos);
                    }
                }, 1000);
            }
        }
    }

    /**
     * The grab banner shows only on tab 0, and only once buildRequest has filled its text.
     */
    @Override
    public void onTypeChanged(int oldType, int newType) {
        //只在第一个列表显示
        tv_isgrab.setVisibility(newType == 0 && !TextUtils.isEmpty(tv_isgrab.getText()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Every page load runs this grab check first, and the list request is sent from inside its
     * callback.
     */
    @Override
    public void buildRequest() {
        //是否能抢单
        ApiClient.create(ShangjiApi.QiangdanApi.class).isCanGrab(BaseSharedPreferences.getAgentId())
                .enqueue(new SimpleCallback<Result<QiangdanListResponseBean>>() {
                    @Override
                    public void onResponse(HttpCall<Result<QiangdanListResponseBean>> call, Result<QiangdanListResponseBean> response) {
                        if (response != null && response.data != null){
                            tv_isgrab.setText(response.data.description);
                            // The adapter keeps this flag to decide how rows offer the grab
                            // action.
                            mQiangdanAdapter.setCanGrab(response.data.is_can_grab);
                            // The banner is made visible here only on tab 0; otherwise it keeps
                            // its current visibility until onTypeChanged runs.
                            if (mCurrentTabIndex == 0){
                                tv_isgrab.setVisibility(View.VISIBLE);
                            }
                        }

                        // The list request still goes out when the response or its data is null,
                        // so the page loads even without banner info.
                        mQiangdanLibraryPresenter.requestTaojinBeingDataList(false, mCurrentTabIndex + 1, getLoadPage());
                    }
                });
    }

    @Override
    public void onResponseSuccess(QiangdanListResponseBean data, int type) {
        // 刷新显示 tab 中的数量
        mTaojinTabLayout.getTitleView(0).setText(getString(R.string.taojing_loading_tab_default));
        mTaojinTabLayout.getTitleView(1).setText(getString(R.string.taojing_history_tab));
        mTaojinTabLayout.getTitleView(2).setText(getString(R.string.taojing_mine_tab));

        setDatas(data.list, data.more);

        // For example, type 2 with total "5" makes tab 1 read "历史淘金5"; a total of "0", or a type
        // outside 1 to 3, leaves the plain title.
        String numberTitle = "";
        if (type == 1) {
            numberTitle = "正在淘金" + data.total;
        }
        if (type == 2) {
            numberTitle = "历史淘金" + data.total;
        }
        if (type == 3) {
            numberTitle = "我的淘金" + data.total;
        }
        if (!TextUtils.isEmpty(numberTitle) && !"0".equals(data.total)) {
            mTaojinTabLayout.getTitleView(type-1).setText(numberTitle);
        }
    }

    @Override
    public void onResponseFail(boolean reset){
        // Passes the reset flag to the base list's error handling.
        error(reset);
    }

    public void refreshCurrentTab() {
        // Reloads the list with the loading indicator, which runs buildRequest again.
        getListDelegate().loadingRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching keeps late presenter callbacks from reaching this destroyed view.
        mQiangdanLibraryPresenter.onDetach();
    }

    @Override
    public void onGrabEvent(String id, String cause) {
        // mCanGrab blocks a second grab while one is in flight; it is cleared first in the
        // callback, even when the response is null.
        if (mCanGrab) {
            showLoading();
            mCanGrab = false;
            // Only cause is sent to the server; id is not part of this request.
            ApiClient.create(ShangjiApi.QiangdanApi.class).grabOrder(cause)
                    .enqueue(new SimpleCallback<Result<QiangdanListResponseBean>>() {
                        @Override
                        public void onResponse(HttpCall<Result<QiangdanListResponseBean>> call, Result<QiangdanListResponseBean> data) {
                            mCanGrab = true;
                            dismissLoading();
                            if (data == null){
                                return;
                            }
                            // On errno 0 the list is refreshed so the grabbed row shows its new
                            // state; otherwise the server's error text is shown.
                            if (data.errno == 0){
                                getListDelegate().refresh();
                                ToastUtil.toast("抢单成功");
                            } else {
                                ToastUtil.toast(data.error);
                            }
                        }
                    });
        }
    }

    /**
     * Asks the server for a virtual number for this owner and record, and dials only when one
     * comes back non-empty.
     */
    @Override
    public void onPhoneContactEvent(String owner_id, String tp_id, String id) {
        //拨打电话
        ApiClient.create(ShangjiApi.QiangdanApi.class).getVirtualTpAlloc(owner_id, tp_id, id)
                .enqueue(new SimpleCallback<Result<QiangdanListResponseBean>>() {
                    @Override
                    public void onResponse(HttpCall<Result<QiangdanListResponseBean>> call, Result<QiangdanListResponseBean> response) {
                        if (response != null && response.data != null && !TextUtils.isEmpty(response.data.virtual_phone)){
                            ContactUtils.goToCall2(mContext, response.data.virtual_phone);
                        }
                    }
                });
    }

    @Override
    public void addPrivateCustomer(String order_id, String customer_id) {
        // On success the list refreshes and a toast confirms the row was added as a private
        // customer.
        ApiClient.create(ShangjiApi.QiangdanApi.class)
                .grabToPrivate(order_id, customer_id)
                .enqueue(new SimpleCallback<Result<QiangdanListResponseBean>>() {
                    @Override
                    public void onResponse(HttpCall<Result<QiangdanListResponseBean>> call, Result<QiangdanListResponseBean> data) {
                        if (data == null){
                            return;
                        }
                        if (data.errno == 0){
                            getListDelegate().refresh();
                            ToastUtil.toast("加私成功");
                        } else {
                            ToastUtil.toast(data.error);
                        }
                    }
                });
    }

    @Override
    public void markInvalid(String owner_id, String invalid_id) {
        // Success only refreshes the list, with no toast; failures show the server error.
        ApiClient.create(ShangjiApi.QiangdanApi.class)
                .grabToInvalid(owner_id, invalid_id)
                .enqueue(new SimpleCallback<Result<QiangdanListResponseBean>>() {
                    @Override
                    public void onResponse(HttpCall<Result<QiangdanListResponseBean>> call, Result<QiangdanListResponseBean> data) {
                        if (data == null){
                            return;
                        }
                        if (data.errno == 0){
                            getListDelegate().refresh();
                        } else {
                            ToastUtil.toast(data.error);
                        }
                    }
                });
    }



    @Override
    public void onTabSelect(int position) {
        // The index and adapter type must change before refresh, since the reload reads
        // mCurrentTabIndex to pick the request type.
        mCurrentTabIndex = position;
        mQiangdanAdapter.setType(mCurrentTabIndex);
        getListDelegate().refresh();
        // Logs the click with the 0-based tab position.
        new ClickEvent("22065")
                .append("tab_name", position)
                .post();
    }

    /**
     * Reselecting the current tab does nothing, so no reload happens.
     */
    @Override
    public void onTabReselect(int position) {

    }
}
