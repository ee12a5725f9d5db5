package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior sheetBehavior;

    public BottomSheetAnimationListener(BottomSheetBehavior behavior) {
        this.sheetBehavior = behavior;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or the cast throws. Nothing happens while the
        // behavior's l is null.
        float progress = (Float) animation.getAnimatedValue();
        DrawableHolder drawableHolder = this.sheetBehavior.l;
        if (drawableHolder != null) {
            ProgressState progressState = drawableHolder.progressState;
            // Invalidates only on a real change, and sets both flags first so the next draw
            // recomputes layout.
            if (progressState.progress != progress) {
                progressState.progress = progress;
                drawableHolder.needsLayout = true;
                drawableHolder.needsDraw = true;
                drawableHolder.invalidateSelf();
            }
        }
    }
}
