/*
 * Blurs a region of a source canvas and draws the result into a target, by either a GPU path or a
 * CPU path picked by the base effect class. The GPU path draws through a nested shader that
 * samples five taps along one direction, bouncing between two reused surfaces for six
 * horizontal-then-vertical passes with shrinking radii. The CPU path scales the region into a
 * reused canvas (smaller for larger radii), averages neighbouring pixels in two separable passes
 * using weights from generateWeights, and scales the result back up into the target. Changing the
 * radius marks the effect dirty so its version advances.
 */
package com.bralevo.ngm.uicore.graphic.effects;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.G2DCanvas;
import com.bralevo.ngm.uicore.graphic.G2DSurface;
import com.bralevo.ngm.uicore.graphic.common.G2DComposite;
import com.bralevo.ngm.uicore.utils.PointUtils;
import com.bralevo.ui.Color;
import com.bralevo.utils.MathUtils;

import java.util.Arrays;

import playn.core.PixelBuffer;
import playn.core.gl.GL20Context;
import playn.core.gl.GLProgram;
import playn.core.gl.GLShader;
import playn.core.gl.QuadShader;

/**
 * The radius is the only state shared by both paths; the caches are kept between paints and
 * resized to each request.
 */
public class BlurEffect extends G2DEffect {

    /**
     * Extends the base keys, so a configuration can also set the render mode next to the radius.
     */
    public interface CFG extends G2DEffect.CFG {

        /**
         * Property of floating point number type
         */
        String RADIUS = "radius";

    }

    /**
     * The radius is held here as plain fields and only reaches the GPU when BlurCore binds it, so
     * it must be set before the draw that should use it.
     */
    public static class BlurShader extends QuadShader {

        private float xRadius, yRadius;
        
        /**
         * Has the same effect as applyState; paintGPU uses this one.
         */
        public void setBlurRadius(float x, float y) {
            xRadius = x;
            yRadius = y;
        }
        
        public void applyState(float xRadius, float yRadius) {
            this.xRadius = xRadius;
            this.yRadius = yRadius;
        }
        
        protected BlurShader(GL20Context ctx) {
            super(ctx, 5);
        }

        /**
         * The uniform names declared here must match the names looked up in BlurCore, or those
         * uniforms cannot be found.
         */
        private String fragmentShaderText
                = "#ifdef GL_ES\n"
                + "precision mediump float;\n"
                + "#else\n"
                + "#define lowp\n"
                + "#define mediump\n"
                + "#define highp\n"
                + "#endif\n"
                + "uniform vec2 blurRadius;\n"
                + "uniform vec2 resolution;\n"
                + textureUniforms()
                + textureVaryings()
                
                + getBlur9Function()

                + "void main(void) {\n"
                + "gl_FragColor = blur(u_Texture, v_TexCoord, resolution, blurRadius);"
                + "}";

        @Override
        protected String textureFragmentShader() {
            return fragmentShaderText;
        }

        @Override
        protected GLShader.Core createTextureCore() {
            return new BlurCore(vertexShader(), textureFragmentShader());
        }

        /**
         * Offsets are multiplied by the direction in pixels and divided by the resolution to turn
         * them into texture coordinates; the five weights add up to 1.0, so flat colour keeps its
         * brightness.
         */
        private static String getBlur9Function() {
            return ""
                    + "vec4 blur(sampler2D image, vec2 uv, vec2 resolution, vec2 direction) {\n"
                    + "  vec4 color = texture2D(image, uv) * 0.2270270270;\n"
                    + "  vec2 off1 = (vec2(1.3846153846) * direction) / resolution;\n"
                    + "  vec2 off2 = (vec2(3.2307692308) * direction) / resolution;\n"
                    + "  color += texture2D(image, uv + off1) * 0.3162162162;\n"
                    + "  color += texture2D(image, uv - off1) * 0.3162162162;\n"
                    + "  color += texture2D(image, uv + off2) * 0.0702702703;\n"
                    + "  color += texture2D(image, uv - off2) * 0.0702702703;\n"
                    + "  return color;\n"
                    + "}";
        }

        private String getBlurDFunction() {
            return ""
                    + "vec4 blur(sampler2D image, vec2 uv, vec2 resolution, vec2 direction) {\n"
                    + "float offset[5] = float[]( 0.0, 1.0, 2.0, 3.0, 4.0 );\n"
                    + "float weight[5] = float[]( 0.2270270270, 0.1945945946, 0.1216216216, 0.0540540541, 0.0162162162 );\n"
                    + "vec4 tex = texture2D(image, uv);"
                    + "//vec4 color = vec4(0.);\n"
                    + "vec4 color = texture2D(image, uv/resolution) * weight[0];\n"
                    + "for (int i = 1; i < 5; i++) {\n"
                    + "  vec2 offset = (offset[i] * direction)/resolution;\n"
                    + "  color+= texture2D(image, uv + offset) * weight[i];\n"
                    + "  color+= texture2D(image, uv - offset) * weight[i];\n"
                    + "}\n"
                    + "return color;\n"
                    + "}"
                    + "";
        }

