/*
 * Tracks whether one observer is active and keeps the owner's active count in step. Each real
 * change adds or subtracts one, and becoming active dispatches this toggle to the owner. The
 * owner's changingActiveState flag stops nested calls from entering the settle loop while one is
 * running.
 */
package unnamed;

import androidx.lifecycle.Observer;

public final class StateToggle {

    public final ObservableState owner;
    public boolean state;
    public int count;
    public final Observer listener;

    public StateToggle(ObservableState owner, Observer listener) {
        this.owner = owner;
        this.count = -1;
        this.listener = listener;
    }
    
    public final void setState(boolean active) {
        // Setting the same value again does nothing, so the owner's count is never changed twice
        // for one toggle.
        if (active != state) {
            state = active;
            int change = active ? 1 : -1;
            int previousCount = owner.activeCount;
            owner.activeCount += change;
            if (!owner.changingActiveState) {
                owner.changingActiveState = true;
                // Loops until two reads of the count agree. For example, with previousCount 0 and
                // the count raised to 1, the first pass sees 1 and stores it, and the second pass
                // breaks.
                while (true) {
                    try {
                        int currentCount = owner.activeCount;
                        if (previousCount == currentCount) {
                            break;
                        }
                        previousCount = currentCount;
                    } catch (Throwable ex) {
                        // The flag is cleared before rethrowing, so later calls can still enter
                        // the loop.
                        owner.changingActiveState = false;
                        throw ex;
                    }
                }
                owner.changingActiveState = false;
            }
            // Dispatch happens only when the toggle becomes active, never when it becomes
            // inactive.
            if (this.state) {
                owner.dispatch(this);
            }
        }
    }
}
