/*
 * Passes each script it receives to the external page view to be evaluated.
 */
package com.bralevo.unified.externalpage

import rx.functions.Action1

class EvaluateJavascriptAction(private val view: ExternalPageContract.View) : Action1<String> {

    override fun call(script: String) {
        view.evaluateJavascript(script)
    }
}
