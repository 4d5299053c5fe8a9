/*
 * A stateless per-type filter for url wrapper streams. For example, urlType "lobby" keeps wrappers
 * typed "LOBBY" or "Lobby" but not "lobby2".
 */
package com.bralevo.middle.geturls

import com.bralevo.casino.common.types.game.response.GetUrlsResponseUrlWrapper

import io.reactivex.functions.Predicate

/**
 * Keeps only wrappers whose url type matches the given one, ignoring letter case.
 */
internal class UrlTypePredicate(private val urlType: String) :
    Predicate<GetUrlsResponseUrlWrapper> {
    override fun test(urlWrapper: GetUrlsResponseUrlWrapper): Boolean {
        return urlWrapper.urlType.equals(urlType, ignoreCase = true)
    }
}
