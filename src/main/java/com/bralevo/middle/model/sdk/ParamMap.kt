/*
 * Nests named event parameters; toString prints the underlying map's text.
 */
package com.bralevo.middle.model.sdk

data class ParamMap(
    val params: Map<String, EventParam> = HashMap()
) : EventParam() {
    override fun toString(): String {
        return params.toString()
    }
}
