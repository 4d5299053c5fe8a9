/*
 * Stand-in for the PlayN 1.9 fork that the engine (ngm.uicore) draws through: the fork's own member set,
 * written from the engine's callers (no PlayN source). It shadows the stock class of the same name.
 */
package playn.core.gl;

/** A GL that draws nothing: every call is accepted and ignored, queries answer zero, so the engine runs headless. */
public class GL20Stub implements GL20 {

    @Override
    public java.lang.String getPlatformGLExtensions() { return ""; }

    @Override
    public int getSwapInterval() { return 0; }

    @Override
    public void glActiveTexture(int texture) {}

    @Override
    public void glAttachShader(int program, int shader) {}

    @Override
    public void glBindAttribLocation(int program, int index, java.lang.String name) {}

    @Override
    public void glBindBuffer(int target, int buffer) {}

    @Override
    public void glBindFramebuffer(int target, int framebuffer) {}

    @Override
    public void glBindRenderbuffer(int target, int renderbuffer) {}

    @Override
    public void glBindTexture(int target, int texture) {}

    @Override
    public void glBlendColor(float red, float green, float blue, float alpha) {}

    @Override
    public void glBlendEquation(int mode) {}

    @Override
    public void glBlendEquationSeparate(int modeRGB, int modeAlpha) {}

    @Override
    public void glBlendFunc(int sfactor, int dfactor) {}

    @Override
    public void glBlendFuncSeparate(int srcRGB, int dstRGB, int srcAlpha, int dstAlpha) {}

    @Override
    public void glBufferData(int target, int size, java.nio.Buffer data, int usage) {}

    @Override
    public void glBufferSubData(int target, int offset, int size, java.nio.Buffer data) {}

    /**
     * Answers 0 for every frame buffer. OpenGL ES returns GL_FRAMEBUFFER_COMPLETE for a complete
     * one and 0 only when the call itself fails, so a check for completeness fails on every frame
     * buffer here.
     */
    @Override
    public int glCheckFramebufferStatus(int target) { return 0; }

    @Override
    public void glClear(int mask) {}

    @Override
    public void glClearColor(float red, float green, float blue, float alpha) {}

    @Override
    public void glClearDepth(double depth) {}

    @Override
    public void glClearDepthf(float depth) {}

    @Override
    public void glClearStencil(int stencil) {}

    @Override
    public void glColorMask(boolean red, boolean green, boolean blue, boolean alpha) {}

    @Override
    public void glCompileShader(int shader) {}

    @Override
    public void glCompressedTexImage2D(int target, int level, int internalformat, int width, int height, int border, int imageSize, java.nio.Buffer data) {}

    @Override
    public void glCompressedTexImage2D(int target, int level, int internalformat, int width, int height, int border, int imageSize, int offset) {}

    @Override
    public void glCompressedTexImage3D(int target, int level, int internalformat, int width, int height, int depth, int border, int imageSize, java.nio.Buffer data) {}

    @Override
    public void glCompressedTexImage3D(int target, int level, int internalformat, int width, int height, int depth, int border, int imageSize, int offset) {}

    @Override
    public void glCompressedTexSubImage2D(int target, int level, int xoffset, int yoffset, int width, int height, int format, int imageSize, java.nio.Buffer data) {}

    @Override
    public void glCompressedTexSubImage2D(int target, int level, int xoffset, int yoffset, int width, int height, int format, int imageSize, int offset) {}

    @Override
    public void glCompressedTexSubImage3D(int target, int level, int xoffset, int yoffset, int zoffset, int width, int height, int depth, int format, int imageSize, java.nio.Buffer data) {}

    @Override
    public void glCompressedTexSubImage3D(int target, int level, int xoffset, int yoffset, int zoffset, int width, int height, int depth, int format, int imageSize, int offset) {}

    @Override
    public void glCopyTexImage2D(int target, int level, int internalformat, int x, int y, int width, int height, int border) {}

    @Override
    public void glCopyTexSubImage2D(int target, int level, int xoffset, int yoffset, int x, int y, int width, int height) {}

    @Override
    public void glCopyTexSubImage3D(int target, int level, int xoffset, int yoffset, int zoffset, int x, int y, int width, int height) {}

