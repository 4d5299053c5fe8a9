/*
 * Assets that load nothing: sounds are silent, every image is an empty placeholder, and byte and
 * text reads return empty data at once.
 */
package com.bralevo.ngm.uicore.platform.stub;

import com.bralevo.ngm.uicore.platform.stub.graphics.AsyncImageStub;
import com.bralevo.ngm.uicore.platform.stub.graphics.ImageStub;

import playn.core.AbstractAssets;
import playn.core.AbstractPlatform;
import playn.core.AsyncImage;
import playn.core.Image;
import playn.core.Sound;
import playn.core.gl.Scale;

public class AssetsStub extends AbstractAssets {

	public AssetsStub(AbstractPlatform plat) {
		super(plat);
	}

	@Override
	public Sound getSound(String path) {
		return new Sound.Silence();
	}

	@Override
	protected Image createStaticImage(Object impl, Scale scale) {
		return new ImageStub();
	}

	@Override
	protected AsyncImage createAsyncImage(float w, float h) {
		return new AsyncImageStub();
	}

	@Override
	protected Image loadImage(String path, ImageReceiver recv) {
		// The path and recv are not used here; the caller gets the placeholder directly.
		return new ImageStub();
	}

	@Override
	public byte[] getBytesSync(String path) throws Exception {
		return new byte[0];
	}

	@Override
	public String getTextSync(String path) throws Exception {
		return "";
	}

}
