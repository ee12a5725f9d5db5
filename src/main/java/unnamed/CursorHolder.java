/*
 * Mutable holder for a single Cursor reference, initially null.
 */
package unnamed;

import android.database.Cursor;

public final class CursorHolder
{
    public Cursor cursor;
}
