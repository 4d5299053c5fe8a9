/*
 * Maps eight depth comparison functions to their GL integer codes; fromGLParam scans values()
 * linearly and returns null for an unknown code, while parse hands the string and default to
 * parseUCE.
 */
package com.bralevo.ngm.uicore.graphic.gl.enums;

public enum GLEDepthFunc implements GLEnum {

    NEVER(512),
    ALWAYS(519),
    LESS(513),
    LEQUAL(515),
    GREATER(516),
    GEQUAL(518),
    EQUAL(514),
    NOTEQUAL(517);

    private int glParam;

    GLEDepthFunc(int glParam) {
        this.glParam = glParam;
    }

    @Override
    public int toGLParam() {
        return glParam;
    }

    public static GLEDepthFunc fromGLParam(int glParam) {
        return Utils.fromGLParam(values(), glParam);
    }

    public static GLEDepthFunc parse(String s, GLEDepthFunc defEnum) {
        return Utils.parseUCE(values(), s, defEnum);
    }
}
