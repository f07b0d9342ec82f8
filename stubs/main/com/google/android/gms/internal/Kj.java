// Stand-in for a Google Play services internal base class (not rebuilt here): a Binder that is its
// own IInterface, so a subclass's attachInterface registers it as the local object.
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class Kj extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
