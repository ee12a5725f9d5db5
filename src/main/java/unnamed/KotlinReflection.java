package unnamed;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.ReflectionFactory;

// Uses the full Kotlin reflection factory when it is on the classpath, otherwise the plain one.
public abstract class KotlinReflection {
    public static final ReflectionFactory factory;

    static {
        // If the full implementation cannot be loaded or cast, any of the caught errors leaves f
        // null and the plain factory is used. So factory is never null.
        ReflectionFactory f = null;
        try {
            Class<?> implClass = Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl");
            f = (ReflectionFactory) implClass.newInstance();
        } catch(ClassNotFoundException | InstantiationException | IllegalAccessException | ClassCastException e) {
        }

        if (f == null)
            f = new ReflectionFactory();

        factory = f;
    }

    public static ClassReference createKClass(Class javaClass) {
        factory.getClass();
        return new ClassReference(javaClass);
    }
}
