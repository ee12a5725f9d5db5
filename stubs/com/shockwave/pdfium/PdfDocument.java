package com.shockwave.pdfium;

import org.apache.pdfbox.pdmodel.PDDocument;

/** Stand-in for pdfium-android's PdfDocument: an open document, read with PDFBox. */
public class PdfDocument {
    public final PDDocument document;

    public PdfDocument(PDDocument document) {
        this.document = document;
    }
}
