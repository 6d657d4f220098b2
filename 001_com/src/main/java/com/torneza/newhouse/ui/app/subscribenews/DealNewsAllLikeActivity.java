/*
 * Shows every agent who liked one deal. onCreate() reads the deal id from the intent, getData()
 * requests the liker list, and the reply fills a title with the count and a grid of round avatars.
 * The content area stays hidden until a reply with a list arrives, so a failed request or an empty
 * id leaves only the back button. The pending call is kept in mCall so onDestroy() can cancel it,
 * and tapping an avatar opens that agent's profile.
 */
package com.torneza.newhouse.ui.app.subscribenews;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.ui.self.UserProfileDetailActivity;
import com.torneza.im.view.MyExpandGridView;
import com.torneza.im.view.MyTextView;
import com.torneza.im.view.roundedimageview.RoundedImageView;
import com.torneza.newhouse.io.net.NetApiService;
import com.torneza.newhouse.model.bean.DealNews;
import com.torneza.newhouse.model.response.BaseResultDataInfo;
import com.torneza.newhouse.utils.CydetecImageLoader;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.ToastUtil;
import com.prinono.libbusiness.view.MyProgressBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class DealNewsAllLikeActivity extends BaseOldActivity implements View.OnClickListener {
    @BindView(R.id.btn_back)
    MyTextView mBtnBack;
    @BindView(R.id.content_layout)
    LinearLayout mContent;
    @BindView(R.id.all_like_title)
    MyTextView mAllLikeTitle;
    @BindView(R.id.icon_grid)
    MyExpandGridView mIconGrid;

    /**
     * Set only when a request is started; it stays null if the id was empty.
     */
    private HttpCall<BaseResultDataInfo<DealNewsAllLikeResult>> mCall;
    private IconGridAdapter mAdapter;
    /**
     * When this is empty or null, no request is made.
     */
    private String mDealId;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsalllike_layout);
        ButterKnife.bind(this);
        // Hidden until a reply with a non-null list arrives.
        mContent.setVisibility(View.GONE);
        mBtnBack.setOnClickListener(this);
        mAdapter = new IconGridAdapter();
        mIconGrid.setAdapter(mAdapter);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing "id" extra becomes an empty string, and a missing bundle leaves mDealId
            // null; getData() treats both the same.
            mDealId = bundle.getString("id","");
        }

        getData();
    }

    private void getData() {
        // With no id, only a toast is shown: no progress bar and no call, so mCall stays null.
        if (TextUtils.isEmpty(mDealId)) {
            ToastUtil.toast(R.string.news_id_empty);
        } else {
            final MyProgressBar progressBar = new MyProgressBar(this);
            progressBar.show();

            mCall = ServiceGenerator.createService(NetApiService.class).getDealNesAllLikesResponse(mDealId);
            mCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<DealNewsAllLikeResult>>() {
                @Override
                public void onResponse(BaseResultDataInfo<DealNewsAllLikeResult> entity, Response<?> response, Throwable throwable) {
                    // The progress bar is dismissed on every reply, success or not, before any
                    // check.
                    progressBar.dismiss();
                    // Any null along this chain leaves the content hidden. An empty list still
                    // shows it, with a count of 0, and a list of 3 agents formats
                    // news_like_summary with 3.
                    if (entity != null && entity.data != null && entity.data.list != null) {
                        mContent.setVisibility(View.VISIBLE);
                        mAllLikeTitle.setText(getResources().getString(R.string.news_like_summary,entity.data.list.size()));
                        mAdapter.setData(entity.data.list);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Guarded because no call exists when the id was empty.
        if (mCall != null) {
            mCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * Grid adapter over the agents list, with one RoundedImageView per cell.
     */
    private class IconGridAdapter extends BaseAdapter {
        /**
         * Starts as an empty list, so the grid reports zero cells before the reply arrives.
         */
        private List<DealNews.AgentBean> agents = new ArrayList<>();

        public void setData(List<DealNews.AgentBean> agents) {
            // Keeps a reference to the given list, then tells the grid to redraw.
            this.agents = agents;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return agents.size();
        }

        @Override
        public Object getItem(int position) {
            return agents.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across setData() calls.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
            final DealNews.AgentBean agent = (DealNews.AgentBean) getItem(position);
            RoundedImageView image;
            // Only a recycled RoundedImageView is reused; any other convertView is replaced by a
            // new view.
            if (convertView != null && convertView instanceof RoundedImageView) {
                image = (RoundedImageView) convertView;
            } else {
                image = new RoundedImageView(DealNewsAllLikeActivity.this);
                // Size, border and corners are set once, at creation. A reused view keeps them and
                // only takes this position's click target and image.
                image.setLayoutParams(new AbsListView.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.newhouse_dimens_33), getResources().getDimensionPixelOffset(R.dimen.newhouse_dimens_33)));
                image.setBorderWidth(R.dimen.newhouse_dimens_1);
                image.setBorderColor(getResources().getColor(R.color.white));
                image.setCornerRadius(getResources().getDimension(R.dimen.newhouse_dimens_35));
            }
            // The listener is replaced on every call, because a recycled view may have belonged to
            // another agent; the final agent captured here is this position's.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsEventsBridge.onViewClick(v);
                    UserProfileDetailActivity.goToUserProfileDetailActivity(DealNewsAllLikeActivity.this, agent.agent_id);
                }
            });

            showIcon(image, agent);
            return image;
        }

        private void showIcon(RoundedImageView image, DealNews.AgentBean agent) {
            int defaultImgId;
            // Same fallback rule as the card: sex == 2 picks the first drawable and any other
            // value the second, used both as placeholder and as error image.
            if (agent.sex == 2) {
                defaultImgId = R.drawable.icon_jingjiren_nv;
            } else {
                defaultImgId = R.drawable.icon_jingjiren_nan;
            }
            CydetecImageLoader.getInstance(DealNewsAllLikeActivity.this).load(CydetecImageLoader.checkAndHandleUrl(agent.getAvatar()))
                    .placeholder(defaultImgId).error(defaultImgId).centerCrop().fit().into(image);
        }
    }
}