    /**
     * Always returns 0, which OpenGL ES keeps for a failed creation; a real context returns a new
     * nonzero program name. Every GL20Program built through this stub therefore has id 0.
     */
    @Override
    public int glCreateProgram() { return 0; }

    /**
     * Always returns 0, where OpenGL ES returns a new nonzero shader name, so GL20Program
     * compiles, attaches and deletes shader 0.
     */
    @Override
    public int glCreateShader(int type) { return 0; }

    @Override
    public void glCullFace(int mode) {}

    @Override
    public void glDeleteBuffers(int n, int[] buffers, int offset) {}

    @Override
    public void glDeleteBuffers(int n, java.nio.IntBuffer buffers) {}

    @Override
    public void glDeleteFramebuffers(int n, int[] framebuffers, int offset) {}

    @Override
    public void glDeleteFramebuffers(int n, java.nio.IntBuffer framebuffers) {}

    @Override
    public void glDeleteProgram(int program) {}

    @Override
    public void glDeleteRenderbuffers(int n, int[] renderbuffers, int offset) {}

    @Override
    public void glDeleteRenderbuffers(int n, java.nio.IntBuffer renderbuffers) {}

    @Override
    public void glDeleteShader(int shader) {}

    @Override
    public void glDeleteTextures(int n, int[] textures, int offset) {}

    @Override
    public void glDeleteTextures(int n, java.nio.IntBuffer textures) {}

    @Override
    public void glDepthFunc(int func) {}

    @Override
    public void glDepthMask(boolean flag) {}

    @Override
    public void glDepthRange(double zNear, double zFar) {}

    @Override
    public void glDepthRangef(float zNear, float zFar) {}

    @Override
    public void glDetachShader(int program, int shader) {}

    @Override
    public void glDisable(int cap) {}

    @Override
    public void glDisableVertexAttribArray(int index) {}

    @Override
    public void glDrawArrays(int mode, int first, int count) {}

    @Override
    public void glDrawElements(int mode, int count, int type, java.nio.Buffer indices) {}

    @Override
    public void glDrawElements(int mode, int count, int type, int offset) {}

    @Override
    public void glEnable(int cap) {}

    @Override
    public void glEnableVertexAttribArray(int index) {}

    @Override
    public void glFinish() {}

    @Override
    public void glFlush() {}

    @Override
    public void glFramebufferRenderbuffer(int target, int attachment, int renderbuffertarget, int renderbuffer) {}

    @Override
    public void glFramebufferTexture2D(int target, int attachment, int textarget, int texture, int level) {}

    @Override
    public void glFramebufferTexture3D(int target, int attachment, int textarget, int texture, int level, int zoffset) {}

    @Override
    public void glFrontFace(int mode) {}

    @Override
    public void glGenBuffers(int n, int[] buffers, int offset) {}

    /**
     * Writes no names into the buffer, where OpenGL ES writes n new buffer names. The freshly
     * allocated IntBuffer in GL20Buffer's constructor still holds zero, so every GL20Buffer gets
     * bufferId 0.
     */
    @Override
    public void glGenBuffers(int n, java.nio.IntBuffer buffers) {}

    @Override
    public void glGenerateMipmap(int target) {}

    @Override
    public void glGenFramebuffers(int n, int[] framebuffers, int offset) {}

    /**
     * Writes no names, unlike OpenGL ES. GL20Context.createFramebufferImpl therefore reads 0 from
     * its new IntBuffer, and binds, attaches to and returns frame buffer 0, which is also the
     * default frame buffer that defaultFrameBuffer reports.
     */
    @Override
    public void glGenFramebuffers(int n, java.nio.IntBuffer framebuffers) {}

    @Override
    public void glGenRenderbuffers(int n, int[] renderbuffers, int offset) {}

    @Override
    public void glGenRenderbuffers(int n, java.nio.IntBuffer renderbuffers) {}

    @Override
    public void glGenTextures(int n, int[] textures, int offset) {}

    /**
     * Writes no names, unlike OpenGL ES. GL20Context.genTexture reads 0 from its new IntBuffer, so
     * createTexture returns texture 0 every time.
     */
    @Override
    public void glGenTextures(int n, java.nio.IntBuffer textures) {}

    @Override
    public void glGetActiveAttrib(int program, int index, int bufsize, int[] length, int lengthOffset, int[] size, int sizeOffset, int[] type, int typeOffset, byte[] name, int nameOffset) {}

