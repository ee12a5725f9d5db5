/*
 * Runs a trip meter that switches to a roadbook layout with a PDF when a file is chosen. GPS fixes
 * arrive through onLocationUpdate, which adds each distance to a resettable partial counter and to
 * a running total, then refreshes speed, heading and compass. Depending on selectedIndex, the user
 * corrects the partial counter in slow or fast steps or pages the PDF. A file name other than
 * "none" selects between two inflated layouts, and applyLayoutMode rebinds every display field to
 * the visible one. onCreate must build the location tracker before onCreateView, which starts or
 * stops tracking from gpsActive as restored by restoreCounters.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.R;
import com.lorbevo.motomedialink.roadbook.CompassView;

import org.json.JSONObject;

public class RoadbookFragment extends PdfFragment {

    public View tripmeterView;
    public View roadbookView;
    public TextView partialDistanceView;
    public TextView totalDistanceView;
    public TextView speedView;
    public TextView capView;
    public CompassView compassView;
    public LocationTracker locationTracker;
    /**
     * Distances are in metres: refreshDistanceText divides by 1000 and labels the result km. Only
     * partialDistance is stepped by the user; both grow with each location update.
     */
    public float partialDistance = 0f;
    public float totalDistance = 0f;
    public float speed;
    public float bearing;
    /**
     * 0 selects slow steps, 1 fast steps, 2 PDF paging; 2 is only reachable while a file is shown,
     * and applyLayoutMode resets it to 0 otherwise.
     */
    public int selectedIndex = 0;
    public ImageView upDownSlowIcon;
    public ImageView upDownFastIcon;
    public LinearLayout backPdfLayout;
    /** Whether GPS tracking is on; null until tracking has been started or stopped. */
    public Boolean gpsActive = null;
    /**
     * Run directly by setFileName, startTracking and stopTracking(true), and posted to handler2 by
     * scheduleRender and by location updates that add distance.
     */
    public final RoadbookStateSaver updateRunnable = new RoadbookStateSaver(this, 0);
    public final Handler handler2 = new Handler();
    public boolean useSmallLayout = false;
    public TickerRunnable roadbookListener = null;
    /**
     * 1 shows one decimal and multiplies each step by 10; any other value shows two decimals with
     * unscaled steps.
     */
    public int decimalMode = 2;

    /**
     * Sets the inherited screen settings; onCreateView inflates its own views and finds the PDF
     * view by pdfViewId.
     */
    public RoadbookFragment() {
        screenId = 41;
        title = "";
        folderName = "Roadbook";
        controlMode = 3;
        controlFlags = 0;
        layoutId = R.layout.view_roadbook;
        pdfViewId = R.id.rbPDFView;
    }

    /**
     * Sets uniform auto-sizing from 8 to 120 sp in 1 sp steps, through the platform method on API
     * 27 and later or through AutoSizeTextSetter on older devices; null, and any other view on an
     * older device, are left untouched.
     */
    public static void applyAutoSizeText(TextView view) {
        if (view == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            view.setAutoSizeTextTypeUniformWithConfiguration(8, 120, 1, TypedValue.COMPLEX_UNIT_SP);
        } else if (view instanceof AutoSizeTextSetter) {
            ((AutoSizeTextSetter) view).setAutoSizeTextTypeUniformWithConfiguration(8, 120, 1, TypedValue.COMPLEX_UNIT_SP);
        }
    }

    @Override
    public final void onPrevClick() {
        stepBack();
    }

    @Override
    public final void onNextClick() {
        // The next button cycles the selection like the wheel rather than stepping; a long press
        // steps instead (onNextLongClick).
        onWheelRightClick();
    }

    /** The roadbook's file list, to choose another file or none. */
    @Override
    public final void onOkClick() {
        ((MainActivity) getActivity()).showRoadbookFiles();
    }

    @Override
    public final void showPairedScreen() {
        // Passes the tracking flag and decimal mode to the measure fragment before calling it up.
        MainActivity activity = (MainActivity) getActivity();
        boolean active = gpsActive;
        activity.screenProvider.getMeasureFragment().saveRoadbookState(active, decimalMode);
        activity.screenProvider.callMeasureFragment(activity);
    }

    public final void onSlide(View bottomSheet, float slideOffset) {}

    @Override
    public final void refresh() {
        super.refresh();
        if (rootView == null) return;

        // A roadbook file is shown unless the file name is missing or "none".
        boolean smallLayout = fileName != null && !fileName.equals("none");

        // Layouts are swapped only on a change, so views are not rebound on every refresh.
        if (smallLayout != useSmallLayout) {
            applyLayoutMode(smallLayout);
        }

        if (useSmallLayout) {
            backPdfLayout.setVisibility(View.VISIBLE);
        }

        // Hide the header and status bar while a roadbook file is shown
        MainActivity activity = (MainActivity) getActivity();
        View hb = activity.headerBar;
        if (hb != null) hb.setVisibility(smallLayout ? View.GONE : View.VISIBLE);
        View sb = activity.statusBarView;
        if (sb != null) sb.setVisibility(smallLayout ? View.GONE : View.VISIBLE);

        // Redraws distance, speed and bearing in whichever layout is now bound.
        refreshSpeedAndBearing();
    }

    @Override
    public final void onNextLongClick() {
        stepForward();
    }

    @Override
    public final void stepBack() {
        // Index 2 pages the PDF back; 0 and 1 subtract a slow or fast step from the partial
        // distance.
        if (selectedIndex == 2) {
            super.stepBack();
        } else {
            decreaseDistance(selectedIndex == 1);
        }
    }

    @Override
    public final void stepForward() {
        if (selectedIndex == 2) {
            super.stepForward();
        } else {
            increaseDistance(selectedIndex == 1);
        }
    }

    @Override
    public final void onWheelLeftClick() {
        // Wraps below zero to the last index: with a file shown, 0 goes to 2; without one, 0 goes
        // to 1.
        int count = (fileName != null && !fileName.equals("none")) ? 3 : 2;
        if (--selectedIndex < 0) selectedIndex = count - 1;
        highlightButton(selectedIndex);
    }

    @Override
    public final void onWheelRightClick() {
        int count = (fileName != null && !fileName.equals("none")) ? 3 : 2;
        // Example without a file: count is 2, so 1 becomes (1 + 1) % 2 = 0.
        selectedIndex = (selectedIndex + 1) % count;
        highlightButton(selectedIndex);
    }

    @Override
    public final void scheduleRender() {
        // Removing before posting keeps at most one pending copy of updateRunnable on handler2,
        // however often this is called.
        handler2.removeCallbacks(updateRunnable);
        handler2.post(updateRunnable);
    }

    @Override
    public final void onDocumentLoaded() {
        renderTask.enabled = false;
        renderTask.primaryListener = new PdfEventListener(this);
        renderTask.secondaryListener = new PdfEventListener(this);
    }

    @Override
    public final void setFileName(String name) {
        super.setFileName(name);
        // Runs updateRunnable at once after the inherited name update.
        updateRunnable.run();
        boolean smallLayout = fileName != null && !fileName.equals("none");

        // PDF back and forward stepping is enabled only while a file is shown.
        forwardEnabled = smallLayout;
        backEnabled = smallLayout;

        // Before onCreateView the views are null; onCreateView then applies the layout from the
        // stored file name.
        if (tripmeterView != null && smallLayout != useSmallLayout) {
            applyLayoutMode(smallLayout);
        }
    }

    public final void applyLayoutMode(boolean smallLayout) {
        useSmallLayout = smallLayout;
        tripmeterView.setVisibility(smallLayout ? View.GONE : View.VISIBLE);
        roadbookView.setVisibility(smallLayout ? View.VISIBLE : View.GONE);

        // Index 2 (PDF paging) has no meaning without a file, so the selection falls back to slow
        // steps.
        if (!smallLayout && selectedIndex == 2) {
            selectedIndex = 0;
        }

        // Both layouts use the same view ids, so every display field is looked up again inside the
        // visible one; fields left pointing at the hidden layout would update views the user
        // cannot see.
        View activeView = smallLayout ? roadbookView : tripmeterView;
        partialDistanceView = activeView.findViewById(R.id.rbPartialDistance);
        totalDistanceView = activeView.findViewById(R.id.rbTotalDistance);
        speedView = activeView.findViewById(R.id.rbSpeed);
        capView = activeView.findViewById(R.id.rbCap);
        compassView = activeView.findViewById(R.id.ivCapCompass);
        upDownSlowIcon = activeView.findViewById(R.id.ivUpDownSlow);
        upDownFastIcon = activeView.findViewById(R.id.ivUpDownFast);

        // Chevron icons
        ImageView btnMinus = activeView.findViewById(R.id.ivChevronDown);
        ImageView btnPlus = activeView.findViewById(R.id.ivChevronUp);

        partialDistanceView.setOnClickListener(null);
        // New listeners are attached on each call: the minus button decreases and the plus button
        // increases, and the slow and fast icons select index 0 or 1.
        if (btnMinus != null) btnMinus.setOnTouchListener(new RepeatTouchListener(this, false));
        if (btnPlus != null) btnPlus.setOnTouchListener(new RepeatTouchListener(this, true));
        if (upDownSlowIcon != null) upDownSlowIcon.setOnClickListener(new IndexedClickListener(this, 0));
        if (upDownFastIcon != null) upDownFastIcon.setOnClickListener(new IndexedClickListener(this, 1));

        // Reapply button highlight to match the current selectedIndex
        highlightButton(selectedIndex);

        // Posted to the view's queue rather than run now, so it runs after this method returns.
        activeView.post(new RoadbookStateSaver(this, 1));
    }

    public final void decreaseDistance(boolean fast) {
        // Example: decimalMode 1 with fast gives 50 × 10 = 500 m (0.5 km); decimalMode 2 with slow
        // gives 10 m (0.01 km), one step in the last shown digit either way for slow steps.
        int m = (decimalMode == 1) ? 10 : 1;
        if (fast) {
            partialDistance -= 50 * m;
        } else {
            partialDistance -= 10 * m;
        }
        // Clamped at zero here; increaseDistance has no upper limit.
        if (partialDistance < 0f) {
            partialDistance = 0f;
        }
        refreshDistanceText();
    }

    public final void increaseDistance(boolean fast) {
        int m = (decimalMode == 1) ? 10 : 1;
        if (fast) {
            partialDistance += 50 * m;
        } else {
            partialDistance += 10 * m;
        }
        refreshDistanceText();
    }

    public final void onTouchDistance(MotionEvent e, boolean fast) {
        // Touches in the upper half of the PDF view increase, the lower half decrease
        Rect pdfBounds = new Rect();
        pdfView.getHitRect(pdfBounds);
        // Example: a height of 800 splits at 400, so y = 300 increases and y = 500 decreases; a
        // touch exactly on the midline increases.
        int totalHeight = pdfBounds.bottom - pdfBounds.top;
        float halfHeight = totalHeight / 2f;

        if (e.getY() <= halfHeight) {
            increaseDistance(fast);
        } else {
            decreaseDistance(fast);
        }
    }

    public final void highlightButton(int index) {
        // Before the views are bound this returns without storing index, so selectedIndex keeps
        // its old value.
        if (upDownSlowIcon == null || upDownFastIcon == null) return;
        // The chosen step icon gets the solid background and the other the faded one; index 2
        // fades both and switches the PDF frame to main_color1.
        if (index == 0) {
            upDownSlowIcon.setBackgroundResource(R.drawable.bg_main_color1_border8);
            upDownFastIcon.setBackgroundResource(R.drawable.bg_main_color1_alpha20_border8);
            if (backPdfLayout != null) backPdfLayout.setBackgroundResource(R.color.main_color2);
        } else if (index == 1) {
            upDownSlowIcon.setBackgroundResource(R.drawable.bg_main_color1_alpha20_border8);
            upDownFastIcon.setBackgroundResource(R.drawable.bg_main_color1_border8);
            if (backPdfLayout != null) backPdfLayout.setBackgroundResource(R.color.main_color2);
        } else if (index == 2) {
            upDownSlowIcon.setBackgroundResource(R.drawable.bg_main_color1_alpha20_border8);
            upDownFastIcon.setBackgroundResource(R.drawable.bg_main_color1_alpha20_border8);
            if (backPdfLayout != null) backPdfLayout.setBackgroundResource(R.color.main_color1);
        }
        selectedIndex = index;
    }

    public final void refreshDistanceText() {
        // The " km" suffix is drawn at 28% (roadbook layout) or 45% (trip meter) of the digits'
        // size.
        float scale = useSmallLayout ? 0.28f : 0.45f;

        {
            String digits = decimalMode == 1 ? "%.1f" : "%.2f";
            // Example: 12340 m in decimalMode 2 becomes "12.34 km", and the last three characters
            // (" km") get the smaller span. String.format uses the default locale, so the decimal
            // separator may be a comma.
            String str1 = String.format(digits, partialDistance / 1000.0f) + " km";
            SpannableString span1 = new SpannableString(str1);
            span1.setSpan(new RelativeSizeSpan(scale), str1.length() - 3, str1.length(), 0);
            partialDistanceView.setText(span1);

            String str2 = String.format(digits, totalDistance / 1000.0f) + " km";
            SpannableString span2 = new SpannableString(str2);
            span2.setSpan(new RelativeSizeSpan(scale), str2.length() - 3, str2.length(), 0);
            totalDistanceView.setText(span2);
        }
    }

    public final void startTracking() {
        gpsActive = true;
        // Cancels a delayed stop still pending from stopTracking.
        handler2.removeCallbacks(delayedStopRunnable);
        refreshDistanceText();
        LocationTracker tracker = locationTracker;
        Context context = tracker.context;
        LocationManager manager = tracker.locationManager;
        // The tracker is marked as tracking whether updates were requested, the permission was
        // missing or no GPS provider exists; only stopTracking clears it.
        if (!tracker.tracking) {
            if (manager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
                if (AndroidUtils.checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    AndroidUtils.showToast(context, "Permiso de ubicaci\u00f3n no activo para la app MotoMediaLink");
                } else {
                    // Asks for GPS fixes every 250 ms with no minimum distance between them.
                    tracker.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 250L, 0.0f, tracker.locationListener);
                    manager.registerGnssStatusCallback(tracker.gnssCallback);
                }
            } else {
                Log.d(tracker.tag, "No GPS location provider found. GPS data display will not be available.");
            }
            tracker.tracking = true;
        }
        updateRunnable.run();
    }

    // Delay in milliseconds before delayedStopRunnable runs after tracking stops.
    private static final long GPS_STOP_DELAY_MS = 800;

    /**
     * Posted GPS_STOP_DELAY_MS after each stopTracking and cancelled by startTracking; a second
     * stop restarts the delay rather than queuing twice.
     */
    public final DelayedRunnable delayedStopRunnable = new DelayedRunnable(6, this);

    public final void stopTracking(boolean refresh) {
        gpsActive = false;
        handler2.removeCallbacks(delayedStopRunnable);
        handler2.postDelayed(delayedStopRunnable, GPS_STOP_DELAY_MS);
        LocationTracker tracker = locationTracker;
        // Only the location listener is removed here, and lastLocation is cleared.
        if (tracker.tracking) {
            tracker.locationManager.removeUpdates(tracker.locationListener);
            tracker.tracking = false;
            tracker.lastLocation = null;
        }
        // Zero speed data but don't add distance
        onLocationUpdate(0, 0.0f, 0.0f);
        if (refresh) {
            updateRunnable.run();
        }
    }

    public final void onLocationUpdate(float dist, float speed, float bearing) {
        // A distance of zero, as sent by stopTracking, updates speed and bearing but posts
        // nothing.
        boolean isValid = dist > 0;
        partialDistance += dist;
        totalDistance += dist;
        this.speed = speed;
        this.bearing = bearing;
        // Views are refreshed only while the fragment is visible; the counters still advance when
        // it is not.
        if (isVisible()) refreshSpeedAndBearing();
        if (isValid) handler2.post(updateRunnable);
    }

    public final void refreshSpeedAndBearing() {
        // Null until applyLayoutMode has bound the views.
        if (partialDistanceView == null) return;
        refreshDistanceText();
        float scale = useSmallLayout ? 0.28f : 0.45f;
        // Speed is truncated, not rounded: 59.9 shows as "59 Km/h", and the last five characters
        // (" Km/h") get the smaller span.
        String str1 = ((int) speed) + " Km/h";
        SpannableString span1 = new SpannableString(str1);
        span1.setSpan(new RelativeSizeSpan(scale), str1.length() - 5, str1.length(), 0);
        speedView.setText(span1);
        // Bearing is truncated too, so 359.7 shows as 359 followed by the º sign.
        if (capView != null) capView.setText(String.format("%d\u00BA", (int) bearing));
        if (compassView != null) compassView.setBearing(bearing);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView, which calls startTracking or stopTracking, and both
        // of those read locationTracker.
        locationTracker = new LocationTracker(getContext(), this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout parentLayout = new FrameLayout(requireContext());
        parentLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        // Both layouts live in one FrameLayout and applyLayoutMode toggles which is visible; the
        // PDF view and its backing frame come only from the roadbook layout.
        tripmeterView = inflater.inflate(R.layout.view_tripmeter, parentLayout, false);
        parentLayout.addView(tripmeterView);
        roadbookView = inflater.inflate(R.layout.view_roadbook, parentLayout, false);
        parentLayout.addView(roadbookView);
        pdfView = roadbookView.findViewById(pdfViewId);
        backPdfLayout = roadbookView.findViewById(R.id.rbBackPDFView);

        parentLayout.setOnTouchListener(touchListener);

        applyLayoutMode(fileName != null && !fileName.equals("none"));
        // Null and false both stop tracking, so tracking resumes only if it was recorded as
        // started.
        if (gpsActive != null && gpsActive) {
            startTracking();
        } else {
            stopTracking(false);
        }

        return parentLayout;
    }

    @Override
    public final void onDestroy() {
        Log.i(logTag, "RoadbookFragment onDestroy");
        super.onDestroy();
        // Stops GPS updates when the fragment goes away; refresh is false, so updateRunnable is
        // not run.
        stopTracking(false);
    }

    @Override
    public final void restoreCounters(JSONObject saved) {
        // Missing counters default to 0; a missing "started" key leaves gpsActive null, which
        // onCreateView treats as stopped.
        partialDistance = (float) saved.optDouble("partialDistance", 0);
        totalDistance = (float) saved.optDouble("totalDistance", 0);
        gpsActive = saved.has("started") ? saved.optBoolean("started") : null;
    }
}
