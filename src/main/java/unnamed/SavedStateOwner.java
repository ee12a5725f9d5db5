package unnamed;

/** Owns a saved-state registry through its controller. */
public final class SavedStateOwner {
    public SavedStateController controller;
}
