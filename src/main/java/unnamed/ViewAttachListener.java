/*
 * Waits for a view to be attached to a window, then unregisters itself and passes the view to
 * ViewCompatState.onAttached.
 */
package unnamed;

import android.view.View;

import java.lang.reflect.Field;

public final class ViewAttachListener implements View.OnAttachStateChangeListener {
    public final View view;

    public ViewAttachListener(View view) {
        this.view = view;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        // Removing itself first means each registration runs this handler at most once.
        this.view.removeOnAttachStateChangeListener(this);
        Field cachedField = ViewCompatState.cachedField;
        View view = this.view;
        ViewCompatState.onAttached(view);
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
    }
}
