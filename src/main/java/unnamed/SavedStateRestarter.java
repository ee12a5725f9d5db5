/*
 * Registers with a saved-state registry under a fixed key. When state is saved, it writes the
 * collected class names as a string list under classes_to_restore. The LinkedHashSet keeps names
 * in insertion order and drops duplicates.
 */
package unnamed;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class SavedStateRestarter
    implements SavedStateRegistry.SavedStateProvider
{

    public SavedStateRestarter(SavedStateRegistry owner)
    {
        classes = new LinkedHashSet();
        // Registering in the constructor means a second instance on the same registry fails,
        // because the registry rejects a key that is already registered.
        owner.registerSavedStateProvider("androidx.savedstate.Restarter", this);
    }

    @Override
    public final Bundle saveState()
    {
        Bundle bundle = AndroidUtils.bundleOf(new ValuePair[] {
            
        });
        // The set is copied, so later changes to it do not reach the saved bundle.
        List list = new ArrayList(classes);
        if (!(list instanceof ArrayList))
        {
            list = new ArrayList(list);
        }
        bundle.putStringArrayList("classes_to_restore", (ArrayList)list);
        return bundle;
    }

    public final LinkedHashSet classes;
}
