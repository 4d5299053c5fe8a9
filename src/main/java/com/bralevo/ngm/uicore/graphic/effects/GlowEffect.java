/*
 * Draws a colored glow around, and optionally inside, the opaque parts of a texture using a GLSL
 * fragment shader run over the drawn quad. Settings come from the setters or from setup's config
 * object, and every setter that changes a value calls invalidate. The applyShaderState hook copies
 * the current settings into the GlowShader. GlowCore.activate later binds those stored values as
 * uniforms, so applyState must run before activation for new settings to reach the GPU.
 */
package com.bralevo.ngm.uicore.graphic.effects;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.G2DSurface;
import com.bralevo.ui.Color;
import com.bralevo.ui.WebColor;
import com.bralevo.utils.MathUtils;

import playn.core.gl.GL20Context;
import playn.core.gl.GLProgram;
import playn.core.gl.GLShader;
import playn.core.gl.QuadShader;

public class GlowEffect extends G2DEffect {

    /**
     * Config keys that setup reads; an absent key leaves the current value, and no key sets
     * quality.
     */
    public interface CFG extends G2DEffect.CFG {
        // Color string, parsed with WebColor
        String COLOR = "color";
        // Default: 5.0
        String DISTANCE = "distance";
        // Default: 0.0
        String INNER = "inner";
        // Default: 1.0
        String OUTER = "outer";
    }

    /**
     * Casts 10 rays from each pixel, at angles 0 to 5.85 in steps of 0.65, and sums the weighted
     * alpha of the samples along each ray, so totalAlpha / maxTotalAlpha is the weighted coverage
     * around the pixel. With uDist 5 each ray weighs 5, 4, 3, 2, 1, giving maxTotalAlpha 150.
     * Outer glow uses that coverage where the pixel is transparent; inner glow uses the missing
     * coverage where it is opaque. Color is divided by alpha for mixing and multiplied back on
     * output, and the 0.0001 floors stop division by zero.
     */
    private static final String SHADER_TEXT = "" +
            "uniform vec4 uColor;\n" +
            "uniform float uDist;\n" +
            "uniform vec2 uStrength;\n" +
            "uniform vec2 uResolution;\n" +
            "uniform float quality;\n" +
            "void main(void) {\n" +
            "  vec4 ownColor = texture2D(u_Texture, v_TexCoord);\n" +
            "  if (uDist<=.0) {gl_FragColor = ownColor; return;}" +
            "  vec4 curColor;\n" +
            "  float width = 1.0 / uResolution.x;\n" +
            "  float height = 1.0 / uResolution.y;\n" +
            "  float totalAlpha = 0.0;\n" +
            "  float maxTotalAlpha = 0.0;\n" +
            "  float cosAngle;\n" +
            "  float sinAngle;\n" +
            "  for (float angle = 0.0; angle <= 6.283185307; angle += 0.65) {\n" +
            "    cosAngle = cos(angle) * width;\n" +
            "    sinAngle = sin(angle) * height;\n" +
            "    for (float curDistance = 0.; curDistance < 40.; curDistance++) {\n" +
            "      if (curDistance >= uDist) break;\n" +
            "      curColor = texture2D(u_Texture, vec2(v_TexCoord.x + cosAngle * curDistance," +
            "                                            v_TexCoord.y + sinAngle * curDistance));\n" +
            "      totalAlpha += (uDist - curDistance) * curColor.a;\n" +
            "      maxTotalAlpha += (uDist - curDistance);\n" +
            "    }\n" +
            "  }\n" +
            "  maxTotalAlpha = max(maxTotalAlpha, 0.0001);\n" +
            "  ownColor.a = max(ownColor.a, 0.0001);\n" +
            "  ownColor.rgb = ownColor.rgb / ownColor.a;\n" +
            "  float outerGlowAlpha = (totalAlpha / maxTotalAlpha)  * uStrength.x * (1. - ownColor.a);\n" +
            "  float innerGlowAlpha = ((maxTotalAlpha - totalAlpha) / maxTotalAlpha) * uStrength.y * ownColor.a;\n" +
            "  float resultAlpha = (ownColor.a + outerGlowAlpha);\n" +
            "  gl_FragColor = vec4(" +
            "    mix(mix(ownColor.rgb, uColor.rgb, innerGlowAlpha / ownColor.a)," +
            "     uColor.rgb, outerGlowAlpha / resultAlpha) * resultAlpha, resultAlpha);\n" +
            "}";

