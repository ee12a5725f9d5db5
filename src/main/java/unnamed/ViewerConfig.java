package unnamed;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

/**
 * What the PDF view loads and how (the viewer's Configurator): the file source, swipe scrolling and
 * the listeners, handed to the view by load().
 */
public final class ViewerConfig {
    public final PDFView pdfView;
    public final File source;
    public boolean enabled = true;
    public PDFView.OnLoadCompleteListener loadCompleteListener;
    public PDFView.OnPageChangeListener pageChangeListener;
    public PDFView.OnTapListener primaryListener;
    public PDFView.OnLongPressListener secondaryListener;

    public ViewerConfig(PDFView pdfView, File source) {
        this.pdfView = pdfView;
        this.source = source;
    }

    public void load() {
        pdfView.swipeEnabled = enabled;
        pdfView.onLoadComplete = loadCompleteListener;
        pdfView.onPageChange = pageChangeListener;
        pdfView.onTap = primaryListener;
        pdfView.onLongPress = secondaryListener;
        pdfView.load(source);
    }
}
