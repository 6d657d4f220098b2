/*
 * Shows the detail screen for one potential customer, with name, sex, tags, source, latest note
 * and latest call. initView stores the id from the intent, and getLinkCall reads it, so initView
 * must run first. fillView renders the loaded PotentialDetailVo and keeps it for the click
 * handlers. When the latest call connected, its recording is played through a shared media player:
 * mOnPlayListener is registered on each resume, and the player is released on destroy only if this
 * screen still owns it. Edit, note and remark-list screens are started for a result, and any of
 * them returning RESULT_OK triggers onRefresh.
 */
package com.torneza.im.ui.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.customer.model.bean.AddPotentialVo;
import com.torneza.im.ui.customer.model.bean.CustomerAddForm;
import com.torneza.im.ui.customer.model.bean.PhoneForm;
import com.torneza.im.ui.customer.model.bean.PotentialDetailVo;
import com.torneza.im.ui.house.AddHouseSourceActivity;
import com.torneza.im.ui.message.MarkUserTypeActivity;
import com.torneza.im.util.DialogUtils;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.view.SoundPlayerView;
import com.torneza.im.widget.dialog.ContactDialog;
import com.torneza.model.bean.HouseDelAddForm;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseLinkActivity;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.soundplay.MediaPlayerManager;
import com.prinono.libbusiness.soundplay.SoundPlayData;
import com.prinono.libbusiness.soundplay.VoiceCacheManager;
import com.prinono.libbusiness.soundplay.onPlayListener;
import com.prinono.libbusiness.util.IntentUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class PotentialDetailActivity extends BaseLinkActivity<PotentialDetailVo> implements View.OnClickListener {
    /**
     * Intent extra key. startActivity writes the customer id under it and initView reads it back.
     */
    private static final String KEY_ID = "id";
    /**
     * The three request codes are distinct, so onActivityResult can tell which launched screen
     * returned.
     */
    private static final int REQUEST_WRITE_REMARK = 0;
    private static final int REQUEST_MODIFY = 1;
    private static final int REQUEST_REMARK_LIST = 2;

    /**
     * Day-precision pattern used for note and call dates: a four-digit year, then a two-digit
     * month and day, joined by dots.
     */
    private static final SimpleDateFormat TIME_FORMAT = DateUtil.getSafeSimpleDateFormat("yyyy.MM.dd");

    /**
     * These view fields are assigned by PotentialDetailActivity_ViewBinding from the layout ids,
     * and its unbind sets them back to null.
     */
    @BindView(R.id.name)
    TextView mName;

    @BindView(R.id.sex)
    TextView mSex;

    @BindView(R.id.tag_container)
    ViewGroup mTagContainer;

    @BindView(R.id.source)
    TextView mSource;

    @BindView(R.id.latest_note)
    TextView mLatestNote;

    @BindView(R.id.note_descript)
    TextView mNoteDescrit;

    @BindView(R.id.time)
    TextView mTime;

    @BindView(R.id.latest_call)
    TextView mLatestCall;

    @BindView(R.id.more)
    TextView mMore;
    @BindView(R.id.go_contract)
    TextView mGoContract;
    @BindView(R.id.write_note)
    TextView mWriteNote;
    @BindView(R.id.transform_delegate)
    TextView mTransformDelegate;
    @BindView(R.id.sp_voice)
    SoundPlayerView mSoundPlayerView;
    @BindView(R.id.call_time)
    TextView mCallTime;
    @BindView(R.id.note_layout)
    View mNoteLayout;
    @BindView(R.id.no_note_warning)
    View mNoNoteWarning;
    @BindView(R.id.no_call_warning)
    View mNoCallWarning;
    @BindView(R.id.sound_player_layout)
    View mSoundPlayerLayout;
    @BindView(R.id.no_recent_layout)
    View mNoRecentLayout;
    @BindView(R.id.disconnect_call_time)
    TextView mDisconnectCallTime;

    /**
     * Customer id from the intent. It is used for the detail request and passed on to the note,
     * remark-list and latest-call screens.
     */
    private String mID;
    /**
     * Playback state of the call recording. It is created in fillView only in the connected-call
     * branch, together with mFilePath.
     */
    private SoundPlayData mPlayData;
    /**
     * Cache path of the recording as returned by VoiceCacheManager.getFile. Player callbacks
     * compare file names against it to ignore events for other files.
     */
    private String mFilePath;
    /**
     * Last loaded record. The click handlers and form builders read it, so they rely on fillView
     * having run.
     */
    private PotentialDetailVo mPotentialDetailVo;
    /**
     * Player callback created once per activity. onResume registers it and onDestroy checks
     * whether the player still holds it.
     */
    private onPlayListener mOnPlayListener;

    static {
        // Boolean.FALSE unboxes to false, so the print never runs and only the class reference to
        // Hack remains here.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stores the id under KEY_ID, which is what initView later reads.
     */
    public static void startActivity(Context context, String id) {
        Intent intent = new Intent(context, PotentialDetailActivity.class);
        intent.putExtra(KEY_ID, id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reports a page-load analytics event each time the activity is created.
        MobclickAgent.onEvent(MyApplication.getInstance(), "cus_pot_detail_load");
        mOnPlayListener = new onPlayListener() {

            @Override
            public void onPlay(String fileName, int state, int currentPosition, int duration) {
                // The update applies only when the event's file equals mFilePath. Because
                // mFilePath is set only where mPlayData is created, this check also keeps
                // mPlayData non-null here.
                if (!TextUtils.isEmpty(fileName)) {
                    if (!TextUtils.isEmpty(mFilePath)) {
                        if (TextUtils.equals(fileName, mFilePath)) {
                            // Copies the player's duration, position and state into mPlayData and
                            // redraws the player view from it.
                            mPlayData.duration = duration;
                            mPlayData.currentPosition = currentPosition;
                            mPlayData.soundState = state;

                            mSoundPlayerView.updateData(mPlayData, null);
                        }
                    }
                }
            }

            @Override
            public void onError(String filename, int what, int extra) {
                // The toast appears for every error, even for files this screen does not own. Only
                // the matching file's state is reset.
                ToastUtil.toast(R.string.play_error_please_retry);
                if (!TextUtils.isEmpty(filename)) {
                    if (!TextUtils.isEmpty(mFilePath)) {
                        if (TextUtils.equals(filename, mFilePath)) {
                            // Resets the player view to position 0 with state code 2, taking the
                            // duration from the file on disk instead of from the failed playback.
                            mPlayData.duration = MediaPlayerManager.getMediaDuration(mPlayData.filePath);
                            mPlayData.currentPosition = 0;
                            mPlayData.soundState = 2;

                            mSoundPlayerView.updateData(mPlayData, null);
                        }
                    }
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The player is a shared singleton, so the listener is registered again on every resume in
        // case another screen replaced it in the meantime.
        MediaPlayerManager.getInstance().setOnPlayListener(mOnPlayListener);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Stops any playback as soon as the screen is no longer visible.
        MediaPlayerManager.getInstance().stop();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.potential_detail_layout;
    }

    @Override
    protected HttpCall<Result<PotentialDetailVo>> getLinkCall() {
        // Builds the detail request from mID, which initView must already have set.
        return ServiceGenerator.createService(CustomerApi.class).getPotentialDetail(mID);
    }

    @Override
    protected void initView(View view) {
        // Only the id is read here. The views are filled later in fillView once the data arrives.
        mID = getIntent().getStringExtra(KEY_ID);

    }

    @Override
    protected void fillView(@NonNull PotentialDetailVo data) {
        // Keeps the record so that the menus and conversion forms use the values that are on
        // screen.
        mPotentialDetailVo = data;
        mName.setText(data.name);
        // A sex value of 1 shows male. Any other value, including 0, shows female.
        mSex.setText(data.sex == 1 ? R.string.sex_male : R.string.sex_female);
        // A null or empty tag list hides the container. Otherwise the old tag views are removed
        // first, so a refresh does not show duplicates.
        if (data.tags == null || data.tags.size() == 0) {
            mTagContainer.setVisibility(View.GONE);
        } else {
            mTagContainer.removeAllViews();
            for (PotentialDetailVo.Tag s : data.tags) {
                // The view is inflated with attachToRoot set to false and then added, so each tag
                // gets the container's layout params exactly once.
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.tag_item_layout, mTagContainer, false);
                tv.setText(s.name);
                mTagContainer.addView(tv);
            }
            mTagContainer.setVisibility(View.VISIBLE);
        }
        // Fills both source value strings into one formatted resource text.
        mSource.setText(getString(R.string.source_from, data.delSourceFirstValue, data.delSourceSecondValue));

        // Listeners are set again on every fill. Setting a listener replaces the previous one, so
        // refreshes do not stack handlers.
        mLatestNote.setOnClickListener(this);

        // A non-empty remark shows its text and date. An empty or null remark hides both and shows
        // the no-note warning instead.
        if (!TextUtils.isEmpty(data.remark)) {
            mNoteDescrit.setVisibility(View.VISIBLE);
            mTime.setVisibility(View.VISIBLE);
            mNoteDescrit.setText(data.remark);
            mTime.setText(DateUtil.getDateString(data.remarkCreateTime, TIME_FORMAT));
            mNoNoteWarning.setVisibility(View.GONE);
        } else {
            mNoteDescrit.setVisibility(View.GONE);
            mTime.setVisibility(View.GONE);
            mNoNoteWarning.setVisibility(View.VISIBLE);
        }
        mLatestCall.setOnClickListener(this);

        mMore.setOnClickListener(this);
        mGoContract.setOnClickListener(this);
        mWriteNote.setOnClickListener(this);
        mTransformDelegate.setOnClickListener(this);

        // There are three states. Without a call, only the no-call warning shows. With a call
        // whose connectStatus is not 1, only the date shows. With a connected call, the player
        // shows.
        if (data.hasCall) {
            if (data.connectStatus == 1) {
                mSoundPlayerLayout.setVisibility(View.VISIBLE);
                mNoRecentLayout.setVisibility(View.GONE);
                mNoCallWarning.setVisibility(View.GONE);
                mCallTime.setText(DateUtil.getDateString(data.voiceStartTime, TIME_FORMAT));
                // A new play state is built for the voice URL on every fill, which discards any
                // previous progress.
                mPlayData = new SoundPlayData(data.voiceUrl);
                // Download results are ignored once the activity is destroyed. An empty path marks
                // the download as failed for that URL.
                mSoundPlayerView.setDownloadListener(new VoiceCacheManager.OnFileDownloadListener() {
                    @Override
                    public void OnDownloaded(String url, String filePath) {
                        if (!isDestroyed()) {
                            if (!TextUtils.isEmpty(filePath)) {
                                mPlayData.downloadFileFinish(filePath);
                            } else {
                                mPlayData.downloadFileFailed(url);
                            }
                            mSoundPlayerView.updateData(mPlayData, null);
                        }
                    }
                });
                // The cache path is keyed by the voice URL and the logged-in user's code. If the
                // file already exists, the data is marked as downloaded so it can play without
                // fetching again.
                mFilePath = VoiceCacheManager.getFile(data.voiceUrl,
                        BaseSharedPreferences.getLoginResultInfo().usercode, null);
                if (!TextUtils.isEmpty(mFilePath)) {
                    File tempFile = new File(mFilePath);
                    if (tempFile.exists()) {
                        mPlayData.downloadFileFinish(mFilePath);
                    }
                }
                // Draws the initial state, which is downloaded or not depending on the cache check
                // above.
                mSoundPlayerView.updateData(mPlayData, null);

            } else {
                mSoundPlayerLayout.setVisibility(View.GONE);
                mNoRecentLayout.setVisibility(View.VISIBLE);
                mNoCallWarning.setVisibility(View.GONE);
                mDisconnectCallTime.setText(DateUtil.getDateString(data.voiceStartTime, TIME_FORMAT));
            }
        } else {
            mSoundPlayerLayout.setVisibility(View.GONE);
            mNoRecentLayout.setVisibility(View.GONE);
            mNoCallWarning.setVisibility(View.VISIBLE);

        }


    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            // Menu order matters: position 0 edits, position 1 marks the customer as abnormal, and
            // position 2 (cancel) matches no case, so nothing happens for it.
            case R.id.more:
                String[] moreTitles = {getString(R.string.modify_info),
                        getString(R.string.note_abnormal_customer), getString(R.string.cancel)};
                DialogUtils.showListDialog(PotentialDetailActivity.this, Arrays.asList(moreTitles), new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        AnalyticsEventsBridge.onItemClick(parent, view, position, id);
                        switch (position) {
                            case 0:
                                modifyPotential();
                                break;
                            case 1:
                                // Marking needs at least one phone. Only the first number is sent,
                                // together with the name. With no phones, the tap does nothing.
                                if (mPotentialDetailVo.phoneList != null && mPotentialDetailVo.phoneList.size() > 0) {
                                    MarkUserTypeActivity.startActivity(PotentialDetailActivity.this, MarkUserTypeActivity.ABNORMAL_TYPE, null,
                                            mPotentialDetailVo.phoneList.get(0).phone, mPotentialDetailVo.name);
                                }
                                break;
                        }
                    }
                });
                break;
            case R.id.go_contract:
                // The contact dialog receives the whole phone list, not just the first number.
                new ContactDialog(PotentialDetailActivity.this, mPotentialDetailVo.name,
                        mPotentialDetailVo.isLj, mPotentialDetailVo.ucId, mPotentialDetailVo.phoneList).show();
                break;
            case R.id.write_note:
                // Opens the note editor in potential-customer mode. Its result returns under
                // REQUEST_WRITE_REMARK.
                WriteCustomerRemarkActivity.startActivityForResult(PotentialDetailActivity.this, mID, REQUEST_WRITE_REMARK, WriteCustomerRemarkActivity.TYPE_POTENTIAL_CUSTOMER);
                break;
            case R.id.transform_delegate:
                // Position 0 converts the record to a customer and position 1 to a house owner.
                // Cancel, at position 2, matches no case.
                String[] titles = {getString(R.string.translate_customer),
                        getString(R.string.translate_owner), getString(R.string.cancel)};
                DialogUtils.showListDialog(PotentialDetailActivity.this, Arrays.asList(titles), new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        AnalyticsEventsBridge.onItemClick(parent, view, position, id);
                        switch (position) {
                            case 0:
                                goToAddCustomer();
                                break;
                            case 1:
                                goToAddHouse();
                                break;
                        }
                    }
                });
                break;
            case R.id.latest_note:
                // Started for a result because changes there can alter the latest note shown here.
                PotentialRemarkListActivity.startActivityForResult(PotentialDetailActivity.this, mID, REQUEST_REMARK_LIST);
                break;
            case R.id.latest_call:
                // Started without a result, so returning from it does not reload this screen.
                PotentialLastestCallActivity.startActivity(PotentialDetailActivity.this, mID);
                break;
        }
    }

    /**
     * Copies the record into an AddPotentialVo for the edit form, plus ExtraData with display
     * strings. Editing starts under REQUEST_MODIFY, whose OK result triggers a refresh.
     */
    private void modifyPotential() {
        AddPotentialVo addVo = new AddPotentialVo();
        AddPotentialCustomerActivity.ExtraData extraData = new AddPotentialCustomerActivity.ExtraData();
        addVo.id = mPotentialDetailVo.id;
        addVo.name = mPotentialDetailVo.name;
        addVo.sex = mPotentialDetailVo.sex;
        addVo.delSourceFirst = mPotentialDetailVo.delSourceFirst;
        addVo.delSourceSecond = mPotentialDetailVo.delSourceSecond;
        // Source values such as "A" and "B" become "A-B".
        extraData.mDelegateString = mPotentialDetailVo.delSourceFirstValue + "-" + mPotentialDetailVo.delSourceSecondValue;
        List<PhoneForm> phoneList = mPotentialDetailVo.phoneList;
        // Up to three phones map in order onto phone1 to phone3. A fourth or later number is not
        // copied, and missing ones leave their slots unset.
        if (phoneList != null && phoneList.size() > 0) {
            addVo.phone1 = phoneList.get(0).phone;
            addVo.phone1Type = phoneList.get(0).type;
            if (phoneList.size() >= 2) {
                addVo.phone2 = phoneList.get(1).phone;
                addVo.phone2Type = phoneList.get(1).type;
                if (phoneList.size() >= 3) {
                    addVo.phone3 = phoneList.get(2).phone;
                    addVo.phone3Type = phoneList.get(2).type;
                }
            }
        }
        addVo.remark = mPotentialDetailVo.remark;
        // Tag ids and names are comma-joined in the same order. For example, tags (3, "x") and (7,
        // "y") give "3,7" and "x,y". A comma is added only before the second and later items.
        if (mPotentialDetailVo.tags != null && mPotentialDetailVo.tags.size() > 0) {
            StringBuilder sb = new StringBuilder();
            StringBuilder sbTagName = new StringBuilder();
            extraData.mSelectedTags = new HashSet<>();
            for (PotentialDetailVo.Tag tag : mPotentialDetailVo.tags) {
                extraData.mSelectedTags.add(tag.name);
                if (sb.length() > 0) {
                    sb.append(",");
                    sbTagName.append(",");
                }
                sb.append(tag.id);
                sbTagName.append(tag.name);
            }
            addVo.tags = sb.toString();
            extraData.mTagsString = sbTagName.toString();
        }
        AddPotentialCustomerActivity.startActivityForResult(PotentialDetailActivity.this,
                AddPotentialCustomerActivity.TYPE_MODIFY, addVo, extraData, REQUEST_MODIFY);

    }

    /**
     * Prefills the new-customer form and marks it as converted from this record, using type 70
     * with the record id. The form is passed under the bundle key "from".
     */
    private void goToAddCustomer() {
        CustomerAddForm customerAddForm = new CustomerAddForm();
        customerAddForm.name = mPotentialDetailVo.name;
        customerAddForm.sex = mPotentialDetailVo.sex;
        // The cast succeeds only if phoneList is null or an actual ArrayList. The form holds the
        // same list object, not a copy.
        customerAddForm.phoneList = (ArrayList) mPotentialDetailVo.phoneList;
        customerAddForm.delSourceFirst = mPotentialDetailVo.delSourceFirst;
        customerAddForm.delSourceSecond = mPotentialDetailVo.delSourceSecond;
        customerAddForm.delSourceFirstValue = mPotentialDetailVo.delSourceFirstValue;
        customerAddForm.delSourceSecondValue = mPotentialDetailVo.delSourceSecondValue;

        // conversion source: potential customer
        customerAddForm.convertType = 70;
        customerAddForm.convertValue = mPotentialDetailVo.id;
        Bundle bundle = new Bundle();
        bundle.putSerializable("from", customerAddForm);
        IntentUtils.goToActivity(this, AddCustomerActivity.class, bundle);
    }

    /**
     * Prefills the house form with the first phone only, if there is one. The form is marked as
     * converted with type 40 and the record id, and it is passed under "from".
     */
    private void goToAddHouse() {
        HouseDelAddForm houseDelAddForm = new HouseDelAddForm();
        // Without a phone number the owner phone stays unset.
        if (mPotentialDetailVo.phoneList != null && mPotentialDetailVo.phoneList.size() > 0) {
            houseDelAddForm.ownerMobilePhone1 = mPotentialDetailVo.phoneList.get(0).phone;
        }
        // Both source pairs receive the display value strings. The numeric source codes are not
        // copied into this form.
        houseDelAddForm.delSourceSup = mPotentialDetailVo.delSourceFirstValue;
        houseDelAddForm.delSourceSub = mPotentialDetailVo.delSourceSecondValue;
        houseDelAddForm.delSourceFirstValue = mPotentialDetailVo.delSourceFirstValue;
        houseDelAddForm.delSourceSecondValue = mPotentialDetailVo.delSourceSecondValue;
        // conversion source: potential customer
        houseDelAddForm.convertType = 40;
        houseDelAddForm.convertValue = mPotentialDetailVo.id;
        Bundle bundle = new Bundle();
        bundle.putSerializable("from", houseDelAddForm);
        IntentUtils.goToActivity(this, AddHouseSourceActivity.class, bundle);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the shared player only if its listener is still this screen's. If another
        // screen has registered its own listener since, the player is left alone.
        if (mOnPlayListener == MediaPlayerManager.getInstance().getOnPlayListener()) {
            MediaPlayerManager.release(MediaPlayerManager.getInstance());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each of the three request codes reloads the data only on RESULT_OK. Cancelled or unknown
        // results leave the current data in place.
        switch (requestCode) {
            case REQUEST_MODIFY:
                if (resultCode == Activity.RESULT_OK) {
                    onRefresh();
                }
                break;
            case REQUEST_WRITE_REMARK:
                if (resultCode == Activity.RESULT_OK) {
                    onRefresh();
                }
                break;
            case REQUEST_REMARK_LIST:
                if (resultCode == Activity.RESULT_OK) {
                    onRefresh();
                }
                break;
        }
    }
}
