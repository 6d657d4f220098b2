/*
 * Shows a house's follow-up records, each carrying a voice recording, in a paged list, and lets
 * the user add a text follow-up, attach a note to a record, pin or unpin a record, and toggle a
 * recording's public flag. Each write request shows the progress bar and, when the response is
 * correct, calls onRefresh, which reloads the list through getDatas. Two bottom bars share the
 * screen and are swapped so that one is shown and the other hidden. Playback is stopped when the
 * phone rings, when the activity pauses and when page 0 reloads, and it is paused when audio
 * becomes noisy. onDestroy undoes what initListener registers.
 */
package com.torneza.ui.app.house;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.content.Loader;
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

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.io.service.HouseApi;
import com.torneza.model.bean.HouseSoundRecordFollowVo;
import com.torneza.model.bean.SoundPlayData;
import com.torneza.model.event.HouseFollowUpBackEvent;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.torneza.ui.adapter.BaseListAdapter;
import com.torneza.ui.adapter.HouseFollowSoundRecordAdapter;
import com.torneza.ui.base.BaseListActivity;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.view.MyEditText;
import com.torneza.ui.view.MyTextView;
import com.torneza.ui.widget.MyAlertDialog;
import com.torneza.util.AudioFoucsManager;
import com.torneza.util.MediaPlayerManager;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;
import com.torneza.util.VoiceCacheManager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class HouseFollowUpActivity extends BaseListActivity<HouseSoundRecordFollowVo, Result<ListVo<HouseSoundRecordFollowVo>>>
        implements OnItemClickListener {
    private LinearLayout rl_bottom_input;
    private LinearLayout rl_bottoms_supplement_note_input;
    private MyEditText et_message;
    private MyEditText et_message_supplement_note;
    private MyTextView btn_send;
    private MyTextView btn_note_send;
    private MyTextView btn_note_cancle;
    private ListView listView;
    private PhoneStateListener mPhoneStateListener;

    /**
     * Puts the house id under "info" and sets is_show_input_content to true, so the text input
     * gets the keyboard once the view is laid out; initIntentData reads both keys back.
     */
    public static void startActivity(Context context, String houseId) {
        Bundle bundle = new Bundle();
        bundle.putString("info", houseId);
        bundle.putBoolean("is_show_input_content", true);
        context.startActivity(new Intent(context, HouseFollowUpActivity.class).
                putExtra("intentData", bundle));
    }

    private LinearLayout btn_back;
    private String mHouseId;
    private HouseFollowSoundRecordAdapter mFollowUpSoundRecordAdapter;
    private LinkCall<Result<ListVo<HouseSoundRecordFollowVo>>> mFollowCall;
    private LinkCall<Result> mSetTask;
    private HouseApi mHouseApi;
    private LinkCall<Result> mAddCall;
    private boolean mNeedRefresh = false;
    /**
     * Set to the server total on each non-empty page load and kept on failure; the back button
     * returns it as "data" with result code 502 when it is non-zero.
     */
    private int mFollowCount;
    private BroadcastReceiver headsetPlugReceiver;
    /**
     * Holds the note text last sent from the note bar.
     */
    private String soundRecordRemarkInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before any list load, so the cache lookups in getDatas start from an emptied voice
        // cache.
        VoiceCacheManager.cleanVoiceCache();
        mHouseApi = ServiceGenerator.createService(HouseApi.class);
        mFollowUpSoundRecordAdapter = new HouseFollowSoundRecordAdapter(this, this);
        // The API service and adapter are created before super.onCreate, so they already exist if
        // the base setup asks for them through getAdapter.
        super.onCreate(savedInstanceState);
        initView();
        initListener();
        // Needs listView, so it must come after initView.
        mFollowUpSoundRecordAdapter.setListView(listView);
        MobclickAgent.onEvent(MyApplication.getInstance(), "hou_xiegenjin_load");
        // Created here and used by onResume and onPause, which always run after onCreate.
        mAudioFocusManager = new AudioFoucsManager(this);
    }

    @Override
    protected void initIntentData(Bundle intentData) {
        super.initIntentData(intentData);
        mHouseId = intentData.getString("info");
        isShowInputContent = intentData.getBoolean("is_show_input_content");
    }

    @Override
    protected void onDestroy() {
        // Only the add call and the pin call are kept in fields, so these are the requests
        // cancelled here.
        if (mAddCall != null) {
            mAddCall.cancel();
        }
        if (mSetTask != null) {
            mSetTask.cancel();
        }
        // Pairs with the registrations in initListener; a receiver still registered when the
        // activity is destroyed would leak it.
        unregisterReceiver(headsetPlugReceiver);
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        MediaPlayerManager.release(MediaPlayerManager.getInstance());
        mFollowUpSoundRecordAdapter.release();
        super.onDestroy();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_house_follow_up);
    }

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

        // Runs 100 ms later instead of inline. It shows the main input bar, hides the note bar,
        // and opens the keyboard only when the launch flag asked for it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rl_bottom_input.setVisibility(View.VISIBLE);
                rl_bottoms_supplement_note_input.setVisibility(View.GONE);
                if (isShowInputContent) {
                    showInputWindow(et_message);
                }
            }
        }, 100);
    }

    /**
     * 状态监听
     */
    public void initListener() {
        // Sets up two sources that cut playback: a call-state listener and a receiver for audio
        // becoming noisy. Both stay registered until onDestroy.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        mPhoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                switch (state) {
                    // Only ringing stops playback. Other states are ignored, so playback does not
                    // resume after the call.
                    case TelephonyManager.CALL_STATE_RINGING:
                        MediaPlayerManager.getInstance().stop();
                        break;
                    default:
                        break;
                }
            }
        };
        telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        headsetPlugReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
                    // Pauses instead of stopping, so the player keeps its place when the output
                    // becomes noisy.
                    MediaPlayerManager.getInstance().pause();
                }
            }
        };

        registerReceiver(headsetPlugReceiver, new IntentFilter(
                AudioManager.ACTION_AUDIO_BECOMING_NOISY));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posts the same back event as the on-screen back button, after the normal back handling.
        EventBus.getDefault().post(new HouseFollowUpBackEvent());
    }

    /** 是否处于焦点顶层页面 */
    private boolean mIsResume;
    private AudioFoucsManager mAudioFocusManager;

    @Override
    protected void onPause() {
        super.onPause();
        mIsResume = false;
        // 释放焦点
        mAudioFocusManager.release();
        MediaPlayerManager.getInstance().stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsResume = true;
        // 获取焦点
        mAudioFocusManager.request();
        // The flag is cleared after the refresh, so a later resume does not reload again.
        if (mNeedRefresh) {
            onRefresh();
            mNeedRefresh = false;
        }
    }

    private boolean isShowInputContent = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back: {
                // For example, a server total of 7 returns a bundle with data=7 and code 502,
                // while a count of 0 simply finishes.
                if (mFollowCount != 0) {
                    Bundle data = new Bundle();
                    data.putInt("data", mFollowCount);
                    super.backForResult(null, data, 502);
                } else {
                    finish();
                }
                EventBus.getDefault().post(new HouseFollowUpBackEvent());
                break;
            }
            case R.id.btn_send: {
                String content = et_message.getText().toString();
                // The network check runs before the empty check. Empty content with a connection
                // does nothing and shows no message.
                if (!Tools.isConnectNet(this)) {
                    ToastUtil.toast(R.string.error_no_net);
                    return;
                }
                if (!Tools.isEmpty(content)) {
                    mProgressBar.show();

                    // Kept in a field so onDestroy can cancel it.
                    mAddCall = mHouseApi.addHouseFollow(mHouseId, content);
                    mAddCall.enqueue(new LinkCallbackAdapter<Result>() {

                        @Override
                        public void onResponse(Result entity, Response<?> response, Throwable t) {
                            super.onResponse(entity, response, t);
                            mProgressBar.dismiss();
                            // dataCorrect is read only after super.onResponse has run. The input
                            // is cleared and the bars reset only on success, so a failed send
                            // keeps the typed text.
                            if (dataCorrect) {
                                et_message.setText("");
                                onRefresh();
                                rl_bottoms_supplement_note_input.setVisibility(View.GONE);
                                rl_bottom_input.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
                break;
            }
            // 补充导语
            case R.id.btn_note_cancle:
                et_message_supplement_note.setText("");
                rl_bottom_input.setVisibility(View.VISIBLE);
                rl_bottoms_supplement_note_input.setVisibility(View.GONE);
                hideInputWindow();
                break;
            case R.id.btn_note_send:
                // Network is checked first; with no connection nothing is sent and the note text
                // stays in the field.
                soundRecordRemarkInfo = et_message_supplement_note.getText().toString();
                if (!Tools.isConnectNet(this)) {
                    ToastUtil.toast(R.string.error_no_net);
                    return;
                }
                if (!Tools.isEmpty(soundRecordRemarkInfo)) {
                    mProgressBar.show();
                    // mHouseFollowVo is the record whose note button opened this bar, because
                    // onItemClick sets it before showing the bar.
                    mHouseApi.addHouseSoundRecordFollow(mHouseId, mHouseFollowVo.id, soundRecordRemarkInfo).enqueue(
                            new LinkCallbackAdapter<Result>() {
                                @Override
                                public void onResponse(Result entity, Response<?> response, Throwable t) {
                                    super.onResponse(entity, response, t);
                                    mProgressBar.dismiss();
                                    if (dataCorrect) {
                                        ToastUtil.toast("添加成功");
                                        onRefresh();
                                    }
                                }
                            });
                    // Unlike the plain send, the field is cleared and the bars swapped right after
                    // enqueueing, before any response arrives.
                    et_message_supplement_note.setText("");
                    rl_bottom_input.setVisibility(View.VISIBLE);
                    rl_bottoms_supplement_note_input.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 输入正文时‘发送’按钮颜色提示
     */
    TextWatcher editWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() > 0) {
                btn_note_send.setTextColor(getResources().getColor(R.color.new_green));
            } else {
                btn_note_send.setTextColor(getResources().getColor(R.color.color_666666));
            }
        }
    };

    @Override
    protected BaseListAdapter<HouseSoundRecordFollowVo> getAdapter() {
        return mFollowUpSoundRecordAdapter;
    }

    @Override
    protected void getDatas() {
        // Pages hold 20 records, so the offset is the page index times 20; page 2, for example,
        // asks for offset 40, which is records 41 to 60.
        int size = 20;
        final int offset = getPageIndex() * size;
        if (getPageIndex() == 0) {
            // A page-0 load replaces the whole list, so any playing item is stopped first.
            MediaPlayerManager.getInstance().stop();
        }
        mFollowCall = mHouseApi.getHouseFollow(mHouseId, offset, size);
        mFollowCall.enqueue(new LinkCallbackAdapter<Result<ListVo<HouseSoundRecordFollowVo>>>() {

            @Override
            public void onResponse(Result<ListVo<HouseSoundRecordFollowVo>> response, Response<?> response1, Throwable t) {
                super.onResponse(response, response1, t);
                List<HouseSoundRecordFollowVo> data = new ArrayList<>();

                // Reset to 0 first, so a failed or empty response ends paging. Only a non-empty
                // list sets the page count from the server total.
                setTotalPages(0);
                if (dataCorrect && response.data != null && response.data.voList != null && response.data.voList.size() > 0) {
                    setTotalPages(getTotalPages(response.data.total));
                    for (HouseSoundRecordFollowVo vo : response.data.voList) {
                        // Each record gets play data for its voice URL. If the cache has a file
                        // for that URL and id, the play data is marked as downloaded with that
                        // local path.
                        vo.playData = new SoundPlayData(vo.voiceUrl);
                        try {
                            String path = VoiceCacheManager.getFile(vo.voiceUrl, vo.id);
                            if (!TextUtils.isEmpty(path)) {
                                File cacheFile = new File(path);
                                if (cacheFile.exists()) {
                                    vo.playData.downloadFileFinish(path);
                                }
                            }
                        } catch (IOException e) {
                            // An IOException is only logged, and that record keeps its play data
                            // without a local path.
                            e.printStackTrace();
                        }
                    }
                    data.addAll(response.data.voList);
                    mFollowCount = response.data.total;
                } else {
                    // On failure or an empty list, the no-data view gets the error text and
                    // setDatas still receives the empty list.
                    TextView tv = (TextView) defultNoDataView.findViewById(R.id.tv_no_data);
                    tv.setText(UIUtils.getString(R.string.error_no_data));
                }

                setDatas(data);
            }

        });
    }

    /**
     * Left empty: data arrives through the getDatas callbacks, not a Loader.
     */
    @Override
    protected void loadFinished(int id, Result<ListVo<HouseSoundRecordFollowVo>> data) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A pinned record offers unpinning. An unpinned record offers pinning only if canMakeTopUp
        // is set; otherwise the long press is consumed with no dialog.
        final HouseSoundRecordFollowVo item = (HouseSoundRecordFollowVo) getItems().get(position);
        int message = 0;
        if (item.onTop) {
            message = R.string.house_follow_unset_top;
        } else {
            if (item.canMakeTopUp) {
                message = R.string.house_follow_set_top;
            } else {
                return true;
            }
        }

        new MyAlertDialog(this).setIcon(R.drawable.icon_alert_prompt).
                setMessage(message).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Passes the record's current pinned state; setFollow uses it to choose between
                // pinning and unpinning.
                setFollow(item.id, item.onTop);
            }
        }).setNegativeButton(R.string.cancel, null).show();
        return true;
    }

    /**
     * A false isOnTop calls setHouseFollow (pin) and a true one calls unSetHouseFollow. The toast
     * uses the same flag, and the call is kept in mSetTask so onDestroy can cancel it.
     */
    private void setFollow(String followId, final boolean isOnTop) {
        mProgressBar.show();

        if (!isOnTop) {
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
                    if (isOnTop) {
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
    public Loader<Result<ListVo<HouseSoundRecordFollowVo>>> onCreateLoader(int id, Bundle args) {
        return null;
    }

    @Override
    public void onItemClick(int pos, Object item, View v) {
        // The clicked record is stored for both branches; the note send and the public toggle both
        // read it later.
        mHouseFollowVo = (HouseSoundRecordFollowVo) item;
        switch (v.getId()) {
            case R.id.tv_supplement_note:
                // Swaps to the note bar after 100 ms and gives the note field the keyboard.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rl_bottom_input.setVisibility(View.GONE);
                        rl_bottoms_supplement_note_input.setVisibility(View.VISIBLE);
                        showInputWindow(et_message_supplement_note);
                    }
                }, 100);
                break;
            // 公开/取消公开
            case R.id.tv_public_speech:
                mProgressBar.show();
                // Sends the opposite of the current voicePublic. The toast reads the old value,
                // still in mHouseFollowVo: a record with voicePublic false is sent true and gets
                // the made-public toast.
                mHouseApi.updateHouseSoundRecordFollow(mHouseId, mHouseFollowVo.id, !mHouseFollowVo.voicePublic).enqueue(
                        new LinkCallbackAdapter<Result>() {
                            @Override
                            public void onResponse(Result entity, Response<?> response, Throwable t) {
                                super.onResponse(entity, response, t);
                                mProgressBar.dismiss();
                                if (dataCorrect) {
                                    if (!mHouseFollowVo.voicePublic) {
                                        ToastUtil.toast("公开成功");
                                    } else {
                                        ToastUtil.toast("取消公开成功");
                                    }
                                    onRefresh();
                                }
                            }
                        });
                break;
        }
    }

    private HouseSoundRecordFollowVo mHouseFollowVo;

    private void updateView(int itemIndex) {
        int visibleFirstPosi = mAdapterView.getFirstVisiblePosition();
        int offset = itemIndex - visibleFirstPosi;
        if (offset >= 0) {
            View view = mAdapterView.getChildAt(offset);
        }
    }
}
