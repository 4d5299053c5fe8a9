/*
 * Drawing helpers that, on HTML without a GL context in IE, Edge or Safari, shift coordinates so
 * that, once the current transform's translation is added, they land on whole pixels. On every
 * other platform and browser, values pass through unchanged to the normal draw or paint.
 */
package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.platform.device.Container;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.utils.MathUtils;

import playn.core.Image;

public class DrawUtils {

	public static void drawImageSnapToPixel(G2D g2d, Image image,
			float dx, float dy, float dw, float dh,
			float sx, float sy, float sw, float sh) {
		if (Project.platformType().isHTML() && !G2D.hasGLContext()) {
			Container.Browser browser = Device.getBrowser();
			if (browser != null && (browser.isIE() || browser.isEdge() || browser.isSafari())) {
				float tx = g2d.getState().transform().tx();
				float ty = g2d.getState().transform().ty();
				
				// Each value is snapped against the translation of its own axis: x and width use
				// tx, y and height use ty.
				dx = snap(dx, tx);
				dy = snap(dy, ty);
				dw = snap(dw, tx);
				dh = snap(dh, ty);
			}
		}
		g2d.drawImage(image, dx, dy, dw, dh, sx, sy, sw, sh);
	}
	
	/**
	 * Adds the distance from translate plus coord up to the next integer. For example, coord 10.3
	 * with translate 5.4 gives 15.7, ceil 16, d 0.3, so the result is 10.6; an integral sum is
	 * left as is.
	 */
	public static float snap(float coord, float translate) {
		float x = translate + coord;
		float d = MathUtils.iceil(x) - x;
		return coord + d;
	}

    /**
     * Background variant that applies the same browser-specific snapping to its paint rectangle
     * before delegating to Background.paint.
     */
    public static class BackgroundSnapToPixel extends Background {

        public BackgroundSnapToPixel(Slice slice) {
            super(slice);
        }

        @Override
        public void paint(G2D g2d, float x, float y, float width, float height) {
            if (Project.platformType().isHTML() && !G2D.hasGLContext()) {
                Container.Browser browser = Device.getBrowser();
                if (browser != null && (browser.isIE() || browser.isEdge() || browser.isSafari())) {
                    float tx = g2d.getState().transform().tx();
                    float ty = g2d.getState().transform().ty();

                    x = DrawUtils.snap(x, tx);
                    y = DrawUtils.snap(y, ty);
                    width = DrawUtils.snap(width, tx);
                    height = DrawUtils.snap(height, ty);
                }
            }

            super.paint(g2d, x, y, width, height);
        }
    }
}
