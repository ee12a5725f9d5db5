package unnamed;

import android.os.Handler;

/** The sign-in service's answers, handled on handler's thread; result holds the last sign-in. */
public final class SignInCallbackStub extends MapDelegateStub {
    public final Handler handler;
    public SignInResultData result;

    public SignInCallbackStub(Handler handler) {
        super(0);
        this.handler = handler;
        attachInterface(this, "com.google.android.gms.signin.internal.ISignInCallbacks");
    }
}
