/*
 * Shows a house's follow-up records as a paged list and lets the user add a text follow-up, add a
 * supplementary note to a chosen record, pin or unpin a record, and toggle whether its voice is
 * public. The house id from the "info" extra goes into every HouseApi call, and each successful
 * write reloads the list through onRefresh. Fetched records get a SoundPlayData, which is marked
 * downloaded when a cached voice file exists. Playback stops on pause, on an incoming call and
 * when audio becomes noisy. Audio focus is requested in onResume and released in onPause.
 */
package com.torneza.im.ui.house;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.base.BaseListActivity;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.house.adapter.HouseFollowSoundRecordAdapter;
import com.torneza.im.util.AudioFoucsManager;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyEditText;
import com.torneza.im.view.MyTextView;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.HouseSoundRecordFollowVo;
import com.torneza.model.event.HouseFollowUpBackEvent;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.soundplay.MediaPlayerManager;
import com.prinono.libbusiness.soundplay.SoundPlayData;
import com.prinono.libbusiness.soundplay.VoiceCacheManager;
import com.prinono.libbusiness.view.MyProgressBar;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * The first type argument is the row item and the second is the response type of the list request.
 * The activity is passed to the adapter in onCreate and handles clicks for both bottom bars.
 */
public class HouseFollowUpActivity extends BaseListActivity<HouseSoundRecordFollowVo, Result<ListVo<HouseSoundRecordFollowVo>>> implements OnItemClickListener, View.OnClickListener {

    /**
     * Result code set on back press when a follow-up or note was written here and the last load
     * had records; the Intent carries the total count under "data".
     */
    public static final int REFRESH_RESULT_CODE = 502;

    /**
     * Total record count from the latest response that had at least one record. A later empty or
     * failed load leaves the previous value in place.
     */
    private int mFollowCount;
    /**
     * Set only after a successful text follow-up or supplementary note. Pinning and the public
     * toggle leave it unchanged.
     */
    private boolean mNeedResult = false;
    private boolean isShowInputContent = false; // 是否显示输入框内容
    private String mHouseId;
    private HouseFollowSoundRecordAdapter mFollowUpSoundRecordAdapter;
    private ListView listView;
    private HouseApi mHouseApi;

    private AudioFoucsManager mAudioFocusManager;

    private LinearLayout btn_back;
    private LinearLayout rl_bottom_input;
    private LinearLayout rl_bottoms_supplement_note_input;
    private MyTextView btn_send;
    private MyEditText et_message;
    private MyTextView btn_note_cancle;
    private MyTextView btn_note_send;
    private MyEditText et_message_supplement_note;

    /**
     * Kept so onDestroy can cancel a pending text follow-up request.
     */
    private HttpCall<Result> mAddCall;

    /**
     * Latest pin or unpin request; like mAddCall, it is cancelled in onDestroy.
     */
    private HttpCall<Result> mSetTask;
    private HttpCall<Result<ListVo<HouseSoundRecordFollowVo>>> mFollowCall;

    /**
     * Record last clicked in the adapter. The note send and the public toggle both use its id, so
     * onItemClick must set it before the note bar's send button is used.
     */
    private HouseSoundRecordFollowVo mHouseFollowVo;
    /**
     * Note text read when the note bar's send button is pressed.
     */
    private String soundRecordRemarkInfo;

    private MyProgressBar mProgressBar;
    private Handler mHandler;

    /**
     * Registered in initListener and unregistered in onDestroy.
     */
    private BroadcastReceiver headsetPlugReceiver;
    private PhoneStateListener mPhoneStateListener;

