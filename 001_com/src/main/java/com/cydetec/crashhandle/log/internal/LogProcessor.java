/*
 * Turns a raw log entry into a LogItemBean tagged with this process's name suffix. When the entry
 * carries an exception, its stack trace is appended to the message text.
 */
package com.cydetec.crashhandle.log.internal;

import android.os.Process;
import android.util.Log;

import com.cydetec.crashhandle.log.internal.bean.LogItemBean;
import com.cydetec.crashhandle.log.internal.bean.RawLogInfoBean;
import com.cydetec.nuwa.Hack;

public class LogProcessor {

    /**
     * The suffix is computed once, when the class is initialised, and reused for every entry; it
     * reads the process name through LogHelper, which may need ContextHolder to be ready.
     */
    private static final String sProcessNameSuffix = getDefaultProcessNameSuffix();

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static String getDefaultProcessNameSuffix() {
        int pid = Process.myPid();
        String processNameSuffix = LogHelper.getProcessNameSuffix(pid);
        // If the process name cannot be found, the pid is used instead; pid 1234 becomes "1234",
        // with no colon.
        if (processNameSuffix == null) {
            processNameSuffix = String.valueOf(Process.myPid());
        }
        return processNameSuffix;
    }

    public static LogItemBean processLogBean(RawLogInfoBean logInfoBean) {
        LogItemBean logItemBean;
        if (logInfoBean.ex != null) {
            // The trace is trimmed so the message does not end with the trailing line break; the
            // result is "<message>, Exception: <trace>".
            String exStr = Log.getStackTraceString(logInfoBean.ex);
            if (exStr != null) {
                exStr = exStr.trim();
            }
            logItemBean = new LogItemBean(logInfoBean.logLevel, logInfoBean.logTimeMillis, logInfoBean.tag, sProcessNameSuffix, logInfoBean.message + ", Exception: " + exStr);
        } else {
            logItemBean = new LogItemBean(logInfoBean.logLevel, logInfoBean.logTimeMillis, logInfoBean.tag, sProcessNameSuffix, logInfoBean.message);
        }
        return logItemBean;
    }
}
