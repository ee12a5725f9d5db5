package unnamed;

/** Told which app (its package name) was picked in the installed-apps list. */
public interface AppSelectListener {
    void onAppSelected(String packageName);
}