    /**
     * Packed color int, default all bits set; only its red, green and blue fractions reach the
     * shader.
     */
    private int color = 0xffffffff;
    /**
     * Number of sample steps per ray and the base of each step's weight; a fractional value still
     * runs whole steps, e.g. 4.5 samples steps 0 to 4 with weights 4.5 down to 0.5.
     */
    private float distance = 5f;
    /**
     * Multiplies the outer glow alpha; 0 removes the outer glow.
     */
    private float outerStrength = 1;
    /**
     * Multiplies the inner glow alpha; the default 0 leaves opaque pixels in their own color.
     */
    private float innerStrength = 0f;
    /**
     * Scales the sampling resolution by its cube root, so larger values give shorter steps; see
     * GlowCore.activate.
     */
    private float quality = 5f;

    /// Constructor.
    ///
    public GlowEffect() {
    }

    /// Constructor.
    /// @param color
    ///
    public GlowEffect(int color) {
        this.color = color;
    }

    /// {@inheritDoc}
    ///
    @Override
    public void setup(final JMObject<JMNode> data) {
        // Base setup runs first; then each key that is present goes through its setter, so only a
        // real change invalidates.
        super.setup(data);
        if (data.contains(CFG.COLOR)) {
            setColor(WebColor.parse(data.getString(CFG.COLOR), true));
        }
        if (data.contains(CFG.DISTANCE)) {
            setDistance(data.getFloat(CFG.DISTANCE));
        }
        if (data.contains(CFG.INNER)) {
            setInnerStrength(data.getFloat(CFG.INNER));
        }
        if (data.contains(CFG.OUTER)) {
            setOuterStrength(data.getFloat(CFG.OUTER));
        }
    }

    // Properties

    /// Returns color value.
    ///
    public int getColor() {
        return color;
    }

    /// Sets new color value.
    public void setColor(int value) {
        // Setting the same color again skips invalidate.
        if (color != value) {
            color = value;
            invalidate();
        }
    }

    /// Returns outer and inner glow distance.
    ///
    public float getDistance() {
        return distance;
    }

    /// Sets new distance value.
    /// Default value = 5
    ///
    public void setDistance(float value) {
        // A NaN never equals the stored float, so passing NaN invalidates on every call.
        if (distance != value) {
            distance = value;
            invalidate();
        }
    }

    /// Returns outer glow strength.
    ///
    public float getOuterStrength() {
        return outerStrength;
    }

    /// Sets new outer glow strength.
    /// Default value = 1
    ///
    public void setOuterStrength(float value) {
        if (outerStrength != value) {
            outerStrength = value;
            invalidate();
        }
    }

    /// Returns inner glow strength.
    ///
    public float getInnerStrength() {
        return innerStrength;
    }

    /// Sets new inner glow strength.
    /// Default value = 0
    ///
    public void setInnerStrength(float value) {
        if (innerStrength != value) {
            innerStrength = value;
            invalidate();
        }
    }

    /// Returns glow quality.
    ///
    public float getQuality() {
        return quality;
    }

    /// Sets new quality value.
    /// Default value = 5
    ///
    public void setQuality(float value) {
        if (quality != value) {
            quality = value;
            invalidate();
        }
    }

