/*
 * Gives enums a GL integer code and a shared reverse lookup by code.
 */
package com.bralevo.ngm.uicore.graphic.gl.enums;

import com.bralevo.utils.EnumUtils;

public interface GLEnum {

    int toGLParam();

    public class Utils extends EnumUtils {

        static <T extends GLEnum> T fromGLParam(T[] gles, int glParam) {
            for (GLEnum gle : gles) {
                if (gle.toGLParam() == glParam) {
                    return (T) gle;
                }
            }
            // No match yields null rather than an exception.
            return null;
        }
    }
}
