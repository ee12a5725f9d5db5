package unnamed;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * A fragment manager: attached to a host or not, the primary navigation screen and the back stack
 * of records.
 */
public class ViewModel {
    public Object host;
    public Fragment screen;
    public final ArrayList backStack = new ArrayList();

    public boolean isAttached() {
        return host != null;
    }

    public void dispatchConfigurationChanged(boolean recursive) {
    }

    public void dispatchLowMemory(boolean recursive) {
    }

    public void dispatchMultiWindowModeChanged(boolean recursive) {
    }

    public void dispatchPipModeChanged(boolean recursive) {
    }

    /** Pops the newest back stack record into records; false when there is none. */
    public boolean matchRecords(ArrayList records, ArrayList isRecordPop, int id, int flags) {
        if (backStack.isEmpty()) {
            return false;
        }
        records.add(backStack.remove(backStack.size() - 1));
        isRecordPop.add(Boolean.TRUE);
        return true;
    }
}
