/*
 * Draws indexed triangles whose texture red channel acts as a mask. Vertex rgb is scaled by red,
 * alpha becomes red, and then all four channels are scaled by vertex alpha.
 */
package com.bralevo.ngm.uicore.graphic.shaders;

import playn.core.gl.GL20Context;
import playn.core.gl.IndexedTrisShader;

public class MaskedTrisShader extends IndexedTrisShader {

    public MaskedTrisShader(GL20Context ctx) {
        super(ctx);
    }

    /**
     * Red 0.5 with tint (1, 0, 0, 0.8) gives (0.5, 0, 0, 0.5), then (0.4, 0, 0, 0.4).
     */
    @Override
    protected String textureFragmentShader() {
        return "#ifdef GL_ES\n" +
               "precision lowp float;\n" +
               "#else\n" +
               "#define lowp\n" +
               "#define mediump\n" +
               "#define highp\n" +
               "#endif\n" +
               "uniform lowp sampler2D u_Texture;\n" +
               "varying mediump vec2 v_TexCoord;\n" +
               "varying lowp vec4 v_Color;\n" +
               "void main(void) {\n" +
               "  vec4 textureColor = texture2D(u_Texture, v_TexCoord);\n" +
               "  textureColor.rgba = textureColor.r * vec4(v_Color.rgb, 1.0);\n" +
               "  gl_FragColor = textureColor * v_Color.a;\n" +
               "}";
    }
}
