/*
 * Pairs an optional promotion banner with a promotions page configuration.
 */
package com.bralevo.middle.model.config.promotions

import com.bralevo.middle.model.promotions.PromotionBannerInfo

data class PromotionsContent(
    var banner: PromotionBannerInfo? = null,
    var page: PromotionsPageContentConfig
)