    @Override
    public void glGetActiveAttrib(int program, int index, int bufsize, java.nio.IntBuffer length, java.nio.IntBuffer size, java.nio.IntBuffer type, java.nio.ByteBuffer name) {}

    @Override
    public void glGetActiveUniform(int program, int index, int bufsize, int[] length, int lengthOffset, int[] size, int sizeOffset, int[] type, int typeOffset, byte[] name, int nameOffset) {}

    /**
     * Writes nothing into length, size, type or name, where OpenGL ES fills them for the active
     * uniform. GL20Context.getActiveUniform then reads a length of 0 and copies no characters, and
     * it reports type 0 and size 0.
     */
    @Override
    public void glGetActiveUniform(int program, int index, int bufsize, java.nio.IntBuffer length, java.nio.IntBuffer size, java.nio.IntBuffer type, java.nio.ByteBuffer name) {}

    @Override
    public void glGetAttachedShaders(int program, int maxcount, int[] count, int countOffset, int[] shaders, int shadersOffset) {}

    @Override
    public void glGetAttachedShaders(int program, int maxcount, java.nio.IntBuffer count, java.nio.IntBuffer shaders) {}

    /**
     * Always returns 0. OpenGL ES returns -1 for a name that is not an active attribute, so here
     * every attribute, known or not, is bound at location 0.
     */
    @Override
    public int glGetAttribLocation(int program, java.lang.String name) { return 0; }

    @Override
    public boolean glGetBoolean(int pname) { return false; }

    @Override
    public void glGetBooleanv(int pname, byte[] params, int offset) {}

    /**
     * Leaves params unwritten, unlike OpenGL ES. GL20Context.getBoolean therefore reads 0 and
     * answers false for every name.
     */
    @Override
    public void glGetBooleanv(int pname, java.nio.ByteBuffer params) {}

    @Override
    public int glGetBoundBuffer(int target) { return 0; }

    @Override
    public void glGetBufferParameteriv(int target, int pname, int[] params, int offset) {}

    @Override
    public void glGetBufferParameteriv(int target, int pname, java.nio.IntBuffer params) {}

    /**
     * Never reports an error. A real context returns any recorded error code, and GL_NO_ERROR (0)
     * only when there is none. GL20Context.checkGLError therefore never throws, even when
     * checkErrors is set.
     */
    @Override
    public int glGetError() { return 0; }

    @Override
    public float glGetFloat(int pname) { return 0; }

    @Override
    public void glGetFloatv(int pname, float[] params, int offset) {}

    /**
     * Leaves params unwritten, unlike OpenGL ES. GL20Context.getFloat therefore returns 0 from its
     * zeroed FloatBuffer for every name.
     */
    @Override
    public void glGetFloatv(int pname, java.nio.FloatBuffer params) {}

    @Override
    public void glGetFramebufferAttachmentParameteriv(int target, int attachment, int pname, int[] params, int offset) {}

    @Override
    public void glGetFramebufferAttachmentParameteriv(int target, int attachment, int pname, java.nio.IntBuffer params) {}

    @Override
    public int glGetInteger(int pname) { return 0; }

    @Override
    public void glGetIntegerv(int pname, int[] params, int offset) {}

    /**
     * Leaves params unwritten, where OpenGL ES fills in the queried value. GL20Context.getInteger
     * returns 0 for every name, so capabilities() computes Math.max(8, 0) and reports 8 texture
     * units.
     */
    @Override
    public void glGetIntegerv(int pname, java.nio.IntBuffer params) {}

    @Override
    public void glGetProgramBinary(int program, int bufSize, int[] length, int lengthOffset, int[] binaryFormat, int binaryFormatOffset, java.nio.Buffer binary) {}

    @Override
    public void glGetProgramBinary(int program, int bufSize, java.nio.IntBuffer length, java.nio.IntBuffer binaryFormat, java.nio.Buffer binary) {}

    @Override
    public void glGetProgramInfoLog(int program, int bufsize, int[] length, int lengthOffset, byte[] infolog, int infologOffset) {}

    @Override
    public void glGetProgramInfoLog(int program, int bufsize, java.nio.IntBuffer length, java.nio.ByteBuffer infolog) {}

