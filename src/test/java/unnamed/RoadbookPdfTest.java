/*
 * Robolectric tests of the PDF reader, the roadbook's file choice and the trip meter. Real PDFs
 * are written with PDFBox into folders under the app directory, and the tests read the loaded
 * PDFView's page count, vertical offset j and current page. Saved settings are cleared before each
 * test so no scroll step or file carries over. idle advances the main looper clock by a second, so
 * delayed tasks run too. Location fixes are fed through the shadow LocationManager.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.MainActivityTest;
import com.lorbevo.motomedialink.R;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RoadbookPdfTest {
    MainActivity activity;

    @Before
    public void start() {
        // loadSettings runs before the clear, which goes through AppSettings.preferencesEditor,
        // and again after it so the settings read back the emptied store.
        activity = MainActivityTest.licensedStart();
        AppSettings.loadSettings(activity);
        AppSettings.preferencesEditor.clear().commit();   // no state saved by an earlier test
        AppSettings.loadSettings(activity);
    }

    void idle() {
        // Unlike a plain idle, this also runs tasks posted with delays of up to one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    String text(BaseFragment screen, int id) {
        // Reads the text of a view inside a screen's root view.
        return ((TextView) screen.rootView.findViewById(id)).getText().toString();
    }

    /** A document of that many pages in the app folder's folder. */
    static void pdf(String folderName, String name, int pages) throws Exception {
        // The folder sits under the app directory; mkdirs does nothing if it already exists.
        File folder = new File(AndroidUtils.getAppDirectory(), folderName);
        folder.mkdirs();
        try (PDDocument doc = new PDDocument()) {
            // Blank A4 pages, enough for the reader to count them and size them.
            for (int k = 0; k < pages; k++) doc.addPage(new PDPage(PDRectangle.A4));
            doc.save(new File(folder, name));
        }
    }

    @Test
    public void aPdfInTheFolderIsListedOpensScrollsByTheSetShareAndKeepsItsPlace() throws Exception {
        pdf("PDF", "route.pdf", 5);
        // Sets the scroll share to 90 percent, then reloads so the setting applies.
        AppSettings.preferencesEditor.putInt("pdfScrollPct", 90).commit();
        AppSettings.loadSettings(activity);
        PdfFragment pdf = activity.screenProvider.getPdfFragment();
        activity.switchScreen(pdf, false, false, false);
        idle();
        activity.currentScreen.onNextClick();   // forward click: the file list
        idle();
        DocumentListFragment list = activity.screenProvider.pdfFileList;
        assertSame(list, activity.currentScreen);
        assertEquals("route.pdf", ((TextView) list.items.get(0)).getText().toString());
        // Next then OK opens route.pdf in the reader.
        list.onNextClick();
        list.onOkClick();
        idle();
        assertSame(pdf, activity.currentScreen);
        assertEquals(5, pdf.pdfView.getPageCount());

        activity.currentScreen.onNextLongClick();   // forward hold: 20 steps down
        idle();
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // The step is 90% of the screen height in whole pixels divided by 20, taken 20 times. With
        // a height of 800: 800 / 100 = 8, 8 × 90 = 720, 720 / 20 = 36, 36 × 20 = 720.
        assertEquals(height / 100 * 90 / 20 * 20, pdf.pdfView.j, 0.01f);
        int page = pdf.pdfView.currentPage;
        // At that offset the middle of the view falls on the second page, index 1.
        assertEquals(1, page);

        // A new activity reopens the same document and should land on the page it was left on.
        activity.finish();
        activity = MainActivityTest.licensedStart();
        PdfFragment again = activity.screenProvider.getPdfFragment();
        activity.switchScreen(again, false, false, false);
        idle();
        assertEquals(5, again.pdfView.getPageCount());
        assertEquals(page, again.pdfView.currentPage);
    }

    @Test
    public void theRoadbooksFileIsPickedFromItsListShownAndChangedWithOk() throws Exception {
        pdf("Roadbook", "stage1.pdf", 3);
        activity.showRoadbook();   // no file yet: the Roadbook folder's list, None first
        idle();
        DocumentListFragment list = activity.screenProvider.roadbookFileList;
        assertSame(list, activity.currentScreen);
        // Without a chosen file the list starts with None.
        assertEquals(activity.getString(R.string.None), ((TextView) list.items.get(0)).getText().toString());
        list.onNextClick();
        list.onOkClick();   // stage1.pdf
        idle();
        RoadbookFragment trip = activity.screenProvider.getRoadbook();
        assertSame(trip, activity.currentScreen);
        assertEquals(View.VISIBLE, trip.roadbookView.getVisibility());
        assertEquals(3, trip.pdfView.getPageCount());
        // While a roadbook PDF is shown the header bar is hidden; in trip meter mode it is visible
        // again.
        assertEquals(View.GONE, activity.headerBar.getVisibility());

        trip.onOkClick();   // back to the list: None, the trip meter alone
        idle();
        assertSame(list, activity.currentScreen);
        assertEquals(View.VISIBLE, activity.headerBar.getVisibility());
        // Prev moves back to None, which shows the trip meter alone.
        list.onPrevClick();
        list.onOkClick();
        idle();
        assertSame(trip, activity.currentScreen);
        assertEquals(View.VISIBLE, trip.tripmeterView.getVisibility());
    }

    /** The roadbook slot with no file chosen, and None picked: the trip meter alone. */
    RoadbookFragment tripMeter() {
        activity.showRoadbook();
        idle();
        ((DocumentListFragment) activity.currentScreen).onOkClick();
        idle();
        return activity.screenProvider.getRoadbook();
    }

    Location fix(double latitude, long time) {
        // Longitude is fixed at 7.0, so only latitude changes between fixes.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(7.0);
        location.setTime(time);
        // Elapsed realtime is the time in ms × 1,000,000, keeping both clocks in step.
        location.setElapsedRealtimeNanos(time * 1000000);
        return location;
    }

    @Test
    public void fixesAHundredMetresApartAddATenthOfAKilometreAndAChevronStepsIt() {
        // Both permissions are granted, so tracking may use the GPS provider.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        RoadbookFragment trip = tripMeter();
        trip.startTracking();
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(fix(45.0, 1000));
        // 100 / 111195 degrees of latitude is about 100 m, since one degree spans about 111195 m
        // on a sphere of mean Earth radius; the fixes are two seconds apart.
        shadowOf(manager).simulateLocation(fix(45.0 + 100 / 111195.0, 3000));
        idle();
        // The 100 m shows as 0.10 km on both counters.
        assertEquals("0.10 km", text(trip, R.id.rbPartialDistance));
        assertEquals("0.10 km", text(trip, R.id.rbTotalDistance));

        View up = trip.rootView.findViewById(R.id.ivChevronUp);
        // A down and an up on the up chevron add 0.01 km to the partial distance only.
        up.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        up.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("0.11 km", text(trip, R.id.rbPartialDistance));
        assertEquals("0.10 km", text(trip, R.id.rbTotalDistance));
    }

    @Test
    public void theMeasurementStartsStopsAndResets() {
        // Approximate location only: the GPS provider, which needs the precise one, is not asked.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        RoadbookFragment trip = tripMeter();
        // A non-zero partial distance, so the reset can be seen.
        trip.partialDistance = 1234f;
        activity.currentScreen.onPrevLongClick();   // back hold: the measurement menu
        idle();
        MeasureFragment measure = activity.screenProvider.getMeasureFragment();
        assertSame(measure, activity.currentScreen);
        measure.onNextClick();
        // Next then OK starts the measurement: it reports active, though no listener is registered
        // with LocationManager.
        measure.onOkClick();
        assertEquals(true, trip.gpsActive);
        assertEquals(false, shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).getRequestLocationUpdateListeners().contains(trip.locationTracker.locationListener));
        // The first entry now reads Stop measurement, and OK on it stops.
        assertEquals(activity.getString(R.string.Stop_measurement), ((TextView) measure.items.get(0)).getText().toString());
        measure.onOkClick();
        assertEquals(false, trip.gpsActive);
        // The next entry resets the partial distance to zero.
        measure.onNextClick();
        measure.onOkClick();
        assertEquals(0f, trip.partialDistance, 0f);
        measure.onWheelLeftClick();   // back to the trip meter
        idle();
        assertSame(trip, activity.currentScreen);
        // Back on the trip meter, the reset shows as 0.00 km.
        assertEquals("0.00 km", text(trip, R.id.rbPartialDistance));
    }
}
