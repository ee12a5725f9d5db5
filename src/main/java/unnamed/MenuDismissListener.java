package unnamed;

/**
 * Told when a screen the user answers is left without an answer.
 */
public interface MenuDismissListener {
    void onMenuDismissed();
}
