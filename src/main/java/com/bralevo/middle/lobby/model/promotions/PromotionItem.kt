/*
 * Gson model of one promotion. Each property is read from the JSON key named in its
 * SerializedName, for example action_button_text for actionButtonText. Only id and image are
 * declared non-null. Being a data class, equality and hashCode compare all eight fields.
 */
package com.bralevo.middle.lobby.model.promotions

import com.google.gson.annotations.SerializedName
import com.bralevo.middle.model.LobbyActionData
import com.bralevo.unified.commons.menu.Action

data class PromotionItem(
    @SerializedName("id")
    val id: String,

    @SerializedName("name")
    val name: String?,

    @SerializedName("description")
    val description: String?,

    @SerializedName("image")
    val image: String,

    @SerializedName("action")
    val action: Action?,

    @SerializedName("action_data")
    val actionData: LobbyActionData?,

    @SerializedName("action_button_text")
    val actionButtonText: String?,

    @SerializedName("more_info_text")
    val moreInfoText: String?
)
