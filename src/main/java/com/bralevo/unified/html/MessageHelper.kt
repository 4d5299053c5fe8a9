/*
 * Parses a raw bridge message into an ExecutableMessage with the mapper for the game's integration
 * type, mapping off the main thread and delivering on it.
 */
package com.bralevo.unified.html

import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.html.igt.IGTMaper
import com.bralevo.unified.html.platform.mapper.MessageMapper
import com.bralevo.unified.html.ucip.maper.UCIPMapper
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

internal object MessageHelper {

    private val platformMapper = MessageMapper()

    fun messageToExecutable(message: String?, integrationType: GameInfo.IntegrationType?):
        Observable<ExecutableMessage> =
        if (!message.isNullOrBlank() && integrationType != null) {
            // defer postpones mapping until subscription, so it runs on the computation scheduler.
            Observable.defer<ExecutableMessage> {
                Observable.just(
                    when (integrationType) {
                        GameInfo.IntegrationType.UCIP -> UCIPMapper.map(message)
                        GameInfo.IntegrationType.IGT -> IGTMaper.map(message)
                        else -> platformMapper.map(message)
                    } ?: ExecutableMessage.NULL
                )
            }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
        } else {
            Observable.just(ExecutableMessage.NULL)
        }

}
