package calypso.Utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/** Copies a file, replacing the target or appending to it. */
public class FileCopier {
    /** @return true when the whole source was copied */
    public boolean copy(File source, File target, boolean append) throws IOException {
        if (!source.isFile()) return false;
        try (OutputStream out = new FileOutputStream(target, append)) {
            Files.copy(source.toPath(), out);
        }
        return true;
    }
}
