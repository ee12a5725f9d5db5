package unnamed;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose picture and background are clipped to a rectangle with rounded corners of
 * cornerRadius while rounded is set.
 */
public class RoundedImageView extends AppCompatImageView {
    public boolean rounded;
    public float cornerRadius;

    public RoundedImageView(Context context) {
        super(context);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        updateShape(rounded);
    }

    /** Clips the view to its rounded outline, or stops clipping. */
    public void updateShape(boolean clip) {
        setClipToOutline(clip);
        invalidateOutline();
    }
}