    /**
     * Copies the current settings into the shader; they reach the GPU only when GlowCore.activate
     * binds them.
     */
    @Override
    protected void applyShaderState(G2D g, G2DSurface s, float dstX, float dstY, float dstW, float dstH, float srcX, float srcY, float srcW, float srcH) {
        ((GlowShader) getShader()).applyState(getColor(), getDistance(), getOuterStrength(), getInnerStrength(), getQuality());
    }

    /// {@inheritDoc}
    ///
    @Override
    protected GlowShader createShader(GL20Context ctx) {
        return new GlowShader(ctx);
    }

/// OpenGL shader expects textures to be pre-multiplied with alpha.
///
    static class GlowShader extends QuadShader {
        /**
         * Settings stored by applyState and read by GlowCore.activate when it binds uniforms.
         */
        int color;
        float distance;
        float outerStrength;
        float innerStrength;
        float quality;

        GlowShader(GL20Context ctx) {
            super(ctx, 5);
        }

        /**
         * The texture uniforms and varyings go before SHADER_TEXT, which uses u_Texture and
         * v_TexCoord without declaring them.
         */
        @Override
        protected String textureFragmentShader() {
            // On GL ES the whole shader runs at medium float precision. On desktop GL the precision
            // qualifiers are defined away so the same source compiles.
            return "" +
                    "#ifdef GL_ES\n" +
                    "precision mediump float;\n" +
                    "#else\n" +
                    "#define lowp\n" +
                    "#define mediump\n" +
                    "#define highp\n" +
                    "#endif\n" +
                    textureUniforms() + textureVaryings() +
                    SHADER_TEXT;
        }

        /**
         * Uses GlowCore instead of the plain quad core, so the glow program and its extra uniforms
         * are compiled and bound.
         */
        @Override protected GLShader.Core createTextureCore() {
            return new GlowCore(vertexShader(), textureFragmentShader());
        }

        void applyState(int color, float distance, float outerStrength, float innerStrength, float quality) {
            this.color = color;
            this.distance = distance;
            this.outerStrength = outerStrength;
            this.innerStrength = innerStrength;
            this.quality = quality;
        }

        class GlowCore extends QuadShader.QuadCore {
            GLShader.Uniform4f uColor;
            GLShader.Uniform1f uDistance;
            GLShader.Uniform2f uStrength;
            GLShader.Uniform2f uResolution;
            GLShader.Uniform1f uQuality;

            /**
             * Uniform handles are looked up once by the names written in SHADER_TEXT and must
             * match them exactly; e.g. the distance field binds to uDist.
             */
            GlowCore(String vertShader, String fragShader) {
                super(vertShader, fragShader);
                GLProgram prog = getGLProgram();
                uColor = prog.getUniform4f("uColor");
                uDistance = prog.getUniform1f("uDist");
                uStrength = prog.getUniform2f("uStrength");
                uResolution = prog.getUniform2f("uResolution");
                uQuality = prog.getUniform1f("quality");
            }

            @Override
            public void activate(int viewportWidth, int viewportHeight) {
                super.activate(viewportWidth, viewportHeight);
                // If distance is zero or less, the shader returns the source pixel unchanged. The
                // inner sample loop stops when the step reaches the distance, and it is capped at
                // 40 steps. The weight for each step is (distance - step).
                uDistance.bind(distance);
                // x carries the outer strength and y the inner, matching uStrength.x and
                // uStrength.y in the shader.
                uStrength.bind(outerStrength, innerStrength);
                // Channels are bound as fractions and alpha as 1; the shader reads only
                // uColor.rgb.
                uColor.bind(Color.redPct(color), Color.greenPct(color), Color.bluePct(color), 1);
                // The cube root of quality scales the resolution, so one sample step is
                // 1/(viewport width × q) across and 1/(viewport height × q) down in texture
                // coordinates. With the default quality 5, q is about 1.71, so steps are shorter
                // and the glow reaches less far for the same distance.
                float q = MathUtils.pow(quality, 0.333f);
                uResolution.bind(viewportWidth * q, viewportHeight * q);
            }
        }
    }
}
