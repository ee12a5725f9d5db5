/*
 * Declares an availability check for a provider authority and a result code per type.
 */
package unnamed;

import android.content.Context;

public interface ResultProvider {
    int checkAvailability(Context context, String providerAuthority, boolean connectToProvider);

    int getResultCode(Context context, String type);
}
