/*
 * Android activity entry point that hands all game-client work to one AndroidGameClientDelegate,
 * passing itself as both the view controller and the client whose createCore the delegate calls.
 * On creation it replaces the PlayN platform's assets object through reflection, choosing external
 * or bundled assets from useExternalAssets, and it places the GL view in a black full-window
 * layout; main then starts the game through the delegate.
 */
package com.bralevo.ngm.uicore.platform;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.bralevo.ngm.uicore.platform.services.ServiceProvider;
import com.bralevo.ngm.uicore.platform.widgets.PlatformWidgets;
import com.bralevo.ngm.uicore.stage.views.ViewBinder;

import java.lang.reflect.Field;

import playn.android.AssetsNativeClient;
import playn.android.ExternalNativeClientAssets;
import playn.android.GameActivity;
import playn.android.GameViewGL;

public abstract class AndroidGameClient extends GameActivity implements GameClient {
	
	/**
	 * Built at field initialization, before onCreate; the delegate reads the external-asset
	 * settings back from this activity, so overriding useExternalAssets and
	 * getExternalAssetsBaseDir here steers both the assets swap and path resolution.
	 */
	private AndroidGameClientDelegate gameClientDelegate = new AndroidGameClientDelegate(this, this);

	@Override
	public Bitmap.Config preferredBitmapConfig() {
		return Bitmap.Config.ARGB_8888;
	}

	@Override
	public void main() {
		start();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate; if the field is missing or cannot be written, the exception
		// is only printed and the platform keeps the assets it already had.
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
	protected void setContentView(GameViewGL view) {
		FrameLayout layout = new FrameLayout(this);
		// The black background shows wherever the GL view does not cover the layout, which matches
		// the window in both dimensions.
		layout.setBackgroundColor(Color.BLACK);
		layout.addView(view);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		getWindow().setContentView(layout, layoutParams);
	}

	@Override
	public void init() {
		gameClientDelegate.init();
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
		return "";
	}

	@Override
	public boolean useExternalAssets() {
		return false;
	}
}
