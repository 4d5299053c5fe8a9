/*
 * Registered as a login handler, it passes each login to the game core by setting the casino
 * logged-in flag; the token itself is not read.
 */
package com.bralevo.gameplatform.fragments.helpers

import com.bralevo.nativeclient.event.LoginEventHandler
import com.bralevo.system.common.types.api.security.authentication.AuthenticationToken

/**
 * Login listener that marks the casino as logged in for the game core.
 */
class CasinoLoggedInLoginHandler internal constructor(
    private val helper: AbstractGameFragmentHelper,
) : LoginEventHandler {
  override fun onLogin(
      token: AuthenticationToken,
  ) {
    // The flag is set on the GL thread, where game events are handled.
    helper.runOnGLThread {
      helper.coreManager.gameEvents.setCasinoLoggedIn(true)
    }
  }
}
