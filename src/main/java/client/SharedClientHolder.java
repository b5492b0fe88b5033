package client;

import D3.j_2;

import android.content.Context;

public final class SharedClientHolder {
    public static final SharedClientHolder INSTANCE;
    public j_2 client;

    public static j_2 getClient(Context context) {
        SharedClientHolder holder = INSTANCE;
        // Locking on INSTANCE ensures that concurrent first calls create only one client.
        synchronized (holder) {
            if (holder.client == null) {
                // The application context is preferred, falling back to the given one. After the
                // client exists, later context arguments are ignored.
                if (context.getApplicationContext() != null) {
                    context = context.getApplicationContext();
                }

                holder.client = new j_2(context, 10, false);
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
