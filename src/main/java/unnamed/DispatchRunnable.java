/*
 * When run, stores a sign-in result in the callbacks' result field, so the hand-over happens on
 * the thread that runs it.
 */
package unnamed;

/** Hands a sign-in result to its callbacks on their handler's thread. */
public final class DispatchRunnable implements Runnable {
    public final SignInCallbackStub callbacks;
    public final SignInResultData result;
    public final int kind;
    public final boolean flag;

    public DispatchRunnable(SignInCallbackStub callbacks, SignInResultData result, int kind, boolean flag) {
        this.callbacks = callbacks;
        this.result = result;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        // Any earlier result is overwritten, and nothing else on the callbacks is called.
        callbacks.result = result;
    }
}
