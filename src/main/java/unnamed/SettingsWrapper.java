package unnamed;

/**
 * Adds nothing to AndroidUtils; the previous wrapper goes straight to the parent constructor.
 */
public final class SettingsWrapper extends AndroidUtils {
    public SettingsWrapper(AndroidUtils prevWrapper) {
        super(prevWrapper);
    }
}
