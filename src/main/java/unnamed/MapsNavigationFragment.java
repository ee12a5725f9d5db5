package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MapsNavigationFragment extends BaseFragment {
    /**
     * Finds times like "9:41" or "12:30 p.m."; the suffix is optional, so "14:07" also matches.
     * Example: "Arrive 9:41 a.m. ETA" gives "9:41 a.m.".
     */
    public static final Pattern TIME_PATTERN = Pattern.compile("\\d{1,2}:\\d{2}(\\s[ap]\\.\\s?m\\.)?");
    /**
     * Starts empty, so updateNavigationInfo can split it before any info arrives; "" splits to one
     * empty part.
     */
    public String navigationInfo = "";
    public Bitmap mapBitmap;
    public String mapImageName;
    public TextView firstLineText;
    public TextView secondLineText;
    public TextView durationText;
    public TextView distanceText;
    public TextView arrivalText;
    public ImageView mapImage;

    public MapsNavigationFragment() {
        super.screenId = 3;
        super.title = "";
    }

    public final void showStopNavigationDialog() {
        MainActivity activity = getHostActivity();
        if (activity == null) return;
        MainState provider = activity.screenProvider;
        NavigationDialog dialog = provider.navigationDialog;
        // The dialog is created on first use, kept on the shared provider and reused later.
        if (dialog == null) {
            provider.navigationDialog = dialog = new NavigationDialog();
        }
        String message = activity.getString(R.string.Stop_current_navigation_);

        dialog.message = message;
        dialog.positiveListener = new MenuActionListener(activity, 3);
        dialog.negativeListener = new MenuActionListener(activity, 4);
        dialog.neutralListener = new MenuActionListener(activity, 5);
        dialog.cancelable = true;
        dialog.show();
        NavigationDialog nav = provider.navigationDialog;
        if (nav == null) {
            provider.navigationDialog = nav = new NavigationDialog();
        }
        activity.switchScreen(nav, true, false, false);
    }

    public final void launchMapsApp() {
        MainActivity activity = getHostActivity();
        if (activity == null) return;
        // This is null when the Maps package is not installed; the tap then does nothing.
        Intent mapsIntent = activity.getPackageManager().getLaunchIntentForPackage("com.google.android.apps.maps");
        if (mapsIntent != null) {
            mapsIntent.addCategory("android.intent.category.LAUNCHER");
            activity.startActivity(mapsIntent); // Launch Maps
        }
    }

    @Override
    public final void onViewClick(View view, float x) {

        // Left half of the view = stop navigation, right half = open Maps app
        Rect hitRect = new Rect();
        View cv = this.rootView;
        // With no content view there is no width to split, so the touch is ignored.
        if (cv == null) return;
        cv.getHitRect(hitRect);
        // Example: a hit rect from 0 to 800 gives 400; x = 400 still counts as the left half.
        float half = (float) (hitRect.right - hitRect.left) / 2.0f;
        if (x <= half) {
            showStopNavigationDialog();
        } else {
            launchMapsApp();
        }
    }

    @Override
    public final void refresh() {
        if (isViewReady()) updateNavigationInfo();
    }

    public final void updateNavigationInfo() {
        // Every field is cleared first so parts missing from this update don't keep old text.
        this.firstLineText.setText("");
        this.secondLineText.setText("");
        this.durationText.setText("");
        this.distanceText.setText("");
        this.arrivalText.setText("");

        // Parse navigation info: parts separated by #
        String[] splited = this.navigationInfo.split("#");
        if (splited.length > 0) {
            this.firstLineText.setText(splited[0]);
        }
        if (splited.length > 1) {
            this.secondLineText.setText(splited[1]);
        }
        if (splited.length > 2) {
            String[] info = splited[2].split("·"); // "duration · distance · arrival"
            for (int i = 0; i < info.length; i++) {
                info[i] = info[i].trim();
            }

            // With three or more parts, position alone decides; parts after the third are ignored.
            if (info.length >= 3) {
                this.durationText.setText(info[0]);
                this.distanceText.setText(info[1]);
                this.arrivalText.setText(extractTimeWithAmPm(info[2])); // keep only the time part
            } else {
                // Fewer parts: classify each one by its content
                for (String str : info) {
                    // A part goes to the first test it matches, so "min" and "h" are checked
                    // before "m" and "12 min" counts as duration, not distance; ":" is checked
                    // before "m" too, so "9:41 p.m." counts as arrival.
                    if (str.contains("min") || str.contains("h")) {
                        this.durationText.setText(str);
                    } else if (str.contains(":")) {
                        this.arrivalText.setText(extractTimeWithAmPm(str)); // keep only the time part
                    } else if (str.contains("km") || str.contains("m")) {
                        this.distanceText.setText(str);
                    }
                }
            }
        }
        // The map image is refreshed on every update, whatever the text held.
        this.mapImage.setImageBitmap(this.mapBitmap);
    }

    @Override
    public final void onPrevClick() {
        showStopNavigationDialog();
    }

    @Override
    public final void onNextClick() {
        launchMapsApp();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the caller adds the returned view to the container.
        View view = inflater.inflate(R.layout.view_maps_navigation, container, false);
        view.setOnTouchListener(touchListener);
        this.firstLineText = view.findViewById(R.id.dti); // Find firstLineText by ID "dti"
        this.secondLineText = view.findViewById(R.id.texti); // Find secondLineText by ID "texti"
        this.durationText = view.findViewById(R.id.nav_duration); // Find durationText by ID "nav_duration"
        this.distanceText = view.findViewById(R.id.nav_distance); // Find distanceText by ID "nav_distance"
        this.arrivalText = view.findViewById(R.id.nav_arrival); // Find arrivalText by ID "nav_arrival"
        this.mapImage = view.findViewById(R.id.image); // Find mapImage by ID "image"
        this.firstLineText.setText("");
        this.secondLineText.setText("");
        this.durationText.setText("");
        this.distanceText.setText("");
        this.arrivalText.setText("");
        // Resource 0 clears the image until the first update supplies a bitmap.
        this.mapImage.setImageResource(0);
        return view;
    }

    // Returns the first time found in the text (with an optional "a.m."/"p.m." suffix),
    // or the text itself when it contains no time
    private String extractTimeWithAmPm(String timeText) {
        // Try to find time pattern in the text using Matcher
        Matcher matcher = TIME_PATTERN.matcher(timeText);
        // find() searches anywhere in the text and returns only the first match.
        if (matcher.find()) {
            return matcher.group();
        }
        
        // If no pattern found, return the original text
        return timeText;
    }
}