    @Override
    public java.lang.String glGetProgramInfoLog(int program) { return ""; }

    @Override
    public void glGetProgramiv(int program, int pname, int[] params, int offset) {}

    /**
     * Leaves params unwritten, unlike OpenGL ES. GL20Context.getProgramiv returns 0 for every
     * parameter, so a link or compile status reads as GL_FALSE.
     */
    @Override
    public void glGetProgramiv(int program, int pname, java.nio.IntBuffer params) {}

    @Override
    public void glGetRenderbufferParameteriv(int target, int pname, int[] params, int offset) {}

    @Override
    public void glGetRenderbufferParameteriv(int target, int pname, java.nio.IntBuffer params) {}

    @Override
    public void glGetShaderInfoLog(int shader, int bufsize, int[] length, int lengthOffset, byte[] infolog, int infologOffset) {}

    @Override
    public void glGetShaderInfoLog(int shader, int bufsize, java.nio.IntBuffer length, java.nio.ByteBuffer infolog) {}

    @Override
    public java.lang.String glGetShaderInfoLog(int shader) { return ""; }

    @Override
    public void glGetShaderiv(int shader, int pname, int[] params, int offset) {}

    @Override
    public void glGetShaderiv(int shader, int pname, java.nio.IntBuffer params) {}

    @Override
    public void glGetShaderPrecisionFormat(int shadertype, int precisiontype, int[] range, int rangeOffset, int[] precision, int precisionOffset) {}

    @Override
    public void glGetShaderPrecisionFormat(int shadertype, int precisiontype, java.nio.IntBuffer range, java.nio.IntBuffer precision) {}

    @Override
    public void glGetShaderSource(int shader, int bufsize, int[] length, int lengthOffset, byte[] source, int sourceOffset) {}

    @Override
    public void glGetShaderSource(int shader, int bufsize, java.nio.IntBuffer length, java.nio.ByteBuffer source) {}

    /**
     * Returns an empty string for every name. OpenGL ES returns the vendor, renderer, version or
     * extension string that was asked for.
     */
    @Override
    public java.lang.String glGetString(int name) { return ""; }

    @Override
    public void glGetTexParameterfv(int target, int pname, float[] params, int offset) {}

    @Override
    public void glGetTexParameterfv(int target, int pname, java.nio.FloatBuffer params) {}

    @Override
    public void glGetTexParameteriv(int target, int pname, int[] params, int offset) {}

    @Override
    public void glGetTexParameteriv(int target, int pname, java.nio.IntBuffer params) {}

    @Override
    public void glGetUniformfv(int program, int location, float[] params, int offset) {}

    @Override
    public void glGetUniformfv(int program, int location, java.nio.FloatBuffer params) {}

    @Override
    public void glGetUniformiv(int program, int location, int[] params, int offset) {}

    @Override
    public void glGetUniformiv(int program, int location, java.nio.IntBuffer params) {}

    /**
     * Always returns 0. OpenGL ES returns -1 for a name that is not an active uniform, so every
     * uniform that GL20Program looks up gets location 0.
     */
    @Override
    public int glGetUniformLocation(int program, java.lang.String name) { return 0; }

    @Override
    public void glGetVertexAttribfv(int index, int pname, float[] params, int offset) {}

    @Override
    public void glGetVertexAttribfv(int index, int pname, java.nio.FloatBuffer params) {}

    @Override
    public void glGetVertexAttribiv(int index, int pname, int[] params, int offset) {}

    @Override
    public void glGetVertexAttribiv(int index, int pname, java.nio.IntBuffer params) {}

    @Override
    public void glHint(int target, int mode) {}

    @Override
    public boolean glIsBuffer(int buffer) { return false; }

    @Override
    public boolean glIsEnabled(int cap) { return false; }

    @Override
    public boolean glIsFramebuffer(int framebuffer) { return false; }

    @Override
    public boolean glIsProgram(int program) { return false; }

    @Override
    public boolean glIsRenderbuffer(int renderbuffer) { return false; }

    @Override
    public boolean glIsShader(int shader) { return false; }

    @Override
    public boolean glIsTexture(int texture) { return false; }

    @Override
    public boolean glIsVBOArrayEnabled() { return false; }

    @Override
    public boolean glIsVBOElementEnabled() { return false; }

    @Override
    public void glLineWidth(float width) {}

