/*
 * Routes one kind of activity event to the host ViewModel. The kind fixed at construction decides
 * how the incoming object is cast and which dispatch method runs. Every branch does nothing unless
 * the host reports it is attached.
 */
package unnamed;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import androidx.core.util.Consumer;

public final class ActivityEventConsumer implements Consumer
{
    /**
     * 0 means a Configuration, 1 a trim-level Integer and 2 multi-window info; any other value is
     * treated as picture-in-picture info, so an event of another type throws ClassCastException.
     */
    public final int kind;
    public final ViewModel host;

    public ActivityEventConsumer(ViewModel host, int kind)
    {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void accept(Object event)
    {
        switch (kind)
        {
            case 0:
                Configuration config = (Configuration) event;
                if (host.isAttached()) host.dispatchConfigurationChanged(false);
                break;
            case 1:
                Integer val = (Integer) event;
                // Only TRIM_MEMORY_COMPLETE forwards a low-memory dispatch; every other trim level
                // is ignored.
                if (host.isAttached() && val.intValue() == ComponentCallbacks2.TRIM_MEMORY_COMPLETE)
                {
                    host.dispatchLowMemory(false);
                }
                break;
            case 2:
                MultiWindowModeInfo inner = (MultiWindowModeInfo) event;
                if (host.isAttached())
                {
                    boolean isInMultiWindowMode = inner.isInMultiWindowMode;
                    host.dispatchMultiWindowModeChanged(false);
                }
                break;
            default:
                PipModeInfo state = (PipModeInfo) event;
                if (host.isAttached())
                {
                    boolean isInPipMode = state.isInPipMode;
                    host.dispatchPipModeChanged(false);
                }
        }
    }
}
