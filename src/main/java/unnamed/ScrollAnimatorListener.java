/*
 * Drives one axis of a PdfScrollAnimator's scroll. On each animation frame the animated value goes
 * to the PDF view as the coordinate on that axis. When the animation ends or is cancelled, the
 * listener finishes the view's move, clears isAnimating and updates the scroll handle.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/** Moves the PDFView along one axis (0 x, 1 y) while a scroll animation runs. */
public final class ScrollAnimatorListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    public final PdfScrollAnimator owner;
    public final int axis;

    public ScrollAnimatorListener(PdfScrollAnimator owner, int axis) {
        this.owner = owner;
        this.axis = axis;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast fails.
        float value = (Float) animation.getAnimatedValue();
        if (axis == 0) {
            owner.pdfView.n(value, owner.pdfView.j);
        } else {
            owner.pdfView.n(owner.pdfView.i, value);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancel runs the same cleanup as an end, so a cancelled animation also clears
        // isAnimating.
        onAnimationEnd(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.pdfView.m();
        owner.isAnimating = false;
        owner.updateScrollHandle();
    }
}
