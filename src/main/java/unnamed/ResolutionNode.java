package unnamed;

/** A node of the layout's dependency graph, told when one it depends on changes. */
public interface ResolutionNode {
    void update(ResolutionNode node);
}
