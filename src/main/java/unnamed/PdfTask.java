/*
 * Runnable that performs one action on a PdfFragment, chosen by taskId. Id 0 saves the viewer
 * state as JSON into the app settings, together with a timestamp. Ids 1 and 2 call scrollPdf with
 * true and false, and any other id makes a call on pdfView with the fragment's pageOffset.
 */
package unnamed;

import android.util.Log;

import com.github.barteksc.pdfviewer.PDFView;

import org.json.JSONException;
import org.json.JSONObject;

public final class PdfTask implements Runnable {
    public final int taskId;
    public final PdfFragment owner;

    public PdfTask(PdfFragment pdfFragment, int taskId) {
        this.taskId = taskId;
        this.owner = pdfFragment;
    }

    @Override
    public final void run() {
        int id = this.taskId;
        PdfFragment fragment = this.owner;
        switch (id) {
            case 0:
                JSONObject parameters = fragment.params;
                try {
                    parameters.put("pdfFile", fragment.fileName);
                    PDFView viewer = fragment.pdfView;
                    // The offset is stored only when a viewer exists and the document is ready;
                    // otherwise any pdfFileOffset already in params is kept.
                    if (viewer != null && fragment.documentReady) {
                        parameters.put("pdfFileOffset", viewer.getPositionOffset());
                    }
                } catch (JSONException e) {
                    // A JSON failure is only logged, and the save below still goes ahead with
                    // whatever params holds.
                    Log.e(fragment.logTag, "Error saving PDF state", e);
                }
                AppSettings.saveString("pdfState", parameters.toString());
                long now = System.currentTimeMillis();
                // The timestamp is written with a synchronous commit, and the settings are then
                // reloaded from the app context so in-memory values reflect the save.
                AppSettings.preferencesEditor.putLong("pdfStateUpdatedAt", now);
                AppSettings.preferencesEditor.commit();
                AppSettings.loadSettings(AppSettings.appContext);
                return;
            case 1:
                fragment.scrollPdf(true);
                return;
            case 2:
                fragment.scrollPdf(false);
                return;
            default:
                fragment.pdfView.q(fragment.pageOffset);
                return;
        }
    }
}
