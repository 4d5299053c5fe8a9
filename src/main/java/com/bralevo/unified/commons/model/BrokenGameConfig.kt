package com.bralevo.unified.commons.model

import com.google.gson.annotations.SerializedName

/**
 * [brokenGameVersion] - broken game version received from the server.
 * @property forceRestoreEnabled - whether force restore is enabled for open games.
 * @property [threshold] - batch size for force restore
 * @property [replacementCodesForRestore] - a map containing game codes for restore.
 */
class BrokenGameConfig(@SerializedName("brokenGameVersion") val brokenGameVersion: Int = 0,
        @SerializedName("force_restore_enabled") val forceRestoreEnabled: Boolean?,
        @SerializedName("threshold") val threshold: Int?,
        @SerializedName("replacement_codes_for_restore") val replacementCodesForRestore: Map<String, String>?)
