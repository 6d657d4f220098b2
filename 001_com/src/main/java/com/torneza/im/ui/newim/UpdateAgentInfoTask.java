/*
 * Fetches account info for the ids given to the constructor on a background thread. It stores the
 * returned user and message-account entries locally, then posts UpdateUserEvent on the main
 * thread. Before storing, updateRemarkIfNeed reconciles the remark of the optional ChatPersonBean
 * with the server's copy. The varargs passed to execute are ignored, and setChatPersonBean must be
 * called before execute to take effect. The event is posted even when the request failed or
 * returned nothing.
 */
package com.torneza.im.ui.newim;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.torneza.im.ui.self.event.UpdateUserEvent;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.itf.OnPostResultListener;
import com.torneza.model.bean.ChatPersonBean;
import com.torneza.model.bean.ImAccountInfoVo;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.crashhandle.log.Logg;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 异步获取经纪人信息，并更新到数据库，每次更新完成后发送更新完成通知
 */
public class UpdateAgentInfoTask extends AsyncTask<String, Integer, Result<ImAccountInfoVo>> {
	private static final String TAG = UpdateAgentInfoTask.class.getSimpleName();

	protected OnPostResultListener<Result<ImAccountInfoVo>> resultListener;
	private final String mUcIds;
	private ChatPersonBean mChatPersonBean;

	public UpdateAgentInfoTask(OnPostResultListener<Result<ImAccountInfoVo>> resultListener, String ucIds) {
		this.resultListener = resultListener;
		mUcIds = ucIds;
	}

	public void setChatPersonBean(ChatPersonBean chatPersonBean) {
		mChatPersonBean = chatPersonBean;
	}

	@Override
	protected Result<ImAccountInfoVo> doInBackground(String... params) {
		Logg.d(TAG, "doInBackground Enter");
		Result<ImAccountInfoVo> agentResult = null;
		ImApi service = ServiceGenerator.createService(ImApi.class);
		HttpCall<Result<ImAccountInfoVo>> mCall = service.getAgentInfo(mUcIds);
		try {
			// The call runs synchronously on this worker thread; an IOException leaves agentResult
			// null, so nothing is stored and null is returned.
			agentResult = mCall.execute().body();
		} catch (IOException e) {
			Logg.d(TAG, "请求失败，Exception=" + e.getMessage());
		}
		if (agentResult != null && agentResult.data != null) {
			// 更新经纪人回话信息
			updateRemarkIfNeed(agentResult.data.userList);

			// Users and message accounts are merged into one batch; if both lists are null or
			// empty the insert is skipped.
			List<AgentInfoVo> agentBeanList = new ArrayList<AgentInfoVo>();
			if (agentResult.data.userList != null && !agentResult.data.userList.isEmpty()) {
				agentBeanList.addAll(agentResult.data.userList);
			}
			if (agentResult.data.msgAccountList != null && !agentResult.data.msgAccountList.isEmpty()) {
				agentBeanList.addAll(agentResult.data.msgAccountList);
			}
			Logg.d(TAG, "插入用户信息到数据库,Size=" + agentBeanList.size());
			if (!agentBeanList.isEmpty()) {
				IMProxy.insertUserList(agentBeanList);
			}
		}
		Logg.d(TAG, "doInBackground Leave");
		return agentResult;
	}

	@Override
	protected void onPostExecute(Result<ImAccountInfoVo> result) {
		// Posted whatever the result, so subscribers must re-read stored data rather than assume
		// the fetch succeeded.
		EventBus.getDefault().post(new UpdateUserEvent());
		super.onPostExecute(result);
	}

	private void updateRemarkIfNeed(List<AgentInfoVo> userList) {
		// Only a chat partner with usertype 2 is reconciled, matched by ucid against each returned
		// id.
		if (userList != null && mChatPersonBean != null && mChatPersonBean.usertype == 2) {
			for (AgentInfoVo agentInfoVo : userList) {
				if (mChatPersonBean.ucid.equals(agentInfoVo.id)) {
					String remark = agentInfoVo.remark;
					// A non-empty server remark overwrites the local one; otherwise a non-empty
					// local remark, say "A", is sent with setUserRemark(ucid, "A"), and a failure
					// is only logged.
					if (!TextUtils.isEmpty(remark)) {
						mChatPersonBean.remark = remark;
					}
					// 当有设置过远程备注，但是uc服务器没有备注的时候，把远程备注添加至uc服务器
					else if (!StringUtil.isEmpty(mChatPersonBean.remark)) {
						ImApi service = ServiceGenerator.createService(ImApi.class);
						HttpCall<Result> mRemarkCall = service.setUserRemark(mChatPersonBean.ucid, mChatPersonBean.remark);
						try {
							mRemarkCall.execute();
						} catch (IOException e) {
							Logg.d(TAG, "请求失败，Exception=" + e);
						}
					}

				}
			}

		}
	}

}
