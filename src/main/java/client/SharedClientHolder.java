/*
 * Lazily creates one PackageManagerWrapper and keeps it in the static holder, so later calls to
 * getClient return the stored wrapper instead of building another. Creation and reading both
 * happen under a lock on the holder object.
 */
package client;

import com.google.android.gms.common.wrappers.PackageManagerWrapper;

import android.content.Context;

public final class SharedClientHolder {
    public static final SharedClientHolder INSTANCE;
    public PackageManagerWrapper client;

    public static PackageManagerWrapper getClient(Context context) {
        SharedClientHolder holder = INSTANCE;
        synchronized (holder) {
            if (holder.client == null) {
                // The wrapper is cached beyond this call, so the application context is preferred;
                // the given context is kept only when that is null.
                if (context.getApplicationContext() != null) {
                    context = context.getApplicationContext();
                }

                holder.client = new PackageManagerWrapper(context);
            }
            return holder.client;
        }
    }

    static {
        SharedClientHolder holder = new SharedClientHolder();
        holder.client = null;
        INSTANCE = holder;
    }
}
