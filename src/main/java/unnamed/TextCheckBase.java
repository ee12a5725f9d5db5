/*
 * Stores a minimum SDK level; subclasses decide whether a text is precomputed.
 */
package unnamed;

public abstract class TextCheckBase {
    public final int minSdk;

    public TextCheckBase(int minSdk) {
        this.minSdk = minSdk;
    }

    public abstract boolean isPrecomputedText(CharSequence text);
}
