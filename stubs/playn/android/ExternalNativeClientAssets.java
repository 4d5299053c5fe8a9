/*
 * Stand-in for the PlayN 1.9 fork's Android host (playn-android), written from the engine's callers (no PlayN source):
 * the member set the engine's Android hosts call. Real drawing needs the fork's GL view on a device.
 */
package playn.android;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/** Assets read from a folder on the device (a downloaded game module) instead of the APK. */
public class ExternalNativeClientAssets extends AssetsNativeClient {

    private final String baseDir;

    public ExternalNativeClientAssets(AndroidPlatform platform, String baseDir) {
        super(platform);
        this.baseDir = baseDir;
    }

    public String getBaseDir() {
        return baseDir;
    }

    private File file(String path) {
        return new File(baseDir, path.startsWith("/") ? path.substring(1) : path);
    }

    @Override
    public byte[] getBytesSync(String path) throws Exception {
        InputStream in = new FileInputStream(file(path));
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    @Override
    public String getTextSync(String path) throws Exception {
        return new String(getBytesSync(path), "UTF-8");
    }
}
