// Stand-in for a Google Play services internal proxy base (not rebuilt here): it keeps the remote
// binder and hands the binder back from asBinder.
package com.google.android.gms.internal;

import android.os.IBinder;
import android.os.IInterface;

public class jj implements IInterface {
    private final IBinder remote;

    protected jj(IBinder remote, String descriptor) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
