/*
 * KeyValueStore subclass with no members, offered as one shared INSTANCE.
 */
package unnamed;

public final class EmptyKeyValueStore extends KeyValueStore {
    public static final EmptyKeyValueStore INSTANCE = new EmptyKeyValueStore();
}
