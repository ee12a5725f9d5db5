/*
 * Runnable whose kind picks one job on a RoadbookFragment. Kind 0 stores the fragment's distances,
 * GPS flag, file name and PDF position offset as one JSON string setting, together with a save
 * timestamp. Any other kind runs applyAutoSizeText on four of the fragment's text views.
 */
package unnamed;

import android.util.Log;

import com.github.barteksc.pdfviewer.PDFView;

import org.json.JSONException;
import org.json.JSONObject;

public final class RoadbookStateSaver implements Runnable {
    public final int kind;
    public final RoadbookFragment fragment;

    public RoadbookStateSaver(RoadbookFragment roadbookFragment, int kind) {
        this.kind = kind;
        this.fragment = roadbookFragment;
    }

    @Override
    public final void run() {
        int i = this.kind;
        RoadbookFragment roadbookFragment = this.fragment;
        switch (i) {
            case 0:
                // params is updated in place, so the fragment's own object also carries the new
                // values.
                JSONObject jSONObject = roadbookFragment.params;
                try {
                    jSONObject.put("partialDistance", roadbookFragment.partialDistance);
                    jSONObject.put("totalDistance", roadbookFragment.totalDistance);
                    jSONObject.put("started", roadbookFragment.gpsActive);
                    jSONObject.put("pdfFile", roadbookFragment.fileName);
                    PDFView pDFView = roadbookFragment.pdfView;
                    // The offset is written only when a PDF view exists and its document is ready;
                    // otherwise any earlier pdfFileOffset in params is kept.
                    if (pDFView != null && roadbookFragment.documentReady) {
                        jSONObject.put("pdfFileOffset", pDFView.getPositionOffset());
                    }
                } catch (JSONException e) {
                    // A JSON failure is logged, and the state is still saved with whatever keys
                    // were put before the failure.
                    Log.e(roadbookFragment.logTag, "Error saving Roadbook state", e);
                }
                AppSettings.saveString("roadbookState", jSONObject.toString());
                long currentTimeMillis = System.currentTimeMillis();
                AppSettings.preferencesEditor.putLong("roadbookStateUpdatedAt", currentTimeMillis);
                AppSettings.preferencesEditor.commit();
                AppSettings.loadSettings(AppSettings.appContext);
                return;
            default:
                RoadbookFragment.applyAutoSizeText(roadbookFragment.partialDistanceView);
                RoadbookFragment.applyAutoSizeText(roadbookFragment.totalDistanceView);
                RoadbookFragment.applyAutoSizeText(roadbookFragment.speedView);
                RoadbookFragment.applyAutoSizeText(roadbookFragment.capView);
                return;
        }
    }
}
