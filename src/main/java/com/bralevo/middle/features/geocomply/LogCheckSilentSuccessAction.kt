/*
 * A stateless singleton, so one instance can serve every silent check.
 */
package com.bralevo.middle.features.geocomply

import com.bralevo.unified.utils.Logger
import io.reactivex.functions.Action

/**
 * Completion callback for silent checks; it only logs success.
 */
object LogCheckSilentSuccessAction : Action {
    override fun run() {
        Logger.d("checkSilent - success")
    }
}
