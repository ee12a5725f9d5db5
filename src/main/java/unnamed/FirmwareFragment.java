/*
 * Shows the controller's firmware config as six rows: five values and a save row. refreshViews
 * marks the row at selectedIndex by swapping its background and text colours. The key handlers
 * either move selectedIndex or change the selected value in firmwareConfig, then redraw. save
 * builds a CONFIG line from firmwareConfig and sends it as a local ARDUINO_SEND_DATA broadcast. It
 * then shows a dialog and posts DispatchTask kind 2 three seconds later. The handlers read
 * firmwareConfig without a null check, so it must be set before any key arrives.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.R;

/**
 * The controller's firmware settings (a copy of MainActivity.mmLinkConnection that SettingsFragment
 * puts in firmwareConfig). Next/previous move over the rows, the wheel right/left steps the value,
 * OK on the last row sends the settings to the controller; DispatchTask kind 2 then checks them
 * against the controller's next PING.
 */
public class FirmwareFragment extends BaseFragment {
    /**
     * A single shared instance, so selectedIndex and firmwareConfig persist between visits unless
     * someone resets them.
     */
    public static final FirmwareFragment instance = new FirmwareFragment();

    public FirmwareConfig firmwareConfig;
    public int selectedIndex;
    /**
     * Indexes 0 to 4 match the cases in step, and the save row must stay last. Reordering the
     * array breaks both.
     */
    public final int[] rowIds = {R.id.firmwareMode, R.id.firmwareLayout, R.id.firmwareSensitivity,
            R.id.firmwareTimeout, R.id.firmwareOptions, R.id.firmwareSave};

    public FirmwareFragment() {
        screenId = 27;
        title = "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_firmware, container, false);
        rootView = view;
        // Does nothing until firmwareConfig is set, so the rows keep their inflated text.
        refreshViews();
        return view;
    }

    public final void refreshViews() {
        View root = rootView;
        FirmwareConfig config = firmwareConfig;
        if (root == null || config == null) return;
        ((TextView) root.findViewById(R.id.firmwareVersion)).setText(config.deviceName + " " + config.versionName);
        ((TextView) root.findViewById(R.id.firmwareMode)).setText(getString(R.string.Mode__d, config.mode));
        ((TextView) root.findViewById(R.id.firmwareLayout)).setText(getString(R.string.Layout__d, config.layout));
        ((TextView) root.findViewById(R.id.firmwareSensitivity)).setText(getString(R.string.Sensitivity__d, config.sensitivity));
        ((TextView) root.findViewById(R.id.firmwareTimeout)).setText(getString(R.string.Timeout__d, config.timeout));
        ((TextView) root.findViewById(R.id.firmwareOptions)).setText(getString(R.string.Options__d, config.options));
        // Firmware before 214 keeps no options.
        root.findViewById(R.id.firmwareOptions).setVisibility(config.versionCode < 214 ? View.GONE : View.VISIBLE);
        // Exactly one row, the one at selectedIndex, gets the inverted colours.
        for (int i = 0; i < rowIds.length; i++) {
            TextView row = root.findViewById(rowIds[i]);
            row.setBackgroundColor(requireContext().getColor(i == selectedIndex ? R.color.main_color1 : R.color.bg_color));
            row.setTextColor(requireContext().getColor(i == selectedIndex ? R.color.bg_color : R.color.main_color2));
        }
    }

    @Override
    public void onNextClick() {
        // From 5 (save) this wraps to 0. From 3, the result is 4, but on firmware older than 214
        // it skips to 5. It never passes the end because options is not the last row.
        selectedIndex = (selectedIndex + 1) % rowIds.length;
        // The options row is skipped while hidden.
        if (rowIds[selectedIndex] == R.id.firmwareOptions && firmwareConfig.versionCode < 214) selectedIndex++;
        refreshViews();
    }

    @Override
    public void onPrevClick() {
        selectedIndex = (selectedIndex + rowIds.length - 1) % rowIds.length;
        // From 0 this wraps to 5. From 5, the result is 4, but on firmware older than 214 it drops
        // to 3.
        if (rowIds[selectedIndex] == R.id.firmwareOptions && firmwareConfig.versionCode < 214) selectedIndex--;
        refreshViews();
    }

    @Override
    public void onWheelRightClick() {
        step(1);
    }

    @Override
    public void onWheelLeftClick() {
        step(-1);
    }

    public final void step(int delta) {
        FirmwareConfig config = firmwareConfig;
        switch (selectedIndex) {
            // Values are floored at 0 but have no upper limit here.
            case 0: config.mode = Math.max(0, config.mode + delta); break;
            case 1: config.layout = Math.max(0, config.layout + delta); break;
            case 2: config.sensitivity = Math.max(0, config.sensitivity + delta); break;
            case 3: config.timeout = Math.max(0, config.timeout + delta); break;
            case 4: config.options = Math.max(0, config.options + delta); break;
            // The save row has no value to step.
            default: return;
        }
        refreshViews();
    }

    @Override
    public void onOkClick() {
        // OK acts only on the save row.
        if (rowIds[selectedIndex] == R.id.firmwareSave) save();
    }

    /** Sends CONFIG=mode=layout=sensitivity=timeout[=options] and checks the next PING 3 s later. */
    public final void save() {
        MainActivity activity = getHostActivity();
        FirmwareConfig config = firmwareConfig;
        String data = "CONFIG=" + config.mode + "=" + config.layout + "=" + config.sensitivity + "=" + config.timeout;
        Intent intent = new Intent("com.lorbevo.motomedialink.ARDUINO_SEND_DATA");
        // Mode 1, layout 2, sensitivity 3, timeout 4 and options 5 send "CONFIG=1=2=3=4=5" on
        // firmware 214 and later, and "CONFIG=1=2=3=4" before that.
        intent.putExtra("data", config.versionCode < 214 ? data : data + "=" + config.options);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        // The dialog cannot be cancelled by the user and is handed to DispatchTask along with the
        // config.
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(R.string.Saving_firmware_configuration___).setCancelable(false).show();
        activity.handler.postDelayed(new DispatchTask(activity, dialog, config, 2), 3000L);
    }
}
