package unnamed;

import com.github.barteksc.pdfviewer.PDFView;

/**
 * Holds one PdfFragment, set only in the constructor, and hears its PDF view: once loaded the
 * document takes steps and goes to the saved offset; each page change saves the state.
 */
public final class PdfViewListener implements PDFView.OnLoadCompleteListener, PDFView.OnPageChangeListener {

    public final PdfFragment fragment;

    public PdfViewListener(PdfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadComplete(int nbPages) {
        fragment.documentReady = true;
        fragment.handler.post(new PdfTask(fragment, 3));
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        fragment.scheduleRender();
    }
}
