package com.bralevo.ngm.uicore.platform;

import com.bralevo.ngm.uicore.GameCore;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.G2DRootStub;
import com.bralevo.ngm.uicore.platform.services.ServiceProvider;
import com.bralevo.ngm.uicore.platform.stub.StubDevice;
import com.bralevo.ngm.uicore.platform.stub.StubToolkit;
import com.bralevo.ngm.uicore.platform.widgets.PlatformWidgets;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.stage.views.ViewBinder;
import com.bralevo.utils.AndroidEssentials;

import playn.android.GameSupportFragment;

/**
 * The game client hosted in an androidx fragment (the twin of {@link AndroidGameClientWithFragment}): the fork's
 * fragment host runs {@link #main()} on the game's thread, which starts the client and runs the core it creates.
 * The device's GL host (AndroidGameClientDelegate with AndroidDevice, AndroidToolkit and G2DRootSurface) needs the
 * playn-android fork's GL platform, which is out of the build; this client runs the engine on its headless platform
 * (StubDevice, G2DRootStub, StubToolkit), as the fork host's stand-in provides it.
 */
public abstract class AndroidGameClientWithSupportFragment extends GameSupportFragment implements GameClient {

	private GameCore gameCore;
	private PlatformToolkit toolkit;
	private boolean initialized;

	@Override
	public void init() {
		// Idempotent, as the Android delegate's init.
		if (initialized) {
			return;
		}
		initialized = true;
		if (!AndroidEssentials.isInitialized()) {
			AndroidEssentials.register();
		}
		Project.initLogger();
		Device.init(new StubDevice());
		G2D.use(new G2DRootStub());
	}

	@Override
	public void main() {
		start();
	}

	@Override
	public void start() {
		init();
		gameCore = createCore();
		gameCore.run();
	}

	@Override
	public void shutdown() {
		if (gameCore != null) {
			gameCore.shutdown();
			gameCore = null;
		}
		platform().stop();
	}

	@Override
	public PlatformToolkit getToolkit() {
		if (toolkit == null) {
			toolkit = new StubToolkit();
		}
		return toolkit;
	}

	@Override
	public String resolvePath(String path, boolean absolute) {
		if (path.startsWith("/")) path = path.substring(1);
		if (useExternalAssets()) {
			return absolute ? getExternalAssetsBaseDir() + "/" + path : "/" + path;
		}
		return absolute ? "file:///android_asset/" + path : path;
	}

	@Deprecated
	@Override
	public ViewBinder createViewBinder() {
		return getToolkit().getViewBinder();
	}

	@Deprecated
	@Override
	public ServiceProvider getServiceProvider() {
		return getToolkit().getServiceProvider();
	}

	@Deprecated
	@Override
	public PlatformWidgets platformWidgets() {
		return getToolkit().getNativeWidgets();
	}
}
