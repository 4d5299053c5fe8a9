/*
 * Stand-in for the PlayN 1.9 fork's Android host (playn-android), written from the engine's callers (no PlayN source):
 * the member set the engine's Android hosts call. Real drawing needs the fork's GL view on a device.
 */
package playn.android;

import android.content.res.AssetFileDescriptor;

import java.io.IOException;

/** The Android assets of the APK, opened for the engine's media players as well. */
public class AssetsNativeClient extends AndroidAssets {

    protected final AndroidPlatform platform;

    public AssetsNativeClient(AndroidPlatform platform) {
        super(platform);
        this.platform = platform;
    }

    @Override
    public AssetFileDescriptor openAssetFd(String path) throws IOException {
        return super.openAssetFd(path);
    }
}
