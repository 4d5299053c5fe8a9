/*
 * Paints the widget with a chosen GL shader set on the target's surface, then puts the previous
 * shader back.
 */
package com.bralevo.ngm.uicore.widget.render;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.widget.Widget;

import playn.core.Surface;
import playn.core.gl.GLShader;

/**
 * Switches current shader during widget painting
 */
public class ShaderPaintProcessor extends AbstractPaintProcessor{
    private GLShader shader;

    public GLShader getShader() {
        return shader;
    }

    public void setShader(GLShader shader) {
        this.shader = shader;
    }
    
    public ShaderPaintProcessor() {
    }

    public ShaderPaintProcessor(GLShader shader) {
        this.shader = shader;
    }

    @Override
    public void paint(G2D g2d, Widget w) {
        // Targets without a surface get a plain paint, so the shader is ignored there.
        if(!g2d.hasSurface()){
            w.paint(g2d);
            return;
        }
        Surface s = g2d.getSurface();
        // Saved so later drawing on this surface goes back to the shader it had before this
        // widget.
        GLShader lastShader = s.getShader();
        
        s.setShader(getShader());
        w.paint(g2d);      
        s.setShader(lastShader);
    }

    @Override
    public void setup(JMObject<JMNode> config) {
    }
    
}
