/*
 * Defines a Binder IPC interface with one call, decode, which sends a string to another component
 * and returns the string it answers. Stub is the service side: asInterface hands callers either
 * the local object or a Proxy, and onTransact unpacks incoming transactions and calls the
 * implementation's decode. Proxy is the client side and writes the interface token and argument
 * into a Parcel in the order Stub reads them, so both sides must keep DESCRIPTOR and that order
 * identical.
 */
package com.ke.newsale.monitor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PhoneDecipher extends IInterface {
    String decode(String encryptedText) throws RemoteException;

    abstract class Stub extends Binder implements PhoneDecipher {
        private static final String DESCRIPTOR = "com.ke.newsale.monitor.PhoneDecipher";
        /**
         * The only custom transaction code: Proxy sends it and onTransact dispatches on it.
         */
        static final int TRANSACTION_decode = IBinder.FIRST_CALL_TRANSACTION;

        /** Construct the stub and attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.ke.newsale.monitor.PhoneDecipher interface,
         * generating a proxy if needed.
         */
        public static PhoneDecipher asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // In the same process queryLocalInterface returns the Stub itself, so calls skip
            // parceling; across processes it returns null and a Proxy is built.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof PhoneDecipher))) {
                return ((PhoneDecipher) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                // Answers the framework's descriptor query with DESCRIPTOR.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_decode: {
                    // Rejects a Parcel whose leading token was not written with DESCRIPTOR,
                    // matching writeInterfaceToken in Proxy.decode.
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _result = this.decode(_arg0);
                    // The no-exception marker must come before the result, because Proxy calls
                    // readException before readString.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                default: {
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements PhoneDecipher {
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
            public String decode(String encryptedText) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(encryptedText);
                    this.mRemote.transact(Stub.TRANSACTION_decode, _data, _reply, 0);
                    // Rethrows an exception the remote side wrote into the reply; otherwise it
                    // consumes the marker so readString gets the result.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    // Both Parcels go back to the pool even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
