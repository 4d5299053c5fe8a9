/*
 * Subscription callback that marks the start of config loading; together with
 * ConfigLoadFinishAction it brackets a successful load in the log.
 */
package com.bralevo.middle.configmanager

import com.bralevo.unified.utils.Logger

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal object ConfigLoadStartLogger : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        // Runs on subscription, marking when config loading starts.
        Logger.d("START LOADING CONFIGS")
    }
}
