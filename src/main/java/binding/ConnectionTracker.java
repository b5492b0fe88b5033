/*
 * Keeps one process-wide tracker, created lazily, that routes service binds and unbinds.
 * bindService labels the caller with the context's class name and hands off to bindInternal
 * without an executor. bindInternal refuses explicit components in stopped packages and binds zzt
 * connections straight away. It records any other connection in the map before binding and drops
 * the entry again if the bind throws or returns false. unbindService unbinds the stored entry when
 * there is one, removes it, and ignores the three unbind exceptions it catches.
 */
package binding;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.zzt;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import client.SharedClientHolder;

/**
 * Tracks ServiceConnections bound through it so each can be unbound through the same map entry.
 * zzt connections are never stored.
 */
public final class ConnectionTracker {
    public static final Object lock = new Object();
    public static volatile ConnectionTracker instance;
    /**
     * Each tracked connection is stored as both key and value, so unbindService passes the same
     * object it was bound with.
     */
    public final ConcurrentHashMap connections = new ConcurrentHashMap();

    /**
     * Double-checked locking: the outer check skips the lock once the tracker exists, and the
     * inner one stops two racing threads from each creating one.
     */
    public static ConnectionTracker getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ConnectionTracker();
                }
            }
        }
        ConnectionTracker connectionTracker = instance;
        Preconditions.checkNotNull(connectionTracker);
        return connectionTracker;
    }

    public final boolean bindService(Context context, Intent intent, ServiceConnection serviceConnection, int flags) {
        String name = context.getClass().getName();
        return bindInternal(context, name, intent, serviceConnection, flags, null);
    }

    public final void unbindService(Context context, ServiceConnection serviceConnection) {
        // zzt connections are never put in the map, so they are unbound directly.
        if (serviceConnection instanceof zzt) {
            try {
                context.unbindService(serviceConnection);
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {
            }
        } else {
            ConcurrentHashMap concurrentHashMap = this.connections;
            if (concurrentHashMap.containsKey(serviceConnection)) {
                // The finally removes the entry even when unbindService throws something other
                // than the three caught types, so a failed unbind never leaves it tracked.
                try {
                    try {
                        context.unbindService((ServiceConnection) concurrentHashMap.get(serviceConnection));
                    } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {
                    }
                } finally {
                    concurrentHashMap.remove(serviceConnection);
                }
            } else {
                // Connections not in the map, such as ones never bound here or already unbound,
                // are still passed to unbindService, with the same exceptions swallowed.
                try {
                    context.unbindService(serviceConnection);
                } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {
                }
            }
        }
    }

    public final boolean bindInternal(Context context, String callerName, Intent intent, ServiceConnection serviceConnection, int flags, Executor executor) {
        boolean bindService;
        // Only intents with an explicit component get the stopped-package check; implicit intents
        // go straight to binding.
        ComponentName component = intent.getComponent();
        if (component != null) {
            String packageName = component.getPackageName();
            try {
                // FLAG_STOPPED is the stopped-package bit named in the log below; binding to such
                // a package is refused. A package that is not installed falls through and the bind
                // is attempted.
                if ((SharedClientHolder.getClient(context).getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_STOPPED) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (serviceConnection instanceof zzt) {
            // The executor overload of Context.bindService needs API 29 (Q); below that, or with
            // no executor, the executor is dropped.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || executor == null) {
                return context.bindService(intent, serviceConnection, flags);
            }
            return context.bindService(intent, flags, executor, serviceConnection);
        }
        ConcurrentHashMap concurrentHashMap = this.connections;
        // putIfAbsent returns null on first use and returns the same object on a repeat bind, so
        // the warning below fires only when a different but equal object already holds the key.
        ServiceConnection existing = (ServiceConnection) concurrentHashMap.putIfAbsent(serviceConnection, serviceConnection);
        if (existing != null && serviceConnection != existing) {
            Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, callerName, intent.getAction()));
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && executor != null) {
                bindService = context.bindService(intent, flags, executor, serviceConnection);
            } else {
                bindService = context.bindService(intent, serviceConnection, flags);
            }
        } catch (Throwable th) {
            concurrentHashMap.remove(serviceConnection, serviceConnection);
            throw th;
        }
        // A refused bind leaves no entry, so a later unbindService takes the untracked path.
        if (!bindService) {
            concurrentHashMap.remove(serviceConnection, serviceConnection);
            return false;
        }
        return bindService;
    }
}
