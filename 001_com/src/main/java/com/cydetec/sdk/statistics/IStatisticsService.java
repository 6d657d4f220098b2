/*
 * Defines the cross-process contract for the statistics service in the form aidl generates. Stub
 * is the receiving side: it unpacks incoming binder transactions and calls the two methods. Proxy
 * is the calling side: it packs the arguments into a Parcel and transacts them to the remote
 * binder. Both sides must agree on DESCRIPTOR, the transaction codes and the argument order: a
 * presence int (1 or 0), then the parcelable's fields, then, for initStatistics, the callback's
 * binder. Calls are two-way, so the caller waits for the reply, and a remote exception is rethrown
 * from readException.
 */
package com.cydetec.sdk.statistics;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.cydetec.sdk.statistics.bean.PerformanceInfo;
import com.cydetec.sdk.statistics.callback.IBooleanCallback;
import com.cydetec.sdk.statistics.param.StatisticsParam;

/**
 * The statistics service's binder interface (as aidl would generate it).
 */
public interface IStatisticsService extends IInterface {

    void initStatistics(StatisticsParam param, IBooleanCallback cb) throws RemoteException;

    void performStatistics(PerformanceInfo info) throws RemoteException;

    abstract class Stub extends Binder implements IStatisticsService {
        private static final String DESCRIPTOR = "com.cydetec.sdk.statistics.IStatisticsService";
        /**
         * onTransact matches these codes, so renumbering only one side would route a call to the
         * wrong method.
         */
        static final int TRANSACTION_initStatistics = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_performStatistics = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in the same
            // process returns it directly instead of a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public static IStatisticsService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the hosting process this finds the Stub itself, and calls go straight to it
            // without parcelling. In any other process it finds nothing, and the binder is wrapped
            // in a Proxy.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IStatisticsService ? (IStatisticsService) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_initStatistics:
                    // Rejects a parcel whose leading interface token is not DESCRIPTOR; Proxy
                    // writes that token first.
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the presence flag that writeParcelable wrote; 0 means the caller
                    // passed null. The callback's binder follows the parameter, matching the write
                    // order in Proxy.initStatistics.
                    StatisticsParam param = data.readInt() != 0 ? StatisticsParam.CREATOR.createFromParcel(data) : null;
                    initStatistics(param, IBooleanCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_performStatistics:
                    data.enforceInterface(DESCRIPTOR);
                    performStatistics(data.readInt() != 0 ? PerformanceInfo.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes, including the framework's own interface and ping
                    // transactions, go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IStatisticsService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void initStatistics(StatisticsParam param, IBooleanCallback cb) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writeParcelable(data, param);
                    // A null callback is sent as a null binder, which asInterface on the other
                    // side turns back into null.
                    data.writeStrongBinder(cb == null ? null : cb.asBinder());
                    // Flag 0 makes the call two-way, so this thread blocks until the service's
                    // onTransact returns.
                    mRemote.transact(TRANSACTION_initStatistics, data, reply, 0);
                    // Rethrows an exception that the remote side wrote into the reply;
                    // writeNoException there marks success.
                    reply.readException();
                } finally {
                    // Parcels come from a pool, and recycling both in finally returns them even
                    // when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void performStatistics(PerformanceInfo info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writeParcelable(data, info);
                    mRemote.transact(TRANSACTION_performStatistics, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes 1 followed by the value's fields, or only 0 for null, so onTransact knows
             * whether a CREATOR read follows.
             */
            private static void writeParcelable(Parcel data, android.os.Parcelable value) {
                if (value != null) {
                    data.writeInt(1);
                    value.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
            }
        }
    }
}
