/*
 * Video widget with nothing to show. It forwards its control to AbstractPlatformWidget and owns a
 * MediaPlayerStub created at construction. It ignores show, hide, size, transform and destroy
 * calls, and it always reports itself as not visible.
 */
package com.bralevo.ngm.uicore.platform.stub.widgets;

import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.media.MediaPlayer;
import com.bralevo.ngm.uicore.media.MediaPlayerStub;
import com.bralevo.ngm.uicore.platform.widgets.AbstractPlatformWidget;
import com.bralevo.ngm.uicore.platform.widgets.PlatformVideo;
import com.bralevo.ngm.uicore.widget.controls.natives.NativeControl;

public class PlatformVideoStub extends AbstractPlatformWidget implements PlatformVideo {

    private MediaPlayer player;


    protected PlatformVideoStub(NativeControl control) {
        super(control);

        // One player per widget, returned by every getMediaPlayer call for the widget's lifetime.
        player = new MediaPlayerStub();
    }

    @Override
    public MediaPlayer getMediaPlayer() {
        return player;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void hide() {

    }

    @Override
    public boolean isVisible() {
        // False even right after show(), since show keeps no state.
        return false;
    }

    @Override
    public void setSize(float width, float height) {

    }

    @Override
    public void setTransform(Transform2D transform) {

    }

    @Override
    public void show() {

    }

}
