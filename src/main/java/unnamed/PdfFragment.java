/*
 * Shows one PDF from a folder under the app directory in a PDFView, and lets buttons, the wheel
 * and swipes scroll it or leave it. A name from setFileName or restoreState raises pendingLoad,
 * and refresh loads it only once onCreateView has set pdfView, then posts renderRunnable.
 * Scrolling runs as bursts of self-rescheduling ticks on one Handler, 15 ms apart, each moving by
 * scrollStep. scrollStep is computed in onScreenStart, so before that it is 0 and ticks do not
 * move the view.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.R;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class PdfFragment extends BaseFragment {
    public String fileName = null;
    /**
     * Reset to 0 for each new file and read back from saved state.
     */
    public float pageOffset = 0.0f;
    public PDFView pdfView;
    public int scrollStep;
    public ViewerConfig renderTask;
    /**
     * Cleared at the start of each load; scrollPdf does nothing while it is false.
     */
    public boolean documentReady = false;
    public boolean pendingLoad = false;
    /**
     * Counts ticks in the current scroll burst; a burst stops after 20.
     */
    public int scrollCount = 0;
    public final Handler handler = new Handler();
    public final PdfTask renderRunnable = new PdfTask(this, 0);
    public final PdfTask scrollDownRunnable = new PdfTask(this, 1);
    public final PdfTask scrollUpRunnable = new PdfTask(this, 2);
    public String folderName = "PDF";
    public int layoutId = R.layout.view_pdfviewer;
    public int pdfViewId = R.id.pdfView;
    public final JSONObject params = new JSONObject();
    public boolean forwardEnabled;
    public boolean backEnabled;
    public int controlMode;
    public int controlFlags;

    public void scheduleRender() {
        // Removing before posting keeps at most one render queued, so repeated calls collapse into
        // a single run.
        handler.removeCallbacks(renderRunnable);
        handler.post(renderRunnable);
    }

    /**
     * Next click and previous long click open the file list; next long click and wheel down scroll
     * forward; previous click and wheel up scroll back.
     */
    @Override
    public void onNextClick() {
        showPairedScreen();
    }

    @Override
    public final void onPrevLongClick() {
        showPairedScreen();
    }

    @Override
    public void onNextLongClick() {
        stepForward();
    }

    @Override
    public void onPrevClick() {
        stepBack();
    }

    public PdfFragment() {
        screenId = 40;
        title = "";
        forwardEnabled = true;
        backEnabled = true;
        controlMode = 2;
        controlFlags = 0;
    }

    @Override
    public void showPairedScreen() {
        MainActivity activity = getHostActivity();
        if (activity != null) {
            MainState screens = activity.screenProvider;
            // the file list screen is created on first use
            DocumentListFragment fileList = screens.pdfFileList;
            if (fileList == null) {
                fileList = new DocumentListFragment();
                screens.pdfFileList = fileList;
            }
            // The list receives the name of the file that is open, taken from
            // screens.getPdfFragment() rather than from this instance.
            fileList.selectedFile = screens.getPdfFragment().fileName;
            DocumentListFragment shownList = screens.pdfFileList;
            if (shownList == null) {
                shownList = new DocumentListFragment();
                screens.pdfFileList = shownList;
            }
            activity.switchScreen(shownList, false, false, false);
        }
    }

    @Override
    public void onWheelDownClick() {
        stepForward();
    }

    @Override
    public void onWheelUpClick() {
        stepBack();
    }

    public void stepForward() {
        if (pdfView == null) return;
        // Resetting the counter and dropping any queued tick makes a new press restart a full
        // burst instead of stacking a second one.
        scrollCount = 0;
        handler.removeCallbacks(scrollDownRunnable);
        handler.postDelayed(scrollDownRunnable, 15);
    }

    public void stepBack() {
        if (pdfView == null) return;
        scrollCount = 0;
        handler.removeCallbacks(scrollUpRunnable);
        handler.postDelayed(scrollUpRunnable, 15);
    }

    public final void scrollPdf(boolean isDown) {
        // Ticks are ignored until a view exists and the current document is marked ready.
        if (pdfView == null || !documentReady) return;

        float sx = pdfView.i;
        float sy = pdfView.j;
        float nTx = sx + 0;

        if (isDown) {
            // Only the second value changes, by scrollStep down or minus scrollStep up; the first
            // is passed back unchanged.
            pdfView.n(nTx, sy + scrollStep);
        } else {
            pdfView.n(nTx, sy + (-scrollStep));
        }

        pdfView.m();

        // Each tick reschedules itself, so a burst of 20 ticks moves 20 × scrollStep, for example
        // 20 × 11 = 220 px.
        if (++scrollCount < 20) { // Limit to 20 iterations (300ms)
            if (isDown) {
                handler.postDelayed(scrollDownRunnable, 15);
            } else {
                handler.postDelayed(scrollUpRunnable, 15);
            }
        }
    }

    @Override
    public void onSwipeRight() {
        MainActivity activity = getHostActivity();
        if (activity != null) {
            activity.showDashboard(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container,false);
        // Until this runs, stepForward, stepBack and refresh return early.
        pdfView = view.findViewById(pdfViewId);
        return view;
    }

    public void setFileName(String fileName) {
        // A null or unchanged name is ignored, so reselecting the open file keeps its position. A
        // new name marks a pending load, which refresh performs once the view exists.
        if (fileName == null || fileName.equals(this.fileName)) return;
        pendingLoad = true;
        this.fileName = fileName;
        pageOffset = 0.0f;
        refresh();
    }

    /**
     * Empty hook called at the start of each load; a subclass can override it.
     */
    public void onDocumentLoaded() {
    }

    @Override
    public void refresh() {
        // The flag is cleared first, so each new name loads once even across repeated refreshes;
        // it waits for the view.
        if (fileName != null && pendingLoad && pdfView != null) {
            pendingLoad = false;
            // The name "none" clears the view instead of opening a file.
            if (fileName.equals("none")) {
                pdfView.p();
                documentReady = false;
            } else {
                // For example, folderName "PDF" and fileName "manual.pdf" give the app directory +
                // "/PDF/manual.pdf".
                String filePath = AndroidUtils.getAppDirectory() + "/" + folderName + "/" + fileName;
                File pdfFile = new File(filePath);
                renderTask = new ViewerConfig(pdfView, pdfFile);
                    // Marking the document not ready before loading keeps scrollPdf inert while
                    // the new file loads.
                    documentReady = false;
                    onDocumentLoaded();
                // Separate PdfViewListener instances, both bound to this fragment, serve load
                // completion and page changes.
                renderTask.loadCompleteListener = new PdfViewListener(this);
                renderTask.pageChangeListener = new PdfViewListener(this);
                    renderTask.load();
            }
            // A render is posted both after clearing and after starting a load.
            scheduleRender();
        }
    }

    @Override
    public final void onScreenStart() {
        super.onScreenStart();
        Display display = ((WindowManager) requireContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // The settings percentage of screen height is spread over 20 ticks, and integer division
        // truncates: with 2340 px and 10 this gives 2340/100 = 23, 23 × 10 = 230, 230/20 = 11 px
        // per tick, so a burst moves 220 px rather than 234.
        scrollStep = (metrics.heightPixels / 100 * AppSettings.pdfScrollPct) / 20;
    }

    /** Takes back a state PdfTask saved: the file, loaded on the next resume, and its offset. */
    public void restoreState(String state) {
        if (state == null) return;
        try {
            JSONObject saved = new JSONObject(state);
            // A missing key gives null, which leaves pendingLoad false and loads nothing.
            fileName = saved.optString("pdfFile", null);
            pendingLoad = fileName != null;
            // A missing offset defaults to 0.
            pageOffset = (float) saved.optDouble("pdfFileOffset", 0);
            // Does nothing here; a subclass can override restoreCounters to read more saved
            // fields.
            restoreCounters(saved);
        } catch (JSONException e) {
            // Malformed JSON is logged, and fields assigned before the failing call keep their new
            // values.
            Log.e(logTag, "Error reading saved state", e);
        }
    }

    public void restoreCounters(JSONObject saved) {
    }
}
