/*
 * Section subclass that carries the promotion id read from JSON.
 */
package com.bralevo.middle.model.config.lobby

import com.google.gson.annotations.SerializedName

class PromotionsSection (
    @SerializedName("string:promotion_id") val promotionId: String
) : Section()
