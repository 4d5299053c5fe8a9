/*
 * Paints an image over a widget's full width and height, starting at the given offset and using a
 * chosen compositing mode. The ImageResource constructors unwrap the resource to its image, and
 * the offsets default to 0.
 */
package com.bralevo.ngm.uicore.widget.custom;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DComposite;
import com.bralevo.ngm.uicore.resources.ImageResource;
import com.bralevo.ngm.uicore.widget.PaintProcessor;
import com.bralevo.ngm.uicore.widget.Widget;

import playn.core.Image;

public class CompositePainter implements PaintProcessor {

	private float offsetX, offsetY;
	private Image image;
	private G2DComposite mode;

	public CompositePainter(Image image, G2DComposite mode) {
		this(image, mode, 0, 0);
	}

	public CompositePainter(ImageResource image, G2DComposite mode) {
		this(image, mode, 0, 0);
	}

	public CompositePainter(ImageResource image,
	G2DComposite mode, float offsetX, float offsetY) {
		this(image.image(), mode, offsetX, offsetY);
	}

	public CompositePainter(Image image, G2DComposite mode,
	float offsetX, float offsetY) {
		this.image = image;
		this.mode = mode;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	@Override
	public void paint(G2D g, Widget widget) {
		// The graphics state is saved before the composite is switched and restored after drawing,
		// so the mode does not carry over to later painting on the same G2D.
		g.save().setComposite(mode);
		g.drawImage(image, offsetX, offsetY, widget.width(), widget.height());
		g.restore();
	}
}
