/*
 * Defines a binder interface with two calls, opening IM with an optional parameter and closing it,
 * and marshals them across processes. asInterface returns the local object when the binder lives
 * in this process and a Proxy otherwise. Proxy writes the interface token and arguments into a
 * Parcel and transacts; Stub.onTransact checks the token, reads the same fields back in the same
 * order and calls the implementation. Writer and reader must stay in step field by field.
 */
package com.cydetec.sdk.im;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.cydetec.sdk.im.param.IMParam;

/**
 * The IM service's binder interface (as aidl would generate it): the core process opens and
 * closes IM for the user.
 */
public interface IIMService extends IInterface {

    void initIM(IMParam imParam) throws RemoteException;

    void closeIM() throws RemoteException;

    abstract class Stub extends Binder implements IIMService {
        private static final String DESCRIPTOR = "com.cydetec.sdk.im.IIMService";
        /**
         * Proxy and onTransact share these codes; both sides of a call must use the same
         * numbering.
         */
        static final int TRANSACTION_initIM = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_closeIM = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IIMService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IIMService ? (IIMService) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_initIM:
                    data.enforceInterface(DESCRIPTOR);
                    // A leading int flags presence: 0 means a null param, any other value means
                    // IMParam fields follow, matching what Proxy.initIM writes.
                    initIM(data.readInt() != 0 ? IMParam.CREATOR.createFromParcel(data) : null);
                    // Writes the success header that the caller's readException expects before it
                    // returns.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_closeIM:
                    data.enforceInterface(DESCRIPTOR);
                    closeIM();
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes go to Binder, which also answers the interface-descriptor
                    // query.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IIMService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void initIM(IMParam imParam) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (imParam != null) {
                        data.writeInt(1);
                        imParam.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 makes the call wait for the reply; readException then rethrows any
                    // exception the service side reported.
                    mRemote.transact(TRANSACTION_initIM, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void closeIM() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_closeIM, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
