/*
 * A Region that draws one image stretched to its bounds, with preferred size and aspect ratio
 * taken from the image's pixel size. Layout is requested again when a set image finishes loading
 * or fails to load, and at once when the image is cleared.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.widget.parents.Region;

import playn.core.Image;
import playn.core.util.Callback;

public class ImageView extends Region {

	private Image image;

	public ImageView() {
		setAspectRatio(-1f);
	}

	public ImageView(Image image) {
		this();
		setImage(image);
	}

	public void setFitSize(float width, float height) {
		setSize(width, height);
	}

	public Image getImage() {
		return image;
	}

	public void setImage(Image image) {
		this.image = image;
		if (image != null) {
			// Layout waits for the load outcome because the image's size, and so the preferred
			// size and ratio, come from it.
			image.addCallback(new Callback<Image>() {
				@Override
				public void onSuccess(Image image) {
					requestLayout();
				}

				@Override
				public void onFailure(Throwable throwable) {
					requestLayout();
				}
			});
		} else {
			requestLayout();
		}
	}
	
	@Override
	public void paint(G2D g) {
		super.paint(g);
		if (getImage() != null) {
			// The image fills the full width and height, so its proportions are kept only if
			// layout honours the aspect ratio.
			g.drawImage(getImage(), 0f, 0f, width(), height());
		}
	}

	@Override
	public void destroy() {
		super.destroy();
	}

    @Override
    public Float computeAspectRatio() {
        Image image = getImage();
        // Float division of width by height; a 200x100 image gives 2.0, and with no image there is
        // no ratio.
        return image == null ? null : image.width() / image.height();
    }

    @Override
	protected float computePrefWidth(float hint) {
		// A null image gives zero here and in computePrefHeight.
		Image image = getImage();
		return image == null ? 0f : image.width();
	}

	@Override
	protected float computePrefHeight(float hint) {
		Image image = getImage();
		return image == null ? 0f : image.height();
	}

}
