package com.shockwave.pdfium;

import com.shockwave.pdfium.util.Size;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for pdfium-android's PdfiumCore, whose native pdfium does not load on a JVM. It renders
 * nothing: it opens a file with PDFBox and reads its page count and page sizes (in points).
 */
public class PdfiumCore {
    public PdfDocument newDocument(File file) throws IOException {
        return new PdfDocument(Loader.loadPDF(file));
    }

    /** Page count. */
    public int c(PdfDocument document) {
        return document.document.getNumberOfPages();
    }

    /** Size of page index, as the page shows it (rotation applied). */
    public Size e(PdfDocument document, int index) {
        PDPage page = document.document.getPage(index);
        PDRectangle box = page.getCropBox();
        boolean turned = page.getRotation() % 180 != 0;
        int w = Math.round(box.getWidth());
        int h = Math.round(box.getHeight());
        return turned ? new Size(h, w) : new Size(w, h);
    }

    public void closeDocument(PdfDocument document) {
        try {
            document.document.close();
        } catch (IOException ignored) {
        }
    }
}
