/*
 * Defines a three-call binder interface for loading, saving and clearing a SharedData across
 * processes. A client turns an IBinder into the interface with Stub.asInterface. It gets the
 * object itself when it is in the same process, or a Proxy otherwise. The Proxy writes the
 * interface token and any argument into a Parcel, sends it under a transaction code, then reads an
 * exception marker and the result. On the serving side, Stub.onTransact checks the token,
 * dispatches on the code to the abstract methods a subclass implements, and writes the reply in
 * the order the Proxy reads it.
 */
package jp.co.weltalin.yconnect.sdk;

import android.os.IInterface;
import android.os.Parcelable;
import android.os.RemoteException;

public interface ISharedDataService extends IInterface {
    public static abstract class Stub extends android.os.Binder implements jp.co.weltalin.yconnect.sdk.ISharedDataService {

        /**
         * The Proxy writes this descriptor and the Stub checks it, so both sides must use the same
         * string. It is also the key queryLocalInterface matches.
         */
        private static final java.lang.String DESCRIPTOR = "jp.co.weltalin.yconnect.sdk.ISharedDataService";

        /**
         * The codes are offsets from FIRST_CALL_TRANSACTION and must agree on both sides;
         * renumbering them sends a remote call to a different method.
         */
        static final int TRANSACTION_loadSharedData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_saveSharedData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_clearSharedData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);

        public Stub() {
            // Registering under DESCRIPTOR is what lets asInterface find this object directly when
            // the binder is local.
            this.attachInterface(this, DESCRIPTOR);
        }

        /*
         * Cast an IBinder object into an ISharedDataService interface,
         * generating a proxy if needed. If the given obj is already an interface, it is returned
         * as it is. If the object's interface descriptor is ISharedDataService, it is cast onto
         * the interface and returned. Otherwise, a Proxy which implements the interface is created. */
        public static jp.co.weltalin.yconnect.sdk.ISharedDataService asInterface(android.os.IBinder iobj) {
            if ((iobj == null)) {
                return null;
            }
            // This is non-null only when the binder lives in this process, so in-process callers
            // skip parceling altogether.
            android.os.IInterface iint = iobj.queryLocalInterface(DESCRIPTOR);
            if (((iint != null) && (iint instanceof jp.co.weltalin.yconnect.sdk.ISharedDataService))) {
                return ((jp.co.weltalin.yconnect.sdk.ISharedDataService) iint);
            }
            return new jp.co.weltalin.yconnect.sdk.ISharedDataService.Stub.Proxy(iobj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
            // Only user call codes carry the interface token. System codes such as
            // INTERFACE_TRANSACTION arrive without one, so checking them would fail. A token
            // mismatch makes enforceInterface throw SecurityException.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_loadSharedData: {
                    jp.co.weltalin.yconnect.sdk.SharedData sharedData = this.loadSharedData();
                    // writeNoException must come before the result, because the Proxy calls
                    // readException before it reads the SharedData.
                    reply.writeNoException();
                    // The flags value is passed on to writeToParcel, which SharedData ignores.
                    ParcelHelper.writeParcelable(reply, sharedData, 1);
                    return true;
                }
                case TRANSACTION_saveSharedData: {
                    // A null sent by the Proxy arrives as the 0 presence flag and reaches
                    // saveSharedData as null.
                    jp.co.weltalin.yconnect.sdk.SharedData sharedData = ParcelHelper.readParcelable(data, SharedData.CREATOR);
                    this.saveSharedData(sharedData);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_clearSharedData: {
                    this.clearSharedData();
                    reply.writeNoException();
                    return true;
                }
            }
            // Any other code goes to Binder's default handling, which serves the standard system
            // codes and reports unknown ones as not handled.
            return super.onTransact(code, data, reply, flags);
        }

        /* Reads and writes nullable Parcelable objects with a presence flag. */
        static class ParcelHelper {
            /* Retrieves a Parcelable object from the given Parcel. */
            private static <T> T readParcelable(android.os.Parcel parcel, Parcelable.Creator<T> creator) {
                // The leading int is the flag written by writeParcelable. 0 means null and nothing
                // follows; any other value means the object's fields follow.
                if ((parcel.readInt() != 0)) {
                    return creator.createFromParcel(parcel);
                } else {
                    return null;
                }
            }

            /* Writes the given Parcelable object into the given Parcel. */
            private static <T extends android.os.Parcelable> void writeParcelable(android.os.Parcel parcel, T value, int flags) {
                if ((value != null)) {
                    // Writing 1 before the fields lets readParcelable tell a present object from
                    // null.
                    parcel.writeInt(1);
                    value.writeToParcel(parcel, flags);
                } else {
                    parcel.writeInt(0);
                }
            }
        } // END class ParcelHelper

        /* Proxy that forwards calls to the remote binder. */
        private static class Proxy implements  jp.co.weltalin.yconnect.sdk.ISharedDataService {

            private android.os.IBinder remote;

            Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public jp.co.weltalin.yconnect.sdk.SharedData loadSharedData() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                jp.co.weltalin.yconnect.sdk.SharedData result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a synchronous call that blocks until the remote
                    // onTransact has filled the reply.
                    remote.transact(TRANSACTION_loadSharedData, data, reply, 0);
                    // This rethrows any exception the remote side reported. It must run before the
                    // result is read so that the marker is consumed first.
                    reply.readException();
                    result = ParcelHelper.readParcelable(reply, SharedData.CREATOR);
                } finally {
                    // The Parcels come from a shared pool and are recycled in finally, so they go
                    // back even when transact throws. They cannot be used afterwards, which is why
                    // the result is read inside try.
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public void saveSharedData(jp.co.weltalin.yconnect.sdk.SharedData sharedData) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Argument objects are written with flags 0 and the same presence flag the
                    // Stub expects.
                    ParcelHelper.writeParcelable(data, sharedData, 0);
                    remote.transact(TRANSACTION_saveSharedData, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void clearSharedData() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_clearSharedData, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    public void saveSharedData(jp.co.weltalin.yconnect.sdk.SharedData sharedData) throws android.os.RemoteException;

    public jp.co.weltalin.yconnect.sdk.SharedData loadSharedData() throws android.os.RemoteException;

    public void clearSharedData() throws android.os.RemoteException;
}
