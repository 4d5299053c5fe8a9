/*
 * Blurs a G2DSurface on the GPU with a separable blur shader. A single BlurShader is created
 * lazily and shared. blur() ping-pongs the image between the surface and a scratch buffer surface,
 * first blurring horizontally into the buffer and then vertically back into the surface. The
 * radius for each pass is pushed to the shader as a uniform when a draw batch is prepared, so
 * setBlurRadius must be called before the matching drawImage.
 */
package com.bralevo.ngm.uicore.graphic.shaders;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.G2DSurface;

import playn.core.gl.GL20Context;
import playn.core.gl.GLProgram;
import playn.core.gl.QuadShader;

public class BlurShaders {
  public static final String BLUR_9 =
    "vec4 blur_9(sampler2D image, vec2 uv, vec2 resolution, vec2 direction) {\n" +
    "  vec4 color = texture2D(image, uv) * 0.2270270270;\n" +
    "  vec2 off1 = (vec2(1.3846153846) * direction) / resolution;\n" +
    "  vec2 off2 = (vec2(3.2307692308) * direction) / resolution;\n" +
    "  color += texture2D(image, uv + off1) * 0.3162162162;\n" +
    "  color += texture2D(image, uv - off1) * 0.3162162162;\n" +
    "  color += texture2D(image, uv + off2) * 0.0702702703;\n" +
    "  color += texture2D(image, uv - off2) * 0.0702702703;\n" +
    "  return color;\n" +
    "}";

  public static final String BLUR_D =
      "vec4 blur_d(sampler2D image, vec2 uv, vec2 resolution, vec2 direction) {\n" +
          "float offset[5] = float[]( 0.0, 1.0, 2.0, 3.0, 4.0 );\n" +
          "float weight[5] = float[]( 0.2270270270, 0.1945945946, 0.1216216216, 0.0540540541, 0.0162162162 );\n" +
          "vec4 tex = texture2D(image, uv);//vec4 color = vec4(0.);\n" +
          "vec4 color = texture2D(image, uv/resolution) * weight[0];\n" +
          "for (int i = 1; i < 5; i++) {\n" +
          "  vec2 offset = (offset[i] * direction)/resolution;\n" +
          "  color+= texture2D(image, uv + offset) * weight[i];\n" +
          "  color+= texture2D(image, uv - offset) * weight[i];\n" +
          "}\n" +
          "return color;\n" +
          "}";

  private static BlurShader shader;

  /**
   * Built on the first call from the G2D GL context, and the same instance is returned afterwards.
   */
  public static BlurShader getShader() {
    if (shader == null) {
      shader = new BlurShader(G2D.getGLContext());
    }
    return shader;
  }

  public static G2DSurface blur(G2DSurface surface, G2DSurface buffer, int radius, float x, float y, float width, float height) {
    BlurShader shader = getShader();
    // The radius is cleared first so that nothing drawn after setShader starts with the previous
    // call's leftover radius.
    shader.setBlurRadius(0f, 0f);
    surface.setShader(shader);
    buffer.setShader(shader);
    int passes = 6;
    // alternate horizontal and vertical passes with a shrinking radius
    for (int it = 1; it <= passes; it++) {
      // The radius shrinks with each pass, e.g. radius 12 gives 2, 1, 0.67, 0.5, 0.4 and 0.33 for
      // passes 1 to 6.
      float r = (float) radius / passes / it;
      shader.setBlurRadius(r, 0);
      buffer.drawImage(surface.getImage(), x, y, width, height);
      shader.setBlurRadius(0, r);
      // Each pass ends back in the surface, so after the last pass the surface holds the blurred
      // image and is returned.
      surface.drawImage(buffer.getImage(), x, y, width, height);
    }
    return surface;
  }

  public static class BlurShader extends QuadShader {

    private float xRadius, yRadius;

    public void setBlurRadius(float xRadius, float yRadius) {
      this.xRadius = xRadius;
      this.yRadius = yRadius;
    }

    public void applyState(float xRadius, float yRadius) {
      this.xRadius = xRadius;
      this.yRadius = yRadius;
    }

    protected BlurShader(GL20Context ctx) {
      super(ctx, 5);
    }

    /**
     * The texture uniforms and varyings from QuadShader are spliced in ahead of main so that it
     * can sample u_Texture at v_TexCoord; blurRadius serves as the sampling direction scaled by
     * the radius.
     */
    private String fragmentShaderText = "#ifdef GL_ES\n" +
        "precision mediump float;\n" +
        "#else\n" +
        "#define lowp\n" +
        "#define mediump\n" +
        "#define highp\n" +
        "#endif\n" +
        "uniform vec2 blurRadius;\n" +
        "uniform vec2 resolution;\n" +
         textureUniforms() +
         textureVaryings() +
        BLUR_9 +
        "void main(void) {\n" +
        "gl_FragColor = blur_9(u_Texture, v_TexCoord, resolution, blurRadius);" +
        "}";

    @Override
    protected String textureFragmentShader() {
      return fragmentShaderText;
    }

    @Override
    protected Core createTextureCore () {
      return new BlurCore(vertexShader(), textureFragmentShader());
    }

    class BlurCore extends QuadCore {
      Uniform2f uResolution, uBlurRadius;

      public BlurCore(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
        GLProgram program = getGLProgram();
        uResolution = program.getUniform2f("resolution");
        uBlurRadius = program.getUniform2f("blurRadius");
      }

      @Override public void activate(int swidth, int sheight) {
        // Resolution is the surface size in pixels, which the blur function divides offsets by to
        // turn them into texture coordinates.
        super.activate(swidth, sheight);
        uResolution.bind(swidth, sheight);
      }

      @Override public void prepare(int quadCount, int elemCap) {
        // Binds the outer shader's current radius before each batch, which is why setBlurRadius
        // takes effect on the next draw.
        uBlurRadius.bind(xRadius, yRadius);
        super.prepare(quadCount, elemCap);
      }
    }
  }
}
