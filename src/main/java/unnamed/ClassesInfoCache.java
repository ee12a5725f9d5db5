/*
 * Decides for each lifecycle observer class whether its callbacks run by reflection (type 1) or
 * through generated adapter constructors (type 2), and keeps the answers in two static maps.
 * callbackType first looks for an adapter class named after the observer. If there is none, it
 * scans for @OnLifecycleEvent methods, then merges the results of the superclass and of the
 * directly implemented interfaces by recursion. A class that ends as type 2 always gets its
 * constructor list stored in constructorCache, and the recursion reads a parent's list from there.
 * Both maps are plain HashMaps with no locking.
 */
package unnamed;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public abstract class ClassesInfoCache {
    /**
     * Maps an observer class to the list of adapter constructors found for it; it is filled only
     * when that class resolves to type 2.
     */
    public static final HashMap constructorCache = new HashMap();
    /**
     * Maps an observer class to its resolved type, 1 or 2, so each class is analysed only once.
     */
    public static final HashMap callbackTypeCache = new HashMap();

    /**
     * Reflective failures of the constructor call are wrapped in RuntimeException and rethrown.
     */
    public static void instantiate(Constructor constructor, LifecycleObserver lifecycleObserver2) {
        try {
            constructor.newInstance(lifecycleObserver2).getClass();
            // the created instance never has the expected adapter type
            throw new ClassCastException();
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds the adapter simple name from a nested name. For "Outer.Inner" the loop appends
     * "Outer_", finds no further dot, then adds "Inner", giving "Outer_Inner_LifecycleAdapter". A
     * name without dots only gets the suffix, because builder starts empty.
     */
    public static final String adapterName(String str) {
        StringBuilder builder = new StringBuilder();
        int i = 0;
        int indexOf = str.indexOf(".", 0);
        if (indexOf >= 0) {
            int length = str.length();
            if (length < 0) {
                throw new OutOfMemoryError();
            }
            // replaces every '.' with '_'
            StringBuilder sb = new StringBuilder(length);
            do {
                sb = sb.append(str, i, indexOf).append("_");
                i = indexOf + 1;
                if (indexOf >= str.length()) {
                    break;
                }
                indexOf = str.indexOf(".", i);
            } while (indexOf > 0);
            // Copies the text after the last dot.
            str = sb.append(str, i, str.length()).toString();
        }
        return builder.append(str).append("_LifecycleAdapter").toString();
    }

    public static int callbackType(Class cls) {
        Constructor declaredConstructor;
        HashMap typeCache = callbackTypeCache;
        Integer num = (Integer) typeCache.get(cls);
        if (num != null) {
            return num.intValue();
        }
        // Classes with no canonical name, such as anonymous or local classes, cannot match a named
        // adapter, so they are type 1 at once.
        if (cls.getCanonicalName() == null) {
            typeCache.put(cls, 1);
            return 1;
        }
        try {
            Package pkg = cls.getPackage();
            String canonicalName = cls.getCanonicalName();
            String name = pkg != null ? pkg.getName() : "";
            // Strips the package prefix and its dot. With package "a.b" and canonical name
            // "a.b.Outer.Inner" this leaves "Outer.Inner", and the lookup becomes
            // "a.b.Outer_Inner_LifecycleAdapter".
            String substring = name.length() == 0 ? canonicalName : canonicalName.substring(name.length() + 1);
            String adapterName = adapterName(substring);
            if (name.length() != 0) {
                adapterName = name + "." + adapterName;
            }
            // The adapter must declare a constructor taking the observer class. A missing adapter
            // class falls through to the annotation scan, but an adapter without that constructor
            // ends in a RuntimeException.
            declaredConstructor = Class.forName(adapterName).getDeclaredConstructor(cls);
            if (!declaredConstructor.isAccessible()) {
                declaredConstructor.setAccessible(true);
            }
        } catch (ClassNotFoundException e) {
            declaredConstructor = null;
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
        HashMap constructors = constructorCache;
        if (declaredConstructor != null) {
            // A found adapter makes this class type 2 with exactly one constructor, and supertypes
            // are not examined.
            List singletonList = Collections.singletonList(declaredConstructor);
            singletonList.getClass();
            constructors.put(cls, singletonList);
            typeCache.put(cls, 2);
            return 2;
        }
        AnnotationCache annotationCache = AnnotationCache.INSTANCE;
        HashMap annotatedCache = annotationCache.hasAnnotatedMethods;
        Object obj = annotatedCache.get(cls);
        // Only a class not yet cached is scanned. The first annotated method hands all declared
        // methods to cacheMethods and stops the loop; a class with no such method is recorded as
        // FALSE.
        if (obj == null) {
            Method[] declaredMethods;
            try {
                declaredMethods = cls.getDeclaredMethods();
            } catch (NoClassDefFoundError e) {
                throw new IllegalArgumentException("The observer class has some methods that use newer APIs which are not available in the current OS version. Lifecycles cannot access even other methods so you should make sure that your observer classes only access framework classes that are available in your min API level OR use lifecycle:compiler annotation processor.", e);
            }
            int length = declaredMethods.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    annotatedCache.put(cls, Boolean.FALSE);
                    obj = Boolean.FALSE;
                    break;
                } else if (declaredMethods[i].getAnnotation(OnLifecycleEvent.class) != null) {
                    annotationCache.cacheMethods(cls, declaredMethods);
                    obj = Boolean.TRUE;
                    break;
                } else {
                    i++;
                }
            }
        }
        // Annotated methods force reflective dispatch.
        if (((Boolean) obj).booleanValue()) {
            typeCache.put(cls, 1);
            return 1;
        }
        Class superclass = cls.getSuperclass();
        ArrayList arrayList = null;
        // A LifecycleObserver superclass is resolved first. If it is type 1, so is this class;
        // otherwise its constructor list starts this class's list. The getClass() calls throw
        // NullPointerException on a null value.
        if (superclass != null && LifecycleObserver.class.isAssignableFrom(superclass)) {
            superclass.getClass();
            if (callbackType(superclass) == 1) {
                typeCache.put(cls, 1);
                return 1;
            }
            Object superConstructors = constructors.get(superclass);
            superConstructors.getClass();
            arrayList = new ArrayList((Collection) superConstructors);
        }
        // Each directly implemented LifecycleObserver interface is resolved the same way. One
        // type-1 interface makes the class type 1; otherwise interface constructors are appended
        // after the superclass ones.
        for (Class<?> iface : cls.getInterfaces()) {
            if (iface != null && LifecycleObserver.class.isAssignableFrom(iface)) {
                iface.getClass();
                if (callbackType(iface) == 1) {
                    typeCache.put(cls, 1);
                    return 1;
                }
                if (arrayList == null) {
                    arrayList = new ArrayList();
                }
                Object ifaceConstructors = constructors.get(iface);
                ifaceConstructors.getClass();
                arrayList.addAll((Collection) ifaceConstructors);
            }
        }
        // The class is type 2 only when an observer supertype supplied constructors; with none,
        // and no adapter or annotations, it ends as type 1.
        if (arrayList != null) {
            constructors.put(cls, arrayList);
            typeCache.put(cls, 2);
            return 2;
        }
        typeCache.put(cls, 1);
        return 1;
    }
}
