/*
 * Turns any trigger value into the promotions page's list. It reads the configured promotions from
 * the repository and runs them through the content filter asynchronously. It then drops those
 * without a content style or rejected by canKeepPromotion, and emits whatever list the filter
 * produces.
 */
package com.bralevo.middle.promotions

import com.bralevo.middle.model.promotions.PromotionInfo
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class PagePromotionsFunction(
    private val impl: PromotionsImpl
) : Function<Any, Observable<List<PromotionInfo>>> {

    override fun apply(ignored: Any): Observable<List<PromotionInfo>> {
        // The input value is ignored; a missing promotions list is filtered as empty, and only
        // promotions with a content style that canKeepPromotion accepts are emitted.
        return impl.contentFilter.filter(
            impl.repository.promotionsPageContentConfig.promotions ?: emptyList()
        )
            .map { promotions ->
                promotions
                    .filter { impl.getContentStyle(it.id) != null }
                    .filter { impl.canKeepPromotion(it) }
            }
    }
}
