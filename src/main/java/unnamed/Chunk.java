package unnamed;

/** A dex file's profile data (profileinstaller's DexProfileData). */
public final class Chunk {
}
