package unnamed;

/** Waits for a map to be ready. */
public interface MapCallback {
}
