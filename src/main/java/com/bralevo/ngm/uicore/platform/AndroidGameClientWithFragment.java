/*
 * Fragment form of the Android game client: it forwards every game-client call to an
 * AndroidGameClientDelegate built with itself as view controller and client, starts the game from
 * main, and on creation swaps the PlayN platform's assets object for a bundled or external source
 * chosen by useExternalAssets.
 */
package com.bralevo.ngm.uicore.platform;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.bralevo.ngm.uicore.platform.services.ServiceProvider;
import com.bralevo.ngm.uicore.platform.widgets.PlatformWidgets;
import com.bralevo.ngm.uicore.stage.views.ViewBinder;

import java.lang.reflect.Field;

import playn.android.AssetsNativeClient;
import playn.android.ExternalNativeClientAssets;
import playn.android.GameFragment;

public abstract class AndroidGameClientWithFragment extends GameFragment implements GameClient {

	/**
	 * Created with the fragment itself, so the delegate's createCore reaches this class's subclass
	 * and its view-controller calls come back here.
	 */
	private AndroidGameClientDelegate gameClientDelegate = new AndroidGameClientDelegate(this, this);

	@Override
	public void init() {
		gameClientDelegate.init();
	}

	@Override
	public void main() {
		start();
	}

	@Override
	public void start() {
		// The delegate's start runs init first, so main alone both sets up and runs the game.
		gameClientDelegate.start();
	}

	@Override
	public void shutdown() {
		gameClientDelegate.shutdown();
	}

	/**
	 * Asks PlayN for 32-bit bitmaps with alpha, the same as the activity client; unlike that
	 * client, no content view is wrapped here.
	 */
	@Override
	public Bitmap.Config preferredBitmapConfig() {
		return Bitmap.Config.ARGB_8888;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate; a missing or unwritable field only prints the exception,
		// leaving the platform's current assets in place.
		Class platformClass = platform().getClass();
		try {
			// swap the platform's private assets field for the configured assets source
			Field assetsField = platformClass.getDeclaredField("assets");
			assetsField.setAccessible(true);
			AssetsNativeClient assets;
			if (useExternalAssets()) {
				assets = new ExternalNativeClientAssets(platform(), getExternalAssetsBaseDir());
			} else {
				assets = new AssetsNativeClient(platform());
			}
			assetsField.set(platform(), assets);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	@Override
	public PlatformToolkit getToolkit() {
		return gameClientDelegate.getToolkit();
	}

	@Override
	public String resolvePath(String path, boolean absolute) {
		return gameClientDelegate.resolvePath(path, absolute);
	}

	@Deprecated
	@Override
	public ViewBinder createViewBinder() {
		return gameClientDelegate.createViewBinder();
	}

	@Deprecated
	@Override
	public ServiceProvider getServiceProvider() {
		return gameClientDelegate.getServiceProvider();
	}

	@Deprecated
	@Override
	public PlatformWidgets platformWidgets() {
		return gameClientDelegate.platformWidgets();
	}

	@Override
	public String getExternalAssetsBaseDir() {
		return gameClientDelegate.getExternalAssetsBaseDir();
	}

	@Override
	public boolean useExternalAssets() {
		return gameClientDelegate.useExternalAssets();
	}
}
