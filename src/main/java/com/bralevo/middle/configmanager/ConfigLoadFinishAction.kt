/*
 * Completion callback that marks the end of config loading in the debug log.
 */
package com.bralevo.middle.configmanager

import com.bralevo.unified.utils.Logger

import io.reactivex.functions.Action

internal object ConfigLoadFinishAction : Action {
    override fun run() {
        // Runs only on successful completion, not on error.
        Logger.d("FINISH LOADING CONFIGS")
    }
}
