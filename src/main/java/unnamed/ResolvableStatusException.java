/*
 * StatusException subtype that only passes its status to the superclass.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class ResolvableStatusException extends StatusException
{
    public ResolvableStatusException(Status status)
    {
        super(status);
    }
}
