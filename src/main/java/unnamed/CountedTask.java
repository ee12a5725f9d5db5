/*
 * Contract for a task that reports a priority and can be reset.
 */
package unnamed;

public interface CountedTask {
    int getPriority();
    void reset();
}
