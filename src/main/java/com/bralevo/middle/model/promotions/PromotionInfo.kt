/*
 * Describes one promotion as read by Gson: its texts, a portrait and an optional landscape image,
 * an action with its data, a segmentation id, and a filter exposed through FilteredItem.
 */
package com.bralevo.middle.model.promotions

import com.google.gson.annotations.SerializedName
import com.bralevo.middle.model.LobbyActionData
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.model.filter.Filter
import com.bralevo.unified.commons.model.filter.FilteredItem

/**
 * Kotlin callers must pass id and image, and every other field defaults to null; filter comes from
 * the key "filter:filter_" and can be reassigned after parsing.
 */
class PromotionInfo(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("image") val image: String,
    @SerializedName("image_landscape") val imageLandscape: String? = null,
    @SerializedName("action") val action: Action? = null,
    @SerializedName("action_data") val actionData: LobbyActionData? = null,
    @SerializedName("filter:filter_") override var filter: Filter? = null,
    @SerializedName("action_button_text") val actionButtonText: String? = null,
    @SerializedName("more_info_text") val moreInfoText: String? = null,
    @SerializedName("segmentation_id") val segmentationId: String? = null
) : FilteredItem
