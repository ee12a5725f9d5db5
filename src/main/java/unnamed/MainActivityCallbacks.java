/*
 * Acts on the host fragment's MainActivity when a position or a text message is picked. A positive
 * position opens the address input screen with a ContactPickerListener, and a message starts voice
 * navigation, is ignored, or is sent to Google Maps. Both do nothing when the host has no
 * activity.
 */
package unnamed;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.R;

public final class MainActivityCallbacks implements StringMessageListener, PositionListener {
    public final BaseFragment host;

    public MainActivityCallbacks(BaseFragment hostWhenPresentCall) {
        this.host = hostWhenPresentCall;
    }

    @Override
    public void onPositionSelected(int phoneNumber) {
        MainActivity cActivity = this.host.getHostActivity();
        if (cActivity != null) {
            // Zero or negative values are dropped; only positive ones open the input screen.
            if (phoneNumber > 0) {
                MainState sp = cActivity.screenProvider;
                sp.getInputScreen().setup(cActivity.getString(R.string.Enter_address_), "", new ContactPickerListener(cActivity, phoneNumber, 2));
                cActivity.switchScreen(sp.getInputScreen(), false, false, false);
                return;
            }
            return;
        }
    }

    @Override
    public void onMessage(String text) {
        MainActivity cActivity = this.host.getHostActivity();
        if (cActivity != null) {
            // text must not be null, since equals is called on it; "search" and "empty" are
            // reserved and any other string is used as a destination.
            if (text.equals("search")) {
                cActivity.startNavigationVoice(false);
            } else if (text.equals("empty")) {
                return;
            } else {
                cActivity.navigateGoogleMaps(text);
            }
        }
    }
}
