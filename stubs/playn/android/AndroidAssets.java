/*
 * Stand-in for the PlayN 1.9 fork's Android host (playn-android): its assets of the APK, written from the engine's and
 * the lobby's callers (no PlayN source). It shadows the stock class of the same name, which lacks the fork's
 * native-heap switch. Texts, bytes and the media players' streams are read from the APK's assets; images are the
 * engine's headless image stubs, as on its StubPlatform (decoding and drawing them needs the fork's GL platform).
 */
package playn.android;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.bralevo.ngm.uicore.platform.stub.graphics.AsyncImageStub;
import com.bralevo.ngm.uicore.platform.stub.graphics.ImageStub;

import playn.core.AbstractAssets;
import playn.core.AsyncImage;
import playn.core.Image;
import playn.core.Sound;
import playn.core.gl.Scale;

public class AndroidAssets extends AbstractAssets<Bitmap> {

    /** How a bitmap is decoded; an adjuster may change it per path. */
    public class BitmapOptions extends BitmapFactory.Options {
        public Scale scale;
    }

    public interface BitmapOptionsAdjuster {
        void adjustOptions(String path, BitmapOptions options);
    }

    private static boolean useNativeHeapForBitmaps;

    private final AndroidPlatform platform;
    private String pathPrefix = "";
    private BitmapOptionsAdjuster optionsAdjuster;

    AndroidAssets(AndroidPlatform platform) {
        super(platform);
        this.platform = platform;
    }

    /** Whether bitmaps are decoded outside the Java heap. */
    public static void setUseNativeHeapForBitmaps(boolean use) {
        useNativeHeapForBitmaps = use;
    }

    public static boolean useNativeHeapForBitmaps() {
        return useNativeHeapForBitmaps;
    }

    public void setPathPrefix(String prefix) {
        pathPrefix = prefix;
    }

    public void setBitmapOptionsAdjuster(BitmapOptionsAdjuster adjuster) {
        optionsAdjuster = adjuster;
    }

    public AssetManager getManager() {
        return platform.activity.getAssets();
    }

    private String fullPath(String path) {
        return pathPrefix.isEmpty() ? path : pathPrefix + "/" + path;
    }

    AssetFileDescriptor openAssetFd(String path) throws IOException {
        return getManager().openFd(fullPath(path));
    }

    /** The asset's stream, for the engine's media players. */
    public InputStream openAsset(String path) throws IOException {
        return getManager().open(fullPath(path));
    }

    @Override
    public byte[] getBytesSync(String path) throws Exception {
        InputStream in = openAsset(path);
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

    /**
     * Only a silent sound comes back in this stub, unlike PlayN's Android assets, which load the
     * asset at that path for playback.
     */
    @Override
    public Sound getSound(String path) {
        return new Sound.Silence();
    }

    /**
     * The bitmap and scale are ignored here and a blank image stub comes back, whereas PlayN's
     * Android assets wrap the bitmap as the image.
     */
    @Override
    protected Image createStaticImage(Bitmap bitmap, Scale scale) {
        return new ImageStub();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected AsyncImage<Bitmap> createAsyncImage(float width, float height) {
        return new AsyncImageStub();
    }

    /**
     * This stub neither reads the path nor calls the receiver, unlike PlayN's Android assets,
     * which decode the asset for the receiver.
     */
    @Override
    protected Image loadImage(String path, ImageReceiver<Bitmap> receiver) {
        return new ImageStub();
    }
}
