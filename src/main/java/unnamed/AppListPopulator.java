/*
 * Rebuilds the host fragment's list of installed apps inside its linearLayout each time run is
 * called. It clears old rows and counters first. When delayMs is positive, each ApplicationInfo in
 * items becomes a clickable row, keeping only packages in appList when that list is set. A row
 * whose package equals filterText is highlighted and gets a BackgroundTask posted to it. When no
 * rows result, or delayMs is not positive, one header row shows the string resource whose id is
 * held in appCount. While rootView is null, only the counters are reset.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbevo.motomedialink.R;

import java.util.ArrayList;
import java.util.List;

public final class AppListPopulator implements Runnable {

    public final InstalledAppsFragment host;

    public final long delayMs;

    public AppListPopulator(InstalledAppsFragment host, long delayMs) {
        this.host = host;
        this.delayMs = delayMs;
    }

    @Override
    public final void run() {
        InstalledAppsFragment fragment = this.host;

        View view = fragment.rootView;
        // Both are reset before the null check, so a stale count or selection never outlives a
        // run; -1 means no row is selected and is tested after the loop.
        fragment.itemCount = 0;
        fragment.selectedIndex = -1;

        if (view != null) {
            Context context = fragment.requireContext();
            PackageManager pm = context.getPackageManager();
            // Clearing first keeps repeated runs from stacking duplicate rows.
            fragment.linearLayout.removeAllViews();

            if (delayMs > 0) {
                int i = 0;
                ArrayList items = fragment.items;
                int size = items.size();

                for (int n = 0; n < size; n++) {
                    ApplicationInfo aInfo = (ApplicationInfo) items.get(n);

                    // Only apps in the allowed list are shown, when such a list is set.
                    List whiteList = fragment.appList;
                    // A null appList lets every app through.
                    if (whiteList == null || whiteList.contains(aInfo.packageName)) {
                        Context ctx = fragment.getContext();
                        AppItemView view2 = new AppItemView(ctx);
                        Object svc = ctx.getSystemService("layout_inflater");
                        LayoutInflater inflater = (LayoutInflater) svc;
                        inflater.inflate(R.layout.view_compound_installed_app, view2);
                        // Padding of 24dp on the sides and 8dp above and below is converted to
                        // pixels for the display's density.
                        int p24 = AndroidUtils.dpToPx(ctx, 24);
                        int p8 = AndroidUtils.dpToPx(ctx, 8);
                        view2.setOrientation(LinearLayout.HORIZONTAL);
                        view2.setPadding(p24, p8, p24, p8);
                        view2.setBackgroundResource(R.drawable.bg_item_list);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        view2.setLayoutParams(params);
                        view2.setClickable(true);
                        view2.setFocusable(true);
                        view2.setFocusableInTouchMode(true);
                        // Looked up only after inflate, because the children exist only once the
                        // layout is inflated into view2.
                        view2.iconView = (ImageView) view2.findViewById(R.id.installedAppIcon);
                        view2.textView = (TextView) view2.findViewById(R.id.installedAppName);
                        String name = aInfo.loadLabel(pm).toString();
                        view2.setAppName(name);
                        Drawable drawable = aInfo.loadIcon(pm);
                        view2.setIcon(drawable);
                        view2.setTag(aInfo.packageName);
                        view2.setOnTouchListener(fragment.touchListener);
                        // The id is the row's position among shown rows, not its index in items.
                        // With five apps and appList holding the 2nd and 5th packages, they get
                        // ids 0 and 1, and itemCount ends as 2.
                        view2.setId(i);
                        String filter = fragment.filterText;
                        // Matching ignores case. If several rows match, each is highlighted, but
                        // the last one decides selectedIndex.
                        if (filter != null && filter.equalsIgnoreCase(aInfo.packageName)) {
                            fragment.highlightItem(view2);
                            fragment.selectedIndex = i;
                        }

                        fragment.linearLayout.addView(view2);
                        i++;
                    }
                }

                fragment.itemCount = i;
                if (fragment.selectedIndex >= 0) {
                    LinearLayout ll = fragment.linearLayout;
                    int idx = fragment.selectedIndex;
                    // The selected row is found again by the position id set above. post queues
                    // the task on the view's message queue, so it runs after this method returns.
                    View v = ll.findViewById(idx);
                    AppItemView iv = (AppItemView) v;
                    if (iv != null) {
                        Runnable r = new BackgroundTask(fragment, 3, iv);
                        iv.post(r);
                    }
                }

                // Reached when items is empty or appList filters out every app.
                if (fragment.linearLayout.getChildCount() == 0) {
                    int j = fragment.appCount;
                    String emptyMsg = fragment.getString(j);
                    fragment.addHeaderRow(emptyMsg);
                }
            } else {
                int k = fragment.appCount;
                String msg = fragment.getString(k);
                fragment.addHeaderRow(msg);
            }
        }
    }
}
