/*
 * Finds, among views recorded in keyViews, the one that should receive an unhandled key. The
 * search goes depth-first, from the last child to the first. When no child yields a target, it
 * checks the view's own unhandled-key listener list stored as a view tag, and a view with a
 * non-empty list is returned. Views missing from keyViews are skipped together with their
 * subtrees.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.lorbevo.motomedialink.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class ViewKeyRegistry {
    public static final ArrayList listeners = new ArrayList<>();
    public WeakHashMap keyViews;
    public SparseArray tagStore;
    public WeakReference owner;

    public final View findUnhandledKeyTarget(View view) {
        WeakHashMap keyViews = this.keyViews;
        if (keyViews != null && keyViews.containsKey(view)) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int childIndex = viewGroup.getChildCount() - 1; childIndex >= 0; childIndex--) {
                    View target = findUnhandledKeyTarget(viewGroup.getChildAt(childIndex));
                    if (target != null) {
                        return target;
                    }
                }
            }
            ArrayList tagListeners = (ArrayList) view.getTag(R.id.tag_unhandled_key_listeners);
            if (tagListeners != null) {
                int last = tagListeners.size() - 1;
                if (last >= 0) {
                    tagListeners.get(last).getClass();
                    ViewCompatState.notifyListener();
                    // The view whose listener took the key is the target.
                    return view;
                }
            }
        }
        return null;
    }
}
