package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Binds OsmAnd's AIDL service of the package chosen as GPS app, registers initListener for its
 * start-up callback and runs the queued requests once OsmAnd is initialized. A dropped binding is
 * released and bound again.
 */
public final class CallbackHolder {
    public static String currentPackage = "";

    public final Context context;
    public final OsmAndNavController listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList pendingActions = new ArrayList();
    public final OsmAndCallbackStub initListener = new OsmAndCallbackStub(this);
    public final OsmAndServiceConnection connection = new OsmAndServiceConnection(this);
    public RemoteCallbackInterface service;
    public boolean binding, retrying, initialized, released;

    public CallbackHolder(Context context, OsmAndNavController listener) {
        this.context = context;
        this.listener = listener;
    }

    public boolean isAvailable() {
        return service != null && service.asBinder().isBinderAlive();
    }

    /** Binds unless bound or binding already; false when OsmAnd's service cannot be bound. */
    public boolean bind() {
        released = false;
        if (service != null || binding) return true;
        binding = context.bindService(new Intent("net.osmand.aidl.OsmandAidlServiceV2").setPackage(currentPackage),
                connection, Context.BIND_AUTO_CREATE);
        return binding;
    }

    public void release() {
        if (service != null || binding) context.unbindService(connection);
        service = null;
        binding = false;
        initialized = false;
        released = true;
    }

    public static void scheduleRebind(CallbackHolder holder) {
        if (holder.retrying) return;
        holder.retrying = true;
        holder.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                holder.retrying = false;
                holder.bind();
            }
        }, 5000L);
    }

    /** OsmAnd refused the binding: the queued requests fall back at once. */
    public void onBindingFailed() {
        ArrayList queued = new ArrayList(pendingActions);
        pendingActions.clear();
        for (Object queuedTask : queued) {
            PendingTask pendingTask = (PendingTask) queuedTask;
            handler.removeCallbacks(pendingTask.timeout);
            pendingTask.fallback.run();
        }
    }
}
