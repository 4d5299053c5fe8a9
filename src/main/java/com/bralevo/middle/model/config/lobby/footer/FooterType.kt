/*
 * Names three footer layout variants as string constants and, through StringDef with SOURCE
 * retention, lets lint restrict annotated strings to them at compile time only.
 */
package com.bralevo.middle.model.config.lobby.footer

import androidx.annotation.StringDef

@StringDef(FooterType.FOOTER_TYPE_DEFAULT, FooterType.FOOTER_TYPE_FILL_WIDTH, FooterType.FOOTER_TYPE_SEPARATE_CONFIG)
@Retention(AnnotationRetention.SOURCE)
annotation class FooterType {

    companion object {
        const val FOOTER_TYPE_DEFAULT = "footer_default"
        const val FOOTER_TYPE_FILL_WIDTH = "footer_fill_width"
        const val FOOTER_TYPE_SEPARATE_CONFIG = "footer_separate_config"
    }
}
