/*
 * Fills a list of house follow-up entries, showing each one either as plain text or as a call
 * recording with play, publish and remark controls. It keeps the player in each visible row in
 * step with playback and download progress. getView builds or reuses a row holder, makes the
 * adapter the download listener of its SoundPlayerView, and sets texts and visibilities from the
 * entry. Main-thread EventBus playback and error events, like download callbacks, find the
 * matching entry's SoundPlayData, update it in place and redraw only that row if it is on screen.
 * setListView must be called before those events arrive, and release unregisters from the bus and
 * drops the list.
 */
package com.torneza.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.model.bean.HouseSoundRecordFollowVo;
import com.torneza.model.bean.SoundPlayData;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.itf.SubOnItemClickListener;
import com.torneza.ui.view.MyTextView;
import com.torneza.ui.view.SoundPlayerView;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.util.MediaPlayerManager;
import com.torneza.util.MediaPlayerProxy;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.VoiceCacheManager;
import com.cydetec.nuwa.Hack;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.IOException;

public class HouseFollowSoundRecordAdapter extends BaseListAdapter<HouseSoundRecordFollowVo> implements VoiceCacheManager.OnFileDownloadListener {

	/**
	 * Receives clicks on the public-speech and supplement-note buttons of each row, together with
	 * the row position and its entry.
	 */
	private OnItemClickListener<HouseSoundRecordFollowVo> mItemClickListener;
	/**
	 * The list that shows this adapter, used to map an entry position to an on-screen child. Set
	 * by setListView and cleared by release.
	 */
	private ListView mListView;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public HouseFollowSoundRecordAdapter(Context context, OnItemClickListener mItemClickListener) {
		super(context);
		this.mItemClickListener = mItemClickListener;
		// The default bus keeps a reference to this adapter from here until release unregisters
		// it.
		EventBus.getDefault().register(this);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.view_house_follow_up_list_view, parent, false);
		}
		ItemHolder holder;

		// A holder is made whenever the view carries no tag, which covers a freshly inflated view.
		if (convertView.getTag() == null) {
			holder = new ItemHolder(convertView);
			// Set once per holder, so a recycled row keeps reporting downloads to this adapter.
			holder.soundView.setDownloadListener(this);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		HouseSoundRecordFollowVo vo = getItem(position);

		// A non-empty creatorUcId selects the creator's name; otherwise the creator's mobile
		// number is shown.
		if (!TextUtils.isEmpty(vo.creatorUcId)) {
			holder.tv_name.setText(Tools.trim(vo.creatorName));
		} else {
			holder.tv_name.setText(Tools.trim(vo.creatorMobile));
		}
		holder.tv_timestamp.setText(Tools.trim(vo.createDate));
		holder.tv_content.setText(Tools.trim(vo.followContent));

		//是否置顶
		if (vo.onTop) {
			holder.tv_top.setVisibility(View.VISIBLE);

		} else {
			// INVISIBLE keeps the pinned label's space, so the row layout does not shift between
			// pinned and unpinned entries.
			holder.tv_top.setVisibility(View.INVISIBLE);
		}

		//是否有这个角色
		if (!TextUtils.isEmpty(vo.creatorRole)) {
			holder.tv_holder.setVisibility(View.VISIBLE);
			holder.tv_holder.setText(vo.creatorRole);
		} else {
			// GONE removes the role label's space entirely when there is no role.
			holder.tv_holder.setVisibility(View.GONE);
		}

		// followType 1 takes the recording layout; any other value shows followContent as plain
		// text.
		if (vo.followType == 1) //跟进类型是录音
		{
			holder.tv_content.setVisibility(View.GONE);
			holder.ll_sound_record.setVisibility(View.VISIBLE);

			///////////////////////////////公开跟进逻辑判断/////////////////////////////////////

			if (vo.voiceCaller && vo.voiceStatus == 0) //voiceCaller是否可能有公开录音，且录音状态成功
			{
				// The toggle appears only when voiceCaller is true and voiceStatus is 0. Its label
				// follows voicePublic: false shows public_speech, true shows close_public_speech.
				holder.tv_public_speech.setVisibility(View.VISIBLE);

				///////////////////////////公开状态返回是TRUE表示已公开，FALSES表示为未公开

				if (!vo.voicePublic) {
					holder.tv_public_speech.setText(R.string.public_speech);
				} else {
					holder.tv_public_speech.setText(R.string.close_public_speech);
				}
			} else {
				holder.tv_public_speech.setVisibility(View.GONE);
			}

			///////////////////////////////////////补充录音逻辑判断//////////////////////////////////////////////

			if (vo.voiceRemarkAddible && TextUtils.isEmpty(vo.voiceRemark) && vo.voiceStatus == 0) //voiceRemarkAddible表示可能有补充录音,remark是否为空,录音状态为成功
			{
				// Shown only when all three hold: remarks are allowed, voiceRemark is null or
				// empty, and voiceStatus is 0. For example, an entry that already has a remark
				// hides this button.
				holder.tv_supplement_note.setVisibility(View.VISIBLE);

			} else {
				holder.tv_supplement_note.setVisibility(View.GONE);
			}

			if (vo.voiceStatus == 0) //成功
			{

				if (vo.voiceAccessible) //业主号码允许播放
				{
					// Remark text and remark date are each shown only when non-null, independently
					// of each other. After that the player is loaded with the entry's play data
					// and id.
					if (vo.voiceRemark != null) {
						holder.tv_sound_content.setVisibility(View.VISIBLE);
						holder.tv_sound_content.setText(Tools.trim(vo.voiceRemark));
					} else {
						holder.tv_sound_content.setVisibility(View.GONE);
						holder.tv_times_content.setVisibility(View.GONE);
					}

					if (vo.voiceRemarkDate != null) {
						holder.tv_times_content.setVisibility(View.VISIBLE);
						holder.tv_times_content.setText(Tools.trim(vo.voiceRemarkDate));
					} else {
						holder.tv_times_content.setVisibility(View.GONE);
					}
					holder.ll_sound_record_content.setVisibility(View.VISIBLE);
					holder.soundView.updateData(vo.playData, vo.id);
					holder.tv_sound_record_unaccesssible.setVisibility(View.GONE);
				} else { //业主号码不允许播放
					// Without access the player is hidden, and a label shows a fixed prefix string
					// followed by voiceDuration as formatted by DateUtil.
					holder.ll_sound_record_content.setVisibility(View.GONE);
					holder.tv_sound_content.setVisibility(View.GONE);
					holder.tv_times_content.setVisibility(View.GONE);
					holder.tv_sound_record_unaccesssible.setVisibility(View.VISIBLE);
					holder.tv_sound_record_unaccesssible.setText(MyApplication.getInstance().getResources().getString(R.string.house_follow_call_owner_phone_time) + DateUtil.getTimeHourMinSec(vo.voiceDuration));

				}
				holder.tv_sound_record_fail_reason.setVisibility(View.GONE);
			} else//失败
			{
				// Any voiceStatus other than 0 hides every playback view and shows voiceFailInfo
				// only when it is present.
				holder.tv_sound_record_unaccesssible.setVisibility(View.GONE);
				holder.tv_sound_content.setVisibility(View.GONE);
				holder.tv_times_content.setVisibility(View.GONE);
				holder.ll_sound_record_content.setVisibility(View.GONE);

				if (vo.voiceFailInfo != null) {
					holder.tv_sound_record_fail_reason.setVisibility(View.VISIBLE);
					holder.tv_sound_record_fail_reason.setText(vo.voiceFailInfo);
				} else {
					holder.tv_sound_record_fail_reason.setVisibility(View.GONE);
				}
			}
		} else {
			holder.tv_content.setVisibility(View.VISIBLE);
			holder.ll_sound_record.setVisibility(View.GONE);
			holder.tv_content.setText(vo.followContent);
		}

		// Listeners are replaced on every bind, so a recycled row reports its current position and
		// entry, not those of the row it showed before.
		holder.tv_supplement_note.setOnClickListener(new SubOnItemClickListener(position, vo, mItemClickListener));
		holder.tv_public_speech.setOnClickListener(new SubOnItemClickListener(position, vo, mItemClickListener));

		return convertView;
	}

	/**
	 * Redraws only the player of one row, and returns early when the row is off screen. For
	 * example, with visible positions 5 to 9, position 7 passes and position 12 returns. Callers
	 * pass the child at position minus the first visible position, so position 7 maps to child
	 * index 2.
	 */
	private void updateView(View itemView, int position) {
		if (itemView == null || mListView.getFirstVisiblePosition() > position || position > mListView.getLastVisiblePosition()) {
			return;
		}

		// Relies on the holder tag that getView set on every row it built.
		ItemHolder holder = (ItemHolder) itemView.getTag();
		SoundPlayData soundData = getItem(position).playData;

		holder.soundView.updateData(soundData, getItem(position).id);
	}

	/**
	 * The fields are filled by ButterKnife.bind in the constructor through the generated binder,
	 * which writes them by these exact names.
	 */
	class ItemHolder {

		@Bind(R.id.tv_name) public MyTextView tv_name;
		@Bind(R.id.tv_holder) public MyTextView tv_holder;
		@Bind(R.id.tv_top) public MyTextView tv_top;
		@Bind(R.id.tv_timestamp) public MyTextView tv_timestamp;
		@Bind(R.id.tv_content) public MyTextView tv_content;
		@Bind(R.id.tv_sound_content) public MyTextView tv_sound_content;
		@Bind(R.id.ll_wrapper) public LinearLayout ll_wrapper;
		@Bind(R.id.ll_sound_record_content) public LinearLayout ll_sound_record_content;
		@Bind(R.id.tv_supplement_note) public MyTextView tv_supplement_note;
		@Bind(R.id.tv_public_speech) public MyTextView tv_public_speech;
		@Bind(R.id.tv_sound_record_fail_reason) public MyTextView tv_sound_record_fail_reason;
		@Bind(R.id.tv_times_content) public MyTextView tv_times_content;
		@Bind(R.id.tv_sound_record_unaccesssible) public MyTextView tv_sound_record_unaccesssible;
		@Bind(R.id.ll_sound_record) public LinearLayout ll_sound_record;
		@Bind(R.id.sp_voice) public SoundPlayerView soundView;

		ItemHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * This is the only place that unregisters from the bus. Afterwards mListView is null, which
	 * OnDownloaded checks before it touches the list.
	 */
	public void release() {
		mListView = null;
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Runs on the main thread, so views can be changed directly. The event's duration, position
	 * and state are copied onto the entry's play data, so a later getView for that row shows the
	 * same progress.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	synchronized public void onMediaPlayReceive(MediaPlayerProxy.MediaPlayEvent event) {
		if (!TextUtils.isEmpty(event.filePath)) {
			Pair<Integer, SoundPlayData> playData = findPlayDataByFile(event.filePath);
			if (playData != null) {
				playData.second.duration = event.duration;
				playData.second.currentPosition = event.currentPosition;
				playData.second.soundState = event.state;

				// getChildAt takes an index among the visible children, so the entry position is
				// shifted by the first visible position. An index outside the children gives null,
				// which updateView ignores.
				View itemView = mListView.getChildAt(playData.first - mListView.getFirstVisiblePosition());

				updateView(itemView, playData.first);
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	synchronized public void onMediaPlayReceive(MediaPlayerProxy.MediaErrorEvent event) {
		// The toast shows for every error event, even one without a file path.
		ToastUtil.toast("播放错误，请重试");
		if (!TextUtils.isEmpty(event.filePath)) {
			Pair<Integer, SoundPlayData> playData = findPlayDataByFile(event.filePath);
			if (playData != null) {
				// 重置播放器
				playData.second.duration = MediaPlayerManager.getMediaDuration(playData.second.filePath);
				playData.second.currentPosition = 0;
				playData.second.soundState = 2;

				View itemView = mListView.getChildAt(playData.first - mListView.getFirstVisiblePosition());
				updateView(itemView, playData.first);
			}
		}
	}

	/**
	 * An empty filePath marks a failed download, which is matched by url; otherwise the entry is
	 * matched by its cached file name. Nothing happens when the context is null, its activity is
	 * finishing or release has already run. The context is cast to Activity, so the adapter must
	 * be built with an Activity context.
	 */
	@Override
	public void OnDownloaded(String url, String filePath) {
		Context context = getContext();
		if ((context != null) && (!((Activity) context).isFinishing()) && (mListView != null)) {
			Pair<Integer, SoundPlayData> playData = TextUtils.isEmpty(filePath) ? findPlayDataByUrl(url) : findPlayDataByfilePath(filePath);
			if (playData != null) {
				if (!TextUtils.isEmpty(filePath)) {
					playData.second.downloadFileFinish(filePath);
				} else {
					playData.second.downloadFileFailed(url);
				}

				View itemView = mListView.getChildAt(playData.first - mListView.getFirstVisiblePosition());
				updateView(itemView, playData.first);
			}
		}
	}

	/**
	 * Searches the whole data list.
	 */
	private Pair<Integer, SoundPlayData> findPlayDataByFile(String filePath) {
		return findPlayDataByFile(filePath, 0, getDatas().size());
	}

	/**
	 * Bounds are clamped to the list, and end is exclusive. For example, start -3 and end 20 on 10
	 * entries scan indexes 0 to 9, while a start greater than end returns null. The first entry
	 * whose play data has a non-empty, equal filePath is returned.
	 */
	private Pair<Integer, SoundPlayData> findPlayDataByFile(String filePath, int stratPosition, int endPosition) {
		if (stratPosition <= endPosition) {
			int start = (stratPosition < 0) ? 0 : stratPosition;
			int end = (endPosition > getDatas().size()) ? getDatas().size() : endPosition;
			for (int i = start; i < end; i++) {
				SoundPlayData playData = getDatas().get(i).playData;
				if (!TextUtils.isEmpty(playData.filePath)) {
					if (playData.filePath.equals(filePath)) {
						return new Pair<>(i, playData);
					}
				}
			}
		}
		return null;
	}

	/**
	 * Compares only the last path segment with the cache name that VoiceCacheManager.calFileName
	 * derives from the entry's url and id. A null filePath matches nothing, and an IOException
	 * from that call skips the entry while the search goes on.
	 */
	private Pair<Integer, SoundPlayData> findPlayDataByfilePath(String filePath) {
		for (int i = 0; i < getDatas().size(); i++) {
			HouseSoundRecordFollowVo followVo = getDatas().get(i);
			SoundPlayData playData = followVo.playData;

			if (filePath != null)
				try {
					String fileName = new File(filePath).getName();
					if (TextUtils.equals(fileName, VoiceCacheManager.calFileName(playData.url, followVo.id))) {
						return new Pair<Integer, SoundPlayData>(i, playData);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

		}
		return null;
	}

	/**
	 * Must be called before playback or download events arrive, because their handlers index into
	 * this list.
	 */
	public void setListView(ListView listView) {
		mListView = listView;
	}

	/**
	 * Returns the first entry whose play data url equals url; a null url returns null.
	 */
	private Pair<Integer, SoundPlayData> findPlayDataByUrl(String url) {
		for (int i = 0; i < getDatas().size(); i++) {
			SoundPlayData playData = getDatas().get(i).playData;
			if (url != null && url.equals(playData.url)) {
				return new Pair<Integer, SoundPlayData>(i, playData);
			}
		}
		return null;
	}
}
