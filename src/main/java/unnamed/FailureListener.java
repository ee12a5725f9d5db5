/*
 * Callback that receives a Play services ConnectionResult on failure.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public interface FailureListener {
    void onFailure(ConnectionResult result);
}
