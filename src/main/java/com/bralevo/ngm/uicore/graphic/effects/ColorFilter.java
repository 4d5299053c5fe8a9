/*
 * Applies a colour shader on GPU targets, through the base class's paintGPU, which takes the
 * shader from createShader and draws the source through it. CPU targets get only a plain copy of
 * the source pixels and a warning.
 */
package com.bralevo.ngm.uicore.graphic.effects;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.shaders.ColorShaders;
import com.bralevo.utils.log.Logger;

import playn.core.PixelBuffer;
import playn.core.PixelFilter;
import playn.core.gl.GL20Context;
import playn.core.gl.GLShader;

public class ColorFilter extends G2DEffect {

    /**
     * For each pixel, writes the blue value into the red channel and leaves green, blue and alpha
     * as they were.
     */
    public static class Filter implements PixelFilter {

        @Override
        public void filterPixels(PixelBuffer buf) {

            int w = buf.width();
            int h = buf.height();

            for (int x = 0; x < w; x++) {
                for (int y = 0; y < h; y++) {
                    buf.setRed(buf.getBlue(x, y), x, y);
                }
            }

        }

    }

    @Override
    public void paintCPU(G2D src, G2D trg, float destX, float destY, float destWidth, float destHeight, float srcX, float srcY, float srcWidth, float srcHeight) {
        // When source and target are the same canvas the pixels are already in place; otherwise
        // they are copied at source size, with coordinates truncated to ints, ignoring the
        // destination size.
        if (src != trg) {
            // copy source pixels into target
            trg.setPixels(src.getPixels((int) srcX, (int) srcY, (int)srcWidth, (int) srcHeight), (int)destX, (int) destY);
        }
        Logger.warn("Not implemented for CPU contexts yet");
    }

    @Override
    protected GLShader createShader(GL20Context ctx) {
        return new ColorShaders.Quad(ctx);
    }

}
