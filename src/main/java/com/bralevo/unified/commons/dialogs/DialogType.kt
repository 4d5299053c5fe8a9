/*
 * Three dialog severities, each with a brace-wrapped display string and a style name.
 */
package com.bralevo.unified.commons.dialogs

enum class DialogType constructor(private val displayType: String, val style: String) {
    INFO("{info}", "info"),
    ERROR("{err}", "error"),
    WARNING("{warn}", "warning");

    override fun toString(): String {
        return displayType
    }

    companion object {
        /**
         * Matches on toString, so "{warn}" gives WARNING, "{err}" gives ERROR, and anything else
         * gives INFO.
         */
        fun getType(str: String): DialogType = when(str) {
            WARNING.toString() -> WARNING
            ERROR.toString() -> ERROR
            else -> INFO
        }
    }
}
