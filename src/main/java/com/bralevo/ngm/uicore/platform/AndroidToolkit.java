/*
 * Android platform toolkit: it reports the ANDROID type, binds views through reflection, hands the
 * view controller to the widgets and storages it creates, and uses the shared AndroidRegExp
 * factory.
 */
package com.bralevo.ngm.uicore.platform;

import com.bralevo.ngm.uicore.platform.services.AndroidServiceProvider;
import com.bralevo.ngm.uicore.platform.services.ServiceProvider;
import com.bralevo.ngm.uicore.platform.storages.AndroidStorages;
import com.bralevo.ngm.uicore.platform.storages.PlatformStorages;
import com.bralevo.ngm.uicore.platform.widgets.AndroidWidgets;
import com.bralevo.ngm.uicore.platform.widgets.PlatformWidgets;
import com.bralevo.ngm.uicore.stage.views.ViewBinder;
import com.bralevo.ngm.uicore.stage.views.ViewBinderReflection;
import com.bralevo.ngm.uicore.utils.RegExp;
import com.bralevo.utils.PathUtils;

import playn.android.GameViewController;

public class AndroidToolkit extends PlatformToolkit {

	private GameViewController viewController;

	public AndroidToolkit(GameViewController viewController) {
		this.viewController = viewController;
	}

	@Override
	public Type getType() {
		return Type.ANDROID;
	}

	@Override
	protected ViewBinder createViewBinder() {
		return new ViewBinderReflection();
	}

	@Override
	protected PlatformWidgets createNativeWidgets() {
		return new AndroidWidgets(viewController);
	}

	@Override
	protected ServiceProvider createServiceProvider() {
		return new AndroidServiceProvider();
	}

	@Override
	protected PlatformStorages createStorages() {
		return new AndroidStorages(viewController);
	}

	@Override
	public RegExp.Factory getRegExpFactory() {
		// Returns one process-wide factory directly, instead of the per-toolkit instance the base
		// class would cache.
		return AndroidRegExp.factory();
	}

	public static String assetsUrl(String src) {
		if (PathUtils.isAbsolute(src)) {
			return src;
		} else if (src.startsWith("/data/")) {
			return "file://" + src;
		} else {
			return "file:///android_asset/" + src;
		}
	}
}
