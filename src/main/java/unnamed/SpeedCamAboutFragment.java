/*
 * Shows the last update time and record count of the camera data, plus an HTML notice with links.
 * onScreenStart calls refresh, which does nothing until onCreateView has assigned both text views.
 * Every click handler leads to the same activity call.
 */
package unnamed;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Speed camera database info screen. refresh fills the two text views created in
 * createView.
 */
public class SpeedCamAboutFragment extends BaseFragment {
    /**
     * Epoch milliseconds; 0 means never updated and shows the Not_updated text.
     */
    public long lastUpdateTime;
    /**
     * Shown together with the date in the database line.
     */
    public long recordCount;
    public TextView updateDateView;
    public TextView speedcamTextView;

    public SpeedCamAboutFragment() {
        this.screenId = 45;
    }

    @Override public final void onScreenStart() {
        refresh();
    }

    @Override public final void refresh() {
        TextView dateView = this.updateDateView;
         // Returns early when called before onCreateView has run.
         if (dateView == null || this.speedcamTextView == null) return;
        // A nonzero time is formatted as day/month/year hours:minutes in the default locale and
        // time zone.
        String updateDate = this.lastUpdateTime == 0L ? getString(R.string.Not_updated) : new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(new Date(this.lastUpdateTime));
        // The date string and the record count fill, in that order, the two arguments of the
        // format resource.
        dateView.setText(getResources().getString(R.string.Data_base__La_Radio_BBS___, new Object[]{updateDate, this.recordCount}));
        // Flag 0 is the legacy HTML mode; the resulting spans carry the links.
        this.speedcamTextView.setText(Html.fromHtml(getString(R.string.The_Moto_Media_Link_application_uses_the__La_Radio_BBS__speedcam_database), 0));
    }

    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_about_speedcam, container, false);
        view.setOnTouchListener(touchListener);
        this.updateDateView = view.findViewById(R.id.aboutSpeedcamUpdateDate);
        this.speedcamTextView = view.findViewById(R.id.aboutSpeedcamText);
        // Lets the links in the HTML set by refresh respond to taps.
        this.speedcamTextView.setMovementMethod(LinkMovementMethod.getInstance());
        this.speedcamTextView.setOnTouchListener(touchListener);
        return view;
    }

    /**
     * A touch, OK, previous and a long OK all do the same thing: they show the speed cams screen
     * while the fragment is attached.
     */
    @Override public final void onViewClick(View view, float x) {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.showSpeedCamsScreen(true);
        }
    }

    @Override public final void onOkClick() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.showSpeedCamsScreen(true);
        }
    }

    @Override public final void onPrevClick() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.showSpeedCamsScreen(true);
        }
    }

    @Override public final void onOkLongClick() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.showSpeedCamsScreen(true);
        }
    }
}
