package unnamed;

import java.util.ArrayList;

/**
 * A position in the layout's dependency graph: resolved once every node it targets is, to the
 * single target's value plus margin, or by its run when the run computes it.
 */
public class ConstraintAnchor implements ResolutionNode {
    public final BaseWidgetRun owner;
    public final ArrayList dependents = new ArrayList();
    public final ArrayList targets = new ArrayList();
    public int nodeType;
    public int margin;
    public int value;
    public boolean valid;
    public boolean resolved;
    public boolean hasFixedValue;

    public ConstraintAnchor(BaseWidgetRun owner) {
        this.owner = owner;
    }

    @Override
    public void update(ResolutionNode node) {
        for (int i = 0; i < targets.size(); i++) {
            if (!((ConstraintAnchor) targets.get(i)).resolved)
                return;
        }
        valid = true;
        if (hasFixedValue)
            owner.update(this);
        else if (targets.size() == 1)
            resolve(((ConstraintAnchor) targets.get(0)).value + margin);
    }

    public void resolve(int value) {
        if (resolved)
            return;
        resolved = true;
        this.value = value;
        for (int i = 0; i < dependents.size(); i++) {
            ResolutionNode node = (ResolutionNode) dependents.get(i);
            node.update(node);
        }
    }

    public void reset() {
        targets.clear();
        dependents.clear();
        resolved = false;
        valid = false;
        hasFixedValue = false;
        value = 0;
    }
}
