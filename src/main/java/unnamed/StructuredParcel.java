package unnamed;

import androidx.collection.ArrayMap;

/** A parcel read and written field by field; the caches keep reflective lookups. */
public abstract class StructuredParcel {
    public final ArrayMap primaryCache;
    public final ArrayMap secondaryCache;
    public final ArrayMap tertiaryCache;

    public StructuredParcel(ArrayMap primaryCache, ArrayMap secondaryCache, ArrayMap tertiaryCache) {
        this.primaryCache = primaryCache;
        this.secondaryCache = secondaryCache;
        this.tertiaryCache = tertiaryCache;
    }

    public abstract StructuredParcel createSubParcel();

    public abstract boolean skipToField(int fieldId);

    public abstract void beginField(int fieldId);
}
