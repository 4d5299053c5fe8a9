/*
 * Stand-in for the PlayN 1.9 fork that the engine (ngm.uicore) draws through: the fork's own member set,
 * written from the engine's callers (no PlayN source). It shadows the stock class of the same name.
 */
package playn.core.gl;

import java.nio.IntBuffer;

/** A GL program compiled and linked from a vertex and a fragment shader, and its uniforms and attributes. */
public class GL20Program implements GLProgram {

    private final GL20Context ctx;
    private final GL20 gl;
    private final int id;

    public GL20Program(GL20Context ctx, GL20 gl, String vertexShader, String fragmentShader) {
        this.ctx = ctx;
        this.gl = gl;
        int vs = compile(GL20.GL_VERTEX_SHADER, vertexShader);
        int fs = compile(GL20.GL_FRAGMENT_SHADER, fragmentShader);
        id = gl.glCreateProgram();
        gl.glAttachShader(id, vs);
        gl.glAttachShader(id, fs);
        gl.glLinkProgram(id);
        gl.glDeleteShader(vs);
        gl.glDeleteShader(fs);
    }

    private int compile(int type, String source) {
        int shader = gl.glCreateShader(type);
        gl.glShaderSource(shader, source);
        gl.glCompileShader(shader);
        return shader;
    }

    public int id() {
        return id;
    }

    @Override
    public GLShader.Uniform1f getUniform1f(String name) {
        final int loc = gl.glGetUniformLocation(id, name);
        return new GLShader.Uniform1f() {
            public void bind(float a) {
                gl.glUniform1f(loc, a);
            }
        };
    }

    @Override
    public GLShader.Uniform2f getUniform2f(String name) {
        final int loc = gl.glGetUniformLocation(id, name);
        return new GLShader.Uniform2f() {
            public void bind(float a, float b) {
                gl.glUniform2f(loc, a, b);
            }
        };
    }

    @Override
    public GLShader.Uniform3f getUniform3f(String name) {
        final int loc = gl.glGetUniformLocation(id, name);
        return new GLShader.Uniform3f() {
            public void bind(float a, float b, float c) {
                gl.glUniform3f(loc, a, b, c);
            }
        };
    }

    @Override
    public GLShader.Uniform4f getUniform4f(String name) {
        final int loc = gl.glGetUniformLocation(id, name);
        return new GLShader.Uniform4f() {
            public void bind(float a, float b, float c, float d) {
                gl.glUniform4f(loc, a, b, c, d);
            }
        };
    }

    @Override
    public GLShader.Uniform1i getUniform1i(String name) {
        final int loc = gl.glGetUniformLocation(id, name);
        return new GLShader.Uniform1i() {
            public void bind(int a) {
                gl.glUniform1i(loc, a);
            }
        };
    }

    @Override
    public GLShader.Uniform2i getUniform2i(String name) {
        final int loc = gl.glGetUniformLocation(id, name);
        return new GLShader.Uniform2i() {
            public void bind(int a, int b) {
                gl.glUniform2i(loc, a, b);
            }
        };
    }

    @Override
    public GLShader.Uniform2fv getUniform2fv(String name) {
        final int loc = gl.glGetUniformLocation(id, name);
        return new GLShader.Uniform2fv() {
            public void bind(GLBuffer.Float data, int count) {
                gl.glUniform2fv(loc, count, data.array(), 0);
            }
        };
    }

    @Override
    public GLShader.Uniform4fv getUniform4fv(String name) {
        final int loc = gl.glGetUniformLocation(id, name);
        return new GLShader.Uniform4fv() {
            public void bind(GLBuffer.Float data, int count) {
                gl.glUniform4fv(loc, count, data.array(), 0);
            }
        };
    }

    @Override
    public GLShader.UniformMatrix4fv getUniformMatrix4fv(String name) {
        final int loc = gl.glGetUniformLocation(id, name);
        return new GLShader.UniformMatrix4fv() {
            public void bind(GLBuffer.Float data, int count) {
                gl.glUniformMatrix4fv(loc, count, false, data.array(), 0);
            }
        };
    }

    @Override
    public GLShader.Attrib getAttrib(String name, final int size, final int type) {
        final int loc = gl.glGetAttribLocation(id, name);
        return new GLShader.Attrib() {
            public void bind(int stride, int offset) {
                ctx.state().enableAttribute(loc);
                gl.glVertexAttribPointer(loc, size, type, false, stride, offset);
            }

            public void unbind() {
                gl.glDisableVertexAttribArray(loc);
            }
        };
    }

    @Override
    public void bind() {
        gl.glUseProgram(id);
    }

    @Override
    public void destroy() {
        gl.glDeleteProgram(id);
    }
}
