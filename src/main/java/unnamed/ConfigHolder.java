/*
 * Immutable holder that exposes one ScreenFragment through a public final field.
 */
package unnamed;

public final class ConfigHolder {
    public final ScreenFragment config;

    public ConfigHolder(ScreenFragment config) {
        this.config = config;
    }
}