        /**
         * Connects the shader's uniforms to the GL program: the resolution is set once the
         * viewport is known, and the radius is set on each prepare.
         */
        class BlurCore extends QuadCore {

            Uniform2f uResolution;
            Uniform2f uBlurRadius;

            public BlurCore(String vertShader, String fragShader) {
                super(vertShader, fragShader);
                GLProgram pgm = getGLProgram();
                uResolution = pgm.getUniform2f("resolution");
                uBlurRadius = pgm.getUniform2f("blurRadius");
            }

            @Override
            public void activate(int viewW, int viewH) {
                super.activate(viewW, viewH);
                uResolution.bind(viewW, viewH);
            }

            /**
             * Binds whatever radius was last set on the outer shader, so a radius change between
             * two draws is applied to the second one.
             */
            @Override
            public void prepare(int tw, int th) {
                uBlurRadius.bind(xRadius, yRadius);
                super.prepare(tw, th);
            }
        }

    }

    /**
     * Never negative, because setBlurRadius clamps it; 0 means no blur.
     */
    private float blurRadius = 0;
    /**
     * Targets for the GPU ping-pong: the source is copied into the first, and each pass draws one
     * into the other.
     */
    private G2DSurface gpuCache, gpuCache2;
    private G2DCanvas cpuCache;

    /**
     * Default constructor. Note: Blur radius is 0 by default, which means no blur. Set blur radius by using
     * {@link #setBlurRadius(float)}
     */
    public BlurEffect() {
    }

    /**
     * @param blurRadius
     * @see #setBlurRadius(float)
     */
    public BlurEffect(float blurRadius) {
        setBlurRadius(blurRadius);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        if (cfg.isValue(CFG.RADIUS)) {
            setBlurRadius(cfg.getFloat(CFG.RADIUS));
        }
    }

    @Override
    protected BlurShader createShader(GL20Context ctx) {
        return new BlurShader(ctx);
    }

    public float getBlurRadius() {
        return blurRadius;
    }

    /**
     * Sets current blur radius. The bigger value, the stronger blur effect is.
     *
     * @param blurRadius a floating point number
     */
    public void setBlurRadius(float blurRadius) {
        // Negative input is clamped to 0, so -3 and 0 give the same effect.
        blurRadius = Math.max(0f, blurRadius);
        // Invalidates only on a real change, so setting the same value again does not advance the
        // version.
        if (this.blurRadius != blurRadius) {
            this.blurRadius = blurRadius;
            invalidate();
        }
    }

    /**
     * Creates the surface on first use and otherwise resizes the existing one, so the buffer is
     * reused across paints.
     */
    protected G2DSurface getCache(int cacheWidth, int cacheHeight) {
        if (gpuCache == null) {
            gpuCache = G2D.createSurface(cacheWidth, cacheHeight);
        } else {
            gpuCache.resize(cacheWidth, cacheHeight);
        }
        return gpuCache;
    }

    protected G2DSurface getCache2(int cacheWidth, int cacheHeight) {
        if (gpuCache2 == null) {
            gpuCache2 = G2D.createSurface(cacheWidth, cacheHeight);
        } else {
            gpuCache2.resize(cacheWidth, cacheHeight);
        }
        return gpuCache2;
    }

    protected G2DCanvas getCPUCache(int cacheWidth, int cacheHeight) {
        if (cpuCache == null) {
            cpuCache = G2D.createCanvas(cacheWidth, cacheHeight);
        } else {
            cpuCache.resize(cacheWidth, cacheHeight);
        }
        return cpuCache;
    }

