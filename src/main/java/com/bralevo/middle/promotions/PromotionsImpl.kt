/*
 * Builds reactive lists of promotions for the promotions page and for banners, filtering them by
 * content filter, by segmentation ids fetched from a URL, by whether a cell style exists and by
 * whether each action can be carried out. Two BehaviorSubjects act as refresh triggers. The update
 * methods first store the new config in the repository and then emit, and each emission makes the
 * subscribed chains re-read that config. mapPromotions turns PromotionInfo into PromotionItem, and
 * getContentStyle resolves a cell style from the promotions screen style, falling back to keys
 * carrying a prefix.
 */
package com.bralevo.middle.promotions

import android.content.Context
import android.text.TextUtils

import com.bralevo.middle.data.Repository
import com.bralevo.middle.data.content.ContentFilter
import com.bralevo.middle.data.games.GamesRepository
import com.bralevo.middle.geturls.GetUrls
import com.bralevo.middle.lobby.model.promotions.BannerInfo
import com.bralevo.middle.lobby.model.promotions.PagePromotionInfo
import com.bralevo.middle.lobby.model.promotions.PromotionItem
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.middle.model.config.promotions.PromotionsPageContentConfig
import com.bralevo.middle.model.promotions.PromotionBannerInfo
import com.bralevo.middle.model.promotions.PromotionInfo
import com.bralevo.middle.settings.Settings
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.menu.Action.*
import com.bralevo.unified.commons.menu.ActionData

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

