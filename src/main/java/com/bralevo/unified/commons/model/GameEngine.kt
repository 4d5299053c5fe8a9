package com.bralevo.unified.commons.model

import androidx.annotation.IntDef

object GameEngine {

    const val NATIVE_CASINO_GAME_TYPE = 1 // Native casino games
    const val NGM_GAME_TYPE = 2 // NGM games
    const val HTML5_GAME_TYPE = 3 // HTML5 games
    const val LIVE_GAME_TYPE = 4 // Live games
    const val SGA_GAME_TYPE = 5 // SGA games

    /**
     * SOURCE retention: Type only guides lint checks on the int constants above and is absent at
     * runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(NATIVE_CASINO_GAME_TYPE, NGM_GAME_TYPE, HTML5_GAME_TYPE, LIVE_GAME_TYPE, SGA_GAME_TYPE)
    annotation class Type
}