    @Override
    public void paintGPU(G2D src, G2D trg, float destX, float destY, float destWidth, float destHeight,
            float srcX, float srcY, float srcWidth, float srcHeight) {
        BlurShader shader = getShader();

        int cacheWidth = MathUtils.iceil(destWidth);
        int cacheHeight = MathUtils.iceil(destHeight);
        G2DSurface cache = getCache(cacheWidth, cacheHeight);
        // SRC composite makes each draw replace the cache contents instead of blending over the
        // previous pass.
        cache.getState().setComposite(G2DComposite.SRC);
        cache.clear();
        cache.setShader(shader);
        G2DSurface cache2 = getCache2(cacheWidth, cacheHeight);
        cache2.getState().setComposite(G2DComposite.SRC);
        cache2.clear();
        cache2.setShader(shader);

        // With zero radius all five taps sample the same texel and the weights sum to 0.2270270270
        // + 2×0.3162162162 + 2×0.0702702703 = 1.0, so this draw copies the source region, scaled,
        // into the cache.
        shader.setBlurRadius(0, 0);// trying to simulate "no shader"
        cache.drawImage(src.getImage(), 0, 0, destWidth, destHeight, srcX, srcY, srcWidth, srcHeight);
        int passCount = 6;
        // For radius 12 the per-pass radii are 2, 1, 0.667, 0.5, 0.4 and 0.333, so the early
        // passes do most of the spreading and the later ones smooth it.
        for (int k = 1; k <= passCount; k++) {
            float blurXY = (blurRadius / passCount) / k;

            shader.setBlurRadius(blurXY, 0);// horizontal
            // Horizontal result goes into cache2 and the vertical pass brings it back into cache,
            // so cache holds the final image after the loop.
            cache2.drawImage(cache.getImage(), 0, 0, cacheWidth, cacheHeight);

            shader.setBlurRadius(0, blurXY);// vertical
            cache.drawImage(cache2.getImage(), 0, 0, cacheWidth, cacheHeight);
        }
        // The blurred cache is drawn only when the target has a surface.
        if (trg.hasSurface()) {
            trg.toG2DSurface().drawImage(cache.getImage(), destX, destY, destWidth, destHeight, 0, 0, cacheWidth, cacheHeight);
        }
    }

    @Override
    public void paintCPU(G2D src, G2D trg, float destX, float destY, float destWidth, float destHeight,
            float srcX, float srcY, float srcWidth, float srcHeight) {

        // Truncated to an int, so a radius of 0.9 gives 0 and the CPU path does no blurring.
        int roughRadius = (int) getBlurRadius();
        // Large radii are reduced to 3 or 4 while the cache is shrunk instead
        float divider = 1f;
        // Each step takes 2 off the pixel radius and shrinks the cache by 1.2; radius 9 becomes 7,
        // 5, 3 with a divider of about 0.579, so a 100×50 destination uses a 58×29 cache.
        while (roughRadius > 4) {
            roughRadius -= 2;
            divider /= 1.2;
        }

        int cacheWidth = MathUtils.iceil(destWidth * divider);
        int cacheHeight = MathUtils.iceil(destHeight * divider);
        G2D cache = getCPUCache(cacheWidth, cacheHeight);
        cache.clear();
        // draw source in cache
        cache.drawImage(src.getImage(), 0, 0, cacheWidth, cacheHeight, srcX, srcY, srcWidth, srcHeight);
        // Two buffers of the same region: the first ends up holding the result, and the second
        // holds the horizontal pass in between.
        PixelBuffer srcData = cache.getPixels(0, 0, cacheWidth, cacheHeight);
        PixelBuffer blurBuf = cache.getPixels(0, 0, cacheWidth, cacheHeight);
        // blur radius pixels
        blurPixels(srcData, blurBuf, roughRadius);
        // draw source-back in cache
        cache.setPixels(srcData, 0, 0);
        // draw cache to target
        trg.drawImage(cache.getImage(), destX, destY, destWidth, destHeight, 0, 0, cacheWidth, cacheHeight);
    }

    /**
     * Returns the pixel at the given point, clamped to the buffer edges.
     */
    private int getPixel(PixelBuffer buf, Point2D p) {
        int x = (int) Math.max(0, Math.min(p.x(), buf.width() - 1));
        int y = (int) Math.max(0, Math.min(p.y(), buf.height() - 1));
        return buf.getPixel(x, y);
    }


    /**
     * Blurs horizontally from {@code src} into {@code dst}, then vertically from {@code dst} back into {@code src}.
     */
    private void blurPixels(PixelBuffer src, PixelBuffer dst, int blurSize) {

        // A radius below 1 leaves src as it was, so the cache is drawn back without blurring.
        if (blurSize < 1) {
            return;
        }
        int width = src.width();
        int height = src.height();

        // One weight per distance from 0 to blurSize; blurSize 3 gives four weights.
        float[] weight = generateWeights(blurSize + 1);

        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {

                // wSum adds up only the weights of taps that fall inside the buffer, so dividing
                // by it keeps edge pixels at full brightness instead of darkening them.
                float wSum = weight[0];

                float r = src.getRed(x, y) * weight[0];
                float g = src.getGreen(x, y) * weight[0];
                float b = src.getBlue(x, y) * weight[0];
                
                // Each distance i adds the pixels on both sides with the same weight.
                for (int i = 1; i <= blurSize; i++) {

                    // horizontal blur
                    if (x + i < width) {
                        r += src.getRed(x + i, y) * weight[i];
                        g += src.getGreen(x + i, y) * weight[i];
                        b += src.getBlue(x + i, y) * weight[i];
                        wSum += weight[i];
                    }
                    if (x - i >= 0) {
                        r += src.getRed(x - i, y) * weight[i];
                        g += src.getGreen(x - i, y) * weight[i];
                        b += src.getBlue(x - i, y) * weight[i];
                        wSum += weight[i];
                    }

                }

                // Only red, green and blue are written, so alpha stays as it was read.
                dst.setRed(Color.clampComponent((int) (r / wSum)), x, y);
                dst.setGreen(Color.clampComponent((int) (g / wSum)), x, y);
                dst.setBlue(Color.clampComponent((int) (b / wSum)), x, y);
            }
        }

