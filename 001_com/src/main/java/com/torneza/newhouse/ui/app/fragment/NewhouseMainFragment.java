/*
 * Runs the new-house home page: a pull-to-zoom scroll view holding four parts, a grid of
 * configured channel boxes, a topic banner, a rolling deal-news banner and a recommended-house
 * list. On creation it shows the last cached home-page response. It then requests fresh data
 * whenever the fragment resumes while visible, becomes unhidden, or gets the push event. A
 * response that passes checkValid is written to the cache and applied by refresh. refresh stores
 * the pending-customer count, which the channel adapter reads when it redraws the badge. Clicks on
 * the grid, list, banners and header views are routed by view id to their target screens.
 */
package com.torneza.newhouse.ui.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.config.UIConfig;
import com.torneza.im.util.EventBusUtils;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.im.view.MyTextView;
import com.torneza.im.view.pulltozoomview.PullToZoomScrollViewEx;
import com.torneza.model.bean.ConfigItemInfoVo;
import com.torneza.newhouse.analytics.AnalyticsAgent;
import com.torneza.newhouse.io.net.IRefreshData;
import com.torneza.newhouse.io.net.NetApiService;
import com.torneza.newhouse.model.bean.DealNews;
import com.torneza.newhouse.model.bean.DealNewsResult;
import com.torneza.newhouse.model.bean.NewHouseHomePageVo;
import com.torneza.newhouse.model.bean.NewhousesItem;
import com.torneza.newhouse.model.response.BaseResultDataInfo;
import com.torneza.newhouse.ui.adapter.NewHousesListAdapter;
import com.torneza.newhouse.ui.app.houses.NewHouseDetailActivity;
import com.torneza.newhouse.ui.app.houses.NewHouseHousesSugActivity;
import com.torneza.newhouse.ui.app.subscribenews.LoopNewsAdapter;
import com.torneza.newhouse.ui.app.subscribenews.SubscribeNewsListActivity;
import com.torneza.newhouse.ui.app.webview.H5URLConstants;
import com.torneza.newhouse.ui.app.webview.ui.NewHouseBaseWebviewActivity;
import com.torneza.newhouse.utils.ACache;
import com.torneza.newhouse.utils.ACacheKey;
import com.torneza.newhouse.utils.CydetecImageLoader;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseFragment;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.ImageUtil;
import com.prinono.libbusiness.util.IntentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

import retrofit2.Response;

public class NewhouseMainFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, BGABanner.OnItemClickListener, IRefreshData<BaseResultDataInfo<NewHouseHomePageVo>>, View.OnClickListener {
    private NewHousesListAdapter adapter;
    private BGABanner mLoopBanner;
    private View mNewsLayout;
    private BGABanner mTopicBanner;
    private View ll_search;

    private MyTextView mNewsTitle;
    private TextView mNewsMore;
    private PullToZoomScrollViewEx mScrollView;
    private ACache mACache;

    /**
     * The in-flight home-page request, kept so that loadData can cancel an older request before
     * starting a new one and onDestroy can cancel it.
     */
    private HttpCall<BaseResultDataInfo<NewHouseHomePageVo>> mNewHouseMainCall;
    private ChannelAdapter mChannelAdapter;
    /**
     * Written by refresh and read by ChannelAdapter.getView to decide whether the tuoke box shows
     * a badge.
     */
    private int mPendingCustomerCount;

