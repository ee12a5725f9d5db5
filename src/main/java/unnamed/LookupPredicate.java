/*
 * A SegmentFilter that answers through the owner's matchRecords, passing its stored flags and 1.
 */
package unnamed;

import java.util.ArrayList;

public final class LookupPredicate implements SegmentFilter {

    public final ViewModel owner;

    public final int flags;

    public LookupPredicate(ViewModel owner, int flags) {
        this.owner = owner;
        this.flags = flags;
    }

    @Override
    public final boolean matches(ArrayList records, ArrayList isRecordPop) {
        ViewModel v = this.owner;

        if (v.screen != null) {
            int i = this.flags;
            // With negative flags and a screen set, it first tries to pop the screen's child back
            // stack, and answers false when something was popped.
            if (i < 0 && v.screen.getChildFragmentManager().popBackStackImmediate()) {
                return false;
            }
        }

        return v.matchRecords(records, isRecordPop, this.flags, 1);
    }
}
