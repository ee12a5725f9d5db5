/*
 * Key whose instances are all equal to one another and share one hash; EMPTY is a shared instance.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class EmptyValueKey {
    public static final EmptyValueKey EMPTY = new EmptyValueKey();

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof EmptyValueKey)) {
            return false;
        }
        
        // Each comparison is of null with null, so any two instances compare equal.
        return Objects.equals(null, null) && Objects.equals(null, null) && Objects.equals(null, null) && Objects.equals(null, null) && Objects.equals(null, null);
    }

    @Override
    public final int hashCode() {
        // The hash comes from a fixed nine-slot array of false and null values. Every instance
        // therefore gets the same hash, which is consistent with equals.
        Object[] values = new Object[9];
        Boolean falseValue = Boolean.valueOf(false);
        values[0] = falseValue;
        values[1] = falseValue;
        values[2] = null;
        values[3] = falseValue;
        values[4] = falseValue;
        values[5] = null;
        values[6] = null;
        values[7] = null;
        values[8] = null;
        return Arrays.hashCode(values);
    }
}
