/*
 * Applies a linear motion blur to images by averaging each pixel with samples taken along a
 * straight line of configurable length and angle. BlurParams turns length and angle into integer
 * line-stepping values and recomputes them only when either changes. One instance of it feeds both
 * the CPU path (paintCPU into MotionBlurLinearCPUFilter) and the GPU path (applyShaderState into
 * MotionBlurShader, whose MotionBlurCore binds the values as uniforms on activation). The
 * applyEffect entry points draw the source into a new canvas, enlarged and offset when the blur is
 * unbounded, and pass it to the inherited applyEffect. Samples outside the image count as
 * transparent black, so edges fade.
 */
package com.bralevo.ngm.uicore.graphic.effects;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.G2DSurface;
import com.bralevo.ngm.uicore.graphic.common.RenderMode;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.log.Logger;

import playn.core.Image;
import playn.core.PixelBuffer;
import playn.core.gl.GL20Context;
import playn.core.gl.GLProgram;
import playn.core.gl.GLShader;
import playn.core.gl.IndexedTrisShader;

public class MotionBlurLinear extends G2DEffect {

    /**
     * Keys that setup reads from the configuration object; each must hold a plain value node.
     */
    public interface CFG extends G2DEffect.CFG {

        String LENGTH = "length";
        String ANGLE = "angle";
        String BOUNDED = "bounded";

    }

    /**
     * Created on the first paintCPU call and reused after that.
     */
    private MotionBlurLinearCPUFilter filter;

    /**
     * Defaults: a 5-sample blur at angle 10, clipped to the source size because bounded is true.
     */
    private int length = 5;
    private float angle = 10.0f;
    private boolean bounded = true;

    /**
     * One instance shared by the CPU filter and the shader. calculate updates it in place, and
     * MotionBlurShader keeps this same reference after applyState.
     */
    private BlurParams params = new BlurParams();

    public MotionBlurLinear() {
    }

    /**
     * The int angle is widened into the float field. No setter is called, so invalidate does not
     * run here.
     */
    public MotionBlurLinear(int length, int angle, boolean bounded) {
        this.length = length;
        this.angle = angle;
        this.bounded = bounded;
    }

    /**
     * Each of the three keys is optional. A key that is present but not a value node is logged and
     * skipped, which leaves the current setting. Values go through the setters, so invalidate runs
     * only for settings that actually change.
     */
    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        if (cfg.contains(CFG.LENGTH)) {
            JMNode node = cfg.get(CFG.LENGTH);
            switch (node.nodeType()) {
                case VALUE:
                    setLength(JMHelper.asValue(node).asInt());
                    break;
                default:
                    Logger.error("length support only value node type");
            }
        }

        if (cfg.contains(CFG.ANGLE)) {
            JMNode node = cfg.get(CFG.ANGLE);
            switch (node.nodeType()) {
                case VALUE:
                    setAngle(JMHelper.asValue(node).asFloat());
                    break;
                default:
                    Logger.error("angle support only value node type");
            }
        }

