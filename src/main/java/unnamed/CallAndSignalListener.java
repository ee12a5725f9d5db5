/*
 * Routes telephony callbacks to one of two hosts, chosen by kind. With kind 1 the target is the
 * service, and call-state changes become intents carrying an "intent" extra, handed to
 * bringToFront. The service's inCall flag ties a ringing call to its later idle state. With kind 0
 * the target is the main activity, which receives signal strength updates. Any other pairing of
 * callback and kind falls back to the default listener behaviour.
 */
package unnamed;

import android.content.ContextWrapper;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.services.MainService;

public final class CallAndSignalListener extends PhoneStateListener {
    /**
     * 1 selects call-state handling and 0 selects signal-strength handling. The target must be of
     * the matching class, because each handler casts it without checking.
     */
    public final int kind;
    public final ContextWrapper target;

    public CallAndSignalListener(ContextWrapper target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override // android.telephony.PhoneStateListener
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (this.kind) {
            case 1:
                super.onCallStateChanged(state, incomingNumber);
                MainService mainService = (MainService) this.target;
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        // END_CALL is sent only if an earlier ringing state set inCall. Clearing
                        // it makes the event fire once per call.
                        if (mainService.inCall) {
                            mainService.inCall = false;
                            Intent endCallIntent = new Intent();
                            endCallIntent.putExtra("intent", "com.lorbevo.motomedialink.END_CALL");
                            mainService.bringToFront(endCallIntent);
                            return;
                        }
                        return;
                    case TelephonyManager.CALL_STATE_RINGING:
                        // A ringing call is reported only when the service's own isInPhoneCall
                        // agrees, and the caller's number travels as the phonenumber extra.
                        if (mainService.isInPhoneCall()) {
                            mainService.inCall = true;
                            Intent incomingCallIntent = new Intent();
                            incomingCallIntent.putExtra("intent", "com.lorbevo.motomedialink.INCOMING_CALL");
                            incomingCallIntent.putExtra("phonenumber", incomingNumber);
                            mainService.bringToFront(incomingCallIntent);
                            return;
                        }
                        return;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        // Off-hook does not set inCall, so an outgoing call alone produces no
                        // END_CALL when it goes idle.
                        if (mainService.isInPhoneCall()) {
                            Intent outgoingCallIntent = new Intent();
                            outgoingCallIntent.putExtra("intent", "com.lorbevo.motomedialink.OFFHOOK_CALL");
                            mainService.bringToFront(outgoingCallIntent);
                            return;
                        }
                        return;
                    default:
                        return;
                }
            default:
                super.onCallStateChanged(state, incomingNumber);
                return;
        }
    }

    @Override // android.telephony.PhoneStateListener
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        switch (this.kind) {
            case 0:
                MainActivity.updateSignalStrength((MainActivity) this.target, signalStrength);
                return;
            default:
                super.onSignalStrengthsChanged(signalStrength);
                return;
        }
    }
}
