package unnamed;

/**
 * Receives the position of a picked slot.
 */
public interface PositionListener {
    void onPositionSelected(int position);
}
