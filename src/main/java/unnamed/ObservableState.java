package unnamed;

import androidx.lifecycle.Observer;

/** A value observed by StateToggles; activeCount counts the active ones. */
public class ObservableState {
    public Object value;
    public int activeCount;
    public boolean changingActiveState;

    /** Hands the value to toggle's observer. */
    public void dispatch(StateToggle toggle) {
        toggle.listener.onChanged(value);
    }
}
