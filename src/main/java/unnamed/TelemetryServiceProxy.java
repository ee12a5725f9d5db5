package unnamed;

import android.os.IBinder;

/**
 * Adds no calls of its own. All behaviour comes from RemoteCreator.
 */
public final class TelemetryServiceProxy extends RemoteCreator
{

    public TelemetryServiceProxy(IBinder binder, String descriptor, int stubType)
    {
        super(binder, descriptor, stubType);
    }



}
