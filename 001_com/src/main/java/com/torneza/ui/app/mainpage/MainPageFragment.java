/*
 * Hosts the home page: a pull-to-zoom scroll view built from header, zoom and content parts, with
 * child fragments for the function grid, treasure box and banner placed according to UIConfig. The
 * inflated root is cached in a field and handed back on later onCreateView calls, so setup runs
 * once per instance. A bell row is shown or hidden by BellEvent posts on the event bus, and its
 * tag carries the visit id passed to ArrangeVisitActivity. onStart shakes the bell and, when
 * arranging is configured, fetches the visit reminder and reposts it as a sticky
 * ArrangeRemindEvent.
 */
package com.torneza.ui.app.mainpage;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.config.UIConfig;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.io.service.BookShowApi;
import com.torneza.io.service.HouseApi;
import com.torneza.model.bean.BookShowVo;
import com.torneza.model.event.ArrangeRemindEvent;
import com.torneza.model.event.BellEvent;
import com.torneza.model.event.HouseTabEvent;
import com.torneza.model.response.Result;
import com.torneza.ui.app.MainActivity;
import com.torneza.ui.app.arrange.ArrangeVisitActivity;
import com.torneza.ui.app.house.HouseListSearchActivity;
import com.torneza.ui.app.message.fragment.ScanBtnFragment;
import com.torneza.ui.base.BaseFragment;
import com.torneza.ui.view.pulltozoomview.PullToZoomScrollViewEx;
import com.torneza.util.AnimatorUtil;
import com.torneza.util.UrlSchemeUtils;
import com.cydetec.nuwa.Hack;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import retrofit2.Response;

public class MainPageFragment extends BaseFragment {
    private static final String TAG = MainActivity.class.getSimpleName();;

    private PullToZoomScrollViewEx mScrollView;
    private View view;

    private MainHomeBannerFragment bannerFragment;
    private TreasureBoxFragment treasureBoxFragment;
    private FunctionGridFragment channelFragment;
    private RelativeLayout mRlSearchLayout;

    private FrameLayout mFlTreasureBox;
    private ObjectAnimator shakerAnimator;

    @NonNull
    @Bind(R.id.main_page_layout_bell_root)
    protected LinearLayout bellRootView;
    @NonNull
    @Bind(R.id.main_page_layout_bell_iv)
    protected ImageView bellIv;
    /**
     * Kept so onDestroy can cancel the reminder request if it is still in flight.
     */
    private LinkCall<Result<BookShowVo>> mArrangeRemindCall;
    private HouseApi mHouseApi;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHouseApi = ServiceGenerator.createService(HouseApi.class);
        MobclickAgent.onEvent(MyApplication.getInstance(), "index_load");
        // The registration lasts until onDestroy, past the view's lifetime, so BellEvents can
        // arrive while the bound views are null.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs on the first call only. Later calls return the cached tree after detaching it
        // from its old parent, since a view that already has a parent cannot be added to another
        // container.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_mainpage, container, false);
            ButterKnife.bind(this, view);
            // initView must come before initTreasureBoxFragment, because it sets mFlTreasureBox
            // from the content view.
            initView(view);
            initFunctionContainer();
            initTreasureBoxFragment();
            initBannerFragment();
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    private void initFunctionContainer() {
        channelFragment = new FunctionGridFragment();
        replaceChildFragment(R.id.fl_grid_container, channelFragment, false);
    }

    // 添加轮播图
    private void initBannerFragment() {
        // With no banner config, no banner fragment is created and its container stays empty.
        if (UIConfig.getInstance().getBanner() != null) {
            bannerFragment = new MainHomeBannerFragment();
            replaceChildFragment(R.id.fl_banner_container, bannerFragment, false);
        }
    }

    // 初始化宝箱
    private void initTreasureBoxFragment() {
        // The box row appears only outside the new-house app and only when the config holds at
        // least one item. Otherwise the frame is set to GONE so it takes no space.
        if (!MyApplication.getInstance().isNewHouseApp() && UIConfig.getInstance().getTreasureBox() != null
                && UIConfig.getInstance().getTreasureBox().size() > 0) {
            mFlTreasureBox.setVisibility(View.VISIBLE);
            treasureBoxFragment = new TreasureBoxFragment();
            replaceChildFragment(R.id.fl_treasure_box_container, treasureBoxFragment, false);
        } else {
            mFlTreasureBox.setVisibility(View.GONE);
        }
    }

