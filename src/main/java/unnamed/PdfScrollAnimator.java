/*
 * Drives animated scrolling and zooming of a PDFView. Each animate method first calls
 * stopAnimation, which cancels the running animator and force-finishes the scroller. It then
 * starts a 400 ms decelerating ValueAnimator between the given values, with one listener getting
 * both frame updates and lifecycle events. Because every start cancels the previous animator, at
 * most one animation runs at a time. Both scroller and pdfView must be set before use.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;

import com.github.barteksc.pdfviewer.PDFView;

public final class PdfScrollAnimator {
    public boolean isAnimating;
    public boolean isFlinging;
    public PDFView pdfView;
    public ValueAnimator animator;
    public OverScroller scroller;

    public final void updateScrollHandle() {
        pdfView.getScrollHandle();
    }

    public final void animateHorizontal(float from, float to) {
        stopAnimation();
        animator = ValueAnimator.ofFloat(from, to);
        // The second argument, 0 here and 1 in animateVertical, is the only difference between the
        // two scroll animations.
        ScrollAnimatorListener listener = new ScrollAnimatorListener(this, 0);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(listener);
        animator.addListener(listener);
        animator.setDuration(400L);
        animator.start();
    }
    public final void animateVertical(float from, float to) {
        stopAnimation();
        animator = ValueAnimator.ofFloat(from, to);
        ScrollAnimatorListener listener = new ScrollAnimatorListener(this, 1);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(listener);
        animator.addListener(listener);
        animator.setDuration(400L);
        animator.start();
    }

    public final void animateZoom(float pivotX, float pivotY, float startZoom, float targetZoom) {
        stopAnimation();
        animator = ValueAnimator.ofFloat(startZoom, targetZoom);
        animator.setInterpolator(new DecelerateInterpolator());
        // The zoom listener keeps the pivot point, while the animated value runs from startZoom to
        // targetZoom.
        ZoomAnimatorListener listener = new ZoomAnimatorListener(this, pivotX, pivotY);
        animator.addUpdateListener(listener);
        animator.addListener(listener);
        animator.setDuration(400L);
        animator.start();
    }

    public final void stopAnimation() {
        if (animator != null) {
            // Cancelling before clearing lets the old listener receive its cancel and end
            // callbacks, and no further frame updates arrive from it.
            animator.cancel();
            animator = null;
        }
        isAnimating = false;
        // Also stops any scroll or fling the OverScroller is running; a null scroller throws
        // NullPointerException here.
        scroller.forceFinished(true);
    }
}
