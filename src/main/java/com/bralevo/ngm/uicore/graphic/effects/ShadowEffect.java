/*
 * Draws a recolored, offset and optionally blurred copy of the source image as a drop shadow, then
 * draws the source over it, on either a CPU canvas or a GPU surface. Offset, color, opacity and
 * blur radius come from the constructors, the setters or the config object read in setup, and each
 * setter calls invalidate only when the stored value changes. paintCPU builds the shadow as pixel
 * buffers with ImageUtils. paintGPU uses the nested ShadowShader, either in one compositing pass
 * or, when blurring, through two reusable surfaces and BlurShaders. calcBounds grows the painted
 * area so the blur and the offset are not clipped.
 */
package com.bralevo.ngm.uicore.graphic.effects;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.G2DCanvas;
import com.bralevo.ngm.uicore.graphic.G2DSurface;
import com.bralevo.ngm.uicore.graphic.common.G2DComposite;
import com.bralevo.ngm.uicore.graphic.shaders.BlurShaders;
import com.bralevo.ui.Color;
import com.bralevo.ui.WebColor;
import com.bralevo.utils.MathUtils;

import playn.core.PixelBuffer;
import playn.core.gl.GL20Context;
import playn.core.gl.GLProgram;
import playn.core.gl.GLShader;
import playn.core.gl.QuadShader;

public class ShadowEffect extends G2DEffect {

    public interface CFG extends G2DEffect.CFG {

        String COLOR = "color";
        String OPACITY = "opacity";
        String OX = "ox";
        String OY = "oy";
        String RADIUS = "radius";
    }

    /**
     * Scratch buffers created lazily and reused across paints, resized to the paint area each
     * time. cpuCache holds the shifted source and then the shadow in paintCPU; gpuCache and
     * gpuCache2 serve as blur source and back buffer in paintGPU.
     */
    private G2DCanvas cpuCache;
    private G2DCanvas cpuCache2;
    private G2DSurface gpuCache;
    private G2DSurface gpuCache2;

    /**
     * Defaults give an opaque black shadow shifted one unit toward positive x and y, with no blur.
     */
    private int _color = 0xFF000000;
    private float _ox = 1;
    private float _oy = 1;
    private int _blurRadius = 0;
    private float _opacity = 1;
    /**
     * When true, getOX(G2D) and getOY(G2D) multiply the offsets by the destination transform's
     * scale, so the shadow distance follows zoom; changing it does not call invalidate.
     */
    private boolean applyDstScaleToOffsets = true;

    public ShadowEffect() {
    }

    public ShadowEffect(int color, float ox, float oy) {
        this._color = color;
        this._ox = ox;
        this._oy = oy;
    }

    public ShadowEffect(int color, float ox, float oy, int radius, float opacity) {
        this._color = color;
        this._ox = ox;
        this._oy = oy;
        this._blurRadius = radius;
        this._opacity = opacity;
    }

    @Override
    public void setup(final JMObject<JMNode> config) {
        super.setup(config);
        if (config.contains(CFG.OX)) {
            setOX(config.getFloat(CFG.OX));
        }
        if (config.contains(CFG.OY)) {
            setOY(config.getFloat(CFG.OY));
        }
        if (config.contains(CFG.COLOR)) {
            setColor(WebColor.parse(config.getString(CFG.COLOR), true));
        }
        if (config.contains(CFG.OPACITY)) {
            setOpacity(config.getFloat(CFG.OPACITY));
        }
        // Radius is read only when it is a plain value node, while the other keys need only be
        // present.
        if (config.isValue(CFG.RADIUS)) {
            setBlurRadius(config.getInt(CFG.RADIUS));
        }
    }

    public int getBlurRadius() {
        return this._blurRadius;
    }

    /**
     * Negative radii are clamped to 0, which turns off blurring in both paint paths.
     */
    public void setBlurRadius(int v) {
        v = Math.max(0, v);
        if (this._blurRadius != v) {
            this._blurRadius = v;
            invalidate();
        }
    }

    public int getColor() {
        return this._color;
    }

    public void setColor(int c) {
        if (this._color != c) {
            this._color = c;
            invalidate();
        }
    }

    public float getOpacity() {
        return _opacity;
    }

    /**
     * Clamped to [0,1], so 1.5 is stored as 1; both paint paths multiply the shadow's alpha by
     * this value.
     */
    public void setOpacity(float v) {
        v = Math.max(0f, Math.min(1f, v));
        if (this._opacity != v) {
            this._opacity = v;
            invalidate();
        }
    }

