/*
 * Exposes a game context seen only through its busy-state interface.
 */
package com.bralevo.gameplatform.component

import com.bralevo.gameplatform.context.IGameBusyInterface

interface GameContextProvider {
    val gameContext: IGameBusyInterface
}
