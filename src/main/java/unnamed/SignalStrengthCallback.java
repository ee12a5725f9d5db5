/*
 * Passes each signal strength change from the telephony callback on to MainActivity's static
 * updater, together with the activity it was built with.
 */
package unnamed;

import android.telephony.SignalStrength;
import android.telephony.TelephonyCallback;

import com.lorbevo.motomedialink.MainActivity;

public final class SignalStrengthCallback extends TelephonyCallback implements TelephonyCallback.SignalStrengthsListener {

    public final MainActivity activity;
    
    public SignalStrengthCallback(MainActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Runs on the executor given when the callback was registered, which need not be the main
     * thread.
     */
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        MainActivity.updateSignalStrength(activity, signalStrength);
    }
}
