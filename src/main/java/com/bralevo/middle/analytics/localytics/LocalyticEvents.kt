/*
 * Holds Localytics event names as fixed strings, plus the custom dimension index that
 * LocalyticsTracker.init writes the login state into.
 */
package com.bralevo.middle.analytics.localytics

object LocalyticEvents {

    const val LOGIN: String = "Login"

    const val LOGOUT: String = "Logout"

    const val APP_LAUNCHED: String = "App Launched"

    const val APP_LOADED: String = "App Loaded"

    const val APP_BACKGROUNDED: String = "App Backgrounded"

    const val APP_CLOSED: String = "App Closed"

    const val REGISTRATION_LAUNCHED: String = "Registration Launched"

    const val REGISTRATION_COMPLETED: String = "Registration Completed"

    const val GAME_START: String = "Game Start"

    const val VIEW_GAME_PAGE: String = "View Game Page"

    const val VISIT_IN_GAME_PAGE_VIEW: String = "Visit in Game"

    const val PAGE_VIEWED: String = "Page Viewed"

    /**
     * Slot 0 receives text such as "LOGGED IN - true" each time the user state changes to a
     * different value.
     */
    const val LOGIN_DIMENTION: Int = 0

}