    @Override
    public void glLinkProgram(int program) {}

    @Override
    public java.nio.ByteBuffer glMapBuffer(int target, int access) { return null; }

    @Override
    public void glPixelStorei(int pname, int param) {}

    @Override
    public void glPolygonOffset(float factor, float units) {}

    @Override
    public void glProgramBinary(int program, int binaryFormat, java.nio.Buffer binary, int length) {}

    /**
     * Leaves the pixel buffer as it was given, where OpenGL ES writes the frame buffer's pixels
     * into it, so GL20Context.readPixels yields no image data.
     */
    @Override
    public void glReadPixels(int x, int y, int width, int height, int format, int type, java.nio.Buffer pixels) {}

    @Override
    public void glReadPixels(int x, int y, int width, int height, int format, int type, int offset) {}

    @Override
    public void glReleaseShaderCompiler() {}

    @Override
    public void glRenderbufferStorage(int target, int internalformat, int width, int height) {}

    @Override
    public void glSampleCoverage(float value, boolean invert) {}

    @Override
    public void glScissor(int x, int y, int width, int height) {}

    @Override
    public void glShaderBinary(int n, int[] shaders, int offset, int binaryformat, java.nio.Buffer binary, int length) {}

    @Override
    public void glShaderBinary(int n, java.nio.IntBuffer shaders, int binaryformat, java.nio.Buffer binary, int length) {}

    @Override
    public void glShaderSource(int shader, int count, java.lang.String[] strings, int[] length, int lengthOffset) {}

    @Override
    public void glShaderSource(int shader, int count, java.lang.String[] strings, java.nio.IntBuffer length) {}

    @Override
    public void glShaderSource(int shader, java.lang.String string) {}

    @Override
    public void glStencilFunc(int func, int ref, int mask) {}

    @Override
    public void glStencilFuncSeparate(int face, int func, int ref, int mask) {}

    @Override
    public void glStencilMask(int mask) {}

    @Override
    public void glStencilMaskSeparate(int face, int mask) {}

    @Override
    public void glStencilOp(int fail, int zfail, int zpass) {}

    @Override
    public void glStencilOpSeparate(int face, int fail, int zfail, int zpass) {}

    @Override
    public void glTexImage2D(int target, int level, int internalformat, int width, int height, int border, int format, int type, java.nio.Buffer pixels) {}

    @Override
    public void glTexImage2D(int target, int level, int internalformat, int width, int height, int border, int format, int type, int offset) {}

    @Override
    public void glTexImage3D(int target, int level, int internalformat, int width, int height, int depth, int border, int format, int type, java.nio.Buffer pixels) {}

    @Override
    public void glTexImage3D(int target, int level, int internalformat, int width, int height, int depth, int border, int format, int type, int offset) {}

    @Override
    public void glTexParameterf(int target, int pname, float param) {}

    @Override
    public void glTexParameterfv(int target, int pname, float[] params, int offset) {}

    @Override
    public void glTexParameterfv(int target, int pname, java.nio.FloatBuffer params) {}

    @Override
    public void glTexParameteri(int target, int pname, int param) {}

    @Override
    public void glTexParameteriv(int target, int pname, int[] params, int offset) {}

    @Override
    public void glTexParameteriv(int target, int pname, java.nio.IntBuffer params) {}

    @Override
    public void glTexSubImage2D(int target, int level, int xoffset, int yoffset, int width, int height, int format, int type, java.nio.Buffer pixels) {}

    @Override
    public void glTexSubImage2D(int target, int level, int xoffset, int yoffset, int width, int height, int format, int type, int offset) {}

    @Override
    public void glTexSubImage3D(int target, int level, int xoffset, int yoffset, int zoffset, int width, int height, int depth, int format, int type, java.nio.Buffer pixels) {}

    @Override
    public void glTexSubImage3D(int target, int level, int xoffset, int yoffset, int zoffset, int width, int height, int depth, int format, int type, int offset) {}

    @Override
    public void glUniform1f(int location, float x) {}

    @Override
    public void glUniform1fv(int location, int count, float[] v, int offset) {}

    @Override
    public void glUniform1fv(int location, int count, java.nio.FloatBuffer v) {}

    @Override
    public void glUniform1i(int location, int x) {}

    @Override
    public void glUniform1iv(int location, int count, int[] v, int offset) {}

