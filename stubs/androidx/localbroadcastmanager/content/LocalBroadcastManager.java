/*
 * Stand-in for androidx.localbroadcastmanager (not served by Maven Central): delivers broadcasts
 * in-process, at once, to each registered receiver whose filter matches the intent.
 */
package androidx.localbroadcastmanager.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

public final class LocalBroadcastManager {

    private static LocalBroadcastManager instance;

    private final Context context;
    private final List<BroadcastReceiver> receivers = new ArrayList<>();
    private final List<IntentFilter> filters = new ArrayList<>();

    private LocalBroadcastManager(Context context) {
        this.context = context;
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new LocalBroadcastManager(app);
        }
        return instance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.add(receiver);
        filters.add(filter);
    }

    /**
     * This delivers to matching receivers at once, on the calling thread, before returning. The
     * library's sendBroadcast only queues the intent for the main thread; its sendBroadcastSync
     * delivers at once.
     */
    public boolean sendBroadcast(Intent intent) {
        List<BroadcastReceiver> matched = new ArrayList<>();
        synchronized (this) {
            for (int i = 0; i < filters.size(); i++) {
                if (filters.get(i).match(context.getContentResolver(), intent, false, "LocalBroadcastManager") >= 0) {
                    matched.add(receivers.get(i));
                }
            }
        }
        for (BroadcastReceiver receiver : matched) {
            receiver.onReceive(context, intent);
        }
        return !matched.isEmpty();
    }
}
