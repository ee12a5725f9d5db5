/*
 * Subclasses the platform GNSS status callback without overriding any of its methods.
 */
package unnamed;

import android.location.GnssStatus;

public final class GnssStatusCallback extends GnssStatus.Callback {}
