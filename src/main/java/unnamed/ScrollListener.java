package unnamed;

/** Hears a paged view: scrolling between positions, the selected one and its state. */
public interface ScrollListener {
    void onUpdate(int position, float offset);

    void onStep(int position);

    void onError(int state);
}
