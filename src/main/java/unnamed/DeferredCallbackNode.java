/*
 * A layout anchor node whose nodeType is 2 for a HorizontalLayoutRun and 3 for any other run.
 * Resolving it stores the value once and then updates each dependent, so later resolve calls are
 * ignored.
 */
package unnamed;

import java.util.ArrayList;

public class DeferredCallbackNode extends ConstraintAnchor {
    public int index;

    public DeferredCallbackNode(BaseWidgetRun run) {
        super(run);
        if (run instanceof HorizontalLayoutRun) {
            this.nodeType = 2;
        } else {
            this.nodeType = 3;
        }
    }

    @Override
    public final void resolve(int resolvedValue) {
        if (this.resolved) {
            return;
        }
        this.resolved = true;
        this.value = resolvedValue;
        ArrayList dependents = this.dependents;
        int size = dependents.size();
        int i = 0;
        while (i < size) {
            Object item = dependents.get(i);
            i++;
            ResolutionNode resolutionNode = (ResolutionNode) item;
            resolutionNode.update(resolutionNode);
        }
    }
}
