/*
 * Writes log entries to a text file on external storage and, depending on level, to logcat, and
 * rotates that file into timestamped backups for upload. log() is the entry point. Entries at or
 * above the file threshold go through getLogString and writeLine, which lazily runs init to open
 * an append-mode UTF-8 stream on the active file. Entries at or above the logcat threshold go to
 * logToLogcat. All methods share the static stream, the initialized flag and the quit flag;
 * rotation closes the stream, renames the active file to a log_<yyyyMMdd-HHmmss>.log backup and
 * reopens a stream on a fresh active file. getLogFileListAndSwitchLogFile rotates first and then
 * lists the backups, so the content written so far is included.
 */
package com.cydetec.crashhandle.log.internal;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.cydetec.crashhandle.CrashHandlerSdk;
import com.cydetec.crashhandle.app.ContextHolder;
import com.cydetec.crashhandle.log.LogInterface;
import com.cydetec.crashhandle.log.Logg;
import com.cydetec.crashhandle.log.internal.bean.LogItemBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 写入log到文件
 *
 */
public class LogWriter {
    private static final String TAG = "LogWriter";

    /**
     * 日志文件最大大小
     */
    private static final long LOG_SIZE = 2 * 1024 * 1024;
    /**
     * 标识log的文件名
     */
    private static final String LOG_FILE_NAME = "com.cydetec.log";
    /**
     * 基础路径，%s应该被app包名代替
     */
    private static final String LOG_FILE_DIR_BASE = "cydetec/%s/log";
    /**
     * 打印到log日志时的level
     */
    private static final int LOGCAT_LOG_LEVEL = CrashHandlerSdk.getDependency().getLogcatLevel();
    /**
     * 打印到文件的level
     */
    private static final int FILE_LOG_LEVEL = CrashHandlerSdk.getDependency().getFileLogLevel();
    /**
     * 日志打印时的时间格式化
     */
    private static final SimpleDateFormat sLogDateTimeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.ROOT);

    /**
     * 日志字段之间的分隔符
     */
    private static final String FIELD_SEPARATOR = "|";
    /**
     * 单条日志的格式
     */
    private static final String LOG_ENTRY_FORMAT = "%s" + FIELD_SEPARATOR + "%s" + FIELD_SEPARATOR + "%s" + FIELD_SEPARATOR + "%s" + FIELD_SEPARATOR + "%s";


    /**
     * 对于已存在的旧日志，上传时需要将其备份
     * 备份文件名规则
     */
    private static final String BACKUP_LOG_FILE_NAME_PREFIX = "log_";
    /**
     * A backup name built from this pattern is "log_" plus 8 date digits, "-", 6 time digits and
     * ".log", which is exactly what LOG_FILE_NAME_PATTERN matches. So every backup is picked up
     * for upload, while the active file, named by LOG_FILE_NAME, never is.
     */
    private static final String BACKUP_LOG_FILE_NAME_PATTERN = "yyyyMMdd-HHmmss";
    /**
     * 日志文件名正则表达式
     */
    private static final String LOG_FILE_NAME_PATTERN = "log_\\d{8}-\\d{6}\\.log";
    /**
     * 是否已经结束，即不需要再打log了
     */
    private static boolean sHasQuit = false;
    /**
     * 是否进行了初始化
     */
    private static boolean sInitialized = false;
    /**
     * 写log的stream
     */
    private static PrintStream sLogStream;

    /**
     * Opens the stream on the active file once, and again only after a write failure clears
     * sInitialized; it returns at once after quit. The flag is checked again inside the lock so a
     * thread that waited does not reopen the stream. Size rotation happens only here, so the
     * active file can grow past LOG_SIZE while a stream stays open. Any exception is logged and
     * leaves sInitialized false, so the next writeLine tries again.
     */
    private static void init() {
        if (sHasQuit) {
            return;
        }
        if (sInitialized) {
            return;
        }
        // 保证多线程安全
        synchronized (Logg.class) {
            if (sInitialized) {
                return;
            }
            try {
                changeToNewLogFileByFileSize();
                // A null directory (storage not mounted or directory not creatable) leaves no
                // stream and sInitialized false, so every later write retries.
                File logFileDir = getLogFileDir();
                if (logFileDir != null) {
                    File logFile = new File(logFileDir, LOG_FILE_NAME);
                    // createNewFile does nothing when the file already exists, and the stream
                    // opens in append mode, so earlier entries are kept.
                    logFile.createNewFile();
                    LogHelper.internalLog(LogInterface.LOG_LEVEL_DEBUG, TAG, "log to file: " + logFile);
                    // Closes any stream left over from a rotation or an earlier failed write
                    // before it is replaced.
                    if (sLogStream != null) {
                        sLogStream.close();
                    }
                    sLogStream = getLogFileStream(logFile);
                    sInitialized = true;
                } else {
                    LogHelper.internalLog(LogInterface.LOG_LEVEL_ERROR, TAG, "can not get log dir");
                }
            } catch (Exception e) {
                LogHelper.internalLog(LogInterface.LOG_LEVEL_ERROR, TAG, "catch root throwable", e);
            }
        }

    }

    /**
     * 打印log到日志文件，并且写log到外部
     *
     * @param logBean 以bean为契约传递
     */
    public static void log(LogItemBean logBean) {
        // The two checks are independent, so one entry can go to the file, to logcat, to both or
        // to neither; an entry passes a check when its level is at least that threshold. Both
        // thresholds are read from CrashHandlerSdk's dependency once, when this class loads, so
        // the dependency must be available by then.
        if (sHasQuit) {
            return;
        }
        if (logBean == null) {
            return;
        }
        if (logBean.logLevel >= FILE_LOG_LEVEL) {
            String line = getLogString(logBean);
            writeLine(line);
        }
        if (logBean.logLevel >= LOGCAT_LOG_LEVEL) {
            logToLogcat(logBean);
        }
    }

    /**
     * 结束
     */
    public static synchronized void quit() {
        // Only quit sets this flag and nothing clears it, so log() and init() do nothing from then
        // on.
        sHasQuit = true;
        if (sLogStream != null) {
            sLogStream.close();
            sLogStream = null;
        }
    }

    /**
     * 根据log等级打印到logcat
     *
     * @param logBean bean
     */
    private static void logToLogcat(LogItemBean logBean) {
        Date logTime = new Date(logBean.logTimeMillis);
        String dateTimeInfo;
        // SimpleDateFormat keeps internal state and is not thread-safe, so the shared formatter is
        // locked for each format call; getLogString takes the same lock.
        synchronized (sLogDateTimeFormatter) {
            dateTimeInfo = sLogDateTimeFormatter.format(logTime);
        }
        // The logcat text leaves out the level letter and the tag because Log carries both; for
        // example, process "remote" and message "ok" give "<time>|remote|ok".
        String log = dateTimeInfo + FIELD_SEPARATOR + logBean.processNameSuffix + FIELD_SEPARATOR + logBean.message;
        switch (logBean.logLevel) {
            case LogInterface.LOG_LEVEL_ERROR:
                Log.e(logBean.tag, log);
                break;
            case LogInterface.LOG_LEVEL_WARN:
                Log.w(logBean.tag, log);
                break;
            case LogInterface.LOG_LEVEL_INFO:
                Log.i(logBean.tag, log);
                break;
            case LogInterface.LOG_LEVEL_DEBUG:
                Log.d(logBean.tag, log);
                break;
            case LogInterface.LOG_LEVEL_VERBOSE:
                Log.v(logBean.tag, log);
                break;
            // Levels with no logcat method here, such as LOG_LEVEL_SILENT, are reported through
            // LogHelper instead of being printed.
            default:
                LogHelper.internalLog(LogInterface.LOG_LEVEL_ERROR, TAG, "unknown log level: " + logBean);
                break;
        }

    }

    /**
     * Holds the class lock, which the rotation methods also take, so lines from different threads
     * are not interleaved and the stream is not swapped mid-write.
     */
    private static synchronized void writeLine(String line) {
        if (!sInitialized) {
            init();
        }
        // checkError flushes and reports whether any earlier write on this stream failed. On
        // failure, or when there is no stream, the current line is dropped and sInitialized is
        // cleared so the next call reopens the file through init.
        if (sLogStream != null && !sLogStream.checkError()) {
            sLogStream.println(line);
        } else {
            // 写入出错时，下次写入重新初始化
            sInitialized = false;
        }
    }

    /**
     * 根据log bean获得需要写入log文件信息
     *
     * @param logBean logBean
     * @return log信息文本
     */
    private static String getLogString(LogItemBean logBean) {
        String dateTimeInfo;
        synchronized (sLogDateTimeFormatter) {
            dateTimeInfo = sLogDateTimeFormatter.format(new Date(logBean.logTimeMillis));
        }
        String logLevelInfo = getLogLevelString(logBean.logLevel);
        // For example, level DEBUG, process "remote", tag "Net" and message "ok" give
        // "<time>|remote|D|Net|ok", where time is yyyy-MM-dd HH:mm:ss.SSS followed by the zone
        // offset; Locale.ROOT keeps the output independent of the device locale.
        return String.format(Locale.ROOT, LOG_ENTRY_FORMAT, dateTimeInfo, logBean.processNameSuffix, logLevelInfo, logBean.tag, logBean.message);
    }

    /**
     * log等级取值：0 V，2 D，4 I，8 W，16 E，32 S
     */
    private static String getLogLevelString(int logLevel) {
        switch (logLevel) {
            case LogInterface.LOG_LEVEL_SILENT:
                return "S";
            case LogInterface.LOG_LEVEL_DEBUG:
                return "D";
            case LogInterface.LOG_LEVEL_ERROR:
                return "E";
            case LogInterface.LOG_LEVEL_INFO:
                return "I";
            case LogInterface.LOG_LEVEL_WARN:
                return "W";
            case LogInterface.LOG_LEVEL_VERBOSE:
                return "V";
            // Unknown levels are printed as their number, so the entry still shows which level was
            // passed.
            default:
                return String.valueOf(logLevel);
        }
    }

    /**
     * 切换到新的log文件，以保证上报时的log文件不再变更，同时返回需要写入上报数据的文件path
     */
    public static synchronized List<String> getLogFileListAndSwitchLogFile() {
        // Rotating first closes off the active file, so the list also covers everything written up
        // to this call. If the active file is empty, nothing rotates and only older backups are
        // returned.
        changeToNewLogFile();
        return getUploadLogFileList();
    }

    /**
     * 获取那些需要上报的log文件信息。上报时，上报的log文件包括旧的，即已经备份过的log日志文件，符合一定的命名规则
     *
     * @return 需要上报的log文件路径列表
     */
    @NonNull
    private static synchronized List<String> getUploadLogFileList() {
        // Returns an empty list, never null, when the directory is unavailable or listFiles
        // returns null. The order of entries is whatever listFiles gives.
        List<String> logFilePathList = new ArrayList<>();
        File logFileDir = getLogFileDir();
        if (logFileDir != null) {
            FilenameFilter logFileNameFilter = new FilenameFilter() {
                // Compiled once per filter and reused for every name in the directory.
                private Pattern mFileNamePattern = Pattern.compile(LOG_FILE_NAME_PATTERN);

                @Override
                public boolean accept(File dir, String filename) {
                    return mFileNamePattern.matcher(filename).matches();
                }
            };
            File[] logFiles = logFileDir.listFiles(logFileNameFilter);
            if (logFiles != null) {
                for (File file : logFiles) {
                    logFilePathList.add(file.getAbsolutePath());
                }
            }
        }
        return logFilePathList;
    }

    /**
     * 切换到新的文件写入log，以保证即将上报的上一份log日志是已经写好了的，而不存在待写入
     */
    public static synchronized File changeToNewLogFile() {
        try {
            File logFileDir = getLogFileDir();
            if (logFileDir != null) {
                File logFile = new File(logFileDir, LOG_FILE_NAME);
                // A missing or empty active file is not rotated, so no empty backups are created
                // and the method returns null.
                if (logFile.exists() && logFile.length() > 0) {
                    // 日志以log_开头，以时间结尾
                    File backupFile = getBackupFile(logFileDir);
                    // 先关闭流
                    if (sLogStream != null) {
                        // Closing before the rename flushes buffered output into the file that
                        // becomes the backup.
                        sLogStream.close();
                    }
                    // 重命名并删除旧文件
                    logFile.renameTo(backupFile);
                    logFile.delete();
                    // A fresh empty active file gets a new stream, and sInitialized is left as it
                    // is, so writeLine keeps using this stream.
                    logFile.createNewFile();
                    LogHelper.internalLog(LogInterface.LOG_LEVEL_DEBUG, TAG, "create backup file: " + backupFile);
                    sLogStream = getLogFileStream(logFile);
                    return backupFile;
                } else {
                    LogHelper.internalLog(LogInterface.LOG_LEVEL_ERROR, TAG, "log file " + logFile + " not exist or is empty, nothing to backup");
                }
            }
        } catch (IOException e) {
            LogHelper.internalLog(LogInterface.LOG_LEVEL_ERROR, TAG, "Create back log file & initLogProcess log stream failed", e);
        }
        // A null result means no backup was made: no directory, nothing to back up, or an
        // IOException.
        return null;
    }

    /**
     * 如果log文件超过最大log文件大小，则创建新log文件
     */
    private static synchronized void changeToNewLogFileByFileSize() {
        try {
            File logFileDir = getLogFileDir();
            if (logFileDir != null) {
                File logFile = new File(logFileDir, LOG_FILE_NAME);
                // length() is 0 for a missing file, so that case never rotates. The check is
                // strict: a file of exactly 2,097,152 bytes (2 MiB) is kept, and one byte more
                // triggers rotation.
                if (logFile.length() > LOG_SIZE) {
                    // 日志以log_开头，以时间结尾
                    File backupFile = getBackupFile(logFileDir);
                    // 先关闭流
                    if (sLogStream != null) {
                        sLogStream.close();
                    }
                    // 重命名并删除旧文件
                    logFile.renameTo(backupFile);
                    logFile.delete();
                    logFile.createNewFile();
                    LogHelper.internalLog(LogInterface.LOG_LEVEL_DEBUG, TAG, "create backup file due to exceeded size: " + backupFile);
                    sLogStream = getLogFileStream(logFile);
                }
            }
        } catch (IOException e) {
            LogHelper.internalLog(LogInterface.LOG_LEVEL_ERROR, TAG, "Create back log file & initLogProcess log stream failed", e);
        }
    }

    /**
     * sd卡是否可用
     *
     * @return true可用false不可用
     */
    private static boolean isSdCardAvailable() {
        File directoryMarket = null;
        directoryMarket = Environment.getExternalStorageDirectory();
        // A mounted state alone is not enough; the storage root must also exist.
        return Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED) && null != directoryMarket && directoryMarket.exists();
    }

    /**
     * 获取用于存储log的文件夹
     *
     * @return 存储log的文件夹
     */
    @CheckResult
    @Nullable
    private static File getLogFileDir() {
        File result = null;
        if (isSdCardAvailable()) {
            Context context = ContextHolder.appContext();
            String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            // The directory is <external storage>/cydetec/<package name>/log, so each app using
            // this code keeps its logs apart.
            String path = String.format(Locale.US, LOG_FILE_DIR_BASE, context.getPackageName());
            File file = new File(rootPath, path);
            // An existing directory is returned as it is; mkdirs also creates missing parents, and
            // when it fails, null tells callers to skip all file work.
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    LogHelper.internalLog(LogInterface.LOG_LEVEL_WARN, TAG, "can't create cache dir, mkdirs return false");
                } else {
                    result = file;
                }
            } else {
                result = file;
            }
        }
        return result;
    }

    /**
     * 获取用于备份旧log文件的文件对象
     *
     * @param cacheRoot log缓存文件夹的root路径
     * @return 用于备份旧log文件的文件对象
     */
    @NonNull
    private static File getBackupFile(File cacheRoot) {
        // A local formatter is built on each call, so this method does not need the lock on the
        // shared formatter.
        SimpleDateFormat formatter = new SimpleDateFormat(BACKUP_LOG_FILE_NAME_PATTERN, Locale.ROOT);
        String dateTimeInfo = formatter.format(new Date());
        String backupFileName = BACKUP_LOG_FILE_NAME_PREFIX + dateTimeInfo + ".log";
        return new File(cacheRoot, backupFileName);
    }

    /**
     * 获取写入log文件的输出流
     *
     * @param logFile log对应的文件
     */
    @NonNull
    private static PrintStream getLogFileStream(@NonNull File logFile) throws FileNotFoundException, UnsupportedEncodingException {
        // The FileOutputStream appends rather than truncates, autoflush is on so each println is
        // flushed, and text is encoded as UTF-8.
        return new PrintStream(new FileOutputStream(logFile, true), true, "UTF-8");
    }
}