    private void initView(View view) {
        mScrollView = (PullToZoomScrollViewEx) findViewById(view, R.id.pull_refresh_scrollview);
        // The three parts are inflated with no parent; the setters below attach them to the scroll
        // view.
        View headView = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.mainpage_headview, null, false);
        View zoomView = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.mainpage_zoomview, null, false);
        View contentView = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.mainpage_contentview, null, false);
        mFlTreasureBox = (FrameLayout) contentView.findViewById(R.id.fl_treasure_box_container);

        mScrollView.setHeaderView(headView);
        mScrollView.setZoomView(zoomView);
        mScrollView.setScrollContentView(contentView);

        mRlSearchLayout = (RelativeLayout) findViewById(headView, R.id.rl_search);
        mRlSearchLayout.setOnClickListener(this);

        // With a customer tab, the search bar is shown and the scan button goes into the header's
        // iv_scan slot. Without one, the bar is hidden and the scan button goes into iv_scan_top
        // instead.
        if (UrlSchemeUtils.hasCustomerTab()) {
            mRlSearchLayout.setVisibility(View.VISIBLE);
            ScanBtnFragment btnFragment = ScanBtnFragment.newInstance(ScanBtnFragment.MAIN_PAGE_SCAN);
            replaceFragment(R.id.iv_scan, btnFragment, false);
        } else {
            mRlSearchLayout.setVisibility(View.GONE);
            ScanBtnFragment btnTopFragment = ScanBtnFragment.newInstance(ScanBtnFragment.MAIN_PAGE_SCAN_TOP);
            replaceFragment(R.id.iv_scan_top, btnTopFragment, false);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_search:
                MobclickAgent.onEvent(MyApplication.getInstance(), "Index_house_search_click");
                Bundle bundle = new Bundle();
                // Request code 100 is the one onActivityResult checks; the null "data" value
                // starts the search with no preset keyword.
                bundle.putString("data", null);
                goToOthersForResult(HouseListSearchActivity.class, bundle, 100);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Bundle data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                // "data" holds the search text and "id" the chosen suggestion ids; both are
                // forwarded to subscribers in a HouseTabEvent.
                String mSearchKey = data.getString("data");
                String tipUnionIds = data.getString("id");
                EventBus.getDefault().post(new HouseTabEvent(mSearchKey, tipUnionIds));

            }
        }
    }

    @Nullable
    @OnClick(R.id.main_page_layout_bell_root)
    void OnBellClick(LinearLayout bellRoot) {
        Bundle bundle = new Bundle();
        // The tag holds the Long visit id that updateBellVisibility sets while the bell is shown.
        bundle.putLong("data", (Long) bellRoot.getTag());
        goToOthers(ArrangeVisitActivity.class, bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Replays the shake each time the page becomes visible again while a reminder is pending.
        if (bellRootView.getVisibility() == View.VISIBLE && bellRootView.getTag() != null) {
            showBellAnimator();
        }
        if (UIConfig.getInstance().hasArrange()) {
            BookShowApi service = ServiceGenerator.createService(BookShowApi.class);
            // The request depends on the stored buy-or-rent choice, and a new call is made on
            // every start.
            mArrangeRemindCall = service.getArrangeRemind(sharedPreferencesFactory.getBuyOrRent());
            mArrangeRemindCall.enqueue(new LinkCallbackAdapter<Result<BookShowVo>>() {
                @Override
                public void onResponse(Result<BookShowVo> arrangeVoResult, Response<?> response, Throwable error) {
                    super.onResponse(arrangeVoResult, response, error);
                    // A failed or empty result posts 0L, so sticky subscribers see a cleared
                    // reminder rather than a stale one.
                    if (dataCorrect && arrangeVoResult.data != null) {
                        // Sticky posting keeps the latest event, so subscribers that register
                        // later still receive it.
                        EventBus.getDefault().postSticky(new ArrangeRemindEvent(arrangeVoResult.data.scheduleStartTime));
                    } else {
                        EventBus.getDefault().postSticky(new ArrangeRemindEvent(0L));
                    }
                }
            });
        }
    }

    private void showBellAnimator() {
        // The animator is built once and reused. With repeat count 2 it plays three times, for
        // 1000 ms each, after a 666 ms start delay.
        if (Build.VERSION.SDK_INT >= 14) {
            if (shakerAnimator == null) {
                shakerAnimator = AnimatorUtil.smartShaker(bellIv, 1.2f);
                shakerAnimator.setRepeatCount(2);
                shakerAnimator.setDuration(1000);
                shakerAnimator.setStartDelay(666);
            }
            shakerAnimator.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops a running shake when the page is hidden; onStart starts it again.
        if (Build.VERSION.SDK_INT >= 11 && shakerAnimator != null) {
            if (shakerAnimator.isRunning()) {
                shakerAnimator.cancel();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateBellVisibility(BellEvent event) {
        // The bound field is null after unbind while the subscription is still active, which is
        // why this check is needed.
        if (bellRootView != null) {
            bellRootView.setVisibility(event.isShow() ? View.VISIBLE : View.GONE);
            // The tag is the id only while the bell is shown and null while hidden, which is what
            // onStart checks before shaking.
            bellRootView.setTag(event.isShow() ? Long.valueOf(event.getID()) : null);
        }

        // Shakes at once only if resumed; otherwise onStart does it when the page comes back.
        if (event.isShow() && isResumed()) {
            showBellAnimator();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. The pending reminder call is also cancelled, so
        // its callback cannot post after the fragment is gone.
        EventBus.getDefault().unregister(this);
        if (null != mArrangeRemindCall)
            mArrangeRemindCall.cancel();
    }
}
