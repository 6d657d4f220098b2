/*
 * Shows a launch-screen ad chosen from the locally saved ad list, counts it down, then moves on to
 * the guide or the main screen. onCreate picks the ad with getRandomAD, which sorts the list,
 * advances the chosen ad's per-interval show count and saves the list back. initView wires up the
 * click targets and calls fillView. When no ad is due, fillView jumps straight on; otherwise it
 * loads the cached image and starts a one-second Handler countdown that ends in skip. Impression
 * and click URLs are requested without using their results, and onDestroy cancels both requests
 * and any pending countdown tick.
 */
package com.torneza.im.ui.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.guide.model.AdvertisementVo;
import com.torneza.im.ui.home.MainActivity;
import com.torneza.im.ui.rushi.RuShiMainActivity;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.im.util.UrlSchemeUtils;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseLinkActivity;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.BasicApi;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.storage.StorageUtil;
import com.prinono.libbusiness.util.ImageUtil;

import java.io.File;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;

public class StartAdActivity extends BaseLinkActivity implements View.OnClickListener {
    /**
     * Delay in milliseconds between countdown ticks, so each number shown lasts one second.
     */
    private static final int SKIP_INTERVAL = 1000;
    /**
     * Milliseconds per day, 86,400,000, which fits an int. A multi-day product does not fit: 30
     * days is 2,592,000,000. That is why every use casts to long before multiplying by the
     * interval.
     */
    private static final int ONE_DAY_INTERVAL = 1000 * 60 * 60 * 24;
    private AdvertisementVo mAdvertisementVo;
    private RelativeLayout mRlSkip;
    private TextView mTvShowDetail;
    private TextView mTvSkip;
    /**
     * Created on the thread that builds the activity, so the countdown runnables run on the main
     * thread and can update views.
     */
    private Handler mHandler = new Handler();
    private ImageView mIvAd;
    /**
     * Kept so onDestroy can cancel the impression and click requests while they are still in
     * flight.
     */
    private HttpCall<Result> mShowStatisticsCall;
    private HttpCall<Result> mClickStatisticsCall;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Starts this screen without extras; everything it shows comes from saved preferences.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, StartAdActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Choosing the ad also raises and saves its show count. Every creation of this screen
        // therefore uses up one showing, even if the user leaves at once.
        mAdvertisementVo = getRandomAD();
        super.onCreate(savedInstanceState);
        if (mAdvertisementVo != null) {
            // The impression is reported only when an ad was chosen.
            requestShowStatistic();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_start_ad;
    }

    @Override
    protected HttpCall<Result> getLinkCall() {
        return null;
    }

    @Override
    protected void initView(View view) {
        mRlSkip = (RelativeLayout) findViewById(R.id.rl_skip);
        mRlSkip.setOnClickListener(this);
        mRlSkip.setVisibility(View.VISIBLE);
        mIvAd = (ImageView) findViewById(R.id.iv_ad);
        mIvAd.setOnClickListener(this);
        mTvShowDetail = (TextView) findViewById(R.id.tv_show_detail);
        mTvShowDetail.setOnClickListener(this);
        mTvSkip = (TextView) findViewById(R.id.tv_skip);
        // Passed null because fillView reads the chosen ad from the field, not from its argument.
        fillView(null);
    }

    @Override
    protected void fillView(@NonNull Object data) {
        if (mAdvertisementVo == null) {
            // No ad is due, so the screen goes straight on without showing anything.
            goToMain();
        } else {
            ImageUtil.loadCenterCrop(this, new File(mAdvertisementVo.fileName), mIvAd);
            // A blank scheme leaves nothing to open, so the image is made unclickable and the
            // detail link is hidden.
            if (StringUtil.isBlanks(mAdvertisementVo.schema)) {
                mTvShowDetail.setVisibility(View.GONE);
                mIvAd.setEnabled(false);
            } else {
                mIvAd.setEnabled(true);
                mTvShowDetail.setVisibility(View.VISIBLE);
            }
            // The label starts at the full residence time, and the runnable counts down from
            // there.
            mTvSkip.setText(getResources().getString(R.string.main_ad_skip_timer, mAdvertisementVo.residenceTime));
            // A one-element array lets the anonymous Runnable change the count, which a captured
            // plain local cannot allow. With residenceTime 3 the label reads 3, then 2 after one
            // second and 1 after two, and skip runs at the third tick. A value of 1 or less skips
            // at the first tick.
            final int[] mSkipCount = {mAdvertisementVo.residenceTime};
            Runnable runnable = new Runnable() {
                static {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    if (mSkipCount[0] > 1) {
                        mTvSkip.setText(getResources().getString(R.string.main_ad_skip_timer, --mSkipCount[0]));
                        // The runnable posts itself again, so the countdown goes on until skip
                        // runs or onDestroy removes it.
                        mHandler.postDelayed(this, SKIP_INTERVAL);
                    } else {
                        skip();
                    }
                }
            };
            mHandler.postDelayed(runnable, SKIP_INTERVAL);
        }
    }

