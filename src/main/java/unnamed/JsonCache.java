package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;

/**
 * Keeps JSON answers as files in the app's own storage. Callers build the paths from getBasePath.
 */
public class JsonCache {
    private final File baseDir;

    public JsonCache(Context context) {
        // Fixed at construction; the other methods take full paths, which callers build from this
        // directory.
        baseDir = context.getFilesDir();
    }

    public String getBasePath() {
        return baseDir.getAbsolutePath();
    }

    public boolean fileExists(String path) {
        // Any path works, and a directory also counts as existing.
        return new File(path).exists();
    }

    /**
     * Returns null when the file can't be read.
     */
    public String readFile(String path) {
        try {
            return FileUtils.readFileToString(new File(path), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void writeFile(String path, String text) {
        try {
            // FileUtils creates missing parent directories; a failed write is only printed, so
            // callers get no signal.
            FileUtils.writeStringToFile(new File(path), text, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
