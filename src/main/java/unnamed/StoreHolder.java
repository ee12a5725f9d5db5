package unnamed;

import com.github.barteksc.pdfviewer.PDFView;

/**
 * Holds one PdfFragment, set only in the constructor, and hears its PDF view: once loaded the
 * document takes steps and goes to the saved offset; each page change saves the state.
 */
public final class StoreHolder implements PDFView.OnLoadCompleteListener, PDFView.OnPageChangeListener {

    public final PdfFragment store;

    public StoreHolder(PdfFragment store) {
        this.store = store;
    }

    @Override
    public void loadComplete(int nbPages) {
        store.documentReady = true;
        store.handler.post(new PdfTask(store, 3));
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        store.scheduleRender();
    }
}
