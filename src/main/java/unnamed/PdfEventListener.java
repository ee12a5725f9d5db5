package unnamed;

import android.view.MotionEvent;

import com.github.barteksc.pdfviewer.PDFView;

/** Touches on the roadbook's PDF step the partial distance: a tap by the slow step, a hold by the fast. */
public final class PdfEventListener implements PDFView.OnTapListener, PDFView.OnLongPressListener {
    public final RoadbookFragment fragment;

    public PdfEventListener(RoadbookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTap(MotionEvent e) {
        fragment.onTouchDistance(e, false);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        fragment.onTouchDistance(e, true);
    }
}
