/*
 * The fit choices PageLayoutCalculator switches on.
 */
package unnamed;

public enum PageFitPolicy {
    WIDTH, HEIGHT, BOTH
}
