package unnamed;

import com.google.android.gms.common.ConnectionResult;

/** Hears how binding to a Play service went. */
public interface ProgressListener {
    void onResult(ConnectionResult connectionResult);
}
