/*
 * Android-side options for a game technology, read by Gson, including a launch URL and an
 * integration type reusing GameInfo's enum.
 */
package com.bralevo.unified.commons.model

import com.google.gson.annotations.SerializedName

class GameTechnologySetting(
        @SerializedName("regulation_panel_enabled")
        val isRegulationPanelEnabled: Boolean = false,

        @SerializedName("game_history_in_panel_enabled")
        val gameHistoryInPanelEnabled: Boolean = false,

        @SerializedName("launch_url")
        val launchUrl: String? = null,

        @SerializedName("integration_type")
        val integrationType: GameInfo.IntegrationType? = null
)
