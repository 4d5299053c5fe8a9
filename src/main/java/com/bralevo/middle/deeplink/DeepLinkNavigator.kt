/*
 * Shared vocabulary for deep links: host names that select a destination, query parameter keys and
 * values, and the intent action. DeepLinkHelper matches uri.host against LAUNCH_APP and
 * LAUNCH_GAME, reads APP_ID and GAME_CODE, and sets DEEP_LINK_OPEN_ACTION on the activity intent
 * it builds. Implementers also take on HtcmdDeepLinkHandler.Navigator.
 */
package com.bralevo.middle.deeplink

import com.bralevo.unified.commons.webkit.HtcmdDeepLinkHandler

interface DeepLinkNavigator : HtcmdDeepLinkHandler.Navigator {
    companion object {
        /*
    Host
    */
        const val URL = "url"
        const val VIEW = "view"
        const val GAMES = "games"
        /**
         * DeepLinkHelper compares this and LAUNCH_GAME to uri.host with ==, so the match is
         * case-sensitive.
         */
        const val LAUNCH_APP = "launchapp"
        const val MY_ACCOUNT = "myAccount"
        const val LAUNCH_GAME = "launchgame"
        const val MY_GAMES = "mygames"
        const val FORGOT_PASSWORD = "forgotPassword"
        const val SEARCH = "search"
        const val LOGIN = "login"
        const val REGISTRATION = "registration"
        const val DEPOSIT = "deposit"
        const val PROMOTIONS = "promotions"
        const val PAGES = "pages"
        const val RESPONSIBLE_GAMBLING = "responsibleGambling"
        const val ABOUT = "about"
        const val MORE_APPS = "moreapps"
        const val LINK = "link"
        const val WEB_PAGE = "webpage"

        /*
    Query
    */
        const val GRID = "grid"
        const val LIST = "list"
        const val CATEGORY = "category"
        const val FAVORITES = "favorites"
        const val GAME_CODE = "gamecode"
        const val GAME_INFO = "gameinfo"
        const val APP_ID = "appid"
        const val PROMOTION_DETAIL = "promotiondetail"

        /*
    Intent Action
    */
        const val DEEP_LINK_OPEN_ACTION = "com.bralevo.unified.DEEP_LINK_OPEN"
    }
}
