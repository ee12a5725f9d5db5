/*
 * Abstract base whose subclasses supply a Random through getRandom; it passes 0 to the
 * PlatformCompat constructor.
 */
package unnamed;

import java.util.Random;

public abstract class RandomSource extends PlatformCompat {
    public abstract Random getRandom();

    public RandomSource() {
        super(0);
    }
}
