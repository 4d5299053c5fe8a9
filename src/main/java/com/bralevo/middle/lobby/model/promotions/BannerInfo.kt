/*
 * Pairs one promotion item with the Style to apply to it; both are read-only.
 */
package com.bralevo.middle.lobby.model.promotions

import com.bralevo.middle.model.config.lobby.style.Style

class BannerInfo(
    val promotionItem: PromotionItem,
    val style: Style
)
