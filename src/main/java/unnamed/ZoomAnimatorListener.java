/*
 * Listens to a float ValueAnimator. Each frame stores the animated value in zoom and invalidates
 * the owner's PDF view so it redraws. At the end it calls the view's m(), clears owner.isAnimating
 * and refreshes the scroll handle.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/** Follows a zoom animation around (pivotX, pivotY); zoom holds its current value. */
public final class ZoomAnimatorListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    public final PdfScrollAnimator owner;
    public final float pivotX;
    public final float pivotY;
    public float zoom;

    public ZoomAnimatorListener(PdfScrollAnimator owner, float pivotX, float pivotY) {
        this.owner = owner;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast throws.
        zoom = (Float) animation.getAnimatedValue();
        owner.pdfView.invalidate();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.pdfView.m();
        owner.isAnimating = false;
        owner.updateScrollHandle();
    }
}
