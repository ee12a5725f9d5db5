/*
 * Sets uniform text auto-sizing from minimum, maximum, step granularity and unit.
 */
package unnamed;

public interface AutoSizeTextSetter {
    void setAutoSizeTextTypeUniformWithConfiguration(int autoSizeMinTextSize, int autoSizeMaxTextSize, int autoSizeStepGranularity, int unit);
}
