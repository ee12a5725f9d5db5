package unnamed;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistry;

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
        Iterator it = ((StateMap) this.lazyStates.get()).entries.entrySet().iterator();
        if (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            ((SavedStateHandle) entry.getValue()).getClass();
            throw null;
        }
        this.provide = false;
        return bundle;
    }
}
