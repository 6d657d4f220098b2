package com.torneza.im.ui.message.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.base.BaseListFragment;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.message.adapter.HouseFeedAdapter;
import com.torneza.im.ui.message.event.HouseFeedPushEvent;
import com.torneza.im.ui.message.model.MessageFeedRequest;
import com.torneza.im.ui.message.model.MsgFeedBean;
import com.torneza.im.ui.newim.ImApi;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.MsgPushFeedBean;
import com.torneza.model.event.FeedPushEvent;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 *
 * 房地产feed流
 */
public class HouseFeedFragment extends BaseListFragment<MsgFeedBean, Result<ListVo<MsgFeedBean>>> implements
		OnItemClickListener<MsgFeedBean> {

	MessageFeedRequest mRequest;
	private HttpCall<Result<ListVo<MsgFeedBean>>> mMsgFeedCall;

	// step 1: 通过onCreate初始化参数
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle mBundle = getArguments();
		if(mBundle != null){
			mRequest = (MessageFeedRequest)mBundle.getSerializable("info");
		}
	}

	// step 2: 通过onCreateView初始化ui
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_msg_feed_list, container, false);
		initViews(view);
		return view;
	}

	@Override
	public void onItemClick(int position, MsgFeedBean item, View v) {
		if (item == null || item.bizId == null || item.actionUrl == null) {
			ToastUtil.toast(R.string.error_load_data_failed);
		} else {
			UrlSchemeUtils.startActivityByUri(getActivity(), item.actionUrl);
		}
	}

	@Override
	protected BaseListAdapter<MsgFeedBean> getAdapter() {
		return new HouseFeedAdapter(getActivity(), this, mRequest.type);
	}



	@Override
	protected void getDatas(){
		mRequest.limit = 20;
		mRequest.offset = getPageIndex() * mRequest.limit;
		ImApi service = ServiceGenerator.createService(ImApi.class);
		mMsgFeedCall = service.getMsgFeedResult(CollectionUtil.parseBean2Map(mRequest));
		mMsgFeedCall.enqueue(new LinkCallbackAdapter<Result<ListVo<MsgFeedBean>>>() {
			@Override
			public void onResponse(Result<ListVo<MsgFeedBean>> entity, Response<?> response, Throwable throwable) {
				super.onResponse(entity, response, throwable);
				List<MsgFeedBean> data = new ArrayList<MsgFeedBean>();
				setTotalPages(0);
				if (dataCorrect&&entity.data!=null && entity.data.voList != null && entity.data.voList.size() > 0) {
					MsgPushFeedBean bean = BaseSharedPreferences.getHousePushFeedData();
					if (mRequest.type == 1) {
						bean.unReadNumBuy=0;
					}else {
						bean.unReadNumRent = 0;
					}
					BaseSharedPreferences.setHousePushFeedData(bean);
					//去除小红点
					EventBus.getDefault().post(new HouseFeedPushEvent(mRequest.type));
					EventBus.getDefault().post(new FeedPushEvent()); // 更新所有客户Feed流小红点
					if (entity.data.voList.size() < 20) {
						setTotalPages(getPageIndex()+1);
					} else {
						setTotalPages(getTotalPages(entity.data.total));
					}
					data.addAll(entity.data.voList);
				}
				setDatas(data);
			}
		});
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		if(mMsgFeedCall != null){
			mMsgFeedCall.cancel();
		}
	}
}
