/*
 * Defines a two-method callback that one process implements and another calls to report a boolean
 * result or an error, in the same binder form as IStatisticsService. Stub unpacks transactions and
 * calls onResponse or onError, while Proxy packs the argument and transacts it two-way. The
 * boolean travels as an int, 1 or 0, and the exception as a presence int followed by its message.
 */
package com.cydetec.sdk.statistics.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.cydetec.sdk.statistics.exception.ParcelableException;

/**
 * A yes/no answer across processes (as aidl would generate it).
 */
public interface IBooleanCallback extends IInterface {

    void onResponse(boolean result) throws RemoteException;

    void onError(ParcelableException e) throws RemoteException;

    abstract class Stub extends Binder implements IBooleanCallback {
        private static final String DESCRIPTOR = "com.cydetec.sdk.statistics.callback.IBooleanCallback";
        /**
         * Transaction codes are scoped to one interface, so they can repeat IStatisticsService's
         * codes; each Stub only receives transactions sent to its own binder.
         */
        static final int TRANSACTION_onResponse = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IBooleanCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // Inside the callback's own process this returns the Stub itself, so results are
            // delivered as direct calls.
            return local instanceof IBooleanCallback ? (IBooleanCallback) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onResponse:
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int reads as true, matching Proxy, which writes 1 for true.
                    onResponse(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onError:
                    data.enforceInterface(DESCRIPTOR);
                    // A 0 flag means onError was called with null. Otherwise only the message is
                    // restored, so the receiver gets a ParcelableException without the original
                    // cause or stack.
                    onError(data.readInt() != 0 ? ParcelableException.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IBooleanCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onResponse(boolean result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(result ? 1 : 0);
                    // Flag 0 makes the calling thread wait until the implementation's onTransact
                    // has returned.
                    mRemote.transact(TRANSACTION_onResponse, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onError(ParcelableException e) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the same presence flag that onTransact reads before calling CREATOR.
                    if (e != null) {
                        data.writeInt(1);
                        e.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onError, data, reply, 0);
                    // Rethrows an exception that the callback's side wrote into the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