    /**
     * Channel box configs from UIConfig; the grid adapter and onChannelItemClick both index this
     * list by grid position.
     */
    private ArrayList<ConfigItemInfoVo> boxes;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cache is fetched here with the application context so that it already exists when
        // onCreateView calls loadFromCache.
        mACache = ACache.get(MyApplication.getInstance());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so push events keep reaching
        // onFeedPushReceived across view recreation until the fragment is destroyed.
        EventBusUtils.register(this);
        View contentView = inflater.inflate(R.layout.fragment_newhouse_main, container, false);
        // boxes must be set before initView, because initContentView passes it to the channel
        // adapter.
        boxes = UIConfig.getInstance().getBox();
        initView(contentView);
        // Runs after initView because refresh writes into the views that initView creates.
        loadFromCache();
        return contentView;
    }
    
    private void loadFromCache() {
        BaseResultDataInfo<NewHouseHomePageVo> response = (BaseResultDataInfo<NewHouseHomePageVo>) mACache.getAsObject(ACacheKey.newhouseHomepage());
        if (response != null) {
            if (response.data != null) {
                // The cached count is zeroed so no stale badge appears; the badge shows only once
                // a network response supplies a current count.
                response.data.pending_customer_count = 0;
            }
            // The cached response goes straight to refresh without checkValid, so it is not
            // written back to the cache.
            refresh(response);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reloads when the fragment is shown again, for example when switching back to this tab.
        if (!hidden) {
            loadData();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment does not fetch on resume; it fetches later through onHiddenChanged
        // when it is shown.
        if (!isHidden()) {
            loadData();
        }
    }

    private void initContentView(View view) {
        GridView gridView = (GridView) view.findViewById(R.id.grid_newhouse_chanel);
        gridView.setOnItemClickListener(this);
        mChannelAdapter = new ChannelAdapter(getActivity());
        gridView.setAdapter(mChannelAdapter);
        mChannelAdapter.setDatas(boxes);

        initTopicBanner(view);

        mNewsLayout = view.findViewById(R.id.subscribe_news_layout);
        // Stays hidden until setLoopBannerData receives a non-empty news list.
        mNewsLayout.setVisibility(View.GONE);
        mNewsTitle = (MyTextView) view.findViewById(R.id.subscribe_news_title);
        mNewsMore = (TextView) view.findViewById(R.id.subscribe_news_more);
        mNewsMore.setOnClickListener(this);
        mLoopBanner = (BGABanner) view.findViewById(R.id.loop_news_container);
        mLoopBanner.setOnItemClickListener(this);

        ListView listView = (ListView) view.findViewById(R.id.list);
        adapter = new NewHousesListAdapter(getActivity(), true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void initView(View view) {

        mScrollView = (PullToZoomScrollViewEx) findViewById(view, R.id.pull_refresh_scrollview);
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.newhouse_mainpage_headview, null);


        // The search entry is shown and wired only when the agent level is not limited; otherwise
        // ll_search stays null and its click case never fires.
        if (!MyApplication.getInstance().isLimitAgentLevel()) {
            ll_search = findViewById(headView, R.id.ll_search);
            ll_search.setVisibility(View.VISIBLE);
            ll_search.setOnClickListener(this);
        }


        View zoomView = LayoutInflater.from(getActivity()).inflate(R.layout.newhouse_mainpage_zoomview, null);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.newhouse_main_content_view, null);
        // The content view is built and wired before the scroll view takes it as its scrollable
        // content.
        initContentView(contentView);
        mScrollView.setHeaderView(headView);
        mScrollView.setZoomView(zoomView);
        mScrollView.setScrollContentView(contentView);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mNewHouseMainCall != null) {
            mNewHouseMainCall.cancel();
        }
        EventBusUtils.unregister(this);
    }

    /**
     * Fills the topic banner from the UIConfig banner list and hides it when that list is null or
     * empty.
     */
    private void initTopicBanner(View view) {
        mTopicBanner = (BGABanner) view.findViewById(R.id.loop_topic_container);
        mTopicBanner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
                // Each banner item view is cast to ImageView, so the banner's item views must be
                // image views.
                ConfigItemInfoVo info = (ConfigItemInfoVo) model;
                String url = ImageUtil.getRealImgUrl(info.img, ImageUtil.ImageType.BANNER);
                CydetecImageLoader.getInstance(getActivity()).load(CydetecImageLoader.checkAndHandleUrl(url))
                        .placeholder(R.drawable.img_default_banner)
                        .error(R.drawable.img_default_banner).noFade().into((ImageView) view);
            }
        });
        mTopicBanner.setOnItemClickListener(this);
        ArrayList<ConfigItemInfoVo> bannerInfos = UIConfig.getInstance().getBanner();
        if (bannerInfos != null && bannerInfos.size() > 0) {
            mTopicBanner.setData(bannerInfos, null);
            mTopicBanner.setVisibility(View.VISIBLE);
        }else {
            mTopicBanner.setVisibility(View.GONE);
        }
    }


    /**
     * Cancelling the previous call means only the latest request can apply its result. Only
     * responses that pass checkValid reach refresh; any other outcome leaves the current content
     * on screen.
     */
    private void loadData() {
        if (mNewHouseMainCall != null) {
            mNewHouseMainCall.cancel();
        }
        mNewHouseMainCall = ServiceGenerator.createService(NetApiService.class).getNewHouseMainData();
        mNewHouseMainCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<NewHouseHomePageVo>>() {
            @Override
            public void onResponse(BaseResultDataInfo<NewHouseHomePageVo> entity, Response<?> response, Throwable throwable) {
                // checkValid also caches the entity as a side effect, so the next launch starts
                // from this response.
                if (checkValid(entity)) {
                    refresh(entity);
                }
            }
        });
    }

    private void setLoopBannerData(DealNewsResult newsResult) {
        // A null result or an empty list hides the whole news section rather than showing an empty
        // banner.
        if (newsResult == null || CollectionUtil.isEmpty(newsResult.list)) {
            mNewsLayout.setVisibility(View.GONE);
            return;
        }
        mNewsLayout.setVisibility(View.VISIBLE);

        // The title is formatted with today's deal count.
        String title = getResources().getString(R.string.news_title, newsResult.today_deal_nums);

        SpannableStringBuilder ssb = new SpannableStringBuilder(title);
        // Colours the characters from index 5 up to, but not including, the last one. For a
        // 12-character title, characters 5 through 10 are coloured; the first five and the final
        // character keep the default colour.
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ff6666)), 5, title.length() - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mNewsTitle.setText(ssb);

        // A new adapter is set on every refresh before the data, so that banner items are bound by
        // LoopNewsAdapter.
        mLoopBanner.setAdapter(new LoopNewsAdapter());
        mLoopBanner.setData(R.layout.layout_subscribe_card, newsResult.list, null);
    }

    private void setListData(List<NewhousesItem> resBlockList) {
        adapter.setDatas(resBlockList);
    }

    @Override
    public void onClick(View v) {
        // The click is reported to analytics before dispatch, for every id.
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.ll_search:
                AnalyticsAgent.homeSearchClick();
                Bundle mBundle = new Bundle();
                // The "from" extra carries this fragment's simple class name so the search screen
                // knows its caller.
                mBundle.putString("from", NewhouseMainFragment.class.getSimpleName());
                IntentUtils.goToActivity(getContext(), NewHouseHousesSugActivity.class, mBundle);
                break;
            case R.id.subscribe_news_more:
                IntentUtils.goToActivity(getContext(), SubscribeNewsListActivity.class, null);
                break;
        }
    }

    /**
     * Handles the event-bus event with this tag by reloading; the string payload is ignored.
     */
    @Subscriber(tag = "tag_msg_push_tuoke")
    public void onFeedPushReceived(String event) {
        loadData();
    }


    @Override
    public boolean checkValid(@Nullable BaseResultDataInfo<NewHouseHomePageVo> response) {
        // A response is valid only if it is non-null, has errorno 0 and has non-null data. A valid
        // response is stored under the same key that loadFromCache reads.
        if (response != null && response.errorno == 0 && response.data != null) {
            mACache.put(ACacheKey.newhouseHomepage(), response);
            return true;
        }
        return false;
    }

    @Override
    public void refresh(@NonNull BaseResultDataInfo<NewHouseHomePageVo> response) {
        // The count is stored before notifyDataSetChanged so the grid redraw sees the new badge
        // value.
        mPendingCustomerCount = response.data.pending_customer_count;
        mChannelAdapter.notifyDataSetChanged();
        setLoopBannerData(response.data.deal_news);
        setListData(response.data.resBlockList);
    }

    @Override
    public void onFailed() {

    }


    /**
     * Looks up the box at the grid position and takes its destination class from
     * UrlSchemeUtils.getBoxClass on its actionUrl. It then logs analytics or adds extras according
     * to the URL prefix. It navigates only when a class was found; if boxes is null nothing
     * happens.
     */
    public void onChannelItemClick(int index) {
        Bundle bundle = new Bundle();
        Class cls = null;
        if (boxes != null) {

            ConfigItemInfoVo info = boxes.get(index);
            Pair<Class, String> pair = UrlSchemeUtils.getBoxClass(info.actionUrl);
            cls = pair.first;
            // For the month box, the "type" query parameter is parsed. Type 3 logs release_click
            // and type 1 logs opening_click. Either way the type and the current time are passed
            // on; for example type "1" gives the extra type=1.
            if (info.actionUrl.startsWith(UrlSchemeUtils.NEWHOUSE_BOX_ACTION_URL.box_month)) {
                Map<String, String> urlParams = UrlSchemeUtils.URLRequest(info.actionUrl);
                if (urlParams.containsKey("type")) {
                    String type = urlParams.get("type");

                    if(type!=null ) {
                        if (Integer.valueOf(type)==3)
                            AnalyticsAgent.onEvent("release_click");
                        else if (Integer.valueOf(type)==1) {
                            AnalyticsAgent.onEvent("opening_click");
                        }
                        bundle.putInt("type", Integer.valueOf(type));
                        // The current time is given in seconds since the epoch, not milliseconds.
                        bundle.putLong("yearMonth", System.currentTimeMillis() / 1000);
                    }
                }
            }else if (info.actionUrl.startsWith(UrlSchemeUtils.NEWHOUSE_BOX_ACTION_URL.box_report)) {
                HashMap<String, String> params = new HashMap<>();
                params.put("baobei_detail_from", "baoebei_detail_form_shou_ye");
                AnalyticsAgent.onEvent("baobei_click",params);
            }else if (info.actionUrl.startsWith(UrlSchemeUtils.NEWHOUSE_BOX_ACTION_URL.box_conats)) {
                //常用联系
                AnalyticsAgent.onEvent("contacts_click");
            }else if (info.actionUrl.startsWith(UrlSchemeUtils.NEWHOUSE_BOX_ACTION_URL.box_loancalculation)) {
                //贷款计算
                AnalyticsAgent.onEvent("Loan_calculator_click");
            }else if (info.actionUrl.startsWith(UrlSchemeUtils.NEWHOUSE_BOX_ACTION_URL.box_feedback)) {
                //意见反馈
                HashMap<String, String> params = new HashMap<>();
                params.put("模式", "新房");
                AnalyticsAgent.onEvent("feed_back_click");
            }else if (info.actionUrl.startsWith(UrlSchemeUtils.NEWHOUSE_BOX_ACTION_URL.box_zixun)) {
                //跳到本地资讯h5页面
                bundle = new Bundle();
                bundle.putString("name", getString(R.string.str_channel_contacts));
                bundle.putString("url", H5URLConstants.SHOUYE_XIXUN_LIST+"?city_id=" + BaseSharedPreferences.getCityCode().code);
            }
        }

        if (cls != null) {
            IntentUtils.goToActivity(getContext(), cls, bundle);
        }

    }


    // List转String 用五个空格分割
    public String stringListToString(List<String> data) {
        // A null list returns an empty string, and so does an empty list. The separator goes only
        // between items, so ["a","b"] gives "a", five spaces, then "b".
        if (data == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < data.size(); i++) {
            sb.append(data.get(i));
            if (i != data.size() - 1) {
                sb.append("     ");
            }
        }
        return sb.toString();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AnalyticsEventsBridge.onItemClick(parent, view, position, id);
        // Grid clicks go to onChannelItemClick. List clicks open the house detail screen with the
        // clicked item's projectId as the "id" extra.
        switch (parent.getId()) {
            case R.id.grid_newhouse_chanel:
                onChannelItemClick(position);
                break;
            case R.id.list:
                AnalyticsAgent.onEvent("recommend_house_click");
                Bundle bundle = new Bundle();
                bundle.putString("id", adapter.getItem(position).projectId);
                IntentUtils.goToActivity(getContext(), NewHouseDetailActivity.class, bundle);
                break;
        }

    }

    @Override
    public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
        // A deal-news item opens the subscribe-news list with the news id as an int extra. A topic
        // item opens the web view with the item's actionUrl.
        switch (banner.getId()) {
            case R.id.loop_news_container:
                Bundle bundle = new Bundle();
                bundle.putInt("id", ((DealNews) model).id);
                IntentUtils.goToActivity(getContext(), SubscribeNewsListActivity.class, bundle);
                break;
            case R.id.loop_topic_container:
                bundle = new Bundle();
                bundle.putString("url", ((ConfigItemInfoVo) model).actionUrl);
                IntentUtils.goToActivity(getContext(), NewHouseBaseWebviewActivity.class, bundle);
                break;
            default:
                break;
        }
    }


    /**
     * Grid adapter for the channel boxes; it shows each box's icon and title, plus a
     * pending-customer badge on the tuoke box.
     */
    private class ChannelAdapter extends BaseListAdapter<ConfigItemInfoVo> {

        public ChannelAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AnalyticsEventsBridge.onListAdapterGetView(this, parent,position);
            // A new item view is inflated for every position; convertView is not reused.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.newhouse_home_chanel_item, parent, false);
            ImageView ivFunction = (ImageView) view.findViewById(R.id.iv_function);
            TextView tvFunction = (TextView) view.findViewById(R.id.tv_function);
            TextView tvPoint = (TextView) view.findViewById(R.id.tv_point);
            if (boxes != null) {
                ConfigItemInfoVo info = getItem(position);
                if (info != null) {
                    String url = ImageUtil.getRealImgUrl(info.img, ImageUtil.ImageType.BOX);
                    CydetecImageLoader.getInstance(context).load(CydetecImageLoader.checkAndHandleUrl(url))
                            .placeholder(R.drawable.ic_home_box_default)
                            .error(R.drawable.ic_home_box_default).fit().noFade().into(ivFunction);
                    tvFunction.setText(StringUtil.trim(info.title));
                    // The badge appears only on a box whose actionUrl starts with the tuoke
                    // prefix, and only when the count is non-zero. Counts above 99 show dots, so
                    // 150 shows "···" and 7 shows "7".
                    if (info.actionUrl != null && info.actionUrl.startsWith(UrlSchemeUtils.NEWHOUSE_BOX_ACTION_URL.box_tuoke)
                            && mPendingCustomerCount != 0) {
                        if (mPendingCustomerCount > 99) {
                            tvPoint.setText("···");
                        } else {
                            tvPoint.setText("" + mPendingCustomerCount);
                        }
                        tvPoint.setVisibility(View.VISIBLE);
                    } else {
                        tvPoint.setVisibility(View.GONE);
                    }
                }
            }

            return view;
        }
    }


}
