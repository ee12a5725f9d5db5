package unnamed;

import android.widget.TextView;

import java.lang.reflect.Method;

public abstract class TextViewHelper {
    /** Calls TextView's no-argument method name on textView; defaultValue when that fails. */
    public static Object invokeMethod(TextView textView, Object defaultValue, String name) {
        try {
            Method method = TextView.class.getDeclaredMethod(name);
            method.setAccessible(true);
            return method.invoke(textView);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
