/*
 * Declares reads of page and banner promotions as RxJava Observables, plus update methods that
 * take promotion page config and banner info.
 */
package com.bralevo.middle.promotions

import com.bralevo.middle.lobby.model.promotions.BannerInfo
import com.bralevo.middle.lobby.model.promotions.PagePromotionInfo
import com.bralevo.middle.model.config.promotions.PromotionsPageContentConfig
import com.bralevo.middle.model.promotions.PromotionBannerInfo

import io.reactivex.Observable

interface Promotions {
    fun getPagePromotion(id: String): Observable<PagePromotionInfo>
    fun getPagePromotions(): Observable<List<PagePromotionInfo>>
    /**
     * A banner lookup needs both a style id and a promotion id.
     */
    fun getBannerPromotions(styleId: String, promotionId: String): Observable<List<BannerInfo>>

    fun updatePagePromotions(pagePromotions: PromotionsPageContentConfig)
    fun updateBannerInfo(promotionBannerInfo: PromotionBannerInfo)
    fun updateBannerInfos(promotionBannerInfos: List<PromotionBannerInfo>)
}
