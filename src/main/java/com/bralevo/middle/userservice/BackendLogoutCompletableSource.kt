/*
 * Logs the user out as a Completable. With a connection, it detaches both logout notification
 * handlers and calls the UMS logout, and on either outcome it re-attaches them and switches the
 * user service to the logged-out state on the main thread. Without a connection, it only switches
 * state. It reads and changes shared fields of UserServiceImpl.
 */
package com.bralevo.middle.userservice

import com.bralevo.system.gateway.security.authentication.messages.LogoutNotification
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSLogoutNotification
import com.bralevo.unified.commons.AndroidUtils

import io.reactivex.CompletableObserver
import io.reactivex.CompletableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/**
 * Completes the caller once the session is logged out locally, whether or not the backend logout
 * succeeded.
 */
class BackendLogoutCompletableSource(val userService: UserServiceImpl): CompletableSource {

  override fun subscribe(observer: CompletableObserver) {
    // Connectivity is checked through the Android context, not the network manager, before any
    // handler is touched.
    if (AndroidUtils.hasConnection(userService.context)) {
      // Unhooks the logout notification handlers before the backend call, so the logout we start
      // does not also run the notification path and switch state twice.
      userService.network.networkManager.removeHandler(userService.logoutNotificationHandler, LogoutNotification::class.java)
      userService.network.networkManager.removeHandler(userService.umsLogoutNotificationIEventHandler, UMSGW_UMSLogoutNotification::class.java)
      // The result is observed on the main thread, so the state switch and the observer's
      // completion happen there.
      userService.umsService.logout().observeOn(AndroidSchedulers.mainThread())
          .subscribe(Action {
            // Predefined URLs are reloaded without waiting for them, so completion does not depend
            // on that load.
            userService.getUrls.loadPredefinedUrls().subscribe({ }, { })
            // The handlers are re-attached before the state switch, so server-pushed logouts are
            // handled again afterwards.
            userService.network.networkManager.registerEventHandler(userService.logoutNotificationHandler, LogoutNotification::class.java)
            userService.network.networkManager.registerEventHandler(userService.umsLogoutNotificationIEventHandler, UMSGW_UMSLogoutNotification::class.java)
            userService.switchStateToLoggedOut()
            observer.onComplete()
          }, Consumer<Throwable> {
            // A failed backend logout still ends the local session
            userService.network.networkManager.registerEventHandler(userService.logoutNotificationHandler, LogoutNotification::class.java)
            // The error branch mirrors the success branch, except that the predefined URLs are not
            // reloaded.
            userService.network.networkManager.registerEventHandler(userService.umsLogoutNotificationIEventHandler, UMSGW_UMSLogoutNotification::class.java)
            userService.switchStateToLoggedOut()
            observer.onComplete()
          })
    } else {
      // With no connection the backend is skipped entirely and only local state is cleared.
      userService.switchStateToLoggedOut()
      observer.onComplete()
    }
  }
}
