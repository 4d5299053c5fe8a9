/*
 * Stand-in for the PlayN 1.9 fork that the engine (ngm.uicore) draws through: the fork's own member set,
 * written from the engine's callers (no PlayN source). It shadows the stock class of the same name.
 */
package playn.core.gl;

import com.bralevo.ngm.uicore.common.Transform2D;

/**
 * A shader that draws textured quads and triangles. Headless stand-in: the program is made by
 * the context (none on the stub GL), and the drawing calls hand their data to the current core,
 * which queues nothing; subclasses supply their own core and fragment code.
 */
public abstract class GLShader {

    protected static final String FRAGMENT_PREAMBLE = "#ifdef GL_ES\nprecision highp float;\n#endif\n";

    public interface Uniform1f { void bind(float a); }
    public interface Uniform2f { void bind(float a, float b); }
    public interface Uniform3f { void bind(float a, float b, float c); }
    public interface Uniform4f { void bind(float a, float b, float c, float d); }
    public interface Uniform1i { void bind(int a); }
    public interface Uniform2i { void bind(int a, int b); }
    public interface Uniform2fv { void bind(GLBuffer.Float data, int count); }
    public interface Uniform4fv { void bind(GLBuffer.Float data, int count); }
    public interface UniformMatrix4fv { void bind(GLBuffer.Float data, int count); }
    public interface Attrib {
        void bind(int stride, int offset);
        void unbind();
    }

    protected final GL20Context ctx;
    protected Core texCore;
    protected int refs;

    protected GLShader(GL20Context ctx) {
        this.ctx = ctx;
    }

    protected abstract Core createTextureCore();

    /** The GL program of the texture core, or null when there is none. */
    public GLProgram getGLProgram() {
        Core core = core();
        return core != null ? core.prog : null;
    }

    protected Core core() {
        if (texCore == null) {
            texCore = createTextureCore();
        }
        return texCore;
    }

    /** Gets ready to draw with a texture of the given size. */
    public GLShader prepareTexture(int tex, int tint) {
        // Unlike PlayN, which first has the context switch to this shader (flushing the one in
        // use) before preparing the core, this stub only prepares the core, so the context's
        // current shader never changes.
        Core core = core();
        if (core != null) {
            core.prepare(tex, tint);
        }
        return this;
    }

    public void flush() {
        if (texCore != null) {
            texCore.flush();
        }
    }

    public void deactivate() {
        if (texCore != null) {
            texCore.deactivate();
        }
    }

    public void addQuad(float m00, float m01, float m10, float m11, float tx, float ty,
                        float x1, float y1, float sx1, float sy1, float x2, float y2, float sx2, float sy2) {
        Core core = core();
        if (core != null) {
            core.addQuad(m00, m01, m10, m11, tx, ty, x1, y1, sx1, sy1, x2, y1, sx2, sy1, x1, y2, sx1, sy2, x2, y2, sx2, sy2);
        }
    }

    public void addQuad(Transform2D t, float x1, float y1, float x2, float y2, float sx1, float sy1, float sx2, float sy2) {
        addQuad(t.m00(), t.m01(), t.m10(), t.m11(), t.tx(), t.ty(), x1, y1, sx1, sy1, x2, y2, sx2, sy2);
    }

    public void addTriangles(Transform2D t, float[] xys, float tw, float th, int[] indices) {
        Core core = core();
        if (core != null) {
            core.addTriangles(t.m00(), t.m01(), t.m10(), t.m11(), t.tx(), t.ty(), xys, tw, th, indices);
        }
    }

    public void addTriangles(Transform2D t, float[] xys, float[] sxys, int[] indices) {
        Core core = core();
        if (core != null) {
            core.addTriangles(t.m00(), t.m01(), t.m10(), t.m11(), t.tx(), t.ty(), xys, sxys, indices);
        }
    }

    public void reference() {
        refs++;
    }

    public void release() {
        if (--refs <= 0) {
            clearProgram();
        }
    }

    public void clearProgram() {
        if (texCore != null) {
            texCore.destroy();
            texCore = null;
        }
    }

    protected String textureUniforms() {
        return "uniform lowp sampler2D u_Texture;\n";
    }

    protected String textureVaryings() {
        return "varying mediump vec2 v_TexCoord;\nvarying lowp vec4 v_Color;\n";
    }

    protected String textureColor() {
        return "  vec4 textureColor = texture2D(u_Texture, v_TexCoord);\n";
    }

    protected String textureTint() {
        return "  textureColor.rgb *= v_Color.rgb;\n";
    }

    protected String textureAlpha() {
        return "  gl_FragColor = textureColor * v_Color.a;\n";
    }

    protected String textureFragmentShader() {
        return FRAGMENT_PREAMBLE + textureUniforms() + textureVaryings() + "void main(void) {\n"
                + textureColor() + textureTint() + textureAlpha() + "}";
    }

    /** One compiled program of this shader and the uniforms it feeds. */
    public abstract class Core {
        public final GLProgram prog;

        protected Core(String vertexShader, String fragmentShader) {
            prog = ctx.createProgram(vertexShader, fragmentShader);
        }

        public GLProgram getGLProgram() {
            return prog;
        }

        public void activate(int fbufWidth, int fbufHeight) {
            if (prog != null) {
                prog.bind();
            }
        }

        public void deactivate() {
        }

        public void prepare(int tex, int tint) {
        }

        /**
         * Empty here; in PlayN a core's flush issues the GL draw call for the quads and triangles
         * batched since the last flush.
         */
        public void flush() {
        }

        public void destroy() {
            if (prog != null) {
                prog.destroy();
            }
        }

        public void addQuad(float m00, float m01, float m10, float m11, float tx, float ty,
                            float x1, float y1, float sx1, float sy1, float x2, float y2, float sx2, float sy2,
                            float x3, float y3, float sx3, float sy3, float x4, float y4, float sx4, float sy4) {
        }

        public void addTriangles(float m00, float m01, float m10, float m11, float tx, float ty,
                                 float[] xys, float tw, float th, int[] indices) {
        }

        public void addTriangles(float m00, float m01, float m10, float m11, float tx, float ty,
                                 float[] xys, float[] sxys, int[] indices) {
        }
    }
}
