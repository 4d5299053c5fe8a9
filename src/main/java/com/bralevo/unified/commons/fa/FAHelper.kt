/*
 * Maps Htcmd actions onto a shared UI-blocked flag that other code observes: disableUI sets it,
 * and enableUI and close clear it.
 */
package com.bralevo.unified.commons.fa

import android.util.Log
import com.bralevo.unified.commons.webkit.Htcmd
import com.bralevo.unified.commons.webkit.HtcmdCommandHandler
import io.reactivex.subjects.BehaviorSubject

class FAHelper : HtcmdCommandHandler {
    companion object {
        /**
         * One flag is shared by all instances. It starts as false, and late subscribers receive
         * the latest value.
         */
        val isUiBlocked: BehaviorSubject<Boolean> by lazy {
            BehaviorSubject.createDefault(false)
        }
    }

    override fun onCommand(command: Htcmd) {

       // Other actions leave the flag unchanged, but they are still logged below.
       when (command.action){
                "disableUI" -> isUiBlocked.onNext(true)
                "enableUI" -> isUiBlocked.onNext(false)
                "close" -> isUiBlocked.onNext(false)
           }
        Log.d(javaClass.canonicalName,command.toString())
    }
}
