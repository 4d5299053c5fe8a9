/*
 * Holds GLSL helper functions as string constants and two quad shaders that splice them into their
 * fragment programs. Each builder appends the helpers before main(), because GLSL needs a function
 * declared before it is called. HSL keeps its adjustment values on the Java side, and its Core
 * copies them into uniforms in prepare. Quad draws each pixel in gray and binds time, size and
 * mouse uniforms on activation. getHSLShader hands out one lazily built HSL that dispose drops.
 */
package com.bralevo.ngm.uicore.graphic.shaders;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Stage;

import playn.core.gl.GL20Context;
import playn.core.gl.GLProgram;
import playn.core.gl.GLShader;
import playn.core.gl.QuadShader;

@SuppressWarnings({"WeakerAccess", "unused"})
public class ColorShaders {

    // GLSL grayscale helper whose mode names come from CONST, so CONST must be spliced in first.
    // With LIGHTNESS and c = (0.8, 0.2, 0.4), max 0.8 plus min 0.2, halved, gives 0.5 in each
    // channel, and alpha is kept.
    public static final String GRAYSCALE =  "vec4 grayscale(vec4 c, int mode) {\n"
                                        + "  float gray;\n"
                                        + "  if (mode == GRAYSCALE_LUMINOCITY) \n"
                                        + "    gray = 0.21*c.r + 0.72*c.g + 0.07*c.b;\n"
                                        + "  if (mode == GRAYSCALE_AVERAGE)\n"
                                        + "    gray = (c.r+c.g+c.b)/3.0;\n"
                                        + "  if (mode == GRAYSCALE_LIGHTNESS)\n"
                                        + "    gray = (max(max(c.r, c.g), c.b) + min(min(c.r, c.g), c.b))/2.0;\n"
                                        + "  if (mode == GRAYSCALE_NTSC)\n"
                                        + "    gray = (0.11*c.r + 0.59*c.g + 0.30*c.b);\n"
                                        + "  gray = clamp(gray, 0.0, 1.0);\n"
                                        + "  return vec4(gray, gray, gray, c.a);}\n";


    // Averages the channels, then moves that gray toward white or black by percent. For an average
    // of 0.4 and percent 0.5, brighter gives 1 - 0.6 * 0.5 = 0.7 and darker gives 0.4 * 0.5 = 0.2.
    // The result is clamped to 0..1 and alpha is kept.
    public static final String BRIGHTNESS = "vec4 brightness(vec4 c, bool brighter, float percent) {\n"
                                          +  "  float gray = (c.r+c.g+c.b)/3.0;\n"
                                          +  "  if (brighter) {\n"
                                          +  "      gray = (1.0 - ((1.0 - gray) * (1.0 - percent) ));\n"
                                          +  "  } else {\n"
                                          +  "      gray = (gray * (1.0 - percent) );\n"
                                          +  "  }\n"
                                          +  "  if (gray < 0.0) gray = 0.0;\n"
                                          +  "  if (gray > 1.0) gray = 1.0;\n"
                                          +  "    return vec4(gray, gray, gray, c.a);}\n";

    // Mixes each output channel from all three input channels with fixed weights. Alpha passes
    // through and the result is left unclamped.
    public static final String SEPIA     =  "vec4 sepia(vec4 c) {\n"
                                          + "  vec4 oc = c;"
                                          + "  oc.r = (c.r * .393) + (c.g *.769) + (c.b * .189);\n"
                                          + "  oc.g = (c.r * .349) + (c.g *.686) + (c.b * .168);\n"
                                          + "  oc.b = (c.r * .272) + (c.g *.534) + (c.b * .131);\n"
                                          + "  return oc;"
                                          + "}\n";
    // Source-over blend for a premultiplied src, where dst is scaled by the part src's alpha
    // leaves uncovered. Src (0.5, 0, 0, 0.5) over dst (0, 0, 1, 1) gives (0.5, 0, 0.5, 1).
    public static final String BLEND_ONE_MINUS_SRC_ALPHA = "vec4 blend_one_minus_src_alpha(vec4 src, vec4 dst) {\n" +
                     "    return src + vec4(1.0 - src.a) * dst;\n" +
                     "}";
    // Preprocessor names read by GRAYSCALE, where the four GRAYSCALE_* values pick the branch in
    // grayscale().
    public static final String CONST =  "#define GRAYSCALE 1\n"
                                     +  "#define SEPIA 2\n"
                                     +  "#define GRAYSCALE_LUMINOCITY 0\n"
                                     +  "#define GRAYSCALE_AVERAGE    1\n"
                                     +  "#define GRAYSCALE_LIGHTNESS  2\n"
                                     +  "#define GRAYSCALE_NTSC       3\n";

    public static String NEGATIVE = "";