    @Override
    public void glUniform1iv(int location, int count, java.nio.IntBuffer v) {}

    @Override
    public void glUniform2f(int location, float x, float y) {}

    @Override
    public void glUniform2fv(int location, int count, float[] v, int offset) {}

    @Override
    public void glUniform2fv(int location, int count, java.nio.FloatBuffer v) {}

    @Override
    public void glUniform2i(int location, int x, int y) {}

    @Override
    public void glUniform2iv(int location, int count, int[] v, int offset) {}

    @Override
    public void glUniform2iv(int location, int count, java.nio.IntBuffer v) {}

    @Override
    public void glUniform3f(int location, float x, float y, float z) {}

    @Override
    public void glUniform3fv(int location, int count, float[] v, int offset) {}

    @Override
    public void glUniform3fv(int location, int count, java.nio.FloatBuffer v) {}

    @Override
    public void glUniform3i(int location, int x, int y, int z) {}

    @Override
    public void glUniform3iv(int location, int count, int[] v, int offset) {}

    @Override
    public void glUniform3iv(int location, int count, java.nio.IntBuffer v) {}

    @Override
    public void glUniform4f(int location, float x, float y, float z, float w) {}

    @Override
    public void glUniform4fv(int location, int count, float[] v, int offset) {}

    @Override
    public void glUniform4fv(int location, int count, java.nio.FloatBuffer v) {}

    @Override
    public void glUniform4i(int location, int x, int y, int z, int w) {}

    @Override
    public void glUniform4iv(int location, int count, int[] v, int offset) {}

    @Override
    public void glUniform4iv(int location, int count, java.nio.IntBuffer v) {}

    @Override
    public void glUniformMatrix2fv(int location, int count, boolean transpose, float[] value, int offset) {}

    @Override
    public void glUniformMatrix2fv(int location, int count, boolean transpose, java.nio.FloatBuffer value) {}

    @Override
    public void glUniformMatrix3fv(int location, int count, boolean transpose, float[] value, int offset) {}

    @Override
    public void glUniformMatrix3fv(int location, int count, boolean transpose, java.nio.FloatBuffer value) {}

    @Override
    public void glUniformMatrix4fv(int location, int count, boolean transpose, float[] value, int offset) {}

    @Override
    public void glUniformMatrix4fv(int location, int count, boolean transpose, java.nio.FloatBuffer value) {}

    @Override
    public boolean glUnmapBuffer(int target) { return false; }

    @Override
    public void glUseProgram(int program) {}

    @Override
    public void glValidateProgram(int program) {}

    @Override
    public void glVertexAttrib1f(int index, float x) {}

    @Override
    public void glVertexAttrib1fv(int index, float[] values, int offset) {}

    @Override
    public void glVertexAttrib1fv(int index, java.nio.FloatBuffer values) {}

    @Override
    public void glVertexAttrib2f(int index, float x, float y) {}

    @Override
    public void glVertexAttrib2fv(int index, float[] values, int offset) {}

    @Override
    public void glVertexAttrib2fv(int index, java.nio.FloatBuffer values) {}

    @Override
    public void glVertexAttrib3f(int index, float x, float y, float z) {}

    @Override
    public void glVertexAttrib3fv(int index, float[] values, int offset) {}

    @Override
    public void glVertexAttrib3fv(int index, java.nio.FloatBuffer values) {}

    @Override
    public void glVertexAttrib4f(int index, float x, float y, float z, float w) {}

    @Override
    public void glVertexAttrib4fv(int index, float[] values, int offset) {}

    @Override
    public void glVertexAttrib4fv(int index, java.nio.FloatBuffer values) {}

    @Override
    public void glVertexAttribPointer(int index, int size, int type, boolean normalized, int stride, java.nio.Buffer ptr) {}

    @Override
    public void glVertexAttribPointer(int index, int size, int type, boolean normalized, int stride, int offset) {}

    @Override
    public void glViewport(int x, int y, int width, int height) {}

    @Override
    public boolean hasGLSL() { return false; }

    @Override
    public boolean isExtensionAvailable(java.lang.String extension) { return false; }

    @Override
    public boolean isFunctionAvailable(java.lang.String function) { return false; }

    @Override
    public boolean enableExtension(String name) { return false; }
}
