package unnamed;

import java.io.File;
import java.util.function.Function;

/**
 * A file's name, the key files are sorted by.
 */
public final class FileNameExtractor implements Function<File, String> {
    @Override
    public String apply(File file) {
        return file.getName();
    }
}
