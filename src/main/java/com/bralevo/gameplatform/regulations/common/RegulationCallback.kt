package com.bralevo.gameplatform.regulations.common

/**
 * regulation callback.
 */
abstract class RegulationCallback {

    /**
     * Method called by success.
     */
    open fun onSuccess() {}

    /**
     * Method called by error.
     */
    open fun onFail() {}

    /**
     * Method called when user canceled process.
     */
    fun onCancel() {}
}