    // Defines multiply and screen before hardlight, and hardlight before overlay, so each call
    // resolves. hardlight doubles its second argument: 0.75 leads to screen(dst, 0.5), so 0.4 +
    // 0.5 - 0.2 = 0.7 for dst 0.4. overlay multiplies the two alphas.
    public static final String OVERLAY =
            "float multiply (float dst, float src) {\n"+
            "    return dst * src;\n" +
            "\n"+
            "}"+
            "float screen (float dst, float src) {\n"+
            "    return dst + src - (dst * src);\n"+
            "}\n" +
            "float hardlight(float dst, float src) {\n"+
            "    if (src <= 0.5) {\n"+
            "        return multiply(dst, 2.0 * src);\n"+
            "    }\n"+
            "    else {\n"+
            "        return screen(dst, 2.0 * src - 1.0);\n"+
            "    }\n"+
            "}\n"+
            "vec4 overlay(vec4 dst, vec4 src) {\n" +
            "    vec4 res = vec4(0.0, 0.0, 0.0, 0.0);\n"+
            "    res.r = hardlight(src.r, dst.r);\n"+
            "    res.g = hardlight(src.g, dst.g);\n"+
            "    res.b = hardlight(src.b, dst.b);\n"+
            "    res.a = dst.a * src.a;\n"+
            "    return res;\n"+
            "}";



    // Needs overlay(), so OVERLAY must precede it in the shader source. hue is scaled by pi into a
    // rotation of rgb through three weights, and hue 0 gives weights (1, 0, 0), leaving the color
    // unchanged. A positive saturation pushes channels away from their average (0.5 gives a factor
    // near -1, roughly doubling the distance), and a negative one pulls them toward it. Lightness
    // is added to un-premultiplied rgb, clamped, then premultiplied again: rgb 0.3 at alpha 0.5
    // becomes 0.6 + 0.2 = 0.8, then 0.4.
    public static final String HSL_2 = "vec4 hsl(vec4 color, float hue, float saturation, float lightness, bool colorize) {\n"+
            "    float angle = hue * 3.14159265;\n"+
            "    float s = sin(angle), c = cos(angle);\n"+
            "    vec3 weights = (vec3(2.0 * c, -sqrt(3.0) * s - c, sqrt(3.0) * s - c) + 1.0) / 3.0;\n"+
            "    color.rgb = vec3(\n"+
            "        dot(color.rgb, weights.xyz),\n"+
            "        dot(color.rgb, weights.zxy),\n"+
            "        dot(color.rgb, weights.yzx)\n"+
            "    );\n"+
            "    float average = (color.r + color.g + color.b) / 3.0;\n"+
            "    if (colorize) {\n"+
            "        color.rgba = overlay(vec4(average, average, average, color.a), vec4(weights.rgb, 1.0));\n"+
            "    }\n"+
            "    if (saturation > 0.0) {\n"+
            "        color.rgb += (average - color.rgb) * (1.0 - 1.0 / (1.001 - saturation));\n"+
            "    } else {\n"+
            "        color.rgb += (average - color.rgb) * (-saturation);\n"+
            "    }\n"+
            "    if (color.a > 0.0) color.rgb = color.rgb / color.a;\n"+
            "    color.rgb = clamp(color.rgb + lightness, 0.0, 1.0);\n"+
            "    color.rgb = color.rgb * color.a;\n"+
            "    return color;\n"+
            "}";


    // Replaces rgb with c.rgb, sets alpha to both alphas times opacity (clamped), then
    // premultiplies. Alpha 0.8, c.a 1.0 and opacity 0.5 give alpha 0.4.
    public static final String TONONG = "vec4 toning(vec4 color, vec4 c, float opacity) {\n"+
                                  "    color.rgb = c.rgb;"+
                                  "    color.a   = clamp(color.a * c.a * opacity, 0.0, 1.0); \n"+
                                  "    color.rgb = color.rgb * color.a;\n"+
                                  "    return color;\n" +
                                  "}";


    // Null until the first getHSLShader call, and again after dispose.
    private static HSL hslShader;
    // Only drops the cached reference, so the next getHSLShader call builds a new HSL.
    public static void dispose() {
        hslShader = null;
    }

    // After the first call, the same instance comes back and the context argument is ignored until
    // dispose.
    public static HSL getHSLShader(GL20Context context) {
        if (hslShader == null) {
            hslShader = new HSL(context);
        }
        return hslShader;
    }

    // Applies HSL_2 to each textured pixel. Core.prepare copies the four fields below into
    // uniforms, so a batch uses the values set when it is prepared.
    public static class HSL extends QuadShader {

        private float hue = 0;
        private float saturation = 0;
        private float lightness = 0;
        /**
         * Stored as 0 or 1 because it goes through an integer uniform into the shader's bool
         * colorize.
         */
        private int colorize = 0;

        public void setHue(float hue) {
            this.hue = hue;
        }

        public void setSaturation(float saturation) {
            this.saturation = saturation;
        }

        public void setLightness(float lightness) {
            this.lightness = lightness;
        }

        public void setColorize(boolean colorize) {
            this.colorize = colorize? 1 : 0;
        }

        public void applyState(float hue, float saturation, float lightness, boolean colorize) {
            setHue(hue);
            setSaturation(saturation);
            setLightness(lightness);
            setColorize(colorize);
        }

        public float getHue() {
            return hue;
        }

        public float getSaturation() {
            return saturation;
        }

        public float getLightness() {
            return lightness;
        }

