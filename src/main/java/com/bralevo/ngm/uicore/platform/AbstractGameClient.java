/*
 * Base game client for platforms that run through PlayN: start runs init, asks the subclass for a
 * core and runs it, and shutdown shuts down and drops that core, then stops the PlayN platform
 * even when no core exists.
 */
package com.bralevo.ngm.uicore.platform;

import com.bralevo.ngm.uicore.GameCore;
import com.bralevo.ngm.uicore.platform.services.ServiceProvider;
import com.bralevo.ngm.uicore.platform.widgets.PlatformWidgets;
import com.bralevo.ngm.uicore.stage.views.ViewBinder;

import playn.core.PlayN;

public abstract class AbstractGameClient implements GameClient {

	protected GameCore gameCore;

	private PlatformToolkit toolkit;

	public GameCore getCore() {
		return gameCore;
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
		PlayN.platform().stop();
	}

	protected abstract PlatformToolkit createToolkit();

	@Override
	public PlatformToolkit getToolkit() {
		// Created lazily, so createToolkit runs once, on the first call to this getter or to any
		// of the service, view-binder and widget getters that read from it.
		if (toolkit == null) {
			toolkit = createToolkit();
		}
		return toolkit;
	}

	@Override
	public ServiceProvider getServiceProvider() {
		return getToolkit().getServiceProvider();
	}

	@Override
	public ViewBinder createViewBinder() {
		return getToolkit().getViewBinder();
	}

	@Override
	public PlatformWidgets platformWidgets() {
		return getToolkit().getNativeWidgets();
	}
}