    /**
     * Walks the ads in sorted order and returns the first one that lies inside its start-to-end
     * window and still has showings left in its current interval, or null. An interval lasts
     * interval days from intervalStartTime and allows frequencies showings.
     */
    private AdvertisementVo getRandomAD() {
        List<AdvertisementVo> adList = getOrderList();
        for (AdvertisementVo imgVo : adList) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (imgVo.intervalStartTime < currentTime && imgVo.endTime > currentTime) {
                // Counts the whole intervals elapsed since the interval start. For interval 2 and
                // a start 5 days ago this is 5 / 2 = 2.
                long daysBeforeNow = (currentTime - imgVo.intervalStartTime) / ((long) ONE_DAY_INTERVAL * imgVo.interval);
                if (daysBeforeNow >= 1) {
                    // A new interval has begun, so the start moves to the beginning of the current
                    // interval and this showing counts as the first. With the numbers above, the
                    // new start is now minus 5 % 2 = 1 day.
                    imgVo.intervalStartTime = currentTime - (currentTime - imgVo.intervalStartTime) % ((long) ONE_DAY_INTERVAL * imgVo.interval);
                    imgVo.showCount = 1;
                    // The whole list is saved, so the changed start and count persist to the next
                    // launch.
                    BaseSharedPreferences.setOpenAdListConfig(adList);
                    return imgVo;
                } else {
                    // Still in the same interval, so the ad is shown again only while fewer than
                    // frequencies showings have been made.
                    if (imgVo.showCount < imgVo.frequencies) {
                        imgVo.showCount++;
                        BaseSharedPreferences.setOpenAdListConfig(adList);
                        return imgVo;
                    } else {
                        // The quota is used up, so the start moves one interval later, the count
                        // resets, and the next ad is tried.
                        imgVo.intervalStartTime += (long) ONE_DAY_INTERVAL * imgVo.interval;
                        imgVo.showCount = 0;
                        continue;
                    }
                }
            }
        }
        // Reached when no ad qualifies; in that case the list is not saved.
        return null;
    }

    /**
     * Sorts the stored list in place with AdvertisementVo.compareTo. Higher priority comes first,
     * and at equal priority the later start time comes first.
     */
    private List<AdvertisementVo> getOrderList() {
        List<AdvertisementVo> openAdListConfig = BaseSharedPreferences.getOpenAdListConfig();
        Collections.sort(openAdListConfig);
        return openAdListConfig;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending countdown ticks so skip cannot start another screen after this one is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        if (mShowStatisticsCall != null) {
            mShowStatisticsCall.cancel();
        }
        if (mClickStatisticsCall != null) {
            mClickStatisticsCall.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // The click is reported to the analytics bridge before it is handled.
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.rl_skip:
                skip();
                break;
            case R.id.iv_ad:
            case R.id.tv_show_detail:
                // The click is reported and the main screen is started before the ad's scheme is
                // opened, so the scheme's target opens above the main screen. finish in goToMain
                // does not end this activity at once, so it can still launch the scheme.
                requestClickStatistic();
                goToMain();
                if (!StringUtil.isBlanks(mAdvertisementVo.schema)) {
                    UrlSchemeUtils.startActivityByUri(this, mAdvertisementVo.schema);
                }
                break;
            default:
                break;
        }
    }

    private void skip() {
        // On the first run the guide pages are shown instead of the main screen.
        if (BaseSharedPreferences.getFirstGuideFlag()) {
            GuideActivity.navigateToGuide(this);
            finish();
        } else {
            goToMain();
        }
    }

    private void goToMain() {
        // A logged-in user whose position code is the literal "1510" goes to RuShiMainActivity. No
        // login, or any other code, leads to MainActivity.
        AgentInfoVo loginInfo = BaseSharedPreferences.getLoginResultInfo();
        if (loginInfo != null && "1510".equals(loginInfo.positionCode)) {
            RuShiMainActivity.startActivity(this);
        } else {
            MainActivity.startActivity(this);
        }
        // Finishing keeps this screen out of the back stack, so Back from the next screen does not
        // return to the ad.
        finish();
    }

    /**
     * 获得广告文件缓存目录，按 ucid 区分
     */
    public static File getOpenAdListFileDir() {
        String ucid = "";
        AgentInfoVo agentInfoVo = BaseSharedPreferences.getLoginResultInfo();
        if (agentInfoVo != null) {
            ucid = agentInfoVo.id;
        }
        return StorageUtil.getCacheDirectory(MyApplication.getInstance(), "ad_" + ucid);
    }

    /**
     * 上报曝光量
     */
    private void requestShowStatistic() {
        BasicApi service = ServiceGenerator.createService(BasicApi.class);
        // The ad's countUrl is requested as it stands; the empty callback ignores both the result
        // and any failure.
        mShowStatisticsCall = service.requestUrl(mAdvertisementVo.countUrl);
        mShowStatisticsCall.enqueue(new LinkCallbackAdapter<Result>() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onResponse(Result entity, Response<?> response, Throwable throwable) {
            }
        });
    }

    /**
     * 上报点击量
     */
    private void requestClickStatistic() {
        BasicApi service = ServiceGenerator.createService(BasicApi.class);
        // The clickUrl is requested the same way, and the call is kept so onDestroy can cancel it.
        mClickStatisticsCall = service.requestUrl(mAdvertisementVo.clickUrl);
        mClickStatisticsCall.enqueue(new LinkCallbackAdapter<Result>() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onResponse(Result entity, Response<?> response, Throwable throwable) {
            }
        });
    }
}
