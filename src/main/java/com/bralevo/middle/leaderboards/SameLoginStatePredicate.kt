/*
 * When given to distinctUntilChanged, a true result drops the later event. For example, states A,
 * A, B, B pass as A, B.
 */
package com.bralevo.middle.leaderboards

import com.bralevo.middle.userservice.LoginEvent
import io.reactivex.functions.BiPredicate

/**
 * Two login events count as equal when their loginState matches, so only a change of state makes
 * them differ.
 */
internal object SameLoginStatePredicate : BiPredicate<LoginEvent, LoginEvent> {
    override fun test(event1: LoginEvent, event2: LoginEvent): Boolean = event1.loginState == event2.loginState
}