    public float getOX() {
        return _ox;
    }

    public void setOX(float o) {
        if (this._ox != o) {
            this._ox = o;
            invalidate();
        }
    }

    public float getOY() {
        return _oy;
    }

    public void setOY(float o) {
        if (this._oy != o) {
            this._oy = o;
            invalidate();
        }
    }

    protected boolean applyDstScaleToOffsets() {
        return applyDstScaleToOffsets;
    }

    public void setApplyDstScaleToOffsets(boolean value) {
        this.applyDstScaleToOffsets = value;
    }

    /**
     * Offset in destination pixels: ox 4 under a transform with scaleX 2 gives 8 when scaling is
     * enabled, and 4 otherwise. Only paintGPU uses these overloads.
     */
    protected float getOX(G2D dst) {
        float ox = getOX();
        if (applyDstScaleToOffsets()) {
            ox *= dst.getState().transform().scaleX();
        }
        return ox;
    }

    protected float getOY(G2D dst) {
        float oy = getOY();
        if (applyDstScaleToOffsets()) {
            oy *= dst.getState().transform().scaleY();
        }
        return oy;
    }

    @Override
    public Bounds calcBounds(Bounds bounds) {
        float minX = bounds.minX();
        float minY = bounds.minY();
        float maxX = bounds.maxX();
        float maxY = bounds.maxY();
        float padding = getBlurRadius() * 2;
        float ox = getOX();
        float oy = getOY();
        minX -= padding;
        maxX += padding;
        minY -= padding;
        maxY += padding;
        if (ox > 0) {
            maxX += ox;
        } else {
            minX += ox;
        }
        if (oy > 0) {
            maxY += oy;
        } else {
            minY += oy;
        }
        bounds.setFrameFromDiagonal(minX, minY, maxX, maxY);
        return bounds;
    }

    /**
     * The first call creates the canvas; later calls resize the same instance, so its contents
     * hold only until the next call, and callers clear it.
     */
    protected G2DCanvas getCPUCache(int width, int height) {
        if (cpuCache == null) {
            cpuCache = G2D.createCanvas(width, height);
        } else {
            cpuCache.resize(width, height);
        }
        return cpuCache;
    }

    protected G2DCanvas getCPUCache2(int width, int height) {
        if (cpuCache2 == null) {
            cpuCache2 = G2D.createCanvas(width, height);
        } else {
            cpuCache2.resize(width, height);
        }
        return cpuCache2;
    }

    @Override
    public void paintCPU(G2D src, G2D dst, float x, float y, float width, float height,
                         float sx, float sy, float sWidth, float sHeight) {

        // Size is rounded up to whole pixels so the buffers cover the full area.
        int w = MathUtils.iceil(width);
        int h = MathUtils.iceil(height);
        G2D cache = getCPUCache(w, h);
        cache.clear();

        int radius = getBlurRadius();
        Transform2D t = dst.getState().transform();
        float scaleX = t.scaleX();
        float scaleY = t.scaleY();

        // Here the offsets are scaled by the destination transform whatever applyDstScaleToOffsets
        // says.
        float ox = getOX() * scaleX;
        float oy = getOY() * scaleY;
        // The cleared cache receives the source shifted by the offset; after toning this shifted
        // copy is the shadow.
        cache.drawImage(src.getImage(), ox, oy, w, h, sx, sy, sWidth, sHeight);

        // With a radius, a second buffer read from the same cache receives the gaussian blur of
        // the first, and pixels then refers to the blurred result.
        PixelBuffer pixels = cache.getPixels(0, 0, w, h);
        if (radius > 0) {
            PixelBuffer dstPixels = cache.getPixels(0, 0, w, h);
            ImageUtils.gaussBlur(dstPixels, pixels, w, h, radius);
            pixels = dstPixels;
        }
        // Toning works in place, recoloring with the shadow color and scaling alpha by opacity.
        ImageUtils.toning(pixels, pixels, getColor(), getOpacity());

        // When dst is a GPU surface or is the source itself, shadow and source are composed in the
        // cache first, because writing pixels straight into the source would overwrite it before
        // it is drawn on top. dst is then cleared under an identity transform and the cache drawn
        // over it, with save and restore bringing back dst's previous transform. Otherwise the
        // shadow pixels go straight into dst and the source is drawn on top.
        if (dst.hasSurface() || dst == src) {
            cache.setPixels(pixels, 0, 0);
            cache.drawImage(src.getImage());
            dst.save();
            dst.getTransform().setIdentity();
            dst.clear();
            dst.drawImage(cache.getImage());
            dst.restore();
        } else {
            dst.setPixels(pixels, 0, 0);
            dst.drawImage(src.getImage());
        }
    }

