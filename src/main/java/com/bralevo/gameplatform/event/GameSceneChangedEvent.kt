/*
 * Carries a scene name string; SCENE_GAME supplies the "game" value.
 */
package com.bralevo.gameplatform.event

class GameSceneChangedEvent(val gameScene: String) {
    companion object {
        const val SCENE_GAME = "game"
    }
}
