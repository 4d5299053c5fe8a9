/*
 * Maps a Locale to the Chinese language codes this app uses. Region is checked first, then script,
 * and the result falls back to simplified.
 */
package com.bralevo.utils

import android.os.Build
import android.text.TextUtils

import java.util.Locale

object ChineseUtils {

    private const val CHINESE_LANGUAGE_CODE = "zh"
    private const val TRADITIONAL_CHINESE_LANGUAGE_CODE = "ch"
    private const val SIMPLIFIED_CHINESE_LANGUAGE_CODE = "zh-cn"

    private const val TRADITIONAL_CHINESE_SCRIPT = "Hant"
    private const val SIMPLIFIED_CHINESE_SCRIPT = "Hans"

    private val TRADITIONAL_CHINESE_REGION_LIST = listOf("TW", "HK", "MO")

    fun isChineseLanguage(locale: Locale): Boolean {
        return CHINESE_LANGUAGE_CODE.equals(locale.language, ignoreCase = true)
    }

    fun getChineseLanguageCode(locale: Locale): String {
        // A TW, HK or MO country wins over the script, compared in upper case, so zh-Hans-TW still
        // returns the traditional code.
        if (!TextUtils.isEmpty(locale.country)) {
            val region = locale.country.toUpperCase()
            if (TRADITIONAL_CHINESE_REGION_LIST.contains(region)) {
                return TRADITIONAL_CHINESE_LANGUAGE_CODE
            }
        }

        // Locale.script exists from API 21, so older devices go straight to simplified.
        if (Build.VERSION.SDK_INT >= 21) {
            val script = locale.script

            if (!TextUtils.isEmpty(script) && script != null) {
                // Any script other than Hant maps to simplified: zh-Hant gives "ch", while zh-Hans
                // or zh-Latn gives "zh-cn".
                when(script) {
                    TRADITIONAL_CHINESE_SCRIPT -> return TRADITIONAL_CHINESE_LANGUAGE_CODE
                    SIMPLIFIED_CHINESE_SCRIPT -> return SIMPLIFIED_CHINESE_LANGUAGE_CODE
                    else -> return  SIMPLIFIED_CHINESE_LANGUAGE_CODE
                }
            }
        }
        return SIMPLIFIED_CHINESE_LANGUAGE_CODE
    }

}
