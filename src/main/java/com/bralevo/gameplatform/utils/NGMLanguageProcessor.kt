/*
 * Maps the bare code "zh", ignoring case, to "zh-cn"; every other code passes through unchanged.
 */
package com.bralevo.gameplatform.utils

object NGMLanguageProcessor {
    private const val ZH_LANG = "zh"
    private const val ZH_CN_LANG = "zh-cn"

    fun getLanguageForNGM(lang: String): String {
        return when {
            ZH_LANG.equals(lang, true) -> ZH_CN_LANG
            else -> lang
        }
    }
}
