/*
 * Holds one immutable flag saying whether picture-in-picture mode is on.
 */
package unnamed;

public final class PipModeInfo {
    public final boolean isInPipMode;

    public PipModeInfo(boolean isInPipMode) {
        this.isInPipMode = isInPipMode;
    }
}