    // 根据补充备注是否有内容切换发送按钮颜色
    TextWatcher editWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.toString().length() > 0) {
                btn_note_send.setTextColor(getResources().getColor(R.color.new_green));
            } else {
                btn_note_send.setTextColor(getResources().getColor(R.color.color_666666));
            }
        }
    };

    /**
     * Opens the screen for one house id with is_show_input_content set, so initView's delayed task
     * shows the keyboard on the text field.
     */
    public static void startActivity(Context context, String info) {
        Bundle extras = new Bundle();
        extras.putString("info", info);
        extras.putBoolean("is_show_input_content", true);
        context.startActivity(new Intent(context, HouseFollowUpActivity.class).putExtras(extras));
    }

    /**
     * A missing "is_show_input_content" extra reads as false, and then no keyboard is shown.
     */
    @Override
    protected void initIntentData(Bundle extras) {
        super.initIntentData(extras);
        mHouseId = extras.getString("info");
        isShowInputContent = extras.getBoolean("is_show_input_content");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Empties the voice cache each time the screen is created, before getDatas looks up cached
        // files for records.
        VoiceCacheManager.cleanVoiceCache();

        // These objects are built before super.onCreate, so they already exist if the base class
        // uses getAdapter or getDatas there.
        mHandler = new Handler();
        mProgressBar = new MyProgressBar(this);
        mHouseApi = ServiceGenerator.createService(HouseApi.class);
        mFollowUpSoundRecordAdapter = new HouseFollowSoundRecordAdapter(this, this);

        super.onCreate(savedInstanceState);

        // initView needs the layout from the overridden setContentView, so it runs after
        // super.onCreate.
        initView();
        initListener();
        mFollowUpSoundRecordAdapter.setListView(listView);

        MobclickAgent.onEvent(MyApplication.getInstance(), "hou_xiegenjin_load");
        // Created here and used first in onResume, which runs after onCreate.
        mAudioFocusManager = new AudioFoucsManager(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending text follow-up and pin requests before the screen is torn down.
        if (mAddCall != null) {
            mAddCall.cancel();
        }
        if (mSetTask != null) {
            mSetTask.cancel();
        }
        // Undoes both registrations made in initListener: the noisy-audio receiver and the
        // call-state listener.
        unregisterReceiver(headsetPlugReceiver);
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);

        mFollowUpSoundRecordAdapter.release();
        super.onDestroy();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_house_follow_up);
    }

    /**
     * Binds the bottom bars and the list. After 100 ms, the text bar is shown, the note bar is
     * hidden and, when requested, the keyboard is raised for et_message.
     */
    private void initView() {
        btn_back = (LinearLayout) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        rl_bottoms_supplement_note_input = (LinearLayout) findViewById(R.id.rl_bottoms_supplement_note_input);

        btn_send = (MyTextView) findViewById(R.id.btn_send);
        btn_send.setOnClickListener(this);
        rl_bottom_input = (LinearLayout) findViewByIdExt(R.id.rl_bottom_input);

        et_message = (MyEditText) findViewById(R.id.et_message);

        btn_note_cancle = (MyTextView) findViewById(R.id.btn_note_cancle);
        btn_note_cancle.setOnClickListener(this);
        et_message_supplement_note = (MyEditText) findViewById(R.id.et_message_supplement_note);
        et_message_supplement_note.addTextChangedListener(editWatcher);
        et_message_supplement_note.setOnClickListener(this);

        btn_note_send = (MyTextView) findViewById(R.id.btn_note_send);
        btn_note_send.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.list);

        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                rl_bottom_input.setVisibility(View.VISIBLE);
                rl_bottoms_supplement_note_input.setVisibility(View.GONE);

                if (isShowInputContent) {
                    UIUtils.showInputWindow(et_message);
                }
            }
        }, 100);
    }

    /**
     * Stops playback when the phone rings and pauses it when audio output becomes noisy. The
     * matching unregistration is in onDestroy.
     */
    public void initListener() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        mPhoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                switch (state) {
                    // Only ringing stops playback; off-hook and idle states are ignored.
                    case TelephonyManager.CALL_STATE_RINGING:
                        // 来电话
                        MediaPlayerManager.getInstance().stop();
                        break;
                    default:
                        break;
                }
            }
        };
        tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        headsetPlugReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // ACTION_AUDIO_BECOMING_NOISY is sent when output is about to move to the speaker,
                // as when headphones are unplugged. Playback is paused here, not stopped.
                if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
                    //暂停操作
                    MediaPlayerManager.getInstance().pause();
                }
            }
        };
        registerReceiver(headsetPlugReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
    }

    /**
     * mFollowCount is whatever the last completed load stored. If a reload after a new follow-up
     * has finished with 8 records, the caller gets code 502 with data 8. With a count of 0 or no
     * writes, no result is set. EventBus subscribers are notified afterwards.
     */
    @Override
    public void onBackPressed() {
        if (mFollowCount != 0 && mNeedResult) {
            setResult(REFRESH_RESULT_CODE, new Intent().putExtra("data", mFollowCount));
            finish();
        } else {
            finish();
        }
        super.onBackPressed();

        EventBus.getDefault().post(new HouseFollowUpBackEvent());
    }

    /**
     * Releases audio focus and stops playback when the screen leaves the foreground. onResume
     * rebinds the player and asks for focus again.
     */
    protected void onPause() {
        super.onPause();

        mAudioFocusManager.release();
        MediaPlayerManager.getInstance().stop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        mFollowUpSoundRecordAdapter.bindMediaPlayer();
        mAudioFocusManager.request();

        // mNeedRefresh is checked and cleared here, so at most one reload happens per resume.
        if (mNeedRefresh) {
            onRefresh();
            mNeedRefresh = false;
        }
    }

    private boolean mNeedRefresh = false;

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_send:
                // When offline, a toast is shown; empty text does nothing.
                String content = et_message.getText().toString();

                if (!NetworkUtil.isConnected(this)) {
                    ToastUtil.toast(R.string.error_no_net);
                } else if (!StringUtil.isEmpty(content)) {
                    mProgressBar.show();
                    mAddCall = mHouseApi.addHouseFollow(mHouseId, content);
                    mAddCall.enqueue(new LinkCallbackAdapter<Result>() {
                        @Override
                        public void onResponse(Result result, Response<?> response, Throwable t) {
                            super.onResponse(result, response, t);
                            mProgressBar.dismiss();
                            // dataCorrect comes from LinkCallbackAdapter and is read after
                            // super.onResponse has handled the response. On failure, the typed
                            // text stays in the field.
                            if (dataCorrect) {
                                mNeedResult = true;
                                et_message.setText("");
                                onRefresh();
                                rl_bottoms_supplement_note_input.setVisibility(View.GONE);
                                rl_bottom_input.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
                break;
            // Discards the note text, returns to the text bar and hides the keyboard.
            case R.id.btn_note_cancle:
                et_message_supplement_note.setText("");
                rl_bottom_input.setVisibility(View.VISIBLE);
                rl_bottoms_supplement_note_input.setVisibility(View.GONE);
                UIUtils.hideInputWindow(this);
                break;
            case R.id.btn_note_send:
                soundRecordRemarkInfo = et_message_supplement_note.getText().toString();
                if (!NetworkUtil.isConnected(this)) {
                    ToastUtil.toast(R.string.error_no_net);
                } else if (!StringUtil.isEmpty(soundRecordRemarkInfo)) {
                    mProgressBar.show();
                    // Attaches the note to the record saved by onItemClick.
                    mHouseApi.addHouseSoundRecordFollow(mHouseId, mHouseFollowVo.id, soundRecordRemarkInfo).enqueue(new LinkCallbackAdapter<Result>() {

                        @Override
                        public void onResponse(Result entity, Response<?> response, Throwable t) {
                            super.onResponse(entity, response, t);
                            mProgressBar.dismiss();
                            if (dataCorrect) {
                                mNeedResult = true;
                                ToastUtil.toast("添加成功");
                                onRefresh();
                            }
                        }
                    });

                    // The note bar is cleared and closed as soon as the request is queued,
                    // whatever the outcome.
                    et_message_supplement_note.setText("");
                    rl_bottom_input.setVisibility(View.VISIBLE);
                    rl_bottoms_supplement_note_input.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected BaseListAdapter<HouseSoundRecordFollowVo> getAdapter() {
        return mFollowUpSoundRecordAdapter;
    }

    /**
     * Pages hold 20 records, so page index 2 requests start 40 with number 20. Page 0 is a fresh
     * load, so any playing voice is stopped first.
     */
    @Override
    protected void getDatas() {
        int start = 20 * getPageIndex();
        int number = 20;
        if (getPageIndex() == 0) {
            MediaPlayerManager.getInstance().stop();
        }
        mFollowCall = mHouseApi.getHouseFollow(mHouseId, start, number);
        mFollowCall.enqueue(new LinkCallbackAdapter<Result<ListVo<HouseSoundRecordFollowVo>>>() {
            @Override
            public void onResponse(Result<ListVo<HouseSoundRecordFollowVo>> result, Response<?> response, Throwable t) {
                super.onResponse(result, response, t);
                List<HouseSoundRecordFollowVo> orderList = new ArrayList<HouseSoundRecordFollowVo>();
                // Total pages is reset to 0 first, so a failed or empty response leaves no further
                // pages.
                setTotalPages(0);
                if (dataCorrect && result.data != null && result.data.voList != null && result.data.voList.size() > 0) {
                    setTotalPages(getTotalPages(result.data.total));
                    // The login user code, the voice URL and the record id together form the cache
                    // lookup key.
                    String userCode = BaseSharedPreferences.getLoginResultInfo().usercode;
                    for (HouseSoundRecordFollowVo recordFollowVo : result.data.voList) {
                        recordFollowVo.playData = new SoundPlayData(recordFollowVo.voiceUrl);
                        String localFile = VoiceCacheManager.getFile(recordFollowVo.voiceUrl, userCode, recordFollowVo.id);
                        // A cached path is used only when it is non-empty and the file exists.
                        // Otherwise playData holds just the URL.
                        if (!TextUtils.isEmpty(localFile)) {
                            File voiceFile = new File(localFile);
                            if (voiceFile.exists()) {
                                recordFollowVo.playData.downloadFileFinish(localFile);
                            }
                        }
                    }
                    orderList.addAll(result.data.voList);
                    mFollowCount = result.data.total;
                } else {
                    // On failure or zero records, the base class's no-data view gets the no-data
                    // text.
                    TextView textNoData = (TextView) defultNoDataView.findViewById(R.id.tv_no_data);
                    textNoData.setText(UIUtils.getString(R.string.error_no_data));
                }
                // setDatas is called on every response, with an empty list on failure or zero
                // records.
                setDatas(orderList);
            }
        });
    }

    /**
     * A pinned record offers unpinning, and an unpinned one offers pinning only when canMakeTopUp
     * is set. Otherwise no dialog opens, but the long press is still reported as handled.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final HouseSoundRecordFollowVo recordFollowVo = getItems().get(position);
        int strId;
        if (recordFollowVo.onTop) {
            strId = R.string.house_follow_unset_top;
        } else {
            if (recordFollowVo.canMakeTopUp) {
                strId = R.string.house_follow_set_top;
            } else {
                return true;
            }
        }

        MyAlertDialog dlg = new MyAlertDialog(this);
        dlg.setIcon(R.drawable.icon_alert_prompt);
        dlg.setMessage(strId);
        dlg.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                // Passes the record's current onTop so that setFollow chooses the opposite action.
                setFollow(recordFollowVo.id, recordFollowVo.onTop);
            }
        });
        dlg.setNegativeButton(R.string.cancel, null);
        dlg.show();
        return true;
    }

    /**
     * onTop is the record's state before the change. false calls setHouseFollow and shows the "set
     * top" toast; true calls unSetHouseFollow and shows the "cancel" toast. Either success reloads
     * the list.
     */
    private void setFollow(String followId, final boolean onTop) {

        mProgressBar.show();

        if (!onTop) {
            mSetTask = mHouseApi.setHouseFollow(mHouseId, followId);
        } else {
            mSetTask = mHouseApi.unSetHouseFollow(mHouseId, followId);
        }

        mSetTask.enqueue(new LinkCallbackAdapter<Result>() {

            @Override
            public void onResponse(Result entity, Response<?> response, Throwable t) {
                super.onResponse(entity, response, t);
                mProgressBar.dismiss();
                if (dataCorrect) {
                    if (onTop) {
                        ToastUtil.toast(getResources().getString(R.string.sound_record_cancle_set_top_sucess));
                    } else {
                        ToastUtil.toast(getResources().getString(R.string.sound_record_set_top_sucess));
                    }
                    onRefresh();
                }
            }
        });
    }

    @Override
    public void onItemClick(int position, Object item, View v) {
        // The clicked record is stored before the branch, so the note bar's later send and this
        // toggle act on it.
        mHouseFollowVo = (HouseSoundRecordFollowVo) item;

        switch (v.getId()) {
            case R.id.tv_supplement_note:
                // Swaps to the note bar and focuses its field after 100 ms.
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        rl_bottom_input.setVisibility(View.GONE);
                        rl_bottoms_supplement_note_input.setVisibility(View.VISIBLE);
                        UIUtils.showInputWindow(et_message_supplement_note);
                    }
                }, 100);
                break;

            case R.id.tv_public_speech:
                mProgressBar.show();
                // Sends the negation of voicePublic. The callback reads mHouseFollowVo at response
                // time, where false means it was just made public.
                mHouseApi.updateHouseSoundRecordFollow(mHouseId, mHouseFollowVo.id, !mHouseFollowVo.voicePublic).enqueue(new LinkCallbackAdapter<Result>() {

                    @Override
                    public void onResponse(Result entity, Response<?> response, Throwable t) {
                        super.onResponse(entity, response, t);
                        mProgressBar.dismiss();
                        if (dataCorrect) {
                            if (mHouseFollowVo.voicePublic == false) {
                                ToastUtil.toast("公开成功");
                            } else {
                                ToastUtil.toast("取消公开成功");
                            }

                            onRefresh();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    private void updateView(int position) {
        int w = mAdapterView.getFirstVisiblePosition();
        if (position - w >= 0) {
            mAdapterView.getChildAt(position - w);
        }
    }
}
