package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Stand-in for android-pdf-viewer's PDFView, a renderer: it draws no pages. It reads the page count
 * and page sizes of a file through PdfiumCore, stacks the pages at the view's width and keeps the
 * scroll offset (i, j: pixels scrolled right and down) and the current page.
 */
public class PDFView extends View {
    public interface OnLoadCompleteListener { void loadComplete(int nbPages); }
    public interface OnPageChangeListener { void onPageChanged(int page, int pageCount); }
    public interface OnTapListener { boolean onTap(MotionEvent e); }
    public interface OnLongPressListener { void onLongPress(MotionEvent e); }

    public float i;
    public float j;
    public int currentPage;
    public boolean swipeEnabled = true;
    public OnLoadCompleteListener onLoadComplete;
    public OnPageChangeListener onPageChange;
    public OnTapListener onTap;
    public OnLongPressListener onLongPress;
    public final PdfiumCore pdfiumCore = new PdfiumCore();
    public PdfDocument document;
    public final ArrayList<Size> pageSizes = new ArrayList<>();
    private final GestureDetector gestures;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override public boolean onDown(MotionEvent e) { return true; }
            @Override public boolean onSingleTapConfirmed(MotionEvent e) { return onTap != null && onTap.onTap(e); }
            @Override public void onLongPress(MotionEvent e) { if (onLongPress != null) onLongPress.onLongPress(e); }
            @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (swipeEnabled) { n(i, j + dy); m(); }
                return swipeEnabled;
            }
        });
    }

    /** Opens file, reads its page sizes and tells onLoadComplete the page count. */
    public void load(File file) {
        p();
        try {
            document = pdfiumCore.newDocument(file);
        } catch (IOException e) {
            Log.e("PDFView", "Cannot open " + file, e);
            return;
        }
        int count = pdfiumCore.c(document);
        for (int k = 0; k < count; k++) pageSizes.add(pdfiumCore.e(document, k));
        if (onLoadComplete != null) onLoadComplete.loadComplete(count);
    }

    public int getPageCount() {
        return pageSizes.size();
    }

    /** Scale that fits the widest page to width w (1 while w is 0). */
    private float zoom(int w) {
        float widest = 0;
        for (Size s : pageSizes) widest = Math.max(widest, s.a);
        return w > 0 && widest > 0 ? w / widest : 1;
    }

    /** Document length at view width w, less the height h shown. */
    private float scrollRange(int w, int h) {
        float length = 0, zoom = zoom(w);
        for (Size s : pageSizes) length += s.b * zoom;
        return Math.max(0, length - h);
    }

    /** moveTo: pages fill the width, so only the vertical offset has room. */
    public void n(float x, float y) {
        i = 0;
        j = Math.max(0, Math.min(y, scrollRange(getWidth(), getHeight())));
    }

    /** loadPageByOffset: the current page is the one at the middle of the view. */
    public void m() {
        float zoom = zoom(getWidth());
        float middle = j + getHeight() / 2f, end = 0;
        int page = 0;
        while (page < pageSizes.size() - 1 && (end += pageSizes.get(page).b * zoom) < middle) page++;
        if (page != currentPage) {
            currentPage = page;
            if (onPageChange != null) onPageChange.onPageChanged(page, pageSizes.size());
        }
    }

    /** recycle: closes the document and clears the view. */
    public void p() {
        if (document != null) pdfiumCore.closeDocument(document);
        document = null;
        pageSizes.clear();
        i = j = 0;
        currentPage = 0;
    }

    /** setPositionOffset: moves to progress (0 top, 1 end) of the scroll range. */
    public void q(float progress) {
        n(i, progress * scrollRange(getWidth(), getHeight()));
        m();
    }

    public float getPositionOffset() {
        float range = scrollRange(getWidth(), getHeight());
        return range > 0 ? j / range : 0;
    }

    public Object getScrollHandle() {
        return null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float range = scrollRange(oldw, oldh);
        j = range > 0 ? j / range * scrollRange(w, h) : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }
}
