/*
 * Bundles the colors, paints and path used for drawing shadows: black at alpha 68 for ambient and
 * 20 for spot shadows, a transparent clear paint, and dithered fill paints. The static stop and
 * color arrays are shared by every instance.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPaints {
    public final int ambientShadow =
            ColorUtils.setAlphaComponent(Color.BLACK, 68);
    public final int spotShadow =
            ColorUtils.setAlphaComponent(Color.BLACK, 20);
    public final int noShadow =
            ColorUtils.setAlphaComponent(Color.BLACK, 0);
    public final Paint clearPaint = new Paint();
    public final Paint shadowPaint = new Paint();
    public final Path path = new Path();
    public final Paint blurPaint;
    public final Paint spotPaint;

    public ShadowPaints() {
        shadowPaint.setColor(ambientShadow);
        clearPaint.setColor(Color.TRANSPARENT);
        blurPaint = new Paint(Paint.DITHER_FLAG);
        blurPaint.setStyle(Paint.Style.FILL);
        // spotPaint copies blurPaint's dither flag and fill style, then changes independently of
        // it.
        spotPaint = new Paint(blurPaint);
    }

    /**
     * Gradient stop positions; the four-stop form places its first two stops both at 0.
     */
    public static final float[] threeStops = {0f, .5f, 1f};
    public static final float[] fourStops = {0f, 0f, .5f, 1f};
    /**
     * Both color arrays start all zero and are sized to match the stop arrays.
     */
    public static final int[] threeColors = new int[3];
    public static final int[] fourColors = new int[4];
}
