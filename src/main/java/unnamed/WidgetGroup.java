/*
 * Groups constraint widgets that share a group id and measures them. mergeGroups follows targetId
 * to another group in the list and copies this group's widgets into it through assignGroup,
 * dropping the group from the list when it is empty. computeSize loads the parent container and
 * the members into a LinearSystem, solves it, and returns the container's extent along one axis.
 * orientation picks the axis: 0 horizontal, 1 vertical, 2 both.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class WidgetGroup {
    public static int count;
    public ArrayList states;
    public int orientation;
    public ArrayList widgets;
    public int targetId;
    public int groupId;

    /**
     * When targetId names a group (it is -1 when there is none) and this group has widgets, every
     * group in the list whose groupId equals targetId receives this group's widgets, using this
     * group's orientation as the axis.
     */
    public final void mergeGroups(ArrayList groups) {
        int dimension = widgets.size();
        if (targetId != -1) {
            if (dimension > 0) {
                for (int i = 0; i < groups.size(); ++i) {
                    WidgetGroup oGroup = (WidgetGroup) groups.get(i);
                    if (targetId == oGroup.groupId) {
                        assignGroup(orientation, oGroup);
                    }
                }
            }
        }
        // The count was taken before merging, and merging copies rather than moves, so a non-empty
        // group stays in the list.
        if (dimension == 0) {
            groups.remove(this);
        }
    }

    /**
     * Returns 0 for an empty group. Otherwise the first member's parent is taken as the container
     * for the whole group, and the result is end minus start of its anchors on the chosen axis,
     * for example left 0 and right 320 give 320.
     */
    public final int computeSize(LinearSystem system, int orientation) {
        ArrayList widgets = this.widgets;
        int dimension = widgets.size();
        if (dimension == 0) {
            return 0;
        }
        ConstraintWidget oWidget = ((ConstraintWidget) widgets.get(0));

        // The cast requires the first member's parent to be a WidgetContainer.
        WidgetContainer oLayout = (WidgetContainer) oWidget.parent;
        // The system is cleared before the container and members are added, so the solve sees no
        // earlier rows.
        system.reset();
        oLayout.addToSolver(system, false);
        for (int i = 0; i < widgets.size(); ++i) {
            ConstraintWidget oMemberWidget = (ConstraintWidget) widgets.get(i);
            oMemberWidget.addToSolver(system, false);
        }
        if ((orientation == 0)) {
            if (oLayout.horizontalChainCount > 0) {
                ChainHelper.solveChain(oLayout, system, widgets, 0);
            }
        }
        if ((orientation == 1)) {
            if (oLayout.verticalChainCount > 0) {
                ChainHelper.solveChain(oLayout, system, widgets, 1);
            }
        }
        // A failed solve is printed and the method continues, reading whatever anchor values the
        // system holds.
        try {
            system.solve();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // states is replaced with one new LegacyScrollHelper per member, in member order.
        states = new ArrayList();
        for (int i = 0; i < widgets.size(); ++i) {
            ConstraintWidget oMemberWidget = (ConstraintWidget) widgets.get(i);
            LegacyScrollHelper oGuide = new LegacyScrollHelper();
            new WeakReference<>(oMemberWidget);
            LinearSystem.getAnchorValue(oMemberWidget.leftAnchor);
            LinearSystem.getAnchorValue(oMemberWidget.topAnchor);
            LinearSystem.getAnchorValue(oMemberWidget.rightAnchor);
            LinearSystem.getAnchorValue(oMemberWidget.bottomAnchor);
            LinearSystem.getAnchorValue(oMemberWidget.baselineAnchor);
            states.add(oGuide);
        }
        int start = ((orientation == 0)) ?
                LinearSystem.getAnchorValue(oLayout.leftAnchor) :
                LinearSystem.getAnchorValue(oLayout.topAnchor);
        int end = ((orientation == 0)) ?
                LinearSystem.getAnchorValue(oLayout.rightAnchor) :
                LinearSystem.getAnchorValue(oLayout.bottomAnchor);
        // The anchor values are read before this reset.
        system.reset();
        return end - start;
    }

    /**
     * Adds each of this group's widgets to group, skipping ones already there, and stamps each
     * with group's id as its horizontal group when id is 0 or its vertical group otherwise;
     * afterwards targetId points at group. The first parameter selects the axis, not a group.
     */
    public final void assignGroup(int id, WidgetGroup group) {
        int dimension = group.groupId;
        ArrayList widgets = this.widgets;
        int size = widgets.size();
        for (int i = 0; i < size; ++i) {
            ConstraintWidget widget = (ConstraintWidget) widgets.get(i);
            ArrayList groupWidgets = group.widgets;
            if (!groupWidgets.contains(widget)) {
                groupWidgets.add(widget);
            }
            if (id == 0) {
                widget.horizontalGroup = dimension;
            } else {
                widget.verticalGroup = dimension;
            }
        }
        targetId = dimension;
    }

    @Override
    public final String toString() {
        // Prints the axis name, group id and member debug names, for example "Horizontal [3] < a b
        // >".
        String id = ((this.orientation == 0)) ?
                "Horizontal" : ((this.orientation == 1)) ?
                "Vertical" : ((this.orientation == 2)) ?
                "Both" : "Unknown";
        id += (" [" + this.groupId + "] <");
        ArrayList members = widgets;
        for (int i = 0, size = members.size(); i < size; ++i) {
            ConstraintWidget member = (ConstraintWidget) (members.get(i));
            id += (" " + member.debugName);
        }
        id += " >";
        return id;
    }
}
