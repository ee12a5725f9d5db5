/*
 * Keeps the activity's bluetoothHeadset field in step with the Bluetooth headset profile proxy.
 * The field is set when the HEADSET service connects and cleared when it disconnects; other
 * profiles are ignored.
 */
package unnamed;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;

import com.lorbevo.motomedialink.MainActivity;

public final class HeadsetServiceListener implements BluetoothProfile.ServiceListener {

    public final MainActivity activity;

    public HeadsetServiceListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(int profile, BluetoothProfile proxy) {
        if (profile == BluetoothProfile.HEADSET) {
            activity.bluetoothHeadset = (BluetoothHeadset) proxy;
        }
    }

    @Override
    public final void onServiceDisconnected(int profile) {
        if (profile == BluetoothProfile.HEADSET) {
            // After a disconnect the field is null, so readers must check it before use.
            activity.bluetoothHeadset = null;
        }
    }
}
