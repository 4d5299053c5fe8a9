/*
 * Do-nothing MediaPlayer whose backend hooks are empty and whose obtain methods report zero, so it
 * never loads or plays media itself.
 */
package com.bralevo.ngm.uicore.media;

public class MediaPlayerStub extends MediaPlayer {

    @Override
    protected void prepare() {
    }

    @Override
    protected int obtainDuration() {
        return 0;
    }

    @Override
    protected float obtainProgress() {
        return 0;
    }

    @Override
    protected int obtainPosition() {
        return 0;
    }

    @Override
    protected void invalidateParam(Param param) {
    }

    @Override
    protected void callAction(Action action) {
    }

    @Override
    protected void specifyPosition(int value) {
    }
}