    /**
     * Same lazy create-then-resize pattern as the CPU caches, for GPU surfaces.
     */
    protected G2DSurface getCache(int width, int height) {
        if (gpuCache == null) {
            gpuCache = G2D.createSurface(width, height);
        } else {
            gpuCache.resize(width, height);
        }
        return gpuCache;
    }

    protected G2DSurface getCache2(int width, int height) {
        if (gpuCache2 == null) {
            gpuCache2 = G2D.createSurface(width, height);
        } else {
            gpuCache2.resize(width, height);
        }
        return gpuCache2;
    }


    @Override
    public void paintGPU(G2D src, G2D dst, float x, float y, float width, float height,
                         float sx, float sy, float sWidth, float sHeight) {

        // Without a GPU surface this path draws nothing.
        if (!dst.hasSurface()) {
            return;
        }

        int w = MathUtils.iceil(width);
        int h = MathUtils.iceil(height);
        G2DSurface dstSurface = dst.toG2DSurface();

        ShadowShader s = (ShadowShader) getShader();

        // Values are stored on the shader before any draw, because ShadowCore.prepare reads these
        // fields when a draw is prepared.
        s.setOffset(getOX(dst), getOY(dst));
        s.setColor(getColor(), getOpacity());

        // With blur, the shadow must be blurred before the source goes over it. So the shader
        // renders only the shadow into cache, BlurShaders blurs it using backBuffer, and the
        // blurred shadow and then the source are drawn into dst in two passes.
        if (getBlurRadius() > 0) {

            s.setComposite(false);

            G2DSurface cache = getCache(w, h);
            // SRC composite plus clear makes both buffers start transparent, so each draw replaces
            // pixels instead of blending with leftovers from an earlier paint.
            cache.getState().setComposite(G2DComposite.SRC);
            cache.clear();
            G2DSurface backBuffer = getCache2(w, h);
            backBuffer.getState().setComposite(G2DComposite.SRC);
            backBuffer.clear();

            cache.pushShader(s);
            cache.drawImage(src.getImage(), 0, 0, width, height, sx, sy, sWidth, sHeight);
            cache.popShader();

            int radius = getBlurRadius();
            BlurShaders.blur(cache, backBuffer, radius, 0, 0, w, h);

            dstSurface.drawImage(cache.getImage(), x, y, width, height, 0, 0, w, h);

            dstSurface.drawImage(src.getImage(), x, y, width, height, 0, 0, w, h);

        } else {

            // Without blur one pass is enough: the shader samples both the shifted and the
            // unshifted texel and blends the source over the shadow itself.
            s.setComposite(true);
            dstSurface.pushShader(s);
            dstSurface.drawImage(src.getImage(), x, y, width, height, 0, 0, w, h);
            dstSurface.popShader();
        }
    }

    @Override
    protected void applyShaderState(G2D target, G2DSurface srcSurface, float sx, float sy, float sWidth, float sHeight, float dx, float dy, float dWidth, float dHeight) {
    }

    @Override
    protected ShadowShader createShader(GL20Context ctx) {
        return new ShadowShader(ctx);
    }


    /**
     * Quad shader whose fragment program samples the texture at an offset and recolors it to the
     * shadow color. It then outputs that shadow alone or composites the unshifted source over it,
     * as composite selects. The setters only store fields; ShadowCore uploads them in prepare.
     */
    public static class ShadowShader extends QuadShader {

        private float alpha, red, green, blue;
        private float ox, oy;
        private float opacity = 1;
        private int composite = 0;

        protected ShadowShader(GL20Context ctx) {
            super(ctx, 6);
        }

        @Override
        protected String textureFragmentShader() {
            return fragmentShaderText;
        }

        @Override
        protected GLShader.Core createTextureCore() {
            return new ShadowCore(vertexShader(), textureFragmentShader());
        }

        /**
         * x is negated because the fragment shader samples at v_TexCoord plus offset, so a shadow
         * moved 3 units right must read the texel 3 units to its left; y keeps its sign.
         */
        public void setOffset(float x, float y) {
            ox = -x;
            oy = y;
        }

