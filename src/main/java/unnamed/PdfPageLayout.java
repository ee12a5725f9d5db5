/*
 * Lays out the pages of a PDF document along one scroll axis for a viewport. The constructor
 * records every page's size from pdfiumCore and keeps the pages with the largest a and the largest
 * b, then calls recalculatePageSizes. That method scales each page to the viewport, works out the
 * gap after each page when autoSpacing is on, and stores each page's start offset and the total
 * length. The lookup methods read those lists and multiply by the zoom passed in, so their results
 * follow the viewport last given to recalculatePageSizes.
 */
package unnamed;

import android.util.SparseBooleanArray;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;

import java.util.ArrayList;

public final class PdfPageLayout {
    public static final Object LOCK = new Object();
    public final PdfiumCore pdfiumCore;
    public PdfDocument pdfDocument;

    public int pageCount;

    public final ArrayList<Size> pageSizes;
    public final ArrayList<FloatSize> scaledPageSizes;
    public final SparseBooleanArray selectedPages;
    public Size maxPageSize;
    public Size maxPageBounds;

    public final boolean autoSpacing;
    public final boolean fitEachPage;
    public FloatSize currentSize;
    public FloatSize alternateSize;
    public final boolean horizontal;
    public final int spacing;
    public final ArrayList<Float> pageOffsets;
    public final ArrayList<Float> pageOffsetEnds;
    public float totalLength;
    public final PageFitPolicy pageFitPolicy;

    public PdfPageLayout(PdfiumCore core, PdfDocument file, PageFitPolicy pageFitPolicy, Size size,
                            boolean horizontal, int spacing, boolean autoSpacing,
                            boolean fitEachPage) {
        pageSizes = new ArrayList<>();
        scaledPageSizes = new ArrayList<>();
        selectedPages = new SparseBooleanArray();
        maxPageSize = new Size(0, 0);
        maxPageBounds = new Size(0, 0);
        currentSize = new FloatSize(0, 0);
        alternateSize = new FloatSize(0, 0);
        pageOffsets = new ArrayList<>();
        pageOffsetEnds = new ArrayList<>();
        totalLength = 0;
        pdfiumCore = core;
        pdfDocument = file;
        this.pageFitPolicy = pageFitPolicy;
        this.horizontal = horizontal;
        this.spacing = spacing;
        this.autoSpacing = autoSpacing;
        this.fitEachPage = fitEachPage;
        // Sizes are read and stored in page order, so pageSizes, scaledPageSizes and pageOffsets
        // line up by page index.
        pageCount = pdfiumCore.c(file);
        for (int i = 0; i < pageCount; i++) {
            Size pageSize = pdfiumCore.e(this.pdfDocument, checkPageIndex(i));
            // Both maxima start at 0 by 0, so a page with a or b at or below zero never becomes
            // the reference size.
            if (pageSize.a > maxPageSize.a) {
                maxPageSize = pageSize;
            }
            if (pageSize.b > maxPageBounds.b) {
                maxPageBounds = pageSize;
            }
            pageSizes.add(pageSize);
        }
        recalculatePageSizes(size);
    }
    /**
     * Returns -1 for an index out of range; callers use that to return zero values instead of
     * reading the lists.
     */
    public final int checkPageIndex(int index) {
        if (index >= 0 && index < pageCount) {
            return index;
        }
        return -1;
    }
    public final FloatSize getCurrentSize() {
        return horizontal ? this.alternateSize : this.currentSize;
    }

    /**
     * Counts the pages whose start, pulled back by half their gap, lies before offset, and returns
     * the last of them. Example: zoom 1, spacing 10 and starts 0, 110 and 220: offset 150 passes
     * -5 and 105 but not 215, so page 1 is returned; an offset before the first page returns 0.
     */
    public final int getPageIndexAt(float offset, float zoom) {
        int i = 0;
        int currentPage = 0;
        while (i < pageCount) {
            float pageOffset = (pageOffsets.get(i) * zoom) - (this.autoSpacing ? pageOffsetEnds.get(i) : this.spacing) * zoom / 2.0f;
            if (pageOffset >= offset) {
                break;
            }
            currentPage++;
            i++;
        }
        return Math.max(0, currentPage - 1);
    }

    public final float getScaledPageSize(int pageIndex, float zoom) {
        FloatSize size = getPageSizeAt(pageIndex);
        // Returns the same dimension that recalculatePageSizes adds up per page: height when
        // horizontal, width otherwise.
        return (horizontal ? size.height : size.width) * zoom;
    }

    public final float getPageOffset(int pageIndex, float zoom) {
        if (checkPageIndex(pageIndex) < 0) {

            return 0.0f;
        }
        return pageOffsets.get(pageIndex) * zoom;
    }

    public final FloatSize getPageSizeAt(int pageIndex) {
        if (checkPageIndex(pageIndex) < 0) {

            return new FloatSize(0.0f, 0.0f);
        }
        return scaledPageSizes.get(pageIndex);
    }

