/*
 * Shows a parking screen whose text follows parkingMode: 0 shows the plain parking string, and any
 * other value shows the formatted mode string with that number. onCreateView inflates the layout,
 * sends touches to touchListener and calls refresh. refresh can run again whenever parkingMode
 * changes.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorbevo.motomedialink.R;

/**
 * The parking screen the controller opens (OPENPARKING, OPENPARKING1, OPENPARKING2 give mode 0, 1
 * and 2) and closes (DISABLEPARKING).
 */
public class ParkingFragment extends BaseFragment {
    public int parkingMode;
    public TextView modeView;

    public ParkingFragment() {
        screenId = 28;
        title = "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_parking, container, false);
        view.setOnTouchListener(touchListener);
        modeView = view.findViewById(R.id.parkingMode);
        // refresh runs after modeView is found, so a mode set before the view existed shows at
        // once.
        refresh();
        return view;
    }

    @Override
    public void refresh() {
        // Before onCreateView modeView is null and nothing happens. With mode 2, the format string
        // receives 2.
        if (modeView != null) {
            modeView.setText(parkingMode == 0 ? getString(R.string.Parking) : getString(R.string.Parking_mode__d, parkingMode));
        }
    }
}
