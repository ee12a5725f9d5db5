package unnamed;

import android.os.IBinder;

/**
 * Adds no calls of its own. All behaviour comes from RemoteCreator.
 */
public final class MapDelegateProxy extends RemoteCreator
{

    public MapDelegateProxy(IBinder binder, String descriptor, int stubType)
    {
        super(binder, descriptor, stubType);
    }



}
