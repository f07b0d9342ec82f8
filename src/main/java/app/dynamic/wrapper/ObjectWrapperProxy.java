/*
 * Returned by ObjectWrapper.Stub.asInterface when the binder has no local ObjectWrapper; it passes
 * the binder and descriptor to jj.
 */
package app.dynamic.wrapper;

import android.os.IBinder;

import com.google.android.gms.internal.jj;

public final class ObjectWrapperProxy extends jj implements ObjectWrapper {
    ObjectWrapperProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
