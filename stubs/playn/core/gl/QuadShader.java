/*
 * Stand-in for the PlayN 1.9 fork that the engine (ngm.uicore) draws through: the fork's own member set,
 * written from the engine's callers (no PlayN source). It shadows the stock class of the same name.
 */
package playn.core.gl;

/** The shader that batches textured quads; the fork sizes it by the textures it samples. */
public class QuadShader extends GLShader {

    public static final String VERTEX_SHADER =
            "uniform vec2 u_ScreenSize;\n"
            + "attribute vec4 a_Matrix;\n"
            + "attribute vec2 a_Translation;\n"
            + "attribute vec2 a_Position;\n"
            + "attribute vec2 a_TexCoord;\n"
            + "attribute vec4 a_Color;\n"
            + "varying vec2 v_TexCoord;\n"
            + "varying vec4 v_Color;\n"
            + "void main(void) {\n"
            + "  mat3 t = mat3(a_Matrix[0], a_Matrix[1], 0, a_Matrix[2], a_Matrix[3], 0, a_Translation[0], a_Translation[1], 1);\n"
            + "  gl_Position = vec4(t * vec3(a_Position, 1.0), 1);\n"
            + "  gl_Position.xy = (gl_Position.xy / u_ScreenSize.xy) * vec2(2.0, -2.0) + vec2(-1.0, 1.0);\n"
            + "  v_TexCoord = a_TexCoord;\n"
            + "  v_Color = a_Color;\n"
            + "}";

    protected final int textures;

    public QuadShader(GL20Context ctx, int textures) {
        super(ctx);
        this.textures = textures;
    }

    protected String vertexShader() {
        return VERTEX_SHADER;
    }

    @Override
    protected GLShader.Core createTextureCore() {
        return new QuadCore(vertexShader(), textureFragmentShader());
    }

    /** The core of a quad shader: the fork prepares it with a quad count and an element capacity. */
    public class QuadCore extends Core {

        /**
         * Here QuadCore only passes its two shader sources to Core. PlayN's QuadCore also holds
         * the vertex data and buffers that it batches quads into and flushes to GL.
         */
        public QuadCore(String vertexShader, String fragmentShader) {
            super(vertexShader, fragmentShader);
        }

        public void prepare(int quadCount, int elemCap) {
        }
    }
}
