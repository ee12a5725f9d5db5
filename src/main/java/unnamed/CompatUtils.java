package unnamed;

public abstract class CompatUtils {
    /**
     * Notification texts are cut to 5120 characters.
     */
    public static CharSequence limitLength(CharSequence cs) {
        return cs != null && cs.length() > 5120 ? cs.subSequence(0, 5120) : cs;
    }
}
