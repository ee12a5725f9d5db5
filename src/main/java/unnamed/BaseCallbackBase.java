package unnamed;

public abstract class BaseCallbackBase {

    public static void checkNotNull(Object value) {
        if (value == null)
            throw new NullPointerException();
    }
}
