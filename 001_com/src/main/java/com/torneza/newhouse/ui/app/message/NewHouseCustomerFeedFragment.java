package com.torneza.newhouse.ui.app.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.message.event.CustomerFeedPushEvent;
import com.torneza.model.bean.MsgPushFeedBean;
import com.torneza.model.event.FeedPushEvent;
import com.torneza.newhouse.io.net.NewHouseMsgFeedLoader;
import com.torneza.newhouse.model.bean.NewHouseMsgFeedBean;
import com.torneza.newhouse.model.request.NewHouseMessageFeedRequest;
import com.torneza.newhouse.model.response.NewHouseMsgFeedResponse;
import com.torneza.newhouse.ui.adapter.NewHouseCustomerFeedAdapter;
import com.torneza.newhouse.ui.base.BaseListFragment;
import com.prinono.libbusiness.util.BootTimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewHouseCustomerFeedFragment extends BaseListFragment<NewHouseMsgFeedBean, NewHouseMsgFeedResponse> {

    NewHouseMessageFeedRequest mRequest = new NewHouseMessageFeedRequest();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BootTimeUtil.logStartTime(this.getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg_feed_list, container, false);
        initViews(view);
        TextView tv_nodata =  (TextView) ll_no_data.findViewById(R.id.tv_no_data);
        tv_nodata.setText(getActivity().getString(R.string.newhouse_message_nodata));
        return view;
    }

    @Override
    protected BaseListAdapter<NewHouseMsgFeedBean> getAdapter() {
        return new NewHouseCustomerFeedAdapter(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void getDatas() {
        Bundle bundle = new Bundle();
        bundle.putInt("pageIndex", getPageIndex());
        getLoaderManager().restartLoader(0, bundle, this);
    }

    @Override
    protected void loadFinished(int action, NewHouseMsgFeedResponse response) {

        List<NewHouseMsgFeedBean> data = new ArrayList<>();
        setTotalPages(0);
        if (response != null) {
            if (response.data != null && response.data.voList != null
                    && response.data.voList.size() > 0) {
                // 清空后台推送
                MsgPushFeedBean bean = BaseSharedPreferences.getNewHouseCustomerPushFeedData();
                if (bean.unReadNumNewhouse != 0) {
                    bean.unReadNumNewhouse = 0;
                    BaseSharedPreferences.setNewHouseCustomerPushFeedData(bean);
                    EventBus.getDefault().post(new CustomerFeedPushEvent(200));
                    EventBus.getDefault().post(new FeedPushEvent());
                }
                setTotalPages(getTotalPages(response.data.total));
                data.addAll(response.data.voList);

            }
        }
        setDatas(data);
        BootTimeUtil.logEndTime(this.getClass().getSimpleName());
    }

    @Override
    public Loader<NewHouseMsgFeedResponse> onCreateLoader(int id, Bundle args) {
        mRequest.limit = 20;
        mRequest.offset = args.getInt("pageIndex", 0) * mRequest.limit;
        return new NewHouseMsgFeedLoader(getActivity(), mRequest);
    }

}