        // Reads only dst and writes src, so src and dst must be separate buffers or this pass
        // would read values it has just written.
        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {

                float wSum = weight[0];
                float r = dst.getRed(x, y) * weight[0];
                float g = dst.getGreen(x, y) * weight[0];
                float b = dst.getBlue(x, y) * weight[0];

                for (int i = 1; i <= blurSize; i++) {
                    // one more vertical blur
                    if (y + i < height) {
                        r += dst.getRed(x, y + i) * weight[i];
                        g += dst.getGreen(x, y + i) * weight[i];
                        b += dst.getBlue(x, y + i) * weight[i];
                        wSum += weight[i];
                    }
                    if (y - i >= 0) {
                        r += dst.getRed(x, y - i) * weight[i];
                        g += dst.getGreen(x, y - i) * weight[i];
                        b += dst.getBlue(x, y - i) * weight[i];
                        wSum += weight[i];
                    }

                }

                src.setRed(Color.clampComponent((int) (r / wSum)), x, y);
                src.setGreen(Color.clampComponent((int) (g / wSum)), x, y);
                src.setBlue(Color.clampComponent((int) (b / wSum)), x, y);
            }
        }
    }

    private void blurPixelsFiveTap(PixelBuffer src, PixelBuffer dst, float blurSize) {

        float[] blur = {blurSize, 0f};

        Point2D dir1 = new Point2D();
        Point2D dir2 = new Point2D();
        Point2D p = new Point2D();
        Point2D dp = new Point2D();

        // pixel coordinates
        int w = src.width();
        int h = src.height();

        for (int ty = 0; ty < h; ty++) {
            for (int tx = 0; tx < w; tx++) {

                p.set(tx, ty);

                // 2-pass Gaussian blur
                dir1.set(1.3846153846f * blur[0], 1.3846153846f * blur[1]);
                dir2.set(3.2307692308f * blur[0], 3.2307692308f * blur[1]);

                int col0 = Color.multiply(src.getPixel(tx, ty), 0.2270270270f);

                PointUtils.add(p, dir1, dp);
                int col1 = Color.sum(col0, Color.multiply(getPixel(src, dp), 0.3162162162f));
                PointUtils.sub(p, dir1, dp);
                int col2 = Color.sum(col1, Color.multiply(getPixel(src, dp), 0.3162162162f));

                PointUtils.add(p, dir2, dp);
                int col3 = Color.sum(col2, Color.multiply(getPixel(src, dp), 0.0702702703f));

                PointUtils.sub(p, dir2, dp);
                int col4 = Color.sum(col3, Color.multiply(getPixel(src, dp), 0.0702702703f));
                dst.setPixel(col4, tx, ty);
            }
        }

    }

    /**
     * Standard normal density at x, before any shift or scaling.
     */
    public static float gauss(float x) {
        float f2 = MathUtils.exp(-(x * x) / 2);
        return f2 / MathUtils.SQRT_TWO_PI;
    }

    /**
     * Shifts and scales x, then divides by sigma so the curve keeps unit area for any sigma.
     */
    public static float gauss(float x, float mu, float sigma) {
        return gauss((x - mu) / sigma) / sigma;
    }

    /**
     * The parameter is the number of weights, not a deviation: entry x is the density at x divided
     * by that count, with spread 0.4.
     */
    public static float[] generateWeights(int sigma) {
        final float sigmaX = 0.4f; // standard deviation / sigma

        float[] weights = new float[sigma];
        for (int x = 0; x < sigma; x++) {
            // For a count of 4 the inputs are 0, 0.25, 0.5 and 0.75, which become 0, 0.625, 1.25
            // and 1.875 after dividing by 0.4, so the weights fall steadily and do not sum to 1;
            // blurPixels normalises them.
            float y = ((float) x / sigma);
            float z = gauss(y, 0f, sigmaX);
            weights[x] = z;
        }

        return weights;
    }

    /**
     * Prints the nine weights that a blurSize of 8 would use.
     */
    public static void main(String[] ar) {
        float[] weights = generateWeights(9);
        System.out.println("weights: " + Arrays.toString(weights));
    }
}
