/*
 * Finds the hidden android.graphics.FontFamily class by name, then asks the subclass for the
 * factory method on it. If either lookup fails, both fields stay null, so createTypeface
 * implementations must handle a null class and method.
 */
package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Method;

/** Makes typefaces from font families through a hidden Typeface factory method. */
public abstract class TypefaceReflectionBase {
    public Class elementClass;
    public Method factoryMethod;

    public TypefaceReflectionBase() {
        try {
            elementClass = Class.forName("android.graphics.FontFamily");
            // This abstract call runs inside the superclass constructor, before any subclass field
            // initialisers have run.
            factoryMethod = findFactoryMethod(elementClass);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            elementClass = null;
            factoryMethod = null;
        }
    }

    public abstract Typeface createTypeface(Object family);

    public abstract Method findFactoryMethod(Class familyClass) throws NoSuchMethodException;
}
