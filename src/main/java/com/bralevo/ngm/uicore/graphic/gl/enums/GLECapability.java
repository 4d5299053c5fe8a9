/*
 * Wraps four GL capability codes so each constant maps to its integer through toGLParam and back
 * through fromGLParam, which returns null for an unlisted code.
 */
package com.bralevo.ngm.uicore.graphic.gl.enums;

public enum GLECapability implements GLEnum {

    BLEND(3042),
    CULL_FACE(2884),
    DEPTH_TEST(2929),
    SCISSOR(3089);

    private int glParam;

    GLECapability(int glParam) {
        this.glParam = glParam;
    }

    @Override
    public int toGLParam() {
        return glParam;
    }

    public static GLECapability fromGLParam(int glParam) {
        return Utils.fromGLParam(values(), glParam);
    }

    public static GLECapability parse(String s, GLECapability defEnum) {
        return Utils.parseUCE(values(), s, defEnum);
    }
}
