/*
 * Event handler for the UMS gateway logout notification. The message body is ignored, and the work
 * is the same URL reload followed by a switch to the logged-out state.
 */
package com.bralevo.middle.userservice

import com.bralevo.core.client.api.IEventHandler
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSLogoutNotification

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/**
 * Same as the plain logout notification, for the UMS gateway's logout message.
 */
class UmsLogoutNotificationHandler(val userService: UserServiceImpl): IEventHandler<UMSGW_UMSLogoutNotification> {

  /**
   * The switch waits for the URL reload to end, so it is not immediate, and the subscription is
   * not stored.
   */
  override fun onEvent(notification: UMSGW_UMSLogoutNotification) {
    // Logged-out state is reached on either outcome of the URL reload, on the main thread.
    userService.getUrls.loadPredefinedUrls().observeOn(AndroidSchedulers.mainThread())
        .subscribe(Action { userService.switchStateToLoggedOut() }, Consumer<Throwable> { userService.switchStateToLoggedOut() })
  }
}
