package unnamed;

import java.util.ArrayList;

/** Picks back stack records to pop into records (with isRecordPop alongside). */
public interface SegmentFilter {
    boolean matches(ArrayList records, ArrayList isRecordPop);
}
