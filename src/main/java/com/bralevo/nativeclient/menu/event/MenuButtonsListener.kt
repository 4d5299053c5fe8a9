/*
 * Turns menu events posted on a greenrobot EventBus into host actions. Once registered, the bus
 * delivers each event to the onEvent overload whose parameter type matches it. Each overload then
 * calls one MenuButtonsListenerCallback method, except OpenLoginEvent, which goes to the
 * subclass's own login. A null callback given to the constructor is replaced by a stub that does
 * nothing, so handlers never check for null. Subclasses supply login and eventBus.
 */
package com.bralevo.nativeclient.menu.event

import android.app.Activity
import de.greenrobot.event.EventBus

abstract class MenuButtonsListener(activity: Activity, callback: MenuButtonsListenerCallback?) {

  // Used when no callback is supplied, so events are silently ignored
  private val stubCallback = object : MenuButtonsListenerCallback {
    override fun showGameAdvisor() {
    }

    override fun logout() {
    }

    override fun login() {
    }

    override fun showCashier() {
    }

    override fun openChat() {
    }

    override fun openGameHistory() {
    }

    override fun closeGame() {
    }

    override fun setSoundEnabled(enabled: Boolean) {
    }

    override fun setServerTimeEnabled(enabled: Boolean) {
    }

    override fun setLeftHanded(isLeftHanded: Boolean) {
    }

    override fun openSubmenu(parentId: String) {
    }

    override fun showInGameLobby() {
    }

    override fun showBringMoneyDialog() {
    }

    // With no real callback, the stub reports that no logout message was sent.
    override fun sendGameLogoutMessage(): Boolean {
      return false
    }

    override fun showImsUrlPage(title: String?, urlId: String) {
    }

    override fun showExternalUrlPage(title: String?, url: String) {
    }
  }

  /**
   * Picked once at construction, so a later callback cannot replace the stub.
   */
  protected val callback: MenuButtonsListenerCallback = callback ?: stubCallback

  protected val context: Activity = activity

  /**
   * EventBus finds the onEvent methods here by reflection and holds this listener, and through it
   * the Activity, until unregister is called with the same bus.
   */
  fun register(bus: EventBus) {
    bus.register(this)
  }

  fun unregister(bus: EventBus) {
    bus.unregister(this)
  }

  interface MenuButtonsListenerCallback {
    fun logout()
    fun login()

    fun showGameAdvisor()
    fun showCashier()
    fun openChat()

    fun showImsUrlPage(title: String?, urlId: String)
    fun showExternalUrlPage(title: String?, url: String)

    fun openGameHistory()

    fun closeGame()

    fun setSoundEnabled(enabled: Boolean)

    fun setServerTimeEnabled(enabled: Boolean)

    fun setLeftHanded(isLeftHanded: Boolean)

    fun openSubmenu(parentId: String)

    fun showInGameLobby()

    fun showBringMoneyDialog()

    fun sendGameLogoutMessage(): Boolean
  }

  protected abstract val eventBus: EventBus

  protected abstract fun login()

  /**
   * Goes to the subclass's abstract login rather than callback.login.
   */
  fun onEvent(event: OpenLoginEvent?) {
    login()
  }

  /**
   * Returning to the lobby is handled by closing the current game.
   */
  fun onEvent(event: ReturnToLobbyEvent?) {
    callback.closeGame()
  }

  fun onEvent(event: BringMoneyEvent?) {
    callback.showBringMoneyDialog()
  }

  fun onEvent(event: OpenCashierEvent?) {
    callback.showCashier()
  }

  fun onEvent(event: OpenImsPageWithCallback) {
    callback.showImsUrlPage(event.title, event.urlId)
  }

  fun onEvent(event: OpenExternalPageEvent) {
    callback.showExternalUrlPage(event.title, event.url)
  }

  fun onEvent(event: ShowLogoutEvent?) {
    callback.logout()
  }

  fun onEvent(event: OpenChatEvent?) {
    callback.openChat()
  }
}
