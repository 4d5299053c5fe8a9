/*
 * Carries a scene together with the lifecycle state it is in, one of five states from loading to
 * hidden. Both values are fixed at construction and are printed by toString.
 */
package com.bralevo.ngm.uicore.events.stage;

import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.stage.Scene;

public class SceneEvent extends Event {

    /**
     * The states are listed in the order a scene passes through them, but nothing here enforces
     * that order.
     */
    public enum State {
        LOADING, SHOWING, SHOW, HIDING, HIDE
    }

    private final Scene scene;
    private final State state;

    public SceneEvent(Scene scene, State state) {
        this.scene = scene;
        this.state = state;
    }

    public Scene getScene() {
        return scene;
    }

    public State getState() {
        return state;
    }

    @Override
    public String toString() {
        return "SceneEvent{" +
                "scene=" + scene +
                ", state=" + state +
                '}';
    }
}
