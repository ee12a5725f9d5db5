package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.lorbevo.motomedialink.MainActivity;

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
public class PdfViewerTest {
    MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
        AppSettings.loadSettings(activity);
        AppSettings.preferencesEditor.clear().commit();   // no state saved by an earlier test
        AppSettings.loadSettings(activity);
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aPdfInTheFolderIsListedOpensScrollsByTheSetShareAndKeepsItsPlace() throws Exception {
        File folder = new File(AndroidUtils.getAppDirectory(), "PDF");
        folder.mkdirs();
        try (PDDocument doc = new PDDocument()) {
            for (int k = 0; k < 5; k++) doc.addPage(new PDPage(PDRectangle.A4));
            doc.save(new File(folder, "route.pdf"));
        }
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
        list.onNextClick();
        list.onOkClick();
        idle();
        assertSame(pdf, activity.currentScreen);
        assertEquals(5, pdf.pdfView.getPageCount());

        activity.currentScreen.onNextLongClick();   // forward hold: 20 steps down
        idle();
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        assertEquals(height / 100 * 90 / 20 * 20, pdf.pdfView.j, 0.01f);
        int page = pdf.pdfView.currentPage;
        assertEquals(1, page);

        activity.finish();
        activity = Robolectric.setupActivity(MainActivity.class);
        PdfFragment again = activity.screenProvider.getPdfFragment();
        activity.switchScreen(again, false, false, false);
        idle();
        assertEquals(5, again.pdfView.getPageCount());
        assertEquals(page, again.pdfView.currentPage);
    }
}
