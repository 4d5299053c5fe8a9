/*
 * Lists the three modes in which a game can be launched.
 */
package com.bralevo.gameplatform

enum class GameLaunchMode {
    REAL_MODE,
    FUN_MODE,
    FUN_IN_REAL_MODE
}
