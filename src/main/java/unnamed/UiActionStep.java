package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * One step of UI automation that AccessibilityService361 runs against the active window: a node
 * found by view id and/or text (mode 0 click, 1 long click, other modes a tap on its bounds), a tap
 * at x/y, or a vertical slide at x from y to y2 once viewId shows. A step that finds nothing tries
 * alternativeStep, then runs optionalStep once to reveal it, and retries until timeoutMs.
 */
public class UiActionStep {
    public String viewId;
    public String text;
    public int mode;
    public String packageName;
    public int timeoutMs = 4000;
    public int x = -1, y = -1, y2 = -1;
    public int clicks = 1;
    public UiActionStep nextStep, optionalStep, alternativeStep;
    /** Shown when the step times out. */
    public String label;
    /** Shown when the step is done. */
    public String description;
    /** The node found must be enabled. */
    public boolean enabled;
    /** Pause after the step before the next one runs. */
    public int delayMillis;

    public UiActionStep(String viewId, String text, int mode, String packageName, int timeoutMs) {
        this.viewId = viewId;
        this.text = text;
        this.mode = mode;
        this.packageName = packageName;
        this.timeoutMs = timeoutMs;
    }

    public UiActionStep(int x, int y, int timeoutMs, String packageName) {
        this.x = x;
        this.y = y;
        this.timeoutMs = timeoutMs;
        this.packageName = packageName;
    }

    public UiActionStep(int x, int y, int y2, String viewId, String packageName) {
        this(viewId, null, 0, packageName, 6000);
        this.x = x;
        this.y = y;
        this.y2 = y2;
    }

    public UiActionStep(int clicks, String viewId) {
        this.clicks = clicks;
        this.viewId = viewId;
    }

    /** The first node under root with this view id and text (either may be null). */
    public static AccessibilityNodeInfo find(AccessibilityNodeInfo node, String viewId, String text) {
        if (node == null) return null;
        CharSequence nodeText = node.getText();
        if ((viewId == null || viewId.equals(node.getViewIdResourceName()))
                && (text == null || (nodeText != null && text.equalsIgnoreCase(nodeText.toString())))) {
            return node;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo found = find(node.getChild(i), viewId, text);
            if (found != null) return found;
        }
        return null;
    }

    /** The odometer's plus button of the roadbook app, present only while the odometer shows. */
    public static AccessibilityNodeInfo findOnScreenOdoNode(AccessibilityNodeInfo root) {
        return find(root, "com.terrapirata.rds:id/onScreenOdoPlus", null);
    }

    /** The node this step acts on in root, or null. */
    public AccessibilityNodeInfo findNode(AccessibilityNodeInfo root) {
        if (viewId == null && text == null) return root;
        AccessibilityNodeInfo node = find(root, viewId, text);
        return node == null || (enabled && !node.isEnabled()) ? null : node;
    }
}
