package unnamed;

/**
 * Base for tasks whose one abstract action is startActivity.
 */
public abstract class IntentTaskBase {
    public abstract void startActivity();
}
