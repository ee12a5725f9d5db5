package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.lorbevo.motomedialink.common.OverlayButtonService;

/**
 * The overlay button's gestures: a long press starts dragging it; the service's onTouch moves it
 * until the finger is lifted.
 */
public final class OverlayGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final OverlayButtonService service;
    public final int kind;

    public OverlayGestureListener(OverlayButtonService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        service.dragging = true;
    }
}
