package unnamed;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

public final class SavedStateHolder implements SavedStateRegistry.SavedStateProvider {
    public final SavedStateRegistry host;

    public final LazyValue lazyStates;
    public boolean provide;
    public Bundle savedState;
    public SavedStateHolder(SavedStateRegistry host, ViewModelStoreOwner dataProvider) {
        // Fails fast with a NullPointerException on a null host, before anything is stored.
        host.getClass();
        this.host = host;
        this.lazyStates = new LazyValue(new ValueFactory(1, dataProvider));
    }

    @Override
    public final Bundle saveState() {
        // Starts from an empty Bundle and merges savedState into it when present, so keys restored
        // earlier are written out again.
        ValuePair[] keyValuePairArr = new ValuePair[0];
        Bundle bundle = AndroidUtils.bundleOf(Arrays.copyOf(keyValuePairArr, 0));
        Bundle bundle2 = this.savedState;
        if (bundle2 != null) {
            bundle.putAll(bundle2);
        }
        // Every handle's state goes under its key: its keys and values as two lists, the form a
        // restored SavedStateHandle reads.
        Iterator it = ((StateMap) this.lazyStates.get()).entries.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            SavedStateHandle handle = (SavedStateHandle) entry.getValue();
            ArrayList keys = new ArrayList(handle.keys());
            ArrayList values = new ArrayList();
            for (Object name : keys) {
                values.add(handle.get((String) name));
            }
            Bundle state = new Bundle();
            state.putParcelableArrayList("keys", keys);
            state.putParcelableArrayList("values", values);
            bundle.putBundle(key, state);
        }
        this.provide = false;
        return bundle;
    }
}
