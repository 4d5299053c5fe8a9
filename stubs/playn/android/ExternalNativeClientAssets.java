/*
 * Stand-in for the PlayN 1.9 fork's Android host (playn-android), written from the engine's callers (no PlayN source):
 * the member set the engine's Android hosts call. Real drawing needs the fork's GL view on a device.
 */
package playn.android;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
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

    @Override
    public InputStream openAsset(String path) throws IOException {
        return new FileInputStream(new File(baseDir, path.startsWith("/") ? path.substring(1) : path));
    }
}
