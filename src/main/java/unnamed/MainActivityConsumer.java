/*
 * Receives a Configuration for kind 0 or an Intent for any other kind, and in both cases calls
 * onStateNotSaved() on the activity. The value is only cast, so a value of the wrong type throws
 * ClassCastException before the call.
 */
package unnamed;

import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;
import android.content.Intent;
import android.content.res.Configuration;

import com.lorbevo.motomedialink.MainActivity;

public final class MainActivityConsumer implements Consumer {
    public final MainActivity activity;
    public final int kind;

    public MainActivityConsumer(MainActivity activity, int kind)  {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        int kind = this.kind;
        FragmentActivity host = this.activity;
        switch (kind) {
        case 0:
            Configuration configuration = (Configuration) value;
            host.onStateNotSaved();
            break;
        default:
            Intent intent = (Intent) value;
            host.onStateNotSaved();
            break;
        }
    }
}
