/*
 * Sizes PDF pages for display under a fit policy. The constructor fits the widest and the tallest
 * page to the viewport, keeps the scale it applied as a ratio, and sizes the other page by that
 * same ratio so both scale alike.
 */
package unnamed;

import com.shockwave.pdfium.util.Size;

/**
 * Fits the widest page (currentSize) and the tallest page (alternateSize) into the viewport by
 * fitPolicy; widthRatio and heightRatio scale the other pages alike.
 */
public final class PageLayoutCalculator {
    public final PageFitPolicy fitPolicy;
    public final Size fixedPageSize;
    public final boolean fitEachPage;
    public FloatSize currentSize;
    public FloatSize alternateSize;
    public float widthRatio;
    public float heightRatio;

    public PageLayoutCalculator(PageFitPolicy fitPolicy, Size widestPage, Size tallestPage, Size viewport, boolean fitEachPage) {
        this.fitPolicy = fitPolicy;
        this.fixedPageSize = viewport;
        this.fitEachPage = fitEachPage;
        // A non-positive dimension leaves both sizes at 0 by 0 and both ratios at 0, and the fit
        // helpers, which divide by page dimensions, never run.
        if (widestPage.a <= 0 || widestPage.b <= 0 || tallestPage.a <= 0 || tallestPage.b <= 0) {
            currentSize = alternateSize = new FloatSize(0, 0);
            return;
        }
        switch (fitPolicy) {
            // HEIGHT sets only heightRatio, so widthRatio stays 0.
            case HEIGHT:
                alternateSize = fitHeight(tallestPage, viewport.b);
                heightRatio = alternateSize.height / tallestPage.b;
                // Fitting to the widest page's own height times heightRatio scales it by the
                // tallest page's factor.
                currentSize = fitHeight(widestPage, widestPage.b * heightRatio);
                break;
            case BOTH:
                currentSize = fitBoth(widestPage, viewport.a, viewport.b);
                widthRatio = currentSize.width / widestPage.a;
                // The tallest page's width limit is its own width times widthRatio, and fitBoth
                // may then shrink it further to the viewport height.
                alternateSize = fitBoth(tallestPage, tallestPage.a * widthRatio, viewport.b);
                heightRatio = alternateSize.height / tallestPage.b;
                break;
            // WIDTH lands here and leaves heightRatio at 0. For example, a 600 by 800 widest page
            // with a width limit of 300 becomes 300 by 400, so widthRatio is 0.5.
            default:
                currentSize = fitWidth(widestPage, viewport.a);
                widthRatio = currentSize.width / widestPage.a;
                alternateSize = fitWidth(tallestPage, tallestPage.a * widthRatio);
        }
    }

    public static FloatSize fitWidth(Size page, float maxWidth) {
        // The derived side is floored, so 100 by 3 scaled to width 50 gives a height of 1, not
        // 1.5.
        return new FloatSize(maxWidth, (float) Math.floor(maxWidth * page.b / page.a));
    }

    public static FloatSize fitHeight(Size page, float maxHeight) {
        return new FloatSize((float) Math.floor(maxHeight * page.a / page.b), maxHeight);
    }

    public static FloatSize fitBoth(Size page, float maxWidth, float maxHeight) {
        FloatSize size = fitWidth(page, maxWidth);
        // Falls back to fitting by height only when the width fit is taller than maxHeight: a 100
        // by 200 page into 300 by 400 fits by width to 300 by 600, which is too tall, so it
        // becomes 200 by 400.
        return size.height > maxHeight ? fitHeight(page, maxHeight) : size;
    }
}