    public final FloatSize getScaledPageSizeAt(int pageIndex, float zoom) {
        FloatSize size = getPageSizeAt(pageIndex);
        return new FloatSize(size.width * zoom, size.height * zoom);
    }

    public final float getPageCenterOffset(int pageIndex, float zoom) {
        FloatSize floatSize = getPageSizeAt(pageIndex);
        if (horizontal) {
            // Half the space the page leaves in the layout's size, scaled by zoom; for example,
            // 800 against 600 at zoom 2 gives 200.
            return ((getCurrentSize().width - floatSize.width) * zoom) / 2;
        }
        return ((getCurrentSize().height - floatSize.height) * zoom) / 2;
    }

    public final void recalculatePageSizes(Size viewportSize) {
        scaledPageSizes.clear();
        Size maxBounds = this.maxPageBounds;
        boolean fitEach = this.fitEachPage;
        PageFitPolicy pageFitPolicy = this.pageFitPolicy;
        Size maxSize = this.maxPageSize;

        PageLayoutCalculator calculator = new PageLayoutCalculator(pageFitPolicy, maxSize, maxBounds, viewportSize, fitEach);
        alternateSize = calculator.alternateSize;
        currentSize = calculator.currentSize;
        for (Size pageSize : pageSizes) {
            FloatSize scaled;
            if (pageSize.a <= 0 || pageSize.b <= 0) {
                scaled = new FloatSize(0, 0);
            } else {
                // With fitEachPage every page is bounded by the calculator's fixed size; otherwise
                // each page's own size is scaled by the width and height ratios.
                float maxWidth = calculator.fitEachPage ? calculator.fixedPageSize.a : pageSize.a * calculator.widthRatio;
                float maxHeight = calculator.fitEachPage ? calculator.fixedPageSize.b : pageSize.b * calculator.heightRatio;
                // Ordinal 1 fits by height, ordinal 2 fits both bounds, and any other ordinal fits
                // by width.
                switch (calculator.fitPolicy.ordinal()) {
                    case 1 -> scaled = PageLayoutCalculator.fitHeight(pageSize, maxHeight);
                    case 2 -> scaled = PageLayoutCalculator.fitBoth(pageSize, maxWidth, maxHeight);
                    default -> scaled = PageLayoutCalculator.fitWidth(pageSize, maxWidth);
                }
            }
            scaledPageSizes.add(scaled);
        }

        int count = this.pageCount;
        int spacing = this.spacing;
        boolean horizontal = this.horizontal;
        ArrayList<Float> pageOffsetEnds = this.pageOffsetEnds;

        float length = 0;
        float offset = 0.0f;
        if (autoSpacing) {
            pageOffsetEnds.clear();
            for (int index = 0; index < count; index++) {
                FloatSize floatSize = scaledPageSizes.get(index);
                // Each gap is the room the page leaves in the viewport, clamped at zero, plus
                // spacing after every page but the last. A viewport of 1000 and a page of 800 with
                // spacing 10 give 210, or 200 for the last page.
                float pageSpacing = horizontal ? viewportSize.b - floatSize.height : viewportSize.a - floatSize.width;
                if (pageSpacing < 0.0f) {
                    pageSpacing = 0.0f;
                }
                if (index < count - 1) {
                    pageSpacing += spacing;
                }
                pageOffsetEnds.add(pageSpacing);
            }
        }
        // The total adds every page's extent plus either each page's own gap or the spacing
        // between neighbours.
        for (int index = 0; index < count; index++) {
            FloatSize scaled = scaledPageSizes.get(index);
            length += horizontal ? scaled.height : scaled.width;
            if (autoSpacing) {
                length += pageOffsetEnds.get(index);
            } else if (index < count - 1) {
                length += spacing;
            }
        }
        totalLength = length;
        ArrayList<Float> pageOffsets = this.pageOffsets;
        pageOffsets.clear();
        for (int index = 0; index < count; index++) {
            FloatSize scaled = scaledPageSizes.get(index);
            float height = horizontal ? scaled.height : scaled.width;
            if (autoSpacing) {
                // With autoSpacing a page starts half its gap after the previous page's end, which
                // already holds half the previous gap. The first page moves back by half the
                // spacing and the last moves forward by it. Two 800 pages with gaps 210 and 200
                // and spacing 10 start at 100 and 1110.
                offset += pageOffsetEnds.get(index) / 2.0f;
                if (index == 0) {
                    offset -= spacing / 2.0f;
                } else if (index == count - 1) {
                    offset += spacing / 2.0f;
                }
                pageOffsets.add(offset);
                offset += height + (pageOffsetEnds.get(index) / 2.0f);
            } else {
                pageOffsets.add(offset);
                offset += height + spacing;
            }
        }
    }
}
