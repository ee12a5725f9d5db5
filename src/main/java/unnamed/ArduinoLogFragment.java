package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorbevo.motomedialink.R;

import java.util.ArrayList;

/**
 * The controller log: the lines the controller sent (ARDUINO_LOG), newest first. The activity's
 * receiver adds them, at most 199, with their time when showTimestamps is set.
 */
public class ArduinoLogFragment extends BaseFragment {
    public final ArrayList<String> entries = new ArrayList<>();
    public boolean showTimestamps = true;
    public TextView logView;

    public ArduinoLogFragment() {
        screenId = 25;
        title = "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_arduino_log, container, false);
        logView = view.findViewById(R.id.arduinoLogText);
        refresh();
        return view;
    }

    @Override
    public void refresh() {
        if (logView != null) {
            logView.setText(String.join("\n", entries));
        }
    }
}
