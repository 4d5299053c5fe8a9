/*
 * Lists the two layouts a promotions page can be shown in.
 */
package com.bralevo.middle.model.config.promotions

enum class PromotionViewType {
    GeneralType, MoreInfoType
}
