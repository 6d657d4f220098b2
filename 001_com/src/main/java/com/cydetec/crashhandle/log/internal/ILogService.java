/*
 * Binder interface for passing log entries between processes and fetching the log file list. Stub
 * is the receiving side: onTransact unpacks each Parcel and calls the implementation's methods.
 * Proxy is the calling side: it packs arguments, calls transact and unpacks the reply. asInterface
 * chooses between the two. Both sides must agree on the descriptor and the transaction codes, and
 * must read and write the fields in the same order.
 */
package com.cydetec.crashhandle.log.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.cydetec.crashhandle.log.internal.bean.LogItemBean;
import com.cydetec.nuwa.Hack;

import java.util.List;

public interface ILogService extends IInterface {
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    void log(LogItemBean bean) throws RemoteException;

    List<String> getLogFileListAndSwitchLogFile() throws RemoteException;

    abstract class Stub extends Binder implements ILogService {

        /**
         * The token written by Proxy and checked by enforceInterface; changing it on only one side
         * makes every call fail.
         */
        private static final String DESCRIPTOR = "com.cydetec.crashhandle.log.internal.ILogService";
        /**
         * Transaction codes shared by Proxy and onTransact; each must stay unique.
         */
        static final int TRANSACTION_log = 1;
        static final int TRANSACTION_getLogFileListAndSwitchLogFile = 2;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Registering with attachInterface lets queryLocalInterface return this object for callers
         * in the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder that belongs to this process returns the Stub itself,
         * so calls are direct; otherwise the binder is wrapped in a Proxy, and every call crosses
         * processes.
         */
        public static ILogService asInterface(IBinder binder) {
            ILogService service;

            if (binder == null) {
                service = null;
            } else {
                IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
                if (iInterface == null || !(iInterface instanceof ILogService)) {
                    service = new Proxy(binder);
                } else {
                    service = (ILogService) iInterface;
                }
            }

            return service;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean ret = true;

            switch (code) {
                case TRANSACTION_log: {
                    // This throws a SecurityException if the caller wrote a different interface
                    // token.
                    data.enforceInterface(DESCRIPTOR);
                    LogItemBean logItemBean;
                    // The leading int is the presence flag Proxy.log writes: 1 when a bean
                    // follows, 0 for null.
                    if (data.readInt() != 0) {
                        logItemBean = LogItemBean.CREATOR.createFromParcel(data);
                    } else {
                        logItemBean = null;
                    }
                    log(logItemBean);
                    // writeNoException must come before any result, because Proxy calls
                    // readException before it reads data.
                    reply.writeNoException();
                }
                break;
                case TRANSACTION_getLogFileListAndSwitchLogFile: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> logFileList = getLogFileListAndSwitchLogFile();
                    reply.writeNoException();
                    // This is written after the no-exception header, matching the order in which
                    // Proxy reads.
                    reply.writeStringList(logFileList);
                }
                break;
                // For this code the Stub answers with its descriptor string and reports the call
                // as handled.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    break;
                default:
                    // Unknown codes fall back to Binder's default handling, which decides the
                    // return value.
                    ret = super.onTransact(code, data, reply, flags);
                    break;
            }

            return ret;
        }

        /**
         * Client-side implementation that turns each method call into a synchronous transact on
         * the remote binder.
         */
        private static class Proxy implements ILogService {
            private IBinder mRemote;

            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void log(LogItemBean logItemBean) throws RemoteException {
                // Parcels come from a pool; the finally block returns both even when transact or
                // readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (logItemBean != null) {
                        data.writeInt(1);
                        logItemBean.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flag 0 makes the call synchronous, so it blocks until the other process
                    // replies.
                    mRemote.transact(TRANSACTION_log, data, reply, 0);
                    // This rethrows any exception the Stub recorded in the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<String> getLogFileListAndSwitchLogFile() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getLogFileListAndSwitchLogFile, data, reply, 0);
                    reply.readException();
                    // The list is rebuilt from the reply in the order writeStringList wrote it.
                    return reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
