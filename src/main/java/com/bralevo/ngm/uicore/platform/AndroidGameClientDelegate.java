/*
 * Shared Android implementation behind the activity and fragment clients. init runs once and, in
 * order, registers Android helpers, configures PlayN asset loading, then sets up logging, the
 * device, manifest arguments, the root 2D surface and the lifecycle listener; start then creates
 * the core through the wrapping client and runs it. shutdown runs at most once, and resolvePath
 * maps asset paths to bundled or external locations.
 */
package com.bralevo.ngm.uicore.platform;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.bralevo.ngm.uicore.GameCore;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.G2DRootSurface;
import com.bralevo.ngm.uicore.platform.device.AndroidDevice;
import com.bralevo.ngm.uicore.platform.services.ServiceProvider;
import com.bralevo.ngm.uicore.platform.widgets.PlatformWidgets;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.stage.views.ViewBinder;
import com.bralevo.utils.AndroidEssentials;

import java.util.concurrent.atomic.AtomicBoolean;

import playn.android.AndroidAssets;
import playn.android.GameViewController;
import playn.core.PlayN;

public class AndroidGameClientDelegate implements GameClient {

	private GameViewController viewController;
	private GameClient gameClient;
	private boolean initialized;

	private PlatformToolkit toolkit;
	private GameCore gameCore;
	private AtomicBoolean shutdownInProgress = new AtomicBoolean(false);

	/**
	 * Paths containing ".jpg" anywhere decode as RGB_565, with no alpha and two bytes per pixel;
	 * all others use ARGB_8888. So "bg.jpg" gets RGB_565 while "photo.jpeg" and "icon.png" get
	 * ARGB_8888.
	 */
	private final AndroidAssets.BitmapOptionsAdjuster adjuster = new AndroidAssets.BitmapOptionsAdjuster() {
		@Override
		public void adjustOptions(String path, AndroidAssets.BitmapOptions options) {
			if (path.contains(".jpg")) {
				options.inPreferredConfig = Bitmap.Config.RGB_565;
			} else {
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			}
		}
	};

	public AndroidGameClientDelegate(GameViewController viewController, GameClient gameClient) {
		this.viewController = viewController;
		this.gameClient = gameClient;
	}

	@Override
	public void init() {
		// Later calls, including the one start makes, return here, so setup never repeats.
		if (initialized) {
			return;
		}
		initialized = true;
		if (!AndroidEssentials.isInitialized()) {
			AndroidEssentials.register();
		}
		// An empty prefix makes PlayN prepend nothing to asset paths; resolvePath applies
		// getAssetsPathPrefix on its own.
		viewController.platform().assets().setPathPrefix("");
		viewController.platform().assets().setBitmapOptionsAdjuster(adjuster);
		Project.initLogger();
		Device.init(new AndroidDevice(viewController));
		// A missing package entry only prints the error; the arguments stay unset and setup
		// continues.
		try {
			fillArguments();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		G2D.use(new G2DRootSurface());
		LifecycleListener lifecycleListener = new LifecycleListener();
		PlayN.setLifecycleListener(lifecycleListener);
	}

	@Override
	public GameCore createCore() {
		// Calls back into the wrapping activity or fragment, which supplies the game's core.
		return gameClient.createCore();
	}

	@Override
	public void start() {
		init();
		gameCore = createCore();
		// A client that could not make its core (it has closed its screen) gives none, and nothing runs.
		if (gameCore != null) {
			gameCore.run();
		}
	}

	@Override
	public void shutdown() {
		// getAndSet lets only the first call through, even across threads; the flag is never
		// cleared, so this delegate shuts down only once.
		if (shutdownInProgress.getAndSet(true)) {
			return;
		}
		if (gameCore != null) {
			gameCore.shutdown();
			gameCore = null;
		}
		viewController.platform().stop();
	}

	@Override
	public String resolvePath(String path, boolean absolute) {
		if (useExternalAssets()) {
			return resolveExternal(path, absolute);
		}
		// use bundled android assets by default
		if (path.startsWith("/")) path = path.substring(1);
		// The leading slash is already gone; with the default empty prefix nothing is added, while
		// a prefix "p" would turn "/img/a.png" into "p/img/a.png".
		if (!getAssetsPathPrefix().isEmpty())
			path = getAssetsPathPrefix() + "/" + path;
		if (absolute) {
			return "file:///android_asset/" + path;
		} else {
			return path;
		}
	}

	@Override
	public PlatformToolkit getToolkit() {
		if (toolkit == null) {
			toolkit = new AndroidToolkit(viewController);
		}
		return toolkit;
	}

	@Override
	public ViewBinder createViewBinder() {
		return getToolkit().getViewBinder();
	}

	@Override
	public ServiceProvider getServiceProvider() {
		return getToolkit().getServiceProvider();
	}

	@Override
	public PlatformWidgets platformWidgets() {
		return getToolkit().getNativeWidgets();
	}

	/**
	 * Copies the application's manifest meta-data into the project arguments.
	 */
	protected void fillArguments() throws PackageManager.NameNotFoundException {
		Activity context = viewController.getContext();
		PackageManager packageManager = context.getPackageManager();
		ApplicationInfo ai = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		if (ai == null || ai.metaData == null) {
			return;
		}
		// Each meta-data value, whatever its type, is stored as its String.valueOf text, so an
		// integer 3 becomes "3".
		for (String key : ai.metaData.keySet()) {
			String value = String.valueOf(ai.metaData.get(key));
			if (value == null) {
				continue;
			}
			Project.setArgument(key, value);
		}
	}

	protected String getExternalAssetsBaseDir() {
		return viewController.getExternalAssetsBaseDir();
	}

	protected boolean useExternalAssets() {
		return viewController.useExternalAssets();
	}

	protected String getAssetsPathPrefix() {
		return "";
	}

	private String resolveExternal(String path, boolean absolute) {
		if (path.startsWith("/")) path = path.substring(1);
		// The leading slash is stripped and re-added, so "img/a.png" and "/img/a.png" both become
		// base dir + "/img/a.png" when absolute, or "/img/a.png" otherwise.
		return (absolute) ? getExternalAssetsBaseDir() + "/" + path : "/" + path;
	}
}
