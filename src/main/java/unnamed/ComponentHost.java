package unnamed;

public class ComponentHost {
    public Object variable;
    public Object owner;
    /** As an emoji edit text's helper: the watcher that replaces typed emoji. */
    public SelectionTextWatcher textWatcher;

    public ComponentHost() {
    }

    public ComponentHost(TextEditor editText) {
        this.owner = editText;
        this.textWatcher = new SelectionTextWatcher(editText);
        editText.addTextChangedListener(textWatcher);
    }
}
