/*
 * A root with no drawing target: ctx returns itself, createGraphics returns null, draw ignores its
 * task, and hasCanvas and hasSurface report false. save, restore and getState return one state
 * object and keep no stack.
 */
package com.bralevo.ngm.uicore.graphic;

import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.graphic.common.DrawTask;
import com.bralevo.ngm.uicore.graphic.common.G2DState;

public class G2DRootStub extends G2DRoot {

    /**
     * save, restore and getState all return this same object, so a change made through any of them
     * persists.
     */
    private G2DState state = new G2DState(new Transform2D());

    @Override
    public G2DState save() {
        return state;
    }

    @Override
    public G2DState restore() {
        return state;
    }

    @Override
    public G2DState getState() {
        return state;
    }

    @Override
    protected void onStart() {
    }

    @Override
    protected void onFinish() {
    }

    @Override
    protected G2D createGraphics() {
        return null;
    }

    @Override
    protected G2D ctx() {
        return this;
    }

    /**
     * A task is not run: there is nothing to draw it on (handing it to ctx, itself, would never
     * end).
     */
    @Override
    public void draw(DrawTask task) {
    }

    @Override
    public boolean hasCanvas() {
        return false;
    }

    @Override
    public boolean hasSurface() {
        return false;
    }
}
