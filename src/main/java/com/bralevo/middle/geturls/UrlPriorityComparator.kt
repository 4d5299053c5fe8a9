/*
 * A stateless singleton comparator. For example, priorities 3 and 1 give 3 - 1 = 2, so the wrapper
 * with priority 1 sorts first, and equal priorities give 0.
 */
package com.bralevo.middle.geturls

import com.bralevo.casino.common.types.game.response.GetUrlsResponseUrlWrapper

import java.util.Comparator

/**
 * Orders wrappers by ascending priority, lowest first.
 */
internal object UrlPriorityComparator : Comparator<GetUrlsResponseUrlWrapper> {
    override fun compare(urlWrapper1: GetUrlsResponseUrlWrapper, urlWrapper2: GetUrlsResponseUrlWrapper): Int {
        // Plain subtraction can overflow when priorities lie far apart, such as values of opposite
        // sign near the Int limits.
        return urlWrapper1.priority - urlWrapper2.priority
    }
}
