package com.bralevo.gameplatform.regulations.feature.realitycheck.strategy

/**
 *Interface of showing dialog  reality check strategy
 */
interface IMessageShowStrategy {
    /**
     * do strategy
     *
     * @param dialogId
     * @param message
     */
    fun process(dialogId: String?, message: String)
}
