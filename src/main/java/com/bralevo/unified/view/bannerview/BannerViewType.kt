/*
 * Maps a promotion banner id string to one of four banner layout variants.
 */
package com.bralevo.unified.view.bannerview

enum class BannerViewType {
    Promotion1,
    Promotion2,
    Promotion3,
    Promotion4;

    companion object {
        /**
         * Any id not among the four known strings falls back to Promotion1, so callers never get
         * an error or null.
         */
        fun fromId(id: String): BannerViewType {
            return when (id) {
                "promotion_banners:promotion_1" -> Promotion1
                "promotion_banners:promotion_2" -> Promotion2
                "promotion_banners:promotion_3" -> Promotion3
                "promotion_banners:promotion_4" -> Promotion4
                else -> Promotion1
            }
        }
    }
}
