/*
 * Receives binder calls for the "net.osmand.aidlapi.IOsmAndAidlCallback" interface and answers
 * each handled one with an empty success reply. onTransact checks the interface token, then
 * dispatches on the transaction code. Code 3 posts a RunnableTask to the holder's handler, codes
 * 1, 2 and 4 to 9 only read their arguments off the parcel, and any other code goes to Binder's
 * default handling.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.KeyEvent;

public final class OsmAndCallbackStub extends Binder implements IInterface {
    public final CallbackHolder callback;

    public OsmAndCallbackStub(CallbackHolder callbackHolder) {
        super();
        this.callback = callbackHolder;
        // Registering the descriptor lets queryLocalInterface return this object to callers in the
        // same process.
        attachInterface(this, "net.osmand.aidlapi.IOsmAndAidlCallback");
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        // Only user transaction codes carry the interface token. System codes such as
        // INTERFACE_TRANSACTION lie outside that range and skip enforceInterface, which throws
        // when the token does not match.
        int interfaceCheck = (code < IBinder.FIRST_CALL_TRANSACTION || code > IBinder.LAST_CALL_TRANSACTION) ? -1 : 0;
        if (interfaceCheck != -1) {
            parcel.enforceInterface("net.osmand.aidlapi.IOsmAndAidlCallback");
        }
        if (code == IBinder.INTERFACE_TRANSACTION) {
            reply.writeString("net.osmand.aidlapi.IOsmAndAidlCallback");
            return true;
        }
        // Each handled code writes only the no-exception marker, so the caller sees a successful
        // call with no result data.
        if (code != 4) {
            if (code != 5) {
                if (code != 6) {
                    if (code != 7) {
                        if (code != 8) {
                            if (code != 9) {
                                if (code != 3) {
                                    if (code == 1) {
                                        parcel.createTypedArrayList(CallbackItem.CREATOR);
                                        reply.writeNoException();
                                        return true;
                                    }
                                    if (code == 2) {
                                        reply.writeNoException();
                                        return true;
                                    }
                                    return super.onTransact(code, parcel, reply, flags);
                                }
                                // The work runs later on the handler's thread, not on the binder
                                // thread that delivered the call.
                                this.callback.handler.post(new RunnableTask(13, this));
                                reply.writeNoException();
                                return true;
                            }
                            MapItem mapItem = (MapItem) AndroidUtils.readTypedObject(parcel, MapItem.CREATOR);
                            reply.writeNoException();
                            return true;
                        }
                        KeyEvent keyEvent = (KeyEvent) AndroidUtils.readTypedObject(parcel, KeyEvent.CREATOR);
                        reply.writeNoException();
                        return true;
                    }
                    RouteInfo routeInfo = (RouteInfo) AndroidUtils.readTypedObject(parcel, RouteInfo.CREATOR);
                    reply.writeNoException();
                    return true;
                }
                // Code 6 carries an int followed by two strings, read in that order.
                parcel.readInt();
                parcel.readString();
                parcel.readString();
                reply.writeNoException();
                return true;
            }
            CallbackData callbackData = (CallbackData) AndroidUtils.readTypedObject(parcel, CallbackData.CREATOR);
            reply.writeNoException();
            return true;
        }
        BitmapParcelable bitmapParcelable = (BitmapParcelable) AndroidUtils.readTypedObject(parcel, BitmapParcelable.CREATOR);
        reply.writeNoException();
        return true;
    }
}
