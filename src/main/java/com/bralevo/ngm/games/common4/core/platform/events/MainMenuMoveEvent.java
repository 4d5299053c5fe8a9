/*
 * Bundles a show-menu flag with two integers, a duration and a delta, for one menu movement. The
 * constructor takes showMenu first, then duration, then delta, so swapping the two int arguments
 * still compiles without warning.
 */
package com.bralevo.ngm.games.common4.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

public class MainMenuMoveEvent extends Event{
    private int duration;
    private int delta;
    private boolean showMenu;

    public MainMenuMoveEvent(boolean showMenu, int duration, int delta){
        this.duration = duration;
        this.delta = delta;
        this.showMenu = showMenu;
    }

    public int getDuration() {
        return duration;
    }

    public int getDelta() {
        return delta;
    }

    public boolean getShowMenu(){ return showMenu; }
}
