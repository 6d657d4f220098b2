/*
 * Manages festival templates that are downloaded as zips and unpacked into per-id folders. The
 * stored list from BaseSharedPreferences is reconciled with a server list. deleteInvalidTemplate
 * keeps matching local entries, refreshed with server data, and drops the rest along with their
 * folders. getNeedDownTemplate picks out server templates not held locally.
 * getCurrentFestivalTemplate picks the stored template that is active now and whose folder exists,
 * and getImgFile resolves images inside that folder.
 */
package com.torneza.im.util;

import android.os.AsyncTask;

import com.torneza.im.MyApplication;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.config.UIConfig;
import com.torneza.im.ui.guide.model.TemplateVo;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.io.FileUtil;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.storage.StorageUtil;
import com.prinono.libbusiness.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class FestivalTemplateUtils {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private FestivalTemplateUtils() {
    }

    // 压缩包路径
    public static File getZipFile(TemplateVo templateVo) {
        // The zip sits in the cache directory as template_<id>.zip, while unpacked content lives
        // in the files directory under template/<id>.
        return new File(StorageUtil.getCacheDirectory(MyApplication.getInstance()).getPath() +
                "/template_" + templateVo.id + ".zip");
    }

    public static File getUnZipDir() {
        return new File(StorageUtil.getFilesDirectory(MyApplication.getInstance()).getPath()
                + "/template");
    }

    // 解压后路径
    public static File getUnZipFile(TemplateVo templateVo) {
        return new File(getUnZipDir() + "/" + templateVo.id);
    }

    /**
     * Returns the names of the subfolders of the template directory, which getUnZipFile names by
     * template id; plain files are skipped.
     */
    public static List<String> getLocalZipFiles() {
        File unZipFileDir = getUnZipDir();
        File[] files = unZipFileDir.listFiles();
        List<String> localList = new ArrayList<>();
        // 目录不存在时 listFiles 返回 null
        if (files == null) {
            return localList;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                localList.add(files[i].getName());
            }
        }
        return localList;
    }

    public static File getImgFile(TemplateVo templateVo, String imgType) {
        // Stays null when the template has no unpacked path, so callers must check the result.
        File imgFile = null;
        if (!StringUtil.isBlanks(templateVo.unZipFilePath)) {
            imgFile = new File(templateVo.unZipFilePath + "/android_activityResources/" +
                    imgType);
        }
        return imgFile;
    }

    public static TemplateVo getCurrentFestivalTemplate() {
        TemplateVo templateVo = null;
        // Outside the special edition no template is ever returned.
        if (UIConfig.getInstance().isSpecialEdition()) {
            List<TemplateVo> templateVoList = BaseSharedPreferences.getFestivalListConfig();
            long currentTimeMillis = System.currentTimeMillis();
            // None is stored before the login's download of the templates has ended.
            for (TemplateVo templateVoTmp : templateVoList != null ? templateVoList : new ArrayList<TemplateVo>()) {
                // Both time bounds are exclusive, and the first template in stored order that is
                // active and still has its folder on disk wins.
                if (currentTimeMillis > templateVoTmp.startTime && currentTimeMillis < templateVoTmp.endTime
                        && !StringUtil.isBlanks(templateVoTmp.unZipFilePath)) {
                    File file = new File(templateVoTmp.unZipFilePath);
                    if (file.isDirectory() && file.exists()) {
                        templateVo = templateVoTmp;
                        break;
                    }
                }
            }

        }
        return templateVo;
    }

    public static void setTemplateShowed(TemplateVo templateVo, boolean isShowedDialog) {
        // Only the passed object changes; nothing is written to preferences here.
        templateVo.isDialogShowed = isShowedDialog;
    }

    /**
     * For local ids [a, b] and remote [b, c], the saved list becomes just the remote b, carrying
     * the local unpacked path and dialog flag, and a's folder is deleted; c is not added here but
     * is returned by getNeedDownTemplate.
     */
    public static void deleteInvalidTemplate(final List<TemplateVo> localTemplateList, List<TemplateVo> remoteTemplateList) {
        for (ListIterator<TemplateVo> iterator = localTemplateList.listIterator(); iterator.hasNext(); ) {
            boolean isValid = false; // 本地是否有效
            TemplateVo localTemplateVo = iterator.next();
            for (TemplateVo remoteTemplateVo : remoteTemplateList) {
                if (localTemplateVo.id.equals(remoteTemplateVo.id)) {
                    isValid = true;
                    // 如果已存在，则保留本地解压路径和弹窗状态
                    remoteTemplateVo.unZipFilePath = localTemplateVo.unZipFilePath;
                    remoteTemplateVo.isDialogShowed = localTemplateVo.isDialogShowed;
                    // Replacing through the iterator swaps in the server copy without disturbing
                    // the loop.
                    iterator.set(remoteTemplateVo);
                    break;
                }
            }
            if (!isValid) { // 删除无效的活动
                iterator.remove();
                if (!StringUtil.isBlanks(localTemplateVo.unZipFilePath)) {
                    final File file = new File(localTemplateVo.unZipFilePath);
                    // The folder is deleted on a background task so the caller does not wait on
                    // the file I/O; an IOException is only logged.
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
        }
        BaseSharedPreferences.setFestivalListConfig(localTemplateList);
    }

    /**
     * Matches by id only, so a remote template whose content changed under the same id is not
     * downloaded again.
     */
    public static List<TemplateVo> getNeedDownTemplate(List<TemplateVo> localTemplateList, List<TemplateVo> remoteTemplateList) {
        List<TemplateVo> downList = new ArrayList<>();
        for (TemplateVo remoteTemplate : remoteTemplateList) {
            boolean isNeedDownload = true;
            for (TemplateVo localTemplateVo : localTemplateList) {
                if (localTemplateVo.id.equals(remoteTemplate.id)) {
                    isNeedDownload = false;
                    break;
                }
            }
            if (isNeedDownload) {
                downList.add(remoteTemplate);
            }
        }
        return downList;
    }
}
