/*
 * Carries a game, its optional analytics params and an optional tour to run after login.
 */
package com.bralevo.unified.login

import com.bralevo.unified.commons.game.GameTourModel
import com.bralevo.unified.commons.model.GameInfo

data class LaunchGame(
        val gameInfo: GameInfo,
        val analyticParams: Map<String, String>?,
        val gameTour: GameTourModel?
) : AfterLoginAction()
