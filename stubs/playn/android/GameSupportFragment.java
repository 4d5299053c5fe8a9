/*
 * Stand-in for the PlayN 1.9 fork's Android host (playn-android): its game host as an androidx fragment, written from
 * the engine's and the lobby's callers (AndroidGameClientWithSupportFragment, gameplatform's Core2GameFragment), no
 * PlayN source. The fork's host makes the Android GL platform and its GL view; with no GL here it makes the engine's
 * headless platform (StubPlatform), which serves the game's assets from the host's assets folder, and a game view
 * whose thread runs the game (main) once the view is resumed.
 */
package playn.android;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bralevo.ngm.uicore.platform.stub.AssetsProvider;
import com.bralevo.ngm.uicore.platform.stub.AssetsStub;
import com.bralevo.ngm.uicore.platform.stub.StubPlatform;

import java.io.File;
import java.nio.file.Files;

import playn.core.AbstractPlatform;
import playn.core.Assets;
import playn.core.LogImpl;
import playn.core.Platform;
import playn.core.PlayN;

public abstract class GameSupportFragment extends Fragment {

    private Platform platform;
    private GameViewGL gameView;

    /** Runs the game; called on the game's thread. */
    public abstract void main();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StubPlatform.Builder builder = new StubPlatform.Builder();
        builder.setAssetsProvider(new AssetsProvider() {
            @Override
            public Assets getAssets(AbstractPlatform platform) {
                return new AssetsStub(platform) {
                    @Override
                    public byte[] getBytesSync(String path) throws Exception {
                        String dir = useExternalAssets() ? getExternalAssetsBaseDir() : "";
                        return Files.readAllBytes(new File(dir, path.startsWith("/") ? path.substring(1) : path).toPath());
                    }

                    @Override
                    public String getTextSync(String path) throws Exception {
                        return new String(getBytesSync(path), "UTF-8");
                    }
                };
            }
        });
        platform = builder.build(new LogImpl() {
            @Override
            protected void logImpl(Level level, String msg, Throwable e) {
                android.util.Log.println(level == Level.ERROR ? android.util.Log.ERROR : android.util.Log.INFO, "playn",
                        e == null ? msg : msg + "\n" + android.util.Log.getStackTraceString(e));
            }
        });
        PlayN.setPlatform(platform);
        gameView = new GameViewGL(requireContext(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        gameView.onResume();
    }

    @Override
    public void onPause() {
        gameView.onPause();
        super.onPause();
    }

    public Platform platform() {
        return platform;
    }

    public GameViewGL gameView() {
        return gameView;
    }

    public void runOnUiThread(Runnable runnable) {
        requireActivity().runOnUiThread(runnable);
    }

    public String prefsName() {
        return "playn";
    }

    /** Where downloaded assets live when they are not in the APK. */
    public String getExternalAssetsBaseDir() {
        return "";
    }

    public boolean useExternalAssets() {
        return false;
    }
}
