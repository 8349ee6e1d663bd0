/*
 * Chooses where a message's image comes from.
 */
package paths;

import java.io.File;

/** Where a message's image is read from. */
public final class PathUtils {

    /** The kept file (as a file:// address) while it exists, else the image's address; "" when there is neither. */
    public static String resolveImagePath(String filePath, String imageUrl) {
        if (filePath != null && new File(filePath).isFile()) {
            return "file://" + filePath;
        }
        return imageUrl == null ? "" : imageUrl;
    }
}