        public boolean getColorize() {
            return colorize == 1;
        }

        public HSL(GL20Context ctx) {
            super(ctx, 4);
        }

        class Core extends QuadCore {

            /**
             * Looked up by name once per program, and each is bound only when the lookup returned
             * a handle.
             */
            private final Uniform1f uHue;
            private final Uniform1f uSaturation;
            private final Uniform1f uLightness;
            private final Uniform1i uColorize;

            public Core(String vertShader, String fragShader) {
                super(vertShader, fragShader);
                GLProgram prog = getGLProgram();
                uHue = prog.getUniform1f("hue");
                uSaturation = prog.getUniform1f("saturation");
                uLightness = prog.getUniform1f("lightness");
                uColorize = prog.getUniform1i("colorize");
            }

            /**
             * Binds the current field values before the base preparation runs.
             */
            @Override
            public void prepare(int fbufWidth, int fbufHeight) {
                if (uHue != null) {
                    uHue.bind(hue);
                }
                if (uSaturation != null) {
                    uSaturation.bind(saturation);
                }
                if (uLightness != null) {
                    uLightness.bind(lightness);
                }
                if (uColorize != null) {
                    uColorize.bind(colorize);
                }
                super.prepare(fbufWidth, fbufHeight);
            }

        }

        /**
         * On GL ES a default low float precision is set; elsewhere the qualifiers are defined away
         * so the same source compiles. The texel is tinted by vertex rgb and all four channels are
         * scaled by vertex alpha, giving the premultiplied input hsl() divides back out.
         */
        @Override
        protected String textureFragmentShader() {
            return "#ifdef GL_ES\n"
                    + "precision lowp float;\n"
                    + "#else\n"
                    + "#define lowp\n"
                    + "#define mediump\n"
                    + "#define highp\n"
                    + "#endif\n"
                    + textureUniforms() + textureVaryings()
                    + "uniform float hue;\n"
                    + "uniform float saturation;\n"
                    + "uniform float lightness;\n"
                    + "uniform bool colorize;\n"
                    + OVERLAY
                    + HSL_2
                    + "void main() {\n"
                    + "  vec4 textureColor = texture2D(u_Texture, v_TexCoord);\n"
                    + "  textureColor.rgb *= v_Color.rgb;\n"
                    + "  textureColor *= v_Color.a;\n"
                    + "  gl_FragColor = hsl(textureColor, hue, saturation, lightness, colorize);}";
        }

        @Override
        protected Core createTextureCore() {
            return new Core(vertexShader(), textureFragmentShader());
        }
    }


    // Draws each textured pixel in gray using the lightness mode, and binds time, resolution and
    // mouse uniforms when its core activates.
    public static class Quad extends QuadShader {

        public Quad(GL20Context ctx) {
            super(ctx, 1);
        }

        class Core extends QuadCore {

            /**
             * Grows by 0.01 per activation, so it counts activations, not real time.
             */
            float elapsedTime = 0;
            private final Uniform1f uTime;
            private final Uniform2f uResolution;
            private final Uniform2f uMouse;

            public Core(String vertShader, String fragShader) {
                super(vertShader, fragShader);
                GLProgram prog = getGLProgram();
                uTime = prog.getUniform1f("time");
                uResolution = prog.getUniform2f("resolution");
                uMouse = prog.getUniform2f("mouse");
            }

            /**
             * Mouse is divided by stage size with y flipped: point (200, 150) on an 800 by 600
             * stage binds (0.25, 0.75).
             */
            @Override
            public void activate(int fbufWidth, int fbufHeight) {
                super.activate(fbufWidth, fbufHeight);
                elapsedTime += 0.01f;

                if (uTime != null) {
                    uTime.bind(elapsedTime);
                }
                if (uResolution != null) {
                    uResolution.bind(fbufWidth, fbufHeight);
                }
                if (uMouse != null) {
                    IPoint2D mousePos = Events.getLastEventPoint();
                    uMouse.bind(mousePos.x() / Stage.width(), 1-mousePos.y() / Stage.height());
                }
            }

        }

        /**
         * CONST comes before GRAYSCALE because grayscale() uses its mode names.
         */
        @Override
        protected String textureFragmentShader() {
            return "#ifdef GL_ES\n"
                    + "precision lowp float;\n"
                    + "#else\n"
                    + "#define lowp\n"
                    + "#define mediump\n"
                    + "#define highp\n"
                    + "#endif\n"
                    + textureUniforms() + textureVaryings()
                    + "#define PI 3.1415926535897932384626433832795\n"
                    + "#define DEG2RAD (PI / 180.0)\n"
                    + CONST
                    + GRAYSCALE
                    + "void main() {\n"
                    + "  vec4 textureColor = texture2D(u_Texture, v_TexCoord);\n"
                    + "  textureColor.rgb *= v_Color.rgb;\n"
                    + "  textureColor *= v_Color.a;\n"
                    + "  gl_FragColor = grayscale(textureColor, GRAYSCALE_LIGHTNESS);}";
        }

        @Override
        protected Core createTextureCore() {
            return new Core(vertexShader(), textureFragmentShader());
        }
    }

}
