/*
 * Keeps one hot-fix patch file in step with the server and loads it at startup through Nuwa. init
 * creates the singleton once and calls loadPatch, which loads the patch recorded in shared
 * preferences only if its file exists and its recorded version equals the running app version;
 * otherwise the record is cleared. updatePatchInfo asks the server for patch info; a usable entry
 * for this app version is downloaded on an RxJava io worker (up to three attempts, each checked by
 * MD5), recorded as the new path and version, and flags a restart. The preference pair (path,
 * version) is the shared state: it is read at startup and rewritten by removeAllPatch and
 * updateLatestPatchFile, which also delete the previously recorded file.
 */
package com.torneza.util;

import android.content.Context;
import android.text.TextUtils;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.crashhandle.LogBuffer;
import com.torneza.im.MyApplication;
import com.torneza.im.RestartManager;
import com.torneza.io.service.HotFixApi;
import com.torneza.model.bean.PatchInfoVo;
import com.torneza.model.response.Result;
import com.cydetec.nuwa.Hack;
import com.cydetec.nuwa.Nuwa;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import retrofit2.Response;

import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class HotFixPatchManager {
    private static final String TAG = "HotFixPatchManager";

    /**
     * Total attempts, not retries: fetch runs once with failTime 0, then retries while ++failTime
     * is 1 or 2, stopping when it reaches 3.
     */
    private static final int MAX_FETCH_ERR = 3;

    /**
     * Stays null until init runs, so getInstance and the HotFixPatchManager.getInstance() calls
     * inside callbacks need init first.
     */
    private static HotFixPatchManager sPatchManager;

    private Context mContext;

    /**
     * Overwritten by each updatePatchInfo call.
     */
    private LinkCall<Result<PatchInfoVo>> mPatchCall;

    // Keeps a reference to the hack class so the class is not pre-verified
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private HotFixPatchManager(Context context) {
        this.mContext = context;
    }

    /**
     * Double-checked locking creates the instance with the first context only; later calls reuse
     * it but still run loadPatch again.
     */
    public static void init(Context ctx) {
        if (sPatchManager == null) {
            synchronized (HotFixPatchManager.class) {
                if (sPatchManager == null) {
                    sPatchManager = new HotFixPatchManager(ctx);
                }
            }
        }
        sPatchManager.loadPatch();
    }

    public static HotFixPatchManager getInstance() {
        return sPatchManager;
    }

    /**
     * 开机初始化，把下载好的补丁文件加进去
     */
    private void loadPatch() {
        LogBuffer.getInstance().log(TAG, "loadPatch");
        try {
            // Nuwa is initialised before the validity check, so it runs even when no cached patch
            // is loaded.
            Nuwa.initial(mContext);
            if (isCachedPatchFileValid()) {
                String mLastPatchFileName = MyApplication.getInstance().getSharedPreferencesFactory().getPatchFile();
                Nuwa.loadPatch(mContext, mLastPatchFileName, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogBuffer.getInstance().log(TAG, "addPatch failed:" + e.getMessage());
        }
    }

    /**
     * Returns true only when both stored values are non-empty, the file exists, and the stored
     * version equals the app version ignoring case; each failing case clears the record first.
     * Example: stored "1.2.0" against app "1.2.1" compares non-zero, so the record is cleared and
     * false is returned.
     */
    private boolean isCachedPatchFileValid() {
        boolean result = true;
        String mLastPatchFileName = MyApplication.getInstance().getSharedPreferencesFactory().getPatchFile();
        String mLastPatchFileVersion = MyApplication.getInstance().getSharedPreferencesFactory().getPatchFileVersion();

        if (TextUtils.isEmpty(mLastPatchFileName) || TextUtils.isEmpty(mLastPatchFileVersion)) {
            LogUtil.d(TAG, "file: " + mLastPatchFileName + " version: " + mLastPatchFileVersion);
            LogBuffer.getInstance().log(TAG, "file: " + mLastPatchFileName + " version: " + mLastPatchFileVersion);
            removeAllPatch();
            result = false;
        } else {
            File file = new File(mLastPatchFileName);
            if (!file.exists()) {
                LogUtil.d(TAG, "file not exist:" + mLastPatchFileName);
                LogBuffer.getInstance().log(TAG, "file not exist:" + mLastPatchFileName);
                removeAllPatch();
                result = false;
            } else if (mLastPatchFileVersion.compareToIgnoreCase(DeviceUtil.getAppVersion()) != 0) {
                LogUtil.d(
                        TAG,
                        "file version no equal cached:" + mLastPatchFileVersion + " cur :"
                                + DeviceUtil.getAppVersion());
                LogBuffer.getInstance().log(TAG,
                        "file version no equal cached:" + mLastPatchFileVersion + " cur:" + DeviceUtil.getAppVersion());
                removeAllPatch();
                result = false;
            }
        }

        return result;
    }

    /**
     * 移出所有的补丁
     */
    private void removeAllPatch() {
        // 清空本地的补丁文件记录信息
        updateLatestPatchFile("", "");
    }

    /**
     * Does not load anything itself; it only sets the restart flag, and a missing file is just
     * logged, so the patch takes effect when loadPatch reads the record on a later init.
     */
    private void addPatch(String fileName) {
        try {
            LogBuffer.getInstance().log(TAG, "addPatch " + fileName);
            File file = new File(fileName);
            if (!file.exists()) {
                LogUtil.d(TAG, "file not exist:" + fileName);
            }
            RestartManager.getInstance().setNeedRestart(true);
        } catch (Exception e) {
            e.printStackTrace();
            LogBuffer.getInstance().log(TAG, "addPatch failed:" + e.getMessage());
        }
    }

    /**
     * 生成补丁文件名字
     */
    private String getPatchFileName(PatchInfoVo patchInfoVo) {
        String dir = mContext.getCacheDir().getAbsolutePath();
        if (!dir.endsWith("/")) {
            dir = dir + "/";
        }
        // Example: cache dir "/data/.../cache" and time 1500 give
        // "/data/.../cache/Patch_1500.apk"; equal time values map to the same file, which is how
        // patch() finds an already downloaded copy.
        return dir + "Patch_" + patchInfoVo.time + ".apk";
    }

    /**
     * 更新刚下载的补丁文件
     * 
     * @param pathFile 文件路径
     * @param version 版本信息
     */
    private void updateLatestPatchFile(String pathFile, String version) {
        // 删除前一个文件
        String mLastPatchFileName = MyApplication.getInstance().getSharedPreferencesFactory().getPatchFile();
        // The old file is deleted before the record is overwritten, so at most one recorded patch
        // file is kept on disk.
        if (!TextUtils.isEmpty(mLastPatchFileName)) {
            File file = new File(mLastPatchFileName);
            if (file.exists()) {
                file.delete();
                LogUtil.d(TAG, "delete " + mLastPatchFileName);
            }
        }

        LogUtil.d(TAG, "update file:" + pathFile + " version: " + version);

        // 更新为当前最新的补丁文件信息
        MyApplication.getInstance().getSharedPreferencesFactory().setPatchFile(pathFile);
        MyApplication.getInstance().getSharedPreferencesFactory().setPatchFileVersion(version);

    }

    /**
     * A null argument does nothing. When the expected file already exists with a matching MD5,
     * nothing is downloaded and the stored record is left untouched.
     */
    private void patch(final PatchInfoVo patchInfoVo) {
        if (patchInfoVo != null) {
            String fileName = getPatchFileName(patchInfoVo);
            File file = new File(fileName);
            if (file.exists() && DeviceUtil.isMD5Match(fileName, patchInfoVo.md5)) {
                LogBuffer.getInstance().log(TAG, "match with cached file");
            } else {
                // Scheduling on the io scheduler keeps the blocking download off the thread that
                // delivered the server response.
                Schedulers.io().createWorker().schedule(new Action0() {
                    @Override
                    public void call() {
                        boolean fetch = fetch(patchInfoVo);
                        if (fetch) {
                            LogBuffer.getInstance().write("add patch --" + patchInfoVo.toString());
                            LogUtil.d(TAG, "add patch --" + patchInfoVo.toString());
                            // Order matters: the old record and file are removed, the restart flag
                            // is set, then the new path and mainVer are recorded so the next
                            // startup loads this file.
                            HotFixPatchManager.getInstance().removeAllPatch();
                            String fileName = getPatchFileName(patchInfoVo);
                            HotFixPatchManager.getInstance().addPatch(fileName);
                            updateLatestPatchFile(fileName, patchInfoVo.mainVer);
                        }
                    }
                });
            }
        }
    }

    /**
     * Sends the current version name and the literal "link"; the response is handled
     * asynchronously in the callback below.
     */
    public void updatePatchInfo() {
        HotFixApi service = ServiceGenerator.createMobileService(HotFixApi.class);
        mPatchCall = service.getPatchInfo(DeviceUtil.getVersionName(mContext), "link");
        mPatchCall.enqueue(new LinkCallbackAdapter<Result<PatchInfoVo>>() {

            @Override
            public void onResponse(Result<PatchInfoVo> entity, Response<?> response, Throwable throwable) {
                if (entity != null && entity.errno == 0) {
                    PatchInfoVo patchInfo = entity.data;
                    // A patch is accepted only when errno is 0, URL, MD5 and mainVer are all
                    // non-empty, and mainVer matches the app version ignoring case.
                    if (patchInfo != null && !TextUtils.isEmpty(patchInfo.fileUrl)
                            && !TextUtils.isEmpty(patchInfo.md5) && !TextUtils.isEmpty(patchInfo.mainVer)
                            && patchInfo.mainVer.compareToIgnoreCase(DeviceUtil.getAppVersion()) == 0) {
                        LogUtil.d(
                                TAG,
                                "patch:" + patchInfo.fileUrl + " time:" + patchInfo.time + " md5:" + patchInfo.md5
                                        + " mainVer:" + patchInfo.mainVer);
                        LogBuffer.getInstance().log(
                                TAG,
                                "patch:" + patchInfo.fileUrl + " time:" + patchInfo.time + " md5:" + patchInfo.md5
                                        + " mainVer:" + patchInfo.mainVer);
                        patch(patchInfo);
                    } else {
                        String mLastPatchFileName = MyApplication.getInstance()
                                .getSharedPreferencesFactory().getPatchFile();
                        File file = new File(mLastPatchFileName);
                        // A patch file still on disk means a patch may be active, so a restart is
                        // requested to drop it before the record is cleared below.
                        if (file.exists()) {
                            LogUtil.d(TAG, "clear old patch,needRestart");
                            LogBuffer.getInstance().log(TAG, "clear old patch,needRestart");
                            RestartManager.getInstance().setNeedRestart(true);
                        }
                        HotFixPatchManager.getInstance().removeAllPatch();

                        if (patchInfo == null) {
                            LogUtil.d(TAG, "patch is null");
                            LogBuffer.getInstance().log(TAG, "patch is null");
                        } else {
                            LogUtil.d(
                                    TAG,
                                    "patch:" + patchInfo.fileUrl + ", md5:" + patchInfo.md5 + ", mainVer: "
                                            + patchInfo.mainVer + ", localVer: " + DeviceUtil.getAppVersion());
                            LogBuffer.getInstance().log(
                                    TAG,
                                    "patch:" + patchInfo.fileUrl + ", md5:" + patchInfo.md5 + ", mainVer: "
                                            + patchInfo.mainVer + ", localVer: " + DeviceUtil.getAppVersion());
                        }

                    }
                } else if (throwable != null) {
                    LogUtil.d(TAG, "getPatch throw:" + throwable.toString());
                    LogBuffer.getInstance().log(TAG, "getPatch throw:" + throwable.toString());
                } else if (entity != null && entity.errno > 0) {
                    LogUtil.d(TAG, "getPatch apiErr:" + entity.error);
                    LogBuffer.getInstance().log(TAG, "getPatch apiErr:" + entity.error);
                } else if (response != null) {
                    LogUtil.d(TAG, "getPatch responseErr:" + response.code());
                    LogBuffer.getInstance().log(TAG, "getPatch responseErr:" + response.code());
                } else {
                    LogUtil.d(TAG, "getPatch error");
                    LogBuffer.getInstance().log(TAG, "getPatch error");
                }
            }
        });
    }

    /**
     * Synchronized so concurrent fetches on this manager write the patch file one at a time.
     */
    private synchronized boolean fetch(PatchInfoVo vo) {
        boolean result = false;
        int failTime = 0;
        do {
            result = fetchImpl(vo);
        } while (!result && ++failTime < MAX_FETCH_ERR);
        return result;
    }

    private void fetchFile(String urlDownloadAll, String fileName) {
        int len;
        InputStream is = null;
        OutputStream os = null;
        URL url;

        File file = new File(fileName);
        // Deleting first keeps an old copy from surviving a failed download.
        if (file.exists()) {
            file.delete();
        }
        // Errors are only logged here, so the caller learns of a failed or partial download solely
        // through the MD5 check in fetchImpl.
        try {
            url = new URL(urlDownloadAll);
            URLConnection con = url.openConnection();
            is = con.getInputStream();
            byte[] bs = new byte[1024];
            os = new FileOutputStream(fileName);
            while ((len = is.read(bs)) != -1) {
                os.write(bs, 0, len);
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "fetchfile fail" + e.toString());
            LogBuffer.getInstance().log(TAG, "fetchfile fail" + e.toString());
            e.printStackTrace();
        } finally {
            // 完毕，关闭所有链接
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }

        }
    }

    /**
     * Returns true only when the file at the computed path has the MD5 the server sent; a false
     * result makes fetch try again.
     */
    private boolean fetchImpl(PatchInfoVo vo) {
        // 下载补丁文件到本地
        fetchFile(vo.fileUrl, getPatchFileName(vo));
        // 比对md5值
        boolean match = DeviceUtil.isMD5Match(getPatchFileName(vo), vo.md5);
        if (match) {
            LogUtil.d(TAG, "md5 match");
            LogBuffer.getInstance().log(TAG, "md5 match");
        } else {
            LogUtil.d(TAG, "md5 is not match calcualte");
            LogBuffer.getInstance().log(TAG, "md5 is not match calcualte");
        }
        return match;
    }
}
