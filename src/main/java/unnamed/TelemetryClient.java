/*
 * Configures a client of a for the client telemetry service. The constructor passes the context,
 * looper, settings and both listeners up with a fixed 270. The overrides supply fixed strings, a
 * fixed number, a feature array, an empty Bundle and a binder wrapper.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import java.util.Objects;

public final class TelemetryClient extends com.google.android.gms.common.internal.a {

    public final TelemetryOptions telemetryOptions;

    public TelemetryClient(Context context, Looper looper, TintDelegate settings, TelemetryOptions telemetryOptions, ConnectionListener callbacks, ConnectionListener failedListener) {
        super(context, looper, 270, settings, callbacks, failedListener);
        this.telemetryOptions = telemetryOptions;
    }

    @Override
    public final int j() {
        return 203400000;
    }

    @Override
    public final IInterface l(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // queryLocalInterface returns the in-process implementation when the binder is local.
        // Otherwise the remote binder is wrapped in a new proxy under the same descriptor.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        return queryLocalInterface instanceof TelemetryServiceProxy ? (TelemetryServiceProxy) queryLocalInterface : new TelemetryServiceProxy(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 0);
    }

    @Override
    public final RolloutVersion[] n() {
        return ChainSolver.REQUIRED_FEATURES;
    }

    @Override
    public final Bundle o() {
        // Throws NullPointerException when no options were supplied; the options add nothing to
        // the returned Bundle.
        Objects.requireNonNull(this.telemetryOptions);
        return new Bundle();
    }

    @Override
    public final String q() {
        // The same descriptor that l queries on the binder.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String r() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean s() {
        return true;
    }
}
