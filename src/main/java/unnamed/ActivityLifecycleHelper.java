/*
 * Static helpers that send lifecycle events to an activity's LifecycleRegistry and attach a
 * headless report fragment to an activity. notifyLifecycle forwards an event only when the
 * activity implements LayoutProvider and returns a non-null registry. injectReportFragment adds at
 * most one report fragment per fragment manager, found by its tag.
 */
package unnamed;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import java.util.Objects;

public abstract class ActivityLifecycleHelper {

    public static void notifyLifecycle(Activity activity, Lifecycle.Event event) {
        Objects.requireNonNull(event);

        if (activity instanceof LayoutProvider) {
            LifecycleRegistry layout = ((LayoutProvider) activity).getLifecycle();
            if (layout != null) {
                layout.handleLifecycleEvent(event);
            }
        }
    }

    public static void injectReportFragment(Activity activity) {
        // On API 29 and above, callbacks are also registered on the activity itself, in addition
        // to the fragment below.
        if (Build.VERSION.SDK_INT >= 29) {
            activity.registerActivityLifecycleCallbacks(new LifecycleReportFragment.ActivityCallbacks());
        }
        FragmentManager fm = activity.getFragmentManager();
        // The tag lookup keeps repeated calls from adding a second fragment.
        if (fm.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            android.app.Fragment fragment = new LifecycleReportFragment();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(fragment, "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag");
            fragmentTransaction.commit();

            // Runs the commit now, so the fragment can be found by its tag before this method
            // returns.
            fm.executePendingTransactions();
        }
    }
}
