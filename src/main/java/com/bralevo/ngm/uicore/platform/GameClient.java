/*
 * Contract for a platform game client: the implementations shown run init before creating and
 * running a core in start, and resolvePath maps asset paths in relative or absolute form.
 */
package com.bralevo.ngm.uicore.platform;

import com.bralevo.ngm.uicore.GameCore;
import com.bralevo.ngm.uicore.platform.services.ServiceProvider;
import com.bralevo.ngm.uicore.platform.widgets.PlatformWidgets;
import com.bralevo.ngm.uicore.stage.views.ViewBinder;

public interface GameClient {
	
	void init();

	GameCore createCore();
	
	void start();
	
	void shutdown();

	PlatformToolkit getToolkit();

	String resolvePath(String path, boolean absolute);


	@Deprecated
	ViewBinder createViewBinder();

	@Deprecated
	ServiceProvider getServiceProvider();

	@Deprecated
	PlatformWidgets platformWidgets();
}
