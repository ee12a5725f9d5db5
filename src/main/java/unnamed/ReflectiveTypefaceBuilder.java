/*
 * Builds a Typeface by reflection through Typeface.createFromFamiliesWithDefault.
 * findFactoryMethod looks that method up with getDeclaredMethod and makes it accessible.
 * createTypeface wraps the single family in a one-element array of elementClass, then invokes the
 * static method with "sans-serif" and -1 for both int arguments. It rethrows access and invocation
 * failures as RuntimeException.
 */
package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveTypefaceBuilder extends TypefaceReflectionBase {
    @Override
    public final Typeface createTypeface(Object family) {
        try {
            final Object familyArray = Array.newInstance(this.elementClass, 1);
            Array.set(familyArray, 0, family);

            return (Typeface) this.factoryMethod.invoke(null,
                    familyArray, "sans-serif", -1, -1);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Method findFactoryMethod(Class familyClass) throws NoSuchMethodException {
        final Method method = Typeface.class.getDeclaredMethod(
                "createFromFamiliesWithDefault", Array.newInstance(familyClass, 1).getClass(),
                String.class, int.class, int.class);

        method.setAccessible(true);

        return method;
    }
}
