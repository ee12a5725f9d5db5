package unnamed;

import java.lang.reflect.Method;
import java.util.HashMap;

/** Per class: whether it has lifecycle-annotated methods, and those methods. */
public final class AnnotationCache {
    public static final AnnotationCache INSTANCE = new AnnotationCache();
    public final HashMap hasAnnotatedMethods = new HashMap();
    public final HashMap methods = new HashMap();

    public void cacheMethods(Class cls, Method[] declaredMethods) {
        methods.put(cls, declaredMethods);
        hasAnnotatedMethods.put(cls, Boolean.TRUE);
    }
}