        /**
         * Channels are stored as fractions of the ARGB color; opacity is kept apart and multiplied
         * into alpha by the shader.
         */
        public void setColor(int argb, float opacity) {
            alpha = Color.alphaPct(argb);
            red = Color.redPct(argb);
            green = Color.greenPct(argb);
            blue = Color.bluePct(argb);
            this.opacity = opacity;
        }

        /**
         * 1 makes the shader composite the source over the shadow, 0 makes it output the shadow
         * only.
         */
        public void setComposite(boolean value) {
            this.composite = value ? 1 : 0;
        }

        class ShadowCore extends QuadCore {

            GLShader.Uniform2f uResolution;
            GLShader.Uniform2f uOffset;
            GLShader.Uniform4f uColor;
            GLShader.Uniform1f uOpacity;
            GLShader.Uniform1i uComposite;

            public ShadowCore(String vshader, String fshader) {
                super(vshader, fshader);
                GLProgram prog = getGLProgram();
                // Uniform names must match the declarations in fragmentShaderText.
                uResolution = prog.getUniform2f("resolution");
                uOffset = prog.getUniform2f("offset");
                uColor = prog.getUniform4f("color");
                uOpacity = prog.getUniform1f("opacity");
                uComposite = prog.getUniform1i("composite");
            }

            @Override
            public void activate(int curFrame, int lastFrame) {
                super.activate(curFrame, lastFrame);
                uResolution.bind(curFrame, lastFrame);
            }

            /**
             * Binds the current field values on each prepare, so setter calls made between draws
             * apply to the next draw.
             */
            @Override
            public void prepare(int curFrame, int lastFrame) {
                uOffset.bind(ox, oy);
                uOpacity.bind(opacity);
                uColor.bind(red, green, blue, alpha);
                uComposite.bind(composite);
                super.prepare(curFrame, lastFrame);
            }

        }

        /**
         * The offset is divided by resolution to turn pixels into texture coordinates. toning
         * replaces rgb with the shadow color, sets alpha to sampled alpha times color alpha times
         * opacity, clamped, and premultiplies: sampled alpha 0.5, color alpha 1 and opacity 0.4
         * give alpha 0.2 and rgb equal to the color times 0.2. With composite set, the
         * premultiplied source is laid over that as src + (1 - src.a) * dst, so fully opaque
         * source pixels hide the shadow.
         */
        private String fragmentShaderText =
                "#ifdef GL_ES" + "\n"
                        + "precision mediump float;" + "\n"
                        + "#else" + "\n"
                        + "#define lowp" + "\n"
                        + "#define mediump" + "\n"
                        + "#define highp" + "\n"
                        + "#endif" + "\n"
                        + "uniform int composite;" + "\n"
                        + "uniform vec4 color;" + "\n"
                        + "uniform float opacity;" + "\n"
                        + "uniform vec2 offset;" + "\n"
                        + "uniform vec2 resolution;" + "\n"
                        + textureUniforms() + textureVaryings()
                        + "vec4 toning(vec4 color, vec4 c, float opacity) {" + "\n"
                        + "    color.rgb = c.rgb;"
                        + "    color.a   = clamp(color.a * c.a * opacity, 0.0, 1.0); " + "\n"
                        + "    color.rgb = color.rgb * color.a;" + "\n"
                        + "    return color;" + "\n"
                        + "}"
                        + "vec4 blend_one_minus_src_alpha(vec4 src, vec4 dst) {" + "\n"
                        + "    return src + vec4(1.0 - src.a) * dst;" + "\n"
                        + "}"
                        + "void main(void) {" + "\n"
                        + "  vec2 ofs = offset/resolution;" + "\n"
                        + "  vec4 textureColor = texture2D(u_Texture, v_TexCoord+ofs);" + "\n"
                        + "  textureColor.rgb *= v_Color.rgb;" + "\n"
                        + "  textureColor *= v_Color.a;" + "\n"
                        + "  vec4 clr = toning(textureColor, color, opacity);" + "\n"
                        + "  if (composite==0) {"
                        + "    gl_FragColor = clr;" + "\n"
                        + "  } else {"
                        + "    vec4 srcColor = texture2D(u_Texture, v_TexCoord);" + "\n"
                        + "    srcColor.rgb *= v_Color.rgb;" + "\n"
                        + "    srcColor *= v_Color.a;" + "\n"
                        + "    gl_FragColor = blend_one_minus_src_alpha(srcColor, clr);" + "\n"
                        + "  }"
                        + "}";

    }
}
