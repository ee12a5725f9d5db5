/*
 * Builds text such as Point{x=1, y=2}: the constructor opens with the simple class name and a
 * brace, and add appends each pair.
 */
package unnamed;

/** Builds "Name{key=value, ...}". */
public final class ToStringWriter {
    public final StringBuilder text;
    public int count;

    public ToStringWriter(Object owner) {
        text = new StringBuilder(owner.getClass().getSimpleName()).append('{');
    }

    public ToStringWriter add(Object value, String name) {
        // Because count++ == 0 is true only on the first call, the separator goes before every
        // pair except the first.
        text.append(count++ == 0 ? "" : ", ").append(name).append('=').append(value);
        return this;
    }

    @Override
    public String toString() {
        return text + "}";
    }
}
