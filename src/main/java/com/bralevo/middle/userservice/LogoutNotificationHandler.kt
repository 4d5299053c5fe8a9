/*
 * Handles the LogoutNotification message. The notification's own contents are never read, so every
 * such notification is treated alike.
 */
package com.bralevo.middle.userservice

import com.bralevo.core.client.api.IEventHandler
import com.bralevo.system.gateway.security.authentication.messages.LogoutNotification

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/**
 * A server-pushed logout: URLs are reloaded first, then the state is switched on the main thread.
 */
class LogoutNotificationHandler(val userService: UserServiceImpl): IEventHandler<LogoutNotification> {

  /**
   * The subscription is not kept, so it cannot be cancelled, and the switch happens only once the
   * URL load finishes.
   */
  override fun onEvent(notification: LogoutNotification) {
    // The state switches to logged out on success and on failure, so a failed URL load never keeps
    // the user logged in.
    userService.getUrls.loadPredefinedUrls().observeOn(AndroidSchedulers.mainThread())
        .subscribe(Action { userService.switchStateToLoggedOut() }, Consumer<Throwable> { userService.switchStateToLoggedOut() })
  }
}
