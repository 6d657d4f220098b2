/*
 * Keeps one hot-fix patch per app version. init loads a cached patch through Nuwa at startup, and
 * updatePatchInfo asks the server for the patch that matches the current version name. A matching
 * patch is downloaded on an IO worker into the cache dir, checked against its MD5 and tried up to
 * three times. The file path and its main version are stored in BaseSharedPreferences, and the
 * next startup checks that stored pair before loading. Installing or clearing a patch sets the
 * RestartManager flag, so the process restarts the next time the screen turns off.
 */
package com.torneza.im.hotfix;

import android.content.Context;
import android.text.TextUtils;

import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.model.bean.PatchInfoVo;
import com.cydetec.common.utils.base.HashUtil;
import com.cydetec.common.utils.system.AppUtil;
import com.cydetec.crashhandle.log.Logg;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Nuwa;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import retrofit2.Response;

import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * @desc: 管理补丁下载和注入
 */

public class HotFixPatchManager {
    private static final String TAG = "HotFixPatchManager";

    /**
     * Cap on download attempts; the post-increment loop in fetch runs fetchImpl at most this many
     * times.
     */
    private static final int MAX_FETCH_ERR = 3;

    /**
     * Set once by init; getInstance returns null until init has run.
     */
    private static HotFixPatchManager sPatchManager;

    private Context mContext;
    /**
     * Holds the latest request made by updatePatchInfo; each call replaces it.
     */
    private HttpCall<Result<PatchInfoVo>> mPatchCall;

    private HotFixPatchManager(Context context) {
        mContext = context;
    }

    /**
     * Double-checked creation keeps one instance, and only the context from the first call is
     * kept. loadPatch still runs on every call to init.
     */
    public static void init(Context context) {
        if (sPatchManager == null) {
            synchronized (HotFixPatchManager.class) {
                if (sPatchManager == null) {
                    sPatchManager = new HotFixPatchManager(context);
                }
            }
        }
        sPatchManager.loadPatch();
    }

    public static HotFixPatchManager getInstance() {
        return sPatchManager;
    }

