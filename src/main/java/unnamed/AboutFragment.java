/*
 * Shows the app version and either the controller's firmware version or a not-connected message.
 * refreshFirmwareVersion stores the values, and refresh writes them to the views once onCreateView
 * has found those views.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorbevo.motomedialink.R;

/** About: the app's version and the connected controller's firmware version. */
public class AboutFragment extends BaseFragment {
    public String appVersion = "";
    public String firmwareVersion = "";
    public TextView appVersionView;
    public TextView firmwareVersionView;

    public AboutFragment() {
        screenId = 26;
        title = "";
    }

    /** config is the controller's last PING, null while none came. */
    public final void refreshFirmwareVersion(String appVersion, FirmwareConfig config) {
        this.appVersion = appVersion;
        // A null config, or a config whose versionName is null, leaves firmwareVersion null.
        // refresh shows that as not connected.
        this.firmwareVersion = config == null ? null : config.versionName;
        refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_about, container, false);
        view.setOnTouchListener(touchListener);
        appVersionView = view.findViewById(R.id.aboutAppVersion);
        firmwareVersionView = view.findViewById(R.id.aboutFirmwareVersion);
        refresh();
        return view;
    }

    @Override
    public void refresh() {
        // Skips the update before the views exist. The fields keep their values until onCreateView
        // calls refresh itself.
        if (appVersionView == null) return;
        appVersionView.setText(getString(R.string.App_version__s, appVersion));
        firmwareVersionView.setText(firmwareVersion == null ? getString(R.string.MMLink_Controller_not_connected) : getString(R.string.Firmware_version__s, firmwareVersion));
    }
}
