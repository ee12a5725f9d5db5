/*
 * Exposes a single int constant equal to zero.
 */
package unnamed;

public abstract class Constants {
    public static final int DEFAULT_VALUE = 0;

    static {
        new ThreadLocal();
    }
}