    /**
     * 加载本地补丁
     */
    private void loadPatch() {
        Logg.d(TAG, "loadPatch");
        try {
            // Nuwa is initialised before any patch is loaded. A failure here or in loadPatch is
            // caught and logged, so startup continues without a patch.
            Nuwa.initial(mContext);
            // 读取本地缓存的补丁, 有效则加载.
            if (isCachedPatchFileValid()) {
                String lastPatchFileName = BaseSharedPreferences.getPatchFile();
                Nuwa.loadPatch(mContext, lastPatchFileName, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logg.d(TAG, "addPatch failed:" + e.getMessage());
        }
    }

    /**
     * A cached patch is valid only if both stored values are non-empty, the file exists, and its
     * version equals the app version name ignoring case. E.g. stored "2.1.0" with current "2.1.0"
     * loads, while stored "2.0.9" after an upgrade fails. Every failing branch calls
     * removeAllPatch, so a stale record is dropped the first time it is checked.
     */
    private boolean isCachedPatchFileValid() {
        boolean valid = true;
        String lastPatchFileName = BaseSharedPreferences.getPatchFile();
        String lastPatchFileVersion = BaseSharedPreferences.getPatchFileVersion();

        if (TextUtils.isEmpty(lastPatchFileName) || TextUtils.isEmpty(lastPatchFileVersion)) {
            valid = false;
            LogUtil.d(TAG, "file: " + lastPatchFileName + " version: " + lastPatchFileVersion);
            Logg.d(TAG, "file: " + lastPatchFileName + " version: " + lastPatchFileVersion);
            removeAllPatch();
        } else {
            File patchFile = new File(lastPatchFileName);
            if (!patchFile.exists()) {
                valid = false;
                LogUtil.d(TAG, "file not exist:" + lastPatchFileName);
                Logg.d(TAG, "file not exist:" + lastPatchFileName);
                removeAllPatch();
            } else {
                String curVersion = AppUtil.getVersionName(mContext);
                if (lastPatchFileVersion.compareToIgnoreCase(curVersion) != 0) {
                    valid = false;
                    LogUtil.d(TAG, "file version no equal cached:" + lastPatchFileVersion + " cur :" + curVersion);
                    Logg.d(TAG, "file version no equal cached:" + lastPatchFileVersion + " cur:" + curVersion);
                    removeAllPatch();
                }
            }
        }
        return valid;
    }

    /**
     * Clears by calling updateLatestPatchFile with empty values: that deletes the file now on
     * record and then blanks both stored keys.
     */
    private void removeAllPatch() {
        updateLatestPatchFile("", "");
    }

    /**
     * Only logs a missing file and raises the restart flag. The patch is loaded by loadPatch in a
     * later process, after updateLatestPatchFile has recorded it.
     */
    private void addPatch(String fileFullName) {
        try {
            Logg.d(TAG, "addPatch " + fileFullName);
            File patch = new File(fileFullName);
            if (!patch.exists()) {
                LogUtil.d(TAG, "file not exist:" + fileFullName);
            }
            RestartManager.getInstance().setNeedRestart(true);
        } catch (Exception e) {
            e.printStackTrace();
            Logg.d(TAG, "addPatch failed:" + e.getMessage());
        }
    }

    /**
     * The name depends only on info.time, so the same release always maps to the same file, and
     * patch can reuse a copy it already downloaded. E.g. a cache dir ending in /cache with time
     * 1500 gives .../cache/Patch_1500.apk.
     */
    private String getPatchFileName(PatchInfoVo info) {
        String cacheDir = mContext.getCacheDir().getAbsolutePath();
        if (!cacheDir.endsWith("/")) {
            cacheDir = cacheDir + "/";
        }
        return cacheDir + "Patch_" + info.time + ".apk";
    }

    /**
     * Deletes the file on record before overwriting the record, so this path keeps only one
     * recorded patch file on disk.
     */
    private void updateLatestPatchFile(String fileName, String version) {
        String last = BaseSharedPreferences.getPatchFile();
        if (!TextUtils.isEmpty(last)) {
            File file = new File(last);
            if (file.exists()) {
                file.delete();
                LogUtil.d(TAG, "delete " + last);
            }
        }
        LogUtil.d(TAG, "update file:" + fileName + " version: " + version);
        BaseSharedPreferences.setPatchFile(fileName);
        BaseSharedPreferences.setPatchFileVersion(version);
    }

    private void patch(final PatchInfoVo info) {
        if (info != null) {
            String f = getPatchFileName(info);
            // If a file with this release's name is already on disk and its MD5 matches, nothing
            // is downloaded and the stored record is left as it is.
            File tmpFile = new File(f);
            // 缓存文件匹配成功
            if (tmpFile.exists() && HashUtil.isMD5Match(f, info.md5)) {
                // nothing todo
                Logg.d(TAG, "match with cached file");
            } else {
                // The download and MD5 checks block, so they run on an RxJava IO worker and the
                // callback thread returns at once.
                Schedulers.io().createWorker().schedule(new Action0() {
                    @Override
                    public void call() {
                        // fetch is synchronized, so overlapping responses download one at a time
                        // instead of writing the same file together.
                        boolean succ = fetch(info);
                        if (succ) {
                            // Order matters. The old record is cleared first, then the restart
                            // flag is set. The record is written last with the new path and
                            // info.mainVer, which is the version that isCachedPatchFileValid
                            // compares at the next startup.
                            Logg.d(TAG, "add patch --" + info.toString());
                            // 清理掉上一个补丁
                            HotFixPatchManager.getInstance().removeAllPatch();

                            // 添加补丁
                            String fileName = getPatchFileName(info);
                            HotFixPatchManager.getInstance().addPatch(fileName);
                            // removeAllPatch has just blanked the stored name, so this call
                            // deletes nothing and only writes the new pair.
                            updateLatestPatchFile(fileName, info.mainVer);
                        }
                    }
                });
            }
        }
    }

    /**
     * Sends the installed version name and "link" to the patch API; the answer is handled
     * asynchronously in the callback below.
     */
    public void updatePatchInfo() {
        HotFixApi api = ServiceGenerator.createMobileService(HotFixApi.class);
        mPatchCall = api.getPatchInfo(AppUtil.getVersionName(mContext), "link");
        mPatchCall.enqueue(new LinkCallbackAdapter<Result<PatchInfoVo>>() {
            @Override
            public void onResponse(Result<PatchInfoVo> entity, Response<?> response, Throwable t) {
                // errno 0 means success. The other branches only log: first a thrown error, then a
                // positive API error code, then the HTTP status, and otherwise a generic message.
                if (entity != null && entity.errno == 0) {
                    String curVersion = AppUtil.getVersionName(mContext);
                    final PatchInfoVo info = entity.data;
                    // A usable patch needs a URL, an MD5 and a main version, and the main version
                    // must equal the installed version name ignoring case. Any other answer,
                    // including null data, removes the local patch.
                    if (info != null && !TextUtils.isEmpty(info.fileUrl) && !TextUtils.isEmpty(info.md5) && !TextUtils.isEmpty(info.mainVer)
                            && info.mainVer.compareToIgnoreCase(curVersion) == 0) {
                        LogUtil.d(TAG, "patch:" + info.fileUrl + " time:" + info.time + " md5:" + info.md5 + " mainVer:" + info.mainVer);
                        Logg.d(TAG, "patch:" + info.fileUrl + " time:" + info.time + " md5:" + info.md5 + " mainVer:" + info.mainVer);
                        patch(info);
                    } else {
                        // 清理掉缓存
                        String lastPatchName = BaseSharedPreferences.getPatchFile();
                        File oldPatch = new File(lastPatchName);
                        // A recorded file that still exists may already be loaded in this process,
                        // so removing it only takes effect after a restart.
                        if (oldPatch.exists()) {
                            LogUtil.d(TAG, "clear old patch,needRestart");
                            Logg.d(TAG, "clear old patch,needRestart");
                            // 需要重启App
                            RestartManager.getInstance().setNeedRestart(true);
                        }
                        HotFixPatchManager.getInstance().removeAllPatch();
                        if (info == null) {
                            LogUtil.d(TAG, "patch is null");
                            Logg.d(TAG, "patch is null");
                        } else {
                            LogUtil.d(TAG, "patch:" + info.fileUrl + ", md5:" + info.md5 + ", mainVer: " + info.mainVer + ", localVer: " + curVersion);
                            Logg.d(TAG, "patch:" + info.fileUrl + ", md5:" + info.md5 + ", mainVer: " + info.mainVer + ", localVer: " + curVersion);
                        }
                    }
                } else if (t != null) {
                    LogUtil.d(TAG, "getPatch throw:" + t.toString());
                    Logg.d(TAG, "getPatch throw:" + t.toString());
                } else if (entity != null && entity.errno > 0) {
                    LogUtil.d(TAG, "getPatch apiErr:" + entity.error);
                    Logg.d(TAG, "getPatch apiErr:" + entity.error);
                } else if (response != null) {
                    LogUtil.d(TAG, "getPatch responseErr:" + response.code());
                    Logg.d(TAG, "getPatch responseErr:" + response.code());
                } else {
                    LogUtil.d(TAG, "getPatch error");
                    Logg.d(TAG, "getPatch error");
                }

            }
        });
    }

    /**
     * Loop trace: errCount values 0, 1 and 2 pass the check and each runs fetchImpl; at 3 the
     * check fails. That gives at most three tries, and the loop stops early on the first MD5
     * match.
     */
    private synchronized boolean fetch(PatchInfoVo info) {
        boolean isSuacc = false;
        int errCount = 0;
        while (!isSuacc && errCount++ < MAX_FETCH_ERR) {
            isSuacc = fetchImpl(info);
        }
        return isSuacc;
    }

    /**
     * An old file with the target name is deleted first, so the MD5 check afterwards only sees
     * what this download wrote. Errors are logged, not thrown; the caller learns of a failure only
     * through that check.
     */
    private void fetchFile(String urlDownloadAll, String newFilename) {
        File newFile = new File(newFilename);
        if (newFile.exists()) {
            newFile.delete();
        }
        OutputStream fileOut = null;
        InputStream is = null;
        try {
            URL url = new URL(urlDownloadAll);
            URLConnection con = url.openConnection();
            is = con.getInputStream();
            // Copies in 1 KB chunks until read returns -1 at the end of the stream.
            byte[] buf = new byte[1024];
            fileOut = new FileOutputStream(newFilename);
            int len = -1;

            while ((len = is.read(buf)) != -1) {
                fileOut.write(buf, 0, len);
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "fetchfile fail" + e.toString());
            Logg.d(TAG, "fetchfile fail" + e.toString());
            e.printStackTrace();
        } finally {
            // Both streams are closed in finally whether or not the copy failed; errors on close
            // are ignored.
            if (fileOut != null) {
                try {
                    fileOut.close();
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
     * Success is judged only by the MD5 of the file on disk, which also catches a download that
     * stopped part way.
     */
    private boolean fetchImpl(PatchInfoVo patchInfo) {
        boolean isMatch = false;

        fetchFile(patchInfo.fileUrl, getPatchFileName(patchInfo));
        isMatch = HashUtil.isMD5Match(getPatchFileName(patchInfo), patchInfo.md5);

        if (isMatch) {
            LogUtil.d(TAG, "md5 match");
            Logg.d(TAG, "md5 match");
        } else {
            LogUtil.d(TAG, "md5 is not match calcualte");
            Logg.d(TAG, "md5 is not match calcualte");
        }
        return isMatch;
    }
}
