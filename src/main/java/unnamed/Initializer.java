/*
 * Declares a component built from a Context, together with a list returned by dependencies().
 */
package unnamed;

import android.content.Context;

import java.util.List;

public interface Initializer {
    Object create(Context context);

    List dependencies();
}
