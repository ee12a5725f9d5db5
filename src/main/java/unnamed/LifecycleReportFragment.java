/*
 * Sends the host activity's create, start, resume, pause, stop and destroy events to
 * ActivityLifecycleHelper.notifyLifecycle. It has two paths: the fragment's own lifecycle methods,
 * and the nested ActivityCallbacks class, which receives the activity directly. The report gate
 * silences the fragment path from API 29 on, leaving ActivityCallbacks as the only path that
 * reports there. Each fragment method calls super before reporting.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

/** Reports its activity's lifecycle events to the activity's lifecycle. */
public class LifecycleReportFragment extends Fragment {
    /** From API 29 the activity callbacks report instead. */
    private void report(Lifecycle.Event event) {
        // For example, on API 28 onStart reports ON_START; on API 30 the same call reports
        // nothing.
        if (Build.VERSION.SDK_INT < 29) {
            ActivityLifecycleHelper.notifyLifecycle(getActivity(), event);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ON_CREATE is sent from onActivityCreated, which runs once the activity's onCreate has
        // finished, not from the fragment's own onCreate.
        report(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        report(Lifecycle.Event.ON_START);
    }

    @Override
    public void onResume() {
        super.onResume();
        report(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause, stop and destroy also call super first, then report.
        report(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public void onStop() {
        super.onStop();
        report(Lifecycle.Event.ON_STOP);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        report(Lifecycle.Event.ON_DESTROY);
    }

    /** The same events through the activity's own callbacks (API 29 and later). */
    public static class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // The activity comes in as an argument here, so this path does not depend on
            // getActivity().
            ActivityLifecycleHelper.notifyLifecycle(activity, Lifecycle.Event.ON_CREATE);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            ActivityLifecycleHelper.notifyLifecycle(activity, Lifecycle.Event.ON_START);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            ActivityLifecycleHelper.notifyLifecycle(activity, Lifecycle.Event.ON_RESUME);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            ActivityLifecycleHelper.notifyLifecycle(activity, Lifecycle.Event.ON_PAUSE);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            ActivityLifecycleHelper.notifyLifecycle(activity, Lifecycle.Event.ON_STOP);
        }

        /**
         * Lifecycle.Event has no event for saving state, so nothing is reported.
         */
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ActivityLifecycleHelper.notifyLifecycle(activity, Lifecycle.Event.ON_DESTROY);
        }
    }
}
