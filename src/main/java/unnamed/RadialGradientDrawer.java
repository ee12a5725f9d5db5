/*
 * Draws the shadow of an arc shape as a radial gradient from its center. With a positive sweep the
 * shadow falls outside the arc's wedge; with a negative sweep it falls inside, with the colors
 * reversed. The colors and the stops are written into static arrays on ShadowPaints on every call,
 * and that shared state is read when the gradient is built.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

public final class RadialGradientDrawer extends ShadowOperation {

    public final ArcShape shape;

    public RadialGradientDrawer(ArcShape shape) {
        this.shape = shape;
    }

    @Override
    public final void draw(Matrix matrix, ShadowPaints paints, int shadowRadius, Canvas canvas) {
        float startAngle = shape.startAngle;
        float angle = shape.sweepAngle;
        RectF shapeBounds = new RectF(shape.left, shape.top, shape.right, shape.bottom);
        Paint blurPaint = paints.blurPaint;
        boolean shadowInsideOfArc = angle < 0.0f;
        Path tempPath = paints.path;
        Shader.TileMode tempTileMode = Shader.TileMode.CLAMP;
        int[] fourColors = ShadowPaints.fourColors;
        float startStop, radius;
        if (shadowInsideOfArc) {
            // Negative sweep: colors in reverse order, bounds left as they are
            fourColors[0] = 0;
            // The bounds are not grown here, so the gradient fades within the original arc.
            fourColors[1] = paints.noShadow;
            fourColors[2] = paints.spotShadow;
            fourColors[3] = paints.ambientShadow;
        } else {
            // Build the arc's wedge path and grow the bounds by the shadow radius
            tempPath.rewind();
            // Starting the wedge at the center and closing it gives a pie slice that can be
            // clipped out below.
            tempPath.moveTo(shapeBounds.centerX(), shapeBounds.centerY());
            tempPath.arcTo(shapeBounds, startAngle, angle);
            tempPath.close();
            // Grows each side by the shadow radius. For example, bounds 100 wide with shadowRadius
            // 10 become 120 wide, so the radius is 60.
            shapeBounds.inset(-shadowRadius, -shadowRadius);
            fourColors[0] = 0;
            fourColors[1] = paints.ambientShadow;
            fourColors[2] = paints.spotShadow;
            fourColors[3] = paints.noShadow;
            
        }
        radius = shapeBounds.width() / 2.0f;
        // A zero or negative radius draws nothing, which also avoids dividing by zero below.
        if (radius <= 0.0f) {
            return;
        }
        
        // For example, radius 60 and shadowRadius 10 give an increment of about 0.167, stop 1 at
        // about 0.833 and stop 2 halfway to 1, about 0.917. Stops 0 and 3 are not changed here.
        float blurIncrement = ((float) shadowRadius) / radius;
        startStop = 1.0f - blurIncrement;
        ShadowPaints.fourStops[1] = startStop;
        ShadowPaints.fourStops[2] = (1.0f - startStop) / 2.0f + startStop;
        
        blurPaint.setShader(new RadialGradient(shapeBounds.centerX(), shapeBounds.centerY(), radius, fourColors, ShadowPaints.fourStops, tempTileMode));
        // save and restore keep the matrix, the Y scale and the clip from affecting later drawing.
        // The Y scale is height over width, for example 0.5 for bounds 120 by 60.
        canvas.save();
        canvas.concat(matrix);
        // Then scale the radius on the Y axis to create an oval.
        canvas.scale(1.0f, shapeBounds.height() / shapeBounds.width());
        if (!shadowInsideOfArc) {
            // In the outside case, the wedge is clipped out so the gradient does not cover the
            // shape itself.
            canvas.clipPath(tempPath, Region.Op.DIFFERENCE);
            canvas.drawPath(tempPath, paints.clearPaint);
        }
        // useCenter is true, so a filled pie slice is drawn with the gradient paint.
        canvas.drawArc(shapeBounds, startAngle, angle, true, blurPaint);
        canvas.restore();
    }
}
