/*
 * Picks between the web and native login fragment builders and configures them for what should
 * happen after login. isWebLogin chooses web when the feature flag is on, or for an affiliate
 * install with a cached login URL. builder returns the chosen builder with the login button
 * already hidden. newInstance adds the exit action, back, no search and action-specific options.
 * buildAfterLoginAction turns raw screen inputs into the AfterLoginAction that newInstance
 * consumes.
 */
package com.bralevo.unified.login

import android.text.TextUtils

import com.bralevo.middle.data.Repository
import com.bralevo.middle.geturls.GetUrls
import com.bralevo.middle.model.config.InstallerConfig
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.commons.game.GameTourModel
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.login.nativelogin.LoginFragment
import com.bralevo.unified.login.weblogin.WebLoginFragment

object LoginFragmentFactory {
    private fun isWebLogin(repository: Repository, getUrls: GetUrls): Boolean {
        val installerConfig: InstallerConfig? = repository.installerConfig
        val refferer = installerConfig?.data?.cRefferer
        // A null config, null data or null referrer makes the safe-call chain yield null, and null
        // == true is false. For example, referrer "abc" with a non-empty cached LOGIN URL gives
        // true; an empty referrer gives false whatever the URL.
        val isAffiliate = refferer?.isNotEmpty() == true && !TextUtils.isEmpty(getUrls.getUrlFromCache(UrlType.LOGIN.id()))
        return repository.featureConfig.isWebLoginEnabled || isAffiliate
    }

    /**
     * Both branches call noLoginButton, so callers such as LoginActivity get a builder without
     * that button and only add their own flags.
     */
    fun builder(repository: Repository,
                getUrls: GetUrls): BaseLoginFragment.Builder<out BaseLoginFragment<out BaseLoginContract.Presenter, BaseLoginContract.Navigator>> {
        return if (isWebLogin(repository, getUrls))
            WebLoginFragment.builder()
                    .apply { noLoginButton() }
        else
            LoginFragment.builder()
                    .apply { noLoginButton() }
    }

    fun newInstance(repository: Repository, getUrls: GetUrls, action: AfterLoginAction?, exitAction: Action?): BaseLoginFragment<*, *> {
        val builder = builder(repository, getUrls)

        // The two branches repeat the same configuration, each against its own smart-cast builder
        // type.
        when (builder) {
            is WebLoginFragment.Builder -> {
                builder.withExitAction(exitAction)
                builder.withAfterLoginAction(action)
                builder.withBack()
                builder.noSearch()

                // OpenAccount and OpenDeposit are compared by equality as singletons. None, null
                // and any other action fall through and get only the common settings above.
                when (action) {
                    is LaunchGame -> {
                        builder.withGameInfo(action.gameInfo)
                        builder.withGameTour(action.gameTour)
                        builder.withAnalyticsParams(action.analyticParams)
                        return builder.build()
                    }
                    OpenAccount -> {
                        builder.showMyAccount()
                        builder.withMenu()
                        return builder.build()
                    }
                    OpenDeposit -> {
                        builder.showCashier()
                        builder.withMenu()
                        return builder.build()
                    }
                    is MenuItemAction -> {
                        builder.withMenuItem(action.menuItemId)
                        builder.withMenu()
                        return builder.build()
                    }
                    else -> {
                    }
                }
                return builder.build()
            }
            is LoginFragment.Builder -> {
                builder.withExitAction(exitAction)
                builder.withAfterLoginAction(action)
                builder.withBack()
                builder.noSearch()

                when (action) {
                    is LaunchGame -> {
                        builder.withGameInfo(action.gameInfo)
                        builder.withGameTour(action.gameTour)
                        builder.withAnalyticsParams(action.analyticParams)
                        return builder.build()
                    }
                    OpenAccount -> {
                        builder.showMyAccount()
                        builder.withMenu()
                        return builder.build()
                    }
                    OpenDeposit -> {
                        builder.showCashier()
                        builder.withMenu()
                        return builder.build()
                    }
                    is MenuItemAction -> {
                        builder.withMenuItem(action.menuItemId)
                        builder.withMenu()
                        return builder.build()
                    }
                    else -> {
                    }
                }
                return builder.build()
            }
            else -> return builder.build()
        }
    }

    /**
     * Checks run in priority order: a game beats the account and cashier actions, and those beat a
     * menu item. For example, gameInfo set with action OpenCashier yields LaunchGame, with null
     * analytics replaced by an empty map. A menu style whose id is null gives None.
     */
    fun buildAfterLoginAction(action: Action?, gameInfo: GameInfo?, gameTour: GameTourModel?, menuItemStyle: MenuItemWrapperStyle?, analyticsParams: Map<String, String>?): AfterLoginAction {
        return if (gameInfo != null)
            LaunchGame(gameInfo, analyticsParams ?: emptyMap(), gameTour)
        else if (action == Action.OpenAccount)
            OpenAccount
        else if (action == Action.OpenCashier)
            OpenDeposit
        else if (menuItemStyle != null && menuItemStyle.id != null)
            MenuItemAction(menuItemStyle.id!!)
        else
            None
    }
}
