/*
 * Reads the "android" JSON entry and, when it is absent, supplies a setting with both flags false
 * and no URL or integration type.
 */
package com.bralevo.unified.commons.model

import com.google.gson.annotations.SerializedName

class GameTechnologySettingWrapper {
    @SerializedName("android")
    private var androidSetting: GameTechnologySetting? = null

    val setting: GameTechnologySetting
        get() = androidSetting ?: GameTechnologySetting(false, false, null, null)
}
