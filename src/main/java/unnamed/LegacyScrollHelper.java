package unnamed;

/** Helper shared by all buffer tables. */
public final class LegacyScrollHelper {
    public static LegacyScrollHelper sharedHelper;
}
