/*
 * Carries a single multi-window flag that only its constructor sets.
 */
package unnamed;

public final class MultiWindowModeInfo {
    public final boolean isInMultiWindowMode;

    public MultiWindowModeInfo(boolean isInMultiWindowMode) {
        this.isInMultiWindowMode = isInMultiWindowMode;
    }
}
