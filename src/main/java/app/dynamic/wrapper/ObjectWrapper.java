/*
 * Binder interface keyed by the descriptor string shown here. Stub registers itself under that
 * string, and asInterface turns an IBinder into an ObjectWrapper.
 */
package app.dynamic.wrapper;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.Kj;

public interface ObjectWrapper extends IInterface {
    public static class Stub extends Kj implements ObjectWrapper {
        public Stub() {
            attachInterface(this, "com.google.android.gms.dynamic.IObjectWrapper");
        }

        public static ObjectWrapper asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            // A binder that answers the descriptor with a local ObjectWrapper is used directly;
            // any other binder is wrapped in ObjectWrapperProxy.
            return queryLocalInterface instanceof ObjectWrapper ? (ObjectWrapper) queryLocalInterface : new ObjectWrapperProxy(iBinder);
        }
    }
}
