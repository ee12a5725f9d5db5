/*
 * Base for view transitions. Subclasses must supply the appear and disappear actions and may
 * override the capture and reset hooks, which do nothing by default.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class ViewTransitionBase {
    public boolean appearing;
    public boolean disappearing;
    public void captureValues(TransitionState transitionValues, ViewGroup viewGroup) {
        // no-op by default
    }
    public void resetValues(ViewGroup viewGroup) {
        // no-op by default
    }
    public abstract void onDisappear(ViewGroup viewGroup);
    public abstract void onAppear(ViewGroup viewGroup);
}
