// Stand-in for the measurement service's upload callback, which no registry serves.
package measurement;

import java.util.Map;

/** Hears the result of one upload: the network code, the error and the response body. */
public interface UploadCallback {

    void onUploadResult(String source, int code, Throwable error, byte[] response, Map headers);
}
