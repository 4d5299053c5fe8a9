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
    public void glActiveTexture(int p0) {}

    @Override
    public void glAttachShader(int p0, int p1) {}

    @Override
    public void glBindAttribLocation(int p0, int p1, java.lang.String p2) {}

    @Override
    public void glBindBuffer(int p0, int p1) {}

    @Override
    public void glBindFramebuffer(int p0, int p1) {}

    @Override
    public void glBindRenderbuffer(int p0, int p1) {}

    @Override
    public void glBindTexture(int p0, int p1) {}

    @Override
    public void glBlendColor(float p0, float p1, float p2, float p3) {}

    @Override
    public void glBlendEquation(int p0) {}

    @Override
    public void glBlendEquationSeparate(int p0, int p1) {}

    @Override
    public void glBlendFunc(int p0, int p1) {}

    @Override
    public void glBlendFuncSeparate(int p0, int p1, int p2, int p3) {}

    @Override
    public void glBufferData(int p0, int p1, java.nio.Buffer p2, int p3) {}

    @Override
    public void glBufferSubData(int p0, int p1, int p2, java.nio.Buffer p3) {}

    @Override
    public int glCheckFramebufferStatus(int p0) { return 0; }

    @Override
    public void glClear(int p0) {}

    @Override
    public void glClearColor(float p0, float p1, float p2, float p3) {}

    @Override
    public void glClearDepth(double p0) {}

    @Override
    public void glClearDepthf(float p0) {}

    @Override
    public void glClearStencil(int p0) {}

    @Override
    public void glColorMask(boolean p0, boolean p1, boolean p2, boolean p3) {}

    @Override
    public void glCompileShader(int p0) {}

    @Override
    public void glCompressedTexImage2D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, java.nio.Buffer p7) {}

    @Override
    public void glCompressedTexImage2D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7) {}

    @Override
    public void glCompressedTexImage3D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, java.nio.Buffer p8) {}

    @Override
    public void glCompressedTexImage3D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8) {}

    @Override
    public void glCompressedTexSubImage2D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, java.nio.Buffer p8) {}

    @Override
    public void glCompressedTexSubImage2D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8) {}

    @Override
    public void glCompressedTexSubImage3D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8, int p9, java.nio.Buffer p10) {}

    @Override
    public void glCompressedTexSubImage3D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8, int p9, int p10) {}

    @Override
    public void glCopyTexImage2D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7) {}

    @Override
    public void glCopyTexSubImage2D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7) {}

    @Override
    public void glCopyTexSubImage3D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8) {}

    @Override
    public int glCreateProgram() { return 0; }

    @Override
    public int glCreateShader(int p0) { return 0; }

    @Override
    public void glCullFace(int p0) {}

    @Override
    public void glDeleteBuffers(int p0, int[] p1, int p2) {}

    @Override
    public void glDeleteBuffers(int p0, java.nio.IntBuffer p1) {}

    @Override
    public void glDeleteFramebuffers(int p0, int[] p1, int p2) {}

    @Override
    public void glDeleteFramebuffers(int p0, java.nio.IntBuffer p1) {}

    @Override
    public void glDeleteProgram(int p0) {}

    @Override
    public void glDeleteRenderbuffers(int p0, int[] p1, int p2) {}

    @Override
    public void glDeleteRenderbuffers(int p0, java.nio.IntBuffer p1) {}

    @Override
    public void glDeleteShader(int p0) {}

    @Override
    public void glDeleteTextures(int p0, int[] p1, int p2) {}

    @Override
    public void glDeleteTextures(int p0, java.nio.IntBuffer p1) {}

    @Override
    public void glDepthFunc(int p0) {}

    @Override
    public void glDepthMask(boolean p0) {}

    @Override
    public void glDepthRange(double p0, double p1) {}

    @Override
    public void glDepthRangef(float p0, float p1) {}

    @Override
    public void glDetachShader(int p0, int p1) {}

    @Override
    public void glDisable(int p0) {}

    @Override
    public void glDisableVertexAttribArray(int p0) {}

    @Override
    public void glDrawArrays(int p0, int p1, int p2) {}

    @Override
    public void glDrawElements(int p0, int p1, int p2, java.nio.Buffer p3) {}

    @Override
    public void glDrawElements(int p0, int p1, int p2, int p3) {}

    @Override
    public void glEnable(int p0) {}

    @Override
    public void glEnableVertexAttribArray(int p0) {}

    @Override
    public void glFinish() {}

    @Override
    public void glFlush() {}

    @Override
    public void glFramebufferRenderbuffer(int p0, int p1, int p2, int p3) {}

    @Override
    public void glFramebufferTexture2D(int p0, int p1, int p2, int p3, int p4) {}

    @Override
    public void glFramebufferTexture3D(int p0, int p1, int p2, int p3, int p4, int p5) {}

    @Override
    public void glFrontFace(int p0) {}

    @Override
    public void glGenBuffers(int p0, int[] p1, int p2) {}

    @Override
    public void glGenBuffers(int p0, java.nio.IntBuffer p1) {}

    @Override
    public void glGenerateMipmap(int p0) {}

    @Override
    public void glGenFramebuffers(int p0, int[] p1, int p2) {}

    @Override
    public void glGenFramebuffers(int p0, java.nio.IntBuffer p1) {}

    @Override
    public void glGenRenderbuffers(int p0, int[] p1, int p2) {}

    @Override
    public void glGenRenderbuffers(int p0, java.nio.IntBuffer p1) {}

    @Override
    public void glGenTextures(int p0, int[] p1, int p2) {}

    @Override
    public void glGenTextures(int p0, java.nio.IntBuffer p1) {}

    @Override
    public void glGetActiveAttrib(int p0, int p1, int p2, int[] p3, int p4, int[] p5, int p6, int[] p7, int p8, byte[] p9, int p10) {}

    @Override
    public void glGetActiveAttrib(int p0, int p1, int p2, java.nio.IntBuffer p3, java.nio.IntBuffer p4, java.nio.IntBuffer p5, java.nio.ByteBuffer p6) {}

    @Override
    public void glGetActiveUniform(int p0, int p1, int p2, int[] p3, int p4, int[] p5, int p6, int[] p7, int p8, byte[] p9, int p10) {}

    @Override
    public void glGetActiveUniform(int p0, int p1, int p2, java.nio.IntBuffer p3, java.nio.IntBuffer p4, java.nio.IntBuffer p5, java.nio.ByteBuffer p6) {}

    @Override
    public void glGetAttachedShaders(int p0, int p1, int[] p2, int p3, int[] p4, int p5) {}

    @Override
    public void glGetAttachedShaders(int p0, int p1, java.nio.IntBuffer p2, java.nio.IntBuffer p3) {}

    @Override
    public int glGetAttribLocation(int p0, java.lang.String p1) { return 0; }

    @Override
    public boolean glGetBoolean(int p0) { return false; }

    @Override
    public void glGetBooleanv(int p0, byte[] p1, int p2) {}

    @Override
    public void glGetBooleanv(int p0, java.nio.ByteBuffer p1) {}

    @Override
    public int glGetBoundBuffer(int p0) { return 0; }

    @Override
    public void glGetBufferParameteriv(int p0, int p1, int[] p2, int p3) {}

    @Override
    public void glGetBufferParameteriv(int p0, int p1, java.nio.IntBuffer p2) {}

    @Override
    public int glGetError() { return 0; }

    @Override
    public float glGetFloat(int p0) { return 0; }

    @Override
    public void glGetFloatv(int p0, float[] p1, int p2) {}

    @Override
    public void glGetFloatv(int p0, java.nio.FloatBuffer p1) {}

    @Override
    public void glGetFramebufferAttachmentParameteriv(int p0, int p1, int p2, int[] p3, int p4) {}

    @Override
    public void glGetFramebufferAttachmentParameteriv(int p0, int p1, int p2, java.nio.IntBuffer p3) {}

    @Override
    public int glGetInteger(int p0) { return 0; }

    @Override
    public void glGetIntegerv(int p0, int[] p1, int p2) {}

    @Override
    public void glGetIntegerv(int p0, java.nio.IntBuffer p1) {}

    @Override
    public void glGetProgramBinary(int p0, int p1, int[] p2, int p3, int[] p4, int p5, java.nio.Buffer p6) {}

    @Override
    public void glGetProgramBinary(int p0, int p1, java.nio.IntBuffer p2, java.nio.IntBuffer p3, java.nio.Buffer p4) {}

    @Override
    public void glGetProgramInfoLog(int p0, int p1, int[] p2, int p3, byte[] p4, int p5) {}

    @Override
    public void glGetProgramInfoLog(int p0, int p1, java.nio.IntBuffer p2, java.nio.ByteBuffer p3) {}

    @Override
    public java.lang.String glGetProgramInfoLog(int p0) { return ""; }

    @Override
    public void glGetProgramiv(int p0, int p1, int[] p2, int p3) {}

    @Override
    public void glGetProgramiv(int p0, int p1, java.nio.IntBuffer p2) {}

    @Override
    public void glGetRenderbufferParameteriv(int p0, int p1, int[] p2, int p3) {}

    @Override
    public void glGetRenderbufferParameteriv(int p0, int p1, java.nio.IntBuffer p2) {}

    @Override
    public void glGetShaderInfoLog(int p0, int p1, int[] p2, int p3, byte[] p4, int p5) {}

    @Override
    public void glGetShaderInfoLog(int p0, int p1, java.nio.IntBuffer p2, java.nio.ByteBuffer p3) {}

    @Override
    public java.lang.String glGetShaderInfoLog(int p0) { return ""; }

    @Override
    public void glGetShaderiv(int p0, int p1, int[] p2, int p3) {}

    @Override
    public void glGetShaderiv(int p0, int p1, java.nio.IntBuffer p2) {}

    @Override
    public void glGetShaderPrecisionFormat(int p0, int p1, int[] p2, int p3, int[] p4, int p5) {}

    @Override
    public void glGetShaderPrecisionFormat(int p0, int p1, java.nio.IntBuffer p2, java.nio.IntBuffer p3) {}

    @Override
    public void glGetShaderSource(int p0, int p1, int[] p2, int p3, byte[] p4, int p5) {}

    @Override
    public void glGetShaderSource(int p0, int p1, java.nio.IntBuffer p2, java.nio.ByteBuffer p3) {}

    @Override
    public java.lang.String glGetString(int p0) { return ""; }

    @Override
    public void glGetTexParameterfv(int p0, int p1, float[] p2, int p3) {}

    @Override
    public void glGetTexParameterfv(int p0, int p1, java.nio.FloatBuffer p2) {}

    @Override
    public void glGetTexParameteriv(int p0, int p1, int[] p2, int p3) {}

    @Override
    public void glGetTexParameteriv(int p0, int p1, java.nio.IntBuffer p2) {}

    @Override
    public void glGetUniformfv(int p0, int p1, float[] p2, int p3) {}

    @Override
    public void glGetUniformfv(int p0, int p1, java.nio.FloatBuffer p2) {}

    @Override
    public void glGetUniformiv(int p0, int p1, int[] p2, int p3) {}

    @Override
    public void glGetUniformiv(int p0, int p1, java.nio.IntBuffer p2) {}

    @Override
    public int glGetUniformLocation(int p0, java.lang.String p1) { return 0; }

    @Override
    public void glGetVertexAttribfv(int p0, int p1, float[] p2, int p3) {}

    @Override
    public void glGetVertexAttribfv(int p0, int p1, java.nio.FloatBuffer p2) {}

    @Override
    public void glGetVertexAttribiv(int p0, int p1, int[] p2, int p3) {}

    @Override
    public void glGetVertexAttribiv(int p0, int p1, java.nio.IntBuffer p2) {}

    @Override
    public void glHint(int p0, int p1) {}

    @Override
    public boolean glIsBuffer(int p0) { return false; }

    @Override
    public boolean glIsEnabled(int p0) { return false; }

    @Override
    public boolean glIsFramebuffer(int p0) { return false; }

    @Override
    public boolean glIsProgram(int p0) { return false; }

    @Override
    public boolean glIsRenderbuffer(int p0) { return false; }

    @Override
    public boolean glIsShader(int p0) { return false; }

    @Override
    public boolean glIsTexture(int p0) { return false; }

    @Override
    public boolean glIsVBOArrayEnabled() { return false; }

    @Override
    public boolean glIsVBOElementEnabled() { return false; }

    @Override
    public void glLineWidth(float p0) {}

    @Override
    public void glLinkProgram(int p0) {}

    @Override
    public java.nio.ByteBuffer glMapBuffer(int p0, int p1) { return null; }

    @Override
    public void glPixelStorei(int p0, int p1) {}

    @Override
    public void glPolygonOffset(float p0, float p1) {}

    @Override
    public void glProgramBinary(int p0, int p1, java.nio.Buffer p2, int p3) {}

    @Override
    public void glReadPixels(int p0, int p1, int p2, int p3, int p4, int p5, java.nio.Buffer p6) {}

    @Override
    public void glReadPixels(int p0, int p1, int p2, int p3, int p4, int p5, int p6) {}

    @Override
    public void glReleaseShaderCompiler() {}

    @Override
    public void glRenderbufferStorage(int p0, int p1, int p2, int p3) {}

    @Override
    public void glSampleCoverage(float p0, boolean p1) {}

    @Override
    public void glScissor(int p0, int p1, int p2, int p3) {}

    @Override
    public void glShaderBinary(int p0, int[] p1, int p2, int p3, java.nio.Buffer p4, int p5) {}

    @Override
    public void glShaderBinary(int p0, java.nio.IntBuffer p1, int p2, java.nio.Buffer p3, int p4) {}

    @Override
    public void glShaderSource(int p0, int p1, java.lang.String[] p2, int[] p3, int p4) {}

    @Override
    public void glShaderSource(int p0, int p1, java.lang.String[] p2, java.nio.IntBuffer p3) {}

    @Override
    public void glShaderSource(int p0, java.lang.String p1) {}

    @Override
    public void glStencilFunc(int p0, int p1, int p2) {}

    @Override
    public void glStencilFuncSeparate(int p0, int p1, int p2, int p3) {}

    @Override
    public void glStencilMask(int p0) {}

    @Override
    public void glStencilMaskSeparate(int p0, int p1) {}

    @Override
    public void glStencilOp(int p0, int p1, int p2) {}

    @Override
    public void glStencilOpSeparate(int p0, int p1, int p2, int p3) {}

    @Override
    public void glTexImage2D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, java.nio.Buffer p8) {}

    @Override
    public void glTexImage2D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8) {}

    @Override
    public void glTexImage3D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8, java.nio.Buffer p9) {}

    @Override
    public void glTexImage3D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8, int p9) {}

    @Override
    public void glTexParameterf(int p0, int p1, float p2) {}

    @Override
    public void glTexParameterfv(int p0, int p1, float[] p2, int p3) {}

    @Override
    public void glTexParameterfv(int p0, int p1, java.nio.FloatBuffer p2) {}

    @Override
    public void glTexParameteri(int p0, int p1, int p2) {}

    @Override
    public void glTexParameteriv(int p0, int p1, int[] p2, int p3) {}

    @Override
    public void glTexParameteriv(int p0, int p1, java.nio.IntBuffer p2) {}

    @Override
    public void glTexSubImage2D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, java.nio.Buffer p8) {}

    @Override
    public void glTexSubImage2D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8) {}

    @Override
    public void glTexSubImage3D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8, int p9, java.nio.Buffer p10) {}

    @Override
    public void glTexSubImage3D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8, int p9, int p10) {}

    @Override
    public void glUniform1f(int p0, float p1) {}

    @Override
    public void glUniform1fv(int p0, int p1, float[] p2, int p3) {}

    @Override
    public void glUniform1fv(int p0, int p1, java.nio.FloatBuffer p2) {}

    @Override
    public void glUniform1i(int p0, int p1) {}

    @Override
    public void glUniform1iv(int p0, int p1, int[] p2, int p3) {}

    @Override
    public void glUniform1iv(int p0, int p1, java.nio.IntBuffer p2) {}

    @Override
    public void glUniform2f(int p0, float p1, float p2) {}

    @Override
    public void glUniform2fv(int p0, int p1, float[] p2, int p3) {}

    @Override
    public void glUniform2fv(int p0, int p1, java.nio.FloatBuffer p2) {}

    @Override
    public void glUniform2i(int p0, int p1, int p2) {}

    @Override
    public void glUniform2iv(int p0, int p1, int[] p2, int p3) {}

    @Override
    public void glUniform2iv(int p0, int p1, java.nio.IntBuffer p2) {}

    @Override
    public void glUniform3f(int p0, float p1, float p2, float p3) {}

    @Override
    public void glUniform3fv(int p0, int p1, float[] p2, int p3) {}

    @Override
    public void glUniform3fv(int p0, int p1, java.nio.FloatBuffer p2) {}

    @Override
    public void glUniform3i(int p0, int p1, int p2, int p3) {}

    @Override
    public void glUniform3iv(int p0, int p1, int[] p2, int p3) {}

    @Override
    public void glUniform3iv(int p0, int p1, java.nio.IntBuffer p2) {}

    @Override
    public void glUniform4f(int p0, float p1, float p2, float p3, float p4) {}

    @Override
    public void glUniform4fv(int p0, int p1, float[] p2, int p3) {}

    @Override
    public void glUniform4fv(int p0, int p1, java.nio.FloatBuffer p2) {}

    @Override
    public void glUniform4i(int p0, int p1, int p2, int p3, int p4) {}

    @Override
    public void glUniform4iv(int p0, int p1, int[] p2, int p3) {}

    @Override
    public void glUniform4iv(int p0, int p1, java.nio.IntBuffer p2) {}

    @Override
    public void glUniformMatrix2fv(int p0, int p1, boolean p2, float[] p3, int p4) {}

    @Override
    public void glUniformMatrix2fv(int p0, int p1, boolean p2, java.nio.FloatBuffer p3) {}

    @Override
    public void glUniformMatrix3fv(int p0, int p1, boolean p2, float[] p3, int p4) {}

    @Override
    public void glUniformMatrix3fv(int p0, int p1, boolean p2, java.nio.FloatBuffer p3) {}

    @Override
    public void glUniformMatrix4fv(int p0, int p1, boolean p2, float[] p3, int p4) {}

    @Override
    public void glUniformMatrix4fv(int p0, int p1, boolean p2, java.nio.FloatBuffer p3) {}

    @Override
    public boolean glUnmapBuffer(int p0) { return false; }

    @Override
    public void glUseProgram(int p0) {}

    @Override
    public void glValidateProgram(int p0) {}

    @Override
    public void glVertexAttrib1f(int p0, float p1) {}

    @Override
    public void glVertexAttrib1fv(int p0, float[] p1, int p2) {}

    @Override
    public void glVertexAttrib1fv(int p0, java.nio.FloatBuffer p1) {}

    @Override
    public void glVertexAttrib2f(int p0, float p1, float p2) {}

    @Override
    public void glVertexAttrib2fv(int p0, float[] p1, int p2) {}

    @Override
    public void glVertexAttrib2fv(int p0, java.nio.FloatBuffer p1) {}

    @Override
    public void glVertexAttrib3f(int p0, float p1, float p2, float p3) {}

    @Override
    public void glVertexAttrib3fv(int p0, float[] p1, int p2) {}

    @Override
    public void glVertexAttrib3fv(int p0, java.nio.FloatBuffer p1) {}

    @Override
    public void glVertexAttrib4f(int p0, float p1, float p2, float p3, float p4) {}

    @Override
    public void glVertexAttrib4fv(int p0, float[] p1, int p2) {}

    @Override
    public void glVertexAttrib4fv(int p0, java.nio.FloatBuffer p1) {}

    @Override
    public void glVertexAttribPointer(int p0, int p1, int p2, boolean p3, int p4, java.nio.Buffer p5) {}

    @Override
    public void glVertexAttribPointer(int p0, int p1, int p2, boolean p3, int p4, int p5) {}

    @Override
    public void glViewport(int p0, int p1, int p2, int p3) {}

    @Override
    public boolean hasGLSL() { return false; }

    @Override
    public boolean isExtensionAvailable(java.lang.String p0) { return false; }

    @Override
    public boolean isFunctionAvailable(java.lang.String p0) { return false; }

    @Override
    public boolean enableExtension(String name) { return false; }
}
