/*
 * Returns the Random held by its ThreadRandom field, and throws NullPointerException when that
 * holder yields null.
 */
package unnamed;

import java.util.Random;

public final class RandomProvider extends RandomSource {
    public final ThreadRandom randoms = new ThreadRandom(0);

    @Override
    public final Random getRandom() {
        Object random = randoms.get();
        random.getClass();
        return (Random) random;
    }
}