class PromotionsImpl(internal val contentFilter: ContentFilter,
                     internal val repository: Repository,
                     private val gamesRepository: GamesRepository,
                     private val settings: Settings,
                     private val getUrls: GetUrls,
                     private val context: Context) : Promotions {

    // Initial emission so that subscribers load the data right away.
    private val bannerUpdates = BehaviorSubject.create<Any>().apply { onNext(Any()) }
    private val pagePromotionUpdates = BehaviorSubject.create<Any>().apply { onNext(Any()) }

    /**
     * On each trigger emission, PagePromotionsFunction gets this instance, then the result runs
     * through mapPromotions. Promotions with no cell style are dropped here, which keeps the `!!`
     * in toPagerPromotionInfo from throwing.
     */
    override fun getPagePromotions(): Observable<List<PagePromotionInfo>> = pagePromotionUpdates
            .flatMap(PagePromotionsFunction(this))
            .flatMapSingle(this::mapPromotions)
            .map { promotions -> promotions.filter { getContentStyle(it.id) != null }.map(this::toPagerPromotionInfo) }
            .toFlowable(BackpressureStrategy.BUFFER).toObservable()

    /**
     * An unknown styleId gives one empty list and completes. Otherwise, every banner trigger
     * re-reads the banner config for promotionId (empty list if absent), filters it and maps it.
     * It then pairs each item with the style and drops banners whose action fails canKeepBanner.
     */
    override fun getBannerPromotions(styleId: String,
                                     promotionId: String): Observable<List<BannerInfo>> = repository.styles[styleId]
            ?.let { style -> bannerUpdates
                    .flatMap { contentFilter.filter(repository.promotionsBannerConfig[promotionId]?.promotions
                            ?: emptyList()) }
                    .flatMapSingle(this::mapPromotions)
                    .flatMapSingle { promotions ->
                        Observable.fromIterable(promotions)
                                .map { promotion -> BannerInfo(promotion, style) }
                                .filter(this::canKeepBanner)
                                .toList()
                    }
                    .toFlowable(BackpressureStrategy.BUFFER).toObservable() }
            ?: Observable.just(emptyList())

    private fun mapPromotions(promotions: List<PromotionInfo>): Single<List<PromotionItem>> {
        // Fast path with no network fetch. It is taken when no promotion has a non-empty
        // segmentation id, which includes an empty list, since all() is true on an empty list.
        if (promotions.all { it.segmentationId.isNullOrEmpty() }) {
            return Single.just(promotions.map { promotion ->
                PromotionItem(promotion.id, promotion.name, promotion.description, findPromotionImageUrl(promotion),
                        promotion.action, promotion.actionData, promotion.actionButtonText, promotion.moreInfoText)
            })
        }
        // Promotions with a null segmentation id are always kept, and the others only if their id
        // is in the fetched list. For example, ids ["a"] keep "a" and null but drop "b". Here an
        // empty-string id is compared like any other id, although the fast path treats it as
        // absent.
        return getPromotionsSegmentationIds()
                .map { segmentationIds ->
                    promotions.filter { it.segmentationId?.let { segmentationIds.contains(it) } ?: true }
                            .map {
                                PromotionItem(it.id, it.name, it.description, findPromotionImageUrl(it),
                                        it.action, it.actionData, it.actionButtonText, it.moreInfoText)
                            }
                }
    }

    /**
     * Re-emits the matching promotion on every page update. When the id is missing it emits
     * nothing for that update and raises no error.
     */
    override fun getPagePromotion(id: String): Observable<PagePromotionInfo> = getPagePromotions()
            .flatMap { promotions: List<PagePromotionInfo> ->
            promotions.find { it.promotionItem.id == id }?.let { Observable.just(it) } ?: Observable.empty() }

    private fun toPagerPromotionInfo(promotionItem: PromotionItem): PagePromotionInfo {
        // Throws when no cell style exists for this promotion id; getPagePromotions leaves such
        // promotions out before calling this.
        val contentStyle = getContentStyle(promotionItem.id)!!
        // viewType is read from the page config current at mapping time.
        val viewType = repository.promotionsPageContentConfig.viewType
        return PagePromotionInfo(promotionItem, contentStyle, viewType)
    }

    // Style of the promotions screen.
    private fun promotionsStyle(): Style? = repository.commonStyles.getConfigStyle("screen_promotions:promotions")

    /**
     * @param it banner to check
     * @return `true` if can keep the promotion banner, `false` otherwise.
     */
    internal fun canKeepBanner(it: BannerInfo) = canKeepItem(it.promotionItem.action, it.promotionItem.actionData)

    /**
     * @param it PromotionInfo to check
     * @return `true` if can keep the promotion, `false` otherwise.
     */
    internal fun canKeepPromotion(it: PromotionInfo) = canKeepItem(it.action, it.actionData)

    private fun canKeepItem(action: Action?, actionData: ActionData?) =
            when {
                // Order matters: a null action is kept first, and unsupported actions are rejected
                // before the action-specific data checks run.
                action == null -> true
                (!PROMOTION_SUPPORTED_ACTIONS.contains(action)) -> false
                // For OPEN_CATEGORY action we need additional checks if it specified properly.
                action == OpenGameCategory && (!settings.openCategoryFeatureSupported
                        || TextUtils.isEmpty(actionData?.categoryId)
                        || gamesRepository.getCategory(actionData?.categoryId ?: "") == null) -> false
                // LaunchGame needs a non-empty gameId that getGame resolves. A blank or unknown
                // game drops the item.
                action == LaunchGame && (TextUtils.isEmpty(actionData?.gameId)
                    || gamesRepository.getGame(actionData?.gameId ?: "") == null) -> false
                // In case of OPEN_URL and OPEN_URL_IN_BROWSER actions url must be specified.
                (action == OpenUrlInBrowser || action == OpenUrl || action == OpenExternalUrl)
                    && TextUtils.isEmpty(actionData?.url) -> false
                // In case of OPEN_APP action app package name and url should be specified.
                action == OpenApp && (TextUtils.isEmpty(actionData?.appPackageName) ||
                        TextUtils.isEmpty(actionData?.url)) -> false
                else -> true
            }

    /**
     * @param id style id to find corresponding style.
     * @return promotion style by given id from screen_promotions:promotions styles.
     */
    fun getContentStyle(id: String): Style? {
        // Direct lookup: screen style, then the cell style table, then the entry whose key equals
        // id.
        val contentStyle = promotionsStyle()
                ?.getContentStyle("promotion_cell_styles:styles")
                ?.getContentStyle(id)
        // Falls back to scanning the keys of the cell style table; a match returns the style stored
        // under that key.
        if (contentStyle == null) {
            // The first key whose part after ':' equals id wins. The return inside onEach leaves
            // getContentStyle itself, so later keys are not examined.
            promotionsStyle()?.getContentStyle("promotion_cell_styles:styles")
                    ?.content
                    ?.keys
                    ?.onEach {
                        // The key is cut after its first ':', so a key "a:b" yields "b". A key
                        // with no ':' is compared whole.
                        val init = it.indexOf(":")
                        val item = it.substring(init + 1)
                        if (item == id) {
                            // Resolves again through the full chain using the complete key, for
                            // example "a:b" when id is "b".
                            return promotionsStyle()
                                    ?.getContentStyle("promotion_cell_styles:styles")
                                    ?.getContentStyle(it)
                        }
                    }
        }

        // Null when neither the direct key nor any suffix match exists.
        return contentStyle
    }

    /**
     * Same field mapping as mapPromotions, but takes the image URL from the caller instead of from
     * findPromotionImageUrl.
     */
    private fun toPromotionItem(promotionInfo: PromotionInfo, imageUrl: String) = PromotionItem(
            promotionInfo.id, promotionInfo.name, promotionInfo.description, imageUrl,
            promotionInfo.action, promotionInfo.actionData, promotionInfo.actionButtonText,
            promotionInfo.moreInfoText
    )

    private fun findPromotionImageUrl(promotionInfo: PromotionInfo) =
            if (AndroidUtils.isLandscape(context))
                /**
                 * In landscape the landscape image is used when it is non-null, with image as the
                 * fallback. Portrait always uses image.
                 */
                promotionInfo.imageLandscape ?: promotionInfo.image
            else
                promotionInfo.image

    /**
     * Fetches the segmentation ids used to filter promotions.
     *
     * @return single of segmentation ids, errors are replaced by the fallback value
     */
    private fun getPromotionsSegmentationIds(): Single<List<String>> {
        // A fresh request is made on each call, so every trigger emission that reaches the
        // segmented branch fetches again.
        return getUrls.getUrl(UrlType.PROMOTION_SEGMENTATION_IDS.id())
                .map(ParseSegmentationIdsFunction)
                .onErrorReturn(EmptySegmentationIdsOnErrorFunction)
    }

    override fun updateBannerInfo(promotionBannerInfo: PromotionBannerInfo) {
        // Storing before emitting is needed because the banner chain re-reads
        // promotionsBannerConfig on emission. With the order reversed it would map stale config.
        repository.promotionsBannerConfig.set(promotionBannerInfo)
        // The emitted value is only a signal, and the banner chain's lambda ignores it.
        bannerUpdates.onNext(promotionBannerInfo)
    }

    override fun updateBannerInfos(promotionBannerInfos: List<PromotionBannerInfo>) {
        // All infos are stored before a single emission, so subscribers refresh once per batch and
        // not once per item.
        promotionBannerInfos.forEach { repository.promotionsBannerConfig.set(it) }
        bannerUpdates.onNext(promotionBannerInfos)
    }

    override fun updatePagePromotions(pagePromotions: PromotionsPageContentConfig) {
        // Assigned before emitting so the page chain sees the new config when it re-runs.
        repository.promotionsPageContentConfig = pagePromotions
        pagePromotionUpdates.onNext(pagePromotions)
    }

    /**
     * Allowlist used by canKeepItem. Login, OpenLogin, None and OpenCashier pass with no checks on
     * their action data, while any action not listed is dropped.
     */
    private val PROMOTION_SUPPORTED_ACTIONS = listOf(
            OpenGameCategory, OpenUrl, OpenUrlInBrowser, OpenExternalUrl, LaunchGame, OpenApp, Login, OpenLogin, None,
            OpenCashier
    )
}
