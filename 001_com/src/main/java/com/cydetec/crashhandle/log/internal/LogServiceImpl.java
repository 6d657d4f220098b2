/*
 * Server-side Binder implementation of ILogService. Entries arriving from other processes go to
 * ServerLogImpl, and file-list requests go to LogWriter.
 */
package com.cydetec.crashhandle.log.internal;

import android.os.RemoteException;

import com.cydetec.crashhandle.log.internal.bean.LogItemBean;
import com.cydetec.crashhandle.log.internal.server.ServerLogImpl;
import com.cydetec.nuwa.Hack;

import java.util.List;

public class LogServiceImpl extends ILogService.Stub {

    /**
     * The name under which this service is looked up through ServiceManager, as LogServiceUtil
     * does.
     */
    public static final String SERVICE_ID = "com.cydetec.crashhandler.logg";

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void log(LogItemBean logItemBean) throws RemoteException {
        // This runs on a Binder thread of the receiving process, so ServerLogImpl may be called
        // from several threads at once.
        ServerLogImpl.getInstance().addOtherProcessLog(logItemBean);
    }

    @Override
    public List<String> getLogFileListAndSwitchLogFile() {
        return LogWriter.getLogFileListAndSwitchLogFile();
    }
}
