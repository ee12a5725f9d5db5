package unnamed;

/** A GMS client's connection listener. */
public interface ConnectionListener {
}
