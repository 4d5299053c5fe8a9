/*
 * Per-platform factory for view binding, native widgets, services, IO tools, regular expressions
 * and storages. Each getter creates its object on the first call through a matching create method
 * and then returns that same instance; subclasses must supply the view binder, widgets and service
 * provider, while IO tools, the regex factory and storages have defaults. HTTPRequest.create gets
 * its instances through getIOTools.
 */
package com.bralevo.ngm.uicore.platform;

import com.bralevo.ngm.uicore.platform.services.ServiceProvider;
import com.bralevo.ngm.uicore.platform.storages.PlatformStorages;
import com.bralevo.ngm.uicore.platform.tools.IOTools;
import com.bralevo.ngm.uicore.platform.widgets.PlatformWidgets;
import com.bralevo.ngm.uicore.stage.views.ViewBinder;
import com.bralevo.ngm.uicore.utils.RegExp;
import com.bralevo.ngm.uicore.utils.storage.Storage;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Reflection;

import playn.core.PlayN;

public abstract class PlatformToolkit {

	private IOTools ioTools;
	private ViewBinder viewBinder;
	private PlatformWidgets widgets;
	private ServiceProvider services;
	private RegExp.Factory regExpFactory;
	private PlatformStorages storages;

	public abstract Type getType();

	public ViewBinder getViewBinder() {
		if (viewBinder == null) {
			viewBinder = createViewBinder();
		}
		return viewBinder;
	}

	protected abstract ViewBinder createViewBinder();

	public PlatformWidgets getNativeWidgets() {
		if (widgets == null) {
			widgets = createNativeWidgets();
		}
		return widgets;
	}

	protected abstract PlatformWidgets createNativeWidgets();

	public ServiceProvider getServiceProvider() {
		if (services == null) {
			services = createServiceProvider();
		}
		return services;
	}

	protected abstract ServiceProvider createServiceProvider();

	public IOTools getIOTools() {
		if (ioTools == null) {
			ioTools = createIOTools();
		}
		return ioTools;
	}

	public void openURL(String url) {
		PlayN.openURL(url);
	}

	/**
	 * AndroidToolkit overrides this getter, so on Android this cache is bypassed.
	 */
	public RegExp.Factory getRegExpFactory() {
		if (regExpFactory == null) {
			regExpFactory = createRegExpFactory();
		}
		return regExpFactory;
	}

	/**
	 * Storages are created on the first storage request and then shared across all storage types.
	 */
	public Storage getStorage(Storage.Type type) {
		return getStorages().getStorage(type);
	}

	protected PlatformStorages getStorages() {
		if (storages == null) {
			storages = createStorages();
		}
		return storages;
	}

	protected IOTools createIOTools() {
		return new IOTools();
	}

	/**
	 * Fallback factory: every create call logs an error naming the factory's class and returns
	 * null, so callers get no pattern object.
	 */
	protected RegExp.Factory createRegExpFactory() {
		return new RegExp.Factory() {
			@Override
			public RegExp create(String pattern) {
				Logger.error("RegExpFactory not yet implemented for this platform: " + Reflection.simpleName(this));
				return null;
			}
		};
	}

	protected PlatformStorages createStorages() {
		return new PlatformStorages();
	}

	public enum Type {
		JAVA,
		JAVA_FX,
		FX,
		ANDROID,
		IOS,
		HTML,
		FLASH;

		public boolean isJava() {
			return this == JAVA;
		}

		public boolean isJavaFX() {
			return this == JAVA_FX;
		}

		public boolean isFX() {
			return this == FX;
		}

		/**
		 * True for JAVA, JAVA_FX and FX; false for the other four platforms.
		 */
		public boolean isJavaBased() {
			return isJava() || isJavaFX() || isFX();
		}

		public boolean isAndroid() {
			return this == ANDROID;
		}

		public boolean isIOS() {
			return this == IOS;
		}

		public boolean isHTML() {
			return this == HTML;
		}

		public boolean isFlash() {
			return this == FLASH;
		}

		/**
		 * Gives the platform's class-name prefix, e.g. "Android" for ANDROID, the same prefix the
		 * Android classes here carry.
		 */
		public String getClassPrefix() {
			switch (this) {
				case JAVA:
					return "Java";
				case JAVA_FX:
					return "JavaFX";
				case FX:
					return "FX";
				case ANDROID:
					return "Android";
				case IOS:
					return "IOS";
				case HTML:
					return "Html";
				case FLASH:
					return "Flash";
			}
			return null;
		}
	}
}
