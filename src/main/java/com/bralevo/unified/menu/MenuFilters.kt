/*
 * Narrows a collection of menu items by passing it through three RxJava list transformers in a
 * fixed order: a store-build gate for the other-apps actions, a gate on the configured chat type,
 * and a per-element feature gate that also drops items marked for iOS. Each transformer flattens
 * the emitted list into single items, filters them and collects the survivors back into one list.
 * The chain is lazy, so the per-item checks run only when the returned Observable is subscribed.
 */
package com.bralevo.unified.menu

import android.text.TextUtils
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.features.chat.ChatType
import com.bralevo.middle.model.menu.MenuItemOs
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.commons.menu.Action
import com.bralevo.utils.FeatureHelper
import rx.Observable
import rx.functions.Func1

class MenuFilters(val middleLayer: MiddleLayer) {

    // Google Play builds hide the other-apps items unless a Play URL is configured
    private val menuFilterFunction = Func1<Observable<List<MenuItemWrapperStyle>>, Observable<List<MenuItemWrapperStyle>>> { parent ->
        val googlePlayUrl = middleLayer.getUrls.getUrlFromCache(UrlType.MORE_APPS_PLAY.id())
        parent.flatMap { Observable.from(it) }.filter {
            // An item is kept if any one of three holds; on a Play build with an empty URL, an
            // OpenMoreApps item is dropped while every other action passes.
            return@filter !middleLayer.lobby.isGooglePlayBuild() ||
                    !(it.getMenuAction() == Action.OpenExternalAppsScreen ||
                            it.getMenuAction() == Action.OpenMoreApps) ||
                    !TextUtils.isEmpty(googlePlayUrl)

        }.toList()
    }

    private val chatFilterFunction = Func1<Observable<List<MenuItemWrapperStyle>>, Observable<List<MenuItemWrapperStyle>>> {
        it.flatMap { Observable.from(it) }.filter {
            // NONE drops chat and both FreshChat FAQ actions; the other in-house and external
            // types keep chat but drop the FAQ actions; FRESHCHAT keeps everything.
            when (middleLayer.repository.configs.licenseeSettings.chatType) {
                ChatType.NONE -> {
                    return@filter it.getMenuAction() != Action.OpenChat
                            &&
                            it.getMenuAction() != Action.OpenFreshChatFaqArticles
                            &&
                            it.getMenuAction() != Action.OpenFreshChatFaqCategories
                }
                ChatType.BRALEVO, ChatType.EXTERNAL, ChatType.LIVE_AGENT -> {
                    return@filter it.getMenuAction() != Action.OpenFreshChatFaqArticles
                            &&
                            it.getMenuAction() != Action.OpenFreshChatFaqCategories
                }
                ChatType.FRESHCHAT -> return@filter true
            }
        }.toList()
    }

    private val subMenuFilter = Func1<Observable<List<MenuItemWrapperStyle>>, Observable<List<MenuItemWrapperStyle>>> {
        it.flatMap { Observable.from(it) }.filter {
            // Element ids not listed here pass, and a second filter then removes any item whose os
            // is ios.
            when (it.elementId) {
                "server_time_button" -> FeatureHelper.isSystemTimeEnabled(middleLayer.repository)
                "game_management_auto_button" -> middleLayer.repository.featureConfig.isAutomaticGameManagementEnabled
                "fingerprint_id_button",
                "touch_id_button" -> middleLayer.fingerprintLogin.isFingerprintToggleSettingAllowed
                else -> true
            }
        }.filter { it.os != MenuItemOs.ios }.toList()
    }

    fun filterMenuItems(menuItems: Collection<MenuItemWrapperStyle>): Observable<Collection<MenuItemWrapperStyle>> {
        val funcs = ArrayList<Func1<Observable<List<MenuItemWrapperStyle>>, Observable<List<MenuItemWrapperStyle>>>>()
        funcs.add(menuFilterFunction)
        funcs.add(chatFilterFunction)
        funcs.add(subMenuFilter)
        // toList emits exactly one list, so an empty input still yields one empty list.
        var ob = Observable.from(menuItems).toList()
        funcs.forEach { ob = it.call(ob) }
        // The cast only widens the list to the Collection type the signature returns.
        return ob.map { it as Collection<MenuItemWrapperStyle> }
    }
}
