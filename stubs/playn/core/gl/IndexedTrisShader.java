/*
 * Stand-in for the PlayN 1.9 fork that the engine (ngm.uicore) draws through: the fork's own member set,
 * written from the engine's callers (no PlayN source). It shadows the stock class of the same name.
 */
package playn.core.gl;

/** The shader that draws indexed triangles (and quads as two triangles). */
public class IndexedTrisShader extends GLShader {

    public static final String VERTEX_SHADER = QuadShader.VERTEX_SHADER;

    protected static final int[] QUAD_INDICES = {0, 1, 2, 1, 3, 2};

    public IndexedTrisShader(GL20Context ctx) {
        super(ctx);
    }

    protected String vertexShader() {
        return VERTEX_SHADER;
    }

    @Override
    protected GLShader.Core createTextureCore() {
        return new ITCore(vertexShader(), textureFragmentShader());
    }

    /**
     * Here ITCore only passes its two shader sources to Core. PlayN's ITCore also holds the vertex
     * and element buffers that it fills with triangles and flushes to GL.
     */
    public class ITCore extends Core {

        public ITCore(String vertexShader, String fragmentShader) {
            super(vertexShader, fragmentShader);
        }
    }
}
