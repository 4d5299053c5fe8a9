/*
 * Every game client call goes straight to one delegate, which was given this fragment for both of
 * its constructor arguments, so the fragment's lifecycle and the game client interface meet there.
 * main just calls start. onCreate replaces the platform's assets object once the superclass has
 * built the platform.
 */
package com.bralevo.ngm.uicore.platform;

import android.os.Bundle;

import com.bralevo.ngm.uicore.platform.services.ServiceProvider;
import com.bralevo.ngm.uicore.platform.widgets.PlatformWidgets;
import com.bralevo.ngm.uicore.stage.views.ViewBinder;

import java.lang.reflect.Field;

import playn.android.AssetsNativeClient;
import playn.android.ExternalNativeClientAssets;
import playn.android.GameSupportFragment;

/**
 * The game client hosted in an androidx fragment, the twin of {@link AndroidGameClientWithFragment}: the fork's
 * fragment host runs {@link #main()} on the game's thread, and the work goes to {@link AndroidGameClientDelegate}
 * (the Android device, toolkit and root surface); the fragment's own assets and external assets folder serve it.
 */
public abstract class AndroidGameClientWithSupportFragment extends GameSupportFragment implements GameClient {

	/**
	 * Created with the field, so it exists before onCreate; this fragment is passed as both
	 * arguments.
	 */
	private AndroidGameClientDelegate gameClientDelegate = new AndroidGameClientDelegate(this, this);

	@Override
	public void init() {
		gameClientDelegate.init();
	}

	@Override
	public void main() {
		// main and start both reach the delegate's start.
		start();
	}

	@Override
	public void start() {
		gameClientDelegate.start();
	}

	@Override
	public void shutdown() {
		gameClientDelegate.shutdown();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same assets-field swap as the framework fragment's client, after the host has made the platform.
		try {
			// Reflection on the platform's concrete class looks up the declared field named assets
			// and makes it writable. If the field is missing or cannot be set, the error is
			// printed and the platform keeps its own assets.
			Field assetsField = platform().getClass().getDeclaredField("assets");
			assetsField.setAccessible(true);
			AssetsNativeClient assets;
			// useExternalAssets picks which of the two asset kinds is installed; the external kind
			// is given getExternalAssetsBaseDir as its folder.
			if (useExternalAssets()) {
				assets = new ExternalNativeClientAssets(platform(), getExternalAssetsBaseDir());
			} else {
				assets = new AssetsNativeClient(platform());
			}
			assetsField.set(platform(), assets);
		} catch (NoSuchFieldException | IllegalAccessException e) {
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

	/**
	 * The deprecated members forward to the delegate unchanged.
	 */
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
}
