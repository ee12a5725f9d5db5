/*
 * Picks the shared RandomSource once at class load: RandomProvider when VersionInfo.sdkInt is
 * known and below 34, DefaultRandom otherwise, including when it is null.
 */
package unnamed;

public abstract class PlatformCompat {
    public static final RandomSource compat;

    static {
        Integer sdk = VersionInfo.sdkInt;
        if (sdk != null && sdk < 34) {
            compat = new RandomProvider();
        } else {
            compat = new DefaultRandom();
        }
    }

    public PlatformCompat() {}

    public PlatformCompat(int i) {}
}