        if (cfg.contains(CFG.BOUNDED)) {
            JMNode node = cfg.get(CFG.BOUNDED);
            switch (node.nodeType()) {
                case VALUE:
                    setBounded(JMHelper.asValue(node).asBoolean());
                    break;
                default:
                    Logger.error("bounded support only value node type");
            }
        }
    }

    public int getLength() {
        return length;
    }

    /**
     * Each setter compares first and calls invalidate only on a real change, so applying the same
     * configuration again does not trigger it.
     */
    public void setLength(int length) {
        if (this.length != length) {
            this.length = length;
            invalidate();
        }
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        if (this.angle != angle) {
            this.angle = angle;
            invalidate();
        }
    }

    public boolean isBounded() {
        return bounded;
    }

    public void setBounded(boolean bounded) {
        if (this.bounded != bounded) {
            this.bounded = bounded;
            invalidate();
        }
    }

    /**
     * Cheap enough to call on every paint, because calculate returns early when length and angle
     * match the values it last processed.
     */
    protected BlurParams getBlurParams() {
        this.params.calculate(getLength(), getAngle());
        return this.params;
    }

    /**
     * Blurs the image behind the slice and wraps the result as a slice starting at the origin. In
     * unbounded mode the result can be larger than the source.
     */
    public Slice applyEffect(Slice source) {
        Image inputImage = source.getImage();

        G2D resultImage = applyEffect(inputImage);
        return new Slice(resultImage.getImage(), 0, 0, resultImage.width(), resultImage.height());
    }

    /**
     * Sizes the canvas like applyEffect(Image, ...), but the backing caches are rounded up with
     * nextPowerOfTwo. Only the width by height region is blurred, and the returned slice is
     * cropped back to that region.
     */
    @Deprecated
    public Slice applyEffectPowerOfTwo(Slice source) {
        Image inputImage = source.getImage();

        float offsetX = 0;
        float offsetY = 0;

        float width = inputImage.width();
        float height = inputImage.height();
        if (!isBounded()) {
            BlurParams params = getBlurParams();
            if (params.xStepSize > 0) {
                offsetX = (params.swapDir ? params.ySteps : params.xSteps) / 2;
                width += offsetX;
            } else if (params.xStepSize < 0) {
                width += ((params.swapDir ? params.ySteps : params.xSteps) / 2);
            }
            if (params.swapDir) {
                if (params.yStepSize < 0) {
                    height += params.xSteps / 2;
                } else {
                    offsetY = params.xSteps / 2;
                    height += offsetY;
                }
            } else {
                if (params.yStepSize > 0) {
                    offsetY = params.ySteps / 2;
                    height += offsetY;
                } else if (params.yStepSize < 0) {
                    height += params.ySteps / 2;
                }
            }
        }

        width = MathUtils.iceil(width);
        height = MathUtils.iceil(height);

        int widthPOT = (int) width;
        widthPOT = MathUtils.nextPowerOfTwo(widthPOT);

        int heightPOT = (int) height;
        heightPOT = MathUtils.nextPowerOfTwo(heightPOT);

        G2D cache = G2D.createCache(RenderMode.AUTO, widthPOT, heightPOT);
        G2D resultImage = G2D.createCache(RenderMode.AUTO, widthPOT, heightPOT);
        cache.drawImage(inputImage, offsetX, offsetY, inputImage.width(), inputImage.height());
        // The blur covers only the used width by height area from the top-left corner, not the
        // padded remainder of the caches.
        applyEffect(cache, resultImage, 0, 0, width, height, 0, 0, width, height);

        // The Slice crops the padded result back to the area the blur wrote.
        return new Slice(resultImage.getImage(), 0, 0, new Float(width).intValue(), new Float(height).intValue());
    }

    /**
     * Uses the full image size as the region to blur.
     */
    public G2D applyEffect(final Image image) {
        return applyEffect(image, 0, 0, image.width(), image.height());
    }

    /**
     * Creates two caches of the rounded size. The source is drawn into cache at the unbounded
     * offset, and resultImage receives the blur output and is returned.
     */
    public G2D applyEffect(final Image image, float x, float y, float imageWidth, float imageHeight) {
        float offsetX = 0;
        float offsetY = 0;

        float width = imageWidth;
        float height = imageHeight;
        // An unbounded blur grows the canvas on each axis by half the doubled delta of that axis
        // (that is, the original delta) in the blur direction; a positive direction also shifts the image by
        // that offset so the smear is not clipped. Example: xSteps=8 widens by 4 and offsets x by
        // 4.
        if (!isBounded()) {
            BlurParams params = getBlurParams();
            // Each output pixel samples forward along the step direction, so a positive x step
            // spreads content toward smaller x. That is why only this case needs padding on the
            // left.
            if (params.xStepSize > 0) {
                offsetX = (params.swapDir ? params.ySteps : params.xSteps) / 2;
                width += offsetX;
            } else if (params.xStepSize < 0) {
                width += ((params.swapDir ? params.ySteps : params.xSteps) / 2);
            }
            // With swapDir set, y is the major axis, so the x growth above used ySteps (the
            // doubled x delta) and the y growth here uses xSteps. swapDir needs a nonzero y delta,
            // so a zero yStepSize never reaches this branch. Example: length 5 at angle 0 gives
            // xSteps=10 and ySteps=0, so offsetX=5, width grows by 5 and height is unchanged.
            if (params.swapDir) {
                if (params.yStepSize < 0) {
                    height += params.xSteps / 2;
                } else {
                    offsetY = params.xSteps / 2;
                    height += offsetY;
                }
            } else {
                if (params.yStepSize > 0) {
                    offsetY = params.ySteps / 2;
                    height += offsetY;
                } else if (params.yStepSize < 0) {
                    height += params.ySteps / 2;
                }
            }
        }

        // These sizes are rounded up but not raised to a power of two. Both caches and the blurred
        // region use them.
        int widthPOT = MathUtils.iceil(width);
        int heightPOT = MathUtils.iceil(height);

        G2D cache = G2D.createCache(RenderMode.AUTO, widthPOT, heightPOT);
        G2D resultImage = G2D.createCache(RenderMode.AUTO, widthPOT, heightPOT);
        // The source lands at the offset inside the larger canvas, which leaves a blank strip on
        // the side the smear grows into.
        cache.drawImage(image, offsetX, offsetY, imageWidth, imageHeight);
        // The source and destination regions are the whole canvas, so the blur also reaches the
        // padding strip.
        applyEffect(cache, resultImage, 0, 0, widthPOT, heightPOT, 0, 0, widthPOT, heightPOT);

        return resultImage;
    }

    /**
     * Supplies the shader that applyShaderState casts back to MotionBlurShader.
     */
    @Override
    protected MotionBlurShader createShader(GL20Context ctx) {
        return new MotionBlurShader(ctx);
    }

    /**
     * Passes the surface size, which the shader uses to turn one-pixel steps into
     * texture-coordinate steps, and the current params. hasAlpha is fixed at true, so the GPU path
     * always uses alpha-weighted averaging.
     */
    @Override
    protected void applyShaderState(final G2D graphics, final G2DSurface surface, float destX1, float destY1, float destX2, float destY2, float srcX1, float srcY1, float srcX2, float srcY2) {
        MotionBlurShader blurShader = (MotionBlurShader) getShader();
        blurShader.applyState(surface.width(), surface.height(), true, getBlurParams());
    }

    /**
     * Reads the source region (u1,v1)-(u2,v2) and the target region into pixel buffers, filters
     * into the target buffer and writes it back at (x1,y1). When source and target are the same
     * object, it returns without painting.
     */
    @Override
    public void paintCPU(G2D source, G2D target, float x1, float y1, float x2, float y2, float u1, float v1, float u2, float v2) {
        if (source == target) {
            return;
        }
        final BlurParams params = getBlurParams();

        if (filter == null) {
            filter = new MotionBlurLinearCPUFilter();
        }
        PixelBuffer sourcePixels = source.getPixels((int) u1, (int) v1, (int) u2, (int) v2);
        PixelBuffer targetPixels = target.getPixels((int) x1, (int) y1, (int) x2, (int) y2);
        // The loop bounds are the full target size and hasAlpha is fixed at true.
        filter.filterPixels(sourcePixels, targetPixels, target.width(), target.height(), true, params);
        target.setPixels(targetPixels, (int) x1, (int) y1);
    }

    /**
     * For each output pixel, runs an integer line walk that starts at the pixel itself, takes
     * params.length samples along the line and averages them into the output pixel.
     */
    protected static class MotionBlurLinearCPUFilter {

        public void filterPixels(PixelBuffer inputPixels, PixelBuffer outputPixels, int width, int heigth, boolean hasAlpha, BlurParams params) {
            for (int y = 0; y < heigth; ++y) {
                for (int x = 0; x < width; ++x) {
                    // Starts from the existing output pixel. If every sample is fully transparent
                    // in alpha mode, only alpha is set to 0 and the old color bits stay.
                    int colorA = outputPixels.getPixel(x, y);
                    int err = params.err;
                    int xx = x;
                    int yy = y;
                    int count = 0;

                    int rr = 0;
                    int gg = 0;
                    int bb = 0;
                    int aa = 0;
                    // When params.length is positive, count ends equal to it. The average then
                    // divides by every sample, including out-of-range ones that added zero, which
                    // fades pixels near the edge in the step direction.
                    for (int i = 0; i < params.length; ++i) {
                        int colorB;
                        if ((xx >= 0 && xx < width) && (yy >= 0 && yy < heigth)) {
                            colorB = inputPixels.getPixel(xx, yy);
                        } else {
                            colorB = 0;
                        }

                        // Alpha mode weights each color channel by its sample's alpha, so
                        // transparent samples add no color. The later division by aa gives an
                        // alpha-weighted mean color, while aa/count is the plain mean alpha.
                        if (hasAlpha) {
                            float alpha = (colorB >> 24) & 0xff;
                            aa += alpha;
                            bb += (colorB & 0xff) * alpha;
                            gg += ((colorB >> 8) & 0xff) * alpha;
                            rr += ((colorB >> 16) & 0xff) * alpha;
                        } else {
                            rr += (colorB >> 16) & 0xff;
                            gg += (colorB >> 8) & 0xff;
                            bb += colorB & 0xff;
                        }

                        ++count;

                        // step along the line using the accumulated error term
                        while ((err >= 0) && params.xSteps > 0) {
                            if (params.swapDir) {
                                xx += params.xStepSize;
                            } else {
                                yy += params.yStepSize;
                            }
                            err -= params.xSteps;
                        }

                        // Line stepping: each major step adds the doubled minor delta to err. Once
                        // err reaches zero or more, the minor axis advances one pixel and the
                        // doubled major delta is taken back. swapDir swaps which of xx and yy is
                        // major. Example for length 5 at angle 0: err=-5 and ySteps=0, so err
                        // never rises and the samples are x, x+1 to x+4 on row y.
                        if (params.swapDir) {
                            yy += params.yStepSize;
                        } else {
                            xx += params.xStepSize;
                        }
                        err += params.ySteps;
                    }

                    // Reached only when params.length is zero or negative. xx and yy are then
                    // still x and y, so the input pixel is copied unchanged.
                    if (count == 0) {
                        colorA = inputPixels.getPixel(xx, yy);
                    } else {
                        if (hasAlpha) {
                            int alpha = aa / count;
                            colorA = (colorA & 0x00ffffff) | (alpha << 24);
                            if (alpha != 0) {
                                // Keeps alpha and blue, merges in red and green, then clears blue
                                // and sets it. Dividing by aa instead of count undoes the alpha
                                // weighting. Example: samples (red 255, alpha 255) and (anything,
                                // alpha 0) give red 255 with alpha 255/2=127.
                                colorA = ((colorA & 0xff0000ff) | (rr / aa << 16) | (gg / aa << 8)) & 0xffffff00 | (bb / aa);
                            }
                        } else {
                            colorA = ((colorA & 0xff0000ff) | (rr / count << 16) | (gg / count << 8)) & 0xffffff00 | (bb / count);
                        }
                    }

                    outputPixels.setPixel(colorA, x, y);
                }
            }
        }

    }

    /**
     * Integer line parameters filled in by calculate. xSteps and ySteps hold the doubled major and
     * minor axis deltas. xStepSize and yStepSize hold each axis sign as -1, 0 or 1. swapDir tells
     * whether y is major, and err holds the starting error.
     */
    public static class BlurParams {

        private int length;
        private float angle;
        private int err;
        private int xStepSize;
        private int yStepSize;
        private boolean swapDir;
        private int xSteps;
        private int ySteps;

        public void calculate(int length, float angle) {
            // Returns early when the inputs are unchanged. A fresh instance starts at length 0 and
            // angle 0, whose computed values are all zero anyway, so skipping that first
            // calculation gives the same result.
            if (this.length == length && this.angle == angle) {
                return;
            }

            this.length = length;
            this.angle = angle;

            float len = length;
            // The int cast truncates toward zero, so a short length can lose an axis entirely.
            // Example: length 5 at angle 0 gives cosV=5 and sinV=0.
            int cosV = (int) (len * MathUtils.cos(MathUtils.toRadians(angle)));
            int sinV = (int) (len * MathUtils.sin(MathUtils.toRadians(angle)));

            xSteps = cosV;
            xStepSize = 0;
            if (xSteps != 0) {
                if (xSteps < 0) {
                    xSteps = -xSteps;
                    xStepSize = -1;
                } else {
                    xStepSize = 1;
                }
            }


            ySteps = sinV;
            yStepSize = 0;
            if (ySteps != 0) {
                if (ySteps < 0) {
                    ySteps = -ySteps;
                    yStepSize = -1;
                } else {
                    yStepSize = 1;
                }
            }

            // The larger delta becomes the major axis stored in xSteps. On a tie, x stays major.
            swapDir = false;
            if (ySteps > xSteps) {
                int swap = xSteps;
                xSteps = ySteps;
                ySteps = swap;
                swapDir = true;
            }

            // The error starts at twice the minor delta minus the major delta, and both deltas are
            // then doubled to match. For length 5 at angle 0 this gives err=-5, ySteps=0 and
            // xSteps=10.
            err = 2 * ySteps - xSteps;
            ySteps *= 2;
            xSteps *= 2;
        }
    }

    /**
     * GPU counterpart of the CPU filter. applyState stores the size, alpha mode and params, and
     * MotionBlurCore.activate binds them as uniforms, so applyState must run before the core is
     * activated for a draw.
     */
    public static class MotionBlurShader extends IndexedTrisShader {

        public MotionBlurShader(GL20Context ctx) {
            super(ctx);
        }

        /**
         * Built on the first request and reused after that.
         */
        private String textureFragmentShader;

        private boolean hasAlpha;

        private BlurParams params;
        private int width;
        private int height;

        public void applyState(int width, int height, boolean hasAlpha, BlurParams params) {
            this.width = width;
            this.height = height;
            this.hasAlpha = hasAlpha;
            this.params = params;
        }

        protected String getMotionBlurFragmentShader() {
            if (textureFragmentShader == null) {
                // The preamble picks high float precision on GL ES when the fragment stage
                // supports it, and medium otherwise. On non-ES GL it defines the precision
                // keywords as empty so the same source compiles.
                textureFragmentShader = "#ifdef GL_ES\n" +
                        "#ifdef GL_FRAGMENT_PRECISION_HIGH\n" +
                        "precision highp float;\n" +
                        "#else\n" +
                        "precision mediump float;\n" +
                        "#endif\n" +
                        "#else\n" +
                        "#define lowp\n" +
                        "#define mediump\n" +
                        "#define highp\n" +
                        "#endif\n"
                        + BLUR_UNIFORMS + textureUniforms()
                        + textureVaryings()
                        + BLUR_FN
                        + "void main(void) { gl_FragColor = blur(u_Texture, v_TexCoord); }";
            }
            return textureFragmentShader;
        }

        /**
         * Uses the inherited vertex shader together with the blur fragment shader.
         */
        @Override
        protected GLShader.Core createTextureCore() {
            return new MotionBlurCore(vertexShader(), getMotionBlurFragmentShader());
        }

        /**
         * Looks up the blur uniforms once at construction, so their names must match BLUR_UNIFORMS
         * exactly.
         */
        class MotionBlurCore extends IndexedTrisShader.ITCore {

            GLShader.Uniform1i uLength;
            GLShader.Uniform2f uResolution;

            GLShader.Uniform1i uHasAlpha;
            GLShader.Uniform1i uSwapDir;
            GLShader.Uniform2f uStepSize;
            GLShader.Uniform2f uSteps;
            GLShader.Uniform1f uErr;

            public MotionBlurCore(String vertShader, String fragShader) {
                super(vertShader, fragShader);
                GLProgram prog = getGLProgram();
                uLength = prog.getUniform1i("uLength");
                uResolution = prog.getUniform2f("uResolution");
                uHasAlpha = prog.getUniform1i("uHasAlpha");
                uSwapDir = prog.getUniform1i("uSwapDir");
                uStepSize = prog.getUniform2f("uStepSize");
                uSteps = prog.getUniform2f("uSteps");
                uErr = prog.getUniform1f("uErr");
            }

            /**
             * Binds the uniforms after the parent activation, reading the outer shader's fields,
             * so the values from the latest applyState are used. err and the step values are bound
             * as floats.
             */
            @Override
            public void activate(int texture, int unit) {
                super.activate(texture, unit);
                uResolution.bind(MotionBlurShader.this.width, MotionBlurShader.this.height);
                uHasAlpha.bind(MotionBlurShader.this.hasAlpha ? 1 : 0);
                final BlurParams params = MotionBlurShader.this.params;
                uLength.bind(params.length);
                uSwapDir.bind(params.swapDir ? 1 : 0);
                uStepSize.bind(params.xStepSize, params.yStepSize);
                uSteps.bind(params.xSteps, params.ySteps);
                uErr.bind(params.err);
            }
        }

        /**
         * Uniforms read by the blur function. uSteps and uStepSize carry the BlurParams values as
         * floats.
         */
        final static String BLUR_UNIFORMS =
                "uniform lowp int uLength;\n" +
                "uniform vec2 uResolution;\n" +
                "uniform lowp int uHasAlpha;\n" +
                "uniform lowp int uSwapDir;\n" +
                "uniform vec2 uSteps;\n" +
                "uniform vec2 uStepSize;\n" +
                "uniform float uErr;\n";

        /**
         * Runs the same walk as the CPU filter in texture coordinates, where one pixel step is
         * 1/resolution on each axis. Both loops are capped at 256 and break on their real
         * condition. The outer loop stops once i exceeds uLength, so it takes uLength+1 samples,
         * and the minor-axis loop runs while e is positive. y moves by subtracting pixelStepY. In
         * alpha mode the output color is the alpha-weighted mean color times the mean alpha.
         */
        final static String BLUR_FN =
                "vec4 blur(in sampler2D tex, in vec2 coords)\n" +
                "{\n" +
                "    lowp vec4 result = vec4(0, 0, 0, 0);\n" +
                "    \n" +
                "    vec4 sum = vec4(0, 0, 0, 0);\n" +
                "    lowp vec4 pixel = vec4(0, 0, 0, 0);\n" +
                "    \n" +
                "    float pixelStepX = (1.0 / uResolution.x) * uStepSize.x;\n" +
                "    float pixelStepY = (1.0 / uResolution.y) * uStepSize.y;\n" +
                "    \n" +
                "    float xx = coords.x;\n" +
                "    float yy = coords.y;\n" +
                "    float e = uErr; \n" +
                "    \n" +
                "    vec2 currentCoords;\n" +
                "    float currentStep = 0.0;\n" +
                "    for (int i = 0; i < 256; ++i)\n" +
                "    {\n" +
                "        if (i > uLength) {\n" +
                "            break;\n" +
                "        }\n" +
                "        currentStep += 1.0;\n" +
                "        currentCoords.x = xx;\n" +
                "        currentCoords.y = yy;\n" +
                "        if ((xx >= 0.0) && (xx < 1.0) && (yy >= 0.0) && (yy < 1.0)) {\n" +
                "           pixel = vec4(texture2D(tex, currentCoords));\n" +
                "        }\n" +
                "        else {\n" +
                "           pixel = vec4(0, 0, 0, 0);\n" +
                "        }\n" +
                "        \n" +
                "        if (uHasAlpha > 0) {\n" +
                "            float alpha = pixel.a;\n" +
                "            sum.a += alpha;\n" +
                "            sum.r += pixel.r * alpha;\n" +
                "            sum.g += pixel.g * alpha;\n" +
                "            sum.b += pixel.b * alpha;\n" +
                "        }\n" +
                "        else {\n" +
                "            sum.r += pixel.r;\n" +
                "            sum.g += pixel.g;\n" +
                "            sum.b += pixel.b;\n" +
                "        }\n" +
                "\n" +
                "        if (uSteps.x > 0.0) {\n" +
                "            for (int j = 0; j < 256; ++j) {\n" +
                "                if (e <= 0.0)\n" +
                "                    break;\n" +
                "\n" +
                "                if (uSwapDir > 0)\n" +
                "                    xx += pixelStepX;\n" +
                "                else\n" +
                "                    yy -= pixelStepY;\n" +
                "\n" +
                "                e -= uSteps.x;\n" +
                "            }\n" +
                "        }\n" +
                "\n" +
                "        if (uSwapDir > 0)\n" +
                "            yy -= pixelStepY;\n" +
                "        else\n" +
                "            xx += pixelStepX;\n" +
                "\n" +
                "        e += uSteps.y;\n" +
                "\n" +
                "    }\n" +
                "    \n" +
                "     if (currentStep == 0.0) {\n" +
                "         result = vec4(texture2D(tex, currentCoords));\n" +
                "     } else {\n" +
                "         if (uHasAlpha > 0) {\n" +
                "             result.a = clamp(sum.a / currentStep, 0.0, 1.0);\n" +
                "             if (result.a != 0.0) {\n" +
                "                 result.r = clamp((sum.r / sum.a) * result.a, 0.0, 1.0);\n" +
                "                 result.g = clamp((sum.g / sum.a) * result.a, 0.0, 1.0);\n" +
                "                 result.b = clamp((sum.b / sum.a) * result.a, 0.0, 1.0);\n" +
                "             }\n" +
                "         } else {\n" +
                "             result.r = clamp(sum.r / currentStep, 0.0, 1.0);\n" +
                "             result.g = clamp(sum.g / currentStep, 0.0, 1.0);\n" +
                "             result.b = clamp(sum.b / currentStep, 0.0, 1.0);\n" +
                "             result.a = 1.0;\n" +
                "         }\n" +
                "     }\n" +
                "    \n" +
                "    return result;\n" +
                "}";
    }

}
