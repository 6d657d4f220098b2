/*
 * Exposes one cross-process call, getUcId, which returns a string over Binder IPC. Stub is the
 * serving side: a subclass supplies getUcId, and onTransact unpacks each incoming call and writes
 * the result into the reply parcel. A caller passes a received IBinder to asInterface. If the
 * binder lives in the same process, it gets the Stub object back directly. Otherwise it gets a
 * Proxy that marshals each call through transact.
 */
package com.torneza.im;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IHomelinkAidlInterface extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements IHomelinkAidlInterface {
        private static final String DESCRIPTOR = "com.torneza.im.IHomelinkAidlInterface";
        /**
         * Both sides must agree on this code, because Proxy sends it and onTransact dispatches on
         * it.
         */
        static final int TRANSACTION_getUcId = (IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IHomelinkAidlInterface interface,
         * generating a proxy if needed.
         */
        public static IHomelinkAidlInterface asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Only succeeds when the binder belongs to this process, so in-process callers skip
            // parceling entirely.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IHomelinkAidlInterface))) {
                return ((IHomelinkAidlInterface) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the standard Binder descriptor query with the interface name.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getUcId: {
                    // Checks the interface token that Proxy wrote first, and throws
                    // SecurityException if the token does not match.
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getUcId();
                    // The exception marker must come before the string, since Proxy reads them in
                    // this order.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
            }
            // Codes other than the two above fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IHomelinkAidlInterface {
            private IBinder mRemote;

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
            public String getUcId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes the call synchronous, so this blocks until the remote
                    // onTransact has filled the reply.
                    mRemote.transact(Stub.TRANSACTION_getUcId, _data, _reply, 0);
                    // Rethrows any exception the remote side recorded, before reading the result.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    // Both parcels are returned to the pool even when transact or the reads throw.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

    public String getUcId() throws RemoteException;
}
