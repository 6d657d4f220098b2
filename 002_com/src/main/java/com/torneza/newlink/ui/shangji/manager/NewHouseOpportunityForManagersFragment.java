/*
 * Shows a manager how many customers are waiting to be allocated and the deadline for allocating
 * them, using one request that getDatas restarts from several triggers. Loads start after the
 * activity is created, on pull-to-refresh, on the state layout's retry, on an
 * OpporunityForManagerRefreshEvent from EventBus, and whenever the fragment becomes visible to the
 * user. Each load cancels the previous call, so only the latest request updates the UI.
 * Registration with EventBus in onCreateView is paired with unregistration in onDestroyView, where
 * the pending call is also cancelled.
 */
package com.torneza.newlink.ui.shangji.manager;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.model.event.OpporunityForManagerRefreshEvent;
import com.torneza.newlink.R;
import com.torneza.newlink.api.ShangjiApi;
import com.torneza.newlink.libbase.base.BaseFragment;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libbase.util.SpanHelper;
import com.torneza.newlink.libbase.view.StateLayout;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.view.MySwipeRefreshLayout;
import com.torneza.newlink.ui.shangji.model.OpportunityBizcircleVo;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.Router;
import com.cydetec.router2.annotation.Route;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route("lianjialink://xinxuan/fragment/opportunity/manager")
public class NewHouseOpportunityForManagersFragment extends BaseFragment implements MySwipeRefreshLayout.OnRefreshListener
{
    private static String TAG = "NewHouseOpportunityForM";
    private MySwipeRefreshLayout refresh_layout;
    private LinearLayout content;
    private StateLayout state_layout;
    private TextView tv_info;
    private HttpCall<Result<OpportunityBizcircleVo>> httpCall;
    private RelativeLayout rl_title;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Registering here instead of in onCreate keeps it paired with the unregister in
        // onDestroyView, so a rebuilt view does not register twice.
        EventBus.getDefault().register(this);
        View view = getPluginLayoutInflater().inflate(R.layout.bizcircle_opportunity_layout, container, false);
        refresh_layout = (MySwipeRefreshLayout) findViewById(view, R.id.refresh_layout);
        content = (LinearLayout) findViewById(view, R.id.content);
        state_layout = (StateLayout) findViewById(view, R.id.state_layout);
        state_layout.setState(1);
        state_layout.setOnRetryListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                getDatas();
            }
        });
        // Tapping the title area opens the distribution list route in the hosting activity.
        rl_title = (RelativeLayout) findViewById(view, R.id.rl_title);
        rl_title.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Router.create("lianjialink://xinxuan/customer/distributionlist").navigate(getActivity());
            }
        });
        tv_info = (TextView) findViewById(view, R.id.tv_info);
        refresh_layout.setRefreshStyle(0);
        refresh_layout.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        getDatas();
    }

    /**
     * Lets other screens trigger a reload by posting this event on the default EventBus.
     */
    @Subscribe
    public void refresh(OpporunityForManagerRefreshEvent event)
    {
        getDatas();
    }

    @Override
    public void onRefresh()
    {
        getDatas();
    }

    /**
     * Each trigger funnels through here; cancelling first ensures only the newest response reaches
     * the views.
     */
    private void getDatas()
    {
        if (httpCall != null)
        {
            httpCall.cancel();
        }
        httpCall = ApiClient.create(ShangjiApi.class).getBizcircleOppor();
        httpCall.enqueue(new SimpleCallback<Result<OpportunityBizcircleVo>>()
        {
            @Override
            public void onResponse(HttpCall<Result<OpportunityBizcircleVo>> call, Result<OpportunityBizcircleVo> response)
            {
                // The refresh spinner stops on every response, whichever branch follows.
                refresh_layout.setRefreshing(false);
                // The branch depends on hasData(), not on response itself, and the success branch
                // reads response.data directly.
                if (hasData())
                {
                    state_layout.setState(1);
                    content.setVisibility(View.VISIBLE);
                    updateUI(response.data);
                }
                else
                {
                    content.setVisibility(View.GONE);
                    state_layout.setState(4);
                }
            }
        });
    }

    private void updateUI(OpportunityBizcircleVo data)
    {
        // A count of zero or less hides the message.
        if (data.customerCount > 0)
        {
            tv_info.setVisibility(View.VISIBLE);
            SpanHelper.newInstance(tv_info)
                    .append(SpanBuilder.span("您有").color(Color.parseColor("#FF4A4E59")))
                    .append(SpanBuilder.span("" + data.customerCount).color(Color.RED))
                    .append(SpanBuilder.span("个客源待分配，请在").color(Color.parseColor("#FF4A4E59")))
                    .append(SpanBuilder.span(DateUtil.getDateString(data.fallPoolDeadline * 1000l, new SimpleDateFormat("MM月dd日 HH:mm"))).color(Color.RED))
                    .append(SpanBuilder.span("前完成分配，未在该时间前分配的客源将进入共享池。").color(Color.parseColor("#FF4A4E59")))
                    .commit();
        }
        else
            tv_info.setVisibility(View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check skips calls that arrive before onCreateView has created the views, since
        // the response handler writes into them.
        if (isVisibleToUser && refresh_layout != null)
        {
            getDatas();
        }
    }

    @Override
    public void onDestroyView()
    {
        // Cancelling before the view goes away stops a late response from writing to views that no
        // longer exist.
        if (httpCall != null)
        {
            httpCall.cancel();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
