/*
 * Stand-in for the PlayN 1.9 fork's desktop assets (playn-java), written from the engine's callers (JavaEntryPoint), no
 * PlayN source; it shadows the stock class of the same name. Text and bytes are read from the class path, under the path
 * prefix; images and sounds are the engine's headless ones (nothing draws or plays here).
 */
package playn.java;

import com.bralevo.ngm.uicore.platform.stub.AssetsStub;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class JavaAssets extends AssetsStub {

    private String pathPrefix = "assets/";

    public JavaAssets(JavaPlatform platform) {
        super(platform);
    }

    /** The class path folder that asset paths are under ("" for its root). */
    public void setPathPrefix(String prefix) {
        // The prefix is used exactly as given, with no check and no slash added. PlayN's
        // JavaAssets rejects a leading or trailing slash and adds the separator itself. Here a
        // non-empty prefix must already end in "/", or it runs straight into the asset path.
        pathPrefix = prefix;
    }

    @Override
    public byte[] getBytesSync(String path) throws Exception {
        String name = pathPrefix + (path.startsWith("/") ? path.substring(1) : path);
        InputStream in = JavaAssets.class.getClassLoader().getResourceAsStream(name);
        if (in == null) {
            throw new FileNotFoundException(name);
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    @Override
    public String getTextSync(String path) throws Exception {
        return new String(getBytesSync(path), "UTF-8");
    }
}
