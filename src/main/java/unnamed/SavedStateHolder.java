package unnamed;

import android.os.Bundle;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

public final class SavedStateHolder implements BundleSource {
    public final ComponentHost host;

    public final LazyValue lazyStates;
    public boolean provide;
    public Bundle savedState;
    public SavedStateHolder(ComponentHost host, DataProvider dataProvider) {
        // Fails fast with a NullPointerException on a null host, before anything is stored.
        host.getClass();
        this.host = host;
        this.lazyStates = new LazyValue(new ValueFactory(1, dataProvider));
    }

    @Override
    public final Bundle saveState() {
        // Starts from an empty Bundle and merges savedState into it when present, so keys restored
        // earlier are written out again.
        KeyValuePair[] keyValuePairArr = new KeyValuePair[0];
        Bundle bundle = AndroidUtils.toBundle(Arrays.copyOf(keyValuePairArr, 0));
        Bundle bundle2 = this.savedState;
        if (bundle2 != null) {
            bundle.putAll(bundle2);
        }
        Iterator it = ((StateMap) this.lazyStates.get()).states.entrySet().iterator();
        if (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            ((StateEntry) entry.getValue()).getClass();
            throw null;
        }
        this.provide = false;
        return bundle;
    }
}
