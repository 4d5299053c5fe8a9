package com.bralevo.nativeclient.games.event

/**
 * This enum represents mode a game was started in
 */
public enum class GameMode {
    /**
     * Each value has a matching switch event in the helper, so adding one means adding a helper
     * branch and a builder method.
     */
    REAL, FOR_FUN, DEMO
}
