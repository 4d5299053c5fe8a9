/*
 * Names GL extensions by their string identifiers; enable asks the current G2D GL context's state
 * to turn one on and returns its boolean result, and parse passes null as default.
 */
package com.bralevo.ngm.uicore.graphic.gl.enums;

import com.bralevo.ngm.uicore.graphic.G2D;

public enum GLExtension {

    STANDARD_DERIVATIVES("OES_standard_derivatives"),
    ELEMENT_INDEX_UINT("OES_element_index_uint");

    private String glName;

    private GLExtension(String glName) {
        this.glName = glName;
    }

    public String toGLName() {
        return glName;
    }

    public static GLExtension parse(String s) {
        return GLEnum.Utils.parseUCE(values(), s, null);
    }

    public boolean enable() {
        return G2D.getGLContext().state().enable(this);
    }
}
