package unnamed;

/** A fragment transition's animation, done once its view leaves the container. */
public final class TransitionHolder {
    public boolean complete;

    public void complete() {
        complete = true;
    }
}
