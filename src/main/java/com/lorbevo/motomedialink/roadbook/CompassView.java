/*
 * Draws one red, round-capped needle turned about the view's centre by the stored bearing.
 * setBearing stores the angle and asks for a redraw.
 */
package com.lorbevo.motomedialink.roadbook;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The roadbook's heading: a plain needle turned by the bearing of travel (degrees clockwise from
 * north, north up).
 */
public class CompassView extends View {
    /**
     * Writing this public field directly does not call invalidate, so no redraw follows.
     */
    public float bearing;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The needle radius is 90% of the shorter half-side. For example, a 200x100 view gives cx
        // 100, cy 50 and r 45.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.9f;
        paint.setStrokeWidth(r / 6);
        // Positive degrees rotate clockwise on screen, so a bearing of 90 points the needle right.
        canvas.rotate(bearing, cx, cy);
        // The unrotated line runs from r/2 below the centre to r above it, so the long end shows
        // the bearing.
        canvas.drawLine(cx, cy + r / 2, cx, cy - r, paint);
    }
}
