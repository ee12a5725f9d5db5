package unnamed;

/**
 * Implemented by objects that accept a uniform auto-size configuration of four ints.
 */
public interface AutoSizeTextSetter {
    void setAutoSizeTextTypeUniformWithConfiguration(int i, int i2, int i3, int i4);
}
