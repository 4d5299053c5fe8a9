/*
 * Pairs one promotion item with a Style and also carries a PromotionViewType, which BannerInfo
 * lacks.
 */
package com.bralevo.middle.lobby.model.promotions

import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.middle.model.config.promotions.PromotionViewType

class PagePromotionInfo(
    val promotionItem: PromotionItem,
    val style: Style,
    val viewType: PromotionViewType
)
