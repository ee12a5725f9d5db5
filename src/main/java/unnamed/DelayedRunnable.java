package unnamed;

/** A step run later; kind says what target it works on (1: a bottom sheet's ActionHandler). */
public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // kind 1: the bottom sheet stand-in has no settling to finish.
    }
}
