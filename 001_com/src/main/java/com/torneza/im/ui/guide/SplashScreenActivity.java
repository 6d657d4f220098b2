/*
 * Shows the splash layout, starts background refresh work, then after a one-second delay routes
 * the user to the open-screen ad, the first-run guide, or the main or login screen. Loading first
 * prunes cached ad entries whose image files are gone, copies and unzips a bundled sticker archive
 * into internal storage and clears the voice cache. For a logged-in user it also requests the UI
 * config and the open-screen ad list. The config response chains the official-account config
 * request and the festival template sync. The ad response reconciles mLocalADList with the server
 * list and downloads missing images, persisting the result through BaseSharedPreferences for later
 * launches to read.
 */
package com.torneza.im.ui.guide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.config.UIConfig;
import com.torneza.im.ui.guide.model.AdvertisementImgVo;
import com.torneza.im.ui.guide.model.AdvertisementVo;
import com.torneza.im.ui.guide.model.TemplateVo;
import com.torneza.im.ui.home.HomeApi;
import com.torneza.im.ui.home.MainActivity;
import com.torneza.im.ui.home.model.event.ConfigUpdateEvent;
import com.torneza.im.ui.login.UserLoginActivity;
import com.torneza.im.ui.login.model.ConfigInfoVo;
import com.torneza.im.ui.login.model.OfficialAccountConfigVo;
import com.torneza.im.ui.newim.ImApi;
import com.torneza.im.ui.rushi.RuShiMainActivity;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.im.util.FestivalTemplateUtils;
import com.torneza.im.util.ToastUtil;
import com.torneza.newhouse.utils.NewHouseLocationUtils;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.io.FileUtil;
import com.cydetec.common.utils.io.ZipUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.BasicApi;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.SessionLifeCallback;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.soundplay.VoiceCacheManager;
import com.prinono.libbusiness.util.ImageUtil;
import com.prinono.libbusiness.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class SplashScreenActivity extends FragmentActivity {
    private static final String TAG = SplashScreenActivity.class.getSimpleName();

    /**
     * Delay in milliseconds before routing; static and non-final, so every instance shares one
     * value.
     */
    private static int DELAY_MILLIS = 1000;

    private NewHouseLocationUtils locationUtils;

    private HttpCall<Result<ConfigInfoVo>> mConfigInfoCall;

    private HttpCall<Result<ListVo<AdvertisementVo>>> mOpenAdCall;
    /**
     * In-memory copy of the persisted ad list: loaded and pruned by initLocalADList before any
     * request, pruned again by handleADList, then appended to by download callbacks, each of which
     * writes the whole list back.
     */
    private List<AdvertisementVo> mLocalADList;

    private HttpCall<Result<OfficialAccountConfigVo>> mOfficalMsgConfigCall;

    /**
     * Starts a new splash instance with no extra intent flags.
     */
    public static void navigateToSplash(Activity startingActivity) {
        Intent intent = new Intent(startingActivity, SplashScreenActivity.class);
        startingActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The session id is updated before super.onCreate, so it happens even when the
        // brought-to-front check below finishes the activity at once.
        SessionLifeCallback.INSTANCE.updateSSID();
        super.onCreate(savedInstanceState);

        // When the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the activity finishes before
        // setting its layout, starting location or loading data, leaving the existing task as it
        // is.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        setContentView();

        locationUtils = new NewHouseLocationUtils();
        locationUtils.initLocation(this);

        // Clears the window background so only the layout's own drawing shows.
        getWindow().setBackgroundDrawable(null);

        // Runs synchronously on the main thread before the delay is posted; the network requests
        // it starts are asynchronous and may finish after this activity has been finished.
        loadDatas();

        // The checks run in a fixed order: ad, then first-run guide, then goToMain. isShowAd reads
        // preferences when the delay fires, so an ad image saved during the delay already counts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //Open AD
                if (isShowAd()) {
                    StartAdActivity.startActivity(SplashScreenActivity.this);
                    finish();
                    return;
                }

                //First run
                if (BaseSharedPreferences.getFirstGuideFlag()) {
                    GuideActivity.navigateToGuide(SplashScreenActivity.this);
                    finish();
                    return;
                }

                goToMain();
            }
        }, SplashScreenActivity.DELAY_MILLIS);
    }

    /**
     * Removes each stored entry whose fileName is not an existing regular file, e.g. three stored
     * ads with one image deleted leaves two. The list is written back only when it was non-empty.
     */
    private void initLocalADList() {
        mLocalADList = BaseSharedPreferences.getOpenAdListConfig();
        if (mLocalADList != null && mLocalADList.size() > 0) {
            for (Iterator<AdvertisementVo> iterator = mLocalADList.iterator(); iterator.hasNext(); ) {
                AdvertisementVo advertisementVo = iterator.next();
                if (!new File(advertisementVo.fileName).isFile() || !new
                        File(advertisementVo.fileName).exists()) {
                    //Delete invalid data
                    iterator.remove();
                }
            }
            // Persisted so isShowAd, which reads preferences rather than this field, sees only
            // entries with usable images.
            BaseSharedPreferences.setOpenAdListConfig(mLocalADList);
        }
    }

    /**
     * Copies the asset archive into getFilesDir() in 1 KB chunks, then extracts it into the same
     * directory. This runs on every launch on the main thread, and an IOException is only logged.
     */
    private void unzipSticker(){
        String STICKER_DIR = "CydetecSticker.zip";
        final int READ_BUFFER = 1024;

        try{
            InputStream inputStream = getAssets().open(STICKER_DIR);
            File tempFile = new File(getFilesDir(), STICKER_DIR);
            FileOutputStream outputStream = new FileOutputStream(tempFile);

            byte[] buffer = new byte[READ_BUFFER];
            int len;
            // read returns -1 at end of stream; writing only len bytes keeps a final partial chunk
            // from carrying stale buffer bytes.
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }

            inputStream.close();
            outputStream.close();

            ZipUtil.unZip(tempFile, getFilesDir());
        } catch (IOException e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * True only for a logged-in user whose persisted ad list is non-null and non-empty.
     */
    private boolean isShowAd() {
        return MyApplication.getInstance()
                .isLogin()
                && BaseSharedPreferences.getOpenAdListConfig() != null
                && BaseSharedPreferences.getOpenAdListConfig().size() > 0;
    }

    /**
     * A logged-in user goes to RuShiMainActivity when the saved position code is "1510", otherwise
     * to MainActivity. Any other user goes to login. The splash finishes in every case.
     */
    private void goToMain() {
        AgentInfoVo agentInfoVo = BaseSharedPreferences.getLoginResultInfo();
        if (MyApplication.getInstance().isLogin()) {
            if ("1510".equals(agentInfoVo.positionCode)) {
                RuShiMainActivity.startActivity(this);
            } else {
                MainActivity.startActivity(this);
            }
        } else {
            Bundle bundle = new Bundle();
            // The bundle gets RuShiMainActivity's class name under "activityName" only when the
            // last saved login info has position code "1510"; otherwise an empty bundle is passed.
            if (agentInfoVo != null && agentInfoVo.positionCode.equals("1510")) {
                bundle.putString("activityName", RuShiMainActivity.class.getName());
            }
            UserLoginActivity.navigateToLogin(this, bundle);
        }
        finish();
    }

    /**
     * initLocalADList must run before loadOpenAd, because handleADList compares the server list
     * against mLocalADList.
     */
    private void loadDatas() {
        initLocalADList();
        unzipSticker();
        VoiceCacheManager.cleanVoiceCache();

        if (MyApplication.getInstance().isLogin()) {
            loadConfigInfo();
            loadOpenAd();
        }

        sendDaysStatisticMessage();
    }

    /**
     * Protected and overridable; onCreate calls it only after the brought-to-front check.
     */
    protected void setContentView() {
        setContentView(R.layout.activity_splash);
    }

    /**
     * Requests the config with a null argument. dataCorrect, inherited from LinkCallbackAdapter,
     * is read only after super.onResponse has run.
     */
    private void loadConfigInfo() {
        mConfigInfoCall = ServiceGenerator.createService(HomeApi.class).getConfigInfo(null);
        mConfigInfoCall.enqueue(new LinkCallbackAdapter<Result<ConfigInfoVo>>() {
            @Override
            public void onResponse(Result<ConfigInfoVo> result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                if (dataCorrect) {
                    if (result.data != null) {
                        UIConfig.getInstance().saveUIConfig(result.data);
                        // Posted sticky, so subscribers registering after this point still receive
                        // the update.
                        EventBus.getDefault().postSticky(new ConfigUpdateEvent());
                        loadIMConfig();
                        // Called after saveUIConfig because loadFestivalTemplate reads the
                        // template list from the config just saved.
                        loadFestivalTemplate();
                    } else {
                        ToastUtil.toast(R.string.error_no_data);
                    }
                }
            }
        });
    }

    /**
     * 拉取模板
     */
    private void loadFestivalTemplate() {
        // Three cases. If both lists are non-empty, stale local templates are deleted and only the
        // needed ones downloaded. If the local list is empty, every remote template is downloaded
        // (a null remote list returns early in downloadFestivalZip). If local entries exist but
        // the remote list is empty, the stored list is cleared and the unzip directory deleted.
        final List<TemplateVo> localTemplateList = BaseSharedPreferences.getFestivalListConfig();
        final List<TemplateVo> remoteTemplateList = UIConfig.getInstance().getTemplateList();
        if (localTemplateList != null && localTemplateList.size() > 0 &&
                remoteTemplateList != null && remoteTemplateList.size() > 0) {
            //1.先删除无效文件
            FestivalTemplateUtils.deleteInvalidTemplate(localTemplateList, remoteTemplateList);
            //再下载新的
            downloadFestivalZip(FestivalTemplateUtils.getNeedDownTemplate(localTemplateList, remoteTemplateList));
        } else if (localTemplateList == null || localTemplateList.size() == 0) {
            //本地没有模板，全部下载
            downloadFestivalZip(remoteTemplateList);
        } else if (remoteTemplateList == null || remoteTemplateList.size() == 0) {
            //线上没有模板，删除全部模板
            BaseSharedPreferences.setFestivalListConfig(null);
            final File file = FestivalTemplateUtils.getUnZipDir();
            // The directory deletion runs on an AsyncTask background thread; its IOException is
            // only logged.
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        FileUtil.deleteDirectory(file);
                    } catch (IOException e) {
                        LogUtil.e(e.toString());
                    }
                    return null;
                }
            }.execute();
        }
    }

    /**
     * Sends one request for each template with a non-blank zipUrl. Each one that succeeds saves
     * the zip, extracts it, records the extracted path and appends the template to the stored
     * list.
     */
    private void downloadFestivalZip(List<TemplateVo> downloadList) {
        if (downloadList == null) {
            return;
        }
        BasicApi service = ServiceGenerator.createService(BasicApi.class);
        for (final TemplateVo templateVo : downloadList) {
            if (!StringUtil.isBlanks(templateVo.zipUrl)) {
                HttpCall<ResponseBody> downTemplateZipCall = service.downloadFile(templateVo.zipUrl);
                downTemplateZipCall.enqueue(new LinkCallbackAdapter<ResponseBody>() {
                    @Override
                    public void onResponse(ResponseBody entity, Response<?> response, Throwable throwable) {
                        // The zip is written to the template's zip path; extraction happens only
                        // when saveFile reports success.
                        boolean saveFile = VoiceCacheManager.saveFile(entity, FestivalTemplateUtils.getZipFile(templateVo).getPath());
                        if (saveFile) {
                            try {
                                //下载成功后解压zip包并写配置文件
                                ZipUtil.unZip(FestivalTemplateUtils.getZipFile(templateVo), FestivalTemplateUtils.getUnZipFile
                                        (templateVo));
                                // Set before the template is stored, so the persisted entry points
                                // at the extracted content.
                                templateVo.unZipFilePath = FestivalTemplateUtils.getUnZipFile(templateVo).getPath();
                                // The stored list is re-read inside each callback, so templates
                                // finishing one after another accumulate instead of overwriting
                                // each other.
                                List<TemplateVo> localTemplateList = BaseSharedPreferences.getFestivalListConfig();
                                if (localTemplateList == null) {
                                    localTemplateList = new ArrayList<>();
                                }
                                localTemplateList.add(templateVo);
                                BaseSharedPreferences.setFestivalListConfig(localTemplateList);
                            } catch (IOException e) {
                                LogUtil.e(e.toString());
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Stores the official-account config, tells the chat SDK it changed, then calls createConv for
     * each top-list account with a single-member list holding its ucId and the argument 3.
     */
    private void loadIMConfig() {
        ImApi userApi = ServiceGenerator.createService(ImApi.class);
        mOfficalMsgConfigCall = userApi.getAccountConfig();
        mOfficalMsgConfigCall.enqueue(new LinkCallbackAdapter<Result<OfficialAccountConfigVo>>() {
            @Override
            public void onResponse(Result<OfficialAccountConfigVo> entity, Response<?> response, Throwable throwable) {
                super.onResponse(entity, response, throwable);
                if (dataCorrect && entity.data != null) {
                    BaseSharedPreferences.setOfficialAccountConfig(entity.data);
                    ChatUiSdk.notifyOfficialAccountConfigUpdated();
                    if (CollectionUtil.isNotEmpty(entity.data.topList)) {
                        for (OfficialAccountConfigVo.AccountItem item : entity.data.topList) {
                            // Accounts without a ucId get no conversation.
                            if (item.ucId != null) {
                                ArrayList<String> memberList = new ArrayList<>();
                                memberList.add(item.ucId);
                                ChatUiSdk.createConv(memberList, 3, null);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Only a correct response with a non-empty voList reaches handleADList.
     */
    private void loadOpenAd() {
        HomeApi service = ServiceGenerator.createService(HomeApi.class);
        mOpenAdCall = service.requestOpenAd();
        mOpenAdCall.enqueue(new LinkCallbackAdapter<Result<ListVo<AdvertisementVo>>>() {
            @Override
            public void onResponse(Result<ListVo<AdvertisementVo>> entity, Response<?> response,
                                   Throwable throwable) {
                super.onResponse(entity, response, throwable);
                if (dataCorrect && entity.data != null && entity.data.voList != null && entity
                        .data.voList.size() > 0) {
                    handleADList(entity.data.voList);
                }
            }
        });
    }

    /**
     * Matching is by id in two passes. Example: local {A,B} and server {B,C} removes A, keeps B
     * and downloads C. The pruned mLocalADList is written to preferences only when a later image
     * download succeeds.
     */
    private void handleADList(List<AdvertisementVo> adList) {
        if (mLocalADList != null && mLocalADList.size() > 0) {
            for (Iterator<AdvertisementVo> iterator = mLocalADList.iterator(); iterator.hasNext(); ) {
                AdvertisementVo advertisementVo = iterator.next();
                boolean isValid = false;
                for (AdvertisementVo adVo : adList) {
                    if (adVo.id.equals(advertisementVo.id)) {
                        isValid = true;
                        break;
                    }
                }
                //Not valid, delete it
                if (!isValid) {
                    iterator.remove();
                }
            }

            List<AdvertisementVo> downList = new ArrayList<>();
            for (AdvertisementVo advertisementVo : adList) {
                boolean isNeedDownload = true;
                for (AdvertisementVo localAdVo : mLocalADList) {
                    if (localAdVo.id.equals(advertisementVo.id)) {
                        isNeedDownload = false;
                        break;
                    }
                }
                //Need to download
                if (isNeedDownload) {
                    // intervalStartTime is seeded from startTime only for new ads; kept ads keep
                    // their stored value.
                    advertisementVo.intervalStartTime = advertisementVo.startTime;
                    downList.add(advertisementVo);
                }
            }
            //WIFI,download  all needed ad files
            boolean wifiConnected = NetworkUtil.isWifiConnected(this);
            downloadADList(wifiConnected, downList);
        } else {
            // With no local cache, every server ad is new, so all are seeded and offered for
            // download.
            for (AdvertisementVo advertisementVo : adList) {
                advertisementVo.intervalStartTime = advertisementVo.startTime;
            }
            downloadADList(NetworkUtil.isWifiConnected(this), adList);
        }
    }

    private void downloadADList(boolean isWifiConnected, List<AdvertisementVo> adList) {
        if (adList == null || adList.size() == 0) {
            return;
        }
        File adListFile = StartAdActivity.getOpenAdListFileDir();
        //WIFI - download all ad files
        if (isWifiConnected) {
            for (AdvertisementVo advertisementVo : adList) {
                downloadAD(adListFile, advertisementVo);
            }
        } else {
            // Off Wi-Fi, one ad per launch; the others stay absent from the local list and are
            // offered again on a later launch.
            downloadAD(adListFile, adList.get(0));
        }
    }

    /**
     * For each image whose matrix is "1080x1920", the file "<id>.jpg" in the ad directory is
     * fetched from the URL plus ".1080x1920.jpg". On success, fileName is set and the ad is
     * appended and persisted. onFailed does nothing, so the ad remains missing and is offered
     * again on the next launch.
     */
    private void downloadAD(File adListFile, final AdvertisementVo advertisementVo) {
        for (AdvertisementImgVo advertisementImgVo : advertisementVo.imgs) {
            //Just download 1080*1920 image
            if (advertisementImgVo.matrix.equals("1080x1920")) {
                File adFile = new File(adListFile, advertisementVo.id + ".jpg");
                // The id comes from the server and forms the file name; a target that resolves
                // outside the ad directory is skipped.
                if (!isInsideDir(adListFile, adFile)) {
                    continue;
                }
                ImageUtil.saveImgUrlToFile(this, advertisementImgVo.url + ".1080x1920.jpg", adFile
                        .getParentFile(), adFile.getName(), Bitmap.CompressFormat.JPEG, new ImageUtil
                        .SaveListener() {
                    @Override
                    public void onSuccess(File file) {
                        advertisementVo.fileName = file.getPath();
                        if (mLocalADList == null) {
                            mLocalADList = new ArrayList<>();
                        }
                        mLocalADList.add(advertisementVo);
                        BaseSharedPreferences.setOpenAdListConfig(mLocalADList);
                    }

                    @Override
                    public void onFailed() {

                    }
                });
            }
        }
    }

    /**
     * Compares canonical paths, which resolves ".." and symbolic links. Appending the separator
     * blocks sibling-prefix matches: with dir "/data/ads", "/data/ads2/x.jpg" fails because the
     * prefix tested is "/data/ads/". An IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator);
        } catch (IOException e) {
            LogUtil.e(e.toString());
            return false;
        }
    }

    /**
     * Cancels the pending official-account config and open-ad requests started during loading.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mOfficalMsgConfigCall != null) {
            mOfficalMsgConfigCall.cancel();
        }
        if (mOpenAdCall != null) {
            mOpenAdCall.cancel();
        }
    }

    private void sendDaysStatisticMessage() {
        if (MyApplication.getInstance().isLogin()) {
            Schedulers.io().createWorker().schedule(new Action0() {
                @Override
                public void call() {
                }
            });
        }
    }
}
