package unnamed;

/** Visits the emoji found in a text and gives a result. */
public interface ValueListener {
    boolean checkSpan(CharSequence text, int start, int end, EmojiMetadata metadata);

    Object getResult();
}
